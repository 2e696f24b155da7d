/*
 * Wraps one NotificationCompat.Builder, created from the application-wide context, and adds
 * setters for common options: the timestamp, a large icon taken from the app icon, a vibration
 * pattern, a green LED, and a tap action that opens an activity given by class name. Callers set
 * options through these methods or through getBuilder(), call setId() to take an id, and then call
 * getNotification() to build the result. The id counter is static, so ids keep increasing across
 * every instance.
 */
package obdano.view;

import obdano.SingletonContext;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.support.v4.app.NotificationCompat;

public class Notificationer {
	public static final String TAG = "Notificationer";
	private NotificationCompat.Builder builder;
	/**
	 * Shared by all instances and starting at 0, so the first setId() call in the process yields 0
	 * and the next yields 1.
	 */
	private static int idFlag = 0;// 不同的通知此值需不同，否则会覆盖
	/**
	 * Stays 0 until setId() is called, so two instances that never call it report the same id.
	 */
	private int id;

	public Notificationer() {
		builder = new NotificationCompat.Builder(SingletonContext.getInstance());
	}

	/**
	 * Post-increment hands out the current counter value and then advances it.
	 */
	public void setId() {
		this.id = idFlag++;
	}

	public int getId() {
		return this.id;
	}

	public NotificationCompat.Builder getBuilder() {
		return this.builder;
	}

	public Notification getNotification() {
		return this.builder.getNotification();
	}

	/**
	 * 将通知的时间设为0
	 */
	public void setWhenUnshow() {
		builder.setWhen(0);
	}

	/**
	 * 默认情况下，通知栏左侧显示的图标是重要任务类型的图标（应用的LOGO），要自定义大图标，
	 * 可以利用setLargeIcon()方法显示
	 */
	public void setDefaultLargeIcon() {
		// The icon resource id comes from the application info, so this is the launcher icon
		// decoded into a Bitmap.
		Bitmap btm = BitmapFactory.decodeResource(SingletonContext.getInstance().getResources(),
				SingletonContext.getInstance().getApplicationInfo().icon);
		builder.setLargeIcon(btm);
	}

	/**
	 * 默认设置振动比静音的通知更加明显，可采用setVibrate(long[])设置震动器振动。如下
	 * 这行代码实现的就是先等0毫秒（立即显示通知），然后震动100毫秒，再等200毫秒，又震动300毫秒
	 */
	public void setDefaultVibrate() {
		builder.setVibrate(new long[] { 0, 100, 200, 300 });
	}

	/**
	 * 第一个参数是亮光的颜色，第二个参数是亮起的时长（毫秒），第三个参数是灯光熄灭时长（毫秒）。
	 */
	public void setDefaultLED() {
		builder.setLights(Color.GREEN, 300, 1000);
	}

	/**
	 * 在一个Activity栈中，startActivity和PendingIntent.getXXX(requestCode)之间具有难以理解的联系
	 * 如果PendingIntent.getXXX(之前没有Activity使用相同的requestCode，那么就创建一个PendingIntent，
	 * 或者当某个PendingIntent使用过这个requestCode之后+flag的方式来startActivity其它的Activity，将导致 没有响应。
	 * 所以，使用不同flag的PendingIntent，需要使用不同的requestCode
	 * 
	 * 如果要同时启动多个通知，每个通知对应不同的PendingIntent，以便于通知内容不一样
	 * 
	 * @param host
	 *            当前Activity的Context
	 * @param target
	 *            通知点击跳转的Activity的类，如 "com.bbm.MainActivity"
	 */
	public void setContentIntent(Context host, String target) {
		// Always uses requestCode 0, so two notifications built this way for the same target class
		// resolve to the same PendingIntent.
		setContentIntent(host, target, 0);
	}

	public void setContentIntent(Context host, String target, int requestCode) {
		try {
			// Needs a fully qualified class name; an unknown name throws, the catch below swallows
			// it, and the content intent stays unchanged.
			Class<?> classObject = Class.forName(target);
			Intent intent = new Intent();
			// A PendingIntent may fire outside any existing activity task, and starting an
			// activity from there needs FLAG_ACTIVITY_NEW_TASK.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setClass(host, classObject);
			// With FLAG_UPDATE_CURRENT, a matching PendingIntent for the same requestCode and
			// intent is reused and its extras are replaced, instead of a new one being created.
			PendingIntent resultPendingIntent = PendingIntent.getActivity(host, requestCode, intent,
					PendingIntent.FLAG_UPDATE_CURRENT);
			this.builder.setContentIntent(resultPendingIntent);
		} catch (Exception e) {
			// The failure is only printed, so the notification still builds, just with no tap
			// action.
			e.printStackTrace();
		}
	}

}
