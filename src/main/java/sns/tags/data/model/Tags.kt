/*
 * Java-callable helpers for filtering tag lists by id and listing their ids.
 */
package sns.tags.data.model

import kotlin.jvm.JvmStatic

object Tags {

    @JvmStatic
    fun List<Tag>?.filterByIds(ids: List<String>): List<Tag> {
        // Keeps the first tag for each id in the receiver's order, and a null receiver gives an
        // empty list.
        return this?.distinctBy(Tag::id)?.filter { tag -> ids.contains(tag.id) } ?: emptyList()
    }

    @JvmStatic
    fun mapTagIds(tags: List<Tag>): List<String> {
        return tags.map { tag -> tag.id }
    }
}
