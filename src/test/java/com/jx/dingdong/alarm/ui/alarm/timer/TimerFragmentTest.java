/*
 * Drives the timer page of the main screen under Robolectric. Durations are set through the time
 * dialog or by dragging the dial, and the countdown ticks when the test advances the main looper's
 * clock. Results are read back as the TimerState that Config stores (running, paused, finished,
 * idle) and as the ReminderActivity intent started when a countdown ends. Saved timers are checked
 * through TimerLableUtils and the TimerAdapter data of the popup list.
 */
package com.jx.dingdong.alarm.ui.alarm.timer;

import android.app.Application;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.jx.dingdong.alarm.AppTest;
import com.jx.dingdong.alarm.R;
import com.jx.dingdong.alarm.adapter.TimerAdapter;
import com.jx.dingdong.alarm.ui.MainActivity;
import com.jx.dingdong.alarm.ui.alarm.alarmclock.ReminderActivity;
import com.jx.dingdong.alarm.ui.alarm.timer.bean.Timer;
import com.jx.dingdong.alarm.ui.alarm.timer.bean.TimerState;
import com.jx.dingdong.alarm.ui.alarm.util.Config;
import com.jx.dingdong.alarm.ui.alarm.util.TimerLableUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

public class TimerFragmentTest extends AppTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void countdownEndsInTimerReminder() {
        View v = openTimer();
        click(v, R.id.bt_start);
        // Starting with no duration set only shows a toast.
        assertEquals("请先设定计时时间！", ShadowToast.getTextOfLatestToast());
        setDuration(v, 2);
        assertEquals("00:02", text(v, R.id.tv_minute) + ":" + text(v, R.id.tv_secounds));
        while (shadowOf(app).getNextStartedActivity() != null) ;
        click(v, R.id.bt_start);
        idleMainLooper(1, TimeUnit.SECONDS);
        // One second after the start, one second is left.
        assertEquals(new TimerState.Running(1), Config.INSTANCE.getTimerState());
        assertEquals(View.VISIBLE, v.findViewById(R.id.ll_stop).getVisibility());
        idleMainLooper(1, TimeUnit.SECONDS);
        assertSame(TimerState.Finished.INSTANCE, Config.INSTANCE.getTimerState());
        Intent reminder = shadowOf(app).getNextStartedActivity();
        assertEquals(ReminderActivity.class.getName(), reminder.getComponent().getClassName());
        // With no alarm id, the reminder opens in its timer mode.
        assertFalse(reminder.hasExtra("alarm_id"));
        v.findViewById(R.id.ll_selected_time).performClick(); // set and started again within a second of the end
        ((NumberPicker) ShadowDialog.getLatestDialog().findViewById(R.id.np_dialog_second)).setValue(2);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_sure).performClick();
        click(v, R.id.bt_start);
        idleMainLooper(600, TimeUnit.MILLISECONDS); // no leftover tick has shortened the new countdown
        assertSame(TimerState.Finished.INSTANCE, Config.INSTANCE.getTimerState());
    }

    @Test
    public void pauseKeepsRemainingTickAndContinueResumesFromIt() {
        View v = openTimer();
        setDuration(v, 5);
        click(v, R.id.bt_start);
        idleMainLooper(2, TimeUnit.SECONDS);
        // click() idles 600 ms first, so the pause lands 2.6 s after the start with 3 seconds
        // still left.
        click(v, R.id.bt_pause);
        assertEquals(new TimerState.Paused(3), Config.INSTANCE.getTimerState());
        // Five seconds pass while paused; the Running(2) after continuing shows they did not
        // count.
        idleMainLooper(5, TimeUnit.SECONDS);
        click(v, R.id.bt_continue);
        idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(new TimerState.Running(2), Config.INSTANCE.getTimerState());
        click(v, R.id.bt_stop);
        assertSame(TimerState.Idle.INSTANCE, Config.INSTANCE.getTimerState());
        assertEquals("00:00", text(v, R.id.tv_minute) + ":" + text(v, R.id.tv_secounds));
        // After a stop the display is reset, and no leftover tick changes the state later.
        idleMainLooper(5, TimeUnit.SECONDS);
        assertSame(TimerState.Idle.INSTANCE, Config.INSTANCE.getTimerState());
    }

    @Test
    public void savedTimersPresetsLabelsDeleteAndStart() {
        View v = openTimer();
        // Opens the custom-timer panel, whose name field hints the next default label.
        click(v, R.id.tv_click_zdy);
        EditText name = v.findViewById(R.id.et_name);
        assertEquals("计时器1", name.getHint().toString());
        name.setText("午");
        name.setText(""); // emptied again: the hint's label is saved
        setDuration(v, 3);
        // Starting with the hint as label saves the timer as id 4, 3 seconds long.
        click(v, R.id.bt_zdy_start);
        idleMainLooper(1, TimeUnit.SECONDS);
        click(v, R.id.bt_stop);
        click(v, R.id.tv_click_bj);
        // The popup list puts the presets first and the new timer last.
        PopupWindow pop = shadowOf(app).getLatestPopupWindow();
        RecyclerView list = pop.getContentView().findViewById(R.id.recycler);
        assertEquals("[阅读, 跑步, 计时器1]", labels(list));
        assertEquals(new Timer(4, "计时器1", 3), TimerLableUtils.getTimerWithId(4));

        click(pop.getContentView(), R.id.tv_pop_edit);
        // Measures and lays out the list so that its rows exist as children to click.
        layout(list);
        // Deleting the first row removes preset id 1 from storage.
        list.getChildAt(0).findViewById(R.id.tv_timer_delete).performClick();
        assertEquals("[跑步, 计时器1]", labels(list));
        assertNull(TimerLableUtils.getTimerWithId(1));
        click(v, R.id.tv_click_zdy);
        assertEquals("计时器2", ((EditText) v.findViewById(R.id.et_name)).getHint().toString());
        // Each tv_zdy_select click flips whether a custom start saves the timer: after this one
        // the 4-second run adds nothing, after the next the run named 午睡 is appended.
        click(v, R.id.tv_zdy_select);
        setDuration(v, 4);
        click(v, R.id.bt_zdy_start);
        idleMainLooper(1, TimeUnit.SECONDS);
        click(v, R.id.bt_stop);
        assertEquals("[跑步, 计时器1]", labels(list));
        click(v, R.id.tv_zdy_select);
        ((EditText) v.findViewById(R.id.et_name)).setText("午睡");
        setDuration(v, 4);
        click(v, R.id.bt_zdy_start);
        idleMainLooper(1, TimeUnit.SECONDS);
        click(v, R.id.bt_stop);
        assertEquals("[跑步, 计时器1, 午睡]", labels(list));
        click(pop.getContentView(), R.id.tv_pop_edit);
        assertEquals("取消", text(pop.getContentView(), R.id.tv_pop_edit));

        layout(list);
        // The first row is now 跑步; clicking it closes the popup and starts its countdown, which
        // reads 30 * 60 - 1 after one second.
        list.getChildAt(0).performClick();
        assertFalse(pop.isShowing());
        idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(new TimerState.Running(30 * 60 - 1), Config.INSTANCE.getTimerState());
    }

    @Test
    public void dialDragSetsWholeMinutes() {
        Locale.setDefault(Locale.GERMANY); // a decimal comma
        View v = openTimer();
        View dial = v.findViewById(R.id.timer);
        // A 400 x 400 layout puts the dial's centre at (200, 200).
        dial.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        dial.layout(0, 0, 400, 400);
        // Touch radius: half the width less 12 dp, so every touch sits on a circle around the
        // centre.
        float r = 200 - 12 * dial.getResources().getDisplayMetrics().density;
        // The drag runs from 12 o'clock through 45 degrees (0.7071 is cos 45°) to 3 o'clock, a
        // quarter turn, which sets 15 minutes, that is 900 seconds.
        touch(dial, MotionEvent.ACTION_DOWN, 200, 200 - r);
        touch(dial, MotionEvent.ACTION_MOVE, 200 + r * 0.7071, 200 - r * 0.7071);
        touch(dial, MotionEvent.ACTION_MOVE, 200 + r, 200);
        touch(dial, MotionEvent.ACTION_UP, 200 + r, 200);
        assertEquals("15:00", text(v, R.id.tv_minute) + ":" + text(v, R.id.tv_secounds));
        assertEquals(900, Config.INSTANCE.getTimerSeconds());
    }

    @Test
    public void listKeepsTheLastSixteenStoredTimers() {
        // Ids 4 to 19 store sixteen timers after the presets.
        for (int id = 4; id < 20; id++) TimerLableUtils.insertTimer(new Timer(id, "t" + id, id));
        View v = openTimer();
        click(v, R.id.tv_click_bj);
        RecyclerView list = shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.recycler);
        List<Timer> data = ((TimerAdapter) list.getAdapter()).getData();
        // Sixteen entries are listed: the preset 阅读 first, id 6 third and id 19 last.
        assertEquals(16, data.size());
        assertEquals("阅读", data.get(0).getLabel());
        assertEquals(6, data.get(2).getId());
        assertEquals(19, data.get(15).getId());
    }

    @Test
    public void timerStateRoundTripsThroughConfig() {
        // A fresh Config reports Idle; each state written then reads back equal, including the
        // Paused seconds.
        assertSame(TimerState.Idle.INSTANCE, Config.INSTANCE.getTimerState());
        TimerState[] states = {new TimerState.Paused(42), TimerState.Finished.INSTANCE, TimerState.Idle.INSTANCE};
        for (TimerState state : states) {
            Config.INSTANCE.setTimerState(state);
            assertEquals(state, Config.INSTANCE.getTimerState());
        }
    }

    private View openTimer() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Switches the home fragment to the timer page; idling runs the fragment transaction
        // before the child fragments are searched.
        activity.homeFragment.setMenuType("timer");
        idleMainLooper();
        for (Fragment f : activity.homeFragment.getChildFragmentManager().getFragments()) {
            if (f instanceof TimerFragment) return f.requireView();
        }
        throw new AssertionError("no timer fragment");
    }

    private static void setDuration(View v, int seconds) {
        click(v, R.id.ll_selected_time);
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        ((NumberPicker) dialog.findViewById(R.id.np_dialog_first)).setValue(seconds / 60);
        ((NumberPicker) dialog.findViewById(R.id.np_dialog_second)).setValue(seconds % 60);
        // Confirmed without idling; the next click() does the idling.
        dialog.findViewById(R.id.tv_dialog_sure).performClick();
    }

    private static void click(View root, int id) {
        // Idling 600 ms before each click runs due timer ticks and spaces the clicks; these 600 ms
        // count toward every countdown timed in these tests.
        idleMainLooper(600, TimeUnit.MILLISECONDS);
        root.findViewById(id).performClick();
    }

    private static void touch(View dial, int action, double x, double y) {
        // Down and event times are 0 for every event; only the action and position vary.
        dial.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, (float) x, (float) y, 0));
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static void layout(RecyclerView list) {
        // Width fixed at 1080 and height at most 1920, so the list lays out its rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
    }

    private static String labels(RecyclerView list) {
        List<String> labels = new ArrayList<>();
        for (Timer t : ((TimerAdapter) list.getAdapter()).getData()) labels.add(t.getLabel());
        return labels.toString();
    }
}
