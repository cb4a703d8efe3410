package com.jx.dingdong.alarm.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jx.dingdong.alarm.ui.alarm.alarmclock.bean.AlarmSound;

import java.util.Objects;

public final class SystemRingAdapter extends BaseQuickAdapter<AlarmSound, BaseViewHolder> {
    public String currentUri;

    public SystemRingAdapter() {
        super(2131493023, null);
        this.currentUri = "";
    }

    /**
     * Redraws every row because neither the previously selected row nor the new one is tracked.
     */
    public final void setSelectRing(String str) {
        this.currentUri = str;
        notifyDataSetChanged();
    }

    @Override
    public void convert(BaseViewHolder holder, AlarmSound item) {
        holder.setText(2131298153, item.getTitle());
        // Every row whose uri equals currentUri gets the selected icon. Duplicate uris mark more
        // than one row.
        if (Objects.equals(item.getUri(), this.currentUri)) {
            holder.setImageResource(2131296790, 2131558498);
        } else {
            holder.setImageResource(2131296790, 2131558502);
        }
    }
}
