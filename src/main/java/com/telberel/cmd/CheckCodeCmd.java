/*
 * Builds a GET URL for the check_code path. It sends the account's percent-encoded username as
 * mobile and the caller-supplied params as code.
 */
package com.telberel.cmd;

import android.net.Uri;

import obdano.gof.cmd.ICmdReceiver;
import obdano.net.http.HttpGetUrlConnAction;
import obdano.net.http.cmd.AHttpCommand;
import obdano.user.IUserAccountEntity;

public class CheckCodeCmd extends AHttpCommand {

	public final static String TAG = CheckCodeCmd.class.getSimpleName();
	private IUserAccountEntity userAccount;

	public CheckCodeCmd(IUserAccountEntity userAccount, ICmdReceiver receiver) {
		super(receiver);
		this.httpAction = new HttpGetUrlConnAction();
		this.userAccount = userAccount;
	}

	@Override
	public String build() {
		StringBuilder sb = new StringBuilder();
		sb.append(userAccount.getUserInfo().getServerAddr());
		sb.append(getCmdKey());
		sb.append("?");
		sb.append("mobile");
		sb.append("=");
		sb.append(Uri.encode(userAccount.getUserInfo().getUsername()));
		sb.append("&");
		sb.append("code");
		sb.append("=");
		// params must be a String, or the cast throws ClassCastException. It is appended
		// unencoded, so user 138 with code 4321 gives address/check_code.jsp?mobile=138&code=4321.
		sb.append((String) httpParams);
		return sb.toString();
	}

	@Override
	public void setParams(Object httpParams) {
		super.setParams(httpParams);
	}

	@Override
	public String getCmdKey() {
		return "/check_code.jsp";
	}

}
