// Stand-in for the anywheresoftware.b4a Persian calendar library, written from main.java's calls:
// the calendar work is Android's own ICU persian calendar.
package anywheresoftware.b4a.sampel;

import android.icu.util.Calendar;
import android.icu.util.ULocale;

import java.util.GregorianCalendar;
import java.util.Locale;

public class shamse {
	/** The Solar Hijri date, as year/month/day, of a Gregorian date whose day of month counts from 0. */
	public String taghvem(int day, int month, int year) {
		Calendar persian = Calendar.getInstance(new ULocale("fa_IR@calendar=persian"));
		persian.setTime(new GregorianCalendar(year, month - 1, day + 1, 12, 0).getTime());
		return String.format(Locale.US, "%04d/%02d/%02d", persian.get(Calendar.YEAR), persian.get(Calendar.MONTH) + 1,
				persian.get(Calendar.DAY_OF_MONTH));
	}
}
