/*
 * Reads tag types and tags for the cash tree from the REST client: shop group labels become
 * TagType and shop labels become Tag, each converted one by one through DomainConverter. Each read
 * builds a fresh list, and if any step throws it logs the error and returns whatever was converted
 * before the failure. Every write and existence check throws UnsupportedOperationException, so
 * only the three getters do work. Both dependencies are field-injected, so an instance made with
 * the plain constructor outside Spring has them null and every getter then returns an empty list
 * after logging.
 */
package su.obvaza.cashserver.cashtree.model.rest;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

import su.obvaza.cashserver.cashtree.domain.Tag;
import su.obvaza.cashserver.cashtree.domain.TagType;
import su.obvaza.cashserver.cashtree.domain.converter.DomainConverter;
import su.obvaza.cashserver.cashtree.model.AbstractTagModel;
import su.obvaza.cashserver.core.cashregistry.domain.ShopGroupLabel;
import su.obvaza.cashserver.core.cashregistry.domain.ShopLabel;
import su.obvaza.cashserver.rest.client.IClientGetter;

public class TagModelRest extends AbstractTagModel {
    private static final Logger log = LoggerFactory.getLogger(TagModelRest.class);

    /**
     * The client is asked for on every REST call through getClient(); this class keeps no client
     * of its own.
     */
    @Autowired
    private IClientGetter clientGetter;
    @Autowired
    private DomainConverter domainConverter;

    public TagModelRest() {
    }

    @Override
    public List<TagType> getTagTypes() {
        // The list is created before the try so the catch path can return a partial result, e.g.
        // if the third label fails to convert, the first two tags are still returned.
        List<TagType> tagTypes = new ArrayList<>();
        try {
            for (ShopGroupLabel groupLabel : clientGetter.getClient().getShopGroupLabelEntity().getShopGroupLabels()) {
                tagTypes.add(domainConverter.convert(groupLabel, TagType.class));
            }
            return tagTypes;
        } catch (Exception e) {
            // Nothing is rethrown, so callers cannot tell a failed fetch from a genuinely empty
            // one.
            log.error(e.getMessage(), e);
        }
        return tagTypes;
    }

    @Override
    public List<Tag> getTagsByType(final TagType type) {
        List<Tag> tags = new ArrayList<>();
        try {
            // A null type throws NullPointerException here, inside the try, so it is logged and an
            // empty list is returned.
            for (ShopLabel label : clientGetter.getClient().getShopLabelEntity().getShopLabels(type.getId())) {
                tags.add(domainConverter.convert(label, Tag.class));
            }
            return tags;
        } catch (Exception e) {
            log.error(e.getMessage(), e);
        }
        return tags;
    }

    @Override
    public List<Tag> getTags() {
        List<Tag> tags = new ArrayList<>();
        try {
            // Same as getTagsByType but with no type filter, so it returns labels of every type.
            for (ShopLabel label : clientGetter.getClient().getShopLabelEntity().getShopLabels()) {
                tags.add(domainConverter.convert(label, Tag.class));
            }
            return tags;
        } catch (Exception e) {
            log.error(e.getMessage(), e);
        }
        return tags;
    }

    /**
     * Calling this or any later method in this class always throws, so the REST-backed tag model
     * supports reads only.
     */
    @Override
    public void addTagType(TagType tagType) {
        //не реализовано в rest for cashtree
        throw new UnsupportedOperationException("Not implemented yet");
    }

    @Override
    public void editTagType(TagType oldTagType, TagType newTagType) {
        //не реализовано в rest for cashtree
        throw new UnsupportedOperationException("Not implemented yet");
    }

    @Override
    public void delTagType(TagType tagType) {
        //не реализовано в rest for cashtree
        throw new UnsupportedOperationException("Not implemented yet");
    }

    @Override
    public void addTag(Tag tag) {
        //не реализовано в rest for cashtree
        throw new UnsupportedOperationException("Not implemented yet");
    }

    @Override
    public void editTag(Tag oldTag, Tag newTag) {
        //не реализовано в rest for cashtree
        throw new UnsupportedOperationException("Not implemented yet");
    }

    @Override
    public void delTag(Tag tag) {
        //не реализовано в rest for cashtree
        throw new UnsupportedOperationException("Not implemented yet");
    }

    @Override
    public boolean isExistTagType(String type) {
        //не реализовано в rest for cashtree
        throw new UnsupportedOperationException("Not implemented yet");
    }

    @Override
    public boolean isExistTag(Tag tag) {
        //не реализовано в rest for cashtree
        throw new UnsupportedOperationException("Not implemented yet");
    }
}
