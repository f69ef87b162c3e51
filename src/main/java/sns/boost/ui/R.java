package sns.boost.ui;

public final class R {
    private R() {
    }

    public static final class attr {
        public static final int snsMatchBoostColorPrimaryAlt = 2130774132;
        public static final int snsMatchBoostTextColorSecondary = 2130774134;
        public static final int snsMatchBoostTheme = 2130774135;
        public static final int snsMatchBoostToastStyle = 2130774136;
        public static final int snsMatchBoostUpsellProductDiscountText = 2130774137;
        public static final int snsMatchBoostUpsellProductUpsellText = 2130774138;

        private attr() {
        }
    }

    public static final class color {
        public static final int snsMatchBoostColorOnPrimary = 2131100758;
        public static final int snsMatchBoostColorOnSecondary = 2131100759;
        public static final int snsMatchBoostColorPrimary = 2131100760;
        public static final int snsMatchBoostColorPrimaryAlt = 2131100761;
        public static final int snsMatchBoostColorPrimaryVariant = 2131100762;
        public static final int snsMatchBoostColorSecondary = 2131100763;
        public static final int snsMatchBoostColorSecondaryVariant = 2131100764;
        public static final int sns_boost_color_primary = 2131100862;
        public static final int sns_boost_color_primary_variant = 2131100863;
        public static final int sns_boost_color_secondary = 2131100864;
        public static final int sns_boost_rocket_gradient_color = 2131100865;
        public static final int sns_boost_upsell_product_color = 2131100866;

        private color() {
        }
    }

    public static final class drawable {
        public static final int sns_boost_entry_point_background = 2131232490;
        public static final int sns_boost_entry_point_gradient_vertical = 2131232491;
        public static final int sns_boost_entry_point_image = 2131232492;
        public static final int sns_boost_in_progress_decoration = 2131232493;
        public static final int sns_boost_rocket_104dp = 2131232494;
        public static final int sns_boost_rocket_gradient = 2131232495;
        public static final int sns_boost_rocket_no_trail_10dp = 2131232496;
        public static final int sns_boost_stats_card_background = 2131232497;
        public static final int sns_boost_stats_chats_icon = 2131232498;
        public static final int sns_boost_stats_likes_icon = 2131232499;
        public static final int sns_boost_stats_matches_icon = 2131232500;
        public static final int sns_boost_stats_views_icon = 2131232501;
        public static final int sns_boost_upsell_product_divider = 2131232502;
        public static final int sns_boost_upsell_rocket_background = 2131232503;

        private drawable() {
        }
    }

    public static final class style {
        public static final int Sns_MatchBoost = 2132084770;
        public static final int Sns_MatchBoost_BoostUpsell = 2132084771;
        public static final int Sns_MatchBoost_BoostUpsell_Product = 2132084772;
        public static final int Sns_MatchBoost_BoostUpsell_Product_Caption = 2132084773;
        public static final int Sns_MatchBoost_BoostUpsell_Product_Caption_Discount = 2132084774;
        public static final int Sns_MatchBoost_BoostUpsell_Product_Caption_Upsell = 2132084775;
        public static final int Sns_MatchBoost_BoostUpsell_Window = 2132084776;
        public static final int Sns_MatchBoost_InProgress = 2132084777;
        public static final int Sns_MatchBoost_InProgress_Window = 2132084778;
        public static final int Sns_MatchBoost_ShapeAppearance = 2132084779;
        public static final int Sns_MatchBoost_ShapeAppearance_vPaaS = 2132084780;
        public static final int Sns_MatchBoost_ShapeAppearance_vPaaS_Medium = 2132084781;
        public static final int Sns_MatchBoost_TextAppearance = 2132084782;
        public static final int Sns_MatchBoost_TextAppearance_vPaaS = 2132084783;
        public static final int Sns_MatchBoost_TextAppearance_vPaaS_Body1 = 2132084784;
        public static final int Sns_MatchBoost_TextAppearance_vPaaS_Body2 = 2132084785;
        public static final int Sns_MatchBoost_TextAppearance_vPaaS_Caption = 2132084786;
        public static final int Sns_MatchBoost_TextAppearance_vPaaS_Headline5 = 2132084787;
        public static final int Sns_MatchBoost_TextAppearance_vPaaS_Headline6 = 2132084788;
        public static final int Sns_MatchBoost_TextAppearance_vPaaS_Overline = 2132084789;
        public static final int Sns_MatchBoost_TextAppearance_vPaaS_Subtitle1 = 2132084790;
        public static final int Sns_MatchBoost_TextAppearance_vPaaS_Subtitle2 = 2132084791;
        public static final int Sns_MatchBoost_ThemeOverlay = 2132084792;
        public static final int Sns_MatchBoost_ThemeOverlay_vPaaS = 2132084793;
        public static final int Sns_MatchBoost_Toast = 2132084794;
        public static final int Sns_MatchBoost_vPaaS_Button_Primary = 2132084795;
        public static final int Sns_MatchBoost_vPaaS_Button_Secondary = 2132084796;

        private style() {
        }
    }
}
