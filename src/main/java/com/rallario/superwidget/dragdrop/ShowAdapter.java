/*
 * Adapter over a caller-owned list of WidgetInfo that the drag-and-drop grid reorders in place. It
 * also tracks one position to draw invisible while a drag is in progress.
 */
package com.rallario.superwidget.dragdrop;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.rallario.superwidget.R;
import com.rallario.superwidget.widgetinfo.WidgetInfo;

import java.util.ArrayList;

public class ShowAdapter extends BaseAdapter {

	/**
	 * Same list object passed to the constructor; add, remove, set and exchange change it for the
	 * caller as well.
	 */
	private ArrayList<WidgetInfo> mItemList;
	/**
	 * Hidden slot, where -1 matches no position; it is only honoured while setMovingState(true) is
	 * in effect.
	 */
	public int gonePosition = -1;
	private Context mContext;

	private boolean isMoving;

	public ShowAdapter(Context context, ArrayList<WidgetInfo> itemList) {
		mItemList = itemList;
		mContext = context;
	}

	/**
	 * used to exchange between two children of this adapter
	 */
	public void exchange(int startPosition, int endPosition, int gonePosition) {
		WidgetInfo startObject;
		this.gonePosition = gonePosition;

		startObject = mItemList.get(startPosition);

		// Moves the item at startPosition to endPosition. For [a,b,c,d,e] with start 3 and end 1,
		// add(1,d) gives [a,d,b,c,d,e] and removing index 4 leaves [a,d,b,c,e]. With start 1 and
		// end 3, add(4,b) then remove(1) leaves [a,c,d,b,e].
		if (startPosition > endPosition) {
			mItemList.add(endPosition, startObject);
			mItemList.remove(startPosition + 1);
		} else {
			mItemList.add(endPosition + 1, startObject);
			mItemList.remove(startPosition);
		}
	}

	public void setMovingState(boolean isMoving) {
		this.isMoving = isMoving;
	}

	/**
	 * Inflates a fresh row on every call and ignores convertView; it also writes the current index
	 * into the item's position field.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = LayoutInflater.from(mContext).inflate(
				R.layout.widget_item, null);
		WidgetInfo info = mItemList.get(position);
		info.position = position;

		TextView tv = (TextView) view.findViewById(R.id.widget_item_icon);
		tv.setBackgroundResource(info.iconRes);
		TextView tv_name = (TextView) view.findViewById(R.id.widget_item_text);
		tv_name.setText(info.titleRes);

		// hide the position item as long as drag action happens
		if (isMoving && position == gonePosition)
			view.setVisibility(View.INVISIBLE);
		return view;
	}

	@Override
	public int getCount() {
		return mItemList.size();
	}

	@Override
	public WidgetInfo getItem(int position) {
		return mItemList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public void removeItem(int pos) {
		mItemList.remove(pos);
	}

	public void addItem(int pos, WidgetInfo object) {
		mItemList.add(pos, object);
	}

	public void addItem(WidgetInfo object){
		mItemList.add(object);
	}
	
	public void setItem(int pos, WidgetInfo object){
		mItemList.set(pos, object);
	}

}
