/*
 * Application subclass that runs AppInit setup when the process starts and keeps the logged-in
 * user's account in memory for other components.
 */
package com.telberel;

import obdano.InitJar;
import obdano.user.IUserAccountEntity;

import android.app.Application;

public class MyApplication extends Application {
	
	public static final String TAG = MyApplication.class.getSimpleName();

	/**
	 * 用户的登录信息<br>
	 */
	private IUserAccountEntity userAccount;
	
	@Override
	public void onCreate() {
		super.onCreate();	
		AppInit.setLogFlag(true);
		// The Context is set before the directory calls, which read InitJar.getExternalDir. The
		// root directory is created before its data and file children.
		AppInit.setContext(MyApplication.this.getApplicationContext());
		AppInit.creatExternalDir(InitJar.getExternalDir());
		AppInit.creatExternalDir(AppInit.getExDataDir());
		AppInit.creatExternalDir(AppInit.getExFileDir());
	}

	/**
	 * Stored only on this instance and never persisted; it stays null until a caller sets it.
	 */
	public void setUserAccountInfo(IUserAccountEntity userInfo) {
        this.userAccount = userInfo;
    }

    public IUserAccountEntity getUserAccountInfo() {
        return userAccount;
    }
	

}
