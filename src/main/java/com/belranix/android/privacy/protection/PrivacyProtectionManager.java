package com.belranix.android.privacy.protection;

import com.belranix.android.base.BelranixApp;
import com.belranix.android.connector.PrivacyProtectionUserRule;
import com.belranix.android.connector.PrivacyProtectionUserRules;
import com.belranix.android.connector.jsoncalls.LoginRestCalls;

import org.json.JSONObject;

import unnamed.LoginPrefs;

/**
 * Keeps the user's privacy protection rules that the server sends with a login
 * ("privacy_protection_rules"): the CCPA opt-out choice (whether the user may opt out and whether
 * they did) and whether the New York subscription rule applies.
 */
public class PrivacyProtectionManager {
    static final String KEY_RULES = "privacy_protection_rules";
    static final String RULE_NY_SUBSCRIPTIONS = "NY_SUBSCRIPTIONS";

    public static void updateUserRules(LoginRestCalls.CallResult result) {
        if (result == null || result.json == null) {
            return;
        }
        JSONObject rulesJson = result.json.optJSONObject(KEY_RULES);
        if (rulesJson == null) {
            return;
        }
        PrivacyProtectionUserRules rules = new PrivacyProtectionUserRules(rulesJson);
        if (rules.getPrivacyProtectionRuleMap() == null) {
            return;
        }
        PrivacyProtectionUserRule ccpa = rules.getPrivacyProtectionRuleMap().get(PrivacyProtectionUserRules.API_RESPONSE_RULE_KEY_CCPA);
        if (ccpa != null) {
            LoginPrefs.saveCcpaConsent(BelranixApp.getAppContext(), ccpa.getAllowOptOut(), ccpa.isOptedOut());
        }
        LoginPrefs.saveNyPrivacyRule(BelranixApp.getAppContext(), rules.getPrivacyProtectionRuleMap().containsKey(RULE_NY_SUBSCRIPTIONS));
    }
}
