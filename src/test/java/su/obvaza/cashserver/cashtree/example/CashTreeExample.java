/*
 * Builds a Spring context with the REST tree and tag models, then prints from it. First come each
 * root of the cluster and all of its descendants, found recursively by parent code, then each tag
 * type with its tags. The tests call context to get the same wiring against a stub server.
 */
package su.obvaza.cashserver.cashtree.example;

import java.util.ArrayList;
import java.util.List;

import org.springframework.context.annotation.AnnotationConfigApplicationContext;

import su.obvaza.cashserver.cashtree.domain.Node;
import su.obvaza.cashserver.cashtree.domain.Tag;
import su.obvaza.cashserver.cashtree.domain.TagType;
import su.obvaza.cashserver.cashtree.domain.converter.DomainConverter;
import su.obvaza.cashserver.cashtree.model.rest.TagModelRest;
import su.obvaza.cashserver.cashtree.model.rest.TreeModelRest;
import su.obvaza.cashserver.rest.client.ClientGetter;

/**
 * Prints the shop tree and the tags of the cash server whose base URL is the first argument,
 * filtered by the cluster id of the optional second argument.
 */
public class CashTreeExample {

    /** A Spring context with both models, the converter and a client getter for the URL. */
    public static AnnotationConfigApplicationContext context(String url) {
        AnnotationConfigApplicationContext context = new AnnotationConfigApplicationContext();
        context.register(TreeModelRest.class, TagModelRest.class, DomainConverter.class);
        // registerBean with a supplier lets the URL reach ClientGetter, whose only constructor
        // takes the URL.
        context.registerBean(ClientGetter.class, () -> new ClientGetter(url));
        // refresh creates the beans, so every registration has to come before it. The caller owns
        // the returned context and must close it.
        context.refresh();
        return context;
    }

    public static void main(String[] args) {
        // With no second argument the cluster id stays null, and the heading prints "null".
        String clusterId = args.length > 1 ? args[1] : null;
        try (AnnotationConfigApplicationContext context = context(args[0])) {
            TreeModelRest tree = context.getBean(TreeModelRest.class);
            System.out.println("Tree of cluster " + clusterId + ":");
            for (Node root : tree.getRoots(clusterId)) {
                print(tree, clusterId, root, "    ");
            }
            TagModelRest tags = context.getBean(TagModelRest.class);
            System.out.println("Tags:");
            for (TagType type : tags.getTagTypes()) {
                System.out.println("    " + type.getId() + " " + type.getTitle());
                for (Tag tag : tags.getTagsByType(type)) {
                    System.out.println("        " + tag.getId() + " " + tag.getTitle());
                }
            }
        }
    }

    private static void print(TreeModelRest tree, String clusterId, Node node, String indent) {
        System.out.println(indent + node.getId() + " " + node.getTitle());
        // Every node is asked for children of all four kinds, in the order groups, middle servers,
        // shops, categories. The recursion stops at a node for which all four lists come back
        // empty.
        List<Node> children = new ArrayList<>(tree.getGroupsByParentCode(clusterId, node.getId()));
        children.addAll(tree.getMiddleServersByParentCode(clusterId, node.getId()));
        children.addAll(tree.getShopsByParentCode(clusterId, node.getId()));
        children.addAll(tree.getCategoriesByParentCode(clusterId, node.getId()));
        for (Node child : children) {
            print(tree, clusterId, child, indent + "    ");
        }
    }
}
