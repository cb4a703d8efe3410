// Stand-in for the maker's SDK base Application XBaseApp (com.jljz.base.xbase): a plain Application.
package com.jljz.base.xbase

import android.app.Application

open class XBaseApp : Application()
