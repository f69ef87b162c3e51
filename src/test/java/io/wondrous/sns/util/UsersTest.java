/*
 * Checks two formatters in Users. formatUserLocation joins the city with the state for the home
 * country or with the country otherwise. formatAgeGenderLocation builds the age, gender and
 * location line from parts that may each be missing or hidden by a flag, and it gives null when
 * too little is left to show.
 */
package io.wondrous.sns.util;

import static org.junit.Assert.*;

import android.content.Context;

import io.wondrous.sns.data.model.Gender;


import org.junit.Rule;
import org.junit.Test;

import sns.common.ui.R;

import testsupport.FakeStrings;
import testsupport.UsLocale;

/** The "age / gender / location" line under users' names and the location part of it. */
public class UsersTest {

    /**
     * The fake context returns these gender texts: male and female have abbreviations, while the
     * other genders show their full name.
     */
    private final FakeStrings strings = new FakeStrings()
            .put(R.string.sns_gender_male_abbr, "M")
            .put(R.string.sns_gender_female_abbr, "F")
            .put(R.string.sns_gender_other, "Other")
            .put(R.string.sns_gender_trans, "Trans");

    private final Context context = strings.context();

    @Rule
    public final UsLocale usLocale = new UsLocale();

    /**
     * Fixes the separator at " / " so each test names only the parts and flags. The flags come in
     * the order gender, location, age, then hide, which turns a line with too little data into
     * null.
     */
    private String line(Integer age, Gender gender, String city, String state, String country,
            boolean showGender, boolean showLocation, boolean showAge, boolean hide) {
        return Users.formatAgeGenderLocation(context, age, gender, city, state, country, " / ",
                showGender, showLocation, showAge, hide);
    }

    @Test
    public void homeCountryShowsTheState() {
        assertEquals("Austin, TX", Users.formatUserLocation("Austin", "TX", "US"));
        // Both the code "US" and the name "united states" count as the home country.
        assertEquals("Austin, TX", Users.formatUserLocation("Austin", "TX", "united states"));
    }

    @Test
    public void foreignCountryShowsTheCountryInsteadOfTheState() {
        assertEquals("Lyon, France", Users.formatUserLocation("Lyon", "ARA", "France"));
    }

    @Test
    public void missingPartsLeaveNoDanglingSeparator() {
        assertEquals("Austin", Users.formatUserLocation("Austin", null, ""));
        assertEquals("TX", Users.formatUserLocation(null, "TX", null));
        assertEquals("Canada", Users.formatUserLocation(null, null, "Canada"));
    }

    @Test
    public void noLocationAtAllIsNull() {
        // An empty state counts as missing, just as null does.
        assertNull(Users.formatUserLocation(null, "", null));
    }

    @Test
    public void lineIsAgeGenderLocationInOrder() {
        assertEquals("25 / M / Austin, TX", line(25, Gender.MALE, "Austin", "TX", "US", true, true, true, true));
    }

    @Test
    public void gendersWithoutShortFormUseTheirFullName() {
        assertEquals("30 / Trans", line(30, Gender.TRANS, null, null, null, true, true, true, true));
        assertEquals("30 / Other", line(30, Gender.UNKNOWN, null, null, null, true, true, true, true));
    }

    @Test
    public void withoutLocationAgeAndGenderAreBothNeeded() {
        // With hide set and no location, age alone or gender alone gives null instead of a
        // one-part line.
        assertNull(line(25, null, null, null, null, true, true, true, true));
        assertNull(line(null, Gender.FEMALE, null, null, null, true, true, true, true));
    }

    @Test
    public void aHiddenFieldCountsAsMissing() {
        assertNull(line(25, Gender.FEMALE, null, null, null, false, true, true, true));
        // The second call still has enough data, because gender and location remain once age is
        // hidden.
        assertEquals("F / Austin", line(25, Gender.FEMALE, "Austin", null, null, true, true, false, true));
    }

    @Test
    public void locationAloneIsEnoughData() {
        assertEquals("Austin", line(null, null, "Austin", null, null, true, true, true, true));
    }

    @Test
    public void withoutHidingPartialDataIsShownAndNothingIsNull() {
        assertEquals("25", line(25, null, null, null, null, true, true, true, false));
        assertNull(line(null, null, null, null, null, true, true, true, false));
    }
}
