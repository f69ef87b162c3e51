package io.wondrous.sns.di;

import android.content.Context;

import androidx.annotation.NonNull;

import io.wondrous.sns.SnsLive;

/**
 * Finds the {@link SnsLiveComponent} of the running app from any context.
 */
public final class Injector {

    private Injector() {
    }

    /**
     * The application either implements {@link SnsLive.Provider}, or hands the component out as
     * the system service named {@link SnsLiveComponent#SERVICE_NAME}. Anything else is an error.
     */
    @NonNull
    public static SnsLiveComponent get(Context context) {
        Context application = context.getApplicationContext();
        if (application instanceof SnsLive.Provider) {
            return ((SnsLive.Provider) application).provideSnsLive().component();
        }
        Object service = context.getSystemService(SnsLiveComponent.SERVICE_NAME);
        if (service instanceof SnsLiveComponent) {
            return (SnsLiveComponent) service;
        }
        throw new IllegalStateException("Application must implement SnsLive.Provider or make "
                + "SnsLiveComponent available via getSystemService");
    }
}
