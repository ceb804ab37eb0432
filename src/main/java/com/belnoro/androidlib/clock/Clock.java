/*
 * Keeps one process-wide software clock: a Calendar, taken from the device time when the instance
 * is made or replaced by set, which a single background thread advances one second per second
 * between start and stop. Every getter reads that same Calendar, so each one reflects the ticks.
 */
package com.belnoro.androidlib.clock;

import com.belnoro.androidlib.events.Notifier;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class Clock extends Notifier {

	private boolean isSynchronized = false;
	private Calendar calendar = Calendar.getInstance();
	private static Clock instance;
	private ScheduledFuture future;
	private ScheduledExecutorService scheduledExecutorService;
	private static SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
	private static SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");

	private Clock() {}

	/**
	 * Builds the shared instance on first call, then returns that same one.
	 */
	public static Clock getInstance() {
		if(instance==null) {
			instance = new Clock();
		}
		return instance;
	}

	/**
	 * Keeps the caller's Calendar object, which the ticker then mutates; the tick reads the field
	 * each time, so this also takes effect while running.
	 */
	public void set(Calendar calendar) {
		this.calendar = calendar;
		isSynchronized = true;
	}
	
	/**
	 * Does nothing while already running; stop clears future so a later start builds a fresh
	 * executor.
	 */
	public void start() {
		if(future!=null) {
			return;
		}
		scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
		future = scheduledExecutorService.scheduleAtFixedRate(new Runnable() {
			@Override
			public void run() {
				calendar.add(Calendar.SECOND, 1);
			}
		}, 0, 1, TimeUnit.SECONDS);
	}

	public void stop() {
		if(future==null || scheduledExecutorService==null) {
			return;
		}
		future.cancel(true);
		scheduledExecutorService.shutdown();
		future = null;
	}

	public Calendar getCalendar() {
		return calendar;
	}
	public Date getDate() {
		return calendar.getTime();
	}
	
	public Date getSystemDate() {
		return new Date(System.currentTimeMillis());
	}

	public String getDateTimeFormatted() {
		return sdf.format(calendar.getTime());
	}

	public String getTimeFormatted() {
		return timeFormat.format(calendar.getTime());
	}

	public boolean isSynchronized() {
		return this.isSynchronized;
	}

	/**
	 * Seconds since midnight: 13:05:30 gives 13*3600 + 5*60 + 30 = 47130.
	 */
	public int getTimeInteger() {
		return (calendar.get(Calendar.HOUR_OF_DAY) * 3600) + (calendar.get(Calendar.MINUTE) * 60) + calendar.get(Calendar.SECOND);
	}

	/**
	 * Joins year mod 100, two-digit month and two-digit day as text and parses it: year 7, month
	 * index 2 and day 5 give "7"+"03"+"05" = 70305; the year is not padded.
	 */
	public int getDateInteger() {
		StringBuffer date = new StringBuffer();
		date.append(String.valueOf(calendar.get(Calendar.YEAR) % 100));
		Integer month = calendar.get(Calendar.MONTH) +1 ;	// Mês no Java inicia em zero
		Integer day = calendar.get(Calendar.DAY_OF_MONTH);
		date.append(month<10 ? "0"+ month.toString(): month.toString());
		date.append(day<10? "0"+day.toString(): day.toString());
		return Integer.parseInt(date.toString());
	}
}
