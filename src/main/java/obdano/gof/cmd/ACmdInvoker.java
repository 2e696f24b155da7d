package obdano.gof.cmd;

import obdano.net.http.IDataPoster;

import android.os.Message;

/**
 * Holds one command set through setCMD; subclasses send requests and return results.
 */
public abstract class ACmdInvoker {
	
	public static final String TAG = "ACmdInvoker";

	protected ACommand cmd; 
	/** the poster that an upload hands in, for the invoker's command to post its data with */
	protected IDataPoster dataPoster;
    
    public void setCMD(ACommand command){  
        this.cmd = command;  
    }  
    
    public void setDataPoster(IDataPoster dataPoster) {
        this.dataPoster = dataPoster;
    }

    public abstract void sendRequest(Message msg);
    
    public abstract Object getResult();
    
}
