/*
 * Supplies a two-page pager with the fragments given to addFragment, in the order they were added,
 * and a fixed title for each page.
 */
package com.zalrobex.servicestation.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.zalrobex.servicestation.ui.base.BaseFragment;

import java.util.ArrayList;

public class OrderPagerAdapter extends FragmentStatePagerAdapter {
    private ArrayList<BaseFragment> fragments = new ArrayList<>();
    /**
     * The titles set the page count and each page's label, so two fragments must be added before
     * the pager asks for a page. Title 0 goes with the first fragment added.
     */
    private String[] titles = {"警报单", "维修单"};

    public OrderPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public void addFragment(BaseFragment fragment) {
        fragments.add(fragment);
    }

    @Override
    public Fragment getItem(int position) {
        if (fragments != null && fragments.size() > 0) {
            return fragments.get(position);
        }
        return null;
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
