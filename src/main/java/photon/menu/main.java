/*
 * Runs the main screen: it shows a digital clock built from digit images, connects to a paired
 * Bluetooth serial device, and sends three-byte key frames or a nine-byte time frame to it.
 * Android lifecycle, key and menu callbacks pass into the BA runtime, which raises named events
 * such as "activity_create" or "persecond_tick"; those events land on the static underscore
 * methods further down. The static mostCurrent points at the live instance, and the handlers reach
 * views through it. Process-wide statics (serial link, buffers, timers) survive when the activity
 * is recreated, while view wrappers are rebuilt per instance by _globals. Start-up is ordered:
 * onCreate posts WaitForLayout, and once the layout has a width, afterFirstLayout builds
 * activityBA, runs process globals once, then instance globals, then activity_create and resume.
 */
package photon.menu;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.ActivityWrapper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class main extends Activity implements B4AActivity{
	/**
	 * Read once in onCreate, where the title feature and the fullscreen flags are applied before
	 * the content view is set.
	 */
	public static final boolean fullScreen = true;
	public static final boolean includeTitle = false;
    /**
     * Weak reference to an instance that paused without finishing. The next onCreate finishes it,
     * and onDestroy clears it.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * The instance now in front: set in onCreate and onResume, and set to null in onPause. The
     * static event handlers below dereference it, so calling one while it is null throws a
     * NullPointerException.
     */
    public static main mostCurrent;
	    /**
	     * Built on the first onCreate of the process and reused by every later instance.
	     */
	    public static BA processBA;
	/**
	 * Stays true until the first activity_create has been raised. It decides whether processBA is
	 * built and is passed to the handler as its firstTime argument.
	 */
	static boolean isFirst = true;
	/**
	 * Guards initializeProcessGlobals so the three _process_globals methods run once per process.
	 */
	private static boolean processGlobalsRun = false;
    BALayout layout;
	/**
	 * Lazily cached lookup of whether a key handler exists; null means it has not been looked up
	 * yet.
	 */
	private Boolean onKeySubExist = null;
	private Boolean onKeyUpSubExist = null;
	BA activityBA;
	ActivityWrapper _activity;
    ArrayList<B4AMenuItem> menuItems;
	@Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The first creation builds processBA and its table of event handlers. A later creation
        // instead finishes a leftover paused instance, unless that instance is this one.
        if (isFirst) {
            processBA = new BA(this.getApplicationContext(), null, null, "photon.menu", "photon.menu.main");
            processBA.loadHtSubs(this.getClass());
            // Screen density, handed to BALayout so layout sizes scale with the device.
            float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
            BALayout.setDeviceScale(deviceScale);
            
        }
        else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (main).");
				p.finish();
			}
		}    
        processBA.runHook("oncreate", this, null);
		if (!includeTitle) {
        	this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }
        if (fullScreen) {
        	getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,   
        			WindowManager.LayoutParams.FLAG_FULLSCREEN);   
        }
		mostCurrent = this;
        // Clears the weak activity BA so nothing reaches the previous instance's BA until
        // afterFirstLayout installs a new one.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		// Reset so that the WaitForLayout posted next does its work for this instance.
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
		BA.handler.postDelayed(wl, 5);

	}
	static boolean afterFirstLayout;
	/**
	 * Polls every 5 ms until the layout has a nonzero width. It then copies the measured size into
	 * the layout params and calls afterFirstLayout exactly once. It stops without acting if the
	 * flag is already set or if mostCurrent is null, for example when the activity paused before
	 * its first layout.
	 */
	private static class WaitForLayout implements Runnable {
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
	/**
	 * Does nothing unless this instance is still current, because a newer instance may have
	 * replaced it while the layout poll was pending.
	 */
	private void afterFirstLayout() {
        if (this != mostCurrent)
			return;
		// Per-activity BA tied to this activity and its layout, with processBA as its parent.
		activityBA = new BA(this, layout, processBA, "photon.menu", "photon.menu.main");
        
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        // Resets the view id counter before the layout is loaded by activity_create.
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "photon.menu.main", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
        }
        // Process globals must come first, then instance globals, then activity_create.
        // _activity_create uses _timer1 and _serial1 (process scope) as well as _bm and _out
        // (instance scope), and all of them are null until these run.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (main) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// Checked again because mostCurrent may have changed while activity_create ran; resume is
		// raised only for the instance that is still current.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (main) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // On API 11 and later, the options menu is invalidated so the items added during
        // activity_create are built. Reflection keeps the call off older API levels.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
        	try {
        		Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
        	} catch (Exception e) {
				e.printStackTrace();
			} 
        }
	}
	/**
	 * Collects the items that activity_create adds. onCreateOptionsMenu turns them into real menu
	 * entries later.
	 */
	@Override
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
		// With no items collected, false tells Android to show no menu.
		if (menuItems == null)
			return false;
		for (B4AMenuItem bmi : menuItems) {
			android.view.MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
                try {
                    if (bmi.addToBar) {
				        java.lang.reflect.Method m = android.view.MenuItem.class.getMethod("setShowAsAction", int.class);
				        m.invoke(mi, android.view.MenuItem.SHOW_AS_ACTION_IF_ROOM);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}   
	@Override
	 public boolean onOptionsItemSelected(android.view.MenuItem item) {
        // The action bar home button has the fixed id android.R.id.home and is routed to its own
        // event rather than a menu item handler.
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
        // Always returns true, so the menu is shown whatever the hook does.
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
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	/**
	 * Raises the stored event with the clicked item's title as the sender and always reports the
	 * click as handled.
	 */
	private class B4AMenuItemsClickListener implements android.view.MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		public boolean onMenuItemClick(android.view.MenuItem item) {
			processBA.raiseEvent(item.getTitle(), eventName + "_click");
			return true;
		}
	}
    public static Class<?> getObject() {
		return main.class;
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			if (keyCode == KeyEvent.KEYCODE_BACK &&
					android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR2) {
				HandleKeyDelayed hk = new HandleKeyDelayed();
				hk.kc = keyCode;
				BA.handler.post(hk);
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
	 * Raises activity_keypress. A null or true result means the key was consumed. A false result
	 * for Back finishes the activity. With _activity_keypress below, Back always returns True, so
	 * this finish path is not taken.
	 */
	private class HandleKeyDelayed implements Runnable {
		int kc;
		public void run() {
			runDirectly(kc);
		}
		public boolean runDirectly(int keyCode) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			if (res == null || res == true)
				return true;
			else if (keyCode == KeyEvent.KEYCODE_BACK) {
				finish();
				return true;
			}
			return false;
		}
	}
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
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
	public void onNewIntent(android.content.Intent intent) {
        super.onNewIntent(intent);
		// Stores the new intent so that later getIntent calls return it instead of the one that
		// started the activity.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
	@Override 
	public void onPause() {
		super.onPause();
        // _activity is still null if the pause comes before afterFirstLayout; no pause event is
        // raised in that case.
        if (_activity == null)
            return;
		anywheresoftware.b4a.Msgbox.dismiss(true);
        // isFinishing is passed as the handler's userClosed flag. previousOne is kept only when
        // the activity is not finishing, so the next instance can finish it.
        BA.LogInfo("** Activity (main) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        processBA.setActivityPaused(true);
        mostCurrent = null;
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
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    /**
     * Posted by onResume. It raises activity_resume only if the activity it captured is still
     * mostCurrent when the message runs, so a resume that was quickly followed by a pause raises
     * nothing.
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
            BA.LogInfo("** Activity (main) Resume **");
		    processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	      android.content.Intent data) {
		// Results are passed to processBA first, then to any hook, which receives only the request
		// and result codes.
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
        
	}
	/**
	 * Raises "globals", which reaches _globals and rebuilds the wrappers for this instance.
	 */
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}

public anywheresoftware.b4a.keywords.Common __c = null;
public static anywheresoftware.b4a.objects.Timer _t1 = null;
public static anywheresoftware.b4a.objects.Timer _timer1 = null;
/**
 * Used only in _persecond_tick, to turn the day, month and year into the date label's text.
 */
public static anywheresoftware.b4a.sampel.shamse _converter1 = null;
public static anywheresoftware.b4a.objects.Serial _serial1 = null;
/**
 * Set true only after a successful connect, with _out already wrapping the serial output stream.
 * Cleared on every disconnect path and on a failed connect. Every write below checks it first.
 */
public static boolean _connected = false;
public static anywheresoftware.b4a.objects.streams.File.TextReaderWrapper _textreader1 = null;
public static anywheresoftware.b4a.objects.streams.File.TextWriterWrapper _textwriter1 = null;
/**
 * Eleven bitmaps: entries 0 to 9 are loaded from the digit images in order, and entry 10 is the
 * blank digit.
 */
public anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper[] _bm = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _imageview1 = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _imageview2 = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _imageview3 = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _imageview4 = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _imageview5 = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _imageview6 = null;
/**
 * Nine-byte time frame, rebuilt on every clock tick and written by _btn_settime_click.
 */
public static byte[] _time_buffer = null;
/**
 * Three-byte key frame shared by all the button handlers; each handler refills it before writing.
 */
public static byte[] _digit_buffer = null;
public static boolean _tenable = false;
public anywheresoftware.b4a.objects.LabelWrapper _label_date = null;
public anywheresoftware.b4a.objects.LabelWrapper _lable_state = null;
public static boolean _blt_state = false;
public anywheresoftware.b4a.objects.EditTextWrapper _txtlog = null;
public static String _timestr = "";
public anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper _out = null;
public pager_system _pager_system = null;
public contactus _contactus = null;

/**
 * True if any of the three activities currently has a non-null mostCurrent.
 */
public static boolean isAnyActivityVisible() {
    boolean vis = false;
vis = vis | (main.mostCurrent != null);
vis = vis | (pager_system.mostCurrent != null);
vis = vis | (contactus.mostCurrent != null);
return vis;}
 public static String  _activity_create(boolean _firstTime) throws Exception{
// A 200 ms timer whose ticks raise "Timer1", handled by _timer1_tick.
_timer1.Initialize(processBA,"Timer1",(long) (200));
if (_firstTime) { 
// The serial object is process-wide, so it is initialized only on the first creation and keeps its
// state across recreations.
_serial1.Initialize("Serial1");
 }else {
// _globals gave this new instance (after a rotation, say) a fresh _out; a link still open is wrapped again.
if (_connected) { 
mostCurrent._out.setObject((java.io.OutputStream)(_serial1.getOutputStream()));};
 };
// The second argument is the event prefix. For example, "mnuConnect" is dispatched to
// _mnuconnect_click by the menu listener.
mostCurrent._activity.AddMenuItem("اتصال","mnuConnect");
mostCurrent._activity.AddMenuItem("قطع ارتباط","mnuDisconnect");
mostCurrent._activity.AddMenuItem("فراخوان مشتری","mnuPager");
mostCurrent._activity.AddMenuItem("تماس با ما","mnuContact");
_tenable = anywheresoftware.b4a.keywords.Common.True;
// Binds the views in layout "LMain" to the wrappers that _globals created, before the clock code
// uses them.
mostCurrent._activity.LoadLayout("LMain",mostCurrent.activityBA);
mostCurrent._bm[(int) (0)].Initialize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"ZERO.png");
mostCurrent._bm[(int) (1)].Initialize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"ONE.png");
mostCurrent._bm[(int) (2)].Initialize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"TWO.png");
mostCurrent._bm[(int) (3)].Initialize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"THREE.png");
mostCurrent._bm[(int) (4)].Initialize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"FOUR.png");
mostCurrent._bm[(int) (5)].Initialize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"FIVE.png");
mostCurrent._bm[(int) (6)].Initialize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"SIX.png");
mostCurrent._bm[(int) (7)].Initialize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"SEVEN.png");
mostCurrent._bm[(int) (8)].Initialize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"EIGHT.png");
mostCurrent._bm[(int) (9)].Initialize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"NINE.png");
mostCurrent._bm[(int) (10)].Initialize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"NOTHING.png");
// The one-second clock timer, raising "persecond" and therefore _persecond_tick. _activity_resume
// enables it.
_t1.Initialize(processBA,"persecond",(long) (1000));
return "";
}
/**
 * Back shows a modal two-button dialog and exits the application on the positive answer. It
 * returns True either way, so Back never closes the activity by itself. Other keys return false
 * and get default handling.
 */
public static boolean  _activity_keypress(int _keycode) throws Exception{
int _s = 0;
if (_keycode==anywheresoftware.b4a.keywords.Common.KeyCodes.KEYCODE_BACK) { 
_s = anywheresoftware.b4a.keywords.Common.Msgbox2("آیا خارج می شود؟","خروج","بله","خیر","",(android.graphics.Bitmap) (anywheresoftware.b4a.keywords.Common.Null),mostCurrent.activityBA);
if (_s==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
anywheresoftware.b4a.keywords.Common.ExitApplication();};
if (true) return anywheresoftware.b4a.keywords.Common.True;
 };
return false;
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
/**
 * Runs on every resume. It restarts the clock timer, starts listening for incoming serial
 * connections when Bluetooth is on (otherwise it shows a message), and makes sure a "reg"
 * directory exists.
 */
public static String  _activity_resume() throws Exception{
String _dir = "";
_t1.setEnabled(anywheresoftware.b4a.keywords.Common.True);
if (anywheresoftware.b4a.keywords.Common.Not(_serial1.IsEnabled())) { 
anywheresoftware.b4a.keywords.Common.Msgbox("Please enable Bluetooth.","",mostCurrent.activityBA);
 }else {
_serial1.Listen(processBA);
 };
// Uses the external storage root when it is writable and internal storage otherwise.
if (anywheresoftware.b4a.keywords.Common.File.getExternalWritable()) { 
if (anywheresoftware.b4a.keywords.Common.Not(anywheresoftware.b4a.keywords.Common.File.IsDirectory(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal(),"reg/"))) { 
anywheresoftware.b4a.keywords.Common.File.MakeDir(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal(),"reg");
_dir = anywheresoftware.b4a.keywords.Common.File.getDirRootExternal()+"/reg";
 };
 }else {
if (anywheresoftware.b4a.keywords.Common.Not(anywheresoftware.b4a.keywords.Common.File.IsDirectory(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"reg/"))) { 
anywheresoftware.b4a.keywords.Common.File.MakeDir(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"reg");
_dir = anywheresoftware.b4a.keywords.Common.File.getDirInternal()+"/reg";
 };
 };
return "";
}
/**
 * Sends the frame built by the latest clock tick, so the time it carries lags the device clock by
 * less than a second.
 */
public static String  _btn_settime_click() throws Exception{
if (_connected) { 
mostCurrent._out.WriteBytes(_time_buffer,(int) (0),(int) (9));
 };
return "";
}
/**
 * Disconnects and clears _connected when moving to the pager screen, so this screen sends nothing
 * until a new connect succeeds.
 */
public static String  _button_pager_click() throws Exception{
anywheresoftware.b4a.keywords.Common.StartActivity(mostCurrent.activityBA,(Object)("Pager_system"));
_serial1.Disconnect();
_connected = anywheresoftware.b4a.keywords.Common.False;
return "";
}
/**
 * Each button handler below fills the shared key frame with its own middle byte and writes all
 * three bytes. While disconnected it does nothing. Writes go straight to the stream on the calling
 * thread.
 */
public static String  _button0_click() throws Exception{
if (_connected) { 
// key frame: 0xF5, key code, 0xF9
_digit_buffer[(int) (0)] = (byte) (0xf5);
_digit_buffer[(int) (1)] = (byte) (0xb0);
_digit_buffer[(int) (2)] = (byte) (0xf9);
mostCurrent._out.WriteBytes(_digit_buffer,(int) (0),(int) (3));
 };
return "";
}
/**
 * Same pattern as _button0_click; only the middle byte differs.
 */
public static String  _button1_click() throws Exception{
if (_connected) { 
_digit_buffer[(int) (0)] = (byte) (0xf5);
_digit_buffer[(int) (1)] = (byte) (0);
_digit_buffer[(int) (2)] = (byte) (0xf9);
mostCurrent._out.WriteBytes(_digit_buffer,(int) (0),(int) (3));
 };
return "";
}
public static String  _button2_click() throws Exception{
if (_connected) { 
_digit_buffer[(int) (0)] = (byte) (0xf5);
_digit_buffer[(int) (1)] = (byte) (0x80);
_digit_buffer[(int) (2)] = (byte) (0xf9);
mostCurrent._out.WriteBytes(_digit_buffer,(int) (0),(int) (3));
 };
return "";
}
public static String  _button3_click() throws Exception{
if (_connected) { 
_digit_buffer[(int) (0)] = (byte) (0xf5);
_digit_buffer[(int) (1)] = (byte) (0x40);
_digit_buffer[(int) (2)] = (byte) (0xf9);
mostCurrent._out.WriteBytes(_digit_buffer,(int) (0),(int) (3));
 };
return "";
}
public static String  _button4_click() throws Exception{
if (_connected) { 
_digit_buffer[(int) (0)] = (byte) (0xf5);
_digit_buffer[(int) (1)] = (byte) (0x20);
_digit_buffer[(int) (2)] = (byte) (0xf9);
mostCurrent._out.WriteBytes(_digit_buffer,(int) (0),(int) (3));
 };
return "";
}
public static String  _button5_click() throws Exception{
if (_connected) { 
_digit_buffer[(int) (0)] = (byte) (0xf5);
_digit_buffer[(int) (1)] = (byte) (0xa0);
_digit_buffer[(int) (2)] = (byte) (0xf9);
mostCurrent._out.WriteBytes(_digit_buffer,(int) (0),(int) (3));
 };
return "";
}
public static String  _button6_click() throws Exception{
if (_connected) { 
_digit_buffer[(int) (0)] = (byte) (0xf5);
_digit_buffer[(int) (1)] = (byte) (0x60);
_digit_buffer[(int) (2)] = (byte) (0xf9);
mostCurrent._out.WriteBytes(_digit_buffer,(int) (0),(int) (3));
 };
return "";
}
public static String  _button7_click() throws Exception{
if (_connected) { 
_digit_buffer[(int) (0)] = (byte) (0xf5);
_digit_buffer[(int) (1)] = (byte) (0x10);
_digit_buffer[(int) (2)] = (byte) (0xf9);
mostCurrent._out.WriteBytes(_digit_buffer,(int) (0),(int) (3));
 };
return "";
}
public static String  _button8_click() throws Exception{
if (_connected) { 
_digit_buffer[(int) (0)] = (byte) (0xf5);
_digit_buffer[(int) (1)] = (byte) (0x90);
_digit_buffer[(int) (2)] = (byte) (0xf9);
mostCurrent._out.WriteBytes(_digit_buffer,(int) (0),(int) (3));
 };
return "";
}
public static String  _button9_click() throws Exception{
if (_connected) { 
_digit_buffer[(int) (0)] = (byte) (0xf5);
_digit_buffer[(int) (1)] = (byte) (0x50);
_digit_buffer[(int) (2)] = (byte) (0xf9);
mostCurrent._out.WriteBytes(_digit_buffer,(int) (0),(int) (3));
 };
return "";
}
/**
 * Same three-byte frame pattern as the digit buttons, with this button's own middle byte.
 */
public static String  _buttondown_click() throws Exception{
if (_connected) { 
_digit_buffer[(int) (0)] = (byte) (0xf5);
_digit_buffer[(int) (1)] = (byte) (0xd0);
_digit_buffer[(int) (2)] = (byte) (0xf9);
mostCurrent._out.WriteBytes(_digit_buffer,(int) (0),(int) (3));
 };
return "";
}
public static String  _buttonedit_click() throws Exception{
if (_connected) { 
_digit_buffer[(int) (0)] = (byte) (0xf5);
_digit_buffer[(int) (1)] = (byte) (0x30);
_digit_buffer[(int) (2)] = (byte) (0xf9);
mostCurrent._out.WriteBytes(_digit_buffer,(int) (0),(int) (3));
 };
return "";
}
public static String  _buttonpower_click() throws Exception{
if (_connected) { 
_digit_buffer[(int) (0)] = (byte) (0xf5);
_digit_buffer[(int) (1)] = (byte) (0xc0);
_digit_buffer[(int) (2)] = (byte) (0xf9);
mostCurrent._out.WriteBytes(_digit_buffer,(int) (0),(int) (3));
 };
return "";
}
public static String  _buttonsave_click() throws Exception{
if (_connected) { 
_digit_buffer[(int) (0)] = (byte) (0xf5);
_digit_buffer[(int) (1)] = (byte) (0xf0);
_digit_buffer[(int) (2)] = (byte) (0xf9);
mostCurrent._out.WriteBytes(_digit_buffer,(int) (0),(int) (3));
 };
return "";
}
public static String  _buttonset_click() throws Exception{
if (_connected) { 
_digit_buffer[(int) (0)] = (byte) (0xf5);
_digit_buffer[(int) (1)] = (byte) (0x70);
_digit_buffer[(int) (2)] = (byte) (0xf9);
mostCurrent._out.WriteBytes(_digit_buffer,(int) (0),(int) (3));
 };
return "";
}
public static String  _buttonup_click() throws Exception{
if (_connected) { 
_digit_buffer[(int) (0)] = (byte) (0xf5);
_digit_buffer[(int) (1)] = (byte) (0xe0);
_digit_buffer[(int) (2)] = (byte) (0xf9);
mostCurrent._out.WriteBytes(_digit_buffer,(int) (0),(int) (3));
 };
return "";
}
/**
 * Reads SDK_INT through reflection. On API 9 and later it returns Build.SERIAL. Below that it
 * returns an id kept in internal file "__id", creating the file on first use.
 */
public static String  _getdeviceid() throws Exception{
anywheresoftware.b4a.agraham.reflection.Reflection _r = null;
int _a = 0;
int _i = 0;
_r = new anywheresoftware.b4a.agraham.reflection.Reflection();
_a = (int) (anywheresoftware.b4a.BA.ObjectToNumber(_r.GetStaticField("android.os.Build$VERSION","SDK_INT")));
// below API 9 there is no Build.SERIAL, so a random id is kept in a file
if (_a<android.os.Build.VERSION_CODES.GINGERBREAD) { 
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"__id")) { 
if (true) return anywheresoftware.b4a.keywords.Common.File.ReadString(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"__id");
 }else {
// Bounds 0x10000000 (268435456) and 0x7fffffff give an id of nine or ten decimal digits.
_i = anywheresoftware.b4a.keywords.Common.Rnd((int) (0x10000000),(int) (0x7fffffff));
anywheresoftware.b4a.keywords.Common.File.WriteString(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"__id",BA.NumberToString(_i));
if (true) return BA.NumberToString(_i);
 };
 }else {
if (true) return BA.ObjectToString(_r.GetStaticField("android.os.Build","SERIAL"));
 };
return "";
}
/**
 * Sets the flag before running the three modules' process globals, so a second call does nothing.
 * Checked exceptions are rethrown unchecked.
 */
public static void  initializeProcessGlobals() {
 
        if (main.processGlobalsRun == false) {
	        main.processGlobalsRun = true;
			try {
		        		main._process_globals();
pager_system._process_globals();
contactus._process_globals();
}
			catch (Exception e) {
				throw new RuntimeException(e);
			}
		}
	}

/**
 * Runs once per activity instance. Array slots start out null, so every one of the eleven
 * BitmapWrapper objects is created here before _activity_create loads images into them.
 */
public static String  _globals() throws Exception{
mostCurrent._bm = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper[(int) (11)];
{
int d0 = mostCurrent._bm.length;
for (int i0 = 0;i0 < d0;i0++) {
mostCurrent._bm[i0] = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
}
}
;
mostCurrent._imageview1 = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._imageview2 = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._imageview3 = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._imageview4 = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._imageview5 = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._imageview6 = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._label_date = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lable_state = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._txtlog = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._timestr = "";
// A fresh, unbound stream wrapper. _serial1_connected binds it, or _activity_create rebinds it
// when a link is already open.
mostCurrent._out = new anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper();
return "";
}
/**
 * Each click flips _blt_state. Turning it on lists the paired devices and connects to the chosen
 * one; turning it off disconnects.
 */
public static String  _lable_state_click() throws Exception{
anywheresoftware.b4a.objects.collections.Map _devices = null;
anywheresoftware.b4a.objects.collections.List _devicelist = null;
int _i = 0;
int _choice = 0;
_blt_state = anywheresoftware.b4a.keywords.Common.Not(_blt_state);
if (_blt_state) { 
_devices = new anywheresoftware.b4a.objects.collections.Map();
_devices = _serial1.GetPairedDevices();
_devicelist = new anywheresoftware.b4a.objects.collections.List();
_devicelist.Initialize();
{
final int step3 = 1;
// With no paired devices the limit is -1, so the loop never runs and the list is empty.
final int limit3 = (int) (_devices.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit3 ;_i = _i + step3 ) {
// The map keys are what the list shows. Connect later receives the map value stored under the
// chosen key.
_devicelist.Add(_devices.GetKeyAt(_i));
 }
};
// -1 means no item is preselected in the dialog.
_choice = anywheresoftware.b4a.keywords.Common.InputList(_devicelist,"Choose device",(int) (-1),mostCurrent.activityBA);
if (_choice==anywheresoftware.b4a.keywords.Common.DialogResponse.CANCEL) { 
if (true) return "";};
// The outcome arrives later through the "Serial1" prefix as _serial1_connected, which sets
// _connected.
_serial1.Connect(processBA,BA.ObjectToString(_devices.Get(_devicelist.Get(_choice))));
 }else {
_serial1.Disconnect();
_connected = anywheresoftware.b4a.keywords.Common.False;
 };
return "";
}
/**
 * Same device picker as _lable_state_click, but it does not touch _blt_state.
 */
public static String  _mnuconnect_click() throws Exception{
anywheresoftware.b4a.objects.collections.Map _devices = null;
anywheresoftware.b4a.objects.collections.List _devicelist = null;
int _i = 0;
int _choice = 0;
_devices = new anywheresoftware.b4a.objects.collections.Map();
_devices = _serial1.GetPairedDevices();
_devicelist = new anywheresoftware.b4a.objects.collections.List();
_devicelist.Initialize();
{
final int step3 = 1;
final int limit3 = (int) (_devices.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit3 ;_i = _i + step3 ) {
_devicelist.Add(_devices.GetKeyAt(_i));
 }
};
_choice = anywheresoftware.b4a.keywords.Common.InputList(_devicelist,"Choose device",(int) (-1),mostCurrent.activityBA);
if (_choice==anywheresoftware.b4a.keywords.Common.DialogResponse.CANCEL) { 
if (true) return "";};
_serial1.Connect(processBA,BA.ObjectToString(_devices.Get(_devicelist.Get(_choice))));
return "";
}
public static String  _mnucontact_click() throws Exception{
anywheresoftware.b4a.keywords.Common.StartActivity(mostCurrent.activityBA,(Object)("contactus"));
return "";
}
/**
 * Clears _connected so the button handlers stop writing.
 */
public static String  _mnudisconnect_click() throws Exception{
_serial1.Disconnect();
_connected = anywheresoftware.b4a.keywords.Common.False;
return "";
}
/**
 * Identical to _button_pager_click: opens the pager screen and drops the link.
 */
public static String  _mnupager_click() throws Exception{
anywheresoftware.b4a.keywords.Common.StartActivity(mostCurrent.activityBA,(Object)("Pager_system"));
_serial1.Disconnect();
_connected = anywheresoftware.b4a.keywords.Common.False;
return "";
}
/**
 * Runs once a second from _t1. Each call rebuilds _time_buffer and redraws the clock. The digit
 * split uses integer truncation. For example, 47 seconds gives _s1 = 7 and _s0 = 4, and 9 minutes
 * gives _ones = 9 and _tens = 0. Every index stays between 0 and 9, inside the 11-entry _bm array.
 */
public static String  _persecond_tick() throws Exception{
int _ye = 0;
int _mo = 0;
int _dy = 0;
int _dy_of_week = 0;
int _hour = 0;
int _minute = 0;
int _second = 0;
int _ones = 0;
int _tens = 0;
int _s1 = 0;
int _s0 = 0;
_ye = 0;
_mo = 0;
_dy = 0;
_dy_of_week = 0;
_hour = 0;
_minute = 0;
_second = 0;
_ones = 0;
_tens = 0;
_s1 = 0;
_s0 = 0;
_ye = anywheresoftware.b4a.keywords.Common.DateTime.GetYear(anywheresoftware.b4a.keywords.Common.DateTime.getNow());
_mo = anywheresoftware.b4a.keywords.Common.DateTime.GetMonth(anywheresoftware.b4a.keywords.Common.DateTime.getNow());
_dy = anywheresoftware.b4a.keywords.Common.DateTime.GetDayOfMonth(anywheresoftware.b4a.keywords.Common.DateTime.getNow());
_dy_of_week = anywheresoftware.b4a.keywords.Common.DateTime.GetDayOfWeek(anywheresoftware.b4a.keywords.Common.DateTime.getNow());
// The day is passed to the converter reduced by one; month and year are passed as read.
mostCurrent._label_date.setText(_converter1.taghvem((int) (_dy-1),_mo,_ye));
_hour = anywheresoftware.b4a.keywords.Common.DateTime.GetHour(anywheresoftware.b4a.keywords.Common.DateTime.getNow());
_minute = anywheresoftware.b4a.keywords.Common.DateTime.GetMinute(anywheresoftware.b4a.keywords.Common.DateTime.getNow());
_second = anywheresoftware.b4a.keywords.Common.DateTime.GetSecond(anywheresoftware.b4a.keywords.Common.DateTime.getNow());
// time frame sent by btn_settime: 0xF1, h, m, s, yy, month, day, day of week, 0xFF
_time_buffer[(int) (0)] = (byte) (0xf1);
_time_buffer[(int) (1)] = (byte) (_hour);
_time_buffer[(int) (2)] = (byte) (_minute);
_time_buffer[(int) (3)] = (byte) (_second);
// Keeps only the last two digits of the year, so the value fits in one byte.
_time_buffer[(int) (4)] = (byte) ((_ye%100));
_time_buffer[(int) (5)] = (byte) (_mo);
_time_buffer[(int) (6)] = (byte) (_dy);
_time_buffer[(int) (7)] = (byte) (_dy_of_week);
_time_buffer[(int) (8)] = (byte) (0xff);
_s1 = (int) (_second%10);
_s0 = (int) ((_second/(double)10));
_ones = (int) (_minute%10);
_tens = (int) ((_minute/(double)10));
// ImageView6 and 5 show the seconds' ones and tens digits, ImageView4 and 3 the minutes', and
// ImageView2 and 1 the hour's.
mostCurrent._imageview6.setBitmap(mostCurrent._bm[_s1].getObject());
mostCurrent._imageview5.setBitmap(mostCurrent._bm[_s0].getObject());
mostCurrent._imageview4.setBitmap(mostCurrent._bm[_ones].getObject());
mostCurrent._imageview3.setBitmap(mostCurrent._bm[_tens].getObject());
_ones = (int) (_hour%10);
_tens = (int) ((_hour/(double)10));
mostCurrent._imageview2.setBitmap(mostCurrent._bm[_ones].getObject());
// Blanks a leading zero in the hour. For example, hour 8 gives _tens = 0, so ImageView1 shows
// entry 10 and ImageView2 shows entry 8.
if (_tens==0) { 
// bm(10) is the blank digit
mostCurrent._imageview1.setBitmap(mostCurrent._bm[(int) (10)].getObject());
 }else {
mostCurrent._imageview1.setBitmap(mostCurrent._bm[_tens].getObject());
 };
// The status label is redrawn on every tick, so it follows a connection change within one second.
if (_connected) { 
mostCurrent._lable_state.setText("اتصال به دستگاه");
mostCurrent._lable_state.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Green);
 }else {
mostCurrent._lable_state.setText("عدم اتصال به منو");
mostCurrent._lable_state.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Red);
 };
return "";
}
/**
 * Creates the objects that live for the whole process. The byte buffers are sized to the nine-byte
 * and three-byte frames written elsewhere.
 */
public static String  _process_globals() throws Exception{
_t1 = new anywheresoftware.b4a.objects.Timer();
_timer1 = new anywheresoftware.b4a.objects.Timer();
_converter1 = new anywheresoftware.b4a.sampel.shamse();
_serial1 = new anywheresoftware.b4a.objects.Serial();
_connected = false;
_textreader1 = new anywheresoftware.b4a.objects.streams.File.TextReaderWrapper();
_textwriter1 = new anywheresoftware.b4a.objects.streams.File.TextWriterWrapper();
_time_buffer = new byte[(int) (9)];
;
_digit_buffer = new byte[(int) (3)];
;
_tenable = false;
_blt_state = false;
return "";
}
/**
 * On success it wraps the serial streams, then sets _connected last, so no button writes before
 * _out is bound. On failure it clears the flag, stops _timer1 and shows the message of the last
 * exception.
 */
public static String  _serial1_connected(boolean _success) throws Exception{
if (_success) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow("Connected successfully",anywheresoftware.b4a.keywords.Common.False);
_textwriter1.Initialize((java.io.OutputStream)(_serial1.getOutputStream()));
mostCurrent._out.setObject((java.io.OutputStream)(_serial1.getOutputStream()));
_textreader1.Initialize((java.io.InputStream)(_serial1.getInputStream()));
_connected = anywheresoftware.b4a.keywords.Common.True;
 }else {
_connected = anywheresoftware.b4a.keywords.Common.False;
_timer1.setEnabled(anywheresoftware.b4a.keywords.Common.False);
anywheresoftware.b4a.keywords.Common.Msgbox(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA).getMessage(),"Error connecting.",mostCurrent.activityBA);
 };
return "";
}
public static String  _serial1_serialevent() throws Exception{
return "";
}
public static String  _timer1_tick() throws Exception{
if (_connected==anywheresoftware.b4a.keywords.Common.True) { 
if (_textreader1.Ready()) { 
 };
 };
return "";
}
}
