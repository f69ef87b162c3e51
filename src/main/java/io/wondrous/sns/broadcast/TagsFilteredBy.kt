/*
 * Narrows a tag list with Tags.filterByIds, using the selected ids given at construction.
 */
package io.wondrous.sns.broadcast

import sns.tags.data.model.Tag
import sns.tags.data.model.Tags

internal class TagsFilteredBy(private val selected: List<String>) : Function1<List<Tag>, List<Tag>> {

    override fun invoke(it: List<Tag>) = with(Tags) { it.filterByIds(selected) }
}
