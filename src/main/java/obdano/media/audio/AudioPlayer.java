package obdano.media.audio;

import obdano.io.IoDataUnit;

import android.media.AudioManager;
import android.media.AudioTrack;

/**
 * audio player
 */
public class AudioPlayer {
	private static final String TAG = "AudioPlayer";

	private int frequency, channel, sampBit;
	/** 记录播放状态 **/ 
	private boolean ifPlaying = false;  
	/** 音频输出对象 **/
	private AudioTrack audioTrack;   
    /** 最小缓存区  **/
	private int minBufSize;
	
	public AudioPlayer(int frequency,int channel,int sampbit){
		this.frequency = frequency;
		this.channel = channel;
		this.sampBit = sampbit;
		// The buffer size is computed once from the constructor values, and every track that init
		// creates reuses it.
		minBufSize = AudioTrack.getMinBufferSize(frequency, channel, sampBit);  
	}
	
	/**
	 * Any earlier track is released first, so only one AudioTrack is held at a time.
	 */
	public void init(){
		if(audioTrack !=null){
			release();
		}
		audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, frequency, 
					channel, sampBit, minBufSize, AudioTrack.MODE_STREAM); 
	}
	
	public void release(){
		if(audioTrack !=null){
			audioTrack.stop();
			audioTrack.release();
		}
		ifPlaying = false;
		audioTrack = null;
	}

	public void toDecode(IoDataUnit sockBuf) {
		byte[] data = sockBuf.getData();
		int length = sockBuf.getLength();
		toDecode(data, 0, length);
	}
	
	public void toDecode(byte[] data,int startOffset,int iSize)  
    {  
        // Null or empty arrays return before the track is started.
        if(data == null || data.length == 0)  
            return ;         
        
        try {  
        	// Playback starts on the first write. release clears ifPlaying, so a track created by
        	// a later init is started again.
        	if (!ifPlaying) {
        		audioTrack.play(); // 开始播音
        		ifPlaying = true;
        	}
        	
            //往输出流中写数据  
            //data This is the array that contains the data you want to play. 
            //offset This is the offset expressed in bytes in the array you want to start playing from.
            //sizeInBytes This is the number of bytes you want to play.
            audioTrack.write(data, startOffset, iSize); 
  
        } catch (Exception e) {  
        		e.printStackTrace();  
        }  
    }
	
	
	public int getPrimePlaySize()  
    {  
        // Twice the minimum buffer; for example, minBufSize 4096 gives 8192.
        return minBufSize*2;  
    }  
	
}
