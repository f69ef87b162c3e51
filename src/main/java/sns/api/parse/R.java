package sns.api.parse;

public final class R {
    private R() {
    }

    public static final class id {
        public static final int sns_socket_tag_api_parse = 2131366310;

        private id() {
        }
    }
}
