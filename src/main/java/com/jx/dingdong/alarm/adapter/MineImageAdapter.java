/*
 * Pages through a list of fragments supplied by the caller, reading the count and each page
 * straight from that list.
 */
package com.jx.dingdong.alarm.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public final class MineImageAdapter extends FragmentPagerAdapter {
    public final List<Fragment> fragments;
    public final FragmentManager fragmentManager;

    public MineImageAdapter(FragmentManager fragmentManager, List<Fragment> list) {
        super(fragmentManager);
        this.fragmentManager = fragmentManager;
        this.fragments = list;
    }

    @Override
    public int getCount() {
        return this.fragments.size();
    }

    @Override
    public Fragment getItem(int i) {
        return this.fragments.get(i);
    }

    @Override
    public long getItemId(int position) {
        // Ids come from each fragment's hashCode rather than its position, so the pager tells
        // apart already-added fragments by identity.
        return this.fragments.get(position).hashCode();
    }
}
