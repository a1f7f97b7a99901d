/*
 * Binds a list of ResultCoachList records to coach_item rows. getView inflates a row only when it
 * is given no recycled view, and keeps the row's child views in a ViewHolder stored as the view's
 * tag. On each call it refills those views from the record at that position, including the star
 * rating and a head image loaded by the shared ImageLoader with ImageLoad.options(). The adapter
 * holds the list it was given, not a copy.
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
import com.example.drivingstudent.result.ResultCoachList;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 教练列表的布局类
 * */
public class JiaoLian_adpter extends BaseAdapter {
	private Context context;
	private List<ResultCoachList> list;
	LayoutInflater inflater = null;//提供LayoutInflater的引用
	private HandleClick_HuiFu handleClick;
	
	public void setHnadleClick(HandleClick_HuiFu hc) {//设置监听接口
		handleClick = hc;
	}

	public interface HandleClick_HuiFu {//监听接口
		public void handleClick_huifu(String comment);
	}
	
	public JiaoLian_adpter(List<ResultCoachList> list, Context context) {
		super();
		this.list = list;
		this.context = context;
		this.inflater = LayoutInflater.from(context);//获取LayoutInflater
	}
	
	public int getCount() {
		// An empty list gives 0 rows, so getView is not called.
		return list.size() > 0 ? list.size() : 0;
	}

	public Object getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		// The row id is the position itself, so ids shift when items are inserted or removed ahead
		// of a row.
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = new ViewHolder();
		if (convertView==null) {
			// With a null root the row is not attached here; the list attaches it after getView
			// returns.
			convertView = this.inflater.inflate(R.layout.coach_item, null);
			// 对应coach_item.xml中的控件
			holder.img_touxiang = (ImageView)convertView.findViewById(R.id.imageView1);
			holder.jiaolianName = (TextView)convertView.findViewById(R.id.tv_name);
			holder.id = (TextView)convertView.findViewById(R.id.tv_id);
			holder.jiaxiaoName = (TextView)convertView.findViewById(R.id.tv_driving);
			holder.TrainCar = (TextView)convertView.findViewById(R.id.tv_address);
			holder.unitPrice = (TextView)convertView.findViewById(R.id.tv_price);
			holder.overbook = (TextView)convertView.findViewById(R.id.tv_appointment);
			holder.starLevel = (RatingBar)convertView.findViewById(R.id.ztxtRating22);
			holder.teachModels = (TextView)convertView.findViewById(R.id.tv_subject);
			// Storing the holder as the tag lets a recycled row skip the findViewById lookups in
			// the else branch.
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// Every field is set on each call, because a recycled row still shows the values of the
		// record it was last bound to.
		holder.id.setText(list.get(position).getJiaolianID());
		holder.jiaolianName.setText(list.get(position).getJiaolianName());
		holder.jiaxiaoName.setText(list.get(position).getJiaxiaoName());
		holder.TrainCar.setText(list.get(position).getTrainCar());
		holder.overbook.setText(list.get(position).getOverbook());
		// An empty star level shows zero stars. Otherwise the text is read as a number, such as
		// "4", "4.00" or "4.5".
		if (list.get(position).getStarLevel().equals("")) {
			holder.starLevel.setRating(0);
		}else {
			holder.starLevel.setRating(Float.parseFloat(list.get(position).getStarLevel()));
		}
		holder.unitPrice.setText(list.get(position).getUnitPrice());
		holder.teachModels.setText(list.get(position).getTeachingmodel());
		String touxiangurl = "http://images.example//up/"+list.get(position).getJiaolianImge();
		// ImageLoader must be initialised before this call, as MMyApplication.onCreate does; the
		// loader then fetches this URL into img_touxiang.
		ImageLoader.getInstance().displayImage(touxiangurl, holder.img_touxiang,ImageLoad.options());
		
		return convertView;
	}
	class ViewHolder {
		ImageView img_touxiang;
		TextView jiaolianName;
		TextView jiaxiaoName;
		TextView TrainCar;
		TextView unitPrice;
		TextView id;
		TextView teachModels;
		TextView overbook;
		RatingBar starLevel;
	}
}
