/*
 * State pager built from the pinned tabs of TabManager. Position 0 is an OffersFragment, positions
 * 1 to n are WebsiteFragments for stores.get(position - 1), and position n + 1 is an
 * AddTabsFragment. Titles and tab colors follow the same mapping. Attached fragments are tracked
 * by position for getFragmentAt. reloadStores rereads the pinned tabs, and because getItemPosition
 * returns POSITION_NONE, every page is then rebuilt against the new list.
 */
package com.renlevex.oneshop.adapters;

import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

import com.renlevex.oneshop.actions.FontUtils;
import com.renlevex.oneshop.actions.TabManager;
import com.renlevex.oneshop.extras.ColorUtils;
import com.renlevex.oneshop.fragments.AddTabsFragment;
import com.renlevex.oneshop.fragments.OffersFragment;
import com.renlevex.oneshop.fragments.WebsiteFragment;
import com.renlevex.oneshop.models.TabModel;
import com.renlevex.oneshop.models.offers.OffersConfig;

import java.util.ArrayList;
import java.util.List;

public class StorePagerAdapter extends FragmentStatePagerAdapter {
    private final List<Fragment> fragments = new ArrayList<>();
    public String className = getClass().getName();
    TabManager repository = new TabManager();
    private SparseArray<Fragment> instantiatedFragments = new SparseArray<Fragment>();
    /**
     * This must stay below repository because field initializers run in declaration order, and
     * repository is needed to fill the list.
     */
    private List<TabModel> stores = repository.getPinnedTabs();
    private SparseArray<Fragment> itemFragments = new SparseArray<Fragment>();

    @Override
    public CharSequence getPageTitle(int position) {
        return getTitle(position);
    }

    public StorePagerAdapter(FragmentManager fm) {
        super(fm);

    }


    @Override
    public Fragment getItem(int i) {
        Fragment fragment;

        if (i == 0) {
            fragment = OffersFragment.newInstance();
        } else {
            // Example: with 3 stores there are 5 pages; positions 1 to 3 map to stores 0 to 2 and
            // position 4 is Add Store.
            if (i == stores.size() + 1) {
                fragment = AddTabsFragment.newInstance();
            } else {
                fragment = WebsiteFragment.newInstance(stores.get(i - 1));
            }
        }
        itemFragments.put(i, fragment);
        return fragment;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Restored fragments come back through super without getItem, so they are recorded here as
        // well.
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        instantiatedFragments.put(position, fragment);
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        instantiatedFragments.remove(position);
        super.destroyItem(container, position, object);
    }

    @Override
    public int getCount() {
        // The 2 extra pages are Offers and Add Store, so an empty store list still gives 2 pages.
        return stores.size() + 2;
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }


    public Fragment getFragmentAt(int position) {
        return instantiatedFragments.get(position);
    }


    public String getTitle(int position) {
        if (position == 0)
            return FontUtils.decodeHtmlEntities("&#xf02c;  Offers");
        else if (position == stores.size() + 1)
            return FontUtils.decodeHtmlEntities("&#xf067;  Add Store");
        else
            return stores.get(position - 1).getTitle();
    }

    public void reloadStores() {
        // The list is replaced before the notify so that getCount and getItem already see the new
        // stores when the pager rebuilds.
        stores = repository.getPinnedTabs();
        notifyDataSetChanged();
    }

    public int getTabSelectedColor(int position) {
        // The Offers and Add Store tabs always use white text; store tabs parse their own text
        // colors.
        if (position == 0) {
            return Color.WHITE;
        } else if (position == stores.size() + 1)
            return Color.WHITE;
        else
            return ColorUtils.parseColor(stores.get(position - 1).getTextSelectedColor());
    }


    public int getTabUnselectedColor(int position) {
        if (position == 0) {
            return Color.WHITE;
        } else if (position == stores.size() + 1) {
            return Color.WHITE;
        } else {
            return ColorUtils.parseColor(stores.get(position - 1).getTextUnSelectedColor());
        }
    }

    public int getTabBackgroundColor(int position) {
        if (position == 0) {
            // The Offers tab takes the background from OffersConfig; if reading or parsing it
            // throws, a fixed fallback color is used.
            try {
                return ColorUtils.parseColor(OffersConfig.getInstance().getOffers().getBackgroundColor());
            } catch (Exception e) {
                return ColorUtils.parseColor("#FF9800");
            }
        } else {
            if (position == stores.size() + 1) {
                // The Add Store tab has a fixed background, and store tabs parse the background
                // color of their own TabModel.
                return ColorUtils.parseColor("#444444");
            } else {
                return ColorUtils.parseColor(stores.get(position - 1).getBackgroundColor());
            }
        }
    }
}
