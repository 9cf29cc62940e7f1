/*
 * Stores search strings and reads back the newest ones through a RecentSearchDao taken once from
 * the application database.
 */
package com.renlevex.oneshop.actions;

import com.renlevex.oneshop.BaseApplication;
import com.renlevex.oneshop.dao.RecentSearch;
import com.renlevex.oneshop.dao.RecentSearchDao;

import java.util.List;

public class RecentSearchHelper {

    /**
     * Resolved when the class is first loaded, so the application database must already exist by
     * the time either method is first called.
     */
    private static RecentSearchDao recentSearchDao = BaseApplication.getDatabase().getRecentSearchDao();

    public static List<RecentSearch> getRecentSearches(final int limit) {

        // Orders by id, newest first, and returns at most three rows.
        return recentSearchDao.queryBuilder().orderDesc(RecentSearchDao.Properties.idProperty).limit(3).list();

    }

    public static void saveRecentSearch(final String searchText) {
        // Insert-or-replace means saving a row whose key already exists overwrites it rather than
        // adding a duplicate.
        recentSearchDao.insertOrReplace(new RecentSearch(searchText));
    }

}
