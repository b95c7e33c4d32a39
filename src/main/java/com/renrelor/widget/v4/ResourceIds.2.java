package com.renrelor.widget.v4;

/**
 * Holds Android resource ids as plain int constants. Each value must match the id that the
 * resource table assigns to the same name, or lookups by these ids resolve to a different resource
 * or fail at runtime.
 */
public final class ResourceIds {

    /**
     * Dimension ids. All of them share the high bits 0x7F09 and differ only in the low 16-bit
     * entry index. For example, 2131361792 is 0x7F090000, entry 0, and 2131361795 is 0x7F090003,
     * entry 3.
     */
    public static final class DimenIds {
        /**
         * Fields that are initialised right at the declaration are compile-time constants. Java
         * copies their values into every class that reads them. After a value here changes, those
         * readers must be recompiled, or they keep the old number.
         */
        public static final int header_footer_left_right_padding = 2131361795;
        public static final int header_footer_top_bottom_padding = 2131361796;
        public static final int indicator_corner_radius          = 2131361793;
        /**
         * This field is a blank final, assigned only in the static block below. It is therefore
         * not a compile-time constant. Readers fetch it at run time rather than inlining it, and
         * it cannot appear as a switch case label or as an annotation value.
         */
        public static final int indicator_internal_padding;
        /**
         * This is a blank final too, like the field above. It is set in the static block, not
         * inlined into readers, and not usable where a constant expression is required.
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
        public static final int icon_padding = 2131361812;

        /**
         * From here on, fields are listed by name, not by id. The values are not in numeric order,
         * so the listing order tells nothing about entry order.
         */
        public static final int activity_horizontal_margin = 2131361797;
        public static final int activity_vertical_margin = 2131361798;
        public static final int alert_dialog_textview_height_max = 2131361935;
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
        public static final int item_height = 2131361932;
        public static final int item_scale_2_big = 2131361933;
        public static final int item_scale_2_small = 2131361934;
        public static final int item_width = 2131361931;
        public static final int login_btn_padding_top = 2131361834;
        public static final int login_btn_top = 2131361833;
        public static final int normal_text_size1 = 2131361976;
        public static final int normal_text_size2 = 2131361977;
        public static final int normal_text_size3 = 2131361978;
        public static final int normal_text_size4 = 2131361979;
        public static final int padding_large = 2131361815;
        public static final int padding_medium = 2131361814;
        public static final int padding_small = 2131361813;
        public static final int portrait_h = 2131361826;
        public static final int portrait_padding_b = 2131361832;
        public static final int portrait_padding_l = 2131361829;
        public static final int portrait_padding_r = 2131361831;
        public static final int portrait_padding_t = 2131361830;
        public static final int portrait_small_h = 2131361828;
        public static final int portrait_small_w = 2131361827;
        public static final int portrait_w = 2131361825;
        /**
         * In these names the number after px_to_dip_ is part of the resource name only. The
         * dimension value it stands for lives in the resource files, not in this class.
         */
        public static final int px_to_dip_0 = 2131361835;
        public static final int px_to_dip_1 = 2131361836;
        public static final int px_to_dip_10 = 2131361845;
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
         * As with px_to_dip_, the number is part of the name and says nothing verifiable here
         * about the stored size.
         */
        public static final int px_to_sp_18 = 2131361925;
        public static final int px_to_sp_21 = 2131361926;
        public static final int px_to_sp_22 = 2131361927;
        public static final int px_to_sp_23 = 2131361928;
        public static final int px_to_sp_24 = 2131361929;
        public static final int px_to_sp_26 = 2131361930;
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
        public static final int square_sliding_tab_height = 2131361965;
        public static final int square_textsize_1 = 2131361973;
        public static final int square_textsize_2 = 2131361974;
        public static final int square_textsize_3 = 2131361975;
        public static final int tab_drawable_padding = 2131361822;
        public static final int tab_main_bottom_height = 2131361937;
        public static final int tab_margin = 2131361824;
        public static final int tab_notice_margin_left = 2131361936;
        public static final int tab_padding = 2131361823;
        public static final int tab_text_size = 2131361821;
        public static final int text_title_size = 2131361818;
        public static final int welcome_height = 2131361938;
        public static final int welcome_indicator_bottom = 2131361942;
        public static final int welcome_indicator_margin = 2131361943;
        public static final int welcome_login_layout_bottom = 2131361941;
        public static final int welcome_padding = 2131361939;
        public static final int welcome_text_size = 2131361940;

        static {
            // Java allows each blank final to be assigned exactly once. Each one must be assigned
            // before this static initialiser completes, or the class does not compile. Removing
            // one of these four lines therefore breaks the build; it does not leave a zero.
            default_circle_indicator_radius = 2131361799;
            default_circle_indicator_stroke_width = 2131361800;
            // The two indicator padding ids sit at entries 0x7F090002 and 0x7F090000. Together
            // with the corner radius at 0x7F090001, they fill the first three entries of the
            // dimension range.
            indicator_internal_padding = 2131361794;
            indicator_right_padding = 2131361792;
        }
    }

    /**
     * Drawable ids. All of them share the high bits 0x7F02. For example, 2130837504 is 0x7F020000,
     * entry 0, and each field down to circle_title_bg is one entry higher than the one before it.
     */
    public static final class Drawable2 {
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
         */
        public static final int background_tab;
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
         * This is a blank final, assigned in the static block. Its id is 2130837618, which fits
         * between chat_progressbar at 2130837617 and chat_send_btn at 2130837619. Readers load it
         * at run time rather than inlining it.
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
        public static final int circle_title_bg      = 2130837648;

        static {
            // Both blank finals of this class must be assigned here exactly once before class
            // initialisation ends. Their values keep the drawable entry numbering contiguous with
            // the inline fields around them.
            background_tab = 2130837524;
            chat_pulltorefresh = 2130837618;
        }
    }
}
