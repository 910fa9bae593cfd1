/*
 * Robolectric tests of the event entry screen. Each test registers a random phone and reaches
 * frmingevento through frmrecdia's publish form. The tests check the initial layout, list contents
 * and defaults; the date and time pickers, including cancels; the weekday checkboxes and the free
 * toggle; image picking and the resized copies; and a full publish read back from the stub backend
 * and shown again in frmrecdia and frmpost. A last test publishes repeatedly and the screen stays
 * open. Small helpers find views by resource name, join their texts and read backend columns.
 */
package ubi.kibox;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.*;
import android.net.Uri;
import android.view.*;
import android.widget.*;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.agraham.dialogs.InputDialog;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import org.json.*;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import java.io.*;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.*;

public class FrmingeventoTest extends Screens {
	static final Random R = new Random();
	static final String CITY = "Valledupar, Cesar, Colombia";
	/**
	 * A fresh number per test instance: "3" followed by up to nine random digits, so the users of
	 * different tests rarely collide.
	 */
	String phone = "3" + R.nextInt(999999999);

	static <T extends View> T v(Activity a, String id) {
		// The view is resolved by its resource id name, so tests can use the layout's names
		// directly.
		return a.findViewById(a.getResources().getIdentifier(id, "id", a.getPackageName()));
	}

	/**
	 * Ids are separated by single spaces and their texts joined with no separator; each view must
	 * be a TextView.
	 */
	static String t(Activity a, String ids) {
		String r = "";
		for (String id : ids.split(" "))
			r += ((TextView) v(a, id)).getText();
		return r;
	}

	static String fmt(String f) {
		return new SimpleDateFormat(f).format(new Date());
	}

	/**
	 * The result is in milliseconds in the default time zone, matching what the stubbed
	 * InputDialog returns as the chosen instant.
	 */
	static long at(String s) throws Exception {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(s).getTime();
	}

	/**
	 * Registers, taps btnpublicar on frmrecdia, fills the two fields and taps btningresar, then
	 * takes the frmingevento that opens.
	 */
	frmingevento open() throws Exception {
		frmrecdia rec = register(phone);
		click(rec, "btnpublicar");
		rec._edittext2.setText("publicador");
		rec._edittext1.setText("evento2026");
		click(rec, "btningresar");
		return next(frmingevento.class);
	}

	/**
	 * Each item is followed by "|", so the items "a" and "b" give "a|b|".
	 */
	static String items(Activity a, String id) {
		Spinner s = v(a, id);
		String r = "";
		for (int i = 0; i < s.getCount(); i++)
			r += s.getItemAtPosition(i) + "|";
		return r;
	}

	/**
	 * Each object of the backend's JSON array contributes its key's value plus "|", in the same
	 * shape as items.
	 */
	static String col(String action, String key) throws Exception {
		JSONArray a = new JSONArray(backend("action", action));
		String r = "";
		for (int i = 0; i < a.length(); i++)
			r += a.getJSONObject(i).getString(key) + "|";
		return r;
	}

	@Test
	public void opens() throws Exception {
		// The time is read before opening as well as after, so horaini may match either minute if
		// the clock rolls over.
		String h0 = fmt("HH:mm");
		frmingevento s = open();
		String d = fmt("yyyy-MM-dd"), h = t(s, "horaini");
		View panel = ((ScrollView) v(s, "svhc")).getChildAt(0);
		// Two checks in one string: the scroll panel is 1400 dip tall, and pnldetalles sits inside
		// it.
		assertEquals(Common.DipToCurrent(1400) + "" + panel, panel.getLayoutParams().height + "" + v(s, "pnldetalles").getParent());
		// Categories start with two single-space entries followed by the server's categories;
		// cities start with the fixed city followed by the server's cities.
		assertEquals(" | |" + col("clasificacion", "categoria") + CITY + "|" + col("ciudades", "ciudad"), items(s, "spcategorias") + items(s, "ciudadsitio"));
		// All three dates default to today, the end time to 23:59:00, and the weekday label to X.
		assertEquals(d + d + d + "23:59:00X", t(s, "fechaini fechafin fechafinpost horafin lbldiassemana"));
		assertTrue((h0 + fmt("HH:mm")).contains(h));
		String two = ""; // sp, WHITE, LEFT|TOP
		for (TextView l : new TextView[] {s._listasitios.getTwoLinesLayout().Label.getObject(), s._listasitios.getTwoLinesLayout().SecondLabel.getObject()})
			two += l.getTextSize() / l.getResources().getDisplayMetrics().scaledDensity + " " + l.getCurrentTextColor() + " " + l.getGravity() + " ";
		// The numbers behind the two labels: 16 and 14 sp, -1 is 0xFFFFFFFF, and 51 is 3 plus 48.
		assertEquals("16.0 -1 51 14.0 -1 51 ", two);
		click(s, "btnatras");
		assertTrue(s.isFinishing());
	}

	@Test
	public void datesAndTimes() throws Exception {
		frmingevento s = open();
		// The steps come in triples: view, picked value and the expected shown texts. A is picked
		// for fechaini and copied to fechafin. B for fechafin is copied to fechafinpost, while C
		// changes only fechafinpost. The times change only their own field. After cancels on the
		// dates, the expected rows show the earlier date copied onto the later one again.
		String A = "2031-03-05", B = "2031-04-07", C = "2031-05-09", H = "14:25:00", K = H + "07:08:00";
		String[] step = {"fechaini", A, A + A + t(s, "fechafinpost"), "fechafin", B, A + B + B, "fechafinpost", C, A + B + C, "horaini", "14:25",
				H + "23:59:00", "horafin", "07:08", K, "fechafinpost", "", A + B + C, "horaini", "", K, "horafin", "", K, "fechafin", "", A + B + B,
				"fechaini", "", A + A + B}; // view, pick ("" cancels), shown
		for (int i = 0; i < step.length; i += 3) {
			String p = step[i + 1];
			Msgbox.answer = p.isEmpty() ? DialogResponse.CANCEL : DialogResponse.POSITIVE;
			// A cancel still gets a fixed instant that no expected row contains. Values shorter
			// than 6 characters are times on day A; longer ones are dates at 10:00.
			InputDialog.chosen = at(p.isEmpty() ? "2040-01-02 03:04" : p.length() < 6 ? A + " " + p : p + " 10:00");
			click(s, step[i]);
			// The view id serves as the failure message. Time steps compare the two times and date
			// steps the three dates.
			assertEquals(step[i], step[i + 2], t(s, step[i].startsWith("hora") ? "horaini horafin" : "fechaini fechafin fechafinpost"));
		}
	}

	@Test
	public void weekdaysAndPrice() throws Exception {
		frmingevento s = open();
		// The steps are checkbox and expected label pairs. Ticked days appear as two-letter codes
		// in weekday order followed by X, and unticking cbma drops MA from the middle, giving
		// LUMIJUVISADOX.
		String[] step = "cblu LUX cbma LUMAX cbmi LUMAMIX cbju LUMAMIJUX cbvi LUMAMIJUVIX cvsa LUMAMIJUVISAX cbdo LUMAMIJUVISADOX cbma LUMIJUVISADOX cbdo LUMIJUVISAX cblu MIJUVISAX".split(" ");
		for (int i = 0; i < step.length; i += 2) {
			click(s, step[i]);
			assertEquals(step[i + 1], t(s, "lbldiassemana"));
		}
		String free = frmingevento._isfree;
		// _isfree is recorded before and after each of two taps, so it must flip false, true,
		// false.
		for (int i = 0; i < 2; i++, free += frmingevento._isfree)
			click(s, "gratis");
		assertEquals("falsetruefalse", free);
	}

	static byte[] pick(frmingevento s, int w, int h) throws Exception {
		byte[] jpg = jpeg(w, h);
		click(s, "imagenevento");
		Intent req = shadowOf(s).getNextStartedActivityForResult().intent;
		assertEquals("image/*", ((Intent) req.getParcelableExtra(Intent.EXTRA_INTENT)).getType());
		Uri uri = Uri.parse("content://photo");
		shadowOf(s.getApplication().getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(jpg));
		shadowOf(s).receiveResult(req, Activity.RESULT_OK, new Intent().setData(uri));
		settle();
		return jpg;
	}

	static String size(Bitmap b) {
		return b.getWidth() + "x" + b.getHeight() + " ";
	}

	@Test
	public void picksImage() throws Exception {
		frmingevento s = open();
		byte[] jpg = pick(s, 1000, 500);
		// The picked bytes are kept unchanged as tempimg.jpg, and the resized copies are named
		// after _imagename.
		String dir = s.getCacheDir() + "/", id = frmingevento._imagename;
		assertArrayEquals(jpg, Files.readAllBytes(new File(dir + "tempimg.jpg").toPath()));
		// A 1000x500 pick keeps its 2:1 ratio: 540x270 for the full image and the view, 80x40 for
		// the m-prefixed miniature.
		assertEquals("540x270 80x40 540x270 ", size(BitmapFactory.decodeFile(dir + id + ".jpg")) + size(BitmapFactory.decodeFile(dir + "m" + id + ".jpg"))
				+ size(s._imagenevento.getBitmap()));
		// The image view is half the screen width tall, and the details panel starts 10 dip below
		// it.
		int h = s.getResources().getDisplayMetrics().widthPixels / 2;
		assertEquals(h + " " + (h + Common.DipToCurrent(10)), s._imagenevento.getHeight() + " " + s._pnldetalles.getTop());
	}

	@Test
	public void publishes() throws Exception {
		frmingevento s = open();
		String tag = " " + R.nextInt(), today = fmt("yyyy-MM-dd");
		// A year far ahead and a day from 10 to 28 keep the built date string a valid yyyy-MM-dd
		// with two-digit days and a future date.
		int y = 2300 + R.nextInt(600), d = 10 + R.nextInt(19);
		String date = y + "-07-" + d;
		// Each text field gets its first four letters plus the tag, which the "+" entries below
		// rebuild.
		for (String f : "tituloevento descripcionevento nombresitio dirsitio telefonos destacado".split(" "))
			((TextView) v(s, f)).setText(f.substring(0, 4) + tag);
		((Spinner) v(s, "spcategorias")).setSelection(s._spcategorias.IndexOf("TURISMO"));
		InputDialog.chosen = at(date + " 12:00");
		click(s, "fechaini");
		click(s, "gratis");
		pick(s, 600, 900);
		String id = frmingevento._imagename, hora = t(s, "horaini"), gmi = "stubs/server/ubi/gmi/";
		// The first publish tap opens the menu and btncerrar hides it; the second tap reopens it
		// for the real publish.
		click(s, "btnpublicar");
		assertEquals(View.VISIBLE, v(s, "pnlmenupub").getVisibility());
		click(s, "btncerrar");
		assertEquals(View.INVISIBLE, v(s, "pnlmenupub").getVisibility());
		click(s, "btnpublicar");
		// The stub server's copies of the uploads are deleted in the finally block, even when an
		// assertion fails.
		File big = new File(gmi + id + ".jpg"), mini = new File(gmi + "m" + id + ".jpg");
		try {
			click(s, "btnpublicarcerr");
			// The pairs give each field the backend stores and its expected value; free is true
			// after one tap of gratis, and the end date equals the start date.
			String[] sent = {"idpost", id, "categoria", "TURISMO", "fechapost", today, "urlimg", id + ".jpg", "idusuario", phone, "ciudadsitio", CITY,
					"paissitio", "Colombia", "nombreevento", "titu" + tag, "ubicaciongps", "", "fechainicia", date, "hraini", hora, "fechafinaliza", date,
					"hrafin", "23:59:00", "free", "true", "diassemana", "X", "finpost", today, "nombresitio", "+", "dirsitio", "+",
					"descripcionevento", "+", "destacado", "+", "telefono", "+"}; // +: 4 first letters + tag
			JSONObject post = new JSONArray(backend("action", "leerpost", "idpost", id)).getJSONObject(0);
			for (int i = 0; i < sent.length; i += 2)
				assertEquals(sent[i], sent[i + 1].equals("+") ? sent[i].substring(0, 4) + tag : sent[i + 1], post.getString(sent[i]));
			// The uploaded image and miniature must be byte-identical to the copies in the
			// screen's cache.
			for (File f : new File[] {big, mini})
				assertArrayEquals(Files.readAllBytes(new File(s.getCacheDir(), f.getName()).toPath()), Files.readAllBytes(f.toPath()));
			assertEquals("100 100%", ((ProgressBar) v(s, "progresoci")).getProgress() + " " + t(s, "lblprogreso"));
			for (String w : "imagen miniatura".split(" "))
				assertTrue(w, ShadowToast.showedToast("Se envió la " + w + " con exito"));
			assertTrue(s.isFinishing());
			// Relaunching main goes straight to frmrecdia because the phone is already registered.
			launchMain();
			frmrecdia rec = next(frmrecdia.class);
			click(rec, "lbldia"); // the post's date
			rec._iv[7].getObject().performClick();
			settle();
			// Dates in the detail list use day-month abbreviation-year, with the month written Jul
			// here.
			String when = d + "-Jul-" + y;
			assertEquals("GRATIS|titu" + tag + "|nomb" + tag + "|" + CITY + "|dirs" + tag + " Tel: tele" + tag + "|" + hora
					+ " " + when + "|23:59 " + when + "|", texts(v(rec, "clvpost")));
			// The 600x900 pick gives an 80x120 miniature, keeping the 2:3 ratio.
			assertEquals("80x120 ", size(rec._miniatura.getBitmap()));
			((View) rec._miniatura.getObject().getParent()).performClick();
			settle();
			frmpost p = next(frmpost.class);
			// frmpost shows the post's title and the 360x540 full image.
			assertEquals("titu" + tag + " 360x540 ", p._nomevento.getText() + " " + size(p._imgpost.getBitmap()));
		} finally {
			big.delete();
			mini.delete();
		}
	}

	@Test
	public void publishesAndStays() throws Exception {
		frmingevento s = open();
		pick(s, 600, 900);
		String[] ids = new String[3];
		List<File> sent = new ArrayList<>();
		try {
			for (int i = 0; i < 3; i++) { // each next post goes under the name the one before left
				String id = ids[i] = frmingevento._imagename;
				((TextView) v(s, "tituloevento")).setText("stay " + id);
				click(s, "btnpublicar");
				click(s, "btnrepublicar");
				assertEquals("stay " + id, new JSONArray(backend("action", "leerpost", "idpost", id)).getJSONObject(0).getString("nombreevento"));
				for (String f : new String[] {id + ".jpg", "m" + id + ".jpg"}) {
					sent.add(new File("stubs/server/ubi/gmi/" + f));
					assertTrue(f, sent.get(sent.size() - 1).exists());
				}
			}
			// Each publish leaves a new _imagename, so the three ids must all differ.
			assertEquals(3, new HashSet<>(Arrays.asList(ids)).size());
			// btnrepublicar publishes without closing the screen.
			assertFalse(s.isFinishing());
		} finally {
			sent.forEach(File::delete);
		}
	}
}
