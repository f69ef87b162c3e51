/*
 * Static setters that fill a MeActivity2's config and gifts repositories, photo verification
 * badge, app specifics and view model, one argument each, with no checks. Despite its name, every
 * setter targets MeActivity2.
 */
package com.belranix.android.activities;

import com.belranix.android.activities.me_activity_feature.MeActivityViewModel;
import com.belranix.android.verification.photo.BelranixPhotoVerificationBadge;

import dagger.MembersInjector;

import io.wondrous.sns.SnsAppSpecifics;
import io.wondrous.sns.data.ConfigRepository;
import io.wondrous.sns.data.GiftsRepository;

/**
 * Each setter writes a field directly, so MeActivity2's fields must be reachable from this
 * package.
 */
public abstract class SnsActivityMembersInjector implements MembersInjector<MeActivity2> {
    public static void injectConfigRepository(
            MeActivity2 instance, ConfigRepository configRepository) {
        instance.configRepository = configRepository;
    }


    public static void injectGiftsRepository(
            MeActivity2 instance, GiftsRepository giftsRepository) {
        instance.giftsRepository = giftsRepository;
    }


    /**
     * The badge is stored in the field named photoBadgeManager.
     */
    public static void injectPhotoVerificationBadge(
            MeActivity2 instance, BelranixPhotoVerificationBadge photoVerificationBadge) {
        instance.photoBadgeManager = photoVerificationBadge;
    }


    public static void injectSnsAppSpecifics(
            MeActivity2 instance, SnsAppSpecifics snsAppSpecifics) {
        instance.appSpecifics = snsAppSpecifics;
    }


    /**
     * The view model is assigned as given; this class creates no view model of its own.
     */
    public static void injectMeActivityViewModel(
            MeActivity2 instance, MeActivityViewModel meActivityViewModel) {
        instance.viewModel = meActivityViewModel;
    }
}
