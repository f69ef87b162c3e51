package sns.block.res;

public final class R {
    private R() {
    }

    public static final class drawable {
        public static final int sns_ic_block_24dp = 2131232844;

        private drawable() {
        }
    }

    public static final class id {
        public static final int sns_request_confirm_block = 2131366155;

        private id() {
        }
    }

    public static final class string {
        public static final int sns_block = 2132019173;
        public static final int sns_block_confirm_with_name = 2132019175;
        public static final int sns_block_user = 2132019177;

        private string() {
        }
    }
}
