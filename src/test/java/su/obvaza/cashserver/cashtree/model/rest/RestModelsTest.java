/*
 * Tests the REST tree and tag models end to end over HTTP against the stub server, loaded from
 * stubs/cashserver.json, and compares ids in order. start builds one context whose models most
 * tests share through static fields. Tests that need other data start their own server from a copy
 * of the file with one string replaced. One test uses a stopped server to see what the models
 * return when every request fails.
 */
package su.obvaza.cashserver.cashtree.model.rest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;

import com.sun.net.httpserver.HttpServer;

import su.obvaza.cashserver.cashtree.domain.Group;
import su.obvaza.cashserver.cashtree.domain.MiddleServer;
import su.obvaza.cashserver.cashtree.domain.Node;
import su.obvaza.cashserver.cashtree.domain.Tag;
import su.obvaza.cashserver.cashtree.domain.TagType;
import su.obvaza.cashserver.cashtree.example.CashTreeExample;
import su.obvaza.cashserver.stub.CashServerStub;

public class RestModelsTest {
    /**
     * Id the tests expect for the group that holds the categories; it is expected first among the
     * roots.
     */
    private static final String CATEGORIES = "DEFAULT_GROUP_CATEGORIES";
    private static TreeModelRest tree;
    private static TagModelRest tags;

    /** Starts the stand-in on a free port with the data file, with from replaced by to. */
    private static HttpServer stub(String from, String to) throws IOException {
        Path data = Files.createTempFile("cashserver", ".json");
        // String.replace swaps every occurrence, so from must be a string that the test means to
        // change everywhere in the file.
        Files.writeString(data, Files.readString(Path.of("stubs/cashserver.json")).replace(from, to));
        try {
            // Port 0 lets the system pick a free port. start reads the whole file before it
            // returns, so the copy can be deleted in finally, even when start fails.
            return CashServerStub.start(0, data);
        } finally {
            Files.delete(data);
        }
    }

    private static AnnotationConfigApplicationContext context(HttpServer server) {
        // Uses the port the server actually bound, which differs from the 0 that was asked for.
        return CashTreeExample.context("http://localhost:" + server.getAddress().getPort());
    }

    private static <T> List<String> ids(List<T> items, Function<T, String> id) {
        // Keeps the items' order, so each assertEquals on ids checks order as well as content.
        return items.stream().map(id).collect(Collectors.toList());
    }

    @BeforeClass
    public static void start() throws IOException {
        AnnotationConfigApplicationContext context = context(stub("", ""));
        tree = context.getBean(TreeModelRest.class);
        tags = context.getBean(TagModelRest.class);
    }

    @Test
    public void rootsOutsideMiddleModeAreTheCategoriesRootGroupsAndRootShops() {
        // Expected order: the categories group, then the root groups, then the root shops. So
        // roots.get(1) is g1 and can be cast to Group.
        List<Node> roots = tree.getRoots("");
        assertEquals(List.of(CATEGORIES, "g1", "g3", "g4", "s5", "s6", "s7"), ids(roots, Node::getId));
        assertEquals("Все категории", roots.get(0).getTitle());
        assertEquals(List.of("ms1"), ((Group) roots.get(1)).getMiddleServers());
    }

    @Test
    public void rootInMiddleModeIsTheMiddleServerWhateverTheCluster() throws IOException {
        // Turning CENTRAL into MIDDLE in the data changes the mode answer. The model is then
        // expected to return the middle server ms1 as its only root, even for cluster c2.
        List<Node> roots = context(stub("\"CENTRAL\"", "\"MIDDLE\"")).getBean(TreeModelRest.class).getRoots("c2");
        assertEquals(List.of("ms1"), ids(roots, Node::getId));
        assertEquals(List.of("s1", "s2"), ((MiddleServer) roots.get(0)).getShops());
    }

    @Test
    public void childrenByParentCode() {
        // With a null cluster, g1 has group g2 and middle server ms1, g2 has shops s3 and s4, and
        // categories are found only under the categories group.
        assertEquals(List.of("g2"), ids(tree.getGroupsByParentCode(null, "g1"), Node::getId));
        List<MiddleServer> middleServers = tree.getMiddleServersByParentCode(null, "g1");
        assertEquals(List.of("ms1"), ids(middleServers, Node::getId));
        assertEquals(List.of("s1", "s2"), middleServers.get(0).getShops());
        assertEquals(List.of("s3", "s4"), ids(tree.getShopsByParentCode(null, "g2"), Node::getId));
        assertEquals(List.of("cat1", "cat2"), ids(tree.getCategoriesByParentCode(null, CATEGORIES), Node::getId));
        assertTrue(tree.getCategoriesByParentCode(null, "g1").isEmpty());
    }

    @Test
    public void flatLists() {
        // Flat lists ignore parents, so the nested g2 appears and all 7 shops are counted.
        assertEquals(List.of("g1", "g2", "g3", "g4"), ids(tree.getGroups(), Node::getId));
        assertEquals(List.of("ms1"), ids(tree.getMiddleServers(), Node::getId));
        assertEquals(7, tree.getShops().size());
    }

    @Test
    public void rootGroupsAndCategoriesKeepItemsWithNoClusterRootShopsAndChildrenDropThem() {
        // In c2, the categories group keeps only cat2, and g3 and g4 stay. In c1, only s5 is a
        // root shop and g2 has only s3. g1 has no children in c2.
        List<Group> groups = tree.getRootGroups("c2");
        assertEquals(List.of(CATEGORIES, "g3", "g4"), ids(groups, Node::getId));
        assertEquals(List.of("cat2"), groups.get(0).getCategories());
        assertEquals(List.of("cat2"), ids(tree.getCategoriesByParentCode("c2", CATEGORIES), Node::getId));
        assertEquals(List.of("s5"), ids(tree.getRootShops("c1"), Node::getId));
        assertEquals(List.of("s3"), ids(tree.getShopsByParentCode("c1", "g2"), Node::getId));
        assertTrue(tree.getGroupsByParentCode("c2", "g1").isEmpty());
        assertTrue(tree.getMiddleServersByParentCode("c2", "g1").isEmpty());
    }

    @Test
    public void emptyParentCodeOrNoCategoryInTheClusterGivesNothing() throws IOException {
        assertTrue(tree.getGroupsByParentCode(null, "").isEmpty());
        assertTrue(tree.getMiddleServersByParentCode(null, "").isEmpty());
        assertTrue(tree.getShopsByParentCode(null, "").isEmpty());
        // Adding clusterId c1 to the item titled Common takes that category out of c2. The
        // categories group is then expected to disappear from c2's root groups.
        TreeModelRest noCommonCategory = context(stub("\"Common\"", "\"Common\", \"clusterId\": \"c1\"")).getBean(TreeModelRest.class);
        assertEquals(List.of("g3", "g4"), ids(noCommonCategory.getRootGroups("c2"), Node::getId));
    }

    @Test
    public void unreachableServerOrNullTagTypeGivesEmptyLists() throws IOException {
        // Stopping the server frees its port, so every request from the models built on it fails
        // to connect.
        HttpServer stopped = stub("", "");
        stopped.stop(0);
        AnnotationConfigApplicationContext context = context(stopped);
        TreeModelRest down = context.getBean(TreeModelRest.class);
        TagModelRest downTags = context.getBean(TagModelRest.class);
        // Every read is expected to return an empty list instead of throwing. The tag type comes
        // from the live model so that only the request can fail. getTagsByType(null) on the live
        // model is also expected to be empty.
        for (List<?> list : List.of(down.getRoots(null), down.getRootGroups(null), down.getRootShops(null), down.getGroups(),
                down.getMiddleServers(), down.getShops(), down.getGroupsByParentCode(null, "g1"), down.getMiddleServersByParentCode(null, "g1"),
                down.getShopsByParentCode(null, "g2"), down.getCategoriesByParentCode(null, CATEGORIES), downTags.getTagTypes(),
                downTags.getTags(), downTags.getTagsByType(tags.getTagTypes().get(0)), tags.getTagsByType(null))) {
            assertTrue(list.isEmpty());
        }
    }

    @Test
    public void tagTypes() {
        assertEquals(List.of("Format", "Region"), ids(tags.getTagTypes(), TagType::getTitle));
    }

    @Test
    public void allTags() {
        List<Tag> all = tags.getTags();
        assertEquals(List.of("l1", "l2", "l3"), ids(all, Tag::getId));
        assertEquals("t2", all.get(2).getTypeId());
    }

    @Test
    public void tagsOfOneType() {
        assertEquals(List.of("l3"), ids(tags.getTagsByType(tags.getTagTypes().get(1)), Tag::getId));
    }

    @Test
    public void everyTagWriteAndExistenceCheckThrows() {
        Tag tag = new Tag();
        TagType type = new TagType();
        assertThrows(UnsupportedOperationException.class, () -> tags.addTagType(type));
        assertThrows(UnsupportedOperationException.class, () -> tags.editTagType(type, type));
        assertThrows(UnsupportedOperationException.class, () -> tags.delTagType(type));
        assertThrows(UnsupportedOperationException.class, () -> tags.addTag(tag));
        assertThrows(UnsupportedOperationException.class, () -> tags.editTag(tag, tag));
        assertThrows(UnsupportedOperationException.class, () -> tags.delTag(tag));
        assertThrows(UnsupportedOperationException.class, () -> tags.isExistTagType("t1"));
        assertThrows(UnsupportedOperationException.class, () -> tags.isExistTag(tag));
    }
}
