package com.belranix.android;

public final class R {
	public static final class layout {
		public static final int accept_deny_filter_buttons=2131558428; 
		public static final int action_item_chats=2131558429; 
		public static final int action_item_notifications=2131558430; 
		public static final int action_item_profile=2131558431; 
		public static final int action_item_report=2131558432; 
		public static final int actionbar_title_text=2131558433; 
		public static final int activity_ad_settings=2131558434; 
		public static final int activity_favorites=2131558436; 
		public static final int activity_gif_message=2131558437; 
		public static final int activity_me=2131558439; 
		public static final int activity_premium_carousel=2131558440; 
		public static final int activity_belranix_premium_subscriptions=2131558441; 
		public static final int activity_sms_verification_code=2131558442; 
		public static final int activity_sms_verification_phone_number=2131558443; 
		public static final int activity_test_ads=2131558444; 
		public static final int activity_wrapper=2131558445; 
		public static final int activity_wrapper_bottom_bar=2131558446; 
		public static final int activity_youtube=2131558447; 
		public static final int ad_debug_info=2131558448; 
		public static final int ad_partner_msg=2131558450; 
		public static final int ad_slot=2131558451; 
		public static final int add_to_favorites_prompt=2131558452; 


		public static final int admin=2131558460; 
		public static final int admin_title=2131558461; 

		public static final int animated_bubble=2131558465; 
		public static final int animated_picture=2131558466; 

		public static final int blocked_users=2131558483; 
		public static final int browser=2131558484; 

		public static final int buy_gifts=2131558487; 
		public static final int buy_points_item_view=2131558488; 
		public static final int buzz_likes=2131558489; 
		public static final int buzz_separator_view=2131558490; 

		public static final int camera=2131558491; 
		public static final int captcha_web_view=2131558492; 

		public static final int carousel_fragment=2131558496; 
		public static final int carousel_page_indicator=2131558497; 
		public static final int cell_email_autocomplete=2131558498; 
		public static final int change_pass=2131558499; 
		public static final int chat=2131558500; 
		public static final int chat_hint_generic=2131558501; 
		public static final int chat_image_like_received_msg=2131558502; 
		public static final int chat_image_like_sent_msg=2131558503; 
		public static final int chat_input_simple=2131558504; 

		public static final int chat_recording_overlay=2131558507; 
		public static final int chat_request_bottom_sheet_dialog=2131558508; 
		public static final int chat_request_titlebar=2131558509; 
		public static final int chat_requests_queue=2131558510; 
		public static final int chat_row=2131558511; 
		public static final int chat_row_audio_received=2131558512; 
		public static final int chat_row_audio_sent=2131558513; 


		public static final int chats=2131558516; 
		public static final int chats_footer=2131558517; 
		public static final int chats_live_marquee_header=2131558518; 
		public static final int checkbox_right=2131558519; 
		public static final int checked_you_out=2131558520; 


		public static final int common_separator=2131558534; 
		public static final int connection_lost_dialog=2131558535; 
		public static final int crop_image=2131558540; 


		public static final int daily_takeover=2131558542; 
		public static final int daily_takeover_big=2131558543; 
		public static final int daily_takeover_common=2131558544; 
		public static final int daily_takeover_small_popup=2131558545; 


		public static final int deactivate=2131558550; 
		public static final int deactivate_account_confirm_fragment=2131558551; 
		public static final int deactivate_account_fragment=2131558552; 
		public static final int deactivate_account_reason_fragment=2131558553; 
		public static final int deactivate_second_step=2131558554; 

		public static final int dialog_google_subscription_payment_warning=2131558570; 




		public static final int earn_free_points_activity=2131558574; 
		public static final int earn_free_points_btn=2131558575; 
		public static final int edit_info_spinner_dropdown_item=2131558576; 
		public static final int edit_info_spinner_item=2131558577; 
		public static final int edit_profile_info=2131558578; 
		public static final int edit_profile_new=2131558579; 
		public static final int edit_profile_picture_cell=2131558580; 
		public static final int edit_profile_pictures=2131558581; 
		public static final int edit_text_in_dialog=2131558582; 


		public static final int empty_row=2131558584; 
		public static final int error_dialog=2131558585; 


		public static final int facebook_registration_email_activity=2131558587; 


		public static final int feature_me=2131558599; 
		public static final int feature_me_image_item=2131558600; 
		public static final int feature_me_location_place_info_view=2131558601; 
		public static final int find_by_skoutid=2131558602; 

		public static final int flurry_offer_item_view=2131558603; 
		public static final int flurry_offers=2131558604; 
		public static final int forgot=2131558605; 
		public static final int fragment_chat_image_like=2131558606; 

		public static final int fragment_favorites=2131558608; 

		public static final int fragment_no_face_detected=2131558609; 
		public static final int fragment_pof_announcement=2131558610; 

		public static final int fragment_solicit_photos=2131558612; 



		public static final int gallery_item=2131558617; 
		public static final int gallery_item_big=2131558618; 
		public static final int gift_received_msg=2131558619; 
		public static final int gift_sent_msg=2131558620; 




		public static final int header_container=2131558621; 

		public static final int height_in_centimeters_picker_dialog=2131558622; 
		public static final int height_in_feet_inches_dialog=2131558623; 




		public static final int interested_horizontal=2131558651; 
		public static final int interested_match=2131558652; 


		public static final int item_name_with_check=2131558655; 


		public static final int list_item_user=2131558668; 
		public static final int list_item_user_pic=2131558669; 
		public static final int list_view_user_layout=2131558670; 
		public static final int live_marquee_container=2131558671; 
		public static final int live_recharge_fragment=2131558672; 

		public static final int loading_progress=2131558674; 
		public static final int loading_row_white_bg=2131558675; 
		public static final int login_loading=2131558676; 
		public static final int look_at_me_bid_image=2131558677; 



		public static final int main_menu_button=2131558683; 
		public static final int main_menu_category=2131558684; 
		public static final int main_menu_chats=2131558685; 
		public static final int main_menu_item=2131558686; 
		public static final int main_menu_item_base=2131558687; 
		public static final int main_menu_separator=2131558688; 


		public static final int meet_people=2131558742; 
		public static final int meet_people_grid_item=2131558743; 
		public static final int meet_people_search_bar=2131558744; 
		public static final int meet_people_thin_header_line=2131558745; 
		public static final int meet_title_filter_header=2131558746; 
		public static final int meetme_xpromo_notifications=2131558747; 

		public static final int mini_profile=2131558754; 

		public static final int more_options_item=2131558764; 
		public static final int mrec_banner=2131558765; 
		public static final int mrec_wrapper=2131558766; 
		public static final int mrec_wrapper_small=2131558767; 
		public static final int msg_accepted_chat_request=2131558768; 
		public static final int msg_interested_match=2131558769; 
		public static final int my_friends_msg_when_empty=2131558805; 




		public static final int native_ad_layout_buzz=2131558806; 
		public static final int native_ad_layout_carousel_buzz=2131558807; 
		public static final int native_ad_layout_carousel_meet_people=2131558808; 
		public static final int native_ad_layout_include=2131558809; 
		public static final int native_ad_layout_meet_people=2131558810; 
		public static final int native_ad_layout_pager=2131558811; 

		public static final int native_ad_layout_small=2131558812; 
		public static final int native_ad_layout_small_include=2131558813; 
		public static final int native_ad_mopub_header=2131558814; 
		public static final int native_ad_video_layout=2131558815; 


		public static final int nearby_marquee_header=2131558818; 
		public static final int nearby_marquee_live_container=2131558819; 
		public static final int no_more_matches=2131558820; 


		public static final int notification_incomming=2131558823; 


		public static final int notifications=2131558837; 
		public static final int notifications_header_user_icon=2131558838; 
		public static final int notifications_list_item=2131558839; 
		public static final int notifications_listview=2131558840; 
		public static final int notifications_slide_layout=2131558841; 
		public static final int number_picker=2131558842; 

		public static final int onboarding=2131558847; 



		public static final int picture_gallery=2131558851; 
		public static final int picture_slider_add=2131558852; 
		public static final int picture_slider_empty=2131558853; 
		public static final int picture_slider_more=2131558854; 
		public static final int picture_slider_photo=2131558855; 
		public static final int points=2131558857; 
		public static final int points_button=2131558858; 
		public static final int points_buttons_holder=2131558859; 
		public static final int points_buttons_recharge_page=2131558860; 
		public static final int points_slide=2131558861; 
		public static final int points_slide_holder=2131558862; 
		public static final int points_slide_title_screen=2131558863; 
		public static final int preference=2131558864; 

		public static final int preference_widget_switch=2131558878; 
		public static final int privacy_protection_settings=2131558880; 
		public static final int privacy_settings=2131558881; 
		public static final int profile_ad_module=2131558882; 
		public static final int profile_buzz_info_row=2131558883; 
		public static final int profile_engagement_buttons_generic=2131558884; 
		public static final int profile_engagement_buttons_my=2131558885; 
		public static final int profile_engagement_buttons_other=2131558886; 
		public static final int profile_engagement_buttons_self=2131558887; 
		public static final int profile_gallery_extend_button=2131558888; 
		public static final int profile_gallery_item=2131558889; 
		public static final int profile_header=2131558890; 
		public static final int profile_header_info=2131558891; 
		public static final int profile_header_insights=2131558892; 
		public static final int profile_interested=2131558893; 
		public static final int profile_interested_about_me_section=2131558894; 
		public static final int profile_interested_bottom_sheet=2131558895; 
		public static final int profile_interested_bottom_sheet_user_info=2131558896; 
		public static final int profile_interested_content_container=2131558897; 
		public static final int profile_interested_expand_collapse=2131558898; 
		public static final int profile_interested_user_actions=2131558899; 
		public static final int profile_interested_user_title_info=2131558900; 
		public static final int profile_item_add_picture=2131558901; 
		public static final int profile_new=2131558902; 
		public static final int profile_request=2131558903; 
		public static final int profile_stacked_include=2131558904; 
		public static final int profile_stats_gallery=2131558905; 
		public static final int profile_tab_buttons=2131558906; 
		public static final int profile_titlebar=2131558907; 
		public static final int profile_vertical_divider=2131558908; 
		public static final int push_notifications_prompt=2131558910; 


		public static final int rate_us_dialog=2131558914; 
		public static final int rate_us_feedback=2131558915; 
		public static final int rate_us_promo=2131558916; 
		public static final int received_msg=2131558917; 
		public static final int registration_final=2131558918; 
		public static final int registration_initial=2131558919; 
		public static final int report_category_picker=2131558920; 
		public static final int report_issue=2131558921; 
		public static final int requests_header=2131558922; 



		public static final int safety_tips=2131558923; 

		public static final int search=2131558925; 
		public static final int search_age_view=2131558926; 
		public static final int search_by_username_no_results=2131558927; 
		public static final int search_by_username_result=2131558928; 
		public static final int search_show_me=2131558929; 
		public static final int search_show_me_list_item=2131558930; 


		public static final int see_all_gallery=2131558931; 
		public static final int select_dialog_item=2131558932; 

		public static final int sent_msg=2131558936; 


		public static final int settings=2131558950; 
		public static final int settings_separator=2131558951; 
		public static final int settings_separator_big=2131558952; 

		public static final int share=2131558953; 
		public static final int side_menu_profile=2131558954; 
		public static final int sidemenu_tutorial=2131558955; 

		public static final int belranix_browser=2131558957; 

		public static final int belranix_id_reminder=2131558958; 
		public static final int belranix_id_reminder_activity=2131558959; 
		public static final int belranix_msv_error_generic=2131558960; 
		public static final int belranix_msv_error_network=2131558961; 

		public static final int belranix_premium_feature_separator=2131558962; 


		public static final int belranix_slide_menu=2131558963; 










		public static final int solicit_photos_image=2131559747; 


		public static final int sound_play_holder=2131559748; 



		public static final int splash_background=2131559750; 










		public static final int swipe_tutorial=2131559752; 
		public static final int swipe_tutorial_stacked_include=2131559753; 
		public static final int tab_bottom_nav_buzz=2131559754; 
		public static final int tab_bottom_nav_chat=2131559755; 
		public static final int tab_bottom_nav_interested=2131559756; 
		public static final int tab_bottom_nav_live=2131559757; 
		public static final int tab_bottom_nav_me=2131559758; 
		public static final int tab_bottom_nav_meet=2131559759; 
		public static final int tab_bottom_nav_tmg_match=2131559760; 
		public static final int tabbed_layout=2131559761; 

		public static final int temp_params=2131559762; 
		public static final int temp_params_boolean_item=2131559763; 
		public static final int temp_params_integer_item=2131559764; 
		public static final int temp_params_string_item=2131559765; 
		public static final int thanks_for_rating=2131559767; 

		public static final int toast_image_white=2131559770; 
		public static final int toast_quickchat_mode=2131559771; 
		public static final int toast_said_hi=2131559772; 
		public static final int toast_with_image_layout=2131559773; 

		public static final int tos_dialog_layout=2131559776; 
		public static final int trialpay_offers=2131559777; 
		public static final int twitter_login=2131559778; 

		public static final int users_friends=2131559779; 















		public static final int watch_to_unlock_intro_popup=2131559781; 
		public static final int watch_to_unlock_intro_popup_list=2131559782; 
		public static final int whos_interested_in_me=2131559783; 
		public static final int widget_bottom_nav_bar=2131559784; 
		public static final int widget_repriming_dialog=2131559785; 

		private layout() {}
	}
	public static final class integer {
		public static final int live_text_shadow_radius=2131427351; 
		public static final int sns_live_text_shadow_radius=2131427422; 

		private integer() {}
	}
	public static final class id {
		public static final int belranix_profile_navigation=2131364469; 







		public static final int smileysMenuBtn=2131364493; 
		public static final int smileysMenuBtnCover=2131364494; 

		public static final int smsVerificationFooterText=2131364496; 
		public static final int smsVerificationInputCode=2131364497; 
		public static final int smsVerificationProgressIndicator=2131364498; 
		public static final int smsVerificationSendInfoNumber=2131364499; 
		public static final int smsVerificationSendInfoTitle=2131364500; 
		public static final int smsVerificationSubmitButton=2131364501; 

		public static final int sns_recharge_currency_count=2131366090; 

		public static final int sns_recharge_title=2131366110; 
		public static final int sns_recharge_toolbar=2131366111; 
		public static final int solicit_photos_button=2131366717; 
		public static final int solicit_photos_disclaimer=2131366718; 
		public static final int solicit_photos_existing_button=2131366719; 
		public static final int solicit_photos_image=2131366720; 
		public static final int solicit_photos_image_border=2131366721; 
		public static final int solicit_photos_message_text=2131366722; 
		public static final int solicit_photos_refresh_button=2131366723; 
		public static final int solicit_photos_top_text=2131366724; 

		public static final int sound_play_counter_text=2131366729; 
		public static final int sound_play_holder_counter=2131366730; 
		public static final int sound_play_holder_progressbar=2131366731; 
		public static final int sound_play_pause_button=2131366732; 
		public static final int spinnerLanguage=2131366745; 
		public static final int splash_background=2131366746; 
		public static final int splash_background_progress=2131366747; 
		public static final int splash_logo=2131366748; 
		public static final int start=2131366764; 










		public static final int subscriptionCheckbox=2131366794; 
		public static final int subscriptionConsentContainer=2131366795; 
		public static final int subtitle=2131366797; 
		public static final int summary=2131366798; 

		public static final int swipe_tutorial_done_button=2131366802; 
		public static final int swipe_tutorial_done_button_wrapper=2131366803; 
		public static final int swipe_tutorial_image=2131366804; 
		public static final int swipe_tutorial_title=2131366805; 
		public static final int swipe_tutorial_try=2131366806; 
		public static final int switchWidget=2131366807; 



		public static final int tab_chat=2131366811; 
		public static final int tab_interested=2131366812; 
		public static final int tab_live=2131366813; 
		public static final int tab_live_following=2131366814; 
		public static final int tab_live_new=2131366815; 
		public static final int tab_live_trending=2131366816; 
		public static final int tab_me=2131366817; 
		public static final int tab_meet=2131366818; 
		public static final int tab_tmg_match=2131366819; 
		public static final int tabs=2131366820; 




		public static final int tag_tamv_ad_error=2131366832; 
		public static final int tag_tamv_ad_response_info=2131366833; 
		public static final int tap_to_retry=2131366840; 
		public static final int tempParamsListView=2131366841; 
		public static final int temp_params_common_holder=2131366843; 
		public static final int temp_params_common_name=2131366844; 
		public static final int temp_params_common_save=2131366845; 
		public static final int temp_params_common_value_string=2131366846; 
		public static final int temp_params_param_name=2131366847; 
		public static final int temp_params_param_save=2131366848; 
		public static final int temp_params_param_value_boolean=2131366849; 
		public static final int temp_params_param_value_integer=2131366850; 
		public static final int temp_params_param_value_string=2131366851; 
		public static final int terms_of_use_text=2131366852; 
		public static final int text=2131366853; 

		public static final int textSubTitle=2131366862; 
		public static final int textTitle=2131366863; 

		public static final int textView=2131366865; 
		public static final int textView1=2131366866; 
		public static final int textView2=2131366867; 
		public static final int textView3=2131366868; 
		public static final int textView4=2131366869; 

		public static final int textWrapper=2131366875; 
		public static final int text_finding_matches=2131366876; 
		public static final int thanks_for_rating_close=2131366889; 
		public static final int thanks_for_rating_heart=2131366890; 

		public static final int time_gift_holder=2131366895; 

		public static final int timepicker_input=2131366897; 

		public static final int timestamp=2131366899; 
		public static final int timestampLayout=2131366900; 

		public static final int title=2131366901; 




		public static final int title_filters_row=2131366906; 

		public static final int titlebar=2131366911; 
		public static final int titles_container=2131366912; 

		public static final int tmg_counter_text=2131366917; 
		public static final int tmg_match_boosted_badge=2131366918; 
		public static final int tmg_match_matched_badge=2131366919; 
		public static final int toast_image=2131366920; 
		public static final int toast_text=2131366921; 
		public static final int toast_with_image_root=2131366922; 

		public static final int toolbar=2131366925; 


		public static final int tos_cell=2131366950; 





		public static final int travel_cell=2131366963; 
		public static final int trialpay_webview=2131366964; 

		public static final int tvText=2131366972; 
		public static final int twitterlogin=2131366974; 

		public static final int txt_buy_points_description=2131366975; 
		public static final int txt_description=2131366976; 
		public static final int txt_firebase_id=2131366977; 
		public static final int txt_goto_user_id=2131366978; 

		public static final int txt_my_friends_1=2131366980; 
		public static final int txt_offer_desc=2131366981; 
		public static final int txt_offer_name=2131366982; 
		public static final int txt_option=2131366983; 
		public static final int txt_push_notifications_prompt_title=2131366984; 
		public static final int txt_tips=2131366985; 
		public static final int txt_title=2131366986; 

		public static final int user_conversation_time=2131367000; 
		public static final int user_counter=2131367001; 
		public static final int user_gift_received_icon=2131367002; 
		public static final int user_layout=2131367003; 
		public static final int user_name=2131367004; 
		public static final int user_name_official=2131367005; 
		public static final int user_online=2131367006; 
		public static final int user_pic=2131367007; 
		public static final int user_pic_progress=2131367008; 

		public static final int verify_profile_button=2131367010; 
		public static final int version=2131367011; 

		public static final int video_calling_button=2131367016; 



		public static final int view_all=2131367019; 
		public static final int view_diamonds_cell=2131367024; 







		public static final int viewersFragment=2131367038; 



		public static final int watch_to_unlock_popup_wrapper=2131367059; 
		public static final int webView=2131367060; 


		public static final int who_checked_me_out_cell=2131367066; 
		public static final int who_favorited_me_cell=2131367067; 


		public static final int widget_container=2131367071; 
		public static final int widget_frame=2131367072; 
		public static final int wiim_layout_shadow=2131367073; 
		public static final int wiim_list_holder=2131367074; 


		public static final int wtu_popup_header=2131367083; 
		public static final int wtu_popup_list=2131367084; 








		public static final int youtubePlayerFragment=2131367093; 
		public static final int youtubeViewRoot=2131367094; 


		public static final int zoomLabel=2131367107; 

		private id() {}
	}
}
