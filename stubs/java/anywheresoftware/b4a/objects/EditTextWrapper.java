package anywheresoftware.b4a.objects;

import android.widget.EditText;

/** Stand-in for B4A's EditText; the app only uses those of its layouts. */
public class EditTextWrapper extends TextViewWrapper<EditText> {
}
