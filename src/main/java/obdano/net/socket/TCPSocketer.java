/*
 * Wraps one java.net TCP connection behind ISocketer. createSocket either connects to a server or
 * listens on a port and waits for one client, and both paths set a 10-second read timeout.
 * receiveMsg caches the socket's input stream and reads into one reused 4096-byte buffer. sendMsg
 * writes the whole array to the connected stream and ignores the ip and port it is given.
 * closeSocket tears down the streams, the socket and the listener.
 */
package obdano.net.socket;

import obdano.Logcat;
import obdano.io.IoDataUnit;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.util.Arrays;

public class TCPSocketer implements ISocketer
{
	/**
	 * Cached on the first receive and reused after that. closeSocket clears it, so a new
	 * connection gets its own stream.
	 */
	protected InputStream inputStream;
	protected OutputStream outputStream;
	protected Socket socket;
	protected ServerSocket serverSocket;
	/**
	 * Every receiveMsg call shares this buffer, so the next read overwrites a returned unit's
	 * bytes. Callers must finish with the bytes or copy them first.
	 */
	protected byte[] data = new byte[RECEIVE_BUFFER_MAX_SIZE];
	protected int serverPort;
	protected String msg, serverIP = "";
	private static final String	TAG		= "TCPSocketer";
	
	/**
	 * Returns null instead of throwing. For example, before createSocket the socket is null, and
	 * the resulting exception is caught here.
	 */
	public InputStream getInputStream()
    {
        try
        {
            inputStream = socket.getInputStream();
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return null;
        }
        return inputStream;
    }

	public OutputStream getOutputStream()
    {
        try
        {
            outputStream = socket.getOutputStream();
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return null;
        }
        return outputStream;
    }

	/**
	 * Arguments are checked before the socket is touched. A negative len, or a start outside the
	 * array, throws to the caller. An empty array also fails the start check, since start 0 is not
	 * below length 0.
	 */
	private void sendBytes(byte[] myByteArray, int start, int len)
    {
        if (len < 0)
        {
            throw new IllegalArgumentException("Negative length not allowed");
        }
        if (start < 0 || start >= myByteArray.length)
        {
            throw new IndexOutOfBoundsException("Out of bounds: " + start);
        }
        try
        {
            OutputStream out = socket.getOutputStream();
            if (out != null)
            {
                // Each call wraps the socket stream in a new DataOutputStream, and flush pushes
                // the bytes out at once. A len of 0 writes nothing.
                DataOutputStream dataOut = new DataOutputStream(out);
                if (len > 0)
                {
                    dataOut.write(myByteArray, start, len);
                    dataOut.flush();
                }
            }
        }
        catch (SocketException socketE)
        {
            socketE.printStackTrace();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
	
	@Override
	public boolean isClosed()
	{
		// A socket that was never created counts as neither closed nor connected.
		return socket != null ? socket.isClosed() : false; // need to check null
	}
	
	@Override
	public boolean isConnected()
	{
		return socket != null ? socket.isConnected() : false; // need to check null
	}
	
	@Override
	public boolean createSocket(String socketType, String address, int port)
	{
		try 
		{
			// Records the last address and port; the checks only skip redundant assignments.
			if(!serverIP.equalsIgnoreCase(address))
            {
                serverIP = address;
            }
            if(serverPort != port)
            {
            	serverPort = port;
            }
            if(socketType.equalsIgnoreCase(CLIENT_SOCKET))
            {
            	Logcat.d(TAG, "new TCP socket (" + address + ":" + port + ")");
            	// The constructor connects at once and blocks until it connects or fails. The
            	// receive buffer request matches the 4096-byte read buffer.
            	socket = new Socket(address, port);
            	socket.setReceiveBufferSize(RECEIVE_BUFFER_MAX_SIZE);
            }
            else if(socketType.equalsIgnoreCase(SERVER_SOCKET))
            {
            	serverSocket = new ServerSocket(port);
            	// accept blocks until one client connects, and only that single connection is
            	// served.
            	socket = serverSocket.accept();
            }
            // Any other type string leaves socket unchanged; if it is null, this throws and false
            // is returned. Reads time out after 10 seconds, which receiveMsg reports as
            // SOCKET_EXCEPTION.
            socket.setSoTimeout(SOCKET_SO_TIMEOUT);
            return true;
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
		return false;
	}
	
	@Override
	public void closeSocket()
	{
		// Streams are closed before the socket, then a server socket, also while it still waits
		// in accept. A failure at any step skips the remaining steps.
		try
		{
			if(inputStream != null)
			{
				inputStream.close();
				inputStream = null;
			}
			if(outputStream != null)
			{
				outputStream.close();
			}
			if(socket != null)
			{
				socket.close();
			}
			if(serverSocket != null)
			{
				serverSocket.close();
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Returns null at end of stream (-1), and closes the socket, so isClosed turns true. On failure or read timeout it returns a unit with null
	 * data and SOCKET_EXCEPTION. Otherwise it returns the shared buffer with the byte count. One
	 * call reads at most 4096 bytes, which may hold part of a message or several messages.
	 */
	@Override
	public IoDataUnit receiveMsg() throws SocketException
	{
        int len = SOCKET_NO_DATA; 
        IoDataUnit dataUnit = null;
        try
        {
            if (inputStream == null)
            {
                inputStream = getInputStream();
            }
            if (inputStream != null)
            {
                // need to clear data
                Arrays.fill(data, (byte)0);
                DataInputStream dataInputStream = new DataInputStream(inputStream);
                // read returns as soon as some bytes arrive, so len is 1 to 4096. The value -1
                // marks end of stream and equals SOCKET_NO_DATA.
                len = dataInputStream.read(data);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            dataUnit = new IoDataUnit();
            dataUnit.setData(null, SOCKET_EXCEPTION);
            return dataUnit;
        }
        // len also stays SOCKET_NO_DATA when no stream could be obtained, so that path also closes
        // the socket and returns null.
        if (len != SOCKET_NO_DATA)
        {
            dataUnit = new IoDataUnit();
            dataUnit.setData(data, len);
        }
        else
        {
            closeSocket();
        }
        return dataUnit;
	}

	@Override
	public void sendMsg(String ip, int port, byte[] msg)
	{
		try
        {
			// ip and port are ignored, and the bytes go to whatever peer createSocket connected.
			// An empty array makes sendBytes throw IndexOutOfBoundsException, which is printed
			// here.
			sendBytes(msg, 0, msg.length);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
		
	}


}
