/*
 * shown holds the last reported index, and selecting it again raises nothing, so the first item
 * that Add marks shown and setSelectedIndex's own change stay silent; Clear resets it.
 */
package anywheresoftware.b4a.objects;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;

/** Stand-in for B4A's Spinner: a list of strings; ItemClick is raised only when the user picks another item. */
public class SpinnerWrapper extends ViewWrapper<Spinner> {
	private int shown = -1;

	@Override
	public void innerInitialize(final BA ba, final String eventName, boolean keepOldObject) {
		super.innerInitialize(ba, eventName, keepOldObject);
		getObject().setAdapter(new ArrayAdapter<String>(ba.context, android.R.layout.simple_spinner_item));
		if (ba.subExists(eventName + "_itemclick")) {
			getObject().setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
					if (position == shown)
						return;
					shown = position;
					ba.raiseEvent(getObject(), eventName + "_itemclick", position, parent.getItemAtPosition(position));
				}

				public void onNothingSelected(AdapterView<?> parent) {
				}
			});
		}
	}

	@SuppressWarnings("unchecked")
	private ArrayAdapter<String> adapter() {
		return (ArrayAdapter<String>) getObject().getAdapter();
	}

	public void Add(String item) {
		adapter().add(item);
		if (shown < 0)
			shown = 0;
	}

	public void AddAll(List items) {
		for (Object item : items.getObject())
			Add(String.valueOf(item));
	}

	public void Clear() {
		adapter().clear();
		shown = -1;
	}

	public int IndexOf(String item) {
		return adapter().getPosition(item);
	}

	public String getSelectedItem() {
		Object item = getObject().getSelectedItem();
		return item == null ? "" : item.toString();
	}

	public void setSelectedIndex(int index) {
		shown = index;
		getObject().setSelection(index);
	}
}
