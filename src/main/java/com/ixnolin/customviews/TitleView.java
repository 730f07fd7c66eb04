/*
 * A title view that adds nothing beyond IconTextView's two-argument inflation constructor.
 */
package com.ixnolin.customviews;

import android.content.Context;
import android.util.AttributeSet;

public class TitleView extends IconTextView{

    public TitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
