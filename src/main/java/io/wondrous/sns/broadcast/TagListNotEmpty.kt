/*
 * True when the tag list holds at least one tag.
 */
package io.wondrous.sns.broadcast

import sns.tags.data.model.Tag

internal object TagListNotEmpty : (List<Tag>) -> Boolean {
    override fun invoke(it: List<Tag>): Boolean = it.isNotEmpty()
}
