package obdano.devices;

import obdano.AndrManagerFactory;

public class WifiNetworkInfo {

	/**
	 * the Wi-Fi connection's IPv4 address as dotted text (WifiInfo keeps it little-endian)
	 */
	public String getIPAddress() {
		int ip = new AndrManagerFactory().getWifiManager().getConnectionInfo().getIpAddress();
		return (ip & 0xff) + "." + ((ip >> 8) & 0xff) + "." + ((ip >> 16) & 0xff) + "." + ((ip >> 24) & 0xff);
	}
}
