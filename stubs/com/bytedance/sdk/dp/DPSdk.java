// Stand-in for the content SDK entry DPSdk (com.bytedance.sdk.dp): its factory makes widgets holding their params and one empty fragment.
package com.bytedance.sdk.dp;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

public final class DPSdk {
    private static final Factory FACTORY = new Factory();

    public static Factory factory() {
        return FACTORY;
    }

    public static final class Factory {
        public Widget<DPWidgetDrawParams> createDraw(DPWidgetDrawParams params) {
            return new Widget<>(params);
        }

        public Widget<DPWidgetNewsParams> createNews(DPWidgetNewsParams params) {
            return new Widget<>(params);
        }
    }

    public static final class Widget<P> implements IDPWidget {
        private final P params;
        private Fragment fragment;

        Widget(P params) {
            this.params = params;
        }

        public P getParams() {
            return params;
        }

        @Override
        public Fragment getFragment() {
            // The widget's fragment is an empty FrameLayout, unlike the library's widget, whose
            // fragment shows the requested feed.
            if (fragment == null) fragment = new WidgetFragment();
            return fragment;
        }
    }

    public static class WidgetFragment extends Fragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return new FrameLayout(inflater.getContext());
        }
    }
}
