/*
 * Base for account factories: subclasses supply lookup and creation, and they share the
 * per-instance userAccounts table keyed by user name.
 */
package obdano.user;

import java.util.Hashtable;

/**
 * UserAccount的类工厂.<br/>
 * 使用类工厂模式创建UserAccount, 并按用户名保存在内存中<br/>
 **/
public abstract class UserAccountAbstractFactory {
	// 调用的类名
	private final String TAG = "UserAccountAbstractFactory";

	/**
	 * Hashtable rejects null keys and values, so a null user name throws NullPointerException in
	 * lookups and puts.
	 */
	protected Hashtable<String, UserAccount> userAccounts = new Hashtable<String, UserAccount>();

	public abstract UserAccount getUserAccount(String userName);

	/**
	 * 覆写该方法, 创建UserAccount
	 **/
	public abstract UserAccount createNewUserAccount(String userName,
			String password);

}
