/*
 * Keeps one lazily created search-history store whose constructor opens the database file by name,
 * lets initDaoMaster build a session, then takes the SearchHistoryDao from it for inserts and
 * updates.
 */
package obdano.db.greendao.action;

import obdano.db.greendao.dao.DaoMaster;
import obdano.db.greendao.dao.DaoSession;
import obdano.db.greendao.dao.SearchHistoryDao;
import obdano.db.greendao.entity.SearchHistoryEntity;

import de.greenrobot.dao.query.QueryBuilder;

public class SearchHistoryDbAction extends AMyGreenDaoAction {
	
	public static final String DATABASE_FILE_NAME = "search.db";

	public static final String TAG = SearchHistoryDbAction.class.getSimpleName();

	private static SearchHistoryDbAction instance;
	private SearchHistoryDao searchHistoryDao;
	private QueryBuilder queryBuilder;

	public static SearchHistoryDbAction getInstance() {
		if (instance == null) {
			// Created on the first call; later calls return this same object.
			instance = new SearchHistoryDbAction();
		}
		return instance;
	}

	@Override
	protected void initDaoMaster() {
		this.daoMaster = new DaoMaster(dataBase);
		this.daoSession = ((DaoMaster) this.daoMaster)
				.newSession();
	}

	private SearchHistoryDbAction() {
		super(DATABASE_FILE_NAME);
		// The cast works because initDaoMaster, called inside super, has already set daoSession to
		// a DaoMaster session.
		this.searchHistoryDao = ((DaoSession)this.daoSession).getSearchHistoryDao();
	}
	
	public void addTaskEntity(SearchHistoryEntity task) {
		this.searchHistoryDao.insert(task);
	}

	public void updateTaskEntity(SearchHistoryEntity task) {
		this.searchHistoryDao.update(task);
	}

	public void queryTask() {
		// 所有任务
		this.queryBuilder = this.searchHistoryDao.queryBuilder();
	}

}
