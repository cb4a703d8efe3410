package com.jx.dingdong.alarm.ui.alarm.alarmclock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jx.dingdong.alarm.AppTest;
import com.jx.dingdong.alarm.R;
import com.jx.dingdong.alarm.ui.MainActivity;
import com.jx.dingdong.alarm.ui.alarm.alarmclock.bean.Alarm;
import com.jx.dingdong.alarm.ui.alarm.util.AlarmClockUtils;
import com.jx.dingdong.alarm.ui.alarm.util.Config;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

/** Alarm list, add/edit alarm and the first-alarm guide, driven through their screens. Local time is fixed near noon. */
public class AlarmClockTest extends AppTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final TimeZone zone = TimeZone.getDefault();

    @Before
    public void noon() {
        long day = 86_400_000L;
        long offset = 12 * 3_600_000L + 5_000 - Math.floorMod(System.currentTimeMillis(), day);
        TimeZone.setDefault(new SimpleTimeZone((int) offset, "noon"));
    }

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void click(View v) {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        v.performClick();
        idle();
    }

    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    <T extends Activity> T next(Class<T> type) {
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
    }

    /** The next local time at hour:minute on one of the given Calendar weekdays, after now. */
    static long nextAt(int hour, int minute, int... weekdays) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, minute);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        while (true) {
            for (int d : weekdays) {
                if (c.get(Calendar.DAY_OF_WEEK) == d && c.getTimeInMillis() > System.currentTimeMillis()) return c.getTimeInMillis();
            }
            c.add(Calendar.DATE, 1);
        }
    }

    static void setTime(Activity screen, int hour, int minute) {
        click(screen.findViewById(R.id.ll_selected_time));
        Dialog time = dialog();
        ((NumberPicker) time.findViewById(R.id.np_dialog_first)).setValue(hour);
        ((NumberPicker) time.findViewById(R.id.np_dialog_second)).setValue(minute);
        click(time.findViewById(R.id.tv_dialog_sure));
    }

    static List<String> rows(RecyclerView rcv, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < rcv.getChildCount(); i++) texts.add(((TextView) rcv.getChildAt(i).findViewById(id)).getText().toString());
        return texts;
    }

    @Test
    public void addFromListIsStoredListedAndScheduledThenToggledOff() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        shadowOf(app).clearNextStartedActivities();
        click(main.findViewById(R.id.bt_add_alarm));
        AddAlarmActivity add = next(AddAlarmActivity.class);

        setTime(add, 7, 30);
        click(add.findViewById(R.id.tv_alarm_name));
        Dialog name = dialog();
        ((EditText) name.findViewById(R.id.et_dialog_name)).setText("起床");
        click(name.findViewById(R.id.tv_dialog_sure));
        ViewGroup days = add.findViewById(R.id.edit_alarm_days_holder);
        click(days.getChildAt(0));
        click(days.getChildAt(2));
        click(add.findViewById(R.id.tv_add));
        click(dialog().findViewById(R.id.tv_dialog_cancel)); // storage permission denied: add anyway

        assertTrue(add.isFinishing());
        List<Alarm> stored = AlarmClockUtils.getAlarmList();
        assertEquals(1, stored.size());
        Alarm alarm = stored.get(0);
        assertEquals(450, alarm.getTimeInMinutes());
        assertEquals("起床", alarm.getLabel());
        assertEquals(1 + 4, alarm.getDays());
        assertTrue(alarm.isEnabled());
        ShadowAlarmManager.ScheduledAlarm scheduled = alarms().peekNextScheduledAlarm();
        assertEquals(nextAt(7, 30, Calendar.MONDAY, Calendar.WEDNESDAY), scheduled.getTriggerAtMs(), 1000);
        assertEquals(1, alarms().getScheduledAlarms().size());

        RecyclerView rcv = main.findViewById(R.id.rcv_alarm);
        assertEquals(List.of("起床"), rows(rcv, R.id.alarmTitle));
        assertEquals(List.of("07:30"), rows(rcv, R.id.alarmTime));
        click(rcv.getChildAt(0).findViewById(R.id.ckBox));
        assertFalse(AlarmClockUtils.getAlarmWithId(alarm.getId()).isEnabled());
        assertTrue(alarms().getScheduledAlarms().isEmpty());
        assertEquals(List.of("未开启"), rows(rcv, R.id.altext));
    }

    @Test
    public void editAndDeleteFromList() {
        AlarmClockUtils.insertAlarm(new Alarm(1, 450, 1, true, "默认铃声", "content://ring/1", "起床", 80, 5));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        RecyclerView rcv = main.findViewById(R.id.rcv_alarm);
        click(rcv.getChildAt(0));
        AddAlarmActivity edit = next(AddAlarmActivity.class);
        assertEquals("编辑闹钟", ((TextView) edit.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("起床", ((TextView) edit.findViewById(R.id.tv_alarm_name)).getText().toString());
        setTime(edit, 8, 0);
        shadowOf(app).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE);
        click(edit.findViewById(R.id.tv_add));
        assertEquals(480, AlarmClockUtils.getAlarmWithId(1).getTimeInMinutes());
        assertEquals(nextAt(8, 0, Calendar.MONDAY), alarms().peekNextScheduledAlarm().getTriggerAtMs(), 1000);
        assertEquals(List.of("08:00"), rows(rcv, R.id.alarmTime));

        click(rcv.getChildAt(0));
        AddAlarmActivity delete = next(AddAlarmActivity.class);
        click(delete.findViewById(R.id.tv_right_title));
        click(dialog().findViewById(R.id.tv_dialog_bottom));
        assertTrue(delete.isFinishing());
        assertTrue(AlarmClockUtils.getAlarmList().isEmpty());
        assertEquals(0, rcv.getChildCount());
        assertTrue(alarms().getScheduledAlarms().isEmpty());
    }

    /** New alarms: -1 or -2 by the current minute, weekday clicks toggle bits, label and id numbering, last-config defaults. */
    @Test
    public void addAndEditRules() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        shadowOf(app).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE);
        Alarm first = Config.INSTANCE.createNewAlarm();
        first.setVolume(60);
        first.setDelayTimeInMinutes(5);
        AddAlarmActivity.Companion.actionStart(host, first, null);
        AddAlarmActivity add = next(AddAlarmActivity.class);
        setTime(add, 13, 0);
        click(add.findViewById(R.id.tv_add));

        AddAlarmActivity.Companion.actionStart(host, Config.INSTANCE.createNewAlarm(), null);
        add = next(AddAlarmActivity.class);
        assertEquals("闹钟2", text(add, R.id.tv_alarm_name));
        assertEquals("60%", text(add, R.id.tv_alarm_voice));
        assertEquals("5分钟", text(add, R.id.tv_alarm_sleep));
        setTime(add, 11, 0);
        ViewGroup days = add.findViewById(R.id.edit_alarm_days_holder);
        click(days.getChildAt(0));
        click(days.getChildAt(0));
        click(add.findViewById(R.id.tv_add));

        Alarm one = AlarmClockUtils.getAlarmWithId(1);
        assertEquals("闹钟1", one.getLabel());
        assertEquals(-1, one.getDays());
        assertEquals(-2, AlarmClockUtils.getAlarmWithId(2).getDays());
        assertEquals(60, AlarmClockUtils.getAlarmWithId(2).getVolume());

        AddAlarmActivity.Companion.actionStart(host, one, null);
        add = next(AddAlarmActivity.class);
        days = add.findViewById(R.id.edit_alarm_days_holder);
        click(days.getChildAt(1));
        click(days.getChildAt(6));
        click(add.findViewById(R.id.tv_add));
        assertEquals(2 + 64, AlarmClockUtils.getAlarmWithId(1).getDays());

        AddAlarmActivity.Companion.actionStart(host, Config.INSTANCE.createNewAlarm(), null);
        add = next(AddAlarmActivity.class);
        assertEquals("闹钟3", text(add, R.id.tv_alarm_name));
        click(add.findViewById(R.id.tv_add));
        assertEquals(3, AlarmClockUtils.getAlarmList().size());
        assertEquals("闹钟2", AlarmClockUtils.getAlarmWithId(2).getLabel());
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void firstAlarmGuide() {
        org.robolectric.android.controller.ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        FirstAddAlarmActivity later = next(FirstAddAlarmActivity.class);
        click(later.findViewById(R.id.iv_screen));
        click(later.findViewById(R.id.tv_later));
        assertTrue(later.isFinishing());
        assertTrue(AlarmClockUtils.getAlarmList().isEmpty());

        FirstAddAlarmActivity.Companion.actionStart(controller.get(), AlarmClockFragment.REQUEST_CODE_FIRST_ALARM);
        FirstAddAlarmActivity guide = next(FirstAddAlarmActivity.class);
        click(dialog().findViewById(R.id.tv_dialog_open));
        next(com.jx.dingdong.alarm.ui.mine.ProtectActivity.class);
        assertEquals(View.GONE, guide.findViewById(R.id.edit_alarm_days_holder).getVisibility());
        click(guide.findViewById(R.id.iv_screen));
        assertEquals(View.GONE, guide.findViewById(R.id.iv_screen).getVisibility());
        assertEquals(View.VISIBLE, guide.findViewById(R.id.ll_guide_time).getVisibility());
        setTime(guide, 6, 45);
        ViewGroup days = guide.findViewById(R.id.edit_alarm_days_holder);
        click(days.getChildAt(5));
        click(days.getChildAt(0));
        shadowOf(app).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE);
        click(guide.findViewById(R.id.tv_add));
        assertTrue(guide.isFinishing());
        Alarm alarm = AlarmClockUtils.getAlarmWithId(1);
        assertEquals(405, alarm.getTimeInMinutes());
        assertEquals(2 + 4 + 8 + 16 + 32, alarm.getDays());
        assertEquals("闹钟1", alarm.getLabel());

        controller.pause().resume();
        idle();
        assertEquals(List.of("闹钟1"), rows(controller.get().findViewById(R.id.rcv_alarm), R.id.alarmTitle));
        assertEquals(nextAt(6, 45, Calendar.TUESDAY, Calendar.WEDNESDAY, Calendar.THURSDAY, Calendar.FRIDAY, Calendar.SATURDAY),
                alarms().peekNextScheduledAlarm().getTriggerAtMs(), 1000);
    }
}
