package com.nordevia.pat;

public final class R {
	public static final class anim {
		public static final int fade_in = 0x7f040000;
		public static final int fade_out = 0x7f040001;
		public static final int head_in = 0x7f040002;
		public static final int head_out = 0x7f040003;
		public static final int hold = 0x7f040004;
		public static final int hud_loading = 0x7f040005;
		public static final int left_in = 0x7f040006;
		public static final int left_out = 0x7f040007;
		public static final int photo_dialog_in_anim = 0x7f040008;
		public static final int photo_dialog_out_anim = 0x7f040009;
		public static final int pulltorefresh_slide_in_from_bottom = 0x7f04000a;
		public static final int pulltorefresh_slide_in_from_top = 0x7f04000b;
		public static final int pulltorefresh_slide_out_to_bottom = 0x7f04000c;
		public static final int pulltorefresh_slide_out_to_top = 0x7f04000d;
		public static final int push_bottom_in = 0x7f04000e;
		public static final int push_bottom_out = 0x7f04000f;
		public static final int push_top_in = 0x7f040010;
		public static final int push_top_in2 = 0x7f040011;
		public static final int push_top_out = 0x7f040012;
		public static final int push_top_out2 = 0x7f040013;
		public static final int right_in = 0x7f040014;
		public static final int right_out = 0x7f040015;
		public static final int slide_in_from_left = 0x7f040016;
		public static final int slide_in_from_right = 0x7f040017;
		public static final int slide_out_to_left = 0x7f040018;
		public static final int slide_out_to_right = 0x7f040019;
		public static final int voice_from_icon = 0x7f04001a;
		public static final int voice_to_icon = 0x7f04001b;
	}
	public static final class attr {
		public static final int cvsListPrimaryTextColor = 0x7f010004;
		public static final int cvsListPrimaryTextSize = 0x7f010007;
		public static final int cvsListSecondaryTextSize = 0x7f010008;
		public static final int cvsListTimeTextSize = 0x7f010009;
		public static final int cvsListTimeTextColor = 0x7f010006;
		public static final int cvsListSecondaryTextColor = 0x7f010005;
		public static final int ctsListPrimaryTextSize = 0x7f01000b;
		public static final int ctsListPrimaryTextColor = 0x7f01000a;
		public static final int ctsListShowSiderBar = 0x7f01000c;
		public static final int ctsListInitialLetterColor = 0x7f01000e;
		public static final int ctsListInitialLetterBg = 0x7f01000d;
		public static final int msgListShowUserAvatar = 0x7f010002;
		public static final int msgListMyBubbleBackground = 0x7f010000;
		public static final int msgListOtherBubbleBackground = 0x7f010001;
		public static final int msgListShowUserNick = 0x7f010003;
		public static final int bigEmojiconRows = 0x7f01000f;
		public static final int emojiconColumns = 0x7f010010;
		public static final int titleBarTitle = 0x7f010012;
		public static final int titleBarLeftImage = 0x7f010013;
		public static final int titleBarRightImage = 0x7f010014;
		public static final int titleBarBackground = 0x7f010015;
		public static final int switchOpenImage = 0x7f010016;
		public static final int switchCloseImage = 0x7f010017;
		public static final int switchStatus = 0x7f010018;
		public static final int numColumns = 0x7f010011;
		public static final int ease_border_color = 0x7f010019;
		public static final int ease_border_width = 0x7f01001a;
		public static final int ease_press_alpha = 0x7f01001b;
		public static final int ease_press_color = 0x7f01001c;
		public static final int ease_radius = 0x7f01001d;
		public static final int ease_shape_type = 0x7f01001e;
		public static final int roundWidth = 0x7f010021;
		public static final int roundHeight = 0x7f010022;
		public static final int src = 0x7f010023;
		public static final int drag_edge = 0x7f01001f;
		public static final int show_mode = 0x7f010020;
		public static final int ptrRefreshableViewBackground = 0x7f010024;
		public static final int ptrHeaderBackground = 0x7f010025;
		public static final int ptrHeaderTextColor = 0x7f010026;
		public static final int ptrHeaderSubTextColor = 0x7f010027;
		public static final int ptrMode = 0x7f010028;
		public static final int ptrShowIndicator = 0x7f010029;
		public static final int ptrDrawable = 0x7f01002a;
		public static final int ptrDrawableStart = 0x7f01002b;
		public static final int ptrDrawableEnd = 0x7f01002c;
		public static final int ptrOverScroll = 0x7f01002d;
		public static final int ptrHeaderTextAppearance = 0x7f01002e;
		public static final int ptrSubHeaderTextAppearance = 0x7f01002f;
		public static final int ptrAnimationStyle = 0x7f010030;
		public static final int ptrScrollingWhileRefreshingEnabled = 0x7f010031;
		public static final int ptrListViewExtrasEnabled = 0x7f010032;
		public static final int ptrRotateDrawableWhilePulling = 0x7f010033;
		public static final int ptrAdapterViewBackground = 0x7f010034;
		public static final int ptrDrawableTop = 0x7f010035;
		public static final int ptrDrawableBottom = 0x7f010036;
	}
	public static final class color {
		public static final int back_press_bg = 0x7f06002c;
		public static final int background_gray = 0x7f060043;
		public static final int black = 0x7f06002e;
		public static final int black_deep = 0x7f060020;
		public static final int blue = 0x7f06003d;
		public static final int blue2 = 0x7f06003e;
		public static final int blue3 = 0x7f06003f;
		public static final int bottom_bar_normal_bg = 0x7f06000f;
		public static final int bottom_menu_text = 0x7f060035;
		public static final int bottom_menu_text_checked = 0x7f060036;
		public static final int bottom_text_color_normal = 0x7f060010;
		public static final int btn_answer_normal = 0x7f060022;
		public static final int btn_answer_pressed = 0x7f060021;
		public static final int btn_blue_normal = 0x7f060018;
		public static final int btn_blue_pressed = 0x7f060019;
		public static final int btn_gray_normal = 0x7f060015;
		public static final int btn_gray_pressed = 0x7f060017;
		public static final int btn_gray_pressed_status = 0x7f060016;
		public static final int btn_green_noraml = 0x7f060013;
		public static final int btn_green_pressed = 0x7f060014;
		public static final int btn_login_normal = 0x7f060001;
		public static final int btn_login_pressed = 0x7f060002;
		public static final int btn_logout_normal = 0x7f060003;
		public static final int btn_logout_pressed = 0x7f060004;
		public static final int btn_pay_text_color_selector = 0x7f06004a;
		public static final int btn_pressed_green_solid = 0x7f06000b;
		public static final int btn_register_normal = 0x7f060005;
		public static final int btn_register_pressed = 0x7f060006;
		public static final int btn_white_normal = 0x7f060011;
		public static final int btn_white_pressed = 0x7f060012;
		public static final int common_bg = 0x7f06000a;
		public static final int common_bottom_bar_normal_bg = 0x7f060007;
		public static final int common_bottom_bar_selected_bg = 0x7f060008;
		public static final int common_botton_bar_blue = 0x7f060009;
		public static final int common_top_bar_blue = 0x7f060000;
		public static final int default_act_color = 0x7f060034;
		public static final int divider = 0x7f06003b;
		public static final int divider_list = 0x7f06000c;
		public static final int emojicon_tab_nomal = 0x7f06002a;
		public static final int emojicon_tab_selected = 0x7f060029;
		public static final int error_item_color = 0x7f06000e;
		public static final int gray = 0x7f060040;
		public static final int gray2 = 0x7f060041;
		public static final int gray3 = 0x7f060042;
		public static final int gray_dark = 0x7f060030;
		public static final int gray_normal = 0x7f06001c;
		public static final int gray_pressed = 0x7f06001b;
		public static final int grid_state_focused = 0x7f06001e;
		public static final int grid_state_pressed = 0x7f06001d;
		public static final int his_text_color_selector = 0x7f06004b;
		public static final int holo_blue_bright = 0x7f060025;
		public static final int holo_green_light = 0x7f060026;
		public static final int holo_orange_light = 0x7f060027;
		public static final int holo_red_light = 0x7f060028;
		public static final int list_itease_primary_color = 0x7f060024;
		public static final int list_itease_secondary_color = 0x7f060023;
		public static final int main_button_press = 0x7f060033;
		public static final int main_style_color = 0x7f060032;
		public static final int orange = 0x7f06001a;
		public static final int possible_result_points = 0x7f060046;
		public static final int red = 0x7f06002f;
		public static final int result_view = 0x7f060044;
		public static final int selector_menu_item_text = 0x7f06004c;
		public static final int splitline = 0x7f060039;
		public static final int splitline1 = 0x7f06003a;
		public static final int text_color_black = 0x7f060038;
		public static final int text_color_gray = 0x7f060037;
		public static final int text_hint_color = 0x7f06003c;
		public static final int title_background = 0x7f060048;
		public static final int title_text_color = 0x7f060049;
		public static final int top_bar_normal_bg = 0x7f06000d;
		public static final int top_category_scroll_text_color_day = 0x7f06004d;
		public static final int transparent = 0x7f06002b;
		public static final int viewfinder_mask = 0x7f060045;
		public static final int voip_interface_text_color = 0x7f06001f;
		public static final int white = 0x7f06002d;
		public static final int white_bt_press = 0x7f060031;
		public static final int yellow = 0x7f060047;
	}
	public static final class dimen {
		public static final int activity_button_height = 0x7f070013;
		public static final int activity_edit_height = 0x7f070012;
		public static final int activity_horizontal_margin = 0x7f07000b;
		public static final int activity_item_height = 0x7f070011;
		public static final int activity_vertical_margin = 0x7f07000c;
		public static final int call_button_padding_left = 0x7f070008;
		public static final int call_button_padding_right = 0x7f070009;
		public static final int call_button_padding_vertical = 0x7f070007;
		public static final int chat_nick_margin_left = 0x7f07000f;
		public static final int chat_nick_text_size = 0x7f070010;
		public static final int default_titlebar_theme_height = 0x7f07002e;
		public static final int field_margin_right = 0x7f070006;
		public static final int field_textsize = 0x7f070005;
		public static final int font_large = 0x7f070017;
		public static final int font_nomal = 0x7f070016;
		public static final int font_small = 0x7f070015;
		public static final int font_xlarge = 0x7f070018;
		public static final int font_xsmall = 0x7f070014;
		public static final int font_xxlarge = 0x7f070019;
		public static final int font_xxxlarge = 0x7f07001a;
		public static final int header_footer_left_right_padding = 0x7f07002c;
		public static final int header_footer_top_bottom_padding = 0x7f07002d;
		public static final int height_row_weixin = 0x7f070002;
		public static final int height_top_bar = 0x7f070000;
		public static final int high_10 = 0x7f070024;
		public static final int high_2 = 0x7f070023;
		public static final int high_30 = 0x7f070025;
		public static final int high_40 = 0x7f070026;
		public static final int high_50 = 0x7f070027;
		public static final int high_60 = 0x7f070028;
		public static final int image_thumbnail_size = 0x7f07000d;
		public static final int image_thumbnail_spacing = 0x7f07000e;
		public static final int indicator_corner_radius = 0x7f07002a;
		public static final int indicator_internal_padding = 0x7f07002b;
		public static final int indicator_right_padding = 0x7f070029;
		public static final int marginLeftRight_10 = 0x7f07001b;
		public static final int marginLeftRight_15 = 0x7f07001c;
		public static final int marginLeftRight_20 = 0x7f07001d;
		public static final int marginTopBottom_10 = 0x7f07001f;
		public static final int marginTopBottom_15 = 0x7f070020;
		public static final int marginTopBottom_20 = 0x7f070021;
		public static final int marginTopBottom_5 = 0x7f07001e;
		public static final int margin_chat_activity = 0x7f070004;
		public static final int padding_search_bar = 0x7f070001;
		public static final int sidebar_text_size = 0x7f07000a;
		public static final int size_avatar = 0x7f070003;
		public static final int width_high_1 = 0x7f070022;
	}
	public static final class drawable {
		public static final int add_doc = 0x7f020000;
		public static final int add_doc_item = 0x7f020001;
		public static final int add_pic = 0x7f020002;
		public static final int app_name = 0x7f020003;
		public static final int arrow = 0x7f020004;
		public static final int arrow_right = 0x7f020005;
		public static final int back = 0x7f020006;
		public static final int btn_blue_pressed_shape = 0x7f020007;
		public static final int btn_blue_selector = 0x7f020008;
		public static final int btn_gray_small_add = 0x7f020009;
		public static final int btn_pay_noseleted_shape = 0x7f02000a;
		public static final int btn_pay_selector = 0x7f02000b;
		public static final int btn_pay_seleted_shape = 0x7f02000c;
		public static final int btn_red_normal_shape = 0x7f02000d;
		public static final int btn_red_pressed_shape = 0x7f02000e;
		public static final int btn_red_selector = 0x7f02000f;
		public static final int btn_white_close = 0x7f020010;
		public static final int channel_leftblock = 0x7f020011;
		public static final int channel_rightblock = 0x7f020012;
		public static final int default_head = 0x7f020013;
		public static final int default_pic = 0x7f020014;
		public static final int delete_expression = 0x7f020015;
		public static final int doc_bg = 0x7f020016;
		public static final int ease_app_panel_video_icon = 0x7f020017;
		public static final int ease_appitem_del_btn_normal = 0x7f020018;
		public static final int ease_appitem_del_btn_pressed = 0x7f020019;
		public static final int ease_back = 0x7f02001a;
		public static final int ease_blue_add = 0x7f02001b;
		public static final int ease_btn_blue_normal_shape = 0x7f02001c;
		public static final int ease_btn_blue_pressed_shape = 0x7f02001d;
		public static final int ease_btn_blue_selector = 0x7f02001e;
		public static final int ease_btn_cancel_bj = 0x7f02001f;
		public static final int ease_btn_cancel_normal_shape = 0x7f020020;
		public static final int ease_btn_cancel_pressed_shape = 0x7f020021;
		public static final int ease_chat_edit_normal = 0x7f020022;
		public static final int ease_chat_face_normal = 0x7f020023;
		public static final int ease_chat_face_pressed = 0x7f020024;
		public static final int ease_chat_image_normal = 0x7f020025;
		public static final int ease_chat_image_pressed = 0x7f020026;
		public static final int ease_chat_image_selector = 0x7f020027;
		public static final int ease_chat_item_file = 0x7f020028;
		public static final int ease_chat_location_normal = 0x7f020029;
		public static final int ease_chat_location_pressed = 0x7f02002a;
		public static final int ease_chat_location_selector = 0x7f02002b;
		public static final int ease_chat_press_speak_btn = 0x7f02002c;
		public static final int ease_chat_press_speak_btn_normal = 0x7f02002d;
		public static final int ease_chat_press_speak_btn_pressed = 0x7f02002e;
		public static final int ease_chat_send_btn_normal = 0x7f02002f;
		public static final int ease_chat_send_btn_pressed = 0x7f020030;
		public static final int ease_chat_send_btn_selector = 0x7f020031;
		public static final int ease_chat_takepic_normal = 0x7f020032;
		public static final int ease_chat_takepic_pressed = 0x7f020033;
		public static final int ease_chat_takepic_selector = 0x7f020034;
		public static final int ease_chat_video_call_receive = 0x7f020035;
		public static final int ease_chat_video_call_self = 0x7f020036;
		public static final int ease_chat_video_mask_to = 0x7f020037;
		public static final int ease_chat_voice_call_receive = 0x7f020038;
		public static final int ease_chat_voice_call_self = 0x7f020039;
		public static final int ease_chatfrom_bg = 0x7f02003a;
		public static final int ease_chatfrom_bg_focused = 0x7f02003b;
		public static final int ease_chatfrom_bg_normal = 0x7f02003c;
		public static final int ease_chatfrom_voice_playing = 0x7f02003d;
		public static final int ease_chatfrom_voice_playing_f1 = 0x7f02003e;
		public static final int ease_chatfrom_voice_playing_f2 = 0x7f02003f;
		public static final int ease_chatfrom_voice_playing_f3 = 0x7f020040;
		public static final int ease_chatting_biaoqing_btn_enable = 0x7f020041;
		public static final int ease_chatting_biaoqing_btn_normal = 0x7f020042;
		public static final int ease_chatting_setmode_keyboard_btn = 0x7f020043;
		public static final int ease_chatting_setmode_keyboard_btn_normal = 0x7f020044;
		public static final int ease_chatting_setmode_keyboard_btn_pressed = 0x7f020045;
		public static final int ease_chatting_setmode_voice_btn = 0x7f020046;
		public static final int ease_chatting_setmode_voice_btn_normal = 0x7f020047;
		public static final int ease_chatting_setmode_voice_btn_pressed = 0x7f020048;
		public static final int ease_chatto_bg = 0x7f020049;
		public static final int ease_chatto_bg_focused = 0x7f02004a;
		public static final int ease_chatto_bg_normal = 0x7f02004b;
		public static final int ease_chatto_voice_playing = 0x7f02004c;
		public static final int ease_chatto_voice_playing_f1 = 0x7f02004d;
		public static final int ease_chatto_voice_playing_f2 = 0x7f02004e;
		public static final int ease_chatto_voice_playing_f3 = 0x7f02004f;
		public static final int ease_close_icon = 0x7f020050;
		public static final int ease_common_tab_bg = 0x7f020051;
		public static final int ease_contact_list_normal = 0x7f020052;
		public static final int ease_contact_list_selected = 0x7f020053;
		public static final int ease_conversation_normal = 0x7f020054;
		public static final int ease_conversation_selected = 0x7f020055;
		public static final int ease_default_avatar = 0x7f020056;
		public static final int ease_default_expression = 0x7f020057;
		public static final int ease_default_image = 0x7f020058;
		public static final int ease_delete_expression = 0x7f020059;
		public static final int ease_dot_emojicon_selected = 0x7f02005a;
		public static final int ease_dot_emojicon_unselected = 0x7f02005b;
		public static final int ease_dx_checkbox_gray_on = 0x7f02005c;
		public static final int ease_dx_checkbox_off = 0x7f02005d;
		public static final int ease_dx_checkbox_on = 0x7f02005e;
		public static final int ease_edit_text_bg = 0x7f02005f;
		public static final int ease_group_icon = 0x7f020060;
		public static final int ease_groups_icon = 0x7f020061;
		public static final int ease_ic_launcher = 0x7f020062;
		public static final int ease_icon_marka = 0x7f020063;
		public static final int ease_input_bar_bg_active = 0x7f020064;
		public static final int ease_input_bar_bg_normal = 0x7f020065;
		public static final int ease_location_msg = 0x7f020066;
		public static final int ease_login_error_icon = 0x7f020067;
		public static final int ease_mm_listitem = 0x7f020068;
		public static final int ease_mm_listitem_disable = 0x7f020069;
		public static final int ease_mm_listitem_grey = 0x7f02006a;
		public static final int ease_mm_listitem_grey_normal = 0x7f02006b;
		public static final int ease_mm_listitem_pressed = 0x7f02006c;
		public static final int ease_mm_listitem_simple = 0x7f02006d;
		public static final int ease_mm_title_back = 0x7f02006e;
		public static final int ease_mm_title_remove = 0x7f02006f;
		public static final int ease_msg_state_fail_resend = 0x7f020070;
		public static final int ease_msg_state_fail_resend_pressed = 0x7f020071;
		public static final int ease_msg_state_failed_resend = 0x7f020072;
		public static final int ease_new_friends_icon = 0x7f020073;
		public static final int ease_open_icon = 0x7f020074;
		public static final int ease_record_animate_01 = 0x7f020075;
		public static final int ease_record_animate_02 = 0x7f020076;
		public static final int ease_record_animate_03 = 0x7f020077;
		public static final int ease_record_animate_04 = 0x7f020078;
		public static final int ease_record_animate_05 = 0x7f020079;
		public static final int ease_record_animate_06 = 0x7f02007a;
		public static final int ease_record_animate_07 = 0x7f02007b;
		public static final int ease_record_animate_08 = 0x7f02007c;
		public static final int ease_record_animate_09 = 0x7f02007d;
		public static final int ease_record_animate_10 = 0x7f02007e;
		public static final int ease_record_animate_11 = 0x7f02007f;
		public static final int ease_record_animate_12 = 0x7f020080;
		public static final int ease_record_animate_13 = 0x7f020081;
		public static final int ease_record_animate_14 = 0x7f020082;
		public static final int ease_recording_hint_bg = 0x7f020083;
		public static final int ease_recording_text_hint_bg = 0x7f020084;
		public static final int ease_seabar_input = 0x7f020085;
		public static final int ease_search_bar_icon_normal = 0x7f020086;
		public static final int ease_search_clear = 0x7f020087;
		public static final int ease_search_clear_normal = 0x7f020088;
		public static final int ease_search_clear_pressed = 0x7f020089;
		public static final int ease_settings_normal = 0x7f02008a;
		public static final int ease_settings_selected = 0x7f02008b;
		public static final int ease_show_head_toast_bg = 0x7f02008c;
		public static final int ease_sidebar_background_pressed = 0x7f02008d;
		public static final int ease_slidetab_bg_press = 0x7f02008e;
		public static final int ease_timestampe_bg = 0x7f02008f;
		public static final int ease_to_group_details_normal = 0x7f020090;
		public static final int ease_type_select_btn = 0x7f020091;
		public static final int ease_type_select_btn_nor = 0x7f020092;
		public static final int ease_type_select_btn_pressed = 0x7f020093;
		public static final int ease_unread_count_bg = 0x7f020094;
		public static final int ease_unread_dot = 0x7f020095;
		public static final int ease_video_download_btn_nor = 0x7f020096;
		public static final int ease_video_play_btn_small_nor = 0x7f020097;
		public static final int ease_video_recorder_start_btn = 0x7f020098;
		public static final int ease_video_recorder_stop_btn = 0x7f020099;
		public static final int ease_voice_unread = 0x7f02009a;
		public static final int ee_1 = 0x7f02009b;
		public static final int ee_10 = 0x7f02009c;
		public static final int ee_11 = 0x7f02009d;
		public static final int ee_12 = 0x7f02009e;
		public static final int ee_13 = 0x7f02009f;
		public static final int ee_14 = 0x7f0200a0;
		public static final int ee_15 = 0x7f0200a1;
		public static final int ee_16 = 0x7f0200a2;
		public static final int ee_17 = 0x7f0200a3;
		public static final int ee_18 = 0x7f0200a4;
		public static final int ee_19 = 0x7f0200a5;
		public static final int ee_2 = 0x7f0200a6;
		public static final int ee_20 = 0x7f0200a7;
		public static final int ee_21 = 0x7f0200a8;
		public static final int ee_22 = 0x7f0200a9;
		public static final int ee_23 = 0x7f0200aa;
		public static final int ee_24 = 0x7f0200ab;
		public static final int ee_25 = 0x7f0200ac;
		public static final int ee_26 = 0x7f0200ad;
		public static final int ee_27 = 0x7f0200ae;
		public static final int ee_28 = 0x7f0200af;
		public static final int ee_29 = 0x7f0200b0;
		public static final int ee_3 = 0x7f0200b1;
		public static final int ee_30 = 0x7f0200b2;
		public static final int ee_31 = 0x7f0200b3;
		public static final int ee_32 = 0x7f0200b4;
		public static final int ee_33 = 0x7f0200b5;
		public static final int ee_34 = 0x7f0200b6;
		public static final int ee_35 = 0x7f0200b7;
		public static final int ee_4 = 0x7f0200b8;
		public static final int ee_5 = 0x7f0200b9;
		public static final int ee_6 = 0x7f0200ba;
		public static final int ee_7 = 0x7f0200bb;
		public static final int ee_8 = 0x7f0200bc;
		public static final int ee_9 = 0x7f0200bd;
		public static final int eye_close = 0x7f0200be;
		public static final int eyes = 0x7f0200bf;
		public static final int guide0 = 0x7f0200c0;
		public static final int guide1 = 0x7f0200c1;
		public static final int guide2 = 0x7f0200c2;
		public static final int history = 0x7f0200c3;
		public static final int history_h = 0x7f0200c4;
		public static final int home = 0x7f0200c5;
		public static final int home_h = 0x7f0200c6;
		public static final int hud_progress_bg = 0x7f0200c7;
		public static final int ic_launcher = 0x7f0200c8;
		public static final int icon_blue_alarm = 0x7f0200c9;
		public static final int icon_blue_chat = 0x7f0200ca;
		public static final int icon_blue_phone = 0x7f0200cb;
		public static final int icon_gray_alarm = 0x7f0200cc;
		public static final int icon_gray_chat = 0x7f0200cd;
		public static final int icon_gray_phone = 0x7f0200ce;
		public static final int icon_white_alarm = 0x7f0200cf;
		public static final int icon_white_chat = 0x7f0200d0;
		public static final int icon_white_phone = 0x7f0200d1;
		public static final int item_add_doc_bg_shape = 0x7f0200d2;
		public static final int item_add_doc_img = 0x7f0200d3;
		public static final int item_cancel_bg_shape = 0x7f0200d4;
		public static final int item_cancel_wenzhen = 0x7f0200d5;
		public static final int item_chat_row_custom_bg_shape = 0x7f0200d6;
		public static final int item_wenjuan_img = 0x7f0200d7;
		public static final int line_bg = 0x7f0200d8;
		public static final int login_bg = 0x7f0200d9;
		public static final int login_btn = 0x7f0200da;
		public static final int login_checkbox = 0x7f0200db;
		public static final int login_checkbox_h = 0x7f0200dc;
		public static final int login_checkbox_selector = 0x7f0200dd;
		public static final int login_name_bg_shape = 0x7f0200de;
		public static final int login_qq = 0x7f0200df;
		public static final int login_wechat = 0x7f0200e0;
		public static final int mine = 0x7f0200e1;
		public static final int mine_h = 0x7f0200e2;
		public static final int mm_title_back_btn = 0x7f0200e3;
		public static final int mm_title_back_focused = 0x7f0200e4;
		public static final int mm_title_back_normal = 0x7f0200e5;
		public static final int mm_title_back_pressed = 0x7f0200e6;
		public static final int mmtitle_bg_alpha = 0x7f0200e7;
		public static final int msg_read = 0x7f0200e8;
		public static final int msg_unread = 0x7f0200e9;
		public static final int myinfo_qzxx = 0x7f0200ea;
		public static final int myinfo_setting = 0x7f0200eb;
		public static final int myinfo_sug = 0x7f0200ec;
		public static final int myinfo_zfjl = 0x7f0200ed;
		public static final int notice = 0x7f0200ee;
		public static final int notice_read = 0x7f0200ef;
		public static final int notice_unread = 0x7f0200f0;
		public static final int number_base = 0x7f0200f1;
		public static final int ok = 0x7f0200f2;
		public static final int pay_noselected = 0x7f0200f3;
		public static final int pay_selected = 0x7f0200f4;
		public static final int pay_selector = 0x7f0200f5;
		public static final int pay_wechat = 0x7f0200f6;
		public static final int pay_zfb = 0x7f0200f7;
		public static final int pulltorefresh_bg_bottom = 0x7f0200f8;
		public static final int pulltorefresh_bg_top = 0x7f0200f9;
		public static final int pulltorefresh_default_flip = 0x7f0200fa;
		public static final int pulltorefresh_default_rotate = 0x7f0200fb;
		public static final int pulltorefresh_indicator_arrow = 0x7f0200fc;
		public static final int red_point = 0x7f0200fd;
		public static final int reg_back = 0x7f0200fe;
		public static final int remind = 0x7f0200ff;
		public static final int remind_h = 0x7f020100;
		public static final int scan_item = 0x7f020101;
		public static final int search = 0x7f020102;
		public static final int selector_dialog_exitcancel = 0x7f020103;
		public static final int selector_dialog_exitok = 0x7f020104;
		public static final int selector_dialog_exitok2 = 0x7f020105;
		public static final int selector_selectback = 0x7f020106;
		public static final int selector_selectcamera = 0x7f020107;
		public static final int selector_selectphoto = 0x7f020108;
		public static final int selector_tiyan = 0x7f020109;
		public static final int selector_trans_button = 0x7f02010a;
		public static final int setting_liginout = 0x7f02010b;
		public static final int shape_dialog_exitcancel = 0x7f02010c;
		public static final int shape_dialog_exitcancel_h = 0x7f02010d;
		public static final int shape_dialog_exitok = 0x7f02010e;
		public static final int shape_dialog_exitok_h = 0x7f02010f;
		public static final int shape_dialog_sendmessage = 0x7f020110;
		public static final int shape_selectback = 0x7f020111;
		public static final int shape_selectback_h = 0x7f020112;
		public static final int shape_selectcamera = 0x7f020113;
		public static final int shape_selectcamera_h = 0x7f020114;
		public static final int shape_selectphoto = 0x7f020115;
		public static final int shape_selectphoto_h = 0x7f020116;
		public static final int spinner_0 = 0x7f020117;
		public static final int spinner_1 = 0x7f020118;
		public static final int spinner_10 = 0x7f020119;
		public static final int spinner_11 = 0x7f02011a;
		public static final int spinner_2 = 0x7f02011b;
		public static final int spinner_3 = 0x7f02011c;
		public static final int spinner_4 = 0x7f02011d;
		public static final int spinner_5 = 0x7f02011e;
		public static final int spinner_6 = 0x7f02011f;
		public static final int spinner_7 = 0x7f020120;
		public static final int spinner_8 = 0x7f020121;
		public static final int spinner_9 = 0x7f020122;
		public static final int sug_bg_shape = 0x7f020123;
		public static final int tel_white = 0x7f020124;
		public static final int tiyan = 0x7f020125;
		public static final int tiyan_press = 0x7f020126;
		public static final int toast_shape = 0x7f020127;
		public static final int visit_success = 0x7f020128;
		public static final int welcome = 0x7f020129;
		public static final int wheel_bg = 0x7f02012a;
		public static final int wheel_val = 0x7f02012b;
		public static final int wz_bg = 0x7f02012c;
	}
	public static final class id {
		public static final int about_version_code = 0x7f0a000e;
		public static final int action_settings = 0x7f0a018c;
		public static final int activity_myinfo_age = 0x7f0a008a;
		public static final int activity_myinfo_age_lay = 0x7f0a0089;
		public static final int activity_myinfo_age_p = 0x7f0a0096;
		public static final int activity_myinfo_email = 0x7f0a0082;
		public static final int activity_myinfo_email_p = 0x7f0a0092;
		public static final int activity_myinfo_headImg = 0x7f0a007c;
		public static final int activity_myinfo_headImg_p = 0x7f0a008d;
		public static final int activity_myinfo_head_lay = 0x7f0a007b;
		public static final int activity_myinfo_head_lay_p = 0x7f0a008c;
		public static final int activity_myinfo_idcard = 0x7f0a0086;
		public static final int activity_myinfo_idcard_lay = 0x7f0a0085;
		public static final int activity_myinfo_idcard_p = 0x7f0a0094;
		public static final int activity_myinfo_name = 0x7f0a0084;
		public static final int activity_myinfo_name_lay = 0x7f0a0083;
		public static final int activity_myinfo_name_p = 0x7f0a0093;
		public static final int activity_myinfo_nickName = 0x7f0a007f;
		public static final int activity_myinfo_nickName_lay = 0x7f0a007e;
		public static final int activity_myinfo_nickName_p = 0x7f0a0090;
		public static final int activity_myinfo_nickName_p_lay = 0x7f0a008f;
		public static final int activity_myinfo_nickName_p_sp_lay = 0x7f0a008e;
		public static final int activity_myinfo_nickName_sp_lay = 0x7f0a007d;
		public static final int activity_myinfo_sex = 0x7f0a0088;
		public static final int activity_myinfo_sex_lay = 0x7f0a0087;
		public static final int activity_myinfo_sex_p = 0x7f0a0095;
		public static final int activity_myinfo_tel = 0x7f0a0081;
		public static final int activity_myinfo_tel_lay = 0x7f0a0080;
		public static final int activity_myinfo_tel_p = 0x7f0a0091;
		public static final int add_visit_both = 0x7f0a0028;
		public static final int add_visit_choose_city = 0x7f0a002a;
		public static final int add_visit_choose_city_lay = 0x7f0a0029;
		public static final int add_visit_choose_dep = 0x7f0a002e;
		public static final int add_visit_choose_dep_lay = 0x7f0a002d;
		public static final int add_visit_choose_hos = 0x7f0a002c;
		public static final int add_visit_choose_hos_lay = 0x7f0a002b;
		public static final int add_visit_mzhz = 0x7f0a0027;
		public static final int add_visit_rg = 0x7f0a0025;
		public static final int add_visit_zyhz = 0x7f0a0026;
		public static final int alert_message = 0x7f0a00cb;
		public static final int auto_focus = 0x7f0a0000;
		public static final int avatar = 0x7f0a00e7;
		public static final int avatar_container = 0x7f0a00e6;
		public static final int bind_tel_code = 0x7f0a0031;
		public static final int bind_tel_get_code = 0x7f0a0030;
		public static final int bind_tel_name = 0x7f0a002f;
		public static final int bind_tel_sure_bt = 0x7f0a0032;
		public static final int bmapView = 0x7f0a00c5;
		public static final int both = 0x7f0a001c;
		public static final int bottom = 0x7f0a0016;
		public static final int bottomBar = 0x7f0a0072;
		public static final int btn_cancel = 0x7f0a00cc;
		public static final int btn_location_send = 0x7f0a00c4;
		public static final int btn_more = 0x7f0a011a;
		public static final int btn_ok = 0x7f0a00cd;
		public static final int btn_press_to_speak = 0x7f0a0114;
		public static final int btn_send = 0x7f0a011b;
		public static final int btn_set_mode_keyboard = 0x7f0a0113;
		public static final int btn_set_mode_voice = 0x7f0a0112;
		public static final int bubble = 0x7f0a00f2;
		public static final int button_back = 0x7f0a018a;
		public static final int charge_gv = 0x7f0a0036;
		public static final int charge_pay_btn = 0x7f0a003b;
		public static final int charge_pay_wechat = 0x7f0a003a;
		public static final int charge_pay_wechat_lay = 0x7f0a0039;
		public static final int charge_pay_zfb = 0x7f0a0038;
		public static final int charge_pay_zfb_lay = 0x7f0a0037;
		public static final int chat_call_line = 0x7f0a0041;
		public static final int chat_call_rb = 0x7f0a003e;
		public static final int chat_menu_container = 0x7f0a010c;
		public static final int chat_msg_line = 0x7f0a0040;
		public static final int chat_msg_rb = 0x7f0a003d;
		public static final int chat_rg = 0x7f0a003c;
		public static final int chat_swipe_layout = 0x7f0a00cf;
		public static final int chat_yuyue_line = 0x7f0a0042;
		public static final int chat_yuyue_rb = 0x7f0a003f;
		public static final int chatting_content_iv = 0x7f0a00fc;
		public static final int chatting_length_iv = 0x7f0a00ff;
		public static final int chatting_size_iv = 0x7f0a00fe;
		public static final int chatting_status_btn = 0x7f0a0100;
		public static final int chatting_video_data_area = 0x7f0a00fd;
		public static final int choose_dep_plv = 0x7f0a0046;
		public static final int choose_dep_search = 0x7f0a0045;
		public static final int choose_doctor_gv = 0x7f0a0047;
		public static final int choose_hos_plv = 0x7f0a004a;
		public static final int choose_hos_root_lay = 0x7f0a0048;
		public static final int choose_hos_search = 0x7f0a0049;
		public static final int close = 0x7f0a0011;
		public static final int contact_list = 0x7f0a00df;
		public static final int container = 0x7f0a0043;
		public static final int content_container = 0x7f0a00de;
		public static final int cost_show_all_plv = 0x7f0a0050;
		public static final int decode = 0x7f0a0001;
		public static final int decode_failed = 0x7f0a0002;
		public static final int decode_succeeded = 0x7f0a0003;
		public static final int dep_root_lay = 0x7f0a0044;
		public static final int dialog_add_doc = 0x7f0a00b3;
		public static final int dialog_city_choose_cancel = 0x7f0a00b5;
		public static final int dialog_city_choose_city_wheel = 0x7f0a00b8;
		public static final int dialog_city_choose_ok = 0x7f0a00b6;
		public static final int dialog_city_choose_pro_wheel = 0x7f0a00b7;
		public static final int dialog_exit_layoutCancel = 0x7f0a00bb;
		public static final int dialog_exit_layoutLine = 0x7f0a00bd;
		public static final int dialog_exit_layoutOk = 0x7f0a00be;
		public static final int dialog_exit_tv1 = 0x7f0a00b9;
		public static final int dialog_exit_tv2 = 0x7f0a00ba;
		public static final int dialog_exit_tvCancel = 0x7f0a00bc;
		public static final int dialog_exit_tvOk = 0x7f0a00bf;
		public static final int dialog_scan = 0x7f0a00b4;
		public static final int dialog_selectphoto_btn_back = 0x7f0a00c2;
		public static final int dialog_selectphoto_btn_camera = 0x7f0a00c0;
		public static final int dialog_selectphoto_btn_gallry = 0x7f0a00c1;
		public static final int disabled = 0x7f0a001d;
		public static final int doc_accept_bt = 0x7f0a00da;
		public static final int doc_detail_add_doc = 0x7f0a0056;
		public static final int doc_detail_call = 0x7f0a0059;
		public static final int doc_detail_dep = 0x7f0a0055;
		public static final int doc_detail_head_img = 0x7f0a0051;
		public static final int doc_detail_hos = 0x7f0a0054;
		public static final int doc_detail_msg = 0x7f0a0057;
		public static final int doc_detail_name = 0x7f0a0052;
		public static final int doc_detail_yuyue = 0x7f0a005b;
		public static final int doc_detail_zc = 0x7f0a0053;
		public static final int doc_lay = 0x7f0a00d9;
		public static final int doc_refuse_bt = 0x7f0a00db;
		public static final int doc_splite1 = 0x7f0a0058;
		public static final int doc_splite2 = 0x7f0a005a;
		public static final int doc_tel_lay = 0x7f0a00dc;
		public static final int edittext_layout = 0x7f0a0115;
		public static final int emojicon = 0x7f0a00e2;
		public static final int emojicon_menu_container = 0x7f0a0110;
		public static final int encode_failed = 0x7f0a0004;
		public static final int encode_succeeded = 0x7f0a0005;
		public static final int et_sendmessage = 0x7f0a0116;
		public static final int extend_menu = 0x7f0a010f;
		public static final int extend_menu_container = 0x7f0a010e;
		public static final int fl_error_item = 0x7f0a00e0;
		public static final int fl_inner = 0x7f0a0172;
		public static final int flip = 0x7f0a0023;
		public static final int floating_header = 0x7f0a011d;
		public static final int fragment_his_plv = 0x7f0a0132;
		public static final int fragment_his_search = 0x7f0a0131;
		public static final int fragment_home_plv = 0x7f0a0134;
		public static final int fragment_my_charge = 0x7f0a013a;
		public static final int fragment_my_headImg = 0x7f0a0137;
		public static final int fragment_my_hosinfo = 0x7f0a013b;
		public static final int fragment_my_info_lay = 0x7f0a0136;
		public static final int fragment_my_money = 0x7f0a0139;
		public static final int fragment_my_name = 0x7f0a0138;
		public static final int fragment_my_pay_recorde = 0x7f0a013c;
		public static final int fragment_my_setting = 0x7f0a013e;
		public static final int fragment_my_sugg = 0x7f0a013d;
		public static final int fragment_my_title_point = 0x7f0a0135;
		public static final int fragment_que_nodata = 0x7f0a0144;
		public static final int fragment_que_plv = 0x7f0a0143;
		public static final int fragment_que_search = 0x7f0a0142;
		public static final int fragment_que_search_lay = 0x7f0a0133;
		public static final int fragment_system_msg_no = 0x7f0a0145;
		public static final int fragment_system_msg_plv = 0x7f0a0146;
		public static final int gridview = 0x7f0a000c;
		public static final int header = 0x7f0a00ee;
		public static final int home_call_rb = 0x7f0a012f;
		public static final int home_msg_rb = 0x7f0a012e;
		public static final int home_rg = 0x7f0a012d;
		public static final int image = 0x7f0a00c6;
		public static final int imageView = 0x7f0a0161;
		public static final int img_img = 0x7f0a0147;
		public static final int include1 = 0x7f0a0035;
		public static final int indicator_view = 0x7f0a011f;
		public static final int info = 0x7f0a0162;
		public static final int info_inter_AddImg = 0x7f0a0063;
		public static final int info_inter_chooseTime = 0x7f0a005f;
		public static final int info_inter_chooseTime_lay = 0x7f0a005e;
		public static final int info_inter_edit = 0x7f0a0061;
		public static final int info_inter_layoutContent = 0x7f0a0062;
		public static final int info_inter_num = 0x7f0a0060;
		public static final int info_inter_root_lay = 0x7f0a005d;
		public static final int input_menu = 0x7f0a00d7;
		public static final int input_menu_lay = 0x7f0a00d4;
		public static final int item_add_doc_alarm = 0x7f0a014c;
		public static final int item_add_doc_btn = 0x7f0a0149;
		public static final int item_add_doc_call = 0x7f0a014b;
		public static final int item_add_doc_head_img = 0x7f0a0148;
		public static final int item_add_doc_msg = 0x7f0a014a;
		public static final int item_add_doc_name = 0x7f0a014d;
		public static final int item_add_doc_zc = 0x7f0a014e;
		public static final int item_cancel_wz_lay = 0x7f0a014f;
		public static final int item_charge_name = 0x7f0a0150;
		public static final int item_chat_row_img1 = 0x7f0a0151;
		public static final int item_chat_row_img2 = 0x7f0a0154;
		public static final int item_chat_row_t1 = 0x7f0a0152;
		public static final int item_chat_row_t2 = 0x7f0a0155;
		public static final int item_chat_row_t3 = 0x7f0a0153;
		public static final int item_choose_t = 0x7f0a0156;
		public static final int item_cost_date = 0x7f0a015a;
		public static final int item_cost_money = 0x7f0a0159;
		public static final int item_cost_name = 0x7f0a0158;
		public static final int item_cost_type = 0x7f0a0157;
		public static final int item_his_msg_date = 0x7f0a015e;
		public static final int item_his_msg_dep = 0x7f0a0160;
		public static final int item_his_msg_head_img = 0x7f0a015b;
		public static final int item_his_msg_hos = 0x7f0a015f;
		public static final int item_his_msg_name = 0x7f0a015c;
		public static final int item_his_msg_zc = 0x7f0a015d;
		public static final int item_sys_msg_img = 0x7f0a0165;
		public static final int item_sys_msg_name = 0x7f0a0166;
		public static final int item_sys_msg_time = 0x7f0a018d;
		public static final int item_text_name = 0x7f0a0167;
		public static final int item_wenjuan_name = 0x7f0a0168;
		public static final int item_wenjuan_state = 0x7f0a0169;
		public static final int item_wenzhen_swipe = 0x7f0a016a;
		public static final int item_wenzhen__menu = 0x7f0a016b;
		public static final int item_wenzhen_alarm = 0x7f0a0170;
		public static final int item_wenzhen_head_img = 0x7f0a016c;
		public static final int item_wenzhen_msg = 0x7f0a016e;
		public static final int item_wenzhen_red_img = 0x7f0a016d;
		public static final int item_wenzhen_tel = 0x7f0a016f;
		public static final int ivCenterImage = 0x7f0a0182;
		public static final int ivLeftImage = 0x7f0a017e;
		public static final int ivLoading = 0x7f0a0185;
		public static final int ivRightImage = 0x7f0a0187;
		public static final int iv_call_icon = 0x7f0a0101;
		public static final int iv_expression = 0x7f0a00e3;
		public static final int iv_face_checked = 0x7f0a0119;
		public static final int iv_face_normal = 0x7f0a0118;
		public static final int iv_hint = 0x7f0a0179;
		public static final int iv_icon = 0x7f0a0109;
		public static final int iv_switch_close = 0x7f0a0124;
		public static final int iv_switch_open = 0x7f0a0123;
		public static final int iv_unread_voice = 0x7f0a0104;
		public static final int iv_userhead = 0x7f0a00f1;
		public static final int iv_voice = 0x7f0a0102;
		public static final int launch_product_query = 0x7f0a0006;
		public static final int lay_down = 0x7f0a001a;
		public static final int left = 0x7f0a0017;
		public static final int left_image = 0x7f0a0127;
		public static final int left_layout = 0x7f0a0126;
		public static final int list = 0x7f0a00d0;
		public static final int listView = 0x7f0a0140;
		public static final int list_itease_layout = 0x7f0a00e5;
		public static final int llCenter = 0x7f0a0180;
		public static final int llLeft = 0x7f0a017d;
		public static final int llRight = 0x7f0a0186;
		public static final int ll_face_container = 0x7f0a00d1;
		public static final int ll_loading = 0x7f0a00fa;
		public static final int loadingLay = 0x7f0a013f;
		public static final int loading_layout = 0x7f0a00c8;
		public static final int loginShow = 0x7f0a0068;
		public static final int login_chat = 0x7f0a0070;
		public static final int login_fog = 0x7f0a006d;
		public static final int login_headImg = 0x7f0a0065;
		public static final int login_name_code = 0x7f0a006a;
		public static final int login_name_edit = 0x7f0a0066;
		public static final int login_pwd = 0x7f0a0067;
		public static final int login_pwd_show = 0x7f0a0069;
		public static final int login_qq = 0x7f0a006f;
		public static final int login_reg = 0x7f0a006c;
		public static final int login_root_lay = 0x7f0a0064;
		public static final int login_show_code = 0x7f0a006b;
		public static final int login_sure_bt = 0x7f0a006e;
		public static final int mColumnHorizontalScrollView = 0x7f0a004b;
		public static final int mRadioGroup_content = 0x7f0a004c;
		public static final int mViewPager = 0x7f0a004f;
		public static final int mWebview = 0x7f0a00b2;
		public static final int manualOnly = 0x7f0a001e;
		public static final int mentioned = 0x7f0a00ec;
		public static final int message = 0x7f0a00ed;
		public static final int message_list = 0x7f0a00d5;
		public static final int mic_image = 0x7f0a012a;
		public static final int modify_pwd_new = 0x7f0a0074;
		public static final int modify_pwd_old = 0x7f0a0073;
		public static final int modify_pwd_reNew = 0x7f0a0075;
		public static final int msg_state = 0x7f0a00eb;
		public static final int msg_status = 0x7f0a0105;
		public static final int msg_yuyue_rb = 0x7f0a0130;
		public static final int my_hos_info_detail_addImg = 0x7f0a0077;
		public static final int my_hos_info_detail_edit = 0x7f0a0079;
		public static final int my_hos_info_detail_gv = 0x7f0a0078;
		public static final int my_hospital_elv = 0x7f0a0076;
		public static final int myinfo_per_scro = 0x7f0a008b;
		public static final int myinfo_scro = 0x7f0a007a;
		public static final int name = 0x7f0a00e9;
		public static final int none = 0x7f0a0013;
		public static final int num = 0x7f0a0163;
		public static final int open = 0x7f0a0012;
		public static final int pager_view = 0x7f0a011e;
		public static final int patient_start_que_bt = 0x7f0a00d8;
		public static final int pb_load_local = 0x7f0a00c7;
		public static final int percentage = 0x7f0a00fb;
		public static final int pic_show_img = 0x7f0a0141;
		public static final int preview_view = 0x7f0a0033;
		public static final int primary_menu = 0x7f0a00e1;
		public static final int primary_menu_container = 0x7f0a010d;
		public static final int progressBar = 0x7f0a00c9;
		public static final int progress_bar = 0x7f0a00f4;
		public static final int pullDownFromTop = 0x7f0a001f;
		public static final int pullFromEnd = 0x7f0a0020;
		public static final int pullFromStart = 0x7f0a0021;
		public static final int pullUpFromBottom = 0x7f0a0022;
		public static final int pull_out = 0x7f0a001b;
		public static final int pull_to_refresh_image = 0x7f0a0173;
		public static final int pull_to_refresh_progress = 0x7f0a0174;
		public static final int pull_to_refresh_sub_text = 0x7f0a0176;
		public static final int pull_to_refresh_text = 0x7f0a0175;
		public static final int query = 0x7f0a010a;
		public static final int quit = 0x7f0a0007;
		public static final int recording_hint = 0x7f0a012b;
		public static final int rectangle = 0x7f0a0014;
		public static final int regShow = 0x7f0a009c;
		public static final int reg_agree = 0x7f0a00a1;
		public static final int reg_agree_lay = 0x7f0a00a0;
		public static final int reg_agree_xieyi = 0x7f0a00a2;
		public static final int reg_code = 0x7f0a009a;
		public static final int reg_get_code = 0x7f0a0099;
		public static final int reg_name = 0x7f0a0098;
		public static final int reg_pwd = 0x7f0a009b;
		public static final int reg_pwd_show = 0x7f0a009d;
		public static final int reg_re_pwd = 0x7f0a009e;
		public static final int reg_root_lay = 0x7f0a0097;
		public static final int reg_sure_bt = 0x7f0a00a3;
		public static final int reg_yq_code = 0x7f0a009f;
		public static final int restart_preview = 0x7f0a0008;
		public static final int return_scan_result = 0x7f0a0009;
		public static final int right = 0x7f0a0018;
		public static final int right_image = 0x7f0a0129;
		public static final int right_layout = 0x7f0a0128;
		public static final int rlLoading = 0x7f0a0183;
		public static final int rlRoot = 0x7f0a017b;
		public static final int rl_bottom = 0x7f0a0111;
		public static final int rl_face = 0x7f0a0117;
		public static final int rl_picture = 0x7f0a0108;
		public static final int rl_titlecotainer = 0x7f0a017c;
		public static final int root = 0x7f0a0125;
		public static final int rotate = 0x7f0a0024;
		public static final int round = 0x7f0a0015;
		public static final int scroll_view = 0x7f0a0121;
		public static final int scrollview = 0x7f0a0010;
		public static final int search_bar_view = 0x7f0a00dd;
		public static final int search_book_contents_failed = 0x7f0a000a;
		public static final int search_book_contents_succeeded = 0x7f0a000b;
		public static final int search_clear = 0x7f0a010b;
		public static final int selectImage = 0x7f0a0164;
		public static final int selectPhoto_body = 0x7f0a00a4;
		public static final int setting_about = 0x7f0a00a7;
		public static final int setting_exit_bt = 0x7f0a00a8;
		public static final int setting_mod_pwd = 0x7f0a00a5;
		public static final int setting_version = 0x7f0a00a6;
		public static final int shade_left = 0x7f0a004d;
		public static final int shade_right = 0x7f0a004e;
		public static final int sidebar = 0x7f0a011c;
		public static final int signature = 0x7f0a00ef;
		public static final int spinnerImageView = 0x7f0a0171;
		public static final int split = 0x7f0a000f;
		public static final int sugg_edit = 0x7f0a00aa;
		public static final int sugg_lay = 0x7f0a00a9;
		public static final int system_msg_line1 = 0x7f0a00ae;
		public static final int system_msg_line2 = 0x7f0a00af;
		public static final int system_msg_notice_rb = 0x7f0a00ac;
		public static final int system_msg_rb = 0x7f0a00ad;
		public static final int system_msg_rg = 0x7f0a00ab;
		public static final int tab_bar = 0x7f0a0120;
		public static final int tab_container = 0x7f0a0122;
		public static final int text = 0x7f0a00ce;
		public static final int textView = 0x7f0a00ca;
		public static final int textView_guide_enter = 0x7f0a012c;
		public static final int textview_title = 0x7f0a018b;
		public static final int time = 0x7f0a00ea;
		public static final int timestamp = 0x7f0a00f0;
		public static final int title = 0x7f0a00c3;
		public static final int title_bar = 0x7f0a00d3;
		public static final int titlebar = 0x7f0a0177;
		public static final int toast = 0x7f0a0178;
		public static final int top = 0x7f0a0019;
		public static final int tvLeft = 0x7f0a017f;
		public static final int tvLoading = 0x7f0a0184;
		public static final int tvRight = 0x7f0a0188;
		public static final int tvTitle = 0x7f0a0181;
		public static final int tv_ack = 0x7f0a0106;
		public static final int tv_chatcontent = 0x7f0a00f9;
		public static final int tv_delivered = 0x7f0a0107;
		public static final int tv_file_name = 0x7f0a00f5;
		public static final int tv_file_size = 0x7f0a00f6;
		public static final int tv_file_state = 0x7f0a00f7;
		public static final int tv_hint = 0x7f0a017a;
		public static final int tv_length = 0x7f0a0103;
		public static final int tv_location = 0x7f0a00f8;
		public static final int tv_name = 0x7f0a00e4;
		public static final int tv_title_hint = 0x7f0a0189;
		public static final int tv_userid = 0x7f0a00f3;
		public static final int unread_msg_number = 0x7f0a00e8;
		public static final int vPager = 0x7f0a00d2;
		public static final int viewPager_guide = 0x7f0a005c;
		public static final int viewfinder_view = 0x7f0a0034;
		public static final int visit_success_content = 0x7f0a00b0;
		public static final int visit_success_sure_bt = 0x7f0a00b1;
		public static final int voice_recorder = 0x7f0a00d6;
		public static final int vp_main = 0x7f0a0071;
		public static final int webview = 0x7f0a000d;
	}
	public static final class layout {
		public static final int activity_add_visit = 0x7f030000;
		public static final int activity_bind_tel = 0x7f030001;
		public static final int activity_capture = 0x7f030002;
		public static final int activity_charge = 0x7f030003;
		public static final int activity_chat = 0x7f030004;
		public static final int activity_chat_msg = 0x7f030005;
		public static final int activity_choose_department = 0x7f030006;
		public static final int activity_choose_doctor = 0x7f030007;
		public static final int activity_choose_hosptal = 0x7f030008;
		public static final int activity_cost_by_mouth = 0x7f030009;
		public static final int activity_cost_show_all = 0x7f03000a;
		public static final int activity_doctor_detail = 0x7f03000b;
		public static final int activity_guide = 0x7f03000c;
		public static final int activity_hospital_pic_show = 0x7f03000d;
		public static final int activity_info_interrogation = 0x7f03000e;
		public static final int activity_login = 0x7f03000f;
		public static final int activity_main = 0x7f030010;
		public static final int activity_modify_pwd = 0x7f030011;
		public static final int activity_my_hospital = 0x7f030012;
		public static final int activity_my_hospital_info_detail = 0x7f030013;
		public static final int activity_myinfo = 0x7f030014;
		public static final int activity_myinfo_perfect = 0x7f030015;
		public static final int activity_register = 0x7f030016;
		public static final int activity_selectphoto = 0x7f030017;
		public static final int activity_setting = 0x7f030018;
		public static final int activity_splash = 0x7f030019;
		public static final int activity_sugg = 0x7f03001a;
		public static final int activity_system_msg = 0x7f03001b;
		public static final int activity_visit_success = 0x7f03001c;
		public static final int activity_webview = 0x7f03001d;
		public static final int dialog_add_doc = 0x7f03001e;
		public static final int dialog_city_choose = 0x7f03001f;
		public static final int dialog_exit = 0x7f030020;
		public static final int dialog_photo_choose = 0x7f030021;
		public static final int ease_activity_baidumap = 0x7f030022;
		public static final int ease_activity_show_big_image = 0x7f030023;
		public static final int ease_activity_show_file = 0x7f030024;
		public static final int ease_alert_dialog = 0x7f030025;
		public static final int ease_chat_menu_item = 0x7f030026;
		public static final int ease_chat_message_list = 0x7f030027;
		public static final int ease_commom_back_btn = 0x7f030028;
		public static final int ease_conversation_item = 0x7f030029;
		public static final int ease_emojicon = 0x7f03002a;
		public static final int ease_expression_gridview = 0x7f03002b;
		public static final int ease_fragment_chat = 0x7f03002c;
		public static final int ease_fragment_contact_list = 0x7f03002d;
		public static final int ease_fragment_conversation_list = 0x7f03002e;
		public static final int ease_layout_chat_primary_menu = 0x7f03002f;
		public static final int ease_layout_emojicon_menu = 0x7f030030;
		public static final int ease_row_big_expression = 0x7f030031;
		public static final int ease_row_chat_history = 0x7f030032;
		public static final int ease_row_contact = 0x7f030033;
		public static final int ease_row_expression = 0x7f030034;
		public static final int ease_row_received_bigexpression = 0x7f030035;
		public static final int ease_row_received_file = 0x7f030036;
		public static final int ease_row_received_location = 0x7f030037;
		public static final int ease_row_received_message = 0x7f030038;
		public static final int ease_row_received_picture = 0x7f030039;
		public static final int ease_row_received_video = 0x7f03003a;
		public static final int ease_row_received_video_call = 0x7f03003b;
		public static final int ease_row_received_voice = 0x7f03003c;
		public static final int ease_row_received_voice_call = 0x7f03003d;
		public static final int ease_row_sent_bigexpression = 0x7f03003e;
		public static final int ease_row_sent_file = 0x7f03003f;
		public static final int ease_row_sent_location = 0x7f030040;
		public static final int ease_row_sent_message = 0x7f030041;
		public static final int ease_row_sent_picture = 0x7f030042;
		public static final int ease_row_sent_video = 0x7f030043;
		public static final int ease_row_sent_video_call = 0x7f030044;
		public static final int ease_row_sent_voice = 0x7f030045;
		public static final int ease_row_sent_voice_call = 0x7f030046;
		public static final int ease_scroll_tab_item = 0x7f030047;
		public static final int ease_search_bar = 0x7f030048;
		public static final int ease_search_bar_with_padding = 0x7f030049;
		public static final int ease_showvideo_activity = 0x7f03004a;
		public static final int ease_widget_chat_input_menu = 0x7f03004b;
		public static final int ease_widget_chat_primary_menu = 0x7f03004c;
		public static final int ease_widget_contact_list = 0x7f03004d;
		public static final int ease_widget_emojicon = 0x7f03004e;
		public static final int ease_widget_emojicon_tab_bar = 0x7f03004f;
		public static final int ease_widget_switch_button = 0x7f030050;
		public static final int ease_widget_title_bar = 0x7f030051;
		public static final int ease_widget_voice_recorder = 0x7f030052;
		public static final int fragment_guide = 0x7f030053;
		public static final int fragment_his = 0x7f030054;
		public static final int fragment_his_list = 0x7f030055;
		public static final int fragment_home = 0x7f030056;
		public static final int fragment_my = 0x7f030057;
		public static final int fragment_photofolder = 0x7f030058;
		public static final int fragment_photoselect = 0x7f030059;
		public static final int fragment_pic_show = 0x7f03005a;
		public static final int fragment_que = 0x7f03005b;
		public static final int fragment_system_msg = 0x7f03005c;
		public static final int img_lay = 0x7f03005d;
		public static final int item_add_doc = 0x7f03005e;
		public static final int item_cancel_wenzhen = 0x7f03005f;
		public static final int item_charge_lay = 0x7f030060;
		public static final int item_chat_row_custom_lay = 0x7f030061;
		public static final int item_chat_row_custom_zhuanzhen_lay = 0x7f030062;
		public static final int item_choose = 0x7f030063;
		public static final int item_cost = 0x7f030064;
		public static final int item_his_msg = 0x7f030065;
		public static final int item_photofolder = 0x7f030066;
		public static final int item_selectphoto = 0x7f030067;
		public static final int item_sys_msg = 0x7f030068;
		public static final int item_text = 0x7f030069;
		public static final int item_wenjuan = 0x7f03006a;
		public static final int item_wenzhen = 0x7f03006b;
		public static final int menu_item = 0x7f03006c;
		public static final int progress_dialog = 0x7f03006d;
		public static final int pulltorefresh_header = 0x7f03006e;
		public static final int title = 0x7f03006f;
		public static final int toast_lay = 0x7f030070;
		public static final int view_bottom_bar_item = 0x7f030071;
		public static final int view_titlebar = 0x7f030072;
		public static final int zxing_title = 0x7f030073;
	}
	public static final class menu {
		public static final int main = 0x7f0b0000;
	}
	public static final class raw {
		public static final int beep = 0x7f050000;
		public static final int realm_properties = 0x7f050001;
	}
	public static final class string {
		public static final int Add_a_button_was_clicked = 0x7f0800b5;
		public static final int Add_a_friend = 0x7f08007b;
		public static final int Add_group_members_fail = 0x7f0800ae;
		public static final int Agree_with_failure = 0x7f0800f8;
		public static final int Agreed_to_your_group_chat_application = 0x7f0800cd;
		public static final int Application_and_notify = 0x7f08004d;
		public static final int Apply_to_the_group_of = 0x7f0800f2;
		public static final int Are_agree_with = 0x7f0800f5;
		public static final int Are_connected_to_each_other = 0x7f0800e3;
		public static final int Are_logged_out = 0x7f0800de;
		public static final int Are_moving_to_blacklist = 0x7f0800aa;
		public static final int Are_removed = 0x7f0800b7;
		public static final int Cant_chat_with_yourself = 0x7f08009b;
		public static final int Change_the_group_name = 0x7f0800ff;
		public static final int Confirm_password_cannot_be_empty = 0x7f0800d6;
		public static final int Connection_failure = 0x7f0800e8;
		public static final int Current_version = 0x7f080055;
		public static final int Delete_failed = 0x7f08009d;
		public static final int Delete_the_contact = 0x7f0800fd;
		public static final int Did_not_download = 0x7f0800ef;
		public static final int Dissolve_group_chat_tofail = 0x7f0800ad;
		public static final int Download_the_pictures = 0x7f0800df;
		public static final int Download_the_pictures_new = 0x7f0800e0;
		public static final int Empty_the_chat_record = 0x7f08005f;
		public static final int Exit_the_group_chat = 0x7f080077;
		public static final int Exit_the_group_chat_failure = 0x7f0800ac;
		public static final int Failed_to_create_groups = 0x7f0800d2;
		public static final int Failed_to_download_file = 0x7f0800e1;
		public static final int Failed_to_get_group_chat_information = 0x7f0800b9;
		public static final int Failed_to_join_the_group_chat = 0x7f0800be;
		public static final int File_does_not_exist = 0x7f080090;
		public static final int Group_chat = 0x7f080073;
		public static final int Group_chat_information = 0x7f080062;
		public static final int Group_chat_profile = 0x7f08005a;
		public static final int Group_name_cannot_be_empty = 0x7f0800d0;
		public static final int Group_of_Lord = 0x7f080063;
		public static final int Hands_free = 0x7f08006d;
		public static final int Has_agreed_to = 0x7f0800f3;
		public static final int Has_agreed_to_your_friend_request = 0x7f0800f0;
		public static final int Has_been_cancelled = 0x7f08008b;
		public static final int Has_refused_to = 0x7f0800f4;
		public static final int Have_downloaded = 0x7f0800ee;
		public static final int In_the_call = 0x7f0800e6;
		public static final int Into_the_blacklist = 0x7f0800ed;
		public static final int Introduction = 0x7f080064;
		public static final int Invite_you_to_join_a_group_chat = 0x7f0800cc;
		public static final int Is_download_voice_click_later = 0x7f0800f9;
		public static final int Is_landing = 0x7f0800c4;
		public static final int Is_moved_into_blacklist = 0x7f08009e;
		public static final int Is_not_yet_connected_to_the_server = 0x7f0800e4;
		public static final int Is_sending_a_request = 0x7f0800ba;
		public static final int Is_the_registered = 0x7f0800d8;
		public static final int Is_to_create_a_group_chat = 0x7f0800d1;
		public static final int Is_unblock = 0x7f0800af;
		public static final int Join_the_group_chat = 0x7f0800bd;
		public static final int Log_Upload_failed = 0x7f0800a0;
		public static final int Log_uploaded_successfully = 0x7f08009f;
		public static final int Login_failed = 0x7f0800c7;
		public static final int Logoff_notification = 0x7f0800ce;
		public static final int Making_sure_your_location = 0x7f08007f;
		public static final int Modify_the_group_name_successful = 0x7f0800a8;
		public static final int Move_into_blacklist_failure = 0x7f080098;
		public static final int Move_into_blacklist_success = 0x7f080097;
		public static final int Move_into_the_blacklist_new = 0x7f0800fe;
		public static final int Network_error = 0x7f08007e;
		public static final int Not_Set = 0x7f080056;
		public static final int Open_group_chat = 0x7f08005d;
		public static final int Open_group_members_invited = 0x7f08005c;
		public static final int Open_the_equipment_failure = 0x7f0800d5;
		public static final int Password_cannot_be_empty = 0x7f0800c2;
		public static final int Please_enter_a_username = 0x7f080078;
		public static final int Recording_without_permission = 0x7f080094;
		public static final int Refused = 0x7f080085;
		public static final int Registered_successfully = 0x7f0800d9;
		public static final int Registration_failed = 0x7f0800dd;
		public static final int Remove_the_notification = 0x7f0800cf;
		public static final int Removed_from_the_failure = 0x7f080082;
		public static final int Request_add_buddy_failure = 0x7f08007d;
		public static final int Request_to_add_you_as_a_friend = 0x7f0800f1;
		public static final int Request_to_join = 0x7f0800bb;
		public static final int Select_the_contact = 0x7f080061;
		public static final int Send_the_following_pictures = 0x7f0800fa;
		public static final int Send_voice_need_sdcard_support = 0x7f080093;
		public static final int Shielding_of_the_message = 0x7f080060;
		public static final int Sync_Groups_From_Server = 0x7f080127;
		public static final int The_delete_button_is_clicked = 0x7f0800b4;
		public static final int The_file_is_not_greater_than_10_m = 0x7f080091;
		public static final int The_new_group_chat = 0x7f080058;
		public static final int The_other_is_hang_up = 0x7f0800eb;
		public static final int The_other_is_not_online = 0x7f080087;
		public static final int The_other_is_on_the_phone = 0x7f080088;
		public static final int The_other_is_on_the_phone_please = 0x7f0800ea;
		public static final int The_other_party_did_not_answer = 0x7f080089;
		public static final int The_other_party_did_not_answer_new = 0x7f0800ec;
		public static final int The_other_party_has_refused_to = 0x7f080086;
		public static final int The_other_party_is_not_online = 0x7f0800e9;
		public static final int The_other_party_refused_to_accept = 0x7f0800e7;
		public static final int The_recording_time_is_too_short = 0x7f080095;
		public static final int The_video_to_start = 0x7f0800d3;
		public static final int This_user_is_already_your_friend = 0x7f08007a;
		public static final int To_join_the_chat = 0x7f080065;
		public static final int Two_input_password = 0x7f0800d7;
		public static final int Upload_the_log = 0x7f080057;
		public static final int User_already_exists = 0x7f0800db;
		public static final int User_name_cannot_be_empty = 0x7f0800c1;
		public static final int Version_number_is_wrong = 0x7f0800e2;
		public static final int Video_footage = 0x7f0800c0;
		public static final int Whether_the_public = 0x7f08005b;
		public static final int Whether_to_empty_all_chats = 0x7f080092;
		public static final int Whether_to_send = 0x7f0800d4;
		public static final int action_settings = 0x7f080136;
		public static final int add_friend = 0x7f080050;
		public static final int add_public_chat_room = 0x7f080126;
		public static final int add_public_group_chat = 0x7f080101;
		public static final int address_book = 0x7f08004a;
		public static final int agree = 0x7f080072;
		public static final int answer = 0x7f08006f;
		public static final int app_name = 0x7f080134;
		public static final int are_empty_group_of_news = 0x7f0800a6;
		public static final int attach_file = 0x7f08000b;
		public static final int attach_location = 0x7f080009;
		public static final int attach_picture = 0x7f080007;
		public static final int attach_smile = 0x7f080006;
		public static final int attach_take_pic = 0x7f080008;
		public static final int attach_video = 0x7f08000a;
		public static final int attach_video_call = 0x7f08000d;
		public static final int attach_voice_call = 0x7f08000c;
		public static final int back = 0x7f080002;
		public static final int be_removing = 0x7f080083;
		public static final int being_added = 0x7f0800a3;
		public static final int black_item = 0x7f080052;
		public static final int blacklist = 0x7f08005e;
		public static final int book_black = 0x7f080048;
		public static final int button_add = 0x7f080035;
		public static final int button_cancel = 0x7f080032;
		public static final int button_logout = 0x7f08001f;
		public static final int button_pushtotalk = 0x7f080004;
		public static final int button_save = 0x7f080033;
		public static final int button_search = 0x7f080034;
		public static final int button_send = 0x7f080005;
		public static final int button_uploadlog = 0x7f080020;
		public static final int call_duration = 0x7f080084;
		public static final int can_not_connect_chat_server_connection = 0x7f0800ca;
		public static final int cancel = 0x7f080022;
		public static final int cancel_notice_wenzhen = 0x7f080153;
		public static final int cancel_wenzhen = 0x7f080154;
		public static final int cant_find_pictures = 0x7f08008f;
		public static final int change_the_group_name_failed_please = 0x7f0800a9;
		public static final int chat_room = 0x7f080074;
		public static final int chatroom_allow_owner_leave = 0x7f080105;
		public static final int chatset = 0x7f080046;
		public static final int chatting_is_dissolution = 0x7f0800a5;
		public static final int clear_all_records = 0x7f080025;
		public static final int clear_records = 0x7f080024;
		public static final int confirm_forward_to = 0x7f08003a;
		public static final int confirm_resend = 0x7f08001a;
		public static final int confirm_the_members = 0x7f0800b8;
		public static final int confirmpassword = 0x7f08006a;
		public static final int connect_conflict = 0x7f080040;
		public static final int connect_failuer_toast = 0x7f08001b;
		public static final int copy = 0x7f08001d;
		public static final int copy_message = 0x7f080015;
		public static final int delete = 0x7f080018;
		public static final int delete_conversation = 0x7f080014;
		public static final int delete_conversation_messages = 0x7f080013;
		public static final int delete_message = 0x7f080012;
		public static final int delete_video = 0x7f080017;
		public static final int delete_voice = 0x7f080016;
		public static final int deleting = 0x7f08009c;
		public static final int diagnose = 0x7f080053;
		public static final int did_not_answer = 0x7f08008a;
		public static final int direct_call = 0x7f0800f6;
		public static final int dismiss_group = 0x7f080100;
		public static final int dissolution_group_hint = 0x7f08003e;
		public static final int dl_cancel = 0x7f08011d;
		public static final int dl_msg_local_upload = 0x7f080118;
		public static final int dl_msg_take_photo = 0x7f080119;
		public static final int dl_ok = 0x7f08011c;
		public static final int dl_title_upload_photo = 0x7f080117;
		public static final int dl_update_nick = 0x7f08011f;
		public static final int dl_update_photo = 0x7f080120;
		public static final int dl_waiting = 0x7f080121;
		public static final int downwaiting = 0x7f08006b;
		public static final int dynamic_expression = 0x7f08002e;
		public static final int ease_user_remove = 0x7f080041;
		public static final int error_send_invalid_content = 0x7f08010d;
		public static final int error_send_not_in_the_group = 0x7f08010e;
		public static final int exit_group = 0x7f08003f;
		public static final int exit_group_hint = 0x7f08003d;
		public static final int expression = 0x7f080081;
		public static final int failed_to_load_data = 0x7f080110;
		public static final int failed_to_move_into = 0x7f0800ab;
		public static final int file = 0x7f08002d;
		public static final int forward = 0x7f08001e;
		public static final int get_failed_please_check = 0x7f0800a1;
		public static final int gorup_not_found = 0x7f080102;
		public static final int group_chat = 0x7f08004f;
		public static final int group_id = 0x7f080106;
		public static final int group_is_blocked = 0x7f0800b1;
		public static final int group_name = 0x7f080059;
		public static final int group_not_existed = 0x7f08010a;
		public static final int group_of_shielding = 0x7f0800b2;
		public static final int group_search_failed = 0x7f08010b;
		public static final int hang_up = 0x7f08006e;
		public static final int hanging_up = 0x7f080112;
		public static final int have_connected_with = 0x7f0800e5;
		public static final int have_you_removed = 0x7f0800c9;
		public static final int hello_world = 0x7f080135;
		public static final int illegal_user_name = 0x7f080113;
		public static final int input_new_nick_hint = 0x7f080108;
		public static final int is_down_please_wait = 0x7f080076;
		public static final int is_modify_the_group_name = 0x7f0800a7;
		public static final int is_quit_the_group_chat = 0x7f0800a4;
		public static final int join_public_group = 0x7f080104;
		public static final int list_is_for = 0x7f0800c5;
		public static final int location_message = 0x7f080027;
		public static final int location_prefix = 0x7f080029;
		public static final int location_recv = 0x7f080026;
		public static final int login = 0x7f080066;
		public static final int login_failure_failed = 0x7f0800c6;
		public static final int logout = 0x7f08003b;
		public static final int logout_hint = 0x7f08003c;
		public static final int move_out_backlist = 0x7f080107;
		public static final int move_up_to_cancel = 0x7f08000f;
		public static final int mute = 0x7f08006c;
		public static final int name = 0x7f08014f;
		public static final int network_anomalies = 0x7f0800da;
		public static final int network_isnot_available = 0x7f080037;
		public static final int network_unavailable = 0x7f08001c;
		public static final int newchat = 0x7f080071;
		public static final int newnotify = 0x7f080044;
		public static final int nickname = 0x7f080116;
		public static final int nickname_description = 0x7f08010c;
		public static final int no_more_messages = 0x7f080103;
		public static final int not_add_myself = 0x7f080079;
		public static final int not_connect_to_server = 0x7f08008d;
		public static final int not_delete_myself = 0x7f0800b6;
		public static final int not_download = 0x7f080075;
		public static final int notify = 0x7f080043;
		public static final int now_refresh_list = 0x7f08004c;
		public static final int ok = 0x7f080021;
		public static final int password = 0x7f080068;
		public static final int pay_result_callback_msg = 0x7f080150;
		public static final int people = 0x7f0800a2;
		public static final int picture = 0x7f08002b;
		public static final int please_check = 0x7f080080;
		public static final int please_set_the_current = 0x7f0800c3;
		public static final int prompt = 0x7f080023;
		public static final int pull_to_refresh_from_bottom_pull_label = 0x7f080131;
		public static final int pull_to_refresh_from_bottom_refreshing_label = 0x7f080133;
		public static final int pull_to_refresh_from_bottom_release_label = 0x7f080132;
		public static final int pull_to_refresh_pull_label = 0x7f08012e;
		public static final int pull_to_refresh_refreshing_label = 0x7f080130;
		public static final int pull_to_refresh_release_label = 0x7f08012f;
		public static final int push_nick = 0x7f080054;
		public static final int pwd = 0x7f08014e;
		public static final int receive_the_passthrough = 0x7f0800c8;
		public static final int recoding_fail = 0x7f080038;
		public static final int recording_video = 0x7f080028;
		public static final int refreshing_group_list = 0x7f08010f;
		public static final int register = 0x7f080069;
		public static final int registration_failed_without_permission = 0x7f0800dc;
		public static final int relay_call = 0x7f0800f7;
		public static final int release_to_cancel = 0x7f080010;
		public static final int remove_group_of = 0x7f0800b0;
		public static final int resend = 0x7f080019;
		public static final int robot_chat = 0x7f080114;
		public static final int save = 0x7f080003;
		public static final int save_new_nickname = 0x7f08004e;
		public static final int scan_text = 0x7f08013d;
		public static final int sd_card_does_not_exist = 0x7f08008e;
		public static final int search = 0x7f080051;
		public static final int search_header = 0x7f080036;
		public static final int search_new = 0x7f0800fb;
		public static final int search_pubic_group = 0x7f080109;
		public static final int searching = 0x7f080111;
		public static final int select_contacts = 0x7f080039;
		public static final int send_fail = 0x7f080011;
		public static final int send_failure_please = 0x7f080096;
		public static final int send_successful = 0x7f08007c;
		public static final int send_the_request_is = 0x7f0800bc;
		public static final int session = 0x7f080049;
		public static final int set = 0x7f080042;
		public static final int setting = 0x7f08004b;
		public static final int setting_nickname = 0x7f08011b;
		public static final int shake = 0x7f080045;
		public static final int sure_to_empty_this = 0x7f0800b3;
		public static final int temporary_does_not = 0x7f0800bf;
		public static final int text_ack_msg = 0x7f080000;
		public static final int text_delivered_msg = 0x7f080001;
		public static final int the_current_group = 0x7f08009a;
		public static final int the_current_network = 0x7f0800cb;
		public static final int title_activity_add_visit = 0x7f080145;
		public static final int title_activity_bind_tel = 0x7f080155;
		public static final int title_activity_charge = 0x7f080140;
		public static final int title_activity_chat = 0x7f08014b;
		public static final int title_activity_chat_msg = 0x7f080152;
		public static final int title_activity_choose_department = 0x7f080147;
		public static final int title_activity_choose_doctor = 0x7f080148;
		public static final int title_activity_choose_hosptal = 0x7f080146;
		public static final int title_activity_cost_by_mouth = 0x7f080141;
		public static final int title_activity_cost_show_all = 0x7f080142;
		public static final int title_activity_doctor_detail = 0x7f080149;
		public static final int title_activity_hospital_pic_show = 0x7f080151;
		public static final int title_activity_info_interrogation = 0x7f08014c;
		public static final int title_activity_login = 0x7f080138;
		public static final int title_activity_modify_pwd = 0x7f08013e;
		public static final int title_activity_my_hospital = 0x7f080143;
		public static final int title_activity_my_hospital_info_detail = 0x7f080144;
		public static final int title_activity_myinfo = 0x7f08013f;
		public static final int title_activity_patient_list = 0x7f08014a;
		public static final int title_activity_registe = 0x7f080139;
		public static final int title_activity_register = 0x7f08013a;
		public static final int title_activity_setting = 0x7f08013b;
		public static final int title_activity_splash = 0x7f080137;
		public static final int title_activity_sugg = 0x7f08013c;
		public static final int title_activity_visit_success = 0x7f08014d;
		public static final int title_user_profile = 0x7f080115;
		public static final int toast_nick_not_isnull = 0x7f08011e;
		public static final int toast_no_support = 0x7f08011a;
		public static final int toast_updatenick_fail = 0x7f080123;
		public static final int toast_updatenick_success = 0x7f080122;
		public static final int toast_updatephoto_fail = 0x7f080125;
		public static final int toast_updatephoto_success = 0x7f080124;
		public static final int unable_to_connect = 0x7f080070;
		public static final int unable_to_get_loaction = 0x7f08008c;
		public static final int update_black_list = 0x7f080129;
		public static final int update_black_list_failed = 0x7f08012c;
		public static final int update_contact_list = 0x7f080128;
		public static final int update_contact_list_failed = 0x7f08012b;
		public static final int update_groups = 0x7f08012a;
		public static final int update_groups_failed = 0x7f08012d;
		public static final int user_card = 0x7f08000e;
		public static final int user_name = 0x7f080067;
		public static final int video = 0x7f08002c;
		public static final int video_call = 0x7f080031;
		public static final int voice = 0x7f08002a;
		public static final int voice_call = 0x7f080030;
		public static final int voice_prefix = 0x7f08002f;
		public static final int were_mentioned = 0x7f0800fc;
		public static final int yangshengqi = 0x7f080047;
		public static final int you_are_group = 0x7f080099;
	}
	public static final class style {
		public static final int AnimBottom = 0x7f090006;
		public static final int AnimFade = 0x7f090004;
		public static final int AnimFade2 = 0x7f090005;
		public static final int AnimHead = 0x7f090009;
		public static final int AnimTop = 0x7f090007;
		public static final int AnimTop2 = 0x7f090008;
		public static final int Anim_style = 0x7f09000a;
		public static final int Anim_style2 = 0x7f09000b;
		public static final int AppSplash = 0x7f09001d;
		public static final int AppTheme = 0x7f090000;
		public static final int HeadScale = 0x7f090012;
		public static final int MyAlertDialog = 0x7f09000f;
		public static final int MyDialogStyle = 0x7f09000e;
		public static final int MyDialogStyleBottom = 0x7f090010;
		public static final int MyDialogStyleTop = 0x7f090011;
		public static final int ProgressDialog = 0x7f090015;
		public static final int bottom_line_edit_text_style = 0x7f090014;
		public static final int chat_content_date_style = 0x7f090001;
		public static final int chat_text_date_style = 0x7f090003;
		public static final int chat_text_name_style = 0x7f090002;
		public static final int devide_line_eee = 0x7f090013;
		public static final int horizontal_slide = 0x7f09000c;
		public static final int nomalFontStyle_black = 0x7f090018;
		public static final int nomalFontStyle_gray = 0x7f09001a;
		public static final int nomalFontStyle_white = 0x7f090019;
		public static final int nornal_style = 0x7f09000d;
		public static final int selectPhoto_animstyle = 0x7f09001c;
		public static final int titleFontStyle = 0x7f090017;
		public static final int titleStyle = 0x7f090016;
		public static final int top_category_scroll_view_item_text = 0x7f09001e;
		public static final int transparentFrameWindowStyle = 0x7f09001b;
	}
	public static final class styleable {
		/**
		 * Attributes that can be used with a EaseChatExtendMenu.
		 * <p>Includes the following attributes:</p>
		 * <table>
		 * <colgroup align="left" />
		 * <colgroup align="left" />
		 * <thead>
		 * <tr><th>Attribute</th><th>Description</th></tr>
		 * </thead>
		 * <tbody>
		 * <tr><td><code>{@link #EaseChatExtendMenu_numColumns com.nordevia.pat:numColumns}</code></td><td></td></tr>
		 * </tbody>
		 * </table>
		 * @see #EaseChatExtendMenu_numColumns
		 */
		public static final int[] EaseChatExtendMenu = {
			0x7f010011
		};
		public static final int EaseChatExtendMenu_numColumns = 0;
		/**
		 * Attributes that can be used with a EaseChatMessageList.
		 * <p>Includes the following attributes:</p>
		 * <table>
		 * <colgroup align="left" />
		 * <colgroup align="left" />
		 * <thead>
		 * <tr><th>Attribute</th><th>Description</th></tr>
		 * </thead>
		 * <tbody>
		 * <tr><td><code>{@link #EaseChatMessageList_msgListMyBubbleBackground com.nordevia.pat:msgListMyBubbleBackground}</code></td><td></td></tr>
		 * <tr><td><code>{@link #EaseChatMessageList_msgListOtherBubbleBackground com.nordevia.pat:msgListOtherBubbleBackground}</code></td><td></td></tr>
		 * <tr><td><code>{@link #EaseChatMessageList_msgListShowUserAvatar com.nordevia.pat:msgListShowUserAvatar}</code></td><td></td></tr>
		 * <tr><td><code>{@link #EaseChatMessageList_msgListShowUserNick com.nordevia.pat:msgListShowUserNick}</code></td><td></td></tr>
		 * </tbody>
		 * </table>
		 * @see #EaseChatMessageList_msgListMyBubbleBackground
		 * @see #EaseChatMessageList_msgListOtherBubbleBackground
		 * @see #EaseChatMessageList_msgListShowUserAvatar
		 * @see #EaseChatMessageList_msgListShowUserNick
		 */
		public static final int[] EaseChatMessageList = {
			0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003
		};
		public static final int EaseChatMessageList_msgListShowUserAvatar = 2;
		public static final int EaseChatMessageList_msgListMyBubbleBackground = 0;
		public static final int EaseChatMessageList_msgListShowUserNick = 3;
		public static final int EaseChatMessageList_msgListOtherBubbleBackground = 1;
		/**
		 * Attributes that can be used with a EaseContactList.
		 * <p>Includes the following attributes:</p>
		 * <table>
		 * <colgroup align="left" />
		 * <colgroup align="left" />
		 * <thead>
		 * <tr><th>Attribute</th><th>Description</th></tr>
		 * </thead>
		 * <tbody>
		 * <tr><td><code>{@link #EaseContactList_ctsListInitialLetterBg com.nordevia.pat:ctsListInitialLetterBg}</code></td><td></td></tr>
		 * <tr><td><code>{@link #EaseContactList_ctsListInitialLetterColor com.nordevia.pat:ctsListInitialLetterColor}</code></td><td></td></tr>
		 * <tr><td><code>{@link #EaseContactList_ctsListPrimaryTextColor com.nordevia.pat:ctsListPrimaryTextColor}</code></td><td></td></tr>
		 * <tr><td><code>{@link #EaseContactList_ctsListPrimaryTextSize com.nordevia.pat:ctsListPrimaryTextSize}</code></td><td></td></tr>
		 * <tr><td><code>{@link #EaseContactList_ctsListShowSiderBar com.nordevia.pat:ctsListShowSiderBar}</code></td><td></td></tr>
		 * </tbody>
		 * </table>
		 * @see #EaseContactList_ctsListInitialLetterBg
		 * @see #EaseContactList_ctsListInitialLetterColor
		 * @see #EaseContactList_ctsListPrimaryTextColor
		 * @see #EaseContactList_ctsListPrimaryTextSize
		 * @see #EaseContactList_ctsListShowSiderBar
		 */
		public static final int[] EaseContactList = {
			0x7f01000a, 0x7f01000b, 0x7f01000c, 0x7f01000d, 
			0x7f01000e
		};
		public static final int EaseContactList_ctsListInitialLetterBg = 3;
		public static final int EaseContactList_ctsListInitialLetterColor = 4;
		public static final int EaseContactList_ctsListPrimaryTextColor = 0;
		public static final int EaseContactList_ctsListPrimaryTextSize = 1;
		public static final int EaseContactList_ctsListShowSiderBar = 2;
		/**
		 * Attributes that can be used with a EaseConversationList.
		 * <p>Includes the following attributes:</p>
		 * <table>
		 * <colgroup align="left" />
		 * <colgroup align="left" />
		 * <thead>
		 * <tr><th>Attribute</th><th>Description</th></tr>
		 * </thead>
		 * <tbody>
		 * <tr><td><code>{@link #EaseConversationList_cvsListPrimaryTextColor com.nordevia.pat:cvsListPrimaryTextColor}</code></td><td></td></tr>
		 * <tr><td><code>{@link #EaseConversationList_cvsListPrimaryTextSize com.nordevia.pat:cvsListPrimaryTextSize}</code></td><td></td></tr>
		 * <tr><td><code>{@link #EaseConversationList_cvsListSecondaryTextColor com.nordevia.pat:cvsListSecondaryTextColor}</code></td><td></td></tr>
		 * <tr><td><code>{@link #EaseConversationList_cvsListSecondaryTextSize com.nordevia.pat:cvsListSecondaryTextSize}</code></td><td></td></tr>
		 * <tr><td><code>{@link #EaseConversationList_cvsListTimeTextColor com.nordevia.pat:cvsListTimeTextColor}</code></td><td></td></tr>
		 * <tr><td><code>{@link #EaseConversationList_cvsListTimeTextSize com.nordevia.pat:cvsListTimeTextSize}</code></td><td></td></tr>
		 * </tbody>
		 * </table>
		 * @see #EaseConversationList_cvsListPrimaryTextColor
		 * @see #EaseConversationList_cvsListPrimaryTextSize
		 * @see #EaseConversationList_cvsListSecondaryTextColor
		 * @see #EaseConversationList_cvsListSecondaryTextSize
		 * @see #EaseConversationList_cvsListTimeTextColor
		 * @see #EaseConversationList_cvsListTimeTextSize
		 */
		public static final int[] EaseConversationList = {
			0x7f010004, 0x7f010005, 0x7f010006, 0x7f010007, 
			0x7f010008, 0x7f010009
		};
		public static final int EaseConversationList_cvsListPrimaryTextColor = 0;
		public static final int EaseConversationList_cvsListPrimaryTextSize = 3;
		public static final int EaseConversationList_cvsListSecondaryTextColor = 1;
		public static final int EaseConversationList_cvsListSecondaryTextSize = 4;
		public static final int EaseConversationList_cvsListTimeTextColor = 2;
		public static final int EaseConversationList_cvsListTimeTextSize = 5;
		/**
		 * Attributes that can be used with a EaseEmojiconMenu.
		 * <p>Includes the following attributes:</p>
		 * <table>
		 * <colgroup align="left" />
		 * <colgroup align="left" />
		 * <thead>
		 * <tr><th>Attribute</th><th>Description</th></tr>
		 * </thead>
		 * <tbody>
		 * <tr><td><code>{@link #EaseEmojiconMenu_bigEmojiconRows com.nordevia.pat:bigEmojiconRows}</code></td><td></td></tr>
		 * <tr><td><code>{@link #EaseEmojiconMenu_emojiconColumns com.nordevia.pat:emojiconColumns}</code></td><td></td></tr>
		 * </tbody>
		 * </table>
		 * @see #EaseEmojiconMenu_bigEmojiconRows
		 * @see #EaseEmojiconMenu_emojiconColumns
		 */
		public static final int[] EaseEmojiconMenu = {
			0x7f01000f, 0x7f010010
		};
		public static final int EaseEmojiconMenu_bigEmojiconRows = 0;
		public static final int EaseEmojiconMenu_emojiconColumns = 1;
		/**
		 * Attributes that can be used with a EaseImageView.
		 * <p>Includes the following attributes:</p>
		 * <table>
		 * <colgroup align="left" />
		 * <colgroup align="left" />
		 * <thead>
		 * <tr><th>Attribute</th><th>Description</th></tr>
		 * </thead>
		 * <tbody>
		 * <tr><td><code>{@link #EaseImageView_ease_border_color com.nordevia.pat:ease_border_color}</code></td><td></td></tr>
		 * <tr><td><code>{@link #EaseImageView_ease_border_width com.nordevia.pat:ease_border_width}</code></td><td></td></tr>
		 * <tr><td><code>{@link #EaseImageView_ease_press_alpha com.nordevia.pat:ease_press_alpha}</code></td><td></td></tr>
		 * <tr><td><code>{@link #EaseImageView_ease_press_color com.nordevia.pat:ease_press_color}</code></td><td></td></tr>
		 * <tr><td><code>{@link #EaseImageView_ease_radius com.nordevia.pat:ease_radius}</code></td><td></td></tr>
		 * <tr><td><code>{@link #EaseImageView_ease_shape_type com.nordevia.pat:ease_shape_type}</code></td><td></td></tr>
		 * </tbody>
		 * </table>
		 * @see #EaseImageView_ease_border_color
		 * @see #EaseImageView_ease_border_width
		 * @see #EaseImageView_ease_press_alpha
		 * @see #EaseImageView_ease_press_color
		 * @see #EaseImageView_ease_radius
		 * @see #EaseImageView_ease_shape_type
		 */
		public static final int[] EaseImageView = {
			0x7f010019, 0x7f01001a, 0x7f01001b, 0x7f01001c, 
			0x7f01001d, 0x7f01001e
		};
		public static final int EaseImageView_ease_press_color = 3;
		public static final int EaseImageView_ease_shape_type = 5;
		public static final int EaseImageView_ease_border_width = 1;
		public static final int EaseImageView_ease_radius = 4;
		public static final int EaseImageView_ease_press_alpha = 2;
		public static final int EaseImageView_ease_border_color = 0;
		/**
		 * Attributes that can be used with a EaseSwitchButton.
		 * <p>Includes the following attributes:</p>
		 * <table>
		 * <colgroup align="left" />
		 * <colgroup align="left" />
		 * <thead>
		 * <tr><th>Attribute</th><th>Description</th></tr>
		 * </thead>
		 * <tbody>
		 * <tr><td><code>{@link #EaseSwitchButton_switchCloseImage com.nordevia.pat:switchCloseImage}</code></td><td></td></tr>
		 * <tr><td><code>{@link #EaseSwitchButton_switchOpenImage com.nordevia.pat:switchOpenImage}</code></td><td></td></tr>
		 * <tr><td><code>{@link #EaseSwitchButton_switchStatus com.nordevia.pat:switchStatus}</code></td><td></td></tr>
		 * </tbody>
		 * </table>
		 * @see #EaseSwitchButton_switchCloseImage
		 * @see #EaseSwitchButton_switchOpenImage
		 * @see #EaseSwitchButton_switchStatus
		 */
		public static final int[] EaseSwitchButton = {
			0x7f010016, 0x7f010017, 0x7f010018
		};
		public static final int EaseSwitchButton_switchCloseImage = 1;
		public static final int EaseSwitchButton_switchOpenImage = 0;
		public static final int EaseSwitchButton_switchStatus = 2;
		/**
		 * Attributes that can be used with a EaseTitleBar.
		 * <p>Includes the following attributes:</p>
		 * <table>
		 * <colgroup align="left" />
		 * <colgroup align="left" />
		 * <thead>
		 * <tr><th>Attribute</th><th>Description</th></tr>
		 * </thead>
		 * <tbody>
		 * <tr><td><code>{@link #EaseTitleBar_titleBarBackground com.nordevia.pat:titleBarBackground}</code></td><td></td></tr>
		 * <tr><td><code>{@link #EaseTitleBar_titleBarLeftImage com.nordevia.pat:titleBarLeftImage}</code></td><td></td></tr>
		 * <tr><td><code>{@link #EaseTitleBar_titleBarRightImage com.nordevia.pat:titleBarRightImage}</code></td><td></td></tr>
		 * <tr><td><code>{@link #EaseTitleBar_titleBarTitle com.nordevia.pat:titleBarTitle}</code></td><td></td></tr>
		 * </tbody>
		 * </table>
		 * @see #EaseTitleBar_titleBarBackground
		 * @see #EaseTitleBar_titleBarLeftImage
		 * @see #EaseTitleBar_titleBarRightImage
		 * @see #EaseTitleBar_titleBarTitle
		 */
		public static final int[] EaseTitleBar = {
			0x7f010012, 0x7f010013, 0x7f010014, 0x7f010015
		};
		public static final int EaseTitleBar_titleBarBackground = 3;
		public static final int EaseTitleBar_titleBarLeftImage = 1;
		public static final int EaseTitleBar_titleBarRightImage = 2;
		public static final int EaseTitleBar_titleBarTitle = 0;
		/**
		 * Attributes that can be used with a PullToRefresh.
		 * <p>Includes the following attributes:</p>
		 * <table>
		 * <colgroup align="left" />
		 * <colgroup align="left" />
		 * <thead>
		 * <tr><th>Attribute</th><th>Description</th></tr>
		 * </thead>
		 * <tbody>
		 * <tr><td><code>{@link #PullToRefresh_ptrAdapterViewBackground com.nordevia.pat:ptrAdapterViewBackground}</code></td><td></td></tr>
		 * <tr><td><code>{@link #PullToRefresh_ptrAnimationStyle com.nordevia.pat:ptrAnimationStyle}</code></td><td></td></tr>
		 * <tr><td><code>{@link #PullToRefresh_ptrDrawable com.nordevia.pat:ptrDrawable}</code></td><td></td></tr>
		 * <tr><td><code>{@link #PullToRefresh_ptrDrawableBottom com.nordevia.pat:ptrDrawableBottom}</code></td><td></td></tr>
		 * <tr><td><code>{@link #PullToRefresh_ptrDrawableEnd com.nordevia.pat:ptrDrawableEnd}</code></td><td></td></tr>
		 * <tr><td><code>{@link #PullToRefresh_ptrDrawableStart com.nordevia.pat:ptrDrawableStart}</code></td><td></td></tr>
		 * <tr><td><code>{@link #PullToRefresh_ptrDrawableTop com.nordevia.pat:ptrDrawableTop}</code></td><td></td></tr>
		 * <tr><td><code>{@link #PullToRefresh_ptrHeaderBackground com.nordevia.pat:ptrHeaderBackground}</code></td><td></td></tr>
		 * <tr><td><code>{@link #PullToRefresh_ptrHeaderSubTextColor com.nordevia.pat:ptrHeaderSubTextColor}</code></td><td></td></tr>
		 * <tr><td><code>{@link #PullToRefresh_ptrHeaderTextAppearance com.nordevia.pat:ptrHeaderTextAppearance}</code></td><td></td></tr>
		 * <tr><td><code>{@link #PullToRefresh_ptrHeaderTextColor com.nordevia.pat:ptrHeaderTextColor}</code></td><td></td></tr>
		 * <tr><td><code>{@link #PullToRefresh_ptrListViewExtrasEnabled com.nordevia.pat:ptrListViewExtrasEnabled}</code></td><td></td></tr>
		 * <tr><td><code>{@link #PullToRefresh_ptrMode com.nordevia.pat:ptrMode}</code></td><td></td></tr>
		 * <tr><td><code>{@link #PullToRefresh_ptrOverScroll com.nordevia.pat:ptrOverScroll}</code></td><td></td></tr>
		 * <tr><td><code>{@link #PullToRefresh_ptrRefreshableViewBackground com.nordevia.pat:ptrRefreshableViewBackground}</code></td><td></td></tr>
		 * <tr><td><code>{@link #PullToRefresh_ptrRotateDrawableWhilePulling com.nordevia.pat:ptrRotateDrawableWhilePulling}</code></td><td></td></tr>
		 * <tr><td><code>{@link #PullToRefresh_ptrScrollingWhileRefreshingEnabled com.nordevia.pat:ptrScrollingWhileRefreshingEnabled}</code></td><td></td></tr>
		 * <tr><td><code>{@link #PullToRefresh_ptrShowIndicator com.nordevia.pat:ptrShowIndicator}</code></td><td></td></tr>
		 * <tr><td><code>{@link #PullToRefresh_ptrSubHeaderTextAppearance com.nordevia.pat:ptrSubHeaderTextAppearance}</code></td><td></td></tr>
		 * </tbody>
		 * </table>
		 * @see #PullToRefresh_ptrAdapterViewBackground
		 * @see #PullToRefresh_ptrAnimationStyle
		 * @see #PullToRefresh_ptrDrawable
		 * @see #PullToRefresh_ptrDrawableBottom
		 * @see #PullToRefresh_ptrDrawableEnd
		 * @see #PullToRefresh_ptrDrawableStart
		 * @see #PullToRefresh_ptrDrawableTop
		 * @see #PullToRefresh_ptrHeaderBackground
		 * @see #PullToRefresh_ptrHeaderSubTextColor
		 * @see #PullToRefresh_ptrHeaderTextAppearance
		 * @see #PullToRefresh_ptrHeaderTextColor
		 * @see #PullToRefresh_ptrListViewExtrasEnabled
		 * @see #PullToRefresh_ptrMode
		 * @see #PullToRefresh_ptrOverScroll
		 * @see #PullToRefresh_ptrRefreshableViewBackground
		 * @see #PullToRefresh_ptrRotateDrawableWhilePulling
		 * @see #PullToRefresh_ptrScrollingWhileRefreshingEnabled
		 * @see #PullToRefresh_ptrShowIndicator
		 * @see #PullToRefresh_ptrSubHeaderTextAppearance
		 */
		public static final int[] PullToRefresh = {
			0x7f010024, 0x7f010025, 0x7f010026, 0x7f010027, 
			0x7f010028, 0x7f010029, 0x7f01002a, 0x7f01002b, 
			0x7f01002c, 0x7f01002d, 0x7f01002e, 0x7f01002f, 
			0x7f010030, 0x7f010031, 0x7f010032, 0x7f010033, 
			0x7f010034, 0x7f010035, 0x7f010036
		};
		public static final int PullToRefresh_ptrDrawableBottom = 18;
		public static final int PullToRefresh_ptrDrawable = 6;
		public static final int PullToRefresh_ptrHeaderBackground = 1;
		public static final int PullToRefresh_ptrRefreshableViewBackground = 0;
		public static final int PullToRefresh_ptrRotateDrawableWhilePulling = 15;
		public static final int PullToRefresh_ptrHeaderSubTextColor = 3;
		public static final int PullToRefresh_ptrHeaderTextColor = 2;
		public static final int PullToRefresh_ptrAdapterViewBackground = 16;
		public static final int PullToRefresh_ptrMode = 4;
		public static final int PullToRefresh_ptrAnimationStyle = 12;
		public static final int PullToRefresh_ptrDrawableEnd = 8;
		public static final int PullToRefresh_ptrDrawableStart = 7;
		public static final int PullToRefresh_ptrDrawableTop = 17;
		public static final int PullToRefresh_ptrHeaderTextAppearance = 10;
		public static final int PullToRefresh_ptrOverScroll = 9;
		public static final int PullToRefresh_ptrSubHeaderTextAppearance = 11;
		public static final int PullToRefresh_ptrShowIndicator = 5;
		public static final int PullToRefresh_ptrScrollingWhileRefreshingEnabled = 13;
		public static final int PullToRefresh_ptrListViewExtrasEnabled = 14;
		/**
		 * Attributes that can be used with a RoundAngleImageView.
		 * <p>Includes the following attributes:</p>
		 * <table>
		 * <colgroup align="left" />
		 * <colgroup align="left" />
		 * <thead>
		 * <tr><th>Attribute</th><th>Description</th></tr>
		 * </thead>
		 * <tbody>
		 * <tr><td><code>{@link #RoundAngleImageView_roundHeight com.nordevia.pat:roundHeight}</code></td><td></td></tr>
		 * <tr><td><code>{@link #RoundAngleImageView_roundWidth com.nordevia.pat:roundWidth}</code></td><td></td></tr>
		 * </tbody>
		 * </table>
		 * @see #RoundAngleImageView_roundHeight
		 * @see #RoundAngleImageView_roundWidth
		 */
		public static final int[] RoundAngleImageView = {
			0x7f010021, 0x7f010022
		};
		public static final int RoundAngleImageView_roundHeight = 1;
		public static final int RoundAngleImageView_roundWidth = 0;
		/**
		 * Attributes that can be used with a SwipeLayout.
		 * <p>Includes the following attributes:</p>
		 * <table>
		 * <colgroup align="left" />
		 * <colgroup align="left" />
		 * <thead>
		 * <tr><th>Attribute</th><th>Description</th></tr>
		 * </thead>
		 * <tbody>
		 * <tr><td><code>{@link #SwipeLayout_drag_edge com.nordevia.pat:drag_edge}</code></td><td></td></tr>
		 * <tr><td><code>{@link #SwipeLayout_show_mode com.nordevia.pat:show_mode}</code></td><td></td></tr>
		 * </tbody>
		 * </table>
		 * @see #SwipeLayout_drag_edge
		 * @see #SwipeLayout_show_mode
		 */
		public static final int[] SwipeLayout = {
			0x7f01001f, 0x7f010020
		};
		public static final int SwipeLayout_drag_edge = 0;
		public static final int SwipeLayout_show_mode = 1;
	}
}
