package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.belranix.android.connector.serverconfiguration.ServerConfiguration;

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
	 * Writes all four fields together. Every setter loads storage first if needed and therefore
	 * also stores the current values of the others.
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
	 * Loads storage if not yet loaded, updates the cached field and saves.
	 */
	public void setDistanceMiles(boolean newDistanceInMiles, Context context) {
		if (!initialized) {
			load(context);
		}
		this.distanceInMiles = newDistanceInMiles;
		save(context);
	}

	public void setListView(boolean status, Context context) {
        if (!initialized) {
            load(context);
        }
        this.listView = status;
        save(context);
    }

    public void setSoundEnabled(boolean newSoundEnabled, Context context) {
		if (!initialized) {
			load(context);
		}
		this.soundEnabled = newSoundEnabled;
		save(context);
	}

    /**
     * The location permission prompt limits of the server configuration: prompts are counted over
     * a period, up to a maximum, with a minimum interval between two prompts.
     */
    public int getLocationPermissionPeriodSeconds() {
        return ServerConfiguration.getInstance().getLocationPromptWindowSeconds();
    }

    public int getLocationPermissionMaxPrompts() {
        return ServerConfiguration.getInstance().getLocationPromptLimit();
    }

    public int getLocationPermissionMinIntervalSeconds() {
        return ServerConfiguration.getInstance().getLocationPromptIntervalSeconds();
    }

    /** Whether seeing who checked you out is free for everyone, per the server configuration. */
    public boolean isCheckedYouOutFree() {
        return ServerConfiguration.getInstance().getBoolean("CheckedYouOutFree", false);
    }

    public static UserSettings getUserSettings() {
        return UserSettings.INSTANCE;
    }

    public static FeatureFlags getFeatureFlags() {
        return FeatureFlags.INSTANCE;
    }

    /**
     * The signed-in user's settings state: the server configuration they run under, and whether
     * their settings wait to be refreshed from or synced to the server.
     */
    public static final class UserSettings {
        static final UserSettings INSTANCE = new UserSettings();

        private volatile boolean pendingRefresh;
        private volatile boolean pendingSync;

        private UserSettings() {
        }

        public ServerSettings getConfig() {
            return ServerSettings.INSTANCE;
        }

        public void setPendingRefresh(boolean pendingRefresh) {
            this.pendingRefresh = pendingRefresh;
        }

        public void setPendingSync(boolean pendingSync) {
            this.pendingSync = pendingSync;
        }
    }

    /** Values of the server configuration that the application reads. */
    public static final class ServerSettings {
        static final ServerSettings INSTANCE = new ServerSettings();

        private ServerSettings() {
        }

        /** Seconds between two checks of unfinished purchases; an hour unless the server says otherwise. */
        public int getPurchaseCheckIntervalSeconds() {
            return ServerConfiguration.getInstance().getInt("PurchaseCheckIntervalSeconds", 3600);
        }
    }

    /** Features the server configuration turns on. */
    public static final class FeatureFlags {
        static final FeatureFlags INSTANCE = new FeatureFlags();

        private FeatureFlags() {
        }

        public boolean isPerimeterXEnabled() {
            return ServerConfiguration.getInstance().getBoolean("PerimeterXEnabled", false);
        }

        /** The shortest password the server accepts. */
        public int getMinPasswordLength() {
            return ServerConfiguration.getInstance().getInt("PasswordLengthMin", 6);
        }

        /** How many pictures a profile may hold. */
        public int getMaxProfilePictures() {
            return ServerConfiguration.getInstance().getInt("MaxProfilePictures", 10);
        }

        /** Whether picture uploads wait a moment (getUploadDelaySeconds) before they start. */
        public boolean isUploadDelayEnabled() {
            return ServerConfiguration.getInstance().getBoolean("EnableUploadDelay", false);
        }

        public int getUploadDelaySeconds() {
            return ServerConfiguration.getInstance().getInt("UploadDelaySeconds", 0);
        }

        /** Whether the side menu's notifications entry opens the notifications screen. */
        public boolean isNotificationsScreenEnabled() {
            return ServerConfiguration.getInstance().getBoolean("EnableNotificationsScreen", true);
        }

        /** Whether logging out also drops the push registration (FCM) of this device. */
        public boolean isFcmUnregisterOnLogoutEnabled() {
            return ServerConfiguration.getInstance().getBoolean("FcmUnregisterOnLogoutEnabled", false);
        }
    }
}
