/*
 * Binds Alarm items into list rows that show the label, the time as HH:mm and on a CirclePicker
 * dial, and a status line chosen by whether the alarm is enabled and whether it is one-time. The
 * row CheckBox writes the new enabled state into the Alarm and passes it to the
 * ToggleAlarmInterface given to the constructor. One-time alarms whose time has passed are first
 * re-marked and stored through AlarmClockUtils.
 */
package com.jx.dingdong.alarm.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jx.dingdong.alarm.R;
import com.jx.dingdong.alarm.alarmclock.widget.CirclePicker;
import com.jx.dingdong.alarm.ui.alarm.alarmclock.bean.Alarm;
import com.jx.dingdong.alarm.ui.alarm.alarmclock.interfaces.ToggleAlarmInterface;
import com.jx.dingdong.alarm.ui.alarm.util.AlarmClockUtils;
import com.jx.dingdong.alarm.ui.alarm.util.Config;
import com.jx.dingdong.alarm.ui.alarm.util.TimeUtils;

/**
 * 闹钟adapter
 */
public final class AlarmListAdapter extends BaseQuickAdapter<Alarm, BaseViewHolder> {
    /**
     * Receives toggled alarms from the row CheckBox; it is set once in the constructor.
     */
    public final ToggleAlarmInterface toggleAlarmInterface;

    public final ToggleAlarmInterface getToggleAlarmInterface() {
        return this.toggleAlarmInterface;
    }

    @Override
    public void convert(BaseViewHolder holder, final Alarm item) {
        holder.setText(R.id.alarmTitle, item.getLabel());
        // Converts minutes to seconds, then derives hours and minutes: 450 minutes gives 27000 s,
        // then hours 7 and minutes 30, shown as 07:30. The % 24 folds 1440 minutes or more back
        // into one day.
        int timeParam = 60 * item.getTimeInMinutes();
        final int hours = (timeParam / 3600) % 24;
        final int minutes = (timeParam / 60) % 60;
        ((CirclePicker) holder.getView(R.id.circlePicker)).setInitialTime(TimeUtils.INSTANCE.getFloatAngle(hours, minutes));

        String timeText = String.format("%02d:%02d", hours, minutes);
        holder.setText(R.id.alarmTime, timeText);

        //闹钟开启关闭判断
        int textColor;
        if (item.isEnabled()) {

            holder.setVisible(R.id.alarmRepeat, true);
            holder.setText(R.id.alarmRepeat, Config.INSTANCE.getAlarmSelectedDaysString(item.getDays()));
            textColor = Color.parseColor("#F8F8F8");
            holder.setTextColor(R.id.alarmTitle, textColor);
            holder.setTextColor(R.id.alarmTime, textColor);
            holder.setTextColor(R.id.altext, Color.parseColor("#D1D1D1"));
            //一次性闹钟的时间已过则显示已经响铃
            if (item.getDays() == -1) {
                if (item.getTimeInMinutes() <= Config.INSTANCE.getCurrentDayMinutes()) {
                    holder.setText(R.id.altext, "已经响铃");
                } else {
                    holder.setText(R.id.altext, Config.INSTANCE.scheduleNextAlarm(item, false) + "后响铃");
                }
            } else {
                holder.setText(R.id.altext, Config.INSTANCE.scheduleNextAlarm(item, false) + "后响铃");
            }

        } else {
            holder.setGone(R.id.alarmRepeat, true);
            holder.setText(R.id.altext, "未开启");
            textColor = Color.parseColor("#ADB3BC");
            holder.setTextColor(R.id.alarmTitle, textColor);
            holder.setTextColor(R.id.alarmTime, textColor);
            holder.setTextColor(R.id.altext, textColor);
        }
        // The listener is attached again on each bind, so it captures the Alarm now in this row
        // and not one bound earlier to a recycled view.
        CheckBox checkBox = holder.getView(R.id.ckBox);
        checkBox.setChecked(item.isEnabled());
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                notifyDataSetChanged();
                // When onClick runs, the CheckBox has already flipped itself, so isChecked() gives
                // the newly requested state.
                item.setEnabled(checkBox.isChecked());
                if (item.getDays() > 0) {
                    getToggleAlarmInterface().alarmToggled(item);
                } else if (item.getDays() == -1) {
                    // A passed one-time alarm is re-marked as -2 and stored before the callback,
                    // so later clicks take the -2 branch.
                    if (item.getTimeInMinutes() <= Config.INSTANCE.getCurrentDayMinutes()) {
                        item.setDays(-2);
                    }
                    AlarmClockUtils.updateAlarm(item);
                    getToggleAlarmInterface().alarmToggled(item);
                } else if (item.getDays() == -2) {
                    getToggleAlarmInterface().alarmToggled(item);
                } else {
                    // For any other days value, a check is undone on the CheckBox alone with no
                    // callback, while an uncheck is passed to the interface.
                    if (checkBox.isChecked()) {
                        checkBox.setChecked(false);
                    } else {
                        getToggleAlarmInterface().alarmToggled(item);
                    }
                }
            }
        });
    }

    /**
     * 初始化
     *
     * @param toggleAlarmInterface alarmToggled
     */
    public AlarmListAdapter(ToggleAlarmInterface toggleAlarmInterface) {
        super(R.layout.list_alarm_item, null);
        this.toggleAlarmInterface = toggleAlarmInterface;
    }
}
