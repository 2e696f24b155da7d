package obdano.gof.cmd;

import android.os.Message;

/**
 * Holds one command set through setCMD; subclasses send requests and return results.
 */
public abstract class ACmdInvoker {
	
	public static final String TAG = "ACmdInvoker";

	protected ACommand cmd; 
    
    public void setCMD(ACommand command){  
        this.cmd = command;  
    }  
    
    public abstract void sendRequest(Message msg);
    
    public abstract Object getResult();
    
}
