/*
 * Checks Locales' unit choices against the JVM default locale. Each test sets that locale, and the
 * before/after pair saves and restores it so later tests see the original. The tests also check
 * the conversion from kilometres to whole miles, which never goes below one.
 */
package com.meetme.util.android;

import static org.junit.Assert.*;

import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Distances in the live feed and previews: km or miles by the device's country. */
public class LocalesTest {

    private Locale saved;

    @Before
    public void save() {
        saved = Locale.getDefault();
    }

    @After
    public void restore() {
        Locale.setDefault(saved);
    }

    @Test
    public void usLiberiaAndMyanmarAreNotMetric() {
        // The country code is the assertion message, so a failure names the country that failed.
        for (String country : new String[] {"US", "LR", "MM"}) {
            Locale.setDefault(new Locale("en", country));
            assertFalse(country, Locales.isMetric());
            assertFalse(country, Locales.prefersDistanceInKm());
        }
    }

    @Test
    public void otherCountriesAreMetricAndUseKm() {
        Locale.setDefault(Locale.GERMANY);
        assertTrue(Locales.isMetric());
        assertTrue(Locales.prefersDistanceInKm());
    }

    @Test
    public void britainIsMetricButPrefersMiles() {
        Locale.setDefault(Locale.UK);
        assertTrue(Locales.isMetric());
        assertFalse(Locales.prefersDistanceInKm());
    }

    @Test
    public void milesAreRoundedKilometres() {
        // 10 km is about 6.21 miles and 100 km about 62.14 miles, so they round to 6 and 62.
        assertEquals(6, Locales.getMiles(10f));
        assertEquals(62, Locales.getMiles(100f));
    }

    @Test
    public void milesAreNeverBelowOne() {
        // 0.5 km is about 0.31 miles and 0 km is 0 miles. Both would round to 0, so these show the
        // minimum of 1.
        assertEquals(1, Locales.getMiles(0.5f));
        assertEquals(1, Locales.getMiles(0f));
    }
}
