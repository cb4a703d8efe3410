package com.jx.dingdong.alarm.ui.base;

import android.content.pm.ActivityInfo;
import android.os.Bundle;

import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatActivity;

import com.jljz.base.utils.XIActivityUtil;
import com.jx.dingdong.alarm.ui.ProgressDialogFragment;

import u9f98u9c45u7c72u7cf4u8c9cu9c45.u7ac8u7229.u8836u9c45u9f15.u9dd9u9f98_2;
import u9f98u9c45u7c72u7cf4u8c9cu9c45.u9f98u9c45u7c72u7cf4u8c9cu9c45.u8836u9c45u9f15.u8836u9c45u9f15.u7ac8u7229.u7cf4u8836u7ac8u98b1u7675u7c72u9f15u7675u7c3e;

/**
 * Subclasses supply the layout, views and data; each instance stays registered with XIActivityUtil
 * from onCreate until onDestroy.
 */
public abstract class BaseActivity extends AppCompatActivity {
    public ProgressDialogFragment progressDialogFragment;

    public final void dismissProgressDialog() {
        ProgressDialogFragment fragment = progressDialogFragment;
        // Does nothing if no dialog was ever created or it is not visible.
        if (fragment != null) {
            if (fragment.isVisible()) {
                progressDialogFragment.dismissAllowingStateLoss();
            }
        }
    }

    public void initActivity(Bundle savedInstanceState) {
        initView(savedInstanceState);
        initData();
    }

    public void initImmersionBar() {
        u9dd9u9f98_2.齇籲鼕(this).糴籲貜鱅鱅竈蠶();
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        // The theme must be set before super.onCreate so the window and inflated views pick it up.
        setTheme(u7cf4u8836u7ac8u98b1u7675u7c72u9f15u7675u7c3e.蠶鱅鼕());
        super.onCreate(savedInstanceState);
        // Content is set before initActivity so initView can find its views.
        setContentView(setLayoutId());
        // The portrait request can throw; failure is ignored and the activity keeps its default
        // orientation.
        try {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } catch (Exception ignored) {

        }
        XIActivityUtil.Companion.getINSTANCE().addActivity(this);
        initImmersionBar();
        initActivity(savedInstanceState);
    }

    @Override public void onDestroy() {
        super.onDestroy();
        XIActivityUtil.Companion.getINSTANCE().finishActivity(this);
    }

    public abstract void initView(Bundle savedInstanceState);

    public abstract void initData();

    public final void showProgressDialog(@StringRes int messageResId) {
        if (progressDialogFragment == null) {
            progressDialogFragment = ProgressDialogFragment.Companion.newInstance();
        }
        // One fragment is reused, so repeated calls never add it twice.
        if (!progressDialogFragment.isAdded()) {
            progressDialogFragment.show(getSupportFragmentManager(), messageResId, false);
        }
    }

    public abstract int setLayoutId();
}
