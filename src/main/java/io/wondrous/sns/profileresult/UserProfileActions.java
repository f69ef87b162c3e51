package io.wondrous.sns.profileresult;

/**
 * A class with action and extra definitions for user profile events.
 */
public class UserProfileActions {
    /**
     * Extra that holds the source of the action.
     */
    public static final String EXTRA_SOURCE = "com.meetme.intent.extra.source";

    /**
     * Extra that holds the {@link UserProfileResult} of the profile.
     */
    public static final String EXTRA_PROFILE_INTENT_RESULT = "com.meetme.intent.extra.profileIntentResult";
    /**
     * Extra key with no doc of its own. Senders and receivers must both use this constant, because
     * the string value, not the field name, is what travels in the intent. A typed literal that
     * drifts from it finds nothing.
     */
    public static final String EXTRA_PROFILE_REPORT_RESULT = "com.meetme.intent.extra.userBlockedResult";

    /**
     * Action that notifies that the user was blocked.
     */
    public static final String ACTION_BLOCK = "com.meetme.intent.action.BLOCK";

    /**
     * Action that notifies that the user was reported.
     */
    public static final String ACTION_REPORT = "com.meetme.intent.action.REPORT";

    /**
     * Action that notifies the user requesting to close the profile.
     */
    public static final String ACTION_CLOSE = "com.meetme.intent.action.ACTION_CLOSE";

    /**
     * Action that notifies loading error of the user profile.
     */
    public static final String ACTION_LOADING_ERROR = "com.meetme.intent.action.ACTION_LOADING_ERROR";


    /**
     * Action that notifies that following the user was toggled.
     */
    public static final String ACTION_TOGGLED_FOLLOWED = "com.meetme.intent.action.TOGGLE_FOLLOW";
}
