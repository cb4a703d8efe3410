// Stand-in for the screen-adaptation library AutoSizeConfig (me.jessyan.autosize): keeps the activity classes excluded from adaptation.
package me.jessyan.autosize;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class AutoSizeConfig {
    private static final AutoSizeConfig INSTANCE = new AutoSizeConfig();
    private final ExternalAdaptManager externalAdaptManager = new ExternalAdaptManager();

    public static AutoSizeConfig getInstance() {
        return INSTANCE;
    }

    public ExternalAdaptManager getExternalAdaptManager() {
        return externalAdaptManager;
    }

    public static final class ExternalAdaptManager {
        public final List<Class<?>> cancelAdaptActivities = new CopyOnWriteArrayList<>();

        public synchronized ExternalAdaptManager addCancelAdaptOfActivity(Class<?> targetClass) {
            if (!cancelAdaptActivities.contains(targetClass)) cancelAdaptActivities.add(targetClass);
            return this;
        }
    }
}
