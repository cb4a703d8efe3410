/*
 * Grid cell text, a title flag, and a drawable id that defaults to 0.
 */
package com.jx.dingdong.alarm.bean

data class GridItem(var text: String, var isTitle: Boolean, var drawableId: Int = 0)
