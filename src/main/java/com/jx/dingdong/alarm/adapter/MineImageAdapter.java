package com.jx.dingdong.alarm.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages are the fragments in the given list, held as passed rather than copied, so count and order
 * follow that list.
 */
public final class MineImageAdapter extends FragmentPagerAdapter {
    public final List<Fragment> fragments;
    public final FragmentManager pagerAdapter;

    public MineImageAdapter(FragmentManager fragmentManager, List<Fragment> list) {
        super(fragmentManager);
        this.pagerAdapter = fragmentManager;
        this.fragments = list;
    }

    @Override
    public int getCount() {
        List<Fragment> list = this.fragments;
        return list.size();
    }

    @Override
    public Fragment getItem(int i) {
        List<Fragment> list = this.fragments;
        Fragment fragment = list.get(i);
        return fragment;
    }

    /**
     * Ids follow the fragment object, not its position, so a reordered fragment keeps its id.
     */
    @Override
    public long getItemId(int position) {
        List<Fragment> list = this.fragments;
        return (long) list.get(position).hashCode();
    }
}
