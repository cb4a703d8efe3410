// Stand-in for the maker's SDK ad-position bean returned by XCM.getPositionDetailBean: the position key and app package.
package com.jljz.base.bean

data class PositionDetailBean(val position: String, val appPackage: String?)
