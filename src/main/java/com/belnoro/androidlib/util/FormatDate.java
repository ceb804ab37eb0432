/*
 * Lazily created shared instance that converts between Date and String in fixed patterns: full
 * date with time, time only, and two extra patterns built on each call. Parse failures are printed
 * and yield null, so callers must check the result before using it.
 */
package com.belnoro.androidlib.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class FormatDate {
    private static FormatDate formatDate;
    private SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
    private SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");

    public static FormatDate getInstance() {
        if (formatDate == null) {
            formatDate = new FormatDate();
        }

        return formatDate;
    }

	public Date parseDate(String d) {
		Date date = null;

        try {
            // Input must match dd/MM/yyyy HH:mm:ss; text that cannot be parsed leaves date null.
            date = dateFormat.parse(d);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return date;
    }

    public String formatDate(Date d) {
        return dateFormat.format(d);
    }

    public String formatDateEstatisticas(Date d) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");

        return dateFormat.format(d);
    }

    public String formatDateTimeKML(Date d) {
        // Underscores replace the slashes, colons and space, giving dd_MM_yyyy__HH_mm_ss with a
        // double underscore between the date and the time.
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd_MM_yyyy__HH_mm_ss");

        return dateFormat.format(d);
    }

    public Date parseTime(String h) {
        Date time = null;

        try {
            time = timeFormat.parse(h);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return time;
    }

    public String formatTime(Date d) {
        return timeFormat.format(d);
    }
}
