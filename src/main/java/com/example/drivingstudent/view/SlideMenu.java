/*
 * Measures the menu at four fifths of the width and the content at full width, both at full
 * height, and places both according to isOpen; switchMenu() flips isOpen and asks for a new
 * layout. It needs at least two children, and any child beyond two is neither measured nor placed.
 */
package com.example.drivingstudent.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.example.drivingstudent.result.LoginKey;

/**
 * 侧滑菜单：第一个子视图是菜单，第二个是主界面。switchMenu() 打开或关闭菜单，
 * 打开时 LoginKey.Close 为 "close"（返回键先关菜单），关闭时为 "open"。
 */
public class SlideMenu extends ViewGroup {
	private boolean isOpen;

	public SlideMenu(Context context, AttributeSet attrs) {
		super(context, attrs);
		LoginKey.setClose("open");
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);
		int heightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
		getChildAt(0).measure(MeasureSpec.makeMeasureSpec(width * 4 / 5, MeasureSpec.EXACTLY), heightSpec);
		getChildAt(1).measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightSpec);
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		View menu = getChildAt(0);
		int menuWidth = menu.getMeasuredWidth();
		// With a width of 1080 the menu is 864 wide. Closed, the menu sits at -864..0 and the
		// content at 0..1080; open, the menu spans 0..864 and the content 864..1944.
		int offset = isOpen ? menuWidth : 0;
		menu.layout(offset - menuWidth, 0, offset, b - t);
		getChildAt(1).layout(offset, 0, offset + r - l, b - t);
	}

	public void switchMenu() {
		isOpen = !isOpen;
		LoginKey.setClose(isOpen ? "close" : "open");
		requestLayout();
	}
}
