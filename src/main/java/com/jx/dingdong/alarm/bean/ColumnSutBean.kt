/*
 * A named, selectable entry nested under two otherwise empty classes.
 */
package com.jx.dingdong.alarm.bean

class ColumnSutBean {
    class Data {
        data class Col(var name: String?, var isSelected: Boolean = false)
    }
}
