/*
 * Gravity acts on the current bitmap only; set before a bitmap, it does nothing.
 */
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

/** Stand-in for B4A's ImageView: as in B4A, the bitmap is the view's background, drawn with its gravity. */
public class ImageViewWrapper extends ViewWrapper<ImageView> {
	@Override
	protected View build(Context context) {
		return new ImageView(context);
	}

	public void setBitmap(Bitmap bitmap) {
		getObject().setBackground(new BitmapDrawable(getObject().getResources(), bitmap));
	}

	public Bitmap getBitmap() {
		return getObject().getBackground() instanceof BitmapDrawable ? ((BitmapDrawable) getObject().getBackground()).getBitmap() : null;
	}

	public void SetBackgroundImageNew(Bitmap bitmap) {
		setBitmap(bitmap);
	}

	public void setGravity(int gravity) {
		if (getObject().getBackground() instanceof BitmapDrawable)
			((BitmapDrawable) getObject().getBackground()).setGravity(gravity);
	}
}
