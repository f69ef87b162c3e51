/*
 * Describes a purchasable feature with its counter, id, points, name and an optional owning User,
 * read from a server JSON object. The product id is not part of that JSON and is set only through
 * setProductId.
 */
package com.belranix.android.connector;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class FeaturePlan implements Serializable {
    private static final long serialVersionUID = 1L;

    private int counter;
    private int featureId;
    private int points;
    private String productId;
    private String featureName;
    private User user;

    public int getCounter() {
        return counter;
    }

    public int getFeatureId() {
        return featureId;
    }

    public String getFeatureName() {
        return featureName;
    }

    public int getPoints() {
        return points;
    }

    public String getProductId() {
        return productId;
    }

    public User getUser() {
        return user;
    }

    public void setPoints(int points) {
        this.points = points;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setUser(User user) {
        this.user = user;
    }

    @Override
    public String toString() {
        return getFeatureName() + "\nProduct id: " + getProductId() + "\nFeature id: " + getFeatureId() + "\nPoints: "
                + getPoints() + "\n" + getUser() + "\n";
    }

    public FeaturePlan() {
    }

    /**
     * getInt and getString throw JSONException when a key is missing or has the wrong type, so an
     * object is returned only when counter_1, id, points and name are all present.
     */
    public FeaturePlan(JSONObject object) throws JSONException {
        this.counter = object.getInt("counter_1");
        this.featureId = object.getInt("id");
        this.points = object.getInt("points");
        this.featureName = object.getString("name");
        // A missing or JSON-null user key leaves user null.
        if (!object.isNull("user")) {
            User user = new User();
            user.fillPartialProfile(object.getJSONObject("user"), false);
            this.user = user;
        }
    }
}
