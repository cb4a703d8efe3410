/*
 * Fluent builder that attaches a GuideView to an activity's decor view. Callers register targets
 * by view or by resource id, optionally enable clicks and a dismiss listener, then call show(),
 * which waits for the next layout pass before adding the overlay.
 */
package com.jx.dingdong.alarm.ui.guide;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

public class GuideViewHelper {
    public ViewGroup rootView;
    public GuideView guideView;
    public Context context;

    public GuideViewHelper(Activity activity) {
        // Using the decor view means the overlay covers the whole window and findViewById searches
        // the entire hierarchy.
        rootView = (ViewGroup) activity.getWindow().getDecorView();
        this.context = activity;
        guideView = new GuideView(context);
    }

    private void showAll() {
        FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        rootView.addView(guideView, param);

    }

    public GuideViewHelper addView(View v, int id) {
        guideView.setView(v, id);
        return this;
    }

    public GuideViewHelper addView(int v, int id) {
        // If the id is not found, null is stored, and GuideView then treats that step as having no
        // target.
        View view = rootView.findViewById(v);
        guideView.setView(view, id);
        return this;
    }

    public GuideViewHelper listenter() {
        // Without this call the overlay is clickable but has no listener, so taps never advance or
        // dismiss it.
        guideView.setOnClickListener(guideView);
        return this;
    }

    public GuideViewHelper dismiss(GuideView.OnDismissListener listener) {
        guideView.setOnDismissListener(listener);
        return this;
    }

    public void show() {
        // Waiting for a global layout lets target views be measured and positioned before onDraw
        // reads their bounds.
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                    // The listener is removed before showAll(), because adding the overlay
                    // triggers another layout that would otherwise add it again.
                    rootView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                } else {
                    rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
                showAll();
            }
        });
    }

}
