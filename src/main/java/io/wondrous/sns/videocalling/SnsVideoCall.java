/*
 * Declares the injection contract for video call screens: a component injecting two fragments,
 * plus an empty module.
 */
package io.wondrous.sns.videocalling;

import io.wondrous.sns.overlays.videocall.VideoCallServiceFragment;

public interface SnsVideoCall {

    interface Component {
        void inject(VideoCallFragment videoCallFragment);
        void inject(VideoCallServiceFragment videoCallServiceFragment);
    }

    interface Module {}
}
