package com.renrelor.widget.v4;

/**
 * Holds Android resource ids as int constants, grouped by resource type. The values must match the
 * ids in the packaged resource table; a value that drifts from it makes lookups return the wrong
 * resource or fail with a not-found error.
 */
public final class ResourceIds {

    /**
     * Integer-resource ids. The numbers here are ids to pass to Resources.getInteger, not the
     * integer values themselves.
     */
    public static final class IntegerValues {
        /**
         * This field is blank final and gets its value in the static block below. Java requires a
         * blank static final to be assigned exactly once in a static initializer, so removing that
         * assignment stops the class from compiling.
         */
        public static final int default_circle_indicator_orientation;

        public static final int default_title_indicator_footer_indicator_style = 2131492865;

        public static final int default_title_indicator_line_position = 2131492866;

        /**
         * Also blank final and assigned in the static block, so it is not a compile-time constant.
         * Unlike the initialized fields, it cannot be used as a switch case label or inlined into
         * other classes at compile time.
         */
        public static final int default_underline_indicator_fade_delay;

        public static final int default_underline_indicator_fade_length;

        static {
            // The ids in this class run consecutively from 2131492864 to 2131492868. Each value
            // set here must stay distinct from the initialized fields above and within that range.
            default_circle_indicator_orientation = 2131492864;
            default_underline_indicator_fade_delay = 2131492867;
            default_underline_indicator_fade_length = 2131492868;
        }
    }

    /**
     * View ids, as used with findViewById or in layout lookups. Two views in the same hierarchy
     * should not share one of these values.
     */
    public static final class ViewIds {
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
         * This and the next three ids are blank finals set in the static block. Code that needs
         * constant expressions, such as switch case labels, cannot use them.
         */
        public static final int pull_to_refresh_image;

        public static final int pull_to_refresh_progress;

        public static final int pull_to_refresh_sub_text;

        public static final int pull_to_refresh_text;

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

        /**
         * Some short names here, such as right, top, vertical and stroke, sit in a low id block
         * beside the pull mode ids. A name that appears in another inner class still resolves to a
         * separate constant there.
         */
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

        /**
         * Java runs static initializers and field initializers in source order. Fields declared
         * after this block are still assigned exactly once here, and the compiler accepts the
         * forward assignment. Code in this block must not read those fields by simple name before
         * they are assigned, because that is a compile error.
         */
        public static final int year = 2131165281;

        static {
            // fl_inner and the head_ fields are declared further down. Moving their declarations
            // or these assignments does not change the values, but each one must still be assigned
            // exactly once.
            fl_inner = 2131165698;
            head_arrowImageView = 2131165253;
            head_lastUpdatedTextView = 2131165258;
            head_no_data = 2131165256;
            head_progressBar_layout = 2131165254;
            head_tipsTextView = 2131165257;
            // The four pull_to_refresh ids are not in field order. Numerically, progress is
            // 2131165694, image 2131165695, text 2131165696 and sub_text 2131165699. Match each
            // one by name, not by position.
            pull_to_refresh_image = 2131165695;
            pull_to_refresh_progress = 2131165694;
            pull_to_refresh_sub_text = 2131165699;
            pull_to_refresh_text = 2131165696;
        }

        /**
         * Declared after the static block that assigns it, which Java allows for a blank static
         * final.
         */
        public static final int fl_inner;

        public static final int head_arrowImageView;

        public static final int head_lastUpdatedTextView;

        public static final int head_no_data;

        public static final int head_progressBar_layout;

        public static final int head_tipsTextView;
    }

    /**
     * Layout resource ids, as passed to setContentView or LayoutInflater.inflate. The values climb
     * by one from 2130903040, so the position in the sequence follows the ordering of the layout
     * table.
     */
    public static final class LayoutIds {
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
         * Blank final, assigned in the static block at the end of this class as 2130903060. That
         * value fills the gap between chat_popup_menu at 2130903059 and circle_detail_header at
         * 2130903061.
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

        public static final int pull_to_refresh_header = 2130903197;

        /**
         * This and the next field are assigned 2130903198 and 2130903199 in the static block. They
         * sit between pull_to_refresh_header at 2130903197 and read_feed_detail at 2130903200.
         */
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
         * This layout id shares its name with ViewIds.slidingmenumain but has a different value.
         * Use the constant from the inner class that matches the lookup, or the call resolves the
         * wrong kind of resource.
         */
        public static final int slidingmenumain = 2130903211;

        public static final int square_channel_layout = 2130903212;

        public static final int square_hardlines_header = 2130903213;

        public static final int square_hardlines_item = 2130903214;

        public static final int test_activity = 2130903215;

        /**
         * The same applies to ui_dialog. LayoutIds.ui_dialog and ViewIds.ui_dialog are different
         * numbers.
         */
        public static final int ui_dialog = 2130903216;

        public static final int ui_divider = 2130903217;

        public static final int ui_emotion = 2130903218;

        public static final int ui_emotion_gridview = 2130903219;

        public static final int ui_fake_headerview = 2130903220;

        public static final int ui_headerview = 2130903221;

        public static final int ui_headerview_search = 2130903222;

        public static final int ui_loading = 2130903223;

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

        /**
         * The sequence skips 2130903238 between here and the next field. That value belongs to
         * ui_tab_indicator, which is assigned in the static block below.
         */
        public static final int ui_slave_indicator = 2130903237;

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

        public static final int win_mapview = 2130903259;

        static {
            chat_pulllist_head = 2130903060;
            pull_to_refresh_header_horizontal = 2130903198;
            pull_to_refresh_header_vertical = 2130903199;
            ui_tab_indicator = 2130903238;
        }

        /**
         * Its value is 2130903238, assigned in the static block above. It falls between
         * ui_slave_indicator and ui_tab_indicator_icon in the layout sequence.
         */
        public static final int ui_tab_indicator;
    }
}
