/*
 * Returns a new builder from SnsPhotoChatInputFragmentComponent's companion; the static block only
 * reads the companion reference.
 */
package unnamed;

import io.wondrous.sns.chat.photo.SnsPhotoChatInputFragmentComponent;

public abstract class PhotoChatInputComponents {

    static {
        SnsPhotoChatInputFragmentComponent.Companion companion = SnsPhotoChatInputFragmentComponent.Companion;
    }

    public static SnsPhotoChatInputFragmentComponent.Builder newBuilder() {
        return SnsPhotoChatInputFragmentComponent.Companion.builder();
    }
}
