/*
 * Screen with a back button and a button that opens the system app-details settings page for this
 * package; it loads no data.
 */
package com.jx.dingdong.alarm.ui.mine

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.widget.ImageView
import com.jx.dingdong.alarm.R
import com.jx.dingdong.alarm.ui.base.BaseActivity
import com.jx.dingdong.alarm.util.StatusBarUtil

/** How to keep alarms working, with a shortcut to this app's system settings page. */
class ProtectActivity : BaseActivity() {
    override fun setLayoutId() = R.layout.activity_protect

    override fun initView(savedInstanceState: Bundle?) {
        // The top bar is padded by the status bar height and the status bar icons are made dark.
        StatusBarUtil.setPaddingSmart(this, findViewById(R.id.rl_top))
        StatusBarUtil.darkMode(this, true)
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }
        findViewById<View>(R.id.bt_protect_settings).setOnClickListener {
            // The details page needs a package: URI naming the app, built here from packageName.
            startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", packageName, null)))
        }
    }

    override fun initData() {
    }
}
