// Stand-in for Firebase In-App Messaging's display callbacks
// (com.google.firebase.inappmessaging.FirebaseInAppMessagingDisplayCallbacks). A plain stand-in for
// the in-app messaging service: the stand-in never displays a message, so nothing reports to these.
package com.google.firebase.inappmessaging;

public interface FirebaseInAppMessagingDisplayCallbacks {
    void impressionDetected();

    void messageDismissed();

    void messageClicked();
}
