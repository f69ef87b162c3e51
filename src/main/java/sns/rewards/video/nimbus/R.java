package sns.rewards.video.nimbus;

public final class R {
    private R() {
    }

    public static final class id {
        public static final int sns_tamv_ad_error = 2131366508;
        public static final int sns_tamv_ad_response_info = 2131366509;

        private id() {
        }
    }
}
