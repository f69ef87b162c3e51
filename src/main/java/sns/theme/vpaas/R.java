package sns.theme.vpaas;

public final class R {
    private R() {
    }

    public static final class attr {
        public static final int isVpaasTheme;

        static {
            isVpaasTheme = 2130772769;
        }

        private attr() {
        }
    }

    public static final class color {
        public static final int vpaas_btn_bg_color_selector = 2131101561;
        public static final int vpaas_btn_text_color_selector = 2131101562;
        public static final int vpaas_checkbox_button_tint_secondary = 2131101563;
        public static final int vpaas_color_background = 2131101564;

        private color() {
        }
    }

    public static final class dimen {
        public static final int vpaas_button_corner_radius = 2131167294;
        public static final int vpaas_button_dialog_margin_horizontal = 2131167295;
        public static final int vpaas_button_min_height = 2131167296;
        public static final int vpaas_edittext_corner_radius = 2131167297;

        private dimen() {
        }
    }

    public static final class style {
        public static final int MaterialAlertDialog_vPaaS_Body_Text = 2132083142;
        public static final int MaterialAlertDialog_vPaaS_Title_Text_CenterStacked = 2132083143;
        public static final int ShapeAppearance_vPaaS_LargeComponent = 2132083348;
        public static final int ShapeAppearance_vPaaS_MediumComponent = 2132083349;
        public static final int ShapeAppearance_vPaaS_MediumComponent_16 = 2132083350;
        public static final int ShapeAppearance_vPaaS_SmallComponent = 2132083351;
        public static final int TextAppearance_vPaaS_Body1 = 2132085920;
        public static final int TextAppearance_vPaaS_Body2 = 2132085921;
        public static final int TextAppearance_vPaaS_Button = 2132085922;
        public static final int TextAppearance_vPaaS_Button_Dialog = 2132085923;
        public static final int TextAppearance_vPaaS_Caption = 2132085924;
        public static final int TextAppearance_vPaaS_Headline1 = 2132085925;
        public static final int TextAppearance_vPaaS_Headline2 = 2132085926;
        public static final int TextAppearance_vPaaS_Headline3 = 2132085927;
        public static final int TextAppearance_vPaaS_Headline4 = 2132085928;
        public static final int TextAppearance_vPaaS_Headline5 = 2132085929;
        public static final int TextAppearance_vPaaS_Headline6 = 2132085930;
        public static final int TextAppearance_vPaaS_Overline = 2132085931;
        public static final int TextAppearance_vPaaS_Subtitle1 = 2132085932;
        public static final int TextAppearance_vPaaS_Subtitle2 = 2132085933;
        public static final int ThemeOverlay_MaterialAlertDialog_vPaaS_Title_Text_CenterStacked = 2132086134;
        public static final int ThemeOverlay_Vpaas_TextInputEditText_OutlinedBox_Dense = 2132086184;
        public static final int ThemeOverlay_vPaaS_Gray = 2132086185;
        public static final int ThemeOverlay_vPaaS_MaterialAlertDialog = 2132086186;
        public static final int Theme_vPaaS_Light;
        public static final int Widget_Vpaas_TextInputEditText_OutlinedBox_Dense = 2132086606;
        public static final int Widget_vPaaS_Button = 2132086607;
        public static final int Widget_vPaaS_ButtonBar_AlertDialog = 2132086612;
        public static final int Widget_vPaaS_Button_Borderless = 2132086608;
        public static final int Widget_vPaaS_Button_Dialog = 2132086609;
        public static final int Widget_vPaaS_Button_OutlinedButton = 2132086610;
        public static final int Widget_vPaaS_Button_OutlinedButton_Dialog = 2132086611;
        public static final int Widget_vPaaS_TextInput = 2132086616;

        static {
            Theme_vPaaS_Light = 2132086057;
        }

        private style() {
        }
    }
}
