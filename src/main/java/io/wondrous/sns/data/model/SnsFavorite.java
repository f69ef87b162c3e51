/*
 * Reports the current total and lifetime follower counts.
 */
package io.wondrous.sns.data.model;

public interface SnsFavorite {

    int getTotalFollowers();

    int getLifetimeFollowers();
}
