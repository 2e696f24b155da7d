/*
 * Validates IPv4 address, netmask and MAC text; the address checks convert the text through
 * IpAddrExchanger.
 */
package obdano.net;

import obdano.Logcat;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class IpAddrCheck {
	private static final String TAG = IpAddrCheck.class.getSimpleName();
    public boolean isIP(String ipAddress){
        byte[] ipv4Addr = IpAddrExchanger.toBytes(ipAddress);
        long firstOctet = ipv4Addr[0] & 0xff;
        long ipInt = IpAddrExchanger.toInt(ipAddress);
        if(firstOctet==127||firstOctet>=224||ipInt==0)
            return false;
        String regex = "^(25[0-5]|2[0-4]\\d|[0-1]?\\d?\\d)(\\.(25[0-5]|2[0-4]\\d|[0-1]?\\d?\\d)){3}$";
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(ipAddress);
        return m.matches();

    }
    
    //判断是否为单播地址
    public boolean isMac(String macAddress){
    	int index = macAddress.indexOf(".");
    	Logcat.d(TAG, "isMac index = " + index);
    	// Parses the hex text before the first dot and returns true when it is even; "0a." gives
    	// 10, so true; with no dot the index is -1 and substring throws.
    	int firstValue = Integer.parseInt(macAddress.substring(0,index),16);
    	return ((firstValue%2)==0);
    }
    public boolean isNetmask(String netmask){
        String regex = "(254|252|248|240|224|192|128|0{1,3})\\.0{1,3}\\.0{1,3}\\.0{1,3}|255\\" +
                ".(254|252|248|240|224|192|128|0{1,3})\\.0{1,3}\\.0{1,3}|255\\.255\\" +
                ".(254|252|248|240|224|192|128|0{1,3})\\.0{1,3}|255\\.255\\.255\\.(254|252|248|" +
                "240|224|192|128|0{1,3})";
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(netmask);
        return  m.matches();
    }
    public boolean checkIPByMask(String ip, String netmask){
        long ipAddrInt = IpAddrExchanger.toInt(ip);
        long maskAddrInt = IpAddrExchanger.toInt(netmask);
        long subnet =  ipAddrInt & maskAddrInt;
        long hostID = ipAddrInt & (~maskAddrInt);
        int hostTrailingZeros = Long.numberOfTrailingZeros(~ hostID);
        int maskTrailingZeros = Long.numberOfTrailingZeros(maskAddrInt);
        Logcat.d(TAG,"hostID ="+hostID +",subnet="+subnet+",maskTrailingZeros="+maskTrailingZeros+",hostTrailingZeros="+hostTrailingZeros);
        if((hostID==0)||((subnet==0)||(hostTrailingZeros==maskTrailingZeros))){
            return false;
        }
        return true;
    }

}
