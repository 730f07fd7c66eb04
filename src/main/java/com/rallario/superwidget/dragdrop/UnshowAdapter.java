/*
 * Backs a grid of widget entries with a list passed in by the caller, and changes that list in
 * place, so the caller sees every reorder, removal and addition. A drag controller sets a gone
 * position and calls setMovingState(true). While moving, getView hides the cell at that index, so
 * the dragged entry leaves a hole. Callers edit the list through exchange, setItem or the add and
 * remove methods, then call notifyDataSetChanged to redraw.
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
import com.rallario.superwidget.widgetinfo.WidgetInfoFactory;
import com.rallario.superwidget.widgetinfo.WidgetType;

import java.util.ArrayList;

public class UnshowAdapter extends BaseAdapter {
	
	private ArrayList<WidgetInfo> mItemList;
	private Context mContext;
	/**
	 * Index of the cell to hide while moving; -1 matches no cell.
	 */
	public int gonePosition = -1;
	private boolean isMoving;

	public UnshowAdapter(Context c, ArrayList<WidgetInfo> data){
		super();
		mItemList = data;
		mContext = c;
	}
	
	public void setGonePosition(int gonePosition) {
		this.gonePosition = gonePosition;
	}

	/**
	 * Moves the entry at fromPos to toPos and shifts the entries between by one. For [A,B,C,D],
	 * exchange(3,1,...) inserts D at 1, giving [A,D,B,C,D], then drops the old copy at 4, giving
	 * [A,D,B,C]. A forward move inserts at toPos+1, so that removing fromPos leaves the entry at
	 * toPos.
	 */
	public void exchange(int fromPos, int toPos, int gonePos) {
		gonePosition = gonePos;
		WidgetInfo movingItem = mItemList.get(fromPos);
	    if (fromPos > toPos) {
	    	mItemList.add(toPos, movingItem);
	    	mItemList.remove(fromPos + 1);
	    } else {
	    	mItemList.add(toPos + 1, movingItem);
	    	mItemList.remove(fromPos);
	    }
	}
	
	public void setMovingState(boolean isMoving) {
		this.isMoving = isMoving;
	}
	
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		// Every call inflates a new view, so a hidden state from an earlier cell never carries
		// over.
		View gridItem = LayoutInflater.from(mContext).inflate(R.layout.widget_item,null);
		TextView iconView = (TextView)gridItem.findViewById(R.id.widget_item_icon);
		TextView textView = (TextView)gridItem.findViewById(R.id.widget_item_text);
		WidgetInfo info = mItemList.get(position);
		info.position = position;
		iconView.setBackgroundResource(info.iconRes);
		textView.setText(info.titleRes);
		
		if (isMoving) {
			if (position == gonePosition) {
				gridItem.setVisibility(View.INVISIBLE);
			}
		}
		return gridItem;
	}

	@Override
	public int getCount() {
		return mItemList.size();
	}

	@Override
	public Object getItem(int position) {
		return mItemList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	
	public void removeItem(int position) {
		mItemList.remove(position);
	}
	
	public void addItem(WidgetInfo item) {
		mItemList.add(item);
	}

	public void setItem(int gonePosition, WidgetInfo undeletedItemInfo) {
		mItemList.set(gonePosition, undeletedItemInfo);
	}
	
	
	/**
	 * Appends an EMPTY entry, which the grid keeps as its free slot at the end.
	 */
	public void addEmptyItem() {
		WidgetInfo emptyItem = WidgetInfoFactory.getWidgetInfo(WidgetType.EMPTY);
		addItem(emptyItem);
			
	}
	
}
