/*
 * Abstract contract for reading the shop tree: the roots of a cluster, flat lists of all groups,
 * middle servers or shops, and the children of a node, given the node's id as the parent code.
 * Each method returns a list and declares no checked exception, so an implementation has to deal
 * with any IOException itself.
 */
package su.obvaza.cashserver.cashtree.model;

import java.util.List;

import su.obvaza.cashserver.cashtree.domain.Category;
import su.obvaza.cashserver.cashtree.domain.Group;
import su.obvaza.cashserver.cashtree.domain.MiddleServer;
import su.obvaza.cashserver.cashtree.domain.Node;
import su.obvaza.cashserver.cashtree.domain.Shop;

/**
 * The shop tree: groups, middle servers, shops and categories, filtered by cluster.
 */
public abstract class AbstractTreeModel {

    public abstract List<Node> getRoots(String clusterId);

    public abstract List<Group> getRootGroups(String clusterId);

    public abstract List<Shop> getRootShops(String clusterId);

    public abstract List<Group> getGroups();

    public abstract List<MiddleServer> getMiddleServers();

    public abstract List<Shop> getShops();

    public abstract List<Group> getGroupsByParentCode(String clusterId, String code);

    public abstract List<MiddleServer> getMiddleServersByParentCode(String clusterId, String code);

    public abstract List<Shop> getShopsByParentCode(String clusterId, String code);

    public abstract List<Category> getCategoriesByParentCode(String clusterId, String code);
}
