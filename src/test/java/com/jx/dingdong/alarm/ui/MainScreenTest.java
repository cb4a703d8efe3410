/*
 * Drives the main screen under Robolectric: start from the splash screen, tab switching, the news
 * and video widgets, push payloads, wall messages and back handling. The start helper builds
 * MainActivity through setup and runs the main looper, so posted fragment work is done before
 * assertions. Push payloads are JSON with the extras carried as an escaped string, put in the
 * intent data or the JMessageExtra extra; push and payload build these. XCM and NewsCache are
 * singletons shared across tests, so the show flag is restored after each test and the like cache
 * is cleared before it is used.
 */
package com.jx.dingdong.alarm.ui;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.Uri;
import android.widget.CalendarView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bytedance.sdk.dp.DPSdk;
import com.bytedance.sdk.dp.DPWidgetNewsParams;
import com.bytedance.sdk.dp.IDPNativeData;
import com.bytedance.sdk.dp.IDPNewsListener;
import com.igexin.sdk.GTServiceManager;
import com.jljz.base.XCM;
import com.jljz.base.wall.bean.WallMsg;
import com.jx.dingdong.alarm.AppTest;
import com.jx.dingdong.alarm.R;
import com.jx.dingdong.alarm.service.FrontNotify;
import com.jx.dingdong.alarm.ui.alarm.alarmclock.ReminderActivity;
import com.jx.dingdong.alarm.ui.alarm.ring.CoolRingActivity;
import com.jx.dingdong.alarm.ui.alarm.timer.TimerFragment;
import com.jx.dingdong.alarm.ui.content.NewsCache;
import com.jx.dingdong.alarm.ui.gtpush.GActivity;
import com.jx.dingdong.alarm.ui.splash.SplashActivity;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.koin.core.context.GlobalContext;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class MainScreenTest extends AppTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Tests may switch the show flag off, and XCM outlives one test, so it is set back to true.
     */
    @After
    public void restoreFlags() {
        XCM.INSTANCE.setShow(true);
    }

    @Test
    public void startReachesMainScreenWithHomeTab() {
        // The application's onCreate has already started Koin and posted the front notification
        // before any activity runs.
        assertNotNull(GlobalContext.INSTANCE.getOrNull());
        assertNotNull(shadowOf(app.getSystemService(NotificationManager.class)).getNotification(FrontNotify.NOTIFY_ID));
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        // The splash screen forwards to MainActivity; that intent is then used to start the main
        // screen.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<MainActivity> controller = start(next);
        MainActivity main = controller.get();
        assertTrue(splash.isFinishing());
        assertTab(main, R.id.tv_two, R.id.iv_two, R.color.tab_text_selected, R.mipmap.icon_tab_home_selected);
        assertTrue(main.homeFragment.getChildFragmentManager().getFragments().get(0).isVisible());

        // Recreating restores the old tab fragments, so the frame must hold only the home fragment
        // afterwards.
        main = controller.recreate().get(); // the restored tab fragments are not left under a new home tab
        ShadowLooper.idleMainLooper();
        List<Fragment> inFrame = new ArrayList<>();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (f.getId() == R.id.frame) inFrame.add(f);
        assertEquals(List.of(main.homeFragment), inFrame);
    }

    @Test
    public void tabsWithFlagsOffHideNewsAndVideoAndCalendarShowsToday() {
        // With the show flag off, the news and video tabs are hidden.
        XCM.INSTANCE.setShow(false);
        MainActivity main = start(new Intent(app, MainActivity.class)).get();
        assertFalse(main.findViewById(R.id.ll_one).isShown() || main.findViewById(R.id.ll_three).isShown());
        click(main, R.id.ll_four);
        assertTrue(main.calendarFragment.isVisible() && !main.homeFragment.isVisible());
        assertTab(main, R.id.tv_four, R.id.iv_four, R.color.tab_text_selected, R.mipmap.icon_tab_calendar_selected);
        assertTab(main, R.id.tv_two, R.id.iv_two, R.color.tab_text_normal, R.mipmap.icon_tab_home_normal);
        CalendarView calendar = main.calendarFragment.getView().findViewById(R.id.calendar_view);
        // The calendar shows today, within a minute of the clock.
        assertEquals(System.currentTimeMillis(), calendar.getDate(), 60_000);
        click(main, R.id.ll_two);
        assertTrue(main.homeFragment.isVisible() && !main.calendarFragment.isVisible());
    }

    @SuppressWarnings("unchecked")
    @Test
    public void newsAndVideoTabsShowWidgetsAndNewsCacheFollowsLikes() {
        // The like cache is a singleton, so it is emptied before counting the news liked in this
        // test.
        NewsCache.getInstance().mLikeCacheMap.clear();
        MainActivity main = start(new Intent(app, MainActivity.class)).get();
        click(main, R.id.ll_one);
        assertTab(main, R.id.tv_one, R.id.iv_one, R.color.tab_text_selected, R.mipmap.icon_tab_news_selected);
        Fragment widget = main.newsFragment.getChildFragmentManager().findFragmentById(R.id.fl_container);
        assertTrue(widget == main.newsFragment.mIDPWidget.getFragment() && widget.isVisible());
        // The listener is taken from the widget's parameters, so it is the one the news fragment
        // registered.
        IDPNewsListener listener = ((DPSdk.Widget<DPWidgetNewsParams>) main.newsFragment.mIDPWidget).getParams().getListener();
        listener.onDPNewsLike(null, item(true));
        // A liked item is stored with its group id 7.
        assertEquals(7, NewsCache.getInstance().getLikeNews().get(0).getGroupId());
        listener.onDPNewsLike(null, item(false));
        // Unliking the same group id removes it, and an empty cache returns null instead of an
        // empty list.
        assertNull(NewsCache.getInstance().getLikeNews());
        click(main, R.id.ll_three);
        assertTrue(main.videoFragment == main.mIDPWidget.getFragment() && main.videoFragment.isVisible());
        assertFalse(main.newsFragment.isVisible());
    }

    @Test
    public void pushPayloadOpensItsTarget() {
        // A payload in the intent data is handled on start; ring opens CoolRingActivity.
        ActivityController<MainActivity> controller = start(new Intent(app, MainActivity.class).setData(Uri.parse(payload("{\"url\":\"ring\"}"))));
        assertTrue(started().contains(CoolRingActivity.class.getName()));
        // A later push arrives through onNewIntent; reminder opens ReminderActivity and passes
        // alarm_id on, 5 here.
        controller.newIntent(push("{\"url\":\"reminder\"}").putExtra("alarm_id", 5));
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(ReminderActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(5, opened.getIntExtra("alarm_id", 0));
        controller.newIntent(push("{\"url\":\"https://example.com/\"}")); // an unknown action opens nothing, not the last target
        assertNull(shadowOf(app).getNextStartedActivity());
        // A timer action opens no activity but shows TimerFragment inside the home fragment.
        controller.newIntent(push("{\"url\":\"timer\"}"));
        ShadowLooper.idleMainLooper();
        Fragment shown = null;
        for (Fragment f : controller.get().homeFragment.getChildFragmentManager().getFragments()) if (f.isVisible()) shown = f;
        assertTrue(shown instanceof TimerFragment);
    }

    @Test
    public void wallMsg222IsReportedAndGActivityRuns() {
        MobclickAgent.EVENTS.clear();
        start(new Intent(app, MainActivity.class));
        // Only wall message 222 is reported; any other code, such as 1, adds no analytics event.
        EventBus.getDefault().post(new WallMsg(1));
        assertTrue(MobclickAgent.EVENTS.isEmpty());
        EventBus.getDefault().post(new WallMsg(222));
        assertTrue(MobclickAgent.EVENTS.contains("fh"));
        // The list is cleared first so only what GActivity reports is checked.
        XCM.INSTANCE.getReportedActivities().clear();
        Robolectric.buildActivity(GActivity.class).setup();
        assertEquals(GActivity.class, GTServiceManager.getInstance().lastCreated);
        assertEquals(List.of("2"), XCM.INSTANCE.getReportedActivities());
    }

    @Test
    public void backTwiceWithinTwoSecondsExits() {
        MainActivity main = start(new Intent(app, MainActivity.class)).get();
        // The first press only records firstTime.
        main.onBackPressed();
        // Moving firstTime back 2500 ms puts the first press more than two seconds ago.
        main.firstTime -= 2500;
        // The second press therefore starts a new window instead of exiting.
        main.onBackPressed();
        assertFalse(main.isFinishing());
        // This press comes within two seconds of the previous one, so the activity finishes.
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void haotudataWinsOverUrlAndEmptyUrlIsStoredAsNull() {
        // When a payload has both haotudata and url, haotudata is kept and the action stays null.
        MainActivity both = start(push("{\"haotudata\":\"h1\",\"url\":\"ring\"}")).get();
        assertEquals("h1", both.haotudata);
        assertNull(both.action);
        // An empty url is stored as a null action.
        assertNull(start(push("{\"url\":\"\"}")).get().action);
        // Neither payload may have opened the ring screen.
        assertFalse(started().contains(CoolRingActivity.class.getName()));
    }

    /**
     * Running the main looper after setup lets fragment transactions and other posted work finish.
     */
    private static ActivityController<MainActivity> start(Intent intent) {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        ShadowLooper.idleMainLooper();
        return controller;
    }

    private Intent push(String extras) {
        // Builds an intent that carries the payload in the JMessageExtra extra instead of in the
        // intent data.
        return new Intent(app, MainActivity.class).putExtra("JMessageExtra", payload(extras));
    }

    private static String payload(String extras) {
        // JSONObject.quote escapes the extras JSON, so n_extras holds it as a string value instead
        // of a nested object.
        return "{\"msg_id\":\"m1\",\"rom_type\":1,\"n_extras\":" + JSONObject.quote(extras) + "}";
    }

    private List<String> started() {
        List<String> names = new ArrayList<>();
        // Takes every started activity off the queue, so later calls see only what starts after
        // this.
        for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) names.add(i.getComponent().getClassName());
        return names;
    }

    private static void click(MainActivity main, int tab) {
        main.findViewById(tab).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static void assertTab(MainActivity main, int text, int icon, int colour, int iconRes) {
        // Checks one tab: its text colour and the resource its icon was loaded from.
        assertEquals(main.getColor(colour), ((TextView) main.findViewById(text)).getCurrentTextColor());
        assertEquals(iconRes, shadowOf(((ImageView) main.findViewById(icon)).getDrawable()).getCreatedFromResId());
    }

    private static IDPNativeData item(boolean liked) {
        // A news item with a fixed group id of 7, not a favourite, liked as given.
        return new IDPNativeData() {
            public long getGroupId() { return 7; }
            public boolean isFavor() { return false; }
            public boolean isLike() { return liked; }
        };
    }
}
