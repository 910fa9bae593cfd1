/*
 * Colours are ARGB ints; RGB gives an opaque one.
 */
package anywheresoftware.b4a.keywords.constants;

/** Stand-in for B4A's Colors constants. */
public class Colors {
	public static final int Black = 0xFF000000, White = 0xFFFFFFFF, Red = 0xFFFF0000, Green = 0xFF00FF00;

	public static int RGB(int r, int g, int b) {
		return android.graphics.Color.rgb(r, g, b);
	}
}
