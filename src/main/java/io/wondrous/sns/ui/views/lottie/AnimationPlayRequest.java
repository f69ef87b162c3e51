package io.wondrous.sns.ui.views.lottie;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * A media waiting in the queue of an {@link AnimationsDisplayManager}, with the callbacks that
 * follow its playback. Requests are ordered by the media's priority, highest first.
 */
class AnimationPlayRequest implements Comparable<AnimationPlayRequest> {

    @NonNull
    private final AnimationMedia mMedia;

    @Nullable
    private final AnimationMediaCallbacks mCallbacks;

    AnimationPlayRequest(@NonNull AnimationMedia media, @Nullable AnimationMediaCallbacks callbacks) {
        mMedia = media;
        mCallbacks = callbacks;
    }

    @NonNull
    AnimationMedia getMedia() {
        return mMedia;
    }

    @Nullable
    AnimationMediaCallbacks getCallbacks() {
        return mCallbacks;
    }

    @Override
    public int compareTo(@NonNull AnimationPlayRequest other) {
        return Integer.compare(other.mMedia.getPriority(), mMedia.getPriority());
    }
}
