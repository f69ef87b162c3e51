/*
 * Builds gift asset addresses from the configured gift base. The base gains a trailing slash if it
 * lacks one, then a folder name is appended, followed by a slash and the file name. Audio, image
 * and lottie files each use their own folder, audio names also get .ogg, and every public method
 * returns null for a null file name.
 */
package io.wondrous.sns.api.tmg.economy.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.wondrous.sns.api.tmg.economy.config.TmgEconomyConfig;

import javax.inject.Inject;

public class TmgGiftUrl {

    private final TmgEconomyConfig mConfig;

    private static final String AUDIO_EXTENSION = ".ogg";

    @Inject
    public TmgGiftUrl(TmgEconomyConfig config) {
        mConfig = config;
    }

    private String normalizeUrl(@NonNull String base) {
        return base.endsWith("/") ? base : base + "/";
    }

    @Nullable
    private String formatUrl(@NonNull String baseUrl, @Nullable String toFormat) {
        return toFormat == null ? null : baseUrl + "/" + toFormat;
    }

    /**
     * Reads the config on every call, so a changed base takes effect on the next address built.
     */
    private String getBaseUrl() {
        return normalizeUrl(mConfig.getGiftBaseUrl());
    }

    @Nullable
    public String audioUrl(@Nullable String filename) {
        // Example: base "root" becomes "root/", the folder gives "root/audio", and the name
        // "chime" yields "root/audio/chime.ogg".
        return filename == null ? null :
                formatUrl(getBaseUrl() + "audio", filename + AUDIO_EXTENSION);
    }

    @Nullable
    public String imageUrl(@Nullable String filename, TmgGiftImageSize imageSize) {
        return filename == null ? null :
                formatUrl(getBaseUrl() + imageSize.sizeValue(), filename);
    }

    @Nullable
    public String lottieUrl(@Nullable String filename) {
        return filename == null ? null :
                formatUrl(getBaseUrl() + "lottie", filename);
    }

    @Nullable
    public String thumbnailUrl(@Nullable String filename, TmgGiftImageSize imageSize) {
        return imageUrl(filename, imageSize);
    }
}
