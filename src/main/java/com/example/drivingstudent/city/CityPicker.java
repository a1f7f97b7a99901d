/*
 * Two-wheel province and city picker. cityArray holds province names, and countyArray holds a
 * comma-separated city list at the same index. Changing the province rebuilds the city wheel from
 * that entry and resets it to the first city.
 */
package com.example.drivingstudent.city;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.example.drivingstudent.R;

/**
 * 省市选择：两个滚轮，左边省份（cityArray），右边所选省份的城市（countyArray 同一位置，逗号分隔）
 */
public class CityPicker extends LinearLayout {
	private final NumberPicker provincePicker;
	private final NumberPicker cityPicker;
	/**
	 * Indexed in parallel with the province array, so both resources must have the same length and
	 * order.
	 */
	private final String[] cities;

	public CityPicker(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.city_picker, this);
		provincePicker = (NumberPicker) findViewById(R.id.province);
		cityPicker = (NumberPicker) findViewById(R.id.city);
		String[] provinces = getResources().getStringArray(R.array.cityArray);
		cities = getResources().getStringArray(R.array.countyArray);
		provincePicker.setDisplayedValues(provinces);
		provincePicker.setMinValue(0);
		provincePicker.setMaxValue(provinces.length - 1);
		provincePicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
			public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
				showCities(newVal);
			}
		});
		showCities(0);
	}

	private void showCities(int province) {
		// An empty entry splits to one empty name, so the wheel still has a single value.
		String[] names = cities[province].split(",");
		// Clearing the old labels first means a new range larger than the previous list never
		// reads past the old array while the maximum changes.
		cityPicker.setDisplayedValues(null);
		cityPicker.setMinValue(0);
		cityPicker.setMaxValue(names.length - 1);
		cityPicker.setDisplayedValues(names);
		cityPicker.setValue(0);
	}
}
