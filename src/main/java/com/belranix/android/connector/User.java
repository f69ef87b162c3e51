/*
 * Holds one member's profile. It is built from a chat database row map or a SOAP object, or merged
 * field by field from JSON through fillPartialProfile. That method keeps any value whose key the
 * JSON lacks, so partial and full responses can be layered onto one instance. Pictures and match
 * badges are transient, and their getters recreate empty lists after deserialization. equals and
 * hashCode rest on the id alone, while compareTo orders users for a chat list by their last
 * message time. The unlocked features are kept as one comma-separated string that is never null.
 */
package com.belranix.android.connector;

import com.belranix.android.connector.enums.BodyType;
import com.belranix.android.connector.enums.Interests;
import com.belranix.android.connector.enums.LookingFor;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * A member's profile as the app knows it: the partial profile that lists and chats carry, and the
 * full profile (details, pictures, search preferences) of the profile screen and of the current
 * user. Sex is 1 for female, 2 for male and 0 when unknown.
 */
public class User implements Serializable, Comparable<User> {
    private static final long serialVersionUID = 1L;

    public static final int SEX_UNKNOWN = 0;
    public static final int SEX_FEMALE = 1;
    public static final int SEX_MALE = 2;

    private long id;
    private String firstName;
    private String pictureUrl;
    private int age;
    private int sexInt = SEX_UNKNOWN;
    private int interestedInInt = SEX_UNKNOWN;
    private String birthday;
    private String country;
    private String city;
    /**
     * -1 means the distance is unknown. fillPartialProfile only changes it when a
     * location_perspectival object carries distance_in_mi.
     */
    private double distanceInMiles = -1;
    private String travelingCity;
    private String travelingCountry;
    private boolean teen;
    private boolean online;
    private boolean broadcasting;
    private boolean favorite;
    private boolean friend;
    private boolean blocked;
    private boolean meetMeUser;
    private long meetMeId;
    private boolean userAdPartner;
    private boolean admin;
    private String belranixID;
    private int points;
    /**
     * Starts as "" and setUnlockedFeatures turns null into "", so addUnlockedFeature can split it
     * without a null check.
     */
    private String unlockedFeatures = "";
    private boolean vipSubscriptionBought;
    private int numberOfUsersFavorited;
    private boolean showSafetyTips;
    private boolean showBackgroundCheckDisclosure;
    private long unreadGiftTimestamp;

    // profile details
    private String about;
    /**
     * Stays -1 until a JSON response carries a height.
     */
    private int height = -1;
    private String bodyType;
    private int ethnicity;
    private String interests;
    private int religion;
    private int hasChildren;
    private int education;
    private int smoking;
    private String lookingFor;

    // search preferences of the current user
    private int searchMinAge;
    private int searchMaxAge;
    private int searchUsersOfSex;
    private int searchUsersInterestedIn;
    private String searchEthnicityMulti;
    private int searchLevel;
    private boolean photoFilter;

    /**
     * Set only by fillPartialProfile when fullProfile is true; nothing in this class clears it
     * again.
     */
    private boolean fullProfileLoaded;
    /**
     * Transient, so after deserialization this reads false, and the two lists below are null until
     * their getters recreate them.
     */
    private transient boolean profilePicturesLoaded;
    private transient List<Picture> profilePictures = new ArrayList<>();
    private transient List<TmgMatchBadge> tmgMatchBadges = new ArrayList<>();
    /**
     * Not transient, so the badges survive serialization, unlike the pictures.
     */
    private List<VerificationBadge> verificationBadges = new ArrayList<>();
    private Message lastMessage;

    public User() {
    }

    /** A user row of the local chat database: id, name and picture. */
    public User(Map<?, ?> values) {
        Object userId = values.get("userId");
        // Any value that is not a Number, including a missing key, gives id 0. Numbers of any
        // boxed type are narrowed to long.
        id = userId instanceof Number ? ((Number) userId).longValue() : 0;
        // A non-String value under these keys throws ClassCastException.
        firstName = (String) values.get("userName");
        pictureUrl = (String) values.get("picUrl");
    }

    /** A user of the SOAP chat and notification calls. */
    public User(SoapObject soap) {
        // Each value is read through its string form, so numbers and strings from SOAP parse
        // alike. A missing or unreadable id gives 0.
        id = parseLong(soapString(soap, "userID"), 0);
        firstName = soapString(soap, "firstName");
        pictureUrl = soapString(soap, "pictureUrl");
        // The parsed long is cast to int, and an unparsable or missing age becomes 0.
        age = (int) parseLong(soapString(soap, "age"), 0);
        setSex(soapString(soap, "sex"));
        // Only a value equal to "true" ignoring case sets online; a missing property gives false.
        online = "true".equalsIgnoreCase(soapString(soap, "isOnline"));
    }

    private static String soapString(SoapObject soap, String name) {
        // Returns null both when the property is absent and when its value is null, so callers
        // handle the two cases alike.
        if (!soap.hasProperty(name)) {
            return null;
        }
        Object value = soap.getProperty(name);
        return value != null ? value.toString() : null;
    }

    /**
     * Trims before parsing, so " 42 " gives 42. Null, or text such as "abc", gives the fallback
     * instead of throwing.
     */
    private static long parseLong(String s, long fallback) {
        try {
            return s != null ? Long.parseLong(s.trim()) : fallback;
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /**
     * Fills the fields the JSON carries. fullProfile marks the profile as complete (the profile
     * call), so later screens don't fetch it again. A null object changes nothing.
     */
    public void fillPartialProfile(JSONObject json, boolean fullProfile) {
        if (json == null) {
            return;
        }
        // Every opt call passes the current value as its fallback, so a key missing from this JSON
        // leaves its field unchanged. A list call followed by a profile call therefore adds detail
        // without losing what the list gave.
        id = json.optLong("id", id);
        firstName = json.optString("first_name", firstName);
        pictureUrl = json.optString("picture_url", pictureUrl);
        age = json.optInt("age", age);
        // Both keys are read only when present, because sexFromString would turn a missing value
        // into SEX_UNKNOWN and overwrite a known value.
        if (json.has("gender")) setSex(json.optString("gender"));
        if (json.has("interested_in")) interestedInInt = sexFromString(json.optString("interested_in"));
        birthday = json.optString("birthday", birthday);
        country = json.optString("country", country);
        city = json.optString("city", city);
        JSONObject perspective = json.optJSONObject("location_perspectival");
        if (perspective != null) distanceInMiles = perspective.optDouble("distance_in_mi", distanceInMiles);
        JSONObject travel = json.optJSONObject("traveling_location");
        // When the traveling object is present, both fields are replaced. A missing city becomes
        // null, which isUserTraveling reads as not traveling.
        if (travel != null) {
            travelingCity = travel.optString("city", null);
            travelingCountry = travel.optString("country", null);
        }
        teen = json.optBoolean("is_teen", teen);
        online = json.optBoolean("online", online);
        broadcasting = json.optBoolean("is_broadcasting", broadcasting);
        favorite = json.optBoolean("favorite", favorite);
        friend = json.optBoolean("friend", friend);
        blocked = json.optBoolean("blocked", blocked);
        JSONObject meetme = json.optJSONObject("meetme");
        // The mere presence of a meetme object marks the user as a MeetMe user; this method never
        // sets it back to false.
        if (meetme != null) {
            meetMeUser = true;
            meetMeId = meetme.optLong("id", meetMeId);
        }
        userAdPartner = json.optBoolean("ad_partner", userAdPartner);
        admin = json.optBoolean("is_admin", admin);
        belranixID = json.optString("belranix_id", belranixID);
        points = json.optInt("points", points);
        unlockedFeatures = json.optString("unlocked_features", unlockedFeatures);
        vipSubscriptionBought = json.optBoolean("vip", vipSubscriptionBought);
        numberOfUsersFavorited = json.optInt("favorited_count", numberOfUsersFavorited);
        showSafetyTips = json.optBoolean("show_safety_tips", showSafetyTips);
        showBackgroundCheckDisclosure = json.optBoolean("show_background_check_disclosure", showBackgroundCheckDisclosure);
        about = json.optString("about", about);
        height = json.optInt("height", height);
        bodyType = json.optString("body_type", bodyType);
        ethnicity = json.optInt("ethnicity", ethnicity);
        interests = json.optString("interests", interests);
        religion = json.optInt("religion", religion);
        hasChildren = json.optInt("has_children", hasChildren);
        education = json.optInt("education", education);
        smoking = json.optInt("smoking", smoking);
        lookingFor = json.optString("looking_for", lookingFor);
        JSONObject search = json.optJSONObject("search_preferences");
        if (search != null) {
            searchMinAge = search.optInt("min_age", searchMinAge);
            searchMaxAge = search.optInt("max_age", searchMaxAge);
            // These are stored as raw ints, without the sexFromString mapping used for the
            // top-level gender.
            searchUsersOfSex = search.optInt("gender", searchUsersOfSex);
            searchUsersInterestedIn = search.optInt("interested_in", searchUsersInterestedIn);
            searchEthnicityMulti = search.optString("ethnicity_multi", searchEthnicityMulti);
            searchLevel = search.optInt("search_level", searchLevel);
            photoFilter = search.optBoolean("has_picture", photoFilter);
        }
        JSONArray pictures = json.optJSONArray("pictures");
        // A pictures array replaces the whole list through updateProfilePictures, which also takes
        // the first picture's URL as pictureUrl. Entries that are not objects are skipped.
        if (pictures != null) {
            List<Picture> list = new ArrayList<>();
            for (int i = 0; i < pictures.length(); i++) {
                JSONObject p = pictures.optJSONObject(i);
                if (p != null) list.add(new Picture(p));
            }
            updateProfilePictures(list);
        }
        JSONArray badges = json.optJSONArray("verification_badges");
        if (badges != null) {
            // A new list replaces the old one, so badges absent from this array are dropped.
            verificationBadges = new ArrayList<>();
            for (int i = 0; i < badges.length(); i++) {
                JSONObject b = badges.optJSONObject(i);
                if (b != null) verificationBadges.add(VerificationBadge.fromJson(b));
            }
        }
        // A later call with fullProfile false never clears a flag set by an earlier full call.
        if (fullProfile) {
            fullProfileLoaded = true;
        }
    }

    /**
     * Accepts both word and numeric forms: "Female" or "1" give 1, "MALE" or "2" give 2. Anything
     * else, null included, gives 0.
     */
    private static int sexFromString(String s) {
        if ("female".equalsIgnoreCase(s) || "1".equals(s)) return SEX_FEMALE;
        if ("male".equalsIgnoreCase(s) || "2".equals(s)) return SEX_MALE;
        return SEX_UNKNOWN;
    }

    private void setSex(String s) {
        sexInt = sexFromString(s);
    }

    public long getId() { return id; }
    public void setId(long id) { this.id = id; }
    public String getFirstName() { return firstName; }
    public void setFirstName(String firstName) { this.firstName = firstName; }

    /** The first name, or "" when the profile has none. */
    public String getFirstNameOrDefaultValue() { return firstName != null ? firstName : ""; }

    public String getPictureUrl() { return pictureUrl; }
    public void setPictureUrl(String pictureUrl) { this.pictureUrl = pictureUrl; }

    /** True when the user has a picture of their own, not the default avatar. */
    public boolean hasProfilePic() {
        // Any URL containing "default" counts as the placeholder avatar, and null or "" count as
        // no picture.
        return pictureUrl != null && !pictureUrl.isEmpty() && !pictureUrl.contains("default");
    }

    public int getAge() { return age; }
    public int getSexInt() { return sexInt; }

    /** "Female", "Male", or "" when unknown. */
    public String getSex() {
        return sexInt == SEX_FEMALE ? "Female" : sexInt == SEX_MALE ? "Male" : "";
    }

    public int getInterestedInInt() { return interestedInInt; }

    /** The birthday as a date (yyyy-MM-dd), or null when unknown or unreadable. */
    public Date getBirthdayDateReal() {
        if (birthday == null || birthday.isEmpty()) return null;
        try {
            // A new formatter is made on each call with Locale.US, so the digits and pattern are
            // read the same whatever the device locale.
            return new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(birthday);
        } catch (ParseException e) {
            return null;
        }
    }

    /** The birthday, or when unknown the date that makes the user's age: today minus age years. */
    public Date getBirthdayDate() {
        Date real = getBirthdayDateReal();
        if (real != null) return real;
        // Without a readable birthday, age 30 yields the current date and time thirty years back,
        // and age 0 yields now.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.YEAR, -age);
        return c.getTime();
    }

    public String getCountry() { return country; }
    public String getCity() { return city; }

    /** The distance from the current user in miles, or a negative value when unknown. */
    public double getDistanceInMiles() { return distanceInMiles; }
    public boolean isTeen() { return teen; }
    public boolean isOnline() { return online; }
    public boolean isBroadcasting() { return broadcasting; }
    public boolean isFavorite() { return favorite; }
    public void setFavorite(boolean favorite) { this.favorite = favorite; }
    public boolean isFriend() { return friend; }
    public void setFriend(boolean friend) { this.friend = friend; }
    public boolean isBlocked() { return blocked; }
    public void setBlocked(boolean blocked) { this.blocked = blocked; }
    public boolean isMeetMeUser() { return meetMeUser; }
    public long getMeetMeId() { return meetMeId; }
    public boolean isUserAdPartner() { return userAdPartner; }

    /** True for the app's own staff accounts. */
    public boolean isAdmin() { return admin; }
    public String getBelranixID() { return belranixID; }
    public int getPoints() { return points; }
    public void setPoints(int points) { this.points = points; }
    public boolean isVipSubscriptionBought() { return vipSubscriptionBought; }
    public int getNumberOfUsersFavorited() { return numberOfUsersFavorited; }
    public void setNumberOfUsersFavorited(int n) { this.numberOfUsersFavorited = n; }
    public boolean showSafetyTips() { return showSafetyTips; }
    public void setShowSafetyTips(boolean show) { this.showSafetyTips = show; }
    public boolean showBackgroundCheckDisclosure() { return showBackgroundCheckDisclosure; }

    /** The ids of the unlocked features, comma separated. */
    public String getUnlockedFeatures() { return unlockedFeatures; }
    public void setUnlockedFeatures(String unlockedFeatures) { this.unlockedFeatures = unlockedFeatures != null ? unlockedFeatures : ""; }

    /**
     * Adds the id only once. With "3,7", adding 7 changes nothing and adding 9 gives "3,7,9"; with
     * "" the result is "9". Entries are trimmed before comparing, so "3, 7" also counts as already
     * holding 7.
     */
    public void addUnlockedFeature(int featureId) {
        String id = String.valueOf(featureId);
        for (String f : unlockedFeatures.split(",")) {
            if (f.trim().equals(id)) return;
        }
        unlockedFeatures = unlockedFeatures.isEmpty() ? id : unlockedFeatures + "," + id;
    }

    /** True while the user's location is set to another city than their home. */
    public boolean isUserTraveling() {
        return travelingCity != null && !travelingCity.isEmpty();
    }

    /** "City, Country" of the travel location, or "" when not traveling. */
    public String getTravelingLocationStringExtended() {
        if (!isUserTraveling()) return "";
        // With no country, only the city is returned; otherwise the result is the city, a comma
        // and a space, then the country.
        return travelingCountry != null && !travelingCountry.isEmpty() ? travelingCity + ", " + travelingCountry : travelingCity;
    }

    public long getUnreadGiftTimestamp() { return unreadGiftTimestamp; }
    public void setUnreadGiftTimestamp(long t) { this.unreadGiftTimestamp = t; }

    /** True when a gift arrived after the last message of the conversation was read. */
    public boolean hasUnreadGift() {
        // A gift is unread when its timestamp is above 0 and either no last message exists or the
        // gift is no older than that message. A gift at 500 with the last message at 400 is
        // unread; with the last message at 600 it is not.
        return unreadGiftTimestamp > 0 && (lastMessage == null || unreadGiftTimestamp >= lastMessage.getTimestamp());
    }

    public String getAbout() { return about; }
    public int getHeight() { return height; }
    public int getEthnicity() { return ethnicity; }
    public String getInterests() { return interests; }
    public int getReligion() { return religion; }
    public int getHasChildren() { return hasChildren; }
    public int getEducation() { return education; }
    public int getSmoking() { return smoking; }

    /**
     * Keeps only the keys the enum lookup resolves to non-null, so the array may be shorter than
     * the stored list. The two methods below work the same way.
     */
    public BodyType[] getBodyTypeAsEnum() {
        List<BodyType> list = new ArrayList<>();
        for (String key : splitKeys(bodyType)) {
            BodyType t = BodyType.findByString(key);
            if (t != null) list.add(t);
        }
        return list.toArray(new BodyType[0]);
    }

    public Interests[] getInterestsAsEnum() {
        List<Interests> list = new ArrayList<>();
        for (String key : splitKeys(interests)) {
            Interests t = Interests.findByString(key);
            if (t != null) list.add(t);
        }
        return list.toArray(new Interests[0]);
    }

    public LookingFor[] getLookingForAsEnum() {
        List<LookingFor> list = new ArrayList<>();
        for (String key : splitKeys(lookingFor)) {
            LookingFor t = LookingFor.findByString(key);
            if (t != null) list.add(t);
        }
        return list.toArray(new LookingFor[0]);
    }

    /**
     * Null or blank input gives an empty array. Otherwise each part is trimmed, so "a, b" gives a
     * and b, while "a,,b" keeps an empty middle entry for the lookup.
     */
    private static String[] splitKeys(String csv) {
        if (csv == null || csv.trim().isEmpty()) return new String[0];
        String[] parts = csv.split(",");
        for (int i = 0; i < parts.length; i++) parts[i] = parts[i].trim();
        return parts;
    }

    public int getSearchMinAge() { return searchMinAge; }
    public int getSearchMaxAge() { return searchMaxAge; }
    public int getSearchUsersOfSex() { return searchUsersOfSex; }
    public int getSearchUsersInterestedIn() { return searchUsersInterestedIn; }
    public String getSearchEthnicityMulti() { return searchEthnicityMulti; }
    public int getSearchLevel() { return searchLevel; }
    public boolean isPhotoFilter() { return photoFilter; }

    public boolean isFullProfileLoaded() { return fullProfileLoaded; }
    public boolean isProfilePicturesLoaded() { return profilePicturesLoaded; }

    public List<Picture> getProfilePictures() {
        // The list is transient and so is null after deserialization; this recreates it instead of
        // returning null.
        if (profilePictures == null) profilePictures = new ArrayList<>();
        return profilePictures;
    }

    /** Replaces the pictures; the first one becomes the profile picture. */
    public void updateProfilePictures(List<Picture> pictures) {
        // Copies the given list, so later changes to the caller's list do not reach this user. An
        // empty list clears the pictures but keeps the old pictureUrl.
        profilePictures = new ArrayList<>(pictures);
        profilePicturesLoaded = true;
        if (!profilePictures.isEmpty()) {
            pictureUrl = profilePictures.get(0).getImageUrl();
        }
    }

    public void clearPictures() {
        // Goes through the getter so it also works after deserialization; pictureUrl is left as it
        // is.
        getProfilePictures().clear();
        profilePicturesLoaded = false;
    }

    public List<TmgMatchBadge> getTmgMatchBadges() {
        // Recreated here because the field is transient and setTmgMatchBadges accepts null.
        if (tmgMatchBadges == null) tmgMatchBadges = new ArrayList<>();
        return tmgMatchBadges;
    }

    public void setTmgMatchBadges(List<TmgMatchBadge> badges) { this.tmgMatchBadges = badges; }
    public List<VerificationBadge> getVerificationBadges() { return verificationBadges; }
    public Message getLastMessage() { return lastMessage; }

    /** The chat list's order: the newest last message first, then by id; one place per user id. */
    @Override
    public int compareTo(User other) {
        // Equal ids give 0 before times are compared, which matches equals, so a sorted set treats
        // two copies of one user as one element.
        if (id == other.id) {
            return 0;
        }
        // The arguments are reversed to sort newest first: this at 200 and other at 100 gives -1,
        // so this comes first. A user without a last message counts as time 0, and equal times
        // fall back to ascending id.
        int byTime = Long.compare(lastMessageTime(other), lastMessageTime(this));
        return byTime != 0 ? byTime : Long.compare(id, other.id);
    }

    private static long lastMessageTime(User user) {
        return user.lastMessage != null ? user.lastMessage.getTimestamp() : 0;
    }
    public void setLastMessage(Message lastMessage) { this.lastMessage = lastMessage; }

    @Override
    public boolean equals(Object o) {
        // Only the id counts, so copies built from different sources are equal, and hashCode
        // hashes the same id to agree.
        return o instanceof User && ((User) o).id == id;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(id);
    }
}
