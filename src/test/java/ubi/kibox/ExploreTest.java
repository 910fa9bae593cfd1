package ubi.kibox;

import org.junit.Test;

public class ExploreTest extends Screens {
	@Test
	public void explore() throws Exception {
		String today = anywheresoftware.b4a.keywords.DateTime.Date(System.currentTimeMillis());
		System.out.println(backend("action","inspub","idpost","t1","categoria","COMER","fechapost",today,"urlimg","t1.jpg","idusuario","1","nombresitio","Sitio Uno","ciudadsitio","Valledupar, Cesar, Colombia","paissitio","Colombia","nombreevento","Fiesta","dirsitio","Calle 1","ubicaciongps","","fechainicia","2026-01-01","hraini","10:00:00","fechafinaliza","2027-12-31","hrafin","23:00:00","descripcionevento","<b>hola</b>","telefono","555","free","true","diassemana","X","finpost","2027-12-31","destacado",""));
		frmrecdia r = register("3001234567");
		System.out.println(texts(r.getWindow().getDecorView()));
		System.out.println(org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
	}
}
