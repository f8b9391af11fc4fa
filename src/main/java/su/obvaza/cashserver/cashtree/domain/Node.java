package su.obvaza.cashserver.cashtree.domain;

/**
 * Common type of the tree's nodes: groups, middle servers, shops and categories.
 */
public abstract class Node {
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
