/*
 * Launcher activity that holds the app-wide state: the server address, the registered phone
 * number, the database and a shared cursor. The first creation runs the process globals of several
 * modules once and opens ubi.db. It then reads tablasetup and routes to registration when the
 * table is empty, or to frmrecdia with the stored phone otherwise. This launcher screen always
 * finishes itself. The BA setup and layout poll follow the same two steps as the other screens.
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
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.sql.SQL;

public class main extends Activity implements B4AActivity{
	public static final boolean fullScreen = true;
	public static final boolean includeTitle = false;
    public static main mostCurrent;
	public static BA processBA;
    BALayout layout;
	static boolean afterFirstLayout;
	static boolean isFirst = true;
    /**
     * Ensures the module initializers below run once per process, although every screen calls
     * initializeProcessGlobals.
     */
    private static boolean processGlobalsRun = false;
	BA activityBA;
    ActivityWrapper _activity;
	public static String _serveraddress = "";
	/**
	 * Empty until a registration or the first stored row provides a number; server requests send
	 * it as the phone.
	 */
	public static String _cellnumber = "";
	public static SQL _db = null;
	/**
	 * Shared cursor over tablasetup; frmregistro closes and reloads it after inserting.
	 */
	public static SQL.CursorWrapper _cursor = null;

	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		mostCurrent = this;
        if (processBA == null) {
            processBA = new BA(this.getApplicationContext(), null, null, "ubi.kibox", "ubi.kibox.main");
			processBA.loadHtSubs(this.getClass());
	        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
	        BALayout.setDeviceScale(deviceScale);
		}
        processBA.setActivityPaused(true);
		if (!includeTitle) {
        	this.getWindow().requestFeature(android.view.Window.FEATURE_NO_TITLE);
        }
        if (fullScreen) {
        	getWindow().setFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN,
        			android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
		processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        BA.handler.postDelayed(new WaitForLayout(), 5);
	}
	static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout)
				return;
			if (mostCurrent == null)
				return;
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	private void afterFirstLayout() {
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "ubi.kibox", "ubi.kibox.main");
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
		_activity = new ActivityWrapper(activityBA, "activity");
        initializeProcessGlobals();
        processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
        BA.LogInfo("** Activity (main) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
	}
	public void addMenuItem(B4AMenuItem item) {
	}
    public static Class<?> getObject() {
		return main.class;
	}

public static void initializeProcessGlobals() {
    // Other screens call this by reflection each time they are created; only the first call does
    // the work.
    if (main.processGlobalsRun == false) {
	    main.processGlobalsRun = true;
		try {
		        // main runs first, so the shared database and cursor objects exist before the
		        // other modules initialize. Any failure is rethrown unchecked.
		        main._process_globals();
fn._process_globals();
frmrecdia._process_globals();
frmpost._process_globals();
frmingevento._process_globals();
imagedownloader._process_globals();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
    }
}
public static String  _process_globals() throws Exception{
// the backend's host:port, a setting of the app (res/values/strings.xml)
_serveraddress = BA.applicationContext.getString(R.string.serveraddress);
_cellnumber = "";
// The SQL object is only created here; activity_create opens it.
_db = new SQL();
_cursor = new SQL.CursorWrapper();
return "";
}
public static String  _activity_create(boolean _firsttime) throws Exception{
// The database is opened only on the first creation in the process; later creations reuse the open
// connection.
if (_firsttime) {
// The true argument creates ubi.db in the internal directory when it is missing.
_db.Initialize(File.getDirInternal(),"ubi.db",Common.True);
}
// IF NOT EXISTS lets this run on every start without an error once the table exists.
_db.ExecNonQuery("CREATE TABLE IF NOT EXISTS tablasetup (ciudad TEXT, celular TEXT, nick TEXT)");
_cursor.setObject(_db.ExecQuery("SELECT * FROM tablasetup"));
// With no rows the phone is unregistered, so registration opens instead of the day view.
if (_cursor.getRowCount()==0) {
Common.StartActivity(processBA,"frmregistro");
}else {
// Only the first row is read; any further rows are ignored.
_cursor.setPosition(0);
_cellnumber = _cursor.GetString("celular");
Common.StartActivity(processBA,"frmrecdia");
}
mostCurrent._activity.Finish();
return "";
}
}
