/*
 * Id, title and cluster id of every tree item read from JSON. DomainConverter copies them by
 * property name into the matching Node subclass, whose properties have the same names.
 */
package su.obvaza.cashserver.rest.domain;

/**
 * Properties common to the REST objects of the tree's nodes.
 */
public abstract class NodeInfo {
    private String id;
    private String title;
    private String clusterId;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getClusterId() {
        return clusterId;
    }

    public void setClusterId(String clusterId) {
        this.clusterId = clusterId;
    }
}
