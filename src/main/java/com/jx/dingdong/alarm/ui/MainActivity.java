/*
 * Hosts the app's four-tab main screen and routes launches that come from push notifications. Each
 * tab click hides every fragment created so far and resets all tab visuals through updateDefault.
 * It then adds the tab's fragment on first use or shows it again, so fragments are created lazily
 * and kept alive in the R.id.frame container. Launch and new intents go first through
 * handleOpenClick, which copies fields from a JSON push payload into intent extras. They then go
 * through dealPushResponse, which reads those extras back and starts a screen or sets the home
 * fragment's menu type.
 */
package com.jx.dingdong.alarm.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import cn.jpush.android.api.JPushInterface;

import com.bytedance.sdk.dp.DPWidgetDrawParams;
import com.bytedance.sdk.dp.IDPDrawListener;
import com.bytedance.sdk.dp.IDPWidget;
import com.jljz.base.XCM;
import com.jljz.base.utils.XIActivityUtil;
import com.jljz.base.wall.bean.WallMsg;
import com.jljz.base.xok.XOkCallBack;
import com.jljz.ok.utils.ObjectUtils;
import com.jx.dingdong.alarm.R;
import com.jx.dingdong.alarm.ui.alarm.alarmclock.ReminderActivity;
import com.jx.dingdong.alarm.ui.alarm.ring.CoolRingActivity;
import com.jx.dingdong.alarm.ui.base.BaseActivity;
import com.jx.dingdong.alarm.ui.calendar.CalendarFragment;
import com.jx.dingdong.alarm.ui.content.NewsFragment;
import com.jx.dingdong.alarm.ui.home.HomeFragment;
import com.jx.dingdong.alarm.ui.splash.SplashActivity;
import com.jx.dingdong.alarm.util.AppRomutils;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;
import java.util.Map;

import lib.statusbar.core.StatusBarHelper;
import lib.lib.core.core.factory.DrawWidgetFactory;

public final class MainActivity extends BaseActivity {

    /**
     * Activity chosen by dealPushResponse for the push action; it is reset each time a non-empty
     * action is routed, and null when the action starts nothing.
     */
    public Intent lastIntent;
    public final Handler handler = new Handler();
    /**
     * Route name for the push; handleOpenClick may set it from the payload's url, but
     * dealPushResponse overwrites it with the intent's "intent" extra, which handleOpenClick also
     * writes.
     */
    public String action;
    /**
     * Value from the payload's extras under "haotudata"; like action, dealPushResponse re-reads it
     * from the intent extra.
     */
    public String haotudata;
    /**
     * Time in milliseconds of the last back press that showed the exit toast; it starts at 0, so
     * the first press always shows the toast.
     */
    public long firstTime;
    public boolean isHaveXfc;
    public boolean isbz;
    public String manufacturer;

    /**
     * Created by initDrawWidget; the video tab takes its fragment from it, so it must exist before
     * that tab is clicked.
     */
    public IDPWidget mIDPWidget;
    /**
     * Tab fragments start null and are created on a tab's first selection; hideFragment skips the
     * null ones.
     */
    public HomeFragment homeFragment;
    public NewsFragment newsFragment;
    public Fragment videoFragment;
    public CalendarFragment calendarFragment;
    public boolean isNotSplash;

    /**
     * JSON keys read from the push payload in handleOpenClick.
     */
    public final String KEY_MSGID;
    public final String KEY_WHICH_PUSH_SDK;
    public final String KEY_TITLE;
    public final String KEY_CONTENT;
    public final String KEY_EXTRAS;

    public MainActivity() {
        KEY_MSGID = "msg_id";
        KEY_WHICH_PUSH_SDK = "rom_type";
        KEY_TITLE = "n_title";
        KEY_CONTENT = "n_content";
        KEY_EXTRAS = "n_extras";
    }

    public final Handler getHandler() {
        return this.handler;
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        // Matched by unregister in onDestroy; events arrive in onEvent.
        EventBus.getDefault().register(this);
        // Must run before any video-tab click, which reads mIDPWidget.getFragment().
        this.initDrawWidget();
        if (this.homeFragment == null) {
            this.homeFragment = new HomeFragment();
        }
        // setDefaultFragment adds homeFragment directly, which is why it is created just above.
        this.setDefaultFragment();
        // Every tab handler follows the same order: hide each created fragment, reset all tabs via
        // updateDefault, set the status bar, add the fragment on first use or show it, mark the
        // tab selected, and commit. Clicking the tab that is already selected does nothing.
        this.findViewById(R.id.ll_one).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LinearLayout tab = MainActivity.this.findViewById(R.id.ll_one);
                if (!tab.isSelected()) {
                    FragmentTransaction transaction = MainActivity.this.getSupportFragmentManager().beginTransaction();
                    MainActivity.this.hideFragment(transaction);
                    MainActivity.this.updateDefault();
                    // The news tab is the only place that sets a light status bar; every other tab
                    // and the home switch set it to false.
                    MobclickAgent.onEvent(MainActivity.this, "news");
                    StatusBarHelper statusBarHelper = StatusBarHelper.getInstance(MainActivity.this);
                    statusBarHelper.setLightStatusBar(true);
                    statusBarHelper.apply();
                    // The first selection adds the fragment to the container; later selections
                    // only show it, so it keeps its state.
                    if (MainActivity.this.newsFragment == null) {
                        MainActivity.this.newsFragment = new NewsFragment();
                        transaction.add(R.id.frame, MainActivity.this.newsFragment);
                    } else {
                        transaction.show(MainActivity.this.newsFragment);
                    }

                    TextView title = MainActivity.this.findViewById(R.id.tv_one);
                    title.setTextColor(MainActivity.this.getResources().getColor(R.color.tab_text_selected));
                    ImageView icon = MainActivity.this.findViewById(R.id.iv_one);

                    icon.setImageResource(R.mipmap.icon_tab_news_selected);

                    // Marking the tab selected is what makes a later click on it a no-op.
                    tab.setSelected(true);
                    transaction.commit();

                }
            }
        });
        this.findViewById(R.id.ll_two).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LinearLayout tab = MainActivity.this.findViewById(R.id.ll_two);
                if (!tab.isSelected()) {
                    FragmentTransaction transaction = MainActivity.this.getSupportFragmentManager().beginTransaction();
                    MainActivity.this.hideFragment(transaction);
                    MainActivity.this.updateDefault();
                    MobclickAgent.onEvent(MainActivity.this, "Fragment_Home");
                    StatusBarHelper statusBarHelper = StatusBarHelper.getInstance(MainActivity.this);
                    statusBarHelper.setLightStatusBar(false);
                    statusBarHelper.apply();
                    if (MainActivity.this.homeFragment == null) {
                        MainActivity.this.homeFragment = new HomeFragment();
                        transaction.add(R.id.frame, MainActivity.this.homeFragment);
                    } else {
                        transaction.show(MainActivity.this.homeFragment);
                    }

                    TextView title = MainActivity.this.findViewById(R.id.tv_two);
                    title.setTextColor(MainActivity.this.getResources().getColor(R.color.tab_text_selected));
                    ImageView icon = MainActivity.this.findViewById(R.id.iv_two);

                    icon.setImageResource(R.mipmap.icon_tab_home_selected);

                    tab.setSelected(true);
                    transaction.commit();

                }
            }
        });
        this.findViewById(R.id.ll_three).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LinearLayout tab = MainActivity.this.findViewById(R.id.ll_three);
                if (!tab.isSelected()) {

                    FragmentTransaction transaction = MainActivity.this.getSupportFragmentManager().beginTransaction();
                    MainActivity.this.hideFragment(transaction);
                    MainActivity.this.updateDefault();
                    StatusBarHelper statusBarHelper = StatusBarHelper.getInstance(MainActivity.this);
                    statusBarHelper.setLightStatusBar(false);
                    statusBarHelper.apply();
                    MobclickAgent.onEvent(MainActivity.this, "Video");
                    if (MainActivity.this.videoFragment == null) {
                        // Unlike the other tabs, this fragment is not constructed here but
                        // supplied by the draw widget.
                        MainActivity.this.videoFragment = MainActivity.this.mIDPWidget.getFragment();
                        transaction.add(R.id.frame, MainActivity.this.videoFragment);
                    } else {
                        transaction.show(MainActivity.this.videoFragment);
                    }

                    TextView title = MainActivity.this.findViewById(R.id.tv_three);
                    title.setTextColor(MainActivity.this.getResources().getColor(R.color.tab_text_selected));
                    ImageView icon = MainActivity.this.findViewById(R.id.iv_three);

                    icon.setImageResource(R.mipmap.icon_tab_video_selected);

                    tab.setSelected(true);
                    transaction.commit();

                }
            }
        });
        this.findViewById(R.id.ll_four).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LinearLayout tab = MainActivity.this.findViewById(R.id.ll_four);
                if (!tab.isSelected()) {

                    FragmentTransaction transaction = MainActivity.this.getSupportFragmentManager().beginTransaction();
                    MainActivity.this.hideFragment(transaction);
                    MainActivity.this.updateDefault();
                    MobclickAgent.onEvent(MainActivity.this, "Fragment_calendar");
                    StatusBarHelper statusBarHelper = StatusBarHelper.getInstance(MainActivity.this);
                    statusBarHelper.setLightStatusBar(false);
                    statusBarHelper.apply();
                    if (MainActivity.this.calendarFragment == null) {
                        MainActivity.this.calendarFragment = new CalendarFragment();
                        transaction.add(R.id.frame, MainActivity.this.calendarFragment);
                    } else {
                        transaction.show(MainActivity.this.calendarFragment);
                    }

                    TextView title = MainActivity.this.findViewById(R.id.tv_four);
                    title.setTextColor(MainActivity.this.getResources().getColor(R.color.tab_text_selected));
                    ImageView icon = MainActivity.this.findViewById(R.id.iv_four);
                    icon.setImageResource(R.mipmap.icon_tab_calendar_selected);

                    tab.setSelected(true);
                    transaction.commit();

                }
            }
        });
    }

    @Override
    public void initData() {
    }

    /**
     * Puts all four tabs into the unselected look (flag, text colour and icon). Callers restyle
     * only the chosen tab afterwards, so calling this first keeps exactly one tab highlighted.
     */
    private void updateDefault() {
        LinearLayout tab = this.findViewById(R.id.ll_one);
        tab.setSelected(false);
        tab = this.findViewById(R.id.ll_two);
        tab.setSelected(false);
        tab = this.findViewById(R.id.ll_three);
        tab.setSelected(false);
        tab = this.findViewById(R.id.ll_four);
        tab.setSelected(false);
        TextView title = this.findViewById(R.id.tv_one);
        title.setTextColor(this.getResources().getColor(R.color.tab_text_normal));
        title = this.findViewById(R.id.tv_two);
        title.setTextColor(this.getResources().getColor(R.color.tab_text_normal));
        title = this.findViewById(R.id.tv_three);
        title.setTextColor(this.getResources().getColor(R.color.tab_text_normal));
        title = this.findViewById(R.id.tv_four);
        title.setTextColor(this.getResources().getColor(R.color.tab_text_normal));
        ImageView icon = this.findViewById(R.id.iv_one);

        icon.setImageResource(R.mipmap.icon_tab_news_normal);
        icon = this.findViewById(R.id.iv_two);

        icon.setImageResource(R.mipmap.icon_tab_home_normal);
        icon = this.findViewById(R.id.iv_three);

        icon.setImageResource(R.mipmap.icon_tab_video_normal);
        icon = this.findViewById(R.id.iv_four);

        icon.setImageResource(R.mipmap.icon_tab_calendar_normal);

    }

    /**
     * Shows the home tab at startup: a non-light status bar, homeFragment added to the container,
     * and the second tab styled and flagged as selected, so its click handler ignores a re-click.
     */
    private void setDefaultFragment() {
        StatusBarHelper statusBarHelper = StatusBarHelper.getInstance(this);
        statusBarHelper.setLightStatusBar(false);
        statusBarHelper.apply();
        FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
        // Tab fragments the manager restored after a recreation are dropped, since the tab fields
        // start empty again.
        for (Fragment restored : this.getSupportFragmentManager().getFragments()) {
            if (restored.getId() == R.id.frame) transaction.remove(restored);
        }
        // The removals and the add share one transaction, so after the commit the container holds
        // only the new home fragment.
        transaction.add(R.id.frame, this.homeFragment).commit();
        ((TextView) this.findViewById(R.id.tv_two)).setTextColor(this.getResources().getColor(R.color.tab_text_selected));

        ((ImageView) this.findViewById(R.id.iv_two)).setImageResource(R.mipmap.icon_tab_home_selected);
        LinearLayout tab = this.findViewById(R.id.ll_two);
        tab.setSelected(true);

    }

    /**
     * Parses a push payload as JSON and reports the open to the push SDK. It copies either
     * "haotudata" or a url into extras of the same intent, where dealPushResponse later reads
     * them, so it must run first.
     */
    private void handleOpenClick(Intent intent) {
        // The push payload arrives either as the intent data or in the "JMessageExtra" extra.
        String dataString;
        if (intent.getData() != null) {
            dataString = intent.getDataString();
        } else {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                dataString = bundle.getString("JMessageExtra");
            } else {
                dataString = null;
            }
        }

        // With nothing to parse, the intent is left untouched and no open is reported.
        if (dataString == null || dataString.length() == 0) {
            return;
        }

        try {
            // Throws JSONException when the payload is not a JSON object; the catch below handles
            // it.
            JSONObject jsonObject = new JSONObject(dataString);
            String msgId = jsonObject.optString(this.KEY_MSGID);
            // optInt gives 0 when the key is missing; the byte cast keeps only the low 8 bits, so
            // 300 would become 44.
            byte whichPushSdk = (byte) jsonObject.optInt(this.KEY_WHICH_PUSH_SDK);
            jsonObject.optString(this.KEY_TITLE);
            jsonObject.optString(this.KEY_CONTENT);
            // optString returns an empty string for a missing key, which leaves extrasObject null
            // below.
            String extras = jsonObject.optString(this.KEY_EXTRAS);
            JSONObject extrasObject;
            if (extras == null || extras.length() == 0) {
                extrasObject = null;
            } else {
                extrasObject = new JSONObject(extras);
            }

            // haotudata takes priority over url: with both keys present, only haotudata is copied.
            if (extrasObject != null && extrasObject.has("haotudata")) {
                this.haotudata = extrasObject.getString("haotudata");
                intent.putExtra("haotudata", this.haotudata);
            } else if (extrasObject != null && extrasObject.has("url")) {
                String url = extrasObject.getString("url");
                // An empty url is stored as a null extra, which dealPushResponse treats as no
                // action.
                if (TextUtils.isEmpty(url)) {
                    url = null;
                }
                this.action = url;
                intent.putExtra("intent", url);
            }
            // Reached only when parsing succeeded; a malformed payload or extras string jumps to
            // the catch and skips the report.
            JPushInterface.reportNotificationOpened(this, msgId, whichPushSdk);
        } catch (JSONException e) {
            // Only action is cleared; haotudata and any extras already written stay as they were.
            this.action = null;
        }

    }


    /**
     * Finishes a still-open splash screen, requests server config, then routes on the "intent"
     * extra. "ring" and "reminder" start an activity, "alarm" and "timer" set the home fragment's
     * menu type, and "home" or any other value starts nothing.
     */
    private void dealPushResponse(Intent intent) {
        this.isNotSplash = false;
        Activity splashActivity = XIActivityUtil.Companion.getINSTANCE().getActivity(SplashActivity.class);
        if ((splashActivity != null && !splashActivity.isFinishing())) {
            splashActivity.finish();
        }
        if (intent != null) {
            // Runs for every non-null intent, whether or not it carries an action.
            this.reqFirstSerConfig(intent);
            // This replaces any value handleOpenClick stored in this.action, so routing depends
            // only on the extra.
            this.action = intent.getStringExtra("intent");
            this.haotudata = intent.getStringExtra("haotudata");
            if (ObjectUtils.isNotEmpty(this.action)) {
                switch (this.action) {
                    case "ring":
                        this.lastIntent = new Intent(this, CoolRingActivity.class);
                        break;
                    case "alarm":
                        this.lastIntent = null;
                        this.toWelfare("alarm");
                        break;

                    case "reminder":
                        // A missing alarm_id is passed on as 0.
                        int alarmId = intent.getIntExtra("alarm_id", 0);
                        this.lastIntent = new Intent(this, ReminderActivity.class);
                        this.lastIntent.putExtra("alarm_id", alarmId);
                        break;
                    case "home":
                        this.lastIntent = null;
                        break;
                    case "timer":

                        this.lastIntent = null;
                        this.toWelfare("timer");
                        break;
                    default:
                        this.lastIntent = null;
                        break;

                }

                if (this.lastIntent != null) {
                    this.startActivity(this.lastIntent);
                }

                // Runs only when an action was present; it clears the extra from the intent
                // returned by getIntent().
                this.getIntent().removeExtra("intent");
            }
        }

    }

    /**
     * Passes the menu type to homeFragment and does nothing while the home fragment has not been
     * created.
     */
    public final void toWelfare(@NonNull String type) {
        if (this.homeFragment != null) {
            this.homeFragment.setMenuType(type);


        }

    }

    @Override
    public void onBackPressed() {
        // A second back press within two seconds exits.
        long now = System.currentTimeMillis();
        // Example: a press at 10000 ms shows the toast and stores 10000. A press at 11500 ms (1500
        // apart) finishes. A press at 12500 ms instead (2500 apart) shows the toast again and
        // restarts the window.
        if (now - this.firstTime > 2000) {
            Toast.makeText(this, "\u8bf7\u518d\u6309\u4e00\u6b21\u9000\u51fa\u7a0b\u5e8f", Toast.LENGTH_SHORT).show();
            this.firstTime = now;
        } else {
            this.finish();
        }

    }


    /**
     * Queues a hide for every tab fragment created so far; fragments never created are null, were
     * never added, and are skipped.
     */
    private final void hideFragment(FragmentTransaction transaction) {
        if (this.homeFragment != null) {
            transaction.hide(this.homeFragment);
        }

        if (this.newsFragment != null) {
            transaction.hide(this.newsFragment);
        }

        if (this.videoFragment != null) {
            transaction.hide(this.videoFragment);
        }

        if (this.calendarFragment != null) {
            transaction.hide(this.calendarFragment);
        }

    }

    /**
     * Builds the draw widget behind the video tab; every listener callback is empty, so none of
     * the widget's events reach this activity.
     */
    private void initDrawWidget() {
        this.mIDPWidget = DrawWidgetFactory.getInstance().createWidget(DPWidgetDrawParams.obtain().adOffset(49).hideClose(true, null).listener(new IDPDrawListener() {
            @Override
            public void onDPClickAuthorName(Map<String, ? extends Object> map) {
            }

            @Override
            public void onDPClickAvatar(Map<String, ? extends Object> map) {
            }

            @Override
            public void onDPClickComment(Map<String, ? extends Object> map) {
            }

            @Override
            public void onDPClickLike(boolean liked, Map<String, ? extends Object> map) {
            }

            @Override
            public void onDPClose() {
            }

            @Override
            public void onDPPageChange(int position) {
            }

            @Override
            public void onDPRefreshFinish() {
            }

            @Override
            public void onDPRequestFail(int code, String msg, @Nullable Map<String, ? extends Object> map) {
            }

            @Override
            public void onDPRequestStart(@Nullable Map<String, ? extends Object> map) {
            }

            @Override
            public void onDPRequestSuccess(List<? extends Map<String, ? extends Object>> list) {
            }

            @Override
            public void onDPVideoCompletion(Map<String, ? extends Object> map) {
            }

            @Override
            public void onDPVideoContinue(Map<String, ? extends Object> map) {
            }

            @Override
            public void onDPVideoOver(Map<String, ? extends Object> map) {
            }

            @Override
            public void onDPVideoPause(Map<String, ? extends Object> map) {
            }

            @Override
            public void onDPVideoPlay(Map<String, ? extends Object> map) {
            }
        }));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Pairs with the register call in initView, so the bus stops delivering to this activity
        // once it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread.
     */
    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public final void onEvent(@NonNull WallMsg wallMsg) {
        // Only code 222 is handled: it logs one of two analytics events depending on
        // AppRomutils.isSpecialRom. Other codes are ignored.
        if (wallMsg.getCode() == 222) {
            if (AppRomutils.isSpecialRom(this)) {
                MobclickAgent.onEvent(this, "yy");
            } else {
                MobclickAgent.onEvent(this, "fh");
            }
        }

    }

    private final void reqFirstSerConfig(Intent intent) {
        // No request is made without an intent. A missing extra reads as 0 and still triggers the
        // request. Only request the server config when not launched with fromTag 1.
        if (intent != null && intent.getIntExtra("fromTag", 0) != 1) {
            // Nothing here reacts to the result, because error, finish and success are all empty.
            XCM.INSTANCE.reqFirstSerConfig(new XOkCallBack() {
                @Override
                public void error() {

                }

                @Override
                public void finish() {
                }

                @Override
                public void success() {

                }
            }, false);

        }

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The first and third tabs are shown only when both XCM flags are true; otherwise both are
        // removed from the layout with GONE.
        if (XCM.INSTANCE.getIsShow() && XCM.INSTANCE.isTagApp()) {
            LinearLayout tab = this.findViewById(R.id.ll_one);
            tab.setVisibility(View.VISIBLE);
            tab = this.findViewById(R.id.ll_three);
            tab.setVisibility(View.VISIBLE);
        } else {
            LinearLayout tab = this.findViewById(R.id.ll_one);
            tab.setVisibility(View.GONE);
            tab = this.findViewById(R.id.ll_three);
            tab.setVisibility(View.GONE);
        }

        // Order matters: handleOpenClick writes the extras that dealPushResponse reads from the
        // same intent.
        this.handleOpenClick(this.getIntent());
        this.dealPushResponse(this.getIntent());

    }


    @Override
    public boolean onKeyUp(int keyCode, @NonNull KeyEvent event) {


        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onNewIntent(@Nullable Intent intent) {
        super.onNewIntent(intent);

        // Re-evaluates the same flags as onCreate for each new intent.
        if (XCM.INSTANCE.getIsShow() && XCM.INSTANCE.isTagApp()) {
            LinearLayout tab = this.findViewById(R.id.ll_one);
            tab.setVisibility(View.VISIBLE);

            tab = this.findViewById(R.id.ll_three);
            tab.setVisibility(View.VISIBLE);
        } else {
            LinearLayout tab = this.findViewById(R.id.ll_one);
            tab.setVisibility(View.GONE);
            tab = this.findViewById(R.id.ll_three);
            tab.setVisibility(View.GONE);

            // If a hidden tab is selected, switch back to the home tab.
            LinearLayout newsTab = this.findViewById(R.id.ll_one);
            // When neither hidden tab is selected, the current tab stays, the intent is processed,
            // and the method returns early.
            if (!newsTab.isSelected()) {
                LinearLayout videoTab = this.findViewById(R.id.ll_three);
                if (!videoTab.isSelected()) {
                    this.handleOpenClick(intent);
                    this.dealPushResponse(intent);
                    return;
                }
            }

            // Same steps as the home-tab click handler, with "home" as the analytics event.
            FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
            this.hideFragment(transaction);
            this.updateDefault();
            MobclickAgent.onEvent(this, "home");
            StatusBarHelper statusBarHelper = StatusBarHelper.getInstance(this);
            statusBarHelper.setLightStatusBar(false);
            statusBarHelper.apply();
            if (this.homeFragment == null) {
                HomeFragment fragment = new HomeFragment();
                this.homeFragment = fragment;
                transaction.add(R.id.frame, fragment);
            } else {
                transaction.show(this.homeFragment);
            }

            TextView title = this.findViewById(R.id.tv_two);
            title.setTextColor(this.getResources().getColor(R.color.tab_text_selected));
            ((ImageView) this.findViewById(R.id.iv_two)).setImageResource(R.mipmap.icon_tab_home_selected);

            LinearLayout homeTab = this.findViewById(R.id.ll_two);
            homeTab.setSelected(true);
            transaction.commit();

        }

        // Reached when the tabs are visible or after switching to home; the intent is processed in
        // the same order as in onCreate.
        this.handleOpenClick(intent);
        this.dealPushResponse(intent);
    }

}
