// Stand-in for the anywheresoftware.b4a runtime, written from main.java's calls: a module field
// that ActivityWrapper.LoadLayout binds to the view of the same name.
package anywheresoftware.b4a.objects;

import android.view.View;

public class ViewWrapper {
	public static int lastId;
	protected View view;

	public void setObject(View view) {
		this.view = view;
	}

	public View getObject() {
		return view;
	}
}
