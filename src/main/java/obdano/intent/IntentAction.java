/*
 * Static helpers that build Intents and hand them to a context taken once from SingletonContext
 * when the class is initialized. Activities are started by action, by class name, or by package
 * and class; services are bound, started and stopped by class name; broadcasts are sent by action.
 * Every start, bind, stop and broadcast goes through that stored context, even in methods that
 * take a Context parameter. Methods that load a class by name catch any exception, print it and do
 * nothing further.
 */
package obdano.intent;

import obdano.Logcat;
import obdano.SingletonContext;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

/**
 * 类作用:用于封装Android平台资源,即Broadcast,launcher,Service,Activity调用传值运行<br>
 *         Service的初始化及运行<br>
 *         Activity的初始化及运行<br>
 *         Intent的二次封装,以达到解耦<br>
 */
public class IntentAction {

    private static final String TAG = "IntentManager";
    /**
     * Read once at class initialization, so SingletonContext must already be able to supply a
     * context before any method here is first used.
     */
    private static Context context = SingletonContext.getInstance();

    public static void startActivity(Intent intent) {
        context.startActivity(intent);
    }

    /**
     * @param action 指向一个action，例如"android.intent.action.MAIN"
     * @param isNewTask 用来指示是否需要添加Intent.FLAG_ACTIVITY_NEW_TASK
     * @param categories 一般为Intent.CATEGORY_HOME
     * @param bundle 是将要加到intent里的一些数据，用以在界面间传值
     */
    public static void startActivityByAction(String action, boolean isNewTask, String categories, Bundle bundle) {
        // 注意为 Intent,不是 PendingIntent
        final Intent intent = new Intent();
        intent.setAction(action);

        if (isNewTask) {
            // setFlags replaces any existing flags rather than adding to them; this is the only
            // flag set here.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // A null or empty category is skipped; at most one category is added per call.
        if (categories != null && !categories.isEmpty()) {
            intent.addCategory(categories);
        }
        startActivity(intent);
    }

    public static void startActivityByClass(Context context, String intentClassName, Bundle bundle) {
        try {
            // An unknown class name throws ClassNotFoundException, which the catch below prints,
            // and no activity is started.
            final Class<?> mClass = Class.forName(intentClassName);
            final Intent intent = new Intent();
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The context argument only names the component's package; the start goes through
            // the shared context.
            intent.setClass(context, mClass);
            if (bundle != null) {
                intent.putExtras(bundle);
            }
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 启动Launcher
     */
    public static void startLauncher() {
        Intent i = new Intent();
        i.setAction(Intent.ACTION_MAIN);
        i.addCategory(Intent.CATEGORY_HOME);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(i);
    }

    /**
     * 根据包名和class来打开应用
     */
    public void startPackageByClass(String packageName, String classStr) {
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        // setClassName names an explicit component, so ACTION_VIEW plays no part in choosing which
        // activity opens.
        intent.setClassName(packageName, classStr);
        startActivity(intent);
    }

    /**
     * 根据包名和class来打开应用
     */
    public void startPackageByClass(String packageName, String classStr, Bundle bundle) {
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (bundle != null)
            intent.putExtras(bundle);
        intent.setAction(Intent.ACTION_VIEW);
        intent.setClassName(packageName, classStr);
        startActivity(intent);
    }

    /**
     * 根据包名和class来打开应用
     */
    public void startPackageByClass(String packageName, String classStr, String key, Bundle bundle) {
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (bundle != null) {
            // Unlike the overload above, the bundle is nested under key as a single extra instead
            // of having its entries merged into the intent's extras.
            intent.putExtra(key, bundle);
        }
        intent.setAction(Intent.ACTION_VIEW);
        intent.setClassName(packageName, classStr);
        startActivity(intent);
    }

    public static void bindService(Context context, String intentClassName, ServiceConnection sc) {
        try {
            Class<?> mClass = Class.forName(intentClassName);
            Intent intent = new Intent();
            intent.setClass(context, mClass);
            // BIND_AUTO_CREATE has the system create the service if it is not running, for as long
            // as the binding exists.
            IntentAction.context.bindService(intent, sc, Context.BIND_AUTO_CREATE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void unBindService(ServiceConnection sc) {
        // sc must be the same ServiceConnection that was passed to bindService().
        IntentAction.context.unbindService(sc);
    }

    public static void startService(Intent intent) {
        IntentAction.context.startService(intent);
    }

    public static void startServiceByClass(Context context, String intentClassName) {
        try {
            Class<?> mClass = Class.forName(intentClassName);
            Intent intent = new Intent();
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The class is resolved against the context argument's package, but startService()
            // sends the intent through the shared context.
            intent.setClass(context, mClass);
            startService(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void stopService(Intent intent) {
        IntentAction.context.stopService(intent);
    }

    public static void stopServiceByClass(Context context, String intentClassName) {
        try {
            Class<?> mClass = Class.forName(intentClassName);
            Intent intent = new Intent();
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setClass(context, mClass);
            // The intent is built the same way as in startServiceByClass(), so both name the same
            // component.
            stopService(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 用来放广播 <br>
     *
     * @param intent
     */
    public static void broadcast(Intent intent) {
        IntentAction.context.sendBroadcast(intent);
    }

    /**
     * 发送广播 <br>
     *
     * @param action 广播的action
     */
    public static void broadcastIntent(String action, Bundle bundle) {
        Logcat.d(TAG, "broadcastIntent : " + action);
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(action);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // Receivers registered for action, for example through IntentFilterAction, get the intent
        // with the bundle's entries as extras.
        broadcast(intent);
    }

}
