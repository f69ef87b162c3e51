package com.belranix.android.widgets.bottomnavbar;

import com.belranix.android.utils.ResumeView;

/**
 * The tabs of the main screen's bottom navigation.
 */
public enum MainTabs {
    MEET,
    INTERESTED,
    TMG_MATCH,
    CHAT,
    LIVE,
    ME;

    /** The tab the app opens on when nothing else asks for one. */
    public static final MainTabs DEFAULT = MEET;

    /** The tab of a saved resume view; the main screen's default for MAIN_ACTIVITY. */
    public static MainTabs getFromResumeView(ResumeView view) {
        if (view == null) {
            return DEFAULT;
        }
        switch (view) {
            case INTERESTED:
                return INTERESTED;
            case CHATS:
                return CHAT;
            case LIVE:
                return LIVE;
            case ME:
                return ME;
            case MEET_PEOPLE:
            case MAIN_ACTIVITY:
            default:
                return DEFAULT;
        }
    }
}
