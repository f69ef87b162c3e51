package sns.chat.view;

public final class R {
    private R() {
    }

    public static final class attr {
        private attr() {
        }

        public static final int multiLineCornerRadius = 2130773128;
        public static final int nestedScrollingEnabled = 2130773141;
        public static final int singeLineCornerRadius = 2130773425;
        public static final int snsChatInputViewEditTextStyle = 2130773634;
        public static final int snsChatInputViewSendButtonStyle = 2130773635;
        public static final int snsChatPhotoLikeCancelTextStyle = 2130773646;
        public static final int snsChatPhotoLikeSendButtonStyle = 2130773647;
        public static final int snsChatPhotoLikeSendTextStyle = 2130773648;
        public static final int snsChatPhotoLikeSentTextStyle = 2130773649;
        public static final int snsChatPhotoLikeTextInputStyle = 2130773650;
        public static final int snsChatPhotoLikeUserNameTextStyle = 2130773651;
        public static final int snsChatSentToastStyle = 2130773654;
    }

    public static final class color {
        private color() {
        }

        public static final int sns_chat_disabled = 2131100946;
        public static final int sns_chat_input_bg = 2131100952;
        public static final int sns_chat_input_border = 2131100954;
        public static final int sns_chat_input_send_disabled = 2131100957;
        public static final int sns_chat_input_send_normal = 2131100958;
        public static final int sns_chat_input_send_pressed = 2131100959;
        public static final int sns_chat_input_text = 2131100960;
        public static final int sns_chat_input_text_hint = 2131100963;
        public static final int sns_chat_primary = 2131100966;
        public static final int sns_chat_primary_dark = 2131100967;
        public static final int sns_chat_primary_disabled = 2131100968;
        public static final int sns_ic_chat_send_bg_selector = 2131101104;
        public static final int sns_ic_like_send_bg_selector = 2131101105;
        public static final int sns_like_input_text_hint = 2131101154;
        public static final int sns_like_primary = 2131101155;
        public static final int sns_like_primary_dark = 2131101156;
        public static final int sns_like_primary_disabled = 2131101157;
    }

    public static final class drawable {
        private drawable() {
        }

        public static final int sns_chat_input_bg = 2131232591;
        public static final int sns_ic_chat_44dp = 2131232863;
        public static final int sns_ic_chat_outline_36dp = 2131232867;
        public static final int sns_ic_chat_sent_fab = 2131232870;
    }

    public static final class id {
        private id() {
        }

        public static final int sns_chat_input = 2131364904;
        public static final int sns_chat_input_send = 2131364905;
        public static final int sns_chat_input_send_container = 2131364906;
        public static final int sns_chat_input_sending = 2131364907;
        public static final int sns_chat_input_text = 2131364908;
        public static final int sns_dismiss = 2131365055;
        public static final int sns_like_progressbar = 2131365357;
        public static final int sns_like_send = 2131365358;
        public static final int sns_like_send_text = 2131365359;
        public static final int sns_user_name = 2131366596;
        public static final int sns_user_photo = 2131366597;
    }

    public static final class layout {
        private layout() {
        }

        public static final int sns_chat_photo_input = 2131559119;
        public static final int sns_chat_simple_input_view = 2131559122;
        public static final int sns_like_sent_view = 2131559327;
    }

    public static final class string {
        private string() {
        }

        public static final int sns_add_a_comment = 2132019075;
        public static final int sns_chat_input_hint = 2132019419;
        public static final int sns_chat_reply_now = 2132019423;
        public static final int sns_chat_sent = 2132019424;
        public static final int sns_chat_sent1 = 2132019425;
        public static final int sns_chat_sent2 = 2132019426;
        public static final int sns_like_input_hint = 2132019960;
        public static final int sns_say_hey1 = 2132020961;
        public static final int sns_say_something_nice = 2132020964;
        public static final int sns_say_something_nice1 = 2132020965;
        public static final int sns_send_chat_hint_disabled = 2132020994;
        public static final int sns_send_like = 2132020995;
    }

    public static final class style {
        private style() {
        }

        public static final int SnsChat = 2132085673;
        public static final int SnsChat_Fab = 2132085674;
        public static final int SnsChat_SimpleInputView = 2132085675;
        public static final int SnsChat_SimpleInputView_Chat = 2132085676;
        public static final int SnsChat_SimpleInputView_Chat_EditTextStyle = 2132085677;
        public static final int SnsChat_SimpleInputView_Chat_SendButtonStyle = 2132085678;
        public static final int SnsChat_SimpleInputView_Like = 2132085679;
        public static final int SnsChat_SimpleInputView_Like_CancelTextStyle = 2132085680;
        public static final int SnsChat_SimpleInputView_Like_EditTextStyle = 2132085681;
        public static final int SnsChat_SimpleInputView_Like_SendButtonStyle = 2132085682;
        public static final int SnsChat_SimpleInputView_Like_SendTextStyle = 2132085683;
        public static final int SnsChat_SimpleInputView_Like_SentTextStyle = 2132085684;
        public static final int SnsChat_SimpleInputView_Like_TextInputStyle = 2132085685;
        public static final int SnsChat_SimpleInputView_Like_UserNameTextStyle = 2132085686;
        public static final int SnsChat_ToastStyle = 2132085687;
    }

    public static final class styleable {
        private styleable() {
        }

        public static final int[] SnsChatSimpleInputView = {16842994, 2130773128, 2130773141, 2130773425, 2130773634, 2130773635, 2130773646, 2130773647, 2130773648, 2130773649, 2130773650, 2130773651};
        public static final int SnsChatSimpleInputView_android_layout = 0;
        public static final int SnsChatSimpleInputView_multiLineCornerRadius = 1;
        public static final int SnsChatSimpleInputView_nestedScrollingEnabled = 2;
        public static final int SnsChatSimpleInputView_singeLineCornerRadius = 3;
        public static final int SnsChatSimpleInputView_snsChatInputViewEditTextStyle = 4;
        public static final int SnsChatSimpleInputView_snsChatInputViewSendButtonStyle = 5;
        public static final int SnsChatSimpleInputView_snsChatPhotoLikeCancelTextStyle = 6;
        public static final int SnsChatSimpleInputView_snsChatPhotoLikeSendButtonStyle = 7;
        public static final int SnsChatSimpleInputView_snsChatPhotoLikeSendTextStyle = 8;
        public static final int SnsChatSimpleInputView_snsChatPhotoLikeSentTextStyle = 9;
        public static final int SnsChatSimpleInputView_snsChatPhotoLikeTextInputStyle = 10;
        public static final int SnsChatSimpleInputView_snsChatPhotoLikeUserNameTextStyle = 11;
    }
}
