/*
 * Application subclass that keeps a static reference to itself and, at process start, sets up
 * logging, push, the uncaught exception handler, SD card directories, the image loader and
 * sharing, then requests contact categories. It also holds the gongZhong string in memory and in a
 * private preferences file keyed by the current user's name. It builds shared image display
 * options on first request.
 */
package com.belmevio.app.ui.app;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;

import cn.jpush.android.api.JPushInterface;
import cn.sharesdk.framework.ShareSDK;

import com.belmevio.R;
import com.belmevio.app.logic.common.exception.ExceptionHandler;
import com.belmevio.app.logic.login.UserFactory;
import com.belmevio.app.logic.login.vo.User;
import com.belmevio.app.logic.record.contact.ContactCategoryManager;
import com.belmevio.app.service.app.ApplicationServiceInfo;
import com.belmevio.app.service.config.ConfigInfo;
import com.belmevio.app.service.init.FileInitEngine;
import com.belmevio.app.service.utils.sdcardspace.InternalStorageFileDirectory;
import com.belmevio.app.service.utils.sdcardspace.SDCardUtils;
import com.belmevio.service.base.SingletonFactory;
import com.belmevio.service.log.LogLevel;
import com.belmevio.service.log.Logger;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.io.File;

public class BelmeVioApplication extends Application {

	private static final String TAG = BelmeVioApplication.class
			.getSimpleName();
	/**
	 * Assigned in onCreate; getInstance returns null before that runs.
	 */
	private static BelmeVioApplication instance;
	private DisplayImageOptions options;
	
	private String gongZhong;

	public static BelmeVioApplication getInstance() {
		return instance;
	}

	public static void initImageLoader(Context context) {
		ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(
				context);
		// NORM_PRIORITY is 5, so loader threads run at priority 3, below normal threads.
		config.threadPriority(Thread.NORM_PRIORITY - 2);
		config.denyCacheImageMultipleSizesInMemory();
		config.diskCacheFileNameGenerator(new Md5FileNameGenerator());
		config.diskCacheSize(50 * 1024 * 1024);
		// LIFO loads the most recently requested images first.
		config.tasksProcessingOrder(QueueProcessingType.LIFO);
		config.writeDebugLogs();
		File imagedir = new File(
				InternalStorageFileDirectory.imageDirPath.getValue());
		config.diskCache(new UnlimitedDiskCache(imagedir));
		ImageLoader.getInstance().init(config.build());
	}
	
	public String getGongZhong() {
		String gongZhong = null;
		// The in-memory value wins. Otherwise the value is read under the user's name, giving ""
		// when nothing is stored and null when no user is signed in; the read value is not cached.
		if (this.gongZhong != null) {
			gongZhong = this.gongZhong;
		}else {
			User user = UserFactory.getInstance().getCurrentUser();
			if (user != null) {
				SharedPreferences sharedPreferences = getSharedPreferences("gongzhong", Context.MODE_PRIVATE);
				gongZhong = sharedPreferences.getString(user.getUserName(),"");
			}
		}
		return gongZhong;
	}
	
	public void setGongZhong(String gongZhong) {
		// The memory copy is set even with no user, but it is only persisted when a user is signed
		// in; commit writes synchronously.
		this.gongZhong = gongZhong;
		User user = UserFactory.getInstance().getCurrentUser();
		if (user != null) {
			SharedPreferences sharedPreferences = getSharedPreferences("gongzhong", Context.MODE_PRIVATE);
			sharedPreferences.edit().putString(user.getUserName(), gongZhong).commit();
		}
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// A second onCreate on the same class throws, so instance always refers to the first
		// Application object.
		if (instance != null) {
			throw new IllegalStateException("Not a singleton");
		}

		instance = this;
		// A logger setup failure is printed and startup continues.
		try {
			Logger.initLogger(ConfigInfo.logRoot.getDefaultValue(),
					Long.valueOf(ConfigInfo.logFileMaxSize.getDefaultValue()),
					LogLevel.Info);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// 极光推送
		JPushInterface.init(this);

		ApplicationServiceInfo applicationInfo = SingletonFactory
				.getInstance(ApplicationServiceInfo.class);
		applicationInfo.setApplicationContext(this.getApplicationContext());

		Thread.setDefaultUncaughtExceptionHandler(SingletonFactory
				.getInstance(ExceptionHandler.class));
		// SD directories are created only when the card check passes.
		if (SDCardUtils.checkSDCardOK()) {
			FileInitEngine.initSdcardDir();
		}
		initImageLoader(this);
		// 分享初始化
		ShareSDK.initSDK(this);
		// Both sharing timeouts are 20000 ms, that is 20 seconds.
		ShareSDK.setConnTimeout(20000);
		ShareSDK.setReadTimeout(20000);
		
		//获取联系人标签列表
		ContactCategoryManager.getInstance().requestContactsCatogory(null);
	}


	public DisplayImageOptions getDisplayImageOptions() {
		// Built once and reused; one placeholder covers loading, empty URI and failure. RGB_565
		// uses 2 bytes per pixel, so a 100x100 bitmap takes 20,000 bytes instead of 40,000 with
		// ARGB_8888.
		if (options == null) {
			options = new DisplayImageOptions.Builder()
					.showImageOnLoading(R.drawable.pictures_no)
					.showImageForEmptyUri(R.drawable.pictures_no)
					.showImageOnFail(R.drawable.pictures_no)
					.imageScaleType(ImageScaleType.EXACTLY)
					.bitmapConfig(Bitmap.Config.RGB_565).cacheInMemory(true)
					.cacheOnDisk(true).build();
		}
		return options;
	}
}
