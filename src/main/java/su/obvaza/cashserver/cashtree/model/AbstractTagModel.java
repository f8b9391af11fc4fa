/*
 * Abstract contract for reading and changing tag types and tags. It has no state or behaviour, so
 * each subclass picks its data source and which calls it supports. Edits take both the old and the
 * new object, so an entry can be found by the old one.
 */
package su.obvaza.cashserver.cashtree.model;

import java.util.List;

import su.obvaza.cashserver.cashtree.domain.Tag;
import su.obvaza.cashserver.cashtree.domain.TagType;

/**
 * Shop tags and their types.
 */
public abstract class AbstractTagModel {

    public abstract List<TagType> getTagTypes();

    public abstract List<Tag> getTagsByType(TagType type);

    public abstract List<Tag> getTags();

    public abstract void addTagType(TagType tagType);

    public abstract void editTagType(TagType oldTagType, TagType newTagType);

    public abstract void delTagType(TagType tagType);

    public abstract void addTag(Tag tag);

    public abstract void editTag(Tag oldTag, Tag newTag);

    public abstract void delTag(Tag tag);

    public abstract boolean isExistTagType(String type);

    public abstract boolean isExistTag(Tag tag);
}
