package lib.statusbar.core;

import android.app.Activity;

import com.jx.dingdong.alarm.util.StatusBarUtil;

/**
 * Collects status bar settings for one activity and applies them to its window.
 */
public final class StatusBarHelper {
    private final Activity activity;
    private boolean lightStatusBar;

    private StatusBarHelper(Activity activity) {
        this.activity = activity;
    }

    public static StatusBarHelper getInstance(Activity activity) {
        return new StatusBarHelper(activity);
    }

    public void setLightStatusBar(boolean light) {
        this.lightStatusBar = light;
    }

    public void apply() {
        StatusBarUtil.INSTANCE.darkMode(activity, lightStatusBar);
    }
}
