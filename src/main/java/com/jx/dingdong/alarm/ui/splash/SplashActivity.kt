/*
 * Starts MainActivity with this screen's launch data and extras as soon as initData runs; it never
 * calls finish itself.
 */
package com.jx.dingdong.alarm.ui.splash

import android.content.Intent
import android.os.Bundle
import com.jx.dingdong.alarm.R
import com.jx.dingdong.alarm.ui.MainActivity
import com.jx.dingdong.alarm.ui.base.BaseActivity

/** Launcher: hands the launch data/extras on to MainActivity, which finishes this screen. */
class SplashActivity : BaseActivity() {
    override fun setLayoutId() = R.layout.activity_splash

    override fun initView(savedInstanceState: Bundle?) {
    }

    override fun initData() {
        val main = Intent(this, MainActivity::class.java)
        main.data = intent.data
        // Extras are copied only when present; data is copied even when null.
        intent.extras?.let { main.putExtras(it) }
        startActivity(main)
    }
}
