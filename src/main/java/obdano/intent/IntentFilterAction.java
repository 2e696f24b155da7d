/*
 * Collects actions into one IntentFilter and manages a BroadcastReceiver for them on the wrapped
 * context. registerAction() adds actions to the filter, and startRegister() registers a receiver
 * with it. stopRegister() unregisters that receiver from the same wrapped context.
 */
package obdano.intent;

import android.content.BroadcastReceiver;
import android.content.ContextWrapper;
import android.content.IntentFilter;

/**
 * 实现动态注册的过滤器，针对的是系统级的广播 <br>
 * 此方案为上层解耦的方案<br>
 */
public class IntentFilterAction {
    public static final String TAG = "IntentFilterAction";
    private IntentFilter intentFilter;
    private ContextWrapper contextWrapper;

    public IntentFilterAction(ContextWrapper contextWrapper) {
        this.contextWrapper = contextWrapper;
        intentFilter = new IntentFilter();
    }

    public void registerAction(String action) {
        intentFilter.addAction(action);
    }

    public void startRegister(BroadcastReceiver receiver) {
        contextWrapper.registerReceiver(receiver, intentFilter);
    }

    public void stopRegister(BroadcastReceiver receiver) {
        contextWrapper.unregisterReceiver(receiver);
    }
}
