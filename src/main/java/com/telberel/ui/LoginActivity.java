/*
 * Logs a user in. onCreate pre-fills the remembered username and password. A login tap checks the
 * input, updates a shared AuthUserAccount, saves the credentials and sends an authentication
 * request whose callback Message goes to MyHandler. It also posts a 30-second timeout message.
 * MyHandler either takes the result, storing the account on the application and closing the screen
 * on success, or reports the timeout. The isAuthing and ifResponse flags keep one request in
 * flight and stop a late timeout from firing after a reply.
 */
package com.telberel.ui;

import obdano.Logcat;
import obdano.devices.SystemBarTint.SystemBarTintManager;
import obdano.math.StringAction;
import obdano.view.ClearableEditText;
import obdano.view.action.ToastAction;

import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.telberel.AppInit;
import com.telberel.MyApplication;
import com.telberel.R;
import com.telberel.action.UserInfoRemAction;
import com.telberel.cmd.invoker.AuthenticateInvoker;
import com.telberel.entity.AuthUserAccount;
import com.telberel.entity.bean.AuthenticateBean;

public class LoginActivity extends Activity {
	private static final String TAG = LoginActivity.class.getSimpleName();
	public static final int MSG_WHAT_LOGIN_RESULT = 0x01;
	/**
	 * Used both as the timeout message's what code and as its delay: 30 * 1000 = 30000 ms. It
	 * differs from MSG_WHAT_LOGIN_RESULT (1), so the two handler cases never collide.
	 */
	public static final int MSG_WHAT_HTTP_TIME_OUT = 30 * 1000;
	
	private ToastAction toast;
	private String username, password;
	/**
	 * ifResponse records that a reply arrived, so the timeout case stays silent. isAuthing is true
	 * from a login tap until a reply or timeout, and it blocks a second request.
	 */
	private boolean ifResponse = false, isAuthing = false;
	private ClearableEditText usernameEdit, passwordEdit;
	private AuthUserAccount userAccount;
	private MyHandler handler;
	private AuthenticateInvoker loginAction;
	private UserInfoRemAction userRemAction;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activty_login);
        usernameEdit = (ClearableEditText)findViewById(R.id.activity_login_username);
        passwordEdit = (ClearableEditText)findViewById(R.id.activity_login_password);
    	// Status bar translucency and tint run only on KitKat (API 19) and later, the level both
    	// helper methods are annotated for.
    	if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
    		setTranslucentStatus(true);
    		initSystemBar();
    	}
    	userRemAction = new UserInfoRemAction(AppInit.packageName);
    	// 设定是否显示保存的帐号和密码
    	boolean autoLoginFlag = userRemAction.getFlagOfRemPassword();
    	// The fields are pre-filled only when the remember flag was saved as true; saveUserAccount
    	// sets that flag on every login attempt.
    	if(autoLoginFlag == true) {
    		usernameEdit.setText(userRemAction.getLoginUsername());
    		passwordEdit.setText(userRemAction.getLoginPassword());
    	}
    	toast = new ToastAction();
    	handler = new MyHandler();
    	userRemAction = new UserInfoRemAction(AppInit.packageName);
    	
	}
	
	/**
	 * The first call builds the account and sets its server address from the stored settings.
	 * Later calls reuse the same object and change only the username and password, so the server
	 * address stays as first read.
	 */
	private void setUserAccount() {
		if(userAccount == null) {
			userAccount = new AuthUserAccount(username, password);
			userAccount.setServerAddr(userRemAction.getHttpServerIP());
		} else {
			userAccount.setUsername(username);
			userAccount.setPassword(password);
		}
	}
	
	/**
	 * Runs before the request is sent, so the credentials are stored and the remember flag set
	 * whether or not the login then succeeds.
	 */
	private void saveUserAccount() {
		userRemAction.saveLoginUsername(username);
		userRemAction.saveLoginPassword(password);
		userRemAction.saveFlagOfRemPassword(true);
		userRemAction.commit();
	}

	/**
	 * Created in onCreate on the main thread, so the no-argument Handler binds to the main Looper
	 * and handleMessage can touch views and show toasts.
	 */
	class MyHandler extends Handler {
		private final String TAG = MyHandler.class.getSimpleName();
		
		@Override
		public void handleMessage(Message msg) {
			Logcat.d(TAG, "msg.what = " + msg.what);
			switch(msg.what) {
			case MSG_WHAT_LOGIN_RESULT:
				// Set first, so a timeout message already queued for this attempt finds a reply
				// recorded and shows nothing.
				ifResponse = true;
				AuthenticateBean httpResult = (AuthenticateBean)loginAction.getResult();
				isAuthing = false;
				// A null result from the invoker is reported with the generic timeout text rather
				// than a login failure.
				if(httpResult == null) {
					toast.makeToast(R.string.err_timeout, Toast.LENGTH_SHORT);
					break;
				}
				
				int resultCode = httpResult.getStatus();
				if(resultCode == AuthenticateBean.VALUE_STATUS_SUCC) {
					Logcat.d(TAG, "login pass!");
					// On success the server's bean is attached to the shared account, and that
					// account is published on the application object before the screen closes.
					userAccount.setAuthenticateBean(httpResult);
					((MyApplication)getApplication()).setUserAccountInfo(userAccount);
					toast.makeToast(R.string.prompt_login_succ, Toast.LENGTH_SHORT);
					finish();
				} else {	// 登陆失败
					toast.makeToast(R.string.prompt_login_failed, Toast.LENGTH_SHORT);
				}
				break;
			// Clears isAuthing so the user can retry. A reply that arrives after this still goes
			// through the first case and is handled normally.
			case MSG_WHAT_HTTP_TIME_OUT:
				if(!ifResponse) {
					isAuthing = false;
					toast.makeToast(R.string.prompt_http_time_out, Toast.LENGTH_SHORT);
				}
				break;
			}
		}
		
	}
	
	/**
	 * <p>点击登录按键.
	 *
	 */
	public void onLoginClick(View v) {
		// 校验输入框是否符合格式
		username = usernameEdit.getText().toString().trim();
		password = passwordEdit.getText().toString().trim();
		// Example: a username of "  bob " is trimmed to "bob". If the password is blank,
		// isAvailable is false; with no request pending, the invalid-input toast shows. While a
		// request is pending, the please-wait toast wins.
		boolean isAvailable = StringAction.isAvailable(username) && StringAction.isAvailable(password);
		if(isAvailable  && isAuthing == false) {
			isAuthing = true;
			ifResponse = false;
			// Drops a timeout still queued from an earlier attempt, which could otherwise fire
			// inside this attempt's window and report a timeout too early.
			handler.removeMessages(MSG_WHAT_HTTP_TIME_OUT);
			// The account must be updated before toSendHttpReq, because the invoker is built from
			// userAccount.
			setUserAccount();
			saveUserAccount();
			toSendHttpReq();
			// Posted after the request is sent. If no reply has arrived within 30000 ms, the
			// timeout case reports it.
			handler.sendEmptyMessageDelayed(MSG_WHAT_HTTP_TIME_OUT, MSG_WHAT_HTTP_TIME_OUT);
		} else if(isAuthing == true) {
			toast.makeToast(R.string.prompt_please_wait, Toast.LENGTH_SHORT);
		} else if(isAvailable == false) {
			toast.makeToast(R.string.prompt_invalid_input, Toast.LENGTH_SHORT);
		}
	}
	
	public void onBackClick(View v) {
		finish();
	}
	
    @TargetApi(value = Build.VERSION_CODES.KITKAT)
    private void initSystemBar() {
    	SystemBarTintManager tintManager = new SystemBarTintManager(this);
        // enable status bar tint
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setStatusBarTintColor(Color.parseColor("#00956D"));
    }
    
    @TargetApi(value = Build.VERSION_CODES.KITKAT)
    private void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        // Setting ORs the translucent-status flag into the window flags; clearing ANDs with its
        // complement. Other flag bits are kept either way.
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }
	
	private void toSendHttpReq() {
		loginAction = new AuthenticateInvoker(userAccount);
		// The Message is bound to handler with what = MSG_WHAT_LOGIN_RESULT and handed to the
		// invoker as its callback. handleMessage then reads the result from loginAction, which is
		// why a fresh invoker is stored in the field for each request.
		Message callbackMsg = Message.obtain(handler);
		callbackMsg.what = MSG_WHAT_LOGIN_RESULT;
		loginAction.sendRequest(callbackMsg);
	}
}
