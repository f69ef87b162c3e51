/*
 * Holds search filters in two parallel forms: numeric codes (genderCode, lookingForCode, zoomCode)
 * and string keys (gender, lookingFor, zoomLevel), alongside ages, ethnicities and a photo flag.
 * Values come from the SEARCH_PREFS shared preferences, from a User or from a Bundle. They go out
 * through savePrefs and writeToBundle, which write the string keys rather than the codes.
 * refreshStrings and applyZoomLevel derive the keys from the codes, so after codes change they
 * must run before saving. saveAndSync and saveAndSyncAsync save, then push this object to the
 * meet-people service and refresh the current user's profile data.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.belranix.android.connector.Constants;
import com.belranix.android.connector.User;
import com.belranix.android.connector.enums.Ethnicity;
import com.belranix.android.dependencies.DependencyRegistry;
import com.belranix.android.enums.UserZoomLevel;
import com.belranix.android.services.UserService;
import com.belranix.android.utils.BelranixConstants;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class SearchPreferences {
	private static String logTag = "skoutsph";

	public int maxAge;
	/**
	 * String keys such as wichro.user_sex_male or wichro.zoom_city; these, not the codes, are what
	 * savePrefs and writeToBundle store.
	 */
	public String gender;
	public int minAge;
	public String lookingFor;
	public String zoomLevel;

	/**
	 * Zoom codes 10 to 14 stand for NEAR through WORLD; gender and lookingFor codes are 20 female,
	 * 21 male and 22 all, as the getPresetIndex comments label them.
	 */
	public int zoomCode, genderCode, lookingForCode;
	/**
	 * The reference is final, so every loader clears and refills this list in place.
	 */
	public final List ethnicities = new ArrayList();

    public boolean photoFilter = false;

	public List cachedList;

	/**
	 * Ethnicities go out as Ethnicity ids, matching the findById lookup in readFromBundle; the
	 * numeric codes are not written.
	 */
	public void writeToBundle(Bundle outBundle) {
		outBundle.putString("zoomLevel", zoomLevel);
		outBundle.putInt("minAge", minAge);
		outBundle.putInt("maxAge", maxAge);
		outBundle.putString("lookingFor", lookingFor);
		outBundle.putString("gender", gender);
		outBundle.putIntArray("ethnicityMulti", ethnicityIds(ethnicities));
		outBundle.putBoolean("photoFilter", photoFilter);
	}

	/**
	 * Any id that Ethnicity.findById cannot match is dropped without error.
	 */
	private List ethnicitiesFromIds(int[] ethnicityFromNotification) {
		List ethnicities = new LinkedList();
		for (int ethnicityId : ethnicityFromNotification) {
			Ethnicity ethnicity = Ethnicity.findById(ethnicityId);
			if (ethnicity != null) {
				ethnicities.add(ethnicity);
			}
		}
		return ethnicities;
	}

	/**
	 * Treats each value as an enum ordinal, not an id, the counterpart of ethnicityOrdinals;
	 * values such as -1 or values().length are skipped.
	 */
	public void setEthnicityIds(int[] ethnicitiesIds) {
		ethnicities.clear();
		for (int ethnicity : ethnicitiesIds) {
			if (ethnicity >= 0 && ethnicity < Ethnicity.values().length) {
				ethnicities.add(Ethnicity.values()[ethnicity]);
			}
		}
	}

	/**
	 * Codes and ages come from stored prefs, but the string keys stay null until refreshStrings
	 * runs.
	 */
	public SearchPreferences() {
		loadPrefs();
		cachedList = ResourceUtils.getCachedList();
	}

	/**
	 * With a null user every field keeps its default; refreshStrings(false) then derives the
	 * string keys from the codes.
	 */
	public SearchPreferences(User currentUser) {
		loadFromUser(currentUser);
		cachedList = ResourceUtils.getCachedList();
		refreshStrings(false);
	}

	private List parseEthnicities(String search_ethnicity_multi) {
		List ethnicityList = new LinkedList();
		// Null, empty or literal "null" input yields null rather than an empty list, and callers
		// then leave ethnicities empty; a non-numeric token makes Integer.parseInt throw
		// NumberFormatException.
		if(search_ethnicity_multi != null && search_ethnicity_multi.length() != 0 && !search_ethnicity_multi.equals("null")) {
			String[] ethnicities = search_ethnicity_multi.split(",");
			for (String id : ethnicities) {
				Ethnicity ethnicity = Ethnicity.findById(Integer.parseInt(id));
				if (ethnicity != null) {
					ethnicityList.add(ethnicity);
				}
			}
		} else {
			ethnicityList = null;
		}
		return ethnicityList;
	}

	private int[] ethnicityIds(List ethnicities) {
		int[] ids = new int[ethnicities.size()];
		for (int i = 0; i < ethnicities.size(); i++) {
			ids[i] = ((Ethnicity) ethnicities.get(i)).getId();
		}
		return ids;
	}

	/**
	 * Inverse of applyZoomLevel; any other level gives -1, which neither applyZoomLevel nor
	 * getZoomLevelValue recognises.
	 */
	private int zoomLevelToCode(UserZoomLevel userZoomLevel) {
		switch (userZoomLevel) {
			case NEAR:
				return 10;
			case CITY:
				return 11;
			case STATE:
				return 12;
			case COUNTRY:
				return 13;
			case WORLD:
				return 14;
			default:
				return -1;
		}
	}

	/**
	 * The constructor runs refreshStrings, so the keys savePrefs writes are already derived from
	 * the user.
	 */
	public static void persistUser(User currentUser, Context context) {
		SearchPreferences asPrefs = new SearchPreferences(currentUser);
		asPrefs.savePrefs(context);
	}

	private void notifyChanged() {
		DependencyRegistry.getInstance().getMeetPeopleService().updateSearchPreferences(this);
		UserService.notifyUserDataChanged();
		UserService.updateCurrentUserProfileInfo();
	}

	/**
	 * Prefs are written on the caller's thread; only the notification runs on a new thread and may
	 * finish after this returns.
	 */
	public void saveAndSyncAsync(Context context) {
		savePrefs(context);
		new Thread(() -> notifyChanged()).start();
	}

	public void saveAndSync(Context context) {
		savePrefs(context);
		notifyChanged();
	}

	/**
	 * Comma-joins ids (ids 3 and 7 give "3,7") and passes the text through StringCodec.transform;
	 * loadPrefs runs stored text through the same transform before parsing.
	 */
	public String ethnicityIdsString() {
		StringBuilder builder = new StringBuilder();
		for (int i = 0; i < ethnicities.size(); i++) {
			builder.append(((Ethnicity) ethnicities.get(i)).getId());
			if (i < ethnicities.size() - 1) {
				builder.append(",");
			}
		}
		return StringCodec.transform(builder.toString());
	}

	public int[] ethnicityOrdinals() {
		int[] ordinals = new int[ethnicities.size()];
		for (int i = 0; i < ethnicities.size(); i++) {
			ordinals[i] = ((Ethnicity) ethnicities.get(i)).ordinal();
		}
		return ordinals;
	}

	public String ethnicityTitles() {
		StringBuilder builder = new StringBuilder();
		for (int i = 0; i < ethnicities.size(); i++) {
			builder.append(((Ethnicity) ethnicities.get(i)).getTitle());
			if (i < ethnicities.size() - 1) {
				builder.append(",");
			}
		}
		return builder.toString();
	}

	public void loadFromUser(User user) {

		if (Constants.DEBUG_LOG) {
			BelranixLog2.logVerbose(logTag, "getUsersFieldsFromUser()");
		}
		if (user == null) {
			return;
		}

		// A non-positive search age falls back to a default derived from the user's own age.
		if (user.getSearchMinAge() > 0) {
			setMinAge(user.getSearchMinAge());
		}else {
			setMinAge(BelranixConstants.getDefaultMinSearchAge(user.getAge()));
		}
		if (user.getSearchMaxAge() > 0) {
			setMaxAge(user.getSearchMaxAge());
		}else {
			setMaxAge(BelranixConstants.getDefaultMaxSearchAge(user.getAge()));
		}

		int lookingFor = user.getSearchUsersInterestedIn();
		int gender = user.getSearchUsersOfSex();

		// Forces sex 2 on both sides, which the setters below map to code 21.
		if (Constants.IS_BOYAHOY) {
			lookingFor = 2;
			gender = 2;
		}

		setLookingForFromSex(lookingFor);
		setGenderFromSex(gender);

		ethnicities.clear();
		List ethnicityList = parseEthnicities(user.getSearchEthnicityMulti());
		if (ethnicityList != null) {
			ethnicities.addAll(ethnicityList);
		}

		// An unknown search level leaves zoomCode unchanged.
		UserZoomLevel userZoomLevel = UserZoomLevel.findById(user.getSearchLevel());
		if(userZoomLevel != null) {
			setZoomCode(zoomLevelToCode(userZoomLevel));
		}
		setPhotoFilter(user.isPhotoFilter());
	}

	/**
	 * Any code other than 20 or 21, including 22, gives the unknown key, which loadPrefs maps back
	 * to 22, so 22 survives a save and load.
	 */
	public String sexToKey(int sex) {
		String key = "wichro.user_sex_unknown";
		if (sex == 21)
			key ="wichro.user_sex_male";
		else if (sex == 20)
			key ="wichro.user_sex_female";
		return key;
	}

	public int getMaxAge() {
		return maxAge;
	}

	public int getMinAge() {
		return minAge;
	}

	/**
	 * Index 1 for code 20, 2 for code 21, and 0 for 22 or anything else.
	 */
	public int getGenderIndex() {
		int value = 0;
		if (genderCode == 20)
			value = 1;
		if (genderCode == 21)
			value = 2;
		return value;
	}

	public int getGenderCode() {
		return genderCode;
	}

	public int getLookingForIndex() {
		int value = 0;
		if (lookingForCode == 20)
			value = 1;
		if (lookingForCode == 21)
			value = 2;
		return value;
	}

	public int getLookingForCode() {
		return lookingForCode;
	}

	/**
	 * Maps the nine gender and lookingFor pairs to 0 to 8, the inverse of setSearchPreset; an
	 * unmatched pair such as code 0 falls through to 8.
	 */
	public int getPresetIndex() {
		if (genderCode == 21 && lookingForCode == 20) {
			// Male -> Female
			return 0;
		}
		if (genderCode == 21 && lookingForCode == 21) {
			// Male -> Male
			return 1;
		}
		if (genderCode == 21 && lookingForCode == 22) {
			// Male -> All
			return 2;
		}
		if (genderCode == 20 && lookingForCode == 21) {
			// Female -> Male
			return 3;
		}
		if (genderCode == 20 && lookingForCode == 20) {
			// Female -> Female
			return 4;
		}
		if (genderCode == 20 && lookingForCode == 22) {
			// Female -> All
			return 5;
		}
		if (genderCode == 22 && lookingForCode == 21) {
			// All -> Male
			return 6;
		}
		if (genderCode == 22 && lookingForCode == 20) {
			// All -> Female
			return 7;
		}
		// All -> All
		return 8;

	}

	/**
	 * Sets the zoomLevel key and returns the enum for codes 10 to 14; any other code returns null
	 * and leaves zoomLevel as it was.
	 */
	public UserZoomLevel applyZoomLevel() {

		UserZoomLevel result = null;

		if (zoomCode == 10) {
			zoomLevel = "wichro.zoom_near";
			result = UserZoomLevel.NEAR;
		}
		if (zoomCode == 11) {
			zoomLevel = "wichro.zoom_city";
			result = UserZoomLevel.CITY;
		}
		if (zoomCode == 12) {
			zoomLevel = "wichro.zoom_state";
			result = UserZoomLevel.STATE;
		}
		if (zoomCode == 13) {
			zoomLevel = "wichro.zoom_country";
			result = UserZoomLevel.COUNTRY;
		}
		if (zoomCode == 14) {
			zoomLevel = "wichro.zoom_world";
			result = UserZoomLevel.WORLD;
		}


		return result;
	}

	/*
	 * Resolves the zoom level without updating the zoom level string.
	 */
	public int getZoomLevelValue() {
		UserZoomLevel result = null;

		if (zoomCode == 10) {
			result = UserZoomLevel.NEAR;
		}
		if (zoomCode == 11) {
			result = UserZoomLevel.CITY;
		}
		if (zoomCode== 12) {
			result = UserZoomLevel.STATE;
		}
		if (zoomCode == 13) {
			result = UserZoomLevel.COUNTRY;
		}
		if (zoomCode == 14) {
			result = UserZoomLevel.WORLD;
		}

		if (result == null) {
			result = UserZoomLevel.CITY; // default value
		}
		
		return result.getLevel();
	}

	public int getZoomCode() {
		return zoomCode;
	}

	public boolean isPhotoFilter() {
		return photoFilter;
	}

	/**
	 * Restores ages, string keys, ethnicities by id and the photo flag; the numeric codes keep
	 * their current values.
	 */
	public void readFromBundle(Bundle inBundle) {
		zoomLevel = inBundle.getString("zoomLevel");
		minAge = inBundle.getInt("minAge");
		maxAge = inBundle.getInt("maxAge");
		lookingFor = inBundle.getString("lookingFor");
		gender = inBundle.getString("gender");
		ethnicities.clear();
		ethnicities.addAll(ethnicitiesFromIds(inBundle.getIntArray("ethnicityMulti")));
		photoFilter = inBundle.getBoolean("photoFilter");
	}

	public void loadPrefs() {

        if (Constants.DEBUG_LOG) BelranixLog2.logVerbose(logTag, "readSearchPrefs()");

		SharedPreferences prefs = AppContext.get().getApplicationContext().getSharedPreferences("SEARCH_PREFS", Context.MODE_PRIVATE);

		// The empty default matches no key, so a missing value selects 11, CITY.
		String zoomLevel = prefs.getString("zoomLevel", "");

		if (zoomLevel.equals("wichro.zoom_near")) {
			zoomCode = 10;
		} else if (zoomLevel.equals("wichro.zoom_city")) {
			zoomCode = 11;
		} else if (zoomLevel.equals("wichro.zoom_state")) {
			zoomCode = 12;
		} else if (zoomLevel.equals("wichro.zoom_country")) {
			zoomCode = 13;
		} else if (zoomLevel.equals("wichro.zoom_world")) {
			zoomCode = 14;
		} else {
			zoomCode = 11;
		}

		// Only positive ages are applied; savePrefs stores 0 as -1, so a saved 0 leaves the field
		// unchanged.
		int minAge = prefs.getInt("minAge", 0);
		if(minAge>0){
			setMinAge(minAge);
		}

		int maxAge = prefs.getInt("maxAge", 0);
		if(maxAge>0){
			this.maxAge = maxAge;
		}

		String lookingFor = prefs.getString("lookingFor", "wichro.user_sex_unknown");
		
		// IS_BOYAHOY forces 21; otherwise the male and female keys give 21 and 20, and anything
		// else, including the default unknown key, gives 22.
		if (Constants.IS_BOYAHOY) {
			lookingForCode = 21;
		} else if (lookingFor.equals("wichro.user_sex_male")) {
			lookingForCode = 21;
		} else if (lookingFor.equals("wichro.user_sex_female")) {
			lookingForCode = 20;
		} else {
			lookingForCode = 22;
		}

		String gender = prefs.getString("gender", "wichro.user_sex_unknown");

		if (Constants.IS_BOYAHOY) {
			genderCode = 21;
		} else if (gender.equals("wichro.user_sex_male")) {
			genderCode = 21;
		} else if (gender.equals("wichro.user_sex_female")) {
			genderCode = 20;
		} else {
			genderCode = 22;
		}

		String ethString = "0";
		// getString throws ClassCastException if the key holds another type; the catch keeps "0".
		try {
			ethString = prefs.getString("ethnicityMulti", "0");
		} catch(Exception e) {}
		ethString = StringCodec.transform(ethString);
		ethnicities.clear();
		List ethnicityList = parseEthnicities(ethString);
		if (ethnicityList != null) {
			ethnicities.addAll(ethnicityList);
		}
		photoFilter = prefs.getBoolean("photoFilter", false);
	}

	public void savePrefs(Context context) {
		SharedPreferences prefs = context.getSharedPreferences("SEARCH_PREFS", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("zoomLevel", zoomLevel);
		// A zero age is stored as -1, which loadPrefs then skips because it applies only values
		// above 0.
		editor.putInt("minAge", getMinAge()!=0?getMinAge():-1);
		editor.putInt("maxAge", getMaxAge()!=0?getMaxAge():-1);
		editor.putString("lookingFor", lookingFor);
		editor.putString("gender", gender);
		editor.putString("ethnicityMulti", ethnicityIdsString());
		editor.putBoolean("photoFilter", photoFilter);
		// apply() updates the in-memory prefs at once and writes to disk in the background.
		editor.apply();
	}

	public void setPhotoFilter(boolean photoFilter) {
		this.photoFilter = photoFilter;
	}

	/**
	 * Sex 1, 2 and 0 become codes 20, 21 and 22; any other value leaves genderCode unchanged.
	 */
	public void setGenderFromSex(int gender) {
		if (gender == 1) {
			genderCode = 20;
		}
		if (gender == 2) {
			genderCode = 21;
		}
		if (gender == 0) {
			genderCode = 22;
		}
	}

	public void setGenderCode(int gender) {
		genderCode = gender;
	}

	/**
	 * Uses the same mapping as setGenderFromSex.
	 */
	public void setLookingForFromSex(int lookingFor) {
		if (lookingFor == 1) {
			lookingForCode  = 20;
		}
		if (lookingFor == 2) {
			lookingForCode = 21;
		}
		if (lookingFor == 0) {
			lookingForCode = 22;
		}
	}

	public void setLookingForCode(int lookingFor) {
		lookingForCode = lookingFor;
	}

	public void setMaxAge(int age) {
		maxAge = age;
	}

	public void setMinAge(int age) {
		minAge = age;
	}

	public void setSearchPreset(int preset) {
		switch (preset) {
		case 0:
			setGenderCode(21);
			setLookingForCode(20);
			break;
		case 1:
			setGenderCode(21);
			setLookingForCode(21);
			break;
		case 2:
			setGenderCode(21);
			setLookingForCode(22);
			break;
		case 3:
			setGenderCode(20);
			setLookingForCode(21);
			break;
		case 4:
			setGenderCode(20);
			setLookingForCode(20);
			break;
		case 5:
			setGenderCode(20);
			setLookingForCode(22);
			break;
		case 6:
			setGenderCode(22);
			setLookingForCode(21);
			break;
		case 7:
			setGenderCode(22);
			setLookingForCode(20);
			break;
		case 8:
		// Values outside 0 to 7 take this branch: both codes become 22.
		default:
			setGenderCode(22);
			setLookingForCode(22);
			break;
		}
	}

	public void setZoomCode(int code) {
		this.zoomCode = code;
	}

	/**
	 * With true, applyZoomLevel is skipped and zoomLevel keeps its text; lookingFor and gender are
	 * always rederived, e.g. code 20 gives wichro.user_sex_female.
	 */
	public void refreshStrings(boolean cachedListNeedsRefresh) {
		if (!cachedListNeedsRefresh) {
			applyZoomLevel();
		}
		lookingFor = sexToKey(getLookingForCode());
		gender = sexToKey(getGenderCode());
	}


}
