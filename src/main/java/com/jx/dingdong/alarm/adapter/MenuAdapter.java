package com.jx.dingdong.alarm.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jx.dingdong.alarm.ui.alarm.alarmclock.bean.Menu;

/**
 * Each row shows only the menu name and its icon resource.
 */
public final class MenuAdapter extends BaseQuickAdapter<Menu, BaseViewHolder> {
    public MenuAdapter() {
        super(2131493020, null);
    }

    @Override
    public void convert(BaseViewHolder holder, Menu item) {
        holder.setText(2131298111, item.getName());
        holder.setImageResource(2131296777, item.getResource());
    }
}
