/*
 * Checks HeightUnit's conversions between inches, centimeters and millimeters, with millimeters as
 * the common step: inches round to the nearest millimeter, and centimeters come from millimeters
 * with the remainder dropped.
 */
package io.wondrous.sns.util;

import static org.junit.Assert.*;

import org.junit.Test;

/** Height conversions used by the profile editor (inches or cm to mm) and the profile tags (mm to cm/in). */
public class HeightUnitTest {

    @Test
    public void inchesToMillimetersRoundsToNearest() {
        // 70 in × 25.4 is exactly 1778 mm. 7 in gives 177.8, rounded up to 178, and 1 in gives
        // 25.4, rounded down to 25.
        assertEquals(1778, HeightUnit.INCHES.toMillimeters(70));
        assertEquals(178, HeightUnit.INCHES.toMillimeters(7));
        assertEquals(25, HeightUnit.INCHES.toMillimeters(1));
    }

    @Test
    public void inchesToCentimetersGoesThroughMillimetersAndTruncates() {
        // 70 in is 1778 mm, and 1778 / 10 = 177.8 is truncated to 177 rather than rounded to 178.
        assertEquals(177, HeightUnit.INCHES.toCentimeters(70));
    }

    @Test
    public void millimetersToCentimetersTruncates() {
        assertEquals(177, HeightUnit.MILLIMETERS.toCentimeters(1779));
    }

    @Test
    public void millimetersToInchesDividesByTwentyFivePointFour() {
        assertEquals(10f, HeightUnit.MILLIMETERS.toInches(254), 0.0001f);
    }

    @Test
    public void centimetersConvertThroughMillimeters() {
        assertEquals(1800, HeightUnit.CENTIMETERS.toMillimeters(180));
        // 180 cm is 1800 mm, and 1800 / 25.4 ≈ 70.866 in.
        assertEquals(70.866f, HeightUnit.CENTIMETERS.toInches(180), 0.001f);
    }

    @Test
    public void sameUnitIsUnchanged() {
        assertEquals(70f, HeightUnit.INCHES.toInches(70), 0f);
        assertEquals(1778, HeightUnit.MILLIMETERS.toMillimeters(1778));
        assertEquals(180, HeightUnit.CENTIMETERS.toCentimeters(180));
    }
}
