/*
 * Callback pair through which received SIP traffic reaches the application.
 */
package obdano.net.sip;

public interface ISipHandler<T>
{
	public String toHandleSipResponse(T response);
	public void toSavaPreSipRequest(String request);
}
