/*
 * Sets up each app process. Multidex is installed first; then onCreate gives every non-default
 * process its own WebView data directory and returns, so only the main process goes on to start
 * Koin, MMKV, XCM configuration, settings, the foreground notification and lifecycle tracking.
 * Analytics, the ad SDKs, the config manager and push start only when IsConfig.debug is true. The
 * class registers itself as its own lifecycle listener, and on every resume it passes activities
 * from four ad packages to XIActivityUtil. Process identity comes from reading /proc/self/cmdline.
 */
package com.jx.dingdong.alarm.app

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.util.Log
import android.webkit.WebView

import androidx.multidex.MultiDex

import cn.jpush.android.api.CustomPushNotificationBuilder
import cn.jpush.android.api.JPushInterface

import com.bytedance.sdk.openadsdk.stub.activity.Stub_Activity
import com.bytedance.sdk.openadsdk.stub.activity.Stub_SingleTask_Activity
import com.bytedance.sdk.openadsdk.stub.activity.Stub_SingleTask_Activity_T
import com.bytedance.sdk.openadsdk.stub.activity.Stub_Standard_Activity
import com.bytedance.sdk.openadsdk.stub.activity.Stub_Standard_Activity_T
import com.bytedance.sdk.openadsdk.stub.activity.Stub_Standard_Landscape_Activity
import com.bytedance.sdk.openadsdk.stub.activity.Stub_Standard_Portrait_Activity
import com.igexin.sdk.PushManager
import com.jljz.base.XCM
import com.jljz.base.bean.XConfigs
import com.jljz.base.utils.XIActivityUtil
import com.jljz.base.xbase.XBaseApp
import com.jljz.gd.utils.SDKInitUtil
import com.jljz.ok.XokUtils
import com.jljz.ok.utils.AppUtils
import com.jljz.ok.yapi.BuConfig
import com.jx.dingdong.alarm.R
import com.jx.dingdong.alarm.service.FrontNotify
import com.jx.dingdong.alarm.ui.gtpush.GActivity
import com.jx.dingdong.alarm.util.ChannelUtil
import com.jx.dingdong.alarm.util.MmkvUtil
import com.tencent.mmkv.MMKV
import com.umeng.analytics.MobclickAgent
import com.umeng.commonsdk.UMConfigure

import java.io.BufferedReader
import java.io.File
import java.io.FileReader

import kotlin.properties.Delegates

import me.jessyan.autosize.AutoSizeConfig

import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidLogger
import org.koin.core.context.startKoin
import org.koin.core.logger.Level

import support.app.core.common.config.ConfigManager
import support.app.core.common.config.IsConfig
import support.app.core.common.di.appModules
import support.app.core.common.settings.impl.SettingsConfig

import support.prefs.core.common.impl.ktx.Settings

class MyApplication : XBaseApp(), Application.ActivityLifecycleCallbacks{
    companion object {
        /**
         * Assigned at the top of onCreate in every process, before the process check; reading it
         * any earlier throws IllegalStateException from Delegates.notNull.
         */
        var CONTEXT: Context by Delegates.notNull()
    }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        // Runs in attachBaseContext so that secondary dex files can be loaded before onCreate or
        // any SDK class runs.
        MultiDex.install(base)

    }

    init {
        Handler()
    }

    /**
     * Compared with the name read from /proc. If the application id no longer equals this literal,
     * every process returns early from onCreate.
     */
    private val mainProcessName: String = "com.jx.dingdong.alarm"

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {

    }

    override fun onActivityStarted(activity: Activity) {
    }

    override fun onActivityResumed(activity: Activity) {
        Log.d("NameAAA", activity.javaClass.name)
        // Matches by substring of the fully qualified class name. For example,
        // com.bytedance.sdk.openadsdk.stub.activity.Stub_Activity contains "com.bytedance.sdk", so
        // it is passed on. This runs on each resume, so the same activity can be handed over more
        // than once.
        if (activity.javaClass.name.contains("com.kwad.sdk") || activity.javaClass.name.contains("com.qq.e") || activity.javaClass.name.contains("com.baidu.mobads") || activity.javaClass.name.contains("com.bytedance.sdk")) {
            XIActivityUtil.INSTANCE.addActivity(activity)
        }
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityStopped(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {

    }

    override fun onActivityDestroyed(activity: Activity) {
    }

    override fun onCreate() {
        super.onCreate()
        CONTEXT = applicationContext
        XokUtils.setContext(this)
        // setDataDirectorySuffix exists only from API 28 and has to run before any WebView is
        // created in the process. Each non-default process gets its own name as the suffix, so
        // processes do not share one WebView data directory.
        if (Build.VERSION.SDK_INT >= 28) {
            val processName = currentProcessName(this)
            if (packageName != processName) {//判断不等于默认进程名称
                WebView.setDataDirectorySuffix(processName!!)
            }
        }

        // A process named, say, com.jx.dingdong.alarm:push does not match and returns here,
        // skipping all of the setup below.
        if (!TextUtils.equals(mainProcessName, currentProcessName(this))) {
            return
        }
        // Koin throws if it is started twice in one process, so it comes after the process guard.
        startKoin {
            androidLogger(Level.INFO)
            androidContext(this@MyApplication)
            modules(appModules)
        }

        // Must run before any MMKV storage is opened.
        MMKV.initialize(this)
        // The config is built off the main thread and nothing in onCreate waits for it, so code
        // below may run before XokUtils has it.
        Thread {
            val config = BuConfig(false)
            XokUtils.setConfig(config)
        }.start()
        // Runs whether or not debug is set, so the channel and XCM config exist in every
        // main-process start.
        initConfigs()
        if (IsConfig.debug) {
            UMConfigure.preInit(this, "UMENG_APP_KEY_PLACEHOLDER", ChannelUtil.getChannel(this))
            UMConfigure.init(
                this,
                "UMENG_APP_KEY_PLACEHOLDER",
                ChannelUtil.getChannel(this),
                UMConfigure.DEVICE_TYPE_PHONE,
                ""
            )
            MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO)
            UMConfigure.setProcessEvent(true)

            SDKInitUtil.initTopOnSdk(this, "TOPON_APP_ID_PLACEHOLDER", "TOPON_APP_KEY_PLACEHOLDER")

            SDKInitUtil.initTTSdk(this, "TT_APP_ID_PLACEHOLDER", getString(R.string.app_name))


            ConfigManager.getInstance().init(this)
            initPushActivity()
            JPushInterface.init(this)
            // The layout must contain views with the ids icon, title and text, or the builder
            // cannot fill in the notification.
            JPushInterface.setDefaultPushNotificationBuilder(
                CustomPushNotificationBuilder(
                    this,
                    R.layout.jpush_my_notification,
                    R.id.icon,
                    R.id.title,
                    R.id.text
                )
            )

            XCM.initAntian()
        }
        // From here on the code runs regardless of IsConfig.debug.
        Settings.init(SettingsConfig())
        FrontNotify.showNotification(this)

        registerActivityLifecycleCallbacks(this)
        //可以使这个page页面取消适配
        AutoSizeConfig.getInstance().externalAdaptManager
            .addCancelAdaptOfActivity(Stub_Activity::class.java)
        AutoSizeConfig.getInstance().externalAdaptManager
            .addCancelAdaptOfActivity(Stub_SingleTask_Activity::class.java)
        AutoSizeConfig.getInstance().externalAdaptManager
            .addCancelAdaptOfActivity(Stub_SingleTask_Activity_T::class.java)
        AutoSizeConfig.getInstance().externalAdaptManager
            .addCancelAdaptOfActivity(Stub_Standard_Activity::class.java)
        AutoSizeConfig.getInstance().externalAdaptManager
            .addCancelAdaptOfActivity(Stub_Standard_Activity_T::class.java)
        AutoSizeConfig.getInstance().externalAdaptManager
            .addCancelAdaptOfActivity(Stub_Standard_Landscape_Activity::class.java)
        AutoSizeConfig.getInstance().externalAdaptManager
            .addCancelAdaptOfActivity(Stub_Standard_Portrait_Activity::class.java)
    }

    /**
     * Looks up the declared registerPushActivity(Context, Class) on PushManager, makes it
     * accessible and invokes it on the singleton with GActivity. Any Throwable (missing method,
     * access or invocation failure) is only printed, so initialize below still runs without that
     * registration.
     */
    private fun initPushActivity() {
        try {
            val method = PushManager::class.java.getDeclaredMethod(
                "registerPushActivity",
                Context::class.java, Class::class.java
            )
            method.isAccessible = true
            method.invoke(
                PushManager.getInstance(), applicationContext,
                GActivity::class.java
            )
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        //初始化push服务
        PushManager.getInstance().initialize(this)
    }

    /**
     * Stores the channel in MMKV under "dst_chl", then fills XConfigs for XCM.init. clazzName
     * becomes, for example, com.jx.dingdong.alarm.receiver.LockReceiver.
     */
    private fun initConfigs() {
        MmkvUtil.set("dst_chl", ChannelUtil.getChannel(this))
        val config = XConfigs()
        config.appSource = "ddnz"
        config.appChannel = ChannelUtil.getChannel(this)  // 平台渠道号 放 onCreate 方法里面初始化
        config.appPackage = packageName
        config.appVersion = AppUtils.getAppVersionName()
        config.isDebug = false
        config.clazzName = packageName + ".receiver.LockReceiver"
        XCM.init(config)
    }

    private fun currentProcessName(context: Context): String? {
        try {
            val file = File("/proc/self/cmdline")
            val input = BufferedReader(FileReader(file))

            // use closes the reader even when readLine throws.
            val processName: String = input.use { it.readLine() }

            //去除空内容
            return processName.trim { it <= ' ' }
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }
    }

}
