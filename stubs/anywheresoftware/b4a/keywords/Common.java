// Stand-in for the anywheresoftware.b4a runtime, written from main.java's calls: the keywords that
// the module's code calls (dialogs, toasts, dates, activities, constants).
package anywheresoftware.b4a.keywords;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Process;
import android.view.KeyEvent;
import android.widget.Toast;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.objects.collections.List;

import java.util.GregorianCalendar;
import java.util.Random;

public class Common {
	public static final boolean True = true;
	public static final boolean False = false;
	public static final Object Null = null;
	public static float Density = 1;
	public static final anywheresoftware.b4a.objects.streams.File File = new anywheresoftware.b4a.objects.streams.File();
	private static final Random random = new Random();

	public static class DialogResponse {
		public static final int POSITIVE = DialogInterface.BUTTON_POSITIVE;
		public static final int CANCEL = DialogInterface.BUTTON_NEUTRAL;
		public static final int NEGATIVE = DialogInterface.BUTTON_NEGATIVE;
	}

	public static class KeyCodes {
		public static final int KEYCODE_BACK = KeyEvent.KEYCODE_BACK;
	}

	public static class Colors {
		public static final int Green = Color.GREEN;
		public static final int Red = Color.RED;
	}

	/** Dates as milliseconds since 1970, read in the device's time zone. */
	public static class DateTime {
		public static long getNow() {
			return System.currentTimeMillis();
		}

		private static int get(long ticks, int field) {
			GregorianCalendar calendar = new GregorianCalendar();
			calendar.setTimeInMillis(ticks);
			return calendar.get(field);
		}

		public static int GetYear(long ticks) {
			return get(ticks, GregorianCalendar.YEAR);
		}

		public static int GetMonth(long ticks) {
			return get(ticks, GregorianCalendar.MONTH) + 1;
		}

		public static int GetDayOfMonth(long ticks) {
			return get(ticks, GregorianCalendar.DAY_OF_MONTH);
		}

		/** 1 is Sunday. */
		public static int GetDayOfWeek(long ticks) {
			return get(ticks, GregorianCalendar.DAY_OF_WEEK);
		}

		public static int GetHour(long ticks) {
			return get(ticks, GregorianCalendar.HOUR_OF_DAY);
		}

		public static int GetMinute(long ticks) {
			return get(ticks, GregorianCalendar.MINUTE);
		}

		public static int GetSecond(long ticks) {
			return get(ticks, GregorianCalendar.SECOND);
		}
	}

	public static boolean Not(boolean value) {
		return !value;
	}

	/** A random number from min, inclusive, to max, exclusive. */
	public static int Rnd(int min, int max) {
		return min + random.nextInt(max - min);
	}

	public static void ToastMessageShow(CharSequence message, boolean longDuration) {
		Toast.makeText(BA.applicationContext, message, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
	}

	public static Exception LastException(BA ba) {
		return ba.getLastException();
	}

	public static void Msgbox(CharSequence message, CharSequence title, BA ba) throws Exception {
		Msgbox2(message, title, ba.activity.getString(android.R.string.ok), "", "", null, ba);
	}

	/** A modal dialog: POSITIVE, CANCEL or NEGATIVE by the button pressed. An empty text shows no button. */
	public static int Msgbox2(CharSequence message, CharSequence title, String positive, String cancel, String negative,
			Bitmap icon, BA ba) throws Exception {
		Msgbox box = new Msgbox();
		AlertDialog.Builder builder = new AlertDialog.Builder(ba.activity).setMessage(message).setTitle(title);
		if (positive.length() > 0)
			builder.setPositiveButton(positive, box);
		if (cancel.length() > 0)
			builder.setNeutralButton(cancel, box);
		if (negative.length() > 0)
			builder.setNegativeButton(negative, box);
		if (icon != null)
			builder.setIcon(new BitmapDrawable(ba.activity.getResources(), icon));
		return box.showAndWait(builder.create());
	}

	/** A modal list: the index chosen, or DialogResponse.CANCEL. */
	public static int InputList(List items, CharSequence title, int checkedItem, BA ba) throws Exception {
		CharSequence[] texts = new CharSequence[items.getSize()];
		for (int i = 0; i < texts.length; i++)
			texts[i] = String.valueOf(items.Get(i));
		Msgbox box = new Msgbox();
		return box.showAndWait(new AlertDialog.Builder(ba.activity).setTitle(title)
				.setSingleChoiceItems(texts, checkedItem, box).create());
	}

	/** Starts the activity module of that name, in the app's package, from the BA's activity. */
	public static void StartActivity(BA ba, Object module) throws ClassNotFoundException {
		// Builds the class name from the module's text alone, whereas B4A's StartActivity also
		// accepts an Intent and starts that intent as it is.
		String name = ba.packageName + "." + String.valueOf(module).toLowerCase(BA.cul);
		ba.activity.startActivity(new Intent(ba.activity, Class.forName(name)));
	}

	/** Ends the process, as Android apps do. */
	public static void ExitApplication() {
		Process.killProcess(Process.myPid());
	}
}
