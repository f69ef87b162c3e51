/*
 * Holds string keys as compile-time constants in a single object that extends BaseStringConstants,
 * so Kotlin and Java code can refer to each key by name. Many keys come in two spellings: a
 * snake_case value, and a camelCase value under a name ending in _CC. Some names without that
 * suffix also hold camelCase values, so check each value rather than inferring it from the name.
 * Every member is a const val, so its value is inlined into calling code at compile time, and
 * changing one means rebuilding those callers.
 */
package com.belranix.android.connector

/**
 * Because this is an object, the constants are reached through the type name, e.g.
 * SoapConstants.USER_ID yields "userId".
 */
object SoapConstants : BaseStringConstants() {
    const val DEVICE_MODEL = "device_model"
    const val APP_VERSION = "app_version"
     const val OS_VERSION = "os_version"
    const val DEVICE_TYPE = "device_type"
    const val API_VERSION = "api_version"
    const val MESSAGE_VERSION = "message_version"
    /**
     * The value is camelCase even though the name has no _CC suffix, unlike neighbouring
     * snake_case keys such as CURSOR_TYPE.
     */
    const val HOME_LOCATION = "homeLocation"
    /**
     * Holds "ad_partner", while AD_PARTNER_SOAP below holds "adPartner", so the two are distinct
     * keys.
     */
    const val IS_AD_PARTNER = "ad_partner"
    const val CURSOR_TYPE = "cursor_type"
    const val ETHNICITY = "ethnicity"
    const val RELIGION = "religion"
    const val RELATIONSHIP_STATUS = "relationship_status"
    const val SMOKER = "smoker"
    /**
     * Has the same value as INTERESTED_IN further down, so both names give the identical key
     * "interested_in".
     */
    const val INTERESTED = "interested_in"
    const val ZIP = "zip"
    const val STREET = "street"
    const val CITY = "city"
    const val SHOW_BACKGROUND_CHECK_DISCLOSURE = "show_background_check_disclosure"
    const val STATE = "state"
    const val COUNTRY = "country"
    const val DISTANCE = "distance"
    const val EXTENDED_STATUS = "extendedStatus"
    const val INTERESTS = "interests"
    const val LOCATION = "location"
    const val URL = "url"
    const val AGE = "age"
    const val HEIGHT = "height"
    const val ACTION_URL_CC = "actionUrl"
    const val LATITUDE = "latitude"
    const val LONGITUDE = "longitude"
    const val USER_ID_MATCH = "userIdMatch"
    const val FRIEND_STATUS = "friend_status"
    const val BODY_TYPE = "body_type"
    const val EDUCATION = "education"
    /**
     * The name and the value differ: the key is "birthday_date", not "birth_date".
     */
    const val BIRTH_DATE = "birthday_date"
    const val PROFILE_IMAGES_LIST = "profile_images_list"
    const val MIN_AGE = "min_age"
    const val MAX_AGE = "max_age"
    const val HAS_CHILDREN = "has_children"
    const val VERIFICATION_BADGES = "verification_badges"
    const val FROM_USER_ID = "fromUserId"
    const val AMOUNT = "amount"
    const val PRICE = "price"
    const val DATE_TIME = "dateTime"
    const val EVENT_ID = "eventId"
    const val MESSAGE_ARRAY = "messageArray"
    const val LAST_MESSAGE = "last_message"
    const val UNLOCKED_FEATURES = "unlocked_features"
    const val USER = "user"
    const val FROM = "from"
    const val TO = "to"
    const val CREATED_AT = "created_at"
    const val FAVORITED_ME_COUNT = "favorited_me_count"
    const val ONLINE_STATUS = "online_status"
    const val DELETED = "deleted"
    /**
     * The value adds "_enabled" and drops the "has" of the name, giving
     * "email_notifications_enabled".
     */
    const val HAS_EMAIL_NOTIFICATIONS = "email_notifications_enabled"
    const val GDPR = "gdpr"
    const val TEMP_GDPR = "temp_gdpr"
    const val LAST_SEEN = "lastSeen"
    const val BELRANIX_ID = "belranix_id"
    const val LAST_NAME = "lastName"
    const val FIRST_NAME = "firstName"
    const val WEB_LINK = "webLink"
    const val APPLICATION_CODE = "applicationCode"
    /**
     * The camelCase counterpart of FRIEND_STATUS ("friend_status"). String comparison is exact, so
     * the two never match each other.
     */
    const val FRIEND_STATUS_CC = "friendStatus"
    const val SEX = "sex"
    const val SEARCH_LEVEL = "search_level"
    const val SEARCH_LEVEL_CC = "searchLevel"
    const val UNLOCKED_FEATURES_CC = "unlockedFeatures"
    const val ONLINE = "online"
    const val STREET_NO = "streetNo"
    const val BLOCKED = "blocked"
    const val API_KEY = "apiKey"
    const val STATUS = "status"
    const val USERNAME = "userName"
    const val ABOUT = "about"
    const val TYPE = "type"
    const val UNREAD_COUNT = "unread_count"
    const val MESSAGE_TYPE = "messageType"
    const val TOTAL_UNREAD = "total_unread"
    const val STATUS_CODE = "status_code"
    /**
     * Literal token text with braces outside and brackets inside, the reverse of
     * SECONDARY_USER_STRING, so a search for one never matches the other.
     */
    const val DEFAULT_USER_STRING = "{[user]}"
    const val SEARCH_MIN_AGE = "searchMinAge"
    const val SEARCH_MAX_AGE = "searchMaxAge"
    const val CHAT_REQUEST = "chatRequest"
    const val SECONDARY_USER_STRING = "[{actor}]"
    /**
     * A separate key from HEIGHT ("height"); the two names carry different values.
     */
    const val HEIGHT_MM = "height_mm"
    const val WEIGHT = "weight"
    const val LOGGED_IN = "loggedIn"
    const val USER_ID = "userId"
    const val NOTIFICATION_ARRAY = "notificationArray"
    const val EVENT = "event"
    const val CONFIRMED_FRIEND_CC = "confirmedFriend"
    const val TO_USER_ID = "toUserId"
    const val PRODUCT_ID = "productId"
    const val PURCHASE_KEY = "purchaseKey"
    const val FROM_USER = "fromUser"
    const val CONTENT_DESC = "contentDesc"
    const val SEARCH_HAS_PICTURE = "has_picture"
    /**
     * Not a plain re-spelling of SEARCH_HAS_PICTURE: the snake_case key is "has_picture", while
     * this one adds the word "search".
     */
    const val SEARCH_HAS_PICTURE_CC = "searchHasPicture"
    const val SEARCH = "search"
    const val ACTIVE_BROADCAST_ID = "active_broadcast_id"
    const val SEARCH_USERS_OF_SEX = "searchUsersOfSex"
    const val NEW_INTERESTED_ACTIVITY = "new_interested_activity"
    /**
     * Repeats INTERESTED's value; the camelCase form "interestedIn" is INTERESTED_IN_CC.
     */
    const val INTERESTED_IN = "interested_in"
    const val LOOKING_FOR = "looking_for"
    const val LOOKING_FOR_CC = "lookingFor"
    const val INTERESTED_IN_ME = "interested_in_me"
    const val SEARCH_USERS_INTERESTED_IN = "searchUsersInterestedIn"
    const val SHOW_SAFETY_TIPS = "show_safety_tips"
    const val PENDING_FRIEND_CC = "pendingFriend"
    const val INTERESTED_IN_CC = "interestedIn"
    const val LAST_MESSAGE_CC = "lastMessage"
    const val BUNDLE = "bundle"
    const val PAYLOAD = "payload"
    const val RELATIONSHIP_STATUS_CC = "relationshipStatus"
    const val STATUS_CODE_CC = "statusCode"
    const val AD_PARTNER_SOAP = "adPartner"
    /**
     * This and the next three AD_PARTNER_ names hold bare values such as "image" and "message",
     * with no prefix matching their names.
     */
    const val AD_PARTNER_IMAGE = "image"
    const val AD_PARTNER_MESSAGE = "message"
    const val AD_PARTNER_BUTTON_TEXT = "button_text"
    const val AD_PARTNER_INSTALL_LINK = "install_link"
    const val BEFORE = "before"
    const val SINCE_MESSAGE = "since_message"
    const val BODY_TYPE_CC = "bodyType"
    const val NUMBER_OF_USERS_FAVORITED = "numberOfUsersThatHaveFavoritedMe"
    const val SEARCH_ETHNICITIES = "search_ethnicities"
    /**
     * The name and the value differ: the key is "appConfigChanged".
     */
    const val SHOULD_REFRESH_SERVERCONFIG = "appConfigChanged"
    const val TEXT = "text"
    const val SUBSCRIPTION_ID = "subscriptionId"
    const val DT = "dt"
    const val INAPPROPRIATE = "inappropriate"
    const val SEARCH_ETHNICITY_MULTI_CC = "searchEthnicityMulti"
    const val NOTIFICATIONS_TITLE = "title"
    const val NOTIFICATIONS_HEADER_TEXT = "headerText"
    /**
     * The value is "inAppMessage", worded unlike the constant's name.
     */
    const val NOTIFICATIONS_LIVE_TEXT = "inAppMessage"
    const val NOTIFICATIONS_IMAGE_PREVIEWS = "imagePreviewURLs"
    const val NOTIFICATIONS_OLD_ID = "oldId"
    const val FAVORITE_STATUS = "favorite_status"
    const val SUBSCRIPTION_POINTS = "subscriptionPoints"
    const val SUBSCRIPTION_PLAN = "subscriptionPlan"
    const val USER_TYPING_ARRAY = "userTypingArray"
    const val USER_STATUS = "userStatus"
    const val PLACE_NAME = "placeName"
    const val VERSION = "version"
    const val APP_NAME = "appName"
    const val APP_PRICE = "appPrice"
    const val APP_ICON_URL = "appIconUrl"
}
