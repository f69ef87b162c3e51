package io.wondrous.sns.data.config;

/**
 * Top picks: whether the feature, its marquee and liking with a comment are on.
 */
public interface TopPicksConfig {

    boolean isEnabled();

    boolean isMarqueeEnabled();

    boolean isLikeCommentEnabled();
}
