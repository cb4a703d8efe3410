/*
 * Robolectric test that walks the app's screens from the launcher intent. Each intent's component
 * class is loaded by name and built through setup(), the main looper is drained, and the window's
 * shown text is printed before the next recorded start intent is taken. LocalServer.start(8765)
 * runs first and the active network is given internet capability, so code checking connectivity
 * proceeds.
 */
package com.jx.dingdong.alarm;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import local.server.LocalServer;

import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

/**
 * The start command (README): Robolectric creates the manifest's Application, the launcher intent starts the
 * launcher activity, each activity the app then starts is started in turn, and each screen is printed.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLaunch {
    @Test
    public void launch() {
        LocalServer.start(8765);
        android.app.Application app = RuntimeEnvironment.getApplication();
        // The host's network reaches the internet, as a device's would.
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        NetworkCapabilities internet = ShadowNetworkCapabilities.newInstance();
        shadowOf(internet).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        // isInternetAvailable reads exactly this: the capabilities of the active network.
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), internet);
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        while (intent != null) {
            Activity activity = Robolectric.buildActivity(activityClass(intent), intent).setup().get();
            // Posted work, such as callbacks sent to a main-looper Handler, runs before the screen
            // is printed.
            idleMainLooper();
            System.out.println("Screen: " + activity.getClass().getName() + (activity.isFinishing() ? " (finished)" : ""));
            print(activity.getWindow().getDecorView());
            // Null when no further start was recorded, which ends the loop.
            intent = shadowOf(app).getNextStartedActivity();
        }
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            // A missing class is rethrown unchecked so the test fails.
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void print(View view) {
        // isShown also checks ancestors, so a hidden view's whole subtree is skipped.
        if (!view.isShown()) {
            return;
        }
        // Non-empty TextView text, buttons included, is printed two spaces in, in depth-first
        // order.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
