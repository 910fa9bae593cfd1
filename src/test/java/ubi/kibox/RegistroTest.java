/*
 * Tests registration end to end through Screens: register fills frmregistro on a fresh start and
 * lands on frmrecdia. One test then restarts cold with newProcess and requires main to open
 * frmrecdia directly. The other sends a suggestion and reads it back from the backend's SQLite
 * file.
 */
package ubi.kibox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class RegistroTest extends Screens {
	@Test
	public void registeredPhoneIsKeptAndOpensTheGuideNextTime() throws Exception {
		// The nanoTime suffix makes each run's phone unique, so rows left in the shared backend by
		// earlier runs can't match.
		String phone = "310" + System.nanoTime();
		register(phone);
		assertEquals(phone, main._cellnumber);
		main._cursor.setPosition(0);
		assertEquals("Valledupar, Cesar, Colombia|" + phone + "|nick" + phone,
				main._cursor.GetString("ciudad") + "|" + main._cursor.GetString("celular") + "|" + main._cursor.GetString("nick"));
		newProcess();
		launchMain();
		next(frmrecdia.class);
		assertEquals(phone, main._cellnumber);
	}

	@Test
	public void suggestionReachesTheBackend() throws Exception {
		String phone = "311" + System.nanoTime();
		click(register(phone), "btnsugerencias");
		frmsugerencias s = next(frmsugerencias.class);
		frmsugerencias.mostCurrent._txtsugerencia.setText("Más conciertos " + phone);
		click(s, "btnenviar");
		assertEquals("Gracias por tu sugerencia", ShadowToast.getTextOfLatestToast());
		assertTrue(s.isFinishing());
		String data = System.getenv().getOrDefault("UBI_DATA", System.getProperty("java.io.tmpdir") + "/ubi-standin");
		try (SQLiteDatabase db = SQLiteDatabase.openDatabase(data + "/ubi.db", null, SQLiteDatabase.OPEN_READONLY);
				Cursor c = db.rawQuery("SELECT sugerencia FROM sugerencias WHERE cel = ?", new String[] {phone})) {
			assertTrue(c.moveToFirst());
			assertEquals("Más conciertos " + phone, c.getString(0));
		}
	}
}
