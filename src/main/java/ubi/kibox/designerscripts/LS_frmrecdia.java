/*
 * Scales all views at rate 0.3, then horizontally centres the pnllogin panel.
 */
package ubi.kibox.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_frmrecdia {

	public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
		LayoutBuilder.setScaleRate(0.300);
		LayoutBuilder.scaleAll(views);
		// Uses the scaled width, so it must run after scaleAll.
		views.get("pnllogin").vw.setLeft((int)(0.5 * width - views.get("pnllogin").vw.getWidth() / 2));
	}

}
