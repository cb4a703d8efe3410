/*
 * Binds one time-period record per row. Each row shows a header from gan and hour, an image picked
 * from the type text, a time line with chongType, and a line of cs, xs, fs and yg. It also builds
 * two chip rows from the yi and ji lists and highlights the row that matches the current clock.
 * convert keeps no state between calls and reads only the item and the current time.
 */
package com.jx.dingdong.alarm.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jx.dingdong.alarm.R;
import com.jx.dingdong.alarm.bean.TimeParameterBean;
import com.jx.dingdong.alarm.util.DateUtils;
import com.jx.dingdong.alarm.view.FlowLayout;

import java.util.Date;
import java.util.Objects;

public final class HourYJAdapter extends BaseQuickAdapter<TimeParameterBean, BaseViewHolder> {
    public HourYJAdapter() {
        super(R.layout.item_hour_yj, null);
    }

    @Override
    public void convert(BaseViewHolder holder, TimeParameterBean item) {
        holder.setText(R.id.tvHour, item.getGan() + item.getHour() + "时");
        String type = item.getType();
        // Only the two literal type values set an image. Calling equals on the literal means a
        // null type takes neither branch instead of throwing.
        if ("吉".equals(type)) {
            holder.setImageResource(R.id.iv_hour_yj, R.mipmap.icon_hour_ji);
        } else if ("凶".equals(type)) {
            holder.setImageResource(R.id.iv_hour_yj, R.mipmap.icon_hour_xiong);
        }
        holder.setText(R.id.tvTime, item.getTime() + " " + item.getChongType());
        holder.setText(R.id.tvSXs, item.getCs() + " " + item.getXs() + " " + item.getFs() + " " + item.getYg());
        // Each yi entry inflates one flow_txt chip into flow_yi, after the chips of the item the
        // recycled row showed before are removed; a null or empty list adds none.
        ((FlowLayout) holder.getView(R.id.flow_yi)).removeAllViews();
        if (item.getYi() != null) {
            for (String yi : item.getYi()) {
                View view = LayoutInflater.from(getContext()).inflate(R.layout.flow_txt, null, false);
                TextView textView = view.findViewById(R.id.tvValue);
                textView.setText(yi);
                ((FlowLayout) holder.getView(R.id.flow_yi)).addView(view);
            }
        }
        ((FlowLayout) holder.getView(R.id.flow_ji)).removeAllViews();
        if (item.getJi() != null) {
            for (String ji : item.getJi()) {
                View view = LayoutInflater.from(getContext()).inflate(R.layout.flow_txt, null, false);
                TextView textView = view.findViewById(R.id.tvValue);
                textView.setText(ji);
                ((FlowLayout) holder.getView(R.id.flow_ji)).addView(view);
            }
        }
        // Highlight the row that matches the current time
        if (Objects.equals(DateUtils.dateToStr(new Date(), "HH:mm").trim(), item.getHour())) {
            // The current time is formatted as HH:mm and trimmed, so a row is highlighted only
            // when getHour() holds exactly that text, e.g. "09:30" at 9:30.
            holder.setBackgroundColor(R.id.clRoot, Color.parseColor("#FFF5F4"));
            holder.setTextColor(R.id.tvHour, Color.parseColor("#C55F59"));
            holder.setTextColor(R.id.tvTime, Color.parseColor("#C55F59"));
            return;
        }
        // A recycled row may have been highlighted before, so non-matching rows reset the
        // background and both text colors; the early return above keeps these resets from undoing
        // the highlight.
        holder.setBackgroundColor(R.id.clRoot, Color.parseColor("#FFFFFF"));
        holder.setTextColor(R.id.tvHour, Color.parseColor("#282828"));
        holder.setTextColor(R.id.tvTime, Color.parseColor("#282828"));
    }
}
