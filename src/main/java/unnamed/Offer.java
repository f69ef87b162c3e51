/*
 * Plain data holder for an offer, built empty, from a Bundle or from a JSONObject, and turned back
 * into a Bundle by toBundle(). The Bundle constructor and toBundle() use the same keys, so a round
 * trip keeps name, price, image URL, action URL and reward amount. Publisher is read only from
 * JSON and is never written out.
 */
package unnamed;

import android.os.Bundle;

import org.json.JSONObject;

public class Offer  {

    private String actionUrl = "";
    private String imageUrl = "";
    private String name = "";
    private double price = 0.0;
    /**
     * These defaults survive only with the no-argument constructor or a null argument.
     */
    private int rewardAmount = 100;
    private String publisher;

    public Offer() {
    }


    public Offer(Bundle args) {
        if (args != null) {
            name = args.getString("appName");
            price = args.getDouble("appPrice");
            imageUrl = args.getString("appIconUrl");
            actionUrl = args.getString("actionUrl");
            // Missing keys are not defaulted: getString yields null and getInt yields 0, replacing
            // the defaults above.
            rewardAmount = args.getInt("points");
        }
    }

    public Offer(JSONObject offerData) {
        if (offerData != null) {
            name = offerData.optString("name");
            price = offerData.optDouble("appPrice", 0);
            imageUrl = offerData.optString("image_url");
            actionUrl = offerData.optString("action_url");
            // A missing reward_amount gives 0, not 100.
            rewardAmount = offerData.optInt("reward_amount", 0);
            publisher = offerData.optString("publisher");
        }
    }

    public String getActionUrl() {
        return actionUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getName() {
        return name;
    }

    public double getPrice() {
        return price;
    }

    public int getRewardAmount() {
        return rewardAmount;
    }

    public void setActionUrl(String url) {
        actionUrl = url;
    }

    public void setImageUrl(String url) {
        imageUrl= url;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setRewardAmount(int points) {
        rewardAmount = points;
    }

    public Bundle toBundle() {
        Bundle b = new Bundle();
        b.putString("appName", name);
        b.putDouble("appPrice", price);
        b.putString("appIconUrl", imageUrl);
        b.putInt("points", rewardAmount);
        b.putString("actionUrl", actionUrl);

        return b;
    }

}
