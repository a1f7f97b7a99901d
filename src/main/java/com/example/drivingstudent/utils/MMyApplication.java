/*
 * Starts the application by configuring the global ImageLoader, then starting a LocationClient
 * whose listener copies each received position into LoginKey. The public static fields hold
 * app-wide values that any class can read or write.
 */
package com.example.drivingstudent.utils;

import android.app.Application;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.example.drivingstudent.result.LoginKey;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

public class MMyApplication extends Application {
	
	public LocationClient mLocationClient;
  /*
   * 全局变量 
   */
  public static String token="";
  public static String userid="";
  public static String userName="";
  public static String locationName="";
    
    //ImageLoader图片加载相关
    @Override
	public void onCreate() {
		super.onCreate();
		// Runs first, so the adapters' ImageLoader calls find the loader already initialised.
		ImageConfiguration();               	
		// 定位：保存当前经纬度，城市未选时用定位城市（去掉“市”）
		mLocationClient = new LocationClient(getApplicationContext());
		mLocationClient.registerLocationListener(new BDLocationListener() {
			@Override
			public void onReceiveLocation(BDLocation location) {
				LoginKey.setLatitude(String.valueOf(location.getLatitude()));
				LoginKey.setLongitude(String.valueOf(location.getLongitude()));
				LoginKey.setNewLatitude(String.valueOf(location.getLatitude()));
				LoginKey.setNewLongitude(String.valueOf(location.getLongitude()));
				String city = location.getCity();
				// The city is stored only while BDcity is still null, and its last character is
				// dropped, so a name of three characters keeps its first two. Names of one
				// character or fewer are ignored.
				if (LoginKey.getBDcity() == null && city != null && city.length() > 1) {
					LoginKey.setBDcity(city.substring(0, city.length() - 1));
				}
			}
		});
		// Location updates arrive only after start(), and the listener is registered just above,
		// so no result is missed.
		mLocationClient.start();
	}

	public void ImageConfiguration() {		
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getApplicationContext())
				.threadPoolSize(20)//开启线程池20
				.memoryCacheExtraOptions(480, 800) //内存缓存图片的最大宽高
				.imageDownloader(new BaseImageDownloader(getApplicationContext(), 4 * 1000, 15 * 1000)) // connectTimeOut (4 s), readTimeOut (15 s)超时时间
				.threadPriority(3) // 线程优先级
				.build();
		ImageLoader.getInstance().init(config);//创建配置好的ImageLoaderConfiguration
		System.out.println("初始化 图片加载配置成功");
	}
}
