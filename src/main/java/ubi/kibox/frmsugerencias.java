/*
 * Suggestion screen with one text field. The send button starts a resumable sub that sends a GET
 * to the server's ubi.php, carrying the action name, the text and the stored phone number. The sub
 * waits for the job's JobDone, then checks the job's success flag and its response. When both
 * checks pass, it shows a thank-you toast and finishes the screen. The job is released whichever
 * branch runs. The lifecycle matches the other screens: BA setup in onCreate, a 5 ms poll until
 * the layout has a width, then the globals and activity_create events.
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

public class frmsugerencias extends Activity implements B4AActivity{
	public static final boolean fullScreen = true;
	public static final boolean includeTitle = false;
    public static frmsugerencias mostCurrent;
	public static BA processBA;
    BALayout layout;
	static boolean afterFirstLayout;
	static boolean isFirst = true;
	BA activityBA;
    ActivityWrapper _activity;
	public anywheresoftware.b4a.objects.EditTextWrapper _txtsugerencia = null;

	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		// Static handlers such as the button click reach this instance's fields only through this
		// field.
		mostCurrent = this;
        // The process BA is created once; later instances share it.
        if (processBA == null) {
            processBA = new BA(this.getApplicationContext(), null, null, "ubi.kibox", "ubi.kibox.frmsugerencias");
			processBA.loadHtSubs(this.getClass());
	        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
	        BALayout.setDeviceScale(deviceScale);
		}
        // Paused until afterFirstLayout has raised activity_create.
        processBA.setActivityPaused(true);
		if (!includeTitle) {
        	this.getWindow().requestFeature(android.view.Window.FEATURE_NO_TITLE);
        }
        if (fullScreen) {
        	getWindow().setFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN,
        			android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
		// No activity BA is visible until the new one exists.
		processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        // The layout is not measured inside onCreate, so a 5 ms poll waits for a non-zero width.
        BA.handler.postDelayed(new WaitForLayout(), 5);
	}
	static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout)
				return;
			if (mostCurrent == null)
				return;
			// A width of zero means the layout is not measured yet; the runnable reposts itself.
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
        // Stale instances stop here when a newer screen has been created in the meantime.
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "ubi.kibox", "ubi.kibox.frmsugerencias");
        // A weak reference keeps the shared BA from holding this activity alive.
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
		_activity = new ActivityWrapper(activityBA, "activity");
        initializeProcessGlobals();
        // The text field wrapper is recreated before the layout is loaded into the activity.
        processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
        BA.LogInfo("** Activity (frmsugerencias) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// activity_create can change the current instance, so the check repeats before events are
		// unpaused.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
	}
	public void addMenuItem(B4AMenuItem item) {
	}
    public static Class<?> getObject() {
		return frmsugerencias.class;
	}

public static void initializeProcessGlobals() {
             try {
                // Delegates by reflection to main, whose own flag keeps the process globals to a
                // single run.
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
    }
public static String  _globals() throws Exception{
mostCurrent._txtsugerencia = new anywheresoftware.b4a.objects.EditTextWrapper();
return "";
}
public static String  _activity_create(boolean _firsttime) throws Exception{
mostCurrent._activity.LoadLayout("frmsugerencias",mostCurrent.activityBA);
return "";
}
public static void  _btnenviar_click() throws Exception{
// The sub gets a null parent and starts at state 0; resume returns as soon as it reaches the wait.
ResumableSub_btnenviar_click rsub = new ResumableSub_btnenviar_click(null);
rsub.resume(processBA, null);
}
/**
 * A state machine run by resume. State 0 sends the request and suspends. State 5 takes the
 * finished job. State 1 decides between success (3) and the end (4). State 4 releases the job, and
 * state -1 ends the sub.
 */
public static class ResumableSub_btnenviar_click extends BA.ResumableSub {
public ResumableSub_btnenviar_click(ubi.kibox.frmsugerencias parent) {
this.parent = parent;
}
ubi.kibox.frmsugerencias parent;
/**
 * Kept across resumes, because the job is created before the wait and read after it.
 */
httpjob _sug = null;

/**
 * Each call loops through the switch until it reaches a return: either the wait in state 0 or the
 * end in state -1.
 */
@Override
public void resume(BA ba, Object[] result) throws Exception{

        while (true) {
            switch (state) {
                case -1:
return;

case 0:
this.state = 1;
_sug = new httpjob();
// The job's name is empty, and its target is this class, so JobDone comes back to this module and
// resumes the wait.
_sug._initialize(processBA,"",frmsugerencias.getObject());
// The URL is the server address plus /ubi.php. Its query is built from name/value pairs, so with
// the text "hola" the query becomes action=sugerencia&sugerencia=hola&cel= followed by the stored
// number.
_sug._download2("http://"+main._serveraddress+"/ubi.php",new String[]{"action","sugerencia","sugerencia",mostCurrent._txtsugerencia.getText(),"cel",main._cellnumber});
// WaitFor registers this sub for jobdone from this job; the state is set to 5 before returning, so
// the next resume continues there.
Common.WaitFor("jobdone", processBA, this, _sug);
this.state = 5;
return;
case 5:
this.state = 1;
// The finished job is the first argument of the JobDone call that resumed the sub.
_sug = (httpjob) result[0];
if (true) break;

case 1:
this.state = 4;
// State 3 is chosen only when the job succeeded and fn's indexof of the marker string in the body
// is below 1. Otherwise control goes straight to state 4, shows no message and leaves the screen
// open.
if (_sug._success && fn.stringHelper._indexof(_sug._getstring(),"3rr0r")<1L) {
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
Common.ToastMessageShow(BA.ObjectToCharSequence("Gracias por tu sugerencia"),Common.False);
// The screen closes only on the success path.
mostCurrent._activity.Finish();
if (true) break;

case 4:
this.state = -1;
// Release runs on both paths, dropping the response bytes.
_sug._release();
if (true) break;
}
}
}
}
}
