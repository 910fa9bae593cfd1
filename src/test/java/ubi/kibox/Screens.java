package ubi.kibox;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.agraham.dialogs.InputDialog;
import anywheresoftware.b4a.keywords.constants.DialogResponse;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLEncoder;
import java.time.Duration;

/** Runs the app as Android would under Robolectric, on the backend stand-in (started by .ci/run). */
@RunWith(RobolectricTestRunner.class)
public abstract class Screens {
	static final String[] MODULES = {"main", "frmrecdia", "frmpost", "frmingevento", "frmregistro", "frmsugerencias", "imagedownloader", "httputils2service"};

	/** Each test is a new process: the modules' statics start over. */
	@Before
	public void newProcess() throws Exception {
		for (String m : MODULES) {
			Class<?> c = Class.forName("ubi.kibox." + m);
			set(c, "processBA", null);
			set(c, "mostCurrent", null);
			set(c, "isFirst", true);
			set(c, "afterFirstLayout", false);
		}
		set(main.class, "processGlobalsRun", false);
		Msgbox.answer = DialogResponse.POSITIVE;
		InputDialog.chosen = null;
	}

	private static void set(Class<?> c, String name, Object value) throws IllegalAccessException {
		try {
			Field f = c.getDeclaredField(name);
			f.setAccessible(true);
			f.set(null, value);
		} catch (NoSuchFieldException e) {
			// the module has no such state
		}
	}

	/** Runs the main thread until no request is out and nothing is due. */
	static void settle() throws InterruptedException {
		for (int quiet = 0, i = 0; quiet < 3 && i < 3000; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
			boolean busy = BA.runningTasks.get() > 0;
			if (busy)
				Thread.sleep(5);
			quiet = busy ? 0 : quiet + 1;
		}
	}

	/** The next intent the app started, or null. */
	static Intent started() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/** Starts the activity that the app started last, as Android would. */
	static <T extends Activity> T next(Class<T> expected) throws InterruptedException {
		Intent intent = started();
		assertEquals(expected.getName(), intent.getComponent().getClassName());
		T activity = Robolectric.buildActivity(expected, intent).setup().get();
		settle();
		return activity;
	}

	static void launchMain() throws InterruptedException {
		Robolectric.buildActivity(main.class).setup();
		settle();
	}

	/** A fresh install registers the phone and lands on frmrecdia. */
	static frmrecdia register(String phone) throws InterruptedException {
		launchMain();
		next(frmregistro.class);
		frmregistro.mostCurrent._txttelefono.setText(phone);
		frmregistro.mostCurrent._txtnick.setText("nick" + phone);
		click(frmregistro.mostCurrent, "btnenviar");
		return next(frmrecdia.class);
	}

	static void click(Activity a, String id) throws InterruptedException {
		a.findViewById(a.getResources().getIdentifier(id, "id", a.getPackageName())).performClick();
		settle();
	}

	/** Every text a screen shows, in order. */
	static String texts(View v) {
		if (v.getVisibility() != View.VISIBLE)
			return "";
		StringBuilder sb = new StringBuilder(v instanceof TextView ? ((TextView) v).getText() + "|" : "");
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++)
			sb.append(texts(((ViewGroup) v).getChildAt(i)));
		return sb.toString();
	}

	/** Asks the backend stand-in directly, as another phone would. */
	static String backend(String... params) throws Exception {
		StringBuilder url = new StringBuilder("http://127.0.0.1:8765/ubi.php?");
		for (int i = 0; i < params.length; i += 2)
			url.append(params[i]).append('=').append(URLEncoder.encode(params[i + 1], "UTF-8")).append('&');
		try (InputStream in = new URL(url.toString()).openStream()) {
			return new String(in.readAllBytes(), "UTF-8");
		}
	}

	/** Points the app at a backend that answers every request with its error marker; stop it after. */
	static HttpServer failingBackend() throws Exception {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", x -> {
			byte[] body = "3rr0r: database is down".getBytes("UTF-8");
			x.sendResponseHeaders(200, body.length);
			x.getResponseBody().write(body);
			x.close();
		});
		server.start();
		main._serveraddress = "127.0.0.1:" + server.getAddress().getPort();
		return server;
	}

	/** Stores a post of today's kind on the backend stand-in, as a publisher would; answers its idpost. */
	static String post(String categoria, String ciudad, String fecha, String nombre) throws Exception {
		String id = "t" + System.nanoTime();
		assertEquals("ok", backend("action", "inspub", "idpost", id, "categoria", categoria, "fechapost", fecha, "urlimg", id + ".jpg",
				"idusuario", "test", "nombresitio", "Sitio " + nombre, "ciudadsitio", ciudad, "paissitio", "Colombia", "nombreevento", nombre,
				"dirsitio", "Calle 5", "ubicaciongps", "", "fechainicia", fecha, "hraini", "18:30:00", "fechafinaliza", fecha, "hrafin", "23:00:00",
				"descripcionevento", "<p>" + nombre + "</p>", "telefono", "5551234", "free", "true", "diassemana", "X", "finpost", fecha, "destacado", ""));
		return id;
	}

	static byte[] jpeg(int width, int height) {
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.BLUE);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		return out.toByteArray();
	}

	/** Puts an image where the stand-in serves it (/ubi/gmi/NAME). */
	static void upload(String name, byte[] data) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:8765/ubi/gmi/recibir.php").openConnection();
		c.setDoOutput(true);
		c.setRequestProperty("Content-Type", "multipart/form-data; boundary=XyZ");
		try (OutputStream out = c.getOutputStream()) {
			out.write(("--XyZ\r\nContent-Disposition: form-data; name=\"f\"; filename=\"" + name + "\"\r\n\r\n").getBytes("UTF-8"));
			out.write(data);
			out.write("\r\n--XyZ--\r\n".getBytes("UTF-8"));
		}
		try (InputStream in = c.getInputStream()) {
			assertEquals("ok " + name, new String(in.readAllBytes(), "UTF-8"));
		}
	}

	/** The item of frmrecdia's list whose texts hold the event's name, or null. */
	static ViewGroup item(frmrecdia r, String name) {
		ViewGroup base = r.findViewById(R.id.clvpost);
		ViewGroup items = (ViewGroup) ((ViewGroup) base.getChildAt(0)).getChildAt(0);
		for (int i = 0; i < items.getChildCount(); i++) {
			if (texts(items.getChildAt(i)).contains(name))
				return (ViewGroup) items.getChildAt(i);
		}
		return null;
	}
}
