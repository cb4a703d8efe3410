/*
 * Shows a grid that mixes title rows and content cells from one GridItem list. isTitle decides the
 * view type, the holder and the span for each position. onAttachedToRecyclerView needs a
 * GridLayoutManager already set, since it casts the layout manager and installs the span lookup.
 * Tapping a content cell hands its text to the listener from setOnClickLisenter; titles get no
 * click handler.
 */
package com.jx.dingdong.alarm.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jx.dingdong.alarm.R;
import com.jx.dingdong.alarm.bean.GridItem;

import java.util.List;

public class RcvGridTitleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public List<GridItem> dataList;
    public Context mContext;
    public OnClickLisenter onClickLisenter;

    public RcvGridTitleAdapter(Context context, List<GridItem> list) {
        this.mContext = context;
        this.dataList = list;
    }

    /**
     * Reads the flag straight from the list, so i must be a valid index; every title check in the
     * adapter goes through here.
     */
    private boolean isTitle(int i) {
        return this.dataList.get(i).isTitle();
    }

    @Override
    public int getItemCount() {
        return this.dataList.size();
    }

    @Override
    public int getItemViewType(int i) {
        // TYPE_TITLE (0) or TYPE_CONTENT (1), which onCreateViewHolder uses to pick the layout.
        return isTitle(i) ? TYPE_TITLE : TYPE_CONTENT;
    }

    public OnClickLisenter getOnClickLisenter() {
        return this.onClickLisenter;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // Any other layout manager makes this cast throw, and a null one makes the
        // setSpanSizeLookup call below throw.
        GridLayoutManager gridLayoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
        // Titles span the whole row, content items take one cell
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (RcvGridTitleAdapter.this.isTitle(position)) {
                    // With a span count of 3, a title takes all 3 spans and starts its own row,
                    // while content items fill one cell each, three per row.
                    return gridLayoutManager.getSpanCount();
                }
                return 1;
            }
        });
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // The view type for this position came from the same isTitle check, so the holder cast
        // matches the holder created for it.
        if (isTitle(i)) {
            TitleViewHolder titleViewHolder = (TitleViewHolder) viewHolder;
            titleViewHolder.tv.setText(this.dataList.get(i).getText());
            titleViewHolder.iv.setImageResource(this.dataList.get(i).getDrawableId());
            return;
        }
        MyViewHolder myViewHolder = (MyViewHolder) viewHolder;
        myViewHolder.tv.setText(this.dataList.get(i).getText());
        // Each bind replaces the listener from the row's earlier item; with no listener
        // registered, the tap does nothing.
        myViewHolder.myItemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (RcvGridTitleAdapter.this.onClickLisenter != null) {
                    RcvGridTitleAdapter.this.onClickLisenter.click(RcvGridTitleAdapter.this.dataList.get(i).getText());
                }
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Any view type other than TYPE_TITLE gets the content layout.
        if (i == TYPE_TITLE) {
            View view = LayoutInflater.from(this.mContext).inflate(R.layout.item_grid_title, viewGroup, false);
            return new TitleViewHolder(view);
        }
        View view = LayoutInflater.from(this.mContext).inflate(R.layout.item_grid_content, viewGroup, false);
        return new MyViewHolder(view);
    }

    public void setOnClickLisenter(OnClickLisenter onClickLisenter) {
        this.onClickLisenter = onClickLisenter;
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        public View myItemView;
        public TextView tv;

        public MyViewHolder(View view) {
            super(view);
            this.tv = view.findViewById(R.id.tv);
            this.myItemView = view;
        }
    }

    public interface OnClickLisenter {
        void click(String str);
    }

    public static class TitleViewHolder extends RecyclerView.ViewHolder {
        public ImageView iv;
        public TextView tv;

        public TitleViewHolder(View view) {
            super(view);
            this.tv = view.findViewById(R.id.tv_title);
            this.iv = view.findViewById(R.id.iv);
        }
    }

    public static final int TYPE_CONTENT = 1;
    public static final int TYPE_TITLE = 0;
}
