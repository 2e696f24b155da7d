/*
 * Returns one HttpUserAccount per user name. It creates the account on the first request and keeps
 * it in the inherited userAccounts table, so later calls with that name get the same object.
 */
package obdano.user;

public class HttpUserAccountFactory extends UserAccountAbstractFactory {
	// 调用的类名
	private final String TAG = "HttpUserAccountFactory";

	@Override
	public UserAccount getUserAccount(String userName) {
		HttpUserAccount account;
		if (userAccounts.containsKey(userName)) {
			account = (HttpUserAccount) userAccounts.get(userName);
		} else {
			// New accounts start with an empty password. The cast holds because
			// createNewUserAccount below always returns an HttpUserAccount.
			account = (HttpUserAccount) createNewUserAccount(userName, "");
			userAccounts.put(userName, account);
		}
		return account;
	}

	@Override
	public UserAccount createNewUserAccount(final String userName,
			final String password) {
		return new HttpUserAccount(userName, password);
	}

}
