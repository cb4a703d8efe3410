/*
 * Lists time-period entries, each with a gan label, an hour and a type. The row whose hour text
 * matches the current clock time is highlighted.
 */
package com.jx.dingdong.alarm.adapter;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jx.dingdong.alarm.R;
import com.jx.dingdong.alarm.bean.TimeParameterBean;
import com.jx.dingdong.alarm.util.DateUtils;

import java.util.Date;
import java.util.Objects;

public final class HourAdapter extends BaseQuickAdapter<TimeParameterBean, BaseViewHolder> {

    @Override
    public void convert(BaseViewHolder holder, TimeParameterBean item) {
        holder.setText(R.id.nowTimeText, item.getGan());
        holder.setText(R.id.nowTime, item.getHour());
        holder.setText(R.id.dayText, item.getType());
        // 当前时辰高亮显示
        if (Objects.equals(DateUtils.dateToStr(new Date(), "HH:mm").trim(), item.getHour())) {
            holder.setTextColor(R.id.nowTimeText, Color.parseColor("#be4943"));
            holder.setTextColor(R.id.nowTime, Color.parseColor("#be4943"));
            holder.setTextColor(R.id.dayText, Color.parseColor("#be4943"));
        } else {
            holder.setTextColor(R.id.nowTimeText, Color.parseColor("#282828"));
            holder.setTextColor(R.id.nowTime, Color.parseColor("#282828"));
            holder.setTextColor(R.id.dayText, Color.parseColor("#282828"));

        }
    }

    public HourAdapter() {
        super(R.layout.hour_adapter_item, null);
    }

}
