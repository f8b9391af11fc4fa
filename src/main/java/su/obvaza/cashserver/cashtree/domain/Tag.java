/*
 * A tag as the tag model returns it: an id, a title and the id of its TagType. The tests expect
 * tag l3 to carry typeId t2.
 */
package su.obvaza.cashserver.cashtree.domain;

public class Tag {
    private String id;
    private String title;
    /** Id of the tag's type. */
    private String typeId;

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

    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }
}
