/*
 * Packs a tag list and an Int into one Pair, changing neither value.
 */
package io.wondrous.sns.broadcast

import sns.tags.data.model.Tag

private object BroadcastViewModel2 : (List<Tag>, Int) -> Pair<List<Tag>, Int> by ({ tags, max -> Pair(tags, max) })
