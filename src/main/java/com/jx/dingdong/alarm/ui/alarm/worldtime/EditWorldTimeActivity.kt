/*
 * Shows the world time of one saved city on a circular dial and lets the user delete that city.
 * The city is passed through the static mCityBean, which actionStart sets just before launching,
 * so every launch must go through actionStart. initData reads the zone's "HH:mm" from TimeUtils to
 * set the dial angle and the hour and minute text. It also splits getFormattedDate's "day-offset"
 * label into two fields. A confirmed delete removes the city through ZonesTimeUtils and returns
 * RESULT_OK so the caller can refresh its list.
 */
package com.jx.dingdong.alarm.ui.alarm.worldtime

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.jx.dingdong.alarm.R
import com.jx.dingdong.alarm.alarmclock.widget.CirclePicker
import com.jx.dingdong.alarm.dialog.DeleteReminderDialog
import com.jx.dingdong.alarm.ui.alarm.util.TimeUtils
import com.jx.dingdong.alarm.ui.alarm.util.ZonesTimeUtils
import com.jx.dingdong.alarm.ui.alarm.worldtime.model.CityItem
import com.jx.dingdong.alarm.ui.base.BaseActivity
import com.jx.dingdong.alarm.util.RxUtils
import com.jx.dingdong.alarm.util.StatusBarUtil

class EditWorldTimeActivity : BaseActivity() {
    companion object{
        @JvmField
        var mCityBean : CityItem?=null
        fun actionStart(activity: Activity,requestCode:Int,cityItem: CityItem?=null){
            mCityBean=cityItem
            activity.startActivityForResult(Intent(activity,EditWorldTimeActivity::class.java),requestCode)
        }
    }
    override fun setLayoutId()= R.layout.activity_edit_world_time

    override fun initView(savedInstanceState: Bundle?) {
        StatusBarUtil.setPaddingSmart(this,findViewById(R.id.rl_top))
        StatusBarUtil.darkMode(this, false)
        findViewById<TextView>(R.id.tv_title).text="编辑世界时间"
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }
        //返回
        findViewById<TextView>(R.id.bt_city_list).setOnClickListener {
            finish()
        }
        // The entry named "当前时间" cannot be deleted, so its delete row is hidden.
        if (mCityBean?.nickName=="当前时间"){
            findViewById<LinearLayout>(R.id.ll_delete_city).visibility=View.GONE
        }
        RxUtils.doubleClick(findViewById(R.id.bt_delete_city),object : RxUtils.OnEvent {
            override fun onEventClick() {
                val deleteDialog = DeleteReminderDialog(this@EditWorldTimeActivity, "是否删除该城市时间")
                deleteDialog.setSuListen(object : DeleteReminderDialog.Linsten {
                    override fun onClick() {
                        // The !! assumes actionStart supplied a city; otherwise this throws.
                        ZonesTimeUtils.deleteCityList(mCityBean!!)
                        setResult(RESULT_OK)
                        finish()
                    }

                })
                deleteDialog.show()
            }
        })
    }

    override fun initData() {
        findViewById<TextView>(R.id.tv_name).text=mCityBean?.nickName
        // getZonesTime returns "HH:mm", so the split yields the hour and minute strings, for
        // example ["08", "45"].
        val seconds=TimeUtils.getZonesTime(mCityBean?.zoneName!!).split(":")
        val timer=findViewById<CirclePicker>(R.id.timer)
        timer.initialTime= TimeUtils.getFloatAngle(seconds[0].toInt(),seconds[1].toInt())
        if (seconds.size==2){
            findViewById<TextView>(R.id.tv_hour).text=seconds[0]
            findViewById<TextView>(R.id.tv_minute).text=seconds[1]
        }
        // The label has the form day-offset, such as "今天-比我们快1小时", so the split gives the day word
        // and the offset text.
        val date=TimeUtils.getFormattedDate(mCityBean?.zoneName!!).split("-")
        if (date.size==2){
            findViewById<TextView>(R.id.tv_date).text=date[0]
            findViewById<TextView>(R.id.tv_real_time).text=date[1]
        }
    }

}
