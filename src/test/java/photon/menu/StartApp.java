/*
 * Reads the screen back through main's own fields and views. Each clock image is matched by
 * identity against _bm, the menu is filled through onCreatePanelMenu as MainTest does, and the
 * decor view is drawn into a bitmap. Nothing is asserted, so a change in output shows only in what
 * is printed.
 */
package photon.menu;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Arrays;
import java.util.LinkedHashSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenu;

/**
 * Starts the app in its host, Robolectric, as the README says: Android launches main with
 * Bluetooth on and two paired devices, the clock runs a few seconds, and what the screen shows is
 * printed and drawn to target/main-screen.png. Not a test: surefire runs it only when named.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
	@Test
	public void start() throws Exception {
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		shadowOf(adapter).setEnabled(true);
		BluetoothDevice board = adapter.getRemoteDevice("00:11:22:33:44:02");
		BluetoothDevice phone = adapter.getRemoteDevice("00:11:22:33:44:01");
		shadowOf(board).setName("Board");
		shadowOf(phone).setName("Phone");
		// The LinkedHashSet keeps Phone before Board, whatever order the devices were made in.
		shadowOf(adapter).setBondedDevices(new LinkedHashSet<BluetoothDevice>(Arrays.asList(phone, board)));
		main app = Robolectric.buildActivity(main.class).setup().get();
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));

		StringBuilder clock = new StringBuilder();
		for (int i = 0; i < 6; i++) {
			ImageView digit = app.findViewById(app.getResources().getIdentifier("imageview" + (i + 1), "id", "photon.menu"));
			Bitmap shown = ((BitmapDrawable) digit.getDrawable()).getBitmap();
			// Each image is matched by identity against _bm. Index 10 prints as a space, and a
			// colon follows positions 1 and 3, so images showing 2,1,4,3,5,7 print 21:43:57. An
			// image matching no bitmap prints nothing.
			for (int d = 0; d < app._bm.length; d++)
				if (app._bm[d].getObject() == shown)
					clock.append(d == 10 ? " " : String.valueOf(d)).append(i % 2 == 1 && i < 5 ? ":" : "");
		}
		System.out.println("clock digits: " + clock);
		System.out.println("label_date:   " + ((TextView) app._label_date.getObject()).getText());
		TextView state = (TextView) app._lable_state.getObject();
		// %08X prints the colour as eight hex digits of ARGB, so Color.RED shows as FFFF0000.
		System.out.printf("lable_state:  %s (colour #%08X)%n", state.getText(), state.getCurrentTextColor());
		RoboMenu menu = new RoboMenu(app);
		app.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu);
		for (int i = 0; i < menu.size(); i++)
			System.out.println("menu item:    " + menu.getItem(i).getTitle());

		View screen = app.getWindow().getDecorView();
		// The decor view takes its size from setup's layout pass; a zero width or height would
		// make createBitmap throw.
		Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(picture));
		// The path is relative to the working directory, and target must already exist because
		// FileOutputStream makes no folders.
		try (FileOutputStream out = new FileOutputStream("target/main-screen.png")) {
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screen:       target/main-screen.png");
	}
}
