/*
 * Shows a feed widget built by DrawWidgetFactory inside this fragment and keeps NewsCache in step
 * with the user's favor and like actions. initView first builds the widget, then places the
 * widget's own fragment into fl_container. Of all the news and ad callbacks, only the favor and
 * like ones do any work; the rest are empty.
 */
package com.jx.dingdong.alarm.ui.content;

import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.bytedance.sdk.dp.DPWidgetNewsParams;
import com.bytedance.sdk.dp.IDPAdListener;
import com.bytedance.sdk.dp.IDPNativeData;
import com.bytedance.sdk.dp.IDPNewsListener;
import com.bytedance.sdk.dp.IDPWidget;
import com.jx.dingdong.alarm.R;
import com.jx.dingdong.alarm.ui.base.BaseFragment;
import com.jx.dingdong.alarm.util.StatusBarUtil;

import org.jetbrains.annotations.NotNull;

import java.util.List;
import java.util.Map;

import lib.lib.core.core.factory.DrawWidgetFactory;

public final class NewsFragment extends BaseFragment {

    /**
     * Assigned by initNewsWidget() and read right afterwards in initView() to get the fragment to
     * embed.
     */
    public IDPWidget mIDPWidget;

    @Override
    public int setLayoutResId() {
        return R.layout.fragment_news;
    }

    @Override
    public void initData() {
    }

    @Override
    public void initView() {
        StatusBarUtil.INSTANCE.setPaddingSmart(requireActivity(), (FrameLayout) getView().findViewById(R.id.news_frame));
        // This call must run before the transaction below, which dereferences mIDPWidget.
        initNewsWidget();

        // replace() swaps out any fragment already in fl_container. commitAllowingStateLoss() does
        // not throw if the host state has already been saved, but the change may then be lost on
        // restore.
        getChildFragmentManager().beginTransaction().replace(R.id.fl_container, mIDPWidget.getFragment()).commitAllowingStateLoss();
    }

    private final void initNewsWidget() {
        // The params object carries both listeners, so they have to be attached before the widget
        // is created.
        mIDPWidget = DrawWidgetFactory.getInstance().createNewsWidget(DPWidgetNewsParams.obtain().listener(new IDPNewsListener() {
            public void onDPRequestStart(@Nullable Map<String, ? extends Object> map) {
            }

            public void onDPRequestSuccess(@NotNull List<? extends Map<String, ? extends Object>> list) {
            }

            public void onDPRequestFail(int i, @NotNull String s, @Nullable Map<String, ? extends Object> map) {
            }

            public void onDPNewsItemClick(@NotNull Map<String, ? extends Object> map) {
            }

            public void onDPNewsFavor(@Nullable Map<String, ? extends Object> map, @Nullable IDPNativeData idpNativeData) {
                if(idpNativeData == null){
                    return;
                }
                // The item's current isFavor() flag decides the change: true stores it under its
                // group id, and false drops any entry with that id.
                if(idpNativeData.isFavor()){
                    NewsCache.getInstance().saveFavorNews(idpNativeData);
                }else{
                    NewsCache.getInstance().removeFavorNews(idpNativeData);
                }

            }

            public void onDPRefreshFinish() {
            }

            public void onDPNewsLike(@Nullable Map<String, ? extends Object> map, @Nullable IDPNativeData idpNativeData) {
                if(idpNativeData == null){
                    return;
                }
                // This mirrors the favor case, but uses isLike() and the separate like map.
                if(idpNativeData.isLike()){
                    NewsCache.getInstance().saveLikeNews(idpNativeData);
                }else{
                    NewsCache.getInstance().removeLikeNews(idpNativeData);
                }
            }

            public void onDPReportResult(boolean b, @NotNull Map<String, ? extends Object> map) {
            }

            public void onDPVideoPlay(@NotNull Map<String, ? extends Object> map) {
            }

            public void onDPVideoPause(@NotNull Map<String, ? extends Object> map) {
            }

            public void onDPVideoContinue(@NotNull Map<String, ? extends Object> map) {
            }

            public void onDPVideoOver(@NotNull Map<String, ? extends Object> map) {
            }

            public void onDPNewsDetailEnter(@NotNull Map<String, ? extends Object> map) {
            }

            public void onDPNewsDetailExit(@NotNull Map<String, ? extends Object> map) {
            }
        }).adListener(new IDPAdListener() {
            public void onDPAdRequest(@NotNull Map<String, ? extends Object> map) {
            }

            public void onDPAdRequestSuccess(@NotNull Map<String, ? extends Object> map) {
            }

            public void onDPAdRequestFail(int i, @NotNull String s, @NotNull Map<String, ? extends Object> map) {
            }

            public void onDPAdShow(@NotNull Map<String, ? extends Object> map) {
            }

            public void onDPAdClicked(@NotNull Map<String, ? extends Object> map) {
            }

            public void onDPAdPlayStart(@NotNull Map<String, ? extends Object> map) {
            }

            public void onDPAdPlayComplete(@NotNull Map<String, ? extends Object> map) {
            }

            public void onDPAdPlayPause(@NotNull Map<String, ? extends Object> map) {
            }

            public void onDPAdPlayContinue(@NotNull Map<String, ? extends Object> map) {
            }

            public void onDPAdFillFail(@NotNull Map<String, ? extends Object> map) {
            }
        }));
    }
}
