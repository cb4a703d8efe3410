package com.jx.dingdong.alarm.ui.base;

import com.jx.dingdong.alarm.ui.ProgressDialogFragment;

import kotlin.jvm.internal.MutablePropertyReference0Impl;

/**
 * Reference to progressDialogFragment on one activity; get and set read and write that field
 * directly.
 */
public final class BaseActivity$dismissProgressDialog$1 extends MutablePropertyReference0Impl {
    public BaseActivity$dismissProgressDialog$1(BaseActivity baseActivity) {
        // The strings name the property and its getter signature, identifying what this reference
        // points to.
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
