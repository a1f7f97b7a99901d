/*
 * Extends a ListView with a stretchable header for pull-to-refresh and an optional clickable
 * footer for loading more. Touch handling grows the header while the list sits at its top. On
 * release it either locks the header at the refresh height and calls onRefresh, or collapses it.
 * The caller must call stopRefresh and stopLoadMore when its work ends, because mRefreshing and
 * mLoading block further callbacks until then. Load-more fires from a footer click or when a user
 * scroll comes to rest on the last row.
 */
package com.example.drivingstudent.XListView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.drivingstudent.R;

/**
 * 下拉刷新、上拉加载更多的列表。列表头部是第 0 项：下拉头部松开后回调 onRefresh；
 * setPullLoadEnable(true) 后列表底部显示“查看更多”，点击或滑到底部回调 onLoadMore。
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {
	/**
	 * Drag damping: a 90 px finger move makes the header 50 px tall.
	 */
	private static final float OFFSET_RATIO = 1.8f;

	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}

	private IXListViewListener mListViewListener;
	private final LinearLayout mHeaderContent;
	private final TextView mHeaderHint;
	private final TextView mHeaderTime;
	private final View mFooterView;
	private final TextView mFooterHint;
	private final int mRefreshHeight;
	/**
	 * -1 means no ACTION_DOWN has been seen yet, so moves before a down are ignored.
	 */
	private float mLastY = -1;
	private boolean mRefreshing;
	private boolean mLoading;
	private boolean mPullLoading;
	private boolean mUserScrolled;

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater inflater = LayoutInflater.from(context);
		View header = inflater.inflate(R.layout.xlistview_header, this, false);
		mHeaderContent = (LinearLayout) header.findViewById(R.id.xlistview_header_content);
		mHeaderHint = (TextView) header.findViewById(R.id.xlistview_header_hint_textview);
		mHeaderTime = (TextView) header.findViewById(R.id.xlistview_header_time);
		// Added as a non-selectable header, so it always sits at adapter position 0, which atTop
		// relies on.
		addHeaderView(header, null, false);
		setHeaderHeight(0);
		// 60 dp in pixels; at density 2 this is 120 px, so the finger must move more than 216 px
		// to arm a refresh.
		mRefreshHeight = (int) (60 * context.getResources().getDisplayMetrics().density);

		mFooterView = inflater.inflate(R.layout.xlistview_footer, this, false);
		mFooterHint = (TextView) mFooterView.findViewById(R.id.xlistview_footer_hint_textview);
		mFooterView.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				startLoadMore();
			}
		});
		// The list listens to its own scroll state; a later setOnScrollListener call by other code
		// would replace this and stop scroll-triggered loading.
		super.setOnScrollListener(this);
	}

	public void setXListViewListener(IXListViewListener l) {
		mListViewListener = l;
	}

	public void setPullLoadEnable(boolean enable) {
		// The flag stops the footer from being added twice.
		if (enable && !mPullLoading) {
			addFooterView(mFooterView, null, false);
			mPullLoading = true;
		}
	}

	public void stopRefresh() {
		mRefreshing = false;
		setHeaderHeight(0);
		mHeaderHint.setText("下拉刷新");
	}

	public void stopLoadMore() {
		mLoading = false;
		mFooterHint.setText("查看更多");
	}

	public void setRefreshTime(String time) {
		mHeaderTime.setText("最近更新：" + time);
	}

	private void setHeaderHeight(int height) {
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mHeaderContent.getLayoutParams();
		lp.height = Math.max(height, 0);
		mHeaderContent.setLayoutParams(lp);
	}

	private void startLoadMore() {
		// Skipped while a load is running, so a click and a scroll-to-bottom cannot both call
		// onLoadMore before stopLoadMore.
		if (mPullLoading && !mLoading && mListViewListener != null) {
			mLoading = true;
			mFooterHint.setText("正在加载...");
			mListViewListener.onLoadMore();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			if (mLastY >= 0 && !mRefreshing && atTop()) {
				// Height comes from the total distance since the down event, not the last step,
				// because mLastY is set only on ACTION_DOWN.
				int height = (int) ((ev.getY() - mLastY) / OFFSET_RATIO);
				if (height > 0) {
					setHeaderHeight(height);
					mHeaderHint.setText(height > mRefreshHeight ? "松开刷新数据" : "下拉刷新");
					// Consuming the move keeps the list from scrolling while the header is being
					// stretched.
					return true;
				}
			}
			break;
		// Covers every action other than down and move, including up and cancel.
		default:// 松开
			mLastY = -1;
			// The header's current height shows how far it was pulled; past the threshold it stays
			// at mRefreshHeight until stopRefresh.
			if (!mRefreshing && mHeaderContent.getLayoutParams().height > mRefreshHeight) {
				mRefreshing = true;
				setHeaderHeight(mRefreshHeight);
				mHeaderHint.setText("正在加载...");
				if (mListViewListener != null) {
					mListViewListener.onRefresh();
				}
			} else if (!mRefreshing) {
				setHeaderHeight(0);
			}
			break;
		}
		return super.onTouchEvent(ev);
	}

	/** 列表在最顶部（头部高度为 0 时第一行就在顶端） */
	private boolean atTop() {
		// With the header collapsed to zero height the first real row may be position 1, so its
		// top edge is checked too.
		return getFirstVisiblePosition() == 0
				|| (getFirstVisiblePosition() == 1 && getChildCount() > 0 && getChildAt(0).getTop() >= 0);
	}

	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == SCROLL_STATE_TOUCH_SCROLL || scrollState == SCROLL_STATE_FLING) {
			mUserScrolled = true;
		} else if (mUserScrolled && getLastVisiblePosition() == getCount() - 1) {// 滑到底部
			mUserScrolled = false;
			startLoadMore();
		}
	}

	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
