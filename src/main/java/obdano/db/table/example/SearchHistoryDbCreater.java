package obdano.db.table.example;

import obdano.SingletonContext;
import obdano.db.DBCreater;
import obdano.db.TableParam;

import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索建议数据库创建者
 */
public class SearchHistoryDbCreater {

	/**日志*/
	public static final String TAG = "SearchHistoryDbCreater";
	
	/**搜索建议数据库版本号*/
	public static final int SQL_DB_VERSION = 1;
	/**搜索建议数据库名字*/
	public static final String SQL_DB_NMAE = "search_history.db";
	
	/**表参数列表*/
	private List<TableParam> tableParamList;
	/**表格建造者*/
	private DBCreater dataBaseCreater;
	/**数据库引用*/
	private SQLiteDatabase dataBase;
	
	/**数据库版本号*/
	public int dbVersion = SQL_DB_VERSION;
	/**数据库名字*/
	public String dbName = SQL_DB_NMAE;

	/**
	 * Keeps the default name and SQL_DB_VERSION; buildDb must run before the database is read.
	 */
	public SearchHistoryDbCreater(){
		this.tableParamList = new ArrayList<TableParam>();
	}

	/**
	 * 创建搜索建议数据库创建者
	 * @param dbName 数据库名字
	 * @param dbVersion 数据库版本号
	 */
	public SearchHistoryDbCreater(String dbName,int dbVersion){
		this();
		this.dbName = dbName;
		this.dbVersion = dbVersion;
	}
	
	/**
	 * 根据表名创建数据库
	 * @param tableName 表名
	 */
	public void buildDb(String tableName){
		//添加正常搜索建议信息表参数
		SearchHistoryTableParam tableRecord = new SearchHistoryTableParam(tableName);
		// Each call appends to the same list and builds a new DBCreater over it, so a second call
		// adds a second table entry.
		this.tableParamList.add(tableRecord);
		//创建正常搜索建议信息表创建者
		this.dataBaseCreater = new DBCreater(SingletonContext.getInstance(),this.dbName,this.dbVersion,this.tableParamList);
	}

	/**
	 * 只读方式获取数据库
	 * @return
	 */
	public SQLiteDatabase getDataBaseByRead(){
		// Requires buildDb to have run first, since that sets dataBaseCreater.
		this.dataBase = this.dataBaseCreater.getReadableDatabase();
		return this.dataBase;
	}
	
	/**
	 * 关闭数据库
	 * @return boolean
	 */
	public boolean close(){
		boolean result = false;
		try{
			// Closes only the database returned by getDataBaseByRead. If it was never fetched, the
			// exception is caught and false is returned.
			this.dataBase.close();
			result = true;
		}catch(Exception e){
			e.printStackTrace();
		}
		return result;
	}
}
