package su.obvaza.cashserver.rest.domain;

public class ShopInfo extends NodeInfo {
    /** Id of the parent group or middle server; null for a root shop. */
    private String parentObject;

    public String getParentObject() {
        return parentObject;
    }

    public void setParentObject(String parentObject) {
        this.parentObject = parentObject;
    }
}
