package obdano.net.socket;

import obdano.io.IoDataUnit;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.Arrays;

/**
 * Datagram socket wrapper. Each receive allocates a fresh buffer of inBufSize bytes, 1024 by
 * default.
 */
public class UDPSocketer implements ISocketer
{
	protected DatagramSocket socket;
	protected DatagramPacket inPacket, outPacket;
	protected byte inBuf[], outBuf[];
	protected int inBufSize = 1024;
	private static final String	TAG		= "UDPSocketer";
	
	public DatagramSocket getSocket()
	{
		return socket;
	} // Returns socket.

	public void clearInBuffer()
	{
		if (inBuf != null && inBuf.length > 0)
		{
			Arrays.fill(inBuf, (byte) 0);
			
		}
	}

	public void setInBufferSize(int bufSize)
	{
		inBufSize = bufSize;
	}

	/**
	 * Blocks until a datagram arrives. A datagram longer than inBufSize is cut to that size. A
	 * failed receive (socket closed, timeout) returns null.
	 */
	public DatagramPacket receiveDP()
	{
		try
		{
			inBuf = new byte[inBufSize];
			// Pass in incoming datagram packet and buffer to store packet
			inPacket = new DatagramPacket(inBuf, inBuf.length);
			socket.receive(inPacket); // Receive packet at this network
										// address.
		}
		catch (Exception e)
		{
			e.printStackTrace();
			inPacket = null;
		}
		return inPacket;
	}

	@Override
	public boolean isClosed()
	{
		return socket != null ? socket.isClosed() : false;
	}
	
	@Override
	public boolean isConnected()
	{
		return socket != null ? socket.isConnected() : false;
	}
	
	@Override
	public boolean createSocket(String socketType, String address, int port)
	{
		try 
		{
            // A client socket binds any free local port and is connected to address:port, so it
            // reports isConnected and receives that peer's replies. A server socket binds port.
            if(socketType.equalsIgnoreCase(CLIENT_SOCKET))
            {
            	socket = new DatagramSocket();
            	socket.connect(InetAddress.getByName(address), port);
            }
            else if(socketType.equalsIgnoreCase(SERVER_SOCKET))
            {
            	socket = new DatagramSocket(port);
            }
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
		try
		{
			clearInBuffer();
			socket.close();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * The unit carries the receive buffer with the datagram's length: with the default size, a
	 * 100-byte datagram yields length 100, and the bytes after it are zero. A failed receive
	 * yields null data and SOCKET_EXCEPTION.
	 */
	@Override
	public IoDataUnit receiveMsg()
	{
		IoDataUnit dataUnit = new IoDataUnit();
		DatagramPacket packet = receiveDP();
		if (packet == null)
		{
			dataUnit.setData(null, SOCKET_EXCEPTION);
		}
		else
		{
			dataUnit.setData(packet.getData(), packet.getLength());
		}
		return dataUnit;
	}

	@Override
	public void sendMsg(String ip, int port, byte[] msg)
	{
		try
        {
			InetAddress dstIp = InetAddress.getByName(ip);
			outBuf = msg; // Fill outBuf from the message
			// Packets destination includes IP address and port
			outPacket = new DatagramPacket(outBuf, 0, outBuf.length, dstIp, port);
			socket.send(outPacket);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
		
	}


}
