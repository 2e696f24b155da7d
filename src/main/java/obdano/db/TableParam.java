package obdano.db;

import obdano.math.StringAction;

/**
 * 表格参数
 */
public abstract class TableParam {

	/**日志*/
	public static final String TAG = "TableParam";

	/**表名*/
	protected String tableName;
	
	/**
	 * 创建表格参数
	 * @param tableName
	 */
	public TableParam(String tableName){
		this.tableName = tableName;
	}
	
	/**
	 * 获取表名
	 * @return String
	 */
	public String getTableName(){
		return this.tableName;
	}
	
	/**
	 * 获取主键
	 * @return String
	 */
	public abstract String getMainKeyword();
	
	/**
	 * 获取表查询条件
	 * @return String
	 */
	public abstract String getTableSelectClause();
	
	/**
	 * 获取表创建SQL语句
	 * @return String
	 */
	public abstract String getTableCreatSQL();

	/**
	 * 获取删除表SQL语句
	 * @return String
	 */
	public abstract String getTableDropSQL();

	/**
	 * 获取向表添加数据的SQL语句
	 * @return String
	 */
	public abstract String getTableAddSQL();

	/**
	 * 获取向表查询数据的SQL语句
	 * @param queryRange 查找词汇
	 * @param orderRange 排序词汇
	 * @param sort 排序顺序：asc/desc；升序/降序
	 * @param rowLimit 限制记录条数，小于等于0时不限制
	 * @return
	 */
	public String getTableQuerySQL(String queryRange,String orderRange,String sort,int rowLimit){
		// Example: ("key", "time", "DESC", 5) on table search_history gives "select * from
		// search_history WHERE key = ?  order by time desc limit 5".
		String sql = "select * from " + this.tableName;
		if(StringAction.isAvailable(queryRange)){
			// Adds exactly one placeholder, so the caller's args must hold one value when
			// queryRange is used and none otherwise.
			sql += " WHERE " + queryRange + " = ? ";
		}
		if(StringAction.isAvailable(sort)){
			// Any sort starting with "a" or "A" gives asc; every other value gives desc.
			// orderRange is used as given.
			sql += " order by " + orderRange + " " + (sort==null?DBTableAction.DB_ORDER_BY_ASC:(sort.toLowerCase().startsWith("a")?DBTableAction.DB_ORDER_BY_ASC:DBTableAction.DB_ORDER_BY_DESC));
		}
		if(rowLimit>0){
			sql += " limit " + rowLimit;
		}
		return sql;
	}
	
}
