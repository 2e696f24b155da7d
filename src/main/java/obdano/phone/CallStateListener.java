/*
 * Turns the platform's call-state callbacks into three plain calls on an ICallStateAction. The
 * constructor gets the telephony service from the shared application context and registers this
 * listener at once, so creating an instance is enough to start receiving updates. Each state
 * change is logged and then routed to callOff, callAnswer or callRinging.
 */
package obdano.phone;

import obdano.Logcat;
import obdano.SingletonContext;

import android.content.Context;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

public class CallStateListener extends PhoneStateListener {
	public static final String TAG = CallStateListener.class.getSimpleName();

	private Context context;
	private ICallStateAction callStateAction;
	private TelephonyManager telephonyManager;

	public CallStateListener(ICallStateAction callStateAction) {
		this.callStateAction = callStateAction;
		this.context = SingletonContext.getInstance();
		Logcat.d(TAG, "to listen telephonyManager");
		telephonyManager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);

		// Registration happens inside the constructor, so callbacks can arrive as soon as
		// construction ends; the context from SingletonContext must be non-null by then or
		// getSystemService fails.
		telephonyManager.listen(this, PhoneStateListener.LISTEN_CALL_STATE);
	}

	public TelephonyManager getTelephonyManager() {
		return telephonyManager;
	}

	@Override
	public void onCallStateChanged(int state, String incomingNumber) {
		super.onCallStateChanged(state, incomingNumber);
		Logcat.d(TAG, "onCallStateChanged state =  " + state + ": "
				+ incomingNumber);
		// Any state other than these three is logged but calls no action.
		switch (state) {
		case TelephonyManager.CALL_STATE_IDLE:
			callStateAction.callOff(incomingNumber);
			break;
		case TelephonyManager.CALL_STATE_OFFHOOK:
			callStateAction.callAnswer(incomingNumber);
			break;
		case TelephonyManager.CALL_STATE_RINGING:
			callStateAction.callRinging(incomingNumber);
			break;
		}
	}

	public interface ICallStateAction {
		public void callOff(String phoneNumber);

		public void callAnswer(String phoneNumber);

		public void callRinging(String phoneNumber);
	}
}
