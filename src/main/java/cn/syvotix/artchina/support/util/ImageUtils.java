/*
 * Shows images through the Universal Image Loader singleton, which ArtchinaApp must have
 * initialized first. Remote paths go through checkimgurl, so relative paths become full URLs. Each
 * method uses one of three option sets: plain remote images, remote images with a 300 ms fade-in,
 * or local files cached in memory only.
 */
package cn.syvotix.artchina.support.util;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.io.File;

/**
 * 图片显示（Universal Image Loader）
 */
public class ImageUtils {

	/** 接口返回的图片相对路径的前缀 */
	private static final String IMAGE_BASE_URL = "http://www.artsite.example/artchina/";

	/** 网络图片：内存及磁盘缓存（分享时从磁盘缓存取图） */
	private static final DisplayImageOptions webOptions = new DisplayImageOptions.Builder()
			.cacheInMemory(true)
			.cacheOnDisk(true)
			.bitmapConfig(Bitmap.Config.RGB_565)
			.build();

	/** 展览封面、封面流：淡入显示 */
	private static final DisplayImageOptions fadeOptions = new DisplayImageOptions.Builder()
			.cacheInMemory(true)
			.cacheOnDisk(true)
			.bitmapConfig(Bitmap.Config.RGB_565)
			.displayer(new FadeInBitmapDisplayer(300))
			.build();

	/** 本地图片：只用内存缓存，按EXIF方向显示 */
	private static final DisplayImageOptions localOptions = new DisplayImageOptions.Builder()
			.cacheInMemory(true)
			.considerExifParams(true)
			.bitmapConfig(Bitmap.Config.RGB_565)
			.build();

	public static void displayWebImage(String url, ImageView imageView) {
		ImageLoader.getInstance().displayImage(checkimgurl(url), imageView, webOptions);
	}

	/**
	 * 头像，圆形由CircularImageView绘制
	 */
	public static void displayAvatarCircle(String url, ImageView imageView) {
		displayWebImage(url, imageView);
	}

	public static void displayLocalAvatarCircle(File file, ImageView imageView) {
		displayLocalImage(file, imageView);
	}

	public static void displayLocalImage(File file, ImageView imageView) {
		ImageLoader.getInstance().displayImage("file://" + file.getAbsolutePath(), imageView, localOptions);
	}

	public static void displayExhibitionFaceImage(String url, ImageView imageView) {
		ImageLoader.getInstance().displayImage(checkimgurl(url), imageView, fadeOptions);
	}

	public static void displayProductCoverFlow(String url, ImageView imageView) {
		displayExhibitionFaceImage(url, imageView);
	}

	/**
	 * 接口返回的图片路径可能是相对路径，补全为完整地址；http(s)地址及空值原样返回
	 */
	public static String checkimgurl(String url) {
		// Examples: null or an empty string is returned as is, and both /img/a.jpg and img/a.jpg
		// become the base address followed by img/a.jpg.
		if (url == null || url.length() == 0 || url.startsWith("http://") || url.startsWith("https://")) {
			return url;
		}
		// Stripping one leading slash avoids a double slash, since the base already ends with one.
		return IMAGE_BASE_URL + (url.startsWith("/") ? url.substring(1) : url);
	}

}
