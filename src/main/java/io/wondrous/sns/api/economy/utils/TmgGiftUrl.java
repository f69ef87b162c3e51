/*
 * Builds full gift asset URLs by joining the configured gift base URL, a folder segment and a
 * short path. Each public method returns null when its short path is null. Otherwise the base URL
 * is re-read from the config on every call and given a trailing slash before the segment and path
 * are appended.
 */
package io.wondrous.sns.api.economy.utils;

import io.wondrous.sns.api.economy.config.TmgEconomyConfig;
import io.wondrous.sns.api.tmg.economy.model.TmgGiftImageSize;

import javax.inject.Inject;

public class TmgGiftUrl {

    private static final String AUDIO_EXTENSION = ".ogg";

    private final TmgEconomyConfig mConfig;

    @Inject
    public TmgGiftUrl(TmgEconomyConfig config) {
        mConfig = config;
    }

    public String imageUrl(String shortUrl, TmgGiftImageSize size) {
        if (shortUrl == null) {
            return null;
        }

        // The size value is appended straight after the base URL's slash, and then formatUrl adds
        // "/" and the short path; with base "b", sizeValue() "s" and short path "p", the result is
        // "b/s/p".
        return formatUrl(getBaseUrl() + size.sizeValue(), shortUrl);
    }

    public String thumbnailUrl(String thumbnailShortUrl, TmgGiftImageSize size) {
        return imageUrl(thumbnailShortUrl, size);
    }

    public String lottieUrl(String lottieShortUrl) {
        if (lottieShortUrl == null) {
            return null;
        }

        return formatUrl(getBaseUrl() + "lottie", lottieShortUrl);
    }

    public String audioUrl(String audioShortUrl) {
        if (audioShortUrl == null) {
            return null;
        }

        // The extension goes on the short path itself, so "x" yields the normalized base URL
        // followed by "audio/x.ogg".
        return formatUrl(getBaseUrl() + "audio", audioShortUrl + AUDIO_EXTENSION);
    }

    private String formatUrl(String prefix, String path) {
        if (path == null) {
            return null;
        }

        return prefix + "/" + path;
    }

    private String getBaseUrl() {
        return normalizeUrl(mConfig.getGiftBaseUrl());
    }

    private String normalizeUrl(String url) {
        if (url.endsWith("/")) {
            return url; // return same since already normalized
        }

        return url + "/";
    }
}
