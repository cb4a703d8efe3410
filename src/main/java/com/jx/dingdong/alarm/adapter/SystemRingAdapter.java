/*
 * Lists alarm sounds by title and marks the one whose uri equals currentUri as selected.
 * setSelectRing stores the new uri and rebinds every row, so the old selection loses its mark in
 * the same pass.
 */
package com.jx.dingdong.alarm.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jx.dingdong.alarm.R;
import com.jx.dingdong.alarm.ui.alarm.alarmclock.bean.AlarmSound;

import java.util.Objects;

public final class SystemRingAdapter extends BaseQuickAdapter<AlarmSound, BaseViewHolder> {
    public String currentUri;

    public SystemRingAdapter() {
        super(R.layout.item_system_ring, null);
        this.currentUri = "";
    }

    public final void setSelectRing(String str) {
        this.currentUri = str;
        notifyDataSetChanged();
    }

    @Override
    public void convert(BaseViewHolder holder, AlarmSound item) {
        holder.setText(R.id.tv_ring_title, item.getTitle());
        // Objects.equals compares without throwing when either uri is null; only an exact string
        // match is marked.
        if (Objects.equals(item.getUri(), this.currentUri)) {
            holder.setImageResource(R.id.iv_ring_check, R.mipmap.icon_ring_selected);
        } else {
            holder.setImageResource(R.id.iv_ring_check, R.mipmap.icon_ring_unselected);
        }
    }
}
