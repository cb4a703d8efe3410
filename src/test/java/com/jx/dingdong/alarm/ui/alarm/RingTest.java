/*
 * Tests the ring popup of the add-alarm screen: system sounds from a fake media store and
 * downloadable rings paged from the local server on port 8765. setUp prepares flags, media player
 * info, storage permissions, an internet-capable network and the MediaStore provider, sets a new
 * alarm, then opens the popup; each test starts from that popup. Work on background threads is
 * awaited with waitFor and idle, which sleep in 20 ms steps and run the main looper between them.
 * The row helpers lay a list out at 480 by 800 before looking up a position, so its view holder
 * exists.
 */
package com.jx.dingdong.alarm.ui.alarm;

import android.Manifest;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.common.lib.util.download.DownloadHelper;
import com.jljz.base.XCM;
import com.jx.dingdong.alarm.AppTest;
import com.jx.dingdong.alarm.R;
import com.jx.dingdong.alarm.bean.ColumnListBean;
import com.jx.dingdong.alarm.dialog.SetRingShowDialog;
import com.jx.dingdong.alarm.dialog.ToShowDialog;
import com.jx.dingdong.alarm.ui.alarm.alarmclock.AddAlarmActivity;
import com.jx.dingdong.alarm.ui.alarm.alarmclock.bean.Alarm;
import com.jx.dingdong.alarm.ui.alarm.util.AlarmClockUtils;
import com.jx.dingdong.alarm.ui.alarm.util.Config;
import com.jx.dingdong.alarm.ui.alarm.util.RingUtil;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.io.File;
import java.util.function.BooleanSupplier;

import local.server.LocalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J10 in the add-alarm screen: the ring popup's system sounds and its download tab paged from the local ring server. */
public class RingTest extends AppTest {
    /**
     * The add-alarm screen under test, built fresh in setUp for every test.
     */
    private AddAlarmActivity activity;
    /**
     * The ring popup's content view, where the system and download lists are found.
     */
    private View popup;

    @Before
    public void setUp() {
        LocalServer.start(8765);
        XCM.INSTANCE.setShow(true);
        // Both XCM flags are set explicitly because XCM is shared across tests.
        XCM.INSTANCE.setTagApp(true);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));
        Application app = RuntimeEnvironment.getApplication();
        // The storage permissions the download path needs.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        NetworkCapabilities internet = ShadowNetworkCapabilities.newInstance();
        shadowOf(internet).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        // An active network with internet capability.
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), internet);
        // Registers the fake MediaStore under the media authority, so RingtoneManager reads Argon
        // and Helium from it.
        Robolectric.setupContentProvider(MediaStore.class, "media");
        // The alarm is set on the companion before the activity is built, as the screen edits that
        // alarm.
        AddAlarmActivity.Companion.setAlarm(Config.INSTANCE.createNewAlarm());
        activity = Robolectric.buildActivity(AddAlarmActivity.class).setup().windowFocusChanged(true).get();
        // Tapping the ring field opens the popup that every test uses.
        activity.findViewById(R.id.tv_alarm_ring).performClick();
        assertTrue(activity.getMRingPopupWindow().isShowing());
        popup = activity.getMRingPopupWindow().getContentView();
    }

    private void openDownloadTab() {
        popup.findViewById(R.id.dowload_ring_layout).performClick();
        // The download tab loads its first page of 10 rings from the server.
        waitFor(() -> activity.getColumnList().size() == 10);
    }

    @Test
    public void pickSystemSound() {
        RecyclerView rcv = popup.findViewById(R.id.rcv_system_ring);
        // Three entries: 默认铃声 plus the two internal sounds from MediaStore.
        waitFor(() -> rcv.getAdapter().getItemCount() == 3);
        assertEquals("默认铃声", ((TextView) row(rcv, 0).findViewById(R.id.tv_ring_title)).getText().toString());
        row(rcv, 1).performClick();
        assertTrue(RingUtil.INSTANCE.isPlaying());
        // Choosing a sound also writes its title into the alarm's ring field.
        assertEquals("Argon", ((TextView) activity.findViewById(R.id.tv_alarm_ring)).getText().toString());
        ImageView check = row(rcv, 1).findViewById(R.id.iv_ring_check);
        assertEquals(R.mipmap.icon_ring_selected, shadowOf(check.getDrawable()).getCreatedFromResId());
        // Clicking the playing sound again stops the preview.
        row(rcv, 1).performClick();
        assertFalse(RingUtil.INSTANCE.isPlaying());

        activity.findViewById(R.id.tv_add).performClick();
        Alarm saved = AlarmClockUtils.getAlarmList().get(0);
        // The saved uri ends in 7, the _id MediaStore gives Argon.
        assertEquals("content://media/internal/audio/media/7", saved.getSoundUri());
        assertEquals("Argon", saved.getSoundTitle());
    }

    @Test
    public void setDownloadedRingOnAlarm() {
        openDownloadTab();
        assertEquals("清晨鸟鸣", ((TextView) row(0).findViewById(R.id.alarmTitle)).getText().toString());
        row(1).performClick();
        assertTrue(RingUtil.INSTANCE.isPlaying());
        assertTrue(activity.getColumnList().get(1).isPlaying());

        ColumnListBean.Data ring = activity.getColumnList().get(1);
        row(1).findViewById(R.id.tv_set_ring).performClick();
        File file = new File(DownloadHelper.INSTANCE.getRingSavePath(ring.getAudiourl()));
        // The confirmation dialog appears once the download finishes.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof ToShowDialog);
        assertTrue(file.length() > 44);
        assertEquals("100%", activity.getTv_load_percent().getText().toString());
        // Confirming sets the ring and shows SetRingShowDialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_sure).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof SetRingShowDialog);
        assertEquals(ring.getTitle(), ((TextView) activity.findViewById(R.id.tv_alarm_ring)).getText().toString());

        activity.findViewById(R.id.tv_add).performClick();
        Alarm saved = AlarmClockUtils.getAlarmList().get(0);
        // A downloaded ring is stored by its file path, not a content uri.
        assertEquals(file.getAbsolutePath(), saved.getSoundUri());
        assertEquals(ring.getTitle(), saved.getSoundTitle());
    }

    @Test
    public void pullPagesUntilTheLastPageThenRefreshes() {
        openDownloadTab();
        View refresh = popup.findViewById(R.id.refreshLayout);
        // An upward pull loads the next page: 10 grows to 20, then to 23 when only 3 are left.
        pull(refresh, -300);
        waitFor(() -> activity.getColumnList().size() == 20);
        pull(refresh, -300);
        waitFor(() -> activity.getColumnList().size() == 23);
        pull(refresh, -300);
        // After the last page a further pull loads nothing; idling 300 ms gives a stray request
        // time to land.
        idle(300);
        assertEquals(23, activity.getColumnList().size());
        // The page counter stays at 2 once the last page is reached.
        assertEquals(2, activity.getFrom());

        // A downward pull refreshes from the first page, so the list drops back to 10.
        pull(refresh, 300);
        waitFor(() -> activity.getColumnList().size() == 10);
        pull(refresh, -300);
        waitFor(() -> activity.getColumnList().size() == 20);
    }

    @Test
    public void serverDown() {
        openDownloadTab();
        String before = ((TextView) activity.findViewById(R.id.tv_alarm_ring)).getText().toString();
        ColumnListBean.Data ring = activity.getColumnList().get(2);
        // The server is stopped, so both the download and the refresh fail.
        LocalServer.stop();
        try {
            row(2).findViewById(R.id.tv_set_ring).performClick();
            // The download failure only shows up in the log, so the test waits for that entry.
            waitFor(() -> ShadowLog.getLogs().stream().anyMatch(l -> l.msg.startsWith("download onError")));
            assertFalse(new File(DownloadHelper.INSTANCE.getRingSavePath(ring.getAudiourl())).exists());
            // After the failed download the progress layout is hidden, the ring label unchanged
            // and no confirmation dialog shown.
            assertEquals(View.GONE, activity.getLl_download().getVisibility());
            assertEquals(before, ((TextView) activity.findViewById(R.id.tv_alarm_ring)).getText().toString());
            assertFalse(ShadowDialog.getLatestDialog() instanceof ToShowDialog);

            pull(popup.findViewById(R.id.refreshLayout), 300);
            // A failed refresh swaps the list for the no-network view.
            waitFor(() -> activity.getLl_no_network().getVisibility() == View.VISIBLE);
            assertEquals(View.GONE, activity.getRefreshLayout().getVisibility());
        } finally {
            // The server is restarted even if an assertion fails, so later tests can reach it.
            LocalServer.start(8765);
        }
        // Emptying the list first makes the size of 10 below prove that the retry reloaded, not
        // that the old page remained.
        activity.getColumnList().clear();
        popup.findViewById(R.id.tv_refresh).performClick();
        waitFor(() -> activity.getColumnList().size() == 10);
        assertEquals(View.VISIBLE, activity.getRefreshLayout().getVisibility());
        assertEquals(View.GONE, activity.getLl_no_network().getVisibility());
    }

    private View row(int position) {
        return row(popup.findViewById(R.id.rcv_ring_download), position);
    }

    static View row(RecyclerView rcv, int position) {
        rcv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rcv.layout(0, 0, 480, 800);
        // Returns the laid-out row at that position; a position outside the 480 by 800 viewport
        // has no view holder.
        return rcv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The device's media store as RingtoneManager reads it: two internal alarm sounds. */
    public static class MediaStore extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(columns);
            if (uri.getPath().contains("internal")) {
                cursor.addRow(row(columns, 7, "Argon"));
                cursor.addRow(row(columns, 9, "Helium"));
            }
            return cursor;
        }

        private static Object[] row(String[] columns, int id, String title) {
            Object[] row = new Object[columns.length];
            for (int i = 0; i < columns.length; i++) {
                // Fills the requested columns: _id gets the id, title the title, every other
                // column an empty string.
                row[i] = columns[i].equals("_id") ? (Object) id : columns[i].equals("title") ? title : "";
            }
            return row;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** A finger pulling the refresh layout down (dy > 0, refresh) or up (dy < 0, load more). */
    private static void pull(View refresh, float dy) {
        // Sends a press at y 400 and a release dy pixels away 100 ms later, with no move events in
        // between.
        long t = SystemClock.uptimeMillis();
        refresh.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 400, 0));
        refresh.onTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 400 + dy, 0));
    }

    static void idle(long ms) {
        // Runs ms/20 rounds, for example 15 rounds for 300 ms: sleeping lets background threads
        // progress, and each idle runs what they posted to the main looper.
        for (long i = 0; i < ms / 20; i++) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    static void waitFor(BooleanSupplier condition) {
        // Checks up to 500 times with 20 ms of idling in between, roughly 10 seconds, then asserts
        // so a condition still false fails the test.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            idle(20);
        }
        assertTrue(condition.getAsBoolean());
    }
}

