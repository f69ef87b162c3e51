/*
 * Declares injection for the incoming call dialog and an empty module marker.
 */
package io.wondrous.sns.videocalling.incoming;

public interface IncomingVideoCall {

    interface Component {
        void inject(IncomingVideoCallDialogFragment incomingVideoCallDialogFragment);
    }

    interface Module {}
}
