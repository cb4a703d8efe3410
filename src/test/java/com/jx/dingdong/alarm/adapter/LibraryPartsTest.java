/*
 * Checks adapters, a flow layout, a guide overlay and settings copying by building real views
 * under Robolectric and reading back what they show. Most tests pass items to the shown helper. It
 * fills a quick adapter, attaches it to a vertical RecyclerView and lays that out at 1080 by 1920,
 * so every row is bound before texts or findViewById read it. Click listeners append to one shared
 * reported list, so its order records which listener fired and when. The guide helper shows a
 * GuideView and runs the main looper so the overlay is attached before the test clicks it.
 */
package com.jx.dingdong.alarm.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jx.dingdong.alarm.AppTest;
import com.jx.dingdong.alarm.R;
import com.jx.dingdong.alarm.bean.ColumnListBean;
import com.jx.dingdong.alarm.bean.ColumnSutBean;
import com.jx.dingdong.alarm.bean.GridItem;
import com.jx.dingdong.alarm.bean.TimeParameterBean;
import com.jx.dingdong.alarm.ui.alarm.stopwatch.bean.Lap;
import com.jx.dingdong.alarm.ui.guide.GuideView;
import com.jx.dingdong.alarm.ui.guide.GuideViewHelper;
import com.jx.dingdong.alarm.util.DateUtils;
import com.jx.dingdong.alarm.view.FlowLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import app.core.dialog.widget.core.model.Settings;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class LibraryPartsTest extends AppTest {
    /**
     * The application Robolectric created for this test, used as the context for views built
     * outside an activity.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void hourRowsBindTextsHighlightTheCurrentHourAndKeepOnlyTheirOwnChips() {
        HourYJAdapter yj = new HourYJAdapter();
        HourAdapter hour = new HourAdapter();
        RecyclerView yjList, hourList;
        String now;
        // Both adapters compare a row's time with the clock at bind time, so building is repeated
        // until the minute read before binding still holds afterwards; otherwise a minute change
        // could leave the current row unhighlighted.
        do {
            now = DateUtils.dateToStr(new Date(), "HH:mm");
            // Its time equals now, so this is the highlighted row; it has two yi chips and no ji
            // list.
            TimeParameterBean current = new TimeParameterBean("子", now, "吉", "23:00", "冲马", null, null, null, null, Arrays.asList("嫁娶", "出行"), null);
            // The time 99:99 never matches the clock, so binding this item must give the plain,
            // unhighlighted look.
            TimeParameterBean other = new TimeParameterBean("丑", "99:99", "凶", "01:00", null, null, null, null, null, Arrays.asList("祭祀"), Arrays.asList("动土"));
            yjList = shown(yj, current, other);
            hourList = shown(hour, current, other);
        } while (!now.equals(DateUtils.dateToStr(new Date(), "HH:mm")));
        View row = yjList.getChildAt(0);
        // tvHour joins the first two fields and adds 时, for example 子 + 08:15 + 时, and tvTime
        // joins the hour value with the clash text after a space.
        assertEquals(Arrays.asList("子" + now + "时", "23:00 冲马"), texts(row, R.id.tvHour, R.id.tvTime));
        assertEquals(R.mipmap.icon_hour_ji, shadowOf(((ImageView) row.findViewById(R.id.iv_hour_yj)).getDrawable()).getCreatedFromResId());
        assertEquals(Color.parseColor("#FFF5F4"), ((ColorDrawable) row.getBackground()).getColor());
        // HourAdapter marks the current hour through the text colour of nowTime instead of a row
        // background.
        assertEquals(Color.parseColor("#be4943"), ((TextView) hourList.getChildAt(0).findViewById(R.id.nowTime)).getCurrentTextColor());
        // Rebinding the already used first row to position 1 checks that binding resets it: the
        // two chips from the current item must not stay.
        yj.onBindViewHolder((BaseViewHolder) yjList.getChildViewHolder(row), 1);
        // Only the single 祭祀 chip of the second item is left after the rebind.
        assertEquals(1, ((FlowLayout) row.findViewById(R.id.flow_yi)).getChildCount());
        assertEquals(Arrays.asList("动土"), texts(((FlowLayout) row.findViewById(R.id.flow_ji)).getChildAt(0), R.id.tvValue));
        // The background goes back to white because 99:99 is not the current time.
        assertEquals(Color.WHITE, ((ColorDrawable) row.getBackground()).getColor());
    }

    @Test
    public void flowLayoutWrapsAChildThatDoesNotFit() {
        FlowLayout flow = new FlowLayout(app);
        // Three 40 by 20 children in a parent exactly 100 wide: two fit side by side at left 0 and
        // 40, ending at 80, but a third would end at 120.
        for (int i = 0; i < 3; i++) flow.addView(new View(app), new ViewGroup.MarginLayoutParams(40, 20));
        flow.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        flow.layout(0, 0, 100, flow.getMeasuredHeight());
        // The third child wraps to left 0 and top 20, so the measured height is two rows of 20,
        // that is 40.
        assertEquals(Arrays.asList(40, 40, 0, 20), Arrays.asList(flow.getMeasuredHeight(), flow.getChildAt(1).getLeft(),
                flow.getChildAt(2).getLeft(), flow.getChildAt(2).getTop()));
    }

    @Test
    public void listRowsBindTheirTextsAndReportTheirItems() {
        // The flag of each Col decides whether its text is shown: 早安 with true keeps its text, 晚安
        // with false binds as an empty string.
        RecyclerView tags = shown(new ColumnSubAdapter(), new ColumnSutBean.Data.Col("早安", true), new ColumnSutBean.Data.Col("晚安", false));
        assertEquals(Arrays.asList("早安", ""), Arrays.asList(texts(tags.getChildAt(0), R.id.item_search_tag_tv).get(0),
                texts(tags.getChildAt(1), R.id.item_search_tag_tv).get(0)));

        List<Object> reported = new ArrayList<>();
        SearchListAdapter songs = new SearchListAdapter();
        // The song list's set listener receives the item whose download button was clicked.
        songs.setSetListener(reported::add);
        ColumnListBean.Data playing = new ColumnListBean.Data("1", "清晨", "鸟鸣", null, null, null, null), idle = new ColumnListBean.Data();
        playing.setPlaying(true);
        RecyclerView songList = shown(songs, playing, idle);
        View first = songList.getChildAt(0), second = songList.getChildAt(1);
        // A playing song swaps its position number for the play icon.
        assertEquals(Arrays.asList(View.GONE, View.VISIBLE), Arrays.asList(first.findViewById(R.id.mPosition).getVisibility(), first.findViewById(R.id.mPlayIcon).getVisibility()));
        assertEquals(Color.parseColor("#FF5353"), ((TextView) first.findViewById(R.id.song)).getCurrentTextColor());
        // Positions are shown starting from 1, so the second row reads 2.
        assertEquals(Arrays.asList("2"), texts(second, R.id.mPosition));
        // This click reports the idle item, the first entry expected in reported below.
        second.findViewById(R.id.download).performClick();

        SearchHiAdapter history = new SearchHiAdapter();
        history.setDeleteListener(reported::add);
        shown(history, "闹钟", "铃声").getChildAt(1).findViewById(R.id.iv_delete).performClick();
        // Download and delete both report into one list, so its order shows the song came first
        // and the deleted history text 铃声 second.
        assertEquals(Arrays.asList(idle, "铃声"), reported);

        // Lap(3, 62 340, 3 723 450): 62 340 ms is 1 min 2.34 s, shown as 01:02.34, and 3 723 450
        // ms is 1 h 2 min 3.45 s, shown as 01:02:03.45; the id becomes 计次3.
        View lap = shown(new StopWatchAdapter(), new Lap(3, 62_340, 3_723_450)).getChildAt(0);
        assertEquals(Arrays.asList("计次3", "01:02.34", "01:02:03.45"), texts(lap, R.id.tvId, R.id.tvLap, R.id.tvTotal));

        // The first item carries true and an icon; the check below shows it fills a whole row of
        // the three-column grid.
        RcvGridTitleAdapter grid = new RcvGridTitleAdapter(app, Arrays.asList(new GridItem("常用", true, R.mipmap.icon_hour_ji),
                new GridItem("起床", false, 0), new GridItem("午睡", false, 0)));
        grid.setOnClickLisenter(reported::add);
        RecyclerView gridList = new RecyclerView(app);
        gridList.setLayoutManager(new GridLayoutManager(app, 3));
        gridList.setAdapter(grid);
        layout(gridList);
        // The second item starting at left 0 below the first shows the first item spanned all
        // three columns.
        assertTrue(gridList.getChildAt(1).getLeft() == 0 && gridList.getChildAt(1).getTop() >= gridList.getChildAt(0).getBottom());
        gridList.getChildAt(2).performClick();
        // The two earlier reports take indexes 0 and 1, so the grid click on 午睡 is the third
        // entry.
        assertEquals("午睡", reported.get(2));
    }

    @Test
    public void guideShowsTwoStepsThenDismisses() {
        // A plain activity is enough because the guide hangs its view on the window's decor view.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout content = new LinearLayout(activity);
        View first = new View(activity), second = new View(activity);
        content.addView(first, 100, 100);
        content.addView(second, 100, 100);
        activity.setContentView(content);
        List<String> dismissed = new ArrayList<>();
        GuideView guide = guide(activity, first, second, dismissed);
        // Showing attaches the guide straight to the decor view.
        assertSame(activity.getWindow().getDecorView(), guide.getParent());
        guide.performClick();
        // The first click moves to step 1 and keeps the overlay attached, without calling dismiss.
        assertTrue(guide.next == 1 && guide.getParent() != null && dismissed.isEmpty());
        guide.performClick();
        // The click on the last step detaches the overlay and runs the dismiss callback once.
        assertTrue(guide.getParent() == null && dismissed.size() == 1);

        // With the second target gone, a single click both ends the guide and dismisses it.
        second.setVisibility(View.GONE);
        guide = guide(activity, first, second, dismissed);
        guide.performClick();
        assertTrue(guide.getParent() == null && dismissed.size() == 2);

        // A null target for step 1 is likewise skipped, so one click dismisses.
        guide = guide(activity, first, null, dismissed); // id 1's view was not found
        guide.performClick();
        assertTrue(guide.getParent() == null && dismissed.size() == 3);
    }

    @Test
    public void settingsCopiesKeepTheirValuesButShareTheOption() {
        Settings.Option option = new Settings.Option(1, "响铃", 5, null);
        Settings original = Settings.create().title("提醒").style(2).locked(true).duration(300).bodyText("正文").option(option);
        Settings copy = Settings.copyOf(original);
        // Changing the original after copying must not reach the copy, so copyOf copies these
        // values instead of sharing the object.
        original.title("改过").style(3).locked(false);
        assertEquals(Arrays.asList("提醒", 2, true, 300L, "正文", null),
                Arrays.asList(copy.title, copy.style, copy.locked, copy.duration, copy.bodyText, copy.detailText));
        // The option itself is one shared object, so a change made through the original's
        // reference shows in the copy.
        option.value = 9;
        assertEquals(9, copy.option.value);
        // Copying null gives default settings: code 0, style 1 and no option.
        Settings blank = Settings.copyOf(null);
        assertEquals(Arrays.asList("0", 1, null), Arrays.asList(blank.code, blank.style, blank.option));
    }

    /**
     * Builds a two-step guide on first and second and records each dismiss as one guide entry in
     * dismissed.
     */
    private static GuideView guide(Activity activity, View first, View second, List<String> dismissed) {
        GuideViewHelper helper = new GuideViewHelper(activity).addView(first, 0).addView(second, 1).listenter()
                .dismiss(() -> dismissed.add("guide"));
        helper.show();
        // A layout pass plus a main looper run lets the posted work of show finish before the
        // guide view is returned.
        activity.getWindow().getDecorView().requestLayout();
        ShadowLooper.idleMainLooper();
        return helper.guideView;
    }

    @SafeVarargs
    private final <T> RecyclerView shown(BaseQuickAdapter<T, ?> adapter, T... items) {
        // Items are set before the adapter is attached, so the first layout already binds them.
        adapter.setList(Arrays.asList(items));
        RecyclerView list = new RecyclerView(app);
        list.setLayoutManager(new LinearLayoutManager(app));
        list.setAdapter(adapter);
        return layout(list);
    }

    private static RecyclerView layout(RecyclerView list) {
        // Exact 1080 by 1920 specs give the list a fixed size, so rows for the few test items are
        // created and placed in this one pass.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    /**
     * Reads the text of each id in order; every id must exist in row and be a TextView.
     */
    private static List<String> texts(View row, int... ids) {
        List<String> texts = new ArrayList<>();
        for (int id : ids) texts.add(((TextView) row.findViewById(id)).getText().toString());
        return texts;
    }
}
