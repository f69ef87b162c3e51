/*
 * Holds a gift's animation file names as read by Gson from the lottie, audio and hifiLottie keys,
 * and turns each into a full address through the TmgGiftUrl passed to the constructor.
 */
package io.wondrous.sns.api.tmg.economy.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import dagger.internal.Preconditions;

public class TmgGiftAnimation {
    @NonNull
    @SerializedName("lottie")
    private String animation;
    @Nullable
    @SerializedName("audio")
    private String audio;
    @Nullable
    @SerializedName("hifiLottie")
    private String hiFiAnimation;

    private TmgGiftUrl tmgGiftUrl;

    public TmgGiftAnimation(TmgGiftUrl tmgGiftUrl) {
        this.tmgGiftUrl = tmgGiftUrl;
    }

    @NonNull
    public String getAnimation() {
        // Throws a NullPointerException when the lottie name is absent, because lottieUrl returns
        // null for a null name.
        return Preconditions.checkNotNull(tmgGiftUrl.lottieUrl(animation));
    }

    @Nullable
    public String getAudio() {
        return tmgGiftUrl.audioUrl(audio);
    }

    @Nullable
    public String getHiFiAnimation() {
        return tmgGiftUrl.lottieUrl(hiFiAnimation);
    }
}
