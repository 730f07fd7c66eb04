/*
 * Four-across home-screen widget that inflates a row container plus a "more" button. On each
 * update broadcast it rebuilds the row from the list of widget type names stored for this instance
 * id. Tapping an icon starts WidgetClickService with that type, and tapping "more" starts the same
 * service with the "more" type and this instance id. A long-click listener set on this view is
 * pushed down to every rebuilt child, so long presses anywhere still reach it.
 */
package com.rallario.superwidget.acewidget;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.rallario.superwidget.R;
import com.rallario.superwidget.WidgetClickService;
import com.rallario.superwidget.helper.Const;
import com.rallario.superwidget.helper.L;
import com.rallario.superwidget.widgetinfo.WidgetInfo;
import com.rallario.superwidget.widgetinfo.WidgetInfoFactory;
import com.rallario.superwidget.widgetinfo.WidgetType;

/**
 * AceWidget corresponding to "four_one" in widget
 * configuration setting scheme.
 * 
 */
public class AceWidget41 extends AceWidget {

	private LinearLayout mWidgetContainer;
	private View mMoreButton;

	private OnLongClickListener mOnLongClickListener;
	private android.view.View.OnClickListener mWidgetClickListener = new OnClickListener() {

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

	/**
	 * Inflates straight into this view so initViews can find its children; the service is started
	 * once here with no extras.
	 */
	public AceWidget41(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		LayoutInflater.from(context).inflate(R.layout.widget_four_layout, this,
				true);
		initViews();

		// start the widget click service
		Intent intent = new Intent();
		intent.setClass(mContext, WidgetClickService.class);
		mContext.startService(intent);
	}

	public AceWidget41(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public AceWidget41(Context context) {
		this(context, null);
	}

	@Override
	public void setOnLongClickListener(OnLongClickListener l) {
		super.setOnLongClickListener(l);
		// Stored because updateViews replaces the row's children each time and has to reapply the
		// listener to the new ones.
		mOnLongClickListener = l;
	}

	/**
	 * Depth-first: sets the listener on the view itself, then recurses into every child of a
	 * ViewGroup, so nested items are covered too.
	 */
	private void setChildLongClickListener(View view,
			OnLongClickListener listener) {
		view.setOnLongClickListener(listener);
		if (view instanceof ViewGroup) {
			ViewGroup viewGroup = (ViewGroup) view;
			for (int i = 0; i < viewGroup.getChildCount(); i++) {
				setChildLongClickListener(viewGroup.getChildAt(i), listener);
			}
		}
	}

	private void initViews() {
		mWidgetContainer = (LinearLayout) findViewById(R.id.four_widget_container);
		mMoreButton = findViewById(R.id.four_widget_more);
		mMoreButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				startConfigureActivity();
			}
		});
	}

	/**
	 * start a service, which starts a widget configure activity
	 * 
	 */
	private void startConfigureActivity() {
		// The id extra tells the service which instance's configuration to open.
		Intent intent = new Intent(mContext, WidgetClickService.class);

		intent.putExtra(Const.EXTRA_STRING_WIDGET_TYPE, Const.WIDGET_TYPE_MORE);
		intent.putExtra(Const.EXTRA_INT_ACE_WIDGET_ID, mAceWidgetId);
		L.l("starting service: " + mAceWidgetId);

		mContext.startService(intent);
	}

	@Override
	public void updateViews() {
		SharedPreferences pref = mContext.getSharedPreferences(
				Const.PUBLIC_PREF_NAME, Const.PUBLIC_PREF_MODE);
		
		// read meta info from sharedpreferences
		String[] showWidgetNames = pref.getString(Const.PREF_SHOW_WIDGET_PREFIX_IN_ACE_LAUNCHER + mAceWidgetId, WidgetType.getDefaultShow()).split(Const.ITEM_SEPERATOR);
		
		// update icons in ace widget, according to widget configuration info
		mWidgetContainer.removeAllViews();
		// Each stored name yields an icon followed by a border view, so a list of two names gives
		// four children in the order icon, border, icon, border.
		for (int i = 0; i < showWidgetNames.length; i++) {

			WidgetType wt;
			try {
				// Names that are not WidgetType constants are logged and skipped, so the row only
				// shows recognised types.
				wt = WidgetType.valueOf(showWidgetNames[i]);
			} catch (IllegalArgumentException e) {
				L.l("unknown widget type: " + showWidgetNames[i]);
				continue;
			}
			WidgetInfo info = WidgetInfoFactory.getWidgetInfo(wt);
			info.updateStateAndIcon();

			// Inflated without a parent, so the weight-1 params set below give each icon an equal
			// share of the row.
			ImageView iconView = (ImageView) LayoutInflater.from(mContext)
					.inflate(R.layout.four_widget_item, null);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1f);
			iconView.setLayoutParams(lp);
			iconView.setImageResource(info.getIconRes());
			iconView.setTag(info);
			iconView.setOnClickListener(mWidgetClickListener);
			mWidgetContainer.addView(iconView);

			View borderView = LayoutInflater.from(getContext()).inflate(
					R.layout.four_widget_item_border, null);
			mWidgetContainer.addView(borderView);
		}

		// Runs after the loop because the children were just recreated; the "more" button survives
		// across updates but is given the current listener too.
		setChildLongClickListener(mWidgetContainer, mOnLongClickListener);
		mMoreButton.setOnLongClickListener(mOnLongClickListener);
	}
}
