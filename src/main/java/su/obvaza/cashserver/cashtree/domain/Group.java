package su.obvaza.cashserver.cashtree.domain;

import java.util.List;

/**
 * A group of the tree with the ids of its categories and of its middle servers.
 */
public class Group extends Node {
    private List<String> categories;
    private List<String> middleServers;

    public List<String> getCategories() {
        return categories;
    }

    public void setCategories(List<String> categories) {
        this.categories = categories;
    }

    public List<String> getMiddleServers() {
        return middleServers;
    }

    public void setMiddleServers(List<String> middleServers) {
        this.middleServers = middleServers;
    }
}
