// Stand-in for the anywheresoftware.b4a runtime, written from main.java's calls: the root view of
// an activity, which ActivityWrapper.LoadLayout fills.
package anywheresoftware.b4a;

import android.content.Context;
import android.widget.FrameLayout;

import anywheresoftware.b4a.keywords.Common;

public class BALayout extends FrameLayout {
	public BALayout(Context context) {
		super(context);
	}

	public static void setDeviceScale(float scale) {
		Common.Density = scale;
	}
}
