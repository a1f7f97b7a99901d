/*
 * The Builder collects a FragmentManager, a listener and an optional initial date, and build()
 * freezes them in a picker. Each show() creates a new PickerDialog, hands it the listener and the
 * date directly through fields, and shows it. The dialog sets its date picker and its 24-hour time
 * picker from that date. OK turns the pickers back into a Date, and Cancel reports that nothing
 * was chosen; both close the dialog before the listener is called.
 */
package com.example.drivingstudent.timeview;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.TimePicker;

import com.example.drivingstudent.R;

import java.util.Calendar;
import java.util.Date;

/**
 * 日期时间选择对话框：确定回调 onDateTimeSet(选中的时间)，取消回调 onDateTimeCancel()
 */
public class SlideDateTimePicker {
	private final FragmentManager mFragmentManager;
	private final SlideDateTimeListener mListener;
	private final Date mInitialDate;

	private SlideDateTimePicker(Builder builder) {
		mFragmentManager = builder.fragmentManager;
		mListener = builder.listener;
		mInitialDate = builder.initialDate;
	}

	public void show() {
		PickerDialog dialog = new PickerDialog();
		dialog.listener = mListener;
		// A missing initial date means the current time at the moment show() runs, not when the
		// picker was built.
		dialog.initialDate = mInitialDate == null ? new Date() : mInitialDate;
		dialog.show(mFragmentManager, "SlideDateTimePicker");
	}

	public static class Builder {
		private final FragmentManager fragmentManager;
		private SlideDateTimeListener listener;
		private Date initialDate;

		public Builder(FragmentManager fm) {
			fragmentManager = fm;
		}

		public Builder setListener(SlideDateTimeListener listener) {
			this.listener = listener;
			return this;
		}

		public Builder setInitialDate(Date initialDate) {
			this.initialDate = initialDate;
			return this;
		}

		public SlideDateTimePicker build() {
			return new SlideDateTimePicker(this);
		}
	}

	public static class PickerDialog extends DialogFragment {
		SlideDateTimeListener listener;
		Date initialDate;

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			View view = inflater.inflate(R.layout.slide_date_time_picker, container, false);
			final DatePicker datePicker = (DatePicker) view.findViewById(R.id.datePicker);
			final TimePicker timePicker = (TimePicker) view.findViewById(R.id.timePicker);
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(initialDate);
			// Calendar and DatePicker both count months from 0, so August passes as 7 with no
			// adjustment.
			datePicker.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
					calendar.get(Calendar.DAY_OF_MONTH));
			timePicker.setIs24HourView(true);
			timePicker.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
			timePicker.setCurrentMinute(calendar.get(Calendar.MINUTE));
			view.findViewById(R.id.okButton).setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					Calendar chosen = Calendar.getInstance();
					// clear() drops the seconds and milliseconds that getInstance() took from the
					// current time, so 14:30 gives exactly 14:30:00.000.
					chosen.clear();
					chosen.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(),
							timePicker.getCurrentHour(), timePicker.getCurrentMinute());
					dismiss();
					listener.onDateTimeSet(chosen.getTime());
				}
			});
			view.findViewById(R.id.cancelButton).setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					dismiss();
					listener.onDateTimeCancel();
				}
			});
			return view;
		}
	}
}
