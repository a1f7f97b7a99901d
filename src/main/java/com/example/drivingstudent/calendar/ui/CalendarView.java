/*
 * Lets the user pick a booking date from a month grid. month always points at the 1st of the shown
 * month. showMonth moves it and refreshes DayAdapter, which maps grid positions to day numbers
 * using the weekday of the 1st. A click on a past day shows a toast. A click on a valid day stores
 * it as yyyy-MM-dd via LoginKey.setCalendar and finishes; blank cells are ignored.
 */
package com.example.drivingstudent.calendar.ui;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.drivingstudent.R;
import com.example.drivingstudent.calendar.util.NumberHelper;
import com.example.drivingstudent.result.LoginKey;

import java.util.Calendar;

/**
 * 选择预约日期：按月显示，可切换上个月、下个月、回到今天；今天之前的日期不能选。
 * 选中后保存 LoginKey.Calendar（yyyy-MM-dd）并返回。
 */
public class CalendarView extends Activity {
	/**
	 * Captured when the activity is created; it is not refreshed if the screen stays open past
	 * midnight.
	 */
	private final Calendar today = Calendar.getInstance();
	/** 当前显示的月份（1 号） */
	private final Calendar month = Calendar.getInstance();
	private TextView day_message;
	private DayAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.calendar_main);
		day_message = (TextView) findViewById(R.id.day_message);
		GridView calendar_main = (GridView) findViewById(R.id.calendar_main);
		adapter = new DayAdapter();
		calendar_main.setAdapter(adapter);
		calendar_main.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				int day = adapter.getDay(position);
				if (day == 0) {
					return;
				}
				if (adapter.isPast(day)) {
					Toast.makeText(CalendarView.this, "不能预约今天之前的日期", Toast.LENGTH_SHORT).show();
					return;
				}
				// The month is zero-based in Calendar, hence the +1; both month and day are passed
				// through NumberHelper.LeftPad_Tow_Zero.
				LoginKey.setCalendar(month.get(Calendar.YEAR) + "-" + NumberHelper.LeftPad_Tow_Zero(month.get(Calendar.MONTH) + 1)
						+ "-" + NumberHelper.LeftPad_Tow_Zero(day));
				finish();
			}
		});
		findViewById(R.id.left_img).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				showMonth(-1);
			}
		});
		findViewById(R.id.right_img).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				showMonth(1);
			}
		});
		findViewById(R.id.today_btn).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Jumps to today's instant; showMonth(0) then moves it back to the 1st.
				month.setTimeInMillis(today.getTimeInMillis());
				showMonth(0);
			}
		});
		findViewById(R.id.lbutton_fanhui).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		showMonth(0);
	}

	private void showMonth(int step) {
		// Resetting to the 1st before adding avoids day overflow; moving from the 31st by one
		// month could otherwise skip a month, and offset() needs the 1st.
		month.set(Calendar.DAY_OF_MONTH, 1);
		month.add(Calendar.MONTH, step);
		day_message.setText(month.get(Calendar.YEAR) + "年" + (month.get(Calendar.MONTH) + 1) + "月");
		adapter.notifyDataSetChanged();
	}

	class DayAdapter extends BaseAdapter {
		/** 1 号之前的空格数 */
		private int offset() {
			// Weekday of the 1st counted from Sunday: a month starting on Wednesday (DAY_OF_WEEK
			// 4) gets 3 blank cells.
			return month.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
		}

		int getDay(int position) {
			// With offset 3, positions 0–2 give 0 (blank) and position 3 gives day 1.
			int day = position - offset() + 1;
			return day < 1 ? 0 : day;
		}

		boolean isPast(int day) {
			Calendar date = (Calendar) month.clone();
			date.set(Calendar.DAY_OF_MONTH, day);
			// Day-of-year never exceeds 366, so year*400 + day-of-year orders dates correctly
			// across years, for example the last day of one year is still less than the 1st of the
			// next.
			return date.get(Calendar.YEAR) * 400 + date.get(Calendar.DAY_OF_YEAR)
					< today.get(Calendar.YEAR) * 400 + today.get(Calendar.DAY_OF_YEAR);
		}

		public int getCount() {
			// Blank cells plus the days in the month: offset 3 in a 31-day month gives 34 cells,
			// and the last row is left short.
			return offset() + month.getActualMaximum(Calendar.DAY_OF_MONTH);
		}

		public Object getItem(int position) {
			return getDay(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			// Recycled cells are reused, so every property is set again below.
			TextView cell = convertView == null ? new TextView(CalendarView.this) : (TextView) convertView;
			int day = getDay(position);
			cell.setGravity(Gravity.CENTER);
			cell.setPadding(0, 16, 0, 16);
			cell.setText(day == 0 ? "" : String.valueOf(day));
			// Blank cells are never checked with isPast, because a day of 0 would roll the clone
			// back into the previous month.
			cell.setTextColor(day != 0 && isPast(day) ? Color.LTGRAY : Color.BLACK);
			return cell;
		}
	}
}
