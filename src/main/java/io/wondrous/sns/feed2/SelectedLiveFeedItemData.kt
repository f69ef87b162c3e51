/*
 * Sealed base type for selected live feed item data; it declares no members.
 */
package io.wondrous.sns.feed2

sealed class SelectedLiveFeedItemData
