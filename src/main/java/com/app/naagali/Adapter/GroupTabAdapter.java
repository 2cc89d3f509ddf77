/*
 * Keeps two parallel lists, fragments and titles, that addFragment appends to together, so index i
 * in each belongs to the same page. getItem, getCount and getPageTitle read them by position.
 * addFragment does not call notifyDataSetChanged, so pages added after the adapter is attached are
 * not announced to the pager.
 */
package com.app.naagali.Adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager for the groups tab: one page per added fragment, titled as given, in the order added.
 */
public class GroupTabAdapter extends FragmentPagerAdapter {
    private final List<Fragment> fragments = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();

    public GroupTabAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * Appends to both lists in one step, which keeps them the same length. Adding the same
     * fragment twice gives it a second page.
     */
    public void addFragment(Fragment fragment, String title) {
        fragments.add(fragment);
        titles.add(title);
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
