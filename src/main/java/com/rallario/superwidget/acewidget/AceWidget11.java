/*
 * Single-slot home-screen widget. On each update broadcast it reads which widget type is stored
 * for this instance id in shared preferences and shows that type's current icon. A tap starts
 * WidgetClickService with the type name.
 */
package com.rallario.superwidget.acewidget;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.rallario.superwidget.R;
import com.rallario.superwidget.WidgetClickService;
import com.rallario.superwidget.helper.Const;
import com.rallario.superwidget.widgetinfo.WidgetInfo;
import com.rallario.superwidget.widgetinfo.WidgetInfoFactory;
import com.rallario.superwidget.widgetinfo.WidgetType;

/**
 * corresponds to "one_one" in widget configuration setting scheme
 * 
 */
public class AceWidget11 extends AceWidget {
	private ImageView mIconView;
	private OnLongClickListener mOnLongClickListener;

	/**
	 * Reads the WidgetInfo that updateViews stored as the icon's tag, so a tap always acts on the
	 * type shown at the last refresh.
	 */
	private View.OnClickListener mWidgetClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			WidgetInfo info = (WidgetInfo) v.getTag();

			// start the click service for the clicked widget
			Intent intent = new Intent(mContext, WidgetClickService.class);
			intent.putExtra(Const.EXTRA_STRING_WIDGET_TYPE,
					info.type.name());
			mContext.startService(intent);
		}
	};

	public AceWidget11(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public AceWidget11(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public AceWidget11(Context context) {
		this(context, null);
	}

	/**
	 * Kept so updateViews can also attach it to the icon view, which gets its own click listener
	 * on every refresh.
	 */
	@Override
	public void setOnLongClickListener(OnLongClickListener l) {
		super.setOnLongClickListener(l);
		mOnLongClickListener = l;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		mIconView = (ImageView) findViewById(R.id.one_one_widget_item_icon);

	}

	@Override
	protected void updateViews() {
		SharedPreferences pref = mContext.getSharedPreferences(
				Const.PUBLIC_PREF_NAME, Const.PUBLIC_PREF_MODE);

		// read meta info from sharedpreferences
		String widgetTypeStr = pref.getString(Const.PREF_ONE_ONE_WIDGET_PREFIX + mAceWidgetId, WidgetType.EMPTY.name());

		// The key is the one-one prefix plus the numeric id, so id 3 reads the prefix followed by
		// 3; a missing entry falls back to the EMPTY name.
		WidgetType type = parseWidgetType(widgetTypeStr);
		WidgetInfo info = WidgetInfoFactory.getWidgetInfo(type);
		// Refreshes the info's state before iconRes is read, so the icon matches the current
		// state.
		info.updateStateAndIcon();

		mIconView.setImageResource(info.iconRes);
		mIconView.setTag(info);
		mIconView.setOnClickListener(mWidgetClickListener);
		mIconView.setOnLongClickListener(mOnLongClickListener);
	}

	/**
	 * Turns a null or unrecognised name into EMPTY instead of letting valueOf throw, so a stale
	 * preference still renders.
	 */
	private static WidgetType parseWidgetType(String name) {
		if (name != null) {
			try {
				return WidgetType.valueOf(name);
			} catch (IllegalArgumentException e) {
				// unknown widget type name, fall through to empty
			}
		}
		return WidgetType.EMPTY;
	}

	@Override
	protected void onConfigurationChanged(Configuration newConfig) {
		// Re-reads preferences and resets the icon on every configuration change, then passes the
		// event on.
		updateViews();
		super.onConfigurationChanged(newConfig);
	}

}
