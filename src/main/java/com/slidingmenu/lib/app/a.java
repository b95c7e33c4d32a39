/*
 * Holds named integer constants in three nested final classes of the final class a, with no
 * methods and no instance state. a_2 maps names to decimal int values, and b maps names to
 * hexadecimal int values that rise by one in declaration order. Each of those two sets one field
 * in a static initializer instead of inline, so that field is not a compile-time constant and is
 * read from the class at run time. c pairs int arrays with index constants, each giving the
 * position of a named entry in the array with the same prefix, so code reads an element as
 * c.Array[c.Array_entry]. Nothing here changes after class initialization, and the only ordering
 * that matters is that the two static blocks run when a_2 or b is initialized.
 */
package com.slidingmenu.lib.app;

/**
 * Carries no fields of its own, only the nested classes, so every value is reached as a.a_2.name,
 * a.b.name or a.c.name. With no constructor declared, Java gives it a default public one, but an
 * instance would hold nothing. The names empty_view, ui_dialog, mf_info_tab and slidingmenumain
 * appear in both a_2 and b with unrelated values, so the qualifying nested class decides which
 * number a caller gets.
 */
public final class a {

    /**
     * Declares its fields in name order, but the values do not follow that order: related names
     * often hold consecutive numbers while alphabetical neighbours can be far apart. Every field
     * except selected_view has a literal initializer and is a compile-time constant, so code
     * compiled against it keeps its own copy of the number. That code must be recompiled for a
     * changed value here to take effect.
     */
    public static final class a_2 {

        public static final int add_layout_item = 2131165597;

        public static final int add_or_exit_circle = 2131165420;

        /**
         * adjust_content (2131165185) sits between not_adjust (2131165184) and elasticity_adjust
         * (2131165186). The block from 2131165184 through 2131165209 belongs to 26 short names,
         * among them both, fill, left, top, none and selected_view, which are scattered through
         * this alphabetical list.
         */
        public static final int adjust_content = 2131165185;

        public static final int album_image = 2131165752;

        public static final int album_image_layout = 2131165760;

        public static final int album_loading_layout = 2131165363;

        public static final int apply_circle = 2131165602;

        public static final int asyncimage = 2131165599;

        /**
         * Holds one more than at_layout (2131165234). The publish-related run goes from
         * publish_full_layout at 2131165227 to publish_btn_commit at 2131165243, with the
         * location_, icon1_layout, at, emotion and parent_layout fields interleaved inside it.
         */
        public static final int at = 2131165235;

        public static final int at_layout = 2131165234;

        /**
         * The atfriend_ names do not share one run. back_btn, refresh_btn, edit and listview take
         * 2131165367 to 2131165370 in that order, atfriend_layout sits far lower at 2131165210,
         * and user_image and name_text take 2131165606 and 2131165607, so the prefix alone says
         * nothing about the value.
         */
        public static final int atfriend_back_btn = 2131165367;

        public static final int atfriend_edit = 2131165369;

        public static final int atfriend_layout = 2131165210;

        public static final int atfriend_listview = 2131165370;

        public static final int atfriend_name_text = 2131165607;

        public static final int atfriend_refresh_btn = 2131165368;

        public static final int atfriend_user_image = 2131165606;

        /**
         * base_left_layout and base_left_padding (2131165448 and 2131165449) fall inside the
         * mf_info_base run, between mf_info_base_layout1 (2131165447) and mf_info_base_avatar
         * (2131165450), although their names sort far from it.
         */
        public static final int base_left_layout = 2131165448;

        public static final int base_left_padding = 2131165449;

        public static final int base_view = 2131165600;

        /**
         * Mixed-case names such as bmapView, imgView, scrollView1 and textView1 are ordinary
         * fields. Java names are case-sensitive, so callers must match the case exactly. bmapView
         * (2131165780) sits between imgView (2131165779) and handimation (2131165781).
         */
        public static final int bmapView = 2131165780;

        /**
         * By value, both (2131165194) lies between pullFromEnd (2131165193) and manualOnly
         * (2131165195), and bottom (2131165203) lies between underline (2131165202) and top
         * (2131165204). Neither the declaration order nor the spelling of these short names shows
         * their numeric neighbours.
         */
        public static final int both = 2131165194;

        public static final int bottom = 2131165203;

        public static final int bottom_layout = 2131165374;

        public static final int bottom_line = 2131165226;

        public static final int btn_copy = 2131165251;

        public static final int btn_more = 2131165740;

        public static final int btn_sms_send = 2131165585;

        public static final int button = 2131165604;

        /**
         * button_left, button_middle and button_right take 2131165273 to 2131165275 in left,
         * middle, right order, directly after linearlayout_bottom (2131165272). They come before
         * textview_item (2131165276), checkbox_item (2131165277) and radiobutton_item
         * (2131165278).
         */
        public static final int button_left = 2131165273;

        public static final int button_middle = 2131165274;

        public static final int button_right = 2131165275;

        public static final int changeschool_back_btn = 2131165371;

        public static final int changeschool_layout = 2131165211;

        public static final int changeschool_ok_btn = 2131165372;

        /**
         * chat_send_layout, chat_emotion, chat_edittext, chat_btn_send, chat_emotion_layout and
         * chat_list run from 2131165375 to 2131165380 in that order. Alphabetical neighbours can
         * still be far apart: chat_btn_send is 2131165378, while the next declared field,
         * chat_content, is 2131165617.
         */
        public static final int chat_btn_send = 2131165378;

        public static final int chat_content = 2131165617;

        public static final int chat_edittext = 2131165377;

        public static final int chat_emotion = 2131165376;

        public static final int chat_emotion_layout = 2131165379;

        public static final int chat_list = 2131165380;

        /**
         * chat_list_item_portrait, message, nick, content and date take 2131165608 to 2131165612
         * in that order. chat_sendtime, chat_portrait, chat_resend, chat_progress and chat_content
         * then continue the run at 2131165613 to 2131165617.
         */
        public static final int chat_list_item_content = 2131165611;

        public static final int chat_list_item_date = 2131165612;

        public static final int chat_list_item_message = 2131165609;

        public static final int chat_list_item_nick = 2131165610;

        public static final int chat_list_item_portrait = 2131165608;

        /**
         * chat_list_pulllayout (2131165385) is not next to the other chat_ fields. It sits between
         * last_update_time (2131165384) and empty_view (2131165386), in a run that also holds
         * screen (2131165387) and friend_feed_listview_pulllayout (2131165388).
         */
        public static final int chat_list_pulllayout = 2131165385;

        public static final int chat_more_cancel = 2131165250;

        public static final int chat_more_personal_home = 2131165249;

        public static final int chat_portrait = 2131165614;

        public static final int chat_progress = 2131165616;

        public static final int chat_resend = 2131165615;

        public static final int chat_send_layout = 2131165375;

        public static final int chat_sendtime = 2131165613;

        public static final int checkbox_item = 2131165277;

        public static final int choose = 2131165598;

        /**
         * circle_name, circle_create_address_layout, circle_create_delete, circle_address and
         * circle_address_hint take 2131165392 to 2131165396. The run continues through is_publish
         * (2131165397), listview_pulllayout, error_image, error_prompt and title_view to
         * circle_info_header_layout at 2131165402.
         */
        public static final int circle_address = 2131165395;

        public static final int circle_address_hint = 2131165396;

        public static final int circle_create_address_layout = 2131165393;

        public static final int circle_create_delete = 2131165394;

        /**
         * The six circle_detail_header_ fields take 2131165259 to 2131165264 in the order
         * portrait, name, status_type, master, member_counts, des, which differs from their
         * alphabetical order here.
         */
        public static final int circle_detail_header_des = 2131165264;

        public static final int circle_detail_header_master = 2131165262;

        public static final int circle_detail_header_member_counts = 2131165263;

        public static final int circle_detail_header_name = 2131165260;

        public static final int circle_detail_header_portrait = 2131165259;

        public static final int circle_detail_header_status_type = 2131165261;

        public static final int circle_feed_top_image = 2131165554;

        public static final int circle_info_clear = 2131165421;

        /**
         * circle_info_creator_name (2131165406) is part of a run from layout_admin (2131165404) to
         * circle_info_edit_summary (2131165423). In that run the layout_location, layout_members
         * and layout_invite_member fields sit between the circle_info_ entries rather than under
         * their own prefix.
         */
        public static final int circle_info_creator_name = 2131165406;

        public static final int circle_info_creator_title = 2131165405;

        public static final int circle_info_describe_layout = 2131165407;

        public static final int circle_info_describe_name = 2131165409;

        public static final int circle_info_describe_title = 2131165408;

        public static final int circle_info_edit = 2131165422;

        public static final int circle_info_edit_summary = 2131165423;

        public static final int circle_info_header_layout = 2131165402;

        public static final int circle_info_images_view = 2131165416;

        /**
         * circle_info_is_creator (2131165755) comes after circle_info_portrait (2131165754) and
         * before circle_info_name and circle_info_type (2131165756 and 2131165757). These four are
         * separate from the circle_info_ fields in the 2131165402 to 2131165423 range.
         */
        public static final int circle_info_is_creator = 2131165755;

        public static final int circle_info_location_name = 2131165412;

        public static final int circle_info_location_title = 2131165411;

        public static final int circle_info_member_count_name = 2131165415;

        public static final int circle_info_member_title = 2131165414;

        public static final int circle_info_name = 2131165756;

        public static final int circle_info_portrait = 2131165754;

        public static final int circle_info_type = 2131165757;

        /**
         * circle_invite_header_title (2131165761) and circle_invite_prompt_flag_view (2131165762)
         * follow album_image_layout (2131165760). circle_invite_info_member_title, by contrast,
         * holds 2131165419 inside the circle_info_ run.
         */
        public static final int circle_invite_header_title = 2131165761;

        public static final int circle_invite_info_member_title = 2131165419;

        public static final int circle_invite_prompt_flag_view = 2131165762;

        public static final int circle_name = 2131165392;

        public static final int circle_recommend_listview = 2131165427;

        public static final int confirm = 2131165287;

        public static final int content4 = 2131165562;

        public static final int content_layout = 2131165302;

        public static final int created = 2131165289;

        public static final int custom_tabcontent = 2131165527;

        public static final int custom_tabs = 2131165528;

        /**
         * day, month and year take 2131165279, 2131165280 and 2131165281. That is the reverse of
         * their declaration order here, since day is declared before month and year is declared
         * last. loading_image follows at 2131165282.
         */
        public static final int day = 2131165279;

        public static final int default_layout = 2131165212;

        public static final int default_school_bg_gallery = 2131165675;

        public static final int del_btn = 2131165628;

        /**
         * dialog_topbar, dialog_title, dialog_content, dialog_content_txt and dialog_bottombar
         * take 2131165726 to 2131165730, with ui_dialog at 2131165725 just before them and
         * viewpager at 2131165731 just after.
         */
        public static final int dialog_bottombar = 2131165730;

        public static final int dialog_content = 2131165728;

        public static final int dialog_content_txt = 2131165729;

        public static final int dialog_title = 2131165727;

        public static final int dialog_topbar = 2131165726;

        /**
         * diaog_carmer_layout and diaog_pic_layout must be referenced with exactly this spelling.
         * They hold 2131165283 and 2131165284, directly after loading_image and before range01 and
         * range02.
         */
        public static final int diaog_carmer_layout = 2131165283;

        public static final int diaog_pic_layout = 2131165284;

        public static final int disabled = 2131165191;

        public static final int divider = 2131165571;

        public static final int download_gif_layout = 2131165218;

        public static final int downloadact_image = 2131165214;

        public static final int downloadact_load_pb = 2131165215;

        public static final int edit = 2131165524;

        public static final int elasticity_adjust = 2131165186;

        public static final int emotion = 2131165237;

        public static final int emotion_layout = 2131165236;

        /**
         * The empty_ names are spread apart: empty_view 2131165386, empty_icon 2131165390,
         * empty_text 2131165391, empty_message 2131165439 and empty_layout 2131165766.
         * Related-looking names therefore cannot be assumed to be adjacent numbers.
         */
        public static final int empty_icon = 2131165390;

        public static final int empty_layout = 2131165766;

        public static final int empty_message = 2131165439;

        public static final int empty_text = 2131165391;

        public static final int empty_view = 2131165386;

        public static final int error_image = 2131165399;

        public static final int error_prompt = 2131165400;

        /**
         * The feed_detail_ fields from feed_detail_item_layout (2131165291) to feed_detail_list
         * (2131165313) form one run, and content_layout (2131165302) sits inside it.
         * feed_detail_time is the exception at 2131165673.
         */
        public static final int feed_detail_author_peopleInfoView = 2131165299;

        public static final int feed_detail_comment_counts = 2131165312;

        public static final int feed_detail_comments_context = 2131165297;

        public static final int feed_detail_comments_date = 2131165296;

        public static final int feed_detail_comments_relative = 2131165294;

        public static final int feed_detail_comments_user_image = 2131165293;

        public static final int feed_detail_comments_user_image_layout = 2131165292;

        public static final int feed_detail_comments_user_name = 2131165295;

        public static final int feed_detail_content = 2131165304;

        public static final int feed_detail_content_layout = 2131165298;

        public static final int feed_detail_forward = 2131165303;

        public static final int feed_detail_forward_content = 2131165300;

        public static final int feed_detail_forward_counts = 2131165310;

        public static final int feed_detail_from = 2131165309;

        public static final int feed_detail_image = 2131165305;

        public static final int feed_detail_image_publish = 2131165306;

        public static final int feed_detail_item_layout = 2131165291;

        public static final int feed_detail_list = 2131165313;

        public static final int feed_detail_location_address = 2131165301;

        public static final int feed_detail_location_image = 2131165307;

        public static final int feed_detail_other = 2131165308;

        public static final int feed_detail_tab_deliver = 2131165311;

        /**
         * Lies outside the feed_detail_ run, between people_info_username (2131165672) and
         * people_info_to_message (2131165674).
         */
        public static final int feed_detail_time = 2131165673;

        /**
         * The feed_item_ fields run from feed_item_layout (2131165315) to feed_item_comment_num
         * (2131165327). The order is layout, portrait, username, time, content_text, location,
         * publish image, forward layout, forward text, content image, source, forward_num,
         * comment_num.
         */
        public static final int feed_item_comment_num = 2131165327;

        public static final int feed_item_content_image = 2131165324;

        public static final int feed_item_content_text = 2131165319;

        public static final int feed_item_forward_content_layout = 2131165322;

        public static final int feed_item_forward_content_text = 2131165323;

        public static final int feed_item_forward_num = 2131165326;

        public static final int feed_item_layout = 2131165315;

        public static final int feed_item_location = 2131165320;

        public static final int feed_item_portrait_asyncimage = 2131165316;

        public static final int feed_item_publish_content_image = 2131165321;

        public static final int feed_item_source_text = 2131165325;

        public static final int feed_item_time_text = 2131165318;

        public static final int feed_item_username_text = 2131165317;

        public static final int fill = 2131165188;

        /**
         * firend_no_data_layout is spelled as shown and holds 2131165314, between feed_detail_list
         * (2131165313) and feed_item_layout (2131165315).
         */
        public static final int firend_no_data_layout = 2131165314;

        public static final int fl_inner = 2131165698;

        public static final int flip = 2131165199;

        public static final int foot_view = 2131165603;

        public static final int forget_password_btn = 2131165222;

        public static final int fragment_detail = 2131165288;

        public static final int framelayout = 2131165767;

        public static final int friend_feed_listview_pulllayout = 2131165388;

        /**
         * Each numbered friend_recommend_ set takes a block of consecutive values in the order
         * asyncimage, add, text, progress, name, driver. Set 1 starts at 2131165343, set 2 at
         * 2131165349 and set 3 at 2131165355, six apart. As an example, name2 is name1
         * (2131165347) plus 6, which gives 2131165353. Set 3 has no driver, so it ends at name3
         * (2131165359).
         */
        public static final int friend_recommend_add1 = 2131165344;

        public static final int friend_recommend_add2 = 2131165350;

        public static final int friend_recommend_add3 = 2131165356;

        public static final int friend_recommend_asyncimage1 = 2131165343;

        public static final int friend_recommend_asyncimage2 = 2131165349;

        public static final int friend_recommend_asyncimage3 = 2131165355;

        public static final int friend_recommend_driver1 = 2131165348;

        public static final int friend_recommend_driver2 = 2131165354;

        /**
         * friend_recommend_item (2131165542) is not part of the numbered sets. It follows
         * frined_my_friend_item (2131165541) and precedes mf_info_edit_base (2131165543).
         */
        public static final int friend_recommend_item = 2131165542;

        public static final int friend_recommend_listview = 2131165441;

        public static final int friend_recommend_name1 = 2131165347;

        public static final int friend_recommend_name2 = 2131165353;

        public static final int friend_recommend_name3 = 2131165359;

        public static final int friend_recommend_progress1 = 2131165346;

        public static final int friend_recommend_progress2 = 2131165352;

        public static final int friend_recommend_progress3 = 2131165358;

        public static final int friend_recommend_text1 = 2131165345;

        public static final int friend_recommend_text2 = 2131165351;

        public static final int friend_recommend_text3 = 2131165357;

        /**
         * friends_recommend_layout (2131165341) and friends_recommend_asyncimage (2131165342) come
         * directly before friend_recommend_asyncimage1 (2131165343). Names with and without the
         * trailing s in friends_ are distinct fields.
         */
        public static final int friends_recommend_asyncimage = 2131165342;

        public static final int friends_recommend_layout = 2131165341;

        public static final int frined_my_friend_item = 2131165541;

        /**
         * Closes the short-name block at 2131165208, just before selected_view (2131165209).
         */
        public static final int fullscreen = 2131165208;

        public static final int go = 2131165733;

        public static final int go_contacts = 2131165440;

        public static final int go_icon = 2131165734;

        public static final int go_text = 2131165735;

        public static final int goddess_images = 2131165758;

        public static final int grid_view_item = 2131165632;

        public static final int gridview = 2131165653;

        public static final int handimation = 2131165781;

        /**
         * The head_ fields take 2131165252 to 2131165258 in the order contentLayout,
         * arrowImageView, progressBar_layout, progressBar, no_data, tipsTextView,
         * lastUpdatedTextView. circle_detail_header_portrait follows at 2131165259.
         */
        public static final int head_arrowImageView = 2131165253;

        public static final int head_contentLayout = 2131165252;

        public static final int head_lastUpdatedTextView = 2131165258;

        public static final int head_no_data = 2131165256;

        public static final int head_progressBar = 2131165255;

        public static final int head_progressBar_layout = 2131165254;

        public static final int head_tipsTextView = 2131165257;

        /**
         * header_pager (2131165721) comes before header_indicator (2131165722) by value, just
         * after slidingmenumain (2131165720). square_hardlines_item_imageview and textview follow
         * at 2131165723 and 2131165724.
         */
        public static final int header_indicator = 2131165722;

        public static final int header_pager = 2131165721;

        public static final int header_top_element = 2131165693;

        public static final int header_view = 2131165561;

        public static final int horizontal = 2131165189;

        /**
         * hot_topic_layout (2131165328) and hot_topic_asyncimage (2131165329) are followed by
         * three sets of four values, each in the order layout, content, comment_counts, driver,
         * starting at 2131165330, 2131165334 and 2131165338. Set 3 has no driver, so
         * hot_topic_comment_counts3 (2131165340) ends the run.
         */
        public static final int hot_topic_asyncimage = 2131165329;

        public static final int hot_topic_comment_counts1 = 2131165332;

        public static final int hot_topic_comment_counts2 = 2131165336;

        public static final int hot_topic_comment_counts3 = 2131165340;

        public static final int hot_topic_content1 = 2131165331;

        public static final int hot_topic_content2 = 2131165335;

        public static final int hot_topic_content3 = 2131165339;

        public static final int hot_topic_driver1 = 2131165333;

        public static final int hot_topic_driver2 = 2131165337;

        public static final int hot_topic_layout = 2131165328;

        public static final int hot_topic_layout1 = 2131165330;

        public static final int hot_topic_layout2 = 2131165334;

        public static final int hot_topic_layout3 = 2131165338;

        /**
         * icon (2131165644) sits between welcome_item_image (2131165643) and text (2131165645),
         * while icon1 is 2131165706. Short generic names like icon, text, title and layout are
         * separate fields with unrelated values.
         */
        public static final int icon = 2131165644;

        public static final int icon1 = 2131165706;

        public static final int icon1_layout = 2131165233;

        /**
         * The about and message fields interleave in one run: personal_message_bg_layout
         * 2131165533, icon_bg 534, layout_aboutme 535, tv_aboutme 536, icon_aboutme 537,
         * layout_mesage 538, tv_mesage 539 and icon_mesage 540. mesage is spelled as shown.
         */
        public static final int icon_aboutme = 2131165537;

        public static final int icon_bg = 2131165534;

        public static final int icon_highlight = 2131165633;

        public static final int icon_mesage = 2131165540;

        public static final int icon_sticky = 2131165634;

        public static final int image_item = 2131165596;

        public static final int images_view = 2131165739;

        public static final int imageview_title_icon = 2131165266;

        public static final int imgView = 2131165779;

        public static final int include_one = 2131165403;

        public static final int inviters_text_view = 2131165624;

        public static final int is_publish = 2131165397;

        /**
         * The item_circle_detail_ fields take 2131165618 to 2131165623 in the order portrait,
         * nick, create_time, comment_content, pic, comment_count. They follow chat_content
         * (2131165617) directly.
         */
        public static final int item_circle_detail_comment_content = 2131165621;

        public static final int item_circle_detail_comment_count = 2131165623;

        public static final int item_circle_detail_create_time = 2131165620;

        public static final int item_circle_detail_nick = 2131165619;

        public static final int item_circle_detail_pic = 2131165622;

        public static final int item_circle_detail_portrait = 2131165618;

        public static final int item_select_image = 2131165595;

        public static final int item_select_school_image = 2131165594;

        /**
         * item_square_icon, title, type, scan_counts and comment_counts take 2131165638 to
         * 2131165642 in that order, after the school_group_ run ends at 2131165637.
         */
        public static final int item_square_comment_counts = 2131165642;

        public static final int item_square_icon = 2131165638;

        public static final int item_square_scan_counts = 2131165641;

        public static final int item_square_title = 2131165639;

        public static final int item_square_type = 2131165640;

        public static final int iv_setting_enter = 2131165629;

        public static final int last_update_time = 2131165384;

        /**
         * layout (2131165443) sits between pull_listview (2131165442) and text1 (2131165444).
         * layout1, layout2 and layout3 hold 2131165224, 2131165567 and 2131165565, so layout3 is
         * smaller than layout2.
         */
        public static final int layout = 2131165443;

        public static final int layout1 = 2131165224;

        public static final int layout2 = 2131165567;

        public static final int layout3 = 2131165565;

        public static final int layout_aboutme = 2131165535;

        public static final int layout_admin = 2131165404;

        public static final int layout_invite_member = 2131165418;

        public static final int layout_location = 2131165410;

        public static final int layout_members = 2131165413;

        public static final int layout_mesage = 2131165538;

        public static final int layout_other = 2131165746;

        public static final int left = 2131165205;

        public static final int linearlayout_bottom = 2131165272;

        public static final int linearlayout_middle = 2131165269;

        public static final int linearlayout_top = 2131165265;

        /**
         * list_empty_view (2131165389), listview_empty_view (2131165572) and text_empty_view
         * (2131165573) are three distinct fields with similar names. Picking the wrong one
         * compiles but yields a different number.
         */
        public static final int list_empty_view = 2131165389;

        public static final int list_header_view = 2131165290;

        public static final int list_loading = 2131165547;

        public static final int list_pull_header = 2131165677;

        public static final int listview_empty_view = 2131165572;

        public static final int listview_middle = 2131165271;

        public static final int listview_pinned = 2131165569;

        public static final int listview_pulllayout = 2131165398;

        public static final int load_data_framelayout = 2131165555;

        public static final int loading_image = 2131165282;

        public static final int loading_layout = 2131165764;

        public static final int loading_txt = 2131165765;

        public static final int loading_view = 2131165366;

        public static final int location_icon = 2131165232;

        public static final int location_layout = 2131165231;

        public static final int location_list = 2131165526;

        public static final int location_text = 2131165747;

        public static final int login_layout = 2131165220;

        public static final int login_notice = 2131165559;

        /**
         * make_friends_title_left_btn, right_btn and right_notify_point take 2131165530 to
         * 2131165532, directly after mf_title_bar (2131165529).
         */
        public static final int make_friends_title_left_btn = 2131165530;

        public static final int make_friends_title_right_btn = 2131165531;

        public static final int make_friends_title_right_notify_point = 2131165532;

        public static final int mangod_images = 2131165759;

        public static final int manualOnly = 2131165195;

        public static final int map_view_layout = 2131165525;

        public static final int margin = 2131165207;

        /**
         * The mask_ fields alternate with persoal_ and relative_view_ fields in one run from
         * personal_info_mask_tips (2131165428) to mask_address_tv (2131165438). For example,
         * relative_view_sex is 2131165434 and mask_sex_tv is 2131165435.
         */
        public static final int mask_address_tv = 2131165438;

        public static final int mask_age_et = 2131165436;

        public static final int mask_nickname_et = 2131165433;

        public static final int mask_portrait_iv = 2131165431;

        public static final int mask_sex_tv = 2131165435;

        public static final int member_end_line = 2131165417;

        public static final int menu_frame = 2131165647;

        public static final int menu_settings = 2131165783;

        /**
         * mf_edit_info_layout (2131165217) belongs to the low run that starts near the short
         * names, not to the mf_info_ ranges.
         */
        public static final int mf_edit_info_layout = 2131165217;

        /**
         * mf_info_address (2131165664) and mf_info_address_text (2131165665) are part of a header
         * run from mf_info_finding (2131165648) to mf_info_soliloquy (2131165666), separate from
         * mf_info_base_address at 2131165465.
         */
        public static final int mf_info_address = 2131165664;

        public static final int mf_info_address_text = 2131165665;

        public static final int mf_info_age = 2131165662;

        public static final int mf_info_age_text = 2131165663;

        /**
         * mf_info_base (2131165651) has no suffix and sits in the header run, far from the
         * mf_info_base_ fields, which start at mf_info_base_layout1 (2131165447).
         */
        public static final int mf_info_base = 2131165651;

        /**
         * mf_info_base_address, _layout and _value take 2131165465 to 2131165467. Unlike name, sex
         * and age, this group has no _split field.
         */
        public static final int mf_info_base_address = 2131165465;

        public static final int mf_info_base_address_layout = 2131165466;

        public static final int mf_info_base_address_value = 2131165467;

        public static final int mf_info_base_age = 2131165461;

        public static final int mf_info_base_age_layout = 2131165462;

        public static final int mf_info_base_age_split = 2131165464;

        public static final int mf_info_base_age_value = 2131165463;

        public static final int mf_info_base_avatar = 2131165450;

        public static final int mf_info_base_avatar_value = 2131165451;

        public static final int mf_info_base_layout1 = 2131165447;

        public static final int mf_info_base_layout2 = 2131165452;

        public static final int mf_info_base_layout3 = 2131165468;

        public static final int mf_info_base_layout4 = 2131165488;

        /**
         * Each mf_info_base_ group with a split takes four consecutive values in the order base,
         * _layout, _value, _split, while the declaration order is base, _layout, _split, _value.
         * For name: base 2131165453, layout 454, value 455, split 456.
         */
        public static final int mf_info_base_name = 2131165453;

        public static final int mf_info_base_name_layout = 2131165454;

        public static final int mf_info_base_name_split = 2131165456;

        public static final int mf_info_base_name_value = 2131165455;

        public static final int mf_info_base_sex = 2131165457;

        public static final int mf_info_base_sex_layout = 2131165458;

        public static final int mf_info_base_sex_split = 2131165460;

        public static final int mf_info_base_sex_value = 2131165459;

        /**
         * mf_info_bg (2131165655) sits between mf_info_header_layout (2131165654) and mf_info_chat
         * (2131165656) in the header run.
         */
        public static final int mf_info_bg = 2131165655;

        public static final int mf_info_blood = 2131165477;

        public static final int mf_info_blood_layout = 2131165478;

        public static final int mf_info_blood_split = 2131165480;

        public static final int mf_info_blood_value = 2131165479;

        public static final int mf_info_chat = 2131165656;

        /**
         * mf_info_constellation uses the same four-value pattern: base 2131165481, layout 482,
         * value 483, split 484. mf_info_educated then follows without a split at 2131165485 to
         * 2131165487.
         */
        public static final int mf_info_constellation = 2131165481;

        public static final int mf_info_constellation_layout = 2131165482;

        public static final int mf_info_constellation_split = 2131165484;

        public static final int mf_info_constellation_value = 2131165483;

        public static final int mf_info_edit_base = 2131165543;

        public static final int mf_info_edit_finding = 2131165544;

        public static final int mf_info_edit_soliloquy = 2131165545;

        public static final int mf_info_edit_viewpager = 2131165546;

        public static final int mf_info_educated = 2131165485;

        public static final int mf_info_educated_layout = 2131165486;

        public static final int mf_info_educated_value = 2131165487;

        public static final int mf_info_ethnic = 2131165489;

        public static final int mf_info_ethnic_layout = 2131165490;

        public static final int mf_info_ethnic_split = 2131165492;

        public static final int mf_info_ethnic_value = 2131165491;

        /**
         * mf_info_finding (2131165648) sits in the header run, whereas the mf_info_finding_ detail
         * fields run from 2131165504 to 2131165518.
         */
        public static final int mf_info_finding = 2131165648;

        /**
         * mf_info_finding_address takes 2131165512 to 2131165515 as base, layout, value, split.
         * mf_info_finding_mfway follows at 2131165516 to 2131165518 without a split.
         */
        public static final int mf_info_finding_address = 2131165512;

        public static final int mf_info_finding_address_layout = 2131165513;

        public static final int mf_info_finding_address_split = 2131165515;

        public static final int mf_info_finding_address_value = 2131165514;

        public static final int mf_info_finding_age = 2131165508;

        public static final int mf_info_finding_age_layout = 2131165509;

        public static final int mf_info_finding_age_split = 2131165511;

        public static final int mf_info_finding_age_value = 2131165510;

        public static final int mf_info_finding_mfway = 2131165516;

        public static final int mf_info_finding_mfway_layout = 2131165517;

        public static final int mf_info_finding_mfway_value = 2131165518;

        /**
         * mf_info_finding_msg (2131165650) is one more than mf_info_finding_msg_layout
         * (2131165649), so the layout field is declared after it but numbered before it.
         */
        public static final int mf_info_finding_msg = 2131165650;

        public static final int mf_info_finding_msg_layout = 2131165649;

        public static final int mf_info_finding_sex = 2131165504;

        public static final int mf_info_finding_sex_layout = 2131165505;

        public static final int mf_info_finding_sex_split = 2131165507;

        public static final int mf_info_finding_sex_value = 2131165506;

        /**
         * mf_info_header_layout (2131165654) follows gridview (2131165653) and precedes mf_info_bg
         * (2131165655).
         */
        public static final int mf_info_header_layout = 2131165654;

        public static final int mf_info_height = 2131165473;

        public static final int mf_info_height_layout = 2131165474;

        public static final int mf_info_height_split = 2131165476;

        public static final int mf_info_height_value = 2131165475;

        public static final int mf_info_income = 2131165501;

        public static final int mf_info_income_layout = 2131165502;

        public static final int mf_info_income_value = 2131165503;

        /**
         * mf_info_love_state starts the group after mf_info_base_layout3 (2131165468), using
         * 2131165469 to 2131165472 as base, layout, value, split.
         */
        public static final int mf_info_love_state = 2131165469;

        public static final int mf_info_love_state_layout = 2131165470;

        public static final int mf_info_love_state_split = 2131165472;

        public static final int mf_info_love_state_value = 2131165471;

        public static final int mf_info_msg_layout = 2131165661;

        public static final int mf_info_name = 2131165658;

        public static final int mf_info_occupation = 2131165497;

        public static final int mf_info_occupation_layout = 2131165498;

        public static final int mf_info_occupation_split = 2131165500;

        public static final int mf_info_occupation_value = 2131165499;

        public static final int mf_info_portrait_asyncimage = 2131165660;

        public static final int mf_info_portrait_layout = 2131165657;

        public static final int mf_info_religion = 2131165493;

        public static final int mf_info_religion_layout = 2131165494;

        public static final int mf_info_religion_split = 2131165496;

        public static final int mf_info_religion_value = 2131165495;

        public static final int mf_info_sex = 2131165659;

        /**
         * mf_info_soliloquy (2131165666) ends the header run and is separate from the
         * soliloquy_info_ fields at 2131165519 to 2131165521.
         */
        public static final int mf_info_soliloquy = 2131165666;

        /**
         * mf_info_tab here is 2131165551, while b.mf_info_tab is 0x7f03008f. Only the qualifying
         * class tells them apart.
         */
        public static final int mf_info_tab = 2131165551;

        public static final int mf_info_tab_float = 2131165548;

        public static final int mf_info_tab_layout = 2131165652;

        /**
         * mf_tab_label1 and mf_tab_label2 (2131165549, 2131165550) lie between mf_info_tab_float
         * (2131165548) and mf_info_tab (2131165551).
         */
        public static final int mf_tab_label1 = 2131165549;

        public static final int mf_tab_label2 = 2131165550;

        public static final int mf_title_bar = 2131165529;

        public static final int month = 2131165280;

        public static final int name_layout = 2131165738;

        public static final int new_message_icon = 2131165750;

        public static final int no_data_error_image = 2131165381;

        public static final int no_data_error_text = 2131165382;

        public static final int no_data_image = 2131165361;

        public static final int no_data_layout = 2131165360;

        public static final int no_data_text = 2131165362;

        /**
         * none (2131165200) is one of the short names and sits between flip (2131165199) and
         * triangle (2131165201).
         */
        public static final int none = 2131165200;

        public static final int not_adjust = 2131165184;

        public static final int not_login_notice = 2131165558;

        public static final int notice_tabcontent = 2131165552;

        public static final int notice_tabs = 2131165553;

        /**
         * page_header_tag_1 through page_header_tag_6 take 2131165770 to 2131165775, so tag n
         * holds 2131165769 plus n. For example, tag 4 is 2131165773.
         */
        public static final int page_header_tag_1 = 2131165770;

        public static final int page_header_tag_2 = 2131165771;

        public static final int page_header_tag_3 = 2131165772;

        public static final int page_header_tag_4 = 2131165773;

        public static final int page_header_tag_5 = 2131165774;

        public static final int page_header_tag_6 = 2131165775;

        /**
         * page_info, page_table_header_view, page_tab_listview_pulllayout and page_listview take
         * 2131165667 to 2131165670, with people_info_portrait following at 2131165671.
         */
        public static final int page_info = 2131165667;

        public static final int page_layout = 2131165776;

        public static final int page_listview = 2131165670;

        public static final int page_tab_listview_pulllayout = 2131165669;

        public static final int page_table_header_view = 2131165668;

        public static final int pager = 2131165223;

        public static final int parent_layout = 2131165238;

        /**
         * people_info_portrait (2131165671) and people_info_username (2131165672) are separated
         * from people_info_to_message (2131165674) by feed_detail_time (2131165673).
         */
        public static final int people_info_portrait = 2131165671;

        public static final int people_info_to_message = 2131165674;

        public static final int people_info_username = 2131165672;

        /**
         * persoal_mf_info and persoal_portrait_layout are spelled as shown. They hold 2131165432
         * and 2131165429 inside the mask_ run.
         */
        public static final int persoal_mf_info = 2131165432;

        public static final int persoal_portrait_layout = 2131165429;

        public static final int personal_info_mask_tips = 2131165428;

        public static final int personal_message_bg_layout = 2131165533;

        public static final int popularity_layout = 2131165631;

        public static final int popup_btn = 2131165743;

        public static final int popup_close_image = 2131165742;

        public static final int popup_layout = 2131165741;

        public static final int popup_layout2 = 2131165744;

        public static final int portrait_layout = 2131165753;

        public static final int post_2 = 2131165563;

        public static final int post_3 = 2131165564;

        /**
         * The profile_ run goes from profile_header_bg (2131165678) through confirm_btn, image,
         * name, name_edit and like_image to profile_header_error_layout (2131165684).
         * profile_header_info_layout (2131165736) and profile_error_image (2131165425) are
         * elsewhere.
         */
        public static final int profile_confirm_btn = 2131165679;

        public static final int profile_error_image = 2131165425;

        public static final int profile_error_prompt = 2131165426;

        public static final int profile_header_bg = 2131165678;

        public static final int profile_header_error_layout = 2131165684;

        public static final int profile_header_info_layout = 2131165736;

        public static final int profile_image = 2131165680;

        public static final int profile_like_image = 2131165683;

        public static final int profile_name = 2131165681;

        public static final int profile_name_edit = 2131165682;

        public static final int progress = 2131165605;

        public static final int progress_text_view = 2131165763;

        public static final int public_edit_layout = 2131165745;

        /**
         * The public_page_title_ fields take 2131165685 to 2131165692 in the order left_btn,
         * left_imgbtn, message_notice, icon, title, right_btn, right_imgbtn, message_notice_right.
         * header_top_element follows at 2131165693.
         */
        public static final int public_page_title_icon = 2131165688;

        public static final int public_page_title_left_btn = 2131165685;

        public static final int public_page_title_left_imgbtn = 2131165686;

        public static final int public_page_title_message_notice = 2131165687;

        public static final int public_page_title_message_notice_right = 2131165692;

        public static final int public_page_title_right_btn = 2131165690;

        public static final int public_page_title_right_imgbtn = 2131165691;

        public static final int public_page_title_title = 2131165689;

        /**
         * publish_btn1 and publish_btn2 (2131165239, 2131165240) precede publish_edit
         * (2131165241), publish_text_counts (2131165242) and publish_btn_commit (2131165243).
         */
        public static final int publish_btn1 = 2131165239;

        public static final int publish_btn2 = 2131165240;

        public static final int publish_btn_commit = 2131165243;

        /**
         * publish_del_icon (2131165749) is one more than publish_del_layout (2131165748). Both
         * follow location_text (2131165747) rather than the other publish_ fields.
         */
        public static final int publish_del_icon = 2131165749;

        public static final int publish_del_layout = 2131165748;

        public static final int publish_edit = 2131165241;

        public static final int publish_full_layout = 2131165227;

        public static final int publish_layout = 2131165228;

        public static final int publish_text_counts = 2131165242;

        public static final int publishbox = 2131165230;

        /**
         * The four pull direction names pullFromStart, pullFromEnd, pullDownFromTop and
         * pullUpFromBottom hold 2131165192, 2131165193, 2131165196 and 2131165197, with both and
         * manualOnly between them.
         */
        public static final int pullDownFromTop = 2131165196;

        public static final int pullFromEnd = 2131165193;

        public static final int pullFromStart = 2131165192;

        public static final int pullUpFromBottom = 2131165197;

        /**
         * pull_footer_layout is 2131165646, while pull_footer_progress and pull_footer_txt are
         * 2131165364 and 2131165365, followed by loading_view (2131165366).
         */
        public static final int pull_footer_layout = 2131165646;

        public static final int pull_footer_progress = 2131165364;

        public static final int pull_footer_txt = 2131165365;

        public static final int pull_listview = 2131165442;

        /**
         * pull_to_refresh_cat (2131165383) is separate from the other pull_to_refresh_ fields,
         * which run from progress (2131165694) through image, text, updated_at and fl_inner to
         * sub_text (2131165699).
         */
        public static final int pull_to_refresh_cat = 2131165383;

        public static final int pull_to_refresh_image = 2131165695;

        public static final int pull_to_refresh_progress = 2131165694;

        public static final int pull_to_refresh_sub_text = 2131165699;

        public static final int pull_to_refresh_text = 2131165696;

        public static final int pull_to_refresh_updated_at = 2131165697;

        public static final int radio_group = 2131165732;

        public static final int radiobutton_item = 2131165278;

        /**
         * range01 and range02 take 2131165285 and 2131165286, just after the two diaog_ fields and
         * before confirm (2131165287).
         */
        public static final int range01 = 2131165285;

        public static final int range02 = 2131165286;

        /**
         * read_cateage_list (2131165556) and read_list (2131165557) are apart from read_title,
         * read_image, read_context and read_publish, which take 2131165701 to 2131165704. cateage
         * is spelled as shown.
         */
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

        /**
         * The school_ header run goes from school_logo_image (2131165708) to school_error_prompt
         * (2131165719). school_group_ and school_bg_ fields lie elsewhere.
         */
        public static final int school_album_view = 2131165712;

        public static final int school_album_view_layout = 2131165711;

        public static final int school_bg_gridview = 2131165676;

        public static final int school_error_image = 2131165718;

        public static final int school_error_prompt = 2131165719;

        /**
         * school_group_content, time_source and comment_count take 2131165635 to 2131165637, after
         * icon_sticky (2131165634), while school_group_listview_pulllayout is 2131165424.
         */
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

        /**
         * screen (2131165387) sits between empty_view (2131165386) and
         * friend_feed_listview_pulllayout (2131165388).
         */
        public static final int screen = 2131165387;

        public static final int scrollView1 = 2131165700;

        public static final int search_icon = 2131165523;

        public static final int search_layout = 2131165522;

        public static final int select_city_title = 2131165570;

        public static final int select_school_layout = 2131165244;

        /**
         * Declared without an initializer, so it is a blank final and not a compile-time constant.
         * Code compiled against it reads the field at run time instead of holding a copied number,
         * and it cannot serve as a switch case label. Its value, 2131165209, is set in the static
         * block at the end of a_2 and falls between fullscreen (2131165208) and atfriend_layout
         * (2131165210).
         */
        public static final int selected_view;

        /**
         * selectprovince_layout (2131165245) follows select_school_layout (2131165244) and
         * precedes showimage_left_btn (2131165246). selectprovince_listview is 2131165574.
         */
        public static final int selectprovince_layout = 2131165245;

        public static final int selectprovince_listview = 2131165574;

        /**
         * The setting_ fields take 2131165575 to 2131165582 in the order school, change_school,
         * page, update, clearcache, feedback, about, change_user, which differs from their
         * alphabetical order.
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
         * slidingmenumain here is a constant 2131165720. b.slidingmenumain is a different,
         * blank-final field set to 0x7f0300ab in b's static block.
         */
        public static final int slidingmenumain = 2131165720;

        /**
         * soliloquy_info_edit, count and clear take 2131165519 to 2131165521, directly after the
         * mf_info_finding_mfway group ends at 2131165518.
         */
        public static final int soliloquy_info_clear = 2131165521;

        public static final int soliloquy_info_count = 2131165520;

        public static final int soliloquy_info_edit = 2131165519;

        public static final int square_hardlines_item_imageview = 2131165723;

        public static final int square_hardlines_item_textview = 2131165724;

        public static final int square_tabs = 2131165587;

        public static final int square_viewpager = 2131165586;

        /**
         * start_bottom (2131165588) sits between square_tabs (2131165587) and welcome_viewpaper
         * (2131165589).
         */
        public static final int start_bottom = 2131165588;

        public static final int stroke = 2131165187;

        public static final int summary = 2131165601;

        /**
         * tab_prompt_flag (2131165778) is one more than tab_title (2131165777), which follows
         * page_layout (2131165776).
         */
        public static final int tab_prompt_flag = 2131165778;

        public static final int tab_title = 2131165777;

        public static final int text = 2131165645;

        public static final int text1 = 2131165444;

        public static final int text2 = 2131165445;

        public static final int textView1 = 2131165705;

        public static final int text_empty_view = 2131165573;

        /**
         * text_to_contacter (2131165583) and text_message (2131165584) come before btn_sms_send
         * (2131165585) and square_viewpager (2131165586).
         */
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
         * ui_dialog here is 2131165725, while b.ui_dialog is 0x7f0300b0. The two are unrelated
         * numbers sharing one name.
         */
        public static final int ui_dialog = 2131165725;

        public static final int ui_tab_widget_layout = 2131165751;

        public static final int underline = 2131165202;

        public static final int user_address = 2131165626;

        public static final int user_introduction = 2131165627;

        public static final int user_sex = 2131165737;

        public static final int userfeeds_layout = 2131165248;

        public static final int users_images_view = 2131165568;

        /**
         * vertical (2131165190) is one more than horizontal (2131165189), and disabled follows at
         * 2131165191.
         */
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

        /**
         * welcome_viewpaper is spelled as shown. welcome_viewpaper, welcome_indicator and
         * welcome_button_layout take 2131165589 to 2131165591, while welcome_layout is 2131165213.
         */
        public static final int welcome_viewpaper = 2131165589;

        /**
         * wipe_friends_showing_view and wipe_friends_try (2131165592, 2131165593) start a run that
         * continues through item_select_school_image, item_select_image, image_item,
         * add_layout_item, choose and asyncimage up to atfriend_user_image (2131165606).
         */
        public static final int wipe_friends_showing_view = 2131165592;

        public static final int wipe_friends_try = 2131165593;

        /**
         * wipe_lead_animation (2131165782) follows handimation (2131165781) and precedes
         * menu_settings (2131165783).
         */
        public static final int wipe_lead_animation = 2131165782;

        public static final int year = 2131165281;

        static {
            // The only assignment to selected_view. Java requires a blank static final to be
            // assigned exactly once before a_2 finishes initializing, so removing or repeating
            // this line fails to compile. Because the field is not a constant, reading
            // a_2.selected_view triggers a_2's initialization, whereas reading a constant field
            // such as a_2.top does not.
            selected_view = 2131165209;
        }
    }

    /**
     * Maps names to hexadecimal int values. In declaration order each value is one more than the
     * one before, from activity_about at 0x7f030000 to win_mapview at 0x7f0300db, so here the
     * numbers follow the alphabetical names, unlike in a_2. Every field except slidingmenumain is
     * a compile-time constant that callers copy when they are compiled.
     */
    public static final class b {

        /**
         * The activity_ fields take 0x7f030000 through 0x7f030011. activity_userfeeds is the last
         * of them, and chat_more_layout continues at 0x7f030012.
         */
        public static final int activity_about = 0x7f030000;

        public static final int activity_atfriend = 0x7f030001;

        public static final int activity_changeschool = 0x7f030002;

        public static final int activity_default = 0x7f030003;

        public static final int activity_downimage = 0x7f030004;

        public static final int activity_edit_make_friend_info = 0x7f030005;

        public static final int activity_gif = 0x7f030006;

        public static final int activity_login_new = 0x7f030007;

        public static final int activity_message_notice_tab = 0x7f030008;

        public static final int activity_post_publish = 0x7f030009;

        public static final int activity_publish = 0x7f03000a;

        public static final int activity_publish_new = 0x7f03000b;

        public static final int activity_register = 0x7f03000c;

        public static final int activity_retrieve_password = 0x7f03000d;

        public static final int activity_select_school = 0x7f03000e;

        public static final int activity_selectprovince_changeschool = 0x7f03000f;

        public static final int activity_showimage = 0x7f030010;

        public static final int activity_userfeeds = 0x7f030011;

        /**
         * The chat_ fields take 0x7f030012 to 0x7f030014, followed by circle_detail_header at
         * 0x7f030015.
         */
        public static final int chat_more_layout = 0x7f030012;

        public static final int chat_popup_menu = 0x7f030013;

        public static final int chat_pulllist_head = 0x7f030014;

        public static final int circle_detail_header = 0x7f030015;

        /**
         * The dialog_ fields run from dialog_alert at 0x7f030016 to dialog_range_select at
         * 0x7f03001d, and the three dialog_alert_select_ variants take 0x7f030017 to 0x7f030019.
         */
        public static final int dialog_alert = 0x7f030016;

        public static final int dialog_alert_select_dialog_item = 0x7f030017;

        public static final int dialog_alert_select_dialog_multichoice = 0x7f030018;

        public static final int dialog_alert_select_dialog_singlechoice = 0x7f030019;

        public static final int dialog_date_select = 0x7f03001a;

        public static final int dialog_loading = 0x7f03001b;

        public static final int dialog_pic_carmer = 0x7f03001c;

        public static final int dialog_range_select = 0x7f03001d;

        /**
         * empty_view here is 0x7f03001e, while a_2.empty_view is 2131165386. Only the qualifying
         * class picks between them.
         */
        public static final int empty_view = 0x7f03001e;

        /**
         * The feed_ fields take 0x7f03001f to 0x7f030025, ending with feed_list_item just before
         * fragment_album_grid.
         */
        public static final int feed_detail_activity = 0x7f03001f;

        public static final int feed_detail_comment_list_header = 0x7f030020;

        public static final int feed_detail_comment_listview_item = 0x7f030021;

        public static final int feed_detail_list_header_view = 0x7f030022;

        public static final int feed_detail_page = 0x7f030023;

        public static final int feed_empty = 0x7f030024;

        public static final int feed_list_item = 0x7f030025;

        /**
         * The fragment_ fields form the longest run, from fragment_album_grid at 0x7f030026 to
         * fragment_wipe_friends at 0x7f03005e. fragment_start and fragment_start2 are adjacent at
         * 0x7f03005a and 0x7f03005b.
         */
        public static final int fragment_album_grid = 0x7f030026;

        public static final int fragment_album_gridview = 0x7f030027;

        public static final int fragment_atfriend = 0x7f030028;

        public static final int fragment_changeschool = 0x7f030029;

        public static final int fragment_chat = 0x7f03002a;

        public static final int fragment_chat_list = 0x7f03002b;

        public static final int fragment_circle = 0x7f03002c;

        public static final int fragment_circle_create = 0x7f03002d;

        public static final int fragment_circle_detail = 0x7f03002e;

        public static final int fragment_circle_info = 0x7f03002f;

        public static final int fragment_circle_info_edit = 0x7f030030;

        public static final int fragment_circle_member_list = 0x7f030031;

        public static final int fragment_circle_recommend = 0x7f030032;

        public static final int fragment_comment = 0x7f030033;

        public static final int fragment_complete_personal_info = 0x7f030034;

        public static final int fragment_contacts_list = 0x7f030035;

        public static final int fragment_favlist = 0x7f030036;

        public static final int fragment_friend_invite = 0x7f030037;

        public static final int fragment_friend_recommend = 0x7f030038;

        public static final int fragment_friend_search = 0x7f030039;

        public static final int fragment_friends_feed = 0x7f03003a;

        public static final int fragment_info_base = 0x7f03003b;

        public static final int fragment_info_finding = 0x7f03003c;

        public static final int fragment_info_soliloquy = 0x7f03003d;

        public static final int fragment_location = 0x7f03003e;

        public static final int fragment_main = 0x7f03003f;

        public static final int fragment_make_friend_square = 0x7f030040;

        public static final int fragment_make_friends = 0x7f030041;

        public static final int fragment_menu = 0x7f030042;

        public static final int fragment_mf_edit_info = 0x7f030043;

        public static final int fragment_mf_info_layout = 0x7f030044;

        public static final int fragment_mf_info_layout_title = 0x7f030045;

        public static final int fragment_mf_info_list_header = 0x7f030046;

        public static final int fragment_msg_tab = 0x7f030047;

        public static final int fragment_notice_tab = 0x7f030048;

        public static final int fragment_page_tag = 0x7f030049;

        public static final int fragment_personal_feed = 0x7f03004a;

        public static final int fragment_post_list = 0x7f03004b;

        public static final int fragment_read_cateage_selection = 0x7f03004c;

        public static final int fragment_readinglist = 0x7f03004d;

        public static final int fragment_recent_vistor_school = 0x7f03004e;

        public static final int fragment_request_tab = 0x7f03004f;

        public static final int fragment_school_cart_view = 0x7f030050;

        public static final int fragment_school_feed = 0x7f030051;

        public static final int fragment_school_group = 0x7f030052;

        public static final int fragment_school_main = 0x7f030053;

        public static final int fragment_school_welcome = 0x7f030054;

        public static final int fragment_select_school = 0x7f030055;

        public static final int fragment_selectprovince_changeschool = 0x7f030056;

        public static final int fragment_setting = 0x7f030057;

        public static final int fragment_sms = 0x7f030058;

        public static final int fragment_square = 0x7f030059;

        public static final int fragment_start = 0x7f03005a;

        public static final int fragment_start2 = 0x7f03005b;

        public static final int fragment_user_feed = 0x7f03005c;

        public static final int fragment_welcome = 0x7f03005d;

        public static final int fragment_wipe_friends = 0x7f03005e;

        /**
         * gallery_item (0x7f03005f) and grid_item (0x7f030060) sit between the fragment_ and item_
         * runs.
         */
        public static final int gallery_item = 0x7f03005f;

        public static final int grid_item = 0x7f030060;

        /**
         * The item_ fields run from item_asyncimage_text at 0x7f030061 to item_welcome2 at
         * 0x7f03008a. Numbered variants such as item_asyncimage_text2 come right after their base
         * name by value.
         */
        public static final int item_asyncimage_text = 0x7f030061;

        public static final int item_asyncimage_text2 = 0x7f030062;

        public static final int item_asyncimage_text_btn = 0x7f030063;

        public static final int item_asyncimage_text_pro = 0x7f030064;

        public static final int item_asyncimage_twotext = 0x7f030065;

        public static final int item_asyncimage_twotext_btn = 0x7f030066;

        public static final int item_atfriend = 0x7f030067;

        public static final int item_attention_page = 0x7f030068;

        public static final int item_chat_list = 0x7f030069;

        public static final int item_chat_myself_layout = 0x7f03006a;

        public static final int item_chat_other_layout = 0x7f03006b;

        public static final int item_circle_detail_list = 0x7f03006c;

        public static final int item_circle_header = 0x7f03006d;

        public static final int item_circle_invite = 0x7f03006e;

        public static final int item_comment = 0x7f03006f;

        public static final int item_emotion_gridview = 0x7f030070;

        public static final int item_friend = 0x7f030071;

        public static final int item_friend_index = 0x7f030072;

        public static final int item_friend_invite = 0x7f030073;

        public static final int item_friend_search = 0x7f030074;

        public static final int item_group_member = 0x7f030075;

        public static final int item_imagefliter = 0x7f030076;

        public static final int item_invite_friend_circle = 0x7f030077;

        public static final int item_location_list = 0x7f030078;

        public static final int item_make_friend_square = 0x7f030079;

        public static final int item_mf_info_grid_item = 0x7f03007a;

        public static final int item_page_cateage = 0x7f03007b;

        public static final int item_page_element_list = 0x7f03007c;

        public static final int item_page_element_pic_tag = 0x7f03007d;

        public static final int item_page_element_tag = 0x7f03007e;

        public static final int item_province = 0x7f03007f;

        public static final int item_province_name = 0x7f030080;

        public static final int item_read_page = 0x7f030081;

        public static final int item_readinglist = 0x7f030082;

        public static final int item_readinglistwithpic = 0x7f030083;

        public static final int item_recent_visitor_school = 0x7f030084;

        public static final int item_school_album = 0x7f030085;

        public static final int item_school_group = 0x7f030086;

        public static final int item_school_name = 0x7f030087;

        public static final int item_square = 0x7f030088;

        public static final int item_welcome = 0x7f030089;

        public static final int item_welcome2 = 0x7f03008a;

        /**
         * list_item_icon_text (0x7f03008b) and listview_pull_footer (0x7f03008c) follow the item_
         * run and precede menu_frame_test (0x7f03008d).
         */
        public static final int list_item_icon_text = 0x7f03008b;

        public static final int listview_pull_footer = 0x7f03008c;

        public static final int menu_frame_test = 0x7f03008d;

        /**
         * mf_info (0x7f03008e) and mf_info_tab (0x7f03008f) here are distinct from a_2's mf_info_
         * fields. a_2.mf_info_tab holds 2131165551.
         */
        public static final int mf_info = 0x7f03008e;

        public static final int mf_info_tab = 0x7f03008f;

        public static final int mf_listview_item1 = 0x7f030090;

        public static final int mf_tab_header = 0x7f030091;

        public static final int page_head_info = 0x7f030092;

        public static final int page_tab_header = 0x7f030093;

        public static final int page_tab_list_bottom = 0x7f030094;

        public static final int page_tab_page = 0x7f030095;

        public static final int people_info_view = 0x7f030096;

        public static final int person_extend_header = 0x7f030097;

        public static final int popuwindow_dialog = 0x7f030098;

        public static final int popwindow_profile_bg = 0x7f030099;

        public static final int profile_header_page = 0x7f03009a;

        public static final int profile_header_view = 0x7f03009b;

        public static final int public_page_title = 0x7f03009c;

        /**
         * pull_to_refresh_header, its _horizontal variant and its _vertical variant take
         * 0x7f03009d to 0x7f03009f.
         */
        public static final int pull_to_refresh_header = 0x7f03009d;

        public static final int pull_to_refresh_header_horizontal = 0x7f03009e;

        public static final int pull_to_refresh_header_vertical = 0x7f03009f;

        public static final int read_feed_detail = 0x7f0300a0;

        public static final int read_feed_detail_webview = 0x7f0300a1;

        public static final int school_cart = 0x7f0300a2;

        public static final int school_extend_list_header = 0x7f0300a3;

        public static final int school_feeds_page = 0x7f0300a4;

        public static final int school_feeds_page_full = 0x7f0300a5;

        public static final int school_group_popup_window = 0x7f0300a6;

        public static final int school_header_page = 0x7f0300a7;

        public static final int school_header_view = 0x7f0300a8;

        public static final int school_pinned_header = 0x7f0300a9;

        /**
         * search_bar (0x7f0300aa) is the last constant before the gap that slidingmenumain fills
         * at 0x7f0300ab.
         */
        public static final int search_bar = 0x7f0300aa;

        /**
         * A blank final with no initializer, so unlike its neighbours it is not a compile-time
         * constant and is read from b at run time. Its value, 0x7f0300ab, comes from the static
         * block at the end of b and keeps the one-step sequence between search_bar (0x7f0300aa)
         * and square_channel_layout (0x7f0300ac).
         */
        public static final int slidingmenumain;

        /**
         * Resumes the sequence at 0x7f0300ac, so the three square_ fields take 0x7f0300ac to
         * 0x7f0300ae, and test_activity follows at 0x7f0300af.
         */
        public static final int square_channel_layout = 0x7f0300ac;

        public static final int square_hardlines_header = 0x7f0300ad;

        public static final int square_hardlines_item = 0x7f0300ae;

        public static final int test_activity = 0x7f0300af;

        /**
         * The ui_ fields run from ui_dialog at 0x7f0300b0 to ui_wipe_btn at 0x7f0300cc. ui_dialog
         * here is not a_2.ui_dialog, which is 2131165725.
         */
        public static final int ui_dialog = 0x7f0300b0;

        public static final int ui_divider = 0x7f0300b1;

        public static final int ui_emotion = 0x7f0300b2;

        public static final int ui_emotion_gridview = 0x7f0300b3;

        public static final int ui_fake_headerview = 0x7f0300b4;

        public static final int ui_headerview = 0x7f0300b5;

        public static final int ui_headerview_search = 0x7f0300b6;

        /**
         * ui_loading (0x7f0300b7) sits between ui_headerview_search (0x7f0300b6) and ui_main_intro
         * (0x7f0300b8).
         */
        public static final int ui_loading = 0x7f0300b7;

        public static final int ui_main_intro = 0x7f0300b8;

        public static final int ui_main_intro_card = 0x7f0300b9;

        public static final int ui_make_friends_text_tab = 0x7f0300ba;

        public static final int ui_person_headerview = 0x7f0300bb;

        public static final int ui_personal_header = 0x7f0300bc;

        public static final int ui_pinned_header = 0x7f0300bd;

        public static final int ui_pinned_item = 0x7f0300be;

        public static final int ui_popup_circle_fragment = 0x7f0300bf;

        public static final int ui_popup_fragment = 0x7f0300c0;

        public static final int ui_popup_fragment2 = 0x7f0300c1;

        public static final int ui_publish_header = 0x7f0300c2;

        public static final int ui_publish_view = 0x7f0300c3;

        public static final int ui_publishbox = 0x7f0300c4;

        public static final int ui_slave_indicator = 0x7f0300c5;

        public static final int ui_tab_indicator = 0x7f0300c6;

        public static final int ui_tab_indicator_icon = 0x7f0300c7;

        public static final int ui_tab_layout = 0x7f0300c8;

        public static final int ui_test_indicator = 0x7f0300c9;

        public static final int ui_toast = 0x7f0300ca;

        public static final int ui_toast_cat = 0x7f0300cb;

        public static final int ui_wipe_btn = 0x7f0300cc;

        /**
         * The view_ fields run from view_album_image at 0x7f0300cd to view_viewflow_image_item at
         * 0x7f0300d9.
         */
        public static final int view_album_image = 0x7f0300cd;

        public static final int view_circle_info_header = 0x7f0300ce;

        public static final int view_circle_info_header_cart = 0x7f0300cf;

        public static final int view_feed_detail_no_comment = 0x7f0300d0;

        public static final int view_friend_feed_empt_item = 0x7f0300d1;

        public static final int view_header_make_firend_square = 0x7f0300d2;

        public static final int view_images = 0x7f0300d3;

        public static final int view_list_header_verification_message = 0x7f0300d4;

        public static final int view_list_view_loading = 0x7f0300d5;

        public static final int view_load_data = 0x7f0300d6;

        public static final int view_page_tab_header = 0x7f0300d7;

        public static final int view_tab_item = 0x7f0300d8;

        public static final int view_viewflow_image_item = 0x7f0300d9;

        public static final int webview_school_group = 0x7f0300da;

        /**
         * The last and largest value in b, 0x7f0300db, one more than webview_school_group
         * (0x7f0300da).
         */
        public static final int win_mapview = 0x7f0300db;

        static {
            // The only assignment to slidingmenumain. Omitting it fails to compile, since a blank
            // static final must be assigned during b's initialization. Reading b.slidingmenumain
            // triggers that initialization, while reading constant fields of b does not.
            slidingmenumain = 0x7f0300ab;
        }
    }

    /**
     * Pairs each int array with index constants named ArrayName_entry. Each index is the position
     * of that entry in the array with the same prefix, so CellLayout[CellLayout_rows] is
     * 2130771969. The index constants are declared alphabetically, not by index, and every array
     * holds its values in ascending order, the order the indexes follow. Adding or removing an
     * array element shifts the index of every later entry.
     */
    public static final class c {
        /**
         * CellLayout has two entries, so its valid indexes are 0 and 1: row_cells reads 2130771968
         * and rows reads 2130771969.
         */
        public static final int CellLayout_row_cells = 0;
        public static final int CellLayout_rows = 1;
        /**
         * CircleFlowIndicator has nine entries, indexed 0 to 8. For example, activeColor at 0
         * reads 2130771979 and activeRadius at 8 reads 2130771987.
         */
        public static final int CircleFlowIndicator_activeColor = 0;
        public static final int CircleFlowIndicator_activeRadius = 8;
        public static final int CircleFlowIndicator_activeType = 6;
        public static final int CircleFlowIndicator_centered = 3;
        public static final int CircleFlowIndicator_circleSeparation = 7;
        public static final int CircleFlowIndicator_fadeOut = 4;
        public static final int CircleFlowIndicator_inactiveColor = 1;
        public static final int CircleFlowIndicator_inactiveType = 5;
        public static final int CircleFlowIndicator_radius = 2;
        /**
         * The two android_ entries take indexes 0 and 1 because their values, 16842948 and
         * 16842964, are the smallest in the array. centered_ at index 2 reads 2130772040, which
         * LinePageIndicator_centered_ reads at index 1, so the same number sits at a different
         * index in each array.
         */
        public static final int CirclePageIndicator_android_background = 1;
        public static final int CirclePageIndicator_android_orientation = 0;
        public static final int CirclePageIndicator_centered_ = 2;
        public static final int CirclePageIndicator_fillColor = 4;
        public static final int CirclePageIndicator_pageColor = 5;
        public static final int CirclePageIndicator_radius_ = 6;
        public static final int CirclePageIndicator_snap = 7;
        public static final int CirclePageIndicator_strokeColor = 8;
        public static final int CirclePageIndicator_strokeWidth_ = 3;
        /**
         * ImageAlbumView has one entry, so 0 is its only valid index and reads 2130771989.
         */
        public static final int ImageAlbumView_showCounts = 0;
        /**
         * ImagesView's four entries are showCount at 0 (2130771990), imageWidth at 1, imageHeight
         * at 2 and imageMargin at 3 (2130771993).
         */
        public static final int ImagesView_imageHeight = 2;
        public static final int ImagesView_imageMargin = 3;
        public static final int ImagesView_imageWidth = 1;
        public static final int ImagesView_showCount = 0;
        /**
         * LinePageIndicator has seven entries. background at 0 reads 16842964, and strokeWidth_ at
         * 3 reads 2130772042, the same value CirclePageIndicator_strokeWidth_ reads at index 3.
         */
        public static final int LinePageIndicator_android_background = 0;
        public static final int LinePageIndicator_centered_ = 1;
        public static final int LinePageIndicator_gapWidth = 6;
        public static final int LinePageIndicator_lineWidth = 5;
        public static final int LinePageIndicator_selectedColor_ = 2;
        public static final int LinePageIndicator_strokeWidth_ = 3;
        public static final int LinePageIndicator_unselectedColor_ = 4;
        /**
         * PagerSlidingTabStrip has twelve entries, indexed 0 to 11. tabSelectedColor at 0 reads
         * 2130772003, and textAllCaps at 11 reads 2130772014.
         */
        public static final int PagerSlidingTabStrip_dividerColor = 3;
        public static final int PagerSlidingTabStrip_dividerPadding = 6;
        public static final int PagerSlidingTabStrip_indicatorColor = 1;
        public static final int PagerSlidingTabStrip_indicatorHeight = 4;
        public static final int PagerSlidingTabStrip_scrollOffset = 8;
        public static final int PagerSlidingTabStrip_shouldExpand = 10;
        public static final int PagerSlidingTabStrip_tabBackground = 9;
        public static final int PagerSlidingTabStrip_tabPaddingLeftRight = 7;
        public static final int PagerSlidingTabStrip_tabSelectedColor = 0;
        public static final int PagerSlidingTabStrip_textAllCaps = 11;
        public static final int PagerSlidingTabStrip_underlineColor = 2;
        public static final int PagerSlidingTabStrip_underlineHeight = 5;
        /**
         * PullLayout has three entries: pull_limit 0 (2130771970), support_over 1 (2130771971) and
         * hold_adjust_type 2 (2130771972).
         */
        public static final int PullLayout_hold_adjust_type = 2;
        public static final int PullLayout_pull_limit = 0;
        public static final int PullLayout_support_over = 1;
        /**
         * PullListView has four entries: over_limit 0 (2130771973), over_achieve 1,
         * over_scroll_duration 2 and over_header 3 (2130771976).
         */
        public static final int PullListView_over_achieve = 1;
        public static final int PullListView_over_header = 3;
        public static final int PullListView_over_limit = 0;
        public static final int PullListView_over_scroll_duration = 2;
        /**
         * PullToRefresh has nineteen entries, indexed 0 to 18. For example,
         * ptrAdapterViewBackground at 16 reads 2130772015 plus 16, which is 2130772031, and
         * ptrRefreshableViewBackground at 0 reads 2130772015.
         */
        public static final int PullToRefresh_ptrAdapterViewBackground = 16;
        public static final int PullToRefresh_ptrAnimationStyle = 12;
        public static final int PullToRefresh_ptrDrawable = 6;
        public static final int PullToRefresh_ptrDrawableBottom = 18;
        public static final int PullToRefresh_ptrDrawableEnd = 8;
        public static final int PullToRefresh_ptrDrawableStart = 7;
        public static final int PullToRefresh_ptrDrawableTop = 17;
        public static final int PullToRefresh_ptrHeaderBackground = 1;
        public static final int PullToRefresh_ptrHeaderSubTextColor = 3;
        public static final int PullToRefresh_ptrHeaderTextAppearance = 10;
        public static final int PullToRefresh_ptrHeaderTextColor = 2;
        public static final int PullToRefresh_ptrListViewExtrasEnabled = 14;
        public static final int PullToRefresh_ptrMode = 4;
        public static final int PullToRefresh_ptrOverScroll = 9;
        public static final int PullToRefresh_ptrRefreshableViewBackground = 0;
        public static final int PullToRefresh_ptrRotateDrawableWhilePulling = 15;
        public static final int PullToRefresh_ptrScrollingWhileRefreshingEnabled = 13;
        public static final int PullToRefresh_ptrShowIndicator = 5;
        public static final int PullToRefresh_ptrSubHeaderTextAppearance = 11;
        /**
         * SizeChangeLayout has two entries: large at 0 reads 2130771977 and small at 1 reads
         * 2130771978.
         */
        public static final int SizeChangeLayout_layout_change_size_large = 0;
        public static final int SizeChangeLayout_layout_change_size_small = 1;
        /**
         * SlidingMenu has fourteen entries, indexed 0 to 13 over 2130772065 to 2130772078. As an
         * example, behindOffset at 3 reads 2130772068.
         */
        public static final int SlidingMenu_behindOffset = 3;
        public static final int SlidingMenu_behindScrollScale = 5;
        public static final int SlidingMenu_behindWidth = 4;
        public static final int SlidingMenu_fadeDegree = 11;
        public static final int SlidingMenu_fadeEnabled = 10;
        public static final int SlidingMenu_mode = 0;
        public static final int SlidingMenu_selectorDrawable = 13;
        public static final int SlidingMenu_selectorEnabled = 12;
        public static final int SlidingMenu_shadowDrawable = 8;
        public static final int SlidingMenu_shadowWidth = 9;
        public static final int SlidingMenu_touchModeAbove = 6;
        public static final int SlidingMenu_touchModeBehind = 7;
        public static final int SlidingMenu_viewAbove = 1;
        public static final int SlidingMenu_viewBehind = 2;
        /**
         * SwitchGroup_orientation (index 0, value 2130771994) is separate from
         * CirclePageIndicator_android_orientation, which reads 16842948 from a different array.
         */
        public static final int SwitchGroup_orientation = 0;
        public static final int SwitchGroup_pinned_item = 2;
        public static final int SwitchGroup_pinned_item_array = 3;
        public static final int SwitchGroup_pinned_view = 1;
        /**
         * TabHost has four entries from 2130771999 to 2130772002. The custom_tabcontent and
         * custom_tabs indexes (2 and 3) are unrelated to a_2.custom_tabcontent and
         * a_2.custom_tabs, which hold 2131165527 and 2131165528.
         */
        public static final int TabHost_custom_tabcontent = 2;
        public static final int TabHost_custom_tabs = 3;
        public static final int TabHost_tab_enter_anim = 0;
        public static final int TabHost_tab_exit_anim = 1;
        /**
         * TitlePageIndicator's three android_ entries take indexes 0 to 2 (16842901, 16842904,
         * 16842964), and selectedColor_ at 3 reads 2130772041. The remaining eleven entries read
         * 2130772051 to 2130772061, so topPadding at 14 reads 2130772061.
         */
        public static final int TitlePageIndicator_android_background = 2;
        public static final int TitlePageIndicator_android_textColor = 1;
        public static final int TitlePageIndicator_android_textSize = 0;
        public static final int TitlePageIndicator_clipPadding = 4;
        public static final int TitlePageIndicator_footerColor = 5;
        public static final int TitlePageIndicator_footerIndicatorHeight = 8;
        public static final int TitlePageIndicator_footerIndicatorStyle = 7;
        public static final int TitlePageIndicator_footerIndicatorUnderlinePadding = 9;
        public static final int TitlePageIndicator_footerLineHeight = 6;
        public static final int TitlePageIndicator_footerPadding = 10;
        public static final int TitlePageIndicator_linePosition = 11;
        public static final int TitlePageIndicator_selectedBold = 12;
        public static final int TitlePageIndicator_selectedColor_ = 3;
        public static final int TitlePageIndicator_titlePadding = 13;
        public static final int TitlePageIndicator_topPadding = 14;
        /**
         * UnderlinePageIndicator has five entries. fades at 2 reads 2130772062, fadeDelay at 3
         * reads 2130772063 and fadeLength at 4 reads 2130772064, although fadeDelay is declared
         * before fades.
         */
        public static final int UnderlinePageIndicator_android_background = 0;
        public static final int UnderlinePageIndicator_fadeDelay = 3;
        public static final int UnderlinePageIndicator_fadeLength = 4;
        public static final int UnderlinePageIndicator_fades = 2;
        public static final int UnderlinePageIndicator_selectedColor_ = 1;
        /**
         * ViewFlow has a single entry; sidebuffer at 0 reads 2130771988.
         */
        public static final int ViewFlow_sidebuffer = 0;
        /**
         * ViewPagerIndicator's six entries read 2130772034 to 2130772039. vpiTabPageIndicatorStyle
         * is index 4 and vpiTitlePageIndicatorStyle is index 3, the reverse of their declaration
         * order.
         */
        public static final int ViewPagerIndicator_vpiCirclePageIndicatorStyle = 0;
        public static final int ViewPagerIndicator_vpiIconPageIndicatorStyle = 1;
        public static final int ViewPagerIndicator_vpiLinePageIndicatorStyle = 2;
        public static final int ViewPagerIndicator_vpiTabPageIndicatorStyle = 4;
        public static final int ViewPagerIndicator_vpiTitlePageIndicatorStyle = 3;
        public static final int ViewPagerIndicator_vpiUnderlinePageIndicatorStyle = 5;
        /**
         * asycimageview_changemeasure is spelled as shown and indexes the one-element
         * asycimageview array at 0, reading 2130771998.
         */
        public static final int asycimageview_changemeasure = 0;
        /**
         * The final modifier fixes which array each field refers to. The arrays from CellLayout to
         * ViewPagerIndicator, leaving out the four page indicator arrays and SlidingMenu, together
         * cover 2130771968 to 2130772039 with no value repeated.
         */
        public static final int[] CellLayout = {2130771968, 2130771969};
        /**
         * Nine contiguous values, 2130771979 to 2130771987, matching indexes 0 to 8.
         */
        public static final int[] CircleFlowIndicator = {2130771979, 2130771980, 2130771981, 2130771982, 2130771983,
                2130771984, 2130771985, 2130771986, 2130771987};
        /**
         * Not contiguous: after 2130772040 it skips 2130772041 and 2130772043, which belong to
         * other indicator arrays, so the index constants rather than arithmetic on values locate
         * each entry.
         */
        public static final int[] CirclePageIndicator = {16842948, 16842964, 2130772040, 2130772042, 2130772044,
                2130772045, 2130772046, 2130772047, 2130772048};
        /**
         * One element, read through ImageAlbumView_showCounts at index 0.
         */
        public static final int[] ImageAlbumView = {2130771989};
        /**
         * Four contiguous values, 2130771990 to 2130771993.
         */
        public static final int[] ImagesView = {2130771990, 2130771991, 2130771992, 2130771993};
        /**
         * Shares 16842964, 2130772040 and 2130772042 with CirclePageIndicator, and 2130772041 with
         * TitlePageIndicator and UnderlinePageIndicator.
         */
        public static final int[] LinePageIndicator = {16842964, 2130772040, 2130772041, 2130772042, 2130772043,
                2130772049, 2130772050};
        /**
         * Twelve contiguous values, 2130772003 to 2130772014, indexed 0 to 11.
         */
        public static final int[] PagerSlidingTabStrip = {2130772003, 2130772004, 2130772005, 2130772006, 2130772007,
                2130772008, 2130772009, 2130772010, 2130772011, 2130772012, 2130772013, 2130772014};
        /**
         * Three contiguous values, 2130771970 to 2130771972.
         */
        public static final int[] PullLayout = {2130771970, 2130771971, 2130771972};
        /**
         * Four contiguous values, 2130771973 to 2130771976.
         */
        public static final int[] PullListView = {2130771973, 2130771974, 2130771975, 2130771976};
        /**
         * Nineteen contiguous values, 2130772015 to 2130772033. The highest valid index,
         * ptrDrawableBottom at 18, reads the last element.
         */
        public static final int[] PullToRefresh = {2130772015, 2130772016, 2130772017, 2130772018, 2130772019,
                2130772020, 2130772021, 2130772022, 2130772023, 2130772024, 2130772025, 2130772026, 2130772027,
                2130772028, 2130772029, 2130772030, 2130772031, 2130772032, 2130772033};
        /**
         * Two values, 2130771977 and 2130771978.
         */
        public static final int[] SizeChangeLayout = {2130771977, 2130771978};
        /**
         * Fourteen contiguous values, 2130772065 to 2130772078, the highest in c.
         */
        public static final int[] SlidingMenu = {2130772065, 2130772066, 2130772067, 2130772068, 2130772069, 2130772070,
                2130772071, 2130772072, 2130772073, 2130772074, 2130772075, 2130772076, 2130772077, 2130772078};
        /**
         * Four contiguous values, 2130771994 to 2130771997.
         */
        public static final int[] SwitchGroup = {2130771994, 2130771995, 2130771996, 2130771997};
        /**
         * Four contiguous values, 2130771999 to 2130772002.
         */
        public static final int[] TabHost = {2130771999, 2130772000, 2130772001, 2130772002};
        /**
         * Fifteen values: three small ones first, then 2130772041, then the run 2130772051 to
         * 2130772061.
         */
        public static final int[] TitlePageIndicator = {16842901, 16842904, 16842964, 2130772041, 2130772051,
                2130772052, 2130772053, 2130772054, 2130772055, 2130772056, 2130772057, 2130772058, 2130772059,
                2130772060, 2130772061};
        /**
         * Five values: 16842964, 2130772041 and the run 2130772062 to 2130772064.
         */
        public static final int[] UnderlinePageIndicator = {16842964, 2130772041, 2130772062, 2130772063, 2130772064};
        /**
         * One element, 2130771988, read at ViewFlow_sidebuffer (0).
         */
        public static final int[] ViewFlow = {2130771988};
        /**
         * Six contiguous values, 2130772034 to 2130772039, indexed 0 to 5.
         */
        public static final int[] ViewPagerIndicator = {2130772034, 2130772035, 2130772036, 2130772037, 2130772038,
                2130772039};
        /**
         * One element, 2130771998, read at asycimageview_changemeasure (0).
         */
        public static final int[] asycimageview = {2130771998};
    }
}
