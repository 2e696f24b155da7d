package obdano.user;

import java.io.Serializable;

/**
 * Links the serializable data to save with its HttpUserAccount and a tag.
 */
public interface IUserAccountEntity {

	/**
	 * 返回需要保存的可序列化信息.
	 **/
	public Serializable toSerialize();

	/**
	 * 获取对应的 HttpUserAccount 信息.
	 **/
	public HttpUserAccount getUserInfo();

	/**
	 * 获取 IUserAccountEntity 的tag
	 **/
	public String getTag();
}
