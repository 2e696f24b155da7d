/*
 * Queries Android connectivity: whether any network is connected, the type of the active network,
 * and the local IP for the mobile or Wi-Fi type. The connected check reaches ConnectivityManager
 * through AndrManagerFactory and the type query through SingletonContext; the methods keep no
 * state.
 */
package obdano.net;

import obdano.AndrManagerFactory;
import obdano.Logcat;
import obdano.SingletonContext;
import obdano.devices.MobileNetworkInfo;
import obdano.devices.WifiNetworkInfo;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkConnectAction {
	private static String TAG = "NetworkConnectAction";

	public NetworkConnectAction() 
	{
		
	}
	/**检测网络是否已连接*/
	public static boolean isNetworkConnect() 
	{	
		AndrManagerFactory managerFactory = new AndrManagerFactory();
		ConnectivityManager connectivity = managerFactory.getConnectivityManager();
		if (connectivity == null) {
			Logcat.d(TAG, "getSystemService(CONNECTIVITY_SERVICE) = null ");
        }else{
        	// Returns true on the first network in CONNECTED state; a null manager, a null array
        	// or no connected network gives false.
        	NetworkInfo info[] = connectivity.getAllNetworkInfo();
        	if (info != null) {
        		for (int i = 0; i < info.length; i++) {
        			Logcat.d(TAG, "isNetworkConnect info["+i+"].getState() = " +info[i].getState());
        			if(info[i].getState() == NetworkInfo.State.CONNECTED){
        				return true;
        			}
        		}
        	}
        }
	    return false;
	}

	public static String getLocalIP(int type){
		String localAddress = null;
		try {
			// Types other than mobile and Wi-Fi, and any exception, leave the result null.
			switch(type){
			case ConnectivityManager.TYPE_MOBILE:
					MobileNetworkInfo mMobileNetworkInfo = new MobileNetworkInfo();
                    localAddress = mMobileNetworkInfo.getIpAddr();
                    break;
			case ConnectivityManager.TYPE_WIFI:
					WifiNetworkInfo mWifiNetworkInfo = new WifiNetworkInfo();
                    // A null Wi-Fi address makes trim throw, and the catch turns that into a null
                    // result.
                    localAddress = mWifiNetworkInfo.getIPAddress().trim();
                    break;
			}
		} catch (Exception e) {
            e.printStackTrace();
        }
    	return localAddress;
	}
	
	public static int getConnectedType(){
		ConnectivityManager localConnMgr = (ConnectivityManager) 
				SingletonContext.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        if(localConnMgr==null){
			Logcat.d(TAG, "getSystemService(CONNECTIVITY_SERVICE) = null ");
		}else{
			NetworkInfo mNetworkInfo  = localConnMgr.getActiveNetworkInfo();
			// Returns -1 when the manager is missing, no network is active, or the active one is
			// not available; the type can be passed on to getLocalIP.
			if(mNetworkInfo!=null&&mNetworkInfo.isAvailable()){
				return mNetworkInfo.getType();
			}
		}
		return -1;
	}

}
