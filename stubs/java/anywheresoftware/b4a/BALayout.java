package anywheresoftware.b4a;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsoluteLayout;

/** Stand-in for B4A's BALayout: the panel that places its views at x/y, here an AbsoluteLayout. */
@SuppressWarnings("deprecation")
public class BALayout extends AbsoluteLayout {
	private static float deviceScale = 1;

	public BALayout(Context context) {
		super(context);
	}

	public BALayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public static void setDeviceScale(float scale) {
		deviceScale = scale;
	}

	public static float getDeviceScale() {
		return deviceScale;
	}
}
