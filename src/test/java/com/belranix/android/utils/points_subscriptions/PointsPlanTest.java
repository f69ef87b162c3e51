/*
 * Fills a plan from a server-style JSON object with fillFrom, then checks its getters and
 * formatted price, with the UsLocale rule in force for each test. One plan carries points, a EUR
 * price and a product id; the other has only an id and shows the defaults: zero points, zero
 * price, dollars.
 */
package com.belranix.android.utils.points_subscriptions;

import static org.junit.Assert.assertEquals;


import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;

import testsupport.UsLocale;

/**
 * The points plans that the server lists (CommonService) and the buy-points screens show with their
 * price.
 */
public class PointsPlanTest {

    @Rule
    public final UsLocale usLocale = new UsLocale();

    @Test
    public void planFromServerShowsItsPriceInItsCurrency() throws Exception {
        PointsPlan plan = new PointsPlan();
        plan.fillFrom(new JSONObject("{\"id\":\"p1\",\"name\":\"Pack\",\"points\":500,\"amount\":4.99,"
                + "\"currency\":\"EUR\",\"product_id\":\"points_500\"}"));

        assertEquals(500, plan.getPoints());
        assertEquals("points_500", plan.getProductId());
        // An amount of 4.99 in EUR renders as €4.99, with the symbol before the amount and two
        // decimals.
        assertEquals("€4.99", plan.formattedPrice());
        assertEquals("EUR", plan.getPurchaseValue().getCurrencyCode());
    }

    @Test
    public void planWithoutPriceOrCurrencyShowsNothingToPayInDollars() throws Exception {
        PointsPlan plan = new PointsPlan();
        plan.fillFrom(new JSONObject("{\"id\":\"p2\"}"));

        assertEquals(0, plan.getPoints());
        assertEquals(0.0, plan.getPrice(), 0.0);
        // With no amount and no currency, the price is 0.0 and the formatted price falls back to
        // dollars, $0.00.
        assertEquals("$0.00", plan.formattedPrice());
    }
}
