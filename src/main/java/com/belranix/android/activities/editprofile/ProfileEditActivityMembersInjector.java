package com.belranix.android.activities.editprofile;

import com.belranix.android.facedetection.BelranixFaceDetection;

import dagger.MembersInjector;

/**
 * Dagger field setter for ProfileEditActivity: a plain assignment with no null check.
 */
public abstract class ProfileEditActivityMembersInjector implements MembersInjector<ProfileEditActivity> {
    public static void injectFaceDetection(ProfileEditActivity instance, BelranixFaceDetection faceDetection) {
        instance.faceDetection = faceDetection;
    }
}
