/*
 * Mutable holder for one SIP exchange. sAddr and sPort give the destination, and msg carries the
 * text that is sent. Every field starts empty rather than null.
 */
package obdano.net.sip;

public class SipInfo
{
    private static final String	TAG = "SipInfo";
    public String cid   = "";
    public String user  = "";
    public String cseq  = "";
    public String lAddr = "";
    public String lPort = "";
    public String sAddr = "";
    public String sPort = "";
    public String pMsg  = "";
    public String msg   = "";

    public String toString()
    {
        return "SipInfo : callId = " + cid + ",user = " + user + ",cseq = "
                + cseq + ",lAddr = " + lAddr + ",lPort = " + lPort + ",sAddr = "
                + sAddr + ",sPort = " + sPort + ",pMsg = " + pMsg + ",msg = "
                + msg;
    }
}
