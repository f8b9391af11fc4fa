/*
 * Builds the cash tree of groups, middle servers, shops and categories from REST client data,
 * converting each REST info object to a tree node through DomainConverter. getRoots asks the
 * server mode first: in MIDDLE mode the single root is this server's middle server, otherwise the
 * roots are the root groups, led by a synthetic categories group, followed by the root shops.
 * Child lookups take a parent code; categories are reachable only under the synthetic group's id,
 * which ties getGroupCategories to getCategoriesByParentCode. An empty clusterId disables cluster
 * filtering. Each public method catches every exception, logs it, and returns the nodes built so
 * far.
 */
package su.obvaza.cashserver.cashtree.model.rest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

import su.obvaza.cashserver.cashtree.domain.Category;
import su.obvaza.cashserver.cashtree.domain.Group;
import su.obvaza.cashserver.cashtree.domain.MiddleServer;
import su.obvaza.cashserver.cashtree.domain.Node;
import su.obvaza.cashserver.cashtree.domain.Shop;
import su.obvaza.cashserver.cashtree.domain.converter.DomainConverter;
import su.obvaza.cashserver.cashtree.model.AbstractTreeModel;
import su.obvaza.cashserver.core.cashregistry.domain.CashServerMode;
import su.obvaza.cashserver.rest.client.IClientGetter;
import su.obvaza.cashserver.rest.domain.CashServerModeInfo;
import su.obvaza.cashserver.rest.domain.CategoryInfo;
import su.obvaza.cashserver.rest.domain.GroupInfo;
import su.obvaza.cashserver.rest.domain.MiddleServerInfo;
import su.obvaza.cashserver.rest.domain.ShopInfo;

public class TreeModelRest extends AbstractTreeModel {
    private static final Logger log = LoggerFactory.getLogger(TreeModelRest.class);
    /**
     * Id of the synthetic group that gathers all categories; getCategoriesByParentCode answers
     * only for this code.
     */
    private static final String GROUP_CATEGORIES_ID = "DEFAULT_GROUP_CATEGORIES";

    @Autowired
    private IClientGetter clientGetter;
    @Autowired
    private DomainConverter domainConverter;

    public TreeModelRest() {
    }

    @Override
    public List<Node> getRoots(String clusterId) {
        List<Node> roots = new ArrayList<>();
        try {
            // The mode is fetched on every call; its cashserver id is used as the middle server id
            // in MIDDLE mode, and a null mode object throws and yields an empty root list.
            CashServerModeInfo serverMode = clientGetter.getClient().getSystemEntity().getCashServerModeInfo();
            // Calling equals on the constant means a null hierarchy mode falls to the else branch
            // instead of throwing.
            if (CashServerMode.HierarchyMode.MIDDLE.equals(serverMode.getHierarhyMode())) {
                MiddleServerInfo info = clientGetter.getClient().getMiddleServerEntity().getMiddleServer(serverMode.getCashserverId());
                MiddleServer middleServer = domainConverter.convert(info, MiddleServer.class);
                // Shop ids are filled in only when the converter left them null; an empty list
                // from the converter is kept. The ids come from shops whose group code equals the
                // middle server's id.
                if (middleServer.getShops() == null) {
                    List<String> shopIds = new ArrayList<>();
                    List<ShopInfo> shops = clientGetter.getClient().getShopsEntity().getShopsByGroupCode(info.getId());
                    for (ShopInfo shop : shops) {
                        shopIds.add(shop.getId());
                    }
                    middleServer.setShops(shopIds);
                }
                roots.add(middleServer);
            } else {
                // getRootGroups and getRootShops catch their own exceptions, so a failure in one
                // does not drop the other's nodes; groups always precede shops in the result.
                roots.addAll(getRootGroups(clusterId));
                roots.addAll(getRootShops(clusterId));
            }
        } catch (Exception e) {
            log.error(e.getMessage(), e);
        }
        return roots;
    }

    @Override
    public List<Group> getRootGroups(String clusterId) {
        List<Group> groups = new ArrayList<>();
        try {
            // The synthetic categories group, when present, is always the first root group.
            groups.addAll(getGroupCategories(clusterId));
            for (GroupInfo info : clientGetter.getClient().getGroupEntity().getRootGroups()) {
                // A group passes if no cluster is requested, if it has no cluster of its own, or
                // if its cluster matches; e.g. for clusterId "A", groups with "A", null or "" pass
                // and "B" is dropped.
                if ((StringUtils.isEmpty(clusterId)) || (StringUtils.isEmpty(info.getClusterId())) || (clusterId.equals(info.getClusterId()))) {
                    Group group = domainConverter.convert(info, Group.class);
                    // As in getRoots, the child list is filled only when null, costing one extra
                    // REST call per such group to list middle servers by group id.
                    if (group.getMiddleServers() == null) {
                        List<String> middleServerIds = new ArrayList<>();
                        List<MiddleServerInfo> middleServers = clientGetter.getClient().getMiddleServerEntity().getMiddleServersByGroupId(group.getId());
                        for (MiddleServerInfo middleServer : middleServers) {
                            middleServerIds.add(middleServer.getId());
                        }
                        group.setMiddleServers(middleServerIds);
                    }
                    groups.add(group);
                }
            }
            return groups;
        } catch (Exception e) {
            log.error(e.getMessage(), e);
        }
        return groups;
    }

    @Override
    public List<Shop> getRootShops(String clusterId) {
        List<Shop> shops = new ArrayList<>();
        try {
            for (ShopInfo info : clientGetter.getClient().getShopsEntity().getShopInfosList()) {
                // Only shops without a parent object are roots. Unlike groups, a shop with an
                // empty clusterId is excluded once a clusterId is given, because "A".equals(null)
                // and "A".equals("") are false.
                if ((info.getParentObject() == null) &&
                        ((StringUtils.isEmpty(clusterId)) || (clusterId.equals(info.getClusterId())))) {
                    shops.add(domainConverter.convert(info, Shop.class));
                }
            }
            return shops;
        } catch (Exception e) {
            log.error(e.getMessage(), e);
        }
        return shops;
    }

    @Override
    public List<Group> getGroups() {
        List<Group> groups = new ArrayList<>();
        try {
            // No cluster filter and no middle server fill-in here, unlike the root and child group
            // lookups.
            for (GroupInfo info : clientGetter.getClient().getGroupEntity().getGroups()) {
                groups.add(domainConverter.convert(info, Group.class));
            }
            return groups;
        } catch (Exception e) {
            log.error(e.getMessage(), e);
        }
        return groups;
    }

    @Override
    public List<MiddleServer> getMiddleServers() {
        List<MiddleServer> middleServers = new ArrayList<>();
        try {
            // Unfiltered list; shop ids are not filled in, unlike getRoots and
            // getMiddleServersByParentCode.
            for (MiddleServerInfo info : clientGetter.getClient().getMiddleServerEntity().getMiddleServers()) {
                middleServers.add(domainConverter.convert(info, MiddleServer.class));
            }
            return middleServers;
        } catch (Exception e) {
            log.error(e.getMessage(), e);
        }
        return middleServers;
    }

    @Override
    public List<Shop> getShops() {
        List<Shop> shops = new ArrayList<>();
        try {
            // Returns every shop, including those with a parent, and ignores clusters.
            for (ShopInfo info : clientGetter.getClient().getShopsEntity().getShopInfosList()) {
                shops.add(domainConverter.convert(info, Shop.class));
            }
            return shops;
        } catch (Exception e) {
            log.error(e.getMessage(), e);
        }
        return shops;
    }

    @Override
    public List<Group> getGroupsByParentCode(String clusterId, String code) {
        // An empty or null code returns the immutable shared empty list without any REST call, so
        // callers must not add to the result.
        if (StringUtils.isEmpty(code)) {
            return Collections.emptyList();
        }
        List<Group> groups = new ArrayList<>();
        try {
            for (GroupInfo info : clientGetter.getClient().getGroupEntity().getGroupsByGroupCode(code)) {
                // Here a group with no clusterId is excluded when a clusterId is given, a stricter
                // test than in getRootGroups.
                if ((StringUtils.isEmpty(clusterId)) || (clusterId.equals(info.getClusterId()))) {
                    Group group = domainConverter.convert(info, Group.class);
                    if (group.getMiddleServers() == null) {
                        List<String> middleServerIds = new ArrayList<>();
                        List<MiddleServerInfo> middleServers = clientGetter.getClient().getMiddleServerEntity().getMiddleServersByGroupId(group.getId());
                        for (MiddleServerInfo middleServer : middleServers) {
                            middleServerIds.add(middleServer.getId());
                        }
                        group.setMiddleServers(middleServerIds);
                    }
                    groups.add(group);
                }
            }
            return groups;
        } catch (Exception e) {
            log.error(e.getMessage(), e);
        }
        return groups;
    }

    @Override
    public List<MiddleServer> getMiddleServersByParentCode(String clusterId, String code) {
        if (StringUtils.isEmpty(code)) {
            return Collections.emptyList();
        }
        List<MiddleServer> middleServers = new ArrayList<>();
        try {
            // The parent code is used as the group id whose middle servers are listed.
            for (MiddleServerInfo info : clientGetter.getClient().getMiddleServerEntity().getMiddleServersByGroupId(code)) {
                if ((StringUtils.isEmpty(clusterId)) || (clusterId.equals(info.getClusterId()))) {
                    MiddleServer middleServer = domainConverter.convert(info, MiddleServer.class);
                    if (middleServer.getShops() == null) {
                        List<String> shopIds = new ArrayList<>();
                        // Each middle server's own id serves as the group code for its shops, the
                        // same lookup getRoots uses.
                        List<ShopInfo> shops = clientGetter.getClient().getShopsEntity().getShopsByGroupCode(info.getId());
                        for (ShopInfo shop : shops) {
                            shopIds.add(shop.getId());
                        }
                        middleServer.setShops(shopIds);
                    }
                    middleServers.add(middleServer);
                }
            }
            return middleServers;
        } catch (Exception e) {
            log.error(e.getMessage(), e);
        }
        return middleServers;
    }

    @Override
    public List<Shop> getShopsByParentCode(String clusterId, String code) {
        if (StringUtils.isEmpty(code)) {
            return Collections.emptyList();
        }
        List<Shop> shops = new ArrayList<>();
        try {
            // The parent code may be a group's or a middle server's id, since both are queried
            // here as a group code.
            for (ShopInfo info : clientGetter.getClient().getShopsEntity().getShopsByGroupCode(code)) {
                if ((StringUtils.isEmpty(clusterId)) || (clusterId.equals(info.getClusterId()))) {
                    shops.add(domainConverter.convert(info, Shop.class));
                }
            }
            return shops;
        } catch (Exception e) {
            log.error(e.getMessage(), e);
        }
        return shops;
    }

    private List<Group> getGroupCategories(String clusterId) {
        List<Group> groups = new ArrayList<>();
        // The synthetic group is built locally and never comes from the REST client; its clusterId
        // is the requested one, possibly empty.
        Group fakeGroup = new Group();
        fakeGroup.setClusterId(clusterId);
        fakeGroup.setId(GROUP_CATEGORIES_ID);
        fakeGroup.setTitle("Все категории");
        fakeGroup.setCategories(new ArrayList<>());
        // The catch is inside the method and nothing is rethrown, so getRootGroups still gets the
        // ids collected before a failure.
        try {
            for (CategoryInfo info : clientGetter.getClient().getCategoryEntity().getCategories()) {
                // Same three-way filter as root groups: categories without a cluster appear in
                // every cluster.
                if ((StringUtils.isEmpty(clusterId)) || (StringUtils.isEmpty(info.getClusterId())) || (clusterId.equals(info.getClusterId()))) {
                    fakeGroup.getCategories().add(info.getId());
                }
            }
        } catch (Exception e) {
            log.error(e.getMessage(), e);
        }
        // With no matching category the synthetic group is left out, so the tree shows no empty
        // categories node.
        if (!fakeGroup.getCategories().isEmpty()) {
            groups.add(fakeGroup);
        }
        return groups;
    }

    @Override
    public List<Category> getCategoriesByParentCode(String clusterId, String code) {
        // Any other code, null included, yields an empty list; equals on the constant keeps null
        // from throwing.
        if (!GROUP_CATEGORIES_ID.equals(code)) {
            return Collections.emptyList();
        }
        List<Category> categories = new ArrayList<>();
        try {
            for (CategoryInfo info : clientGetter.getClient().getCategoryEntity().getCategories()) {
                // Uses the same filter as getGroupCategories, so with unchanged data these
                // categories match the ids stored in the synthetic group.
                if ((StringUtils.isEmpty(clusterId)) || (StringUtils.isEmpty(info.getClusterId())) || (clusterId.equals(info.getClusterId()))) {
                    categories.add(domainConverter.convert(info, Category.class));
                }
            }
            return categories;
        } catch (Exception e) {
            log.error(e.getMessage(), e);
        }
        return categories;
    }
}
