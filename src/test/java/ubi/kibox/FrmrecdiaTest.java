package ubi.kibox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.agraham.dialogs.InputDialog;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.objects.streams.File;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import com.sun.net.httpserver.HttpServer;

import java.time.LocalDate;

public class FrmrecdiaTest extends Screens {
	/**
	 * City texts exactly as the spinner lists them; registration saves VALLEDUPAR, so a new screen
	 * lists that city.
	 */
	static final String VALLEDUPAR = "Valledupar, Cesar, Colombia", SANTA_MARTA = "Santa Marta, Magdalena, Colombia";
	/**
	 * An ISO yyyy-MM-dd string, the form that post sends as fechapost, fechainicia and finpost.
	 */
	static final String TODAY = LocalDate.now().toString();

	/**
	 * Compares the view's background bitmap with the asset, using sameAs on size, config and
	 * pixels; a background that is not a BitmapDrawable throws ClassCastException instead of
	 * returning false.
	 */
	static boolean shows(ImageView view, String asset) throws Exception {
		return ((BitmapDrawable) view.getBackground()).getBitmap().sameAs(Common.LoadBitmap(File.getDirAssets(), asset).getObject());
	}

	@Test
	public void opensOnTodaysPostsOfTheSavedCity() throws Exception {
		String name = "Apertura " + System.nanoTime();
		String id = post("COMER", VALLEDUPAR, TODAY, name);
		// The thumbnail is stored under "m" plus the idpost, while post sends urlimg as the bare
		// id; the width check below proves the list loaded this 40-pixel image.
		upload("m" + id + ".jpg", jpeg(40, 30));
		frmrecdia r = register("301" + System.nanoTime());
		assertEquals(VALLEDUPAR, ((Spinner) r.findViewById(R.id.spciudad)).getSelectedItem());
		// The category strip must open with these eight labels, in this order, from left to right.
		assertTrue(texts(r.findViewById(R.id.hsv)).startsWith("Destacados|Eventos|Bailar|Comer|Comprar|Divertirme|Deporte|Turismo|"));
		// The selected first category shows destacados.png; the click test below shows the same
		// view switching to destacado.png once another category is picked.
		assertTrue(shows(frmrecdia.mostCurrent._iv[0].getObject(), "destacados.png"));
		assertTrue(shows(frmrecdia.mostCurrent._iv[5].getObject(), "diversion.png"));
		LocalDate now = LocalDate.now();
		// The month goes in as two digits, so March is "03", and comes back as the abbreviation
		// that lblmes shows ("Mar" in the date test); the day is also padded to two digits.
		assertEquals(now.getYear() + "|" + fn._monthnumbertoabrevespanol(null, String.format("%02d", now.getMonthValue())) + "|"
				+ String.format("%02d", now.getDayOfMonth()), frmrecdia.mostCurrent._lblano.getText() + "|" + frmrecdia.mostCurrent._lblmes.getText()
				+ "|" + frmrecdia.mostCurrent._lbldia.getText());
		ViewGroup item = item(r, name);
		// The list writes each date as two-digit day, shown month and year: day 5 gives "05-"
		// followed by lblmes and the year.
		String day = String.format("%02d-%s-%d", now.getDayOfMonth(), frmrecdia.mostCurrent._lblmes.getText(), now.getYear());
		// Wrapping in "|" makes each expected text match one whole entry of texts, not part of a
		// longer entry.
		for (String text : new String[] {"Sitio " + name, VALLEDUPAR, "Calle 5 Tel: 5551234", "18:30 " + day, "23:00 " + day, "GRATIS"})
			assertTrue(text, ("|" + texts(item)).contains("|" + text + "|"));
		TextView free = item.findViewById(R.id.showfree);
		// post sends free=true, which the item marks with green GRATIS text.
		assertEquals(Color.GREEN, free.getCurrentTextColor());
		Bitmap thumbnail = ((BitmapDrawable) item.findViewById(R.id.miniatura).getBackground()).getBitmap();
		assertEquals(40, thumbnail.getWidth());
		// Opening the screen with this post listed counts one view on the backend.
		assertEquals("1", backend("action", "eyescount", "idpost", id));
	}

	@Test
	public void categoryButtonReloadsTheListForItsCategory() throws Exception {
		String evento = "Concierto " + System.nanoTime(), comida = "Almuerzo " + System.nanoTime();
		post("EVENTO", VALLEDUPAR, TODAY, evento);
		post("COMER", VALLEDUPAR, TODAY, comida);
		frmrecdia r = register("302" + System.nanoTime());
		assertNotNull(item(r, comida));
		// iv[1] is Eventos: the list reloads with only that category's posts.
		frmrecdia.mostCurrent._iv[1].getObject().performClick();
		settle();
		assertNotNull(item(r, evento));
		assertNull(item(r, comida));
		assertTrue(shows(frmrecdia.mostCurrent._iv[1].getObject(), "eventoss.png"));
		assertTrue(shows(frmrecdia.mostCurrent._iv[0].getObject(), "destacado.png"));
		// The failing backend answers with its error marker; settle runs before stop so the Bailar
		// request finishes first, and the last dialog shown must then be closed.
		HttpServer down = failingBackend();
		frmrecdia.mostCurrent._iv[2].getObject().performClick();
		settle();
		down.stop(0);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void dateDialogShowsAndListsTheChosenDate() throws Exception {
		String name = "Feria " + System.nanoTime();
		post("TURISMO", VALLEDUPAR, "2040-03-14", name);
		frmrecdia r = register("303" + System.nanoTime());
		// The InputDialog imitation returns this time, local midnight of the day, when the date
		// dialog opens.
		InputDialog.chosen = java.sql.Date.valueOf("2040-03-14").getTime();
		click(r, "lbldia");
		assertEquals("2040|Mar|14", frmrecdia.mostCurrent._lblano.getText() + "|" + frmrecdia.mostCurrent._lblmes.getText() + "|"
				+ frmrecdia.mostCurrent._lbldia.getText());
		assertNotNull(item(r, name));
		InputDialog.chosen = java.sql.Date.valueOf("2001-01-01").getTime();
		click(r, "lbldia");
		assertNull(item(r, name));
		// The toast is matched exactly, including its two spaces, for the selected Destacados
		// category.
		assertEquals("No hay promociones para  Destacados en esta fecha", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void pickedCityReloadsTheListAndIsKept() throws Exception {
		String name = "Playa " + System.nanoTime();
		post("TURISMO", SANTA_MARTA, TODAY, name);
		frmrecdia r = register("304" + System.nanoTime());
		// A post in another city stays out of the list while the saved city is selected.
		assertNull(item(r, name));
		Spinner cities = r.findViewById(R.id.spciudad);
		// setSelection fires the spinner's selection event, which reloads the list for the new
		// city.
		cities.setSelection(frmrecdia.mostCurrent._spciudad.IndexOf(SANTA_MARTA));
		settle();
		assertNotNull(item(r, name));
		// A new process that launches main again goes straight to frmrecdia, whose spinner must
		// show the city picked before.
		newProcess();
		launchMain();
		assertEquals(SANTA_MARTA, ((Spinner) next(frmrecdia.class).findViewById(R.id.spciudad)).getSelectedItem());
	}

	@Test
	public void listItemOpensItsPost() throws Exception {
		String name = "Obra " + System.nanoTime();
		String id = post("EVENTO", VALLEDUPAR, TODAY, name);
		frmrecdia r = register("305" + System.nanoTime());
		item(r, name).performClick();
		settle();
		assertEquals(frmpost.class.getName(), started().getComponent().getClassName());
		// The static _idpost carries the clicked post's id to frmpost.
		assertEquals(id, frmrecdia._idpost);
	}

	@Test
	public void publisherLogin() throws Exception {
		frmrecdia r = register("306" + System.nanoTime());
		View panel = r.findViewById(R.id.pnllogin);
		click(r, "btnpublicar");
		assertEquals(View.VISIBLE, panel.getVisibility());
		// The login panel is centred horizontally; the delta of 1 allows for integer halving.
		assertEquals((r.getResources().getDisplayMetrics().widthPixels - frmrecdia.mostCurrent._pnllogin.getWidth()) / 2,
				((android.widget.AbsoluteLayout.LayoutParams) panel.getLayoutParams()).x, 1);
		frmrecdia.mostCurrent._edittext2.setText("publicador");
		frmrecdia.mostCurrent._edittext1.setText("mala");
		click(r, "btningresar");
		// A wrong pair shows the alert and starts no activity.
		assertEquals("Usuario o contraseña incorrecta", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertNull(started());
		click(r, "btncloselog");
		assertEquals(View.INVISIBLE, panel.getVisibility());
		// Closing hides the panel and empties both fields.
		assertEquals("", frmrecdia.mostCurrent._edittext2.getText() + frmrecdia.mostCurrent._edittext1.getText());
		click(r, "btnpublicar");
		frmrecdia.mostCurrent._edittext2.setText("publicador");
		frmrecdia.mostCurrent._edittext1.setText("evento2026");
		click(r, "btningresar");
		// The right pair starts frmingevento, then hides and clears the panel as closing does.
		assertEquals(frmingevento.class.getName(), started().getComponent().getClassName());
		assertEquals(View.INVISIBLE, panel.getVisibility());
		assertEquals("", frmrecdia.mostCurrent._edittext2.getText() + frmrecdia.mostCurrent._edittext1.getText());
	}

	@Test
	public void linksStartTheirScreens() throws Exception {
		frmrecdia r = register("307" + System.nanoTime());
		click(r, "btninstagram");
		Intent instagram = started();
		assertEquals(Intent.ACTION_VIEW, instagram.getAction());
		// Setting the package makes the profile open in the Instagram app.
		assertEquals("com.instagram.android", instagram.getPackage());
		assertEquals("http://instagram.com/_u/example_account", instagram.getDataString());
		click(r, "btnyoutube");
		Intent youtube = started();
		assertTrue(youtube.getDataString().startsWith("https://www.youtube.com/channel/"));
		// Masking checks only that NEW_TASK is set, whatever other flags the intent carries.
		assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, youtube.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
		click(r, "btnsugerencias");
		assertEquals(frmsugerencias.class.getName(), started().getComponent().getClassName());
	}

	@Test
	public void backKeyAsksBeforeLeaving() throws Exception {
		frmrecdia r = register("308" + System.nanoTime());
		// Cancelling the exit question must leave the activity running; the positive answer below
		// finishes it and kills the process.
		Msgbox.answer = DialogResponse.CANCEL;
		r.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		settle();
		assertEquals("Desea salir de Ubi?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertFalse(r.isFinishing());
		Msgbox.answer = DialogResponse.POSITIVE;
		r.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		settle();
		assertTrue(r.isFinishing());
		assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
	}
}
