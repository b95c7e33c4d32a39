package com.renrelor.widget.v4;

// Drawable and view resource id constants.
public final class ResourceIds {

	/**
	 * Each value is an Android resource id, and it must equal the id the build gives the resource
	 * of that name. If the resources are added, removed or renamed, the ids shift and these
	 * numbers go stale. Lookups then resolve to the wrong drawable or throw
	 * Resources.NotFoundException.
	 */
	public static final class Drawable2 {

		/**
		 * This field and the other fields declared here without an initializer are blank finals,
		 * set once in the static block below. Because of that they are not compile-time constants.
		 * They cannot be used as switch case labels, and other classes read them at run time
		 * rather than copying the number in when they compile. Giving one an initializer here
		 * makes it inlinable, and the static block would then fail to compile because it assigns a
		 * final twice.
		 */
		public static final int background_tab;
		public static final int chat_pulltorefresh;
		public static final int default_ptr_rotate;
		public static final int default_ptr_flip;
		public static final int indicator_bg_top;
		public static final int indicator_arrow;
		public static final int indicator_bg_bottom;
		/**
		 * From here on the ids rise by exactly one per field, in name order, from 2130838008 up to
		 * 2130838288. The blank finals take the gaps in that run, for example
		 * square_hardlines_indicator fills 2130838155 between 2130838154 and 2130838156. Any new
		 * entry must keep each number unique within this class.
		 */
		public static final int picleft_btn1 = 2130838008;
		public static final int picleft_btn2 = 2130838009;
		public static final int picright_btn = 2130838010;
		public static final int picright_btn1 = 2130838011;
		public static final int picright_btn2 = 2130838012;
		public static final int point_black = 2130838013;
		public static final int point_white = 2130838014;
		public static final int popup_title = 2130838015;
		public static final int popwindowbg = 2130838016;
		public static final int post_camera_selector = 2130838017;
		public static final int prodefbg = 2130838018;
		public static final int prodefbg_personal = 2130838019;
		public static final int prodefbg_school = 2130838020;
		public static final int prodefbg_visitor = 2130838021;
		public static final int profile_bg_sel_av_bg = 2130838022;
		public static final int profile_bg_sel_bubble = 2130838023;
		public static final int profile_bg_sel_check = 2130838024;
		public static final int profile_bg_sel_icon_album = 2130838025;
		public static final int profile_bg_sel_icon_shot = 2130838026;
		public static final int profile_confirm_btn_selector = 2130838027;
		public static final int profile_confirm_hover = 2130838028;
		public static final int profile_confirm_normal = 2130838029;
		public static final int profile_icon_female_h = 2130838030;
		public static final int profile_icon_location_h = 2130838031;
		public static final int profile_icon_male_h = 2130838032;
		public static final int profile_name_edittext_bg = 2130838033;
		public static final int profile_pic_cloud = 2130838034;
		public static final int profile_pic_cloud_tn = 2130838035;
		public static final int profile_pic_field = 2130838036;
		public static final int profile_pic_field_tn = 2130838037;
		public static final int profile_pic_guitar = 2130838038;
		public static final int profile_pic_guitar_tn = 2130838039;
		public static final int profile_pic_museum = 2130838040;
		public static final int profile_pic_museum_tn = 2130838041;
		public static final int profile_pic_teddy = 2130838042;
		public static final int profile_pic_teddy_tn = 2130838043;
		public static final int profile_pic_weed = 2130838044;
		public static final int profile_pic_weed_tn = 2130838045;
		public static final int profile_popup_btn_disable = 2130838046;
		public static final int profile_popup_btn_normal = 2130838047;
		public static final int profile_portrait_deault_hover = 2130838048;
		public static final int profile_portrait_deault_normal = 2130838049;
		public static final int profile_portrait_selector = 2130838050;
		public static final int profile_title_bg = 2130838051;
		public static final int publish_at = 2130838052;
		public static final int publish_at_btn = 2130838053;
		public static final int publish_at_hover = 2130838054;
		public static final int publish_bg = 2130838055;
		public static final int publish_bottom = 2130838056;
		public static final int publish_bottom_shape = 2130838057;
		public static final int publish_btn_text_color_selector = 2130838058;
		public static final int publish_clear_btn = 2130838059;
		public static final int publish_defcamera = 2130838060;
		public static final int publish_edittext_bg = 2130838061;
		public static final int publish_emotion = 2130838062;
		public static final int publish_emotion_btn = 2130838063;
		public static final int publish_emotion_hover = 2130838064;
		public static final int publish_emotion_normal = 2130838065;
		public static final int publish_header_titlebar = 2130838066;
		public static final int publish_icon = 2130838067;
		public static final int publish_icon_hover = 2130838068;
		public static final int publish_input = 2130838069;
		public static final int publish_left_btn_selected = 2130838070;
		public static final int publish_left_btn_selector = 2130838071;
		public static final int publish_left_btn_unselected = 2130838072;
		public static final int publish_loaction = 2130838073;
		public static final int publish_loaction_hover = 2130838074;
		public static final int publish_loaction_hover2 = 2130838075;
		public static final int publish_loaction_ing = 2130838076;
		public static final int publish_location_btn = 2130838077;
		public static final int publish_right_btn_selected = 2130838078;
		public static final int publish_right_btn_selector = 2130838079;
		public static final int publish_right_btn_unselected = 2130838080;
		public static final int publish_sent = 2130838081;
		public static final int publish_sent_btn = 2130838082;
		public static final int publish_sent_hover = 2130838083;
		public static final int publish_shape_bg = 2130838084;
		public static final int publishbox_right = 2130838085;
		public static final int publishboxbg_left = 2130838086;
		public static final int pull_refresh_progress_bar = 2130838087;
		public static final int pull_refresh_progress_bar_bg = 2130838088;
		public static final int pull_refresh_progress_bar_layout_bg = 2130838089;
		public static final int pull_to_refresh_icon = 2130838090;
		public static final int pull_to_refresh_image_no = 2130838091;
		public static final int pull_to_refresh_progress_bar = 2130838092;
		public static final int pullrefresh_cat1 = 2130838093;
		public static final int pullrefresh_cat2 = 2130838094;
		public static final int radiobutton_checked = 2130838095;
		public static final int radiobutton_selector = 2130838096;
		public static final int radiobutton_unchecked = 2130838097;
		public static final int read_detail_comment_btn_hover = 2130838098;
		public static final int read_detail_comment_btn_normal = 2130838099;
		public static final int read_detail_forward_btn_hover = 2130838100;
		public static final int read_detail_forward_btn_normal = 2130838101;
		public static final int read_detail_like_btn_hover = 2130838102;
		public static final int read_detail_like_btn_normal = 2130838103;
		public static final int read_page_top = 2130838104;
		public static final int readinglist_top = 2130838105;
		public static final int readinglist_top_bg = 2130838106;
		public static final int readlist_item_pic_bf = 2130838107;
		public static final int recommend_friend_feed_icon = 2130838108;
		public static final int round_recent_visitor_single = 2130838109;
		public static final int roundlist_body = 2130838110;
		public static final int roundlist_head = 2130838111;
		public static final int roundlist_single = 2130838112;
		public static final int roundlist_single_editer = 2130838113;
		public static final int roundlist_tail = 2130838114;
		public static final int school_card_bottom = 2130838115;
		public static final int school_card_divider = 2130838116;
		public static final int school_card_holes = 2130838117;
		public static final int school_empty_pic = 2130838118;
		public static final int school_group_popuwindow_all = 2130838119;
		public static final int school_group_popuwindow_bg = 2130838120;
		public static final int school_group_popuwindow_check = 2130838121;
		public static final int school_group_popuwindow_myself_publish = 2130838122;
		public static final int school_log_default = 2130838123;
		public static final int school_select_text = 2130838124;
		public static final int search_clear = 2130838125;
		public static final int setting_enter = 2130838126;
		public static final int setting_line = 2130838127;
		public static final int setting_ok_butten = 2130838128;
		public static final int setting_ok_butten1 = 2130838129;
		public static final int setting_ok_butten2 = 2130838130;
		public static final int shadow = 2130838131;
		public static final int showimage_bottom = 2130838132;
		public static final int showimage_btm = 2130838133;
		public static final int showimage_btm_btn = 2130838134;
		public static final int showimage_btm_hover = 2130838135;
		public static final int showimage_top = 2130838136;
		public static final int showimage_top_btn = 2130838137;
		public static final int showimage_top_hover = 2130838138;
		public static final int showimagefliter_bg = 2130838139;
		public static final int single_division_line = 2130838140;
		public static final int slave_icon_circle_selector = 2130838141;
		public static final int slave_icon_friends_selector = 2130838142;
		public static final int slave_icon_more_selector = 2130838143;
		public static final int slave_icon_news_selector = 2130838144;
		public static final int slave_icon_notice_new_selector = 2130838145;
		public static final int slave_icon_notice_selector = 2130838146;
		public static final int slave_icon_page_selector = 2130838147;
		public static final int slave_icon_school_selector = 2130838148;
		public static final int slave_tab_bg_selector = 2130838149;
		public static final int slave_toolbar_left_selector = 2130838150;
		public static final int slave_toolbar_right_selector = 2130838151;
		public static final int split_vertical_line = 2130838152;
		public static final int square_comment_icon = 2130838153;
		public static final int square_create_icon = 2130838154;
		/**
		 * Left blank on purpose. Its value, 2130838155, is assigned in the static block so that
		 * this field stays a non-constant.
		 */
		public static final int square_hardlines_indicator;
		public static final int square_hardlines_text_bg = 2130838156;
		public static final int square_item_portrait = 2130838157;
		public static final int square_label = 2130838158;
		public static final int square_right_btn = 2130838159;
		public static final int square_right_btn_hover = 2130838160;
		public static final int square_scan_icon = 2130838161;
		/**
		 * This field and the next take 2130838162 and 2130838163 from the static block. Those two
		 * numbers fill the gap between square_scan_icon and start_bg.
		 */
		public static final int square_tabs_bg;
		public static final int square_tabs_split_lines;
		public static final int start_bg = 2130838164;
		public static final int start_bottom = 2130838165;
		public static final int start_feition = 2130838166;
		public static final int start_input = 2130838167;
		public static final int start_logo1 = 2130838168;
		public static final int start_logo2 = 2130838169;
		public static final int start_top = 2130838170;
		public static final int stranger_warning_cat = 2130838171;
		public static final int sub_title_bg = 2130838172;
		public static final int tab_indicator_custom = 2130838173;
		public static final int tab_main_bottom = 2130838174;
		public static final int tab_main_cat = 2130838175;
		public static final int tab_main_flow = 2130838176;
		public static final int tab_main_icon_hover = 2130838177;
		public static final int tab_main_top = 2130838178;
		public static final int tab_slave_bg = 2130838179;
		public static final int tab_slave_bg_hover = 2130838180;
		public static final int tab_slave_icon_circle_hover = 2130838181;
		public static final int tab_slave_icon_circle_normal = 2130838182;
		public static final int tab_slave_icon_friends = 2130838183;
		public static final int tab_slave_icon_friends_hover = 2130838184;
		public static final int tab_slave_icon_more = 2130838185;
		public static final int tab_slave_icon_more_hover = 2130838186;
		public static final int tab_slave_icon_news = 2130838187;
		public static final int tab_slave_icon_news_hover = 2130838188;
		public static final int tab_slave_icon_notice = 2130838189;
		public static final int tab_slave_icon_notice_hover = 2130838190;
		public static final int tab_slave_icon_notice_new = 2130838191;
		public static final int tab_slave_icon_notice_new_hover = 2130838192;
		public static final int tab_slave_icon_page = 2130838193;
		public static final int tab_slave_icon_page_hover = 2130838194;
		public static final int tab_slave_icon_publish = 2130838195;
		public static final int tab_slave_icon_publish_hover = 2130838196;
		public static final int tab_slave_icon_school = 2130838197;
		public static final int tab_slave_icon_school_hover = 2130838198;
		public static final int tab_slave_left_side = 2130838199;
		public static final int tab_slave_left_side_hover = 2130838200;
		public static final int tab_slave_notice_icon = 2130838201;
		public static final int tab_slave_right_side = 2130838202;
		public static final int tab_slave_right_side_hover = 2130838203;
		public static final int timeline_empty_icon_page = 2130838204;
		public static final int timeline_empty_icon_page_hover = 2130838205;
		public static final int timeline_empty_icon_school = 2130838206;
		public static final int timeline_empty_icon_school_hover = 2130838207;
		public static final int timeline_empty_icon_write = 2130838208;
		public static final int timeline_empty_icon_write_hover = 2130838209;
		public static final int timeline_empty_school_selector = 2130838210;
		public static final int timeline_empty_square_selector = 2130838211;
		public static final int timeline_empty_write_selector = 2130838212;
		public static final int title_bar_btn = 2130838213;
		public static final int title_bar_btn1 = 2130838214;
		public static final int title_bar_btn_hover = 2130838215;
		public static final int title_bg = 2130838216;
		public static final int title_bg_bit = 2130838217;
		public static final int title_btn_hover = 2130838218;
		public static final int title_btn_normal = 2130838219;
		public static final int title_button = 2130838220;
		public static final int title_extend = 2130838221;
		public static final int title_icon_comment = 2130838222;
		public static final int title_icon_friends = 2130838223;
		public static final int title_icon_list = 2130838224;
		public static final int title_icon_list_new = 2130838225;
		public static final int title_icon_mypage = 2130838226;
		public static final int title_icon_pagelist = 2130838227;
		public static final int title_icon_pref = 2130838228;
		public static final int title_icon_tag = 2130838229;
		public static final int title_icon_write = 2130838230;
		public static final int to_talk_down = 2130838231;
		public static final int to_talk_normal = 2130838232;
		public static final int to_tall_selector = 2130838233;
		public static final int toast_bg = 2130838234;
		public static final int toast_happy_cat = 2130838235;
		public static final int toast_unhappy_cat = 2130838236;
		public static final int toolbar_publish_icon_selector = 2130838237;
		public static final int ui_main_intro = 2130838238;
		public static final int ui_main_intro_card = 2130838239;
		public static final int ui_popwindow_bg = 2130838240;
		public static final int ui_widget_cat = 2130838241;
		public static final int uni_bar_color = 2130838242;
		public static final int uni_bar_webcolor = 2130838243;
		public static final int uni_laoding_b = 2130838244;
		public static final int uni_laoding_f = 2130838245;
		public static final int uni_weblaoding_b = 2130838246;
		public static final int uni_weblaoding_f = 2130838247;
		public static final int user_album_item = 2130838248;
		public static final int user_album_item_bg = 2130838249;
		public static final int welcome1 = 2130838250;
		public static final int welcome2 = 2130838251;
		public static final int welcome3 = 2130838252;
		public static final int welcome4 = 2130838253;
		public static final int welcome5 = 2130838254;
		public static final int welcome_btn_login_hover = 2130838255;
		public static final int welcome_btn_login_normal = 2130838256;
		public static final int welcome_btn_visit_hover = 2130838257;
		public static final int welcome_btn_visit_normal = 2130838258;
		public static final int welcome_dark = 2130838259;
		public static final int welcome_icon = 2130838260;
		public static final int welcome_light = 2130838261;
		/**
		 * This field and the next take 2130838262 and 2130838263 from the static block. Those two
		 * numbers fill the gap between welcome_light and win_ic_launcher.
		 */
		public static final int wheel_bg;
		public static final int wheel_val;
		public static final int win_ic_launcher = 2130838264;
		public static final int wipe_hand = 2130838265;
		public static final int wipe_lead_frame01 = 2130838266;
		public static final int wipe_lead_frame02 = 2130838267;
		public static final int wipe_lead_frame03 = 2130838268;
		public static final int wipe_lead_frame04 = 2130838269;
		public static final int wipe_lead_frame05 = 2130838270;
		public static final int wipe_lead_frame06 = 2130838271;
		public static final int wipe_lead_frame07 = 2130838272;
		public static final int wipe_left_btn_normal = 2130838273;
		public static final int wipe_left_btn_pressed = 2130838274;
		public static final int wipe_next_btn_normal = 2130838275;
		public static final int wipe_next_btn_pressed = 2130838276;
		public static final int wipe_photo_bg = 2130838277;
		public static final int wipe_right_btn_normal = 2130838278;
		public static final int wipe_right_btn_pressed = 2130838279;
		public static final int wipe_vapor_blue = 2130838280;
		public static final int wipe_vapor_green = 2130838281;
		public static final int wipe_vapor_red = 2130838282;
		public static final int wipe_vapor_yellow = 2130838283;
		public static final int yellowpic = 2130838284;
		public static final int zoom_btn = 2130838285;
		public static final int zoom_btn1 = 2130838286;
		public static final int zoom_btn2 = 2130838287;
		public static final int zoom_btn3 = 2130838288;

		static {
			background_tab = 2130837524;
			chat_pulltorefresh = 2130837618;
			default_ptr_flip = 2130837661;
			default_ptr_rotate = 2130837662;
			indicator_arrow = 2130837830;
			indicator_bg_bottom = 2130837831;
			indicator_bg_top = 2130837832;
			square_hardlines_indicator = 2130838155;
			square_tabs_bg = 2130838162;
			square_tabs_split_lines = 2130838163;
			wheel_bg = 2130838262;
			wheel_val = 2130838263;
		}

	}

	/**
	 * View ids are not in numeric order. Each field is a plain compile-time constant, so callers
	 * copy the number in when they compile. Changing a value here has no effect on code compiled
	 * earlier until that code is compiled again. Values must stay distinct from one another. For
	 * example, at_layout (2131165234) and at (2131165235) are adjacent but separate.
	 */
	public static final class ViewIds {

		/**
		 * Because these are constants, they are valid as switch case labels, for example in a
		 * click handler that branches on View.getId().
		 */
		public static final int at = 2131165235;
		public static final int at_layout = 2131165234;
		public static final int atfriend_back_btn = 2131165367;
		public static final int atfriend_edit = 2131165369;
		public static final int atfriend_layout = 2131165210;
		public static final int atfriend_listview = 2131165370;
		public static final int atfriend_refresh_btn = 2131165368;
		public static final int atfriend_user_image = 2131165606;
		public static final int atfriend_name_text = 2131165607;
		public static final int asyncimage = 2131165599;
		public static final int adjust_content = 2131165185;
		public static final int add_layout_item = 2131165597;
		public static final int add_or_exit_circle = 2131165420;
		public static final int album_loading_layout = 2131165363;
		public static final int album_image = 2131165752;
		public static final int album_image_layout = 2131165760;
		public static final int apply_circle = 2131165602;
		/**
		 * A bare name such as this one or bottom is only an id name. Any id lookup with it must
		 * use this exact number and not a similar value from the drawable table.
		 */
		public static final int both = 2131165194;
		public static final int bottom = 2131165203;
		public static final int bottom_line = 2131165226;
		public static final int button = 2131165604;
		public static final int btn_sms_send = 2131165585;
		public static final int button_left = 2131165273;
		public static final int button_middle = 2131165274;
		public static final int button_right = 2131165275;
		public static final int chat_btn_send = 2131165378;
		public static final int chat_content = 2131165617;
		public static final int chat_edittext = 2131165377;
		public static final int chat_emotion = 2131165376;
		public static final int chat_emotion_layout = 2131165379;
		public static final int chat_list = 2131165380;
		public static final int chat_list_item_content = 2131165611;
		public static final int chat_list_item_date = 2131165612;
		public static final int chat_list_item_message = 2131165609;
		public static final int chat_list_item_nick = 2131165610;
		public static final int chat_list_item_portrait = 2131165608;
		public static final int chat_list_pulllayout = 2131165385;
		public static final int bottom_layout = 2131165374;
		public static final int choose = 2131165598;
		public static final int chat_portrait = 2131165614;
		public static final int chat_progress = 2131165616;
		public static final int chat_resend = 2131165615;
		public static final int chat_send_layout = 2131165375;
		public static final int chat_sendtime = 2131165613;
		public static final int checkbox_item = 2131165277;
		public static final int chat_more_cancel = 2131165250;
		public static final int chat_more_personal_home = 2131165249;
		public static final int btn_copy = 2131165251;
		public static final int btn_more = 2131165740;
		public static final int changeschool_back_btn = 2131165371;
		public static final int changeschool_layout = 2131165211;
		public static final int changeschool_ok_btn = 2131165372;
		public static final int base_view = 2131165600;
		public static final int base_left_padding = 2131165449;
		public static final int base_left_layout = 2131165448;
		/**
		 * Must equal the id of the view this number is looked up against. findViewById returns
		 * null when no view in the inflated layout carries this id.
		 */
		public static final int bmapView = 2131165780;
		public static final int circle_address = 2131165395;
		public static final int circle_address_hint = 2131165396;
		public static final int circle_create_address_layout = 2131165393;
		public static final int circle_create_delete = 2131165394;
		public static final int circle_detail_header_des = 2131165264;
		public static final int circle_detail_header_master = 2131165262;
		public static final int circle_detail_header_member_counts = 2131165263;
		public static final int circle_detail_header_name = 2131165260;
		public static final int circle_detail_header_portrait = 2131165259;
		public static final int circle_detail_header_status_type = 2131165261;
		public static final int circle_feed_top_image = 2131165554;
		public static final int circle_info_clear = 2131165421;
		public static final int circle_info_creator_name = 2131165406;
		public static final int circle_info_creator_title = 2131165405;
		public static final int circle_info_describe_layout = 2131165407;
		public static final int circle_info_describe_name = 2131165409;
		public static final int circle_info_describe_title = 2131165408;
		public static final int circle_info_edit = 2131165422;

	}

}
