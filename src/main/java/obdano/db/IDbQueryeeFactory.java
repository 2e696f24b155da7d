package obdano.db;

/**
 * 数据库查询对应的实体生成工厂
 */
public interface IDbQueryeeFactory {

	/**
	 * 生成数据库查询对应的实体
	 * @return IDbQueryee
	 */
	IDbQueryee creatQueryee();

}
