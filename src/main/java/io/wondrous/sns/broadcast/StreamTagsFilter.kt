/*
 * Narrows a tag list to the ids selected at construction by delegating to filterByIds from Tags.
 */
package io.wondrous.sns.broadcast

import sns.tags.data.model.Tag
import sns.tags.data.model.Tags

class StreamTagsFilter(
    private val selected: List<String>
) : (List<Tag>) -> List<Tag> {
    override fun invoke(tags: List<Tag>): List<Tag> = with(Tags) { tags.filterByIds(selected) }
}
