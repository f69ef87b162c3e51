/*
 * Holds currency settings and, on construction, loads currency ids from the tjcPrefrences
 * preference store. There the ids are kept under server_currency_ids as a JSON array of objects.
 * Each object's currency_id is collected in order. selfManaged is overwritten for every object, so
 * it reflects the currency_type of the last one parsed. The maps and index fields are not set
 * here.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CurrencyConfig {
    public String currencyId = null;
    public int currencyIndex = -1;
    public String currencyType = null;
    public int currencyTypeIndex = -1;
    public boolean selfManaged = false;
    public final HashMap currencyIdMap = new HashMap();
    public final HashMap currencyTypeMap = new HashMap();
    public ArrayList currencyIds = new ArrayList();
    public Context context;

    public CurrencyConfig(Context context) {
        // A null context is not stored; loadCurrencyIds then returns at once, leaving currencyIds
        // empty.
        if (context != null && this.context == null) {
            this.context = context;
        }
        loadCurrencyIds();
    }

    public final void loadCurrencyIds() {

        if (context == null) return;

        PreferencesStore prefs = new PreferencesStore(context, "tjcPrefrences");
        if ( prefs.contains("server_currency_ids")) {
            String joinedIdList = prefs.getString("server_currency_ids", "[]");

            ArrayList ids = new ArrayList();

            try {
                JSONArray currencies = new JSONArray(joinedIdList);
                for (int i=0; i<currencies.length(); i++) {
                    JSONObject currency = currencies.getJSONObject(i);
                    String id = currency.optString("currency_id");
                    selfManaged = currency.optString("currency_type").equals("self_managed");
                    ids.add(id);
                }
            } catch (JSONException e) {
                com.tapjoy.f.e("CurrencyParams", "Failed to parse currency id list");
            }

            // An empty result keeps the existing list instead of replacing it.
            if (!ids.isEmpty()) currencyIds = ids;
        }
    }
}
