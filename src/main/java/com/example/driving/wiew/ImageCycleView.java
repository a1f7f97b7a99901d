/*
 * Shows a paged image carousel that moves forward one page every three seconds. setImageResources
 * inflates one ImageView per address. It hands each view to the listener to load and to report
 * clicks, installs a pager adapter over that list and starts the timer. The timer is a Runnable on
 * a main-thread Handler that reposts itself, so it runs until pushImageCycle removes it.
 * startImageCycle removes any pending copy before posting, so at most one is queued.
 */
package com.example.driving.wiew;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.example.drivingstudent.R;

import java.util.ArrayList;

/**
 * 自动轮播的广告图：每个图片地址一页，由监听器加载图片，点击回调 onImageClick
 */
public class ImageCycleView extends LinearLayout {
	/**
	 * Milliseconds between automatic page changes, and also the delay before each repost of the
	 * timer task.
	 */
	private static final long CYCLE_DELAY = 3000;

	public interface ImageCycleViewListener {
		void displayImage(String imageURL, ImageView imageView);

		void onImageClick(int position, View imageView);
	}

	private final ViewPager mAdvPager;
	private final ArrayList<ImageView> mImageViews = new ArrayList<ImageView>();
	private final Handler mHandler = new Handler();
	private final Runnable mImageTimerTask = new Runnable() {
		public void run() {
			// Wraps to the first page after the last: with 3 images on page 2, (2 + 1) % 3 = 0.
			// With zero or one image the page stays put, but the task still reposts itself.
			if (mImageViews.size() > 1) {
				mAdvPager.setCurrentItem((mAdvPager.getCurrentItem() + 1) % mImageViews.size(), true);
			}
			mHandler.postDelayed(this, CYCLE_DELAY);
		}
	};

	public ImageCycleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.ad_cycle_view, this);
		mAdvPager = (ViewPager) findViewById(R.id.adv_pager);
	}

	public void setImageResources(ArrayList<String> imageUrlList, ArrayList<String> imageNameList,
			final ImageCycleViewListener imageCycleViewListener) {
		// Clearing first makes a repeated call replace the pages instead of appending to them.
		mImageViews.clear();
		LayoutInflater inflater = LayoutInflater.from(getContext());
		for (int i = 0; i < imageUrlList.size(); i++) {
			final int position = i;
			// Inflated without a parent because the adapter attaches the view to the pager later.
			ImageView imageView = (ImageView) inflater.inflate(R.layout.adapter_ad, null);
			imageView.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					imageCycleViewListener.onImageClick(position, v);
				}
			});
			imageCycleViewListener.displayImage(imageUrlList.get(i), imageView);
			mImageViews.add(imageView);
		}
		mAdvPager.setAdapter(new AdapterCycle());
		// Restarts the timer, and startImageCycle clears any earlier pending task, so calling this
		// twice never doubles the speed.
		startImageCycle();
	}

	public void startImageCycle() {
		pushImageCycle();
		mHandler.postDelayed(mImageTimerTask, CYCLE_DELAY);
	}

	public void pushImageCycle() {
		mHandler.removeCallbacks(mImageTimerTask);
	}

	private class AdapterCycle extends PagerAdapter {
		@Override
		public int getCount() {
			return mImageViews.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// instantiateItem returns the page view itself as its key, so an identity check is
			// enough.
			return view == object;
		}

		@Override
		public Object instantiateItem(View container, int position) {
			((ViewPager) container).addView(mImageViews.get(position));
			return mImageViews.get(position);
		}

		/**
		 * The same ImageView is added again when its page is re-created, and a view can have only
		 * one parent, so it must be detached here.
		 */
		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView((View) object);
		}
	}
}
