/*
 * Plain mutable holder for IMA ADPCM codec state; the three constants are the values the variant
 * field is documented to take.
 */
package obdano.media.audio.pcm;

public class ImaAdpcmState {
	public static final int IMA_ADPCM_IMA4 = 0;
	public static final int IMA_ADPCM_DVI4 = 1;
	public static final int IMA_ADPCM_VDVI = 2;
	public int chunkSize; 	/*每包每声道的数据大小，字节单位*/
	public int variant; 	/*RTP音频打包方式，可取IMA_ADPCM_DVI4等*/
	public int stepIndex;	/*步进索引*/
	public int last;		/*上时刻音频数据*/
	public int bits;		/*未处理的二进制数缓冲，每次清零*/
	public int imaByte;		/*二进制数据字节，每次清零*/
}
