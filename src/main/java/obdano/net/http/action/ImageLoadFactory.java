/*
 * Keeps a process-wide LRU memory cache of bitmaps keyed by ImageInfo, plus a list of ImageInfo
 * objects it has seen, and downloads or uploads images through the HTTP helpers. getImage answers
 * from the cache; on a miss with a callback message it starts a DownloadImgAction, whose
 * decoderData turns the response stream into a Bitmap. DownloadHandler then caches that bitmap and
 * sends the message with the ImageInfo in obj, so a later getImage for the same key finds it.
 * Uploads go through one lazily created UploadImgAction, which registers itself as the invoker's
 * IDataPoster and writes the bitmap as a JPEG request body.
 */
package obdano.net.http.action;

import obdano.AndrManagerFactory;
import obdano.Logcat;
import obdano.gof.cmd.ACmdInvoker;
import obdano.graphics.BitmapAction;
import obdano.math.StringAction;
import obdano.net.http.AHttpUrlConnAction;
import obdano.net.http.HttpDonwloadUrlConnAction;
import obdano.net.http.IDataPoster;
import obdano.net.http.IHttpResultHandler;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Message;
import android.util.LruCache;

import java.io.InputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;

/**
 * 图片加载<br>
 * <ul>
 * <li>网络图片下载</li>
 * <li>图片上传</li>
 * </ul>
 * 
 * LruCache的获取源码分析
 * 1、通过getInstance()进行实例化 
 * 2、getImage(ImageInfo imageInfo,Message handler) 
 * 3、imageInfo：是图片的Bean对象，当LruCache取不到数据的时候，用于唯一标识并且包含着图片的地址; 
 * 4、handler：子线程向主线程传递数据的。子线程中调用handler.sendMessage(msg)； 
 * 5、addImage（ImageInfo imageInfo,Bitmap bitmap）:当图片还有图档的地址时候可以添加到LruCache中
 * 
 */
public class ImageLoadFactory {

	public final static String TAG = ImageLoadFactory.class.getSimpleName();
	private static ImageLoadFactory instance;
	private UploadImgAction uploadImgAction;
	/**
	 * Entries leave this list only through deleteImage; LRU eviction and clearImageCache leave
	 * them in place.
	 */
	private List<ImageInfo> imageList = new ArrayList<ImageInfo>();
	// 缓存
	private static LruCache<ImageInfo, Bitmap> imageLruCache;

	public static ImageLoadFactory getInstance() {
		if (instance == null) {
			instance = new ImageLoadFactory();
		}
		return instance;
	}
	private ImageLoadFactory() {
		// The memory class is in megabytes, so this is bytes: a 64 MB class gives 67108864, and
		// the cache gets an eighth, 8388608 bytes.
		int maxMemory = (new AndrManagerFactory().getActivityManager()
				.getMemoryClass()) * 1024 * 1024;
		int cacheSize = maxMemory / 8;
		imageLruCache = new LruCache<ImageLoadFactory.ImageInfo, Bitmap>(
				cacheSize) {
			// 图片大小
			protected int sizeOf(ImageInfo key, Bitmap bitmap) {
				// Size in bytes, matching the byte budget above: a 100x200 ARGB_8888 bitmap has
				// 400 row bytes, so it counts 80000.
				return bitmap.getRowBytes() * bitmap.getHeight();
			}
		};
	}
	/**
	 * 获取图片列表
	 * 
	 * @return
	 */
	public List<ImageInfo> getImageInfoList() {
		return imageList;
	}
	/**
	 * 清除图片缓存
	 */
	public void clearImageCache() {
		imageLruCache.evictAll();
	}
	/**
	 * 获取图片<br>
	 * 如果缓存有就直接返回，没缓存就发送网络请求并把数据处理交给的线程处理。
	 * 
	 * @param imageInfo
	 * @param backMsg    发送网络请求后处理数据的handler
	 * @return bitmap 图片资源
	 */
	public Bitmap getImage(ImageInfo imageInfo, Message backMsg) {
		// A hit also marks the entry as most recently used, delaying its eviction.
		Bitmap bitmap = imageLruCache.get(imageInfo);
		Logcat.d(TAG, "bitmap = " + bitmap + ", backMsg = " + backMsg);
		// On a miss with a callback, this returns null. The bitmap arrives later through
		// DownloadHandler and backMsg.
		if (bitmap == null && backMsg != null) {
			// 下载网络图片...
			if (StringAction.isAvailable(imageInfo.getImagePath())
					&& imageInfo.getImagePath().startsWith("http://")
					&& backMsg.getTarget() != null) {
				DownloadImgAction downloadImgAction = new DownloadImgAction(
						new DownloadHandler(imageInfo, backMsg));
				downloadImgAction.toDownload(imageInfo.getImagePath());
			}
			bitmap = null;
		} else {
			// Runs on a hit, and also on a miss with no message, so a key can be listed with
			// nothing cached.
			if (!imageList.contains(imageInfo)) {
				imageList.add(imageInfo);
			}
		}
		return bitmap;
	}
	/**
	 * 增加图片到缓存
	 * @param imageInfo
	 * @param bitmap
	 */
	public void addImage(ImageInfo imageInfo, Bitmap bitmap) {
		// An existing entry is never replaced, and a null bitmap is ignored.
		if (imageLruCache.get(imageInfo) == null && bitmap != null) {
			if (!imageList.contains(imageInfo)) {
				imageList.add(imageInfo);
			}
			imageLruCache.put(imageInfo, bitmap);
		}
	}
	/**
	 * 删除图片缓存
	 * @param imageInfo
	 */
	public void deleteImage(ImageInfo imageInfo) {
		if (imageList.contains(imageInfo)) {
			imageList.remove(imageInfo);
		}
		if (imageLruCache.get(imageInfo) != null) {
			imageLruCache.remove(imageInfo);
		}
	}
	/**
	 * 上传图片
	 * 
	 * @param uploadInvoker 上传命令执行者
	 * @param bitmap 图片位图
	 * @param backMsg handler
	 */
	public void uploadImage(ACmdInvoker uploadInvoker, Bitmap bitmap,
			Message backMsg) {
		if (bitmap != null) {
			// Created once with the first invoker; the uploadInvoker passed to later calls is
			// ignored.
			if (uploadImgAction == null) {
				uploadImgAction = new UploadImgAction(uploadInvoker);
			}
			uploadImgAction.toUpload(bitmap, backMsg);
		}
	}
	/**
	 * 获取上传的图片信息
	 * 
	 * @return
	 */
	public Object getUploadImageBean() {
		// Requires an earlier uploadImage with a non-null bitmap, since uploadImgAction is null
		// until then.
		return uploadImgAction.getResult();
	}
	/**
	 * 图片信息
	 */
	static public class ImageInfo implements Serializable {
		
		/**
		 * ImageInfo defines no equals or hashCode, so the cache and imageList match only the same
		 * object, not another ImageInfo with equal fields.
		 */
		private String imageId;
		private String imagePath;
		public final String TAG = ImageInfo.class.getSimpleName();

		public String getImageId() {
			return imageId;
		}

		public void setImageId(String imageId) {
			this.imageId = imageId;
		}

		public String getImagePath() {
			return imagePath;
		}

		public void setImagePath(String imagePath) {
			this.imagePath = imagePath;
		}

		public String toString() {
			return "ImageInfo{" + "imageId = " + imageId + ",imagePath = "
					+ imagePath + "}";
		}

	}
	/**
	 * 图片上传动作<br>
	 * 根据 IDataPoster 接口向执行者完成图片数据发送
	 * 
	 */
	class UploadImgAction implements IDataPoster {

		public final String TAG = UploadImgAction.class.getSimpleName();
		private ACmdInvoker uploadInvoker;
		private Bitmap bitmap;

		public UploadImgAction(ACmdInvoker uploadInvoker) {
			this.uploadInvoker = uploadInvoker;
			// Registers this object with the invoker as its IDataPoster, which is how postData can
			// fill the request body.
			uploadInvoker.setDataPoster(this);
		}

		/**
		 * 向命令发接收者发送上传命令
		 * 
		 * @param bitmap    图片位图
		 * @param callbackMsg    回调消息
		 */
		public void toUpload(Bitmap bitmap, Message callbackMsg) {
			// The bitmap is kept in the field before the request is sent because postData reads it
			// from there; callbackMsg must not be null.
			this.bitmap = bitmap;
			callbackMsg.obj = bitmap;
			uploadInvoker.sendRequest(callbackMsg);
		}

		/**
		 * Compresses the stored bitmap to JPEG at quality 50 and sets the bytes as the POST body;
		 * the argument must be an HttpPost.
		 */
		@Override
		public void postData(Object httpPost) {
			((HttpPost) httpPost).setEntity(new ByteArrayEntity(BitmapAction
					.toByteArray(bitmap, 50, Bitmap.CompressFormat.JPEG)));
		}
		public Object getResult() {
			return uploadInvoker.getResult();
		}
	}
	/**
	 * 下载图片动作<br>
	 * 当发生网络请求时候，使用HttpDonwloadUrlConnAction时会被调用<br>
	 * 而第一个参数 IHttpResultHandler ，是处理网络请求接收后的处理
	 * 
	 */
	class DownloadImgAction implements HttpDonwloadUrlConnAction.IDataDownloader {
		public final String TAG = DownloadImgAction.class.getSimpleName();
		private IHttpResultHandler resultHandler;
		private AHttpUrlConnAction httpAction;

		public DownloadImgAction(IHttpResultHandler resultHandler) {
			this.resultHandler = resultHandler;
			// Passing this object to HttpDonwloadUrlConnAction is what lets decoderData receive
			// the response stream.
			httpAction = new HttpDonwloadUrlConnAction(this);
		}

		public void toDownload(String url) {
			httpAction.sendHttpRequest(url, resultHandler);
		}

		@Override
		public Object decoderData(InputStream inStream) {
			Bitmap bitmap = null;
			try {
				// Returns null when decoding fails or throws; DownloadHandler then skips caching.
				bitmap = BitmapFactory.decodeStream(inStream);
			} catch (Exception e) {
			}
			return bitmap;
		}
	}
	
	/**
	 * 返回网络请求是处理图片的Hander
	 * 
	 */
	class DownloadHandler implements IHttpResultHandler {

		private final String TAG = DownloadHandler.class.getSimpleName();
		private Message backMsg;
		private ImageInfo imageInfo;
		public DownloadHandler(ImageInfo imageInfo, Message backMsg) {
			this.backMsg = backMsg;
			this.imageInfo = imageInfo;
		}

		@Override
		public void handleHttpResponse(Object response) {
			// The key is listed even when the download produced no bitmap.
			if (!imageList.contains(imageInfo)) {
				imageList.add(imageInfo);
			}
			// A null response caches nothing, but the message below is still sent.
			if (imageLruCache.get(imageInfo) == null && response != null) {
			  Logcat.d(TAG, "imageLruCache put bitmap");
				// put returns the bitmap it replaced, which the check above makes null unless
				// another put for this key happened in between; a replaced bitmap is recycled.
				Bitmap bmp = imageLruCache.put(imageInfo, (Bitmap) response);
				if (bmp != null) {
					bmp.recycle();
				}
			}
			backMsg.obj = imageInfo;// 返回当前的imageInfo对象
			// The message carries the ImageInfo, not the bitmap; its handler reads the bitmap back
			// with getImage.
			backMsg.sendToTarget();
		}
	}
}
