/*
 * Builds a grid of cities from a bundled JSON array, each kept by name with its zone and pinyin,
 * sorted by pinyin under one header per initial. A tap looks the name up again, stores a CityItem
 * with the next id through ZonesTimeUtils, sets RESULT_OK and finishes.
 */
package com.jx.dingdong.alarm.ui.alarm.worldtime

import android.os.Bundle
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jx.dingdong.alarm.R
import com.jx.dingdong.alarm.adapter.RcvGridTitleAdapter
import com.jx.dingdong.alarm.bean.GridItem
import com.jx.dingdong.alarm.ui.alarm.util.ZonesTimeUtils
import com.jx.dingdong.alarm.ui.alarm.worldtime.model.CityItem
import com.jx.dingdong.alarm.ui.alarm.worldtime.widget.PinYin
import com.jx.dingdong.alarm.ui.base.BaseActivity
import com.jx.dingdong.alarm.util.StatusBarUtil
import org.json.JSONArray

/** Cities from assets/cities.json under their pinyin initials; a tap saves the city and closes. */
class AddCityClockActivity : BaseActivity() {
    /** city name to (zone id, pinyin) */
    private val cities = HashMap<String, Pair<String, String>>()

    override fun setLayoutId() = R.layout.activity_add_city_clock

    override fun initView(savedInstanceState: Bundle?) {
        StatusBarUtil.setPaddingSmart(this, findViewById(R.id.rl_top))
        StatusBarUtil.darkMode(this, true)
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }
    }

    override fun initData() {
        // The whole asset is read into one string and the reader closed by use; each entry needs
        // "name" and "zone".
        val array = JSONArray(assets.open("cities.json").bufferedReader().use { it.readText() })
        for (i in 0 until array.length()) {
            val city = array.getJSONObject(i)
            val name = city.getString("name")
            // A repeated name overwrites the earlier entry, so each name appears once.
            cities[name] = Pair(city.getString("zone"), PinYin.getPinYin(name))
        }
        val items = ArrayList<GridItem>()
        // groupBy keeps the sorted order, so headers come out alphabetically: pinyin "baoding" and
        // "beijing" both land under B, baoding first.
        cities.keys.sortedBy { cities[it]!!.second }
            .groupBy { cities[it]!!.second.first().uppercaseChar() }
            .forEach { (initial, names) ->
                items.add(GridItem(initial.toString(), true))
                // Headers are added with true and names with false, each header directly before
                // its names.
                names.forEach { items.add(GridItem(it, false)) }
            }
        val rcv = findViewById<RecyclerView>(R.id.rcv_city)
        rcv.layoutManager = GridLayoutManager(this, 3)
        val gridAdapter = RcvGridTitleAdapter(this, items)
        gridAdapter.setOnClickLisenter { addCity(it) }
        rcv.adapter = gridAdapter
    }

    private fun addCity(name: String) {
        // A string not in cities returns without saving or closing.
        val (zone, pinyin) = cities[name] ?: return
        // Id 0 is the current zone, so saved cities start at 1.
        val newId = (ZonesTimeUtils.getCityList().maxOfOrNull { it.id } ?: 0) + 1
        ZonesTimeUtils.insertCity(CityItem(newId, zone, name, pinyin))
        // Only this path sets a result; leaving by back keeps the default RESULT_CANCELED.
        setResult(RESULT_OK)
        finish()
    }
}
