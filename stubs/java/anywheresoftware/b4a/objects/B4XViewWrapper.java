package anywheresoftware.b4a.objects;

import android.view.View;

/** Stand-in for B4A's B4XView over any view: adds rotation. */
public class B4XViewWrapper extends ViewWrapper<View> {
	public float getRotation() {
		return getObject().getRotation();
	}

	public void setRotation(float degrees) {
		getObject().setRotation(degrees);
	}
}
