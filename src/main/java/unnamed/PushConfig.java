/*
 * Parses a JSON array of name/value entries into settings, sorting each entry by its name prefix
 * into raw config values, labels for keys, labels for values, option lists and group member lists.
 * Public methods translate between the labels and the raw keys. getGroupedValues lists each
 * group's label with its option labels, getValue and matches read a group's setting through its
 * first member, and buildQuery turns chosen labels back into a member=value string. Every map
 * keeps insertion order, so a reverse lookup returns the earliest matching key.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PushConfig {

    /**
     * Keys into i18nValues whose labels stand for "all" and "off".
     */
    private static String allKey = "ALL";
    private static String offKey = "OFF";

    private Map<String, String> config = new LinkedHashMap<>();

    private Map<String, String> i18nValues = new LinkedHashMap<>();
    private Map<String, String> i18nKeys = new LinkedHashMap<>();
    /**
     * Option keys per group, split on ":" from one entry's value.
     */
    private Map<String, List> possibleValues = new LinkedHashMap<>();
    /**
     * Member config keys per group, split on ",".
     */
    private Map<String, List> grouping = new LinkedHashMap<>();

    public PushConfig(JSONArray jsonArray) {
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                JSONObject object = jsonArray.getJSONObject(i);
                addEntry(object.getString("name"), object.getString("value"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Linear scan that returns the first key in insertion order whose value equals the given one,
     * or null if none does.
     */
    private String reverseLookup(Map<String, String> map, String value) {
        for (String s : map.keySet()) {
            if (map.get(s).equals(value)) {
                return s;
            }
        }

        return null;
    }

    private List splitValues(String input, String sep) {
        // split takes a regular expression. Wrapping the result in an ArrayList makes the list
        // resizable.
        return new ArrayList<>(Arrays.asList(input.split(sep)));
    }

    /**
     * Maps a group label back to its group key, then reads the config value of the group's first
     * member. Example: i18nKeys {g:"Sound"} and grouping {g:[a,b]} give config["a"] for "Sound".
     */
    private String resolveConfig(String i18nKey) {
        String key = reverseLookup(i18nKeys, i18nKey);
        List keySet = grouping.get(key);
        return config.get(keySet.get(0));
    }

    // Sorts an entry into the matching map by its key prefix.
    private void addEntry(String name, String value) {
        // The longer prefixes are tested before the bare "push.config." prefix, which would
        // otherwise capture them all. Names matching no prefix are dropped.
        if (name.startsWith("push.config.possibleValues.")) {
            name = name.replace("push.config.possibleValues.", "");
            possibleValues.put(name, splitValues(value, ":"));
        } else if (name.startsWith("push.config.grouping.")) {
            name = name.replace("push.config.grouping.", "");
            grouping.put(name, splitValues(value, ","));
        } else if (name.startsWith("push.config.i18n.value.")) {
            name = name.replace("push.config.i18n.value.", "");
            i18nValues.put(name, value);
        } else if (name.startsWith("push.config.i18n.key.")) {
            name = name.replace("push.config.i18n.key.", "");
            i18nKeys.put(name, value);
        } else if (name.startsWith("push.config.")) {
            name = name.replace("push.config.", "");
            config.put(name, value);
        }
    }

    public Map getGroupedValues() {
        Map<String, List> result = new LinkedHashMap<>();
        for (String key : grouping.keySet()) {
            List values = new ArrayList();
            // Uses the same group key to find the option list, so each group needs a
            // possibleValues entry under its own name.
            for (String possibleValue : (List<String>)possibleValues.get(key)) {
               values.add(i18nValues.get(possibleValue));
            }
            result.put(i18nKeys.get(key),values);
        }
        return result;
    }

    public String getOffValue() {
        return i18nValues.get(offKey);
    }

    public String getAllValue() {
        return i18nValues.get(allKey);
    }

    /**
     * Expects newValues to map a group label to a value label. Example: i18nKeys {g:"Sound"},
     * grouping {g:[a,b]} and i18nValues {ON:"On"} turn {"Sound":"On"} into "a=ON,b=ON".
     */
    public String buildQuery(Map<String, String> newValues) {
        StringBuilder builder = new StringBuilder();

        for (String key : newValues.keySet()) {
            String key2 = reverseLookup(i18nKeys, key);
            List values = grouping.get(key2);
            // key2 is reused here to hold the raw value key for the chosen label.
            key2 = reverseLookup(i18nValues, newValues.get(key));

            for (Object value : values) {
                String value2 = (String)value;
                builder.append(value2 + "=" + key2 + ",");
            }
        }

        // Drop the trailing comma
        if (builder.length() > 0) {
            builder.deleteCharAt(builder.length() - 1);
        }
        return builder.toString();
    }

    public String getValue(String key) {
        // The first member's config value is itself a key into i18nValues, so the result is its
        // label.
        String resolvedKey = resolveConfig(key);
        return i18nValues.get(resolvedKey);
    }

    public boolean matches(String key) {
        String value = resolveConfig(key);
        // Finds the value key whose label equals the "all" label, and compares it with the group's
        // raw setting.
        String value2 = reverseLookup(i18nValues, getAllValue());
        return value.equals(value2);
    }
}
