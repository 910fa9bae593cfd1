package anywheresoftware.b4a.agraham.dialogs;

import android.graphics.Bitmap;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.Msgbox;

import java.util.Calendar;

/**
 * Stand-in for the Dialogs library's date and time dialogs. They can't block under Robolectric: Show
 * answers at once like Msgbox2 (Msgbox.answer), keeping the date or time it was given unless a test
 * sets {@link #chosen} (ticks) as the user's pick.
 */
public class InputDialog {
	public static Long chosen;

	public static class DateDialog {
		private final Calendar date = Calendar.getInstance();

		public int Show(String message, String title, String positive, String cancel, String negative, BA ba, Bitmap icon) {
			if (chosen != null)
				date.setTimeInMillis(chosen);
			return Msgbox.answer;
		}

		public int getYear() {
			return date.get(Calendar.YEAR);
		}

		public void setYear(int year) {
			date.set(Calendar.YEAR, year);
		}

		public int getMonth() {
			return date.get(Calendar.MONTH) + 1;
		}

		public void setMonth(int month) {
			date.set(Calendar.MONTH, month - 1);
		}

		public int getDayOfMonth() {
			return date.get(Calendar.DAY_OF_MONTH);
		}

		public void setDayOfMonth(int day) {
			date.set(Calendar.DAY_OF_MONTH, day);
		}
	}

	public static class TimeDialog {
		private long ticks;

		public void setIs24Hours(boolean is24Hours) {
		}

		public int Show(String message, String title, String positive, String cancel, String negative, BA ba, Bitmap icon) {
			if (chosen != null)
				ticks = chosen;
			return Msgbox.answer;
		}

		public long getTimeTicks() {
			return ticks;
		}

		public void setTimeTicks(long ticks) {
			this.ticks = ticks;
		}
	}
}
