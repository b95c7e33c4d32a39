package com.renrelor.widget.v4;

/**
 * Holds int resource identifiers as compile-time constants, grouped by screen or feature rather
 * than by value. Each initialized field here is a constant expression, so javac copies its value
 * into every class that reads it. After changing a number, recompile all users, or they keep the
 * old value.
 */
public final class ResourceIds {

	/**
	 * Each field names one string resource by its integer id. The numbers only work while they
	 * match the ids the resource table assigns to those strings. If the strings are regenerated or
	 * reordered, every value here has to be updated with them, or lookups return the wrong text or
	 * fail.
	 */
	public static final class StringIds{

				/**
				 * DownLoadActivity界面
				 */
				public static final int downloadImagAct_save = 2131099748;

				/**
				 * Follows the save label above and is used with it on the same download screen.
				 */
				public static final int downloadImagAct_save_sucess = 2131099749;

				public static final int downloadImagAct_save_fail = 2131099750;

				public static final int downloadImagAct_error = 2131099751;
				/**
				 * This id is lower than the save ids above it. Fields are grouped by screen, not
				 * sorted by value, so neither order nor spacing can be used to work out a missing
				 * id.
				 */
				public static final int downloadImagAct_title = 2131099747;

				public static final int downloadImagAct_downloadingsaveerror = 2131099752;
				public static final int downloadImagAct_geterror = 2131099753;
				/**
				 * Grouped with the download-screen strings but named for a GIF resource failure.
				 * Keep it in this group when reorganizing.
				 */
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
				 * Image-loading and list pull/load texts follow. The list_* ids form a run of
				 * consecutive values that belong together.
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
				 * These general app strings use the lowest ids in this class.
				 */
				public static final int action_settings = 2131099650;
				public static final int hello = 2131099648;
				//app_name
				public static final int app_name = 2131099649;
				//hello_world
				public static final int hello_world = 2131099651;

				/**
				 * The login screen button and edit-field labels use consecutive ids in the order
				 * listed.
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
				 * The image-preview action labels continue the same consecutive run as the
				 * actshowimage entries above.
				 */
				public static final int actshowimage_restar = 2131099678;
				public static final int actshowimage_reselect = 2131099679;
				public static final int actshowimage_use = 2131099680;
				//左转图片
				public static final int actshowimage_left = 2131099681;
				//右转图片
				public static final int actshowimage_right = 2131099682;

				/**
				 * Login validation messages. The field names keep their existing spelling, and
				 * callers refer to them by exactly these names.
				 */
				public static final int login_userempter = 2131099703;

				public static final int login_passwordmpter = 2131099704;

				public static final int login_passwordere = 2131099705;

				public static final int login_login_str = 2131099706;

				public static final int chat_listview_refreshing;

				public static final int default_name = 2131099698;

				public static final int confirm = 2131099702;

				public static final int more = 2131099696;

				public static final int at_friend = 2131099697;
				public static final int atfriend_refresh = 2131099695;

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

				/**
				 * List empty-state texts. One variant is for the friend-invite list, and the ones
				 * that follow are for comments, mentions and attention.
				 */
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
				 * This id sits well apart from the page_* group around it. Value ranges do not
				 * imply feature grouping.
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

				/**
				 * Its id is lower than circle_apply and circle_applyed above it, which again shows
				 * that declaration order does not follow id order.
				 */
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

				/**
				 * A feed loading failure message, placed here among the friend-invite strings.
				 */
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

				/**
				 * Feed-detail status and action texts use consecutive ids in declaration order.
				 */
				public static final int feed_detail_no_comment = 2131099829;

				public static final int feed_detail_comment_fail = 2131099830;

				public static final int feed_detail_comment_forward = 2131099831;

				public static final int feed_detail_reply_comment = 2131099832;

				public static final int feed_detail_reply = 2131099833;

				public static final int feed_detail_delete_fail = 2131099834;

				public static final int favour_success = 2131099835;

				public static final int favour_fail = 2131099836;

				/**
				 * The personal-page texts are not in id order. The address and sex labels come
				 * before the album title, which has a smaller id.
				 */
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

				/**
				 * The circle-detail join results use one id per outcome: fail, success, not exist,
				 * already joined, high limit and full.
				 */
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

				/**
				 * The circle tab, "myself" and recommend strings use a lower id range than the
				 * circle-detail block above.
				 */
				public static final int circle_item_count = 2131099981;

				public static final int circle_tab_title = 2131099974;

				public static final int circle_myself_title = 2131099975;

				public static final int circle_myself_no_msg = 2131099976;

				public static final int circle_recommend_title = 2131099977;

				public static final int circle_recommend_title_all = 2131099978;

				public static final int circle_recommend_error = 2131099979;

				/**
				 * The apply-friends flow covers the title, the button, the over-maximum state,
				 * sending, and each end result.
				 */
				public static final int apply_friends_title = 2131100003;

				public static final int apply_friends_bnt_text = 2131100004;

				public static final int apply_friends_overmax = 2131100005;

				public static final int apply_friends_overmax_btn = 2131100006;

				public static final int apply_friends_sending = 2131100007;

				public static final int apply_friends_end_send = 2131100008;

				public static final int apply_friends_end_circle_unexists = 2131100009;

				public static final int apply_friends_end_count_over = 2131100010;

				public static final int apply_friends_end_failed = 2131100011;

				/**
				 * The friend request message texts.
				 */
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

				/**
				 * The publish-screen prompts. The title-empty id is higher than the content-empty
				 * id even though it is declared first.
				 */
				public static final int pubish_loc_ere = 2131099712;

				public static final int pubish_input_empter = 2131099713;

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

				/**
				 * Circle creation strings run consecutively through circle_create_publish. The
				 * toast_* entries are the validation messages shown during creation.
				 */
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

				/**
				 * circle_info_exit is declared here, but circle_info_add further down has the id
				 * just before it.
				 */
				public static final int circle_info_exit = 2131100058;

				public static final int circle_info_no_location = 2131100059;

				public static final int circle_info_dissolve_dialog_message = 2131100060;

				public static final int circle_info_exit_dialog_message = 2131100061;

				public static final int circle_info_dissolve_fail = 2131100062;

				public static final int circle_info_exit_fail = 2131100063;

				public static final int circle_info_add = 2131100057;

				/**
				 * Member-list ids are not in declaration order. The confirm button and delete item
				 * come before the dialog strings in value.
				 */
				public static final int circle_member_list_title = 2131099984;

				public static final int circle_member_dialog_title = 2131099987;

				public static final int circle_member_dialog_message = 2131099988;

				public static final int circle_member_list_item_del = 2131099986;

				public static final int circle_member_list_confirm_btn = 2131099985;

				public static final int circle_member_list_empty = 2131099989;

				/**
				 * Circle info editing strings, including name and summary totals and logo upload
				 * results.
				 */
				public static final int circle_info_edit_finish = 2131100012;

				public static final int circle_info_edit_title_name = 2131100013;

				public static final int circle_info_edit_title_summary = 2131100014;

				public static final int circle_info_edit_name_total = 2131100015;

				public static final int circle_info_edit_summary_total = 2131100016;

				public static final int circle_info_edit_failed = 2131100017;

				public static final int circle_info_edit_logo_over_size = 2131100018;

				public static final int circle_info_edit_logo_successed = 2131100019;

				public static final int circle_info_edit_logo_failed = 2131100020;

				/**
				 * Circle invite failure reasons and invite-list texts, in consecutive order.
				 */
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

				/**
				 * Profile favour results and the empty-favour message.
				 */
				public static final int profile_favour_success = 2131099870;

				public static final int profile_favour_fail = 2131099871;

				public static final int profile_null_favour = 2131099872;

				public static final int comment_notice = 2131099970;

				public static final int comment_me_title = 2131099825;

				public static final int post_exception_already_deleted = 2131099973;

				public static final int message_topic_reply_empty = 2131099971;

				/**
				 * Exit-app dialog strings for the title, content and cancel.
				 */
				public static final int exit_app_dialog_title = 2131099966;

				public static final int exit_app_dialog_content = 2131099967;

				public static final int exit_app_dialog_cancel = 2131099968;

				public static final int loaction_pic = 2131099969;

				/**
				 * Personal message and friend tab labels. Their ids are not in declaration order:
				 * aboutme comes before system.
				 */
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

				/**
				 * The chat screen labels, hint, maximum-length text, menu items, empty notice and
				 * send-more text.
				 */
				public static final int chat_title = 2131100068;

				public static final int chat_send = 2131100069;

				public static final int chat_edittext_hint = 2131100070;

				public static final int chat_edittext_max = 2131100071;

				public static final int chat_menu_copy = 2131100072;

				public static final int chat_more_menu_visit_home = 2131100073;

				public static final int chat_more_menu_cancel = 2131100074;

				public static final int chat_list_empty_notice = 2131100075;

				public static final int chat_send_more = 2131100076;

				public static final int chat_listview_pull_to_refresh;

				public static final int chat_listview_release_to_refresh;

				public static final int chat_listview_updating;

				public static final int chat_listview_no_more;

				public static final int chat_listview_get_more;

				/**
				 * Location picker title and right button.
				 */
				public static final int location_title = 2131100066;

				public static final int location_right_btn = 2131100067;

				/**
				 * The mask profile screen. The nickname and age hints have lower ids than the
				 * toast and photo strings declared before them.
				 */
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

				/**
				 * The make-friends tabs and actions.
				 */
				public static final int make_friends_tab01 = 2131100089;

				public static final int make_friends_tab02 = 2131100090;

				public static final int make_friends_tab03 = 2131100091;

				public static final int make_friends_say_hi = 2131100092;

				public static final int make_friends_home = 2131100093;

				/**
				 * Forgot-password strings. The cancel title has a lower id than the main title.
				 */
				public static final int forget_password_title = 2131099890;

				public static final int forget_password_title_cancel = 2131099889;

				public static final int forget_password_item1 = 2131099891;

				public static final int forget_password_item1_btn = 2131099892;

				public static final int forget_password_item1_context = 2131099893;

				public static final int forget_password_item2 = 2131099894;

				public static final int forget_password_item2_context = 2131099895;

				/**
				 * mf_info strings for the info screen tabs, header, and profile detail labels.
				 */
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

				/**
				 * Photo source and management actions.
				 */
				public static final int mf_photo_carmer = 2131100110;

				public static final int mf_photo_sdcard = 2131100111;

				public static final int mf_photo_del = 2131100112;

				public static final int mf_photo_portrait = 2131100113;

				public static final int mf_photo_add = 2131100114;

				/**
				 * Base-info labels, declared roughly in reverse id order from address back to
				 * avatar.
				 */
				public static final int mf_info_base = 2131100100;

				public static final int mf_info_base_address = 2131100122;

				public static final int mf_info_base_age = 2131100121;

				public static final int mf_info_base_sex = 2131100120;

				public static final int mf_info_base_name = 2131100119;

				public static final int mf_info_base_avatar = 2131100118;

				/**
				 * Upload outcome and validation messages for base info.
				 */
				public static final int mf_info_base_upload_portrait_fail = 2131100129;

				public static final int mf_info_base_upload_info_fail = 2131100130;

				public static final int mf_info_base_upload_info_success = 2131100131;

				public static final int mf_info_base_not_complete = 2131100127;

				public static final int mf_info_base_not_selected = 2131100128;

				/**
				 * Unit and bound labels for age and height.
				 */
				public static final int mf_info_base_age_iu = 2131100126;

				public static final int mf_info_base_height_iu = 2131100123;

				public static final int mf_info_base_height_height = 2131100124;

				public static final int mf_info_base_height_low = 2131100125;

				/**
				 * Preference options used when editing what is being looked for.
				 */
				public static final int mf_info_base_tendto = 2131100136;

				public static final int mf_info_base_no_require = 2131100137;

				public static final int mf_info_base_unlimited = 2131100138;

				/**
				 * The info-edit screen title, sections, done button and soliloquy length limit.
				 */
				public static final int mf_info_edit_title = 2131100139;

				public static final int mf_info_edit_base = 2131100140;

				public static final int mf_info_edit_finding = 2131100141;

				public static final int mf_info_edit_soliloquy = 2131100142;

				public static final int mf_info_edit_done = 2131100143;

				public static final int mf_info_edit_soliloquy_limit = 2131100145;

				public static final int mf_info_select_city = 2131100144;

				/**
				 * The criteria fields for what is being looked for. The sex label has a lower id
				 * than the age label.
				 */
				public static final int mf_info_finding_age = 2131100133;

				public static final int mf_info_finding_sex = 2131100132;

				public static final int mf_info_finding_address = 2131100134;

				public static final int mf_info_finding_mfway = 2131100135;

				/**
				 * Square ranking list names.
				 */
				public static final int mf_square_goddess_list_name = 2131100146;

				public static final int mf_square_mangod_list_name = 2131100147;

				public static final int mf_square_popularity_list_name = 2131100148;

	}
}
