package obdano.db.table.example;

import obdano.db.IDbQueryee;

import java.util.List;

/**
 * 搜索建议表接口
 */
public interface ISearchSuggestionsTableAction {

	/**
	 * 添加搜索建议信息
	 * @param info 搜索建议信息
	 * @return 添加信息是否成功
	 */
	public abstract boolean add(Object info);

	/**
	 * 批量删除搜索建议信息
	 * @param keywords 关键字
	 * @return 批量删除信息是否成功
	 */
	public abstract boolean delete(String[] keywords);

	/**
	 * 修改搜索建议信息
	 * @param info 搜索建议信息
	 * @return 修改信息是否成功
	 */
	public abstract boolean update(Object info);

	/**
	 * 批量查询搜索建议信息
	 * @param sort 排序顺序：asc/desc；升序/降序
	 * @param param 关键字
	 * @return 搜索建议信息列表
	 */
	public abstract List<IDbQueryee> query(int row, String queryRange, String sort, String[] param);

	/**
	 * 根据关键字查询搜索建议信息
	 * @param keywords 关键字
	 * @return 搜索建议信息
	 */
	public abstract Object queryByKeyword(String keywords);

	/**
	 * 根据标题查询搜索建议信息
	 * @param title 标题
	 * @return 搜索建议信息
	 */
	public abstract Object queryByTitle(String title);
}
