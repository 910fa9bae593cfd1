/*
 * Initialize builds the view and lowercases the event name; click listeners are set only when
 * matching subs exist. Position setters swap other layout params for AbsoluteLayout params at 0,0
 * keeping the size; width and height getters fall back to the measured size for negative params
 * such as MATCH_PARENT.
 */
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

/** Stand-in for B4A's view wrapper: position, size, visibility, tag and the click events. */
@SuppressWarnings("deprecation")
public class ViewWrapper<T extends View> extends AbsObjectWrapper<T> {
	public static int lastId;
	protected BA ba;
	protected String eventName;

	/** The view that Initialize creates; each wrapper makes its own kind. */
	protected View build(Context context) {
		return new View(context);
	}

	@SuppressWarnings("unchecked")
	public void Initialize(BA ba, String eventName) {
		setObject((T) build(ba.context));
		innerInitialize(ba, eventName.toLowerCase(BA.cul), false);
	}

	public void innerInitialize(final BA ba, final String eventName, boolean keepOldObject) {
		this.ba = ba;
		this.eventName = eventName;
		if (ba.subExists(eventName + "_click")) {
			getObject().setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					ba.raiseEvent(v, eventName + "_click");
				}
			});
		}
		if (ba.subExists(eventName + "_longclick")) {
			getObject().setOnLongClickListener(new View.OnLongClickListener() {
				public boolean onLongClick(View v) {
					ba.raiseEvent(v, eventName + "_longclick");
					return true;
				}
			});
		}
	}

	private AbsoluteLayout.LayoutParams params() {
		ViewGroup.LayoutParams lp = getObject().getLayoutParams();
		if (!(lp instanceof AbsoluteLayout.LayoutParams)) {
			lp = new AbsoluteLayout.LayoutParams(lp == null ? 0 : lp.width, lp == null ? 0 : lp.height, 0, 0);
			getObject().setLayoutParams(lp);
		}
		return (AbsoluteLayout.LayoutParams) lp;
	}

	public void SetLayout(int left, int top, int width, int height) {
		AbsoluteLayout.LayoutParams lp = params();
		lp.x = left;
		lp.y = top;
		lp.width = width;
		lp.height = height;
		getObject().requestLayout();
	}

	public void setLeft(int left) {
		params().x = left;
		getObject().requestLayout();
	}

	public int getTop() {
		return params().y;
	}

	public void setTop(int top) {
		params().y = top;
		getObject().requestLayout();
	}

	public int getWidth() {
		ViewGroup.LayoutParams lp = getObject().getLayoutParams();
		return lp != null && lp.width >= 0 ? lp.width : getObject().getWidth();
	}

	public void setWidth(int width) {
		getObject().getLayoutParams().width = width;
		getObject().requestLayout();
	}

	public int getHeight() {
		ViewGroup.LayoutParams lp = getObject().getLayoutParams();
		return lp != null && lp.height >= 0 ? lp.height : getObject().getHeight();
	}

	public void setHeight(int height) {
		getObject().getLayoutParams().height = height;
		getObject().requestLayout();
	}

	public void setVisible(boolean visible) {
		getObject().setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
	}

	public Object getTag() {
		return getObject().getTag();
	}

	public void setTag(Object tag) {
		getObject().setTag(tag);
	}

	public void Invalidate() {
		getObject().invalidate();
	}
}
