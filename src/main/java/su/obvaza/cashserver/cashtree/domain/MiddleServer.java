package su.obvaza.cashserver.cashtree.domain;

import java.util.List;

/**
 * A middle server with the ids of its shops.
 */
public class MiddleServer extends Node {
    private List<String> shops;

    public List<String> getShops() {
        return shops;
    }

    public void setShops(List<String> shops) {
        this.shops = shops;
    }
}
