/*
 * Displays one post as a full-screen Android activity on the BA runtime. It builds the screen only
 * after the root layout has a measured size, loads two layouts into a scroll view, and fills
 * labels, a web view and an image from a server reply. Every server call is a resumable sub that
 * posts form fields to ubi.php on main._serveraddress, suspends on a "jobdone" wait, and treats
 * any reply containing "3rr0r" as a failure. The post id comes from frmrecdia._idpost and the
 * phone number from main._cellnumber. Lifecycle callbacks are forwarded to BA hooks and events.
 */
package ubi.kibox;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.StringUtils;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * At most one instance is current at a time. mostCurrent points to it from onCreate or onResume
 * until onPause, while processBA and the static fields stay alive for the whole process.
 */
public class frmpost extends Activity implements B4AActivity{
	public static final boolean fullScreen = true;
	public static final boolean includeTitle = false;
    /**
     * Set in onPause when the activity is not finishing, so a later onCreate can finish that stale
     * instance. Cleared in onDestroy.
     */
    public static WeakReference<Activity> previousOne;
    public static frmpost mostCurrent;
	public static BA processBA;
    BALayout layout;
	/**
	 * Reset to false in each onCreate and set true by WaitForLayout, which then stops polling for
	 * that instance.
	 */
	static boolean afterFirstLayout;
	/**
	 * True only for the first activity_create of the process. It is passed as the first-time flag
	 * and then cleared.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BA activityBA;
    ActivityWrapper _activity;
    ArrayList<B4AMenuItem> menuItems;
	public Common __c = null;
	/**
	 * Process-wide image state used by _resizeimage. It is reset by _process_globals, not by
	 * _globals.
	 */
	public static CanvasWrapper.BitmapWrapper _originalbitmap = null;
	public static CanvasWrapper.BitmapWrapper _reducedbitmap = null;
	/**
	 * Target image size in pixels. _resizeimage computes it and reuses it for the image view
	 * layout.
	 */
	public static long _imagewidth = 0L;
	public static long _imageheight = 0L;
	public anywheresoftware.b4a.objects.PanelWrapper _pnlpost = null;
	public anywheresoftware.b4a.objects.ImageViewWrapper _imgpost = null;
	public anywheresoftware.b4a.objects.ImageViewWrapper _imageview2 = null;
	public anywheresoftware.b4a.objects.LabelWrapper _infositio = null;
	public anywheresoftware.b4a.objects.LabelWrapper _ciudadpais = null;
	public anywheresoftware.b4a.objects.LabelWrapper _estrella = null;
	public anywheresoftware.b4a.objects.LabelWrapper _estrellas = null;
	public anywheresoftware.b4a.objects.LabelWrapper _campana = null;
	public anywheresoftware.b4a.objects.LabelWrapper _nomevento = null;
	public anywheresoftware.b4a.objects.LabelWrapper _showfree = null;
	public anywheresoftware.b4a.objects.LabelWrapper _tstart = null;
	public anywheresoftware.b4a.objects.LabelWrapper _categoria = null;
	public anywheresoftware.b4a.objects.LabelWrapper _lbldirtel = null;
	public anywheresoftware.b4a.objects.LabelWrapper _lblfini = null;
	public anywheresoftware.b4a.objects.LabelWrapper _lblffin = null;
	public static int _screenwidth = 0;
	public static int _screenheight = 0;
	public static int _screenscale = 0;
	/**
	 * Rebuilt from main._serveraddress at the start of every request, so each resumable sub
	 * overwrites this one shared value.
	 */
	public static String _serverurl = "";
	/**
	 * Set by _resolucion_pantalla from the integer screen scale. It stays empty when no scale
	 * branch matches.
	 */
	public static String _dipsize = "";
	public anywheresoftware.b4a.objects.ScrollViewWrapper _svhc = null;
	/**
	 * Holds the urlimg value of the last row that _leerpost read.
	 */
	public static String _imageurl = "";
	public uk.co.martinpearman.b4a.webviewextras.WebViewExtras _webviewextras = null;
	public anywheresoftware.b4a.objects.WebViewWrapper _webvdescripcion = null;
	public StringUtils _stringutils = null;
	public anywheresoftware.b4a.objects.PanelWrapper _pnldetalles = null;
	public anywheresoftware.b4a.objects.ImageViewWrapper _imgconnload = null;
	public anywheresoftware.b4a.objects.LabelWrapper _tvistas = null;
	public b4a.example.dateutils _dateutils = null;
	public ubi.kibox.main _main = null;
	public ubi.kibox.starter _starter = null;
	public ubi.kibox.frmingevento _frmingevento = null;
	public ubi.kibox.frmrecdia _frmrecdia = null;
	public ubi.kibox.imagedownloader _imagedownloader = null;
	public ubi.kibox.fn _functions = null;
	public ubi.kibox.frmregistro _frmregistro = null;
	public ubi.kibox.frmsugerencias _frmsugerencias = null;
	public ubi.kibox.httputils2service _httputils2service = null;

	/**
	 * Creates the process BA only the first time any instance starts. Later starts reuse it and
	 * finish the previous instance if it still exists. The window feature and flags are set before
	 * setContentView, because Android requires requestFeature to come before content is added.
	 */
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		mostCurrent = this;
        if (processBA == null) {		
            processBA = new BA(this.getApplicationContext(), null, null, "ubi.kibox", "ubi.kibox.frmpost");
			processBA.loadHtSubs(this.getClass());
	        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
	        BALayout.setDeviceScale(deviceScale);
            
		}
        else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (frmpost).");
				p.finish();
			}
		}
        // Keeps the activity marked paused until afterFirstLayout raises activity_resume, so
        // events do not reach it before its views exist.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
		if (!includeTitle) {
        	this.getWindow().requestFeature(android.view.Window.FEATURE_NO_TITLE);
        }
        if (fullScreen) {
        	getWindow().setFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN,   
        			android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }   
		// Drops the old activity BA reference. afterFirstLayout installs the new one once the
		// layout can be measured.
		processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		// The layout is still unmeasured here, so view creation is deferred to WaitForLayout.
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // The wait is posted here only when startFromActivity returns true. The 5 ms delay is the
        // first poll.
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Polls every 5 ms until the root layout has a nonzero width. It then pins the layout params
	 * to the measured size and runs afterFirstLayout once. It stops quietly if the flag is already
	 * set or no instance is current.
	 */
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
			// Copies the measured height and width into the layout params so the root keeps
			// exactly that pixel size.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	/**
	 * Builds the per-activity BA and the activity wrapper, then raises globals, activity_create
	 * and activity_resume in that order. The guard at the top skips an instance that was replaced
	 * while it waited for layout.
	 */
	private void afterFirstLayout() {
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "ubi.kibox", "ubi.kibox.frmpost");
        
        processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
        // View ids restart from zero for each new activity BA.
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
		_activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // In shell mode, SHELL is raised only on the first create. CREATE then hands over the
        // runtime objects before the wrapper is reinitialized.
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "ubi.kibox.frmpost", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
		}
        // Process globals come before activity globals, and both come before activity_create,
        // because the create handler uses the view wrappers that _globals allocates.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (frmpost) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// The current check is repeated after activity_create, so resume is raised only on the
		// instance that is still current.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (frmpost) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // invalidateOptionsMenu is called through reflection and only on SDK 11 or later. Any
        // failure is printed and ignored.
        if (android.os.Build.VERSION.SDK_INT >= 11) {
			try {
				Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * Menu items accumulate in the order they are added. The list is created on the first item.
	 */
	public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	@Override
	public boolean onCreateOptionsMenu(android.view.Menu menu) {
		super.onCreateOptionsMenu(menu);
        try {
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
		if (menuItems == null)
			return false;
		for (B4AMenuItem mi : menuItems) {
			android.view.MenuItem menuItem = menu.add(mi.title);
			if (mi.drawable != null)
				menuItem.setIcon(mi.drawable);
            if (android.os.Build.VERSION.SDK_INT >= 11) {
				try {
                    // Only items flagged addToBar are promoted to the action bar, using
                    // show-as-action value 1.
                    if (mi.addToBar) {
				        android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(menuItem, 1);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// Event names are lower-cased with BA.cul. The listener appends _click when the item
			// is pressed.
			menuItem.setOnMenuItemClickListener(new B4AMenuItemsClickListener(mi.eventName.toLowerCase(BA.cul)));
		}
			return true;
	}
 @Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
    if (item.getItemId() == 16908332) {
        processBA.raiseEvent(null, "activity_actionbarhomeclick");
        return true;
    }
    else
        return super.onOptionsItemSelected(item); 
}
@Override
 public boolean onPrepareOptionsMenu(android.view.Menu menu) {
    super.onPrepareOptionsMenu(menu);
    processBA.runHook("onprepareoptionsmenu", this, new Object[] {menu});
    return true;
    
 }
 protected void onStart() {
    super.onStart();
    processBA.runHook("onstart", this, null);
}
 protected void onStop() {
    super.onStop();
    processBA.runHook("onstop", this, null);
}
 public void onWindowFocusChanged(boolean hasFocus) {
       // The focus event is raised only when a handler for it exists.
       super.onWindowFocusChanged(hasFocus);
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
   }
	/**
	 * Raises <eventName>_click from the UI thread with the item title as sender, and always
	 * reports the click as handled.
	 */
	private class B4AMenuItemsClickListener implements android.view.MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		public boolean onMenuItemClick(android.view.MenuItem item) {
			processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
			return true;
		}
	}
    /**
     * Returns the class object. The resumable subs pass it to httpjob._initialize as the target
     * module.
     */
    public static Class<?> getObject() {
		return frmpost.class;
	}
    /**
     * Cached subExists results, looked up on the first key event and reused afterwards. Null means
     * not yet checked.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
            if (keyCode == KeyEvent.KEYCODE_BACK && android.os.Build.VERSION.SDK_INT >= 18) {
                HandleKeyDelayed hked = new HandleKeyDelayed();
                hked.kc = keyCode;
                BA.handler.post(hked);
                return true;
            }
            else {
                boolean res = new HandleKeyDelayed().runDirectly(keyCode);
                if (res)
                    return true;
            }
		}
		return super.onKeyDown(keyCode, event);
	}
    /**
     * Runs activity_keypress for one key code. A null or true result consumes the key. A false
     * result on the back key finishes the activity and still returns true. A false result on any
     * other key returns false, so the caller passes the key on.
     */
    private class HandleKeyDelayed implements Runnable {
        int kc;
        @Override
        public void run() {
            runDirectly(kc);
        }
        public boolean runDirectly(int keyCode) {
            Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
            if (res == null || res == true) {
                return true;
            }
            else if (keyCode == KeyEvent.KEYCODE_BACK) {
                finish();
                return true;
            }
            return false;
        }
        
    }
	@Override 
	public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
            return true;
		if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		if (onKeyUpSubExist) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res == true)
                return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
		// Stores the new intent so later getIntent calls see it, then notifies the hook.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
        if (_activity == null)
            return;
		if (this != mostCurrent)
			return;
		anywheresoftware.b4a.Msgbox.dismiss(true);
        BA.LogInfo("** Activity (frmpost) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        processBA.setActivityPaused(true);
        mostCurrent = null;
        // A paused but unfinished instance is remembered so the next onCreate can finish it.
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
        	// Resume is posted rather than raised directly, so it runs after this lifecycle
        	// callback has returned.
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    /**
     * Holds the activity weakly and raises activity_resume only if that activity is still
     * mostCurrent when the message runs. A newer or destroyed instance turns it into a no-op.
     */
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
			if (mostCurrent == null || mostCurrent != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (frmpost) Resume **");
		    if (mostCurrent != null)
		    	processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	      android.content.Intent data) {
		// The result goes to processBA first. The hook receives only the request and result codes,
		// not the data intent.
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	/**
	 * Raises the globals event, which runs _globals and gives this instance fresh view wrappers.
	 */
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
    /**
     * Raises one activity_permissionresult event per permission, carrying its name and a flag that
     * is true when the grant result is 0. Both arrays are read with the same index, so they must
     * have the same length.
     */
    public void onRequestPermissionsResult(int requestCode,
        String permissions[], int[] grantResults) {
        for (int i = 0;i < permissions.length;i++) {
            Object[] o;
            if (grantResults[i] == 0)
                o = new Object[] {permissions[i], true};
            else
                o = new Object[] {permissions[i], false};
            processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
        }
        
    }

/**
 * Loads <package>.main by name and calls its static initializeProcessGlobals. Any reflection
 * failure becomes a RuntimeException, which stops creation.
 */
public static void initializeProcessGlobals() {
             try {
                Class t = Class.forName(BA.applicationContext.getPackageName() + ".main");
                t.getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
    
       }
/**
 * Loads frmscroll into the activity, then frmpost into the scroll view's inner panel, which is
 * sized to the device width and 900 dip high. The spinner tag is set true before _rotateinfinite
 * starts, so its loop runs. Each of the five request subs that follow returns at its first wait,
 * so the requests run concurrently and can finish in any order.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
mostCurrent._activity.LoadLayout("frmscroll",mostCurrent.activityBA);
mostCurrent._svhc.getPanel().LoadLayout("frmpost",mostCurrent.activityBA);
mostCurrent._svhc.getPanel().setWidth(anywheresoftware.b4a.keywords.Common.GetDeviceLayoutValues(mostCurrent.activityBA).Width);
mostCurrent._svhc.getPanel().setHeight(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (900)));
mostCurrent._imgconnload.setTag((Object)(anywheresoftware.b4a.keywords.Common.True));
_rotateinfinite((anywheresoftware.b4a.objects.B4XViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), (Object)(mostCurrent._imgconnload.getObject()))));
_leerpost();
_addeye();
_estrellado();
_countestrella();
_counteyes();
return "";
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
// Finishes the activity on every pause, whether or not the user closed it, so leaving the screen
// ends this instance.
mostCurrent._activity.Finish();
return "";
}
public static String  _activity_resume() throws Exception{
return "";
}
public static void  _jobdone(httpjob _job) throws Exception{
}
/**
 * Scales tmpimg.jpg from the internal cache, writes the result as reducida.jpg at JPEG quality
 * 100, lays out imgpost and moves pnldetalles below it. Landscape and square images get the device
 * width and a height of width divided by aspect. Portrait images get the extra height _incremento.
 * The method ends by setting the spinner tag false, which stops _rotateinfinite.
 */
public static String  _resizeimage() throws Exception{
anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper _out = null;
double _aspectratio = 0;
long _incremento = 0L;
_originalbitmap = anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirInternalCache(),"tmpimg.jpg");
_out = new anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper();
_aspectratio = 0;
_aspectratio = (double)(_originalbitmap.getWidth())/(double)_originalbitmap.getHeight();
// Example with a device width of 1080: an 800x600 bitmap has aspect 1.333, giving width 1080,
// height 810 and no increment.
if (_aspectratio>=1) { 
_imagewidth = anywheresoftware.b4a.keywords.Common.GetDeviceLayoutValues(mostCurrent.activityBA).Width;
_imageheight = (long) (_imagewidth/(double)_aspectratio);
_incremento = (long) (0);
 }else {
// extra height added to portrait images, proportional to how far they are from square
_incremento = (long) ((long) (100-(double)_originalbitmap.getWidth()/_originalbitmap.getHeight()*100)*anywheresoftware.b4a.keywords.Common.GetDeviceLayoutValues(mostCurrent.activityBA).Width/(double)100);
_imageheight = (long) (_originalbitmap.getHeight()+_incremento);
_imagewidth = (long) (_imageheight*_aspectratio);
 };
_reducedbitmap = _scalebitmap(_originalbitmap,(int) (_imagewidth),(int) (_imageheight));
_out = anywheresoftware.b4a.keywords.Common.File.OpenOutput(anywheresoftware.b4a.keywords.Common.File.getDirInternalCache(),"reducida.jpg",anywheresoftware.b4a.keywords.Common.False);
_reducedbitmap.WriteToStream((java.io.OutputStream)(_out.getObject()),(int) (100),BA.getEnumFromString(Bitmap.CompressFormat.class,"JPEG"));
_out.Close();
mostCurrent._imgpost.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.FILL);
// A result narrower than the device is widened back to the device width. In the 600x800 example
// this gives 1080 wide and 1080 + 270 = 1350 high, so the view no longer keeps the bitmap's aspect
// and FILL gravity stretches the image.
if (_imagewidth<anywheresoftware.b4a.keywords.Common.GetDeviceLayoutValues(mostCurrent.activityBA).Width) { 
_imagewidth = anywheresoftware.b4a.keywords.Common.GetDeviceLayoutValues(mostCurrent.activityBA).Width;
_imageheight = (long) (anywheresoftware.b4a.keywords.Common.GetDeviceLayoutValues(mostCurrent.activityBA).Width+_incremento);
 };
// The view sits 2 dip from the left and 60 dip from the top, and is 4 dip narrower than the
// computed width. pnldetalles then starts at the image's bottom edge, because both use the same 60
// dip offset.
mostCurrent._imgpost.SetLayout(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (60)),(int) (_imagewidth-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (4))),(int) (_imageheight));
mostCurrent._pnldetalles.setTop((int) (mostCurrent._imgpost.getHeight()+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (60))));
// The bitmap is reloaded from the same cache file, so _originalbitmap ends up holding the unscaled
// image again.
_originalbitmap = anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirInternalCache(),"tmpimg.jpg");
mostCurrent._imgconnload.setTag((Object)(anywheresoftware.b4a.keywords.Common.False));
return "";
}
/**
 * Starts the unstar request and returns at its first wait.
 */
public static void  _deletestart() throws Exception{
ResumableSub_deletestart rsub = new ResumableSub_deletestart(null);
rsub.resume(processBA, null);
}
public static class ResumableSub_deletestart extends BA.ResumableSub {
public ResumableSub_deletestart(ubi.kibox.frmpost parent) {
this.parent = parent;
}
ubi.kibox.frmpost parent;
ubi.kibox.httpjob _bstart = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

        // Each pass of the loop runs one state. A state that returns suspends the sub until
        // WaitFor resumes it with the finished job in result[0].
        while (true) {
            switch (state) {
                case -1:
return;

case 0:
this.state = 1;
_bstart = new ubi.kibox.httpjob();
_bstart._initialize(processBA,"",frmpost.getObject());
_serverurl = "http://"+main._serveraddress+"/ubi.php";
_bstart._download2(_serverurl,new String[]{"action","borrarstart","idstart",frmrecdia._idpost+main._cellnumber});
Common.WaitFor("jobdone", processBA, this, _bstart);
this.state = 11;
return;
case 11:
this.state = 1;
_bstart = (ubi.kibox.httpjob) result[0];
if (true) break;

case 1:
this.state = 10;
if (_bstart._success) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
if (true) break;

case 4:
this.state = 9;
if (fn.stringHelper._countmatches(_bstart._getstring(),"3rr0r")<1L) { 
this.state = 6;
}else {
this.state = 8;
}if (true) break;

case 6:
this.state = 9;
// parent is null, but parent.mostCurrent still works, because Java resolves a static field through
// the declared type without reading the reference.
parent.mostCurrent._estrella.setText(BA.ObjectToCharSequence("\uf006"));
parent.mostCurrent._estrella.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (171),(int) (171),(int) (171)));
_countestrella();
 if (true) break;

case 8:
this.state = 9;
if (true) break;

case 9:
this.state = 10;
;
 if (true) break;

case 10:
this.state = -1;
_bstart._release();
 if (true) break;
}
}
}
}
/**
 * Draws the whole bitmap into a width x height rectangle on a canvas bound to a temporary image
 * view, then returns that view's bitmap. The view is added to a panel at the target size before
 * the canvas is initialized, so the canvas gets that size. Example: scaling 600x800 to 802x1070
 * maps the rectangle (0,0,600,800) onto (0,0,802,1070).
 */
public static CanvasWrapper.BitmapWrapper  _scalebitmap(CanvasWrapper.BitmapWrapper _bmp,int _width,int _height) throws Exception{
anywheresoftware.b4a.objects.ImageViewWrapper _imv = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper _c = null;
anywheresoftware.b4a.objects.PanelWrapper _p = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.RectWrapper _fromrect = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.RectWrapper _torect = null;
_imv = new anywheresoftware.b4a.objects.ImageViewWrapper();
_c = new anywheresoftware.b4a.objects.drawable.CanvasWrapper();
_p = new anywheresoftware.b4a.objects.PanelWrapper();
_p.Initialize(mostCurrent.activityBA,"pnl");
_imv.Initialize(mostCurrent.activityBA,"imv");
_p.AddView((android.view.View)(_imv.getObject()),(int) (0),(int) (0),_width,_height);
_c.Initialize((android.view.View)(_imv.getObject()));
_fromrect = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.RectWrapper();
_torect = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.RectWrapper();
_fromrect.Initialize((int) (0),(int) (0),_bmp.getWidth(),_bmp.getHeight());
_torect.Initialize((int) (0),(int) (0),_width,_height);
_c.DrawBitmap((android.graphics.Bitmap)(_bmp.getObject()),(android.graphics.Rect)(_fromrect.getObject()),(android.graphics.Rect)(_torect.getObject()));
_imv.Invalidate();
return (CanvasWrapper.BitmapWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (android.graphics.Bitmap)(_imv.getBitmap())));
}
/**
 * Starts the star-count request. It is also called after each successful star or unstar.
 */
public static void  _countestrella() throws Exception{
ResumableSub_countestrella rsub = new ResumableSub_countestrella(null);
rsub.resume(processBA, null);
}
/**
 * Posts startcount for the post and writes the first value of the JSON reply into the tstart
 * label. A failed or marked reply leaves the label unchanged. The job is released on every path.
 */
public static class ResumableSub_countestrella extends BA.ResumableSub {
public ResumableSub_countestrella(ubi.kibox.frmpost parent) {
this.parent = parent;
}
ubi.kibox.frmpost parent;
ubi.kibox.httpjob _contreg = null;
anywheresoftware.b4a.objects.collections.JSONParser _parser = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

        while (true) {
            switch (state) {
                case -1:
return;

case 0:
this.state = 1;
_contreg = new ubi.kibox.httpjob();
_contreg._initialize(processBA,"",frmpost.getObject());
_serverurl = "http://"+main._serveraddress+"/ubi.php";
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("yyyy-MM-dd");
_contreg._download2(_serverurl,new String[]{"action","startcount","idpost",frmrecdia._idpost});
Common.WaitFor("jobdone", processBA, this, _contreg);
this.state = 11;
return;
case 11:
this.state = 1;
_contreg = (ubi.kibox.httpjob) result[0];
if (true) break;

case 1:
this.state = 10;
if (_contreg._success) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
if (true) break;

case 4:
this.state = 9;
if (fn.stringHelper._countmatches(_contreg._getstring(),"3rr0r")<1L) { 
this.state = 6;
}else {
this.state = 8;
}if (true) break;

case 6:
this.state = 9;
_parser = new anywheresoftware.b4a.objects.collections.JSONParser();
_parser.Initialize(_contreg._getstring());
parent.mostCurrent._tstart.setText(BA.ObjectToCharSequence(_parser.NextValue()));
 if (true) break;

case 8:
this.state = 9;
if (true) break;

case 9:
this.state = 10;
;
 if (true) break;

case 10:
this.state = -1;
_contreg._release();
 if (true) break;
}
}
}
}
/**
 * Starts the view-count request and returns at its first wait.
 */
public static void  _counteyes() throws Exception{
ResumableSub_counteyes rsub = new ResumableSub_counteyes(null);
rsub.resume(processBA, null);
}
/**
 * Posts eyescount for the post and writes the first value of the JSON reply into the tvistas
 * label. A failed or marked reply leaves the label as it was.
 */
public static class ResumableSub_counteyes extends BA.ResumableSub {
public ResumableSub_counteyes(ubi.kibox.frmpost parent) {
this.parent = parent;
}
ubi.kibox.frmpost parent;
ubi.kibox.httpjob _conteye = null;
anywheresoftware.b4a.objects.collections.JSONParser _parser = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

        while (true) {
            switch (state) {
                case -1:
return;

case 0:
this.state = 1;
_conteye = new ubi.kibox.httpjob();
_conteye._initialize(processBA,"",frmpost.getObject());
_serverurl = "http://"+main._serveraddress+"/ubi.php";
_conteye._download2(_serverurl,new String[]{"action","eyescount","idpost",frmrecdia._idpost});
Common.WaitFor("jobdone", processBA, this, _conteye);
this.state = 11;
return;
case 11:
this.state = 1;
_conteye = (ubi.kibox.httpjob) result[0];
if (true) break;

case 1:
this.state = 10;
if (_conteye._success) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
if (true) break;

case 4:
this.state = 9;
if (fn.stringHelper._countmatches(_conteye._getstring(),"3rr0r")<1L) { 
this.state = 6;
}else {
this.state = 8;
}if (true) break;

case 6:
this.state = 9;
_parser = new anywheresoftware.b4a.objects.collections.JSONParser();
_parser.Initialize(_conteye._getstring());
parent.mostCurrent._tvistas.setText(BA.ObjectToCharSequence(_parser.NextValue()));
 if (true) break;

case 8:
this.state = 9;
if (true) break;

case 9:
this.state = 10;
;
 if (true) break;

case 10:
this.state = -1;
;
_conteye._release();
 if (true) break;
}
}
}
}
public static String  _estrella_click() throws Exception{
// an empty star means the post has not been starred yet
if ((mostCurrent._estrella.getText()).equals("\uf006")) { 
_insestrella();
 }else {
_deletestart();
 };
return "";
}
/**
 * Starts the starred-state query and returns at its first wait.
 */
public static void  _estrellado() throws Exception{
ResumableSub_estrellado rsub = new ResumableSub_estrellado(null);
rsub.resume(processBA, null);
}
public static class ResumableSub_estrellado extends BA.ResumableSub {
public ResumableSub_estrellado(ubi.kibox.frmpost parent) {
this.parent = parent;
}
ubi.kibox.frmpost parent;
ubi.kibox.httpjob _startok = null;
int _startdo = 0;
anywheresoftware.b4a.objects.collections.JSONParser _parser = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

        while (true) {
            switch (state) {
                case -1:
return;

case 0:
this.state = 1;
_startok = new ubi.kibox.httpjob();
_startdo = 0;
_startok._initialize(processBA,"",frmpost.getObject());
_serverurl = "http://"+main._serveraddress+"/ubi.php";
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("yyyy-MM-dd");
_startok._download2(_serverurl,new String[]{"action","estrellado","idstart",frmrecdia._idpost+main._cellnumber});
Common.WaitFor("jobdone", processBA, this, _startok);
this.state = 17;
return;
case 17:
this.state = 1;
_startok = (ubi.kibox.httpjob) result[0];
if (true) break;

case 1:
this.state = 16;
if (_startok._success) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
if (true) break;

case 4:
this.state = 15;
if (fn.stringHelper._countmatches(_startok._getstring(),"3rr0r")<1L) { 
this.state = 6;
}else {
this.state = 14;
}if (true) break;

case 6:
this.state = 7;
_parser = new anywheresoftware.b4a.objects.collections.JSONParser();
_parser.Initialize(_startok._getstring());
// The number is truncated to int, so a reply of 0.5 becomes 0 and selects the grey glyph.
_startdo = (int) (BA.ObjectToNumber(_parser.NextValue()));
 if (true) break;

case 7:
this.state = 12;
if (_startdo>0) { 
this.state = 9;
}else {
this.state = 11;
}if (true) break;

case 9:
this.state = 12;
parent.mostCurrent._estrella.setText(BA.ObjectToCharSequence("\uf005"));
parent.mostCurrent._estrella.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (255),(int) (215),(int) (0)));
 if (true) break;

case 11:
this.state = 12;
parent.mostCurrent._estrella.setText(BA.ObjectToCharSequence("\uf006"));
parent.mostCurrent._estrella.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (171),(int) (171),(int) (171)));
 if (true) break;

case 12:
this.state = 15;
;
 if (true) break;

case 14:
this.state = 15;
if (true) break;

case 15:
this.state = 16;
;
 if (true) break;

case 16:
this.state = -1;
_startok._release();
 if (true) break;
}
}
}
}
public static String  _svhc_scrollchanged(int _y) throws Exception{
return "";
}
/**
 * Starts the view-recording request and returns at its first wait.
 */
public static void  _addeye() throws Exception{
ResumableSub_addeye rsub = new ResumableSub_addeye(null);
rsub.resume(processBA, null);
}
/**
 * Posts vistas with the post id, the phone number and their concatenation as idvista. Both reply
 * branches do nothing further, so the sub only waits and then releases the job.
 */
public static class ResumableSub_addeye extends BA.ResumableSub {
public ResumableSub_addeye(ubi.kibox.frmpost parent) {
this.parent = parent;
}
ubi.kibox.frmpost parent;
ubi.kibox.httpjob _inseye = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

        while (true) {
            switch (state) {
                case -1:
return;

case 0:
this.state = 1;
_inseye = new ubi.kibox.httpjob();
_inseye._initialize(processBA,"",frmpost.getObject());
_serverurl = "http://"+main._serveraddress+"/ubi.php";
_inseye._download2(_serverurl,new String[]{"action","vistas","idpost",frmrecdia._idpost,"cel",main._cellnumber,"idvista",frmrecdia._idpost+main._cellnumber});
Common.WaitFor("jobdone", processBA, this, _inseye);
this.state = 11;
return;
case 11:
this.state = 1;
_inseye = (ubi.kibox.httpjob) result[0];
if (true) break;

case 1:
this.state = 10;
if (_inseye._success) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
if (true) break;

case 4:
this.state = 9;
if (fn.stringHelper._countmatches(_inseye._getstring(),"3rr0r")<1L) { 
this.state = 6;
}else {
this.state = 8;
}if (true) break;

case 6:
this.state = 9;
 if (true) break;

case 8:
this.state = 9;
if (true) break;

case 9:
this.state = 10;
;
 if (true) break;

case 10:
this.state = -1;
_inseye._release();
 if (true) break;
}
}
}
}
/**
 * Gives the current instance new wrappers for every view and resets the per-activity statics.
 * LoadLayout in _activity_create then binds the views to these wrappers by name.
 */
public static String  _globals() throws Exception{
mostCurrent._pnlpost = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._imgpost = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._imageview2 = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._infositio = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._ciudadpais = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._estrella = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._estrellas = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._campana = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._nomevento = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._showfree = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._tstart = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._categoria = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lbldirtel = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lblfini = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lblffin = new anywheresoftware.b4a.objects.LabelWrapper();
_screenwidth = 0;
_screenheight = 0;
_screenscale = 0;
_serverurl = "";
_dipsize = "";
mostCurrent._svhc = new anywheresoftware.b4a.objects.ScrollViewWrapper();
_imageurl = "";
mostCurrent._webviewextras = new uk.co.martinpearman.b4a.webviewextras.WebViewExtras();
mostCurrent._webvdescripcion = new anywheresoftware.b4a.objects.WebViewWrapper();
mostCurrent._stringutils = new StringUtils();
mostCurrent._pnldetalles = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._imgconnload = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._tvistas = new anywheresoftware.b4a.objects.LabelWrapper();
return "";
}
/**
 * Starts the star-insert request and returns at its first wait.
 */
public static void  _insestrella() throws Exception{
ResumableSub_insestrella rsub = new ResumableSub_insestrella(null);
rsub.resume(processBA, null);
}
public static class ResumableSub_insestrella extends BA.ResumableSub {
public ResumableSub_insestrella(ubi.kibox.frmpost parent) {
this.parent = parent;
}
ubi.kibox.frmpost parent;
ubi.kibox.httpjob _insreg = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

        while (true) {
            switch (state) {
                case -1:
return;

case 0:
this.state = 1;
_insreg = new ubi.kibox.httpjob();
_insreg._initialize(processBA,"",frmpost.getObject());
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("yyyy-MM-dd");
_serverurl = "http://"+main._serveraddress+"/ubi.php";
_insreg._download2(_serverurl,new String[]{"action","start","idpost",frmrecdia._idpost,"cel",main._cellnumber,"idstart",frmrecdia._idpost+main._cellnumber});
Common.WaitFor("jobdone", processBA, this, _insreg);
this.state = 11;
return;
case 11:
this.state = 1;
_insreg = (ubi.kibox.httpjob) result[0];
if (true) break;

case 1:
this.state = 10;
if (_insreg._success) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
if (true) break;

case 4:
this.state = 9;
if (fn.stringHelper._countmatches(_insreg._getstring(),"3rr0r")<1L) { 
this.state = 6;
}else {
this.state = 8;
}if (true) break;

case 6:
this.state = 9;
parent.mostCurrent._estrella.setText(BA.ObjectToCharSequence("\uf005"));
parent.mostCurrent._estrella.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (255),(int) (215),(int) (0)));
_countestrella();
 if (true) break;

case 8:
this.state = 9;
if (true) break;

case 9:
this.state = 10;
;
 if (true) break;

case 10:
this.state = -1;
_insreg._release();
 if (true) break;
}
}
}
}
/**
 * Resets the bitmap wrappers and image sizes that all instances share.
 */
public static String  _process_globals() throws Exception{
_originalbitmap = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_reducedbitmap = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_imagewidth = 0L;
_imageheight = 0L;
return "";
}
/**
 * Starts reading the post and returns at its first wait.
 */
public static void  _leerpost() throws Exception{
ResumableSub_leerpost rsub = new ResumableSub_leerpost(null);
rsub.resume(processBA, null);
}
/**
 * Posts leerpost for the post id, parses the reply as a JSON array of row maps, and fills the
 * screen from them. An empty array shows a toast. Each row overwrites the same labels, so with
 * several rows the last row stays visible. Missing fields pass through fn._ifempty with a single
 * space as the fallback.
 */
public static class ResumableSub_leerpost extends BA.ResumableSub {
public ResumableSub_leerpost(ubi.kibox.frmpost parent) {
this.parent = parent;
}
/**
 * Loop bounds for the row loop: step 1 and a limit of size - 1. The bound is tested in state 28,
 * and the index is advanced in state 29.
 */
int limit18;
int step18;
ubi.kibox.frmpost parent;
ubi.kibox.httpjob _insreg = null;
anywheresoftware.b4a.objects.collections.Map _links = null;
anywheresoftware.b4a.objects.collections.List _listpag = null;
anywheresoftware.b4a.objects.collections.JSONParser _parserc = null;
int _i = 0;
anywheresoftware.b4a.objects.collections.Map _tblp = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

        while (true) {
            switch (state) {
                case -1:
return;

case 0:
this.state = 1;
// Screen metrics are refreshed before the request is sent.
_resolucion_pantalla();
_insreg = new ubi.kibox.httpjob();
_links = new anywheresoftware.b4a.objects.collections.Map();
_insreg._initialize(processBA,"",frmpost.getObject());
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("yyyy-MM-dd");
_serverurl = "http://"+main._serveraddress+"/ubi.php";
_insreg._download2(_serverurl,new String[]{"action","leerpost","idpost",frmrecdia._idpost});
Common.WaitFor("jobdone", processBA, this, _insreg);
this.state = 27;
return;
case 27:
this.state = 1;
_insreg = (ubi.kibox.httpjob) result[0];
if (true) break;

case 1:
this.state = 26;
if (_insreg._success) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
if (true) break;

case 4:
this.state = 25;
if (fn.stringHelper._countmatches(_insreg._getstring(),"3rr0r")<1L) { 
this.state = 6;
}else {
this.state = 24;
}if (true) break;

case 6:
this.state = 7;
_listpag = new anywheresoftware.b4a.objects.collections.List();
_parserc = new anywheresoftware.b4a.objects.collections.JSONParser();
_parserc.Initialize(_insreg._getstring());
_listpag = _parserc.NextArray();
if (true) break;

case 7:
this.state = 22;
if (_listpag.getSize()==0) { 
this.state = 9;
}else {
this.state = 11;
}if (true) break;

case 9:
this.state = 22;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("No hay eventos para este d\u00eda"),anywheresoftware.b4a.keywords.Common.True);
 if (true) break;

case 11:
this.state = 12;
if (true) break;

case 12:
this.state = 21;
step18 = 1;
limit18 = (int) (_listpag.getSize()-1);
_i = (int) (0) ;
this.state = 28;
if (true) break;

case 28:
this.state = 21;
// Example: with 3 rows the limit is 2, so states 14 to 20 run for i = 0, 1 and 2, and the test
// fails at i = 3, moving to state 21.
if ((step18 > 0 && _i <= limit18) || (step18 < 0 && _i >= limit18)) this.state = 14;
if (true) break;

case 29:
this.state = 28;
_i = ((int)(0 + _i + step18)) ;
if (true) break;

case 14:
this.state = 15;
_tblp = new anywheresoftware.b4a.objects.collections.Map();
_tblp.setObject((anywheresoftware.b4a.objects.collections.Map.MyMap)(_listpag.Get(_i)));
parent.mostCurrent._categoria.setText(BA.ObjectToCharSequence(fn._ifempty(parent.mostCurrent.activityBA,BA.ObjectToString(_tblp.Get((Object)("categoria")))," ")));
parent.mostCurrent._infositio.setText(BA.ObjectToCharSequence(fn._ifempty(parent.mostCurrent.activityBA,BA.ObjectToString(_tblp.Get((Object)("nombresitio")))," ")));
parent.mostCurrent._ciudadpais.setText(BA.ObjectToCharSequence(fn._ifempty(parent.mostCurrent.activityBA,BA.ObjectToString(_tblp.Get((Object)("ciudadsitio")))," ")));
parent.mostCurrent._lbldirtel.setText(BA.ObjectToCharSequence("\uF277 "+fn._ifempty(parent.mostCurrent.activityBA,BA.ObjectToString(_tblp.Get((Object)("dirsitio")))," ")+" \uF095 "+fn._ifempty(parent.mostCurrent.activityBA,BA.ObjectToString(_tblp.Get((Object)("telefono")))," ")));
anywheresoftware.b4a.keywords.Common.DateTime.setTimeFormat("HH:mm");
// The start hour goes through fn._left with 5 before the start date is appended. The end time at
// the next line follows the same pattern.
parent.mostCurrent._lblfini.setText(BA.ObjectToCharSequence(fn._left(parent.mostCurrent.activityBA,fn._ifempty(parent.mostCurrent.activityBA,BA.ObjectToString(_tblp.Get((Object)("hraini")))," "),(int) (5))+" "+fn._ifempty(parent.mostCurrent.activityBA,BA.ObjectToString(_tblp.Get((Object)("fechainicia")))," ")));
parent.mostCurrent._lblffin.setText(BA.ObjectToCharSequence(fn._left(parent.mostCurrent.activityBA,fn._ifempty(parent.mostCurrent.activityBA,BA.ObjectToString(_tblp.Get((Object)("hrafin")))," "),(int) (5))+" "+fn._ifempty(parent.mostCurrent.activityBA,BA.ObjectToString(_tblp.Get((Object)("fechafinaliza")))," ")));
parent.mostCurrent._nomevento.setText(BA.ObjectToCharSequence(fn._ifempty(parent.mostCurrent.activityBA,BA.ObjectToString(_tblp.Get((Object)("nombreevento")))," ")));
fn._ifempty(parent.mostCurrent.activityBA,BA.ObjectToString(_tblp.Get((Object)("descripcionevento")))," ");
parent.mostCurrent._webvdescripcion.LoadHtml("<html><body>"+fn._ifempty(parent.mostCurrent.activityBA,BA.ObjectToString(_tblp.Get((Object)("descripcionevento")))," ")+"</body></html>");
 if (true) break;

case 15:
this.state = 20;
// Only the exact string "true" counts as free. Any other value, including the space fallback,
// shows PAGO in red.
if (fn._ifempty(parent.mostCurrent.activityBA,BA.ObjectToString(_tblp.Get((Object)("free")))," ").equals("true")) { 
this.state = 17;
}else {
this.state = 19;
}if (true) break;

case 17:
this.state = 20;
parent.mostCurrent._showfree.setText(BA.ObjectToCharSequence("GRATIS"));
parent.mostCurrent._showfree.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Green);
 if (true) break;

case 19:
this.state = 20;
parent.mostCurrent._showfree.setText(BA.ObjectToCharSequence("PAGO"));
parent.mostCurrent._showfree.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Red);
 if (true) break;

case 20:
this.state = 29;
;
// The link map is cleared for each row and maps the imgpost view to its image URL under /ubi/gmi/.
// imagedownloader's Download receives the map through CallSubDelayed2, which runs it after the
// current code returns.
_links.Initialize();
_imageurl = fn._ifempty(parent.mostCurrent.activityBA,BA.ObjectToString(_tblp.Get((Object)("urlimg")))," ");
_links.Put((Object)(parent.mostCurrent._imgpost.getObject()),(Object)("http://"+main._serveraddress+"/ubi/gmi/"+_imageurl));
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,imagedownloader.getObject(),"Download",_links);
 if (true) break;

case 21:
this.state = 22;
;
 if (true) break;

case 22:
this.state = 25;
;
if (true) break;

case 24:
this.state = 25;
if (true) break;

case 25:
this.state = 26;
;
 if (true) break;

// Reached from every path, including failure and a marked reply, so the job is always released.
case 26:
this.state = -1;
_insreg._release();
 if (true) break;
}
}
}
}
/**
 * Stores the screen width, height and scale, each truncated to int, and picks a dip size from the
 * scale. Example: scale 3 with width 1080 gives 1080 / 3.38, about 319.5, stored as text. A scale
 * such as 2.625 truncates to 2 and takes the DipToCurrent(720) branch.
 */
public static String  _resolucion_pantalla() throws Exception{
_screenwidth = (int) (anywheresoftware.b4a.keywords.Common.GetDeviceLayoutValues(mostCurrent.activityBA).Width);
_screenheight = (int) (anywheresoftware.b4a.keywords.Common.GetDeviceLayoutValues(mostCurrent.activityBA).Height);
_screenscale = (int) (anywheresoftware.b4a.keywords.Common.GetDeviceLayoutValues(mostCurrent.activityBA).Scale);
if (_screenscale==0.75) { 
mostCurrent._dipsize = BA.NumberToString(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (120)));
 };
if (_screenscale==1) { 
mostCurrent._dipsize = BA.NumberToString(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (320)));
 };
if (_screenscale==1.5) { 
mostCurrent._dipsize = BA.NumberToString(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (240)));
 };
if (_screenscale==2) { 
mostCurrent._dipsize = BA.NumberToString(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (720)));
 };
if (_screenscale==3) { 
mostCurrent._dipsize = BA.NumberToString((double)(_screenwidth)/(double)3.38);
 };
return "";
}
/**
 * Starts the spinner loop for the given view and returns at its first sleep.
 */
public static void  _rotateinfinite(anywheresoftware.b4a.objects.B4XViewWrapper _view) throws Exception{
ResumableSub_RotateInfinite rsub = new ResumableSub_RotateInfinite(null,_view);
rsub.resume(processBA, null);
}
/**
 * Shows the view, turns it 50 degrees every 10 ms while its tag reads true, and hides it once the
 * tag is false. The tag is read through ObjectToBoolean on every pass, so setting it false
 * anywhere, as _resizeimage does, stops the loop at the next check. The rotation is not wrapped:
 * after 8 steps it reads 400.
 */
public static class ResumableSub_RotateInfinite extends BA.ResumableSub {
public ResumableSub_RotateInfinite(ubi.kibox.frmpost parent,anywheresoftware.b4a.objects.B4XViewWrapper _view) {
this.parent = parent;
this._view = _view;
}
ubi.kibox.frmpost parent;
anywheresoftware.b4a.objects.B4XViewWrapper _view;

@Override
public void resume(BA ba, Object[] result) throws Exception{

        while (true) {
            switch (state) {
                case -1:
return;

case 0:
this.state = 1;
_view.setVisible(anywheresoftware.b4a.keywords.Common.True);
if (true) break;

case 1:
// keep spinning while the view's tag stays true
this.state = 4;
if (BA.ObjectToBoolean(_view.getTag())) {
this.state = 3;
}
if (true) break;

case 3:
this.state = 1;
_view.setRotation((float) (_view.getRotation()+50));
// Sleep suspends the sub and resumes it in state 5, which loops back to the tag check.
anywheresoftware.b4a.keywords.Common.Sleep(mostCurrent.activityBA,this,(int) (10));
this.state = 5;
return;
case 5:
this.state = 1;
;
 if (true) break;

case 4:
this.state = -1;
_view.setVisible(anywheresoftware.b4a.keywords.Common.False);
 if (true) break;
}
}
}
}
public static String  _webvdescripcion_pagefinished(String _url) throws Exception{
return "";
}
}
