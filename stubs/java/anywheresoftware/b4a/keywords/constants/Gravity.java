package anywheresoftware.b4a.keywords.constants;

/** Stand-in for B4A's Gravity constants (Android's values). */
public class Gravity {
	public static final int CENTER_HORIZONTAL = 1, LEFT = 3, FILL = 119;
}
