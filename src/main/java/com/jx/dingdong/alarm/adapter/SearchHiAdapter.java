/*
 * Lists search history strings, each row showing the text and a delete icon. Tapping the icon
 * hands that string to the listener from setDeleteListener; the adapter itself removes nothing.
 */
package com.jx.dingdong.alarm.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jx.dingdong.alarm.R;

public final class SearchHiAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public Linstener mLinstener;

    public final void setDeleteListener(Linstener linstener) {
        this.mLinstener = linstener;
    }

    public SearchHiAdapter() {
        super(R.layout.item_search_history, null);
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, final String str) {
        baseViewHolder.setText(R.id.txt, str);
        baseViewHolder.getView(R.id.iv_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The field is read at tap time, so a listener set after binding still gets taps;
                // with none set, the tap is ignored.
                Linstener linstener = SearchHiAdapter.this.mLinstener;
                if (linstener != null) {
                    linstener.onClick(str);
                }
            }
        });
    }

    public interface Linstener {
        void onClick(String str);
    }
}
