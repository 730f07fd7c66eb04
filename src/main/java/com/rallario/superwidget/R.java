package com.rallario.superwidget;

public final class R {
	
	public static final class array {
		public static final int col_num_list = 0x7f080005;
		public static final int config_list = 0x7f080008;
		public static final int layout_res_list = 0x7f080002;
		public static final int minheight_list = 0x7f080007;
		public static final int minwidth_list = 0x7f080006;
		public static final int preview_res_list = 0x7f080000;
		public static final int row_num_list = 0x7f080004;
		public static final int size_preview_res_list = 0x7f080003;
		public static final int title_res_list = 0x7f080001;
	}
	public static final class attr {
		public static final int icon = 0x7f010002;
		public static final int icon_height = 0x7f010001;
		public static final int icon_width = 0x7f010000;
	}
	public static final class bool {
		public static final int support_ace_widget = 0x7f090000;
	}
	public static final class color {
		public static final int activity_bg = 0x7f0a0004;
		public static final int activity_title_text = 0x7f0a0003;
		public static final int anwser_bg_color = 0x7f0a0002;
		public static final int black_2 = 0x7f0a0000;
		public static final int black_3 = 0x7f0a0001;
	}
	public static final class dimen {
		public static final int activity_horizontal_margin = 0x7f050000;
		public static final int activity_title_height = 0x7f050002;
		public static final int activity_vertical_margin = 0x7f050001;
		public static final int answer_marginLeft = 0x7f050008;
		public static final int dialog_seekbar_height = 0x7f05000b;
		public static final int guide_section_height = 0x7f050007;
		public static final int margin_horizontal = 0x7f050003;
		public static final int one_four_widget_height = 0x7f050009;
		public static final int one_one_widget_height = 0x7f05000a;
		public static final int seekbar_margin_horizontal = 0x7f050006;
		public static final int show_widget_height = 0x7f050004;
		public static final int widget_margin = 0x7f050005;
	}
	public static final class drawable {
		public static final int app_icon = 0x7f020000;
		public static final int bg_switcher_container = 0x7f020001;
		public static final int bg_switcher_container_pressed = 0x7f020002;
		public static final int bg_switcher_container_pressed_topleft = 0x7f020003;
		public static final int bg_switcher_container_pressed_topright = 0x7f020004;
		public static final int bg_switcher_containerdivider_column = 0x7f020005;
		public static final int bg_switcher_containerdivider_row = 0x7f020006;
		public static final int bg_switcher_item_container = 0x7f020007;
		public static final int bg_switcher_item_empty = 0x7f020008;
		public static final int bg_switcher_progressbar = 0x7f020009;
		public static final int bg_switcher_progressbar_blue = 0x7f02000a;
		public static final int bg_switcher_progressbar_round = 0x7f02000b;
		public static final int bg_switcher_title = 0x7f02000c;
		public static final int bg_switchertitle = 0x7f02000d;
		public static final int bg_switchertitle_pressed = 0x7f02000e;
		public static final int bg_switcherwidget = 0x7f02000f;
		public static final int bg_switcherwidget_active = 0x7f020010;
		public static final int bg_switcherwidget_divider = 0x7f020011;
		public static final int bg_switcherwidget_preview = 0x7f020012;
		public static final int bg_switcherwidget_preview_single = 0x7f020013;
		public static final int bg_switcherwidget_single_active = 0x7f020014;
		public static final int bitmap_main_dividing_line = 0x7f020015;
		public static final int btn_pub_bluebutton = 0x7f020016;
		public static final int btn_pub_bluebutton_active = 0x7f020017;
		public static final int btn_pub_graybutton = 0x7f020018;
		public static final int btn_pub_progressbar = 0x7f020019;
		public static final int btn_pub_progressbar_background = 0x7f02001a;
		public static final int btn_pub_progressbar_button = 0x7f02001b;
		public static final int btn_pub_progressbar_button_pressed = 0x7f02001c;
		public static final int btn_switcher_battery_0 = 0x7f02001d;
		public static final int btn_switcher_battery_10 = 0x7f02001e;
		public static final int btn_switcher_battery_100 = 0x7f02001f;
		public static final int btn_switcher_battery_20 = 0x7f020020;
		public static final int btn_switcher_battery_40 = 0x7f020021;
		public static final int btn_switcher_battery_60 = 0x7f020022;
		public static final int btn_switcher_battery_80 = 0x7f020023;
		public static final int btn_switcher_battery_charged_0 = 0x7f020024;
		public static final int btn_switcher_battery_charged_10 = 0x7f020025;
		public static final int btn_switcher_battery_charged_100 = 0x7f020026;
		public static final int btn_switcher_battery_charged_20 = 0x7f020027;
		public static final int btn_switcher_battery_charged_40 = 0x7f020028;
		public static final int btn_switcher_battery_charged_60 = 0x7f020029;
		public static final int btn_switcher_battery_charged_80 = 0x7f02002a;
		public static final int btn_switcher_bluetooth = 0x7f02002b;
		public static final int btn_switcher_bluetooth_ing = 0x7f02002c;
		public static final int btn_switcher_bluetooth_ing_blue = 0x7f02002d;
		public static final int btn_switcher_bluetooth_pressed = 0x7f02002e;
		public static final int btn_switcher_brightness_auto = 0x7f02002f;
		public static final int btn_switcher_brightness_full = 0x7f020030;
		public static final int btn_switcher_brightness_half = 0x7f020031;
		public static final int btn_switcher_brightness_zero = 0x7f020032;
		public static final int btn_switcher_data = 0x7f020033;
		public static final int btn_switcher_data_ing = 0x7f020034;
		public static final int btn_switcher_data_pressed = 0x7f020035;
		public static final int btn_switcher_edit = 0x7f020036;
		public static final int btn_switcher_flashlight = 0x7f020037;
		public static final int btn_switcher_gps = 0x7f020038;
		public static final int btn_switcher_gps_ing = 0x7f020039;
		public static final int btn_switcher_gps_pressed = 0x7f02003a;
		public static final int btn_switcher_lock = 0x7f02003b;
		public static final int btn_switcher_more = 0x7f02003c;
		public static final int btn_switcher_planemode = 0x7f02003d;
		public static final int btn_switcher_planemode_ing = 0x7f02003e;
		public static final int btn_switcher_planemode_pressed = 0x7f02003f;
		public static final int btn_switcher_ringer = 0x7f020040;
		public static final int btn_switcher_ringer_ing = 0x7f020041;
		public static final int btn_switcher_ringer_pressed = 0x7f020042;
		public static final int btn_switcher_rotate = 0x7f020043;
		public static final int btn_switcher_rotate_ing = 0x7f020044;
		public static final int btn_switcher_rotate_pressed = 0x7f020045;
		public static final int btn_switcher_sync = 0x7f020046;
		public static final int btn_switcher_sync_ing = 0x7f020047;
		public static final int btn_switcher_sync_pressed = 0x7f020048;
		public static final int btn_switcher_tactile = 0x7f020049;
		public static final int btn_switcher_tactile_ing = 0x7f02004a;
		public static final int btn_switcher_tactile_pressed = 0x7f02004b;
		public static final int btn_switcher_threeg = 0x7f02004c;
		public static final int btn_switcher_timeout_fivem = 0x7f02004d;
		public static final int btn_switcher_timeout_onem = 0x7f02004e;
		public static final int btn_switcher_timeout_thirtys = 0x7f02004f;
		public static final int btn_switcher_timeout_unlimited = 0x7f020050;
		public static final int btn_switcher_twog = 0x7f020051;
		public static final int btn_switcher_vibrate = 0x7f020052;
		public static final int btn_switcher_vibrate_ing = 0x7f020053;
		public static final int btn_switcher_vibrate_pressed = 0x7f020054;
		public static final int btn_switcher_wifi = 0x7f020055;
		public static final int btn_switcher_wifi_ing = 0x7f020056;
		public static final int btn_switcher_wifi_ing_blue = 0x7f020057;
		public static final int btn_switcher_wifi_pressed = 0x7f020058;
		public static final int experiment_btn_pub_progressbar = 0x7f020059;
		public static final int experiment_btn_pub_progressbar_background = 0x7f02005a;
		public static final int faq_dividingline = 0x7f02005b;
		public static final int faq_flag = 0x7f02005c;
		public static final int ic_launcher = 0x7f02005d;
		public static final int ic_switcher_alarm = 0x7f02005e;
		public static final int ic_switcher_media = 0x7f02005f;
		public static final int ic_switcher_ringer = 0x7f020060;
		public static final int layer_seekbar_progress = 0x7f020061;
		public static final int layer_volume_seekbar_progress = 0x7f020062;
		public static final int main_answer_bg = 0x7f020063;
		public static final int main_answer_indicator_bottom = 0x7f020064;
		public static final int main_answer_indicator_circle = 0x7f020065;
		public static final int main_answer_indicator_circle_single = 0x7f020066;
		public static final int main_answer_indicator_line = 0x7f020067;
		public static final int main_answer_one_one = 0x7f020068;
		public static final int main_answer_one_three = 0x7f020069;
		public static final int main_answer_one_two = 0x7f02006a;
		public static final int main_answer_two_one = 0x7f02006b;
		public static final int main_answer_two_two = 0x7f02006c;
		public static final int main_dividingline = 0x7f02006d;
		public static final int main_faq_icon = 0x7f02006e;
		public static final int main_feedback_icon = 0x7f02006f;
		public static final int main_icon_bg = 0x7f020070;
		public static final int main_rate_icon = 0x7f020071;
		public static final int main_uninstall_icon = 0x7f020072;
		public static final int main_uninstall_icon_active = 0x7f020073;
		public static final int selector_faq_button = 0x7f020074;
		public static final int selector_main_bottom_button = 0x7f020075;
		public static final int selector_one_widget_item_bg = 0x7f020076;
		public static final int selector_seekbar_thumb = 0x7f020077;
		public static final int selector_widget_item_bg = 0x7f020078;
		public static final int shape_main_bg = 0x7f020079;
		public static final int shape_transparent = 0x7f02007a;
		public static final int size_1x1 = 0x7f02007b;
		public static final int size_4x1 = 0x7f02007c;
		public static final int switcher_preview_4_1 = 0x7f02007d;
	}
	public static final class id {
		public static final int action_settings = 0x7f0b0033;
		public static final int airplane_widget = 0x7f0b0003;
		public static final int alarm = 0x7f0b001a;
		public static final int appList = 0x7f0b002f;
		public static final int appName = 0x7f0b0028;
		public static final int app_acewidget_11 = 0x7f0b0012;
		public static final int battery_widget = 0x7f0b000b;
		public static final int bluetooth_widget = 0x7f0b0005;
		public static final int brightness_widget = 0x7f0b0009;
		public static final int data_widget = 0x7f0b0001;
		public static final int drag_layer = 0x7f0b0015;
		public static final int empty_widget = 0x7f0b0011;
		public static final int faq_remove_admin = 0x7f0b0014;
		public static final int flashlight_widget = 0x7f0b000f;
		public static final int four_widget_container = 0x7f0b0030;
		public static final int four_widget_loading = 0x7f0b001b;
		public static final int four_widget_more = 0x7f0b0031;
		public static final int gps_widget = 0x7f0b0004;
		public static final int gridView = 0x7f0b0024;
		public static final int icon = 0x7f0b0027;
		public static final int icon_text_view_icon = 0x7f0b001d;
		public static final int icon_text_view_text = 0x7f0b001e;
		public static final int lock_delay_widget = 0x7f0b000a;
		public static final int lock_widget = 0x7f0b000d;
		public static final int main_faq = 0x7f0b001f;
		public static final int main_feedback = 0x7f0b0021;
		public static final int main_gridview_show = 0x7f0b0016;
		public static final int main_gridview_unshow = 0x7f0b0017;
		public static final int main_rate = 0x7f0b0020;
		public static final int media = 0x7f0b0019;
		public static final int more_widget = 0x7f0b0010;
		public static final int network_type_widget = 0x7f0b000c;
		public static final int one_one_widget_item = 0x7f0b0025;
		public static final int one_one_widget_item_icon = 0x7f0b0026;
		public static final int packageName = 0x7f0b0029;
		public static final int ringer = 0x7f0b0018;
		public static final int rotate_widget = 0x7f0b0002;
		public static final int search_history_text = 0x7f0b002a;
		public static final int search_search_btn = 0x7f0b002d;
		public static final int search_search_edit = 0x7f0b002b;
		public static final int search_search_progress = 0x7f0b002e;
		public static final int search_show_history = 0x7f0b002c;
		public static final int sound_widget = 0x7f0b0007;
		public static final int sync_widget = 0x7f0b0006;
		public static final int taskkiller_widget = 0x7f0b000e;
		public static final int uncheck_administrator = 0x7f0b0013;
		public static final int vibrate_widget = 0x7f0b0008;
		public static final int widget_item = 0x7f0b001c;
		public static final int widget_item_icon = 0x7f0b0022;
		public static final int widget_item_text = 0x7f0b0032;
		public static final int widget_item_title = 0x7f0b0023;
		public static final int wifi_widget = 0x7f0b0000;
	}
	public static final class layout {
		public static final int ace_widget_1x1_layout = 0x7f030000;
		public static final int ace_widget_4x1_layout = 0x7f030001;
		public static final int activity_title_layout = 0x7f030002;
		public static final int faq_layout = 0x7f030003;
		public static final int four_config_layout = 0x7f030004;
		public static final int four_widget_init_layout = 0x7f030005;
		public static final int four_widget_item = 0x7f030006;
		public static final int four_widget_item_border = 0x7f030007;
		public static final int icon_text_view_layout = 0x7f030008;
		public static final int main = 0x7f030009;
		public static final int one_one_config_griditem = 0x7f03000a;
		public static final int one_one_configuration_layout = 0x7f03000b;
		public static final int one_one_widget_layout = 0x7f03000c;
		public static final int package_item = 0x7f03000d;
		public static final int question_one_layout = 0x7f03000e;
		public static final int search_history_item = 0x7f03000f;
		public static final int search_layout = 0x7f030010;
		public static final int widget_four_layout = 0x7f030011;
		public static final int widget_item = 0x7f030012;
	}
	public static final class menu {
		public static final int main = 0x7f0c0000;
	}
	public static final class string {
		public static final int action_settings = 0x7f060001;
		public static final int app_cannot_open = 0x7f060004;
		public static final int app_name = 0x7f060000;
		public static final int button_search = 0x7f060003;
		public static final int dialog_title_Choose_email_app = 0x7f06002e;
		public static final int hello_world = 0x7f060002;
		public static final int text_1x1_widget = 0x7f060025;
		public static final int text_1x4_widget = 0x7f060024;
		public static final int text_2G_3G = 0x7f060008;
		public static final int text_Airplane_Mode = 0x7f060014;
		public static final int text_Auto_Rotate = 0x7f06000a;
		public static final int text_Auto_Sync = 0x7f060009;
		public static final int text_Battery = 0x7f06000f;
		public static final int text_Bluetooth = 0x7f060007;
		public static final int text_Brightness = 0x7f060016;
		public static final int text_Choose_add = 0x7f060020;
		public static final int text_Data_Connection = 0x7f060013;
		public static final int text_Feedback = 0x7f06002d;
		public static final int text_GPS = 0x7f060015;
		public static final int text_Go_to_Settings = 0x7f06002c;
		public static final int text_Go_to_home = 0x7f06001e;
		public static final int text_How_to_add_widget = 0x7f06001d;
		public static final int text_Light = 0x7f060011;
		public static final int text_Lock_Screen = 0x7f06000b;
		public static final int text_Long_press = 0x7f06001f;
		public static final int text_More_Functions = 0x7f060006;
		public static final int text_Ringer = 0x7f06000e;
		public static final int text_Tab_more = 0x7f060026;
		public static final int text_Tacktile = 0x7f060010;
		public static final int text_Timeout = 0x7f06000c;
		public static final int text_Uncheck_administrator = 0x7f060029;
		public static final int text_Vibration = 0x7f06000d;
		public static final int text_Wifi = 0x7f060012;
		public static final int text_admin_removed = 0x7f060030;
		public static final int text_app_description = 0x7f06001c;
		public static final int text_can_uninstall_now = 0x7f06002b;
		public static final int text_cannot_uninstall = 0x7f06002a;
		public static final int text_change_one_one_widget = 0x7f060028;
		public static final int text_choose_one_one_switch = 0x7f060018;
		public static final int text_drag_sort = 0x7f060027;
		public static final int text_empty = 0x7f060017;
		public static final int text_faq = 0x7f060031;
		public static final int text_feedback = 0x7f060033;
		public static final int text_loading = 0x7f060035;
		public static final int text_question_1 = 0x7f060021;
		public static final int text_question_2 = 0x7f060022;
		public static final int text_question_3 = 0x7f060023;
		public static final int text_rate = 0x7f060032;
		public static final int title_Super_Widget = 0x7f060005;
		public static final int toast_failed_to_get_permission = 0x7f06001b;
		public static final int toast_mobile_network_unavailble = 0x7f060036;
		public static final int toast_no_market_found = 0x7f06002f;
		public static final int toast_no_more_space = 0x7f060034;
		public static final int widget_label_1x1 = 0x7f060038;
		public static final int widget_label_4x1 = 0x7f060037;
		public static final int widget_label_four_one_widget = 0x7f060019;
		public static final int widget_label_one_one_widget = 0x7f06001a;
	}
	public static final class style {
		public static final int AppBaseTheme = 0x7f070000;
		public static final int AppTheme = 0x7f070001;
		public static final int BlackBackground = 0x7f07001b;
		public static final int EmptyActivity = 0x7f07000e;
		public static final int activity_title = 0x7f070018;
		public static final int dialog_seekbar = 0x7f07000d;
		public static final int dialog_seekbar_parent = 0x7f07000c;
		public static final int faq_answer_bg = 0x7f07001a;
		public static final int faq_question = 0x7f070019;
		public static final int fill_fill_vertical = 0x7f070004;
		public static final int fill_wrap_horizontal = 0x7f070003;
		public static final int fill_wrap_vertical = 0x7f070002;
		public static final int guide_circle = 0x7f070012;
		public static final int guide_content = 0x7f070013;
		public static final int guide_content_section = 0x7f070014;
		public static final int guide_image = 0x7f070016;
		public static final int guide_line = 0x7f070010;
		public static final int guide_line_bottom = 0x7f070011;
		public static final int guide_section = 0x7f07000f;
		public static final int guide_text = 0x7f070015;
		public static final int main_bottom_button = 0x7f070017;
		public static final int row = 0x7f070008;
		public static final int row_item = 0x7f070009;
		public static final int scrollchild = 0x7f070007;
		public static final int scrollview = 0x7f070006;
		public static final int volume_icon = 0x7f07000a;
		public static final int volume_seekbar = 0x7f07000b;
		public static final int wrap_wrap_vertical = 0x7f070005;
	}
	public static final class xml {
		public static final int four_one_widget_info = 0x7f040000;
		public static final int lock = 0x7f040001;
		public static final int one_one_widget_info = 0x7f040002;
	}

	public static final class styleable {
		/**
  		 Attributes that can be used with a CustomViews.
    	 <p>Includes the following attributes:</p>
     	<table>
     	<colgroup align="left" />
     	<colgroup align="left" />
     	<tr><th>Attribute</th><th>Description</th></tr>
     	<tr><td><code>{@link com.rallario.superwidget.R.attr#icon com.rallario.superwidget:icon}</code></td><td></td></tr>
     	<tr><td><code>{@link com.rallario.superwidget.R.attr#icon_height com.rallario.superwidget:icon_height}</code></td><td></td></tr>
     	<tr><td><code>{@link com.rallario.superwidget.R.attr#icon_width com.rallario.superwidget:icon_width}</code></td><td></td></tr>
     	</table>
     	@see com.rallario.superwidget.R.styleable#custom_views_icon
  	   @see com.rallario.superwidget.R.styleable#custom_views_icon_height
 	    @see com.rallario.superwidget.R.styleable#custom_views_icon_width
		 */
		public static final int[] custom_views = { 0x7f010000, 0x7f010001, 0x7f010002 };

		/**
  		  <p>This symbol is the offset where the {@link com.rallario.superwidget.R.attr#icon}
   	 	 attribute's value can be found in the {@link #custom_views} array.
     	
     	@attr name com.rallario.superwidget:icon
	 */
		public static final int custom_views_icon = 2;

		/**
  	  <p>This symbol is the offset where the {@link com.rallario.superwidget.R.attr#icon_height}
   	 	 attribute's value can be found in the {@link #custom_views} array.
     	
     	@attr name com.rallario.superwidget:icon_height
	 */
		public static final int custom_views_icon_height = 1;

		/**
   	<p>This symbol is the offset where the {@link com.rallario.superwidget.R.attr#icon_width}
  	 attribute's value can be found in the {@link #custom_views} array.
     	
     	@attr name com.rallario.superwidget:icon_width
	 */
		public static final int custom_views_icon_width = 0;
	};
}
