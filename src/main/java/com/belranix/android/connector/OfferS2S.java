/*
 * Builds an offer from a JSON object on top of AppOffer: the superclass reads the common fields,
 * then this constructor adds an id, a description and an item count, and afterwards trims the icon
 * URL that AppOffer holds.
 */
package com.belranix.android.connector;

import com.belranix.android.utils.StringUtils;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class OfferS2S extends AppOffer implements Serializable {
	private static final long serialVersionUID = 1L;
	
	private String id = "";
	private String description = "";
	/**
	 * Stays -1 when the JSON has no "items_left" key, because optInt is given -1 as its fallback.
	 */
	private int itemsLeft = -1;
	
	public OfferS2S(JSONObject object) throws JSONException {
		super(object);
		try {
			id = object.optString("id");
			description = object.optString("description");
			itemsLeft = object.optInt("items_left", -1);
		} catch (Exception e){
			e.printStackTrace();
		}
		
		// For a ggpht.com icon URL ending in "-rw", the last three characters are cut, so
		// ".../abc=s96-rw" becomes ".../abc=s96"; other URLs and empty ones are left alone.
		if (!StringUtils.isEmpty(getAppIconUrl()) && getAppIconUrl().contains(".ggpht.com/") && getAppIconUrl().endsWith("-rw")){
			String newIconUrl = getAppIconUrl().substring(0, getAppIconUrl().length() - 3);
			setAppIconUrl(newIconUrl);
		}
	}

	public int getItemsLeft() {
		return itemsLeft;
	}

	public void setItemsLeft(int itemsLeft) {
		this.itemsLeft = itemsLeft;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}
	
}
