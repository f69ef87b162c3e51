package sns.live.preview;

public final class R {
    private R() {
    }

    public static final class attr {
        public static final int snsContainerHeight = 2130773704;
        public static final int snsContainerWidth = 2130773705;
        public static final int snsLivePreviewAudioButtonStyle = 2130774105;
        public static final int snsLivePreviewBackgroundColor = 2130774106;
        public static final int snsLivePreviewCloseButtonStyle = 2130774107;
        public static final int snsLivePreviewConnectionErrorImage = 2130774108;
        public static final int snsLivePreviewConnectionErrorMessageTextStyle = 2130774109;
        public static final int snsLivePreviewContainerStyle = 2130774110;
        public static final int snsLivePreviewDecorations = 2130774111;
        public static final int snsLivePreviewTheme = 2130774113;

        private attr() {
        }
    }

    public static final class dimen {
        public static final int sns_live_preview_action_btn_size = 2131166817;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int sns_preview_connection_issue = 2131233523;

        private drawable() {
        }
    }

    public static final class id {
        public static final int live_preview_host = 2131363336;
        public static final int match_parent = 2131363400;
        public static final int sns_generic_live_preview = 2131365128;
        public static final int sns_generic_live_preview_close_btn = 2131365129;
        public static final int sns_generic_live_preview_connection_error_text = 2131365130;
        public static final int sns_generic_live_preview_connection_image = 2131365131;
        public static final int sns_generic_live_preview_mute_btn = 2131365132;
        public static final int sns_live_preview_video_container = 2131365456;
        public static final int sns_loadingBg = 2131365474;
        public static final int sns_preview_connection_error_view = 2131365954;
        public static final int sns_preview_loading_overlay_view = 2131365955;
        public static final int sns_profileImg = 2131365968;
        public static final int wrap_content = 2131367079;

        private id() {
        }
    }

    public static final class layout {
        public static final int sns_generic_live_preview = 2131559239;
        public static final int sns_generic_live_preview_view = 2131559240;
        public static final int sns_live_preview_layout = 2131559381;
        public static final int sns_preview_connection_error_view = 2131559498;
        public static final int sns_preview_loading_overlay_view = 2131559499;

        private layout() {
        }
    }

    public static final class string {
        public static final int sns_live_preview_connection_error_message = 2132020043;

        private string() {
        }
    }

    public static final class style {
        public static final int Sns_LivePreview = 2132084603;
        public static final int Sns_LivePreview_CloseButton = 2132084607;
        public static final int Sns_LivePreview_ConnectionMessageTextStyle = 2132084608;
        public static final int Sns_LivePreview_ContainerStyle = 2132084609;
        public static final int Sns_LivePreview_ThemeOverlay = 2132084613;

        private style() {
        }
    }

    public static final class styleable {
        public static final int[] SnsLivePreviewContainer = {2130773704, 2130773705};
        public static final int SnsLivePreviewContainer_snsContainerHeight = 0;
        public static final int SnsLivePreviewContainer_snsContainerWidth = 1;
        public static final int[] SnsLivePreviewHostView = {2130774111};
        public static final int SnsLivePreviewHostView_snsLivePreviewDecorations = 0;

        private styleable() {
        }
    }
}
