package io.wondrous.sns.feed2

/**
 * Selection data of a plain click on a feed item: nothing beyond the item itself was chosen.
 */
object DefaultItemData : SelectedLiveFeedItemData()
