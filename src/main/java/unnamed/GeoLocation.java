/*
 * Location value that can be built from a JSON object, a SOAP object, or explicit coordinates and
 * place names. Each constructor first sets defaults so every field has a value. Getters cover all
 * fields except street and streetNo, which are stored but not exposed.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

public class GeoLocation {
    private String city;
    private String country;
    private double distance;
    private long id;
    private double latitude;
    private double longitude;
    private String state;
    private String street;
    private int streetNo;

    /**
     * Missing id, latitude or longitude keep -1, 0.0 and 0.0. A missing distance keeps -1.0.
     * isNull is also true for absent keys. street and streetNo are never read here.
     */
    public GeoLocation(JSONObject json) {
        this.longitude = 0.0;
        this.latitude = 0.0;
        this.distance = -1.0;
        this.country = "";
        this.state = "";
        this.city = "";
        this.street = "";
        this.streetNo = 0;
        this.id = -1;
        // A JSONException, for example from a non-numeric id, stops the remaining reads. Fields
        // read before it keep their values and the rest keep their defaults.
        try {
            if (json.has("id")) {
                this.id = json.getLong("id");
            }
            if (json.has("latitude")) {
                this.latitude = json.getDouble("latitude");
            }
            if (json.has("longitude")) {
                this.longitude = json.getDouble("longitude");
            }
            if (json.has("distance")) {
                this.distance = json.getDouble("distance");
            }
            // Strings are guarded by isNull rather than has, so an explicit JSON null keeps the
            // empty default.
            if (!json.isNull("city")) {
                this.city = json.getString("city");
            }
            if (!json.isNull("state")) {
                this.state = json.getString("state");
            }
            if (!json.isNull("country")) {
                this.country = json.getString("country");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public String getCity() {
        return this.city;
    }

    public String getCountry() {
        return this.country;
    }

    public double getDistance() {
        return this.distance;
    }

    public long getId() {
        return this.id;
    }

    public double getLatitude() {
        return this.latitude;
    }

    public double getLongitude() {
        return this.longitude;
    }

    public String getState() {
        return this.state;
    }

    public GeoLocation(SoapObject input) {
        // All nine defaults set here are overwritten by the reads below, so the real fallbacks are
        // the third arguments. A missing latitude or longitude gives -1 here but 0.0 from the JSON
        // constructor, and a missing streetNo gives -1.
        this.id = -1;
        this.longitude = 0.0;
        this.latitude = 0.0;
        this.distance = -1.0;
        this.country = "";
        this.state = "";
        this.city = "";
        this.street = "";
        this.streetNo = 0;
        this.id = NetworkUtils.getLong(input, "id", -1);
        this.latitude = NetworkUtils.getDouble(input, "latitude", -1);
        this.longitude = NetworkUtils.getDouble(input, "longitude", -1);
        this.distance = NetworkUtils.getDouble(input, "distance", -1);
        this.city = NetworkUtils.getString(input, "city");
        this.state = NetworkUtils.getString(input, "state");
        this.country = NetworkUtils.getString(input, "country");
        this.street = NetworkUtils.getString(input, "street");
        this.streetNo = NetworkUtils.getInt(input, "streetNo", -1);
    }

    /**
     * City, state and country are stored as given, so they can be null, unlike the defaults in the
     * other constructors.
     */
    public GeoLocation(double longitude, double latitude, String city, String state, String country) {
        this.id = -1;
        this.distance = -1.0;
        this.street = "";
        this.streetNo = 0;
        this.longitude = longitude;
        this.latitude = latitude;
        this.city = city;
        this.state = state;
        this.country = country;
    }
}
