package com.renlevex.oneshop.actions;

import com.renlevex.oneshop.BaseApplication;
import com.renlevex.oneshop.models.TabDao;
import com.renlevex.oneshop.models.TabModel;

import java.util.List;

public class TabManager {

    private TabDao tabDao;

    public TabManager() {
        tabDao = BaseApplication.getDatabase().getTabDao();
    }

    /**
     * Save a tab after setting new position
     * if tab already exists, never change the position
     *
     * @param tabModel
     */
    public void saveTab(final TabModel tabModel) {
        //check if tab already exists
        if (!tabExists(tabModel)) {
            //set position by epoch time
            tabModel.setPosition(System.currentTimeMillis());
        }

        tabDao.insertOrReplace(tabModel);
    }

    /**
     * A tab counts as existing when any stored row has the same URL.
     */
    private boolean tabExists(final TabModel tabModel) {
        return tabDao.queryBuilder().where(TabDao.Properties.url.eq(tabModel.getUrl())).count() > 0;
    }

    public List<TabModel> getAllTabs() {
        return BaseApplication.getDatabase().getTabDao().queryBuilder()
                .orderAsc(TabDao.Properties.title).list();
    }

    public List<TabModel> getTabsOrdered() {
        return BaseApplication.getDatabase().getTabDao().queryBuilder()
                .orderDesc(TabDao.Properties.isEnabled)
                .orderAsc(TabDao.Properties.position, TabDao.Properties.title)
                .list();
    }

    public List<TabModel> getPinnedTabs() {
        return tabDao.queryBuilder().where(TabDao.Properties.isEnabled.eq(true))
                .orderAsc(TabDao.Properties.position).list();
    }

    /**
     * Enable next tab and disable previous tab and update in database
     *
     * @param previous
     * @param next
     */
    public void switchTab(final TabModel previous, final TabModel next) {
        tabDao.delete(previous);

        //update enabled status and position
        previous.setEnabled(false);
        next.setEnabled(true);

        //update position
        next.setPosition(previous.getPosition());
        previous.setPosition(System.currentTimeMillis());

        //update new status in database
        tabDao.insertOrReplace(previous);
        tabDao.insertOrReplace(next);
    }

    public int countPinnedTabs() {
        return (int) BaseApplication.getDatabase().getTabDao().queryBuilder()
                .where(TabDao.Properties.isEnabled.eq(true)).count();
    }

    public TabModel findTabById(final String url) {
        final List<TabModel> result = BaseApplication.getDatabase().getTabDao().queryBuilder()
                .where(TabDao.Properties.url.eq(url))
                .limit(1)
                .list();
        // Returns null when no tab has this URL; at most one row is fetched.
        if (result.size() == 0)
            return null;

        return result.get(0);
    }

    public void clearTabs() {
        tabDao.deleteAll();
    }
}
