/*
 * Holds one token string per tracked event, all set on the single constant BELRANIX; a field such
 * as BELRANIX.PURCHASE gives the token for that event. The enum is package-private, so it is
 * reachable only from this package.
 */
package com.belranix.android.utils.trackers;

enum AdjustEventNames {

    /**
     * The 23 strings are positional and bound through the constructor's parameter list, so adding
     * or moving one must match a parameter in the same place.
     */
    BELRANIX("pm3qqh", "urnwmt", "ttiigd", "ftq567",
            "s6w8k6", "is14gf", "qw5aao", "wl2lp2",
            "oolj9y", "z70mn6", "2znihb", "aff0n7",
            "mit16m", "an1r2v", "piwahv", "c2fqab",
            "4uuk0a", "yal49t", "gcvqj7", "duku1b",
            "ddpd9n", "qrnol0", "csqezv");

    /**
     * Fields are package-private and not final; they keep the constructor's values unless code in
     * this package assigns them.
     */
    String INSTALL;
    String GAVE_GIFT;
    String EVENT_SIGNUP;
    String EVENT_SIGNUP_FEMALE;
    String EVENT_SIGNUP_MALE;
    String PURCHASE;
    String EVENT_UNIQUE_LOGIN;
    String RECEIVED_DIAMOND;
    String STARTED_BROADCAST;
    String VIDEO_DAILY_ACTIVE_USER;
    String VIEWED_BROADCAST;
    /**
     * The DIAMONDS_EARNED_ fields give one token per milestone in their names: 10, 500, 1000,
     * 5000, 10000, 50000 and 80000.
     */
    String DIAMONDS_EARNED_10;
    String DIAMONDS_EARNED_500;
    String DIAMONDS_EARNED_1000;
    String DIAMONDS_EARNED_5000;
    String DIAMONDS_EARNED_10000;
    String DIAMONDS_EARNED_50000;
    String DIAMONDS_EARNED_80000;
    String DAY_1_RETENTION;
    String DAY_3_RETENTION;
    String FIRST_SEND_MESSAGE;
    String FIRST_UPLOAD_PROFILE_PICTURE;
    String EVENT_SIGNUP_ALL;

    /**
     * Arguments are assigned by parameter name, not by field order. The first value in BELRANIX
     * becomes EVENT_UNIQUE_LOGIN and the second becomes INSTALL. The fourth is the male signup and
     * the fifth the female one, which is the reverse of the field order.
     */
    AdjustEventNames(String eventUniqueLogin, String install, String eventSignup, String eventSignupMale, String eventSignupFemale, String gaveGift, String purchase, String receivedDiamond, String startedBroadcast, String videoDailyActiveUser, String viewedBroadcast, String diamondsEarned10, String diamondsEarned500, String diamondsEarned1000, String diamondsEarned5000, String diamondsEarned10000, String diamondsEarned50000, String diamondsEarned80000, String day1Retention, String day3Retention, String firstSendMessage, String firstUploadProfilePicture, String eventSignupAll) {
        // Assignments follow the field order, not the parameter order; since each field takes the
        // parameter of the same name, reordering these lines changes nothing, but reordering the
        // parameters changes which string each field gets.
        INSTALL = install;
        GAVE_GIFT = gaveGift;
        EVENT_SIGNUP = eventSignup;
        EVENT_SIGNUP_FEMALE = eventSignupFemale;
        EVENT_SIGNUP_MALE = eventSignupMale;
        PURCHASE = purchase;
        EVENT_UNIQUE_LOGIN = eventUniqueLogin;
        RECEIVED_DIAMOND = receivedDiamond;
        STARTED_BROADCAST = startedBroadcast;
        VIDEO_DAILY_ACTIVE_USER = videoDailyActiveUser;
        VIEWED_BROADCAST = viewedBroadcast;
        DIAMONDS_EARNED_10 = diamondsEarned10;
        DIAMONDS_EARNED_500 = diamondsEarned500;
        DIAMONDS_EARNED_1000 = diamondsEarned1000;
        DIAMONDS_EARNED_5000 = diamondsEarned5000;
        DIAMONDS_EARNED_10000 = diamondsEarned10000;
        DIAMONDS_EARNED_50000 = diamondsEarned50000;
        DIAMONDS_EARNED_80000 = diamondsEarned80000;
        DAY_1_RETENTION = day1Retention;
        DAY_3_RETENTION = day3Retention;
        FIRST_SEND_MESSAGE = firstSendMessage;
        FIRST_UPLOAD_PROFILE_PICTURE = firstUploadProfilePicture;
        EVENT_SIGNUP_ALL = eventSignupAll;
    }
}
