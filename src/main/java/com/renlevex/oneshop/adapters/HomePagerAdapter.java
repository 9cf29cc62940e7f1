/*
 * Two-page state pager: position 0 holds an OffersFragment and position 1 a ListingFragment. Every
 * fragment attached through instantiateItem is recorded by position until destroyItem, so
 * getFragmentAt returns the live page or null. getItemPosition always returns POSITION_NONE, so
 * refresh() makes the pager drop and rebuild both pages. Titles are fixed, and tab colors do not
 * depend on position.
 */
package com.renlevex.oneshop.adapters;

import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.util.SparseArray;
import android.view.ViewGroup;

import book.cheap.hotel.flight.train.pnr.status.R;

import com.renlevex.oneshop.BaseApplication;
import com.renlevex.oneshop.actions.FontUtils;
import com.renlevex.oneshop.fragments.ListingFragment;
import com.renlevex.oneshop.fragments.OffersFragment;

public class HomePagerAdapter extends FragmentStatePagerAdapter {
    public String className = getClass().getName();
    private SparseArray<Fragment> instantiatedFragments = new SparseArray<Fragment>();
    private SparseArray<Fragment> itemFragments = new SparseArray<Fragment>();

    @Override
    public CharSequence getPageTitle(int position) {
        return getTitle(position);
    }

    public HomePagerAdapter(FragmentManager fm) {
        super(fm);

    }


    @Override
    public Fragment getItem(int i) {
        Fragment fragment;

        if (i == 0) {  //offers
            fragment = OffersFragment.newInstance();
        }else{
            fragment = ListingFragment.newInstance();
        }
        // Recorded here as the latest one built; getFragmentAt reads the attached pages, which
        // include the ones the state adapter restores without calling this.
        itemFragments.put(i, fragment);
        return fragment;
    }


    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // super may hand back a fragment restored from saved state without calling getItem, so
        // recording here covers both new and restored pages.
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        instantiatedFragments.put(position, fragment);
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removing the entry keeps getFragmentAt from returning a page that has been taken down.
        instantiatedFragments.remove(position);
        super.destroyItem(container, position, object);
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }


    public Fragment getFragmentAt(int position) {
        return instantiatedFragments.get(position);
    }


    public String getTitle(int position) {
        // The Offers title starts with an HTML numeric entity that FontUtils decodes; every other
        // position is titled Home.
        if(position==0)
            return FontUtils.decodeHtmlEntities("&#xf02c;  Offers");
        else
            return FontUtils.decodeHtmlEntities("Home");
    }

    public void refresh(){
        notifyDataSetChanged();
    }

    public int getTabBackgroundColor(int position){
        // Every position gets the same dark toolbar color, read through the application context.
        return ContextCompat.getColor(BaseApplication.getAppContext(), R.color.colorToolbarDark);
    }

    public int getTabSelectedColor(int position){
            return Color.WHITE;
    }


    public int getTabUnselectedColor(int position){
        return Color.WHITE;
    }

}
