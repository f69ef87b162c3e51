package io.wondrous.sns.api.tmg.economy.config;

/**
 * Base config that must be provided to the economy api
 */
public interface TmgEconomyConfig {
    /**
     * Base URL for gift media. Must not be null, because TmgGiftUrl calls endsWith on it. A
     * trailing slash is optional.
     */
    String getGiftBaseUrl();
    String getRewardsBaseUrl();
}
