/*
 * Feeds a list of ResultDrivingCoachList entries to a ListView, one row per coach showing the
 * name, rating stars and an avatar loaded through Universal Image Loader. The constructor keeps
 * the caller's list reference, and getView reads the entry at each position from it on every call.
 */
package com.example.drivingstudent.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.example.drivingstudent.R;
import com.example.drivingstudent.result.ResultDrivingCoachList;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class driving_adpter extends BaseAdapter {
	LayoutInflater inflater = null;
	private List<ResultDrivingCoachList> list;
	private HandleClick_HuiFu handleClick;
	private Context context;
	public driving_adpter(List<ResultDrivingCoachList> list, Context context) {
		this.list = list;
		this.context = context;
		this.inflater = LayoutInflater.from(context);
	}

	/**
	 * Only stores the callback; nothing in this adapter calls it.
	 */
	public void setHnadleClick(HandleClick_HuiFu hc) {
		this.handleClick = hc;
	}

	@Override
	public int getCount() {
		// Same as list.size(), yielding 0 for an empty list.
		return list.size() > 0 ? list.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		// Views are looked up only when a new row is inflated; recycled rows reuse the holder
		// saved in their tag.
		ViewHolder holder = new ViewHolder();
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.driving_list_item, null);
			holder.img_touxiang = (ImageView) convertView
					.findViewById(R.id.imageView1);
			holder.jiaolianName = (TextView) convertView
					.findViewById(R.id.tv_name);
			holder.starLevel = (RatingBar) convertView.findViewById(R.id.ztxtRating22);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.jiaolianName.setText(list.get(position).getCoachName());
		// An empty rank shows 0 stars; otherwise it is parsed, so "4.5" gives 4.5. A non-numeric
		// rank throws NumberFormatException.
		if (list.get(position).getCoachRank().equals(
				"")) {
			holder.starLevel.setRating(0);
		} else {
			holder.starLevel.setRating(Float.parseFloat(list.get(position).getCoachRank()));
		}

		
		// Avatar address is WEB_URL followed by "/up/" and the coach image name, loaded with the
		// display options from ImageLoad.options().
		String touxiangurl = WebUtils.WEB_URL+"/up/"+ list.get(position).getCoachImg();
		ImageLoader.getInstance().displayImage(touxiangurl, holder.img_touxiang,
				ImageLoad.options());

		return convertView;
	}

	class ViewHolder {

		ImageView img_touxiang;
		TextView jiaolianName;
		RatingBar starLevel;
		
	}

	/**
	 * Callback type for passing a text value back to whoever set it through setHnadleClick.
	 */
	public interface HandleClick_HuiFu {
		public void handleClick_huifu(String text);
	}
}
