package b4a.example3;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.collections.Map;

/**
 * Stand-in for the CustomListView class: a vertical scrolling list of panels inside the designer's base
 * panel; a tap on an item raises EVENT_ItemClick(Index, Value).
 */
public class customlistview {
	private BA ba;
	private String eventName;
	private LinearLayout items;

	public String _initialize(BA ba, String eventName) {
		this.ba = ba;
		this.eventName = eventName;
		return "";
	}

	/**
	 * Here the label and Props are ignored, unlike the real CustomListView, which reads its
	 * divider and pressed colours from Props.
	 */
	public String _designercreateview(Object base, LabelWrapper lbl, Map props) {
		ScrollView scroll = new ScrollView(ba.context);
		items = new LinearLayout(ba.context);
		items.setOrientation(LinearLayout.VERTICAL);
		scroll.addView(items, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		ViewGroup baseView = (ViewGroup) base;
		baseView.addView(scroll, new android.widget.AbsoluteLayout.LayoutParams(baseView.getLayoutParams().width, baseView.getLayoutParams().height, 0, 0));
		return "";
	}

	public String _add(B4XViewWrapper panel, final Object value) {
		final int index = items.getChildCount();
		View view = panel.getObject();
		items.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, view.getLayoutParams().height));
		view.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				ba.raiseEvent(v, eventName + "_itemclick", index, value);
			}
		});
		return "";
	}

	public String _clear() {
		items.removeAllViews();
		return "";
	}
}
