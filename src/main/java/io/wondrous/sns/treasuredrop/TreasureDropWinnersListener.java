/*
 * Callback that receives a newly chosen number of winners.
 */
package io.wondrous.sns.treasuredrop;

public interface TreasureDropWinnersListener {
    void onWinnersClicked(int newNumberOfWinners);
}
