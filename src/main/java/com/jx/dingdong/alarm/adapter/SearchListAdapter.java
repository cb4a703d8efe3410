/*
 * Binds search results. Each row shows title and aword, either a playing icon or a 1-based
 * position number depending on isPlaying, and two tap targets. Tapping person opens a web page for
 * the item's id through WebHelper. Tapping download passes the item to the listener from
 * setSetListener.
 */
package com.jx.dingdong.alarm.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jx.dingdong.alarm.R;
import com.jx.dingdong.alarm.bean.ColumnListBean;
import com.jx.dingdong.alarm.ui.web.WebHelper;

public final class SearchListAdapter extends BaseQuickAdapter<ColumnListBean.Data, BaseViewHolder> {
    public Linstener mLinstener;

    public final void setSetListener(Linstener linstener) {
        this.mLinstener = linstener;
    }

    public SearchListAdapter() {
        super(R.layout.item_search_list, null);
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, final ColumnListBean.Data data) {
        // A null or empty text leaves that view's text unset.
        if (!TextUtils.isEmpty(data.getTitle())) {
            baseViewHolder.setText(R.id.song, data.getTitle());
        }
        if (!TextUtils.isEmpty(data.getAword())) {
            baseViewHolder.setText(R.id.singer, data.getAword());
        }
        // Playing rows hide the number and show the play icon with a highlight color; the else
        // branch reverses each of these for recycled rows.
        if (data.isPlaying()) {
            baseViewHolder.setGone(R.id.mPosition, true);
            baseViewHolder.setVisible(R.id.mPlayIcon, true);
            baseViewHolder.setImageResource(R.id.mPlayIcon, R.mipmap.icon_search_playing);
            baseViewHolder.setTextColor(R.id.song, Color.parseColor("#FF5353"));
        } else {
            baseViewHolder.setTextColor(R.id.song, Color.parseColor("#FFFFFF"));
            baseViewHolder.setImageResource(R.id.mPlayIcon, 0);
            baseViewHolder.setGone(R.id.mPlayIcon, true);
            baseViewHolder.setVisible(R.id.mPosition, true);
            // The number is the holder position plus one, so the first row shows "1".
            baseViewHolder.setText(R.id.mPosition, String.valueOf(baseViewHolder.getPosition() + 1));
        }
        baseViewHolder.getView(R.id.person).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The page address ends with the item's id as the wno query value.
                WebHelper.INSTANCE.showWeb(SearchListAdapter.this.getContext(),
                        "https://iring.diyring.cc/friend/YOUR_PARTNER_ID?wno=" + data.getId(), "szcl");
            }
        });
        baseViewHolder.getView(R.id.download).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The field is read at tap time; with no listener set, download taps do nothing.
                Linstener linstener = SearchListAdapter.this.mLinstener;
                if (linstener != null) {
                    linstener.onClick(data);
                }
            }
        });
    }

    public interface Linstener {
        void onClick(ColumnListBean.Data data);
    }
}
