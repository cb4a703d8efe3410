/*
 * Shared Robolectric helpers for the alarm tests. Before each test the default time zone is
 * replaced so that local time reads 12:00:05, and afterwards the earlier zone is restored. The
 * helpers click views with the clock moved forward, open whichever activity the last action
 * started, read texts and dialogs and query the shadow alarm manager, while nextAt works out an
 * expected trigger from the same local clock.
 */
package com.jx.dingdong.alarm.ui.alarm.alarmclock;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.jx.dingdong.alarm.AppTest;
import com.jx.dingdong.alarm.R;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.Calendar;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

/** Screen helpers for the alarm tests; the default zone is set so that local time is 12:00:05 at the start. */
public abstract class AlarmTestBase extends AppTest {
    final Application app = RuntimeEnvironment.getApplication();
    /**
     * Captured when the test instance is built, before noon() changes the zone, so restoreZone()
     * can put it back.
     */
    private final TimeZone zone = TimeZone.getDefault();

    @Before
    public void noon() {
        // floorMod gives the milliseconds since UTC midnight, in 0..86,399,999; subtracting them
        // from 12:00:05 gives an offset of roughly -12 h to +12 h, which fits an int. Example: at
        // 03:00 UTC the offset is +9 h 5 s, so local time is 12:00:05.
        long offset = 12 * 3_600_000L + 5_000 - Math.floorMod(System.currentTimeMillis(), 86_400_000L);
        TimeZone.setDefault(new SimpleTimeZone((int) offset, "noon"));
    }

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    static void idle() {
        // Runs everything posted to the main looper that is due now.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A click a second after the last, past RxUtils.doubleClick's 500 ms. */
    static void click(View v) {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        // The clock moves before the click so the click handler sees the new time, and idling
        // afterwards runs the work that the click posted.
        v.performClick();
        idle();
    }

    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    <T extends Activity> T next(Class<T> type) {
        // Takes the next queued start intent and checks its class, then builds that activity from
        // the same intent so it gets the extras; with nothing queued, getComponent fails on null.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    void grantStorage() {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    ShadowAlarmManager alarms() {
        return shadowOf(app.getSystemService(AlarmManager.class));
    }

    long nextTrigger() {
        // Trigger time of the soonest scheduled alarm; this fails when nothing is scheduled.
        return alarms().peekNextScheduledAlarm().getTriggerAtMs();
    }

    /** The first local hour:minute after now on one of the given Calendar weekdays. */
    static long nextAt(int hour, int minute, int... weekdays) {
        Calendar c = Calendar.getInstance();
        // Starts at today's hour:minute with seconds and milliseconds at zero, then steps one day
        // at a time until the weekday is listed and the time is strictly after now. Example: on a
        // Monday at 12:00:05, nextAt(7, 30, MONDAY, WEDNESDAY) passes over today's 07:30 and
        // Tuesday and returns Wednesday 07:30. With no weekdays given it never returns.
        c.set(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DATE), hour, minute, 0);
        c.set(Calendar.MILLISECOND, 0);
        while (true) {
            for (int d : weekdays) {
                if (c.get(Calendar.DAY_OF_WEEK) == d && c.getTimeInMillis() > System.currentTimeMillis()) return c.getTimeInMillis();
            }
            c.add(Calendar.DATE, 1);
        }
    }

    static void setTime(Activity screen, int hour, int minute) {
        // Opens the time dialog; the first picker takes the hour and the second the minute.
        click(screen.findViewById(R.id.ll_selected_time));
        Dialog time = dialog();
        ((NumberPicker) time.findViewById(R.id.np_dialog_first)).setValue(hour);
        ((NumberPicker) time.findViewById(R.id.np_dialog_second)).setValue(minute);
        click(time.findViewById(R.id.tv_dialog_sure));
    }
}
