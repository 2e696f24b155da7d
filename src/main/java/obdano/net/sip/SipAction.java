/*
 * Sends SIP requests and runs one background loop that receives the replies. Each to* method first
 * has the ISipAPI build the request, then sendMsgBySocket sends the SipInfo's msg over a socket
 * that is created lazily from the type string and connected if needed. INVITE, ACK, BYE and
 * OPTIONS start the receive thread when none is running; REGISTER does not. The loop hands each
 * received text to the handler, first saved raw, then decoded as a response. toPause makes the
 * loop drop input, and toStop closes the socket and ends the loop.
 */
package obdano.net.sip;

import obdano.Logcat;
import obdano.io.IoDataUnit;
import obdano.net.socket.ISocketer;
import obdano.net.socket.SocketerFactory;

public class SipAction<T>
{
    private static final String TAG = "SipAction";
    private String              type;

    private ISipAPI<T>          sipAPI;
    private ISipHandler<T>      sipHandler;
    private ISocketer           socketer;

    private SipInfo             sipInfo;
    private Thread              thread;
    /**
     * These flags are static, so every SipAction instance and its receive thread share them.
     * isRunning stays true from thread start until its loop exits.
     */
    private static volatile boolean isRunning  = false;
    private static volatile boolean finishFlag = false;
    private static volatile boolean pauseFlag  = false;

    public SipAction(ISipAPI<T> sipApi, ISipHandler<T> sipHandler, String type)
    {
        this.type = type;
        sipAPI = sipApi;
        // Runs once per instance, before any build call can be made.
        sipAPI.initJni();
        this.sipHandler = sipHandler;
    }

    public void setFinishFlag(boolean finishFlag)
    {
        // The loop checks this only between receives, so a blocked receive still finishes first.
        SipAction.finishFlag = finishFlag;
    }

    /* 发送命令 */
    public void sendMsgBySocket(SipInfo info) throws Exception
    {
        // parseInt throws NumberFormatException for a non-numeric sPort. Each to* method catches
        // and prints it.
        sipInfo = info;
        {
            // One socket is reused across sends. toStop sets it back to null, so the next send
            // builds a fresh one.
            if (socketer == null)
            {
                SocketerFactory mSocketerFactory = new SocketerFactory();
                socketer = mSocketerFactory.createSocketer(type);
            }
            Logcat.d(TAG, "sendMsgBySocket : isSocketClosed = " + socketer.isClosed() + ",isSocketConnected = " + socketer.isConnected());
            // A TCP socket opens a connection to sAddr:sPort here, and a UDP one is connected to
            // that peer. For TCP, later sends go over this connection whatever sAddr and sPort
            // hold.
            if (!socketer.isConnected())
            {
                socketer.createSocket(ISocketer.CLIENT_SOCKET, info.sAddr, Integer.parseInt(info.sPort));
            }
            socketer.sendMsg(sipInfo.sAddr, Integer.parseInt(sipInfo.sPort),
                    sipInfo.msg.getBytes());
        }
    }

    /*解析sip返回的数据包*/
    public T toParse(String response)
    {
        T result = null;
        try
        {
            // Any decoding exception is printed and yields null, so callers must accept a null
            // result.
            result = sipAPI.decodeHeader(response);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return result;
    }

    /* 发送THREAD_SIP_INVITE */
    public void toInvite(SipInfo request)
    {
        try
        {
            sipAPI.buildInvite(request);
            Logcat.d(TAG, "toInvite");
            sendMsgBySocket(request);
            // The flags are cleared after the send so that a loop stopped by toStop can be started
            // again.
            pauseFlag = false;
            finishFlag = false;
            // start to receive monitor_end info from center_server
            if (!isRunning)
            {
                Logcat.d(TAG, "toInvite : thread is not running ,to start it");
                // isRunning is set before start, so later calls see it set and do not start a
                // second loop. Because the flag is static, one loop serves all instances.
                isRunning = true;
                thread = new Thread(new SipReceiveRunnable());
                thread.start();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /* 发送THREAD_SIP_ACK */
    public void toAck(SipInfo request)
    {
        try
        {
            Logcat.d(TAG, "toAck");
            sipAPI.buildAck(request);
            sendMsgBySocket(request);
            if (!isRunning)
            {
                Logcat.d(TAG, "toAck : thread is not running ,to start it");
                isRunning = true;
                thread = new Thread(new SipReceiveRunnable());
                thread.start();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /* 发送THREAD_SIP_BYE */
    public void toBye(SipInfo request)
    {
        try
        {
            Logcat.d(TAG, "toBye");
            sipAPI.builbBye(request);
            sendMsgBySocket(request);
            if (!isRunning)
            {
                Logcat.d(TAG, "toBye : thread is not running ,to start it");
                isRunning = true;
                thread = new Thread(new SipReceiveRunnable());
                thread.start();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /* 发送THREAD_SIP_OPTIONS(心跳) */
    public void toOptions(SipInfo request)
    {
        try
        {
            Logcat.d(TAG, "toOptions");
            sipAPI.buildOptions(request);
            sendMsgBySocket(request);

            // start to receive monitor info from center server
            if (!isRunning)
            {
                Logcat.d(TAG, "toOptions : thread is not running ,to start it");
                isRunning = true;
                thread = new Thread(new SipReceiveRunnable());
                thread.start();
            }

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /* 发送REGISTER消息 */
    public void toRegister(SipInfo request)
    {
        try
        {
            Logcat.d(TAG, "toRegister");
            // Unlike the other requests, REGISTER never starts the receive thread, so a reply is
            // read only if a loop is already running.
            sipAPI.buildRegister(request);
            sendMsgBySocket(request);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /* 停止SIP命令接收和处理 */
    public void toStop()
    {
        if (socketer != null)
        {
            Logcat.d(TAG, "to stop, close socket");
            // Closing makes a blocked receive fail. The loop then reports null to the handler or
            // sees the null socket and exits.
            socketer.closeSocket();
            socketer = null;
        }
        pauseFlag = true;
        finishFlag = true;
        // Only the reference is dropped. The thread ends on its own, and isRunning stays true
        // until it does.
        thread = null;
    }

    /* 暂停SIP命令接收和处理 */
    public void toPause()
    {
        // The loop keeps reading while paused but logs and discards each message.
        pauseFlag = true;
    }

    /* 恢复SIP命令接收和处理 */
    public void toResume()
    {
        pauseFlag = false;
    }

    /**
     * Reads the outer socketer on every pass, so it follows a socket that sendMsgBySocket has
     * replaced.
     */
    class SipReceiveRunnable implements Runnable
    {
        private static final String C_TAG = "SipAction.ReceiveThread";
        @Override
        public void run()
        {
            Logcat.d(C_TAG, "to start,finishFlag = " + finishFlag);
            while (!finishFlag)
            {
                try
                {
                    // To receive the sip message
                    if (socketer != null && !socketer.isClosed())
                    {
                        // For TCP this blocks for up to the 10-second read timeout. A timeout
                        // returns a unit with null data, which is logged and dropped below.
                        IoDataUnit reDataUnit = socketer.receiveMsg();
                        if (reDataUnit != null)
                        {
                            byte data[] = reDataUnit.getData();
                            int length = reDataUnit.getLength();
                            // Null data, a non-positive length such as SOCKET_EXCEPTION (-2), or a
                            // pause each drop the unit.
                            if (data != null && length > 0 && !pauseFlag)
                            {
                                // Decodes the received bytes in the default charset.
                                String temp = new String(data, 0, length);
                                // The raw text is saved before the decoded response is handled, so
                                // for each message the save always comes first.
                                T response = toParse(temp);
                                // To save request
                                sipHandler.toSavaPreSipRequest(temp);
                                // To handle response
                                sipHandler.toHandleSipResponse(response);
                            }
                            else
                            {
                                Logcat.d(C_TAG, "no to handle");
                            }
                        }
                    }
                    else if (socketer == null || socketer.isClosed())
                    {
                        // Reached when the socket is null after toStop or closed, for example
                        // after a TCP end of stream. The handler gets the ERROR_SOCKTER_CLOSED
                        // text through the save callback, and the loop exits.
                        Logcat.d(TAG, "socket closed");
                        sipHandler.toSavaPreSipRequest(ISocketer.ERROR_SOCKTER_CLOSED);
                        break;
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                    // Any exception from receiving or from the handler is reported as a null
                    // response, and the loop goes on.
                    sipHandler.toHandleSipResponse(null);
                }
            }
            Logcat.d(TAG, "Sip ReceiveRunnable is stop");
            // Cleared only when the loop ends, so the next INVITE, ACK, BYE or OPTIONS starts a
            // new thread.
            isRunning = false;
        }
    }

}
