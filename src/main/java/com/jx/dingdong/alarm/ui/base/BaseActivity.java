/*
 * Base activity that fixes the startup order for subclasses. onCreate applies the theme, inflates
 * setLayoutId(), asks for portrait and registers the activity with XIActivityUtil. It then sets up
 * ImmersionBar and finally calls initView followed by initData. onDestroy unregisters the activity
 * again. One ProgressDialogFragment is created lazily, then shown and dismissed through the field.
 * The two nested classes read and write that field as a Kotlin property reference.
 */
package com.jx.dingdong.alarm.ui.base;

import android.content.pm.ActivityInfo;
import android.os.Bundle;

import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatActivity;

import com.jljz.base.utils.XIActivityUtil;
import com.jx.dingdong.alarm.ui.ProgressDialogFragment;

import com.gyf.immersionbar.ImmersionBar;
import com.jx.dingdong.alarm.R;

import kotlin.jvm.internal.MutablePropertyReference0Impl;

public abstract class BaseActivity extends AppCompatActivity {
    public ProgressDialogFragment progressDialogFragment;

    public final void dismissProgressDialog() {
        // Dismisses only while the dialog is showing. dismissAllowingStateLoss avoids an exception
        // when this runs after the activity has saved its state.
        if (progressDialogFragment != null && progressDialogFragment.isVisible()) {
            progressDialogFragment.dismissAllowingStateLoss();
        }
    }

    public void initActivity(Bundle savedInstanceState) {
        initView(savedInstanceState);
        initData();
    }

    public void initImmersionBar() {
        ImmersionBar.with(this).init();
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        // The theme must be set before super.onCreate and before inflation, or the views would not
        // pick it up.
        setTheme(R.style.AppTheme);
        super.onCreate(savedInstanceState);
        setContentView(setLayoutId());
        // Any exception from the orientation request is swallowed so that creation still
        // completes.
        try {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } catch (Exception ignored) {

        }
        XIActivityUtil.Companion.getINSTANCE().addActivity(this);
        initImmersionBar();
        // Runs last, so initView and initData can rely on the layout and the bar being ready.
        initActivity(savedInstanceState);
    }

    @Override public void onDestroy() {
        super.onDestroy();
        XIActivityUtil.Companion.getINSTANCE().finishActivity(this);
    }

    public abstract void initView(Bundle savedInstanceState);

    public abstract void initData();

    public final void showProgressDialog(@StringRes int messageResId) {
        // The same fragment instance is reused across calls.
        if (progressDialogFragment == null) {
            progressDialogFragment = ProgressDialogFragment.Companion.newInstance();
        }
        // Showing a fragment that is already added would fail, so repeated calls while the dialog
        // is up do nothing.
        if (!progressDialogFragment.isAdded()) {
            progressDialogFragment.show(getSupportFragmentManager(), messageResId, false);
        }
    }

    public abstract int setLayoutId();

    /**
     * Reads and writes progressDialogFragment on the activity passed in as the receiver.
     */
    public static final class DismissProgressDialogReference extends MutablePropertyReference0Impl {
        public DismissProgressDialogReference(BaseActivity baseActivity) {
            super(baseActivity, BaseActivity.class, "progressDialogFragment", "getProgressDialogFragment()Lcom/jx/dingdong/alarm/ui/ProgressDialogFragment;", 0);
        }

        @Override
        public Object get() {
            return ((BaseActivity) this.receiver).progressDialogFragment;
        }

        @Override
        public void set(Object obj) {
            ((BaseActivity) this.receiver).progressDialogFragment = (ProgressDialogFragment) obj;
        }
    }

    public static final class ShowProgressDialogReference extends MutablePropertyReference0Impl {
        public ShowProgressDialogReference(BaseActivity baseActivity) {
            super(baseActivity, BaseActivity.class, "progressDialogFragment", "getProgressDialogFragment()Lcom/jx/dingdong/alarm/ui/ProgressDialogFragment;", 0);
        }

        @Override
        public Object get() {
            return ((BaseActivity) this.receiver).progressDialogFragment;
        }

        @Override
        public void set(Object obj) {
            ((BaseActivity) this.receiver).progressDialogFragment = (ProgressDialogFragment) obj;
        }
    }
}
