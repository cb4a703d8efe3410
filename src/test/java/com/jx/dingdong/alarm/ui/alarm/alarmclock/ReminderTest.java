/*
 * Covers what happens when an alarm goes off: an alarm is stored and scheduled through Config, the
 * shadow alarm manager fires it, the broadcast starts ReminderActivity, and the test opens that
 * activity from the started intent. Sound is checked through shadow media players, which a create
 * listener captures as the reminder builds them. Other tests check scheduleNextAlarm's triggers
 * and texts directly, the timer mode used when no alarm id is passed, and the sound fallback with
 * the release of the wake lock and audio routing.
 */
package com.jx.dingdong.alarm.ui.alarm.alarmclock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.AudioManager;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.jx.dingdong.alarm.R;
import com.jx.dingdong.alarm.ui.alarm.alarmclock.bean.Alarm;
import com.jx.dingdong.alarm.ui.alarm.util.AlarmClockUtils;
import com.jx.dingdong.alarm.ui.alarm.util.Config;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** An alarm rings: schedule, broadcast, reminder screen, snooze and close. */
public class ReminderTest extends AlarmTestBase {
    /**
     * Registered in sound() as a playable 10-minute source, so a player given this URI can start.
     */
    private static final String RING = "content://media/internal/audio/media/7";
    private ShadowMediaPlayer player;

    @Before
    public void sound() {
        // Longer than 3 minutes: the shadow player's looping restart spins the looper.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Uri.parse(RING)), new ShadowMediaPlayer.MediaInfo(600_000, 0));
        // Keeps the shadow of the last player created, so after each ring() it refers to that
        // reminder's player.
        ShadowMediaPlayer.setCreateListener((mp, shadow) -> player = shadow);
    }

    static int todayBit() {
        // Converts Calendar's DAY_OF_WEEK (Sunday = 1) to the alarm's weekday bit, with Monday = 1
        // doubling each day up to Sunday = 64; a Wednesday (4) gives index 3, bit 4.
        return new int[]{64, 1, 2, 4, 8, 16, 32}[Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1];
    }

    /** Fires the alarm's schedule and opens the reminder that the broadcast starts. */
    ReminderActivity ring() {
        // Fires the first scheduled alarm and idles so its broadcast runs; the new-task flag,
        // which a start from outside an activity needs, is checked before next() takes the intent.
        alarms().fireAlarm(alarms().getScheduledAlarms().get(0));
        idle();
        assertTrue((shadowOf(app).peekNextStartedActivity().getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        return next(ReminderActivity.class);
    }

    static void swipeRight(View view) {
        // Down at x 50, moved to 200, up at 400, all on one row within 40 ms: a drag to the right
        // across the view.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 40, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 200, 40, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 400, 40, 0));
        idle();
    }

    @Test
    public void storedAlarmRingsSnoozesAndCloses() {
        // A one-shot (-1) alarm at 13:00 with volume 80 and a 5-minute delay.
        Alarm once = new Alarm(1, 13 * 60, -1, true, "默认铃声", RING, "开会", 80, 5);
        AlarmClockUtils.insertAlarm(once);
        Config.INSTANCE.scheduleNextAlarm(once, false);
        ReminderActivity reminder = ring();
        assertEquals("开会", text(reminder, R.id.tv_name));
        // The screen shows the current time, 12:00, not the alarm's 13:00.
        assertEquals("12:00", text(reminder, R.id.tv_time));
        assertEquals(Uri.parse(RING), player.getSourceUri());
        // Volume 80 becomes a player volume of 0.8.
        assertEquals(0.8f, player.getLeftVolume(), 0.001f);
        assertTrue(player.isReallyPlaying());

        // Snoozing stops the sound, closes the screen and schedules another ring the delay's
        // minutes from now.
        click(reminder.findViewById(R.id.tv_delay_time));
        assertTrue(reminder.isFinishing());
        assertFalse(player.isReallyPlaying());
        assertEquals("5分钟后再次响铃", ShadowToast.getTextOfLatestToast());
        assertEquals(System.currentTimeMillis() + 5 * 60_000, nextTrigger(), 2e3);

        reminder = ring();
        // Swiping closes a one-shot alarm by disabling it.
        swipeRight(reminder.findViewById(R.id.ll_scroll_one));
        assertTrue(reminder.isFinishing());
        assertFalse(AlarmClockUtils.getAlarmWithId(1).isEnabled());
        // -2 at 13:00, still ahead today, so it is scheduled for today.
        AlarmClockUtils.insertAlarm(new Alarm(3, 13 * 60, -2, true, "默认铃声", RING, "", 80, 5));
        Config.INSTANCE.scheduleNextAlarm(AlarmClockUtils.getAlarmWithId(3), false);
        swipeRight(ring().findViewById(R.id.ll_scroll_one)); // a tomorrow-only alarm is one-shot too
        assertFalse(AlarmClockUtils.getAlarmWithId(3).isEnabled());

        // A weekly alarm on today's weekday at 11:00, already past, with a 10-minute delay.
        Alarm weekly = new Alarm(2, 11 * 60, todayBit(), true, "默认铃声", RING, "晨跑", 100, 10);
        AlarmClockUtils.insertAlarm(weekly);
        Config.INSTANCE.scheduleNextAlarm(weekly, false);
        click(ring().findViewById(R.id.tv_delay_time)); // a weekday alarm's snooze is not replaced by its next ring
        assertEquals(System.currentTimeMillis() + 10 * 60_000, nextTrigger(), 2e3);
        // This ring is the snooze going off.
        reminder = ring();
        ShadowLooper.idleMainLooper(3, TimeUnit.MINUTES); // closes itself
        assertTrue(reminder.isFinishing());
        // A timeout keeps a weekly alarm enabled and moves it to the same weekday next week, as
        // today's 11:00 has passed.
        assertTrue(AlarmClockUtils.getAlarmWithId(2).isEnabled());
        assertEquals(nextAt(11, 0, Calendar.getInstance().get(Calendar.DAY_OF_WEEK)), nextTrigger(), 2e3);
    }

    /** Today or next week for today's weekday; -1 today; -2 the next day, or today while its time is ahead; the next alarm's text. */
    @Test
    public void scheduleNextAlarmRules() {
        int today = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
        // Calendar weekdays run 1..7, so Saturday (7) wraps to Sunday (1).
        int tomorrow = today % 7 + 1;
        // Against 12:00:05: 13:00 on today's bit is an hour away; 11:00 on today's bit has passed,
        // so it moves a week on, 6 days 23 hours; -1 at 12:30 stays today; -2 at 11:00 goes to
        // tomorrow.
        Object[][] cases = {
                {13 * 60, todayBit(), "1小时", nextAt(13, 0, today)},
                {11 * 60, todayBit(), "6天23小时", nextAt(11, 0, today)},
                {12 * 60 + 30, -1, "30分钟", nextAt(12, 30, today)},
                {11 * 60, -2, "23小时", nextAt(11, 0, tomorrow)},
                {13 * 60, -2, "1小时", nextAt(13, 0, today)}, // rescheduled on the day it rings
        };
        // Every case reuses id 1, and only one schedule is left after each call, so rescheduling
        // replaces the earlier one.
        for (Object[] c : cases) {
            Alarm alarm = new Alarm(1, (int) c[0], (int) c[1], true, "默认铃声", RING, "", 100, 10);
            assertEquals(c[2], Config.INSTANCE.scheduleNextAlarm(alarm, false));
            assertEquals(1, alarms().getScheduledAlarms().size());
            assertEquals((long) c[3], nextTrigger(), 2e3);
        }
        // getNextAlarm reports the last schedule, 13:00 today, as a weekday name plus the time,
        // with names indexed in Calendar order from Sunday.
        assertEquals(new String[]{"周日", "周一", "周二", "周三", "周四", "周五", "周六"}[today - 1] + " 13:00", Config.INSTANCE.getNextAlarm());
    }

    /** A timer reminder (no alarm) shows the timer view and closes on tap or by itself. */
    @Test
    public void timerReminder() {
        // Built without an alarm id, as the timer starts it, the reminder shows the timer view and
        // hides the alarm name.
        ReminderActivity timer = Robolectric.buildActivity(ReminderActivity.class).setup().get();
        assertEquals(View.VISIBLE, timer.findViewById(R.id.ll_timer).getVisibility());
        assertEquals(View.GONE, timer.findViewById(R.id.tv_name).getVisibility());
        click(timer.findViewById(R.id.tv_delay_time));
        assertTrue(timer.isFinishing());
        timer = Robolectric.buildActivity(ReminderActivity.class).setup().get();
        // Left alone for three minutes it closes by itself.
        ShadowLooper.idleMainLooper(3, TimeUnit.MINUTES);
        assertTrue(timer.isFinishing());
    }

    /** An unreadable sound falls back to the default alarm tone; destroy lets go of the wake lock and audio routing. */
    @Test
    public void unreadableSoundFallsBackAndDestroyReleases() {
        // The default alarm tone is registered as playable, so the fallback player can start.
        Uri fallback = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, fallback), new ShadowMediaPlayer.MediaInfo(600_000, 0));
        List<ShadowMediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((mp, shadow) -> players.add(shadow));
        // With earphone setting 1 and a wired headset on, the reminder switches to
        // MODE_IN_COMMUNICATION, as asserted below.
        Config.INSTANCE.setEarphone(1);
        AudioManager audio = app.getSystemService(AudioManager.class);
        audio.setWiredHeadsetOn(true);
        // No media info is registered for this URI, so the first player ends and a second one
        // plays the fallback.
        AlarmClockUtils.insertAlarm(new Alarm(1, 13 * 60, -1, true, "默认铃声", "content://media/gone/1", "", 80, 5));
        ActivityController<ReminderActivity> reminder = Robolectric.buildActivity(ReminderActivity.class, new Intent().putExtra("alarm_id", 1)).setup();
        assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());
        assertEquals(fallback, players.get(1).getSourceUri());
        assertTrue(players.get(1).isReallyPlaying());
        assertEquals(AudioManager.MODE_IN_COMMUNICATION, audio.getMode());
        // Destroying the screen releases the latest wake lock and resets the audio mode and
        // speakerphone.
        reminder.destroy();
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
        assertEquals(AudioManager.MODE_NORMAL, audio.getMode());
        assertFalse(audio.isSpeakerphoneOn());
        // An unknown id stops setup before the headset receiver is registered.
        Robolectric.buildActivity(ReminderActivity.class, new Intent().putExtra("alarm_id", 99)).setup().destroy();
    }
}
