/*
 * Reads messages from an ISocketer on whatever thread runs it and passes each one to the handler
 * as text. toConnect must come before sendMsg, which reuses its address and port; other threads
 * stop or pause the loop through the volatile flags, and the socket is closed when run ends.
 */
package obdano.net.http;

import obdano.Logcat;
import obdano.io.IoDataUnit;
import obdano.net.socket.ISocketer;
import obdano.net.socket.SocketerFactory;

public class HttpListenAction implements Runnable{
	private static final String TAG = "HttpListenAction";
	private IHttpResultHandler httpParser;
	private volatile boolean finishFlag;
	private volatile boolean pausedFlag;
	private ISocketer socketer;
	private String sIp;
	private int sPort;
	public HttpListenAction(IHttpResultHandler httpParser, String socketType) {
		this.httpParser = httpParser;
		SocketerFactory mSocketerFactory = new SocketerFactory();
		socketer = mSocketerFactory.createSocketer(socketType);
	}
	public boolean isFinishFlag() {
		return finishFlag;
	}

	public void setFinishFlag(boolean finishFlag) {
		this.finishFlag = finishFlag;
	}

	public boolean isPausedFlag() {
		return pausedFlag;
	}

	public void setPausedFlag(boolean pausedFlag) {
		this.pausedFlag = pausedFlag;
	}
	public void toConnect(String ip, int port) {
		sIp = ip;
		sPort = port;
		socketer.createSocket("client", ip, port);
	}
	public void sendMsg(String msg){
		byte[] bytes = msg.getBytes();
		socketer.sendMsg(sIp,sPort,bytes);
	}
	@Override
	public void run() {
		Logcat.d(TAG, "to start");
		try{
          // Checked on each pass, so setting finishFlag ends the loop after the current receive
          // returns; while paused, the loop goes round again at once.
          while(!finishFlag){
        	  if(!pausedFlag){
        		  if(socketer!=null){
        			  IoDataUnit dataUnit = this.socketer.receiveMsg();
        			  // an idle read timeout gives a unit with no data
        			  if(dataUnit!=null && dataUnit.getData()!=null){
        				  byte[] receive = dataUnit.getData();
        				  // Only getLength bytes are decoded, using the platform charset.
        				  this.httpParser.handleHttpResponse(new String(receive, 0, dataUnit.getLength())); 
        			  }
        		  }
        	  }
          }
        }catch (Exception e) {
          e.printStackTrace();
        }finally{
          try {
        	  Logcat.d(TAG, "finally to stop");
        	  // Closes the socket on finish and on error alike.
        	  socketer.closeSocket();
          } catch (Exception e) {
            e.printStackTrace();
          }
        }
	}

}
