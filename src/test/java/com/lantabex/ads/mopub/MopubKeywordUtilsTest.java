/*
 * Checks the companion's three helpers for comma-separated key:value strings. Adding keeps the
 * order and replaces an existing key's value where it stands, and removing drops pairs by key
 * alone. Parsing returns the pairs in order, and an empty string gives an empty result both ways.
 */
package com.lantabex.ads.mopub;

import static org.junit.Assert.*;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

/** The "key:value,key:value" keyword strings given to the ad views. */
public class MopubKeywordUtilsTest {

    private static final MopubKeywordUtils.Companion UTILS = MopubKeywordUtils.Companion;

    private static MopubKeyword kw(String key, String value) {
        return new MopubKeyword(key, value);
    }

    @Test
    public void addingReplacesExistingKeysInPlaceAndAppendsNewOnes() {
        // b keeps its second place with its new value 3, and c, which was not present, goes at the
        // end.
        assertEquals("a:1,b:3,c:4", UTILS.addKeywordsToString("a:1,b:2", Arrays.asList(kw("b", "3"), kw("c", "4"))));
    }

    @Test
    public void addingToAnEmptyStringGivesJustTheNewKeywords() {
        assertEquals("m_age:30,m_gender:f",
                UTILS.addKeywordsToString("", Arrays.asList(kw("m_age", "30"), kw("m_gender", "f"))));
    }

    @Test
    public void removingMatchesOnKeyWhateverTheValue() {
        // b is removed even though its listed value, 9, differs from the string's 2.
        assertEquals("a:1,c:3", UTILS.removeKeywordsFromString("a:1,b:2,c:3", Collections.singletonList(kw("b", "9"))));
    }

    @Test
    public void removingTheOnlyKeywordLeavesAnEmptyString() {
        assertEquals("", UTILS.removeKeywordsFromString("a:1", Collections.singletonList(kw("a", "1"))));
    }

    @Test
    public void parsingSplitsPairsOnCommaAndColon() {
        List<MopubKeyword> list = UTILS.toKeywordsList("m_locale:en_US,m_age:30");
        assertEquals(2, list.size());
        assertEquals("m_locale", list.get(0).getKey());
        assertEquals("en_US", list.get(0).getValue());
        assertEquals("30", list.get(1).getValue());
        // An empty string parses to no keywords rather than to one empty pair.
        assertEquals(0, UTILS.toKeywordsList("").size());
    }
}
