package io.wondrous.sns.data.model;

/**
 * Diamonds earned in a broadcast, for the user whose network id is the recipient.
 */
public interface SnsDiamond {

    String getRecipientNetworkUserId();

    /**
     * The diamonds the broadcast has earned so far.
     */
    long getTotalDiamonds();

    /**
     * The diamonds the broadcaster has earned in all broadcasts.
     */
    long getLifetimeBroadcasterDiamonds();
}
