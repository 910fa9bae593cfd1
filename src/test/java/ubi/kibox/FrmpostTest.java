/*
 * Robolectric tests of the post detail screen. Each test seeds a post with a fresh id through the
 * backend's inspub, including a 300x200 JPEG and dates from yesterday to tomorrow. It then
 * registers a fresh phone, taps the post in frmrecdia and builds frmpost. The tests check the
 * image layout before and after loading, the detail texts and HTML description, the free and paid
 * markers, view and star counts, star toggling and that pausing finishes back to the list.
 */
package ubi.kibox;

import static org.junit.Assert.*;
import static anywheresoftware.b4a.keywords.Common.DipToCurrent;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.AbsoluteLayout;

import anywheresoftware.b4a.objects.LabelWrapper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.LocalDate;

public class FrmpostTest extends Screens {
	static final String CITY = "Valledupar, Cesar, Colombia";
	/**
	 * Star colors: GOLD for a starred post, GREY otherwise.
	 */
	static final int GOLD = Color.rgb(255, 215, 0), GREY = Color.rgb(171, 171, 171);
	/**
	 * Ids and phones come from nanoTime, so each test instance seeds its own post. other is a
	 * second user, made from phone by appending a digit.
	 */
	final String id = "fp" + System.nanoTime(), phone = "3" + System.nanoTime() % 1000000000L, other = phone + "9";
	/**
	 * The post runs from yesterday to tomorrow, so it is current on the day of the test.
	 */
	final String from = LocalDate.now().minusDays(1).toString(), to = LocalDate.now().plusDays(1).toString();
	frmrecdia list;

	/** Seeds post and JPEG, registers, taps the post in frmrecdia's list: frmpost created, unsettled. */
	ActivityController<frmpost> open(String free) throws Exception {
		// The image is uploaded under the same name the post's urlimg field points to.
		upload(id + ".jpg", jpeg(300, 200));
		// The backend must answer "ok" to the insert before the screen is opened.
		assertEquals("ok", backend("action", "inspub", "idpost", id, "categoria", "COMER", "fechapost", from, "urlimg", id + ".jpg",
				"idusuario", phone, "nombresitio", "Sitio " + id, "ciudadsitio", CITY, "paissitio", "Colombia",
				"nombreevento", "Evento " + id, "dirsitio", "Calle 5 #10", "ubicaciongps", "10.46,-73.25", "fechainicia", from,
				"hraini", "08:30:00", "fechafinaliza", to, "hrafin", "22:15:00", "descripcionevento", "<b>Gran</b> fiesta",
				"telefono", "3001234567", "free", free, "diassemana", "X", "finpost", to, "destacado", "0"));
		list = register(phone);
		item(list, "Evento " + id).performClick();
		settle();
		return Robolectric.buildActivity(frmpost.class, started()).setup();
	}

	static String text(LabelWrapper l) {
		return l.getObject().getText().toString();
	}

	static int color(LabelWrapper l) {
		return l.getObject().getCurrentTextColor();
	}

	/**
	 * The star glyph, its text color, a space and the star count, e.g. the hollow glyph, GREY and
	 * " 1".
	 */
	static String star(frmpost f) {
		return text(f._estrella) + color(f._estrella) + " " + text(f._tstart);
	}

	/**
	 * Views on frmpost are placed by AbsoluteLayout, so their left edge is the params' x.
	 */
	static int left(View v) {
		return ((AbsoluteLayout.LayoutParams) v.getLayoutParams()).x;
	}

	@Test
	public void detailLoadsAndImageIsLaidOut() throws Exception {
		open("true");
		frmpost f = frmpost.mostCurrent;
		// Main looper tasks run one at a time, at most 999, until the loading spinner exists and
		// has a tag.
		for (int i = 0; i < 999 && (f._imgconnload == null || f._imgconnload.getTag() == null); i++)
			shadowOf(Looper.getMainLooper()).runOneTask(); // up to activity_create, before any answer
		int w = f.getResources().getDisplayMetrics().widthPixels;
		View spin = f._imgconnload.getObject(), img = f._imgpost.getObject();
		// Before any answer the image sits in svhc's panel, and the spinner is tagged true and
		// visible.
		assertSame(f._svhc.getPanel().getObject(), img.getParent());
		assertEquals(true, spin.getTag());
		assertEquals(View.VISIBLE, spin.getVisibility());
		// Both views are centered: x is half the screen width minus half their own width.
		assertEquals((int) (0.5 * w - img.getLayoutParams().width / 2), left(img));
		assertEquals((int) (0.5 * w - spin.getLayoutParams().width / 2), left(spin));
		settle();
		assertEquals("COMER", text(f._categoria));
		// The detail labels, joined with "|", hold the title, GRATIS, site, city, address and
		// phone behind two icon glyphs, then start and end times with their dates.
		assertEquals("Evento " + id + "|GRATIS|Sitio " + id + "|" + CITY + "|\uF277 Calle 5 #10 \uF095 3001234567|08:30 "
				+ from + "|22:15 " + to + "|", texts(f._pnldetalles.getObject()));
		// The stored description is wrapped in html and body tags before it is loaded into the web
		// view.
		assertEquals("<html><body><b>Gran</b> fiesta</body></html>",
				shadowOf(f._webvdescripcion.getObject()).getLastLoadDataWithBaseURL().data);
		assertEquals(Color.GREEN, color(f._showfree));
		Bitmap shown = ((BitmapDrawable) img.getBackground()).getBitmap();
		assertEquals("300x200", shown.getWidth() + "x" + shown.getHeight());
		AbsoluteLayout.LayoutParams lp = (AbsoluteLayout.LayoutParams) img.getLayoutParams();
		// Once loaded, the image sits 2 dip in and 60 dip down, 4 dip narrower than the screen,
		// with a height of width / 1.5. For example, 1080 px gives 720.
		assertEquals(DipToCurrent(2) + " " + DipToCurrent(60) + " " + (w - DipToCurrent(4)) + " " + (int) (w / 1.5),
				lp.x + " " + lp.y + " " + lp.width + " " + lp.height);
		// The details panel starts 60 dip below the image's bottom edge.
		assertEquals(lp.height + DipToCurrent(60), ((AbsoluteLayout.LayoutParams) f._pnldetalles.getObject().getLayoutParams()).y);
		// After loading, the spinner is tagged false, hidden and rotated at least 50 degrees.
		assertEquals(false, spin.getTag());
		assertEquals(View.INVISIBLE, spin.getVisibility());
		assertTrue(spin.getRotation() >= 50);
	}

	@Test
	public void openingCountsAViewAndShowsCounts() throws Exception {
		// The other phone stars and views the post first, so the counts start at 1 before this
		// phone opens it.
		backend("action", "start", "idpost", id, "cel", other, "idstart", id + other);
		backend("action", "vistas", "idpost", id, "cel", other, "idvista", id + other);
		open("false");
		settle();
		frmpost f = frmpost.mostCurrent;
		// This phone has not starred the post, so the hollow grey star shows only the other
		// phone's count.
		assertEquals("0", backend("action", "estrellado", "idstart", id + phone));
		assertEquals("\uf006" + GREY + " 1", star(f));
		// every phone listing today's posts or opening one adds a view: at least this one and other
		int eyes = Integer.parseInt(text(f._tvistas));
		// The count is capped by the backend's own eyescount for the post.
		assertTrue(eyes >= 2 && eyes <= Integer.parseInt(backend("action", "eyescount", "idpost", id)));
		// A post seeded with free false shows PAGO in red.
		assertEquals("PAGO" + Color.RED, text(f._showfree) + color(f._showfree));
	}

	@Test
	public void tappingTheStarTogglesIt() throws Exception {
		backend("action", "start", "idpost", id, "cel", other, "idstart", id + other);
		open("false");
		settle();
		frmpost f = frmpost.mostCurrent;
		// The first tap stars the post for this phone: the star turns solid and GOLD and the count
		// rises to 2. The second tap undoes it.
		click(f, "estrella");
		assertEquals("1", backend("action", "estrellado", "idstart", id + phone));
		assertEquals("\uf005" + GOLD + " 2", star(f));
		click(f, "estrella");
		assertEquals("0", backend("action", "estrellado", "idstart", id + phone));
		assertEquals("\uf006" + GREY + " 1", star(f));
	}

	@Test
	public void pausingFinishesBackOnList() throws Exception {
		ActivityController<frmpost> post = open("true");
		settle();
		assertFalse(post.get().isFinishing());
		// Pausing finishes frmpost, while frmrecdia stays open and becomes current again.
		post.pause();
		settle();
		assertTrue(post.get().isFinishing());
		assertFalse(list.isFinishing());
		assertSame(list, frmrecdia.mostCurrent);
	}
}
