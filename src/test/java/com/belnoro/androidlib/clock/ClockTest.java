/*
 * Checks two shared-library pieces. One is the Clock singleton, which keeps a given calendar,
 * reports it as integers and as formatted text, and advances only between start and stop. The
 * other is a Notifier, which calls each registered listener once per notification. The clock test
 * sleeps for real, so its timing assertions depend on wall time.
 */
package com.belnoro.androidlib.clock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.belnoro.androidlib.events.IEvent;
import com.belnoro.androidlib.events.Notifier;
import com.belnoro.androidlib.test.ITestListener;
import com.belnoro.androidlib.test.NotifierTest;
import com.belnoro.whatswap.Devices;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

public class ClockTest {

    @Test
    public void clockKeepsTheGivenTimeAndTicks() throws Exception {
        // Clearing the static instance makes getInstance build a fresh, unsynchronized clock.
        Devices.setStatic(Clock.class, "instance");
        Clock clock = Clock.getInstance();
        assertFalse(clock.isSynchronized());
        Calendar calendar = new GregorianCalendar(2007, Calendar.NOVEMBER, 2, 13, 5, 9);

        clock.set(calendar);
        assertTrue(clock.isSynchronized());
        assertSame(calendar, Clock.getInstance().getCalendar());
        // Seconds since midnight: 13*3600 + 5*60 + 9 = 47109.
        assertEquals(47109, clock.getTimeInteger());
        // The date as yyMMdd read as a number: 071102 loses its leading zero.
        assertEquals(71102, clock.getDateInteger());
        assertEquals("02/11/2007 13:05:09", clock.getDateTimeFormatted());
        assertEquals("13:05:09", clock.getTimeFormatted());

        clock.start();
        // A second start must not speed the clock up: after 1.5 s the time is two seconds on, at
        // 13:05:11.
        clock.start();
        Thread.sleep(1500);
        clock.stop();
        assertEquals("13:05:11", clock.getTimeFormatted());
        // While stopped the time holds: 47111 is still 47109 plus two.
        Thread.sleep(1100);
        assertEquals(47111, clock.getTimeInteger());

        clock.start();
        Thread.sleep(500);
        clock.stop();
        assertEquals("13:05:12", clock.getTimeFormatted());
    }

    @Test
    public void notifierReachesEachListenerOnce() {
        List<String> calls = new ArrayList<>();
        ITestListener a = () -> calls.add("a");
        ITestListener b = () -> calls.add("b");
        IEvent<ITestListener> event = ITestListener::onTest;
        Notifier<ITestListener> notifier = new NotifierTest();
        assertTrue(calls.isEmpty());

        notifier.addListener(a);
        notifier.addListener(b);
        // Adding a again must not register it twice, so one notification gives a and b once each.
        notifier.addListener(a);
        notifier.notifyListeners(event);
        assertEquals(List.of("a", "b"), calls);

        notifier.removeListener(a);
        notifier.notifyListeners(event);
        assertEquals(List.of("a", "b", "b"), calls);
    }
}
