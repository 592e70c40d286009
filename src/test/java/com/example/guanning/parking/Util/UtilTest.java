/*
 * Checks Util's static helpers on fixed inputs: phone and plate validation, the round trip between
 * time text and milliseconds, the elapsed and remaining order times, and the spaced phone display.
 */
package com.example.guanning.parking.Util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Date;

import org.junit.Test;

/** The rules in Util that login, the car screens and the order timers rest on. */
public class UtilTest {

    @Test
    public void phoneNumbersOfTheKnownRangesPassAndOthersFail() {
        // These cases accept eleven digits beginning 13 or 18. They reject ten digits, a leading 2
        // and the prefix 120.
        assertTrue(Util.isMobileNO("13812345678"));
        assertTrue(Util.isMobileNO("18912345678"));
        assertFalse(Util.isMobileNO("1381234567"));
        assertFalse(Util.isMobileNO("23812345678"));
        assertFalse(Util.isMobileNO("12012345678"));
    }

    @Test
    public void platesNeedAProvinceALetterAndFiveMore() {
        // A plate here is a province character, an uppercase letter and five more characters. A
        // lowercase letter, a letter in the province place, or only four trailing characters fail.
        assertTrue(Util.isCarNO("京A12345"));
        assertTrue(Util.isCarNO("粤BD1234"));
        assertFalse(Util.isCarNO("京a12345"));
        assertFalse(Util.isCarNO("AA12345"));
        assertFalse(Util.isCarNO("京A1234"));
    }

    @Test
    public void timeTextAndMillisecondsConvertBothWays() {
        long millis = Util.timeTransfer("2026-03-01 08:30:15");
        // Text parses to milliseconds and formats back unchanged; unparsable text gives 0.
        assertEquals("2026-03-01 08:30:15", Util.dateToYYYYMMddHHmmss(new Date(millis)));
        assertEquals(0, Util.timeTransfer("not a time"));
    }

    @Test
    public void elapsedAndRemainingTimeAreShownAsHoursMinutesSeconds() {
        long now = System.currentTimeMillis();
        // (25 * 3600 + 61) s is 25:01:01, so hours run past 24. Up to 03 is accepted because the
        // text drops milliseconds and a little time passes during the test.
        String started = Util.dateToYYYYMMddHHmmss(new Date(now - (25 * 3600 + 61) * 1000L));
        String elapsed = Util.getPickingLong(started);
        assertTrue(elapsed, elapsed.matches("25:01:0[1-3]"));

        // 3727 s ahead is 01:02:07. Down to 04 is accepted, since truncated milliseconds and test
        // time shorten what remains.
        String later = Util.dateToYYYYMMddHHmmss(new Date(now + (3725 + 2) * 1000L));
        String remaining = Util.getBookingLong(later);
        assertTrue(remaining, remaining.matches("01:02:0[4-7]"));
        // A start already in the past gives zeros, not a negative count.
        assertEquals("00:00:00", Util.getBookingLong(started));
    }

    @Test
    public void phoneNumbersAreShownThreeFourFour() {
        assertEquals("138 1234 5678", Util.forMobile("13812345678"));
        // A seven-digit number comes back without spaces.
        assertEquals("1381234", Util.forMobile("1381234"));
    }
}
