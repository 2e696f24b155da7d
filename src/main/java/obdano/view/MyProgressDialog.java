/*
 * Wraps a ProgressDialog bound to a host Activity. The constructor creates it as determinate, and
 * setMessageByR sets its text from a string resource id. toShow and toCancel open and close it,
 * each logging the host and current state first. Both check isShowing, so repeated calls do
 * nothing.
 */
package obdano.view;

import obdano.Logcat;
import obdano.app.MyRInfo;

import android.app.Activity;
import android.app.ProgressDialog;

public class MyProgressDialog {
	// 调用者
	private static final String TAG = "MyProgressDialog";
	// 型号: 圆圈
	protected static final int PROGRESS_DIALOG_CIRCLE = 1;
	// 型号: 水平
	protected static final int PROGRESS_DIALOG_H_LINE = 2;

	protected Activity hostActivity;

	protected ProgressDialog progressDialog;

	// 创建进度对话框
	public MyProgressDialog(final Activity hostActivity) {
		this.hostActivity = hostActivity;
		this.progressDialog = new ProgressDialog(hostActivity);
		this.progressDialog.setIndeterminate(false);
	}

	public ProgressDialog getProgressDialog() {
		return this.progressDialog;
	}

	/**
	 * 修改msg显示
	 **/
	public void setMessageByR(int msgRID) {
		// Ids of 0 or less leave the current message unchanged; otherwise the text comes from
		// MyRInfo.getStringByID.
		if (msgRID > 0) {
			String msg = MyRInfo.getStringByID(msgRID);
			this.progressDialog.setMessage(msg);
		}
	}

	// 执行等待进度
	public void toShow() {
		Logcat.d(TAG, "toShowProgress " + hostActivity + ",isShowing = "
				+ progressDialog.isShowing());
		if (!progressDialog.isShowing()) {
			progressDialog.show();
		}
	}

	// 取消等待进度
	public void toCancel() {
		Logcat.d(TAG, "toCancelProgress " + hostActivity + ",isShowing = "
				+ progressDialog.isShowing());
		if (progressDialog.isShowing()) {
			progressDialog.cancel();
		}
	}
}
