/*
 * Runs AuthenticateCmd through one AuthenticateReceiver created in the constructor. Each
 * sendRequest points the receiver at the callback message, builds the command on first use,
 * registers it with setCMD and executes it. getResult reads whatever the receiver holds.
 */
package com.telberel.cmd.invoker;

import obdano.gof.cmd.ACmdInvoker;
import obdano.gof.cmd.ICmdReceiver;
import obdano.net.http.cmd.AHttpCommand;
import obdano.user.IUserAccountEntity;

import android.os.Message;

import com.telberel.cmd.AuthenticateCmd;
import com.telberel.cmd.receiver.AuthenticateReceiver;

public class AuthenticateInvoker extends ACmdInvoker {

	public static final String TAG = AuthenticateInvoker.class.getSimpleName();
	private AHttpCommand cmd;
	private IUserAccountEntity iUserInfo;
	private ICmdReceiver cmdReceiver;

	public AuthenticateInvoker(IUserAccountEntity iUserInfo) {
		this.iUserInfo = iUserInfo;
		cmdReceiver = new AuthenticateReceiver();
	}
	
	@Override
	public void sendRequest(Message callbackMsg) {
		((AuthenticateReceiver) cmdReceiver).setCallBack(callbackMsg);
		initCmd();
		cmd.execute();
	}

	private void initCmd() {
		// Created once and then reused, so every later request keeps the account object given to
		// the constructor.
		if (cmd == null) {
			cmd = new AuthenticateCmd(iUserInfo, cmdReceiver);
		}
		setCMD(cmd);
	}

	@Override
	public Object getResult() {
		return cmdReceiver.getResult();
	}

}
