/*
 * Holds integer constants that tag kinds of chat entry. Each constant has its own value, and the
 * numbering is not contiguous (11, 12 and 18 are absent), so a new entry must take a value not
 * already listed here.
 */
package io.wondrous.sns.livechat;

public interface ChatViewType {

    int SNS_MESSAGE = 1;

    int SNS_MESSAGE_BANNED = 2;

    int ALT_MESSAGE_BANNED = 3;

    int ALT_MESSAGE_CONTENT_WARNING = 4;

    int ALT_MESSAGE_MODBOT = 5;

    int CHAT_MSG_TIP = 6;

    int PARTICIPANT_CONDENSED = 7;

    int ALT_MESSAGE_BOUNCER_KICK = 8;

    int UNKNOWN = 9;

    int STREAM_DESCRIPTION_MESSAGE = 10;

    int TYPE_VIEWER_JOIN = 13;

    int CHAT_TYPE_CHANGED = 14;

    int TYPE_BATTLE_END = 15;

    int TYPE_TOP_GIFTER_JOIN = 16;

    int TYPE_VIEWER_LEVEL_UP = 17;

    int TYPE_STREAM_TAG_MSG = 19;

    int TYPE_NEW_SUBSCRIBER = 20;

    int TYPE_NEW_VIEWER_JOINED = 21;

    int TYPE_STREAMER_SP_BOOST_ACTIVATED = 22;
}
