/*
 * Supplies a new SearchHistoryInfo for each cursor row that DBTableAction.query reads.
 */
package obdano.db.table.example;

import obdano.db.IDbQueryee;
import obdano.db.IDbQueryeeFactory;

/**
 * 搜索建议数据库查询对应的实体生成工厂
 */
class SearchHistoryDbQueryFactory implements IDbQueryeeFactory {

	/**日志*/
	public static final String TAG = "SearchHistoryDbQueryFactory";

	@Override
	public IDbQueryee creatQueryee() {
		 return new SearchHistoryInfo();
	}

}
