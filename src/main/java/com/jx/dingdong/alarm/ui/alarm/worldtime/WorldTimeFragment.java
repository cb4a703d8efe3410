/*
 * Shows a world-clock list: the device's own time zone first, then the cities saved through
 * ZonesTimeUtils. Each time the fragment resumes, it rebuilds that list, fills the adapter created
 * in initView, and starts a one-second Handler loop that redraws the list at each whole minute.
 * onPause stops the loop by clearing the Handler's queue. The add-city screen and the edit screen
 * both return under one request code, and a successful result only redraws the current rows.
 */
package com.jx.dingdong.alarm.ui.alarm.worldtime;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.jljz.ok.utils.LogUtils;
import com.jx.dingdong.alarm.R;
import com.jx.dingdong.alarm.adapter.TimeZonesAdapter;
import com.jx.dingdong.alarm.ui.alarm.util.TimeUtils;
import com.jx.dingdong.alarm.ui.alarm.util.ZonesTimeUtils;
import com.jx.dingdong.alarm.ui.alarm.worldtime.model.CityItem;
import com.jx.dingdong.alarm.ui.base.BaseFragment;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

public final class WorldTimeFragment extends BaseFragment {

    /**
     * Created in initView. The null checks in setupDateTime guard against it being used before
     * initView has run.
     */
    public TimeZonesAdapter timeZonesAdapter;

    public final long ONE_SECOND = 1000;

    /**
     * Running second count, seeded from TimeUtils and incremented once per tick. It only decides
     * when a minute boundary is reached.
     */
    public int passedSeconds;

    /**
     * Holds the pending tick Runnable so that onPause can cancel it.
     */
    public final Handler updateHandler = new Handler();

    /**
     * Used for both the add-city and the edit-city screens, so onActivityResult treats their
     * results the same way.
     */
    public final int REQUEST_CODE_EDIT_CITY = 100;

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        LogUtils.e("WorldTime initView");
        MobclickAgent.onEvent(getContext(), "World_Time");
        RecyclerView rcv_zone_time = getView().findViewById(R.id.rcv_zone_time);

        rcv_zone_time.setLayoutManager(new LinearLayoutManager(requireContext(),
                LinearLayoutManager.VERTICAL, false));
        timeZonesAdapter = new TimeZonesAdapter();
        rcv_zone_time.setAdapter(timeZonesAdapter);
    }

    @Override
    public int setLayoutResId() {
        return R.layout.fragment_worldtime;
    }

    private final void setupDateTime() {
        // Resets the counter on every resume, so the minute boundaries match the time when the
        // screen returns.
        passedSeconds = TimeUtils.INSTANCE.getPassedSeconds();
        updateCurrentTime();
        TextView bt_add_city = getView().findViewById(R.id.bt_add_city);
        bt_add_city.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                FragmentActivity activity = getActivity();
                Intent intent = new Intent(activity, AddCityClockActivity.class);
                startActivityForResult(intent, REQUEST_CODE_EDIT_CITY);
            }
        });
        TimeZone timeZone = TimeZone.getDefault();
        // The local zone entry uses id 0 and always sits at position 0, ahead of the saved cities.
        List<CityItem> dataList = insertItem(new CityItem(0, timeZone.getID(), "当前时间", ""));

        if (timeZonesAdapter != null) {
            timeZonesAdapter.setNewInstance(dataList);
        }

        if (timeZonesAdapter != null) {
            timeZonesAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                    MobclickAgent.onEvent(getContext(), "Add_World_Time");
                    // Position indexes dataList directly, because this same list was given to the
                    // adapter. The listener is replaced on each resume along with the list.
                    EditWorldTimeActivity.Companion.actionStart(getActivity(), REQUEST_CODE_EDIT_CITY, dataList.get(position));
                }
            });
        }

    }

    /**
     * Builds a display list with the given item first and the stored cities in saved order after
     * it. Nothing is written back to storage.
     */
    private final List<CityItem> insertItem(CityItem item) {
        List<CityItem> cityItems = ZonesTimeUtils.getCityList();
        List<CityItem> newCityItem = new ArrayList<>();
        newCityItem.add(item);

        for (CityItem cityItem : cityItems) {
            newCityItem.add(cityItem);
        }

        return newCityItem;
    }

    private final void updateCurrentTime() {
        int h = this.passedSeconds / 3600 % 24;
        int m = this.passedSeconds / 60 % 60;
        // Redraws only when the count crosses a whole minute. For example, when it moves from 3599
        // to 3600, 3600 % 60 is 0, so the rows refresh once.
        if (this.passedSeconds % 60 == 0) {
            if (this.timeZonesAdapter != null) {
                this.timeZonesAdapter.notifyDataSetChanged();
            }
        }

        // Each run posts the next one a second later, so the loop keeps going until onPause
        // removes it.
        updateHandler.postDelayed(new Runnable() {
            public final void run() {
                ++WorldTimeFragment.this.passedSeconds;
                WorldTimeFragment.this.updateCurrentTime();
            }
        }, this.ONE_SECOND);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils.e("WorldTime onDestroy");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LogUtils.e("WorldTime onDestroyView");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_EDIT_CITY && resultCode ==
                Activity.RESULT_OK) {
            // Redraws the existing rows only. The city list itself is rebuilt from storage in
            // setupDateTime when the fragment resumes.
            if (this.timeZonesAdapter != null) {
                this.timeZonesAdapter.notifyDataSetChanged();
            }
        }
    }

    public void onPause() {
        super.onPause();
        // Passing null clears every pending Runnable and message, which stops the tick loop while
        // the fragment is not visible.
        updateHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the cities, resets the counter and starts a new tick loop. This relies on
        // onPause having cancelled the previous loop, so that only one runs at a time.
        setupDateTime();
    }
}
