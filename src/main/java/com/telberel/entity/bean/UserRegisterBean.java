/*
 * Holds the integer status from a registration response; parseDataJson stores the "status" value,
 * or VALUE_STATUS_FAIL when the key is missing.
 */
package com.telberel.entity.bean;

import org.json.JSONObject;

/**
 * 文 件 名		: UserRegisterBean
 * 内容摘要 	: 用户注册返回结果
 */
public class UserRegisterBean extends DataBean {
	public final static String TAG = UserRegisterBean.class.getSimpleName();
	
	public final static String KEY_STATUS = "status"; //结果信息
	
	public static final int VALUE_STATUS_SUCC = 0; //处理成功
	public static final int VALUE_STATUS_AGAIN = 1; //用户已存在，重新创建
	public static final int VALUE_STATUS_FAIL = 2; //处理失败
	/**
	 * Starts as VALUE_STATUS_FAIL, so a bean that was never parsed reports failure.
	 */
	private int status = VALUE_STATUS_FAIL;
	
	@Override
	public void parseDataJson(JSONObject jObj) throws Exception {
		status = jObj.optInt(KEY_STATUS, VALUE_STATUS_FAIL);
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	@Override
	public String toString() {
		return TAG + "{"	
				+ "status = " + status 
				+ "}";
	}
	
}
