/*
 * Holds the status code from a message-sending response and turns it into a short title and a
 * longer detail message for display. parseDataJson stores the "status" field in one string, which
 * setStatus can also replace. getStatusResultTitle and getStatusResultDetail each test that string
 * against the VALUE_STATUS_* codes in a fixed sequence with equalsIgnoreCase. Each returns the
 * string resource of the first code that matches, or err_unknown when none does. Both lookups read
 * whatever status was stored last, so they report success until a response has been parsed.
 */
package com.telberel.entity.bean;

import obdano.app.MyRInfo;

import com.telberel.R;

import org.json.JSONObject;

/**
 * 文 件 名		: SendMsgBean
 * 内容摘要 	: 消息返回结果
 */
public class SendMsgBean extends DataBean {
	/**
	 * Class simple name, used as the prefix of the toString output.
	 */
	public final static String TAG = SendMsgBean.class.getSimpleName();
	
	/**
	 * JSON key that parseDataJson reads; the value is kept as a string, so a numeric status from
	 * the server is compared by its text form.
	 */
	public final static String KEY_STATUS = "status"; //结果
	
	/**
	 * Used three ways: as the field's initial value, as the fallback when the response has no
	 * status key, and as the first code both lookups test, so an absent status reads as success.
	 */
	public static final String VALUE_STATUS_SUCC = "0"; //成功
	//未登录
	public static final String VALUE_STATUS_FAIL_1 = "1"; //user_id为空
	public static final String VALUE_STATUS_FAIL_2 = "2"; //sns_id为空
	public static final String VALUE_STATUS_FAIL_3 = "3"; //sns_site_id为空
	public static final String VALUE_STATUS_FAIL_4 = "4"; //sns_id号码非法
	public static final String VALUE_STATUS_FAIL_5 = "5"; //默认event不存在
	public static final String VALUE_STATUS_FAIL_6 = "6"; //default event complete is 0或5
	public static final String VALUE_STATUS_FAIL_7 = "7"; //sns_id已存在
	//注册登录
	public static final String VALUE_STATUS_FAIL_8 = "8"; //不能取得session_id
	public static final String VALUE_STATUS_FAIL_9 = "9"; //系统出错
	//邀请
	public static final String VALUE_STATUS_FAIL_10 = "10"; //当前用户的好友信息已经正式创建账号
	public static final String VALUE_STATUS_FAIL_11 = "11"; //已经给当前用户的好友发送过初步邀请消息，无需重复发送
	public static final String VALUE_STATUS_FAIL_12 = "12"; //未更新或新增回忆
	//新增回忆发送消息
	public static final String VALUE_STATUS_FAIL_13 = "13"; //好友未正式创建账号
	public static final String VALUE_STATUS_FAIL_14 = "14"; //用户未添加此好友
	public static final String VALUE_STATUS_FAIL_15 = "15"; //回忆不存在
	public static final String VALUE_STATUS_FAIL_16 = "16"; //回忆已发送过消息
	/**
	 * Has no description of its own, but both lookups still map it, to error_send_msg_17 and
	 * error_send_msg_detail_17.
	 */
	public static final String VALUE_STATUS_FAIL_17 = "17";
	
	//默认信息发送
	public static final String VALUE_STATUS_FAIL_999 = "999"; //默认信息发送　error
	/**
	 * 新规接口
	 */
	public static final String VALUE_STATUS_FAIL_NE_1 = "1"; //手机号码不能为空
	/**
	 * NE_1 to NE_5 hold the same strings "1" to "5" as VALUE_STATUS_FAIL_1 to 5, so a status equal
	 * to one equals the other, and only the order of tests in the lookup chains decides which
	 * message such a shared code gets.
	 */
	public static final String VALUE_STATUS_FAIL_NE_2 = "2"; //event_id不能为空
	public static final String VALUE_STATUS_FAIL_NE_3 = "3"; //该邀请已经存在
	public static final String VALUE_STATUS_FAIL_NE_4 = "4"; //邀请email失败
	public static final String VALUE_STATUS_FAIL_NE_5 = "5"; //content不能为空
	/**
	 * From here the NE codes are two-digit values that no other constant in this class uses; there
	 * is no constant for 56, so a status of "56" falls through to err_unknown.
	 */
	public static final String VALUE_STATUS_FAIL_NE_50 = "50"; //ID不能为空
	/**
	 * Codes 51 and 52 share a description, but both lookups send them to separate resources (the
	 * _ne_51 and _ne_52 strings).
	 */
	public static final String VALUE_STATUS_FAIL_NE_51 = "51"; //该号码已经注册
	public static final String VALUE_STATUS_FAIL_NE_52 = "52"; //该号码已经注册
	public static final String VALUE_STATUS_FAIL_NE_53 = "53"; //当前用户的好友信息已经正式创建账号
	public static final String VALUE_STATUS_FAIL_NE_54 = "54"; //已经给当前用户的好友发送过邀请，无需重复发送
	public static final String VALUE_STATUS_FAIL_NE_55 = "55"; //ID非法
	public static final String VALUE_STATUS_FAIL_NE_57 = "57"; //默认事件无此资源信息
	
	/**
	 * Starts as success, so a bean whose parseDataJson was never called returns prompt_succ from
	 * both lookups.
	 */
	private String status = VALUE_STATUS_SUCC;

	@Override
	public void parseDataJson(JSONObject jResult) throws Exception{
		// A missing key yields VALUE_STATUS_SUCC; optString turns a numeric value such as 4 into
		// "4", which then matches VALUE_STATUS_FAIL_4 in the lookups.
		status = jResult.optString(KEY_STATUS, VALUE_STATUS_SUCC);
	}
	
	public String getStatus() {
		return status;
	}
	/**
	 * Accepts any string, but a null here makes both lookups throw NullPointerException, because
	 * they call equalsIgnoreCase on status itself.
	 */
	public void setStatus(String status) {
		this.status = status;
	}
	/**
	 * Walks the codes from top to bottom and returns the short message for the first match,
	 * fetched by resource id through MyRInfo.getStringByID. For example, "16" fails the tests for
	 * 0 through 15 and returns error_send_msg_16, while "56" or "" matches nothing and returns
	 * err_unknown. Because a nested conditional stops at its first true test, a code value shared
	 * by two constants always resolves to the earlier test.
	 */
	public String getStatusResultTitle() {
		return status.equalsIgnoreCase(VALUE_STATUS_SUCC) ? MyRInfo.getStringByID(R.string.prompt_succ) :
				status.equalsIgnoreCase(VALUE_STATUS_FAIL_1) ? MyRInfo.getStringByID(R.string.error_send_msg_1) :
					status.equalsIgnoreCase(VALUE_STATUS_FAIL_2) ? MyRInfo.getStringByID(R.string.error_send_msg_2) :
						status.equalsIgnoreCase(VALUE_STATUS_FAIL_3) ? MyRInfo.getStringByID(R.string.error_send_msg_3) :
							status.equalsIgnoreCase(VALUE_STATUS_FAIL_4) ? MyRInfo.getStringByID(R.string.error_send_msg_4) :
								status.equalsIgnoreCase(VALUE_STATUS_FAIL_5) ? MyRInfo.getStringByID(R.string.error_send_msg_5) :
									status.equalsIgnoreCase(VALUE_STATUS_FAIL_6) ? MyRInfo.getStringByID(R.string.error_send_msg_6) :
										status.equalsIgnoreCase(VALUE_STATUS_FAIL_7) ? MyRInfo.getStringByID(R.string.error_send_msg_7) :
											status.equalsIgnoreCase(VALUE_STATUS_FAIL_8) ? MyRInfo.getStringByID(R.string.error_send_msg_8) :
												status.equalsIgnoreCase(VALUE_STATUS_FAIL_9) ? MyRInfo.getStringByID(R.string.error_send_msg_9) :
													status.equalsIgnoreCase(VALUE_STATUS_FAIL_10) ? MyRInfo.getStringByID(R.string.error_send_msg_10) :
														status.equalsIgnoreCase(VALUE_STATUS_FAIL_11) ? MyRInfo.getStringByID(R.string.error_send_msg_11) :
															status.equalsIgnoreCase(VALUE_STATUS_FAIL_12) ? MyRInfo.getStringByID(R.string.error_send_msg_12) :
																status.equalsIgnoreCase(VALUE_STATUS_FAIL_13) ? MyRInfo.getStringByID(R.string.error_send_msg_13) :
																	status.equalsIgnoreCase(VALUE_STATUS_FAIL_14) ? MyRInfo.getStringByID(R.string.error_send_msg_14) :
																		status.equalsIgnoreCase(VALUE_STATUS_FAIL_15) ? MyRInfo.getStringByID(R.string.error_send_msg_15) :
																			status.equalsIgnoreCase(VALUE_STATUS_FAIL_16) ? MyRInfo.getStringByID(R.string.error_send_msg_16) :
																				status.equalsIgnoreCase(VALUE_STATUS_FAIL_17) ? MyRInfo.getStringByID(R.string.error_send_msg_17) :
																					status.equalsIgnoreCase(VALUE_STATUS_FAIL_999) ? MyRInfo.getStringByID(R.string.error_send_msg_999)
																					/**
																					 * 始版本新规接口
																					 */
																					: status.equalsIgnoreCase(VALUE_STATUS_FAIL_NE_1) ? MyRInfo.getStringByID(R.string.error_send_msg_ne_1)
																							: status.equalsIgnoreCase(VALUE_STATUS_FAIL_NE_2) ? MyRInfo.getStringByID(R.string.error_send_msg_ne_2)
																									: status.equalsIgnoreCase(VALUE_STATUS_FAIL_NE_3) ? MyRInfo.getStringByID(R.string.error_send_msg_ne_3)
																											: status.equalsIgnoreCase(VALUE_STATUS_FAIL_NE_4) ? MyRInfo.getStringByID(R.string.error_send_msg_ne_4)
																													: status.equalsIgnoreCase(VALUE_STATUS_FAIL_NE_5) ? MyRInfo.getStringByID(R.string.error_send_msg_ne_5)
																															: status.equalsIgnoreCase(VALUE_STATUS_FAIL_NE_50) ? MyRInfo.getStringByID(R.string.error_send_msg_ne_50)
																																	: status.equalsIgnoreCase(VALUE_STATUS_FAIL_NE_51) ? MyRInfo.getStringByID(R.string.error_send_msg_ne_51)
																																			: status.equalsIgnoreCase(VALUE_STATUS_FAIL_NE_52) ? MyRInfo.getStringByID(R.string.error_send_msg_ne_52)
																																					: status.equalsIgnoreCase(VALUE_STATUS_FAIL_NE_53) ? MyRInfo.getStringByID(R.string.error_send_msg_ne_53)
																																							: status.equalsIgnoreCase(VALUE_STATUS_FAIL_NE_54) ? MyRInfo.getStringByID(R.string.error_send_msg_ne_54)
																																									: status.equalsIgnoreCase(VALUE_STATUS_FAIL_NE_55) ? MyRInfo.getStringByID(R.string.error_send_msg_ne_55)
																																											: status.equalsIgnoreCase(VALUE_STATUS_FAIL_NE_57) ? MyRInfo.getStringByID(R.string.error_send_msg_ne_57)
				: MyRInfo.getStringByID(R.string.err_unknown);
	}
	
	/**
	 * Same lookup as the title, but it returns the detail strings; success (prompt_succ) and 999
	 * share their text with the title. Keep both chains in the same order when adding a code, because the outcome
	 * for shared values depends on which branch comes first.
	 */
	public String getStatusResultDetail() {
		// Tests the codes in the same sequence as the title chain, so a given status lands on the
		// corresponding branch in both. For example, "53" yields error_send_msg_detail_ne_53 here
		// and error_send_msg_ne_53 in the title, and an unmatched code yields err_unknown in both.
		return status.equalsIgnoreCase(VALUE_STATUS_SUCC) ? MyRInfo.getStringByID(R.string.prompt_succ) :
				status.equalsIgnoreCase(VALUE_STATUS_FAIL_1) ? MyRInfo.getStringByID(R.string.error_send_msg_detail_1) :
					status.equalsIgnoreCase(VALUE_STATUS_FAIL_2) ? MyRInfo.getStringByID(R.string.error_send_msg_detail_2) :
						status.equalsIgnoreCase(VALUE_STATUS_FAIL_3) ? MyRInfo.getStringByID(R.string.error_send_msg_detail_3) :
							status.equalsIgnoreCase(VALUE_STATUS_FAIL_4) ? MyRInfo.getStringByID(R.string.error_send_msg_detail_4) :
								status.equalsIgnoreCase(VALUE_STATUS_FAIL_5) ? MyRInfo.getStringByID(R.string.error_send_msg_detail_5) :
									status.equalsIgnoreCase(VALUE_STATUS_FAIL_6) ? MyRInfo.getStringByID(R.string.error_send_msg_detail_6) :
										status.equalsIgnoreCase(VALUE_STATUS_FAIL_7) ? MyRInfo.getStringByID(R.string.error_send_msg_detail_7) :
											status.equalsIgnoreCase(VALUE_STATUS_FAIL_8) ? MyRInfo.getStringByID(R.string.error_send_msg_detail_8) :
												status.equalsIgnoreCase(VALUE_STATUS_FAIL_9) ? MyRInfo.getStringByID(R.string.error_send_msg_detail_9) :
													status.equalsIgnoreCase(VALUE_STATUS_FAIL_10) ? MyRInfo.getStringByID(R.string.error_send_msg_detail_10) :
														status.equalsIgnoreCase(VALUE_STATUS_FAIL_11) ? MyRInfo.getStringByID(R.string.error_send_msg_detail_11) :
															status.equalsIgnoreCase(VALUE_STATUS_FAIL_12) ? MyRInfo.getStringByID(R.string.error_send_msg_detail_12) :
																status.equalsIgnoreCase(VALUE_STATUS_FAIL_13) ? MyRInfo.getStringByID(R.string.error_send_msg_detail_13) :
																	status.equalsIgnoreCase(VALUE_STATUS_FAIL_14) ? MyRInfo.getStringByID(R.string.error_send_msg_detail_14) :
																		status.equalsIgnoreCase(VALUE_STATUS_FAIL_15) ? MyRInfo.getStringByID(R.string.error_send_msg_detail_15) :
																			status.equalsIgnoreCase(VALUE_STATUS_FAIL_16) ? MyRInfo.getStringByID(R.string.error_send_msg_detail_16) :
																				status.equalsIgnoreCase(VALUE_STATUS_FAIL_17) ? MyRInfo.getStringByID(R.string.error_send_msg_detail_17) :
																						status.equalsIgnoreCase(VALUE_STATUS_FAIL_999) ? MyRInfo.getStringByID(R.string.error_send_msg_999)
																				/**
																				 * 始版本新规接口
																				 */
																				: status.equalsIgnoreCase(VALUE_STATUS_FAIL_NE_1) ? MyRInfo.getStringByID(R.string.error_send_msg_detail_ne_1)
																						: status.equalsIgnoreCase(VALUE_STATUS_FAIL_NE_2) ? MyRInfo.getStringByID(R.string.error_send_msg_detail_ne_2)
																								: status.equalsIgnoreCase(VALUE_STATUS_FAIL_NE_3) ? MyRInfo.getStringByID(R.string.error_send_msg_detail_ne_3)
																										: status.equalsIgnoreCase(VALUE_STATUS_FAIL_NE_4) ? MyRInfo.getStringByID(R.string.error_send_msg_detail_ne_4)
																												: status.equalsIgnoreCase(VALUE_STATUS_FAIL_NE_5) ? MyRInfo.getStringByID(R.string.error_send_msg_detail_ne_5)
																														: status.equalsIgnoreCase(VALUE_STATUS_FAIL_NE_50) ? MyRInfo.getStringByID(R.string.error_send_msg_detail_ne_50)
																																: status.equalsIgnoreCase(VALUE_STATUS_FAIL_NE_51) ? MyRInfo.getStringByID(R.string.error_send_msg_detail_ne_51)
																																		: status.equalsIgnoreCase(VALUE_STATUS_FAIL_NE_52) ? MyRInfo.getStringByID(R.string.error_send_msg_detail_ne_52)
																																				: status.equalsIgnoreCase(VALUE_STATUS_FAIL_NE_53) ? MyRInfo.getStringByID(R.string.error_send_msg_detail_ne_53)
																																						: status.equalsIgnoreCase(VALUE_STATUS_FAIL_NE_54) ? MyRInfo.getStringByID(R.string.error_send_msg_detail_ne_54)
																																								: status.equalsIgnoreCase(VALUE_STATUS_FAIL_NE_55) ? MyRInfo.getStringByID(R.string.error_send_msg_detail_ne_55)
																																										: status.equalsIgnoreCase(VALUE_STATUS_FAIL_NE_57) ? MyRInfo.getStringByID(R.string.error_send_msg_detail_ne_57)
				: MyRInfo.getStringByID(R.string.err_unknown);
	}
	
	/**
	 * Debug form such as SendMsgBean{status = 4}; it prints the raw code, not the resolved
	 * message.
	 */
	@Override
	public String toString() {
		return TAG + "{"	
				+ "status = " + status 
				+ "}";
	}

}
