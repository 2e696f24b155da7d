/*
 * Builds the category-list GET URL: the account's server address, a path that already ends in ?,
 * and typeid set to the params stored by setParams.
 */
package com.telberel.cmd;

import obdano.gof.cmd.ICmdReceiver;
import obdano.net.http.HttpGetUrlConnAction;
import obdano.net.http.cmd.AHttpCommand;
import obdano.user.IUserAccountEntity;

public class CatListCmd extends AHttpCommand {

	public final static String TAG = CatListCmd.class.getSimpleName();
	private IUserAccountEntity userAccount;

	public CatListCmd(IUserAccountEntity userAccount, ICmdReceiver receiver) {
		super(receiver);
		this.httpAction = new HttpGetUrlConnAction();
		this.userAccount = userAccount;
	}

	@Override
	public String build() {
		StringBuilder sb = new StringBuilder();
		sb.append(userAccount.getUserInfo().getServerAddr());
		// The ? comes from getCmdKey, so this method adds none. For example, params "7" yields
		// address/cat_list.jsp?typeid=7.
		sb.append(getCmdKey());
		sb.append("typeid");
		sb.append("=");
		// Appended as an Object, so params that were never set appear as the text null.
		sb.append(this.httpParams);
		return sb.toString();
	}

	@Override
	public void setParams(Object httpParams) {
		super.setParams(httpParams);
	}

	@Override
	public String getCmdKey() {
		return "/cat_list.jsp?";
	}

}
