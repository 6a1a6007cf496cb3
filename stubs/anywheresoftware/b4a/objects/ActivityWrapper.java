// Stand-in for the anywheresoftware.b4a runtime, written from main.java's calls: the activity's
// root view, its menu items and its layouts.
package anywheresoftware.b4a.objects;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;

public class ActivityWrapper extends ViewWrapper {
	private BA ba;

	public ActivityWrapper(BA ba, String eventName) {
		reinitializeForShell(ba, eventName);
	}

	public void reinitializeForShell(BA ba, String eventName) {
		this.ba = ba;
		setObject(ba.layout);
	}

	public void AddMenuItem(CharSequence title, String eventName) {
		((B4AActivity) ba.activity).addMenuItem(new B4AMenuItem(title, null, eventName, false));
	}

	/**
	 * Adds the layout resource of that name to the activity. Each view whose id is named like a
	 * field "_name" of the module is bound to that field's wrapper, and its click raises name_click.
	 */
	public void LoadLayout(String layoutName, BA ba) throws Exception {
		// Inflates an Android layout resource, unlike the B4A runtime, whose LoadLayout reads a
		// designer layout file from the app's assets.
		int id = ba.activity.getResources().getIdentifier(layoutName.toLowerCase(BA.cul), "layout", ba.packageName);
		ViewGroup root = (ViewGroup) view;
		int first = root.getChildCount();
		LayoutInflater.from(ba.activity).inflate(id, root, true);
		for (int i = first; i < root.getChildCount(); i++)
			bind(root.getChildAt(i), ba);
	}

	private static void bind(View v, final BA ba) throws Exception {
		if (v.getId() != View.NO_ID) {
			final String name = v.getResources().getResourceEntryName(v.getId());
			try {
				Object field = ba.activity.getClass().getField("_" + name).get(ba.activity);
				if (field instanceof ViewWrapper)
					((ViewWrapper) field).setObject(v);
			} catch (NoSuchFieldException e) {
				// a view that the module keeps no field for
			}
			if (ba.subExists(name + "_click")) {
				v.setOnClickListener(new View.OnClickListener() {
					public void onClick(View clicked) {
						ba.raiseEvent(clicked, name + "_click");
					}
				});
			}
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				bind(((ViewGroup) v).getChildAt(i), ba);
		}
	}
}
