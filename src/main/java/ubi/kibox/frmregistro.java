/*
 * Registration screen that takes a phone number and nickname. Its lifecycle runs in two steps.
 * onCreate sets up a full-screen window with no title, then polls every 5 ms until the layout has
 * a width. afterFirstLayout then builds the activity BA, runs main's process globals and raises
 * globals and then activity_create, which loads the layout. The send handler stores the entered
 * values in main's tablasetup table and in main._cellnumber, reopens main's cursor, starts
 * frmrecdia and finishes this screen.
 */
package ubi.kibox;

import android.app.Activity;
import android.os.Bundle;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ActivityWrapper;

public class frmregistro extends Activity implements B4AActivity{
	public static final boolean fullScreen = true;
	public static final boolean includeTitle = false;
    /**
     * Latest instance created; the static event handlers reach the field wrappers through it, and
     * the layout poll only acts on it.
     */
    public static frmregistro mostCurrent;
	public static BA processBA;
    BALayout layout;
	/**
	 * Reset in every onCreate and set once the layout has a real size, which ends the polling.
	 */
	static boolean afterFirstLayout;
	/**
	 * Stays true until the first activity_create of the process has been raised; it is passed
	 * there as the first-time flag.
	 */
	static boolean isFirst = true;
	BA activityBA;
    ActivityWrapper _activity;
	public anywheresoftware.b4a.objects.EditTextWrapper _txttelefono = null;
	public anywheresoftware.b4a.objects.EditTextWrapper _txtnick = null;

	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		mostCurrent = this;
        // The process-wide BA and its loaded subs are built only for the first instance; later
        // instances reuse them.
        if (processBA == null) {
            processBA = new BA(this.getApplicationContext(), null, null, "ubi.kibox", "ubi.kibox.frmregistro");
			processBA.loadHtSubs(this.getClass());
	        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
	        BALayout.setDeviceScale(deviceScale);
		}
        // Events stay paused while the layout is pending; the last step of afterFirstLayout clears
        // this.
        processBA.setActivityPaused(true);
		// Android requires requestFeature before setContentView, so the title is removed here
		// rather than after the layout is set.
		if (!includeTitle) {
        	this.getWindow().requestFeature(android.view.Window.FEATURE_NO_TITLE);
        }
        if (fullScreen) {
        	getWindow().setFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN,
        			android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
		// Cleared so nothing reaches the previous instance's activity BA until afterFirstLayout
		// publishes the new one.
		processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        // The layout has no size yet inside onCreate, so a poll on the main handler waits for it.
        BA.handler.postDelayed(new WaitForLayout(), 5);
	}
	static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout)
				return;
			if (mostCurrent == null)
				return;
			// A width of 0 means the first layout pass has not run yet; retry in 5 ms.
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			// Pins the measured size into the layout params before any views are added.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	private void afterFirstLayout() {
        // A newer instance may have been created while the poll was pending; only the current one
        // continues.
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "ubi.kibox", "ubi.kibox.frmregistro");
        // The weak reference does not keep this activity's BA reachable after the activity goes
        // away.
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
		_activity = new ActivityWrapper(activityBA, "activity");
        initializeProcessGlobals();
        // globals runs before activity_create, so the EditText wrapper fields are fresh objects
        // before the layout is loaded.
        processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
        BA.LogInfo("** Activity (frmregistro) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// Checked again because activity_create may have let another instance become current.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
	}
	public void addMenuItem(B4AMenuItem item) {
	}
    public static Class<?> getObject() {
		return frmregistro.class;
	}

public static void initializeProcessGlobals() {
             try {
                // Looks up main in the app's package by reflection and calls its initializer,
                // which runs the process globals only once per process; any failure is rethrown
                // unchecked.
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
    }
public static String  _globals() throws Exception{
mostCurrent._txttelefono = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._txtnick = new anywheresoftware.b4a.objects.EditTextWrapper();
return "";
}
public static String  _activity_create(boolean _firsttime) throws Exception{
mostCurrent._activity.LoadLayout("frmregistro",mostCurrent.activityBA);
return "";
}
public static String  _btnenviar_click() throws Exception{
// the phone registers the user, in the default city
main._db.ExecNonQuery2("INSERT INTO tablasetup (ciudad, celular, nick) VALUES (?, ?, ?)",Common.ArrayToList(new String[]{"Valledupar, Cesar, Colombia",mostCurrent._txttelefono.getText(),mostCurrent._txtnick.getText()}));
// The number is kept for later server requests, such as the "cel" parameter in frmsugerencias.
main._cellnumber = mostCurrent._txttelefono.getText();
// The old cursor is closed before the new query, so main's cursor now includes the row just
// inserted.
main._cursor.Close();
main._cursor.setObject(main._db.ExecQuery("SELECT * FROM tablasetup"));
Common.StartActivity(processBA,"frmrecdia");
// Finishing takes the registration screen off the back stack once frmrecdia starts. Neither field
// is checked, so empty text is stored as empty strings.
mostCurrent._activity.Finish();
return "";
}
}
