package obdano.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.List;

/**
 * 数据库创建者
 */
public class DBCreater extends SQLiteOpenHelper {

	/**日志*/
	public static final String TAG = "DatabaseCreater";
	/**数据库名*/
	private String dbName;
	/**数据库版本*/
	private int dbVersion;
	/**表参数列表*/
	private List<TableParam> tableParamList;
	
	/**
	 * 创建数据库创建者
	 * @param context
	 * @param name
	 * @param version
	 * @param paramList
	 */
	public DBCreater(Context context, String name, int version,
			List<TableParam> paramList) {
		// A null cursor factory makes SQLiteOpenHelper use its default cursors. The version passed
		// here decides whether onCreate or onUpgrade runs.
		super(context, name, null, version);
		this.dbName = name;
		this.dbVersion = version;
		this.tableParamList = paramList;
	}
	
	/**
	 * 获取数据库版本号
	 * @return
	 */
	public int getDBVersion(){
		return this.dbVersion;
	}

	/**
	 * 获取数据库名字
	 * @return
	 */
	public String getDBName(){
		return this.dbName;
	}
	
	@Override
	public void onCreate(SQLiteDatabase db) {
		try{
			// Tables are created in list order. An exception ends the loop, so later statements
			// are not run, and the error is only printed.
			for(TableParam dbTableParam:this.tableParamList){
				db.execSQL(dbTableParam.getTableCreatSQL());
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		try{
			// Runs each table's drop statement in list order, then creates them again; an
			// exception stops the loop and leaves the remaining tables.
			for(TableParam dbTableParam:this.tableParamList){
				db.execSQL(dbTableParam.getTableDropSQL());
			}
			onCreate(db);
		}catch(Exception e){
			e.printStackTrace();
		}
	}

}
