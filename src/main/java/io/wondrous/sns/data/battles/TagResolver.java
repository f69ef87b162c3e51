/*
 * Turns tag names into SnsTag objects by looking them up in a map built once from the given list,
 * and makes a bare SnsTag for any name not found.
 */
package io.wondrous.sns.data.battles;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.wondrous.sns.data.model.battles.SnsTag;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TagResolver {

    private final Map<String, SnsTag> mTagsMap;

    public TagResolver(@Nullable List<SnsTag> tags) {
        if (tags != null) {
            this.mTagsMap = new HashMap<>(tags.size());
            for (SnsTag tag : tags) {
                // If two tags share a name, the later one in the list replaces the earlier one.
                this.mTagsMap.put(tag.getName(), tag);
            }
        } else {
            // A null list leaves an empty map, so from() always returns a new SnsTag.
            this.mTagsMap = Collections.emptyMap();
        }
    }

    @NonNull
    public SnsTag from(@NonNull String tagName) {
        SnsTag result = this.mTagsMap.get(tagName);
        return result != null ?
                result :
                new SnsTag(tagName);
    }
}
