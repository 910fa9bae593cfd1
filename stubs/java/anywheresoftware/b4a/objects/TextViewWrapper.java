/*
 * Thin delegates to the TextView; setTextSize takes sp.
 */
package anywheresoftware.b4a.objects;

import android.widget.TextView;

/** Stand-in for B4A's text view wrapper (labels, edit texts, buttons). */
public class TextViewWrapper<T extends TextView> extends ViewWrapper<T> {
	public String getText() {
		return getObject().getText().toString();
	}

	public void setText(CharSequence text) {
		getObject().setText(text);
	}

	public void setTextColor(int color) {
		getObject().setTextColor(color);
	}

	public void setTextSize(float size) {
		getObject().setTextSize(size);
	}

	public void setGravity(int gravity) {
		getObject().setGravity(gravity);
	}
}
