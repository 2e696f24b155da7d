/*
 * Runs registration in three steps. A tap asks the server to text a verification code for the
 * username. Typing a six-character code sends a check one second later. A tap then submits the
 * registration with the passwords. viewEnable moves the form through states 0, 1 and 2, deciding
 * which fields and buttons are usable. Every request uses the shared userAccount and a Message
 * aimed at MyHandler with its own what code, and the single isHttping flag lets only one request
 * run at a time.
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
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.telberel.AppInit;
import com.telberel.R;
import com.telberel.action.UserInfoRemAction;
import com.telberel.cmd.invoker.CheckCodeInvoker;
import com.telberel.cmd.invoker.SendMsgInvoker;
import com.telberel.cmd.invoker.UserRegisterInvoker;
import com.telberel.entity.AuthUserAccount;
import com.telberel.entity.bean.CheckCodeBean;
import com.telberel.entity.bean.SendMsgBean;
import com.telberel.entity.bean.UserRegisterBean;

public class RegisterActivity extends Activity {
	private static final String TAG = RegisterActivity.class.getSimpleName();
	
	private TextView regStatus;
	private ImageButton backBn, regReqBn;
	private ClearableEditText verifyCodeEdit, usernameEdit, passwordEdit, repasswordEdit;
	private Button verifyCodeBn;
	private ToastAction toastAction;
	private MyHandler handler;
	/**
	 * True from sending any of the three requests until MyHandler processes its reply, so a second
	 * request of any kind is refused or dropped.
	 */
	private boolean isHttping = false;
	/**
	 * Records the state last applied by viewEnable.
	 */
	private int currentStatus = 0;
	private String verifyCode, username, password, repassword;
	
	private SendMsgInvoker sendMsgInvoker;
	private CheckCodeInvoker checkCodeInvoker;
	private CheckCodeBean checkCodeBean;
	private SendMsgBean sendMsgBean;
	private UserRegisterBean userRegisterBean;
	private UserRegisterInvoker userRegisterInvoker;
	private AuthUserAccount userAccount;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activty_register);
        
    	if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
    		setTranslucentStatus(true);
    		initSystemBar();
    	} 
        
        regStatus = (TextView)findViewById(R.id.activty_register_status);
        verifyCodeBn = (Button)findViewById(R.id.activty_register_get_verify_code);
        regReqBn = (ImageButton)findViewById(R.id.activty_register_req);
        backBn = (ImageButton)findViewById(R.id.activty_register_back);
        usernameEdit = (ClearableEditText)findViewById(R.id.activty_register_username);
        verifyCodeEdit = (ClearableEditText)findViewById(R.id.activty_register_verify_code);
        passwordEdit = (ClearableEditText)findViewById(R.id.activty_register_password);
        repasswordEdit = (ClearableEditText)findViewById(R.id.activty_register_repassword);
        toastAction = new ToastAction();
        handler = new MyHandler();
        // The status line stays hidden until the send-code request returns the 999 failure status.
        regStatus.setVisibility(View.INVISIBLE);
        verifyCodeEdit.addTextChangedListener(new TextWatcher() {

			@Override
			public void afterTextChanged(Editable s) {
				// Each edit that leaves exactly six trimmed characters, such as "123456", posts
				// another delayed check. The check reads the fields when it fires, not when it was
				// posted.
				verifyCode = verifyCodeEdit.getText().toString().trim();
				if(StringAction.isAvailable(verifyCode) && verifyCode.length() == 6) {
					// 延时输入
					handler.sendEmptyMessageDelayed(MyHandler.MSG_WHAT_DELAY_TO_CHECK_CODE, MyHandler.MSG_WHAT_DELAY_TO_CHECK_CODE);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}
        	
        });		// 设置验证码变化监听
        // Starts in state 0: only the username field and the get-code button are enabled.
        viewEnable(0);
	}
	
	class MyHandler extends Handler {
		private final String TAG = MyHandler.class.getSimpleName();
		/**
		 * The what codes are 0 (send code), 1 (check code), 2 (register) and 1000 (delayed check).
		 * They are distinct, so each case matches only its own message.
		 */
		public static final int MSG_WHAT_CHECK_CODE = 0x01;
		public static final int MSG_WHAT_MEM_REGISTER = MSG_WHAT_CHECK_CODE + 1;
		public static final int MSG_WHAT_GET_SECURITY_CODE = 0x0;
		
		/**
		 * Serves both as the delayed-check message's what code and as its delay of 1000 ms.
		 */
		public static final int MSG_WHAT_DELAY_TO_CHECK_CODE = 1000;
		
		@Override
		public void handleMessage(Message msg) {
			Logcat.d(TAG, "msg.what = " + msg.what);
			switch(msg.what) {
			case MSG_WHAT_CHECK_CODE:
				checkCodeBean = (CheckCodeBean)checkCodeInvoker.getResult();
				isHttping = false;
				if(checkCodeBean == null) {
					toastAction.makeToast(R.string.err_timeout, Toast.LENGTH_SHORT);
					break;
				}
				Logcat.d(TAG, checkCodeBean.toString());
				// A passed check moves the form to state 2, which locks the code input and opens
				// the two password fields.
				if(checkCodeBean.getStatus() == CheckCodeBean.VALUE_STATUS_SUCC) {	// 登陆验证码通过
					viewEnable(2);
					toastAction.makeToast(R.string.prompt_check_code_succ, Toast.LENGTH_SHORT);
				} else {
					toastAction.makeToast(R.string.prompt_check_code_fail, Toast.LENGTH_SHORT);
				}
				break;
			// A delayed check that fires while a request is pending matches neither branch and is
			// dropped without a toast. setUserAccount here reuses the password last read in a
			// button handler, because only username and code are read in this case.
			case MSG_WHAT_DELAY_TO_CHECK_CODE:
				username = usernameEdit.getText().toString().trim();
				verifyCode = verifyCodeEdit.getText().toString().trim();
				boolean isAvailable = StringAction.isAvailable(username) && StringAction.isAvailable(verifyCode);
				if(isAvailable  && isHttping == false) {
					isHttping = true;
					setUserAccount();
					toCheckCode(verifyCode);
				} else if(isAvailable == false) {
					toastAction.makeToast(R.string.prompt_invalid_input, Toast.LENGTH_SHORT);
				}
				break;
			case MSG_WHAT_MEM_REGISTER:
				// The registration outcome is only shown as a toast; the form state and screen
				// stay as they are.
				userRegisterBean = (UserRegisterBean)userRegisterInvoker.getResult();
				isHttping = false;
				if(userRegisterBean == null) {
					toastAction.makeToast(R.string.err_timeout, Toast.LENGTH_SHORT);
					break;
				}
				Logcat.d(TAG, userRegisterBean.toString());
				if(userRegisterBean.getStatus() == UserRegisterBean.VALUE_STATUS_SUCC) {	// 注册通过
					toastAction.makeToast(R.string.prompt_register_succ, Toast.LENGTH_SHORT);
				} else {
					toastAction.makeToast(R.string.prompt_register_fail, Toast.LENGTH_SHORT);
				}
				
				break;
			case MSG_WHAT_GET_SECURITY_CODE:
				sendMsgBean = (SendMsgBean)sendMsgInvoker.getResult();
				isHttping = false;
				if(sendMsgBean == null) {
					toastAction.makeToast(R.string.err_timeout, Toast.LENGTH_SHORT);
					break;
				}
				Logcat.d(TAG, sendMsgBean.toString());
				// Statuses are compared as strings, ignoring case. Success opens state 1; the 999
				// status shows the status line; any other status toasts the server's own result
				// title.
				if(sendMsgBean.getStatus().equalsIgnoreCase(SendMsgBean.VALUE_STATUS_SUCC)) {	// 获取验证码通过
					viewEnable(1);
				} else if(sendMsgBean.getStatus().equalsIgnoreCase(SendMsgBean.VALUE_STATUS_FAIL_999)) {
					regStatus.setVisibility(View.VISIBLE);
				}else {
					toastAction.makeToast(sendMsgBean.getStatusResultTitle(), Toast.LENGTH_SHORT);
				}
				break;
			}
		}
		
	}
	
    @TargetApi(value = Build.VERSION_CODES.KITKAT)
    private void initSystemBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
        	// create our manager instance after the content view is set
            SystemBarTintManager tintManager = new SystemBarTintManager(this);
            // enable status bar tint
            tintManager.setStatusBarTintEnabled(true);
            // Parsed from a hex color string into the packed ARGB int that the tint manager takes.
            int actionBarColor = Color.parseColor("#00956D");
            // set a custom tint color for the status bar
            tintManager.setStatusBarTintColor(actionBarColor);
        }
    }
    
    @TargetApi(value = Build.VERSION_CODES.KITKAT)
    private void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            // Turns only the translucent-status bit on or off and leaves the window's other flags
            // as they were.
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }
	
	/**
	 * Same reuse rule as in login: the server address is read from a new UserInfoRemAction only on
	 * the first call, and later calls change just the username and password.
	 */
	private void setUserAccount() {
		if(userAccount == null) {
			userAccount = new AuthUserAccount(username, password);
			userAccount.setServerAddr(new UserInfoRemAction(AppInit.packageName).getHttpServerIP());
		} else {
			userAccount.setUsername(username);
			userAccount.setPassword(password);
		}
	}
	
	/**
	 * Only the username is required here. The password is read too so the shared account carries
	 * its current value, and the status line is hidden again before each new try.
	 */
	public void onVerifyCodeClick(View v) {
		regStatus.setVisibility(View.INVISIBLE);
		username = usernameEdit.getText().toString().trim();
		password = passwordEdit.getText().toString().trim();
		boolean isAvailable = StringAction.isAvailable(username);
		if(isAvailable  && isHttping == false) {
			isHttping = true;
			setUserAccount();
			toGetRegister();
		} else if(isHttping == true) {
			toastAction.makeToast(R.string.prompt_please_wait, Toast.LENGTH_SHORT);
		} else if(isAvailable == false) {
			toastAction.makeToast(R.string.prompt_please_input_username, Toast.LENGTH_SHORT);
		}
	}
	
	public void onRegisterClick(View v) {
		username = usernameEdit.getText().toString().trim();
		verifyCode = verifyCodeEdit.getText().toString().trim();
		password = passwordEdit.getText().toString().trim();
		repassword = repasswordEdit.getText().toString().trim();
		// Mismatch is checked first. If both passwords are empty they are equal, so the flow
		// reaches the availability test and shows invalid input instead. The verification code is
		// read but is not part of that test.
		if(!password.equals(repassword)) {
			toastAction.makeToast(R.string.prompt_please_password_no_same, Toast.LENGTH_SHORT);
		} else {
			boolean isAvailable = StringAction.isAvailable(username) 
					&& StringAction.isAvailable(password) && StringAction.isAvailable(repassword);
			if(isAvailable  && isHttping == false) {
				isHttping = true;
				setUserAccount();
				toRegister();
			} else if(isHttping == true) {
				toastAction.makeToast(R.string.prompt_please_wait, Toast.LENGTH_SHORT);
			} else if(isAvailable == false) {
				toastAction.makeToast(R.string.prompt_invalid_input, Toast.LENGTH_SHORT);
			}
		}
	}
	
	public void onBackClick(View v) {
		finish();
	}
	
	private void toGetRegister() {
		// Each step builds a new invoker in its field, because the matching handler case reads the
		// result from that field.
		sendMsgInvoker = new SendMsgInvoker(userAccount);
		Message callbackMsg = Message.obtain(handler);
		callbackMsg.what = MyHandler.MSG_WHAT_GET_SECURITY_CODE;
		// SEND_TYPE_TXT is passed as the send type with the callback, and the reply arrives under
		// MSG_WHAT_GET_SECURITY_CODE.
		sendMsgInvoker.sendRequest(SendMsgInvoker.SEND_TYPE_TXT, callbackMsg);
	}
	
	private void toCheckCode(String verifyCode) {
		checkCodeInvoker = new CheckCodeInvoker(userAccount);
		Message callbackMsg = Message.obtain(handler);
		callbackMsg.what = MyHandler.MSG_WHAT_CHECK_CODE;
		// The code is passed to the request directly, separate from the account that holds the
		// username.
		checkCodeInvoker.sendRequest(verifyCode, callbackMsg);
	}
	
	private void toRegister() {
		userRegisterInvoker = new UserRegisterInvoker(userAccount);
		Message callbackMsg = Message.obtain(handler);
		callbackMsg.what = MyHandler.MSG_WHAT_MEM_REGISTER;
		userRegisterInvoker.sendRequest(callbackMsg);
	}
	
	/**
	 * <p>设置控件使能.
	 *
	 */
	private void viewEnable(int status) {
		// State 0 enables only the username field and the get-code button. State 1 adds the code
		// field and the register button. State 2 disables code entry and the get-code button and
		// enables both password fields. In each state, fields not yet opened get one hint color
		// and opened fields the other.
		currentStatus = status;
		switch(status) {
		case 0:
			usernameEdit.setEnabled(true);
			verifyCodeEdit.setEnabled(false);
			passwordEdit.setEnabled(false);
			repasswordEdit.setEnabled(false);
			
			verifyCodeEdit.setHintTextColor(Color.parseColor("#C2C2C2"));
			passwordEdit.setHintTextColor(Color.parseColor("#C2C2C2"));
			repasswordEdit.setHintTextColor(Color.parseColor("#C2C2C2"));
			
			verifyCodeBn.setEnabled(true);
			regReqBn.setEnabled(false);
			break;
		case 1:
			usernameEdit.setEnabled(true);
			verifyCodeEdit.setEnabled(true);
			passwordEdit.setEnabled(false);
			repasswordEdit.setEnabled(false);
			
			verifyCodeEdit.setHintTextColor(Color.parseColor("#AAC9C1"));
			passwordEdit.setHintTextColor(Color.parseColor("#C2C2C2"));
			repasswordEdit.setHintTextColor(Color.parseColor("#C2C2C2"));
			
			verifyCodeBn.setEnabled(true);
			regReqBn.setEnabled(true);
			break;
		case 2:
			usernameEdit.setEnabled(true);
			verifyCodeBn.setEnabled(false);
			verifyCodeEdit.setEnabled(false);
			passwordEdit.setEnabled(true);
			repasswordEdit.setEnabled(true);
			
			verifyCodeEdit.setHintTextColor(Color.parseColor("#AAC9C1"));
			passwordEdit.setHintTextColor(Color.parseColor("#AAC9C1"));
			repasswordEdit.setHintTextColor(Color.parseColor("#AAC9C1"));
			
			regReqBn.setEnabled(true);
			break;
		}
	}
}
