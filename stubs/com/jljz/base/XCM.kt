// Stand-in for the maker's SDK object XCM (com.jljz.base): show flags from system property xcm.show, config and reports kept locally, no network.
package com.jljz.base

import com.jljz.base.bean.PositionDetailBean
import com.jljz.base.bean.XConfigs
import com.jljz.base.xok.XOkCallBack

object XCM {
    @get:JvmName("getIsShow")
    var isShow: Boolean = showFlag()
    var isTagApp: Boolean = showFlag()
    var config: XConfigs? = null
        private set
    val reportedActivities: MutableList<String> = mutableListOf()

    fun init(config: XConfigs) {
        this.config = config
    }

    fun initAntian() {
    }

    fun reqFirstSerConfig(callBack: XOkCallBack, @Suppress("UNUSED_PARAMETER") retry: Boolean) {
        callBack.success()
        callBack.finish()
    }

    fun reqReportActivity(type: String) {
        reportedActivities.add(type)
    }

    fun getPositionDetailBean(position: String): PositionDetailBean = PositionDetailBean(position, config?.appPackage)

    fun decode(text: String): String = text

    private fun showFlag(): Boolean = System.getProperty("xcm.show", "true").equals("true", ignoreCase = true)
}
