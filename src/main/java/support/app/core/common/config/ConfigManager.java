/*
 * Process-wide singleton whose init keeps the application context of whatever Context it is given,
 * so an Activity passed in is not held.
 */
package support.app.core.common.config;

import android.content.Context;

public final class ConfigManager {
    private static final ConfigManager INSTANCE = new ConfigManager();
    private Context context;

    public static ConfigManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }
}
