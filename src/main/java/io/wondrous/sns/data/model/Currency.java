/*
 * Holds the currency code string used for diamonds.
 */
package io.wondrous.sns.data.model;

public class Currency {
    public static final String DIAMONDS = "DMD";
}
