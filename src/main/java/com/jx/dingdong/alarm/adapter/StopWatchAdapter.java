/*
 * Lists stopwatch laps, each row showing a label built from the lap id plus the total and lap
 * times, both formatted by TimeUtils.formatStopwatchTime.
 */
package com.jx.dingdong.alarm.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jx.dingdong.alarm.R;
import com.jx.dingdong.alarm.ui.alarm.stopwatch.bean.Lap;
import com.jx.dingdong.alarm.ui.alarm.util.TimeUtils;

public final class StopWatchAdapter extends BaseQuickAdapter<Lap, BaseViewHolder> {
    public StopWatchAdapter() {
        super(R.layout.item_lap, null);
    }

    @Override
    public void convert(BaseViewHolder holder, Lap item) {
        // The id is appended to a fixed prefix, so lap 3 shows the prefix followed by 3.
        holder.setText(R.id.tvId, "计次" + item.getId());
        holder.setText(R.id.tvTotal, TimeUtils.INSTANCE.formatStopwatchTime(item.getTotalTime()));
        holder.setText(R.id.tvLap, TimeUtils.INSTANCE.formatStopwatchTime(item.getLapTime()));
    }
}
