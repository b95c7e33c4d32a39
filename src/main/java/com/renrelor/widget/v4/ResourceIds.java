package com.renrelor.widget.v4;

/**
 * Generated resource ids, grouped by resource type.
 */
public final class ResourceIds {

	/**
	 * Each constant is an aapt-style packed id: top byte 0x7f is the package, next byte the type
	 * (0x04 here for animations), low 16 bits the entry index. So cat = 0x7f040000 is entry 0 and
	 * wipe_lead = 0x7f04001a is entry 26, giving 27 consecutive entries with no gaps.
	 */
	public static final class AnimRes {
		public static final int cat = 0x7f040000;
		public static final int cycle_7 = 0x7f040001;
		public static final int decelerate_quint = 0x7f040002;
		public static final int fragment_slide_bottom_enter = 0x7f040003;
		public static final int fragment_slide_bottom_exit = 0x7f040004;
		public static final int fragment_slide_popup_enter = 0x7f040005;
		public static final int fragment_slide_popup_exit = 0x7f040006;
		public static final int list_foot_loading_small = 0x7f040007;
		public static final int loading = 0x7f040008;
		public static final int personal_loading = 0x7f040009;
		public static final int popupwindow_top_in = 0x7f04000a;
		public static final int popupwindow_top_out = 0x7f04000b;
		public static final int push_left_in = 0x7f04000c;
		public static final int push_left_out = 0x7f04000d;
		public static final int push_right_in = 0x7f04000e;
		public static final int push_right_out = 0x7f04000f;
		public static final int shake = 0x7f040010;
		public static final int size_change_hide = 0x7f040011;
		public static final int size_change_show = 0x7f040012;
		public static final int slide_in_from_bottom = 0x7f040013;
		public static final int slide_in_from_top = 0x7f040014;
		public static final int slide_out_to_bottom = 0x7f040015;
		public static final int slide_out_to_top = 0x7f040016;
		public static final int start_loading = 0x7f040017;
		public static final int ui_header_loading = 0x7f040018;
		public static final int ui_loading_small = 0x7f040019;
		public static final int wipe_lead = 0x7f04001a;
	}

	/**
	 * Attribute ids share the 0x7f package byte but use type byte 0x01. Entry indices run from
	 * 0x0000 (row_cells) to 0x006e (selectorDrawable) and are not in the order the fields are
	 * listed, so sorting the fields by name does not sort them by id.
	 */
	public static final class AttrRes {

		/**
		 * Values here must match the compiled resource table the layouts and styles were built
		 * against; changing one by hand makes attribute lookups read a different attribute or
		 * none.
		 */
		public static final int activeColor = 0x7f01000b;
		public static final int activeRadius = 0x7f010013;
		public static final int activeType = 0x7f010011;
		public static final int behindOffset = 0x7f010064;
		public static final int behindScrollScale = 0x7f010066;
		public static final int behindWidth = 0x7f010065;
		public static final int centered = 0x7f01000e;
		/**
		 * centered_ (0x7f010048) and centered (0x7f01000e) are separate attributes with separate
		 * ids; the trailing underscore is part of the name, and the two are not interchangeable.
		 */
		public static final int centered_ = 0x7f010048;
		public static final int changemeasure = 0x7f01001e;
		public static final int circleSeparation = 0x7f010012;
		public static final int clipPadding = 0x7f010053;
		public static final int custom_tabcontent = 0x7f010021;
		public static final int custom_tabs = 0x7f010022;
		public static final int dividerColor = 0x7f010026;
		public static final int dividerPadding = 0x7f010029;
		public static final int fadeDegree = 0x7f01006c;
		public static final int fadeDelay = 0x7f01005f;
		public static final int fadeEnabled = 0x7f01006b;
		public static final int fadeLength = 0x7f010060;
		public static final int fadeOut = 0x7f01000f;
		public static final int fades = 0x7f01005e;
		public static final int fillColor = 0x7f01004c;
		public static final int footerColor = 0x7f010054;
		public static final int footerIndicatorHeight = 0x7f010057;
		public static final int footerIndicatorStyle = 0x7f010056;
		public static final int footerIndicatorUnderlinePadding = 0x7f010058;
		public static final int footerLineHeight = 0x7f010055;
		public static final int footerPadding = 0x7f010059;
		public static final int gapWidth = 0x7f010052;
		public static final int hold_adjust_type = 0x7f010004;
		public static final int imageHeight = 0x7f010018;
		public static final int imageMargin = 0x7f010019;
		public static final int imageWidth = 0x7f010017;
		public static final int inactiveColor = 0x7f01000c;
		public static final int inactiveType = 0x7f010010;
		public static final int indicatorColor = 0x7f010024;
		public static final int indicatorHeight = 0x7f010027;
		public static final int layout_change_size_large = 0x7f010009;
		public static final int layout_change_size_small = 0x7f01000a;
		public static final int linePosition = 0x7f01005a;
		public static final int lineWidth = 0x7f010051;
		public static final int mode = 0x7f010061;
		public static final int orientation = 0x7f01001a;
		public static final int over_achieve = 0x7f010006;
		public static final int over_header = 0x7f010008;
		public static final int over_limit = 0x7f010005;
		public static final int over_scroll_duration = 0x7f010007;
		public static final int pageColor = 0x7f01004d;
		public static final int pinned_item = 0x7f01001c;
		public static final int pinned_item_array = 0x7f01001d;
		public static final int pinned_view = 0x7f01001b;
		public static final int ptrAdapterViewBackground = 0x7f01003f;
		public static final int ptrAnimationStyle = 0x7f01003b;
		public static final int ptrDrawable = 0x7f010035;
		public static final int ptrDrawableBottom = 0x7f010041;
		public static final int ptrDrawableEnd = 0x7f010037;
		public static final int ptrDrawableStart = 0x7f010036;
		public static final int ptrDrawableTop = 0x7f010040;
		public static final int ptrHeaderBackground = 0x7f010030;
		public static final int ptrHeaderSubTextColor = 0x7f010032;
		public static final int ptrHeaderTextAppearance = 0x7f010039;
		public static final int ptrHeaderTextColor = 0x7f010031;
		public static final int ptrListViewExtrasEnabled = 0x7f01003d;
		public static final int ptrMode = 0x7f010033;
		public static final int ptrOverScroll = 0x7f010038;
		// PullToRefresh
		public static final int ptrRefreshableViewBackground = 0x7f01002f;
		public static final int ptrRotateDrawableWhilePulling = 0x7f01003e;
		public static final int ptrScrollingWhileRefreshingEnabled = 0x7f01003c;
		public static final int ptrShowIndicator = 0x7f010034;
		public static final int ptrSubHeaderTextAppearance = 0x7f01003a;

		public static final int pull_limit = 0x7f010002;
		public static final int radius = 0x7f01000d;
		/**
		 * radius_ is distinct from radius above: 0x7f01004e versus 0x7f01000d.
		 */
		public static final int radius_ = 0x7f01004e;
		/**
		 * row_cells and rows hold the two lowest attribute indices, 0x7f010000 and 0x7f010001.
		 */
		public static final int row_cells = 0x7f010000;
		public static final int rows = 0x7f010001;
		public static final int scrollOffset = 0x7f01002b;
		public static final int selectedBold = 0x7f01005b;
		public static final int selectedColor_ = 0x7f010049;
		public static final int selectorDrawable = 0x7f01006e;
		public static final int selectorEnabled = 0x7f01006d;
		public static final int shadowDrawable = 0x7f010069;
		public static final int shadowWidth = 0x7f01006a;
		public static final int shouldExpand = 0x7f01002d;
		public static final int showCount = 0x7f010016;
		public static final int showCounts = 0x7f010015;
		public static final int sidebuffer = 0x7f010014;
		public static final int snap = 0x7f01004f;
		public static final int strokeColor = 0x7f010050;
		public static final int strokeWidth_ = 0x7f01004a;
		public static final int support_over = 0x7f010003;
		public static final int tabBackground = 0x7f01002c;
		public static final int tabPaddingLeftRight = 0x7f01002a;
		public static final int tabSelectedColor = 0x7f010023;
		public static final int tab_enter_anim = 0x7f01001f;
		public static final int tab_exit_anim = 0x7f010020;
		public static final int textAllCaps = 0x7f01002e;
		public static final int titlePadding = 0x7f01005c;
		public static final int topPadding = 0x7f01005d;
		public static final int touchModeAbove = 0x7f010067;
		public static final int touchModeBehind = 0x7f010068;
		public static final int underlineColor = 0x7f010025;
		public static final int underlineHeight = 0x7f010028;
		public static final int unselectedColor_ = 0x7f01004b;
		public static final int viewAbove = 0x7f010062;
		public static final int viewBehind = 0x7f010063;
		/**
		 * The vpi-prefixed style attributes take indices 0x42 to 0x47; note that Title (0x45)
		 * sorts before Tab (0x46) by id although Tab is listed first.
		 */
		public static final int vpiCirclePageIndicatorStyle = 0x7f010042;
		public static final int vpiIconPageIndicatorStyle = 0x7f010043;
		public static final int vpiLinePageIndicatorStyle = 0x7f010044;
		public static final int vpiTabPageIndicatorStyle = 0x7f010046;
		public static final int vpiTitlePageIndicatorStyle = 0x7f010045;
		public static final int vpiUnderlinePageIndicatorStyle = 0x7f010047;
	}

	/**
	 * Boolean resources use type byte 0x0b; the six entries are indices 0 through 5 in listed
	 * order.
	 */
	public static final class BoolRes {
		public static final int default_circle_indicator_centered = 0x7f0b0000;
		public static final int default_circle_indicator_snap = 0x7f0b0001;
		public static final int default_line_indicator_centered = 0x7f0b0002;
		public static final int default_title_indicator_selected_bold = 0x7f0b0003;
		public static final int default_underline_indicator_fades = 0x7f0b0004;
		/**
		 * is_debug is resolved through the resource table, so its value depends on the packaged
		 * resources rather than on anything in this class.
		 */
		public static final int is_debug = 0x7f0b0005;
	}

	/**
	 * Color resources use type byte 0x09. Indices range from 0x00 (background_tab_pressed) to 0x6e
	 * (ui_switch_text_selector) and are unordered relative to the listing.
	 */
	public static final class ColorRes {
		public static final int add_friend_already = 0x7f090039;
		public static final int background_tab_pressed = 0x7f090000;
		public static final int bg = 0x7f09003c;
		public static final int black_ = 0x7f09001d;
		public static final int black_gray = 0x7f090065;
		public static final int blue_gray = 0x7f090066;
		public static final int btn_disabled = 0x7f09002f;
		public static final int chat_send_btn_disable_color = 0x7f090061;
		public static final int chat_send_btn_normal_color = 0x7f09005f;
		public static final int chat_send_btn_press_color = 0x7f090060;
		public static final int circle_bg = 0x7f09004c;
		public static final int circle_detail_bg = 0x7f090045;
		public static final int circle_detail_item_bottom_color = 0x7f090049;
		public static final int circle_detail_textcolor1 = 0x7f090046;
		public static final int circle_detail_textcolor2 = 0x7f090047;
		public static final int circle_detail_textcolor3 = 0x7f090048;
		public static final int circle_item_number = 0x7f09004d;
		public static final int circle_light_gray = 0x7f09004b;
		public static final int circle_link_blue = 0x7f09004a;
		/**
		 * Names like color_3b3b41 are only identifiers; the int is a resource id (0x7f09003a), not
		 * the RGB value the name spells, so it must be resolved through the resources before being
		 * used as a color.
		 */
		public static final int color_3b3b41 = 0x7f09003a;
		public static final int color_5b5b64 = 0x7f090038;
		public static final int color_a4a4a9 = 0x7f090037;
		public static final int color_bg = 0x7f090057;
		public static final int color_f0f0f0 = 0x7f090036;
		/**
		 * Several color entries with selector in the name (this one at 0x67, and 0x6a, 0x6d, 0x6e)
		 * sit at the top of the index range; an id of this type can name a state list as well as a
		 * plain color, so callers should resolve it as such.
		 */
		public static final int comment_count_font_selector = 0x7f090067;
		public static final int comment_count_text_font_hover = 0x7f090026;
		public static final int comment_count_text_font_normal = 0x7f090027;
		public static final int dark_gray = 0x7f09003f;
		public static final int default_circle_indicator_fill_color = 0x7f09000b;
		public static final int default_circle_indicator_page_color = 0x7f09000c;
		public static final int default_circle_indicator_stroke_color = 0x7f09000d;
		public static final int default_line_indicator_selected_color = 0x7f09000e;
		public static final int default_line_indicator_unselected_color = 0x7f09000f;
		public static final int default_title_indicator_footer_color = 0x7f090010;
		public static final int default_title_indicator_selected_color = 0x7f090011;
		public static final int default_title_indicator_text_color = 0x7f090012;
		public static final int default_underline_indicator_selected_color = 0x7f090013;
		public static final int feed_detail_forward_bg = 0x7f09002d;
		public static final int feed_forward_bg = 0x7f09003b;
		public static final int feed_friend_recomment_title_color = 0x7f090041;
		public static final int feed_hot_topic_text_color = 0x7f090040;
		public static final int feed_school_label = 0x7f090042;
		public static final int friend_invite_apply_text = 0x7f090030;
		public static final int friend_invite_reject_text = 0x7f090031;
		/**
		 * friend_requst_add_text and friend_requsted_text are spelled as declared; callers must
		 * use these exact names.
		 */
		public static final int friend_requst_add_text = 0x7f09002a;
		public static final int friend_requsted_text = 0x7f090029;
		public static final int general_background = 0x7f090009;
		public static final int gif_bg = 0x7f090018;
		public static final int gray = 0x7f090014;
		public static final int gray_black = 0x7f090068;
		public static final int gray_blue = 0x7f090069;
		public static final int light_gray = 0x7f09003e;
		public static final int link_blue = 0x7f09003d;
		public static final int listview_item_gray_line = 0x7f090064;
		public static final int login_new_btn_textcolor_selector = 0x7f09006a;

		public static final int mf_tab_header_gray = 0x7f090055;
		public static final int mf_tab_header_red = 0x7f090053;
		public static final int mf_tab_header_white = 0x7f090054;
		public static final int name_color = 0x7f090019;
		public static final int normal_driver_color = 0x7f09005e;
		public static final int normal_text_color1 = 0x7f090058;
		public static final int normal_text_color2 = 0x7f090059;
		public static final int normal_text_color3 = 0x7f09005a;
		public static final int normal_text_color4 = 0x7f09005b;
		public static final int normal_text_color5 = 0x7f09005c;
		public static final int normal_text_color6 = 0x7f09005d;
		public static final int notice_tab_text_hover_color = 0x7f090032;
		public static final int notice_tab_text_normal_color = 0x7f090033;
		public static final int page_cateage_font = 0x7f09006b;
		public static final int personal_message_item_bg_color = 0x7f09006c;
		public static final int pop_bg = 0x7f090016;
		public static final int profile_update_bg_selected_color = 0x7f090028;
		public static final int publish_text_counts = 0x7f09002c;
		public static final int publishclour = 0x7f090015;
		public static final int read_cateage_bg = 0x7f090022;
		public static final int read_cateage_font = 0x7f090023;
		public static final int read_cateage_font_hover = 0x7f090024;
		public static final int read_cateage_hover_bg = 0x7f090025;
		public static final int read_list_item_bg = 0x7f090020;
		public static final int read_list_item_font = 0x7f090021;
		public static final int read_title_bj = 0x7f09001e;
		public static final int read_title_font = 0x7f09001f;
		public static final int red = 0x7f09001c;
		public static final int school_name = 0x7f090035;
		public static final int search_school_hint = 0x7f090034;
		public static final int slave_text_color_selector = 0x7f09006d;
		public static final int sliding_tab_selected_text_color = 0x7f09000a;
		public static final int square_textcolor1 = 0x7f09004e;
		public static final int square_textcolor2 = 0x7f09004f;
		public static final int square_textcolor3 = 0x7f090050;
		public static final int square_textcolor4 = 0x7f090051;
		public static final int square_textcolor5 = 0x7f090052;
		public static final int tab_color = 0x7f090017;
		public static final int title_btn_normal_color = 0x7f090062;
		public static final int title_btn_pressed_color = 0x7f090063;
		public static final int title_color = 0x7f090056;
		public static final int transparent = 0x7f09002e;
		public static final int ui_switch_text_selector = 0x7f09006e;
		/**
		 * The vpi__ entries take indices 0x01 through 0x08; their ids do not follow the listed
		 * order (for example bright_foreground_holo_dark is 0x03 while its disabled form is 0x05).
		 */
		public static final int vpi__background_holo_dark = 0x7f090001;
		public static final int vpi__background_holo_light = 0x7f090002;
		public static final int vpi__bright_foreground_disabled_holo_dark = 0x7f090005;
		public static final int vpi__bright_foreground_disabled_holo_light = 0x7f090006;
		public static final int vpi__bright_foreground_holo_dark = 0x7f090003;
		public static final int vpi__bright_foreground_holo_light = 0x7f090004;
		public static final int vpi__bright_foreground_inverse_holo_dark = 0x7f090007;
		public static final int vpi__bright_foreground_inverse_holo_light = 0x7f090008;
		public static final int welcom_bg = 0x7f090043;
		public static final int welcom_button_bg = 0x7f090044;
		public static final int welcome_crimson = 0x7f09001b;
		/**
		 * welcome_onrange is the declared name and must be referenced as written.
		 */
		public static final int welcome_onrange = 0x7f09001a;
		public static final int white = 0x7f09002b;
	}
}
