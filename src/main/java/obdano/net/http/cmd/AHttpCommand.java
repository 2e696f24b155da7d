/*
 * Abstract HTTP command: execute calls build() for the URL and, when StringAction.isAvailable
 * accepts it, sends it through httpAction with the receiver as result handler, so the response
 * reaches AHttpCmdReceiver.handleHttpResponse. Subclasses must set httpAction and pass a receiver
 * that is an AHttpCmdReceiver.
 */
package obdano.net.http.cmd;

import obdano.gof.cmd.ACommand;
import obdano.gof.cmd.ICmdReceiver;
import obdano.math.StringAction;
import obdano.net.http.AHttpAction;

/**
 * HTTP命令抽象 <br>
 * 负责生成http请求URL
 * 
 */
public abstract class AHttpCommand extends ACommand {
	public final static String TAG = AHttpCommand.class.getSimpleName();
	/**
	 *   HTTP命令执行者<br>
	 *   负责向URL发送网络请求，并回调IHttpResultHandler进行内容处理<br>
	 *   一般为ahtewlg7.net.http.AHttpAction的子类
	 */
	protected AHttpAction httpAction;
	/** HTTP请求参数 */
	protected Object httpParams;
	/**
	 * 构造方法
	 * 
	 * @param xmlReceiver    命令接受者
	 */
	public AHttpCommand(ICmdReceiver xmlReceiver) {
		super(xmlReceiver);
	}

	/**
	 * 
	 * 发送HTTP请求
	 * 
	 * @return true成功 false失败
	 */
	public boolean sendHttpReq() {
		// true only means the request was dispatched, not that it succeeded; a null httpAction, a
		// receiver of another type or an exception from build() prints the error and leaves false.
		boolean result = false;
		try {
			String url = build();
			if (StringAction.isAvailable(url)) {
				httpAction.sendHttpRequest(url,
						((AHttpCmdReceiver) cmdReceiver).getHttpResultHandler());
				result = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	@Override
	public void execute() {
		sendHttpReq();
	}
	@Override
	public void setParams(Object params) {
		this.httpParams = params;
	}
}
