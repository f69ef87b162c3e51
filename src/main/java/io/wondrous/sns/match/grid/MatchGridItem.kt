/*
 * Marks user card grid items that belong to the match grid.
 */
package io.wondrous.sns.match.grid

import io.wondrous.sns.usercardgrid.data.UserCardGridItem

interface MatchGridItem : UserCardGridItem
