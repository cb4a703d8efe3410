/*
 * Robolectric tests of the world-clock feature. The main test drives MainActivity through its home
 * menu, adds cities through AddCityClockActivity and deletes one through EditWorldTimeActivity. It
 * checks each list row against an "HH:mm" time computed with SimpleDateFormat for the same zone.
 * Started activities are pulled from the application's shadow queue by open and built by hand, so
 * every move between screens is an explicit step. The tests change the JVM default time zone, and
 * restoreZone puts back the zone captured in saved. Two smaller tests check TimeUtils'
 * relative-day labels and PinYin conversion.
 */
package com.jx.dingdong.alarm.ui.alarm.worldtime;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jx.dingdong.alarm.AppTest;
import com.jx.dingdong.alarm.R;
import com.jx.dingdong.alarm.ui.MainActivity;
import com.jx.dingdong.alarm.ui.alarm.util.TimeUtils;
import com.jx.dingdong.alarm.ui.alarm.worldtime.widget.PinYin;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

public class WorldTimeTest extends AppTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * JUnit builds a new instance for each test method, so this holds the zone in force before
     * that test's first setDefault call.
     */
    private final TimeZone saved = TimeZone.getDefault();

    @After
    public void restoreZone() {
        TimeZone.setDefault(saved);
    }

    @Test
    public void addTwoCitiesThenDeleteOne() {
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        RecyclerView menu = main.get().findViewById(R.id.rcv_home_menu);
        // Child 2 of the laid-out home menu is the entry the test relies on to show rcv_zone_time.
        layout(menu).getChildAt(2).performClick();
        idleMainLooper();
        RecyclerView rows = main.get().findViewById(R.id.rcv_zone_time);
        assertEquals("[当前时间 " + time("Asia/Shanghai") + "]", rows(rows));

        addCity(main.get(), "东京");
        addCity(main.get(), "柏林");
        // The rows are read again only after the main activity goes through a pause/resume cycle,
        // which the test relies on to show the added cities.
        main.pause().resume();
        assertEquals("[当前时间 " + time("Asia/Shanghai") + ", 东京 " + time("Asia/Tokyo") + ", 柏林 "
                + time("Europe/Berlin") + "]", rows(rows));

        // Row 0 is the local clock, and its edit screen must keep the delete section hidden.
        layout(rows).getChildAt(0).performClick();
        Activity edit = open(EditWorldTimeActivity.class);
        assertEquals(View.GONE, edit.findViewById(R.id.ll_delete_city).getVisibility());

        layout(rows).getChildAt(1).performClick();
        edit = open(EditWorldTimeActivity.class);
        assertEquals("东京", text(edit, R.id.tv_name));
        assertEquals(time("Asia/Tokyo"), text(edit, R.id.tv_hour) + ":" + text(edit, R.id.tv_minute));
        edit.findViewById(R.id.bt_delete_city).performClick();
        // Confirming the latest dialog should finish the edit screen with RESULT_OK and leave only
        // the local clock and the remaining city.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_sure).performClick();
        assertTrue(edit.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        main.pause().resume();
        assertEquals("[当前时间 " + time("Asia/Shanghai") + ", 柏林 " + time("Europe/Berlin") + "]", rows(rows));
    }

    @Test
    public void formattedDateComparesTheZoneWithOurs() {
        assertEquals("今天-比我们快3小时", dateAt(10, 3));
        assertEquals("今天-比我们慢3小时", dateAt(10, -3));
        assertEquals("明天-比我们快5小时", dateAt(22, 5));
        assertEquals("昨天-比我们慢5小时", dateAt(2, -5));
        // With zero offset only the prefix is fixed, so the rest of the label is not checked.
        assertTrue(dateAt(10, 0).startsWith("今天-北京时间"));
    }

    @Test
    public void pinYinOfChineseNames() {
        assertEquals("beijing", PinYin.getPinYin("北京"));
        assertEquals("a1dongjing", PinYin.getPinYin("A1东京"));
    }

    /** Our zone's local hour is set to hour (now), the other zone is ahead by offset hours. */
    private static String dateAt(int hour, int offset) {
        // Whole hours since the epoch, taken mod 24, give the current UTC hour.
        int utcHour = (int) (System.currentTimeMillis() / 3600000 % 24);
        // This picks our GMT offset in -12..11 so that the local hour equals hour. For example,
        // hour 22 at UTC hour 3 gives (22-3+12) mod 24 - 12 = -5, so GMT-05:00 shows 22:00. With
        // offset 5 the other zone shows 03:00 on the next day, which is expected to read "明天".
        int ours = Math.floorMod(hour - utcHour + 12, 24) - 12;
        // The test expects getFormattedDate to measure the other zone against the JVM default
        // zone, which is set here.
        TimeZone.setDefault(TimeZone.getTimeZone(gmt(ours)));
        return TimeUtils.INSTANCE.getFormattedDate(gmt(ours + offset));
    }

    private static String gmt(int hours) {
        // Builds a custom zone ID: -5 gives "GMT-05:00", 3 gives "GMT+03:00", and 0 gives
        // "GMT+00:00".
        return String.format("GMT%s%02d:00", hours < 0 ? "-" : "+", Math.abs(hours));
    }

    private void addCity(MainActivity main, String name) {
        main.findViewById(R.id.bt_add_city).performClick();
        Activity add = open(AddCityClockActivity.class);
        RecyclerView cities = layout(add.findViewById(R.id.rcv_city));
        for (int i = 0; i < cities.getChildCount(); i++) {
            View cell = cities.getChildAt(i);
            // Cities are matched by their exact cell text, and cells that are not TextViews are
            // skipped. Clicking a match must finish the add screen with RESULT_OK.
            if (cell instanceof TextView && name.equals(((TextView) cell).getText().toString())) cell.performClick();
        }
        assertTrue(add.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
    }

    /** Starts the next activity of this type the app asked for. */
    private Activity open(Class<? extends Activity> type) {
        Intent intent;
        // Intents for other activity types are dropped. Once the queue is empty,
        // getNextStartedActivity returns null and the loop fails with a NullPointerException.
        do {
            intent = shadowOf(app).getNextStartedActivity();
        } while (!type.getName().equals(intent.getComponent().getClassName()));
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        // Advancing the main looper 600 ms lets delayed posts from the new screen run before the
        // test reads its views.
        idleMainLooper(600, TimeUnit.MILLISECONDS);
        return activity;
    }

    private static String time(String zone) {
        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
        format.setTimeZone(TimeZone.getTimeZone(zone));
        return format.format(new Date());
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String rows(RecyclerView list) {
        layout(list);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Each row becomes "name time", in the same form as the strings the assertions build.
            rows.add(((TextView) row.findViewById(R.id.tv_zone_name)).getText() + " "
                    + ((TextView) row.findViewById(R.id.tv_zone_time)).getText());
        }
        return rows.toString();
    }

    private static RecyclerView layout(RecyclerView list) {
        // Measuring and laying out at a fixed 1080×1920 size makes the RecyclerView bind its
        // visible rows, so getChildAt can find them.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }
}
