/*
 * Scales all views at rate 0.3, then horizontally centres imgpost and imgconnload.
 */
package ubi.kibox.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_frmpost {

	public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
		LayoutBuilder.setScaleRate(0.300);
		LayoutBuilder.scaleAll(views);
		// Runs after scaling so the scaled width is used; for example, width 720 and view width
		// 200 give left 260.
		views.get("imgpost").vw.setLeft((int)(0.5 * width - views.get("imgpost").vw.getWidth() / 2));
		views.get("imgconnload").vw.setLeft((int)(0.5 * width - views.get("imgconnload").vw.getWidth() / 2));
	}

}
