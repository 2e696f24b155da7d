/*
 * Wraps a SharedPreferencesAction that stores and reads login and server settings under fixed keys
 * such as username, password, dns, img and port. Callers use the save methods and then call
 * commit, which runs commitPreference.
 */
package com.telberel.action;

import obdano.SharedPreferencesAction;

public class UserInfoRemAction {
	
	@SuppressWarnings("unused")
	private static final String TAG = "UserInfoRemAction";
	private SharedPreferencesAction xml;
	
	public static final String XML_ACTION_REM_PASSWORD = "remPassord";		
	
	/**
	 * pack is passed unchanged to SharedPreferencesAction.
	 */
	public UserInfoRemAction(String pack){		
		xml = new SharedPreferencesAction(pack);
	}
	
	public void saveLoginUsername(String username) {
		xml.setKeyByString("username", username);
	}
	
	public void saveLoginPassword(String password) {
		xml.setKeyByString("password", password);
	}
	
	public void saveHttpServerAddr(String dns) {
		xml.setKeyByString("dns", dns);
	}
	
	public void saveImageServerAddr(String addr) {
		xml.setKeyByString("img", addr);
	}
	
	public void saveHttpServerPort(String port) {
		xml.setKeyByString("port", port);
	}
	
	public void saveFlagOfRemPassword(boolean flag){
		xml.setKeyByBoolean(XML_ACTION_REM_PASSWORD, flag);
	}
	
	/**
	 * Returns the saved dns entry, or a built-in default host when none was saved;
	 * getImageServerAddr falls back to its own default in the same way.
	 */
	public String getHttpServerIP(){
		return xml.getStringValue("dns", "http://app.example");
	}
	
	public String getImageServerAddr(){
		return xml.getStringValue("img", "http://203.0.113.65/");
	}
	
	/**
	 * Returns an empty string when no port was saved; username and password behave the same way.
	 */
	public String getHttpServerPort(){
		return xml.getStringValue("port", "");
	}
	
	public String getLoginUsername(){
		return xml.getStringValue("username", "");
	}
	
	public String getLoginPassword(){
		return xml.getStringValue("password", "");
	}
	
	/**
	 * Returns false until saveFlagOfRemPassword(true) has been stored.
	 */
	public boolean getFlagOfRemPassword(){
		return xml.getBooleanValue(XML_ACTION_REM_PASSWORD, false);
	}
	
	/**
	 * Call this after the save methods so the staged values go through commitPreference.
	 */
	public void commit(){
		xml.commitPreference();
	}
}
