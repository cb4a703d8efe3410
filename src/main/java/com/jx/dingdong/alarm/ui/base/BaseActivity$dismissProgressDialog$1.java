package com.jx.dingdong.alarm.ui.base;

import com.jx.dingdong.alarm.ui.ProgressDialogFragment;

import u9b1au98b1.u9b1au7ac8u9f47u7ac8u77e1u7cf4.u8c9cu9f47u8836u7675u9f15u8836u7c72u9f98.u8c9cu9b1au9dd9_2;

/**
 * Reference to progressDialogFragment on one activity; get and set read and write that field
 * directly.
 */
public final class BaseActivity$dismissProgressDialog$1 extends u8c9cu9b1au9dd9_2 {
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
