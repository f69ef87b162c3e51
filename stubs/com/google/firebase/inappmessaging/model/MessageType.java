// Stand-in for Firebase In-App Messaging's message type (com.google.firebase.inappmessaging.model.MessageType);
// firebase-inappmessaging(-display) is not served by the registry.
package com.google.firebase.inappmessaging.model;

public enum MessageType {
    UNSUPPORTED, MODAL, IMAGE_ONLY, BANNER, CARD
}
