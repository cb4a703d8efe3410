/*
 * Opens CoolRingActivity against the local server on port 8765 and checks the ring list, preview,
 * download and the ring's web page in one pass. Each step waits through RingTest.waitFor, which
 * lets background work run and drains the main looper, because the list, the download and its
 * toast arrive asynchronously.
 */
package com.jx.dingdong.alarm.ui.alarm;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.common.lib.util.download.DownloadHelper;
import com.jx.dingdong.alarm.AppTest;
import com.jx.dingdong.alarm.R;
import com.jx.dingdong.alarm.ui.alarm.ring.CoolRingActivity;
import com.jx.dingdong.alarm.ui.alarm.util.RingUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import local.server.LocalServer;

import static com.jx.dingdong.alarm.ui.alarm.RingTest.row;
import static com.jx.dingdong.alarm.ui.alarm.RingTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J10's ring screen: the column with its top-three icons, preview, download, and the ring's page. */
public class CoolRingTest extends AppTest {
    @Test
    public void ringScreen() {
        LocalServer.start(8765);
        // Every media source reports a 2000 ms duration, so the shadow player can prepare and play
        // the previews.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));
        CoolRingActivity activity = Robolectric.buildActivity(CoolRingActivity.class).setup().get();
        RecyclerView rcv = activity.findViewById(R.id.rcv_cool_ring);
        // The first page from the server holds 10 rings.
        waitFor(() -> rcv.getAdapter().getItemCount() == 10);
        // The third row shows its icon image instead of a number, the top three presumably being
        // marked this way.
        assertEquals(View.VISIBLE, row(rcv, 2).findViewById(R.id.iv_tv_icon).getVisibility());
        assertEquals(View.GONE, row(rcv, 2).findViewById(R.id.ll_tv_icon).getVisibility());
        // From the fourth row on, the rank is shown as text counting from 1, so position 3 reads
        // 4.
        assertEquals("4", ((TextView) row(rcv, 3).findViewById(R.id.ll_tv_icon)).getText().toString());

        row(rcv, 3).performClick();
        assertTrue(RingUtil.INSTANCE.isPlaying());
        // The playing ring's name turns red.
        assertEquals(Color.parseColor("#FF5353"), ((TextView) row(rcv, 3).findViewById(R.id.tv_rintone_name)).getCurrentTextColor());

        row(rcv, 3).findViewById(R.id.tv_ring_down).performClick();
        // The save path is derived from the audio url, here the server's ring/audio/1004.wav.
        File file = new File(DownloadHelper.INSTANCE.getRingSavePath(LocalServer.baseUrl() + "ring/audio/1004.wav"));
        waitFor(() -> "下载成功".equals(ShadowToast.getTextOfLatestToast()));
        // A WAV header alone is 44 bytes, so a larger file holds audio data.
        assertTrue(file.length() > 44);

        row(rcv, 3).findViewById(R.id.tv_ring).performClick();
        // The ring page opens through an ACTION_VIEW intent whose data ends in the ring's wno,
        // 1004.
        Intent web = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertTrue(web.getDataString().endsWith("?wno=1004"));
    }
}
