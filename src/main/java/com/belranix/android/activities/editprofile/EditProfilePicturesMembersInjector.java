/*
 * Static helpers that store a face-detection instance and a config repository into an
 * EditProfilePictures instance. The detector goes into the field named belranixFaceDetection, so
 * renaming either side means keeping the two in step.
 */
package com.belranix.android.activities.editprofile;

import com.belranix.android.facedetection.BelranixFaceDetection;

import dagger.MembersInjector;

import io.wondrous.sns.data.ConfigRepository;

public abstract class EditProfilePicturesMembersInjector implements MembersInjector<EditProfilePictures> {
    public static void injectFaceDetection(EditProfilePictures instance, BelranixFaceDetection faceDetection) {
        instance.belranixFaceDetection = faceDetection;
    }

    public static void injectConfigRepository(EditProfilePictures instance, ConfigRepository configRepository) {
        instance.configRepository = configRepository;
    }
}
