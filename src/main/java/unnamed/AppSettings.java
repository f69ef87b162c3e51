package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Locale;

import belranix.res.R;

/**
 * Settings shared across the process. They are read from preferences on the first getter call and
 * cached in fields.
 */
public class AppSettings {

	private static AppSettings instance;

	private boolean initialized = false;

	private boolean soundEnabled = true;
	private boolean vibrationEnabled = true;
	private boolean distanceInMiles = true;

    private boolean listView = false;

	private AppSettings() {
	}

	/**
	 * Creates the single instance on the first call.
	 */
	public static AppSettings getInstance() {
		if (instance == null) {
			instance = new AppSettings();
		}
		return instance;
	}

	/**
	 * Missing keys default to sound on, vibration on and grid view. Setting initialized makes
	 * later getters skip this read.
	 */
	private void load(Context context) {
		SharedPreferences settings = PreferenceStore.getPreferences(context);
		soundEnabled = settings.getBoolean("sound", true);
		vibrationEnabled = settings.getBoolean("vibration", true);

        // A stored choice always wins over the locale rule below.
        if(settings.contains("distance"))
            distanceInMiles = settings.getBoolean("distance", true);
        else{
            // without a stored choice, miles are used only in these countries
            String country = Locale.getDefault().getCountry();
            if (country.equals("US") || country.equals("GB") || country.equals("LR") || country.equals("MM")){
                distanceInMiles = true;
            }
            else
                distanceInMiles = false;
        }
        listView = settings.getBoolean("listOrGrid", false);
        initialized = true;
	}

	/**
	 * Writes all four fields together, including any that were never loaded from storage. Every
	 * setter therefore also stores the current values of the others.
	 */
	private void save(Context context) {
        SharedPreferences settings = PreferenceStore.getPreferences(context);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean("sound", soundEnabled);
        editor.putBoolean("vibration", vibrationEnabled);
        editor.putBoolean("distance", distanceInMiles);
        editor.putBoolean("listOrGrid", listView);

		// commit() writes synchronously and blocks until the values are stored.
		editor.commit();
	}

    /**
     * small picks the short or full miles label. Kilometers always use the short label, whatever
     * small is.
     */
    public String getDistanceUnit(boolean small){
        if(isDistanceMiles(AppContext.getContext()))
            return small ? AppContext.getContext().getString(R.string.common_miles_short) : AppContext.getContext().getString(R.string.common_miles);
        else
            return AppContext.getContext().getString(R.string.common_kilometers_short);
    }

	/**
	 * Reads storage only on the first getter call. Later changes made outside this class are not
	 * seen.
	 */
	public boolean isDistanceMiles(Context context) {
		if (!initialized) {
			load(context);
		}
		return distanceInMiles;
	}

	public boolean isListView(Context context) {
        if (!initialized) {
            load(context);
        }
	    return listView;
    }

    public boolean isSoundEnabled(Context context) {
		if (!initialized) {
			load(context);
		}
		return soundEnabled;
	}

	public boolean isVibrationEnabled(Context context) {
		if (!initialized) {
			load(context);
		}
		return vibrationEnabled;
	}

	/**
	 * Updates the cached field and saves without loading first.
	 */
	public void setDistanceMiles(boolean newDistanceInMiles, Context context) {
		this.distanceInMiles = newDistanceInMiles;
		save(context);
	}

	public void setListView(boolean status, Context context) {
        this.listView = status;
        save(context);
    }

    public void setSoundEnabled(boolean newSoundEnabled, Context context) {
		this.soundEnabled = newSoundEnabled;
		save(context);
	}
}
