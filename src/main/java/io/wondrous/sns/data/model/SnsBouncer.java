package io.wondrous.sns.data.model;

/**
 * Lite version of SnsUser for bouncer
 */
public interface SnsBouncer {
    /**
     * The only state this lite view exposes is whether the user is deleted.
     */
    boolean isDeleted();
}
