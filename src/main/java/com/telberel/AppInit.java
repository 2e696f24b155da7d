/*
 * Static holder for app-wide setup. setContext hands the Context to InitJar and records the
 * package name. The directory helpers build paths under InitJar's external directory and create
 * any folder that is missing.
 */
package com.telberel;

import obdano.InitJar;
import obdano.file.DirCheck;

import android.content.Context;

import java.io.File;

/**
 * Application初始化
 */
public class AppInit {

	public static final String TAG = AppInit.class.getSimpleName();
    public static boolean initFlag = false;
	
	public static boolean getInitFlag() {
		return initFlag;
	}

	/**
	 * Null until setContext runs. shortCutName copies this field when the class initializes, so
	 * shortCutName is also null until setContext assigns it.
	 */
	public static String packageName = null;
	/**
	 * shortCutName为应用程序名称<br>
	 * 快捷方式名称可与应用名称一致<br>
	 */
	public static String shortCutName = AppInit.packageName;

	/**
	 * 初始化Context<br>
	 * @param context
	 */
	public static void setContext(Context context) {
		initFlag = true;
		InitJar.initContext(context);
		AppInit.packageName = context.getPackageName();
		// 快捷方式的名称可与应用名称一致
		shortCutName = AppInit.packageName;
	}

	/**
	 * 关闭/开启系统日志
	 * @param logoutPut
	 */
	public static void setLogFlag(boolean logoutPut) {
		InitJar.initLogcat(logoutPut);
	}

	/**
	 * Any exception from the existence check or the creation is printed and swallowed, so the
	 * caller gets no sign that creation failed.
	 */
	public static void creatExternalDir(String dirPath) {
		try {
			DirCheck dirCheck = new DirCheck();
			if (!dirCheck.isExists(dirPath)) {
				File dir = new File(dirPath);
				dirCheck.createNew(dir);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 外置存储区,其下分为file跟data目录
	 */
	public static String getExDataDir(){
		 // Concatenates the parts with no separator of its own, so it assumes the external
		 // directory ends in one. For example, root/ gives root/data/, and getExFileDir gives
		 // root/file/.
		 return InitJar.getExternalDir() + "data"+File.separator;
	}
	
	public static String getExFileDir(){
		 return InitJar.getExternalDir() + "file"+File.separator;
	}
}
