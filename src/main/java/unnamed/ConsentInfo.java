/*
 * Reads stored consent values from preferences. An unset gdpr flag (default -1) becomes an empty
 * string, and a stored 1 yields "1". hasTcfConsent is true when either the flag or the consent
 * string is non-empty; the version is fixed at 2.
 */
package unnamed;

class ConsentInfo implements ConsentProvider {
    private final PreferenceStore preferences;

    public ConsentInfo(PreferenceStore preferences) {
        this.preferences = preferences;
    }

    @Override
    public String getGdprApplies() {
        int gdprApplies = preferences.getInt("IABTCF_gdprApplies", -1);

        return gdprApplies != -1 ? String.valueOf(gdprApplies) : "";
    }

    @Override
    public String getTcString() {
        return preferences.getString("IABTCF_TCString", "");
    }

    @Override
    public Integer getTcfVersion() {
        return 2;
    }

    public boolean hasTcfConsent() {
        String gdprApplies = getGdprApplies();
        String tcString = getTcString();
        return !gdprApplies.isEmpty() || !tcString.isEmpty();
    }
}
