/*
 * Scales all views at rate 0.3, then places the labels, captura and btnenviar below txtsugerencia,
 * leaving gaps of 2.0 times scale.
 */
package ubi.kibox.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_frmsugerencias {

	public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
		LayoutBuilder.setScaleRate(0.300);
		LayoutBuilder.scaleAll(views);
		// With top 100, height 50 and scale 2, label3 lands at 154.
		views.get("label3").vw.setTop((int)(views.get("txtsugerencia").vw.getTop() + views.get("txtsugerencia").vw.getHeight() + 2.0 * scale));
		// label4 and captura both read label3's updated top, so label3 must be placed first.
		views.get("label4").vw.setTop((int)(views.get("label3").vw.getTop() + views.get("label3").vw.getHeight() + 2.0 * scale));
		views.get("captura").vw.setTop((int)(views.get("label3").vw.getTop() + views.get("label3").vw.getHeight() + 2.0 * scale));
		views.get("btnenviar").vw.setTop((int)(views.get("txtsugerencia").vw.getTop() + views.get("txtsugerencia").vw.getHeight() + 2.0 * scale));
	}

}
