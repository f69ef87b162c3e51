/*
 * Describes one purchasable points bundle and exposes it through the sns Product interface. A plan
 * is filled either from a server JSON object by fillFrom or through the constructors and setters.
 * The price is held twice, as the raw double price and as an immutable ProductCost pairing a float
 * amount with an ISO 4217 currency code; fillFrom and setCost keep the two in step. formattedPrice
 * and getPurchaseValue read the ProductCost, while getPrice and getHumanReadableCost read the
 * double. The sku and value fields marked NonNull stay null until their setters run.
 */
package com.belranix.android.utils.points_subscriptions;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belranix.android.connector.Constants;

import io.wondrous.sns.data.economy.CurrencyAmount;
import io.wondrous.sns.data.model.Product;

import java.io.Serializable;
import java.text.NumberFormat;
import java.util.Currency;
import java.util.Locale;

import org.json.JSONObject;

public class PointsPlan implements Serializable, Product {
	private String id;
	private String name = null;
	private String description = null;
	private int points = 0;

	private String bundle = null;
	private double price = 0;
	private double discountedPrice = 0;
	private String productId = null;
	private String productSku = null;
	private String subscriptionProductId = null;
	private int subscriptionOfferIndex = 0;
	private final boolean isDiscounted;

	@NonNull
	private ProductCost cost;
	@NonNull
	private CurrencyAmount exchangeValue;
	@NonNull
	private CurrencyAmount purchaseValue;


	/**
	 * Leaves cost null, so fillFrom or setCost must run before formattedPrice.
	 */
	public PointsPlan() {
		isDiscounted = false;
	}

	/**
	 * The cost has no currency, so format falls back to USD. For example, 4.99 gives price 4.99, a
	 * cost of 4.99f, and "$4.99" under a US locale.
	 */
	public PointsPlan(Double amount) {
		isDiscounted = false;
		price = amount;
		cost = new ProductCost(amount.floatValue(), null);
	}
	
	/**
	 * optString yields "" rather than null for a missing key, so absent ids and names become empty
	 * strings. A missing "points" gives -1, which getPoints reports as 0. A missing
	 * "discounted_amount" gives NaN, which getDiscountedPrice passes through because NaN < 0 is
	 * false.
	 */
	public void fillFrom(JSONObject jsonObj) {
		setId(jsonObj.optString("id"));
		setName(jsonObj.optString("name"));
		description = jsonObj.optString("text");
		points = jsonObj.optInt("points",-1);
		bundle = jsonObj.optString("bundle");
		// A missing "amount" gives -1, which getPrice and cost report as 0.
		price = jsonObj.optDouble("amount", -1);
		// A missing currency is "", which formats in USD.
		cost = new ProductCost((float) getPrice(), jsonObj.optString("currency"));
		productId = jsonObj.optString("product_id");
		discountedPrice = jsonObj.optDouble("discounted_amount");
	}

	/**
	 * The default locale sets the symbol placement and separators, and the cost's currency chooses
	 * the symbol, with USD when the code is null or empty. For example, 4.99f in EUR under a US
	 * locale formats as "€4.99".
	 */
	protected String format(float price) {
		NumberFormat numberFormat = NumberFormat.getCurrencyInstance(Locale.getDefault());

		Currency currency = getCost().getCurrency();
		if (currency != null) {
			numberFormat.setCurrency(java.util.Currency.getInstance(currency.getCurrencyCode()));;
		}
		else {
			numberFormat.setCurrency(java.util.Currency.getInstance("USD"));
		}
		return numberFormat.format(price);
	}


	public String formattedPrice() {

		// Uses the float held in ProductCost, not the double from getPrice.
		return format(ProductCost.priceOf(getCost()));
	}

	
	
	public String getBundle() {
		return bundle;
	}

	@NonNull
	public ProductCost getCost() {
		return cost;
	}



	public String getDescription() {
		if (description == null) {
			return "";
		}
		else {
			return description;
		}
	}

	public double getDiscountedPrice() {
		// Negative values are reported as 0.
		return (discountedPrice < 0) ? 0 : discountedPrice;
	}

		@Override
	@Nullable
	public String getProductImageUrl()
	{
		return null;
	}

	@Nullable
	public String getName() {

		return name;


	}

	public int getPoints() {
		// Clamps the -1 that fillFrom stores for a missing value to 0.
		return Math.max(points,0);
	}

	public int getPointsIfSubscribed() {
		return 0;
	}

	public double getPrice() {
		// The -1 that fillFrom stores for a missing amount is reported as 0.
		return (price < 0) ? 0 : price;
	}

	public String getProductId() {
		return productId;
	}

	public String getProductSubscriptionId() {
		return subscriptionProductId;
	}

	public int getSubscriptionOfferIndex() {
		return subscriptionOfferIndex;
	}

	public boolean isDiscounted() {
		return false;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setId(String id) {
		this.id = id;
	}


	public void setName(String name) {

		this.name = name;
	}

	public void setPoints(int points) {
		this.points = points;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public void setSubscriptionProductId(String subscriptionProductId) {
		this.subscriptionProductId = subscriptionProductId;
	}

	public void setSubscriptionOfferIndex(int subscriptionOfferIndex) {
		this.subscriptionOfferIndex = subscriptionOfferIndex;
	}

	@Override
	@Nullable
	public String getUpsellText() {
		return description;
	}

	@Override
	public String getHumanReadableCost() {
		// Plain number text without a currency: 4.99 gives "4.99", and a missing amount gives
		// "0.0".
		return String.valueOf(getPrice());
	}

	@Override
	@NonNull
	public String getProductSku() {
		return productSku;
	}

	@Override
	@NonNull
	public CurrencyAmount getExchangeValue() {
		return exchangeValue;
	}

	@Override
	@NonNull
	public String getId() {
		return id;
	}

	@NonNull
	@Override
	public CurrencyAmount getPurchaseValue() {

		// Built fresh from cost on each call; with a null cost it gives "" and 0. After the Double
		// constructor the code passed on is null.
		String currencyCode = "";
		float amount = 0;
		ProductCost cost = getCost();

		if (cost != null) {
			currencyCode = cost.getCurrencyCode();
			amount = cost.getPrice();
		}

		return new CurrencyAmount(currencyCode, amount);
	}

	@Override
	public boolean isSpecialOffer()
	{
		return isDiscounted();
	}


	/**
	 * Immutable once built, and its constructor is private, so only PointsPlan creates instances.
	 */
	public static class ProductCost implements Serializable {
		private static final long serialVersionUID = -1666418849340792477L;

		private final float mPrice;
		private final String mCurrencyCodeIso4217;

		/**
		 * Static accessor that formattedPrice uses; it dereferences cost directly, so a null cost
		 * throws here.
		 */
		static float priceOf(ProductCost cost) {
			return cost.mPrice;
		}

		private ProductCost(float price, String currencyIso4217) {
			mPrice = price;
			mCurrencyCodeIso4217 = currencyIso4217;
		}

		/**
		 * Returns null for a null or empty code. Currency.getInstance throws
		 * IllegalArgumentException for a code it does not know.
		 */
		public Currency getCurrency() {
			String currencyCode = getCurrencyCode();
			if (currencyCode == null || currencyCode.isEmpty()) {
				return null;
			}
			return Currency.getInstance(currencyCode);
		}

		public String getCurrencyCode() {
			return mCurrencyCodeIso4217;
		}

		public float getPrice() {
			return mPrice;
		}
		
		@NonNull
		public String toString() {
			// Fields are shown only in internal builds; other builds print the default Object
			// text.
			if(Constants.INTERNAL_BUILD) {
				return "ProductCost [mPrice=" + mPrice
						+ ", mIso4217CurrencyCode="
						+ mCurrencyCodeIso4217 + "]";
			} else {
				return super.toString();
			}
	}
	}
	
	


	/**
	 * Updates the double and the ProductCost together; the amount is narrowed to float inside the
	 * cost.
	 */
	public void setCost(double amount, @NonNull Currency currency) {
		price = amount;
		cost = new ProductCost((float) amount, currency.getCurrencyCode());
	}



	public void setExchangeValue(@NonNull CurrencyAmount exchangeValue) {
		this.exchangeValue = exchangeValue;
	}

	public void setProductSku(@NonNull String productSku) {
		this.productSku = productSku;
	}

	public void setPurchaseValue(@NonNull CurrencyAmount purchaseValue) {
		this.purchaseValue = purchaseValue;

	}

	@NonNull
	@Override
	public String toString() {
		// Leaves out the cost, bundle and discounted price.
		return "PointsPlan{" +
				"id='" + id + '\'' +
				", name='" + name + '\'' +
				", description='" + description + '\'' +
				", points=" + points +
				", price=" + price +
				", productId='" + productId + '\'' +
				", productSku='" + productSku + '\'' +

				'}';
	}
}
