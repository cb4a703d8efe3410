/*
 * Binds saved timers to rows, showing the label and the time as minutes and seconds, with a delete
 * mark visible only in edit mode.
 */
package com.jx.dingdong.alarm.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jx.dingdong.alarm.R
import com.jx.dingdong.alarm.ui.alarm.timer.bean.Timer

/** Saved timers (label and mm:ss); in edit mode each row shows a delete mark. */
class TimerAdapter : BaseQuickAdapter<Timer, BaseViewHolder>(R.layout.item_timer) {
    interface Linstener {
        fun onClick(position: Int)
    }

    private var mDeleteListener: Linstener? = null

    /**
     * Rebinds every row on change, so the delete marks appear or hide at once.
     */
    var editTimer: Boolean = false
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    fun setDeleteListener(listener: Linstener) {
        mDeleteListener = listener
    }

    override fun convert(holder: BaseViewHolder, item: Timer) {
        holder.setText(R.id.tv_timer_label, item.label)
        // timerTime is split into minutes and seconds, so 125 gives 02:05. Minutes are not capped,
        // so 6000 gives 100:00.
        holder.setText(R.id.tv_timer_time, String.format("%02d:%02d", item.timerTime / 60, item.timerTime % 60))
        holder.setGone(R.id.tv_timer_delete, !editTimer)
        holder.getView<View>(R.id.tv_timer_delete).setOnClickListener {
            // The position is read at click time rather than bind time, so it stays right after
            // rows move. Clicks during removal (NO_POSITION) or outside edit mode are ignored.
            val position = holder.adapterPosition
            if (editTimer && position != RecyclerView.NO_POSITION) mDeleteListener?.onClick(position)
        }
    }
}
