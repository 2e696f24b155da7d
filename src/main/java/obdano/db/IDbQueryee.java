package obdano.db;

import android.database.Cursor;

/**
 * 数据库查询对应的实体
 */
public interface IDbQueryee {

	/**
	 * 设置查询记录
	 * @param cursor
	 * @return boolean
	 */
	public abstract boolean setByCursor(Cursor cursor);

}
