package com.renrelor.widget.v4;

/**
 * Holds hard-coded Android resource ids so widget code can find views without importing the app's
 * generated R class. Each value must equal the id the resource compiler assigns to the same name
 * in the app; if a layout changes and the ids are regenerated, these numbers have to be updated by
 * hand, or findViewById returns null or the wrong view.
 */
public final class ResourceIds {
	
	
	/**
	 * Every initialized field here is a compile-time constant, so javac copies the number into
	 * each class that reads it. After changing a value, recompile every class that uses it, or old
	 * copies of the number stay in use.
	 */
	public static final class ViewIds{
		/**
		 * The ids follow the packed Android form 0xPPTTEEEE: package byte, type byte, then entry
		 * index. For example, 2131165750 is 0x7F050236, which is package 0x7F, type 0x05 and entry
		 * 0x236 (566). All ids here share the 0x7F05 prefix, so they belong to one resource type
		 * of the app package.
		 */
		public final static int new_message_icon = 2131165750;
		public final static int head_no_data;
		public final static int head_progressBar = 2131165255;
		public final static int head_arrowImageView;
		public final static int head_tipsTextView;
		public final static int head_lastUpdatedTextView;
		public final static int head_progressBar_layout;
		public final static int head_contentLayout =2131165252;
		
		/**
		 * These ids sit at the low end of the range (0x7F050000 to 0x7F0500D0 or so), which is
		 * where enum-style attribute values declared in styleable XML usually land. Reordering
		 * those declarations shifts their entries and changes these numbers.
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
		 * 2131165184 is 0x7F050000, entry 0 of this type, the lowest id in the table.
		 */
		public final static int not_adjust =2131165184;
		public final static int manualOnly  =2131165195;
		public final static int custom_tabcontent=2131165527;
		public final static int custom_tabs=	2131165528;
		public  final static int fl_inner;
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
		public   final static int confirm        =2131165287;
		public   final static int listview_pulllayout=2131165398;
		public   final static int list_empty_view=2131165389;
		public   final static int list_header_view=2131165290;
		public   final static int feed_detail_item_layout=2131165291;
		/**
		 * The feed_detail ids run consecutively from 2131165291 to 2131165313, one per view in
		 * declaration order. Inserting a view into that layout shifts every later number in the
		 * run.
		 */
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
		 * The feed_item ids 2131165315 through 2131165327 are also one continuous run, so they
		 * move together when their layout changes.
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
		public   final static int hot_topic_layout=2131165328;
		public   final static int hot_topic_asyncimage=2131165329;
		/**
		 * Each hot_topic slot (layout, content, comment_counts, driver) takes consecutive entries.
		 * Slot 3 has no driver id, so slot 3 is four less than slot 2 would suggest, ending at
		 * 2131165340.
		 */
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
		 * Each friend_recommend slot uses six consecutive ids: asyncimage, add, text, progress,
		 * name, driver. Slot 1 starts at 2131165343, slot 2 at 2131165349, and slot 3 at
		 * 2131165355. Slot 3 has no driver, so the group ends at 2131165359.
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
		/**
		 * friend_recommend_listview lies outside the slot run above (2131165441, not 2131165360),
		 * so it comes from a different layout and does not move with the slots.
		 */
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
		 * The six page_header_tag ids are consecutive, 2131165770 to 2131165775. Code that
		 * computes a tag id as page_header_tag_1 + n only works while this run stays unbroken.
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
	    public   final static int profile_image=2131165680;
	    public   final static int profile_name=2131165681;
	    public   final static int profile_name_edit=2131165682;
	    public   final static int profile_like_image=2131165683;
	    public   final static int layout_mesage=2131165538;
	    public   final static int icon_mesage=2131165540;
	    public   final static int layout_aboutme=2131165535;
	    public   final static int icon_aboutme=2131165537;
	    /**
	     * The mf_info header and tab ids (around 2131165648 to 2131165666) and the mf_info_base or
	     * finding ids (2131165447 to 2131165518) come from separate id ranges. Editing one layout
	     * does not shift the other range.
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
	     * Within each mf_info_base row the order is label, layout, value, split. For example, sex
	     * is 2131165457 to 2131165460. Rows with no split (address, educated, income) are one
	     * shorter, so the next row starts one id earlier than a fixed stride would give.
	     */
	    public   final static int   mf_info_base_layout1=2131165447;
	    public   final static int   mf_info_base_layout2= 2131165452;
	    public   final static int   mf_info_base_layout3= 2131165468;
	    /**
	     * base_layout4 (2131165488) falls between educated_value (2131165487) and ethnic
	     * (2131165489), so it opens the fourth section in declaration order.
	     */
	    public   final static int   mf_info_base_layout4= 2131165488;
	    public   final static int   mf_info_base_avatar= 2131165450;
	    public   final static int   mf_info_base_avatar_value= 2131165451;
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
	    /**
	     * The finding rows continue straight on from the income row (2131165503) at 2131165504.
	     * They share the same generated run as the base rows, so any insertion above them
	     * renumbers these too.
	     */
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
		 * This group is mostly in layout order, but the values are not sorted. Check the number
		 * itself, not the neighbouring field, when matching an id.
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
         * menu_settings (2131165783) is one of the highest ids here. Any resource added to this
         * type that sorts after the existing ones will take the next entry after it.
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
    }
}
