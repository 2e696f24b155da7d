/*
 * Builds the login GET URL from the account's server address, the fixed path, the percent-encoded
 * username as loginid, and the password passed through MD5Util.getMD5ofStr as password. Requests
 * go through HttpGetUrlConnAction.
 */
package com.telberel.cmd;

import android.net.Uri;

import obdano.gof.cmd.ICmdReceiver;
import obdano.net.http.HttpGetUrlConnAction;
import obdano.net.http.cmd.AHttpCommand;
import obdano.user.IUserAccountEntity;

import com.telberel.util.MD5Util;

public class AuthenticateCmd extends AHttpCommand {

	public static final String TAG = AuthenticateCmd.class.getSimpleName();
	private IUserAccountEntity userAccount;

	public AuthenticateCmd(IUserAccountEntity userAccount, ICmdReceiver receiver) {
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
		sb.append("loginid");
		sb.append("=");
		// Uri.encode percent-encodes reserved characters. For example, server address A and user
		// "a b" give A/mem_login.jsp?loginid=a%20b&password= followed by the MD5Util output.
		sb.append(Uri.encode(userAccount.getUserInfo().getUsername()));
		sb.append("&");
		sb.append("password");
		sb.append("=");
		MD5Util md5util = new MD5Util();
		sb.append(md5util.getMD5ofStr(userAccount.getUserInfo().getPassword()));
		return sb.toString();
	}

	@Override
	public String getCmdKey() {
		return "/mem_login.jsp";
	}

}
