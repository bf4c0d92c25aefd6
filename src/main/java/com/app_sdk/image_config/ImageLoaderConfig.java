/*
 * Sets up the shared image loader so every displayImage call caches in memory and on disk by
 * default; it has to run before the loader is first used.
 */
package com.app_sdk.image_config;

import android.content.Context;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class ImageLoaderConfig {
	/** 图片加载器: 内存和磁盘缓存 **/
	public static void initImageLoader(Context context) {
		DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build();
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
				.defaultDisplayImageOptions(options).build();
		ImageLoader.getInstance().init(config);
	}
}
