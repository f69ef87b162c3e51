package com.mopub.mobileads;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mopub.network.AdResponse;

/**
 * An AdViewController that lets a listener see (intercept) each ad response it receives from the
 * ad server, before the response is loaded.
 */
public class ObservableAdViewController extends AdViewController {

    public interface Listener {
        void onAdResponse(@NonNull AdResponse adResponse);
    }

    @Nullable
    private Listener listener;

    public ObservableAdViewController(@NonNull Context context, @NonNull MoPubAd moPubAd) {
        super(context, moPubAd);
    }

    /** A null listener removes the current one. */
    public void setListener(@Nullable Listener listener) {
        this.listener = listener;
    }

    @Override
    void onAdLoadSuccess(@NonNull AdResponse adResponse) {
        Listener current = listener;
        if (current != null) {
            current.onAdResponse(adResponse);
        }
        super.onAdLoadSuccess(adResponse);
    }
}
