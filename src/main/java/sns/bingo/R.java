package sns.bingo;

public final class R {
    private R() {
    }

    public static final class attr {
        public static final int snsBingoHeaderTimerHighlightColor = 2130773512;
        public static final int snsBingoBottomSheetTheme = 2130773508;
        public static final int snsBingoBottomSheetThemeOverlay = 2130773509;
        public static final int snsBingoReceivedGiftBottomSheetTheme = 2130773518;
        public static final int snsBingoReceivedGiftBottomSheetThemeOverlay = 2130773519;
        public static final int snsBingoTheme = 2130773520;
        public static final int snsBingoThemeOverlay = 2130773521;
        public static final int snsBingoGenericErrorStyle = 2130773510;
        public static final int snsBingoHeaderCountdownStyle = 2130773511;
        public static final int snsBingoItemDiamondPillStyle = 2130773513;
        public static final int snsBingoItemReceivedGiftBgColor = 2130773514;
        public static final int snsBingoItemStyle = 2130773515;
        public static final int snsBingoItemUserPhotoStyle = 2130773516;
        public static final int snsBingoNetworkErrorStyle = 2130773517;

        private attr() {
        }
    }

    public static final class id {
        public static final int sns_bingo_header = 2131364759;
        public static final int sns_bingo_content = 2131364748;
        public static final int sns_bingo_bottom_sheet_container = 2131364747;
        public static final int sns_bingo_generic_error_view = 2131364749;
        public static final int sns_guest_users_photo_space = 2131365263;
        public static final int sns_bingo_gift_data_loading = 2131364750;
        public static final int sns_bingo_gift_image = 2131364751;
        public static final int sns_bingo_gift_name = 2131364752;
        public static final int sns_bingo_gift_user_avatar = 2131364753;
        public static final int sns_bingo_gift_user_location = 2131364754;
        public static final int sns_bingo_gift_user_name = 2131364755;
        public static final int sns_bingo_gift_user_top_gifter_badge = 2131364756;
        public static final int sns_bingo_gift_user_top_streamer_badge = 2131364757;
        public static final int sns_bingo_header_challenges = 2131364760;
        public static final int sns_bingo_header_info = 2131364761;
        public static final int sns_bingo_grid = 2131364758;
        public static final int sns_bingo_header_timer = 2131364762;
        public static final int sns_bingo_network_error_view = 2131364763;
        public static final int sns_gift_received_bg = 2131365193;
        public static final int sns_gift_thumbnail = 2131365195;
        public static final int sns_gift_cost_pill = 2131365139;
        public static final int sns_gift_user_photo = 2131365197;

        private id() {
        }
    }

    public static final class layout {
        public static final int sns_bingo_bottom_sheet = 2131559016;
        public static final int sns_bingo_fragment = 2131559017;
        public static final int sns_bingo_grid_item = 2131559018;
        public static final int sns_bingo_header = 2131559019;
        public static final int sns_bingo_received_gift_dialog = 2131559020;

        private layout() {
        }
    }

    public static final class string {
        public static final int sns_gift_bingo_info_dialog_body = 2132019706;
        public static final int sns_gift_bingo_gift_sent_message = 2132019705;
        public static final int sns_gift_bingo_info_dialog_positive_answer = 2132019707;
        public static final int sns_gift_bingo_info_dialog_title = 2132019708;

        private string() {
        }
    }

    public static final class style {
        public static final int Sns_Bingo_Theme = 2132083733;
        public static final int Sns_Bingo_BottomSheet = 2132083715;
        public static final int Sns_Bingo_BottomSheetDialog = 2132083722;
        public static final int Sns_Bingo_BottomSheetDialog_ReceivedGift = 2132083723;
        public static final int Sns_Bingo_BottomSheet_Modal = 2132083716;
        public static final int Sns_Bingo_BottomSheet_ReceivedGift_Modal = 2132083717;
        public static final int Sns_Error_Maintenance_Bingo = 2132084217;
        public static final int Sns_Bingo_Theme_Vpaas = 2132083734;
        public static final int Sns_Bingo_BottomSheet_ReceivedGift_Theme_Vpaas = 2132083719;
        public static final int Sns_Bingo_BottomSheet_Theme_Vpaas = 2132083721;
        public static final int Sns_Bingo_BottomSheet_ReceivedGift_Theme = 2132083718;
        public static final int Sns_Bingo = 2132083714;
        public static final int Sns_Bingo_BottomSheet_Theme = 2132083720;
        public static final int Sns_Bingo_Header_ButtonsStyle = 2132083724;
        public static final int Sns_Bingo_Header_CountDownStyle = 2132083725;
        public static final int Sns_Bingo_Item = 2132083726;
        public static final int Sns_Bingo_Item_DiamondPill = 2132083727;
        public static final int Sns_Bingo_Item_UserPhoto = 2132083728;
        public static final int Sns_Error_NoConnection_Bingo = 2132084248;
        public static final int Sns_Bingo_ShapeAppearance_BottomSheet = 2132083729;
        public static final int Sns_Bingo_ShapeAppearance_SmallComponent = 2132083730;
        public static final int Sns_Bingo_TextAppearance_Headline6_Vpaas = 2132083731;
        public static final int Sns_Bingo_TextAppearance_Subtitle2_Vpaas = 2132083732;

        private style() {
        }
    }

    public static final class drawable {
        public static final int sns_bingo_diamond_pill = 2131232483;
        public static final int sns_ic_bingo_timer = 2131232841;

        private drawable() {
        }
    }

    public static final class color {
        public static final int sns_bingo_item_bg_color = 2131100848;
        public static final int sns_bingo_item_divider_color = 2131100849;

        private color() {
        }
    }

    public static final class dimen {
        public static final int sns_bingo_empty_view_min_height = 2131166478;
        public static final int sns_bingo_gift_thumbnail_size = 2131166479;
        public static final int sns_bingo_gift_user_photo_size = 2131166480;
        public static final int sns_bingo_grid_item_min_height = 2131166481;
        public static final int sns_bingo_header_icons_height = 2131166482;
        public static final int sns_bingo_received_gift_dialog_user_photo_size = 2131166483;

        private dimen() {
        }
    }
}
