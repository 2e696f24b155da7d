/*
 * Abstract receiver that takes the raw HTTP response text, strips a leading "null", hands the rest
 * to the subclass parser and then sends the callback message set by setCallBack.
 */
package obdano.net.http.cmd;

import obdano.gof.cmd.ICmdReceiver;
import obdano.net.http.IHttpResultHandler;

import android.os.Message;

/**
 * HTTP命令接受者抽象。<br>
 * 负责解析响应数据并把操作结果设置到命令对象<br>
 * 并通过回调消息通知命令执行者
 * 
 * 
 */
public abstract class AHttpCmdReceiver implements ICmdReceiver,
		IHttpResultHandler {

	public final static String TAG = "AHttpCmdReceiver";
	/** 请求执行完后执行回调的消息对象 */
	private Message callbackMsg;

	public IHttpResultHandler getHttpResultHandler() {
		return this;
	}

	public void setCallBack(Message callbackMsg) {
		this.callbackMsg = callbackMsg;
	}

	@Override
	public void handleHttpResponse(Object response) {
		try {
			// 去掉响应开头的"null"前缀
			if (response != null && ((String) response).startsWith("null")) {
				// For example "null{...}" becomes "{...}".
				response = ((String) response).substring(4);
			}
			parser((String) response);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Sent even when the response is null or parsing throws, so setCallBack must have run
		// first.
		callbackMsg.sendToTarget();
	}
}
