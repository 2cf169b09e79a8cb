/*
 * Application subclass that runs at process start: it keeps the application context in a static
 * field, restores the cached login account, and sets up the image loader and the Reservoir disk
 * cache. Other classes read the context and the account through its static members.
 */
package cn.syvotix.artchina.app;

import android.app.Application;
import android.content.Context;

import cn.syvotix.artchina.data.model.Account;
import cn.syvotix.artchina.support.reservoir.Reservoir;
import cn.syvotix.artchina.support.util.CacheUtil;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

public class ArtchinaApp extends Application {

	private static Context mContext;

	/** 当前登录账号，未登录时为null */
	public static Account mAccount;

	@Override
	public void onCreate() {
		super.onCreate();
		mContext = getApplicationContext();
		// Restores the account saved under the key account_v2. readObject returns null when the
		// file is missing or unreadable, which leaves the app logged out.
		mAccount = (Account) CacheUtil.readObject(mContext, "account_v2");
		initImageLoader(mContext);
		// Caps the Reservoir cache at 2 × 1024 × 1024 = 2,097,152 bytes.
		Reservoir.init(mContext, 2 * 1024 * 1024);
	}

	private void initImageLoader(Context context) {
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
				.threadPriority(Thread.NORM_PRIORITY - 2)
				.denyCacheImageMultipleSizesInMemory()
				.diskCacheFileNameGenerator(new Md5FileNameGenerator())
				.diskCacheSize(50 * 1024 * 1024)
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				.build();
		ImageLoader.getInstance().init(config);
	}

	public static Context getContext() {
		return mContext;
	}

	public static long getAccountId() {
		return mAccount != null ? mAccount.user.id.longValue() : 0;
	}

}
