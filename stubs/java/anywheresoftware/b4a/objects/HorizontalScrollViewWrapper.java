package anywheresoftware.b4a.objects;

import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

/** Stand-in for B4A's HorizontalScrollView: its inner panel is the layout's single child panel. */
public class HorizontalScrollViewWrapper extends ViewWrapper<HorizontalScrollView> {
	public PanelWrapper getPanel() {
		PanelWrapper panel = new PanelWrapper();
		panel.setObject((ViewGroup) getObject().getChildAt(0));
		return panel;
	}
}
