package su.obvaza.cashserver.core.cashregistry.domain;

/**
 * A group of shop labels; the tag model shows it as a tag type.
 */
public class ShopGroupLabel {
    private String id;
    private String title;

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
}
