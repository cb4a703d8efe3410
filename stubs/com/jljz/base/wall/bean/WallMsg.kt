// Stand-in for the maker's SDK event WallMsg (com.jljz.base.wall.bean): an EventBus message carrying a code.
package com.jljz.base.wall.bean

class WallMsg(val code: Int)
