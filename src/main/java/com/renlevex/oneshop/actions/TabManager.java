package com.renlevex.oneshop.actions;

import com.renlevex.oneshop.BaseApplication;
import com.renlevex.oneshop.models.TabDao;
import com.renlevex.oneshop.models.TabModel;

import java.util.List;

public class TabManager {

    private TabDao tabDao;

    public TabManager() {
        tabDao = BaseApplication.getDaoSession().getTabDao();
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

        tabDao.b(tabModel);
    }

    /**
     * A tab counts as existing when any stored row has the same URL.
     */
    private boolean tabExists(final TabModel tabModel) {
        return tabDao.e().a(TabDao.Properties.url.a(tabModel.getUrl())).d() > 0;
    }

    public List<TabModel> getAllTabs() {
        return BaseApplication.getDaoSession().getTabDao().e()
                .a(TabDao.Properties.title).c();
    }

    public List<TabModel> getTabsOrdered() {
        return BaseApplication.getDaoSession().getTabDao().e()
                .b(TabDao.Properties.isEnabled)
                .a(TabDao.Properties.position, TabDao.Properties.title)
                .c();
    }

    public List<TabModel> getPinnedTabs() {
        return tabDao.e().a(TabDao.Properties.isEnabled.a(true))
                .a(TabDao.Properties.position).c();
    }

    /**
     * Enable next tab and disable previous tab and update in database
     *
     * @param previous
     * @param next
     */
    public void switchTab(final TabModel previous, final TabModel next) {
        tabDao.c(previous);

        //update enabled status and position
        previous.setEnabled(false);
        next.setEnabled(true);

        //update position
        next.setPosition(previous.getPosition());
        previous.setPosition(System.currentTimeMillis());

        //update new status in database
        tabDao.b(previous);
        tabDao.b(next);
    }

    public int countPinnedTabs() {
        return (int) BaseApplication.getDaoSession().getTabDao().e()
                .a(TabDao.Properties.isEnabled.a(true)).d();
    }

    public TabModel findTabById(final String url) {
        final List<TabModel> result = BaseApplication.getDaoSession().getTabDao().e()
                .a(TabDao.Properties.url.a(url))
                .a(1)
                .c();
        // Returns null when no tab has this URL; at most one row is fetched.
        if (result.size() == 0)
            return null;

        return result.get(0);
    }

    public void clearTabs() {
        tabDao.d();
    }
}
