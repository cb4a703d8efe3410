/*
 * Shows downloadable ringtones with a title and a summary line. A click on the set-ring TextView
 * passes the item to an optional listener.
 */
package com.jx.dingdong.alarm.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jx.dingdong.alarm.R;
import com.jx.dingdong.alarm.bean.ColumnListBean;
import com.jx.dingdong.alarm.ui.alarm.util.UnitUtils;

/**
 * 铃声列表
 */
public final class DownloadRingAdapter extends BaseQuickAdapter<ColumnListBean.Data, BaseViewHolder> {

    public Linstener mLinstener;

    public interface Linstener {
        void onClick(ColumnListBean.Data data);
    }

    public final void setSetListener(Linstener linstener) {
        this.mLinstener = linstener;
    }

    @Override
    public void convert(BaseViewHolder holder, final ColumnListBean.Data item) {
        holder.setText(R.id.alarmTitle, item.getTitle());
        // The summary reads singer | duration in seconds | listen count followed by 万, with the
        // count first scaled by UnitUtils.getNumberWan.
        holder.setText(R.id.tv_singer, item.getSinger() +" | "+ item.getDuration() +"s | "+
                UnitUtils.INSTANCE.getNumberWan(item.getListencount())+"万");
        TextView checkBox = holder.getView(R.id.tv_set_ring);
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // The listener is looked up at click time, and the click is ignored when none has
                // been set.
                if (mLinstener != null) mLinstener.onClick(item);
            }
        });
    }

    public DownloadRingAdapter() {
        super(R.layout.download_ring_item, null);
    }


}
