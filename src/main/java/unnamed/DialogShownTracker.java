package unnamed;

import com.belranix.android.activities.swipepagers.DialogType;

import belranix.res.R;

public class DialogShownTracker implements DialogStrings {

	/**
	 * One flag per DialogType, indexed by ordinal. Stored keys also use the ordinal, so reordering
	 * the enum makes a saved flag apply to a different dialog.
	 */
	public final boolean[] shownFlags = new boolean[DialogType.values().length];

	public DialogShownTracker() {
		initShownFlags();
	}

	/**
	 * Reads the preferences to determine which dialogs have been shown to the
	 * user and caches the result in a way that will be read by {@link #isShown(DialogType)}.
	 */
	private void initShownFlags() {
		// Loaded once at construction. Later preference changes made outside markShown are not
		// seen by isShown.
		for (DialogType type : DialogType.values())
			shownFlags[type.ordinal()] = Prefs.getBoolean(getPrefsName(), getShownKey(type), false);
	}

	/**
	 * @return The preferences name that stores which dialogs have been shown.
	 */
	protected String getPrefsName() {
		return "swipe_to_match_prefs";
	}

	/**
	 * @return The prefix of the preference key that tells if a dialog has been shown.
	 * Dialog ordinals will be appended to this prefix when determining shown preference key.
	 */
	protected String getShownKeyPrefix() {
		return "dialog_shown";
	}

	/**
	 * Returns the preference key for the given dialog type that can be
	 * used to determine if the dialog has been shown to the user or not.
	 * @param type The type of dialog to check if shown.
	 * @return The preference key to use to determine if the dialog has been shown.
	 */
	public String getShownKey(DialogType type) {
		// Example: a type with ordinal 2 gives the key "dialog_shown2".
		return getShownKeyPrefix() + type.ordinal();
	}

	/**
	 * Marks the given dialog type as having been displayed by storing a preference
	 * flag indicating that the dialog should not be shown again.
	 * @param type The type of dialog to mark as having been shown.
	 */
	@Override
	public void markShown(DialogType type) {
		// Persists the flag and updates the cache, so isShown answers true at once without
		// rereading preferences.
		Prefs.putBoolean(getPrefsName(), getShownKey(type), true);
		shownFlags[type.ordinal()] = true;
	}

	/**
	 * Returns if the given dialog type has been shown to the user. A flag will have been set
	 * in {@link #markShown(DialogType)} in order for this method to return true.
	 * @param type The type of dialog to check if shown.
	 * @return True if the given dialog has already been shown. Otherwise false.
	 */
	@Override
	public boolean isShown(DialogType type) {
		// Reads only the cached array; no preference lookup happens here.
		return shownFlags[type.ordinal()];
	}
	
	@Override
	public int getAcceptMessageQuestion() {
		return R.string.interested_accept_message_q;
	}
	
	@Override
	public int getAcceptMessageDesc() {
		return R.string.interested_accept_message_desc;
	}
	
	@Override
	public int getAcceptSwipeMessageDesc() {
		return R.string.interested_accept_swipe_message_desc;
	}
	
	@Override
	public int getDeclineMessage() {
		return R.string.interested_decline_message_q;
	}
	
	@Override
	public int getDeclineSwipeMessageDesc() {
		return R.string.interested_decline_swipe_message_desc;
	}
	
	@Override
	public int getDeclineMessageDesc() {
		return R.string.interested_decline_message_desc;
	}
	
	@Override
	public int getOkayButtonText() {
		// Button text and body text use the same string resource.
		return R.string.okay;
	}
	
	@Override
	public int getOkayText() {
		return R.string.okay;
	}

}
