package io.wondrous.sns.data.model;

/**
 * A free gift event of a broadcast for one viewer.
 */
public interface SnsFreeGift {
}
