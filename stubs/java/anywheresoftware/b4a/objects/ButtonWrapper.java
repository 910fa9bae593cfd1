package anywheresoftware.b4a.objects;

import android.widget.Button;

/** Stand-in for B4A's Button; the app only uses those of its layouts. */
public class ButtonWrapper extends TextViewWrapper<Button> {
}
