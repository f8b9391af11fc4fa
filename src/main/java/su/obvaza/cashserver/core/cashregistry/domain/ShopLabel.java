package su.obvaza.cashserver.core.cashregistry.domain;

/**
 * A shop label; the tag model shows it as a tag.
 */
public class ShopLabel {
    private String id;
    private String title;
    /** Id of the label's group label, its tag type. */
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
