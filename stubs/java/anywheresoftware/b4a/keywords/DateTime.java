/*
 * Ticks are epoch milliseconds read in the default time zone; each call builds a fresh US-locale
 * SimpleDateFormat from the current static formats.
 */
package anywheresoftware.b4a.keywords;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/** Stand-in for B4A's DateTime keyword: ticks are milliseconds, formats as SimpleDateFormat. */
public class DateTime {
	public static final long TicksPerDay = 86400000L;
	private static String dateFormat = "MM/dd/yyyy", timeFormat = "HH:mm:ss";

	public static long getNow() {
		return System.currentTimeMillis();
	}

	public static void setDateFormat(String format) {
		dateFormat = format;
	}

	public static void setTimeFormat(String format) {
		timeFormat = format;
	}

	public static String Date(long ticks) {
		return new SimpleDateFormat(dateFormat, Locale.US).format(ticks);
	}

	public static String Time(long ticks) {
		return new SimpleDateFormat(timeFormat, Locale.US).format(ticks);
	}

	public static long DateParse(String date) throws ParseException {
		return new SimpleDateFormat(dateFormat, Locale.US).parse(date).getTime();
	}

	public static long DateTimeParse(String date, String time) throws ParseException {
		return new SimpleDateFormat(dateFormat + " " + timeFormat, Locale.US).parse(date + " " + time).getTime();
	}

	private static int get(long ticks, int field) {
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(ticks);
		return c.get(field);
	}

	public static int GetYear(long ticks) {
		return get(ticks, Calendar.YEAR);
	}

	public static int GetMonth(long ticks) {
		return get(ticks, Calendar.MONTH) + 1;
	}

	public static int GetDayOfMonth(long ticks) {
		return get(ticks, Calendar.DAY_OF_MONTH);
	}
}
