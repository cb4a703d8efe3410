// Stand-in for the maker's SDK config bean XConfigs (com.jljz.base.bean): the app's identity handed to XCM.init.
package com.jljz.base.bean

class XConfigs {
    var appSource: String? = null
    var appChannel: String? = null
    var appPackage: String? = null
    var appVersion: String? = null
    var isDebug: Boolean = false
    var clazzName: String? = null
}
