/*
 * Holds one static step that registers each Parse model subclass with the Parse SDK, so that
 * fetched or queried objects of those Parse class names come back as the typed subclasses. The
 * class cannot be instantiated. Callers run register before Parse is initialized and before any of
 * these types are queried.
 */
package io.wondrous.sns.api.parse.model;

import com.parse.ParseObject;

/**
 * Registers the Parse object subclasses of the live video backend, so that objects of their Parse
 * classes are read as these types.
 */
public final class SnsParseObjects {

    private SnsParseObjects() {
    }

    /**
     * A model class left out of this list is not mapped, so its objects read as plain ParseObject
     * and casts to it fail; each new subclass needs a line here.
     */
    public static void register() {
        ParseObject.registerSubclass(ParseSnsBouncer.class);
        ParseObject.registerSubclass(ParseSnsBouncerPrivileges.class);
        ParseObject.registerSubclass(ParseSnsChat.class);
        ParseObject.registerSubclass(ParseSnsChatMessage.class);
        ParseObject.registerSubclass(ParseSnsChatParticipant.class);
        ParseObject.registerSubclass(ParseSnsDiamond.class);
        ParseObject.registerSubclass(ParseSnsFavorite.class);
        ParseObject.registerSubclass(ParseSnsFollow.class);
        ParseObject.registerSubclass(ParseSnsFreeGift.class);
        ParseObject.registerSubclass(ParseSnsGiftMessage.class);
        ParseObject.registerSubclass(ParseSnsLike.class);
        ParseObject.registerSubclass(ParseSnsSocialNetwork.class);
        ParseObject.registerSubclass(ParseSnsTagDetails.class);
        ParseObject.registerSubclass(ParseSnsTopFans.class);
        ParseObject.registerSubclass(ParseSnsUserDetails.class);
        ParseObject.registerSubclass(ParseSnsVideo.class);
        ParseObject.registerSubclass(ParseSnsVideoGuestBroadcast.class);
        ParseObject.registerSubclass(ParseSnsVideoViewer.class);
        ParseObject.registerSubclass(ParseSnsViewerToken.class);
    }
}
