/*
 * Fetches category lists by id. The id overload of sendRequest builds or reuses CatListCmd, sets
 * the id as its params and registers it. It then delegates to the one-argument form, which sets
 * the receiver's callback message and executes the command. getResult reads the shared receiver.
 */
package com.telberel.cmd.invoker;

import obdano.gof.cmd.ACmdInvoker;
import obdano.gof.cmd.ICmdReceiver;
import obdano.net.http.cmd.AHttpCommand;
import obdano.user.IUserAccountEntity;

import android.os.Message;

import com.telberel.cmd.CatListCmd;
import com.telberel.cmd.receiver.CatListReceiver;

public class CatListInvoker extends ACmdInvoker {

	public final static String TAG = CatListInvoker.class.getSimpleName();
	private AHttpCommand cmd;
	private IUserAccountEntity iUserInfo;
	private ICmdReceiver cmdReceiver;

	public CatListInvoker(IUserAccountEntity iUserInfo) {
		this.iUserInfo = iUserInfo;
		cmdReceiver = new CatListReceiver();
	}

	@Override
	public void sendRequest(Message callbackMsg) {
		((CatListReceiver) cmdReceiver).setCallBack(callbackMsg);
		// cmd is assigned only in initCmd, so this form needs an earlier call to the id overload.
		cmd.execute();
	}

	public void sendRequest(Message callbackMsg, int id) {
		initCmd(id);
		sendRequest(callbackMsg);
	}

	private void initCmd(int id) {
		if (cmd == null) {
			cmd = new CatListCmd(iUserInfo, cmdReceiver);
		}
		// The id becomes its decimal string, for example 12 becomes "12", which build appends
		// after typeid=.
		cmd.setParams(String.valueOf(id));
		setCMD(cmd);
	}

	@Override
	public Object getResult() {
		return cmdReceiver.getResult();
	}

}
