package sns.payments.recharge;

public final class R {
	private R() {}

	public static final class attr {
		public static final int snsBonusDialogIcon = 2130773528;
		public static final int snsCurrencyIcon = 2130773749;
		public static final int snsCurrencyViewStyle = 2130773750;
		public static final int snsLightningDealTimerStyle = 2130774029;
		public static final int snsPercentageOffStyle = 2130774381;
		public static final int snsRechargeLayoutStyle = 2130774530;
		public static final int snsRechargeMenuItemListTheme = 2130774531;
		public static final int snsRechargeMenuItemTheme = 2130774532;
		public static final int snsRechargeMenuPromotedItemListTheme = 2130774533;
		public static final int snsRechargeMenuPromotedItemTheme = 2130774534;
		public static final int snsRechargeMenuTheme = 2130774535;
		public static final int snsRechargeMenuTosStyle = 2130774536;
		public static final int snsStrikethroughStyle = 2130774746;

		private attr() {}
	}

	public static final class color {
		public static final int sns_recharge_dark_violet = 2131101326;
		public static final int sns_recharge_violet_red = 2131101331;
		public static final int sns_recharge_violet_red_light = 2131101332;

		private color() {}
	}

	public static final class dimen {
		public static final int sns_gift_menu_currency_container_height = 2131166679;
		public static final int sns_gift_menu_favorite_with_level_guideline = 2131166685;
		public static final int sns_gift_menu_favorite_without_level_guideline = 2131166686;
		public static final int sns_gift_menu_gift_margins = 2131166687;
		public static final int sns_gift_menu_multi_state_height = 2131166690;
		public static final int sns_recharge_menu_grid_item_elevation = 2131167030;
		public static final int sns_recharge_menu_grid_price_top_margin_upsell_bottom_placement = 2131167031;
		public static final int sns_recharge_menu_grid_price_top_margin_upsell_top_placement = 2131167032;
		public static final int sns_recharge_menu_grid_product_price_top_margin_with_percent_off = 2131167033;
		public static final int sns_recharge_menu_grid_product_price_top_margin_with_strikethrough = 2131167034;
		public static final int sns_recharge_menu_horizontal_padding = 2131167035;
		public static final int sns_recharge_menu_list_item_height = 2131167036;
		public static final int sns_recharge_menu_spacing = 2131167037;
		public static final int sns_recharge_view_pager_height = 2131167038;
		public static final int sns_recharge_view_pager_height_high = 2131167039;
		public static final int sns_redesigned_recharge_item_height = 2131167040;
		public static final int sns_redesigned_recharge_view_pager_halve_height = 2131167041;
		public static final int sns_redesigned_recharge_view_pager_height = 2131167042;
		public static final int sns_redesigned_recharge_view_pager_height_three_and_more_rows = 2131167043;

		private dimen() {}
	}

	public static final class drawable {
		public static final int sns_bonus_divider = 2131232489;
		public static final int sns_grfx_ribbon_blue = 2131232743;
		public static final int sns_grfx_ribbon_purple = 2131232744;
		public static final int sns_grfx_ribbon_red = 2131232745;
		public static final int sns_group_coins = 2131232746;
		public static final int sns_ic_balance_coin = 2131232785;
		public static final int sns_ic_balance_coin_inactive = 2131232786;
		public static final int sns_ic_bonus = 2131232849;
		public static final int sns_ic_coin_selector = 2131232883;
		public static final int sns_lightning_deal_ico = 2131233336;
		public static final int sns_product_button_primary_bg = 2131233525;
		public static final int sns_product_item_background = 2131233526;
		public static final int sns_product_item_upsell = 2131233527;
		public static final int sns_product_item_upsell_ltr = 2131233528;
		public static final int sns_product_upsell_primary_bg = 2131233529;
		public static final int sns_product_upsell_promoted_background = 2131233530;
		public static final int sns_recharge_divider = 2131233547;

		private drawable() {}
	}

	public static final class id {
		public static final int sns_bonus_amount = 2131364772;
		public static final int sns_bonus_description = 2131364773;
		public static final int sns_bonus_divider = 2131364774;
		public static final int sns_bonus_icon = 2131364775;
		public static final int sns_bonus_purchase_btn = 2131364776;
		public static final int sns_gift_menu_container = 2131365168;
		public static final int sns_product_discount = 2131365960;
		public static final int sns_product_exchange = 2131365961;
		public static final int sns_product_icon = 2131365962;
		public static final int sns_product_menu_indicator = 2131365963;
		public static final int sns_product_menu_pager = 2131365964;
		public static final int sns_product_upsell = 2131365965;
		public static final int sns_product_value = 2131365966;
		public static final int sns_products_container = 2131365967;
		public static final int sns_recharge_back_btn = 2131366087;
		public static final int sns_recharge_currency_count = 2131366090;
		public static final int sns_recharge_custom_panel_container = 2131366091;
		public static final int sns_recharge_empty = 2131366092;
		public static final int sns_recharge_item_amount_space = 2131366094;
		public static final int sns_recharge_item_background = 2131366095;
		public static final int sns_recharge_item_container = 2131366096;
		public static final int sns_recharge_item_cost = 2131366097;
		public static final int sns_recharge_item_currency_amount = 2131366098;
		public static final int sns_recharge_item_idle_animation = 2131366099;
		public static final int sns_recharge_item_image = 2131366100;
		public static final int sns_recharge_item_lightning_deal_timer = 2131366101;
		public static final int sns_recharge_item_lightning_deal_timer_background = 2131366102;
		public static final int sns_recharge_item_percentage_off = 2131366103;
		public static final int sns_recharge_item_strikethrough = 2131366104;
		public static final int sns_recharge_item_upsell = 2131366105;
		public static final int sns_recharge_item_value_add = 2131366106;
		public static final int sns_recharge_loading = 2131366107;
		public static final int sns_recharge_product_list = 2131366109;
		public static final int sns_recharge_title = 2131366110;
		public static final int sns_recharge_toolbar = 2131366111;
		public static final int sns_special_offer = 2131366316;
		public static final int sns_terms_of_service = 2131366514;

		private id() {}
	}

	public static final class layout {
		public static final int sns_fragment_recharge = 2131559215;
		public static final int sns_payment_item = 2131559467;
		public static final int sns_payment_item_content = 2131559468;
		public static final int sns_payment_item_redesign = 2131559469;
		public static final int sns_payment_item_redesign_list = 2131559470;
		public static final int sns_payment_products_list = 2131559475;
		public static final int sns_payment_products_list_item = 2131559476;
		public static final int sns_payment_promoted_item = 2131559477;
		public static final int sns_payment_promoted_item_redesign_list = 2131559478;
		public static final int sns_payment_promoted_item_redesigned = 2131559479;
		public static final int sns_special_offer = 2131559601;

		private layout() {}
	}

	public static final class raw {
		public static final int recharge_price_pill = 2131951681;

		private raw() {}
	}

	public static final class string {
		public static final int sns_app_currency_purchase_complete = 2132019084;
		public static final int sns_app_currency_purchase_failed = 2132019085;
		public static final int sns_billing_not_supported_title = 2132019170;
		public static final int sns_buyer_bonus_purchase_button = 2132019379;
		public static final int sns_currency_recharge_title = 2132019484;
		public static final int sns_payment_empty = 2132020321;
		public static final int sns_payment_exchange = 2132020322;
		public static final int sns_payment_value = 2132020328;
		public static final int sns_recharge_menu_header_title_buy = 2132020856;
		public static final int sns_recharge_menu_header_title_purchase = 2132020857;
		public static final int sns_recharge_menu_header_title_recharge = 2132020858;
		public static final int sns_recharge_menu_header_title_refill = 2132020859;
		public static final int sns_recharge_menu_header_title_reload = 2132020860;
		public static final int sns_recharge_menu_terms_of_service = 2132020861;
		public static final int sns_recharge_menu_terms_of_service_link_text = 2132020862;

		private string() {}
	}

	public static final class style {
		public static final int Sns_BroadcastGift = 2132083790;
		public static final int Sns_BroadcastGift_Back = 2132083791;
		public static final int Sns_BroadcastGift_CurrencyTotal = 2132083792;
		public static final int Sns_BroadcastGift_Title = 2132083793;
		public static final int Sns_BroadcastGift_Title_Light = 2132083794;
		public static final int Sns_BroadcastGift_Title_Light_Theme = 2132083795;
		public static final int Sns_BroadcastGift_Title_Theme = 2132083796;
		public static final int Sns_CirclePageIndicator = 2132084004;
		public static final int Sns_CurrencyViewStyle = 2132084111;
		public static final int Sns_RechargeMenu_IdleAnimation = 2132085090;
		public static final int Sns_RechargeMenu_LightningDeal = 2132085091;
		public static final int Sns_RechargeMenu_LightningDeal_Theme = 2132085092;
		public static final int Sns_RechargeMenu_LightningDeal_Vpaas = 2132085093;
		public static final int Sns_RechargeMenu_Overlay = 2132085094;
		public static final int Sns_RechargeMenu_Overlay_Light_Vpaas = 2132085095;
		public static final int Sns_RechargeMenu_Overlay_Vpaas = 2132085096;
		public static final int Sns_RechargeMenu_PercentageOff = 2132085097;
		public static final int Sns_RechargeMenu_PercentageOff_Light_Theme = 2132085098;
		public static final int Sns_RechargeMenu_PercentageOff_Light_Vpaas = 2132085099;
		public static final int Sns_RechargeMenu_PercentageOff_List = 2132085100;
		public static final int Sns_RechargeMenu_PercentageOff_List_Vpaas = 2132085101;
		public static final int Sns_RechargeMenu_PercentageOff_Theme = 2132085102;
		public static final int Sns_RechargeMenu_PercentageOff_Vpaas = 2132085103;
		public static final int Sns_RechargeMenu_Price = 2132085104;
		public static final int Sns_RechargeMenu_Price_Light_Theme = 2132085105;
		public static final int Sns_RechargeMenu_Price_Light_Vpaas = 2132085106;
		public static final int Sns_RechargeMenu_Price_List = 2132085107;
		public static final int Sns_RechargeMenu_Price_List_Light_Vpaas = 2132085108;
		public static final int Sns_RechargeMenu_Price_List_Vpaas = 2132085109;
		public static final int Sns_RechargeMenu_Price_Promoted_List_Vpaas = 2132085110;
		public static final int Sns_RechargeMenu_Price_Promoted_Theme = 2132085111;
		public static final int Sns_RechargeMenu_Price_Promoted_Vpaas = 2132085112;
		public static final int Sns_RechargeMenu_Price_Theme = 2132085113;
		public static final int Sns_RechargeMenu_Price_Vpaas = 2132085114;
		public static final int Sns_RechargeMenu_Stock_Overlay = 2132085115;
		public static final int Sns_RechargeMenu_Stock_Overlay_List = 2132085116;
		public static final int Sns_RechargeMenu_Strikethrough = 2132085117;
		public static final int Sns_RechargeMenu_Strikethrough_Light_Theme = 2132085118;
		public static final int Sns_RechargeMenu_Strikethrough_Light_Vpaas = 2132085119;
		public static final int Sns_RechargeMenu_Strikethrough_List = 2132085120;
		public static final int Sns_RechargeMenu_Strikethrough_List_Vpaas = 2132085121;
		public static final int Sns_RechargeMenu_Strikethrough_Theme = 2132085122;
		public static final int Sns_RechargeMenu_Strikethrough_Vpaas = 2132085123;
		public static final int Sns_RechargeMenu_TextAppearance_Vpaas_Body2 = 2132085124;
		public static final int Sns_RechargeMenu_TextAppearance_Vpaas_Caption = 2132085125;
		public static final int Sns_RechargeMenu_TextAppearance_Vpaas_Headline5 = 2132085126;
		public static final int Sns_RechargeMenu_TextAppearance_Vpaas_Overline = 2132085127;
		public static final int Sns_RechargeMenu_Tos = 2132085128;
		public static final int Sns_RechargeMenu_Tos_Vpaas = 2132085129;
		public static final int Sns_RechargeMenu_Tos_Vpaas_Light = 2132085130;
		public static final int Sns_RechargeMenu_Upsell = 2132085131;
		public static final int Sns_RechargeMenu_Upsell_List = 2132085132;
		public static final int Sns_RechargeMenu_Upsell_List_Vpass = 2132085133;
		public static final int Sns_RechargeMenu_Upsell_Promoted_List = 2132085134;
		public static final int Sns_RechargeMenu_Upsell_Promoted_List_Vpaas = 2132085135;
		public static final int Sns_RechargeMenu_Upsell_Promoted_Theme = 2132085136;
		public static final int Sns_RechargeMenu_Upsell_Promoted_Vpaas = 2132085137;
		public static final int Sns_RechargeMenu_Upsell_Theme = 2132085138;
		public static final int Sns_RechargeMenu_Upsell_Vpaas = 2132085139;
		public static final int Sns_RechargeMenu_ValueAdd = 2132085140;
		public static final int Sns_RechargeMenu_ValueAdd_List = 2132085141;
		public static final int Sns_RechargeMenu_ValueAdd_List_Vpass = 2132085142;
		public static final int Sns_RechargeMenu_ValueAdd_Promoted_List = 2132085143;
		public static final int Sns_RechargeMenu_ValueAdd_Promoted_Theme = 2132085144;
		public static final int Sns_RechargeMenu_ValueAdd_Promoted_Vpaas = 2132085145;
		public static final int Sns_RechargeMenu_ValueAdd_Theme = 2132085146;
		public static final int Sns_RechargeMenu_ValueAdd_Vpass = 2132085147;
		public static final int Sns_RechargeMenuItem_Light_Vpaas = 2132085148;
		public static final int Sns_RechargeMenuItem_List_Light_Vpaas = 2132085149;
		public static final int Sns_RechargeMenuItem_List_Vpaas = 2132085150;
		public static final int Sns_RechargeMenuItem_Promoted_List_Vpaas = 2132085151;
		public static final int Sns_RechargeMenuItem_Promoted_Vpaas = 2132085152;
		public static final int Sns_RechargeMenuItem_TextAppearance_Vpaas_Caption = 2132085153;
		public static final int Sns_RechargeMenuItem_TextAppearance_Vpaas_Headline5 = 2132085154;
		public static final int Sns_RechargeMenuItem_TextAppearance_Vpaas_Subtitle1 = 2132085155;
		public static final int Sns_RechargeMenuItem_TextAppearance_Vpaas_Subtitle2 = 2132085156;
		public static final int Sns_RechargeMenuItem_Vpaas = 2132085157;

		private style() {}
	}
}
