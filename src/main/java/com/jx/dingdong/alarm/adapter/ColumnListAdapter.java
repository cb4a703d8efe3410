/*
 * Binds ringtone entries into rows that show a title, a secondary text and a rank marker, and
 * highlights the entry that is playing. Positions 0 to 2 get rank images and later positions a
 * numeric label; the playing entry shows a play icon instead. Each row has two actions: one opens
 * a web page for the item's id through WebHelper, and the other passes the item to the listener
 * set by setSetListener.
 */
package com.jx.dingdong.alarm.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jx.dingdong.alarm.R;
import com.jx.dingdong.alarm.bean.ColumnListBean;
import com.jx.dingdong.alarm.ui.web.WebHelper;

public final class ColumnListAdapter extends BaseQuickAdapter<ColumnListBean.Data, BaseViewHolder> {

    /**
     * Optional, and read only at click time, so it may be set or replaced after rows are bound. A
     * null value makes the tv_ring_down click do nothing.
     */
    public Linstener mLinstener;

    public interface Linstener {
        void onClick(ColumnListBean.Data data);
    }

    public final void setSetListener(Linstener linstener) {
        this.mLinstener = linstener;
    }

    @Override
    public void convert(BaseViewHolder holder, final ColumnListBean.Data item) {
        // An empty title or aword leaves its TextView untouched, so a recycled row keeps the
        // previous item's text.
        if (!TextUtils.isEmpty(item.getTitle())) {
            holder.setText(R.id.tv_rintone_name, item.getTitle());
        }
        if (!TextUtils.isEmpty(item.getAword())) {
            holder.setText(R.id.tv_rintone_num, item.getAword());
        }
        if (item.isPlaying()) {
            holder.setGone(R.id.ll_tv_icon, true);
            holder.setVisible(R.id.iv_tv_icon, true);
            holder.setImageResource(R.id.iv_tv_icon, R.mipmap.item_list_play_icon);
            holder.setTextColor(R.id.tv_rintone_name, Color.parseColor("#FF5353"));
        } else {
            holder.setTextColor(R.id.tv_rintone_name, Color.parseColor("#FFFFFF"));
            // Position picks the rank marker: 0, 1 and 2 show images, and other positions show
            // position+1 as text, so position 4 shows 5.
            if (holder.getPosition() == 0) {
                holder.setImageResource(R.id.iv_tv_icon, R.mipmap.icon_type_top_1);
                holder.setGone(R.id.ll_tv_icon, true);
                holder.setVisible(R.id.iv_tv_icon, true);
            } else if (holder.getPosition() == 1) {
                holder.setImageResource(R.id.iv_tv_icon, R.mipmap.icon_type_top_2);
                holder.setGone(R.id.ll_tv_icon, true);
                holder.setVisible(R.id.iv_tv_icon, true);
            } else if (holder.getPosition() == 2) {
                holder.setGone(R.id.ll_tv_icon, true);
                holder.setImageResource(R.id.iv_tv_icon, R.mipmap.icon_type_top_3);
                holder.setVisible(R.id.iv_tv_icon, true);
            } else {
                // Resource 0 clears any rank image left on this view from an earlier bind.
                holder.setImageResource(R.id.iv_tv_icon, 0);
                holder.setGone(R.id.iv_tv_icon, true);
                holder.setVisible(R.id.ll_tv_icon, true);
                holder.setText(R.id.ll_tv_icon, String.valueOf(holder.getPosition() + 1));
            }
        }
        TextView tv_ring = holder.getView(R.id.tv_ring);
        tv_ring.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Builds the page address by appending the item's id as a query parameter.
                WebHelper.INSTANCE.showWeb(getContext(), "https://iring.diyring.cc/friend/YOUR_PARTNER_ID?wno=" + item.getId(), "szcl");
            }
        });
        TextView tv_ring_down = holder.getView(R.id.tv_ring_down);
        tv_ring_down.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                if (mLinstener != null) mLinstener.onClick(item);
            }
        });
    }

    public ColumnListAdapter() {
        super(R.layout.list_rintone_item, null);
    }

}
