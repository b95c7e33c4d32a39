package com.renrelor.widget.v4;

/**
 * Resource ids kept by hand for widgets that cannot import the app's generated R class. Every
 * value here must equal the id the build gave the app's resources. A stale value either resolves
 * to a different resource or makes the lookup throw Resources.NotFoundException.
 */
public final class ResourceIds {


    /**
     * String ids, passed to Context.getString or Resources.getString. Each value sits in the same
     * 0x7f06xxxx block as the others, and values need not follow declaration order.
     */
    public final static class StringIds {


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
         * The chat_listview_* and pull_to_refresh_* labels above are blank finals assigned in the
         * static block below. Because they are not compile-time constants, callers read them at
         * run time and do not copy them in. As a result they cannot serve as switch case labels,
         * while the literal-initialised fields further down can.
         */
        public static final int chat_listview_get_more;

        public static final int chat_listview_no_more;

        public static final int chat_listview_release_to_refresh;

        public static final int chat_listview_pull_to_refresh;

        public static final int chat_listview_refreshing;

        public static final int chat_listview_updating;

        /**
         * From here on each id is a compile-time constant. Classes using it embed the number when
         * they compile, so changing a value here only takes effect once those classes are
         * recompiled.
         */
        public static final int title_activity_main = 0x7f060017;

        public static final int sys_resource_dir = 0x7f060010;

        public static final int sys_api_host = 0x7f060011;

        public static final int sys_channel = 0x7f060012;

        public static final int sys_platform = 0x7f060013;

        public static final int sys_version = 0x7f060014;

        /**
         * Ids in this class are grouped by feature, not by value. For example, this 0x7f060035
         * comes right before 0x7f060033, so there is no numeric order to rely on when adding new
         * entries.
         */
        public static final int pull_to_refresh_lasttime =0x7f060035;
        public static final int title_bar_feed_personal =0x7f060033;

        public static final int title_bar_feed_publish =0x7f060034;

        public static final int schoolselect_enter =0x7f06003b;
        public static final int schoolselect_locing =0x7f06003c;
        public static final int schoolselect_reloadinglist =0x7f06003d;
        public static final int schoolselect_editertext_selectschool =0x7f06003e;

        public static final int publish_locintg =0x7f06003f;

        public static final int publish_feed_fail_message=0x7f060027;
        public static final int publish_feed_success_message=0x7f060028;
        public static final int publish_feed_rate_limit_message=0x7f060029;
        public static final int publish_feed_txt_repeat_message=0x7f06002a;
        public static final int publish_feed_txtcount=0x7f06002b;
        public static final int publish_feed_txtcountnow=0x7f06002c;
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
        public static final int publish_pic_selector = 0x7f060046;
        public static final int publish_tab_title = 0x7f06008e;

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
        public static final int setting_tab_title = 0x7f06008f;

        /*个人资料*/
        public static final int user_portaint_update_fail = 0x7f060094;
        /**
         * Unlike its neighbours, username_update_fail is not prefixed with user_. Callers
         * reference it by this exact name, so renaming it would break them.
         */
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

        public static final int welcome_btn_casually_stroll = 0x7f0600eb;
        public static final int welcome_btn_colse_window = 0x7f0600ed;
        public static final int welcome_btn_forget_password = 0x7f0600f0;
        public static final int welcome_btn_login = 0x7f0600ee;
        public static final int welcome_btn_login_schoolmate = 0x7f0600ec;
        public static final int welcome_btn_register = 0x7f0600ef;

        public static final int windialog_button_cancel = 0x7f0601a1;
        public static final int windialog_button_confirm = 0x7f0601a0;

        public static final int wipe_left_text = 0x7f0601f5;
        public static final int wipe_next_text = 0x7f0601f7;
        public static final int wipe_no_chance = 0x7f0601fa;
        public static final int wipe_no_friend = 0x7f0601f9;
        public static final int wipe_restore_chance = 0x7f0601fb;
        public static final int wipe_right_text = 0x7f0601f6;
        public static final int wipe_try = 0x7f0601f8;

        static {
            // Each blank final must be assigned exactly once, here. Leaving one out is a compile
            // error, and assigning one twice is also an error. When adding a label above, add its
            // assignment in this block too.
            chat_listview_get_more = 0x7f06000b;
            chat_listview_no_more = 0x7f06000a;
            chat_listview_pull_to_refresh = 0x7f06000d;
            chat_listview_refreshing = 0x7f06000e;
            chat_listview_release_to_refresh = 0x7f06000c;
            chat_listview_updating = 0x7f06000f;
            pull_to_refresh_from_bottom_pull_label = 0x7f060007;
            pull_to_refresh_from_bottom_refreshing_label = 0x7f060009;
            pull_to_refresh_from_bottom_release_label = 0x7f060008;
            pull_to_refresh_pull_label = 0x7f060004;
            pull_to_refresh_refreshing_label = 0x7f060006;
            pull_to_refresh_release_label = 0x7f060005;
        }

    }

    /**
     * Styleable arrays and their index constants, used in pairs with obtainStyledAttributes. The
     * int[] lists the attribute ids to read, and each Name_attr constant is the position in the
     * returned TypedArray. So every index must match its attribute's slot in the array of the same
     * prefix.
     */
    public final static class StyleableIds {


        /**
         * The index is a position in CellLayout, not an attribute id: CellLayout_row_cells = 0
         * reads 0x7f010000, and CellLayout_rows = 1 reads 0x7f010001.
         */
        public static final int CellLayout_row_cells =0;

        public static final int CellLayout_rows =1;

        /**
         * The array is kept in ascending id order. Inserting an id out of order, or between
         * existing entries, moves the following slots, and then every index constant after that
         * point must shift with it.
         */
        public static final int[] CellLayout = { 0x7f010000, 0x7f010001 };


        public static final int CircleFlowIndicator_activeColor =0;

        public static final int CircleFlowIndicator_inactiveColor =1;

        public static final int CircleFlowIndicator_radius =2;

        public static final int CircleFlowIndicator_centered =3;

        public static final int CircleFlowIndicator_fadeOut =4;

        public static final int CircleFlowIndicator_inactiveType =5;

        public static final int CircleFlowIndicator_activeType =6;

        public static final int CircleFlowIndicator_circleSeparation =7;

        public static final int CircleFlowIndicator_activeRadius =8;

        public static final int[] CircleFlowIndicator = { 0x7f01000b, 0x7f01000c,
                0x7f01000d, 0x7f01000e, 0x7f01000f, 0x7f010010, 0x7f010011,
                0x7f010012, 0x7f010013 };


        /**
         * Here the constants are declared out of slot order. centered_ = 2 reads 0x7f010048 and
         * strokeWidth_ = 3 reads 0x7f01004a. The trailing underscore keeps these names apart from
         * attributes that other styleables also declare.
         */
        public static final int CirclePageIndicator_centered_ =2;

        public static final int CirclePageIndicator_radius_ =6;

        public static final int CirclePageIndicator_fillColor =4;

        public static final int CirclePageIndicator_pageColor =5;

        public static final int CirclePageIndicator_snap =7;

        public static final int CirclePageIndicator_strokeColor =8;

        public static final int CirclePageIndicator_strokeWidth_ =3;

        /**
         * The android_* indices come first, 0 and 1, because platform ids in 0x0101xxxx sort below
         * the app's 0x7f01xxxx ids in the array.
         */
        public static final int CirclePageIndicator_android_background =1;

        public static final int CirclePageIndicator_android_orientation =0;

        /**
         * The array is in ascending id order, platform ids first, so that each index constant
         * matches its slot. Some ids here are also read by other styleables: 0x7f010048 and
         * 0x7f01004a appear in LinePageIndicator as well.
         */
        public static final int[] CirclePageIndicator = { 0x010100c4,
                0x010100d4, 0x7f010048, 0x7f01004a, 0x7f01004c, 0x7f01004d,
                0x7f01004e, 0x7f01004f, 0x7f010050 };


        public static final int ImageAlbumView_showCounts =0;

        public static final int[] ImageAlbumView = { 0x7f010015 };


        public static final int ImagesView_showCount =0;

        public static final int ImagesView_imageWidth =1;

        public static final int ImagesView_imageHeight =2;

        public static final int ImagesView_imageMargin =3;

        public static final int[] ImagesView = { 0x7f010016, 0x7f010017,
                0x7f010018, 0x7f010019 };


        /**
         * Here centered_ = 1 reads 0x7f010048, the same attribute id CirclePageIndicator_centered_
         * reads at slot 2. A shared id may sit at a different index in each styleable, so an index
         * constant is only valid with its own array.
         */
        public static final int LinePageIndicator_centered_ = 1;

        public static final int LinePageIndicator_selectedColor_ = 2;

        public static final int LinePageIndicator_strokeWidth_ = 3;

        public static final int LinePageIndicator_unselectedColor_ = 4;

        public static final int LinePageIndicator_lineWidth = 5;

        public static final int LinePageIndicator_gapWidth = 6;

        public static final int LinePageIndicator_android_background = 0;

        /**
         * There are seven ids for indices 0 to 6. Slot 0 is the single platform id, and the rest
         * ascend from 0x7f010048 to 0x7f010052. 0x7f010049 and 0x7f01004b fill slots 2 and 4, the
         * selected and unselected colours.
         */
        public static final int[] LinePageIndicator = {
                0x010100d4, 0x7f010048,
                0x7f010049, 0x7f01004a,
                0x7f01004b, 0x7f010051, 0x7f010052 };


        /**
         * Here the indices 0 to 11 follow declaration order one to one, across twelve consecutive
         * ids from 0x7f010023 to 0x7f01002e.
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

        public static final int[] PagerSlidingTabStrip = { 0x7f010023,
                0x7f010024, 0x7f010025, 0x7f010026, 0x7f010027, 0x7f010028,
                0x7f010029, 0x7f01002a, 0x7f01002b, 0x7f01002c, 0x7f01002d,
                0x7f01002e };


        public static final int PullLayout_pull_limit =0;

        public static final int PullLayout_support_over =1;

        public static final int PullLayout_hold_adjust_type =2;

        public static final int[] PullLayout = { 0x7f010002, 0x7f010003,
                0x7f010004 };


        public static final int PullListView_over_limit =0;

        public static final int PullListView_over_achieve =1;

        public static final int PullListView_over_scroll_duration =2;

        public static final int PullListView_over_header =3;

        public static final int[] PullListView = { 0x7f010005, 0x7f010006,
                0x7f010007, 0x7f010008 };


        /**
         * There are 19 indices, 0 to 18, over the consecutive ids 0x7f01002f to 0x7f010041. Index
         * 18, ptrDrawableBottom, reads the last slot, 0x7f010041.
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

        public static final int PullToRefresh_ptrAnimationStyle =12;

        public static final int PullToRefresh_ptrScrollingWhileRefreshingEnabled =13;

        public static final int PullToRefresh_ptrListViewExtrasEnabled =14;

        public static final int PullToRefresh_ptrRotateDrawableWhilePulling =15;

        public static final int PullToRefresh_ptrAdapterViewBackground =16;

        public static final int PullToRefresh_ptrDrawableTop =17;

        public static final int PullToRefresh_ptrDrawableBottom =18;

        public static final int[] PullToRefresh = { 0x7f01002f, 0x7f010030,
                0x7f010031, 0x7f010032, 0x7f010033, 0x7f010034, 0x7f010035,
                0x7f010036, 0x7f010037, 0x7f010038, 0x7f010039, 0x7f01003a,
                0x7f01003b, 0x7f01003c, 0x7f01003d, 0x7f01003e, 0x7f01003f,
                0x7f010040, 0x7f010041 };


        public static final int SizeChangeLayout_layout_change_size_large =0;

        public static final int SizeChangeLayout_layout_change_size_small =1;

        public static final int[] SizeChangeLayout = { 0x7f010009, 0x7f01000a };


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

        public static final int[] SlidingMenu = { 0x7f010061, 0x7f010062,
                0x7f010063, 0x7f010064, 0x7f010065, 0x7f010066, 0x7f010067,
                0x7f010068, 0x7f010069, 0x7f01006a, 0x7f01006b, 0x7f01006c,
                0x7f01006d, 0x7f01006e };


        public static final int SwitchGroup_orientation =0;

        public static final int SwitchGroup_pinned_view =1;

        public static final int SwitchGroup_pinned_item =2;

        public static final int SwitchGroup_pinned_item_array =3;

        public static final int[] SwitchGroup = { 0x7f01001a, 0x7f01001b,
                0x7f01001c, 0x7f01001d };


        public static final int TabHost_tab_enter_anim =0;

        public static final int TabHost_tab_exit_anim =1;

        public static final int TabHost_custom_tabcontent =2;

        public static final int TabHost_custom_tabs =3;

        public static final int[] TabHost = { 0x7f01001f, 0x7f010020,
                0x7f010021, 0x7f010022 };


        /**
         * Three platform ids occupy slots 0 to 2, which is why the app attributes start at 3.
         * selectedColor_ = 3 reads 0x7f010049, and clipPadding = 4 reads 0x7f010053.
         */
        public static final int TitlePageIndicator_clipPadding =4;

        public static final int TitlePageIndicator_footerColor =5;

        public static final int TitlePageIndicator_footerLineHeight =6;

        public static final int TitlePageIndicator_footerIndicatorStyle =7;

        public static final int TitlePageIndicator_footerIndicatorHeight =8;

        public static final int TitlePageIndicator_footerIndicatorUnderlinePadding =9;

        public static final int TitlePageIndicator_footerPadding =10;

        public static final int TitlePageIndicator_linePosition =11;

        public static final int TitlePageIndicator_selectedColor_ =3;

        public static final int TitlePageIndicator_selectedBold =12;

        public static final int TitlePageIndicator_titlePadding =13;

        public static final int TitlePageIndicator_topPadding =14;

        public static final int TitlePageIndicator_android_textSize =0;

        public static final int TitlePageIndicator_android_textColor =1;

        public static final int TitlePageIndicator_android_background =2;

        /**
         * There are 15 ids for indices 0 to 14: three ascending platform ids, then the app ids.
         * 0x7f010049 is the selected colour id also read by LinePageIndicator and
         * UnderlinePageIndicator.
         */
        public static final int[] TitlePageIndicator = { 0x01010095, 0x01010098,
                0x010100d4, 0x7f010049, 0x7f010053, 0x7f010054, 0x7f010055,
                0x7f010056, 0x7f010057, 0x7f010058, 0x7f010059, 0x7f01005a,
                0x7f01005b, 0x7f01005c, 0x7f01005d };


        /**
         * selectedColor_ = 1 reads 0x7f010049 here, while TitlePageIndicator_selectedColor_ reads
         * the same id at 3.
         */
        public static final int UnderlinePageIndicator_selectedColor_ =1;

        public static final int UnderlinePageIndicator_fades =2;

        public static final int UnderlinePageIndicator_fadeDelay =3;

        public static final int UnderlinePageIndicator_fadeLength =4;

        public static final int UnderlinePageIndicator_android_background =0;

        /**
         * One platform id at slot 0, then 0x7f010049, followed by the three fade-related ids
         * 0x7f01005e to 0x7f010060 at slots 2 to 4.
         */
        public static final int[] UnderlinePageIndicator = {
                0x010100d4, 0x7f010049, 0x7f01005e,
                0x7f01005f, 0x7f010060 };


        public static final int ViewFlow_sidebuffer =0;

        public static final int[] ViewFlow = { 0x7f010014 };


        /**
         * Six style-reference attributes, indices 0 to 5, over the consecutive ids 0x7f010042 to
         * 0x7f010047.
         */
        public static final int ViewPagerIndicator_vpiCirclePageIndicatorStyle =0;

        public static final int ViewPagerIndicator_vpiIconPageIndicatorStyle =1;

        public static final int ViewPagerIndicator_vpiLinePageIndicatorStyle =2;

        public static final int ViewPagerIndicator_vpiTitlePageIndicatorStyle =3;

        public static final int ViewPagerIndicator_vpiTabPageIndicatorStyle =4;

        public static final int ViewPagerIndicator_vpiUnderlinePageIndicatorStyle =5;

        public static final int[] ViewPagerIndicator = { 0x7f010042, 0x7f010043,
                0x7f010044, 0x7f010045, 0x7f010046, 0x7f010047 };

        /**
         * Unlike the other styleables, this name is lower case. Its array below holds the single
         * id 0x7f01001e, read at index 0.
         */
        public static final int asycimageview_changemeasure =0;

        public static final int[] asycimageview={0x7f01001e};

    }


}
