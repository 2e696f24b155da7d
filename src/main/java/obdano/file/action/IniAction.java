package obdano.file.action;

import obdano.Logcat;

import java.io.File;
import java.io.FileInputStream;
import java.util.Properties;

public class IniAction {
	private final String TAG = "IniFileAction";
	
	private Properties iniProperties = new Properties();
	private File file = null;
	
	/**
	 * Properties are loaded only when the file exists; otherwise iniProperties stays empty and any
	 * read error is only printed.
	 */
	public IniAction(String filePath){
		file = new File(filePath);
		try{
			if(file.exists()){
				iniProperties = new Properties();
				try (FileInputStream in = new FileInputStream(file)) {
					iniProperties.load(in);
				}
			}else{
				Logcat.d(TAG, "file(" + filePath + ") doesn't exist");
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * get ini file key
	 * @param key
	 * @return the value of the key, or "" if the key is missing
	 */
	public String getIniKey(String key){
		String strReval = "";
		if(!iniProperties.containsKey(key)){
			Logcat.d(TAG, "getIniKey : don't contain key(" + key + ")");
		}else{
			// The stored value is converted with toString, so the caller always gets a String.
			strReval = iniProperties.get(key).toString();
		}
		
		return strReval;
	}
	/**
	 * set ini file key, only if the key already exists
	 * @param key
	 * @param value
	 */
	public void setIniKey(String key, String value){
		
		if(!iniProperties.containsKey(key)){
			Logcat.d(TAG, "setIniKey : don't contain key(" + key + ")");
		}else{
			Logcat.d(TAG, "setIniKey : put(" + key + ":" + value + ")");
			// This changes only the in-memory Properties; nothing here writes the change back to
			// the file.
			iniProperties.setProperty(key, value);
		}
	}
	
}
