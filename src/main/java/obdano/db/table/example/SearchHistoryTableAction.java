package obdano.db.table.example;

import obdano.db.DBTableAction;
import obdano.db.IDbQueryee;
import obdano.db.IDbQueryeeFactory;
import obdano.db.TableParam;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import java.util.List;

/**
 * 搜索建议信息表
 */
public class SearchHistoryTableAction {

	/**日志*/
	public static final String TAG = "SearchHistoryTableAction";

	/**表参数*/
	private TableParam tableParam;
	
	/**搜索建议信息表操作*/
	private DBTableAction dbAction;

	/**实体创建工厂*/
	private IDbQueryeeFactory queryeeFactory;
	/**数据库创建者*/
	private SearchHistoryDbCreater dbCreater;
	/**数据库*/
	private SQLiteDatabase dataBase;
	
	/**
	 * 创建表操作
	 * @param tableName 表名
	 * @param tableParam 表参数
	 * @param dbName 数据库名
	 * @param dbVersion 数据库版本号
	 */
	public SearchHistoryTableAction(String tableName,TableParam tableParam,String dbName,int dbVersion){
		// tableParam should describe the table named tableName. Insert and query SQL come from
		// tableParam, while update and delete use tableName.
		this.tableParam = tableParam;
		this.queryeeFactory = new SearchHistoryDbQueryFactory();
		this.dbCreater = new SearchHistoryDbCreater(dbName,dbVersion);
		// Must come before getDataBaseByRead, which uses the creator that buildDb sets up.
		this.dbCreater.buildDb(tableName);
		this.dataBase = this.dbCreater.getDataBaseByRead();
		this.dbAction = new DBTableAction(tableName,this.dataBase);
	}
	
	/**
     * 插入或者更新搜索建议信息
     * @param record 搜索建议信息
     * @return 插入或者更新信息是否成功
     */
	public boolean add(SearchHistoryInfo record) {
        boolean result = false;
        // key is the primary key, so an existing key is updated rather than inserted again, which
        // would fail.
        List<IDbQueryee> queryList = this.query(this.tableParam.getMainKeyword(), 0, DBTableAction.DB_ORDER_BY_ASC, new String[]{record.getTitle()});
        if(queryList.size()>0){
        	result = this.update(record);
        }else{
            // Order must match the insert columns: key, account, time.
            Object[] param = new Object[]{record.getTitle(),record.getValue(),record.getContent()};
            result = this.dbAction.add(this.tableParam.getTableAddSQL(),param);
        }
		return result;       
    }
    
    /**
     * 批量删除搜索建议信息
     * @param keywords 关键字
     * @return
     */
    public boolean delete(String[] keywords) {
    	// The clause has one placeholder, so keywords must hold exactly one value.
    	return this.dbAction.delete(this.tableParam.getTableSelectClause(), keywords);
    }
    
    /**
     * 删除全部搜索建议信息
     * @return
     */
    public boolean deleteAll() {
    	return this.dbAction.delete(null, null);
    }
    
    /**
     * 更新搜索建议信息
     * @param record 搜索建议信息
     * @return 更新信息是否成功
     */
    public boolean update(SearchHistoryInfo record) {
        ContentValues content = new ContentValues();
        content.put(SearchHistoryTableParam.TABLE_RANGE_KEY, record.getTitle());
        content.put(SearchHistoryTableParam.TABLE_RANGE_ACCOUNT, record.getValue());
        content.put(SearchHistoryTableParam.TABLE_RANGE_TIME, record.getContent());
        // Matches on the title, so the key value itself is rewritten with the same value.
        return this.dbAction.update(content, this.tableParam.getTableSelectClause(), new String[]{record.getTitle()});
    }

    /**
     * 批量查询搜索建议信息，按照更新时间排序
     * @param row 查询记录条数。小于等于0时，表示查全部
     * @param sort 排序顺序：asc/desc；升序/降序
     * @return List<IDbQueryee> 搜索建议信息列表
     */
	public List<IDbQueryee> listSearchHistories(int row, String sort) {
		// No WHERE clause, so no args are bound. time is a TEXT column, so the order is by string
		// comparison.
		String sql = this.tableParam.getTableQuerySQL(null,SearchHistoryTableParam.TABLE_RANGE_TIME, sort,row);
        return this.dbAction.query(sql, null, this.queryeeFactory);
	}

    /**
     * 根据关键字查询搜索建议信息
     * @param queryRange 查找词汇
     * @param row 限制记录条数
     * @param sort 排序顺序：asc/desc；升序/降序
     * @param param 查找值
     * @return List<IDbQueryee> 搜索建议信息列表
     */
	public List<IDbQueryee> query(String queryRange, int row, String sort, String[] param) {
		// Results are ordered by the key column. param must hold one value when queryRange is
		// given and be null otherwise.
		String sql = this.tableParam.getTableQuerySQL(queryRange,SearchHistoryTableParam.TABLE_RANGE_KEY, sort,row);
		return this.dbAction.query(sql, param, this.queryeeFactory);
	}

    /**
     * 根据关键字查询搜索建议信息
     * @param keywords 关键字
     * @return 搜索建议信息
     */
	public SearchHistoryInfo queryByKeywords(String keywords) {
		SearchHistoryInfo callerE = null;
		List<IDbQueryee> callerList = query(SearchHistoryTableParam.TABLE_RANGE_KEY, 0, DBTableAction.DB_ORDER_BY_ASC, new String[]{keywords});
		// Keeps the last row of the list; it returns null when nothing matches.
		for(IDbQueryee tempCaller:callerList){
			callerE = (SearchHistoryInfo)tempCaller;
		}
		return callerE;
	}

}
