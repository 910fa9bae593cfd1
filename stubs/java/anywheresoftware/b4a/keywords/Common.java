package anywheresoftware.b4a.keywords;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;
import android.widget.Toast;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.Gravity;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.streams.File;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Random;

/** Stand-in for B4A's Common keywords: only those the app calls. */
public class Common {
	public static final boolean True = true, False = false;
	public static final Object Null = null;
	/**
	 * Density stays 1 unless a test sets it. In B4A it is the device's scale, its DPI divided by
	 * 160. DipToCurrent here reads BALayout's scale, not this field.
	 */
	public static float Density = 1;
	public static final Colors Colors = null;
	public static final Gravity Gravity = null;
	public static final File File = null;
	public static final DateTime DateTime = null;
	private static final Random random = new Random();
	private static ProgressDialog progressDialog;

	public static class LayoutValues {
		public int Width, Height;
		public float Scale;
	}

	public static LayoutValues GetDeviceLayoutValues(BA ba) {
		DisplayMetrics dm = ba.context.getResources().getDisplayMetrics();
		LayoutValues lv = new LayoutValues();
		lv.Width = dm.widthPixels;
		lv.Height = dm.heightPixels;
		lv.Scale = dm.density;
		return lv;
	}

	public static int DipToCurrent(int dip) {
		return (int) (dip * BALayout.getDeviceScale());
	}

	public static String NumberFormat(double number, int minimumIntegers, int maximumFractions) {
		java.text.NumberFormat nf = java.text.NumberFormat.getInstance(BA.cul);
		nf.setMinimumIntegerDigits(minimumIntegers);
		nf.setMaximumFractionDigits(maximumFractions);
		return nf.format(number);
	}

	public static int Rnd(int min, int max) {
		return min + random.nextInt(max - min);
	}

	public static List ArrayToList(Object[] array) {
		List list = new List();
		list.setObject(new java.util.ArrayList<Object>(Arrays.asList(array)));
		return list;
	}

	public static CanvasWrapper.BitmapWrapper LoadBitmap(String dir, String fileName) throws IOException {
		InputStream in = File.OpenInput(dir, fileName).getObject();
		try {
			CanvasWrapper.BitmapWrapper bw = new CanvasWrapper.BitmapWrapper();
			bw.setObject(BitmapFactory.decodeStream(in));
			if (bw.getObject() == null)
				throw new IOException("Error loading bitmap: " + fileName);
			return bw;
		} finally {
			in.close();
		}
	}

	public static Object Sender(BA ba) {
		return ba.getSender();
	}

	public static void StartActivity(BA ba, Object activity) throws ClassNotFoundException {
		Intent intent;
		if (activity instanceof Intent) {
			intent = (Intent) activity;
		} else {
			String name = activity instanceof Class ? ((Class<?>) activity).getName()
					: ba.className.substring(0, ba.className.lastIndexOf('.') + 1) + String.valueOf(activity).toLowerCase(BA.cul);
			intent = new Intent(BA.applicationContext, Class.forName(name));
		}
		BA activityBA = ba.sharedProcessBA.activityBA == null ? null : ba.sharedProcessBA.activityBA.get();
		Context context = activityBA != null && activityBA.activity != null ? activityBA.activity : BA.applicationContext;
		if (context == BA.applicationContext)
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	public static void CallSubDelayed(BA ba, Object component, String sub) {
		CallSubDelayed2(ba, component, sub, (Object[]) null);
	}

	public static void CallSubDelayed2(BA ba, Object component, final String sub, final Object... args) {
		final BA target = BA.forModule(component);
		BA.handler.post(new Runnable() {
			public void run() {
				target.runWhenResumed(new Runnable() {
					public void run() {
						target.raiseEvent2(null, true, sub, false, args);
					}
				});
			}
		});
	}

	public static void WaitFor(String event, BA ba, BA.ResumableSub rs, Object senderFilter) {
		ba.waitFor(event, rs, senderFilter);
	}

	/** Resumes the sub after the time, or, if its activity is paused then, when it resumes. */
	public static void Sleep(final BA ba, final BA.ResumableSub rs, int milliseconds) {
		BA.handler.postDelayed(new Runnable() {
			public void run() {
				ba.runWhenResumed(new Runnable() {
					public void run() {
						BA.resume(ba, rs, null);
					}
				});
			}
		}, milliseconds);
	}

	public static void ToastMessageShow(CharSequence message, boolean longDuration) {
		Toast.makeText(BA.applicationContext, message, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
	}

	public static void ProgressDialogShow(BA ba, CharSequence text) {
		ProgressDialogHide();
		progressDialog = ProgressDialog.show(ba.context, "", text);
	}

	public static void ProgressDialogHide() {
		if (progressDialog != null)
			progressDialog.dismiss();
		progressDialog = null;
	}

	public static void Msgbox(CharSequence message, CharSequence title, BA ba) {
		Msgbox2(message, title, "OK", "", "", null, ba);
	}

	/** Shows the dialog and answers at once with Msgbox.answer (see Msgbox). */
	public static int Msgbox2(CharSequence message, CharSequence title, String positive, String cancel, String negative, Bitmap icon, BA ba) {
		AlertDialog.Builder b = new AlertDialog.Builder(ba.context).setMessage(message).setTitle(title);
		if (positive.length() > 0)
			b.setPositiveButton(positive, null);
		if (cancel.length() > 0)
			b.setNeutralButton(cancel, null);
		if (negative.length() > 0)
			b.setNegativeButton(negative, null);
		Msgbox.dismiss(true);
		Msgbox.shown = b.show();
		return Msgbox.answer;
	}

	public static void ExitApplication() {
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	/**
	 * This stub drops the id and the color and logs only the message. In B4A the color tints the
	 * line in the log.
	 */
	public static void LogImpl(String id, String message, int color) {
		BA.LogInfo(message);
	}
}
