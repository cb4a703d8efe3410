/*
 * Shows one Menu per row in the item_menu layout, putting its name into tv_menu and its image
 * resource id into iv_menu.
 */
package com.jx.dingdong.alarm.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jx.dingdong.alarm.R;
import com.jx.dingdong.alarm.ui.alarm.alarmclock.bean.Menu;

public final class MenuAdapter extends BaseQuickAdapter<Menu, BaseViewHolder> {
    public MenuAdapter() {
        super(R.layout.item_menu, null);
    }

    @Override
    public void convert(BaseViewHolder holder, Menu item) {
        holder.setText(R.id.tv_menu, item.getName());
        holder.setImageResource(R.id.iv_menu, item.getResource());
    }
}
