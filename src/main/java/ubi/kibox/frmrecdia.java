/*
 * Runs one full-screen Android screen that lists items fetched from the server's ubi.php, filtered
 * by a category button, a chosen day and a chosen city, and offers a login panel that leads to the
 * frmingevento screen. The lifecycle overrides create a single process-wide BA, poll until the
 * layout has a nonzero width, and then raise script-style events such as activity_create and
 * activity_resume, which reach the static underscore methods below. Those methods share state
 * through static fields and through view wrappers on mostCurrent, so they rely on mostCurrent
 * being set. Each network call runs in a ResumableSub: it posts a form request through httpjob,
 * parks on WaitFor for the jobdone event, and is resumed with the finished job before it parses a
 * JSON array. At create, the city load selects the saved city and starts the category load, which
 * rebuilds the list with one panel per returned row.
 */
package ubi.kibox;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.agraham.dialogs.InputDialog;
import anywheresoftware.b4a.agraham.reflection.Reflection;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.keywords.constants.Gravity;
import anywheresoftware.b4a.keywords.constants.KeyCodes;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.HorizontalScrollViewWrapper;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.SpinnerWrapper;
import anywheresoftware.b4a.objects.collections.JSONParser;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.phone.Phone;
import anywheresoftware.b4j.object.JavaObject;

import b4a.example.dateutils;
import b4a.example3.customlistview;

import java.lang.ref.WeakReference;

/**
 * Implements B4AActivity so the BA runtime can register menu items on it and raise events into the
 * static methods of this class.
 */
public class frmrecdia extends Activity implements B4AActivity {
	/**
	 * The instance now in front. onCreate and onResume set it and onPause clears it; every static
	 * event method reads its views through it.
	 */
	public static frmrecdia mostCurrent;
	/**
	 * Guards WaitForLayout so the post-layout setup runs at most once after each onCreate resets
	 * the flag to false.
	 */
	static boolean afterFirstLayout;
	/**
	 * Stays true until the first activity_create has been raised in this process, and is passed to
	 * that event as its first-time flag.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Created once per process by the first onCreate and shared by every later instance, because
	 * it is static.
	 */
	public static BA processBA;
    BA activityBA;
    ActivityWrapper _activity;
    java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = true;
	public static final boolean includeTitle = false;
    /**
     * Set by onPause when the activity is not finishing, so that a later onCreate can finish that
     * stale instance; onDestroy clears it.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * Cached on the first key press so that subExists is looked up only once per instance; null
     * means it has not been checked yet.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mostCurrent = this;
		// Only the first instance in the process builds processBA and loads its subs. Later
		// instances reuse it and may close the instance that was left paused.
		if (processBA == null) {
            processBA = new BA(this.getApplicationContext(), null, null, "ubi.kibox", "ubi.kibox.frmrecdia");
            processBA.loadHtSubs(this.getClass());
            // Passes the display density to BALayout so that dip values are scaled, e.g. 50 dip
            // becomes 100 px at density 2.
            float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
            BALayout.setDeviceScale(deviceScale);
        }
        else if (previousOne != null) {
			Activity p = previousOne.get();
			// Skips the finish when the weak reference was already cleared or points at this same
			// object.
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (frmrecdia).");
				p.finish();
			}
		}
        // Keeps the BA marked as paused until afterFirstLayout has raised activity_create and
        // activity_resume.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
		if (!includeTitle) {
        	this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }
        if (fullScreen) {
        	getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
        			WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        // Drops the link to the previous instance's activity BA; afterFirstLayout installs a new
        // one once the layout has a size.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
	    WaitForLayout wl = new WaitForLayout();
        // The layout poll is handed to the starter helper; it is posted here after 5 ms only when
        // the helper returns true.
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Runs once the layout has been measured. It builds the activity BA and wrapper, initializes
	 * the globals, and then raises create and resume in that order.
	 */
	private void afterFirstLayout() {
        // A newer instance may have become current while the layout poll waited; in that case this
        // one stops here.
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "ubi.kibox", "ubi.kibox.frmrecdia");

        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        // Resets the view id counter so that the views created by this instance's layouts are
        // numbered from the start again.
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "ubi.kibox.frmrecdia", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
		}
        // Process globals and then activity globals must exist before activity_create runs,
        // because its LoadLayout fills the wrapper fields that _globals creates.
        initializeProcessGlobals();
        initializeGlobals();

        BA.LogInfo("** Activity (frmrecdia) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// If activity_create left a different instance as mostCurrent, resume is not raised for
		// this one.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (frmrecdia) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // On API 11 and above the options menu is rebuilt through reflection, so that items added
        // during activity_create appear.
        if (android.os.Build.VERSION.SDK_INT >= 11) {
			try {
				android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	@Override
	public void addMenuItem(B4AMenuItem item) {
		// Created lazily; menu items are kept in the order added and copied into the Android menu
		// in onCreateOptionsMenu.
		if (menuItems == null)
			menuItems = new java.util.ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	@Override
	public boolean onCreateOptionsMenu(android.view.Menu menu) {
		super.onCreateOptionsMenu(menu);
        try {
            // The action-bar home button is enabled only when an activity_actionbarhomeclick
            // handler exists. Reflection failures are printed and otherwise ignored.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
		// A hook that returns true has handled the menu itself, so the stored items are not added.
		if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
		// Returning false with no stored items tells Android not to show an options menu.
		if (menuItems == null)
			return false;
		for (B4AMenuItem bmi : menuItems) {
			android.view.MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
            if (android.os.Build.VERSION.SDK_INT >= 11) {
				try {
                    if (bmi.addToBar) {
				        // The value 1 is Android's SHOW_AS_ACTION_IF_ROOM, so an item flagged
				        // addToBar appears in the action bar when space allows.
				        android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
            // Click events are raised with the lowercased event name plus _click, e.g. an item
            // with event name Save raises save_click.
            mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}

		return true;
	}
 @Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
    // The home icon is handled here and raises activity_actionbarhomeclick; every other item goes
    // to the superclass, and through it to the per-item listeners.
    if (item.getItemId() == android.R.id.home) {
        processBA.raiseEvent(null, "activity_actionbarhomeclick");
        return true;
    }
    else
        return super.onOptionsItemSelected(item);
}
@Override
 public boolean onPrepareOptionsMenu(android.view.Menu menu) {
    super.onPrepareOptionsMenu(menu);
    // The hook's return value is ignored; the method always returns true, so the menu is always
    // shown.
    processBA.runHook("onprepareoptionsmenu", this, new Object[] {menu});
    return true;

 }
 @Override
 protected void onStart() {
    super.onStart();
    processBA.runHook("onstart", this, null);
}
 @Override
 protected void onStop() {
    super.onStop();
    processBA.runHook("onstop", this, null);
}
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       // The focus event is raised only when a handler exists, which avoids an event call on every
       // focus change.
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	private class B4AMenuItemsClickListener implements android.view.MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		@Override
		public boolean onMenuItemClick(android.view.MenuItem item) {
			// The item title is passed as the event sender, so a handler can tell which item was
			// clicked.
			processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
			return true;
		}
	}
    /**
     * Returns the class object that the resumable subs pass to httpjob._initialize as the target
     * module.
     */
    public static Class<?> getObject() {
		return frmrecdia.class;
	}
	@Override
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
		// An installed hook that returns true consumes the key before activity_keypress is
		// considered.
		if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			// On API 18 and above the back key is consumed at once and activity_keypress runs
			// later from the handler queue. If it then returns false, HandleKeyDelayed finishes
			// the activity.
			if (keyCode == android.view.KeyEvent.KEYCODE_BACK &&
					android.os.Build.VERSION.SDK_INT >= 18) {
				HandleKeyDelayed hk = new HandleKeyDelayed();
				hk.keyCode = keyCode;
				BA.handler.post(hk);
				return true;
			}
			else {
				// Other keys run activity_keypress synchronously. Only a false result lets the
				// superclass handle the key.
				boolean res = new HandleKeyDelayed().runDirectly(keyCode);
				if (res)
					return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	@Override
	public boolean onKeyUp(int keyCode, android.view.KeyEvent event) {
		if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
            return true;
		if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		if (onKeyUpSubExist) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			// A null or true result consumes the key; only an explicit false reaches the
			// superclass.
			if (res == null || res == true)
                return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(android.content.Intent intent) {
        super.onNewIntent(intent);
		// Stores the new intent so that getIntent returns it from now on.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override
	public void onPause() {
		super.onPause();
        // _activity is still null when a pause comes before afterFirstLayout, and then no pause
        // event is raised.
        if (_activity == null)
            return;
        if (this != mostCurrent)
			return;
		// Open message boxes are dismissed before the pause event is raised.
		anywheresoftware.b4a.Msgbox.dismiss(true);
        BA.LogInfo("** Activity (frmrecdia) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());
        processBA.setActivityPaused(true);
        // Clearing mostCurrent makes pending ResumeMessage and layout-poll runnables return
        // without acting.
        mostCurrent = null;

        // Only an instance that is not finishing is remembered, so that the next onCreate can
        // finish it.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}
    @Override
 public void onDestroy() {
    super.onDestroy();
	previousOne = null;
    processBA.runHook("ondestroy", this, null);
}
    @Override
	public void onResume() {
		super.onResume();
        mostCurrent = this;
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	// Resume is posted instead of raised directly, so it runs after the lifecycle call
        	// returns and only if this instance is still current.
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		@Override
		public void run() {
			// The message is dropped when another instance, or none, is current by the time it
			// runs.
			if (mostCurrent == null || mostCurrent != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (frmrecdia) Resume **");
		    if (mostCurrent != null)
		        processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	    android.content.Intent data) {
		// Results are forwarded to the BA first; the hook then receives only the request and
		// result codes, not the data intent.
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
    @Override
    public void onRequestPermissionsResult(int requestCode,
        String permissions[], int[] grantResults) {
        // One activity_permissionresult event is raised per permission; a grant result of 0,
        // PERMISSION_GRANTED, becomes true.
        for (int i = 0;i < permissions.length;i++) {
            Object[] o = new Object[] {permissions[i], grantResults[i] == 0};
            processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
        }

    }

/**
 * Rebuilt from main._serveraddress before every request, so it always holds the address of the
 * last call made.
 */
public static String _serverurl = "";
/**
 * Holds the image path of the last post built by _create_post.
 */
public static String _gmi = "";
public static String _fecha = "";
public static Reflection _reflector = null;
/**
 * _cliindex and _clivalue record the last list item tapped in _clvpost_itemclick.
 */
public static int _cliindex = 0;
public static String _clivalue = "";
/**
 * Written by _create_post for each panel and by _clvpost_itemclick. ResumableSub_addeye reads it
 * when it builds the view request.
 */
public static String _idpost = "";
public static int _tvistas = 0;
/**
 * Holds "%" for the featured category, or the category name taken from the tapped button's tag; it
 * is passed to _leercategoria.
 */
public static String _categoriaactual = "";
public static String _categoriatxt = "";
/**
 * Index of the saved city in the spinner, as found by ResumableSub_leerciudades.
 */
public static int _indexciudad = 0;
public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblmes = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbldia = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblano = null;
public b4a.example3.customlistview _clvpost = null;
public anywheresoftware.b4a.objects.LabelWrapper _infositio = null;
public anywheresoftware.b4a.objects.LabelWrapper _ciudadpais = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblssd = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblcap = null;
public anywheresoftware.b4a.objects.LabelWrapper _showfree = null;
public anywheresoftware.b4a.objects.LabelWrapper _nomevento = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnlpost = null;
public anywheresoftware.b4a.objects.LabelWrapper _tstart = null;
public anywheresoftware.b4a.objects.LabelWrapper _categoria = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbldirtel = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblffin = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblfini = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _btninstagram = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _btnyoutube = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _miniatura = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _imgcam = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblmonicod = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnlvpost = null;
/**
 * Eight category buttons, in the order _crear_botones adds them: index 0 is DESTACADOS and index 7
 * is TURISMO.
 */
public anywheresoftware.b4a.objects.ImageViewWrapper[] _iv = null;
public anywheresoftware.b4a.objects.HorizontalScrollViewWrapper _hsv = null;
public anywheresoftware.b4a.objects.SpinnerWrapper _spciudad = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnllogin = null;
public anywheresoftware.b4a.objects.EditTextWrapper _edittext2 = null;
public anywheresoftware.b4a.objects.EditTextWrapper _edittext1 = null;
public anywheresoftware.b4a.objects.LabelWrapper _btncloselog = null;
public b4a.example.dateutils _dateutils = null;
public ubi.kibox.main _main = null;
public ubi.kibox.starter _starter = null;
public ubi.kibox.frmingevento _frmingevento = null;
public ubi.kibox.frmpost _frmpost = null;
public ubi.kibox.imagedownloader _imagedownloader = null;
public ubi.kibox.fn _fn = null;
public ubi.kibox.frmregistro _frmregistro = null;
public ubi.kibox.frmsugerencias _frmsugerencias = null;
public ubi.kibox.httputils2service _httputils2service = null;

/**
 * Calls main.initializeProcessGlobals through reflection. Any failure is rethrown unchecked, which
 * stops the activity's creation.
 */
public static void initializeProcessGlobals() {
             try {
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
    }

/**
 * LoadLayout has to run first so that _hsv, _spciudad and the date labels exist. _leerciudades
 * yields at its WaitFor, so the buttons, date labels and category below are set before the city
 * response arrives and leads to _leercategoria.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
mostCurrent._activity.LoadLayout("frmrecdia",mostCurrent.activityBA);
_leerciudades();
_crear_botones();
// DateParse in _create_post depends on this process-wide yyyy-MM-dd format.
DateTime.setDateFormat("yyyy-MM-dd");
// Start with today's date
mostCurrent._lblano.setText(BA.ObjectToCharSequence(Integer.valueOf(DateTime.GetYear(DateTime.getNow()))));
// The month label holds fn._monthnumbertoabrevespanol's result for the two-digit month;
// _leercategoria passes this text to fn._monthEsToNumber when it builds the query date.
mostCurrent._lblmes.setText(BA.ObjectToCharSequence(fn._monthnumbertoabrevespanol(mostCurrent.activityBA,Common.NumberFormat(DateTime.GetMonth(DateTime.getNow()),2,0))));
// NumberFormat with a minimum of 2 integer digits pads the day, e.g. 7 becomes "07".
mostCurrent._lbldia.setText(BA.ObjectToCharSequence(Common.NumberFormat(DateTime.GetDayOfMonth(DateTime.getNow()),2,0)));
_categoriaactual = "%";
_categoriatxt = "VER DESTACADOS";
return "";
}
public static boolean  _activity_keypress(int _keycode) throws Exception{
// Only the back key opens the exit dialog; every other key returns false and is left to the
// system.
if (_keycode==KeyCodes.KEYCODE_BACK) {
Integer _l = Common.Msgbox2(BA.ObjectToCharSequence("Desea salir de Ubi?"),BA.ObjectToCharSequence(""),"Salir","","Cancelar",(Bitmap) Common.Null,mostCurrent.activityBA);
// Cases 0 and 1 correspond to NEGATIVE and CANCEL and return true, which keeps the screen open.
// Case 2, POSITIVE (Salir), exits, and falls through to false, as does any other response;
// HandleKeyDelayed then finishes the activity for the back key.
switch (BA.switchObjectToInt(_l,DialogResponse.NEGATIVE,DialogResponse.CANCEL,DialogResponse.POSITIVE)) {
case 0:
return true;
case 1:
return true;
case 2:
Common.ExitApplication();
mostCurrent._activity.Finish();
break;
default:
break;
}
}
return false;
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
public static String  _activity_resume() throws Exception{
return "";
}
public static String  _btncategoria_longclick() throws Exception{
return "";
}
/**
 * Hides the login panel and clears both fields, so no typed credentials stay on screen.
 */
public static String  _btncloselog_click() throws Exception{
mostCurrent._pnllogin.setVisible(false);
mostCurrent._edittext1.setText(BA.ObjectToCharSequence(""));
mostCurrent._edittext2.setText(BA.ObjectToCharSequence(""));
return "";
}
public static String  _btningresar_click() throws Exception{
_loginuser();
return "";
}
public static String  _btninstagram_click() throws Exception{
// Builds a VIEW intent for the Instagram profile URL.
IntentWrapper _ig = new IntentWrapper();
_ig.Initialize("android.intent.action.VIEW","http://instagram.com/_u/example_account");
JavaObject _javaobj = new JavaObject();
// Wrapping the intent in JavaObject allows Intent.setPackage to be called on it directly.
_javaobj.setObject(_ig.getObject());
// Open the link in the Instagram app
_javaobj.RunMethod("setPackage",new Object[]{"com.instagram.android"});
Common.StartActivity(processBA,_ig.getObject());
return "";
}
public static String  _btnpublicar_click() throws Exception{
mostCurrent._pnllogin.setVisible(true);
return "";
}
public static String  _btnsugerencias_click() throws Exception{
Common.StartActivity(processBA,"frmsugerencias");
return "";
}
public static String  _btnyoutube_click() throws Exception{
// The YouTube channel link is opened through PhoneIntents.OpenBrowser as a new task.
Phone.PhoneIntents _ph = new Phone.PhoneIntents();
IntentWrapper _web = new IntentWrapper();
_web.setObject(_ph.OpenBrowser("https://www.youtube.com/channel/EXAMPLE_CHANNEL_ID/?sub_confirmation=1"));
_web.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
Common.StartActivity(processBA,_web.getObject());
return "";
}
/**
 * Builds one 118 dip row panel at the given width from the frmpostmini layout. Loading that layout
 * points mostCurrent's label fields at the new panel's views, so the texts set below land in this
 * panel, and the fields keep pointing at the last panel built. It then queues the thumbnail
 * download, registers a view, and returns the panel for _clvpost.
 */
public static PanelWrapper  _create_post(int _width,String _p_idpost,String _p_categoria,String _p_urlimg,String _p_idusuario,String _p_nombresitio,String _p_paissitio,String _p_ciudadsitio,String _p_dirsitio,String _p_ubicaciongps,String _p_fechainicia,String _p_hraini,String _p_fechafinaliza,String _p_hrafin,String _p_nombreevento,String _p_descripcionevento,String _p_telefono,String _p_free) throws Exception{
PanelWrapper _panel = new PanelWrapper();
Map _p = new Map();
_panel.Initialize(mostCurrent.activityBA,"");
_panel.SetLayout(0,0,_width,Common.DipToCurrent(118));
_panel.LoadLayout("frmpostmini",mostCurrent.activityBA);
mostCurrent._infositio.setText(BA.ObjectToCharSequence(_p_nombresitio));
mostCurrent._ciudadpais.setText(BA.ObjectToCharSequence(_p_ciudadsitio));
mostCurrent._lbldirtel.setText(BA.ObjectToCharSequence(_p_dirsitio+" Tel: "+_p_telefono));
// Start and end as "HH:mm dd-Month-yyyy"
String _hini = fn._left(mostCurrent.activityBA,_p_hraini,5);
// DateParse uses the yyyy-MM-dd format set earlier. A value in any other form makes it throw,
// which stops the list build in ResumableSub_leercategoria.
String _dini = Common.NumberFormat(DateTime.GetDayOfMonth(DateTime.DateParse(_p_fechainicia)),2,0);
String _mini = fn._monthnumbertoabrevespanol(mostCurrent.activityBA,Common.NumberFormat(DateTime.GetMonth(DateTime.DateParse(_p_fechainicia)),2,0));
mostCurrent._lblfini.setText(BA.ObjectToCharSequence(_hini+" "+_dini+"-"+_mini+"-"+BA.NumberToString(DateTime.GetYear(DateTime.DateParse(_p_fechainicia)))));
String _hfin = fn._left(mostCurrent.activityBA,_p_hrafin,5);
String _dfin = Common.NumberFormat(DateTime.GetDayOfMonth(DateTime.DateParse(_p_fechafinaliza)),2,0);
String _mfin = fn._monthnumbertoabrevespanol(mostCurrent.activityBA,Common.NumberFormat(DateTime.GetMonth(DateTime.DateParse(_p_fechafinaliza)),2,0));
mostCurrent._lblffin.setText(BA.ObjectToCharSequence(_hfin+" "+_dfin+"-"+_mfin+"-"+BA.NumberToString(DateTime.GetYear(DateTime.DateParse(_p_fechafinaliza)))));
// Only the exact string "true" gives GRATIS in green; anything else, including " ", shows PAGO in
// red.
if ((_p_free).equals("true")) {
mostCurrent._showfree.setText(BA.ObjectToCharSequence("GRATIS"));
mostCurrent._showfree.setTextColor(Colors.Green);
 }else {
mostCurrent._showfree.setText(BA.ObjectToCharSequence("PAGO"));
mostCurrent._showfree.setTextColor(Colors.Red);
 };
mostCurrent._nomevento.setText(BA.ObjectToCharSequence(_p_nombreevento));
// Must be set before _addeye, which reads _idpost synchronously when it builds its request.
_idpost = _p_idpost;
_p.Initialize();
_gmi = _p_urlimg;
// Thumbnail download is handled by the imagedownloader service
_p.Put(mostCurrent._miniatura.getObject(),"http://"+main._serveraddress+"/ubi/gmi/m"+_gmi);
// CallSubDelayed2 queues Download on imagedownloader, so it runs after the current code has
// returned.
Common.CallSubDelayed2(processBA,imagedownloader.getObject(),"Download",_p);
_addeye();
return _panel;
}
public static String  _clvpost_itemclick(int _index,Object _value) throws Exception{
// The tapped row's value is the idpost that ResumableSub_leercategoria stored with the panel; it
// is set before frmpost is started.
_idpost = BA.ObjectToString(_value);
Common.StartActivity(processBA,"frmpost");
_cliindex = _index;
_clivalue = BA.ObjectToString(_value);
return "";
}
/**
 * Adds eight 50×50 dip image buttons to the scroll view's panel, each with a 10 dip caption below
 * it. Button i sits at x = 50dip·i + 8 px, e.g. at density 2 button 3 is at 308 px. Each tag is
 * NAME_n, and the event prefix IV routes clicks to _iv_click.
 */
public static String  _crear_botones() throws Exception{
int _ancho = Common.DipToCurrent(50);
int _alto = Common.DipToCurrent(50);
int _altoetq = Common.DipToCurrent(10);
LabelWrapper _et = new LabelWrapper();
ImageViewWrapper _bot = new ImageViewWrapper();
_bot.Initialize(mostCurrent.activityBA,"IV");
_bot.setGravity(Gravity.FILL);
_bot.setTag("DESTACADOS_1");
_bot.SetBackgroundImageNew(Common.LoadBitmap(File.getDirAssets(),"destacados.png").getObject());
// Replaces the wrapper in _iv[0] that _globals created; _iv must already have eight slots.
mostCurrent._hsv.getPanel().AddView(_bot.getObject(),_ancho*0+8,0,_ancho,_alto);
mostCurrent._iv[0] = _bot;
// Initializing _et again creates a fresh label each time, so one wrapper serves all eight captions
// while the panel keeps the earlier labels.
_et.Initialize(mostCurrent.activityBA,"Etiqueta");
_et.setGravity(Gravity.CENTER_HORIZONTAL);
_et.setTextColor(Colors.Black);
_et.setText(BA.ObjectToCharSequence("Destacados"));
_et.setTextSize(8);
mostCurrent._hsv.getPanel().AddView(_et.getObject(),_ancho*0+8,_alto+1,_ancho,_altoetq);
_bot = new ImageViewWrapper();
_bot.Initialize(mostCurrent.activityBA,"IV");
_bot.setGravity(Gravity.FILL);
_bot.setTag("EVENTO_2");
_bot.SetBackgroundImageNew(Common.LoadBitmap(File.getDirAssets(),"eventos.png").getObject());
mostCurrent._hsv.getPanel().AddView(_bot.getObject(),_ancho*1+8,0,_ancho,_alto);
mostCurrent._iv[1] = _bot;
_et.Initialize(mostCurrent.activityBA,"Etiqueta");
_et.setGravity(Gravity.CENTER_HORIZONTAL);
_et.setTextColor(Colors.Black);
_et.setText(BA.ObjectToCharSequence("Eventos"));
_et.setTextSize(8);
mostCurrent._hsv.getPanel().AddView(_et.getObject(),_ancho*1+8,_alto+1,_ancho,_altoetq);
_bot = new ImageViewWrapper();
_bot.Initialize(mostCurrent.activityBA,"IV");
_bot.setGravity(Gravity.FILL);
_bot.setTag("BAILAR_3");
_bot.SetBackgroundImageNew(Common.LoadBitmap(File.getDirAssets(),"bailar.png").getObject());
mostCurrent._hsv.getPanel().AddView(_bot.getObject(),_ancho*2+8,0,_ancho,_alto);
mostCurrent._iv[2] = _bot;
_et.Initialize(mostCurrent.activityBA,"Etiqueta");
_et.setGravity(Gravity.CENTER_HORIZONTAL);
_et.setTextColor(Colors.Black);
_et.setText(BA.ObjectToCharSequence("Bailar"));
_et.setTextSize(8);
mostCurrent._hsv.getPanel().AddView(_et.getObject(),_ancho*2+8,_alto+1,_ancho,_altoetq);
_bot = new ImageViewWrapper();
_bot.Initialize(mostCurrent.activityBA,"IV");
_bot.setGravity(Gravity.FILL);
_bot.setTag("COMER_4");
_bot.SetBackgroundImageNew(Common.LoadBitmap(File.getDirAssets(),"comer.png").getObject());
mostCurrent._hsv.getPanel().AddView(_bot.getObject(),_ancho*3+8,0,_ancho,_alto);
mostCurrent._iv[3] = _bot;
_et.Initialize(mostCurrent.activityBA,"Etiqueta");
_et.setGravity(Gravity.CENTER_HORIZONTAL);
_et.setTextColor(Colors.Black);
_et.setText(BA.ObjectToCharSequence("Comer"));
_et.setTextSize(8);
mostCurrent._hsv.getPanel().AddView(_et.getObject(),_ancho*3+8,_alto+1,_ancho,_altoetq);
_bot = new ImageViewWrapper();
_bot.Initialize(mostCurrent.activityBA,"IV");
_bot.setGravity(Gravity.FILL);
_bot.setTag("COMPRAR_5");
_bot.SetBackgroundImageNew(Common.LoadBitmap(File.getDirAssets(),"compras.png").getObject());
mostCurrent._hsv.getPanel().AddView(_bot.getObject(),_ancho*4+8,0,_ancho,_alto);
mostCurrent._iv[4] = _bot;
_et.Initialize(mostCurrent.activityBA,"Etiqueta");
_et.setGravity(Gravity.CENTER_HORIZONTAL);
_et.setTextColor(Colors.Black);
_et.setText(BA.ObjectToCharSequence("Comprar"));
_et.setTextSize(8);
mostCurrent._hsv.getPanel().AddView(_et.getObject(),_ancho*4+8,_alto+1,_ancho,_altoetq);
_bot = new ImageViewWrapper();
_bot.Initialize(mostCurrent.activityBA,"IV");
_bot.setGravity(Gravity.FILL);
_bot.setTag("DIVERTIRME_6");
_bot.SetBackgroundImageNew(Common.LoadBitmap(File.getDirAssets(),"DIVERSION.png").getObject());
mostCurrent._hsv.getPanel().AddView(_bot.getObject(),_ancho*5+8,0,_ancho,_alto);
mostCurrent._iv[5] = _bot;
_et.Initialize(mostCurrent.activityBA,"Etiqueta");
_et.setGravity(Gravity.CENTER_HORIZONTAL);
_et.setTextColor(Colors.Black);
_et.setText(BA.ObjectToCharSequence("Divertirme"));
_et.setTextSize(8);
mostCurrent._hsv.getPanel().AddView(_et.getObject(),_ancho*5+8,_alto+1,_ancho,_altoetq);
_bot = new ImageViewWrapper();
_bot.Initialize(mostCurrent.activityBA,"IV");
_bot.setGravity(Gravity.FILL);
_bot.setTag("DEPORTE_7");
_bot.SetBackgroundImageNew(Common.LoadBitmap(File.getDirAssets(),"deporte.png").getObject());
mostCurrent._hsv.getPanel().AddView(_bot.getObject(),_ancho*6+8,0,_ancho,_alto);
mostCurrent._iv[6] = _bot;
_et.Initialize(mostCurrent.activityBA,"Etiqueta");
_et.setGravity(Gravity.CENTER_HORIZONTAL);
_et.setTextColor(Colors.Black);
_et.setText(BA.ObjectToCharSequence("Deporte"));
_et.setTextSize(8);
mostCurrent._hsv.getPanel().AddView(_et.getObject(),_ancho*6+8,_alto+1,_ancho,_altoetq);
_bot = new ImageViewWrapper();
_bot.Initialize(mostCurrent.activityBA,"IV");
_bot.setGravity(Gravity.FILL);
_bot.setTag("TURISMO_8");
_bot.SetBackgroundImageNew(Common.LoadBitmap(File.getDirAssets(),"turista.png").getObject());
mostCurrent._hsv.getPanel().AddView(_bot.getObject(),_ancho*7+8,0,_ancho,_alto);
mostCurrent._iv[7] = _bot;
_et.Initialize(mostCurrent.activityBA,"Etiqueta");
_et.setTextColor(Colors.Black);
_et.setGravity(Gravity.CENTER_HORIZONTAL);
_et.setText(BA.ObjectToCharSequence("Turismo"));
_et.setTextSize(8);
mostCurrent._hsv.getPanel().AddView(_et.getObject(),_ancho*7+8,_alto+1,_ancho,_altoetq);
return "";
}
/**
 * Starts the view-registration sub. It runs up to its WaitFor and returns, and the request keeps
 * going in the background.
 */
public static void  _addeye() throws Exception{
ResumableSub_addeye rsub = new ResumableSub_addeye(null);
rsub.resume(processBA, null);
}
public static void  _jobdone(httpjob _job) throws Exception{
}
/**
 * Runs before each activity_create, giving each instance fresh wrapper objects for LoadLayout to
 * fill and resetting the category state.
 */
public static String  _globals() throws Exception{
_tvistas = 0;
mostCurrent._lblmes = new LabelWrapper();
mostCurrent._lbldia = new LabelWrapper();
mostCurrent._lblano = new LabelWrapper();
mostCurrent._clvpost = new customlistview();
mostCurrent._infositio = new LabelWrapper();
mostCurrent._ciudadpais = new LabelWrapper();
mostCurrent._lblssd = new LabelWrapper();
mostCurrent._lblcap = new LabelWrapper();
mostCurrent._showfree = new LabelWrapper();
mostCurrent._nomevento = new LabelWrapper();
mostCurrent._pnlpost = new PanelWrapper();
mostCurrent._tstart = new LabelWrapper();
mostCurrent._categoria = new LabelWrapper();
mostCurrent._lbldirtel = new LabelWrapper();
mostCurrent._lblffin = new LabelWrapper();
mostCurrent._lblfini = new LabelWrapper();
mostCurrent._btninstagram = new ImageViewWrapper();
mostCurrent._btnyoutube = new ImageViewWrapper();
mostCurrent._miniatura = new ImageViewWrapper();
mostCurrent._imgcam = new ImageViewWrapper();
_categoriaactual = "";
mostCurrent._lblmonicod = new LabelWrapper();
_categoriatxt = "";
mostCurrent._pnlvpost = new PanelWrapper();
// Fixed at eight entries, one per category button; _crear_botones and _iv_click index them from 0
// to 7.
mostCurrent._iv = new ImageViewWrapper[8];
{
int d0 = 0;
for (;d0 < mostCurrent._iv.length;d0++) {
mostCurrent._iv[d0] = new ImageViewWrapper();
}
}
;
mostCurrent._hsv = new HorizontalScrollViewWrapper();
_indexciudad = 0;
mostCurrent._spciudad = new SpinnerWrapper();
mostCurrent._pnllogin = new PanelWrapper();
mostCurrent._edittext2 = new EditTextWrapper();
mostCurrent._edittext1 = new EditTextWrapper();
mostCurrent._btncloselog = new LabelWrapper();
return "";
}
/**
 * Handles clicks on every category button; Sender identifies which ImageView was tapped.
 */
public static String  _iv_click() throws Exception{
ImageViewWrapper _imgview = new ImageViewWrapper();
_imgview.setObject((ImageView) Common.Sender(mostCurrent.activityBA));
// Button tags have the form CATEGORY_n
if (fn.stringHelper._getpart(BA.ObjectToString(_imgview.getTag()),"_",1).equals("DESTACADOS")) {
_categoriaactual = "%";
 }else {
_categoriaactual = fn.stringHelper._getpart(BA.ObjectToString(_imgview.getTag()),"_",1);
 };
// Reset all buttons to their normal image, then highlight the selected one
mostCurrent._iv[0].setBitmap(Common.LoadBitmap(File.getDirAssets(),"destacado.png").getObject());
mostCurrent._iv[1].setBitmap(Common.LoadBitmap(File.getDirAssets(),"eventos.png").getObject());
mostCurrent._iv[2].setBitmap(Common.LoadBitmap(File.getDirAssets(),"bailar.png").getObject());
mostCurrent._iv[3].setBitmap(Common.LoadBitmap(File.getDirAssets(),"comer.png").getObject());
mostCurrent._iv[4].setBitmap(Common.LoadBitmap(File.getDirAssets(),"compras.png").getObject());
mostCurrent._iv[5].setBitmap(Common.LoadBitmap(File.getDirAssets(),"diversion.png").getObject());
mostCurrent._iv[6].setBitmap(Common.LoadBitmap(File.getDirAssets(),"deporte.png").getObject());
mostCurrent._iv[7].setBitmap(Common.LoadBitmap(File.getDirAssets(),"turista.png").getObject());
// Only the tapped button gets its highlighted image. The case order follows the listed names, not
// the button order, and an unmatched name keeps the reset image.
switch (BA.switchObjectToInt(fn.stringHelper._getpart(BA.ObjectToString(_imgview.getTag()),"_",1),"EVENTO","BAILAR","COMER","COMPRAR","TURISMO","DEPORTE","DIVERTIRME","DESTACADOS")) {
case 0:
_imgview.setBitmap(Common.LoadBitmap(File.getDirAssets(),"eventoss.png").getObject());
 break;
case 1:
_imgview.setBitmap(Common.LoadBitmap(File.getDirAssets(),"bailars.png").getObject());
 break;
case 2:
_imgview.setBitmap(Common.LoadBitmap(File.getDirAssets(),"comers.png").getObject());
 break;
case 3:
_imgview.setBitmap(Common.LoadBitmap(File.getDirAssets(),"comprass.png").getObject());
 break;
case 4:
_imgview.setBitmap(Common.LoadBitmap(File.getDirAssets(),"turistas.png").getObject());
 break;
case 5:
_imgview.setBitmap(Common.LoadBitmap(File.getDirAssets(),"deportes.png").getObject());
 break;
case 6:
_imgview.setBitmap(Common.LoadBitmap(File.getDirAssets(),"diversions.png").getObject());
 break;
case 7:
_imgview.setBitmap(Common.LoadBitmap(File.getDirAssets(),"destacados.png").getObject());
 break;
default:
 break;
}
;
// Keeps the whole tag, e.g. "COMER_4", not just the category part.
_categoriatxt = BA.ObjectToString(_imgview.getTag());
// Reloads the list for the new category with the date and city currently shown.
_leercategoria(_categoriaactual);
return "";
}
public static String  _lbldia_click() throws Exception{
// DateDialog.Show is modal and returns the dialog response, which is stored as text in _fecha; the
// labels are then filled from the dialog's year, month and day.
InputDialog.DateDialog _dt = new InputDialog.DateDialog();
DateTime.setDateFormat("yyyy-MM-dd");
_dt.setYear(DateTime.GetYear(DateTime.getNow()));
_dt.setMonth(DateTime.GetMonth(DateTime.getNow()));
_dt.setDayOfMonth(DateTime.GetDayOfMonth(DateTime.getNow()));
_fecha = BA.NumberToString(_dt.Show("","Seleccione la fecha","Seleccionar","Cancelar","",mostCurrent.activityBA,(Bitmap) Common.Null));
mostCurrent._lblano.setText(BA.ObjectToCharSequence(Integer.valueOf(_dt.getYear())));
mostCurrent._lblmes.setText(BA.ObjectToCharSequence(fn._monthnumbertoabrevespanol(mostCurrent.activityBA,Common.NumberFormat(_dt.getMonth(),2,0))));
mostCurrent._lbldia.setText(BA.ObjectToCharSequence(Common.NumberFormat(_dt.getDayOfMonth(),2,0)));
// Reloads the list for the newly shown date.
_leercategoria(_categoriaactual);
return "";
}
/**
 * Each of these three wrappers creates a new resumable sub and runs it up to its first Sleep or
 * WaitFor, then returns to the caller.
 */
public static void  _leercategoria(String _cateid) throws Exception{
ResumableSub_leercategoria rsub = new ResumableSub_leercategoria(null,_cateid);
rsub.resume(processBA, null);
}
public static void  _leerciudades() throws Exception{
ResumableSub_leerciudades rsub = new ResumableSub_leerciudades(null);
rsub.resume(processBA, null);
}
public static void  _loginuser() throws Exception{
ResumableSub_loginuser rsub = new ResumableSub_loginuser(null);
rsub.resume(processBA, null);
}
public static String  _pnlbotonera_touch(int _action,float _x,float _y) throws Exception{
return "";
}
public static String  _process_globals() throws Exception{
_serverurl = "";
_gmi = "";
_fecha = "";
_reflector = new Reflection();
_cliindex = 0;
_clivalue = "";
_idpost = "";
return "";
}
public static String  _spciudad_itemclick(int _position,Object _value) throws Exception{
// _leercategoria yields at Sleep(0) before it builds its request, so the UPDATE below runs first;
// the request reads the spinner directly in any case.
_leercategoria(_categoriaactual);
// Remember the selected city
main._db.ExecNonQuery2("UPDATE tablasetup SET ciudad = ?",Common.ArrayToList(new String[]{mostCurrent._spciudad.getSelectedItem()}));
return "";
}

/**
 * Posts the login request built from both edit fields. An empty JSON array shows an error message;
 * a non-empty one opens frmingevento and hides and clears the panel. state holds the step to run
 * next; a break suspends the sub and a continue moves on at once.
 */
public static class ResumableSub_loginuser extends BA.ResumableSub {
public ResumableSub_loginuser(ubi.kibox.frmrecdia parent) {
this.parent = parent;
}
ubi.kibox.frmrecdia parent;
httpjob _nos = null;
List _listpag = null;
JSONParser _parser = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
break;

case 0:
this.state = 1;
_nos = new httpjob();
_nos._initialize(processBA,"",frmrecdia.getObject());
_serverurl = "http://"+main._serveraddress+"/ubi.php";
// edittext2 is sent as usuario and edittext1 as clave.
_nos._download2(_serverurl,new String[]{"action","nosotros","usuario",mostCurrent._edittext2.getText(),"clave",mostCurrent._edittext1.getText()});
// Setting state 17 after WaitFor means the resumed call first stores the finished job passed in
// result[0], then goes on to state 1.
Common.WaitFor("jobdone", processBA, this, _nos);
this.state = 17;
break;

case 1:
this.state = 16;
if (_nos._success) {
this.state = 3;
}
continue;

case 3:
this.state = 4;
continue;

case 4:
this.state = 15;
// A response counts as normal when the marker string is absent (-1) or starts at index 0; if the
// marker starts at index 1 or later, the flow skips straight to state 14 and does nothing further.
if (fn.stringHelper._indexof(_nos._getstring(),"3rr0r")<1L) {
this.state = 6;
continue;
}
this.state = 14;
continue;

case 6:
this.state = 7;
_listpag = new List();
_parser = new JSONParser();
_parser.Initialize(_nos._getstring());
// NextArray expects the response to be a top-level JSON array and throws otherwise.
_listpag = _parser.NextArray();
continue;

case 7:
this.state = 12;
if (_listpag.getSize()==0) {
this.state = 9;
continue;
}
this.state = 11;
continue;

case 9:
this.state = 12;
Common.Msgbox(BA.ObjectToCharSequence("Usuario o contrase\u00f1a incorrecta"),BA.ObjectToCharSequence("ubi"),mostCurrent.activityBA);
continue;

case 11:
this.state = 12;
Common.StartActivity(processBA,"frmingevento");
mostCurrent._pnllogin.setVisible(false);
mostCurrent._edittext1.setText(BA.ObjectToCharSequence(""));
mostCurrent._edittext2.setText(BA.ObjectToCharSequence(""));
continue;

case 12:
this.state = 15;
continue;

case 14:
this.state = 15;
continue;

case 15:
this.state = 16;
continue;

// Every path, whether the job failed or succeeded, passes through here, so the job is always
// released.
case 16:
this.state = -1;
_nos._release();
continue;

case 17:
this.state = 1;
_nos = (httpjob) result[0];
continue;

default:
continue;
            }
            return;
        }
    }
}

/**
 * Clears the city spinner, requests the city list, and adds each object's "ciudad" value in order.
 * If main._cursor has a row, it then selects the saved city and starts _leercategoria. States 25,
 * 14 and 26 form the test, body and increment of a loop from 0 to size − 1.
 */
public static class ResumableSub_leerciudades extends BA.ResumableSub {
public ResumableSub_leerciudades(ubi.kibox.frmrecdia parent) {
this.parent = parent;
}
ubi.kibox.frmrecdia parent;
int limit16;
int step16;
httpjob _leerci = null;
List _listc = null;
JSONParser _parser = null;
int _i = 0;
Map _tblc = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
break;

case 0:
this.state = 1;
mostCurrent._spciudad.Clear();
_leerci = new httpjob();
_leerci._initialize(processBA,"",frmrecdia.getObject());
_serverurl = "http://"+main._serveraddress+"/ubi.php";
_leerci._download2(_serverurl,new String[]{"action","ciudades"});
Common.WaitFor("jobdone", processBA, this, _leerci);
this.state = 24;
break;

case 1:
this.state = 23;
if (_leerci._success) {
this.state = 3;
}
continue;

case 3:
this.state = 4;
continue;

case 4:
this.state = 22;
if (fn.stringHelper._indexof(_leerci._getstring(),"3rr0r")<1L) {
this.state = 6;
continue;
}
this.state = 21;
continue;

case 6:
this.state = 7;
_listc = new List();
_parser = new JSONParser();
_parser.Initialize(_leerci._getstring());
_listc = _parser.NextArray();
continue;

case 7:
this.state = 19;
if (_listc.getSize()==0) {
this.state = 9;
continue;
}
this.state = 11;
continue;

case 9:
this.state = 19;
Common.ToastMessageShow(BA.ObjectToCharSequence("No hay ciudades"),false);
continue;

case 11:
this.state = 12;
continue;

case 12:
this.state = 15;
step16 = 1;
// With 3 cities, limit16 is 2, so _i takes the values 0, 1 and 2 and state 25 then exits to 15.
limit16 = _listc.getSize()-1;
_i = 0;
this.state = 25;
continue;

case 14:
this.state = 26;
_tblc = new Map();
_tblc.setObject((Map.MyMap) _listc.Get(_i));
mostCurrent._spciudad.AddAll(Common.ArrayToList(new String[]{BA.ObjectToString(_tblc.Get("ciudad"))}));
continue;

case 15:
this.state = 18;
// main._cursor is whatever main or the last _leercategoria left open on the setup table.
if (main._cursor.getRowCount()>0) {
this.state = 17;
}
continue;

case 17:
// Select the city saved in the setup table
this.state = 18;
main._cursor.setPosition(0);
// IndexOf returns the spinner position of the saved city name.
_indexciudad = mostCurrent._spciudad.IndexOf(main._cursor.GetString("ciudad"));
mostCurrent._spciudad.setSelectedIndex(_indexciudad);
_leercategoria(_categoriaactual);
continue;

case 18:
this.state = 19;
continue;

case 19:
this.state = 22;
continue;

case 21:
this.state = 22;
// The raw response is logged only when the marker is found at index 1 or later.
Common.LogImpl("73080222","inspub "+_leerci._getstring(),0);
continue;

case 22:
this.state = 23;
continue;

case 23:
this.state = -1;
_leerci._release();
// Hides any progress dialog open at this point, including one just shown by the _leercategoria
// started in state 17.
Common.ProgressDialogHide();
continue;

case 24:
this.state = 1;
_leerci = (httpjob) result[0];
continue;

case 25:
this.state = 15;
if (step16 > 0 && _i <= limit16 || step16 < 0 && _i >= limit16) {
this.state = 14;
}
continue;

case 26:
this.state = 25;
_i = _i + step16;
continue;

default:
continue;
            }
            return;
        }
    }
}

/**
 * Shows a progress dialog, yields once, then clears the list and requests the rows for one day,
 * one category and one city. Each row becomes a panel from _create_post, added to _clvpost with
 * its idpost as the value. An empty array shows a toast naming the category.
 */
public static class ResumableSub_leercategoria extends BA.ResumableSub {
public ResumableSub_leercategoria(ubi.kibox.frmrecdia parent,String _cateid) {
this.parent = parent;
this._cateid = _cateid;
}
ubi.kibox.frmrecdia parent;
String _cateid;
int limit23;
int step23;
httpjob _insreg = null;
String _fech1 = "";
List _listpag = null;
JSONParser _parser = null;
int _i = 0;
Map _tblp = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
break;

case 0:
this.state = 1;
Common.ProgressDialogShow(mostCurrent.activityBA,BA.ObjectToCharSequence("Cargando..."));
// Sleep(0) lets the progress dialog appear before the work continues in state 27.
Common.Sleep(mostCurrent.activityBA,this,0);
this.state = 27;
break;

case 1:
this.state = 6;
if ((_cateid).equals("%")) {
this.state = 3;
}
continue;

case 3:
this.state = 6;
// The request was already sent in state 27 with "%", so this replacement only changes the text in
// the "no results" toast.
_cateid = "DESTACADOS";
continue;

case 6:
this.state = 7;
// The WaitFor comes after state 27 has started the download; the resumed call stores the job in
// state 28 and continues at 7.
Common.WaitFor("jobdone", processBA, this, _insreg);
this.state = 28;
break;

case 7:
this.state = 26;
if (_insreg._success) {
this.state = 9;
}
continue;

case 9:
this.state = 10;
continue;

case 10:
this.state = 25;
if (fn.stringHelper._indexof(_insreg._getstring(),"3rr0r")<1L) {
this.state = 12;
continue;
}
this.state = 24;
continue;

case 12:
this.state = 13;
_listpag = new List();
_parser = new JSONParser();
_parser.Initialize(_insreg._getstring());
_listpag = _parser.NextArray();
continue;

case 13:
this.state = 22;
if (_listpag.getSize()==0) {
this.state = 15;
continue;
}
this.state = 17;
continue;

case 15:
this.state = 22;
Common.ToastMessageShow(BA.ObjectToCharSequence("No hay promociones para  "+fn.stringHelper._formattext(_cateid)+" en esta fecha"),false);
continue;

case 17:
this.state = 18;
continue;

case 18:
this.state = 21;
step23 = 1;
limit23 = _listpag.getSize()-1;
_i = 0;
this.state = 29;
continue;

case 20: {
this.state = 30;
_tblp = new Map();
_tblp.setObject((Map.MyMap) _listpag.Get(_i));
BA _ba = mostCurrent.activityBA;
PanelWrapper _panel = _create_post(Common.GetDeviceLayoutValues(_ba).Width,
fn._ifempty(_ba,BA.ObjectToString(_tblp.Get("idpost"))," "),
fn._ifempty(_ba,BA.ObjectToString(_tblp.Get("categoria"))," "),
fn._ifempty(_ba,BA.ObjectToString(_tblp.Get("urlimg"))," "),
fn._ifempty(_ba,BA.ObjectToString(_tblp.Get("idusuario"))," "),
fn._ifempty(_ba,BA.ObjectToString(_tblp.Get("nombresitio"))," "),
fn._ifempty(_ba,BA.ObjectToString(_tblp.Get("paissitio"))," "),
fn._ifempty(_ba,BA.ObjectToString(_tblp.Get("ciudadsitio"))," "),
fn._ifempty(_ba,BA.ObjectToString(_tblp.Get("dirsitio"))," "),
fn._ifempty(_ba,BA.ObjectToString(_tblp.Get("ubicaciongps"))," "),
fn._ifempty(_ba,BA.ObjectToString(_tblp.Get("fechainicia"))," "),
fn._ifempty(_ba,BA.ObjectToString(_tblp.Get("hraini"))," "),
fn._ifempty(_ba,BA.ObjectToString(_tblp.Get("fechafinaliza"))," "),
fn._ifempty(_ba,BA.ObjectToString(_tblp.Get("hrafin"))," "),
fn._ifempty(_ba,BA.ObjectToString(_tblp.Get("nombreevento"))," "),
fn._ifempty(_ba,BA.ObjectToString(_tblp.Get("descripcionevento"))," "),
fn._ifempty(_ba,BA.ObjectToString(_tblp.Get("telefono"))," "),
fn._ifempty(_ba,BA.ObjectToString(_tblp.Get("free"))," "));
// The value stored with the row is the raw idpost from the map, which _clvpost_itemclick later
// receives.
mostCurrent._clvpost._add((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(),_panel.getObject()),_tblp.Get("idpost"));
continue;
}

case 21:
this.state = 22;
continue;

case 22:
this.state = 25;
continue;

case 24:
this.state = 25;
Common.LogImpl("73407903","inspub "+_insreg._getstring(),0);
continue;

case 25:
this.state = 26;
continue;

case 26:
this.state = -1;
_insreg._release();
// Runs on every path, so the job is released and the dialog from state 0 is hidden even after a
// failure.
Common.ProgressDialogHide();
continue;

case 27: {
this.state = 1;
mostCurrent._clvpost._clear();
// The previous cursor is closed before it is replaced by a fresh query on TablaSetup.
main._cursor.Close();
main._cursor.setObject(main._db.ExecQuery("SELECT * FROM TablaSetup"));
_insreg = new httpjob();
_fech1 = "";
_insreg._initialize(processBA,"",frmrecdia.getObject());
_serverurl = "http://"+main._serveraddress+"/ubi.php";
DateTime.setDateFormat("yyyy-MM-dd");
// Selected date as yyyy-MM-dd
_fech1 = mostCurrent._lblano.getText()+"-"+fn._monthEsToNumber(mostCurrent.activityBA,mostCurrent._lblmes.getText())+"-"+mostCurrent._lbldia.getText();
// fini and ffin carry the same day, so one date is requested. The weekday is taken from that date,
// and the city from the spinner's current item.
_insreg._download2(_serverurl,new String[]{"action","categorias","fini",_fech1,"ffin",_fech1,"categoria",_cateid,"diasemana",fn._weekdayengabreviado(mostCurrent.activityBA,fn.stringHelper._parsedate(_fech1)),"ciudad",mostCurrent._spciudad.getSelectedItem()});
continue;
}

case 28:
this.state = 7;
_insreg = (httpjob) result[0];
continue;

case 29:
this.state = 21;
if (step23 > 0 && _i <= limit23 || step23 < 0 && _i >= limit23) {
this.state = 20;
}
continue;

case 30:
this.state = 29;
_i = _i + step23;
continue;

default:
continue;
            }
            return;
        }
    }
}

/**
 * Sends a "vistas" request with the post id, main._cellnumber, and an idvista made by
 * concatenating the two. Both outcomes of the marker check end the same way, so the response does
 * not change anything; the job is always released in state 10.
 */
public static class ResumableSub_addeye extends BA.ResumableSub {
public ResumableSub_addeye(ubi.kibox.frmrecdia parent) {
this.parent = parent;
}
ubi.kibox.frmrecdia parent;
httpjob _inseye = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
break;

case 0:
// Register a view of the current post
this.state = 1;
_inseye = new httpjob();
_inseye._initialize(processBA,"",frmrecdia.getObject());
_serverurl = "http://"+main._serveraddress+"/ubi.php";
// This step runs synchronously inside _create_post, so _idpost is still the id of the post just
// built.
_inseye._download2(_serverurl,new String[]{"action","vistas","idpost",_idpost,"cel",main._cellnumber,"idvista",_idpost+main._cellnumber});
Common.WaitFor("jobdone", processBA, this, _inseye);
this.state = 11;
break;

case 1:
this.state = 10;
if (_inseye._success) {
this.state = 3;
}
continue;

case 3:
this.state = 4;
continue;

case 4:
this.state = 9;
if (fn.stringHelper._indexof(_inseye._getstring(),"3rr0r")<1L) {
this.state = 6;
continue;
}
this.state = 8;
continue;

case 6:
this.state = 9;
continue;

case 8:
this.state = 9;
continue;

case 9:
this.state = 10;
continue;

case 10:
this.state = -1;
_inseye._release();
continue;

case 11:
this.state = 1;
_inseye = (httpjob) result[0];
continue;

default:
continue;
            }
            return;
        }
    }
}

    /**
     * Raises activity_keypress either directly or from the handler queue, for the delayed back
     * key.
     */
    private class HandleKeyDelayed implements Runnable {
		int keyCode;
		@Override
		public void run() {
			runDirectly(keyCode);
		}
		public boolean runDirectly(int keyCode) {
			Boolean o = (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			// Only an explicit false acts: the back key then finishes the activity and other keys
			// return false to the system. Null or true consumes the key.
			if (o != null && o == false) {
				if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK) {
					finish();
				}
				else
					return false;
			}
			return true;
		}

	}

    /**
     * Polls every 5 ms until the layout reports a nonzero width, then runs afterFirstLayout once
     * on the current instance; it stops quietly if no instance is current.
     */
    static class WaitForLayout implements Runnable {
		@Override
		public void run() {
			if (afterFirstLayout)
				return;
			if (mostCurrent == null)
				return;

			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			// Copies the measured size into the layout params, so the layout keeps these pixel
			// dimensions from now on.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
}
