/*
 * Keeps an ad reference and a referrer string in one process-wide instance, backed by the private
 * preferences file "adref_sp" under the keys "adref" and "ref_str". Each getter reads its value
 * from preferences lazily. Each setter writes its value through to preferences with an
 * asynchronous apply, so a later process can read it back.
 */
package unnamed;

import com.belranix.android.base.BelranixApp;

import android.content.Context;
import android.content.SharedPreferences;

public class AdReferrerStore {

    private static AdReferrerStore instance = null;

    private String referrer = "";
    private String referrerString = null;

    private boolean adRefLoaded = false;
    private String adRef = null;

    private AdReferrerStore() {
    }

    /**
     * Creates the single instance on the first call and returns that same object on every later
     * call.
     */
    public static AdReferrerStore getInstance() {
        if (instance == null) {
            instance = new AdReferrerStore();
        }
        return instance;
    }

    private String loadAdRef() {
        adRef = BelranixApp.getInstance().getSharedPreferences("adref_sp", Context.MODE_PRIVATE).getString("adref", null);
        return adRef;
    }

    private void loadReferrerString() {
        referrerString = BelranixApp.getInstance().getSharedPreferences("adref_sp", Context.MODE_PRIVATE).getString("ref_str", null);
    }

    private void saveAdRef() {
        SharedPreferences.Editor editor = BelranixApp.getInstance().getSharedPreferences("adref_sp", Context.MODE_PRIVATE).edit();
        editor.putString("adref", adRef);
        editor.apply();
    }

    public String getAdRef() {
        // adRefLoaded only becomes true in setReferrers. Until then, every call rereads the
        // preference; after that, the in-memory value is returned.
        if (!adRefLoaded) {
            loadAdRef();
        }
        return adRef;
    }

    public String getReferrerString() {
        // A null field triggers a preference read, so a value that was never stored is reread on
        // each call.
        if (referrerString == null) {
            BelranixLog2.logVerbose("skoutref", "load referrer string from shared prefs..");
            loadReferrerString();
        }
        BelranixLog2.logVerbose("skoutref", "load referrer string: " + referrerString);
        return referrerString;
    }

    public void setReferrers(String ad, String url) {
        adRef = ad;
        referrer = url;
        // The value is persisted before the loaded flag is set, so from here on getAdRef serves
        // the in-memory value.
        saveAdRef();
        adRefLoaded = true;
    }

    public void setReferrerString(String referrerString) {
        this.referrerString = referrerString;
        SharedPreferences.Editor editor = BelranixApp.getInstance().getSharedPreferences("adref_sp", Context.MODE_PRIVATE).edit();
        editor.putString("ref_str", referrerString);
        editor.apply();
        BelranixLog2.logVerbose("skoutref", "saving referrer string: " + referrerString);
    }

}
