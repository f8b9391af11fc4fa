/*
 * Reads the cash server's REST API through one shared Jackson mapper. Each entity getter returns a
 * new inner object that uses the outer mapper and base URL. Each of that object's methods builds a
 * relative path, encodes any id it adds, and maps the JSON answer to one REST object or a list of
 * them. Failed connections and error statuses reach the caller as IOException.
 */
package su.obvaza.cashserver.rest.client;

import java.io.IOException;
import java.net.URI;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.apache.commons.lang.StringUtils;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.ObjectMapper;

import su.obvaza.cashserver.core.cashregistry.domain.ShopGroupLabel;
import su.obvaza.cashserver.core.cashregistry.domain.ShopLabel;
import su.obvaza.cashserver.rest.domain.CashServerModeInfo;
import su.obvaza.cashserver.rest.domain.CategoryInfo;
import su.obvaza.cashserver.rest.domain.GroupInfo;
import su.obvaza.cashserver.rest.domain.MiddleServerInfo;
import su.obvaza.cashserver.rest.domain.ShopInfo;

/**
 * Client of the cash server's REST API. Each call of its entities is one HTTP GET of JSON below
 * the base URL; properties the client does not know are ignored.
 */
public class RestClient {
    /**
     * With this setting, a JSON field that has no matching setter is skipped instead of failing
     * the whole read. For example, a parentObject in a group's item is skipped, since GroupInfo
     * has no such property.
     */
    private final ObjectMapper mapper = new ObjectMapper().configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
    private final String baseUrl;

    public RestClient(String baseUrl) {
        this.baseUrl = StringUtils.removeEnd(baseUrl, "/");
    }

    private <T> T get(String path, JavaType type) throws IOException {
        // readValue opens the URL itself and reads the body as the given type. URI.create rejects
        // a string with illegal characters, so any id must go through encode first.
        return mapper.readValue(URI.create(baseUrl + "/" + path).toURL(), type);
    }

    private <T> List<T> getList(String path, Class<T> type) throws IOException {
        // A plain Class would lose the element type through erasure and Jackson would build maps;
        // the collection type makes Jackson build each element as T.
        return get(path, mapper.getTypeFactory().constructCollectionType(List.class, type));
    }

    private static String encode(String value) {
        // Form-encodes in UTF-8 so that an id can't add path segments or query parameters: "a/b&c"
        // becomes "a%2Fb%26c".
        return URLEncoder.encode(value, StandardCharsets.UTF_8);
    }

    /**
     * An entity object holds no state besides its link to this client, so creating a new one for
     * each call is cheap.
     */
    public SystemEntity getSystemEntity() {
        return new SystemEntity();
    }

    public MiddleServerEntity getMiddleServerEntity() {
        return new MiddleServerEntity();
    }

    public ShopsEntity getShopsEntity() {
        return new ShopsEntity();
    }

    public GroupEntity getGroupEntity() {
        return new GroupEntity();
    }

    public CategoryEntity getCategoryEntity() {
        return new CategoryEntity();
    }

    public ShopGroupLabelEntity getShopGroupLabelEntity() {
        return new ShopGroupLabelEntity();
    }

    public ShopLabelEntity getShopLabelEntity() {
        return new ShopLabelEntity();
    }

    public class SystemEntity {
        public CashServerModeInfo getCashServerModeInfo() throws IOException {
            return get("mode", mapper.constructType(CashServerModeInfo.class));
        }
    }

    public class MiddleServerEntity {
        public MiddleServerInfo getMiddleServer(String id) throws IOException {
            return get("middleServers/" + encode(id), mapper.constructType(MiddleServerInfo.class));
        }

        public List<MiddleServerInfo> getMiddleServersByGroupId(String groupId) throws IOException {
            return getList("middleServers?parentObject=" + encode(groupId), MiddleServerInfo.class);
        }

        public List<MiddleServerInfo> getMiddleServers() throws IOException {
            return getList("middleServers", MiddleServerInfo.class);
        }
    }

    public class ShopsEntity {
        public List<ShopInfo> getShopsByGroupCode(String code) throws IOException {
            return getList("shops?parentObject=" + encode(code), ShopInfo.class);
        }

        public List<ShopInfo> getShopInfosList() throws IOException {
            return getList("shops", ShopInfo.class);
        }
    }

    public class GroupEntity {
        public List<GroupInfo> getRootGroups() throws IOException {
            // Against the stub server, groups/root answers the groups whose parentObject is
            // missing or null.
            return getList("groups/root", GroupInfo.class);
        }

        public List<GroupInfo> getGroups() throws IOException {
            return getList("groups", GroupInfo.class);
        }

        public List<GroupInfo> getGroupsByGroupCode(String code) throws IOException {
            return getList("groups?parentObject=" + encode(code), GroupInfo.class);
        }
    }

    public class CategoryEntity {
        public List<CategoryInfo> getCategories() throws IOException {
            return getList("categories", CategoryInfo.class);
        }
    }

    public class ShopGroupLabelEntity {
        public List<ShopGroupLabel> getShopGroupLabels() throws IOException {
            return getList("shopGroupLabels", ShopGroupLabel.class);
        }
    }

    public class ShopLabelEntity {
        public List<ShopLabel> getShopLabels() throws IOException {
            return getList("shopLabels", ShopLabel.class);
        }

        public List<ShopLabel> getShopLabels(String typeId) throws IOException {
            return getList("shopLabels?typeId=" + encode(typeId), ShopLabel.class);
        }
    }
}
