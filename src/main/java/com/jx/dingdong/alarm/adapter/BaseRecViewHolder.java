/*
 * Plain RecyclerView.ViewHolder that keeps only the item view passed to it.
 */
package com.jx.dingdong.alarm.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class BaseRecViewHolder extends RecyclerView.ViewHolder {
    public BaseRecViewHolder(View itemView) {
        super(itemView);
    }
}
