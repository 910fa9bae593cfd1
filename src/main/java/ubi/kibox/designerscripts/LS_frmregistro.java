/*
 * Scales all views at rate 0.3, then horizontally centres btnenviar and the four labels, each
 * independently of the others.
 */
package ubi.kibox.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_frmregistro {

	public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
		LayoutBuilder.setScaleRate(0.300);
		LayoutBuilder.scaleAll(views);
		// Each left is half the layout width minus half the scaled view width; for example, 720
		// and 300 give 210.
		views.get("btnenviar").vw.setLeft((int)(0.5 * width - views.get("btnenviar").vw.getWidth() / 2));
		views.get("lbltelefono").vw.setLeft((int)(0.5 * width - views.get("lbltelefono").vw.getWidth() / 2));
		views.get("label2").vw.setLeft((int)(0.5 * width - views.get("label2").vw.getWidth() / 2));
		views.get("lblcode").vw.setLeft((int)(0.5 * width - views.get("lblcode").vw.getWidth() / 2));
		views.get("lblnick").vw.setLeft((int)(0.5 * width - views.get("lblnick").vw.getWidth() / 2));
	}

}
