/*
 * When created, the activity registers itself with GTServiceManager.onActivityCreate and then
 * calls XCM.reqReportActivity with "2"; it sets no content view.
 */
package com.jx.dingdong.alarm.ui.gtpush;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.igexin.sdk.GTServiceManager;
import com.jljz.base.XCM;

public class GActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GTServiceManager.getInstance().onActivityCreate(this);
        XCM.INSTANCE.reqReportActivity("2");
    }
}
