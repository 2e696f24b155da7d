/*
 * Shows messages through one reused toast. Repeated calls update its text and duration instead of
 * creating new toasts that would queue one after another.
 */
package obdano.view.action;

import obdano.SingletonContext;
import obdano.app.MyRInfo;

import android.widget.Toast;

/**
 * 避免多次弹出Toast不能返回的问题
 */
public class ToastAction {
    private String TAG = "ToastAction";

    private Toast toast = null;
    public void makeToast(int sourceID, int time){
        // Resolves the string resource id first, then follows the text path below.
        String sourceStr = MyRInfo.getStringByID(sourceID);

        makeToast(sourceStr, time);
    }

    public void makeToast(String content, int time){
        if(toast == null) {
            // The first call creates the toast on the shared application context.
            toast = Toast.makeText(SingletonContext.getInstance(), content, time);
        }else{
            toast.setText(content);
            toast.setDuration(time);
        }

        toast.show();
    }
}
