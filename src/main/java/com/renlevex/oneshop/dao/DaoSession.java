/*
 * Gives each session its own copy of the DAO configs, with an identity scope of the requested
 * type, and builds one DAO per entity on those copies.
 */
package com.renlevex.oneshop.dao;

import com.renlevex.oneshop.models.TabDao;
import com.renlevex.oneshop.models.TabModel;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

  private final DaoConfig recentSearchDaoConfig;
  private final DaoConfig tabDaoConfig;

  private final RecentSearchDao recentSearchDao;
  private final TabDao tabDao;

  public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
    super(db);

    // Cloning keeps this session's identity cache apart from other sessions of the same DaoMaster,
    // whose constructor registers both classes so both lookups find an entry.
    recentSearchDaoConfig = daoConfigMap.get(RecentSearchDao.class).clone();
    recentSearchDaoConfig.initIdentityScope(type);

    tabDaoConfig = daoConfigMap.get(TabDao.class).clone();
    tabDaoConfig.initIdentityScope(type);

    recentSearchDao = new RecentSearchDao(recentSearchDaoConfig, this);
    tabDao = new TabDao(tabDaoConfig, this);

    // Mapping entity classes to DAOs lets the session's generic methods, such as insert(entity),
    // pick the right DAO.
    registerDao(RecentSearch.class, recentSearchDao);
    registerDao(TabModel.class, tabDao);
  }
  
  public RecentSearchDao getRecentSearchDao() {
    return recentSearchDao;
  }

  public TabDao getTabDao() {
    return tabDao;
  }

}
