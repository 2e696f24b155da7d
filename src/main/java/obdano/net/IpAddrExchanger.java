/*
 * Converts IPv4 text to its four bytes, or to an unsigned 32-bit value held in a long.
 */
package obdano.net;

import java.net.Inet4Address;
import java.net.InetAddress;

public class IpAddrExchanger {
	private static final String TAG = IpAddrExchanger.class.getSimpleName();

	public IpAddrExchanger() {}

	public static long toInt(String ipAddr){
        byte[] ipv4Addr = toBytes(ipAddr);
        long octet0 = ipv4Addr[0] & 0xff;
        long octet1 = ipv4Addr[1] & 0xff;
        long octet2 = ipv4Addr[2] & 0xff;
        long octet3 = ipv4Addr[3] & 0xff;
        return (octet0<<24) | (octet1<<16) | (octet2<<8) | (octet3<<0);
	}
	public static byte[] toBytes(String ipAddr){
		byte[] ipv4Addr = new byte[4]; 
		try {  
			// Any failure, such as text that cannot be resolved or an IPv6 result that fails the
			// cast, leaves the four zero bytes.
			ipv4Addr = ((Inet4Address) InetAddress.getByName(ipAddr)).getAddress(); 
          }catch (Exception e) {
        	  e.printStackTrace();
          }
        return ipv4Addr;
	}

}
