package lib.statusbar.core;

import android.app.Activity;
import android.view.View;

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

    @SuppressWarnings("deprecation")
    public void apply() {
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        decor.setSystemUiVisibility(lightStatusBar ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
