package anywheresoftware.b4a;

import android.app.AlertDialog;

import anywheresoftware.b4a.keywords.constants.DialogResponse;

/**
 * Stand-in for B4A's modal dialogs. A modal dialog can't block under Robolectric: it is shown and
 * answers at once with {@link #answer}, the positive button unless a test sets another.
 */
public class Msgbox {
	public static boolean isDismissing;
	public static int answer = DialogResponse.POSITIVE;
	public static AlertDialog shown;

	public static void dismiss(boolean onlyIfShowing) {
		if (shown != null && shown.isShowing())
			shown.dismiss();
		shown = null;
	}
}
