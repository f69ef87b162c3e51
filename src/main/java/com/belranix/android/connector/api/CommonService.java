package com.belranix.android.connector.api;

import com.belranix.android.utils.points_subscriptions.PointsPlan;

import io.reactivex.Single;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import unnamed.GetNotificationsData;
import unnamed.Offer;

/**
 * The app-wide calls of the server: reports, logs and data messages, notifications, offers,
 * points plans, feature unlocks and logout.
 */
public class CommonService {

    public boolean reportUser(long userId, String category, String additionalInfo) {
        return RestClient.postOk("reports", "user_id", String.valueOf(userId), "category", category,
                "info", additionalInfo);
    }

    public boolean log(String message) {
        return RestClient.postOk("log", "message", message);
    }

    public boolean sendDataMessage(String source, String message) {
        return RestClient.postOk("datamessages", "source", source, "message", message);
    }

    public GetNotificationsData getNotifications(int count, int newCount) {
        JSONObject json = RestClient.getJson("notifications", "limit", String.valueOf(count),
                "new", String.valueOf(newCount));
        return json != null ? new GetNotificationsData(json) : null;
    }

    /** Today's takeover offer, or null when there is none. */
    public Offer getDailyTakeoverOffer() {
        JSONObject json = RestClient.getJson("offers/daily");
        JSONObject offer = json != null ? json.optJSONObject("offer") : null;
        return offer != null ? new Offer(offer) : null;
    }

    /** The points plans the user can buy. */
    public Single<List<PointsPlan>> getPointsPlansRx() {
        return plans("points/plans");
    }

    /** The premium (VIP) subscription plans. */
    public Single<List<PointsPlan>> getPremiumPlansRx() {
        return plans("premium/plans");
    }

    private static Single<List<PointsPlan>> plans(String endpoint) {
        return Single.fromCallable(() -> {
            List<PointsPlan> plans = new ArrayList<>();
            JSONObject json = RestClient.getJson(endpoint);
            JSONArray elements = json != null ? json.optJSONArray("elements") : null;
            for (int i = 0; elements != null && i < elements.length(); i++) {
                JSONObject p = elements.optJSONObject(i);
                if (p != null) {
                    PointsPlan plan = new PointsPlan();
                    plan.fillFrom(p);
                    plans.add(plan);
                }
            }
            return plans;
        });
    }

    /** Sends a verification code by SMS to the phone number. */
    public boolean requestSmsCode(String phoneNumber) {
        return RestClient.postOk("sms/verification", "phone", phoneNumber);
    }

    /** Checks the code sent to the phone number: the verification's id, or null when it is wrong. */
    public String verifySmsCode(String phoneNumber, String code) {
        JSONObject json = RestClient.postJson("sms/verification/check", "phone", phoneNumber, "code", code);
        String id = json != null ? json.optString("id", "") : "";
        return id.isEmpty() ? null : id;
    }

    public boolean unlockFeature(int featureId) {
        return RestClient.postOk("features/unlock", "feature_id", String.valueOf(featureId));
    }

    public boolean logout() {
        return RestClient.postOk("logout");
    }

    public boolean markAllChatsRead() {
        return RestClient.postOk("chats/mark-all-read");
    }

    public boolean deleteAllChats() {
        return RestClient.postOk("chats/delete-all");
    }
}
