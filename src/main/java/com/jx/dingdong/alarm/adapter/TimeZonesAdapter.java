package com.jx.dingdong.alarm.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jx.dingdong.alarm.R;
import com.jx.dingdong.alarm.ui.alarm.util.TimeUtils;
import com.jx.dingdong.alarm.ui.alarm.worldtime.model.CityItem;

/**
 * Each row shows the city's name, its current time, and the day and offset against the local zone.
 */
public final class TimeZonesAdapter extends BaseQuickAdapter<CityItem, BaseViewHolder> {
    public TimeZonesAdapter() {
        super(R.layout.item_time_zone, null);
    }

    @Override
    public void convert(BaseViewHolder holder, CityItem item) {
        holder.setText(R.id.tv_zone_name, item.getNickName());
        holder.setText(R.id.tv_zone_time, TimeUtils.INSTANCE.getZonesTime(item.getZoneName()));
        // getFormattedDate gives e.g. "今天-比我们快1小时": the day word, then the offset text.
        String[] date = TimeUtils.INSTANCE.getFormattedDate(item.getZoneName()).split("-");
        if (date.length == 2) {
            holder.setText(R.id.tv_zone_day, date[0]);
            holder.setText(R.id.tv_zone_offset, date[1]);
        }
    }
}
