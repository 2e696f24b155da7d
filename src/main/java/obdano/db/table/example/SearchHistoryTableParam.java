/*
 * Describes a three-column text table keyed by key and builds its create, drop, insert and match
 * SQL from the constructor's table name.
 */
package obdano.db.table.example;

import obdano.db.TableParam;

/**
 * 搜索建议数据库表参数
 */
class SearchHistoryTableParam extends TableParam{
	
	/**日志*/
	public static final String TAG = "RecordTableParam";
	
	/**表名*/
	public static final String SQL_TABLE_NAME = "search_history";
	/**标题*/
	public static final String TABLE_RANGE_KEY = "key";
	/**用户名*/
	public static final String TABLE_RANGE_ACCOUNT = "account";
	/**更新时间*/
	public static final String TABLE_RANGE_TIME = "time";
	
	public SearchHistoryTableParam(String tableName){
		super(tableName);
	}

	@Override
	public String getMainKeyword() {
		return TABLE_RANGE_KEY;
	}

	@Override
	public String getTableSelectClause() {
		// Gives "key = ?", the clause that update and delete bind the title or keyword to.
		return this.getMainKeyword() + " = ?";
	}

	@Override
	public String getTableCreatSQL() {
		// The text primary key rejects a second row with an equal key.
		String createCaller = "CREATE TABLE IF NOT EXISTS " + this.tableName + 
				 "(" + 
				 " " + TABLE_RANGE_KEY + " TEXT PRIMARY KEY," + 
				 TABLE_RANGE_ACCOUNT + " TEXT," + 
				 TABLE_RANGE_TIME + " TEXT"
				 + ")" ;
		return createCaller;
	}

	@Override
	public String getTableDropSQL() {
		return "DROP TABLE IF EXISTS " + this.tableName;
	}

	@Override
	public String getTableAddSQL() {
		// Placeholders bind key, account, time in that order.
		String addCallerSql = "insert into " + this.tableName + "(" + 
							TABLE_RANGE_KEY + "," + 
							TABLE_RANGE_ACCOUNT + "," + 
							TABLE_RANGE_TIME
							+ ") values(?,?,?)";
		return addCallerSql;
	}

}
