/*
 * Declares three native decoder calls that are implemented in the H264Decoder library, which the
 * static block loads once when the class is initialized.
 */
package com.renrovio;

public class WVSSView 
{
	public native int InitDecoder(int w,int h);
	public native int DecodeNal(byte[] yuvData,int len,byte[] RGBData);
	public native int UninitDecoder();
	static
	{
		System.loadLibrary("H264Decoder");
	}

}
