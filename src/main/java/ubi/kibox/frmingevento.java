/*
 * Screen for composing and publishing an event post. It loads category and city lists from a
 * server and lets the user pick dates, times, weekdays and a gallery image. The image is resized
 * into full-size and thumbnail JPEGs in the internal cache, then the form fields are posted and
 * both images uploaded. Android lifecycle callbacks forward to the shared BA runtime, which raises
 * named events such as activity_create that reach the static underscore methods. Form state lives
 * in static fields and in the widget fields of mostCurrent, which _globals and the loaded layouts
 * fill before handlers run. Network work runs in resumable state machines that pause on a jobdone
 * wait and continue when the HTTP job finishes.
 */
package ubi.kibox;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.agraham.dialogs.InputDialog;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.keywords.constants.Gravity;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.CompoundButtonWrapper;
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.ListViewWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ProgressBarWrapper;
import anywheresoftware.b4a.objects.ScrollViewWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.SpinnerWrapper;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.collections.JSONParser;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.phone.Phone;

import b4a.example.dateutils;

import com.spinter.uploadfilephp.UploadFilePhp;

import de.amberhome.objects.appcompat.ACCheckBoxWrapper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Static fields persist for the life of the process, so values such as _imagename carry over
 * between instances; widget fields belong to whichever instance is mostCurrent, and every static
 * handler reaches the views through it.
 */
public class frmingevento extends Activity implements B4AActivity {
    /**
     * Reset to false in onCreate and set true by WaitForLayout once the root layout has a nonzero
     * width, so afterFirstLayout runs at most once per created instance.
     */
    static boolean afterFirstLayout;
    public static final boolean fullScreen = true;
    public static final boolean includeTitle = false;
    /**
     * Set in onCreate and onResume, cleared in onPause; handlers that reach widgets through it
     * assume it is non-null.
     */
    public static frmingevento mostCurrent;
    /**
     * Holds an instance that paused without finishing, weakly, so the next onCreate can finish it;
     * onDestroy clears it.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * Process-wide runtime created by the first onCreate in the process and reused by later
     * instances.
     */
    public static BA processBA;
    /**
     * True until the first activity_create of the process has been raised; passed to
     * _activity_create as _firsttime.
     */
    static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
    /**
     * Dialog response stored as a number string, so it is compared against DialogResponse.CANCEL
     * converted the same way.
     */
    public static String _dialogresult = "";
    /**
     * Label text captured before a picker opens; the pickers return it on cancel so the label
     * keeps its old value.
     */
    public static String _previousvalue = "";
    /**
     * Sent as the free field; holds the string form of the Gratis check box state, "false" after
     * create.
     */
    public static String _isfree = "";
    public static Phone.ContentChooser _imagechooser = null;
    public static String _serverurl = "";
    /**
     * "true" makes _upload finish the activity after a successful image upload; "false" keeps the
     * form open and gives the images a new name for the next publish.
     */
    public static String _closeafterpublish = "";
    public static CanvasWrapper.BitmapWrapper _resizedbitmap = null;
    public static String _categoryerror = "";
    public static String _selectedimagepath = "";
    public static String _selectedimagefolder = "";
    /**
     * Base name shared by the cache files <name>.jpg and m<name>.jpg and by the idpost and urlimg
     * fields, so the post and its images stay matched.
     */
    public static String _imagename = "";
    public static String _url_php_page = "";
    /**
     * Shared by _saveimageversions and _processselectedimage; each overwrites them, so their call
     * order decides which sizes remain.
     */
    public static long _imagewidth = 0L;
    public static long _imageheight = 0L;
    public static long _thumbwidth = 0L;
    public static long _thumbheight = 0L;
    public static int _previewwidth = 0;
    public static int _previewheight = 0;
    ActivityWrapper _activity;
    /**
     * Per-instance runtime created in afterFirstLayout; it stays null until then, which onResume
     * checks.
     */
    BA activityBA;
    BALayout layout;
    ArrayList<B4AMenuItem> menuItems;
    /**
     * Cached result of the handler lookup; null means not yet queried.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
    public Common __c = null;
    public ImageViewWrapper _imagenevento = null;
    public EditTextWrapper _tituloevento = null;
    public LabelWrapper _fechaini = null;
    public LabelWrapper _horaini = null;
    public LabelWrapper _horafin = null;
    public LabelWrapper _fechafin = null;
    public EditTextWrapper _descripcionevento = null;
    public LabelWrapper _titulolabel = null;
    public LabelWrapper _subtitulolabel = null;
    public ListViewWrapper _listasitios = null;
    public SpinnerWrapper _spcategorias = null;
    public SpinnerWrapper _ciudadsitio = null;
    public EditTextWrapper _telefonos = null;
    public EditTextWrapper _nombresitio = null;
    public EditTextWrapper _dirsitio = null;
    public LabelWrapper _btnatras = null;
    public LabelWrapper _btnpublicar = null;
    public LabelWrapper _ubicaciongps = null;
    public UploadFilePhp _uploader = null;
    public ProgressBarWrapper _progresoci = null;
    public LabelWrapper _lblprogreso = null;
    public ACCheckBoxWrapper _gratis = null;
    public PanelWrapper _pnlmenupub = null;
    public LabelWrapper _btnpublicarcerr = null;
    public LabelWrapper _btnrepublicar = null;
    public LabelWrapper _btncerrar = null;
    public CanvasWrapper.BitmapWrapper _originalbitmap = null;
    public CanvasWrapper.BitmapWrapper _scaledbitmap = null;
    public ImageViewWrapper _previewimageview = null;
    public CompoundButtonWrapper.CheckBoxWrapper _cblu = null;
    public CompoundButtonWrapper.CheckBoxWrapper _cbma = null;
    public CompoundButtonWrapper.CheckBoxWrapper _cbmi = null;
    public CompoundButtonWrapper.CheckBoxWrapper _cbju = null;
    public CompoundButtonWrapper.CheckBoxWrapper _cbvi = null;
    public CompoundButtonWrapper.CheckBoxWrapper _cvsa = null;
    public CompoundButtonWrapper.CheckBoxWrapper _cbdo = null;
    public LabelWrapper _lbldiassemana = null;
    public ScrollViewWrapper _svhc = null;
    public PanelWrapper _pnldetalles = null;
    public LabelWrapper _fechafinpost = null;
    public EditTextWrapper _destacado = null;
    public dateutils _dateutils = null;
    public main _main = null;
    public starter _starter = null;
    public frmrecdia _frmrecdia = null;
    public frmpost _frmpost = null;
    public imagedownloader _imagedownloader = null;
    public fn _fn = null;
    public frmregistro _frmregistro = null;
    public frmsugerencias _frmsugerencias = null;
    public httputils2service _httputils2service = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mostCurrent = this;
        // Only the first instance in the process builds processBA and loads the handler table; a
        // later instance instead finishes any earlier instance left paused, so one stays alive.
        if (processBA == null) {
            processBA = new BA(getApplicationContext(), null, null, "ubi.kibox", "ubi.kibox.frmingevento");
            processBA.loadHtSubs(getClass());
            BALayout.setDeviceScale(getApplicationContext().getResources().getDisplayMetrics().density);
        } else if (previousOne != null) {
            Activity activity = previousOne.get();
            if (activity != null && activity != this) {
                BA.LogInfo("Killing previous instance (frmingevento).");
                activity.finish();
            }
        }
        // Stays marked paused until afterFirstLayout has raised create and resume.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        // no title bar, full screen
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Drops the old instance's runtime reference; afterFirstLayout installs the one for this
        // instance.
        processBA.sharedProcessBA.activityBA = null;
        this.layout = new BALayout(this);
        setContentView(this.layout);
        // Reset so the WaitForLayout poll below does its work for this new instance.
        afterFirstLayout = false;
        WaitForLayout waitForLayout = new WaitForLayout();
        // The helper receives waitForLayout; only when it returns true is the first poll posted
        // here, 5 ms later.
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, waitForLayout, false)) {
            BA.handler.postDelayed(waitForLayout, 5L);
        }
    }

    /**
     * Runs once the root layout has a real size. It builds the per-activity runtime, then raises
     * globals, activity_create and activity_resume in that order; the mostCurrent checks skip the
     * work if another instance took over while layout was pending.
     */
    private void afterFirstLayout() {
        if (this == mostCurrent) {
            activityBA = new BA(this, layout, processBA, "ubi.kibox", "ubi.kibox.frmingevento");
            processBA.sharedProcessBA.activityBA = new WeakReference<>(activityBA);
            ViewWrapper.lastId = 0;
            _activity = new ActivityWrapper(activityBA, "activity");
            Msgbox.isDismissing = false;
            // In shell mode the runtime gets SHELL once per process and CREATE on each create,
            // after which the activity wrapper is reinitialised for the shell.
            if (BA.isShellModeRuntimeCheck(processBA)) {
                if (isFirst) {
                    processBA.raiseEvent2(null, true, "SHELL", false);
                }
                processBA.raiseEvent2(null, true, "CREATE", true, "ubi.kibox.frmingevento", processBA, activityBA,
                        _activity, Common.Density, mostCurrent);
                _activity.reinitializeForShell(activityBA, "activity");
            }
            // Process globals (delegated by reflection to the main class) come before instance
            // globals, and both before activity_create, because create uses the wrappers _globals
            // makes.
            initializeProcessGlobals();
            initializeGlobals();
            BA.LogInfo("** Activity (frmingevento) Create, isFirst = " + isFirst + " **");
            processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
            // Cleared after the first create, so later creates in the same process pass false and
            // skip uploader setup.
            isFirst = false;
            if (this == mostCurrent) {
                processBA.setActivityPaused(false);
                BA.LogInfo("** Activity (frmingevento) Resume **");
                processBA.raiseEvent(null, "activity_resume");
                // Called by reflection so the code still loads on API levels below 11, where
                // invalidateOptionsMenu is absent; it rebuilds the menu so items added during
                // create appear.
                if (Build.VERSION.SDK_INT >= 11) {
                    try {
                        Activity.class.getMethod("invalidateOptionsMenu").invoke(this, (Object[]) null);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    @Override
    public void addMenuItem(B4AMenuItem item) {
        if (menuItems == null) {
            menuItems = new ArrayList<>();
        }
        menuItems.add(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        boolean handled = false;
        super.onCreateOptionsMenu(menu);
        try {
            // The action-bar home button is enabled only when a home-click handler exists;
            // reflection avoids a compile-time ActionBar dependency and failures are just printed.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class)
                        .invoke(getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A hook returning true takes over the menu; otherwise each stored item becomes an entry,
        // and the menu is reported handled only if some item list exists.
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[]{menu})) {
            handled = true;
        } else if (menuItems != null) {
            for (B4AMenuItem item : menuItems) {
                MenuItem menuItem = menu.add(item.title);
                if (item.drawable != null) {
                    menuItem.setIcon(item.drawable);
                }
                if (Build.VERSION.SDK_INT >= 11) {
                    try {
                        if (item.addToBar) {
                            // 1 is MenuItem.SHOW_AS_ACTION_IF_ROOM, applied only to items flagged
                            // addToBar.
                            MenuItem.class.getMethod("setShowAsAction", int.class).invoke(menuItem, 1);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Event names are lower-cased with the runtime culture; a click raises
                // <name>_click.
                menuItem.setOnMenuItemClickListener(new B4AMenuItemsClickListener(item.eventName.toLowerCase(BA.cul)));
            }
            handled = true;
        }
        return handled;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;
        // The home button raises activity_actionbarhomeclick; other items fall back to the
        // platform handling, since menu entries use their own click listeners.
        if (item.getItemId() == android.R.id.home) {
            processBA.raiseEvent(null, "activity_actionbarhomeclick");
            handled = true;
        } else {
            handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        processBA.runHook("onprepareoptionsmenu", this, new Object[]{menu});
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
        // Raised only when a handler exists, to avoid a useless event per focus change.
        if (processBA.subExists("activity_windowfocuschanged")) {
            processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
        }
    }

    /**
     * Class token handed to httpjob on initialise, so job events are tied to this activity.
     */
    public static Class<?> getObject() {
        return frmingevento.class;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Starts as consumed; it is replaced by the platform result only when no hook, no handler
        // or the handler declines.
        boolean handled = true;
        if (!processBA.runHook("onkeydown", this, new Object[]{keyCode, event})) {
            // Looked up once per instance and reused on every key press.
            if (onKeySubExist == null) {
                onKeySubExist = processBA.subExists("activity_keypress");
            }
            if (onKeySubExist) {
                // On API 18 and later Back is handed to the handler on a later message and
                // reported consumed right away, rather than handled inside the key callback.
                if (keyCode == KeyEvent.KEYCODE_BACK && Build.VERSION.SDK_INT >= 18) {
                    HandleKeyDelayed delayed = new HandleKeyDelayed();
                    delayed.keyCode = keyCode;
                    BA.handler.post(delayed);
                    return handled;
                }
                // Other keys reach the handler synchronously; if it declines, default key handling
                // runs.
                if (new HandleKeyDelayed().runDirectly(keyCode)) {
                    return handled;
                }
            }
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean handled;
        if (processBA.runHook("onkeyup", this, new Object[]{keyCode, event})) {
            handled = true;
        } else {
            if (onKeyUpSubExist == null) {
                onKeyUpSubExist = processBA.subExists("activity_keyup");
            }
            if (onKeyUpSubExist) {
                Boolean result = (Boolean) processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
                // A null result, a handler returning nothing, counts as consumed just like true.
                if (result == null || result) {
                    return true;
                }
            }
            handled = super.onKeyUp(keyCode, event);
        }
        return handled;
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the new intent so later getIntent calls see it rather than the launch intent.
        setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[]{intent});
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only the current instance that has finished its first layout raises pause, so a stale
        // instance pausing does nothing here.
        if (_activity != null && this == mostCurrent) {
            Msgbox.dismiss(true);
            BA.LogInfo("** Activity (frmingevento) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
            if (mostCurrent != null) {
                // The handler gets whether the activity is finishing, the same value logged as
                // UserClosed.
                processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());
            }
            processBA.setActivityPaused(true);
            // Cleared so a pending ResumeMessage for this instance does nothing.
            mostCurrent = null;
            // Kept only when the activity is not finishing, so a later onCreate can finish this
            // stale instance.
            if (!activityBA.activity.isFinishing()) {
                previousOne = new WeakReference<>(this);
            }
            Msgbox.isDismissing = false;
            processBA.runHook("onpause", this, null);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing here means a destroyed instance is never finished again by the next onCreate.
        previousOne = null;
        processBA.runHook("ondestroy", this, null);
    }

    @Override
    public void onResume() {
        super.onResume();
        mostCurrent = this;
        Msgbox.isDismissing = false;
        // With activityBA still null the first layout has not run, and afterFirstLayout raises
        // resume itself; posting here as well would raise it twice.
        if (activityBA != null) {
            ResumeMessage message = new ResumeMessage(mostCurrent);
            BA.handler.post(message);
        }
        processBA.runHook("onresume", this, null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The runtime dispatches results of started intents, such as the image chooser, to their
        // callbacks.
        processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[]{requestCode, resultCode});
    }

    private static void initializeGlobals() {
        processBA.raiseEvent2(null, true, "globals", false, (Object[]) null);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        for (int index = 0; index < permissions.length; index++) {
            // A grant result of 0 is PackageManager.PERMISSION_GRANTED, so the flag is true only
            // for granted permissions; one event is raised per permission.
            Object[] eventArgs = {permissions[index], grantResults[index] == 0};
            processBA.raiseEventFromDifferentThread(null, null, 0, "activity_permissionresult", true, eventArgs);
        }
    }

    /**
     * Loads <package>.main by reflection and runs its process globals; any failure is rethrown
     * unchecked, which aborts creation.
     */
    public static void initializeProcessGlobals() {
        try {
            Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals")
                    .invoke(null, (Object[]) null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

public static String  _activity_create(boolean _firsttime) throws Exception{
// The scroll view layout goes on the activity first; the form layout is loaded into the scroll
// view's inner panel, so _svhc must be bound before the second call.
mostCurrent._activity.LoadLayout("frmscroll",mostCurrent.activityBA);
mostCurrent._svhc.getPanel().LoadLayout("frmingevento",mostCurrent.activityBA);
// The inner panel is sized explicitly: device width and a fixed 1400 dip, which sets the
// scrollable length of the form.
mostCurrent._svhc.getPanel().setWidth(Common.GetDeviceLayoutValues(mostCurrent.activityBA).Width);
mostCurrent._svhc.getPanel().setHeight(Common.DipToCurrent((int) (1400)));
// Both loaders run up to their HTTP wait and return, so the spinners fill later when the server
// replies.
_loadcategories();
_loadcities();
// _loadcities has already cleared this spinner synchronously, so this entry comes first and the
// downloaded cities are appended after it.
mostCurrent._ciudadsitio.Add("Valledupar, Cesar, Colombia");
// DateTime formats are process-wide, so this affects every later Date call; yyyy-MM-dd matches the
// text _showdatepicker builds.
DateTime.setDateFormat("yyyy-MM-dd");
mostCurrent._fechaini.setText(BA.ObjectToCharSequence(DateTime.Date(DateTime.getNow())));
mostCurrent._fechafin.setText(BA.ObjectToCharSequence(DateTime.Date(DateTime.getNow())));
mostCurrent._fechafinpost.setText(BA.ObjectToCharSequence(DateTime.Date(DateTime.getNow())));
// Start time shows hours and minutes; the end time is preset to a fixed late-evening value that
// includes seconds, like _showtimepicker's output.
DateTime.setTimeFormat("HH:mm");
mostCurrent._horaini.setText(BA.ObjectToCharSequence(DateTime.Time(DateTime.getNow())));
mostCurrent._horafin.setText(BA.ObjectToCharSequence("23:59:00"));
_isfree = "false";
// Styles the list view's two-line item labels: white, left-aligned, 16 and 14 sized text.
mostCurrent._titulolabel = mostCurrent._listasitios.getTwoLinesLayout().Label;
mostCurrent._titulolabel.setTextSize((float) (16));
mostCurrent._titulolabel.setTextColor(Colors.White);
mostCurrent._titulolabel.setGravity(Gravity.LEFT);
mostCurrent._subtitulolabel = mostCurrent._listasitios.getTwoLinesLayout().SecondLabel;
mostCurrent._subtitulolabel.setTextSize((float) (14));
mostCurrent._subtitulolabel.setTextColor(Colors.White);
mostCurrent._subtitulolabel.setGravity(Gravity.LEFT);
// Temporary upload name: current date/time ticks followed by four random digits
_imagename = BA.NumberToString(DateTime.DateTimeParse(DateTime.Date(DateTime.getNow()),DateTime.Time(DateTime.getNow())));
{
// Four passes each append one Rnd(1, 9) value, a single digit; for example ticks 123456 followed
// by 4, 7, 1 and 3 give 1234564713.
final int step82 = 1;
final int limit82 = (int) (4);
for (int i = (int) (1); (step82 > 0 && i <= limit82) || (step82 < 0 && i >= limit82) ; i = ((int)(0 + i + step82)) ) {
_imagename = _imagename+BA.NumberToString(Common.Rnd((int) (1),(int) (9)));
 }
};
// Results of this chooser raise EventoGaleriaFotos_result, handled by _eventogaleriafotos_result.
_imagechooser.Initialize("EventoGaleriaFotos");
// The uploader is set up once per process; B4A_log, set true here, is the flag _upload later
// checks after each transfer.
if (_firsttime) { 
UploadFilePhp.B4A_log = true;
mostCurrent._uploader.Initialize(processBA,"Up");
 };
mostCurrent._lbldiassemana.setText(BA.ObjectToCharSequence("X"));
return "";
}
/**
 * Nothing is saved on pause; static fields keep the form-level values, and the views are rebuilt
 * when the layouts load again.
 */
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
public static String  _activity_resume() throws Exception{
return "";
}
/**
 * Sizes the on-screen preview from tempimg.jpg, writes a preview-sized copy named reducida.jpg,
 * then lays out the ImageView and moves the details panel below it. Because it overwrites the size
 * fields set by _saveimageversions, it runs after that method.
 */
public static String  _processselectedimage() throws Exception{
double _ratio = 0;
long _extra;
mostCurrent._originalbitmap = Common.LoadBitmap(File.getDirInternalCache(),"tempimg.jpg");
// Width over height; 1 or more means landscape or square.
_ratio = (double) mostCurrent._originalbitmap.getWidth() / mostCurrent._originalbitmap.getHeight();
if (_ratio>=1) { 
// Landscape: fit to the device width
_imagewidth = Common.GetDeviceLayoutValues(mostCurrent.activityBA).Width;
// Example: device width 720 and a 1.5 ratio give 720 by 480, with no extra height.
_imageheight = (long) (_imagewidth/_ratio);
_extra = 0L;
}else {
// Portrait: grow the height in proportion to how narrow the image is
_extra = (long) ((long) (100.0-(double) mostCurrent._originalbitmap.getWidth()/mostCurrent._originalbitmap.getHeight()*100.0)*Common.GetDeviceLayoutValues(mostCurrent.activityBA).Width/100.0);
_imageheight = mostCurrent._originalbitmap.getHeight()+_extra;
_imagewidth = (long) (_ratio*_imageheight);
 };
// The resized bitmap is kept in a static field and written at full JPEG quality.
_resizedbitmap = _scalebitmap(mostCurrent._originalbitmap,(int) (_imagewidth),(int) (_imageheight));
File.OutputStreamWrapper _out = new File.OutputStreamWrapper();
_out = File.OpenOutput(File.getDirInternalCache(),"reducida.jpg",false);
_resizedbitmap.WriteToStream(_out.getObject(),(int) (100),BA.getEnumFromString(Bitmap.CompressFormat.class,"JPEG"));
_out.Close();
mostCurrent._imagenevento.setGravity(Gravity.FILL);
// A narrow result is widened to the device width and the extra height re-added: a 300 by 600 image
// on a 720 device has extra 360 and width 480, so it becomes 720 by 1080.
if (_imagewidth<Common.GetDeviceLayoutValues(mostCurrent.activityBA).Width) { 
_imagewidth = Common.GetDeviceLayoutValues(mostCurrent.activityBA).Width;
_imageheight = Common.GetDeviceLayoutValues(mostCurrent.activityBA).Width+_extra;
 };
// 2 dip left and 1 dip top offset, with the width reduced by 4 dip so the image has a 2 dip margin
// on each side.
mostCurrent._imagenevento.SetLayout(Common.DipToCurrent((int) (2)),Common.DipToCurrent((int) (1)),(int) (_imagewidth-Common.DipToCurrent((int) (4))),(int) (_imageheight));
// The details panel starts 10 dip below the image, so it moves whenever the image height changes.
mostCurrent._pnldetalles.setTop(mostCurrent._imagenevento.getHeight()+Common.DipToCurrent((int) (10)));
// Reloads the untouched original into the shared field after scaling.
mostCurrent._originalbitmap = Common.LoadBitmap(File.getDirInternalCache(),"tempimg.jpg");
return "";
}
public static String  _btnatras_click() throws Exception{
mostCurrent._activity.Finish();
return "";
}
public static String  _btncerrar_click() throws Exception{
mostCurrent._pnlmenupub.setVisible(false);
return "";
}
/**
 * Shows the panel offering publish-and-close, publish-and-stay, or close.
 */
public static String  _btnpublicar_click() throws Exception{
mostCurrent._pnlmenupub.setVisible(true);
return "";
}
public static String  _btnpublicarcerr_click() throws Exception{
// Set before the publish starts, because _upload reads it only after the server accepts the post.
_closeafterpublish = "true";
_guardarpublicacion();
mostCurrent._pnlmenupub.setVisible(false);
return "";
}
public static String  _btnrepublicar_click() throws Exception{
// Keeps the form open; after upload the images are copied under a fresh name so the same event can
// be sent again.
_closeafterpublish = "false";
_guardarpublicacion();
mostCurrent._pnlmenupub.setVisible(false);
return "";
}
/**
 * Shared handler for the weekday check boxes. The changed box's caption is edited into the
 * lbldiassemana text, seeded with X in _activity_create, through fn.stringHelper; that text is
 * sent later as diassemana.
 */
public static String  _cboxdia_checkedchange(boolean _checked) throws Exception{
CompoundButtonWrapper.CheckBoxWrapper _cbox = null;
_cbox = new CompoundButtonWrapper.CheckBoxWrapper();
// Sender is the box that raised the event; wrapping it gives access to its caption and checked
// state.
_cbox.setObject((CheckBox)(Common.Sender(mostCurrent.activityBA)));
if (_cbox.getChecked()) { 
mostCurrent._lbldiassemana.setText(BA.ObjectToCharSequence(fn.stringHelper._replace(mostCurrent._lbldiassemana.getText(),_cbox.getText()+"X","X")));
 }else if(fn.stringHelper._indexof(mostCurrent._lbldiassemana.getText(),"X")>0L) { 
mostCurrent._lbldiassemana.setText(BA.ObjectToCharSequence(fn.stringHelper._replace(mostCurrent._lbldiassemana.getText(),"",_cbox.getText())));
 }else {
mostCurrent._lbldiassemana.setText(BA.ObjectToCharSequence(fn.stringHelper._replace(mostCurrent._lbldiassemana.getText(),"X",_cbox.getText())));
 };
return "";
}
/**
 * Writes the two files uploaded later, <imagename>.jpg with its longer side 540 and
 * m<imagename>.jpg 80 wide, both JPEG quality 80, and shows the large one in the event ImageView.
 */
public static String  _saveimageversions() throws Exception{
double _ratio = 0;
mostCurrent._originalbitmap = Common.LoadBitmap(File.getDirInternalCache(),"tempimg.jpg");
_ratio = (double) mostCurrent._originalbitmap.getWidth() / mostCurrent._originalbitmap.getHeight();
// Landscape 1080 by 720, ratio 1.5: image 540 by 360, thumbnail 80 by 53. Portrait 600 by 800,
// ratio 0.75: image 405 by 540, thumbnail 80 by 106.
if (_ratio>=1) { 
_imagewidth = 540L;
_imageheight = (long) (_imagewidth/_ratio);
_thumbwidth = 80L;
_thumbheight = (long) (_thumbwidth/_ratio);
}else {
_imageheight = 540L;
_imagewidth = (long) (_imageheight*_ratio);
_thumbwidth = 80L;
_thumbheight = (long) (_thumbwidth/_ratio);
 };
// Full size version
mostCurrent._scaledbitmap = _scalebitmap(mostCurrent._originalbitmap,(int) (_imagewidth),(int) (_imageheight));
File.OutputStreamWrapper _out = new File.OutputStreamWrapper();
// Opened without append, so a file with the same name from an earlier pick is replaced.
_out = File.OpenOutput(File.getDirInternalCache(),_imagename+".jpg",false);
mostCurrent._scaledbitmap.WriteToStream(_out.getObject(),(int) (80),BA.getEnumFromString(Bitmap.CompressFormat.class,"JPEG"));
_out.Close();
// Thumbnail, prefixed with "m"
mostCurrent._scaledbitmap = _scalebitmap(mostCurrent._originalbitmap,(int) (_thumbwidth),(int) (_thumbheight));
File.OutputStreamWrapper _thumbout = new File.OutputStreamWrapper();
_thumbout = File.OpenOutput(File.getDirInternalCache(),"m"+_imagename+".jpg",false);
mostCurrent._scaledbitmap.WriteToStream(_thumbout.getObject(),(int) (80),BA.getEnumFromString(Bitmap.CompressFormat.class,"JPEG"));
_thumbout.Close();
// Shows the saved 540-pixel file, which _processselectedimage then lays out at preview size.
mostCurrent._imagenevento.setBitmap(Common.LoadBitmap(File.getDirInternalCache(),_imagename+".jpg").getObject());
return "";
}
/**
 * Stretches the source into a width by height rectangle by drawing on a canvas over a throwaway
 * ImageView in an unattached panel, then returns that view's bitmap. AddView comes first so the
 * view already has the target size when the canvas is created over it; the caller's sizes alone
 * decide the aspect ratio.
 */
public static CanvasWrapper.BitmapWrapper  _scalebitmap(CanvasWrapper.BitmapWrapper _source,int _width,int _height) throws Exception{
ImageViewWrapper _imv = new ImageViewWrapper();
CanvasWrapper _canvas = new CanvasWrapper();
PanelWrapper _pnl = new PanelWrapper();
_pnl.Initialize(mostCurrent.activityBA,"pnl");
_imv.Initialize(mostCurrent.activityBA,"imv");
_pnl.AddView(_imv.getObject(),0,0,_width,_height);
_canvas.Initialize(_imv.getObject());
CanvasWrapper.RectWrapper _srcrect = new CanvasWrapper.RectWrapper();
CanvasWrapper.RectWrapper _destrect = new CanvasWrapper.RectWrapper();
// The source rectangle covers the whole bitmap, so nothing is cropped.
_srcrect.Initialize(0,0,_source.getWidth(),_source.getHeight());
_destrect.Initialize(0,0,_width,_height);
_canvas.DrawBitmap(_source.getObject(),_srcrect.getObject(),_destrect.getObject());
_imv.Invalidate();
// The canvas draws into the ImageView's bitmap, which is wrapped and returned.
return (CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(),_imv.getBitmap());
}
/**
 * Uploads the full image, then the thumbnail, to the same PHP page, each showing progress in the
 * bar and label. After each transfer the branch depends on the static B4A_log flag and on
 * _closeafterpublish.
 */
public static String  _upload() throws Exception{
String _newname = "";
_url_php_page = "http://"+main._serveraddress+"/ubi/gmi/recibir.php";
mostCurrent._uploader.doFileUpload(processBA,mostCurrent._progresoci.getObject(),mostCurrent._lblprogreso.getObject(),File.getDirInternalCache()+"/"+_imagename+".jpg",_url_php_page);
if (UploadFilePhp.B4A_log) { 
Common.ToastMessageShow(BA.ObjectToCharSequence("Se envi\u00f3 la imagen con exito"),true);
// Publish-and-close ends the activity here.
if (_closeafterpublish.equals("true")) { 
mostCurrent._activity.Finish();
 }else {
// Fresh name for the next publish: ticks plus a Rnd(1000, 10000) number, four digits; 123456 and
// 5821 give 1234565821. The full image is copied under it.
_newname = BA.NumberToString(DateTime.DateTimeParse(DateTime.Date(DateTime.getNow()),DateTime.Time(DateTime.getNow())))+BA.NumberToString(Common.Rnd((int) (1000),(int) (10000)));
File.Copy(File.getDirInternalCache(),_imagename+".jpg",File.getDirInternalCache(),_newname+".jpg");
 };
 };
_url_php_page = "http://"+main._serveraddress+"/ubi/gmi/recibir.php";
mostCurrent._uploader.doFileUpload(processBA,mostCurrent._progresoci.getObject(),mostCurrent._lblprogreso.getObject(),File.getDirInternalCache()+"/m"+_imagename+".jpg",_url_php_page);
if (UploadFilePhp.B4A_log) { 
Common.ToastMessageShow(BA.ObjectToCharSequence("Se envi\u00f3 la miniatura con exito"),true);
if (_closeafterpublish.equals("true")) { 
mostCurrent._activity.Finish();
 }else {
// The thumbnail copy is made from reducida.jpg, the preview-sized file written by
// _processselectedimage.
File.Copy(File.getDirInternalCache(),"reducida.jpg",File.getDirInternalCache(),"m"+_newname+".jpg");
// From here on the next publish uses the new name for idpost and both files.
_imagename = _newname;
 };
 };
return "";
}
/**
 * Chooser callback; a cancelled pick does nothing. The picked file is copied to tempimg.jpg so
 * later steps read a fixed name, and the two image methods run in this order because the second
 * overwrites the shared size fields.
 */
public static String  _eventogaleriafotos_result(boolean _success,String _dir,String _filename) throws Exception{
if (_success) { 
_selectedimagepath = _filename;
_selectedimagefolder = _dir;
File.Copy(_dir,_filename,File.getDirInternalCache(),"tempimg.jpg");
_saveimageversions();
_processselectedimage();
 };
return "";
}
public static String  _fechafin_click() throws Exception{
// The old text is saved first so cancelling the picker leaves it unchanged.
_previousvalue = mostCurrent._fechafin.getText();
mostCurrent._fechafin.setText(BA.ObjectToCharSequence(_showdatepicker()));
// The end-of-post date follows the event end date whenever the end date is picked.
mostCurrent._fechafinpost.setText(BA.ObjectToCharSequence(mostCurrent._fechafin.getText()));
return "";
}
public static String  _fechafinpost_click() throws Exception{
_previousvalue = mostCurrent._fechafinpost.getText();
mostCurrent._fechafinpost.setText(BA.ObjectToCharSequence(_showdatepicker()));
return "";
}
public static String  _fechaini_click() throws Exception{
_previousvalue = mostCurrent._fechaini.getText();
mostCurrent._fechaini.setText(BA.ObjectToCharSequence(_showdatepicker()));
// Picking a start date resets the end date to the same day; fechafinpost is not touched.
mostCurrent._fechafin.setText(BA.ObjectToCharSequence(mostCurrent._fechaini.getText()));
return "";
}
public static String  _globals() throws Exception{
// Creates fresh, unbound wrappers for the instance widgets; the layouts loaded in _activity_create
// attach the actual views. It also resets _imagename and the size fields, which create and the
// image steps refill.
mostCurrent._imagenevento = new ImageViewWrapper();
mostCurrent._tituloevento = new EditTextWrapper();
mostCurrent._fechaini = new LabelWrapper();
mostCurrent._horaini = new LabelWrapper();
mostCurrent._horafin = new LabelWrapper();
mostCurrent._fechafin = new LabelWrapper();
mostCurrent._descripcionevento = new EditTextWrapper();
mostCurrent._titulolabel = new LabelWrapper();
mostCurrent._subtitulolabel = new LabelWrapper();
mostCurrent._listasitios = new ListViewWrapper();
mostCurrent._spcategorias = new SpinnerWrapper();
mostCurrent._ciudadsitio = new SpinnerWrapper();
mostCurrent._telefonos = new EditTextWrapper();
mostCurrent._nombresitio = new EditTextWrapper();
mostCurrent._dirsitio = new EditTextWrapper();
mostCurrent._btnatras = new LabelWrapper();
mostCurrent._btnpublicar = new LabelWrapper();
_imagename = "";
mostCurrent._ubicaciongps = new LabelWrapper();
_url_php_page = "";
mostCurrent._uploader = new UploadFilePhp();
mostCurrent._progresoci = new ProgressBarWrapper();
mostCurrent._lblprogreso = new LabelWrapper();
mostCurrent._gratis = new ACCheckBoxWrapper();
mostCurrent._pnlmenupub = new PanelWrapper();
mostCurrent._btnpublicarcerr = new LabelWrapper();
mostCurrent._btnrepublicar = new LabelWrapper();
mostCurrent._btncerrar = new LabelWrapper();
mostCurrent._originalbitmap = new CanvasWrapper.BitmapWrapper();
mostCurrent._scaledbitmap = new CanvasWrapper.BitmapWrapper();
_imagewidth = 0L;
_imageheight = 0L;
_thumbwidth = 0L;
_thumbheight = 0L;
_previewwidth = 0;
_previewheight = 0;
mostCurrent._previewimageview = new ImageViewWrapper();
mostCurrent._cblu = new CompoundButtonWrapper.CheckBoxWrapper();
mostCurrent._cbma = new CompoundButtonWrapper.CheckBoxWrapper();
mostCurrent._cbmi = new CompoundButtonWrapper.CheckBoxWrapper();
mostCurrent._cbju = new CompoundButtonWrapper.CheckBoxWrapper();
mostCurrent._cbvi = new CompoundButtonWrapper.CheckBoxWrapper();
mostCurrent._cvsa = new CompoundButtonWrapper.CheckBoxWrapper();
mostCurrent._cbdo = new CompoundButtonWrapper.CheckBoxWrapper();
mostCurrent._lbldiassemana = new LabelWrapper();
mostCurrent._svhc = new ScrollViewWrapper();
mostCurrent._pnldetalles = new PanelWrapper();
mostCurrent._fechafinpost = new LabelWrapper();
mostCurrent._destacado = new EditTextWrapper();
return "";
}
public static String  _gratis_checkedchange(boolean _checked) throws Exception{
// Stored as the string form of the boolean, "true" or "false", for the free field.
_isfree = BA.ObjectToString(_checked);
return "";
}
public static void  _guardarpublicacion() throws Exception{
// Starts the publish state machine, which runs synchronously up to its HTTP wait and then returns.
new ResumableSub_guardarpublicacion(null).resume(processBA, null);
}
/**
 * Empty; the resumable subs wait on jobdone for their own jobs.
 */
public static void  _jobdone(httpjob _job) throws Exception{
}
public static String  _horafin_click() throws Exception{
_previousvalue = mostCurrent._horafin.getText();
// The time picker returns HH:mm:ss, so after a pick this label gains seconds.
mostCurrent._horafin.setText(BA.ObjectToCharSequence(_showtimepicker()));
return "";
}
public static String  _horaini_click() throws Exception{
_previousvalue = mostCurrent._horaini.getText();
mostCurrent._horaini.setText(BA.ObjectToCharSequence(_showtimepicker()));
return "";
}
public static String  _imagenevento_click() throws Exception{
// Opens the chooser for any image type; the result goes to _eventogaleriafotos_result.
try {
_imagechooser.Show(processBA,"image/*","Seleccione Imagen");
 } 
       catch (Exception e5) {
			// A failure is recorded as the last exception and logged, not rethrown, so the form
			// stays usable.
			processBA.setLastException(e5);
Common.LogImpl("71966084","Error al cargar galeria",0);
 };
return "";
}
public static void  _loadcities() throws Exception{
new ResumableSub_loadcities(null).resume(processBA, null);
}
public static void  _loadcategories() throws Exception{
new ResumableSub_loadcategories(null).resume(processBA, null);
}
public static String  _process_globals() throws Exception{
// Process-wide reset; the chooser and resized bitmap get new uninitialised wrappers, so the
// chooser must be initialised in _activity_create before use.
_dialogresult = "";
_previousvalue = "";
_isfree = "";
_imagechooser = new Phone.ContentChooser();
_serverurl = "";
_closeafterpublish = "";
_resizedbitmap = new CanvasWrapper.BitmapWrapper();
_categoryerror = "";
_selectedimagepath = "";
_selectedimagefolder = "";
return "";
}
/**
 * Opens a date dialog preset to today and returns year-month-day with month and day padded to two
 * digits, so month 3 and day 9 become 03 and 09. Only the cancel response returns the old value;
 * any other response counts as a pick.
 */
public static String  _showdatepicker() throws Exception{
InputDialog.DateDialog _dialog = null;
_dialog = new InputDialog.DateDialog();
DateTime.setDateFormat("yyyy-MM-dd");
_dialog.setYear(DateTime.GetYear(DateTime.getNow()));
_dialog.setMonth(DateTime.GetMonth(DateTime.getNow()));
_dialog.setDayOfMonth(DateTime.GetDayOfMonth(DateTime.getNow()));
_dialogresult = BA.NumberToString(_dialog.Show("","Seleccione la fecha","Seleccionar","Cancelar","",mostCurrent.activityBA,(Bitmap)(Common.Null)));
// Both sides are number strings because the dialog result is stored as text.
if ((_dialogresult).equals(BA.NumberToString(DialogResponse.CANCEL))) { 
return _previousvalue;
 }else {
return BA.NumberToString(_dialog.getYear())+"-"+Common.NumberFormat(_dialog.getMonth(),(int) (2),(int) (0))+"-"+Common.NumberFormat(_dialog.getDayOfMonth(),(int) (2),(int) (0));
 }
}
/**
 * Presets a 24-hour time dialog to now, passing the ticks through a number string and back, and
 * returns the chosen time as HH:mm:ss, for example 14:05:00.
 */
public static String  _showtimepicker() throws Exception{
String _targ = "";
InputDialog.TimeDialog _dialog1 = null;
String _result = "";
_targ = BA.NumberToString(DateTime.getNow());
_dialog1 = new InputDialog.TimeDialog();
_dialog1.setIs24Hours(true);
DateTime.setDateFormat("HH:mm:ss");
_dialog1.setTimeTicks((long) (Double.parseDouble(_targ)));
_dialogresult = BA.NumberToString(_dialog1.Show("Seleccione la hora","Hora","OK","Cancel","",mostCurrent.activityBA,(Bitmap)(Common.Null)));
if ((_dialogresult).equals(BA.NumberToString(DialogResponse.CANCEL))) { 
_result = _previousvalue;
 }else {
// The time format is process-wide, so this replaces the HH:mm set in _activity_create for later
// Time calls.
DateTime.setTimeFormat("HH:mm:ss");
_result = DateTime.Time(_dialog1.getTimeTicks());
 };
return _result;
}
/**
 * Sets _categoryerror when the selected category, after fn._ifempty substitution, equals the empty
 * string; the result is false on every path.
 */
public static boolean  _validatecategory() throws Exception{
if ((fn._ifempty(mostCurrent.activityBA,mostCurrent._spcategorias.getSelectedItem()," ")).equals("")) { 
_categoryerror = "Categoria no se puede dejar en blanco";
 };
return false;
}

    /**
     * Category download as a state machine. State 0 clears the spinner, adds an entry and posts
     * action=clasificacion, then pauses; state 21 resumes with the finished job. On success
     * without the error marker it parses a JSON array and appends each categoria value, and state
     * 20 releases the job and hides any progress dialog on every path.
     */
    public static class ResumableSub_loadcategories extends BA.ResumableSub {
        /**
         * Loop bounds for the index running from 0 to size minus 1.
         */
        int limit17;
        int step17;
        httpjob _leerc = null;
        List _listc = null;
        JSONParser _parser = null;
        int _i = 0;
        Map _tblc = null;
        /**
         * Constructed with null by _loadcategories; the code reaches the activity through the
         * static mostCurrent instead.
         */
        frmingevento parent;

        public ResumableSub_loadcategories(frmingevento parent) {
            this.parent = parent;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            // Each case sets the next state and continues; break leaves the switch and returns,
            // pausing until the runtime calls resume again, and state -1 ends the sub.
            while (true) {
                switch (state) {
                    case -1:
                        break;
                    case 0:
                        state = 1;
                        frmingevento.mostCurrent._spcategorias.Clear();
                        _leerc = new httpjob();
                        _leerc._initialize(frmingevento.processBA, "", frmingevento.getObject());
                        // The single-space entry means the spinner has at least one item even when
                        // the download fails.
                        frmingevento.mostCurrent._spcategorias.Add(" ");
                        frmingevento._serverurl = "http://" + main._serveraddress + "/ubi.php";
                        _leerc._download2(frmingevento._serverurl, new String[]{"action", "clasificacion"});
                        // Execution stops here until the job raises jobdone; resume then enters
                        // state 21 with the job in result[0].
                        Common.WaitFor("jobdone", frmingevento.processBA, this, _leerc);
                        state = 21;
                        break;
                    case 1:
                        state = 20;
                        // A failed job skips straight to cleanup in state 20.
                        if (_leerc._success) {
                            state = 3;
                        }
                        continue;
                    case 3:
                        state = 4;
                        continue;
                    case 4:
                        state = 19;
                        // the server marks failures with "3rr0r" in the response
                        if (fn.stringHelper._indexof(_leerc._getstring(), "3rr0r") < 1L) {
                            state = 6;
                            continue;
                        }
                        state = 18;
                        continue;
                    case 6:
                        state = 7;
                        _listc = new List();
                        _parser = new JSONParser();
                        _parser.Initialize(_leerc._getstring());
                        // The reply must be a top-level JSON array; each element is read as a map
                        // below.
                        _listc = _parser.NextArray();
                        continue;
                    case 7:
                        state = 16;
                        // An empty array shows a short toast instead of adding items.
                        if (_listc.getSize() == 0) {
                            state = 9;
                            continue;
                        }
                        state = 11;
                        continue;
                    case 9:
                        state = 16;
                        Common.ToastMessageShow(BA.ObjectToCharSequence("No hay categorias"), false);
                        continue;
                    case 11:
                        state = 12;
                        continue;
                    case 12:
                        state = 15;
                        step17 = 1;
                        // For 3 elements the index runs 0, 1, 2.
                        limit17 = _listc.getSize() - 1;
                        _i = 0;
                        state = 22;
                        continue;
                    case 14:
                        state = 23;
                        _tblc = new Map();
                        _tblc.setObject((Map.MyMap) _listc.Get(_i));
                        // Each map's categoria value is appended after the entry added in state 0.
                        frmingevento.mostCurrent._spcategorias.AddAll(Common.ArrayToList(new String[]{BA.ObjectToString(_tblc.Get("categoria"))}));
                        continue;
                    case 15:
                        state = 16;
                        continue;
                    case 16:
                        state = 19;
                        continue;
                    case 18:
                        state = 19;
                        Common.LogImpl("72752536", "inspub " + _leerc._getstring(), 0);
                        continue;
                    case 19:
                        state = 20;
                        continue;
                    case 20:
                        state = -1;
                        // Reached on every outcome, so the job is always released.
                        _leerc._release();
                        Common.ProgressDialogHide();
                        continue;
                    case 21:
                        state = 1;
                        // The completed job arrives as the first wait result and replaces the
                        // local reference.
                        _leerc = (httpjob) result[0];
                        continue;
                    case 22:
                        state = 15;
                        // Loop test; state 23 advances the index and returns here until it passes
                        // the limit.
                        if (step17 > 0 && _i <= limit17 || step17 < 0 && _i >= limit17) {
                            state = 14;
                        }
                        continue;
                    case 23:
                        state = 22;
                        _i = _i + 0 + step17;
                        continue;
                    default:
                        continue;
                }
                return;
            }
        }
    }

    /**
     * Same flow as the category loader, posting action=ciudades and appending each ciudad value to
     * the city spinner.
     */
    public static class ResumableSub_loadcities extends BA.ResumableSub {
        int limit17;
        int step17;
        httpjob _leerci = null;
        List _listc = null;
        JSONParser _parser = null;
        int _i = 0;
        Map _tblc = null;
        frmingevento parent;

        public ResumableSub_loadcities(frmingevento parent) {
            this.parent = parent;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        break;
                    case 0:
                        state = 1;
                        // Runs synchronously inside _loadcities, before _activity_create adds its
                        // default city.
                        frmingevento.mostCurrent._ciudadsitio.Clear();
                        _leerci = new httpjob();
                        _leerci._initialize(frmingevento.processBA, "", frmingevento.getObject());
                        frmingevento.mostCurrent._spcategorias.Add(" ");
                        frmingevento._serverurl = "http://" + main._serveraddress + "/ubi.php";
                        _leerci._download2(frmingevento._serverurl, new String[]{"action", "ciudades"});
                        Common.WaitFor("jobdone", frmingevento.processBA, this, _leerci);
                        state = 21;
                        break;
                    case 1:
                        state = 20;
                        if (_leerci._success) {
                            state = 3;
                        }
                        continue;
                    case 3:
                        state = 4;
                        continue;
                    case 4:
                        state = 19;
                        if (fn.stringHelper._indexof(_leerci._getstring(), "3rr0r") < 1L) {
                            state = 6;
                            continue;
                        }
                        state = 18;
                        continue;
                    case 6:
                        state = 7;
                        _listc = new List();
                        _parser = new JSONParser();
                        _parser.Initialize(_leerci._getstring());
                        _listc = _parser.NextArray();
                        continue;
                    case 7:
                        state = 16;
                        if (_listc.getSize() == 0) {
                            state = 9;
                            continue;
                        }
                        state = 11;
                        continue;
                    case 9:
                        state = 16;
                        Common.ToastMessageShow(BA.ObjectToCharSequence("No hay ciudades"), false);
                        continue;
                    case 11:
                        state = 12;
                        continue;
                    case 12:
                        state = 15;
                        step17 = 1;
                        limit17 = _listc.getSize() - 1;
                        _i = 0;
                        state = 22;
                        continue;
                    case 14:
                        state = 23;
                        _tblc = new Map();
                        _tblc.setObject((Map.MyMap) _listc.Get(_i));
                        // Each city is appended after the default entry added in _activity_create.
                        frmingevento.mostCurrent._ciudadsitio.AddAll(Common.ArrayToList(new String[]{BA.ObjectToString(_tblc.Get("ciudad"))}));
                        continue;
                    case 15:
                        state = 16;
                        continue;
                    case 16:
                        state = 19;
                        continue;
                    case 18:
                        state = 19;
                        Common.LogImpl("72818072", "inspub " + _leerci._getstring(), 0);
                        continue;
                    case 19:
                        state = 20;
                        continue;
                    case 20:
                        state = -1;
                        _leerci._release();
                        Common.ProgressDialogHide();
                        continue;
                    case 21:
                        state = 1;
                        _leerci = (httpjob) result[0];
                        continue;
                    case 22:
                        state = 15;
                        if (step17 > 0 && _i <= limit17 || step17 < 0 && _i >= limit17) {
                            state = 14;
                        }
                        continue;
                    case 23:
                        state = 22;
                        _i = _i + 0 + step17;
                        continue;
                    default:
                        continue;
                }
                return;
            }
        }
    }

    /**
     * Posts every form field with action=inspub; when the job succeeds and the reply lacks the
     * error marker, it uploads the images through _upload, and in all cases it then releases the
     * job.
     */
    public static class ResumableSub_guardarpublicacion extends BA.ResumableSub {
        httpjob _insreg = null;
        frmingevento parent;

        public ResumableSub_guardarpublicacion(frmingevento parent) {
            this.parent = parent;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        break;
                    case 0:
                        state = 1;
                        _insreg = new httpjob();
                        _insreg._initialize(frmingevento.processBA, "", frmingevento.getObject());
                        frmingevento._serverurl = "http://" + main._serveraddress + "/ubi.php";
                        DateTime.setDateFormat("yyyy-MM-dd");
                        // Values are read when this runs; idpost and urlimg both come from
                        // _imagename, matching the files _upload sends, and fechapost is today in
                        // the yyyy-MM-dd format set just above.
                        _insreg._download2(frmingevento._serverurl, new String[]{"action", "inspub", "idpost", frmingevento._imagename, "categoria", frmingevento.mostCurrent._spcategorias.getSelectedItem(), "fechapost", DateTime.Date(DateTime.getNow()), "urlimg", frmingevento._imagename + ".jpg", "idusuario", main._cellnumber, "nombresitio", frmingevento.mostCurrent._nombresitio.getText(), "ciudadsitio", frmingevento.mostCurrent._ciudadsitio.getSelectedItem(), "paissitio", "Colombia", "nombreevento", frmingevento.mostCurrent._tituloevento.getText(), "dirsitio", frmingevento.mostCurrent._dirsitio.getText(), "ubicaciongps", frmingevento.mostCurrent._ubicaciongps.getText(), "fechainicia", frmingevento.mostCurrent._fechaini.getText(), "hraini", frmingevento.mostCurrent._horaini.getText(), "fechafinaliza", frmingevento.mostCurrent._fechafin.getText(), "hrafin", frmingevento.mostCurrent._horafin.getText(), "descripcionevento", frmingevento.mostCurrent._descripcionevento.getText(), "telefono", frmingevento.mostCurrent._telefonos.getText(), "free", frmingevento._isfree, "diassemana", frmingevento.mostCurrent._lbldiassemana.getText(), "finpost", frmingevento.mostCurrent._fechafinpost.getText(), "destacado", frmingevento.mostCurrent._destacado.getText()});
                        Common.WaitFor("jobdone", frmingevento.processBA, this, _insreg);
                        state = 11;
                        break;
                    case 1:
                        state = 10;
                        if (_insreg._success) {
                            state = 3;
                        }
                        continue;
                    case 3:
                        state = 4;
                        continue;
                    case 4:
                        state = 9;
                        if (fn.stringHelper._indexof(_insreg._getstring(), "3rr0r") < 1L) {
                            state = 6;
                            continue;
                        }
                        state = 8;
                        continue;
                    case 6:
                        state = 9;
                        // The images are uploaded only after the server accepted the post, and
                        // before the job is released in state 10.
                        frmingevento._upload();
                        continue;
                    case 8:
                        state = 9;
                        continue;
                    case 9:
                        state = 10;
                        continue;
                    case 10:
                        state = -1;
                        _insreg._release();
                        continue;
                    case 11:
                        state = 1;
                        _insreg = (httpjob) result[0];
                        continue;
                    default:
                        continue;
                }
                return;
            }
        }
    }

    /**
     * Posted from onResume so activity_resume runs after the lifecycle callback returns, and only
     * if the same instance is still current; the weak reference does not keep a finished activity
     * alive.
     */
    private static class ResumeMessage implements Runnable {
        private final WeakReference<Activity> activity;

        public ResumeMessage(Activity activity) {
            this.activity = new WeakReference<>(activity);
        }

        @Override
        public void run() {
            frmingevento current = frmingevento.mostCurrent;
            if (current != null && current == activity.get()) {
                frmingevento.processBA.setActivityPaused(false);
                BA.LogInfo("** Activity (frmingevento) Resume **");
                if (current == frmingevento.mostCurrent) {
                    frmingevento.processBA.raiseEvent(current._activity, "activity_resume", (Object[]) null);
                }
            }
        }
    }

    /**
     * Raises activity_keypress; a false result means the handler declined, and then Back finishes
     * the activity, while true or null count as handled.
     */
    private class HandleKeyDelayed implements Runnable {
        int keyCode;

        @Override
        public void run() {
            runDirectly(keyCode);
        }

        /**
         * Returns whether the key was consumed; a declined key other than Back returns false so
         * onKeyDown falls back to the platform.
         */
        public boolean runDirectly(int keyCode) {
            boolean handled = false;
            Boolean result = (Boolean) frmingevento.processBA.raiseEvent2(frmingevento.this._activity, false,
                    "activity_keypress", false, keyCode);
            if (result != null && !result) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    frmingevento.this.finish();
                    handled = true;
                }
            } else {
                handled = true;
            }
            return handled;
        }
    }

    /**
     * Raises <event>_click with the item title as sender and always reports the click consumed.
     */
    private class B4AMenuItemsClickListener implements MenuItem.OnMenuItemClickListener {
        private final String eventName;

        public B4AMenuItemsClickListener(String eventName) {
            this.eventName = eventName;
        }

        @Override
        public boolean onMenuItemClick(MenuItem item) {
            frmingevento.processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
            return true;
        }
    }

    /**
     * Polls every 5 ms until the root layout has a nonzero width, then pins its layout params to
     * the measured size and runs afterFirstLayout once. It stops when the layout work is done or
     * no instance is current.
     */
    static class WaitForLayout implements Runnable {
        @Override
        public void run() {
            if (!frmingevento.afterFirstLayout && frmingevento.mostCurrent != null) {
                if (frmingevento.mostCurrent.layout.getWidth() == 0) {
                    BA.handler.postDelayed(this, 5L);
                } else {
                    // Pins the root's layout params to its measured pixel height and width before
                    // the layouts are loaded.
                    frmingevento.mostCurrent.layout.getLayoutParams().height = frmingevento.mostCurrent.layout.getHeight();
                    frmingevento.mostCurrent.layout.getLayoutParams().width = frmingevento.mostCurrent.layout.getWidth();
                    frmingevento.afterFirstLayout = true;
                    frmingevento.mostCurrent.afterFirstLayout();
                }
            }
        }
    }
}
