/*
 * Posts and cancels notifications through the NotificationManager from AndrManagerFactory, using
 * the Notificationer's id as the key.
 */
package obdano.view;

import obdano.AndrManagerFactory;

/**
 * 通知动作
 */
public class NotificationAction {
	public static final String TAG = "NotificationAction";
	private AndrManagerFactory managerFactory = new AndrManagerFactory();
	public NotificationAction(){
	}
	
	/**
	 * 取消对应的通知<br>
	 * @param notificationer <br>
	 */
	public void toCancel(Notificationer notificationer){
		managerFactory.getNotificationManager().cancel(notificationer.getId());
	}

	/**
	 * 取消所有通知
	 */
	public void toCancelAll(){
		managerFactory.getNotificationManager().cancelAll();
	}
	
	/**
	 * 发送通知
	 * @param notificationer
	 */
	public void toNotify(Notificationer notificationer){
		// Posting again with the same id replaces the earlier notification, and toCancel with that
		// id removes it.
		managerFactory.getNotificationManager().notify(notificationer.getId(), notificationer.getNotification());
	}
}
