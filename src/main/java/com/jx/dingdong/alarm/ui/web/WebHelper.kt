/*
 * Opens a URL in whichever app handles ACTION_VIEW, passing the title as EXTRA_TITLE, and shows a
 * short toast when no app can.
 */
package com.jx.dingdong.alarm.ui.web

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast

object WebHelper {
    fun showWeb(context: Context, url: String, title: String) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url)).putExtra(Intent.EXTRA_TITLE, title)
        // A context that is not an Activity has no task to start into, so NEW_TASK is required.
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(context, "No app can open $url", Toast.LENGTH_SHORT).show()
        }
    }
}
