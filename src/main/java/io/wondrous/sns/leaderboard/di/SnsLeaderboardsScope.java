package io.wondrous.sns.leaderboard.di;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

/**
 * A {@link Scope} annotation to annotate classes or methods as
 * having a singleton-like lifecycle for the duration of the leaderboards screens.
 *
 * @see javax.inject.Singleton
 */
@Scope
@Retention(RetentionPolicy.RUNTIME)
@interface SnsLeaderboardsScope {
}
