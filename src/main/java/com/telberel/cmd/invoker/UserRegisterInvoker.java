/*
 * Runs UserRegisterCmd through one UserRegisterReceiver created in the constructor. Each
 * sendRequest builds the command on first use, registers it with setCMD, sets the receiver's
 * callback message and executes. getResult reads the receiver.
 */
package com.telberel.cmd.invoker;

import obdano.gof.cmd.ACmdInvoker;
import obdano.gof.cmd.ICmdReceiver;
import obdano.net.http.cmd.AHttpCommand;
import obdano.user.IUserAccountEntity;

import android.os.Message;

import com.telberel.cmd.UserRegisterCmd;
import com.telberel.cmd.receiver.UserRegisterReceiver;

public class UserRegisterInvoker extends ACmdInvoker {

	public final static String TAG = UserRegisterInvoker.class.getSimpleName();
	private AHttpCommand cmd;
	private IUserAccountEntity iUserInfo;
	private ICmdReceiver cmdReceiver;

	public UserRegisterInvoker(IUserAccountEntity iUserInfo) {
		this.iUserInfo = iUserInfo;
		cmdReceiver = new UserRegisterReceiver();
	}

	@Override
	public void sendRequest(Message msg) {
		// The command is built here before the callback is set. Both steps happen before execute,
		// so the receiver has its message when the request runs.
		initCmd();
		((UserRegisterReceiver) cmdReceiver).setCallBack(msg);
		cmd.execute();
	}

	private void initCmd() {
		if (cmd == null) {
			cmd = new UserRegisterCmd(iUserInfo, cmdReceiver);
		}
		setCMD(cmd);
	}

	@Override
	public Object getResult() {
		return cmdReceiver.getResult();
	}

}
