/*
 * Opens a writable greenDAO database file through DevOpenHelper with the shared application
 * context, then hands it to the subclass to build the DAO master and session. The database, master
 * and session fields are filled once in the constructor and read by subclasses and callers.
 */
package obdano.db.greendao.action;

import obdano.SingletonContext;
import obdano.db.greendao.dao.DaoMaster;
import obdano.file.AndrDirManager;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.AbstractDaoSession;

import java.io.File;

public abstract class AMyGreenDaoAction {

	public static final String DATABASE_FLODER_NAME = "databases";
	
	public static final String TAG = AMyGreenDaoAction.class.getSimpleName();

	protected DaoMaster.DevOpenHelper openHelper;

	protected SQLiteDatabase dataBase;
	protected AbstractDaoMaster daoMaster;
	protected AbstractDaoSession daoSession;

	protected AMyGreenDaoAction(String dbName) {
		this.openHelper = new DaoMaster.DevOpenHelper(SingletonContext.getInstance(), dbName, null);
		this.dataBase = openHelper.getWritableDatabase();
		// Runs before any subclass constructor body, so an override may rely only on dataBase, not
		// on its own fields.
		this.initDaoMaster();
	}

	public AbstractDaoSession getDaoSession() {
		return this.daoSession;
	}

	public SQLiteDatabase getSQLiteDatabase() {
		return this.dataBase;
	}
	
	public String getInDatabasePath() {
		// The data directory, the folder name and a separator, e.g. "/data/data/a.b/databases/".
		AndrDirManager andrDirManager = new AndrDirManager();
		return andrDirManager.getApkDataDir() + File.separator + DATABASE_FLODER_NAME + File.separator;
	}

	protected abstract void initDaoMaster();

}
