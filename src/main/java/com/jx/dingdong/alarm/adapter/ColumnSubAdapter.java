/*
 * Binds sub-category tags into list_tag_item_item rows. Each row shows the name in one TextView
 * and repeats it in a second one only while the tag is selected.
 */
package com.jx.dingdong.alarm.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jx.dingdong.alarm.R;
import com.jx.dingdong.alarm.bean.ColumnSutBean;

public final class ColumnSubAdapter extends BaseQuickAdapter<ColumnSutBean.Data.Col, BaseViewHolder> {
    @Override
    public void convert(BaseViewHolder holder, ColumnSutBean.Data.Col item) {
        // With an empty name, both TextViews keep whatever an earlier bind set.
        if (!TextUtils.isEmpty(item.getName())) {
            holder.setText(R.id.tv_tag_name, item.getName());
            if(item.isSelected()){
                holder.setText(R.id.item_search_tag_tv,item.getName());
            }else{
                holder.setText(R.id.item_search_tag_tv,"");
            }
        }
    }

    public ColumnSubAdapter() {
        super(R.layout.list_tag_item_item, null);
    }

}
