package anywheresoftware.b4a.keywords.constants;

/** Stand-in for B4A's DialogResponse constants (Android's DialogInterface buttons). */
public class DialogResponse {
	public static final int POSITIVE = -1, NEGATIVE = -2, CANCEL = -3;
}
