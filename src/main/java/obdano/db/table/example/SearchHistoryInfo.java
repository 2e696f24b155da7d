/*
 * Turns one search-history row into the inherited title, value and content fields, so query
 * results hold the key, account and time columns.
 */
package obdano.db.table.example;

import obdano.db.IDbQueryee;
import obdano.view.param.TitleValueParam;

import android.database.Cursor;

/**
 * 搜索建议信息
 */
public class SearchHistoryInfo extends TitleValueParam implements IDbQueryee {

	/**日志*/
	public static final String TAG = "SearchHistoryInfo";

	@Override
	public boolean setByCursor(Cursor cursor) {
		// Returns false if any read throws; fields read before the failure keep the new row's
		// values.
		boolean result = false;
        try{
        	this.title = cursor.getString(cursor.getColumnIndex(SearchHistoryTableParam.TABLE_RANGE_KEY));
        	this.value = cursor.getString(cursor.getColumnIndex(SearchHistoryTableParam.TABLE_RANGE_ACCOUNT));
        	this.content = cursor.getString(cursor.getColumnIndex(SearchHistoryTableParam.TABLE_RANGE_TIME));
        	result = true;
        }catch(Exception e){
        	e.printStackTrace();
        }
		return result;
	}

}
