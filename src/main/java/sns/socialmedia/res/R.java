package sns.socialmedia.res;

public final class R {
    private R() {
    }

    public static final class drawable {
        public static final int sns_social_media_32dp;

        static {
            sns_social_media_32dp = 2131233616;
        }

        private drawable() {
        }
    }

    public static final class string {
        public static final int sns_social_media;

        static {
            sns_social_media = 2132021010;
        }

        private string() {
        }
    }
}
