package anywheresoftware.b4a.objects;

import android.widget.ProgressBar;

/** Stand-in for B4A's ProgressBar; the app only hands it to the uploader. */
public class ProgressBarWrapper extends ViewWrapper<ProgressBar> {
}
