package com.pelderio.rngo.util;

import android.content.Context;

import com.pelderio.rngo.RoadCompanionApplication;

import java.text.DateFormat;
import java.text.DateFormatSymbols;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Utility class for time and date format.
 */
public class TimeFormatUtils {
	/**
	 * Format date in the short date style of the default locale
	 * @param time Time in millisecond
	 * @return Formatted date
	 */
	public static String formatDate(long time) {
		// Uses the device default locale, so the order of day, month and year follows the device
		// language.
		DateFormat df = DateFormat.getDateInstance(DateFormat.SHORT, java.util.Locale.getDefault());
		// In Arabic, use English digits without grouping
		if(java.util.Locale.getDefault().getISO3Language().equals("ara")) {
			NumberFormat nf = NumberFormat.getInstance(java.util.Locale.ENGLISH);
			nf.setGroupingUsed(false);
			df.setNumberFormat(nf);
		}
		return df.format(new Date(time));
	}

	/**
	 * Format time as HH:MM am|pm
	 * If 24 hours locale setting is set, format will be HH:MM
	 *
	 * @param time Time in millisecond
	 * @return Formatted time
	 */
	public static String formatTime(long time) {
		return formatTimeRange(time, 0);
	}

	/**
	 * Format time range as HH:MM am|pm - HH:MM am|pm
	 * If 24 hours locale setting is set, format will be HH:MM - HH:MM
	 *
	 * If end <= 0, only the start time is returned
	 *
	 * @param start Start time in millisecond
	 * @param end End time in millisecond
	 * @return Formatted time range
	 */
	public static String formatTimeRange(long start, long end) {
		SimpleDateFormat df;
		if (use24HourFormat()) {
			// The pattern uses French symbols, so the am/pm marker does not depend on the device
			// language, except in Arabic below.
			df = new SimpleDateFormat("HH:mm", java.util.Locale.FRANCE);
		} else {
			df = new SimpleDateFormat("hh:mm a", java.util.Locale.FRANCE);
		}
		// In Arabic the date symbols, and so the am/pm marker, come from the device locale
		// instead.
		if(java.util.Locale.getDefault().getISO3Language().equals("ara")) {
			DateFormatSymbols dfs = new DateFormatSymbols(java.util.Locale.getDefault());
			df.setDateFormatSymbols(dfs);
		}
		String strStart = df.format(new Date(start));
		// Lowercased, then one leading zero dropped, e.g. "09:05" becomes "9:05".
		strStart = stripLeadingZero(strStart.toLowerCase(java.util.Locale.FRANCE));
		String toReturn;
		// An end of 0 or less prints only the start; formatTime relies on this by passing 0.
		if(end>0) {
			String strEnd = df.format(new Date(end));
			strEnd = stripLeadingZero(strEnd.toLowerCase(java.util.Locale.FRANCE));
			toReturn = strStart + " - " + strEnd;
		} else {
			toReturn = strStart;
		}

		return toReturn;
	}

	/**
	 * Removes leading '0' if not two leading '0' are present in the given String
	 *
	 * @param str
	 * @return the stripped String or str if str is not starting with a single '0'
	 */
	private static String stripLeadingZero(String str) {
		// A double zero is kept, so "00:30" stays as is rather than becoming "0:30".
		if(!str.startsWith("0") || str.startsWith("00")) {
			return str;
		}

		return str.substring(1, str.length());
	}

	/**
	 * Returns a boolean value depending on locale settings:
	 * 		-> true: 24h format enabled
	 * 		-> false: 12h format enabled
	 *
	 * @return True if 24h format, false if 12h format
	 */
	private static boolean use24HourFormat() {
		Context context = RoadCompanionApplication.getContext();
		return android.text.format.DateFormat.is24HourFormat(context);
	}

	/**
	 * Format date and time as "date, time", time being HH:MM am|pm or HH:MM
	 * according to regional setting
	 * @param time Time in millisecond
	 * @return Formatted date
	 */
	public static String formatDateTime(long time) {
		String timeStr = formatTime(time);
		String dateStr = formatDate(time);
		if(java.util.Locale.getDefault().getISO3Language().equals("ara")) {
			// In Arabic only the date is enclosed between two right-to-left marks; the time is
			// not.
			dateStr = StringUtils.wrapWithDirectionMark(dateStr, false);
		}
		return dateStr + ", " + timeStr;
	}

	/**
	 * Format duration between 2 dates
	 * @param start	The start date in millisecond
	 * @param end	The end date in millisecond
	 * @return 		Duration between start and end
	 */
	public static String formatDuration(long start, long end) {
		final StringBuilder duration = new StringBuilder();
		long diff = end - start;

		// 86,400,000 ms per day; each unit is taken off before the next, e.g. 90,061,000 ms gives
		// "1d1h1m1s".
		long numDays = diff / (24 * 60 * 60 * 1000);
		diff %= (24 * 60 * 60 * 1000);
		// Zero units are omitted except seconds, which always appear: 3,605,000 ms gives "1h5s",
		// and under a second gives "0s".
		if (numDays > 0) {
			duration.append(numDays);
			duration.append("d");
		}
		long numHours = diff / (60 * 60 * 1000);
		diff %= (60 * 60 * 1000);
		if (numHours > 0) {
			duration.append(numHours);
			duration.append("h");
		}
		long numMinutes = diff / (60 * 1000);
		diff %= (60 * 1000);
		if (numMinutes > 0) {
			duration.append(numMinutes);
			duration.append("m");
		}
		long numSeconds = diff / (1000);

		duration.append(numSeconds);
		duration.append("s");

		return duration.toString();
	}
}
