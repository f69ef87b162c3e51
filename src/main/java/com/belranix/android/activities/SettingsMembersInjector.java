/*
 * Assigns the ads-privacy, server-configuration, video-call and config dependencies onto a
 * Settings instance, with one static method per field. Each method only stores its argument, with
 * no validation, and calls are independent of each other.
 */
package com.belranix.android.activities;

import com.belranix.android.activityfeatures.adwhirl.BelranixAdsPrivacy;
import com.belranix.android.connector.serverconfiguration.ServerConfiguration;

import dagger.MembersInjector;

import io.wondrous.sns.data.ConfigRepository;
import io.wondrous.sns.data.VideoCallRepository;

public abstract class SettingsMembersInjector implements MembersInjector<Settings> {
    /**
     * Writes to the field directly, so Settings must keep these fields visible to this package.
     */
    public static void injectAdsPrivacy(Settings instance, BelranixAdsPrivacy adsPrivacy) {
        instance.adsPrivacy = adsPrivacy;
    }

    public static void injectServerConfiguration(Settings instance, ServerConfiguration serverConfiguration) {
        instance.serverConfiguration = serverConfiguration;
    }

    public static void injectVideoCallRepository(Settings instance, VideoCallRepository videoCallRepository) {
        instance.videoCallRepository = videoCallRepository;
    }

    public static void injectConfigRepository(Settings instance, ConfigRepository configRepository) {
        instance.configRepository = configRepository;
    }
}
