package com.ixnolin.customviews;

public final class R {
    public static final class attr {
        public static final int icon=0x7f010002;
        public static final int icon_height=0x7f010001;
        public static final int icon_width=0x7f010000;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f050000;
        public static final int activity_vertical_margin=0x7f050001;
    }
    public static final class drawable {
        public static final int ic_launcher=0x7f02005d;
    }
    public static final class id {
        public static final int action_settings=0x7f0b0033;
        public static final int icon_text_view_icon=0x7f0b001d;
        public static final int icon_text_view_text=0x7f0b001e;
    }
    public static final class layout {
        public static final int icon_text_view_layout=0x7f030008;
    }
    public static final class menu {
        public static final int main=0x7f0c0000;
    }
    public static final class string {
        public static final int action_settings=0x7f060001;
        public static final int app_name=0x7f060000;
        public static final int hello_world=0x7f060002;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f070000;
        public static final int AppTheme=0x7f070001;
    }
    public static final class styleable {
        /** Attributes that can be used with a custom_views.
           <p>Includes the following attributes:</p>
           <table>
           <colgroup align="left" />
           <colgroup align="left" />
           <tr><th>Attribute</th><th>Description</th></tr>
           <tr><td><code>{@link #custom_views_icon_height com.ixnolin.customviews:icon_height}</code></td><td></td></tr>
           <tr><td><code>{@link #custom_views_icon_width com.ixnolin.customviews:icon_width}</code></td><td></td></tr>
           <tr><td><code>{@link #custom_views_icon com.ixnolin.customviews:icon}</code></td><td></td></tr>
           </table>
           @see #custom_views_icon_height
           @see #custom_views_icon_width
           @see #custom_views_icon
         */
        public static final int[] custom_views={
            0x7f010000, 0x7f010001, 0x7f010002
        };
        /**
          <p>This symbol is the offset where the {@link com.ixnolin.customviews.R.attr#icon}
          attribute's value can be found in the {@link #custom_views} array.
    
         @attr name com.ixnolin.customviews:icon
        */
        public static final int custom_views_icon=2;
        /**
          <p>This symbol is the offset where the {@link com.ixnolin.customviews.R.attr#icon_height}
          attribute's value can be found in the {@link #custom_views} array.
    
         @attr name com.ixnolin.customviews:icon_height
        */
        public static final int custom_views_icon_height=1;
        /**
          <p>This symbol is the offset where the {@link com.ixnolin.customviews.R.attr#icon_width}
          attribute's value can be found in the {@link #custom_views} array.
    
         @attr name com.ixnolin.customviews:icon_width
        */
        public static final int custom_views_icon_width=0;
    };
}
