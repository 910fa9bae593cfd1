package de.amberhome.objects.appcompat;

import android.widget.CheckBox;

import anywheresoftware.b4a.objects.CompoundButtonWrapper;

/** Stand-in for the AppCompat library's check box: a plain CheckBox. */
public class ACCheckBoxWrapper extends CompoundButtonWrapper<CheckBox> {
}
