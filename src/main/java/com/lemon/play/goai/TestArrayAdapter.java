/*
 * Spinner adapter over a fixed string array that shows the closed spinner at 18sp and the dropdown
 * rows at 22sp, both in black.
 */
package com.lemon.play.goai;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

public class TestArrayAdapter extends ArrayAdapter<String>{
	
	private Context mContext;
	private String[] mStringArray;

	public TestArrayAdapter(Context context, String[] strings) {
		// The superclass gets the same array, so its item count matches the positions used to
		// index mStringArray.
		super(context, R.layout.spinner_item, strings);
		mContext=context;
		mStringArray=strings;
	}

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		// A row is inflated only when no recycled view is passed in; a recycled view is refilled
		// in place.
		if (convertView==null) {
			convertView=LayoutInflater.from(mContext).inflate(R.layout.spinner_dropdown_item,
					parent, false);
		}
		// The layout must contain a TextView with id text1. Text, size and color are set on every
		// call because a reused view still carries the previous row's values.
		TextView textView=(TextView) convertView.findViewById(android.R.id.text1);
		textView.setText(mStringArray[position]);
		textView.setTextSize(22f);
		textView.setTextColor(Color.BLACK);
		return convertView;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView==null) {
			convertView=LayoutInflater.from(mContext).inflate(android.R.layout.simple_spinner_item,
					parent, false);
		}
		TextView textView=(TextView) convertView.findViewById(android.R.id.text1);
		textView.setText(mStringArray[position]);
		textView.setTextSize(18f);
		textView.setTextColor(Color.BLACK);
		return convertView;
	}
}
