package sns.rewards.video;

public final class R {
    private R() {
    }

    public static final class id {
        public static final int rewarded_video_countdown_close = 2131364197;

        public static final int rewarded_video_countdown_message = 2131364198;

        public static final int rewarded_video_countdown_timer = 2131364199;
        public static final int sns_rewarded_video_custom_input = 2131366245;
        public static final int sns_rewarded_video_custom_input_confirm = 2131366246;

        private id() {
        }
    }

    public static final class layout {
        public static final int sns_rewarded_video_countdown = 2131559579;
        public static final int sns_rewarded_video_custom_input = 2131559580;

        private layout() {
        }
    }
}
