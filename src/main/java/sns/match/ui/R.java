package sns.match.ui;

public final class R {
    private R() {
    }

    public static final class animator {
        public static final int sns_match_fab_animator = 2130837548;

        private animator() {
        }
    }

    public static final class attr {
        public static final int snsMatchBoostMenuIcon = 2130774133;
        public static final int snsMatchBroadcastToastButtonStyle = 2130774139;
        public static final int snsMatchBroadcastToastCardStyle = 2130774140;
        public static final int snsMatchBroadcastToastTitleStyle = 2130774141;
        public static final int snsMatchEndCardBackground = 2130774144;
        public static final int snsMatchEndCardHeaderTextStyle = 2130774145;
        public static final int snsMatchEndCardMessageTextStyle = 2130774146;
        public static final int snsMatchEndCardSubMessageTextStyle = 2130774147;
        public static final int snsMatchGameLikeButtonStyle = 2130774148;
        public static final int snsMatchGameLoadingViewStyle = 2130774149;
        public static final int snsMatchGamePassButtonStyle = 2130774150;
        public static final int snsMatchGamePreferenceDataStyle = 2130774151;
        public static final int snsMatchGamePreferenceLoadingViewStyle = 2130774152;
        public static final int snsMatchGamePreferenceMessageStyle = 2130774153;
        public static final int snsMatchGamePreferenceRadioButtonStyle = 2130774154;
        public static final int snsMatchGamePreferenceRadioGroupContainerStyle = 2130774155;
        public static final int snsMatchGamePreferenceResetTextStyle = 2130774156;
        public static final int snsMatchGamePreferenceSliderStyle = 2130774157;
        public static final int snsMatchGamePreferenceTitleStyle = 2130774158;
        public static final int snsMatchGameSmallLikeButtonStyle = 2130774159;
        public static final int snsMatchGameSmallPassButtonStyle = 2130774160;
        public static final int snsMatchGameStackStyle = 2130774161;
        public static final int snsMatchLearningCardBackground = 2130774162;
        public static final int snsMatchLearningCardLogoStyle = 2130774163;
        public static final int snsMatchLearningCardMessageStyle = 2130774164;
        public static final int snsMatchLearningCardTitleStyle = 2130774165;
        public static final int snsMatchLearningCompleteCardBackground = 2130774166;
        public static final int snsMatchLearningCompleteCardLogoStyle = 2130774167;
        public static final int snsMatchLearningCompleteCardMessageStyle = 2130774168;
        public static final int snsMatchLearningCompleteCardTitleStyle = 2130774169;
        public static final int snsMatchLearningPromptContainerBackgroundColor = 2130774170;
        public static final int snsMatchLearningPromptContainerStyle = 2130774171;
        public static final int snsMatchLearningPromptLogoBackgroundColor = 2130774172;
        public static final int snsMatchLearningPromptLogoFillStyle = 2130774173;
        public static final int snsMatchLearningPromptLogoMaskStyle = 2130774174;
        public static final int snsMatchLearningPromptMessageStyle = 2130774175;
        public static final int snsMatchLearningPromptTitleStyle = 2130774176;
        public static final int snsMatchLikesCardChatButtonBackgroundStyle = 2130774177;
        public static final int snsMatchLikesCardChatButtonTextStyle = 2130774178;
        public static final int snsMatchLikesCardDetailsStyle = 2130774179;
        public static final int snsMatchLikesCardNameStyle = 2130774180;
        public static final int snsMatchLikesHeaderImageStyle = 2130774181;
        public static final int snsMatchLikesHeaderMessageStyle = 2130774182;
        public static final int snsMatchLikesHeaderTitleStyle = 2130774183;
        public static final int snsMatchLikesStreakDialogHeaderImageStyle = 2130774184;
        public static final int snsMatchLikesStreakDialogOrStyle = 2130774185;
        public static final int snsMatchLikesStreakDialogPremiumName = 2130774186;
        public static final int snsMatchLikesStreakDialogTextStyle = 2130774187;
        public static final int snsMatchLikesStreakDialogTitleTextStyle = 2130774188;
        public static final int snsMatchLikesStreakDialogTooltipStyle = 2130774189;
        public static final int snsMatchLivePreviewTextStyle = 2130774190;
        public static final int snsMatchLivePreviewWindowStyle = 2130774191;
        public static final int snsMatchLoadingCardBackgroundColor = 2130774192;
        public static final int snsMatchLoadingCardStyle = 2130774193;
        public static final int snsMatchMatchedDialogChatBubbleColor = 2130774194;
        public static final int snsMatchMatchedDialogChatInputStyle = 2130774195;
        public static final int snsMatchMatchedDialogChatSuggestionsStyle = 2130774196;
        public static final int snsMatchMatchedDialogGiftBadgeColor = 2130774197;
        public static final int snsMatchMatchedDialogGiftBadgeIcon = 2130774198;
        public static final int snsMatchMatchedDialogGiftBubbleColor = 2130774199;
        public static final int snsMatchMatchedDialogKeepSwipingTextStyle = 2130774200;
        public static final int snsMatchMatchedDialogLargeTitleTextSize = 2130774201;
        public static final int snsMatchMatchedDialogLikeBadgeColor = 2130774202;
        public static final int snsMatchMatchedDialogLikeBadgeIcon = 2130774203;
        public static final int snsMatchMatchedDialogLikeBubbleColor = 2130774204;
        public static final int snsMatchMatchedDialogMessageTextStyle = 2130774205;
        public static final int snsMatchMatchedDialogTint = 2130774206;
        public static final int snsMatchMatchedDialogTitleMatchTextStyle = 2130774207;
        public static final int snsMatchMatchedDialogTitleTextStyle = 2130774208;
        public static final int snsMatchMatchesEmptyImageStyle = 2130774209;
        public static final int snsMatchMatchesEmptyMessageStyle = 2130774210;
        public static final int snsMatchMatchesFooterStyle = 2130774211;
        public static final int snsMatchNewMatchesChatSuggestionsStyle = 2130774212;
        public static final int snsMatchNewMatchesMatchChatInputStyle = 2130774213;
        public static final int snsMatchNewMatchesMatchChatSendButtonStyle = 2130774214;
        public static final int snsMatchNewMatchesMatchChatSentOverlayStyle = 2130774215;
        public static final int snsMatchNewMatchesMatchChatSentTextStyle = 2130774216;
        public static final int snsMatchNewMatchesMatchDetailsTextStyle = 2130774217;
        public static final int snsMatchNewMatchesMatchNameTextStyle = 2130774218;
        public static final int snsMatchNewMatchesMessageTextStyle = 2130774219;
        public static final int snsMatchNewMatchesTitleTextStyle = 2130774220;
        public static final int snsMatchPendingLikesModalTextStyle = 2130774221;
        public static final int snsMatchPendingLikesToastButtonStyle = 2130774222;
        public static final int snsMatchPendingLikesToastCardStyle = 2130774223;
        public static final int snsMatchPendingLikesToastTitleStyle = 2130774224;
        public static final int snsMatchPreferencesMenuIcon = 2130774225;
        public static final int snsMatchPrimaryButtonCapsStyle = 2130774226;
        public static final int snsMatchPrimaryButtonStyle = 2130774227;
        public static final int snsMatchPrimaryColor = 2130774228;
        public static final int snsMatchProfileLikedYouBadgeStyle = 2130774229;
        public static final int snsMatchRealtimeMatchNotificationButtonStyle = 2130774230;
        public static final int snsMatchRealtimeMatchNotificationCardStyle = 2130774231;
        public static final int snsMatchRealtimeMatchNotificationSubtitleStyle = 2130774232;
        public static final int snsMatchRealtimeMatchNotificationTitleStyle = 2130774233;
        public static final int snsMatchRefreshPill = 2130774234;
        public static final int snsMatchRippleColor = 2130774235;
        public static final int snsMatchSecondaryButtonStyle = 2130774236;
        public static final int snsMatchSecondaryColor = 2130774237;
        public static final int snsMatchSecondaryLightColor = 2130774238;
        public static final int snsMatchSingleCardBackgroundStyle = 2130774239;
        public static final int snsMatchTabBadgeStyle = 2130774240;
        public static final int snsMatchTabBadgeTextAppearance = 2130774241;
        public static final int snsMatchTabButtonStyle = 2130774242;
        public static final int snsMatchTabIcon = 2130774243;
        public static final int snsMatchTabIconStyle = 2130774244;
        public static final int snsMatchTabLabelStyle = 2130774245;
        public static final int snsMatchTabLabelTextAppearance = 2130774246;
        public static final int snsMatchTheme = 2130774247;
        public static final int snsMatchTopTabStyle = 2130774248;

        private attr() {
        }
    }

    public static final class color {
        public static final int snsMatchLearningPromptLogoBackgroundColor = 2131100765;
        public static final int snsMatchPrimaryColor = 2131100766;
        public static final int snsMatchRippleColor = 2131100767;
        public static final int snsMatchSecondaryColor = 2131100768;
        public static final int snsMatchSecondaryLightColor = 2131100769;
        public static final int snsMatchTextColorHint = 2131100770;
        public static final int snsMatchedChatRequestGift = 2131100771;
        public static final int snsMatchedChatRequestGiftIconTint = 2131100772;
        public static final int snsMatchedChatRequestLike = 2131100773;
        public static final int snsMatchedChatRequestLikeIconTint = 2131100774;
        public static final int snsMatchedChatRequestText = 2131100775;
        public static final int sns_match_boost_menu_icon_color = 2131101208;
        public static final int sns_match_preference_radio_button_text_color = 2131101211;
        public static final int sns_match_primary_color_selector = 2131101212;
        public static final int sns_match_reset_prefs_text_color_selector = 2131101213;

        private color() {
        }
    }

    public static final class dimen {
        public static final int sns_match_boost_badge_size_large = 2131166858;
        public static final int sns_match_boost_badge_size_small = 2131166859;
        public static final int sns_match_boost_tile_button_height = 2131166860;
        public static final int sns_match_boost_tile_image_size = 2131166861;
        public static final int sns_match_card_overlay_elevation = 2131166862;
        public static final int sns_match_chat_input_horizontal_margin = 2131166863;
        public static final int sns_match_fab_default_elevation = 2131166864;
        public static final int sns_match_game_card_elevation = 2131166866;
        public static final int sns_match_learning_prompt_vertical_margin = 2131166868;
        public static final int sns_match_matched_dialog_chat_sent_toast_top_offset = 2131166869;
        public static final int sns_match_matched_dialog_full_translation_y_offset = 2131166870;
        public static final int sns_match_matched_dialog_half_translation_y_offset = 2131166871;
        public static final int sns_match_matched_dialog_large_text_size = 2131166872;
        public static final int sns_match_matches_footer_vertical_margin = 2131166873;
        public static final int sns_match_new_matches_padding = 2131166874;
        public static final int sns_match_tile_gradient_height = 2131166876;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int sns_chat_suggestion_pill_match = 2131232625;
        public static final int sns_chat_suggestion_pill_match_new_matches = 2131232626;
        public static final int sns_chat_suggestion_pill_match_new_matches_shape = 2131232627;
        public static final int sns_chat_suggestion_pill_match_shape = 2131232628;
        public static final int sns_match_bg_primary_rounded_18 = 2131233392;
        public static final int sns_match_bg_realtime_match_notification_card = 2131233393;
        public static final int sns_match_bg_secondary_pending_likes_card = 2131233394;
        public static final int sns_match_boost_menu_icon = 2131233395;
        public static final int sns_match_button_background = 2131233396;
        public static final int sns_match_button_small_background = 2131233397;
        public static final int sns_match_button_small_secondary_background = 2131233398;
        public static final int sns_match_chat_icon = 2131233399;
        public static final int sns_match_end_card_background = 2131233400;
        public static final int sns_match_ic_close = 2131233401;
        public static final int sns_match_ic_heart = 2131233402;
        public static final int sns_match_ic_heart_16dp = 2131233403;
        public static final int sns_match_ic_heart_gradient = 2131233404;
        public static final int sns_match_ic_preferences = 2131233405;
        public static final int sns_match_learning_card_background = 2131233406;
        public static final int sns_match_learning_prompt_fill_gradient = 2131233407;
        public static final int sns_match_learning_prompt_heart_logo_88dp = 2131233408;
        public static final int sns_match_learning_prompt_heart_logo_full_88dp = 2131233409;
        public static final int sns_match_learning_prompt_heart_logo_mask_35dp = 2131233410;
        public static final int sns_match_like = 2131233411;
        public static final int sns_match_like_bg = 2131233412;
        public static final int sns_match_like_bg_small = 2131233413;
        public static final int sns_match_like_fused = 2131233414;
        public static final int sns_match_like_small = 2131233415;
        public static final int sns_match_likes_fallback_profile_image = 2131233416;
        public static final int sns_match_likes_header_background = 2131233417;
        public static final int sns_match_likes_streak_dialog_tooltip_background = 2131233418;
        public static final int sns_match_likes_streak_eye = 2131233419;
        public static final int sns_match_matched_dialog_close_button = 2131233420;
        public static final int sns_match_matches_empty_item = 2131233421;
        public static final int sns_match_modal_background = 2131233422;
        public static final int sns_match_modal_header_image_background = 2131233423;
        public static final int sns_match_new_matches_chat_input_background = 2131233424;
        public static final int sns_match_pass = 2131233425;
        public static final int sns_match_pass_bg = 2131233426;
        public static final int sns_match_pass_bg_small = 2131233427;
        public static final int sns_match_pass_fused = 2131233428;
        public static final int sns_match_pass_small = 2131233429;
        public static final int sns_match_preference_radio_button_background = 2131233430;
        public static final int sns_match_tab_indicator = 2131233431;

        private drawable() {
        }
    }

    public static final class integer {
        public static final int sns_match_matched_dialog_match_shadow_dx = 2131427424;
        public static final int sns_match_matched_dialog_match_shadow_dy = 2131427425;

        private integer() {
        }
    }

    public static final class style {
        public static final int Sns_ChatSuggestions_Pill_Match = 2132083988;
        public static final int Sns_ChatSuggestions_Pill_Match_NewMatches = 2132083989;
        public static final int Sns_Match = 2132084634;
        public static final int Sns_Match_BroadcastToast = 2132084635;
        public static final int Sns_Match_BroadcastToast_Card = 2132084636;
        public static final int Sns_Match_BroadcastToast_Title = 2132084637;
        public static final int Sns_Match_Button = 2132084638;
        public static final int Sns_Match_Button_Primary = 2132084639;
        public static final int Sns_Match_Button_Primary_Caps = 2132084640;
        public static final int Sns_Match_Button_Secondary = 2132084641;
        public static final int Sns_Match_Button_Small = 2132084642;
        public static final int Sns_Match_Button_Small_Secondary = 2132084643;
        public static final int Sns_Match_Card = 2132084644;
        public static final int Sns_Match_Card_Loading = 2132084645;
        public static final int Sns_Match_EndCard = 2132084646;
        public static final int Sns_Match_EndCard_Header = 2132084647;
        public static final int Sns_Match_EndCard_Message = 2132084648;
        public static final int Sns_Match_EndCard_Message_SubMessage = 2132084649;
        public static final int Sns_Match_Fab = 2132084650;
        public static final int Sns_Match_Fab_Like = 2132084651;
        public static final int Sns_Match_Fab_Pass = 2132084652;
        public static final int Sns_Match_Fab_Small = 2132084653;
        public static final int Sns_Match_Fab_Small_Like = 2132084654;
        public static final int Sns_Match_Fab_Small_Pass = 2132084655;
        public static final int Sns_Match_LearningCard = 2132084656;
        public static final int Sns_Match_LearningCard_Logo = 2132084657;
        public static final int Sns_Match_LearningCard_Text = 2132084658;
        public static final int Sns_Match_LearningCard_Text_Message = 2132084659;
        public static final int Sns_Match_LearningCard_Text_Title = 2132084660;
        public static final int Sns_Match_LearningCompleteCard = 2132084661;
        public static final int Sns_Match_LearningCompleteCard_Logo = 2132084662;
        public static final int Sns_Match_LearningCompleteCard_Text = 2132084663;
        public static final int Sns_Match_LearningCompleteCard_Text_Message = 2132084664;
        public static final int Sns_Match_LearningCompleteCard_Text_Title = 2132084665;
        public static final int Sns_Match_LearningPrompt = 2132084666;
        public static final int Sns_Match_LearningPrompt_Container = 2132084667;
        public static final int Sns_Match_LearningPrompt_LogoFill = 2132084668;
        public static final int Sns_Match_LearningPrompt_LogoMask = 2132084669;
        public static final int Sns_Match_LearningPrompt_Text = 2132084670;
        public static final int Sns_Match_LearningPrompt_Text_Message = 2132084671;
        public static final int Sns_Match_LearningPrompt_Text_Title = 2132084672;
        public static final int Sns_Match_Likes = 2132084673;
        public static final int Sns_Match_Likes_Card = 2132084674;
        public static final int Sns_Match_Likes_Card_ChatButton = 2132084675;
        public static final int Sns_Match_Likes_Card_ChatButton_Background = 2132084676;
        public static final int Sns_Match_Likes_Card_Text = 2132084677;
        public static final int Sns_Match_Likes_Card_Text_ChatButton = 2132084678;
        public static final int Sns_Match_Likes_Card_Text_Details = 2132084679;
        public static final int Sns_Match_Likes_Card_Text_Name = 2132084680;
        public static final int Sns_Match_Likes_Header = 2132084681;
        public static final int Sns_Match_Likes_Header_Image = 2132084682;
        public static final int Sns_Match_Likes_Header_Message = 2132084683;
        public static final int Sns_Match_Likes_Header_Title = 2132084684;
        public static final int Sns_Match_Likes_Streak = 2132084685;
        public static final int Sns_Match_Likes_Streak_HeaderImage = 2132084686;
        public static final int Sns_Match_Likes_Streak_Text = 2132084687;
        public static final int Sns_Match_Likes_Streak_Text_Or = 2132084688;
        public static final int Sns_Match_Likes_Streak_Text_Title = 2132084689;
        public static final int Sns_Match_Likes_Streak_Text_Tooltip = 2132084690;
        public static final int Sns_Match_Likes_Streak_Window = 2132084691;
        public static final int Sns_Match_LivePreview = 2132084692;
        public static final int Sns_Match_LivePreview_Text = 2132084693;
        public static final int Sns_Match_LivePreview_Window = 2132084694;
        public static final int Sns_Match_LoadingView = 2132084695;
        public static final int Sns_Match_MatchedDialog = 2132084696;
        public static final int Sns_Match_MatchedDialog_ChatInput = 2132084697;
        public static final int Sns_Match_MatchedDialog_KeepSwiping = 2132084698;
        public static final int Sns_Match_MatchedDialog_Message = 2132084699;
        public static final int Sns_Match_MatchedDialog_Title = 2132084700;
        public static final int Sns_Match_MatchedDialog_Title_Match = 2132084701;
        public static final int Sns_Match_MatchedDialog_Window = 2132084702;
        public static final int Sns_Match_Matches = 2132084703;
        public static final int Sns_Match_Matches_Empty = 2132084704;
        public static final int Sns_Match_Matches_Empty_Image = 2132084705;
        public static final int Sns_Match_Matches_Empty_Text = 2132084706;
        public static final int Sns_Match_Matches_Footer = 2132084707;
        public static final int Sns_Match_NewMatches = 2132084708;
        public static final int Sns_Match_NewMatches_Match = 2132084709;
        public static final int Sns_Match_NewMatches_Match_ChatInput = 2132084710;
        public static final int Sns_Match_NewMatches_Match_ChatSent = 2132084711;
        public static final int Sns_Match_NewMatches_Match_ChatSent_Overlay = 2132084712;
        public static final int Sns_Match_NewMatches_Match_ChatSent_Text = 2132084713;
        public static final int Sns_Match_NewMatches_Match_Text = 2132084714;
        public static final int Sns_Match_NewMatches_Match_Text_Details = 2132084715;
        public static final int Sns_Match_NewMatches_Match_Text_Name = 2132084716;
        public static final int Sns_Match_NewMatches_Message = 2132084717;
        public static final int Sns_Match_NewMatches_Title = 2132084718;
        public static final int Sns_Match_NewMatches_Window = 2132084719;
        public static final int Sns_Match_PendingLikes = 2132084720;
        public static final int Sns_Match_PendingLikes_Modal = 2132084721;
        public static final int Sns_Match_PendingLikes_Modal_Text = 2132084722;
        public static final int Sns_Match_PendingLikes_Toast = 2132084723;
        public static final int Sns_Match_PendingLikes_Toast_Card = 2132084724;
        public static final int Sns_Match_PendingLikes_Toast_Title = 2132084725;
        public static final int Sns_Match_PendingLikes_Window = 2132084726;
        public static final int Sns_Match_Preferences = 2132084727;
        public static final int Sns_Match_Preferences_LoadingView = 2132084728;
        public static final int Sns_Match_Preferences_RadioButton = 2132084729;
        public static final int Sns_Match_Preferences_RadioGroupContainer = 2132084730;
        public static final int Sns_Match_Preferences_Slider = 2132084731;
        public static final int Sns_Match_Preferences_Text = 2132084732;
        public static final int Sns_Match_Preferences_Text_Data = 2132084733;
        public static final int Sns_Match_Preferences_Text_Message = 2132084734;
        public static final int Sns_Match_Preferences_Text_Reset = 2132084735;
        public static final int Sns_Match_Preferences_Text_Title = 2132084736;
        public static final int Sns_Match_Profile = 2132084737;
        public static final int Sns_Match_Profile_LikedYouBadge = 2132084738;
        public static final int Sns_Match_RealtimeMatchNotification = 2132084739;
        public static final int Sns_Match_RealtimeMatchNotification_Card = 2132084740;
        public static final int Sns_Match_RealtimeMatchNotification_Subtitle = 2132084741;
        public static final int Sns_Match_RealtimeMatchNotification_Title = 2132084742;
        public static final int Sns_Match_RefreshPill = 2132084743;
        public static final int Sns_Match_SingleCard = 2132084744;
        public static final int Sns_Match_SingleCard_Background = 2132084745;
        public static final int Sns_Match_Stack = 2132084746;
        public static final int Sns_Match_Tab = 2132084747;
        public static final int Sns_Match_Tab_Badge = 2132084748;
        public static final int Sns_Match_Tab_BadgeTextAppearance = 2132084749;
        public static final int Sns_Match_Tab_Button = 2132084750;
        public static final int Sns_Match_Tab_Icon = 2132084751;
        public static final int Sns_Match_Tab_Label = 2132084752;
        public static final int Sns_Match_Tab_LabelTextAppearance = 2132084753;
        public static final int Sns_Match_ThemeOverlay = 2132084754;
        public static final int Sns_Match_TopTabs = 2132084755;
        public static final int Sns_Match_TopTabs_Tab = 2132084756;
        public static final int Sns_Match_TopTabs_Tab_Selected = 2132084757;
        public static final int Sns_Match_v24_Fab = 2132084758;
        public static final int Sns_Match_v24_Fab_Like = 2132084759;
        public static final int Sns_Match_v24_Fab_Pass = 2132084760;
        public static final int Sns_Match_v24_Fab_Small = 2132084761;
        public static final int Sns_Match_v24_Fab_Small_Like = 2132084762;
        public static final int Sns_Match_v24_Fab_Small_Pass = 2132084763;
        public static final int Sns_Match_v28_Fab = 2132084764;
        public static final int Sns_Match_v28_Fab_Like = 2132084765;
        public static final int Sns_Match_v28_Fab_Pass = 2132084766;
        public static final int Sns_Match_v28_Fab_Small = 2132084767;
        public static final int Sns_Match_v28_Fab_Small_Like = 2132084768;
        public static final int Sns_Match_v28_Fab_Small_Pass = 2132084769;

        private style() {
        }
    }
}
