package anywheresoftware.b4a.objects;

import android.app.Activity;

import anywheresoftware.b4a.BA;

/** Stand-in for B4A's service helper. The starter module has no service to start, so activities go on at once. */
public class ServiceHelper {
	public static class StarterHelper {
		public static boolean startFromActivity(Activity activity, BA processBA, Runnable waitForLayout, boolean unused) {
			return true;
		}
	}
}
