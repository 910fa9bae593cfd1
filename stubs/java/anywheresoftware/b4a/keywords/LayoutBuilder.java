package anywheresoftware.b4a.keywords;

import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.AdapterView;
import android.widget.TextView;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.collections.Map;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.LinkedHashMap;

/**
 * Stand-in for B4A's layout loader: inflates res/layout/NAME.xml into a panel, sets each view on the
 * module's field _ID (of the wrapper type it declares, or the custom view class to create), hooks the
 * events whose subs exist (event name: the view's tag, else its id), then runs designerscripts.LS_NAME.
 */
@SuppressWarnings("deprecation")
public class LayoutBuilder {
	private static double scaleRate;
	private static double autoScale = 1;

	/**
	 * This holds only the wrapper. B4A's version also records each view's anchors, and this stub
	 * never applies any.
	 */
	public static class ViewWrapperAndAnchor {
		public final ViewWrapper<View> vw;

		ViewWrapperAndAnchor(ViewWrapper<View> vw) {
			this.vw = vw;
		}
	}

	public static void setScaleRate(double rate) {
		scaleRate = rate;
	}

	/** B4A's auto scale: layouts are made for 320x480 dip and grow or shrink with the screen by the rate. */
	public static void scaleAll(LinkedHashMap<String, ViewWrapperAndAnchor> views) {
		double scale = 1 + scaleRate * (autoScale - 1);
		for (ViewWrapperAndAnchor v : views.values()) {
			View view = v.vw.getObject();
			if (view.getLayoutParams() instanceof AbsoluteLayout.LayoutParams) {
				AbsoluteLayout.LayoutParams lp = (AbsoluteLayout.LayoutParams) view.getLayoutParams();
				lp.x = (int) (lp.x * scale);
				lp.y = (int) (lp.y * scale);
				if (lp.width > 0)
					lp.width = (int) (lp.width * scale);
				if (lp.height > 0)
					lp.height = (int) (lp.height * scale);
			}
			if (view instanceof TextView)
				((TextView) view).setTextSize(0, (float) (((TextView) view).getTextSize() * scale));
		}
	}

	public static void loadLayout(ViewGroup target, String name, BA ba) throws Exception {
		name = name.toLowerCase(BA.cul);
		ViewGroup root = (ViewGroup) LayoutInflater.from(ba.context).inflate(
				ba.context.getResources().getIdentifier(name, "layout", ba.context.getPackageName()), null);
		LinkedHashMap<String, ViewWrapperAndAnchor> views = new LinkedHashMap<String, ViewWrapperAndAnchor>();
		while (root.getChildCount() > 0) {
			View v = root.getChildAt(0);
			root.removeViewAt(0);
			target.addView(v);
			bind(v, views, ba);
		}
		DisplayMetrics dm = ba.context.getResources().getDisplayMetrics();
		autoScale = (dm.widthPixels + dm.heightPixels) / dm.density / (320 + 480);
		ViewGroup.LayoutParams lp = target.getLayoutParams();
		int width = target.getWidth() > 0 ? target.getWidth() : lp != null && lp.width > 0 ? lp.width : dm.widthPixels;
		int height = target.getHeight() > 0 ? target.getHeight() : lp != null && lp.height > 0 ? lp.height : dm.heightPixels;
		String pkg = ba.className.substring(0, ba.className.lastIndexOf('.'));
		// Only LS_general runs here. B4A's generated scripts also have a method for each layout
		// variant, picked by screen size, and this stub never calls those.
		Class.forName(pkg + ".designerscripts.LS_" + name).getMethod("LS_general", LinkedHashMap.class, int.class, int.class, float.class)
				.invoke(null, views, width, height, BALayout.getDeviceScale());
	}

	private static void bind(View v, LinkedHashMap<String, ViewWrapperAndAnchor> views, BA ba) throws Exception {
		if (v.getId() != View.NO_ID) {
			String name = v.getResources().getResourceEntryName(v.getId());
			ViewWrapper<View> vw = new ViewWrapper<View>();
			vw.setObject(v);
			views.put(name, new ViewWrapperAndAnchor(vw));
			setField(ba, name, v);
		}
		if (v instanceof ViewGroup && !(v instanceof AdapterView)) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				bind(((ViewGroup) v).getChildAt(i), views, ba);
		}
	}

	@SuppressWarnings("unchecked")
	private static void setField(BA ba, String name, View v) throws Exception {
		Class<?> module = Class.forName(ba.className);
		Field f = null;
		try {
			f = module.getField("_" + name);
		} catch (NoSuchFieldException e) {
			// no field: the view still raises its events
		}
		String event = (v.getTag() instanceof String ? (String) v.getTag() : name).toLowerCase(BA.cul);
		Object value = f == null ? new ViewWrapper<View>() : f.getType().getDeclaredConstructor().newInstance();
		if (value instanceof ViewWrapper) {
			((ViewWrapper<View>) value).setObject(v);
			((ViewWrapper<View>) value).innerInitialize(ba, event, true);
		} else {
			value.getClass().getMethod("_initialize", BA.class, String.class).invoke(value, ba, event);
			value.getClass().getMethod("_designercreateview", Object.class, LabelWrapper.class, Map.class)
					.invoke(value, v, new LabelWrapper(), new Map());
		}
		if (f != null)
			f.set(Modifier.isStatic(f.getModifiers()) ? null : module.getField("mostCurrent").get(null), value);
	}
}
