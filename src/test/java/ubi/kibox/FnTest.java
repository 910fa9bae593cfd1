/*
 * Robolectric unit tests that pin the outputs of the fn helpers. They cover month and weekday name
 * lookups with case-sensitive, exact keys, the string helpers with their clamping and error cases,
 * and day differences that follow whatever format DateTime has at the time.
 */
package ubi.kibox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import anywheresoftware.b4a.keywords.DateTime;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FnTest {
	@Test
	public void monthAndDayNames() throws Exception {
		assertEquals("Ene", fn._monthnumbertoabrevespanol(null, "01"));
		assertEquals("Dic", fn._monthnumbertoabrevespanol(null, "12"));
		// A month without its leading zero is not a key, so the lookup gives "0" rather than a
		// name.
		assertEquals("0", fn._monthnumbertoabrevespanol(null, "1"));
		assertEquals("09", fn._monthEsToNumber(null, "Sep"));
		// The lookups are case-sensitive: "Sep" maps to "09" but "sep" falls through to "0", and
		// "monday" gives a single space.
		assertEquals("0", fn._monthEsToNumber(null, "sep"));
		assertEquals("LU", fn._weekdayengabreviado(null, "Monday"));
		assertEquals("DO", fn._weekdayengabreviado(null, "Sunday"));
		assertEquals(" ", fn._weekdayengabreviado(null, "monday"));
		assertEquals("Miércoles", fn._weekdaynumbertoespanol(null, 3));
		// Numbers outside the weekday range, such as 8, give "0".
		assertEquals("0", fn._weekdaynumbertoespanol(null, 8));
	}

	@Test
	public void stringRules() throws Exception {
		assertEquals("x", fn._ifempty(null, "x", "y"));
		// The literal text "null" counts as empty, so the fallback is returned; two empty strings
		// give a single space.
		assertEquals("y", fn._ifempty(null, "null", "y"));
		assertEquals(" ", fn._ifempty(null, "", ""));
		assertEquals("ab", fn._left(null, "abc", 2));
		// left and right clamp to the string length, so asking for 9 characters of "abc" returns
		// it whole.
		assertEquals("abc", fn._left(null, "abc", 9));
		assertEquals("bc", fn._right(null, "abc", 2));
		assertEquals("abc", fn._right(null, "abc", 9));
		// mid's start is 1-based: ("abcdef", 2, 3) takes 3 characters from the second one, giving
		// "bcd". A span past the end throws.
		assertEquals("bcd", fn._mid(null, "abcdef", 2, 3));
		assertThrows(StringIndexOutOfBoundsException.class, () -> fn._mid(null, "abc", 2, 3));
	}

	@Test
	public void daysBetweenDates() throws Exception {
		// The format must be set before parsing; each case reads its strings with the format set
		// just before it.
		DateTime.setDateFormat("yyyy-MM-dd");
		assertEquals(31, fn._dbetweendates(null, "2026-01-01", "2026-02-01"));
		// A later first date gives a negative count: one day back gives -1.
		assertEquals(-1, fn._dbetweendates(null, "2026-03-02", "2026-03-01"));
		DateTime.setDateFormat("yyyy-MM-dd HH:mm");
		// With minutes in the format, a 36-hour span counts as 1, so partial days are dropped.
		assertEquals(1, fn._dbetweendates(null, "2026-05-01 00:00", "2026-05-02 12:00"));
	}
}
