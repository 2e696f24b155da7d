/*
 * Sends a verification code. The String overload of sendRequest builds or reuses CheckCodeCmd,
 * stores the code as its params and registers it. It then delegates to the one-argument form,
 * which sets the receiver's callback message and executes the command. getResult reads the shared
 * receiver.
 */
package com.telberel.cmd.invoker;

import obdano.gof.cmd.ACmdInvoker;
import obdano.gof.cmd.ICmdReceiver;
import obdano.net.http.cmd.AHttpCommand;
import obdano.user.IUserAccountEntity;

import android.os.Message;

import com.telberel.cmd.CheckCodeCmd;
import com.telberel.cmd.receiver.CheckCodeReceiver;

public class CheckCodeInvoker extends ACmdInvoker {

	public final static String TAG = CheckCodeInvoker.class.getSimpleName();
	private AHttpCommand cmd;
	private IUserAccountEntity iUserInfo;
	private ICmdReceiver cmdReceiver;

	public CheckCodeInvoker(IUserAccountEntity iUserInfo) {
		this.iUserInfo = iUserInfo;
		cmdReceiver = new CheckCodeReceiver();
	}

	@Override
	public void sendRequest(Message msg) {
		((CheckCodeReceiver) cmdReceiver).setCallBack(msg);
		// cmd is assigned only in initCmd, so this form needs an earlier call to the String
		// overload.
		cmd.execute();
	}

	public void sendRequest(String httpParams, Message callbackMsg) {
		initCmd(httpParams);
		sendRequest(callbackMsg);
	}

	private void initCmd(String httpParams) {
		if (cmd == null) {
			cmd = new CheckCodeCmd(iUserInfo, cmdReceiver);
		}
		// Replaces the params of the reused command, so each request carries only the latest code.
		cmd.setParams(httpParams);
		setCMD(cmd);
	}

	@Override
	public Object getResult() {
		return cmdReceiver.getResult();
	}

}
