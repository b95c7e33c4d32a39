package com.renrelor.widget.v4;

/**
 * Resource ids used by the widgets.
 */
public final class ResourceIds {

	/**
	 * Drawable resource ids.
	 */
	public static final class Drawable2 {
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
		 * These two take their value from R.drawable rather than a literal, so they follow
		 * whatever R.drawable holds. The neighbouring literals skip 2130837661 and 2130837662, the
		 * numbers these two would take if the run stayed contiguous.
		 */
		public static final int default_ptr_flip=R.drawable.default_ptr_flip;
		public static final int default_ptr_rotate=R.drawable.default_ptr_rotate;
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
		 * The 76 expression frames have consecutive ids in frame order, with no gaps. frame_001 is
		 * 2130837682, so frame_n is 2130837682 + (n - 1). For example, frame_010 is 2130837691 and
		 * frame_076 is 2130837757. Any code that computes a frame id from its index relies on this
		 * run staying contiguous. Inserting or reordering a frame breaks that arithmetic.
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
		 * The delete entry follows the frame run directly, at 2130837758. It is not part of the
		 * numbered sequence, so a frame count taken from the id range must stop before it.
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
		 * Like default_ptr_flip and default_ptr_rotate, these three are bound to R.drawable
		 * instead of a literal. The literal run skips 2130837830 through 2130837832 around them,
		 * and item_bg resumes at 2130837833.
		 */
		public static final int indicator_arrow=R.drawable.indicator_arrow;
		public static final int indicator_bg_bottom=R.drawable.indicator_bg_bottom;
		public static final int indicator_bg_top=R.drawable.indicator_bg_top;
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
		/**
		 * list_item_bg sits inside the contiguous run. Its hover and normal variants on the next
		 * two lines do not.
		 */
		public static final int list_item_bg=2130837843;
		/**
		 * These two ids lie far outside the surrounding run, and here hover's value is one greater
		 * than normal's. Code that assumes ids follow the listed order, or that the normal variant
		 * comes before the hover variant, gets these two wrong. list_item_comment_hover_icon
		 * resumes the run at 2130837844.
		 */
		public static final int list_item_bg_hover=2130838290;
		public static final int list_item_bg_normal=2130838289;
		/**
		 * The run continues here from list_item_bg's 2130837843, as if the two entries above were
		 * not present.
		 */
		public static final int list_item_comment_hover_icon=2130837844;
		public static final int list_item_comment_icon=2130837845;
		public static final int list_item_forward_icon=2130837846;
		public static final int list_pull_bottom_img=2130837847;
		public static final int list_pull_top_img=2130837848;
		public static final int list_scrollbar=2130837849;
		public static final int list_selector_background=2130837850;
		public static final int listdefbg=2130837851;
		/**
		 * The loading entries are consecutive ids, but they do not follow one naming pattern.
		 * loading1 and loading2 alternate with loading1mm and loading2mm, and loading3mm through
		 * loading6mm follow. A frame sequence built from these names cannot rely on id order
		 * alone.
		 */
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
		/**
		 * Each heart state has hover, normal and selector entries with consecutive ids, off first
		 * and then on. The selector id is always the normal id plus one, for example 2130838001 +
		 * 1 = 2130838002.
		 */
		public static final int personal_profile_heart_off_hover=2130838000;
		public static final int personal_profile_heart_off_normal=2130838001;
		public static final int personal_profile_heart_off_selector=2130838002;
		public static final int personal_profile_heart_on_hover=2130838003;
		public static final int personal_profile_heart_on_normal=2130838004;
		public static final int personal_profile_heart_on_selector=2130838005;
		public static final int personal_refresh=2130838006;
		public static final int picleft_btn=2130838007;
	}
}
