/*
 * A fresh install must open frmregistro with an empty cell number and no stored rows; the screen's
 * texts are printed.
 */
package ubi.kibox;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class StartTest extends Screens {
	@Test
	public void freshInstallOpensRegistration() throws Exception {
		launchMain();
		frmregistro screen = next(frmregistro.class);
		assertEquals("", main._cellnumber);
		assertEquals(0, main._cursor.getRowCount());
		System.out.println("== frmregistro ==\n" + texts(screen.getWindow().getDecorView()));
	}
}
