/*
 * Launches main under Robolectric and drives it as a user would: tapping views, clicking menu
 * items, answering its modal dialogs and reading the bytes it writes to shadow Bluetooth sockets.
 * Before each test, newProcess resets main's static process state and bonds two devices. start
 * must run before any helper that reads app. Each dialog answer is queued with answer before the
 * step that opens the dialog.
 */
package photon.menu;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothServerSocket;
import android.bluetooth.BluetoothSocket;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Process;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.GregorianCalendar;
import java.util.LinkedHashSet;
import java.util.UUID;
import java.util.function.Consumer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** main started as Android starts it and used as a person uses it. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "anywheresoftware.b4a.keywords") // so the clock is Robolectric's
public class MainTest {
	private final BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
	private final BluetoothDevice phone = adapter.getRemoteDevice("00:11:22:33:44:01");
	private final BluetoothDevice board = adapter.getRemoteDevice("00:11:22:33:44:02");
	private ActivityController<main> controller;
	private main app;

	@Before
	public void newProcess() {
		// main keeps its process state in statics, and they are reset here so each test launches
		// as the first start of a new process. processGlobalsRun is set through reflection because
		// this class cannot reach it directly.
		main.isFirst = true;
		main.mostCurrent = null;
		ReflectionHelpers.setStaticField(main.class, "processGlobalsRun", false);
		shadowOf(adapter).setEnabled(true);
		shadowOf(phone).setName("Phone");
		shadowOf(board).setName("Board");
		// The LinkedHashSet keeps this order, so the device list reads Phone, Board and the tests
		// pick Board as item 1.
		shadowOf(adapter).setBondedDevices(new LinkedHashSet<BluetoothDevice>(Arrays.asList(phone, board)));
	}

	private void start() {
		controller = Robolectric.buildActivity(main.class).setup();
		idle(10);
		app = controller.get();
	}

	private static void idle(long millis) {
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	private <T extends View> T view(String name) {
		return app.findViewById(app.getResources().getIdentifier(name, "id", "photon.menu"));
	}

	private RoboMenu menu() {
		RoboMenu menu = new RoboMenu(app);
		app.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu);
		return menu;
	}

	/** Answers the dialog that shows next, waiting up to 5 s for it on the main thread. */
	private static void answer(Consumer<AlertDialog> person) {
		// The poll is posted before the step that opens the dialog, since that step blocks until
		// the dialog closes; this runnable then runs inside that wait on the main thread. Each
		// miss sleeps 10 ms and re-posts, so a dialog raised later, as after a failed connect, is
		// still found. 500 misses, about 5 s, fail the test.
		Handler handler = new Handler(getMainLooper());
		handler.post(new Runnable() {
			int waits;

			public void run() {
				AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
				if (dialog != null && dialog.isShowing()) {
					person.accept(dialog);
				} else if (waits++ < 500) {
					try {
						Thread.sleep(10);
					} catch (InterruptedException e) {
						throw new AssertionError(e);
					}
					handler.post(this);
				} else {
					throw new AssertionError("no dialog showed");
				}
			}
		});
	}

	@Test
	public void startBindsTheLayoutAndAddsTheMenu() {
		start();
		assertSame(view("imageview1"), app._imageview1.getObject());
		assertSame(view("imageview6"), app._imageview6.getObject());
		assertSame(view("label_date"), app._label_date.getObject());
		assertSame(view("lable_state"), app._lable_state.getObject());
		assertSame(view("txtlog"), app._txtlog.getObject());
		for (int digit = 0; digit < 11; digit++)
			assertNotNull(app._bm[digit].getObject());
		RoboMenu menu = menu();
		assertEquals(4, menu.size());
		String[] titles = { "اتصال", "قطع ارتباط", "فراخوان مشتری", "تماس با ما" };
		for (int i = 0; i < 4; i++)
			assertEquals(titles[i], menu.getItem(i).getTitle());
	}

	private void assertClock(int... digits) {
		for (int i = 0; i < 6; i++) {
			// imageview1 to imageview6 show hours, minutes and seconds as two digits each, and
			// each must hold the very Bitmap in _bm for its digit.
			ImageView shown = view("imageview" + (i + 1));
			assertSame(app._bm[digits[i]].getObject(), ((BitmapDrawable) shown.getDrawable()).getBitmap());
		}
	}

	@Test
	public void clockTicksEachSecondOnlyWhileResumed() {
		SystemClock.setCurrentTimeMillis(new GregorianCalendar(2026, 11, 15, 21, 43, 56).getTimeInMillis());
		start();
		idle(1000);
		// After 1.01 s of idling, the time read is 21:43:57, one second past the set 21:43:56.
		assertClock(2, 1, 4, 3, 5, 7);
		assertEquals("1405/09/24", this.<TextView>view("label_date").getText().toString());
		TextView state = view("lable_state");
		assertEquals("عدم اتصال به منو", state.getText().toString());
		assertEquals(Color.RED, state.getCurrentTextColor());

		controller.pause();
		idle(2000);
		assertClock(2, 1, 4, 3, 5, 7);
		controller.resume();
		idle(1500);
		// The two paused seconds change nothing. 1.5 s after resume the time is 21:44:00.51, and
		// the clock shows 21:44:00 rather than 21:43:58, so each tick reads the current time
		// instead of counting ticks.
		assertClock(2, 1, 4, 4, 0, 0);
	}

	/** The socket that the app links with; the board reads what the app writes to it. */
	private BluetoothSocket socket() throws IOException {
		// This is the standard Serial Port Profile UUID. The tests rely on this call giving back
		// the socket the app opens to the board, so they can read its state and output.
		return board.createRfcommSocketToServiceRecord(UUID.fromString("00001101-0000-1000-8000-00805F9B34FB"));
	}

	/** Runs the main thread's messages until the link's thread has connected the app. */
	private static void awaitConnected() throws InterruptedException {
		for (int i = 0; i < 500 && !main._connected; i++) {
			Thread.sleep(10);
			shadowOf(getMainLooper()).idle();
		}
	}

	private static byte[] read(InputStream board) throws IOException {
		// Takes only what is buffered now, giving an empty array when nothing was written, so each
		// check must follow the taps it covers.
		byte[] sent = new byte[board.available()];
		board.read(sent);
		return sent;
	}

	@Test
	public void keypadAndSetTimeSendTheirFramesOverTheLinkChosenFromTheMenu() throws Exception {
		SystemClock.setCurrentTimeMillis(new GregorianCalendar(2026, 11, 15, 21, 43, 56).getTimeInMillis());
		start();
		InputStream board = shadowOf(socket()).getOutputStreamSink();
		view("button5").performClick();
		view("btn_settime").performClick();
		assertEquals(0, board.available());

		// Queued before the click, which waits in the device list until this picks Board.
		answer(list -> {
			assertEquals("Choose device", shadowOf(list).getTitle());
			assertArrayEquals(new CharSequence[] { "Phone", "Board" }, shadowOf(list).getItems());
			shadowOf(list).clickOnItem(1);
		});
		menu().findMenuItem("اتصال").click();
		awaitConnected();
		assertEquals("Connected successfully", ShadowToast.getTextOfLatestToast());
		idle(1000);
		TextView state = view("lable_state");
		assertEquals("اتصال به دستگاه", state.getText().toString());
		assertEquals(Color.GREEN, state.getCurrentTextColor());

		view("button5").performClick();
		view("btn_settime").performClick();
		// button5 sends f5 a0 f9. The set-time frame carries 21, 43, 57, the time read at the tap,
		// then the set day's two-digit year, month and day, and 3 for its weekday counting Sunday
		// as 1.
		assertArrayEquals(new byte[] { (byte) 0xf5, (byte) 0xa0, (byte) 0xf9,
				(byte) 0xf1, 21, 43, 57, 26, 12, 15, 3, (byte) 0xff }, read(board));

		controller.recreate(); // a rotation keeps the link
		idle(10);
		// The recreated activity is a new object, so app is fetched again; the link lives in
		// main's statics and still writes to the same socket.
		app = controller.get();
		view("button5").performClick();
		assertArrayEquals(new byte[] { (byte) 0xf5, (byte) 0xa0, (byte) 0xf9 }, read(board));
	}

	@Test
	public void cancelledOrFailedLinkLeavesTheAppUnconnected() throws Exception {
		start();
		// Cancelling the list gives the cancel answer, and the socket stays unconnected.
		answer(DialogInterface::cancel);
		menu().findMenuItem("اتصال").click();
		idle(100);
		assertFalse(socket().isConnected());

		socket().close();
		// Every later connect on this socket now throws, so the next attempt fails with this
		// message.
		shadowOf(socket()).setConnectException(new IOException("board is off"));
		answer(list -> shadowOf(list).clickOnItem(1));
		view("lable_state").performClick();
		// This is queued after the tap because the error box opens only once the failed connect
		// reports back. The idle below runs that report and then this answer.
		answer(box -> {
			assertEquals("Error connecting.", shadowOf(box).getTitle());
			assertEquals("board is off", shadowOf(box).getMessage());
			box.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		});
		shadowOf(getMainLooper()).idle();
		assertFalse(main._connected);
	}

	@Test
	public void stateLabelConnectsOnTheFirstTapAndDisconnectsOnTheNext() throws Exception {
		start();
		answer(list -> shadowOf(list).clickOnItem(1));
		view("lable_state").performClick();
		awaitConnected();
		assertTrue(socket().isConnected());
		view("lable_state").performClick();
		assertFalse(socket().isConnected());
		assertFalse(main._connected);
	}

	@Test
	public void incomingLinkConnectsUntilDisconnectedFromTheMenu() throws Exception {
		start();
		menu().findMenuItem("قطع ارتباط").click();
		// _serial1 keeps its listening socket in the field server. deviceConnected has the board
		// connect to it and returns the socket the app accepts, whose sink is read below.
		BluetoothServerSocket server = ReflectionHelpers.getField(main._serial1, "server");
		BluetoothSocket link = shadowOf(server).deviceConnected(board);
		awaitConnected();
		view("button0").performClick();
		assertArrayEquals(new byte[] { (byte) 0xf5, (byte) 0xb0, (byte) 0xf9 }, read(shadowOf(link).getOutputStreamSink()));

		menu().findMenuItem("قطع ارتباط").click();
		assertFalse(main._connected);
		assertFalse(link.isConnected());
	}

	private String nextScreen() {
		// getNextStartedActivity removes the intent it returns, so each call checks a start not
		// yet checked. With none pending it gives null, and this line throws.
		return shadowOf(app).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void pagerDropsTheLinkAndContactOpensItsScreen() throws Exception {
		start();
		answer(list -> shadowOf(list).clickOnItem(1));
		menu().findMenuItem("اتصال").click();
		awaitConnected();
		menu().findMenuItem("فراخوان مشتری").click();
		assertEquals(pager_system.class.getName(), nextScreen());
		assertFalse(main._connected);
		assertFalse(socket().isConnected());
		view("button_pager").performClick();
		assertEquals(pager_system.class.getName(), nextScreen());
		menu().findMenuItem("تماس با ما").click();
		assertEquals(contactus.class.getName(), nextScreen());
	}

	@Test
	public void backKeyEndsTheAppOnlyWhenTheAnswerIsYes() {
		start();
		// No is answered first, and the next pass checks that the process still lives; only after
		// Yes does the final check find it killed.
		for (String button : new String[] { "خیر", "بله" }) {
			assertFalse(ShadowProcess.wasKilled(Process.myPid()));
			app.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			answer(box -> {
				assertEquals("خروج", shadowOf(box).getTitle());
				assertEquals("آیا خارج می شود؟", shadowOf(box).getMessage());
				for (int which : new int[] { DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEUTRAL,
						DialogInterface.BUTTON_NEGATIVE }) {
					if (box.getButton(which).getText().toString().equals(button))
						box.getButton(which).performClick();
				}
			});
			shadowOf(getMainLooper()).idle();
			// Even after Yes the activity is not finishing: the app ends by killing its process,
			// which ShadowProcess records instead of doing.
			assertFalse(app.isFinishing());
		}
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}

	@Test
	public void resumeWarnsWhileBluetoothIsOffAndMakesTheRegFolder() {
		start();
		File external = new File(Environment.getExternalStorageDirectory(), "reg");
		assertTrue(new File(app.getFilesDir(), "reg").isDirectory());
		assertFalse(external.exists());

		shadowOf(adapter).setEnabled(false);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		controller.pause().resume();
		answer(box -> {
			assertEquals("Please enable Bluetooth.", shadowOf(box).getMessage());
			box.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		});
		shadowOf(getMainLooper()).idle();
		// Once the box is answered and the looper idled, reg also exists on the now mounted
		// external storage.
		assertTrue(external.isDirectory());
	}

	@Test
	public void deviceIdIsTheSerialFromApi9AndAKeptRandomIdBelow() throws Exception {
		start();
		assertEquals(Build.SERIAL, main._getdeviceid());
		int sdk = Build.VERSION.SDK_INT;
		// Forcing SDK_INT to 8 takes the path for levels below 9, and finally restores it so later
		// tests see the real level.
		ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 8);
		try {
			String id = main._getdeviceid();
			assertTrue(Integer.parseInt(id) >= 0x10000000);
			assertEquals(id, new String(Files.readAllBytes(new File(app.getFilesDir(), "__id").toPath())));
			// The id is kept in __id in the files directory, so a second call reads it back
			// instead of drawing a new one.
			assertEquals(id, main._getdeviceid());
		} finally {
			ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
		}
	}
}
