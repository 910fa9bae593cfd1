/*
 * Dispatches events by name to a module's static methods whose names start with an underscore,
 * collected by loadHtSubs on the process BA that forModule creates on first use. Activity BAs read
 * that table through subsHolder and share one SharedProcessBA for Wait For entries, calls pending
 * until resume, and result callbacks. raiseEvent2 lets a matching Wait For take an event before
 * any sub is called. Background tasks run on a thread pool and are counted in runningTasks so that
 * tests can wait for them.
 */
package anywheresoftware.b4a;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the B4A runtime's BA (the B4A runtime can't be had): finds a module's subs by name,
 * raises events into them, resumes Wait For / Sleep and runs background tasks. Only what the app calls.
 */
public class BA {
	public static Context applicationContext;
	public static final Handler handler = new Handler(Looper.getMainLooper());
	public static final Locale cul = Locale.US;
	/** Background tasks not finished yet (they end by posting their result to the main thread). */
	public static final AtomicInteger runningTasks = new AtomicInteger();
	private static final ExecutorService threadPool = Executors.newCachedThreadPool();

	public final Context context;
	public final Activity activity;
	public final BALayout vg;
	public final BA processBA;
	public final String className;
	public final SharedProcessBA sharedProcessBA;
	private HashMap<String, Method> htSubs = new HashMap<String, Method>();

	public static class SharedProcessBA {
		public WeakReference<BA> activityBA;
		boolean isActivityPaused = true;
		Object sender;
		Exception lastException;
		final ArrayList<Object[]> waitFor = new ArrayList<Object[]>();
		final ArrayList<Runnable> whenResumed = new ArrayList<Runnable>();
		final HashMap<Integer, IOnActivityResult> onActivityResult = new HashMap<Integer, IOnActivityResult>();
	}

	public interface IOnActivityResult {
		void ResultArrived(int resultCode, Intent intent);
	}

	public abstract static class ResumableSub {
		public int state;
		public abstract void resume(BA ba, Object[] result) throws Exception;
	}

	public BA(Context context, BALayout vg, BA processBA, String notUsed, String className) {
		this.context = context;
		this.activity = context instanceof Activity ? (Activity) context : null;
		this.vg = vg;
		this.processBA = processBA;
		this.className = className;
		this.sharedProcessBA = processBA == null ? new SharedProcessBA() : processBA.sharedProcessBA;
		applicationContext = context.getApplicationContext();
	}

	/** The process BA of a module (its class, or the class of an object), made when first reached. */
	public static BA forModule(Object component) {
		try {
			Class<?> c = component instanceof Class ? (Class<?>) component : component.getClass();
			java.lang.reflect.Field f = c.getField("processBA");
			BA ba = (BA) f.get(null);
			if (ba == null) {
				ba = new BA(applicationContext, null, null, null, c.getName());
				ba.loadHtSubs(c);
				f.set(null, ba);
			}
			return ba;
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
	}

	public void loadHtSubs(Class<?> c) {
		for (Method m : c.getDeclaredMethods()) {
			if (m.getName().startsWith("_") && Modifier.isStatic(m.getModifiers()))
				htSubs.put(m.getName().substring(1).toLowerCase(cul), m);
		}
	}

	private BA subsHolder() {
		return processBA == null ? this : processBA;
	}

	public boolean subExists(String sub) {
		return subsHolder().htSubs.containsKey(sub.toLowerCase(cul));
	}

	public Object raiseEvent(Object sender, String event, Object... params) {
		return raiseEvent2(sender, false, event, false, params);
	}

	public Object raiseEvent2(Object sender, boolean allowDuringPause, String event, boolean throwErrorIfMissingSub, Object... params) {
		event = event.toLowerCase(cul);
		if (params == null)
			params = new Object[0];
		for (Object[] w : sharedProcessBA.waitFor) {
			if (w[0].equals(event) && (w[2] == null || w[2] == sender || (params.length > 0 && w[2] == params[0]))) {
				sharedProcessBA.waitFor.remove(w);
				resume(this, (ResumableSub) w[1], params);
				return null;
			}
		}
		Method m = subsHolder().htSubs.get(event);
		if (m == null) {
			if (throwErrorIfMissingSub)
				throw new RuntimeException("Sub " + event + " was not found.");
			return null;
		}
		sharedProcessBA.sender = sender;
		try {
			return m.invoke(null, params);
		} catch (InvocationTargetException e) {
			throw e.getCause() instanceof RuntimeException ? (RuntimeException) e.getCause() : new RuntimeException(e.getCause());
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	public void raiseEventFromUI(final Object sender, final String event, final Object... params) {
		handler.post(new Runnable() {
			public void run() {
				raiseEvent2(sender, false, event, false, params);
			}
		});
	}

	public void raiseEventFromDifferentThread(Object sender, Object container, int taskId, String event, boolean throwErrorIfMissingSub, Object[] params) {
		raiseEventFromUI(sender, event, params);
	}

	/** Runs the call now, or when the activity resumes if it is paused (as CallSubDelayed does). */
	public void runWhenResumed(Runnable r) {
		if (activityModule() && sharedProcessBA.isActivityPaused)
			sharedProcessBA.whenResumed.add(r);
		else
			r.run();
	}

	private boolean activityModule() {
		try {
			return Activity.class.isAssignableFrom(Class.forName(className));
		} catch (ClassNotFoundException e) {
			return false;
		}
	}

	public void setActivityPaused(boolean paused) {
		sharedProcessBA.isActivityPaused = paused;
		while (!paused && !sharedProcessBA.whenResumed.isEmpty())
			sharedProcessBA.whenResumed.remove(0).run();
	}

	public void waitFor(String event, ResumableSub rs, Object senderFilter) {
		sharedProcessBA.waitFor.add(new Object[] {event.toLowerCase(cul), rs, senderFilter});
	}

	public static void resume(BA ba, ResumableSub rs, Object[] result) {
		try {
			rs.resume(ba, result);
		} catch (RuntimeException e) {
			throw e;
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	public Object getSender() {
		return sharedProcessBA.sender;
	}

	public boolean runHook(String hook, Object target, Object[] args) {
		return false;
	}

	public void startActivityForResult(IOnActivityResult callback, Intent intent) {
		int requestCode = sharedProcessBA.onActivityResult.size() + 1;
		sharedProcessBA.onActivityResult.put(requestCode, callback);
		sharedProcessBA.activityBA.get().activity.startActivityForResult(intent, requestCode);
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		IOnActivityResult callback = sharedProcessBA.onActivityResult.remove(requestCode);
		if (callback != null)
			callback.ResultArrived(resultCode, data);
	}

	public void setLastException(Exception e) {
		sharedProcessBA.lastException = e;
	}

	public static void submitRunnable(final Runnable task, Object container, int taskId) {
		// The count rises before the task is queued and falls in finally even when the task
		// throws, so settle does not see zero while a request is still running.
		runningTasks.incrementAndGet();
		threadPool.execute(new Runnable() {
			public void run() {
				try {
					task.run();
				} finally {
					runningTasks.decrementAndGet();
				}
			}
		});
	}

	public static boolean isShellModeRuntimeCheck(BA ba) {
		return false;
	}

	public static void LogInfo(String message) {
		Log.i("B4A", message);
	}

	public static CharSequence ObjectToCharSequence(Object o) {
		return o instanceof CharSequence ? (CharSequence) o : ObjectToString(o);
	}

	public static String ObjectToString(Object o) {
		if (o instanceof Double || o instanceof Float)
			return NumberToString(((Number) o).doubleValue());
		return String.valueOf(o);
	}

	public static String NumberToString(double value) {
		return value == Math.rint(value) && Math.abs(value) < 1e15 ? String.valueOf((long) value) : String.valueOf(value);
	}

	public static String NumberToString(int value) {
		return String.valueOf(value);
	}

	public static String NumberToString(long value) {
		return String.valueOf(value);
	}

	public static double ObjectToNumber(Object o) {
		return o instanceof Number ? ((Number) o).doubleValue() : Double.parseDouble(String.valueOf(o));
	}

	public static boolean ObjectToBoolean(Object o) {
		return o instanceof Boolean ? (Boolean) o : "true".equals(String.valueOf(o));
	}

	public static int switchObjectToInt(Object test, Object... values) {
		for (int i = 0; i < values.length; i++) {
			if (values[i].equals(test))
				return i;
		}
		return -1;
	}

	public static <T extends Enum<T>> T getEnumFromString(Class<T> cls, String name) {
		return Enum.valueOf(cls, name);
	}
}
