/*
 * Returns a new options object on each call, with placeholders for loading, an empty address and
 * failure, memory caching on and disk caching left at its default.
 */
package com.example.drivingstudent.utils;

import com.example.drivingstudent.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * 网络图片的显示配置：内存缓存，加载中、地址为空、加载失败时显示占位图
 */
public class ImageLoad {

	public static DisplayImageOptions options() {
		return new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.ic_stub)
				.showImageForEmptyUri(R.drawable.ic_empty)
				.showImageOnFail(R.drawable.ic_error)
				.cacheInMemory(true)
				.build();
	}
}
