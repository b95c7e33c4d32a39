/*
 * Keeps hard-coded Android resource ids as int fields in nested holder classes, one per kind of
 * resource. StyleableIds also pairs int[] lists of attribute ids with index constants into those
 * lists. No method runs here: callers hand a field to a Resources, Context, View or inflater call,
 * or pass a StyleableIds array to obtainStyledAttributes and read the result at the matching
 * index. In DimenIds, Drawable2, IntegerValues, LayoutIds, StringIds and ViewIds a few fields are
 * blank finals, filled by that class's own static block when the nested class is first
 * initialised. Every holder other than StyleableIds takes all its values from one 0x7fTT0000
 * block, so the upper half of each value is shared within the class.
 */
package com.renrelor.widget.v4;

/**
 * Generated resource ids, grouped by resource type.
 *
 * Holds Android resource ids as plain int constants. Each value must match the id that the
 * resource table assigns to the same name, or lookups by these ids resolve to a different resource
 * or fail at runtime.
 *
 * Resource ids used by the widgets.
 *
 * Holds hard-coded Android resource ids so widget code can find views without importing the app's
 * generated R class. Each value must equal the id the resource compiler assigns to the same name
 * in the app; if a layout changes and the ids are regenerated, these numbers have to be updated by
 * hand, or findViewById returns null or the wrong view.
 *
 * Holds Android resource ids as int constants, grouped by resource type. The values must match the
 * ids in the packaged resource table; a value that drifts from it makes lookups return the wrong
 * resource or fail with a not-found error.
 *
 * Holds int resource identifiers as compile-time constants, grouped by screen or feature rather
 * than by value. Each initialized field here is a constant expression, so javac copies its value
 * into every class that reads it. After changing a number, recompile all users, or they keep the
 * old value.
 *
 * Resource ids kept by hand for widgets that cannot import the app's generated R class. Every
 * value here must equal the id the build gave the app's resources. A stale value either resolves
 * to a different resource or makes the lookup throw Resources.NotFoundException.
 */
// Drawable and view resource id constants.
public final class ResourceIds {

	/**
	 * Animation ids from the 0x7f04 block. Values rise by one with each field in declaration
	 * order, from cat at 0x7f040000 to wipe_lead at 0x7f04001a. So the 27 fields fill entries 0
	 * through 26, and the last entry plus one equals the field count, a quick check that no field
	 * was dropped. All are literals, so a reader inlines the number and reading one never makes
	 * AnimRes initialise.
	 */
	public static final class AnimRes {
		/**
		 * In decimal cat is 2130968576, because 0x7f040000 is 0x7f000000 (2130706432) plus 0x40000
		 * (262144). Several other holders write their ids in decimal, so comparing against them
		 * needs this conversion; the next field, 0x7f040001, is 2130968577.
		 */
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
		/**
		 * wipe_lead is the last field and the highest entry, 0x1a (26). Drawable2 has
		 * wipe_lead_frame01 to wipe_lead_frame07 with similar names, but those are drawable ids
		 * from the 0x7f02 block and share no number with this one.
		 */
		public static final int wipe_lead = 0x7f04001a;
	}

	/**
	 * Attribute ids from the 0x7f01 block; these are the numbers that make up StyleableIds'
	 * arrays. Fields are declared in name order, so values jump about: row_cells, the lowest at
	 * 0x7f010000, sits near the end, and selectorDrawable, the highest at 0x7f01006e, sits among
	 * the s names. Each value must equal the element StyleableIds lists for that attribute.
	 * Nothing ties the two together at compile time, so editing one without the other leaves them
	 * disagreeing with no compiler error.
	 */
	public static final class AttrRes {

		/**
		 * activeColor, 0x7f01000b, is element 0 of StyleableIds.CircleFlowIndicator. That array's
		 * nine attributes run 0x7f01000b through 0x7f010013 without a gap, so for it the index is
		 * the low byte minus 0x0b. For example, activeRadius gives 0x13 - 0x0b = 8, the value of
		 * CircleFlowIndicator_activeRadius.
		 */
		public static final int activeColor = 0x7f01000b;
		public static final int activeRadius = 0x7f010013;
		public static final int activeType = 0x7f010011;
		/**
		 * behindOffset (0x64), behindScrollScale (0x66) and behindWidth (0x65) are declared in
		 * name order but numbered offset, width, scale. StyleableIds.SlidingMenu lists them by
		 * number, which is why SlidingMenu_behindWidth is 4 and SlidingMenu_behindScrollScale is
		 * 5.
		 */
		public static final int behindOffset = 0x7f010064;
		public static final int behindScrollScale = 0x7f010066;
		public static final int behindWidth = 0x7f010065;
		/**
		 * centered (0x7f01000e) and centered_ on the next line (0x7f010048) are two different
		 * attributes. centered is element 3 of CircleFlowIndicator. centered_ is element 2 of
		 * CirclePageIndicator and element 1 of LinePageIndicator. Swapping the two values here
		 * would leave each array holding an id its index constants do not expect.
		 */
		public static final int centered = 0x7f01000e;
		public static final int centered_ = 0x7f010048;
		/**
		 * changemeasure, 0x7f01001e, is the only element of StyleableIds.asycimageview, so
		 * asycimageview_changemeasure is 0.
		 */
		public static final int changemeasure = 0x7f01001e;
		/**
		 * circleSeparation, 0x7f010012, is CircleFlowIndicator element 7 (0x12 - 0x0b).
		 */
		public static final int circleSeparation = 0x7f010012;
		/**
		 * clipPadding, 0x7f010053, is element 4 of StyleableIds.TitlePageIndicator. Three platform
		 * ids and selectedColor_ (0x7f010049) have lower numbers and come first in that array, so
		 * TitlePageIndicator_clipPadding is 4 rather than 0.
		 */
		public static final int clipPadding = 0x7f010053;
		/**
		 * custom_tabcontent (0x21) and custom_tabs (0x22) are elements 2 and 3 of
		 * StyleableIds.TabHost, after tab_enter_anim and tab_exit_anim. ViewIds has fields with
		 * the same two names from the 0x7f07 block (2131165527 and 2131165528). Every field is an
		 * int, so passing the one from the wrong holder compiles without complaint.
		 */
		public static final int custom_tabcontent = 0x7f010021;
		public static final int custom_tabs = 0x7f010022;
		/**
		 * dividerColor is 0x26, element 3 of PagerSlidingTabStrip (0x26 - 0x23). dividerPadding,
		 * 0x29, is element 6 by the same subtraction.
		 */
		public static final int dividerColor = 0x7f010026;
		public static final int dividerPadding = 0x7f010029;
		/**
		 * fadeDegree (0x6c) and fadeEnabled (0x6b) belong to SlidingMenu, at indexes 11 and 10
		 * (low byte minus 0x61). They are unrelated to fades, fadeDelay and fadeLength just below,
		 * which belong to UnderlinePageIndicator.
		 */
		public static final int fadeDegree = 0x7f01006c;
		/**
		 * fadeDelay (0x5f), fadeLength (0x60) and fades (0x5e) are UnderlinePageIndicator elements
		 * 3, 4 and 2. In that array, fades comes before the other two because its id is the
		 * lowest.
		 */
		public static final int fadeDelay = 0x7f01005f;
		public static final int fadeEnabled = 0x7f01006b;
		public static final int fadeLength = 0x7f010060;
		/**
		 * fadeOut, 0x7f01000f, is CircleFlowIndicator element 4. Despite the name, it shares no
		 * array with the fade attributes declared above it.
		 */
		public static final int fadeOut = 0x7f01000f;
		public static final int fades = 0x7f01005e;
		/**
		 * fillColor, 0x7f01004c, is CirclePageIndicator element 4. pageColor (0x4d) follows it as
		 * element 5.
		 */
		public static final int fillColor = 0x7f01004c;
		/**
		 * footerColor through footerPadding (0x54 to 0x59) are TitlePageIndicator elements 5 to 10
		 * in numeric order. That order is color, line height, indicator style, indicator height,
		 * underline padding, padding, not the name order used here.
		 */
		public static final int footerColor = 0x7f010054;
		public static final int footerIndicatorHeight = 0x7f010057;
		public static final int footerIndicatorStyle = 0x7f010056;
		public static final int footerIndicatorUnderlinePadding = 0x7f010058;
		public static final int footerLineHeight = 0x7f010055;
		public static final int footerPadding = 0x7f010059;
		/**
		 * gapWidth (0x52) and lineWidth (0x51) are LinePageIndicator elements 6 and 5. Name order
		 * puts gap first; numeric order puts line first.
		 */
		public static final int gapWidth = 0x7f010052;
		/**
		 * hold_adjust_type, 0x7f010004, is PullLayout element 2, after pull_limit (0x02) and
		 * support_over (0x03).
		 */
		public static final int hold_adjust_type = 0x7f010004;
		/**
		 * imageHeight (0x18), imageMargin (0x19) and imageWidth (0x17) are ImagesView elements 2,
		 * 3 and 1. showCount (0x16) holds element 0.
		 */
		public static final int imageHeight = 0x7f010018;
		public static final int imageMargin = 0x7f010019;
		public static final int imageWidth = 0x7f010017;
		/**
		 * inactiveColor (0x0c) and inactiveType (0x10) are CircleFlowIndicator elements 1 and 5.
		 * Their active counterparts, activeColor (0x0b) and activeType (0x11), are elements 0 and
		 * 6.
		 */
		public static final int inactiveColor = 0x7f01000c;
		public static final int inactiveType = 0x7f010010;
		/**
		 * indicatorColor (0x24) and indicatorHeight (0x27) are PagerSlidingTabStrip elements 1 and
		 * 4.
		 */
		public static final int indicatorColor = 0x7f010024;
		public static final int indicatorHeight = 0x7f010027;
		/**
		 * layout_change_size_large (0x09) and layout_change_size_small (0x0a) form
		 * StyleableIds.SizeChangeLayout, at indexes 0 and 1.
		 */
		public static final int layout_change_size_large = 0x7f010009;
		public static final int layout_change_size_small = 0x7f01000a;
		/**
		 * linePosition, 0x7f01005a, is TitlePageIndicator element 11 (0x5a - 0x4f).
		 */
		public static final int linePosition = 0x7f01005a;
		public static final int lineWidth = 0x7f010051;
		/**
		 * mode, 0x7f010061, is the lowest of SlidingMenu's fourteen ids, so SlidingMenu_mode is 0.
		 * Every other SlidingMenu index is its low byte minus 0x61.
		 */
		public static final int mode = 0x7f010061;
		/**
		 * orientation, 0x7f01001a, is an attribute of this package and element 0 of SwitchGroup.
		 * CirclePageIndicator's orientation slot holds the platform id 0x010100c4 instead, so the
		 * two widgets read orientation through different ids.
		 */
		public static final int orientation = 0x7f01001a;
		/**
		 * over_achieve (0x06), over_header (0x08), over_limit (0x05) and over_scroll_duration
		 * (0x07) are PullListView elements 1, 3, 0 and 2. The array follows the numbers, so
		 * over_limit comes first.
		 */
		public static final int over_achieve = 0x7f010006;
		public static final int over_header = 0x7f010008;
		public static final int over_limit = 0x7f010005;
		public static final int over_scroll_duration = 0x7f010007;
		/**
		 * pageColor, 0x7f01004d, is CirclePageIndicator element 5.
		 */
		public static final int pageColor = 0x7f01004d;
		/**
		 * pinned_item (0x1c), pinned_item_array (0x1d) and pinned_view (0x1b) are SwitchGroup
		 * elements 2, 3 and 1, after orientation at element 0.
		 */
		public static final int pinned_item = 0x7f01001c;
		public static final int pinned_item_array = 0x7f01001d;
		public static final int pinned_view = 0x7f01001b;
		/**
		 * ptrAdapterViewBackground, 0x7f01003f, is PullToRefresh element 16. That array's nineteen
		 * ids run 0x7f01002f to 0x7f010041 without a gap, so each index is the value minus
		 * 0x7f01002f.
		 */
		public static final int ptrAdapterViewBackground = 0x7f01003f;
		public static final int ptrAnimationStyle = 0x7f01003b;
		/**
		 * ptrDrawable (0x35), ptrDrawableEnd (0x37) and ptrDrawableStart (0x36) are PullToRefresh
		 * elements 6, 8 and 7. ptrDrawableTop (0x40) and ptrDrawableBottom (0x41) are 17 and 18,
		 * placed far from them by number.
		 */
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
		/**
		 * ptrMode, 0x7f010033, is PullToRefresh element 4 (0x33 - 0x2f).
		 */
		public static final int ptrMode = 0x7f010033;
		public static final int ptrOverScroll = 0x7f010038;
		// PullToRefresh
		public static final int ptrRefreshableViewBackground = 0x7f01002f;
		public static final int ptrRotateDrawableWhilePulling = 0x7f01003e;
		public static final int ptrScrollingWhileRefreshingEnabled = 0x7f01003c;
		public static final int ptrShowIndicator = 0x7f010034;
		public static final int ptrSubHeaderTextAppearance = 0x7f01003a;

		/**
		 * pull_limit (0x02) is PullLayout element 0, and support_over (0x03) is element 1.
		 */
		public static final int pull_limit = 0x7f010002;
		/**
		 * radius (0x0d) and radius_ (0x4e, next line) are separate attributes. radius is
		 * CircleFlowIndicator element 2, while radius_ is CirclePageIndicator element 6.
		 */
		public static final int radius = 0x7f01000d;
		public static final int radius_ = 0x7f01004e;
		/**
		 * row_cells (0x7f010000) and rows (0x7f010001) are the two lowest attribute ids and make
		 * up StyleableIds.CellLayout.
		 */
		public static final int row_cells = 0x7f010000;
		public static final int rows = 0x7f010001;
		public static final int scrollOffset = 0x7f01002b;
		/**
		 * selectedBold, 0x7f01005b, is TitlePageIndicator element 12.
		 */
		public static final int selectedBold = 0x7f01005b;
		/**
		 * selectedColor_, 0x7f010049, appears in three arrays at three indexes: LinePageIndicator
		 * 2, TitlePageIndicator 3 and UnderlinePageIndicator 1. Each of those arrays needs its own
		 * index constant for it.
		 */
		public static final int selectedColor_ = 0x7f010049;
		/**
		 * selectorDrawable (0x6e) is the highest attribute id and SlidingMenu element 13.
		 * selectorEnabled (0x6d) is element 12.
		 */
		public static final int selectorDrawable = 0x7f01006e;
		public static final int selectorEnabled = 0x7f01006d;
		/**
		 * shadowDrawable (0x69) and shadowWidth (0x6a) are SlidingMenu elements 8 and 9.
		 */
		public static final int shadowDrawable = 0x7f010069;
		public static final int shadowWidth = 0x7f01006a;
		/**
		 * shouldExpand, 0x7f01002d, is PagerSlidingTabStrip element 10.
		 */
		public static final int shouldExpand = 0x7f01002d;
		/**
		 * showCount (0x16) and showCounts (0x15) are one letter and one id apart. showCount is
		 * ImagesView element 0, and showCounts is ImageAlbumView element 0.
		 */
		public static final int showCount = 0x7f010016;
		public static final int showCounts = 0x7f010015;
		/**
		 * sidebuffer, 0x7f010014, is the single element of StyleableIds.ViewFlow.
		 */
		public static final int sidebuffer = 0x7f010014;
		/**
		 * snap (0x4f) and strokeColor (0x50) are CirclePageIndicator elements 7 and 8, the last
		 * two of that array.
		 */
		public static final int snap = 0x7f01004f;
		public static final int strokeColor = 0x7f010050;
		/**
		 * strokeWidth_, 0x7f01004a, is element 3 in both CirclePageIndicator and
		 * LinePageIndicator. It reaches the same index in each through different preceding
		 * elements.
		 */
		public static final int strokeWidth_ = 0x7f01004a;
		public static final int support_over = 0x7f010003;
		/**
		 * tabBackground (0x2c), tabPaddingLeftRight (0x2a) and tabSelectedColor (0x23) are
		 * PagerSlidingTabStrip elements 9, 7 and 0.
		 */
		public static final int tabBackground = 0x7f01002c;
		public static final int tabPaddingLeftRight = 0x7f01002a;
		public static final int tabSelectedColor = 0x7f010023;
		/**
		 * tab_enter_anim (0x1f) and tab_exit_anim (0x20) are TabHost elements 0 and 1.
		 */
		public static final int tab_enter_anim = 0x7f01001f;
		public static final int tab_exit_anim = 0x7f010020;
		/**
		 * textAllCaps, 0x7f01002e, is the last PagerSlidingTabStrip element, 11.
		 */
		public static final int textAllCaps = 0x7f01002e;
		/**
		 * titlePadding (0x5c) and topPadding (0x5d) are TitlePageIndicator elements 13 and 14, the
		 * end of that array.
		 */
		public static final int titlePadding = 0x7f01005c;
		public static final int topPadding = 0x7f01005d;
		/**
		 * touchModeAbove (0x67) and touchModeBehind (0x68) are SlidingMenu elements 6 and 7.
		 */
		public static final int touchModeAbove = 0x7f010067;
		public static final int touchModeBehind = 0x7f010068;
		/**
		 * underlineColor (0x25) and underlineHeight (0x28) are PagerSlidingTabStrip elements 2 and
		 * 5.
		 */
		public static final int underlineColor = 0x7f010025;
		public static final int underlineHeight = 0x7f010028;
		/**
		 * unselectedColor_, 0x7f01004b, is LinePageIndicator element 4.
		 */
		public static final int unselectedColor_ = 0x7f01004b;
		/**
		 * viewAbove (0x62) and viewBehind (0x63) are SlidingMenu elements 1 and 2.
		 */
		public static final int viewAbove = 0x7f010062;
		public static final int viewBehind = 0x7f010063;
		/**
		 * The six vpi style attributes run 0x42 to 0x47 and form ViewPagerIndicator. Title is 0x45
		 * and Tab is 0x46, so name order puts Tab first, but the array and its index constants put
		 * Title at 3 and Tab at 4.
		 */
		public static final int vpiCirclePageIndicatorStyle = 0x7f010042;
		public static final int vpiIconPageIndicatorStyle = 0x7f010043;
		public static final int vpiLinePageIndicatorStyle = 0x7f010044;
		public static final int vpiTabPageIndicatorStyle = 0x7f010046;
		public static final int vpiTitlePageIndicatorStyle = 0x7f010045;
		public static final int vpiUnderlinePageIndicatorStyle = 0x7f010047;
	}

	/**
	 * Boolean ids from the 0x7f0b block, read with Resources.getBoolean. The six fields run
	 * 0x7f0b0000 to 0x7f0b0005 in declaration order with no gap.
	 */
	public static final class BoolRes {
		public static final int default_circle_indicator_centered = 0x7f0b0000;
		public static final int default_circle_indicator_snap = 0x7f0b0001;
		public static final int default_line_indicator_centered = 0x7f0b0002;
		public static final int default_title_indicator_selected_bold = 0x7f0b0003;
		public static final int default_underline_indicator_fades = 0x7f0b0004;
		/**
		 * is_debug is entry 5. The field holds an id, so it is never 0: a test such as is_debug !=
		 * 0 is always true and says nothing about the resource. Only getBoolean(is_debug) returns
		 * the stored value.
		 */
		public static final int is_debug = 0x7f0b0005;
	}

	/**
	 * Color ids from the 0x7f09 block, resolved with Resources.getColor or getColorStateList. The
	 * field is the id of a color, not the color. Handed to a method that wants an ARGB int, such
	 * as Paint.setColor or TextView.setTextColor(int), it is taken as a color itself and draws
	 * something unrelated to the resource. Fields are in name order; values run from
	 * background_tab_pressed at 0x7f090000 up to ui_switch_text_selector at 0x7f09006e.
	 */
	public static final class ColorRes {
		public static final int add_friend_already = 0x7f090039;
		/**
		 * background_tab_pressed is entry 0, 0x7f090000.
		 */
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
		/**
		 * circle_detail_textcolor1 to circle_detail_textcolor3 are 0x46 to 0x48, so the digit plus
		 * 0x45 gives the entry.
		 */
		public static final int circle_detail_textcolor1 = 0x7f090046;
		public static final int circle_detail_textcolor2 = 0x7f090047;
		public static final int circle_detail_textcolor3 = 0x7f090048;
		public static final int circle_item_number = 0x7f09004d;
		public static final int circle_light_gray = 0x7f09004b;
		public static final int circle_link_blue = 0x7f09004a;
		public static final int color_3b3b41 = 0x7f09003a;
		public static final int color_5b5b64 = 0x7f090038;
		public static final int color_a4a4a9 = 0x7f090037;
		public static final int color_bg = 0x7f090057;
		public static final int color_f0f0f0 = 0x7f090036;
		public static final int comment_count_font_selector = 0x7f090067;
		public static final int comment_count_text_font_hover = 0x7f090026;
		public static final int comment_count_text_font_normal = 0x7f090027;
		public static final int dark_gray = 0x7f09003f;
		/**
		 * The default_*_indicator colors run 0x0b to 0x13, one apart in declaration order. The
		 * same prefixes name fields in BoolRes, DimenIds and IntegerValues, each from its own
		 * block. default_circle_indicator_centered, for example, is 0x7f0b0000 and is not a color
		 * id.
		 */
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

		/**
		 * mf_tab_header_red is 0x53, white 0x54 and gray 0x55. The numbers follow red, white,
		 * gray, while the declarations follow gray, red, white.
		 */
		public static final int mf_tab_header_gray = 0x7f090055;
		public static final int mf_tab_header_red = 0x7f090053;
		public static final int mf_tab_header_white = 0x7f090054;
		public static final int name_color = 0x7f090019;
		public static final int normal_driver_color = 0x7f09005e;
		/**
		 * normal_text_color1 through normal_text_color6 are 0x58 to 0x5d, so the digit plus 0x57
		 * gives the entry; normal_text_color4, for instance, is 0x5b.
		 */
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
		/**
		 * square_textcolor1 through square_textcolor5 are 0x4e to 0x52, so the digit plus 0x4d
		 * gives the entry.
		 */
		public static final int square_textcolor1 = 0x7f09004e;
		public static final int square_textcolor2 = 0x7f09004f;
		public static final int square_textcolor3 = 0x7f090050;
		public static final int square_textcolor4 = 0x7f090051;
		public static final int square_textcolor5 = 0x7f090052;
		public static final int tab_color = 0x7f090017;
		public static final int title_btn_normal_color = 0x7f090062;
		public static final int title_btn_pressed_color = 0x7f090063;
		public static final int title_color = 0x7f090056;
		/**
		 * transparent is the resource id 0x7f09002e. It is not the color 0 that Color.TRANSPARENT
		 * stands for, and only getColor(transparent) yields the color the resource defines.
		 */
		public static final int transparent = 0x7f09002e;
		public static final int ui_switch_text_selector = 0x7f09006e;
		/**
		 * The vpi__ colors are numbered background, bright_foreground, disabled, inverse, with
		 * dark before light, as 0x01 to 0x08. Name order puts disabled before plain
		 * bright_foreground, so the declared sequence of entries is 1, 2, 5, 6, 3, 4, 7, 8.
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
		/**
		 * welcome_crimson (0x1b) is one above welcome_onrange (0x1a). welcom_bg (0x43) and
		 * welcom_button_bg (0x44), with the shorter prefix, form a separate pair far from them.
		 */
		public static final int welcome_crimson = 0x7f09001b;
		public static final int welcome_onrange = 0x7f09001a;
		public static final int white = 0x7f09002b;
	}

	/**
	 * Dimension ids, written in decimal, from the 0x7f0a block: 2131361792 is 0x7f0a0000, so
	 * subtracting it gives the entry. For example, welcome_text_size 2131361940 is entry 148
	 * (0x94). Resources.getDimension, getDimensionPixelSize and getDimensionPixelOffset turn an id
	 * into a size scaled for screen density; the field's own value is never a size.
	 */
	public static final class DimenIds {
		/**
		 * header_footer_left_right_padding and header_footer_top_bottom_padding are entries 3 and
		 * 4. Entries 0 to 2 belong to indicator_right_padding, indicator_corner_radius and
		 * indicator_internal_padding, so the first five entries mix literal fields with blank
		 * finals.
		 */
		public static final int header_footer_left_right_padding = 2131361795;
		public static final int header_footer_top_bottom_padding = 2131361796;
		/**
		 * indicator_corner_radius, entry 1, is a literal, and readers inline it at compile time.
		 * Its neighbours at entries 0 and 2 are blank finals, and reading either of them makes
		 * DimenIds initialise and run its static block.
		 */
		public static final int indicator_corner_radius          = 2131361793;
		/**
		 * Blank final that the static block sets to 2131361794, entry 2.
		 */
		public static final int indicator_internal_padding;
		/**
		 * Blank final that the static block sets to 2131361792, entry 0, the lowest dimension id.
		 */
		public static final int indicator_right_padding;

		// Default Line Indicator
		public static final int default_line_indicator_line_width   = 2131361801;
		public static final int default_line_indicator_gap_width    = 2131361802;
		public static final int default_line_indicator_stroke_width = 2131361803;

		// Default Circle Indicator
		public static final int default_circle_indicator_radius;
		public static final int default_circle_indicator_stroke_width;

		// Default Title Indicator
		public static final int default_title_indicator_clip_padding                     = 2131361804;
		public static final int default_title_indicator_footer_line_height               = 2131361805;
		public static final int default_title_indicator_footer_indicator_height          = 2131361806;
		public static final int default_title_indicator_footer_indicator_underline_padding = 2131361807;
		public static final int default_title_indicator_footer_padding                   = 2131361808;
		public static final int default_title_indicator_text_size                        = 2131361809;
		public static final int default_title_indicator_title_padding                    = 2131361810;
		public static final int default_title_indicator_top_padding                      = 2131361811;
		/**
		 * icon_padding is entry 20. padding_small follows it at 21, medium at 22 and large at 23.
		 */
		public static final int icon_padding = 2131361812;

		/**
		 * activity_horizontal_margin and activity_vertical_margin are entries 5 and 6.
		 */
		public static final int activity_horizontal_margin = 2131361797;
		public static final int activity_vertical_margin = 2131361798;
		/**
		 * alert_dialog_textview_height_max is entry 143. It sits between item_scale_2_small (142)
		 * and tab_notice_margin_left (144), not near other dialog values.
		 */
		public static final int alert_dialog_textview_height_max = 2131361935;
		/**
		 * The chat_item_* fields are declared before the chat_list_* fields but numbered after
		 * them. chat_list_listview_margin_left is entry 188, and chat_item_send_btn_width, at 204
		 * (0x7f0a00cc), is the highest dimension id.
		 */
		public static final int chat_item_content_margin_bottom = 2131361989;
		public static final int chat_item_content_margin_left = 2131361990;
		public static final int chat_item_content_margin_right = 2131361991;
		public static final int chat_item_layout_padding_left = 2131361985;
		public static final int chat_item_layout_padding_right = 2131361986;
		public static final int chat_item_send_btn_width = 2131361996;
		public static final int chat_item_send_edittext_margin_left = 2131361994;
		public static final int chat_item_send_edittext_margin_right = 2131361995;
		public static final int chat_item_send_layout_padding_left = 2131361993;
		public static final int chat_item_send_layout_padding_top = 2131361992;
		public static final int chat_item_time_margin_bottom = 2131361988;
		public static final int chat_item_time_margin_top = 2131361987;
		public static final int chat_list_item_padding_bottom = 2131361983;
		public static final int chat_list_item_padding_top = 2131361982;
		public static final int chat_list_item_portrait_maring_right = 2131361984;
		public static final int chat_list_listview_margin_left = 2131361980;
		public static final int chat_list_listview_padding_right = 2131361981;
		public static final int circle_detail_header_des_top = 2131361951;
		public static final int circle_detail_header_icon = 2131361946;
		public static final int circle_detail_header_icon_right = 2131361947;
		public static final int circle_detail_header_master_bottom = 2131361950;
		public static final int circle_detail_header_name_bottom = 2131361948;
		/**
		 * circle_detail_header_padding is entry 152, the start of the circle_detail_* run that
		 * ends at circle_detail_popup_padding_b (171). circle_info_images_width comes next at 172.
		 */
		public static final int circle_detail_header_padding = 2131361944;
		public static final int circle_detail_header_padding_bottom = 2131361945;
		public static final int circle_detail_header_privacy_left = 2131361949;
		public static final int circle_detail_item_comment_bottom = 2131361959;
		public static final int circle_detail_item_comment_count_padding = 2131361961;
		public static final int circle_detail_item_comment_top = 2131361958;
		public static final int circle_detail_item_createtime_top = 2131361957;
		public static final int circle_detail_item_drawable_padding = 2131361960;
		public static final int circle_detail_item_padding = 2131361956;
		public static final int circle_detail_popup_padding_b = 2131361963;
		public static final int circle_detail_popup_padding_lr = 2131361962;
		public static final int circle_detail_textsize1 = 2131361952;
		public static final int circle_detail_textsize2 = 2131361953;
		public static final int circle_detail_textsize3 = 2131361954;
		public static final int circle_detail_textsize4 = 2131361955;
		public static final int circle_info_images_width = 2131361964;
		public static final int feed_detail_location_image = 2131361816;
		public static final int feed_detail_location_image_margin = 2131361817;
		/**
		 * item_width (139), item_height (140), item_scale_2_big (141) and item_scale_2_small (142)
		 * are numbered width before height, the reverse of the declaration order.
		 */
		public static final int item_height = 2131361932;
		public static final int item_scale_2_big = 2131361933;
		public static final int item_scale_2_small = 2131361934;
		public static final int item_width = 2131361931;
		public static final int login_btn_padding_top = 2131361834;
		public static final int login_btn_top = 2131361833;
		/**
		 * normal_text_size1 through normal_text_size4 are entries 184 to 187, so the digit plus
		 * 183 gives the entry.
		 */
		public static final int normal_text_size1 = 2131361976;
		public static final int normal_text_size2 = 2131361977;
		public static final int normal_text_size3 = 2131361978;
		public static final int normal_text_size4 = 2131361979;
		/**
		 * padding_large, padding_medium and padding_small are declared largest first but numbered
		 * the other way: 815, 814 and 813 in the last three digits.
		 */
		public static final int padding_large = 2131361815;
		public static final int padding_medium = 2131361814;
		public static final int padding_small = 2131361813;
		/**
		 * The portrait fields are numbered in the order w (825), h (826), small_w (827), small_h
		 * (828), padding_l (829), padding_t (830), padding_r (831), padding_b (832). Declaration
		 * follows name order instead.
		 */
		public static final int portrait_h = 2131361826;
		public static final int portrait_padding_b = 2131361832;
		public static final int portrait_padding_l = 2131361829;
		public static final int portrait_padding_r = 2131361831;
		public static final int portrait_padding_t = 2131361830;
		public static final int portrait_small_h = 2131361828;
		public static final int portrait_small_w = 2131361827;
		public static final int portrait_w = 2131361825;
		/**
		 * px_to_dip_0 is 2131361835, entry 43. For suffixes 0 through 28 the value is 2131361835
		 * plus the suffix; px_to_dip_28, for example, is 2131361863.
		 */
		public static final int px_to_dip_0 = 2131361835;
		public static final int px_to_dip_1 = 2131361836;
		/**
		 * px_to_dip_10 is declared right after px_to_dip_1 because the names sort as text. Its
		 * value is nine entries above px_to_dip_1 (2131361836) and one above px_to_dip_9.
		 */
		public static final int px_to_dip_10 = 2131361845;
		/**
		 * px_to_dip_100 (2131361903) directly follows px_to_dip_98 (2131361902) in value. The
		 * largest suffix, px_to_dip_345, is 2131361922, entry 130, the end of the px_to_dip run.
		 */
		public static final int px_to_dip_100 = 2131361903;
		public static final int px_to_dip_101 = 2131361904;
		public static final int px_to_dip_102 = 2131361905;
		public static final int px_to_dip_105 = 2131361906;
		public static final int px_to_dip_106 = 2131361907;
		public static final int px_to_dip_11 = 2131361846;
		public static final int px_to_dip_119 = 2131361908;
		public static final int px_to_dip_12 = 2131361847;
		public static final int px_to_dip_120 = 2131361909;
		public static final int px_to_dip_13 = 2131361848;
		public static final int px_to_dip_138 = 2131361910;
		public static final int px_to_dip_14 = 2131361849;
		public static final int px_to_dip_140 = 2131361911;
		public static final int px_to_dip_146 = 2131361912;
		public static final int px_to_dip_147 = 2131361913;
		public static final int px_to_dip_15 = 2131361850;
		public static final int px_to_dip_150 = 2131361914;
		public static final int px_to_dip_16 = 2131361851;
		public static final int px_to_dip_163 = 2131361915;
		public static final int px_to_dip_17 = 2131361852;
		public static final int px_to_dip_18 = 2131361853;
		public static final int px_to_dip_180 = 2131361916;
		public static final int px_to_dip_186 = 2131361917;
		public static final int px_to_dip_19 = 2131361854;
		public static final int px_to_dip_196 = 2131361918;
		public static final int px_to_dip_2 = 2131361837;
		public static final int px_to_dip_20 = 2131361855;
		public static final int px_to_dip_206 = 2131361919;
		public static final int px_to_dip_21 = 2131361856;
		public static final int px_to_dip_213 = 2131361920;
		public static final int px_to_dip_22 = 2131361857;
		public static final int px_to_dip_225 = 2131361921;
		public static final int px_to_dip_23 = 2131361858;
		public static final int px_to_dip_24 = 2131361859;
		public static final int px_to_dip_25 = 2131361860;
		public static final int px_to_dip_26 = 2131361861;
		public static final int px_to_dip_27 = 2131361862;
		public static final int px_to_dip_28 = 2131361863;
		public static final int px_to_dip_3 = 2131361838;
		/**
		 * px_to_dip_30 is 2131361864, one above px_to_dip_28, and not 2131361835 + 30. From here
		 * on the suffix no longer predicts the value, and the declared number has to be read.
		 */
		public static final int px_to_dip_30 = 2131361864;
		public static final int px_to_dip_32 = 2131361865;
		public static final int px_to_dip_33 = 2131361866;
		public static final int px_to_dip_34 = 2131361867;
		public static final int px_to_dip_345 = 2131361922;
		public static final int px_to_dip_35 = 2131361868;
		public static final int px_to_dip_36 = 2131361869;
		public static final int px_to_dip_4 = 2131361839;
		public static final int px_to_dip_40 = 2131361870;
		public static final int px_to_dip_41 = 2131361871;
		public static final int px_to_dip_42 = 2131361872;
		public static final int px_to_dip_44 = 2131361873;
		public static final int px_to_dip_45 = 2131361874;
		public static final int px_to_dip_48 = 2131361875;
		public static final int px_to_dip_49 = 2131361876;
		public static final int px_to_dip_5 = 2131361840;
		public static final int px_to_dip_50 = 2131361877;
		public static final int px_to_dip_51 = 2131361878;
		public static final int px_to_dip_52 = 2131361879;
		public static final int px_to_dip_53 = 2131361880;
		public static final int px_to_dip_54 = 2131361881;
		public static final int px_to_dip_56 = 2131361882;
		public static final int px_to_dip_57 = 2131361883;
		public static final int px_to_dip_58 = 2131361884;
		public static final int px_to_dip_6 = 2131361841;
		public static final int px_to_dip_60 = 2131361885;
		public static final int px_to_dip_64 = 2131361886;
		public static final int px_to_dip_65 = 2131361887;
		public static final int px_to_dip_66 = 2131361888;
		public static final int px_to_dip_68 = 2131361889;
		public static final int px_to_dip_7 = 2131361842;
		public static final int px_to_dip_70 = 2131361890;
		public static final int px_to_dip_71 = 2131361891;
		public static final int px_to_dip_72 = 2131361892;
		public static final int px_to_dip_73 = 2131361893;
		public static final int px_to_dip_74 = 2131361894;
		public static final int px_to_dip_8 = 2131361843;
		public static final int px_to_dip_80 = 2131361895;
		public static final int px_to_dip_81 = 2131361896;
		public static final int px_to_dip_87 = 2131361897;
		public static final int px_to_dip_9 = 2131361844;
		public static final int px_to_dip_90 = 2131361898;
		public static final int px_to_dip_93 = 2131361899;
		public static final int px_to_dip_94 = 2131361900;
		public static final int px_to_dip_96 = 2131361901;
		public static final int px_to_dip_98 = 2131361902;
		/**
		 * px_to_sp_18 through px_to_sp_26 are 2131361925 to 2131361930, entries 133 to 138.
		 * reply_post_heigt (923) and square_header_height (924) sit between them and the last
		 * px_to_dip value (922).
		 */
		public static final int px_to_sp_18 = 2131361925;
		public static final int px_to_sp_21 = 2131361926;
		public static final int px_to_sp_22 = 2131361927;
		public static final int px_to_sp_23 = 2131361928;
		public static final int px_to_sp_24 = 2131361929;
		public static final int px_to_sp_26 = 2131361930;
		/**
		 * reply_post_heigt, entry 131, is numbered right after px_to_dip_345 and before
		 * square_header_height (132).
		 */
		public static final int reply_post_heigt = 2131361923;
		public static final int shadow_width = 2131361820;
		public static final int slidingmenu_offset = 2131361819;
		public static final int square_header_height = 2131361924;
		public static final int square_header_height_margin_top = 2131361966;
		public static final int square_item_content_b = 2131361970;
		public static final int square_item_drawable_padding = 2131361972;
		public static final int square_item_line_extra = 2131361971;
		public static final int square_item_padding = 2131361969;
		public static final int square_item_portrait_h = 2131361968;
		public static final int square_item_portrait_w = 2131361967;
		/**
		 * square_sliding_tab_height is entry 173, and the square_* run continues through
		 * square_textsize_3 at 183. square_header_height, at 132, lies apart from this group.
		 */
		public static final int square_sliding_tab_height = 2131361965;
		public static final int square_textsize_1 = 2131361973;
		public static final int square_textsize_2 = 2131361974;
		public static final int square_textsize_3 = 2131361975;
		public static final int tab_drawable_padding = 2131361822;
		/**
		 * tab_main_bottom_height (145) and tab_notice_margin_left (144) are numbered apart from
		 * the other tab_ dimensions. Those are tab_text_size, tab_drawable_padding, tab_padding
		 * and tab_margin, at entries 29 to 32.
		 */
		public static final int tab_main_bottom_height = 2131361937;
		public static final int tab_margin = 2131361824;
		public static final int tab_notice_margin_left = 2131361936;
		public static final int tab_padding = 2131361823;
		public static final int tab_text_size = 2131361821;
		public static final int text_title_size = 2131361818;
		/**
		 * The welcome_* fields are entries 146 to 151 in the order height, padding, text_size,
		 * login_layout_bottom, indicator_bottom, indicator_margin.
		 */
		public static final int welcome_height = 2131361938;
		public static final int welcome_indicator_bottom = 2131361942;
		public static final int welcome_indicator_margin = 2131361943;
		public static final int welcome_login_layout_bottom = 2131361941;
		public static final int welcome_padding = 2131361939;
		public static final int welcome_text_size = 2131361940;

		static {
			// The circle indicator radius and stroke width take entries 7 and 8. These four
			// assignments are independent, so their order among themselves has no effect.
			default_circle_indicator_radius = 2131361799;
			default_circle_indicator_stroke_width = 2131361800;
			indicator_internal_padding = 2131361794;
			// indicator_right_padding takes 2131361792 = 0x7f0a0000, entry 0, the base from which
			// every other dimension entry here is counted.
			indicator_right_padding = 2131361792;
		}
	}

	/**
	 * Drawable ids. All of them share the high bits 0x7F02. For example, 2130837504 is 0x7F020000,
	 * entry 0, and each field down to circle_title_bg is one entry higher than the one before it.
	 *
	 * Drawable resource ids.
	 *
	 * Each value is an Android resource id, and it must equal the id the build gives the resource
	 * of that name. If the resources are added, removed or renamed, the ids shift and these
	 * numbers go stale. Lookups then resolve to the wrong drawable or throw
	 * Resources.NotFoundException.
	 */
	public static final class Drawable2 {
		/**
		 * about is entry 0, 0x7f020000. Drawable ids are what Resources.getDrawable,
		 * ImageView.setImageResource and View.setBackgroundResource take; none of these fields is
		 * a Drawable object.
		 */
		public static final int about                = 2130837504;
		public static final int about_bg             = 2130837505;
		public static final int about_logo           = 2130837506;
		public static final int about_logo1          = 2130837507;
		public static final int active_dot           = 2130837508;
		public static final int address_bg           = 2130837509;
		public static final int album_icon_more      = 2130837510;
		public static final int album_item_bg        = 2130837511;
		public static final int album_thumb_bg       = 2130837512;
		public static final int album_thumb_def      = 2130837513;
		/**
		 * atfriend_back_btn, atfriend_back_btn1 and atfriend_back_btn2 are entries 10, 11 and 12.
		 * Names come in such base/1/2 triples in several places here, and each member is a
		 * separate field with its own id.
		 */
		public static final int atfriend_back_btn    = 2130837514;
		public static final int atfriend_back_btn1   = 2130837515;
		public static final int atfriend_back_btn2   = 2130837516;
		public static final int atfriend_bg          = 2130837517;
		public static final int atfriend_box         = 2130837518;
		public static final int atfriend_box_bg      = 2130837519;
		public static final int atfriend_box_search_icon = 2130837520;
		public static final int atfriend_refresh_btn = 2130837521;
		public static final int atfriend_refresh_btn1 = 2130837522;
		public static final int atfriend_refresh_btn2 = 2130837523;
		/**
		 * This is a blank final, assigned in the static block below. Its id is 2130837524, entry
		 * 0x14. That fills the gap between atfriend_refresh_btn2 at 2130837523 and
		 * bbs_list_highlight at 2130837525. Because it is not a compile-time constant, it cannot
		 * be used as a switch case label.
		 *
		 * This field and the other fields declared here without an initializer are blank finals,
		 * set once in the static block below. Because of that they are not compile-time constants.
		 * They cannot be used as switch case labels, and other classes read them at run time
		 * rather than copying the number in when they compile. Giving one an initializer here
		 * makes it inlinable, and the static block would then fail to compile because it assigns a
		 * final twice.
		 */
		public static final int background_tab;
		/**
		 * bbs_list_highlight, entry 21, resumes the literal run right after entry 20, which
		 * background_tab takes from the static block.
		 */
		public static final int bbs_list_highlight   = 2130837525;
		public static final int bbs_list_sticky      = 2130837526;
		public static final int bigpic_bg            = 2130837527;
		public static final int bitmap_dotted_line   = 2130837528;
		public static final int bitmap_double_division_line = 2130837529;
		public static final int bitmap_friends_recommend_line = 2130837530;
		public static final int bitmap_hot_topic_line = 2130837531;
		public static final int bitmap_single_division_line = 2130837532;
		public static final int bkg_pic_clicktoload  = 2130837533;
		public static final int bluepic              = 2130837534;
		public static final int btn_attention_all_hover = 2130837535;
		public static final int btn_attention_all_normal = 2130837536;
		public static final int btn_attention_all_selector = 2130837537;
		public static final int btn_bg_green         = 2130837538;
		public static final int btn_bg_hover         = 2130837539;
		public static final int btn_bg_normal        = 2130837540;
		public static final int btn_bg_selector      = 2130837541;
		public static final int btn_cancel_attention_hover = 2130837542;
		public static final int btn_cancel_attention_normal = 2130837543;
		public static final int btn_circle_create    = 2130837544;
		public static final int btn_circle_detail_add_selector = 2130837545;
		public static final int btn_circle_detail_right = 2130837546;
		public static final int btn_close_selector   = 2130837547;
		public static final int btn_close_win        = 2130837548;
		public static final int btn_close_win_hover  = 2130837549;
		public static final int btn_cricle_info_add_selector = 2130837550;
		public static final int btn_cricle_info_remove_selector = 2130837551;
		public static final int btn_delete_hover     = 2130837552;
		public static final int btn_delete_normal    = 2130837553;
		public static final int btn_delete_selector  = 2130837554;
		public static final int btn_feed_detail_delete_selector = 2130837555;
		public static final int btn_feed_personal_selector = 2130837556;
		public static final int btn_feed_publish_selector = 2130837557;
		public static final int btn_friend_invite_ignore = 2130837558;
		public static final int btn_friend_invite_ignore_hover = 2130837559;
		public static final int btn_friend_invite_ignore_selector = 2130837560;
		public static final int btn_item_group_member_selector = 2130837561;
		public static final int btn_login_disabled   = 2130837562;
		public static final int btn_login_hover      = 2130837563;
		public static final int btn_login_normal     = 2130837564;
		public static final int btn_login_one_selector = 2130837565;
		public static final int btn_login_two_selector = 2130837566;
		public static final int btn_make_friends_left_bg = 2130837567;
		public static final int btn_make_friends_right_bg = 2130837568;
		/**
		 * chat_progressbar is entry 113. The next entry, 114, belongs to chat_pulltorefresh, which
		 * gets its value in the static block.
		 */
		public static final int btn_more_hover       = 2130837569;
		public static final int btn_more_normal      = 2130837570;
		public static final int btn_more_selector    = 2130837571;
		public static final int btn_read_detail_forward_selector = 2130837572;
		public static final int btn_readingadd       = 2130837573;
		public static final int btn_readingadd1      = 2130837574;
		public static final int btn_readingadd2      = 2130837575;
		public static final int btn_save             = 2130837576;
		public static final int btn_save1            = 2130837577;
		public static final int btn_save2            = 2130837578;
		public static final int btn_square_right_selector = 2130837579;
		public static final int btn_title_selector = 2130837580;
		public static final int btn_titlebar_selector = 2130837581;
		public static final int btn_welcome_login_selector = 2130837582;
		public static final int btn_welcome_visit_selector = 2130837583;
		public static final int btn_wipe_left_bg     = 2130837584;
		public static final int btn_wipe_next_bg     = 2130837585;
		public static final int btn_wipe_right_bg    = 2130837586;
		public static final int camera_hover         = 2130837587;
		public static final int camera_normal        = 2130837588;
		public static final int chat_content_me_bg   = 2130837589;
		public static final int chat_content_other_bg = 2130837590;
		public static final int chat_default_portrait = 2130837591;
		public static final int chat_detail_from_bg_normal = 2130837592;
		public static final int chat_detail_from_bg_press = 2130837593;
		public static final int chat_detail_me_bg_normal = 2130837594;
		public static final int chat_detail_me_bg_press = 2130837595;
		public static final int chat_detail_more_normal = 2130837596;
		public static final int chat_detail_more_press = 2130837597;
		public static final int chat_detail_popup_bg = 2130837598;
		public static final int chat_detail_popup_bg_down = 2130837599;
		public static final int chat_detail_send_bg  = 2130837600;
		public static final int chat_detail_send_emotion_normal = 2130837601;
		public static final int chat_detail_send_emotion_press = 2130837602;
		public static final int chat_detail_send_error = 2130837603;
		public static final int chat_detail_send_keyboard_normal = 2130837604;
		public static final int chat_detail_send_keyboard_press = 2130837605;
		public static final int chat_detail_time_bg  = 2130837606;
		public static final int chat_emotion         = 2130837607;
		public static final int chat_more_bottom_bg  = 2130837608;
		public static final int chat_more_bottom_normal = 2130837609;
		public static final int chat_more_bottom_press = 2130837610;
		public static final int chat_more_btn        = 2130837611;
		public static final int chat_more_top_bg     = 2130837612;
		public static final int chat_more_top_normal = 2130837613;
		public static final int chat_more_top_press  = 2130837614;
		public static final int chat_progress_bar    = 2130837615;
		public static final int chat_progress_bar_bg = 2130837616;
		public static final int chat_progressbar     = 2130837617;
		/**
		 * Blank final, one of twelve in Drawable2, and all twelve are assigned in the static
		 * block. It takes 2130837618, entry 114, between chat_progressbar (113) and chat_send_btn
		 * (115).
		 */
		public static final int chat_pulltorefresh;
		public static final int chat_send_btn        = 2130837619;
		public static final int chat_send_emotion_btn = 2130837620;
		public static final int chat_send_keyboard_btn = 2130837621;
		public static final int check_attention      = 2130837622;
		public static final int checkbox_multiselect = 2130837623;
		public static final int circle_create        = 2130837624;
		public static final int circle_create_edittext_bg = 2130837625;
		public static final int circle_create_location_icon = 2130837626;
		public static final int circle_create_plus   = 2130837627;
		public static final int circle_create_publish_check = 2130837628;
		public static final int circle_create_publish_ischeck = 2130837629;
		public static final int circle_create_publish_uncheck = 2130837630;
		public static final int circle_default_icon  = 2130837631;
		public static final int circle_detail_add_normal = 2130837632;
		public static final int circle_detail_add_pressed = 2130837633;
		public static final int circle_detail_header_bg = 2130837634;
		public static final int circle_detail_header_privacy = 2130837635;
		public static final int circle_detail_item_bg = 2130837636;
		public static final int circle_detail_right_btn = 2130837637;
		public static final int circle_detail_right_btn_pressed = 2130837638;
		public static final int circle_info_arrows   = 2130837639;
		public static final int circle_info_cart_bg  = 2130837640;
		public static final int circle_info_line     = 2130837641;
		public static final int circle_inof_portaint_modify = 2130837642;
		public static final int circle_invite_prompt_flag = 2130837643;
		public static final int circle_item_bg       = 2130837644;
		public static final int circle_number_more   = 2130837645;
		public static final int circle_number_small  = 2130837646;
		public static final int circle_owner         = 2130837647;
		/**
		 * circle_title_bg is entry 144 (0x90). The numbering carries on unbroken below: clear is
		 * 2130837649, entry 145, though the source lines change spacing.
		 */
		public static final int circle_title_bg      = 2130837648;

		public static final int clear=2130837649;
		public static final int color_white_gray=2130837650;
		public static final int cricle_info_add_hover=2130837651;
		public static final int cricle_info_add_normal=2130837652;
		public static final int cricle_info_remove_hover=2130837653;
		public static final int cricle_info_remove_normal=2130837654;
		public static final int cut_line=2130837655;
		public static final int default_comment=2130837656;
		public static final int default_image=2130837657;
		public static final int default_portrait=2130837658;
		public static final int default_portrait_bg_test=2130837659;
		public static final int default_portrait_test=2130837660;
		/**
		 * These two take their value from the static block below rather than a literal, so they
		 * are not compile-time constants. The neighbouring literals skip 2130837661 and 2130837662,
		 * the numbers these two would take if the run stayed contiguous.
		 */
		public static final int default_ptr_flip;
		public static final int default_ptr_rotate;
		public static final int default_school_bg=2130837663;
		public static final int default_view_flow_bg=2130837664;
		public static final int del_member_down=2130837665;
		public static final int del_member_normal=2130837666;
		public static final int dialog_bg=2130837667;
		public static final int dialog_bg_bottom=2130837668;
		public static final int dialog_bg_top=2130837669;
		public static final int dialog_btn_bg_selector=2130837670;
		public static final int dialog_btn_hover=2130837671;
		public static final int dialog_btn_normal=2130837672;
		public static final int dialog_list_bottom_bg=2130837673;
		public static final int dialog_list_item_bg=2130837674;
		public static final int dotted_line=2130837675;
		public static final int double_division_line=2130837676;
		public static final int drawable_feed_detail_divider=2130837677;
		public static final int edgepic=2130837678;
		public static final int emotion_background=2130837679;
		public static final int emotion_item_bg=2130837680;
		public static final int emotion_selected_bg=2130837681;
		/**
		 * expression_frame_NNN equals 2130837681 + NNN for NNN from 1 to 76; expression_frame_050,
		 * for example, is 2130837731. The name predicts the id only while this run stays unbroken.
		 */
		public static final int expression_frame_001=2130837682;
		public static final int expression_frame_002=2130837683;
		public static final int expression_frame_003=2130837684;
		public static final int expression_frame_004=2130837685;
		public static final int expression_frame_005=2130837686;
		public static final int expression_frame_006=2130837687;
		public static final int expression_frame_007=2130837688;
		public static final int expression_frame_008=2130837689;
		public static final int expression_frame_009=2130837690;
		public static final int expression_frame_010=2130837691;
		public static final int expression_frame_011=2130837692;
		public static final int expression_frame_012=2130837693;
		public static final int expression_frame_013=2130837694;
		public static final int expression_frame_014=2130837695;
		public static final int expression_frame_015=2130837696;
		public static final int expression_frame_016=2130837697;
		public static final int expression_frame_017=2130837698;
		public static final int expression_frame_018=2130837699;
		public static final int expression_frame_019=2130837700;
		public static final int expression_frame_020=2130837701;
		public static final int expression_frame_021=2130837702;
		public static final int expression_frame_022=2130837703;
		public static final int expression_frame_023=2130837704;
		public static final int expression_frame_024=2130837705;
		public static final int expression_frame_025=2130837706;
		public static final int expression_frame_026=2130837707;
		public static final int expression_frame_027=2130837708;
		public static final int expression_frame_028=2130837709;
		public static final int expression_frame_029=2130837710;
		public static final int expression_frame_030=2130837711;
		public static final int expression_frame_031=2130837712;
		public static final int expression_frame_032=2130837713;
		public static final int expression_frame_033=2130837714;
		public static final int expression_frame_034=2130837715;
		public static final int expression_frame_035=2130837716;
		public static final int expression_frame_036=2130837717;
		public static final int expression_frame_037=2130837718;
		public static final int expression_frame_038=2130837719;
		public static final int expression_frame_039=2130837720;
		public static final int expression_frame_040=2130837721;
		public static final int expression_frame_041=2130837722;
		public static final int expression_frame_042=2130837723;
		public static final int expression_frame_043=2130837724;
		public static final int expression_frame_044=2130837725;
		public static final int expression_frame_045=2130837726;
		public static final int expression_frame_046=2130837727;
		public static final int expression_frame_047=2130837728;
		public static final int expression_frame_048=2130837729;
		public static final int expression_frame_049=2130837730;
		public static final int expression_frame_050=2130837731;
		public static final int expression_frame_051=2130837732;
		public static final int expression_frame_052=2130837733;
		public static final int expression_frame_053=2130837734;
		public static final int expression_frame_054=2130837735;
		public static final int expression_frame_055=2130837736;
		public static final int expression_frame_056=2130837737;
		public static final int expression_frame_057=2130837738;
		public static final int expression_frame_058=2130837739;
		public static final int expression_frame_059=2130837740;
		public static final int expression_frame_060=2130837741;
		public static final int expression_frame_061=2130837742;
		public static final int expression_frame_062=2130837743;
		public static final int expression_frame_063=2130837744;
		public static final int expression_frame_064=2130837745;
		public static final int expression_frame_065=2130837746;
		public static final int expression_frame_066=2130837747;
		public static final int expression_frame_067=2130837748;
		public static final int expression_frame_068=2130837749;
		public static final int expression_frame_069=2130837750;
		public static final int expression_frame_070=2130837751;
		public static final int expression_frame_071=2130837752;
		public static final int expression_frame_072=2130837753;
		public static final int expression_frame_073=2130837754;
		public static final int expression_frame_074=2130837755;
		public static final int expression_frame_075=2130837756;
		public static final int expression_frame_076=2130837757;
		/**
		 * expression_frame_delete, 2130837758, follows expression_frame_076 directly, so the 77
		 * expression_ fields span 2130837682 through 2130837758.
		 */
		public static final int expression_frame_delete=2130837758;
		public static final int feed_detail_bg=2130837759;
		public static final int feed_detail_by_bg=2130837760;
		public static final int feed_detail_close=2130837761;
		public static final int feed_detail_comment_item_bg=2130837762;
		public static final int feed_detail_comment_last_item_bg=2130837763;
		public static final int feed_detail_content_bg=2130837764;
		public static final int feed_detail_delete=2130837765;
		public static final int feed_detail_delete_hover=2130837766;
		public static final int feed_detail_forward_bg=2130837767;
		public static final int feed_detail_location_bg=2130837768;
		public static final int feed_detail_mark=2130837769;
		public static final int feed_detail_tab_comment_hover=2130837770;
		public static final int feed_detail_tab_comment_normal=2130837771;
		public static final int feed_detail_tab_forward_hover=2130837772;
		public static final int feed_detail_tab_forward_normal=2130837773;
		public static final int feed_detail_title_bg=2130837774;
		public static final int feed_icon_comment_hover=2130837775;
		public static final int feed_icon_comment_normal=2130837776;
		public static final int feed_item_back=2130837777;
		public static final int feed_item_bg=2130837778;
		public static final int feed_item_comment_forward_edittext_bg=2130837779;
		public static final int feed_item_comment_image_hvoer=2130837780;
		public static final int feed_item_comment_image_new=2130837781;
		public static final int feed_item_comment_image_nomal=2130837782;
		public static final int feed_item_forwarding_image_new=2130837783;
		public static final int feed_item_location=2130837784;
		public static final int feed_personal=2130837785;
		public static final int feed_personal_hover=2130837786;
		public static final int feed_publish=2130837787;
		public static final int feed_publish_holver=2130837788;
		public static final int feed_slave_bg=2130837789;
		public static final int feedpic_thumb_bg=2130837790;
		public static final int filmpic=2130837791;
		public static final int friend_checkbox_selected=2130837792;
		public static final int friend_checkbox_unselected=2130837793;
		public static final int friend_invite_apply_btn_hover=2130837794;
		public static final int friend_invite_apply_btn_selector=2130837795;
		public static final int friend_invite_reject_btn=2130837796;
		public static final int friend_invite_reject_btn_hover=2130837797;
		public static final int friend_invite_reject_btn_selector=2130837798;
		public static final int friend_recommend_add=2130837799;
		public static final int friend_recommend_btn=2130837800;
		public static final int friend_recommend_btn_hover=2130837801;
		public static final int friend_recommend_text_bg=2130837802;
		public static final int friend_search_add=2130837803;
		public static final int friend_search_index_bg=2130837804;
		public static final int friends_feed_icon=2130837805;
		public static final int friends_recommend_default=2130837806;
		public static final int friends_recommend_line=2130837807;
		public static final int god_bg_default=2130837808;
		public static final int goddess=2130837809;
		public static final int goddess_list_first=2130837810;
		public static final int goddess_list_second=2130837811;
		public static final int goddess_list_third=2130837812;
		public static final int greenpic=2130837813;
		public static final int group_member_list_edit=2130837814;
		public static final int group_member_list_invite=2130837815;
		public static final int grouped_list_frame=2130837816;
		public static final int header_refresh_img=2130837817;
		public static final int hot_topic_feed_icon=2130837818;
		public static final int hot_topic_line=2130837819;
		public static final int ic_action_search=2130837820;
		public static final int ic_launcher=2130837821;
		public static final int ic_pulltorefresh_arrow_new=2130837822;
		public static final int icon_attention=2130837823;
		public static final int icon_remove=2130837824;
		public static final int iconmarka=2130837825;
		public static final int imagefliter_bg=2130837826;
		public static final int imagefliter_bg1=2130837827;
		public static final int imagefliter_bg2=2130837828;
		public static final int inactive_dot=2130837829;
		/**
		 * Like default_ptr_flip and default_ptr_rotate, these three are set in the static block
		 * instead of a literal. The literal run skips 2130837830 through 2130837832 around them,
		 * and item_bg resumes at 2130837833.
		 */
		public static final int indicator_arrow;
		public static final int indicator_bg_bottom;
		public static final int indicator_bg_top;
		public static final int item_bg=2130837833;
		public static final int item_circle_invite_bg=2130837834;
		public static final int item_feed_location_bg=2130837835;
		public static final int item_feed_location_icon=2130837836;
		public static final int item_index_background=2130837837;
		public static final int item_page_cateage_bg=2130837838;
		public static final int list_comment_selector=2130837839;
		public static final int list_divider=2130837840;
		public static final int list_foot_loading=2130837841;
		public static final int list_hold_refresh_img=2130837842;
		public static final int list_item_bg=2130837843;
		/**
		 * list_item_bg_hover (2130838290) and list_item_bg_normal (2130838289) are entries 786 and
		 * 785, one and two above zoom_btn3 (784), though they are declared here by name. The run
		 * around them still goes straight from list_item_bg (2130837843) to
		 * list_item_comment_hover_icon (2130837844).
		 */
		public static final int list_item_bg_hover=2130838290;
		public static final int list_item_bg_normal=2130838289;
		public static final int list_item_comment_hover_icon=2130837844;
		public static final int list_item_comment_icon=2130837845;
		public static final int list_item_forward_icon=2130837846;
		public static final int list_pull_bottom_img=2130837847;
		public static final int list_pull_top_img=2130837848;
		public static final int list_scrollbar=2130837849;
		public static final int list_selector_background=2130837850;
		public static final int listdefbg=2130837851;
		public static final int loading1=2130837852;
		public static final int loading1mm=2130837853;
		public static final int loading2=2130837854;
		public static final int loading2mm=2130837855;
		public static final int loading3mm=2130837856;
		public static final int loading4mm=2130837857;
		public static final int loading5mm=2130837858;
		public static final int loading6mm=2130837859;
		public static final int loading_cat_data=2130837860;
		public static final int loading_data=2130837861;
		public static final int loading_pb_drawable=2130837862;
		public static final int location_icon=2130837863;
		public static final int location_item_icon=2130837864;
		public static final int location_search_bg=2130837865;
		public static final int locattion_img=2130837866;
		public static final int login_bg=2130837867;
		public static final int login_btn_hover=2130837868;
		public static final int login_btn_normal=2130837869;
		public static final int login_close_btn=2130837870;
		public static final int login_close_btn1=2130837871;
		public static final int login_close_btn2=2130837872;
		public static final int login_edittext_bg=2130837873;
		public static final int login_enter_btn=2130837874;
		public static final int login_enter_btn1=2130837875;
		public static final int login_enter_btn1_hover=2130837876;
		public static final int login_enter_btn2=2130837877;
		public static final int login_newenter_btn=2130837878;
		public static final int login_password=2130837879;
		public static final int login_user=2130837880;
		public static final int loginbg_mm=2130837881;
		public static final int lomopic=2130837882;
		public static final int main_icon_bg_selector=2130837883;
		public static final int main_start=2130837884;
		public static final int make_friends_complete_info_itembg=2130837885;
		public static final int make_friends_left_normal_btn=2130837886;
		public static final int make_friends_left_pressed_btn=2130837887;
		public static final int make_friends_right_normal_btn=2130837888;
		public static final int make_friends_right_pressed_btn=2130837889;
		public static final int man_god_list_first=2130837890;
		public static final int man_god_list_second=2130837891;
		public static final int man_god_list_third=2130837892;
		public static final int mangod=2130837893;
		public static final int menu_personl_portrait=2130837894;
		public static final int message_notice_tab_comment_selector=2130837895;
		public static final int message_notice_tab_group_selector=2130837896;
		public static final int message_notice_tab_icon_comment_hover=2130837897;
		public static final int message_notice_tab_icon_comment_normal=2130837898;
		public static final int message_notice_tab_icon_group_hover=2130837899;
		public static final int message_notice_tab_icon_group_normal=2130837900;
		public static final int message_notice_tab_icon_metion_hover=2130837901;
		public static final int message_notice_tab_icon_metion_normal=2130837902;
		public static final int message_notice_tab_metion_selector=2130837903;
		public static final int message_notice_tab_widget_bg=2130837904;
		public static final int mf_add_photo_icon=2130837905;
		public static final int mf_info_boy=2130837906;
		public static final int mf_info_edit_tab_bg=2130837907;
		public static final int mf_info_edit_tab_left=2130837908;
		public static final int mf_info_edit_tab_middle=2130837909;
		public static final int mf_info_edit_tab_right=2130837910;
		public static final int mf_info_girl=2130837911;
		public static final int mf_info_photo_bg=2130837912;
		public static final int mf_info_selected_msg=2130837913;
		public static final int mf_info_selected_photo=2130837914;
		public static final int mf_item_bg_shape=2130837915;
		public static final int mf_personal_title_left_normal=2130837916;
		public static final int mf_personal_title_left_pressed=2130837917;
		public static final int mf_portrait_female=2130837918;
		public static final int mf_portrait_male=2130837919;
		public static final int mf_square_bg=2130837920;
		public static final int mf_userinfo_header_bg=2130837921;
		public static final int more_item_bg_shape=2130837922;
		public static final int more_line=2130837923;
		public static final int my_circle_inviter=2130837924;
		public static final int myself_verification_enter=2130837925;
		public static final int myself_verification_message=2130837926;
		public static final int narrow_btn=2130837927;
		public static final int narrow_btn1=2130837928;
		public static final int narrow_btn2=2130837929;
		public static final int narrow_btn3=2130837930;
		public static final int nativepic=2130837931;
		public static final int new_message=2130837932;
		public static final int newloginbtn_btn1=2130837933;
		public static final int newloginbtn_btn2=2130837934;
		public static final int notice_left_icon_selector=2130837935;
		public static final int notice_right_icon_selector=2130837936;
		public static final int notice_slave_title_bg=2130837937;
		public static final int notice_title_bg=2130837938;
		public static final int notice_title_tab_btn_left_active=2130837939;
		public static final int notice_title_tab_btn_left_normal=2130837940;
		public static final int notice_title_tab_btn_right_active=2130837941;
		public static final int notice_title_tab_btn_right_normal=2130837942;
		public static final int notice_title_tab_icon_msg=2130837943;
		public static final int notice_title_tab_icon_msg_new=2130837944;
		public static final int notice_title_tab_icon_request=2130837945;
		public static final int notice_title_tab_icon_request_new=2130837946;
		public static final int page_attention_checked=2130837947;
		public static final int page_attention_icon=2130837948;
		public static final int page_attention_icon_hover=2130837949;
		public static final int page_attention_unchecked=2130837950;
		public static final int page_btn_add=2130837951;
		public static final int page_btn_add_hover=2130837952;
		public static final int page_cateage_hover_bg=2130837953;
		public static final int page_cateage_list_bg=2130837954;
		public static final int page_cateage_title_bg=2130837955;
		public static final int page_detail_comment_selector=2130837956;
		public static final int page_remove_icon=2130837957;
		public static final int page_remove_icon_hover=2130837958;
		public static final int page_tab_viewflow_title=2130837959;
		public static final int page_tag_light=2130837960;
		public static final int page_title_bg=2130837961;
		public static final int page_title_icon=2130837962;
		public static final int people_inf_divider_img=2130837963;
		public static final int people_info_divider=2130837964;
		public static final int persnal_message_comment_hover=2130837965;
		public static final int persnal_message_comment_icon_selector=2130837966;
		public static final int persnal_message_comment_normal=2130837967;
		public static final int persnal_message_friend_hover=2130837968;
		public static final int persnal_message_friend_icon_selector=2130837969;
		public static final int persnal_message_friend_normal=2130837970;
		public static final int persnal_message_friend_recommend_icon_selector=2130837971;
		public static final int persnal_message_friend_recomment_hover=2130837972;
		public static final int persnal_message_friend_recomment_normal=2130837973;
		public static final int persnal_message_group_hover=2130837974;
		public static final int persnal_message_group_icon_selector=2130837975;
		public static final int persnal_message_group_normal=2130837976;
		public static final int persnal_message_item_bg_bit=2130837977;
		public static final int persnal_message_item_bg_selector=2130837978;
		public static final int persnal_message_metion_hover=2130837979;
		public static final int persnal_message_metion_icon_selector=2130837980;
		public static final int persnal_message_metion_normal=2130837981;
		public static final int persnal_message_my_friend_hover=2130837982;
		public static final int persnal_message_my_friend_icon_selector=2130837983;
		public static final int persnal_message_my_friend_normal=2130837984;
		public static final int persnal_message_related_hover=2130837985;
		public static final int persnal_message_related_icon_selector=2130837986;
		public static final int persnal_message_related_normal=2130837987;
		public static final int persnal_message_title_bg=2130837988;
		public static final int personal_edit_bg=2130837989;
		public static final int personal_message_bit=2130837990;
		public static final int personal_message_bubble=2130837991;
		public static final int personal_message_dirver_bit=2130837992;
		public static final int personal_message_item_bg_hover_bit=2130837993;
		public static final int personal_message_item_bg_normal_bit=2130837994;
		public static final int personal_message_portrait=2130837995;
		public static final int personal_message_portrait_bg=2130837996;
		public static final int personal_message_title=2130837997;
		public static final int personal_message_title_bg_bit=2130837998;
		public static final int personal_notice=2130837999;
		public static final int personal_profile_heart_off_hover=2130838000;
		public static final int personal_profile_heart_off_normal=2130838001;
		public static final int personal_profile_heart_off_selector=2130838002;
		public static final int personal_profile_heart_on_hover=2130838003;
		public static final int personal_profile_heart_on_normal=2130838004;
		public static final int personal_profile_heart_on_selector=2130838005;
		public static final int personal_refresh=2130838006;
		public static final int picleft_btn=2130838007;
		/**
		 * picleft_btn through picright_btn2 run 2130838007 to 2130838012 in declaration order,
		 * left before right, with the plain name before its 1 and 2 variants.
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
		 * Blank final, set in the static block to 2130838155, entry 651. It sits between
		 * square_create_icon (650) and square_hardlines_text_bg (652).
		 */
		public static final int square_hardlines_indicator;
		public static final int square_hardlines_text_bg = 2130838156;
		public static final int square_item_portrait = 2130838157;
		public static final int square_label = 2130838158;
		public static final int square_right_btn = 2130838159;
		public static final int square_right_btn_hover = 2130838160;
		public static final int square_scan_icon = 2130838161;
		/**
		 * square_tabs_bg and square_tabs_split_lines are blank finals at entries 658 and 659. They
		 * sit between square_scan_icon (657) and start_bg (660).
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
		 * wheel_bg and wheel_val are blank finals at entries 758 and 759. They sit between
		 * welcome_light (757) and win_ic_launcher (760).
		 */
		public static final int wheel_bg;
		public static final int wheel_val;
		public static final int win_ic_launcher = 2130838264;
		public static final int wipe_hand = 2130838265;
		/**
		 * wipe_lead_frameNN equals 2130838265 + NN, so frame01 to frame07 are 2130838266 to
		 * 2130838272. wipe_hand, just above, holds 2130838265 itself.
		 */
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
		/**
		 * zoom_btn3, entry 784 (0x310), is the highest literal and is declared last. Only
		 * list_item_bg_normal (785) and list_item_bg_hover (786) are numbered above it.
		 */
		public static final int zoom_btn3 = 2130838288;

		static {
			// All blank finals of this class must be assigned here exactly once before class
			// initialisation ends. Their values keep the drawable entry numbering contiguous with
			// the inline fields around them.
			background_tab = 2130837524;
			// chat_pulltorefresh fills entry 114, between chat_progressbar and chat_send_btn.
			chat_pulltorefresh = 2130837618;
			default_ptr_flip = 2130837661;
			default_ptr_rotate = 2130837662;
			indicator_arrow = 2130837830;
			indicator_bg_bottom = 2130837831;
			indicator_bg_top = 2130837832;
			// square_hardlines_indicator fills entry 651.
			square_hardlines_indicator = 2130838155;
			// square_tabs_bg and square_tabs_split_lines, on the next line, fill entries 658 and
			// 659.
			square_tabs_bg = 2130838162;
			square_tabs_split_lines = 2130838163;
			// wheel_bg and wheel_val, on the next line, fill entries 758 and 759, the last two of
			// the twelve blank finals.
			wheel_bg = 2130838262;
			wheel_val = 2130838263;
		}
	}

	/**
	 * Integer ids from the 0x7f0c block; 2131492864 is 0x7f0c0000. The five fields take entries 0
	 * to 4 in declaration order. Entries 1 and 2 are literals; entries 0, 3 and 4 get their values
	 * in the static block, so reading any of those three makes IntegerValues initialise first.
	 */
	public static final class IntegerValues {
		/**
		 * Entry 0. The field is the id of an integer resource, read with Resources.getInteger, and
		 * not the orientation value itself.
		 */
		public static final int default_circle_indicator_orientation;

		/**
		 * Entry 1. Being a literal, it and default_title_indicator_line_position (entry 2) are the
		 * only fields of IntegerValues that other classes inline.
		 */
		public static final int default_title_indicator_footer_indicator_style = 2131492865;

		public static final int default_title_indicator_line_position = 2131492866;

		/**
		 * Entry 3. AttrRes has attributes named fadeDelay and fadeLength (0x7f01005f and
		 * 0x7f010060), but those are attribute ids from another block and unrelated to these
		 * integer ids by number.
		 */
		public static final int default_underline_indicator_fade_delay;

		public static final int default_underline_indicator_fade_length;

		static {
			// Assigns entries 0, 3 and 4. The three statements are independent, so their order has
			// no effect.
			default_circle_indicator_orientation = 2131492864;
			default_underline_indicator_fade_delay = 2131492867;
			default_underline_indicator_fade_length = 2131492868;
		}
	}

	/**
	 * Layout ids from the 0x7f03 block; 2130903040 is 0x7f030000, so subtracting it gives the
	 * entry. These are the values LayoutInflater.inflate and Activity.setContentView take. Literal
	 * values rise by one per field in declaration order from activity_about (entry 0) to
	 * win_mapview (entry 219). The four blank finals take the numbers the literal run skips:
	 * entries 20, 158, 159 and 198.
	 */
	public static final class LayoutIds {
		/**
		 * activity_about is 0x7f030000 exactly, entry 0.
		 */
		public static final int activity_about = 2130903040;

		public static final int activity_atfriend = 2130903041;

		public static final int activity_changeschool = 2130903042;

		public static final int activity_default = 2130903043;

		public static final int activity_downimage = 2130903044;

		public static final int activity_edit_make_friend_info = 2130903045;

		public static final int activity_gif = 2130903046;

		public static final int activity_login_new = 2130903047;

		public static final int activity_message_notice_tab = 2130903048;

		public static final int activity_post_publish = 2130903049;

		public static final int activity_publish = 2130903050;

		public static final int activity_publish_new = 2130903051;

		public static final int activity_register = 2130903052;

		public static final int activity_retrieve_password = 2130903053;

		public static final int activity_select_school = 2130903054;

		public static final int activity_selectprovince_changeschool = 2130903055;

		public static final int activity_showimage = 2130903056;

		public static final int activity_userfeeds = 2130903057;

		public static final int chat_more_layout = 2130903058;

		public static final int chat_popup_menu = 2130903059;

		/**
		 * Blank final, entry 20 (2130903060), between chat_popup_menu (19) and
		 * circle_detail_header (21). It is assigned in the static block near the end of LayoutIds.
		 */
		public static final int chat_pulllist_head;

		public static final int circle_detail_header = 2130903061;

		public static final int dialog_alert = 2130903062;

		public static final int dialog_alert_select_dialog_item = 2130903063;

		public static final int dialog_alert_select_dialog_multichoice = 2130903064;

		public static final int dialog_alert_select_dialog_singlechoice = 2130903065;

		public static final int dialog_date_select = 2130903066;

		public static final int dialog_loading = 2130903067;

		public static final int dialog_pic_carmer = 2130903068;

		public static final int dialog_range_select = 2130903069;

		public static final int empty_view = 2130903070;

		public static final int feed_detail_activity = 2130903071;

		public static final int feed_detail_comment_list_header = 2130903072;

		public static final int feed_detail_comment_listview_item = 2130903073;

		public static final int feed_detail_list_header_view = 2130903074;

		public static final int feed_detail_page = 2130903075;

		public static final int feed_empty = 2130903076;

		public static final int feed_list_item = 2130903077;

		public static final int fragment_album_grid = 2130903078;

		public static final int fragment_album_gridview = 2130903079;

		public static final int fragment_atfriend = 2130903080;

		public static final int fragment_changeschool = 2130903081;

		public static final int fragment_chat = 2130903082;

		public static final int fragment_chat_list = 2130903083;

		public static final int fragment_circle = 2130903084;

		public static final int fragment_circle_create = 2130903085;

		public static final int fragment_circle_detail = 2130903086;

		public static final int fragment_circle_info = 2130903087;

		public static final int fragment_circle_info_edit = 2130903088;

		public static final int fragment_circle_member_list = 2130903089;

		public static final int fragment_circle_recommend = 2130903090;

		public static final int fragment_comment = 2130903091;

		public static final int fragment_complete_personal_info = 2130903092;

		public static final int fragment_contacts_list = 2130903093;

		public static final int fragment_favlist = 2130903094;

		public static final int fragment_friend_invite = 2130903095;

		public static final int fragment_friend_recommend = 2130903096;

		public static final int fragment_friend_search = 2130903097;

		public static final int fragment_friends_feed = 2130903098;

		public static final int fragment_info_base = 2130903099;

		public static final int fragment_info_finding = 2130903100;

		public static final int fragment_info_soliloquy = 2130903101;

		public static final int fragment_location = 2130903102;

		public static final int fragment_main = 2130903103;

		public static final int fragment_make_friend_square = 2130903104;

		public static final int fragment_make_friends = 2130903105;

		public static final int fragment_menu = 2130903106;

		public static final int fragment_mf_edit_info = 2130903107;

		public static final int fragment_mf_info_layout = 2130903108;

		public static final int fragment_mf_info_layout_title = 2130903109;

		public static final int fragment_mf_info_list_header = 2130903110;

		public static final int fragment_msg_tab = 2130903111;

		public static final int fragment_notice_tab = 2130903112;

		public static final int fragment_page_tag = 2130903113;

		public static final int fragment_personal_feed = 2130903114;

		public static final int fragment_post_list = 2130903115;

		public static final int fragment_read_cateage_selection = 2130903116;

		public static final int fragment_readinglist = 2130903117;

		public static final int fragment_recent_vistor_school = 2130903118;

		public static final int fragment_request_tab = 2130903119;

		public static final int fragment_school_cart_view = 2130903120;

		public static final int fragment_school_feed = 2130903121;

		public static final int fragment_school_group = 2130903122;

		public static final int fragment_school_main = 2130903123;

		public static final int fragment_school_welcome = 2130903124;

		public static final int fragment_select_school = 2130903125;

		public static final int fragment_selectprovince_changeschool = 2130903126;

		public static final int fragment_setting = 2130903127;

		public static final int fragment_sms = 2130903128;

		public static final int fragment_square = 2130903129;

		public static final int fragment_start = 2130903130;

		public static final int fragment_start2 = 2130903131;

		public static final int fragment_user_feed = 2130903132;

		public static final int fragment_welcome = 2130903133;

		public static final int fragment_wipe_friends = 2130903134;

		public static final int gallery_item = 2130903135;

		public static final int grid_item = 2130903136;

		public static final int item_asyncimage_text = 2130903137;

		public static final int item_asyncimage_text2 = 2130903138;

		public static final int item_asyncimage_text_btn = 2130903139;

		public static final int item_asyncimage_text_pro = 2130903140;

		public static final int item_asyncimage_twotext = 2130903141;

		public static final int item_asyncimage_twotext_btn = 2130903142;

		public static final int item_atfriend = 2130903143;

		public static final int item_attention_page = 2130903144;

		public static final int item_chat_list = 2130903145;

		public static final int item_chat_myself_layout = 2130903146;

		public static final int item_chat_other_layout = 2130903147;

		public static final int item_circle_detail_list = 2130903148;

		public static final int item_circle_header = 2130903149;

		public static final int item_circle_invite = 2130903150;

		public static final int item_comment = 2130903151;

		public static final int item_emotion_gridview = 2130903152;

		public static final int item_friend = 2130903153;

		public static final int item_friend_index = 2130903154;

		public static final int item_friend_invite = 2130903155;

		public static final int item_friend_search = 2130903156;

		public static final int item_group_member = 2130903157;

		public static final int item_imagefliter = 2130903158;

		public static final int item_invite_friend_circle = 2130903159;

		public static final int item_location_list = 2130903160;

		public static final int item_make_friend_square = 2130903161;

		public static final int item_mf_info_grid_item = 2130903162;

		public static final int item_page_cateage = 2130903163;

		public static final int item_page_element_list = 2130903164;

		public static final int item_page_element_pic_tag = 2130903165;

		public static final int item_page_element_tag = 2130903166;

		public static final int item_province = 2130903167;

		public static final int item_province_name = 2130903168;

		public static final int item_read_page = 2130903169;

		public static final int item_readinglist = 2130903170;

		public static final int item_readinglistwithpic = 2130903171;

		public static final int item_recent_visitor_school = 2130903172;

		public static final int item_school_album = 2130903173;

		public static final int item_school_group = 2130903174;

		public static final int item_school_name = 2130903175;

		public static final int item_square = 2130903176;

		public static final int item_welcome = 2130903177;

		public static final int item_welcome2 = 2130903178;

		public static final int list_item_icon_text = 2130903179;

		public static final int listview_pull_footer = 2130903180;

		public static final int menu_frame_test = 2130903181;

		public static final int mf_info = 2130903182;

		public static final int mf_info_tab = 2130903183;

		public static final int mf_listview_item1 = 2130903184;

		public static final int mf_tab_header = 2130903185;

		public static final int page_head_info = 2130903186;

		public static final int page_tab_header = 2130903187;

		public static final int page_tab_list_bottom = 2130903188;

		public static final int page_tab_page = 2130903189;

		public static final int people_info_view = 2130903190;

		public static final int person_extend_header = 2130903191;

		public static final int popuwindow_dialog = 2130903192;

		public static final int popwindow_profile_bg = 2130903193;

		public static final int profile_header_page = 2130903194;

		public static final int profile_header_view = 2130903195;

		public static final int public_page_title = 2130903196;

		/**
		 * pull_to_refresh_header is entry 157. The horizontal and vertical variants below take 158
		 * and 159 from the static block, and read_feed_detail resumes the literal run at 160.
		 */
		public static final int pull_to_refresh_header = 2130903197;

		public static final int pull_to_refresh_header_horizontal;

		public static final int pull_to_refresh_header_vertical;

		public static final int read_feed_detail = 2130903200;

		public static final int read_feed_detail_webview = 2130903201;

		public static final int school_cart = 2130903202;

		public static final int school_extend_list_header = 2130903203;

		public static final int school_feeds_page = 2130903204;

		public static final int school_feeds_page_full = 2130903205;

		public static final int school_group_popup_window = 2130903206;

		public static final int school_header_page = 2130903207;

		public static final int school_header_view = 2130903208;

		public static final int school_pinned_header = 2130903209;

		public static final int search_bar = 2130903210;

		/**
		 * slidingmenumain here is layout 2130903211. ViewIds.slidingmenumain is a view id,
		 * 2131165720. Only this one can be inflated, and only the ViewIds one can be found with
		 * findViewById.
		 */
		public static final int slidingmenumain = 2130903211;

		public static final int square_channel_layout = 2130903212;

		public static final int square_hardlines_header = 2130903213;

		public static final int square_hardlines_item = 2130903214;

		public static final int test_activity = 2130903215;

		/**
		 * ui_dialog here is layout 2130903216, while ViewIds.ui_dialog is 2131165725. Both are
		 * ints, so mixing them up compiles.
		 */
		public static final int ui_dialog = 2130903216;

		public static final int ui_divider = 2130903217;

		public static final int ui_emotion = 2130903218;

		public static final int ui_emotion_gridview = 2130903219;

		public static final int ui_fake_headerview = 2130903220;

		public static final int ui_headerview = 2130903221;

		public static final int ui_headerview_search = 2130903222;

		public static final int ui_loading = 2130903223;

		/**
		 * ui_main_intro (2130903224) and ui_main_intro_card (2130903225) share names with
		 * Drawable2.ui_main_intro and ui_main_intro_card (2130838238 and 2130838239). Those are
		 * drawable ids, not layouts.
		 */
		public static final int ui_main_intro = 2130903224;

		public static final int ui_main_intro_card = 2130903225;

		public static final int ui_make_friends_text_tab = 2130903226;

		public static final int ui_person_headerview = 2130903227;

		public static final int ui_personal_header = 2130903228;

		public static final int ui_pinned_header = 2130903229;

		public static final int ui_pinned_item = 2130903230;

		public static final int ui_popup_circle_fragment = 2130903231;

		public static final int ui_popup_fragment = 2130903232;

		public static final int ui_popup_fragment2 = 2130903233;

		public static final int ui_publish_header = 2130903234;

		public static final int ui_publish_view = 2130903235;

		public static final int ui_publishbox = 2130903236;

		public static final int ui_slave_indicator = 2130903237;

		/**
		 * ui_tab_indicator_icon is entry 199. Entry 198, just before it, belongs to
		 * ui_tab_indicator, which is declared after the static block.
		 */
		public static final int ui_tab_indicator_icon = 2130903239;

		public static final int ui_tab_layout = 2130903240;

		public static final int ui_test_indicator = 2130903241;

		public static final int ui_toast = 2130903242;

		public static final int ui_toast_cat = 2130903243;

		public static final int ui_wipe_btn = 2130903244;

		public static final int view_album_image = 2130903245;

		public static final int view_circle_info_header = 2130903246;

		public static final int view_circle_info_header_cart = 2130903247;

		public static final int view_feed_detail_no_comment = 2130903248;

		public static final int view_friend_feed_empt_item = 2130903249;

		public static final int view_header_make_firend_square = 2130903250;

		public static final int view_images = 2130903251;

		public static final int view_list_header_verification_message = 2130903252;

		public static final int view_list_view_loading = 2130903253;

		public static final int view_load_data = 2130903254;

		public static final int view_page_tab_header = 2130903255;

		public static final int view_tab_item = 2130903256;

		public static final int view_viewflow_image_item = 2130903257;

		public static final int webview_school_group = 2130903258;

		/**
		 * win_mapview, 2130903259, is entry 219 and the highest layout id.
		 */
		public static final int win_mapview = 2130903259;

		static {
			// Fills entry 20. The statements in this block are independent of one another.
			chat_pulllist_head = 2130903060;
			pull_to_refresh_header_horizontal = 2130903198;
			pull_to_refresh_header_vertical = 2130903199;
			// ui_tab_indicator is assigned here although it is declared below. Java allows a
			// simple-name use before the declaration when it is the left side of an assignment;
			// reading the field here, before its declaration, would not compile.
			ui_tab_indicator = 2130903238;
		}

		/**
		 * Blank final with no initializer, set by the static block above to 2130903238, entry 198,
		 * the slot between ui_slave_indicator and ui_tab_indicator_icon.
		 */
		public static final int ui_tab_indicator;
	}

	/**
	 * Each field names one string resource by its integer id. The numbers only work while they
	 * match the ids the resource table assigns to those strings. If the strings are regenerated or
	 * reordered, every value here has to be updated with them, or lookups return the wrong text or
	 * fail.
	 *
	 * String ids, passed to Context.getString or Resources.getString. Each value sits in the same
	 * 0x7f06xxxx block as the others, and values need not follow declaration order.
	 */
	public final static class StringIds {

		/**
		 * DownLoadActivity界面
		 */
		public static final int downloadImagAct_save = 2131099748;

		/**
		 * downloadImagAct_save_sucess, 2131099749, is entry 101 (0x7f060065) of the 0x7f06 block,
		 * whose base 2131099648 belongs to hello. The hex-written fields further down share that
		 * block, so a clash between a decimal field and a hex field shows only after converting
		 * one of them.
		 */
		public static final int downloadImagAct_save_sucess = 2131099749;

		public static final int downloadImagAct_save_fail = 2131099750;

		public static final int downloadImagAct_error = 2131099751;
		/**
		 * downloadImagAct_title, entry 99, is the lowest of its group, though it is declared after
		 * save (100), save_sucess (101), save_fail (102) and error (103). The group continues with
		 * downloadingsaveerror (104), geterror (105) and download_gif_res_fail (106).
		 */
		public static final int downloadImagAct_title = 2131099747;

		public static final int downloadImagAct_downloadingsaveerror = 2131099752;
		public static final int downloadImagAct_geterror = 2131099753;
		public static final int download_gif_res_fail = 2131099754;

		/**
		 * Profile 界面
		 */
		public static final int profile_confirm_btn = 2131099694;

		/**
		 * 图片显示出现内存溢出
		 */
		public static final int image_outofmemeroy = 2131099693;

		/**
		 * load_image_resource, 2131099669, is entry 21 (0x15). It directly follows sys_version at
		 * 0x7f060014, even though the two are written in different bases.
		 */
		public static final int load_image_resource = 2131099669;

		public static final int list_hold_pull_text = 2131099683;

		public static final int list_hold_end_text = 2131099684;

		public static final int list_loading_text = 2131099685;

		public static final int listview_footer_txt_default = 2131099686;

		/**
		 * 软件设置 字符串 - "menu_settings"
		 */
		public static final int menu_settings = 2131099670;
		/**
		 * hello (entry 0), app_name (1), action_settings (2) and hello_world (3) open the string
		 * block. hello, at 2131099648, is 0x7f060000 exactly.
		 */
		public static final int action_settings = 2131099650;
		public static final int hello = 2131099648;
		//app_name
		public static final int app_name = 2131099649;
		//hello_world
		public static final int hello_world = 2131099651;

		/**
		 * actlogin_button_login through actlogin_edit_passwords are entries 24 to 27. Just before
		 * them come menu_settings (22) and title_activity_main (23), which is written in hex as
		 * 0x7f060017.
		 */
		public static final int actlogin_button_login = 2131099672;
		//取消按钮
		public static final int actlogin_button_cancel = 2131099673;
		public static final int actlogin_edit_login = 2131099674;
		public static final int actlogin_edit_passwords = 2131099675;
		//删除图片
		public static final int actshowimage_del = 2131099676;
		//确定
		public static final int actshowimage_enter = 2131099677;
		/**
		 * actshowimage_restar, reselect and use are entries 30 to 32. With del, enter, left and
		 * right, the actshowimage_ group spans 28 to 34.
		 */
		public static final int actshowimage_restar = 2131099678;
		public static final int actshowimage_reselect = 2131099679;
		public static final int actshowimage_use = 2131099680;
		//左转图片
		public static final int actshowimage_left = 2131099681;
		//右转图片
		public static final int actshowimage_right = 2131099682;

		/**
		 * login_userempter, login_passwordmpter, login_passwordere and login_login_str are entries
		 * 55 to 58, one apart in declaration order.
		 */
		public static final int login_userempter = 2131099703;

		public static final int login_passwordmpter = 2131099704;

		public static final int login_passwordere = 2131099705;

		public static final int login_login_str = 2131099706;

		public static final int default_name = 2131099698;

		public static final int confirm = 2131099702;

		public static final int more = 2131099696;

		public static final int at_friend = 2131099697;
		public static final int atfriend_refresh = 2131099695;

		/**
		 * message_tab_title is entry 144. The nearby tab titles mix bases: school_tab_title 0x8c
		 * (140), personal_tab_title 2131099789 (141), publish_tab_title 0x8e (142),
		 * setting_tab_title 0x8f (143) and page_tab_title 2131099793 (145).
		 */
		public static final int message_tab_title = 2131099792;


		public static final int firend_tab_title = 2131099785;

		public static final int firend_tab_no_content = 2131099786;

		public static final int personal_friend_tab_title = 2131099787;

		public static final int personal_tab_title = 2131099789;

		public static final int is_firend_fail = 2131099799;

		public static final int profile_no_friend = 2131099810;

		public static final int profile_no_login = 2131099811;

		public static final int profile_permission_denied = 2131099812;


		/**
		 * Modify school title
		 */
		public static final int dialog_modify_school_title = 2131099806;

		/**
		 * Modify school prompt information
		 */
		public static final int dialog_modify_school_prompt_info = 2131099807;

		/**
		 * Login prompt title
		 */
		public static final int dialog_login_prompt_title = 2131099814;

		/**
		 * Login prompt information
		 */
		public static final int dialog_login_prompt_info = 2131099815;

		/**
		 * Operation title
		 */
		public static final int dialog_opration_title = 2131099816;

		/**
		 * Operation comment
		 */
		public static final int dialog_opration_comment = 2131099817;

		/**
		 * Operation deletion
		 */
		public static final int dialog_opration_del = 2131099818;

		public static final int list_empty_no_data = 2131099819;

		public static final int list_empty_no_data_friend_invite = 2131099820;

		/**
		 * No comment
		 */
		public static final int list_empty_no_comment = 2131099821;

		public static final int list_empty_no_metion = 2131099822;

		public static final int list_empty_no_attention = 2131099823;

		/**
		 * Allow the user to change the portrait
		 */
		public static final int dialog_change_user_portaint = 2131099824;

		public static final int menu_message_error = 2131099826;

		public static final int myself_page_context = 2131099852;

		/**
		 * Already collected
		 */
		public static final int page_detail_favo_already = 2131099853;

		/**
		 * Subject detail page
		 */
		public static final int page_detail_title = 2131099854;

		public static final int page_attention_not_login = 2131099855;

		public static final int page_attention_success = 2131099856;

		/**
		 *
		 * Cancel the success of attention to topics.
		 */
		public static final int page_remove_attention_success = 2131099857;

		/**
		 * Comment
		 */
		public static final int page_detail_comment = 2131099859;

		/**
		 * Information
		 */
		public static final int page_info = 2131099858;

		public static final int page_cateage_attention = 2131099839;
		/**
		 * exception_userban, 2131099972, is entry 324. post_exception_already_deleted (325) sits
		 * next to it by number, though the two are declared far apart.
		 */
		public static final int exception_userban = 2131099972;

		public static final int friend_feeds_looking_for_alumni = 2131099935;
		/**
		 * Get source
		 */
		public static final int feed_source = 2131099864;

		public static final int feeddetail_address_pre = 2131099809;

		/**
		 * Feed comment excess (feed details)
		 */
		public static final int feed_comment_num_max = 2131099865;

		/**
		 * Hot topic title
		 */
		public static final int hot_topic_title = 2131099952;

		/**
		 * Apply to join
		 */
		public static final int circle_apply = 2131099982;

		/**
		 * Application has been submitted
		 */
		public static final int circle_applyed = 2131099983;

		public static final int circle_is_not_exist = 2131099980;

		public static final int friend_recommend = 2131099947;

		/**
		 * Invitation
		 */
		public static final int friend_invite_apply_btn = 2131099874;

		/**
		 * Reject
		 */
		public static final int friend_invite_reject_btn = 2131099875;

		public static final int friend_invite_message = 2131099876;

		public static final int friend_invite_apply_message = 2131099877;

		public static final int friend_invite_reject_message = 2131099878;

		public static final int feed_data_load_fail = 2131099794;

		public static final int dialog_opration_item_attention_cancel = 2131099849;

		/**
		 * Deleted.

		 */
		public static final int comment_notice_feed_del = 2131099873;

		/**
		 * Subject detail page.

		 */
		public static final int feed_detail_title = 2131099827;

		/**
		 * Community detail page.

		 */
		public static final int feed_detail_title_circle = 2131099828;

		public static final int feed_detail_no_comment = 2131099829;

		public static final int feed_detail_comment_fail = 2131099830;

		public static final int feed_detail_comment_forward = 2131099831;

		public static final int feed_detail_reply_comment = 2131099832;

		public static final int feed_detail_reply = 2131099833;

		public static final int feed_detail_delete_fail = 2131099834;

		public static final int favour_success = 2131099835;

		public static final int favour_fail = 2131099836;

		public static final int personal_address_text = 2131099924;

		public static final int personal_sex_text = 2131099925;

		public static final int personal_album_title = 2131099915;

		public static final int personal_favlist_no = 2131099926;

		public static final int forward_content_deleted = 2131099923;

		public static final int friend_feeds_look_content = 2131099934;

		public static final int friend_feeds_publish_feed = 2131099936;

		public static final int friend_fav_title_def = 2131099867;

		public static final int friend_fav_title_render = 2131099868;

		public static final int contacts_list_title = 2131099937;

		public static final int contacts_list_invite = 2131099938;

		public static final int contacts_list_invited = 2131099939;

		public static final int contacts_list_invite_text = 2131099940;

		public static final int contacts_list_empty = 2131099941;

		public static final int contacts_list_send = 2131099942;

		public static final int friend_recommend_title = 2131099944;

		public static final int friend_recommend_text = 2131099945;

		public static final int friend_recommend_contacts = 2131099946;

		public static final int friend_recommend_add = 2131099948;

		public static final int friend_recommend_already_sendrequest = 2131099949;

		public static final int friend_recommend_add_fail = 2131099950;

		public static final int friend_recommend_no_friend = 2131099951;

		public static final int hot_topic_count = 2131099953;

		public static final int circle_detail_join = 2131099990;

		public static final int circle_detail_join_fail = 2131099991;

		public static final int circle_detail_join_success = 2131099992;

		public static final int circle_detail_join_not_exist = 2131099993;

		public static final int circle_detail_join_already = 2131099994;

		public static final int circle_detail_join_high_limit = 2131099995;

		public static final int circle_detail_join_full = 2131099996;

		public static final int circle_detail_master = 2131099997;

		public static final int circle_detail_member_count = 2131099998;

		public static final int circle_detail_des_default = 2131099999;

		public static final int circle_detail_private = 2131100000;

		public static final int circle_detail_public = 2131100001;

		public static final int circle_detail_publish_def = 2131100002;

		public static final int circle_item_count = 2131099981;

		public static final int circle_tab_title = 2131099974;

		public static final int circle_myself_title = 2131099975;

		public static final int circle_myself_no_msg = 2131099976;

		public static final int circle_recommend_title = 2131099977;

		public static final int circle_recommend_title_all = 2131099978;

		public static final int circle_recommend_error = 2131099979;

		public static final int apply_friends_title = 2131100003;

		public static final int apply_friends_bnt_text = 2131100004;

		public static final int apply_friends_overmax = 2131100005;

		public static final int apply_friends_overmax_btn = 2131100006;

		public static final int apply_friends_sending = 2131100007;

		public static final int apply_friends_end_send = 2131100008;

		public static final int apply_friends_end_circle_unexists = 2131100009;

		public static final int apply_friends_end_count_over = 2131100010;

		public static final int apply_friends_end_failed = 2131100011;

		public static final int friend_requested_message = 2131099880;

		public static final int friend_request_add_message = 2131099881;

		public static final int friend_request_message_tip = 2131099882;

		public static final int pageDetail_publish_txt = 2131099837;

		public static final int page_selector_title = 2131099838;

		public static final int page_cateage_recommend = 2131099840;

		public static final int page_cateage_get_error = 2131099841;

		public static final int page_hot_tags = 2131099850;

		public static final int page_recommented_content = 2131099851;

		public static final int page_tab_title = 2131099793;

		public static final int page_tab_selected_prompt = 2131099842;

		public static final int page_tab_attention_all = 2131099843;

		public static final int page_tab_attention_more = 2131099844;

		public static final int page_tab_attention_success = 2131099845;

		public static final int page_tab_attention_fail = 2131099846;

		public static final int page_tab_attention_cancel_fail = 2131099847;

		public static final int page_tab_attention_cancel_success = 2131099848;

		public static final int friend_invite_title = 2131099879;

		public static final int feed_del_dialog_title = 2131099803;

		public static final int feed_del_dialog_prompt_info = 2131099804;

		public static final int feed_del_btn = 2131099805;

		public static final int pubish_loc_ere = 2131099712;

		public static final int pubish_input_empter = 2131099713;

		/**
		 * The pubish_ strings run from 2131099712 to 2131099726. Within them, input_title_empter
		 * (715) is declared before input_content_empter (714), so the declaration order is not the
		 * numeric order.
		 */
		public static final int pubish_input_title_empter = 2131099715;

		public static final int pubish_input_content_empter = 2131099714;

		public static final int pubish_input_out = 2131099716;

		public static final int pubish_input_out1 = 2131099717;

		public static final int pubish_carmer = 2131099719;

		public static final int pubish_pic = 2131099720;

		public static final int pubish_dialogtitle = 2131099721;

		public static final int pubish_publish = 2131099722;

		public static final int pubish_comment = 2131099723;

		public static final int pubish_submit = 2131099724;

		public static final int pubish_forward = 2131099725;

		public static final int pubish_feedback_str = 2131099726;

		public static final int circle_create_title = 2131100031;

		public static final int circle_create_create = 2131100032;

		public static final int circle_create_alert = 2131100033;

		public static final int circle_create_circle_name = 2131100034;

		public static final int circle_create_circle_name_hint = 2131100035;

		public static final int circle_create_circle_name_exit_hint = 2131100036;

		public static final int circle_create_circle_address = 2131100037;

		public static final int circle_create_circle_address_hint = 2131100038;

		public static final int circle_create_publish_feed = 2131100039;

		public static final int circle_create_toast_empty = 2131100040;

		public static final int circle_create_toast_less = 2131100041;

		public static final int circle_create_toast_more = 2131100042;

		public static final int circle_create_toast_limit = 2131100043;

		public static final int circle_create_toast_forbid = 2131100044;

		public static final int circle_create_toast_forbid_word = 2131100045;

		public static final int circle_create_success = 2131100046;

		public static final int circle_create_fail = 2131100047;

		public static final int circle_create_publish = 2131100048;

		public static final int circle_info_title = 2131100049;

		public static final int circle_info_author = 2131100050;

		public static final int circle_info_recommend = 2131100051;

		public static final int circle_info_location = 2131100052;

		public static final int circle_info_members = 2131100053;

		public static final int circle_info_members_count = 2131100054;

		public static final int circle_info_inviter_members = 2131100055;

		public static final int circle_info_delete = 2131100056;

		public static final int circle_info_exit = 2131100058;

		public static final int circle_info_no_location = 2131100059;

		public static final int circle_info_dissolve_dialog_message = 2131100060;

		public static final int circle_info_exit_dialog_message = 2131100061;

		public static final int circle_info_dissolve_fail = 2131100062;

		public static final int circle_info_exit_fail = 2131100063;

		public static final int circle_info_add = 2131100057;

		public static final int circle_member_list_title = 2131099984;

		public static final int circle_member_dialog_title = 2131099987;

		public static final int circle_member_dialog_message = 2131099988;

		public static final int circle_member_list_item_del = 2131099986;

		public static final int circle_member_list_confirm_btn = 2131099985;

		public static final int circle_member_list_empty = 2131099989;

		public static final int circle_info_edit_finish = 2131100012;

		public static final int circle_info_edit_title_name = 2131100013;

		public static final int circle_info_edit_title_summary = 2131100014;

		public static final int circle_info_edit_name_total = 2131100015;

		public static final int circle_info_edit_summary_total = 2131100016;

		public static final int circle_info_edit_failed = 2131100017;

		public static final int circle_info_edit_logo_over_size = 2131100018;

		public static final int circle_info_edit_logo_successed = 2131100019;

		public static final int circle_info_edit_logo_failed = 2131100020;

		public static final int circle_invite_fail_added = 2131100021;

		public static final int circle_invite_fail_out_of_range = 2131100022;

		public static final int circle_invite_fail_data_verify = 2131100023;

		public static final int circle_invite_fail_not_exist = 2131100024;

		public static final int circle_invite_message_tip = 2131100025;

		public static final int circle_invite_ignore_invite = 2131100026;

		public static final int circle_invite_from_friends = 2131100027;

		public static final int circle_invite_no_data = 2131100028;

		public static final int circle_invite_ignore_all = 2131100029;

		public static final int circle_invite_not_look_circle_info = 2131100030;

		public static final int profile_favour_success = 2131099870;

		public static final int profile_favour_fail = 2131099871;

		public static final int profile_null_favour = 2131099872;

		public static final int comment_notice = 2131099970;

		public static final int comment_me_title = 2131099825;

		public static final int post_exception_already_deleted = 2131099973;

		public static final int message_topic_reply_empty = 2131099971;

		public static final int exit_app_dialog_title = 2131099966;

		public static final int exit_app_dialog_content = 2131099967;

		public static final int exit_app_dialog_cancel = 2131099968;

		public static final int loaction_pic = 2131099969;

		public static final int personal_mesage_title = 2131099954;

		public static final int personal_mesage_system = 2131099956;

		public static final int personal_mesage_aboutme = 2131099955;

		public static final int personal_mesage_mine = 2131099957;

		public static final int personal_message_myself_invite = 2131099959;

		public static final int personal_friend_title = 2131099960;

		public static final int personal_friend_my_friend = 2131099961;

		public static final int personal_friend_recommend = 2131099962;

		public static final int personal_mesage_comment = 2131099963;

		public static final int personal_mesage_metions = 2131099964;

		public static final int personal_mesage_group = 2131099965;

		public static final int personal_app_title = 2131099958;

		public static final int chat_title = 2131100068;

		public static final int chat_send = 2131100069;

		public static final int chat_edittext_hint = 2131100070;

		public static final int chat_edittext_max = 2131100071;

		public static final int chat_menu_copy = 2131100072;

		public static final int chat_more_menu_visit_home = 2131100073;

		public static final int chat_more_menu_cancel = 2131100074;

		public static final int chat_list_empty_notice = 2131100075;

		public static final int chat_send_more = 2131100076;

		public static final int location_title = 2131100066;

		public static final int location_right_btn = 2131100067;

		public static final int mask_title = 2131100077;

		public static final int mask_right_btn = 2131100078;

		public static final int mask_tips = 2131100079;

		public static final int mask_portrait = 2131100080;

		public static final int mask_nickname = 2131100081;

		public static final int mask_sex = 2131100082;

		public static final int mask_age = 2131100083;

		public static final int mask_address = 2131100084;

		public static final int mask_toast_tips = 2131100087;

		public static final int mask_no_photo = 2131100088;

		public static final int mask_nickname_hint = 2131100085;

		public static final int mask_age_hint = 2131100086;

		public static final int make_friends_tab01 = 2131100089;

		public static final int make_friends_tab02 = 2131100090;

		public static final int make_friends_tab03 = 2131100091;

		public static final int make_friends_say_hi = 2131100092;

		public static final int make_friends_home = 2131100093;

		public static final int forget_password_title = 2131099890;

		public static final int forget_password_title_cancel = 2131099889;

		public static final int forget_password_item1 = 2131099891;

		public static final int forget_password_item1_btn = 2131099892;

		public static final int forget_password_item1_context = 2131099893;

		public static final int forget_password_item2 = 2131099894;

		public static final int forget_password_item2_context = 2131099895;

		public static final int mf_info_tab_photo = 2131100094;

		public static final int mf_info_tab_msg = 2131100095;

		public static final int mf_info_header_age = 2131100096;

		public static final int mf_info_header_address = 2131100097;

		public static final int mf_info_chat = 2131100098;

		public static final int mf_info_finding = 2131100099;

		public static final int mf_info_love_state = 2131100101;

		public static final int mf_info_height = 2131100102;

		public static final int mf_info_blood = 2131100103;

		public static final int mf_info_constellation = 2131100104;

		public static final int mf_info_educated = 2131100105;

		public static final int mf_info_ethnic = 2131100106;

		public static final int mf_info_religion = 2131100107;

		public static final int mf_info_occupation = 2131100108;

		public static final int mf_info_income = 2131100109;

		public static final int mf_info_soliloquy_hint = 2131100115;

		public static final int mf_info_title = 2131100116;

		public static final int mf_info_upload_image_fail = 2131100117;

		public static final int mf_photo_carmer = 2131100110;

		public static final int mf_photo_sdcard = 2131100111;

		public static final int mf_photo_del = 2131100112;

		public static final int mf_photo_portrait = 2131100113;

		public static final int mf_photo_add = 2131100114;

		public static final int mf_info_base = 2131100100;

		public static final int mf_info_base_address = 2131100122;

		public static final int mf_info_base_age = 2131100121;

		public static final int mf_info_base_sex = 2131100120;

		public static final int mf_info_base_name = 2131100119;

		public static final int mf_info_base_avatar = 2131100118;

		public static final int mf_info_base_upload_portrait_fail = 2131100129;

		public static final int mf_info_base_upload_info_fail = 2131100130;

		public static final int mf_info_base_upload_info_success = 2131100131;

		public static final int mf_info_base_not_complete = 2131100127;

		public static final int mf_info_base_not_selected = 2131100128;

		public static final int mf_info_base_age_iu = 2131100126;

		public static final int mf_info_base_height_iu = 2131100123;

		public static final int mf_info_base_height_height = 2131100124;

		public static final int mf_info_base_height_low = 2131100125;

		public static final int mf_info_base_tendto = 2131100136;

		public static final int mf_info_base_no_require = 2131100137;

		public static final int mf_info_base_unlimited = 2131100138;

		public static final int mf_info_edit_title = 2131100139;

		public static final int mf_info_edit_base = 2131100140;

		public static final int mf_info_edit_finding = 2131100141;

		public static final int mf_info_edit_soliloquy = 2131100142;

		public static final int mf_info_edit_done = 2131100143;

		public static final int mf_info_edit_soliloquy_limit = 2131100145;

		public static final int mf_info_select_city = 2131100144;

		public static final int mf_info_finding_age = 2131100133;

		public static final int mf_info_finding_sex = 2131100132;

		public static final int mf_info_finding_address = 2131100134;

		public static final int mf_info_finding_mfway = 2131100135;

		public static final int mf_square_goddess_list_name = 2131100146;

		public static final int mf_square_mangod_list_name = 2131100147;

		public static final int mf_square_popularity_list_name = 2131100148;


		/**
		 * 下拉刷新之释放刷新的提示
		 */
		public static final int pull_to_refresh_release_label;

		/**
		 * 下拉刷新之加载中的提示
		 */
		public static final int pull_to_refresh_refreshing_label;

		/**
		 * 下拉刷新之下拉刷新的提示
		 */
		public static final int pull_to_refresh_pull_label;

		/**
		 * 上拉加载之释放刷新的提示
		 */
		public static final int pull_to_refresh_from_bottom_release_label;

		/**
		 * 上拉加载之加载中的提示
		 */
		public static final int pull_to_refresh_from_bottom_refreshing_label;

		/**
		 * 上拉加载之上拉刷新的提示
		 */
		public static final int pull_to_refresh_from_bottom_pull_label;

		/**
		 * chat_listview_get_more through chat_listview_updating are blank finals. The static block
		 * gives them 0x7f06000a to 0x7f06000f, with no_more (0x0a) below get_more (0x0b), and
		 * release_to_refresh (0x0c) below pull_to_refresh (0x0d).
		 */
		public static final int chat_listview_get_more;

		public static final int chat_listview_no_more;

		public static final int chat_listview_release_to_refresh;

		public static final int chat_listview_pull_to_refresh;

		public static final int chat_listview_refreshing;

		public static final int chat_listview_updating;

		/**
		 * title_activity_main, 0x7f060017, is 2131099671, entry 23, between menu_settings
		 * (2131099670) and actlogin_button_login (2131099672). Neighbours like these only show
		 * after merging the hex and decimal lists.
		 */
		public static final int title_activity_main = 0x7f060017;

		/**
		 * sys_resource_dir (0x10) through sys_version (0x14) are 2131099664 to 2131099668,
		 * consecutive in declaration order. Each is the id of a string resource; the text itself
		 * comes only from getString.
		 */
		public static final int sys_resource_dir = 0x7f060010;

		public static final int sys_api_host = 0x7f060011;

		public static final int sys_channel = 0x7f060012;

		public static final int sys_platform = 0x7f060013;

		public static final int sys_version = 0x7f060014;

		/**
		 * pull_to_refresh_lasttime (0x35) is declared before title_bar_feed_personal (0x33) and
		 * title_bar_feed_publish (0x34). The schoolselect_* strings follow at 0x3b to 0x3e, and
		 * publish_locintg at 0x3f.
		 */
		public static final int pull_to_refresh_lasttime =0x7f060035;
		public static final int title_bar_feed_personal =0x7f060033;

		public static final int title_bar_feed_publish =0x7f060034;

		public static final int schoolselect_enter =0x7f06003b;
		public static final int schoolselect_locing =0x7f06003c;
		public static final int schoolselect_reloadinglist =0x7f06003d;
		public static final int schoolselect_editertext_selectschool =0x7f06003e;

		public static final int publish_locintg =0x7f06003f;

		/**
		 * publish_feed_fail_message through publish_feed_txtcountnow are 0x27 to 0x2c in
		 * declaration order. 0x27 is 2131099687, the entry right after listview_footer_txt_default
		 * (2131099686).
		 */
		public static final int publish_feed_fail_message=0x7f060027;
		public static final int publish_feed_success_message=0x7f060028;
		public static final int publish_feed_rate_limit_message=0x7f060029;
		public static final int publish_feed_txt_repeat_message=0x7f06002a;
		public static final int publish_feed_txtcount=0x7f06002b;
		public static final int publish_feed_txtcountnow=0x7f06002c;
		/**
		 * publish_dialog_remove_title (0x50) is declared before publish_dialog_remove_str (0x4f).
		 * From publish_editertext_submit_hint (0x51) through publish_forbid_word (0x62), each
		 * field is one higher than the one before it.
		 */
		public static final int publish_dialog_remove_title=0x7f060050;
		public static final int publish_dialog_remove_str=0x7f06004f;
		public static final int publish_editertext_submit_hint=0x7f060051;
		public static final int publish_atfriend_hint=0x7f060052;
		public static final int publish_sucess=0x7f060053;
		public static final int publish_comment_sucess=0x7f060054;
		public static final int publish_forward_sucess=0x7f060055;
		public static final int publish_forward_feed_success=0x7f060056;
		public static final int publish_forward_hint=0x7f060057;
		public static final int publish_title_comment =0x7f060058;
		public static final int publish_title_reply_comment=0x7f060059;
		public static final int publish_title_topic=0x7f06005a;
		public static final int publish_hint_content=0x7f06005b;
		public static final int publish_hint_content2=0x7f06005c;
		public static final int publish_hint_title=0x7f06005d;
		public static final int publish_alert_title=0x7f06005e;
		public static final int publish_alert_exit=0x7f06005f;
		public static final int publish_alert_yes=0x7f060060;
		public static final int publish_alert_no=0x7f060061;
		public static final int publish_forbid_word=0x7f060062;
		/**
		 * publish_pic_selector (0x46) and publish_tab_title (0x8e) are numbered far from the other
		 * publish_ strings, which sit at 0x27 to 0x2c and 0x4f to 0x62.
		 */
		public static final int publish_pic_selector = 0x7f060046;
		public static final int publish_tab_title = 0x7f06008e;

		/**
		 * setting_title through setting_chageschoolact_getlist_ere are 0x6b to 0x88: thirty
		 * fields, one apart in declaration order. 0x6b is entry 107, right after the decimal
		 * download_gif_res_fail at 2131099754 (entry 106).
		 */
		public static final int setting_title = 0x7f06006b;
		public static final int setting_update = 0x7f06006c;
		public static final int setting_update_btnok = 0x7f06006d;
		public static final int setting_update_btnccancel = 0x7f06006e;
		public static final int setting_update_btnenter = 0x7f06006f;
		public static final int setting_update_islast = 0x7f060070;
		public static final int setting_changeuser = 0x7f060071;
		public static final int setting_changeuser_dialog_title = 0x7f060072;
		public static final int setting_changeuser_dialog_info = 0x7f060073;
		public static final int setting_changeuser_dialog_button1 = 0x7f060074;
		public static final int setting_changeuser_dialog_button2 = 0x7f060075;
		public static final int setting_changeschool = 0x7f060076;
		public static final int setting_school = 0x7f060077;
		public static final int setting_page = 0x7f060078;
		public static final int setting_changeschool_hint = 0x7f060079;
		public static final int setting_about = 0x7f06007a;
		public static final int setting_about_note = 0x7f06007b;
		public static final int setting_about_http = 0x7f06007c;
		public static final int setting_clearcache = 0x7f06007d;
		public static final int setting_clearcache_sd_memory = 0x7f06007e;
		public static final int setting_clearcache_complate = 0x7f06007f;
		public static final int setting_feedback = 0x7f060080;
		public static final int setting_feedback_btn = 0x7f060081;
		public static final int setting_aboutact_about = 0x7f060082;
		public static final int setting_aboutact_v = 0x7f060083;
		public static final int setting_aboutact_cmp = 0x7f060084;
		public static final int setting_aboutact_cm = 0x7f060085;
		public static final int setting_chageschoolact_hint = 0x7f060086;
		public static final int setting_chageschoolact_input_ere = 0x7f060087;
		public static final int setting_chageschoolact_getlist_ere = 0x7f060088;
		/**
		 * setting_tab_title, 0x8f, is numbered with the other tab titles rather than with the
		 * setting_ run that ends at 0x88.
		 */
		public static final int setting_tab_title = 0x7f06008f;

		/*个人资料*/
		public static final int user_portaint_update_fail = 0x7f060094;
		public static final int  username_update_fail = 0x7f060093;
		public static final int username_update_success = 0x7f060098;
		public static final int user_portaint_update_success = 0x7f060099;


		public static final int user_backgroup_update_fail = 0x7f060095;

		public static final int update_profile_bg_dialog_title = 0x7f060096;

		public static final int user_backgroup_update_success = 0x7f06009a;
		public static final int username_not_null = 0x7f0600a0;
		public static final int username_too_length = 0x7f0600a5;

		public static final int user_feed_no_look_ban_info = 0x7f060117;
		public static final int user_feed_no_look_info = 0x7f060118;
		public static final int user_feed_no_look_privacy_info = 0x7f060119;

		/*
		*登录注册目标学校选择
		* */
		public static final int register_title = 0x7f0600f8;

		public static final int register_item1_context = 0x7f0600f9;

		public static final int register_item2 = 0x7f0600fa;

		public static final int register_item2_context = 0x7f0600fb;

		public static final int register_item2_btn = 0x7f0600fc;

		public static final int register_item3 = 0x7f0600fd;

		public static final int register_item3_context = 0x7f0600fe;

		public static final int select_province_title = 0x7f0600ff;

		public static final int select_school_title = 0x7f060100;

		public static final int select_city_title = 0x7f060101;

		public static final int select_school_seach = 0x7f060102;

		public static final int select_school_not_support = 0x7f060103;

		public static final int recent_visitor_school_title = 0x7f060104;

		public static final int school_latest_topic = 0x7f060107;

		public static final int school_album_item = 0x7f060106;

		public static final int school_group_item = 0x7f060105;

		public static final int school_group_popup_window_title1 = 0x7f060109;

		public static final int school_group_popup_window_title2 = 0x7f06010a;

		public static final int school_introduction_empter = 0x7f060108;

		public static final int recent_visitor_user_images_empter = 0x7f06011b;

		public static final int recent_visitor_introduction_empter = 0x7f06011a;

		public static final int recent_visitor_address_null = 0x7f06011c;

		/**
		 * search_school_hint here is string 0x7f06011d. ColorRes.search_school_hint is color
		 * 0x7f090034, the same name in another holder and block.
		 */
		public static final int search_school_hint = 0x7f06011d;

		public static final int school_header_title = 0x7f0600d4;

		public static final int win_gifimage_uri = 0x7f0600d5;

		public static final int school_feed_select_school_btn = 0x7f0600d6;

		public static final int school_feed_select_school_text = 0x7f0600d7;

		public static final int school_album_title = 0x7f0600dd;

		public static final int school_introduction = 0x7f0600da;

		public static final int school_tab_title = 0x7f06008c;

		public static final int search_friend_title = 0x7f06010c;

		public static final int search_friend_hint = 0x7f06010d;

		public static final int search_friend_empty = 0x7f06010e;

		public static final int search_friend_add = 0x7f06010f;

		public static final int search_friend_not_find = 0x7f060110;

		public static final int tab_comment_notice = 0x7f060111;

		public static final int tab_group_notice = 0x7f060112;

		public static final int sms_tip = 0x7f060127;

		/**
		 * The welcome_btn_ strings are numbered casually_stroll 0xeb, login_schoolmate 0xec,
		 * colse_window 0xed, login 0xee, register 0xef and forget_password 0xf0.
		 */
		public static final int welcome_btn_casually_stroll = 0x7f0600eb;
		public static final int welcome_btn_colse_window = 0x7f0600ed;
		public static final int welcome_btn_forget_password = 0x7f0600f0;
		public static final int welcome_btn_login = 0x7f0600ee;
		public static final int welcome_btn_login_schoolmate = 0x7f0600ec;
		public static final int welcome_btn_register = 0x7f0600ef;

		/**
		 * windialog_button_cancel (0x1a1) is declared before windialog_button_confirm (0x1a0), the
		 * reverse of their numbers.
		 */
		public static final int windialog_button_cancel = 0x7f0601a1;
		public static final int windialog_button_confirm = 0x7f0601a0;

		/**
		 * The wipe_ strings are numbered left 0x1f5, right 0x1f6, next 0x1f7, try 0x1f8, no_friend
		 * 0x1f9, no_chance 0x1fa and restore_chance 0x1fb. 0x7f0601f5 is 2131100149, one above the
		 * highest decimal string, mf_square_popularity_list_name at 2131100148 (0x1f4).
		 */
		public static final int wipe_left_text = 0x7f0601f5;
		public static final int wipe_next_text = 0x7f0601f7;
		public static final int wipe_no_chance = 0x7f0601fa;
		public static final int wipe_no_friend = 0x7f0601f9;
		public static final int wipe_restore_chance = 0x7f0601fb;
		public static final int wipe_right_text = 0x7f0601f6;
		public static final int wipe_try = 0x7f0601f8;

		static {
			// These give the chat_listview_* blank finals entries 0x0a to 0x0f. None of the
			// statements reads another field, so their order has no effect.
			chat_listview_get_more = 0x7f06000b;
			chat_listview_no_more = 0x7f06000a;
			chat_listview_pull_to_refresh = 0x7f06000d;
			chat_listview_refreshing = 0x7f06000e;
			chat_listview_release_to_refresh = 0x7f06000c;
			chat_listview_updating = 0x7f06000f;
			// In the pull-to-refresh labels, each group is numbered pull, release, refreshing. The
			// top group takes 0x04, 0x05 and 0x06; the from_bottom group takes 0x07, 0x08 and
			// 0x09.
			pull_to_refresh_from_bottom_pull_label = 0x7f060007;
			pull_to_refresh_from_bottom_refreshing_label = 0x7f060009;
			pull_to_refresh_from_bottom_release_label = 0x7f060008;
			pull_to_refresh_pull_label = 0x7f060004;
			pull_to_refresh_refreshing_label = 0x7f060006;
			pull_to_refresh_release_label = 0x7f060005;
		}

	}

	/**
	 * Attribute lists for obtainStyledAttributes. For array X, the TypedArray returned holds the
	 * value for X[i] at index i, so each X_y constant must equal y's position in X. The index
	 * constants are compile-time constants and are inlined; the arrays are not, since array
	 * creation is never a constant expression. Inserting an id into an array shifts every later
	 * element, and each X_y after it must rise by one.
	 */
	public final static class StyleableIds {


		/**
		 * 0 because CellLayout[0] is 0x7f010000, AttrRes.row_cells. rows is 0x7f010001, element 1.
		 */
		public static final int CellLayout_row_cells =0;

		public static final int CellLayout_rows =1;

		/**
		 * Elements are in ascending order here, as in every array in StyleableIds. The index
		 * constants follow that numeric order, not the order in which the constants are declared.
		 */
		public static final int[] CellLayout = { 0x7f010000, 0x7f010001 };


		/**
		 * activeColor is 0x7f01000b, the lowest element, so its index is 0.
		 */
		public static final int CircleFlowIndicator_activeColor =0;

		public static final int CircleFlowIndicator_inactiveColor =1;

		public static final int CircleFlowIndicator_radius =2;

		public static final int CircleFlowIndicator_centered =3;

		public static final int CircleFlowIndicator_fadeOut =4;

		public static final int CircleFlowIndicator_inactiveType =5;

		public static final int CircleFlowIndicator_activeType =6;

		public static final int CircleFlowIndicator_circleSeparation =7;

		public static final int CircleFlowIndicator_activeRadius =8;

		/**
		 * Nine consecutive ids, 0x7f01000b to 0x7f010013. The constants above count 0 to 8 in the
		 * same order, so each equals the id's low byte minus 0x0b; radius, for example, is 0x0d -
		 * 0x0b = 2.
		 */
		public static final int[] CircleFlowIndicator = { 0x7f01000b, 0x7f01000c,
				0x7f01000d, 0x7f01000e, 0x7f01000f, 0x7f010010, 0x7f010011,
				0x7f010012, 0x7f010013 };


		/**
		 * 2, not 0, because elements 0 and 1 are the two platform ids paired with
		 * CirclePageIndicator_android_orientation and CirclePageIndicator_android_background.
		 * centered_, at 0x7f010048, is the first id from AttrRes and comes third.
		 */
		public static final int CirclePageIndicator_centered_ =2;

		/**
		 * radius_ is 0x7f01004e. The AttrRes part of this array is 0x48, 0x4a, 0x4c, 0x4d, 0x4e,
		 * 0x4f, 0x50; with 0x49 and 0x4b absent from it, the index cannot be worked out from the
		 * low byte, so positions have to be counted.
		 */
		public static final int CirclePageIndicator_radius_ =6;

		public static final int CirclePageIndicator_fillColor =4;

		public static final int CirclePageIndicator_pageColor =5;

		public static final int CirclePageIndicator_snap =7;

		public static final int CirclePageIndicator_strokeColor =8;

		public static final int CirclePageIndicator_strokeWidth_ =3;

		/**
		 * 0x010100d4 is element 1 here. The same platform id is element 0 in LinePageIndicator and
		 * UnderlinePageIndicator and element 2 in TitlePageIndicator, so each array needs its own
		 * constant for it.
		 */
		public static final int CirclePageIndicator_android_background =1;

		public static final int CirclePageIndicator_android_orientation =0;

		/**
		 * Nine ids: two platform ids first, since 0x0101.... is lower than 0x7f01...., then seven
		 * from AttrRes.
		 */
		public static final int[] CirclePageIndicator = { 0x010100c4,
				0x010100d4, 0x7f010048, 0x7f01004a, 0x7f01004c, 0x7f01004d,
				0x7f01004e, 0x7f01004f, 0x7f010050 };


		/**
		 * 0 for 0x7f010015, AttrRes.showCounts. ImagesView_showCount below reads 0x7f010016,
		 * AttrRes.showCount: the names differ by one letter and the ids by one.
		 */
		public static final int ImageAlbumView_showCounts =0;

		public static final int[] ImageAlbumView = { 0x7f010015 };


		/**
		 * ImagesView spans 0x16 to 0x19, giving showCount 0, imageWidth 1, imageHeight 2 and
		 * imageMargin 3. This is numeric order, not the AttrRes declaration order of imageHeight,
		 * imageMargin, imageWidth.
		 */
		public static final int ImagesView_showCount =0;

		public static final int ImagesView_imageWidth =1;

		public static final int ImagesView_imageHeight =2;

		public static final int ImagesView_imageMargin =3;

		public static final int[] ImagesView = { 0x7f010016, 0x7f010017,
				0x7f010018, 0x7f010019 };


		/**
		 * The pairs are centered_ 1 (0x48), selectedColor_ 2 (0x49), strokeWidth_ 3 (0x4a),
		 * unselectedColor_ 4 (0x4b), lineWidth 5 (0x51) and gapWidth 6 (0x52). The jump from 0x4b
		 * to 0x51 skips no index, since positions count elements, not ids.
		 */
		public static final int LinePageIndicator_centered_ = 1;

		public static final int LinePageIndicator_selectedColor_ = 2;

		public static final int LinePageIndicator_strokeWidth_ = 3;

		public static final int LinePageIndicator_unselectedColor_ = 4;

		public static final int LinePageIndicator_lineWidth = 5;

		public static final int LinePageIndicator_gapWidth = 6;

		/**
		 * 0 because the platform background id, 0x010100d4, is the smallest element.
		 */
		public static final int LinePageIndicator_android_background = 0;

		/**
		 * Seven elements: one platform id, then six consecutive-by-position ids from AttrRes.
		 */
		public static final int[] LinePageIndicator = {
				0x010100d4, 0x7f010048,
				0x7f010049, 0x7f01004a,
				0x7f01004b, 0x7f010051, 0x7f010052 };


		/**
		 * Twelve consecutive ids, 0x7f010023 to 0x7f01002e, so each index is the low byte minus
		 * 0x23; scrollOffset, for example, is 0x2b - 0x23 = 8.
		 */
		public static final int PagerSlidingTabStrip_tabSelectedColor =0;

		public static final int PagerSlidingTabStrip_indicatorColor =1;

		public static final int PagerSlidingTabStrip_underlineColor =2;

		public static final int PagerSlidingTabStrip_dividerColor =3;

		public static final int PagerSlidingTabStrip_indicatorHeight =4;

		public static final int PagerSlidingTabStrip_underlineHeight =5;

		public static final int PagerSlidingTabStrip_dividerPadding =6;

		public static final int PagerSlidingTabStrip_tabPaddingLeftRight =7;

		public static final int PagerSlidingTabStrip_scrollOffset =8;

		public static final int PagerSlidingTabStrip_tabBackground =9;

		public static final int PagerSlidingTabStrip_shouldExpand =10;

		public static final int PagerSlidingTabStrip_textAllCaps =11;

		/**
		 * The array's order matches both the numbers and the order of the index constants above
		 * it.
		 */
		public static final int[] PagerSlidingTabStrip = { 0x7f010023,
				0x7f010024, 0x7f010025, 0x7f010026, 0x7f010027, 0x7f010028,
				0x7f010029, 0x7f01002a, 0x7f01002b, 0x7f01002c, 0x7f01002d,
				0x7f01002e };


		/**
		 * pull_limit 0 (0x02), support_over 1 (0x03), hold_adjust_type 2 (0x04).
		 */
		public static final int PullLayout_pull_limit =0;

		public static final int PullLayout_support_over =1;

		public static final int PullLayout_hold_adjust_type =2;

		public static final int[] PullLayout = { 0x7f010002, 0x7f010003,
				0x7f010004 };


		/**
		 * over_limit (0x05) comes first here, though AttrRes declares over_achieve first. The
		 * array and these constants follow the numbers: limit 0, achieve 1, scroll_duration 2,
		 * header 3.
		 */
		public static final int PullListView_over_limit =0;

		public static final int PullListView_over_achieve =1;

		public static final int PullListView_over_scroll_duration =2;

		public static final int PullListView_over_header =3;

		public static final int[] PullListView = { 0x7f010005, 0x7f010006,
				0x7f010007, 0x7f010008 };


		/**
		 * Nineteen consecutive ids, 0x7f01002f to 0x7f010041, so each index is the low byte minus
		 * 0x2f; ptrMode, for example, is 0x33 - 0x2f = 4.
		 */
		public static final int PullToRefresh_ptrRefreshableViewBackground =0;

		public static final int PullToRefresh_ptrHeaderBackground =1;

		public static final int PullToRefresh_ptrHeaderTextColor =2;

		public static final int PullToRefresh_ptrHeaderSubTextColor =3;

		public static final int PullToRefresh_ptrMode =4;

		public static final int PullToRefresh_ptrShowIndicator =5;

		public static final int PullToRefresh_ptrDrawable =6;

		public static final int PullToRefresh_ptrDrawableStart =7;

		public static final int PullToRefresh_ptrDrawableEnd =8;

		public static final int PullToRefresh_ptrOverScroll =9;

		public static final int PullToRefresh_ptrHeaderTextAppearance =10;

		public static final int PullToRefresh_ptrSubHeaderTextAppearance =11;

		/**
		 * 12, from 0x3b - 0x2f.
		 */
		public static final int PullToRefresh_ptrAnimationStyle =12;

		public static final int PullToRefresh_ptrScrollingWhileRefreshingEnabled =13;

		public static final int PullToRefresh_ptrListViewExtrasEnabled =14;

		public static final int PullToRefresh_ptrRotateDrawableWhilePulling =15;

		public static final int PullToRefresh_ptrAdapterViewBackground =16;

		/**
		 * ptrDrawableTop (17) and ptrDrawableBottom (18) come after ptrAdapterViewBackground, not
		 * next to ptrDrawableStart (7) and ptrDrawableEnd (8), because their ids, 0x40 and 0x41,
		 * are the highest.
		 */
		public static final int PullToRefresh_ptrDrawableTop =17;

		public static final int PullToRefresh_ptrDrawableBottom =18;

		/**
		 * The array's order matches the numbers and the order of the nineteen constants above it.
		 */
		public static final int[] PullToRefresh = { 0x7f01002f, 0x7f010030,
				0x7f010031, 0x7f010032, 0x7f010033, 0x7f010034, 0x7f010035,
				0x7f010036, 0x7f010037, 0x7f010038, 0x7f010039, 0x7f01003a,
				0x7f01003b, 0x7f01003c, 0x7f01003d, 0x7f01003e, 0x7f01003f,
				0x7f010040, 0x7f010041 };


		/**
		 * large 0x09 at index 0, small 0x0a at index 1.
		 */
		public static final int SizeChangeLayout_layout_change_size_large =0;

		public static final int SizeChangeLayout_layout_change_size_small =1;

		public static final int[] SizeChangeLayout = { 0x7f010009, 0x7f01000a };


		/**
		 * Fourteen consecutive ids, 0x7f010061 to 0x7f01006e, so each index is the low byte minus
		 * 0x61; touchModeBehind, for example, is 0x68 - 0x61 = 7.
		 */
		public static final int SlidingMenu_mode =0;

		public static final int SlidingMenu_viewAbove =1;

		public static final int SlidingMenu_viewBehind =2;

		public static final int SlidingMenu_behindOffset =3;

		public static final int SlidingMenu_behindWidth =4;

		public static final int SlidingMenu_behindScrollScale =5;

		public static final int SlidingMenu_touchModeAbove =6;

		public static final int SlidingMenu_touchModeBehind =7;

		public static final int SlidingMenu_shadowDrawable =8;

		public static final int SlidingMenu_shadowWidth =9;

		public static final int SlidingMenu_fadeEnabled =10;

		public static final int SlidingMenu_fadeDegree =11;

		public static final int SlidingMenu_selectorEnabled =12;

		public static final int SlidingMenu_selectorDrawable =13;

		/**
		 * The array's order matches the numbers and the order of the constants above it.
		 */
		public static final int[] SlidingMenu = { 0x7f010061, 0x7f010062,
				0x7f010063, 0x7f010064, 0x7f010065, 0x7f010066, 0x7f010067,
				0x7f010068, 0x7f010069, 0x7f01006a, 0x7f01006b, 0x7f01006c,
				0x7f01006d, 0x7f01006e };


		/**
		 * Index 0 holds AttrRes.orientation, 0x7f01001a, this package's own attribute. The
		 * platform id 0x010100c4 is not in SwitchGroup, so a layout value given through it is not
		 * read at any index of this array.
		 */
		public static final int SwitchGroup_orientation =0;

		public static final int SwitchGroup_pinned_view =1;

		public static final int SwitchGroup_pinned_item =2;

		public static final int SwitchGroup_pinned_item_array =3;

		public static final int[] SwitchGroup = { 0x7f01001a, 0x7f01001b,
				0x7f01001c, 0x7f01001d };


		/**
		 * tab_enter_anim 0 (0x1f), tab_exit_anim 1 (0x20), custom_tabcontent 2 (0x21), custom_tabs
		 * 3 (0x22).
		 */
		public static final int TabHost_tab_enter_anim =0;

		public static final int TabHost_tab_exit_anim =1;

		public static final int TabHost_custom_tabcontent =2;

		public static final int TabHost_custom_tabs =3;

		public static final int[] TabHost = { 0x7f01001f, 0x7f010020,
				0x7f010021, 0x7f010022 };


		/**
		 * 4, because three platform ids and selectedColor_ (0x7f010049) take indexes 0 to 3.
		 */
		public static final int TitlePageIndicator_clipPadding =4;

		public static final int TitlePageIndicator_footerColor =5;

		public static final int TitlePageIndicator_footerLineHeight =6;

		public static final int TitlePageIndicator_footerIndicatorStyle =7;

		public static final int TitlePageIndicator_footerIndicatorHeight =8;

		public static final int TitlePageIndicator_footerIndicatorUnderlinePadding =9;

		public static final int TitlePageIndicator_footerPadding =10;

		public static final int TitlePageIndicator_linePosition =11;

		/**
		 * 3, between the platform ids (0 to 2) and clipPadding (4), because 0x7f010049 is lower
		 * than 0x7f010053. It is declared after footerPadding, so its declaration position does
		 * not match its index.
		 */
		public static final int TitlePageIndicator_selectedColor_ =3;

		public static final int TitlePageIndicator_selectedBold =12;

		public static final int TitlePageIndicator_titlePadding =13;

		public static final int TitlePageIndicator_topPadding =14;

		/**
		 * 0 for 0x01010095; TitlePageIndicator_android_textColor is 1 for 0x01010098 and
		 * TitlePageIndicator_android_background is 2 for 0x010100d4.
		 */
		public static final int TitlePageIndicator_android_textSize =0;

		public static final int TitlePageIndicator_android_textColor =1;

		public static final int TitlePageIndicator_android_background =2;

		/**
		 * Fifteen elements. From index 4 on, the AttrRes ids are consecutive, so each index is the
		 * low byte minus 0x4f: clipPadding gives 0x53 - 0x4f = 4 and topPadding gives 0x5d - 0x4f
		 * = 14.
		 */
		public static final int[] TitlePageIndicator = { 0x01010095, 0x01010098,
				0x010100d4, 0x7f010049, 0x7f010053, 0x7f010054, 0x7f010055,
				0x7f010056, 0x7f010057, 0x7f010058, 0x7f010059, 0x7f01005a,
				0x7f01005b, 0x7f01005c, 0x7f01005d };


		/**
		 * selectedColor_ 1 (0x49), fades 2 (0x5e), fadeDelay 3 (0x5f), fadeLength 4 (0x60). Index
		 * 0 is the platform background.
		 */
		public static final int UnderlinePageIndicator_selectedColor_ =1;

		public static final int UnderlinePageIndicator_fades =2;

		public static final int UnderlinePageIndicator_fadeDelay =3;

		public static final int UnderlinePageIndicator_fadeLength =4;

		public static final int UnderlinePageIndicator_android_background =0;

		/**
		 * Five elements in ascending order, with the platform id first.
		 */
		public static final int[] UnderlinePageIndicator = {
				0x010100d4, 0x7f010049, 0x7f01005e,
				0x7f01005f, 0x7f010060 };


		/**
		 * 0 for 0x7f010014, the array's single element.
		 */
		public static final int ViewFlow_sidebuffer =0;

		public static final int[] ViewFlow = { 0x7f010014 };


		/**
		 * The six ids run 0x42 to 0x47, so each index is the low byte minus 0x42.
		 */
		public static final int ViewPagerIndicator_vpiCirclePageIndicatorStyle =0;

		public static final int ViewPagerIndicator_vpiIconPageIndicatorStyle =1;

		public static final int ViewPagerIndicator_vpiLinePageIndicatorStyle =2;

		/**
		 * Title is 3 (0x45) and Tab is 4 (0x46) by number, the reverse of their name order in
		 * AttrRes.
		 */
		public static final int ViewPagerIndicator_vpiTitlePageIndicatorStyle =3;

		public static final int ViewPagerIndicator_vpiTabPageIndicatorStyle =4;

		public static final int ViewPagerIndicator_vpiUnderlinePageIndicatorStyle =5;

		public static final int[] ViewPagerIndicator = { 0x7f010042, 0x7f010043,
				0x7f010044, 0x7f010045, 0x7f010046, 0x7f010047 };

		/**
		 * 0 for 0x7f01001e, AttrRes.changemeasure, the single element of asycimageview.
		 */
		public static final int asycimageview_changemeasure =0;

		public static final int[] asycimageview={0x7f01001e};

	}

	/**
	 * View ids are not in numeric order. Each field is a plain compile-time constant, so callers
	 * copy the number in when they compile. Changing a value here has no effect on code compiled
	 * earlier until that code is compiled again. Values must stay distinct from one another. For
	 * example, at_layout (2131165234) and at (2131165235) are adjacent but separate.
	 *
	 * Every initialized field here is a compile-time constant, so javac copies the number into
	 * each class that reads it. After changing a value, recompile every class that uses it, or old
	 * copies of the number stay in use.
	 *
	 * View ids, as used with findViewById or in layout lookups. Two views in the same hierarchy
	 * should not share one of these values.
	 */
	public static final class ViewIds {

		/**
		 * Subtracting 2131165184 (0x7f070000, the value of not_adjust) gives the entry, so at is
		 * 51 and at_layout 50. Ids here are what findViewById and View.setId take, and what
		 * View.getId returns. The literal ones can be case labels in a switch on getId.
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
		/**
		 * adjust_content is entry 1. Entries 0 to 25 form one contiguous run in this order:
		 * not_adjust, adjust_content, elasticity_adjust, stroke, fill, horizontal, vertical,
		 * disabled, pullFromStart, pullFromEnd, both, manualOnly, pullDownFromTop,
		 * pullUpFromBottom, rotate, flip, none, triangle, underline, bottom, top, left, right,
		 * margin, fullscreen, selected_view. Their declarations are scattered through ViewIds.
		 */
		public static final int adjust_content = 2131165185;
		public static final int add_layout_item = 2131165597;
		public static final int add_or_exit_circle = 2131165420;
		public static final int album_loading_layout = 2131165363;
		public static final int album_image = 2131165752;
		public static final int album_image_layout = 2131165760;
		public static final int apply_circle = 2131165602;
		/**
		 * both is entry 10. pullFromStart (8), pullFromEnd (9) and manualOnly (11) are its numeric
		 * neighbours, though they are declared far from it.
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

		public final static int new_message_icon = 2131165750;
		/**
		 * head_progressBar, entry 71, is a literal between two blank finals:
		 * head_progressBar_layout (70) and head_no_data (72). In the head_ run from 68 to 74, only
		 * head_contentLayout and head_progressBar can be switch case labels.
		 */
		public final static int head_progressBar = 2131165255;
		/**
		 * head_contentLayout, 2131165252, is entry 68 and opens the head_ run. The rest of that
		 * run, except head_progressBar, is assigned in the static block.
		 */
		public final static int head_contentLayout =2131165252;

		/**
		 * fullscreen (24), margin (23) and left (21) belong to the low run of entries 0 to 25.
		 * right (22), top (20) and bottom (19) are declared elsewhere in ViewIds.
		 */
		public final static int fullscreen = 2131165208;
		public final static int margin = 2131165207;
		public final static int left = 2131165205;
		public final static int none =2131165200;
		public final static int flip =2131165199;
		public final static int elasticity_adjust =2131165186;
		public final static int fill =2131165188;
		public final static int horizontal = 2131165189;
		public final static int disabled  =2131165191;
		/**
		 * not_adjust, 2131165184, is entry 0, the base from which every view entry here is
		 * counted.
		 */
		public final static int not_adjust =2131165184;
		public final static int manualOnly  =2131165195;
		/**
		 * custom_tabcontent (2131165527) and custom_tabs (2131165528) are view ids. AttrRes holds
		 * attribute ids with the same names (0x7f010021 and 0x7f010022), and passing those to
		 * findViewById compiles but looks up a different number.
		 */
		public final static int custom_tabcontent=2131165527;
		public final static int custom_tabs=	2131165528;
		public   final static int progress = 2131165605;
		public   final static int foot_view =2131165603;
		public   final static int default_layout = 2131165212;
		public   final static int diaog_carmer_layout	  = 2131165283;
		public   final static int diaog_pic_layout    = 2131165284;
		public   final static int download_gif_layout  =2131165218;
		public   final static int downloadact_image   = 2131165214;
		public   final static int downloadact_load_pb  = 2131165215;
		public   final static int day  = 2131165279;
		public   final static int month  = 2131165280;
		public   final static int emotion = 2131165237;
		public   final static int emotion_layout =2131165236;
		public   final static int forget_password_btn  = 2131165222;
		public   final static int go   = 2131165733;
		public   final static int go_contacts   =2131165440;
		public   final static int go_icon    = 2131165734;
		public   final static int go_text=2131165735;
		public   final static int icon1    = 2131165706;
		public   final static int linearlayout_top    =2131165265;
		public   final static int imageview_title_icon =2131165266;
		public   final static int linearlayout_middle   =2131165269;
		public   final static int listview_middle  =2131165271;
		public   final static int linearlayout_bottom  =2131165272;
		public   final static int listview_pinned   = 2131165569;
		public   final static int location_list    =2131165526;
		public   final static int location_text    =2131165747;
		public   final static int login_layout     =2131165220;
		public   final static int loading_image    = 2131165282;
		public   final static int loading_view      =2131165366;
		public   final static int map_view_layout   = 2131165525;
		public   final static int no_data_image  = 2131165361;
		public   final static int no_data_layout   = 2131165360;
		public   final static int no_data_text     =2131165362;
		public   final static int layout1       = 2131165224;
		public   final static int layout2       = 2131165567;
		public   final static int content4       = 2131165562;
		public   final static int divider       = 2131165571;
		public   final static int pager         =2131165223;
		public   final static int header_view   =2131165561;
		public   final static int post_2       =2131165563;
		public   final static int not_login_notice      =2131165558;
		public   final static int listview_empty_view    =2131165572;
		public   final static int icon1_layout   =2131165233;
		public   final static int layout3       =2131165565;
		public   final static int post_3       =2131165564;
		public   final static int login_notice =2131165559;
		public   final static int notice_tabs  =2131165553;
		public   final static int location_layout  =2131165231;
		public   final static int location_icon  =2131165232;
		public   final static int notice_tabcontent    =2131165552;
		public   final static int parent_layout        =2131165238;
		public   final static int load_data_framelayout        =2131165555    ;
		/**
		 * confirm here is view 2131165287, while StringIds.confirm is string 2131099702. The
		 * compiler accepts either wherever an int is expected.
		 */
		public   final static int confirm        =2131165287;
		public   final static int listview_pulllayout=2131165398;
		public   final static int list_empty_view=2131165389;
		public   final static int list_header_view=2131165290;
		/**
		 * The feed_detail_* view ids, starting with list_header_view at 2131165290 and ending with
		 * feed_detail_list at 2131165313, are one apart in declaration order.
		 */
		public   final static int feed_detail_item_layout=2131165291;
		public   final static int feed_detail_comments_user_image_layout=2131165292;
		public   final static int feed_detail_comments_user_image=2131165293;
		public   final static int feed_detail_comments_relative=2131165294;
		public   final static int feed_detail_comments_user_name=2131165295;
		public   final static int feed_detail_comments_date=2131165296;
		public   final static int feed_detail_comments_context=2131165297;
		public   final static int feed_detail_content_layout=2131165298;
		public   final static int feed_detail_author_peopleInfoView=2131165299;
		public   final static int feed_detail_forward_content=2131165300;
		public   final static int feed_detail_location_address=2131165301;
		public   final static int content_layout=2131165302;
		public   final static int feed_detail_forward=2131165303;
		public   final static int feed_detail_content=2131165304;
		public   final static int feed_detail_image=2131165305;
		public   final static int feed_detail_image_publish=2131165306;
		public   final static int feed_detail_location_image=2131165307;
		public   final static int feed_detail_other=2131165308;
		public   final static int feed_detail_from=2131165309;
		public   final static int feed_detail_forward_counts=2131165310;
		public   final static int feed_detail_tab_deliver=2131165311;
		public   final static int feed_detail_comment_counts=2131165312;
		public   final static int feed_detail_list=2131165313;
		public   final static int firend_no_data_layout=2131165314;
		/**
		 * feed_item_layout (2131165315) through feed_item_comment_num (2131165327) are one apart
		 * in declaration order. firend_no_data_layout, at 2131165314, sits between this run and
		 * the feed_detail_ run.
		 */
		public   final static int feed_item_layout=2131165315;
		public   final static int feed_item_portrait_asyncimage=2131165316;
		public   final static int feed_item_username_text=2131165317;
		public   final static int feed_item_time_text=2131165318;
		public   final static int feed_item_content_text=2131165319;
		public   final static int feed_item_location=2131165320;
		public   final static int feed_item_publish_content_image=2131165321;
		public   final static int feed_item_forward_content_layout=2131165322;
		public   final static int feed_item_forward_content_text=2131165323;
		public   final static int feed_item_content_image=2131165324;
		public   final static int feed_item_source_text=2131165325;
		public   final static int feed_item_forward_num=2131165326;
		public   final static int feed_item_comment_num=2131165327;
		/**
		 * hot_topic_layout (144 in entry terms) and hot_topic_asyncimage (145) open the group. Set
		 * k then takes four ids: layout, content, comment_counts, driver. So hot_topic_layoutK is
		 * 2131165330 + 4(K - 1), which gives 2131165338 for K = 3; set 3 has no driver field.
		 */
		public   final static int hot_topic_layout=2131165328;
		public   final static int hot_topic_asyncimage=2131165329;
		public   final static int hot_topic_layout1=2131165330;
		public   final static int hot_topic_content1=2131165331;
		public   final static int hot_topic_comment_counts1=2131165332;
		public   final static int hot_topic_driver1=2131165333;
		public   final static int hot_topic_layout2=2131165334;
		public   final static int hot_topic_content2=2131165335;
		public   final static int hot_topic_comment_counts2=2131165336;
		public   final static int hot_topic_driver2=2131165337;
		public   final static int hot_topic_layout3=2131165338;
		public   final static int hot_topic_content3=2131165339;
		public   final static int hot_topic_comment_counts3=2131165340;
		public   final static int friends_recommend_layout=2131165341;
		public   final static int friends_recommend_asyncimage=2131165342;
		/**
		 * Each friend_recommend set k takes six ids: asyncimage, add, text, progress, name,
		 * driver. So friend_recommend_asyncimageK is 2131165343 + 6(K - 1); set 3 starts at
		 * 2131165355 and ends at name3 (2131165359), with no driver3 field.
		 */
		public   final static int friend_recommend_asyncimage1=2131165343;
		public   final static int friend_recommend_add1=2131165344;
		public   final static int friend_recommend_text1=2131165345;
		public   final static int friend_recommend_progress1=2131165346;
		public   final static int friend_recommend_name1=2131165347;
		public   final static int friend_recommend_driver1=2131165348;
		public   final static int friend_recommend_asyncimage2=2131165349;
		public   final static int friend_recommend_add2=2131165350;
		public   final static int friend_recommend_text2=2131165351;
		public   final static int friend_recommend_progress2=2131165352;
		public   final static int friend_recommend_name2=2131165353;
		public   final static int friend_recommend_driver2=2131165354;
		public   final static int friend_recommend_asyncimage3=2131165355;
		public   final static int friend_recommend_add3=2131165356;
		public   final static int friend_recommend_text3=2131165357;
		public   final static int friend_recommend_progress3=2131165358;
		public   final static int friend_recommend_name3=2131165359;
		public   final static int friend_recommend_listview= 2131165441;
		public   final static int empty_layout=	2131165766	 ;
		public   final static int handimation    = 2131165781;
		public   final static int imgView   = 2131165779;
		public   final static int loading_layout    = 2131165764;
		public   final static int loading_txt    = 2131165765;
		public   final static int empty_icon=	2131165390;
		public   final static int empty_text=	2131165391;
		public   final static int last_update_time=	2131165384;
		public   final static int framelayout=	2131165767;
		public   final static int empty_view=2131165386;
		public   final static int friend_feed_listview_pulllayout=2131165388;
		/**
		 * page_header_tag_K is 2131165769 + K for K from 1 to 6. The next ids, page_layout (776),
		 * tab_title (777) and tab_prompt_flag (778), continue the run.
		 */
		public   final static int page_header_tag_1= 2131165770;
		public   final static int page_header_tag_2= 2131165771;
		public   final static int page_header_tag_3= 2131165772;
		public   final static int page_header_tag_4= 2131165773;
		public   final static int page_header_tag_5= 2131165774;
		public   final static int page_header_tag_6= 2131165775;
		public   final static int friend_recommend_item= 2131165542;
		public   final static int page_layout = 2131165776;
		public   final static int no_data_error_image = 2131165381;
		public   final static int no_data_error_text= 2131165382;
		public   final static int popularity_layout=2131165631;
		public   final static int error_image=2131165399;
		public   final static int error_prompt=2131165400;
		public   final static int is_publish=2131165397;
		public   final static int personal_message_bg_layout=2131165533;
		public   final static int icon_bg=2131165534;
		/**
		 * profile_header_bg (678), profile_confirm_btn (679), profile_image (680), profile_name
		 * (681), profile_name_edit (682), profile_like_image (683) and profile_header_error_layout
		 * (684) form one run, split across separate declarations.
		 */
		public   final static int profile_image=2131165680;
		public   final static int profile_name=2131165681;
		public   final static int profile_name_edit=2131165682;
		public   final static int profile_like_image=2131165683;
		public   final static int layout_mesage=2131165538;
		public   final static int icon_mesage=2131165540;
		public   final static int layout_aboutme=2131165535;
		public   final static int icon_aboutme=2131165537;
		/**
		 * The mf_info header ids run header_layout 654, bg 655, chat 656, portrait_layout 657,
		 * name 658, sex 659, portrait_asyncimage 660, msg_layout 661. In declaration order,
		 * portrait_asyncimage, sex and name appear with descending numbers.
		 */
		public   final static int   mf_info_header_layout= 2131165654;
		public   final static int   mf_info_portrait_layout= 2131165657;
		public   final static int   mf_info_portrait_asyncimage= 2131165660;
		public   final static int   mf_info_sex= 2131165659;
		public   final static int   mf_info_name= 2131165658;
		public   final static int   mf_info_msg_layout= 2131165661;
		public   final static int   mf_info_age= 2131165662;
		public   final static int   mf_info_age_text= 2131165663;
		public   final static int   mf_info_address= 2131165664;
		public   final static int   mf_info_address_text= 2131165665;
		public   final static int   mf_info_soliloquy= 2131165666;
		public   final static int   mf_info_bg= 2131165655;
		public   final static int   mf_info_chat= 2131165656;
		public   final static int   mf_info_tab_layout= 2131165652;
		public   final static int   mf_info_tab_float= 2131165548;
		public   final static int   mf_info_edit_viewpager= 2131165546;
		public   final static int   mf_info_edit_base= 2131165543;
		public   final static int   mf_info_edit_finding= 2131165544;
		public   final static int   mf_info_edit_soliloquy= 2131165545;
		public   final static int   mf_info_base= 2131165651;
		public   final static int   mf_info_finding= 2131165648;
		/**
		 * mf_info_base_layout1 (447) is followed by base_left_layout (448) and base_left_padding
		 * (449), declared elsewhere, and then by mf_info_base_avatar (450) and avatar_value (451).
		 */
		public   final static int   mf_info_base_layout1=2131165447;
		public   final static int   mf_info_base_layout2= 2131165452;
		public   final static int   mf_info_base_layout3= 2131165468;
		public   final static int   mf_info_base_layout4= 2131165488;
		public   final static int   mf_info_base_avatar= 2131165450;
		public   final static int   mf_info_base_avatar_value= 2131165451;
		/**
		 * Most mf_info_* items take four consecutive ids: label, _layout, _value, _split.
		 * mf_info_base_name, for example, is 453 to 456 in the last three digits. base_address,
		 * educated, income and finding_mfway have no _split, and the next layoutN or item takes
		 * that slot.
		 */
		public   final static int   mf_info_base_name= 2131165453;
		public   final static int   mf_info_base_name_layout= 2131165454;
		public   final static int   mf_info_base_name_value= 2131165455;
		public   final static int   mf_info_base_name_split= 2131165456;
		public   final static int   mf_info_base_sex= 2131165457;
		public   final static int   mf_info_base_sex_layout= 2131165458;
		public   final static int   mf_info_base_sex_value= 2131165459;
		public   final static int   mf_info_base_sex_split= 2131165460;
		public   final static int   mf_info_base_age= 2131165461;
		public   final static int   mf_info_base_age_layout= 2131165462;
		public   final static int   mf_info_base_age_value= 2131165463;
		public   final static int   mf_info_base_age_split= 2131165464;
		public   final static int   mf_info_base_address= 2131165465;
		public   final static int   mf_info_base_address_layout= 2131165466;
		public   final static int   mf_info_base_address_value= 2131165467;
		public   final static int   mf_info_love_state= 2131165469;
		public   final static int   mf_info_love_state_layout= 2131165470;
		public   final static int   mf_info_love_state_value= 2131165471;
		public   final static int   mf_info_love_state_split= 2131165472;
		public   final static int   mf_info_height= 2131165473;
		public   final static int   mf_info_height_layout= 2131165474;
		public   final static int   mf_info_height_value= 2131165475;
		public   final static int   mf_info_height_split= 2131165476;
		public   final static int   mf_info_blood= 2131165477;
		public   final static int   mf_info_blood_layout= 2131165478;
		public   final static int   mf_info_blood_value= 2131165479;
		public   final static int   mf_info_blood_split= 2131165480;
		public   final static int   mf_info_constellation= 2131165481;
		public   final static int   mf_info_constellation_layout= 2131165482;
		public   final static int   mf_info_constellation_value= 2131165483;
		public   final static int   mf_info_constellation_split= 2131165484;
		public   final static int   mf_info_educated= 2131165485;
		public   final static int   mf_info_educated_layout= 2131165486;
		public   final static int   mf_info_educated_value= 2131165487;
		/**
		 * mf_info_ethnic (489) follows mf_info_base_layout4 (488). educated_value (487), just
		 * before them, has no _split field.
		 */
		public   final static int   mf_info_ethnic= 2131165489;
		public   final static int   mf_info_ethnic_layout= 2131165490;
		public   final static int   mf_info_ethnic_value= 2131165491;
		public   final static int   mf_info_ethnic_split= 2131165492;
		public   final static int   mf_info_religion= 2131165493;
		public   final static int   mf_info_religion_layout= 2131165494;
		public   final static int   mf_info_religion_value=  2131165495;
		public   final static int   mf_info_religion_split= 2131165496;
		public   final static int   mf_info_occupation= 2131165497;
		public   final static int   mf_info_occupation_layout= 2131165498;
		public   final static int   mf_info_occupation_value= 2131165499;
		public   final static int   mf_info_occupation_split= 2131165500;
		public   final static int   mf_info_income= 2131165501;
		public   final static int   mf_info_income_layout= 2131165502;
		public   final static int   mf_info_income_value= 2131165503;
		public   final static int   mf_info_finding_sex= 2131165504;
		public   final static int   mf_info_finding_sex_layout= 2131165505;
		public   final static int   mf_info_finding_sex_value= 2131165506;
		public   final static int   mf_info_finding_sex_split= 2131165507;
		public   final static int   mf_info_finding_age= 2131165508;
		public   final static int   mf_info_finding_age_layout= 2131165509;
		public   final static int   mf_info_finding_age_value= 2131165510;
		public   final static int   mf_info_finding_age_split= 2131165511;
		public   final static int   mf_info_finding_address= 2131165512;
		public   final static int   mf_info_finding_address_layout= 2131165513;
		public   final static int   mf_info_finding_address_value= 2131165514;
		public   final static int   mf_info_finding_address_split= 2131165515;
		public   final static int   mf_info_finding_mfway= 2131165516;
		public   final static int   mf_info_finding_mfway_layout= 2131165517;
		public   final static int   mf_info_finding_mfway_value= 2131165518;
		public   final static int   mf_info_finding_msg_layout= 2131165649;
		public   final static int   mf_info_finding_msg= 2131165650;

		/**
		 * persoal_mf_info (432) is numbered between mask_portrait_iv (431) and mask_nickname_et
		 * (433), though it is declared several lines away from them.
		 */
		public   final static int persoal_mf_info=	2131165432;
		public   final static int mf_title_bar=	2131165529;
		public   final static int profile_confirm_btn=2131165679;
		public   final static int personal_info_mask_tips=2131165428;
		public   final static int persoal_portrait_layout = 2131165429;
		public   final static int layout_location=2131165410;
		public   final static int mask_portrait_iv=2131165431;
		public   final static int mask_nickname_et=2131165433;
		public   final static int mask_sex_tv=2131165435;
		public   final static int mask_age_et=2131165436;
		public   final static int mask_address_tv=2131165438;
		public   final static int circle_name=2131165392;
		public   final static int layout_members=2131165413;
		public   final static int layout_admin=2131165404;
		public   final static int include_one=2131165403;
		public   final static int circle_info_header_layout=2131165402;
		/**
		 * circle_info_portrait (754), circle_info_is_creator (755), circle_info_name (756) and
		 * circle_info_type (757) sit far from the other circle_info_ ids, which are numbered from
		 * 402 to 423.
		 */
		public   final static int circle_info_portrait=2131165754;
		public   final static int circle_info_is_creator=2131165755;
		public   final static int circle_info_name=2131165756;
		public   final static int circle_info_type=2131165757;
		public   final static int circle_info_location_title=2131165411;
		public   final static int circle_info_location_name=2131165412;
		public   final static int circle_info_member_title=2131165414;
		public   final static int circle_info_member_count_name=2131165415;
		public   final static int circle_info_images_view=2131165416;
		public   final static int member_end_line=2131165417;
		public   final static int layout_invite_member=2131165418;
		public   final static int circle_invite_info_member_title=2131165419;
		public   final static int inviters_text_view=2131165624;
		public   final static int circle_info_edit_summary=2131165423;
		public   final static int circle_recommend_listview=2131165427;
		public   final static int goddess_images=2131165758;
		public   final static int mangod_images=2131165759;
		public   final static int circle_invite_header_title=2131165761;
		public   final static int circle_invite_prompt_flag_view=2131165762;
		public   final static int fragment_detail=2131165288;
		public   final static int layout_other=2131165746;
		public   final static int name_layout=2131165738;
		public   final static int images_view=2131165739;
		public   final static int default_school_bg_gallery=2131165675;
		public   final static int menu_frame=2131165647;
		public   final static int profile_header_bg=2131165678;
		public   final static int edit=2131165524;
		public   final static int profile_header_info_layout=2131165736;
		public   final static int list_pull_header=2131165677;
		public   final static int popup_layout=2131165741;
		public   final static int popup_close_image=2131165742;
		public   final static int popup_btn=2131165743;
		public   final static int popup_layout2=2131165744;
		public   final static int public_edit_layout=2131165745;
		public   final static int profile_header_error_layout=2131165684;
		public   final static int image_item=2131165596;
		public   final static int item_select_image=2131165595;
		public   final static int item_select_school_image=2131165594;
		public   final static int icon=2131165644;
		public   final static int public_page_title_icon=2131165688;
		public   final static int gridview=2131165653;
		public   final static int grid_view_item=2131165632;
		public   final static int header_pager=2131165721;
		public   final static int header_indicator=2131165722;
		/**
		 * dialog_topbar through dialog_bottombar are 2131165726 to 2131165730, one apart.
		 * viewpager (731), radio_group (732) and the go ids (733 to 735) follow them.
		 */
		public   final static int dialog_topbar=2131165726;
		public   final static int dialog_title=2131165727;
		public   final static int dialog_content=2131165728;
		public   final static int dialog_content_txt=2131165729;
		public   final static int dialog_bottombar=2131165730;
		public   final static int   portrait_layout=2131165753;
		public   final static int created=2131165289;
		public   final static int del_btn=2131165628;
		public   final static int empty_message=2131165439;
		public   final static int feed_detail_time=2131165673;
		public   final static int frined_my_friend_item=2131165541;
		public   final static int header_top_element=2131165693;
		public   final static int icon_highlight=2131165633;
		public   final static int icon_sticky=2131165634;
		public   final static int item_circle_detail_comment_content=2131165621;
		public   final static int item_circle_detail_comment_count=2131165623;
		public   final static int item_circle_detail_create_time=2131165620;
		public   final static int item_circle_detail_nick=2131165619;
		public   final static int item_circle_detail_pic=2131165622;
		public   final static int item_circle_detail_portrait=2131165618;
		public   final static int item_square_comment_counts=2131165642;
		public   final static int item_square_icon=2131165638;
		public   final static int item_square_scan_counts=2131165641;
		public   final static int item_square_title=2131165639;
		public   final static int item_square_type=2131165640;
		public   final static int iv_setting_enter=2131165629;
		public   final static int layout=2131165443;
		public   final static int list_loading=2131165547;
		public   final static int make_friends_title_left_btn=2131165530;
		public   final static int make_friends_title_right_btn=2131165531;
		public   final static int make_friends_title_right_notify_point=2131165532;
		/**
		 * menu_settings, 2131165783 (entry 599), is the highest view id. StringIds.menu_settings
		 * is a different resource, 2131099670.
		 */
		public   final static int menu_settings=2131165783;
		public   final static int mf_edit_info_layout=2131165217;
		public   final static int mf_info_tab=2131165551;
		public   final static int mf_tab_label1=2131165549;
		public   final static int mf_tab_label2=2131165550;
		public   final static int page_info=2131165667;
		public   final static int page_listview=2131165670;
		public   final static int page_tab_listview_pulllayout=2131165669;
		public   final static int page_table_header_view=2131165668;
		public   final static int people_info_portrait=2131165671;
		public   final static int people_info_to_message=2131165674;
		public   final static int people_info_username=2131165672;
		public   final static int profile_error_image=2131165425;
		public   final static int profile_error_prompt=2131165426;
		public   final static int progress_text_view=2131165763;

		/**
		 * The public_page_title_ ids are numbered left_btn 685, left_imgbtn 686, message_notice
		 * 687, icon 688, title 689, right_btn 690, right_imgbtn 691, message_notice_right 692.
		 */
		public static final int public_page_title_left_btn = 2131165685;

		public static final int public_page_title_left_imgbtn = 2131165686;

		public static final int public_page_title_message_notice = 2131165687;

		public static final int public_page_title_message_notice_right = 2131165692;

		public static final int public_page_title_right_btn = 2131165690;

		public static final int public_page_title_right_imgbtn = 2131165691;

		public static final int public_page_title_title = 2131165689;

		public static final int publish_btn1 = 2131165239;

		public static final int publish_btn2 = 2131165240;

		public static final int publish_btn_commit = 2131165243;

		public static final int publish_del_icon = 2131165749;

		public static final int publish_del_layout = 2131165748;

		public static final int publish_edit = 2131165241;

		public static final int publish_full_layout = 2131165227;

		public static final int publish_layout = 2131165228;

		public static final int publish_text_counts = 2131165242;

		public static final int publishbox = 2131165230;

		/**
		 * pullDownFromTop (196) and pullUpFromBottom (197) follow manualOnly (195). pullFromStart
		 * (192) and pullFromEnd (193) come just before both (194).
		 */
		public static final int pullDownFromTop = 2131165196;

		public static final int pullFromEnd = 2131165193;

		public static final int pullFromStart = 2131165192;

		public static final int pullUpFromBottom = 2131165197;

		public static final int pull_footer_layout = 2131165646;

		public static final int pull_footer_progress = 2131165364;

		public static final int pull_footer_txt = 2131165365;

		public static final int pull_listview = 2131165442;

		public static final int pull_to_refresh_cat = 2131165383;

		/**
		 * Blank final, set in the static block to 2131165695. It is entry 511, in the run progress
		 * 694, image 695, text 696, updated_at 697, fl_inner 698, sub_text 699.
		 */
		public static final int pull_to_refresh_image;

		public static final int pull_to_refresh_progress;

		public static final int pull_to_refresh_sub_text;

		public static final int pull_to_refresh_text;

		/**
		 * pull_to_refresh_updated_at is a literal, entry 513. It sits between the blank finals
		 * pull_to_refresh_text (696) and fl_inner (698).
		 */
		public static final int pull_to_refresh_updated_at = 2131165697;

		public static final int radio_group = 2131165732;

		public static final int radiobutton_item = 2131165278;

		public static final int range01 = 2131165285;

		public static final int range02 = 2131165286;

		public static final int read_cateage_list = 2131165556;

		public static final int read_context = 2131165703;

		public static final int read_image = 2131165702;

		public static final int read_list = 2131165557;

		public static final int read_publish = 2131165704;

		public static final int read_title = 2131165701;

		public static final int reading_feed_listview_pulllayout = 2131165560;

		public static final int register_btn = 2131165221;

		public static final int relative_view_address = 2131165437;

		public static final int relative_view_portrait = 2131165430;

		public static final int relative_view_sex = 2131165434;

		public static final int resize_layout = 2131165229;

		public static final int right = 2131165206;

		public static final int rotate = 2131165198;

		public static final int school_album_view = 2131165712;

		public static final int school_album_view_layout = 2131165711;

		public static final int school_bg_gridview = 2131165676;

		public static final int school_error_image = 2131165718;

		public static final int school_error_prompt = 2131165719;

		public static final int school_group_comment_count = 2131165637;

		public static final int school_group_content = 2131165635;

		public static final int school_group_listview_pulllayout = 2131165424;

		public static final int school_group_time_source = 2131165636;

		public static final int school_header_bg = 2131165714;

		public static final int school_header_error_layout = 2131165717;

		public static final int school_image = 2131165715;

		public static final int school_images_view = 2131165566;

		public static final int school_location_map_image = 2131165713;

		/**
		 * The school_ view ids from school_logo_image (708) through school_error_prompt (719) form
		 * one contiguous run. The order is logo, name_text, summary_text, album_view_layout,
		 * album_view, location_map_image, header_bg, image, name, header_error_layout,
		 * error_image, error_prompt.
		 */
		public static final int school_logo_image = 2131165708;

		public static final int school_name = 2131165716;

		public static final int school_name_text = 2131165709;

		public static final int school_summary_text = 2131165710;

		public static final int screen = 2131165387;

		public static final int scrollView1 = 2131165700;

		public static final int search_icon = 2131165523;

		public static final int search_layout = 2131165522;

		public static final int select_city_title = 2131165570;

		public static final int select_school_layout = 2131165244;

		public static final int selected_view = 2131165209;

		public static final int selectprovince_layout = 2131165245;

		public static final int selectprovince_listview = 2131165574;

		/**
		 * setting_about is view 2131165581. The setting_ view run is numbered school 575,
		 * change_school 576, page 577, update 578, clearcache 579, feedback 580, about 581,
		 * change_user 582. StringIds.setting_about is string 0x7f06007a.
		 */
		public static final int setting_about = 2131165581;

		public static final int setting_change_school = 2131165576;

		public static final int setting_change_user = 2131165582;

		public static final int setting_clearcache = 2131165579;

		public static final int setting_feedback = 2131165580;

		public static final int setting_page = 2131165577;

		public static final int setting_school = 2131165575;

		public static final int setting_update = 2131165578;

		public static final int showimage_btm_layout = 2131165216;

		public static final int showimage_left_btn = 2131165246;

		public static final int showimage_right_btn = 2131165247;

		/**
		 * slidingmenumain here is a view id, 2131165720. LayoutIds.slidingmenumain, 2130903211, is
		 * the layout to inflate.
		 */
		public static final int slidingmenumain = 2131165720;

		public static final int soliloquy_info_clear = 2131165521;

		public static final int soliloquy_info_count = 2131165520;

		public static final int soliloquy_info_edit = 2131165519;

		public static final int square_hardlines_item_imageview = 2131165723;

		public static final int square_hardlines_item_textview = 2131165724;

		public static final int square_tabs = 2131165587;

		public static final int square_viewpager = 2131165586;

		public static final int start_bottom = 2131165588;

		public static final int stroke = 2131165187;

		public static final int summary = 2131165601;

		public static final int tab_prompt_flag = 2131165778;

		public static final int tab_title = 2131165777;

		public static final int text = 2131165645;

		public static final int text1 = 2131165444;

		public static final int text2 = 2131165445;

		public static final int textView1 = 2131165705;

		public static final int text_empty_view = 2131165573;

		public static final int text_message = 2131165584;

		public static final int text_to_contacter = 2131165583;

		public static final int textview_item = 2131165276;

		public static final int textview_middle = 2131165270;

		public static final int textview_title = 2131165267;

		public static final int thumbnail = 2131165219;

		public static final int time = 2131165630;

		public static final int title = 2131165446;

		public static final int title1 = 2131165225;

		public static final int title_view = 2131165401;

		public static final int titlelayout = 2131165625;

		public static final int top = 2131165204;

		public static final int top_layout = 2131165373;

		public static final int triangle = 2131165201;

		public static final int tv_aboutme = 2131165536;

		public static final int tv_mesage = 2131165539;

		/**
		 * ui_dialog here is a view id, 2131165725. LayoutIds.ui_dialog, 2130903216, is a layout
		 * id.
		 */
		public static final int ui_dialog = 2131165725;

		public static final int ui_tab_widget_layout = 2131165751;

		public static final int underline = 2131165202;

		public static final int user_address = 2131165626;

		public static final int user_introduction = 2131165627;

		public static final int user_sex = 2131165737;

		public static final int userfeeds_layout = 2131165248;

		public static final int users_images_view = 2131165568;

		public static final int vertical = 2131165190;

		public static final int view_divider = 2131165268;

		public static final int viewflow = 2131165768;

		public static final int viewflowindic = 2131165769;

		public static final int viewpager = 2131165731;

		public static final int webview = 2131165707;

		public static final int welcome_button_layout = 2131165591;

		public static final int welcome_indicator = 2131165590;

		public static final int welcome_item_image = 2131165643;

		public static final int welcome_layout = 2131165213;

		public static final int welcome_viewpaper = 2131165589;

		public static final int wipe_friends_showing_view = 2131165592;

		public static final int wipe_friends_try = 2131165593;

		public static final int wipe_lead_animation = 2131165782;

		public static final int year = 2131165281;

		static {
			// fl_inner is assigned here although it is declared below. Java allows a simple-name
			// use before the declaration when it is the left side of an assignment, but a read of
			// fl_inner here would not compile.
			fl_inner = 2131165698;
			// head_arrowImageView (253), head_progressBar_layout (254), head_no_data (256),
			// head_tipsTextView (257) and head_lastUpdatedTextView (258) fill the head_ run around
			// the two literals.
			head_arrowImageView = 2131165253;
			head_lastUpdatedTextView = 2131165258;
			head_no_data = 2131165256;
			head_progressBar_layout = 2131165254;
			head_tipsTextView = 2131165257;
			// The pull_to_refresh_ view ids take 695, 694, 699 and 696. Together with the literal
			// updated_at (697) and fl_inner (698), they make the contiguous run 694 to 699.
			pull_to_refresh_image = 2131165695;
			pull_to_refresh_progress = 2131165694;
			pull_to_refresh_sub_text = 2131165699;
			pull_to_refresh_text = 2131165696;
		}

		/**
		 * Blank final, declared after the static block that sets it to 2131165698, entry 514. Like
		 * the other fields set there, it cannot serve as a switch case label.
		 */
		public static final int fl_inner;

		/**
		 * Blank final at entry 69, the first id after head_contentLayout. The static block above
		 * sets it before any outside class can read it.
		 */
		public static final int head_arrowImageView;

		public static final int head_lastUpdatedTextView;

		public static final int head_no_data;

		public static final int head_progressBar_layout;

		public static final int head_tipsTextView;
	}
}
