package anywheresoftware.b4a.objects;

import android.view.ViewGroup;
import android.widget.ScrollView;

/** Stand-in for B4A's ScrollView: its inner panel is the layout's single child panel. */
public class ScrollViewWrapper extends ViewWrapper<ScrollView> {
	public PanelWrapper getPanel() {
		PanelWrapper panel = new PanelWrapper();
		panel.setObject((ViewGroup) getObject().getChildAt(0));
		return panel;
	}
}
