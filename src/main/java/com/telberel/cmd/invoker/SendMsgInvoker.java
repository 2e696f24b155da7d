/*
 * Asks the server to send a message. The String overload builds or reuses SendMsgCmd, stores the
 * send type as its params and registers it. It then delegates to the one-argument form, which sets
 * the shared receiver's callback message and executes the command.
 */
package com.telberel.cmd.invoker;

import obdano.gof.cmd.ACmdInvoker;
import obdano.gof.cmd.ICmdReceiver;
import obdano.net.http.cmd.AHttpCommand;
import obdano.user.IUserAccountEntity;

import android.os.Message;

import com.telberel.cmd.SendMsgCmd;
import com.telberel.cmd.receiver.SendMsgReceiver;

public class SendMsgInvoker extends ACmdInvoker {

	public final static String TAG = SendMsgInvoker.class.getSimpleName();
	private AHttpCommand cmd;
	private IUserAccountEntity iUserInfo;
	private ICmdReceiver cmdReceiver;

	/**
	 * 文字发送
	 */
	public final static String SEND_TYPE_TXT = "1";
	/**
	 * 语音发送
	 */
	public final static String SEND_TYPE_AUDIO = "2";

	public SendMsgInvoker(IUserAccountEntity iUserInfo) {
		this.iUserInfo = iUserInfo;
		cmdReceiver = new SendMsgReceiver();
	}

	@Override
	public void sendRequest(Message msg) {
		((SendMsgReceiver) cmdReceiver).setCallBack(msg);
		// cmd is assigned only in initCmd, so this form needs an earlier call to the String
		// overload.
		cmd.execute();
	}

	public void sendRequest(String sendType, Message callbackMsg) {
		initCmd(sendType);
		sendRequest(callbackMsg);
	}

	private void initCmd(String sendType) {
		if (cmd == null) {
			cmd = new SendMsgCmd(iUserInfo, cmdReceiver);
		}
		cmd.setParams(sendType);
		setCMD(cmd);
	}

	@Override
	public Object getResult() {
		return cmdReceiver.getResult();
	}

}
