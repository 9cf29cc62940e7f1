package com.renlevex.oneshop.actions;

import com.renlevex.oneshop.BaseApplication;
import com.renlevex.oneshop.dao.RecentSearch;
import com.renlevex.oneshop.dao.RecentSearchDao;

import java.util.List;

public class RecentSearchHelper {

    private static RecentSearchDao recentSearchDao = BaseApplication.getDaoSession().getRecentSearchDao();

    /**
     * The limit argument is not used; the query passes a fixed 3.
     */
    public static List<RecentSearch> getRecentSearches(final int limit) {

        return recentSearchDao.e().a(3).c();

    }

    public static void saveRecentSearch(final String searchText) {
        recentSearchDao.b(new RecentSearch(searchText));
    }

}
