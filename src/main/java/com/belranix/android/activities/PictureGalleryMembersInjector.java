/*
 * Field-injection helpers for PictureGallery, where each static method assigns one collaborator to
 * its field on the given instance. No method reads or checks its argument, so a null passed in is
 * stored as it is. A later call replaces the earlier value.
 */
package com.belranix.android.activities;

import com.belranix.android.activityfeatures.adwhirl.AdMediatorBuilder;
import com.belranix.android.facedetection.BelranixFaceDetection;
import com.belranix.android.profile.UserIdResolver;

import dagger.MembersInjector;

import io.wondrous.sns.chat.data.SnsSendMessageUseCase;
import io.wondrous.sns.data.ConfigRepository;

public abstract class PictureGalleryMembersInjector implements MembersInjector<PictureGallery> {

    public static void injectConfigRepository(PictureGallery instance, ConfigRepository configRepository) {
        instance.configRepository = configRepository;
    }

    /**
     * The FragmentManager is handed in from outside rather than looked up by the activity, so
     * PictureGallery works with whichever instance the caller passes.
     */
    public static void injectFragmentManager(PictureGallery instance, androidx.fragment.app.FragmentManager fragmentManager) {
        instance.fragmentManager = fragmentManager;
    }

    public static void injectFaceDetection(PictureGallery instance, BelranixFaceDetection faceDetection) {
        instance.faceDetection = faceDetection;
    }

    public static void injectAdMediatorBuilder(PictureGallery instance, AdMediatorBuilder adMediatorBuilder) {
        instance.adMediatorBuilder = adMediatorBuilder;
    }

    public static void injectUserIdResolver(PictureGallery instance, UserIdResolver userIdResolver) {
        instance.userIdResolver = userIdResolver;
    }

    public static void injectSendMessageUseCase(PictureGallery instance, SnsSendMessageUseCase sendMessageUseCase) {
        instance.sendMessageUseCase = sendMessageUseCase;
    }
}
