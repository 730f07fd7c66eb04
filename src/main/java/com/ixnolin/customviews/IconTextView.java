/*
 * Builds a compound view by inflating a layout into this LinearLayout, then filling its ImageView
 * and TextView from the attributes the view was declared with. Two attribute passes run one after
 * the other, and each TypedArray is recycled before the next: first the custom_views set for the
 * icon and its size, then the platform text attribute.
 */
package com.ixnolin.customviews;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * An icon beside a text: the icon is custom_views' icon at icon_width by icon_height, the text is
 * android:text.
 */
public class IconTextView extends LinearLayout {

	/**
	 * One-entry attribute set, so index 0 of the array it yields is always android:text.
	 */
	private static final int[] TEXT_ATTRS = { android.R.attr.text };

	public IconTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.icon_text_view_layout, this, true);
		ImageView icon = (ImageView) findViewById(R.id.icon_text_view_icon);
		TextView text = (TextView) findViewById(R.id.icon_text_view_text);

		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.custom_views);
		icon.setImageDrawable(a.getDrawable(R.styleable.custom_views_icon));
		ViewGroup.LayoutParams lp = icon.getLayoutParams();
		lp.width = a.getDimensionPixelSize(R.styleable.custom_views_icon_width, lp.width);
		lp.height = a.getDimensionPixelSize(R.styleable.custom_views_icon_height, lp.height);
		icon.setLayoutParams(lp);
		a.recycle();

		a = context.obtainStyledAttributes(attrs, TEXT_ATTRS);
		text.setText(a.getText(0));
		a.recycle();
	}
}
