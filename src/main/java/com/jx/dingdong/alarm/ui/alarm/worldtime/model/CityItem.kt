/*
 * Mutable record of a city's id, zone name, display name and pinyin.
 */
package com.jx.dingdong.alarm.ui.alarm.worldtime.model

data class CityItem(var id: Int, var zoneName: String, var nickName: String, var pinyin: String)
