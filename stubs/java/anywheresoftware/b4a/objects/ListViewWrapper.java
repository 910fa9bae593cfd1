package anywheresoftware.b4a.objects;

import android.widget.ListView;
import android.widget.TextView;

/** Stand-in for B4A's ListView: the two-line item layout whose labels style the rows. */
public class ListViewWrapper extends ViewWrapper<ListView> {
	private TwoLinesLayout twoLines;

	public static class TwoLinesLayout {
		public LabelWrapper Label = new LabelWrapper(), SecondLabel = new LabelWrapper();
	}

	public TwoLinesLayout getTwoLinesLayout() {
		if (twoLines == null) {
			twoLines = new TwoLinesLayout();
			twoLines.Label.setObject(new TextView(getObject().getContext()));
			twoLines.SecondLabel.setObject(new TextView(getObject().getContext()));
		}
		return twoLines;
	}
}
