package obdano.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * 数据库表操作
 */
public class DBTableAction {

	/**日志*/
	public static final String TAG = "DBTableAction";

	/**查询排序-升序*/
	public static final String DB_ORDER_BY_ASC = "asc";
	/**查询排序-降序*/
	public static final String DB_ORDER_BY_DESC = "desc";
	
	/**表名*/
	private String tableName;
	
	/**数据库*/
	private SQLiteDatabase dataBase;
	
	/**
	 * 创建数据库表操作
	 * @param tableName
	 * @param dataBase
	 */
	public DBTableAction(String tableName,SQLiteDatabase dataBase){
		try {
			this.tableName = tableName;
			this.dataBase = dataBase;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获取表名
	 * @return String
	 */
	public String getTableName() {
		return tableName;
	}
	
	/**
	 * 执行sql语句
	 * @param sql sql语句
	 * @param param sql语句中的参数，例如“？”
	 * @return boolean 操作是否成功
	 * */
	public boolean execSQL(String sql,Object[] param){
		boolean result = false;
		try{
			// The statement runs in its own transaction. endTransaction commits only if
			// setTransactionSuccessful was reached; otherwise it rolls back and false is returned.
			this.dataBase.beginTransaction();  //开始事务
			this.dataBase.execSQL(sql,param);
			this.dataBase.setTransactionSuccessful();   //设置事务处理成功，不设置会自动回滚事务 
			result = true;
		}catch (Exception e) {
			e.printStackTrace();
		}finally{
			this.dataBase.endTransaction();
		}
		return result;
	}
	
	/**
	 * 添加数据
	 * @param sql sql语句
	 * @param param sql语句中的参数，例如“？”
	 * @return boolean 是否成功
	 * */
	public boolean add(String sql,Object[] param){
		return this.execSQL(sql, param);
	}
	
	/**
	 * 修改数据
	 * @param sql sql语句
	 * @param param sql语句中的参数，例如“？”
	 * @return boolean 是否成功
	 * */
	public boolean update(String sql, Object[] param){
		return this.execSQL(sql, param);
	}
	
	/**
	 * 修改数据
	 * @param content 被更新值
	 * @param whereClause 条件
	 * @param whereArgs 条件参数
	 * @return boolean 是否成功
	 * */
	public boolean update(ContentValues content,String whereClause,String[] whereArgs){
		boolean result = false;
		try{
			// True means no exception was thrown, not that any row matched whereClause.
			this.dataBase.update(this.tableName, content, whereClause, whereArgs);
			result = true;
		}catch (Exception e) {
			e.printStackTrace();
		}
		
		return result;
	}
	
	/**
	 * 删除数据
	 * @param whereClause 条件
	 * @param whereArgs 条件参数
	 * @return boolean 是否成功
	 * */
	public boolean delete(String whereClause, String[] whereArgs){
		boolean result = false;
		try{
			// A null whereClause deletes every row. True does not mean any row was removed.
			this.dataBase.delete(this.tableName, whereClause, whereArgs);
			result = true;
		}catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
    /**
     * 查询
     * @param sql sql语句
     * @param selectionArgs
     * @param dbQueryeeFactory 数据库记录生成工厂
     * @return List<IDbQueryee> 数据库记录列表
     */
	public List<IDbQueryee> query(String sql,String[] selectionArgs,IDbQueryeeFactory dbQueryeeFactory) {
		List<IDbQueryee> result = new ArrayList<IDbQueryee>();
		Cursor cursor = null;
		try {
			// Each row fills a fresh object from the factory. On an exception the rows read so far
			// are still returned, so a short list can mean a failure.
			cursor = this.dataBase.rawQuery(sql, selectionArgs);
			while (cursor.moveToNext()) {
				IDbQueryee temp = dbQueryeeFactory.creatQueryee();
				temp.setByCursor(cursor);
				result.add(temp);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null)
				cursor.close();
		}
		return result;
    }   

}
