/*
 * A screen with no views: onResume points the static mostCurrent at this instance, onPause sets it
 * back to null, and _process_globals only returns an empty string.
 */
package photon.menu;

import android.app.Activity;

/**
 * The contactus activity module. main.java starts it and reads mostCurrent, set while it is resumed; the
 * first commit gives it no content beyond its name.
 */
public class contactus extends Activity {
	public static contactus mostCurrent;

	@Override
	public void onResume() {
		super.onResume();
		mostCurrent = this;
	}

	@Override
	public void onPause() {
		super.onPause();
		mostCurrent = null;
	}

	public static String _process_globals() throws Exception {
		return "";
	}
}
