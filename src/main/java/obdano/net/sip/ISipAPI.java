package obdano.net.sip;

/**
 * T is the parsed form that decodeHeader builds from a raw response string.
 */
public interface ISipAPI<T>
{
	/** sip 初始化*/
	int initJni();
	/** 打包REGISTER协议的sip*/
	void buildRegister(SipInfo info);
	/** 打包INVITE协议的sip*/
	void buildInvite(SipInfo info);
	/** 打包ACK协议的sip*/
	void buildAck(SipInfo info);
	/** 打包BYE协议的sip*/
	void builbBye(SipInfo info);
	/** 打包OPTIONS协议的sip*/
	void buildOptions(SipInfo info);
	/** 解析sip返回的数据包*/
	T decodeHeader(String responseMsg);
}
