/*
 * Receives a tap on one treasure drop amount item.
 */
package io.wondrous.sns.treasuredrop;

public interface TreasureDropProductListener {

    void onItemClicked(TreasureDropItem item);

}
