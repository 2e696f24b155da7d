/*
 * Picks a socket by type string: "tcp" in any letter case gives TCPSocketer, and anything else,
 * including "udp", gives UDPSocketer.
 */
package obdano.net.socket;

public class SocketerFactory
{
	private static final String	TAG		= "SocketerFactory";
	ISocketer socketer = null;
	public ISocketer createSocketer(String str)
	{
		try
		{
			if(str.equalsIgnoreCase(ISocketer.SOCKTER_TCP))
			{
				socketer = new TCPSocketer();
			}
			else
			{
				socketer = new UDPSocketer();
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		return socketer;
	}
}
