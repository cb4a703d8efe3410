/*
 * Drives the alarm screens end to end under Robolectric: the main list, the add/edit screen, its
 * delete confirmation and the first-alarm guide, each reached by clicking real views and then
 * opening the activity that the click started. After each action the tests check up to three
 * things: the stored alarm read back through AlarmClockUtils, the shadow alarm manager's next
 * trigger compared with nextAt, and the rows the list shows. The base class starts the local clock
 * at 12:00:05, so every expected minute count, weekday bit and trigger below is worked out from
 * that noon start.
 */
package com.jx.dingdong.alarm.ui.alarm.alarmclock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jx.dingdong.alarm.R;
import com.jx.dingdong.alarm.ui.MainActivity;
import com.jx.dingdong.alarm.ui.alarm.alarmclock.bean.Alarm;
import com.jx.dingdong.alarm.ui.alarm.util.AlarmClockUtils;
import com.jx.dingdong.alarm.ui.alarm.util.Config;
import com.jx.dingdong.alarm.ui.mine.ProtectActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

/** Alarm list, add/edit alarm and the first-alarm guide, driven through their screens. */
public class AlarmClockTest extends AlarmTestBase {
    /**
     * Reads one TextView, by id, from each row the RecyclerView currently holds as a child, in
     * child order; rows that are not attached are not seen.
     */
    static List<String> rows(RecyclerView rcv, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < rcv.getChildCount(); i++) texts.add(((TextView) rcv.getChildAt(i).findViewById(id)).getText().toString());
        return texts;
    }

    /**
     * Takes the main screen through its full lifecycle and runs posted work, so the alarm list is
     * filled before any assertion.
     */
    MainActivity main() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return main;
    }

    @Test
    public void addFromListIsStoredListedAndScheduledThenToggled() {
        MainActivity main = main();
        // With no stored alarm, launching the main screen also starts the first-alarm guide (see
        // firstAlarmGuide); clearing the queue lets next() find the add screen that the button
        // starts.
        shadowOf(app).clearNextStartedActivities();
        click(main.findViewById(R.id.bt_add_alarm));
        AddAlarmActivity add = next(AddAlarmActivity.class);
        setTime(add, 7, 30);
        click(add.findViewById(R.id.tv_alarm_name));
        Dialog name = dialog();
        ((EditText) name.findViewById(R.id.et_dialog_name)).setText("起床");
        click(name.findViewById(R.id.tv_dialog_sure));
        ViewGroup days = add.findViewById(R.id.edit_alarm_days_holder);
        // Day toggles run from Monday: child 0 sets bit 1 and child 2 sets bit 4, hence 1 + 4
        // below.
        click(days.getChildAt(0));
        click(days.getChildAt(2));
        click(add.findViewById(R.id.tv_add));
        click(dialog().findViewById(R.id.tv_dialog_cancel)); // storage permission denied: added anyway

        assertTrue(add.isFinishing());
        Alarm alarm = AlarmClockUtils.getAlarmList().get(0);
        // 07:30 is 7 * 60 + 30 = 450 minutes.
        assertEquals(List.of(450, "起床", 1 + 4, true), List.of(alarm.getTimeInMinutes(), alarm.getLabel(), alarm.getDays(), alarm.isEnabled()));
        long monOrWed = nextAt(7, 30, Calendar.MONDAY, Calendar.WEDNESDAY);
        // The 2-second tolerance absorbs the second that each click() moves the clock forward.
        assertEquals(monOrWed, nextTrigger(), 2e3);

        RecyclerView rcv = main.findViewById(R.id.rcv_alarm);
        assertEquals(List.of("起床"), rows(rcv, R.id.alarmTitle));
        assertEquals(List.of("07:30"), rows(rcv, R.id.alarmTime));
        // Unchecking disables the stored alarm and cancels its schedule; checking again brings
        // back the same Monday/Wednesday trigger.
        click(rcv.getChildAt(0).findViewById(R.id.ckBox));
        assertFalse(AlarmClockUtils.getAlarmWithId(1).isEnabled());
        assertTrue(alarms().getScheduledAlarms().isEmpty());
        assertEquals(List.of("未开启"), rows(rcv, R.id.altext));
        click(rcv.getChildAt(0).findViewById(R.id.ckBox));
        assertTrue(AlarmClockUtils.getAlarmWithId(1).isEnabled());
        assertEquals(monOrWed, nextTrigger(), 2e3);
    }

    @Test
    public void editAndDeleteFromList() {
        // Id 1, 450 minutes (07:30), days bit 1 (Monday only), enabled, volume 80 and a 5-minute
        // delay; it is the list's only row.
        AlarmClockUtils.insertAlarm(new Alarm(1, 450, 1, true, "默认铃声", "content://ring/1", "起床", 80, 5));
        RecyclerView rcv = main().findViewById(R.id.rcv_alarm);
        click(rcv.getChildAt(0));
        AddAlarmActivity edit = next(AddAlarmActivity.class);
        assertEquals("编辑闹钟", text(edit, R.id.tv_title));
        assertEquals("起床", text(edit, R.id.tv_alarm_name));
        setTime(edit, 8, 0);
        // With storage granted first, saving does not raise the permission dialog that the first
        // test dismisses.
        grantStorage();
        click(edit.findViewById(R.id.tv_add));
        // Moving 07:30 to 08:00 keeps the Monday bit, so the alarm is stored as 480 minutes and
        // rescheduled to the next Monday 08:00.
        assertEquals(480, AlarmClockUtils.getAlarmWithId(1).getTimeInMinutes());
        assertEquals(nextAt(8, 0, Calendar.MONDAY), nextTrigger(), 2e3);
        assertEquals(List.of("08:00"), rows(rcv, R.id.alarmTime));

        click(rcv.getChildAt(0));
        AddAlarmActivity delete = next(AddAlarmActivity.class);
        // The right title action asks for confirmation, and the dialog's bottom button deletes.
        click(delete.findViewById(R.id.tv_right_title));
        click(dialog().findViewById(R.id.tv_dialog_bottom));
        assertTrue(delete.isFinishing());
        assertTrue(AlarmClockUtils.getAlarmList().isEmpty());
        // The list that is already open drops the row, and the schedule goes with the alarm.
        assertEquals(0, rcv.getChildCount());
        assertTrue(alarms().getScheduledAlarms().isEmpty());
    }

    /** -1 or -2 by the current minute, weekday bits, label and id numbering, volume/delay popups and last-config defaults. */
    @Test
    public void addAndEditRules() {
        Locale.setDefault(Locale.GERMANY); // a decimal comma
        // A bare host activity starts the add screen directly, so no list or first-alarm guide is
        // involved.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        grantStorage();
        AddAlarmActivity.Companion.actionStart(host, Config.INSTANCE.createNewAlarm(), null);
        AddAlarmActivity add = next(AddAlarmActivity.class);
        // 13:00 is still ahead of the 12:00:05 clock, so with no weekday chosen this alarm is
        // saved as -1.
        setTime(add, 13, 0);
        click(add.findViewById(R.id.tv_alarm_voice));
        assertTrue(add.getMVolumePopupWindow().isShowing());
        ((SeekBar) add.getMVolumePopupWindow().getContentView().findViewById(R.id.voice_sb)).setProgress(60);
        click(add.findViewById(R.id.tv_alarm_sleep));
        ((SeekBar) add.getMDelayPopupWindow().getContentView().findViewById(R.id.delaySeekbar)).setProgress(4);
        click(add.findViewById(R.id.tv_add));

        AddAlarmActivity.Companion.actionStart(host, Config.INSTANCE.createNewAlarm(), null);
        add = next(AddAlarmActivity.class);
        // The default label counts on from the stored alarms: the first got 闹钟1, this one 闹钟2, a
        // third 闹钟3.
        assertEquals("闹钟2", text(add, R.id.tv_alarm_name));
        assertEquals("60%", text(add, R.id.tv_alarm_voice));
        assertEquals("5分钟", text(add, R.id.tv_alarm_sleep));
        setTime(add, 11, 0);
        ViewGroup days = add.findViewById(R.id.edit_alarm_days_holder);
        // Clicking Monday twice leaves no day set; 11:00 has already passed at noon, so this alarm
        // is saved as -2.
        click(days.getChildAt(0));
        click(days.getChildAt(0));
        click(add.findViewById(R.id.tv_add));

        Alarm one = AlarmClockUtils.getAlarmWithId(1), two = AlarmClockUtils.getAlarmWithId(2);
        assertEquals(List.of("闹钟1", -1, -2, 60), List.of(one.getLabel(), one.getDays(), two.getDays(), two.getVolume()));

        AddAlarmActivity.Companion.actionStart(host, one, null);
        add = next(AddAlarmActivity.class);
        days = add.findViewById(R.id.edit_alarm_days_holder);
        // Adding Tuesday (child 1, bit 2) and Sunday (child 6, bit 64) to the one-shot alarm
        // replaces -1 with the sum 66.
        click(days.getChildAt(1));
        click(days.getChildAt(6));
        click(add.findViewById(R.id.tv_add));
        assertEquals(2 + 64, AlarmClockUtils.getAlarmWithId(1).getDays());

        AddAlarmActivity.Companion.actionStart(host, Config.INSTANCE.createNewAlarm(), null);
        add = next(AddAlarmActivity.class);
        assertEquals("闹钟3", text(add, R.id.tv_alarm_name));
        click(add.findViewById(R.id.tv_add));
        assertEquals(3, AlarmClockUtils.getAlarmList().size());

        TimeZone.setDefault(new SimpleTimeZone(TimeZone.getDefault().getRawOffset() + 700 * 60_000, "late")); // 23:40
        // At 23:40 the default time of a new alarm comes out as minute 0, that is 00:00.
        assertEquals(0, Config.INSTANCE.createNewAlarm().getTimeInMinutes());
    }

    @Test
    public void firstAlarmGuide() {
        // The controller is kept so that the main screen can be paused and resumed after the guide
        // saves.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        // With no stored alarm, launching the main screen starts the guide by itself.
        FirstAddAlarmActivity later = next(FirstAddAlarmActivity.class);
        click(later.findViewById(R.id.iv_screen));
        // Dismissing the cover and then choosing later closes the guide without storing anything.
        click(later.findViewById(R.id.tv_later));
        assertTrue(later.isFinishing());
        assertTrue(AlarmClockUtils.getAlarmList().isEmpty());

        // Started again with the main screen's request code, the guide shows a dialog; accepting
        // it starts ProtectActivity.
        FirstAddAlarmActivity.Companion.actionStart(controller.get(), AlarmClockFragment.REQUEST_CODE_FIRST_ALARM);
        FirstAddAlarmActivity guide = next(FirstAddAlarmActivity.class);
        click(dialog().findViewById(R.id.tv_dialog_open));
        next(ProtectActivity.class);
        // Tapping the cover image hides it and reveals the time and day panel.
        click(guide.findViewById(R.id.iv_screen));
        assertEquals(View.GONE, guide.findViewById(R.id.iv_screen).getVisibility());
        assertEquals(View.VISIBLE, guide.findViewById(R.id.ll_guide_time).getVisibility());
        setTime(guide, 6, 45);
        ViewGroup days = guide.findViewById(R.id.edit_alarm_days_holder);
        // These flip Saturday (child 5, bit 32) and Monday (child 0, bit 1); the stored 62 = 2 + 4
        // + 8 + 16 + 32 means the guide started with Monday to Friday set.
        click(days.getChildAt(5));
        click(days.getChildAt(0));
        grantStorage();
        click(guide.findViewById(R.id.tv_add));
        assertTrue(guide.isFinishing());
        Alarm alarm = AlarmClockUtils.getAlarmWithId(1);
        // 06:45 is 6 * 60 + 45 = 405 minutes.
        assertEquals(List.of(405, 2 + 4 + 8 + 16 + 32, "闹钟1"), List.of(alarm.getTimeInMinutes(), alarm.getDays(), alarm.getLabel()));

        // Pausing and resuming the main screen lets it reload the list with the guide's alarm.
        controller.pause().resume();
        idle();
        assertEquals(List.of("闹钟1"), rows(controller.get().findViewById(R.id.rcv_alarm), R.id.alarmTitle));
        assertEquals(nextAt(6, 45, Calendar.TUESDAY, Calendar.WEDNESDAY, Calendar.THURSDAY, Calendar.FRIDAY, Calendar.SATURDAY),
                nextTrigger(), 2e3);
    }
}
