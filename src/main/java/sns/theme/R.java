package sns.theme;

public final class R {
    private R() {
    }

    public static final class attr {
        public static final int appThemeOverlay1;
        public static final int appThemeOverlay2;
        public static final int appThemeOverlay3;
        public static final int libThemeOverlay1;
        public static final int libThemeOverlay2;
        public static final int libThemeOverlay3;
        public static final int snsLibraryTheme;

        static {
            appThemeOverlay1 = 2130772077;
            appThemeOverlay2 = 2130772078;
            appThemeOverlay3 = 2130772079;
            libThemeOverlay1 = 2130772910;
            libThemeOverlay2 = 2130772911;
            libThemeOverlay3 = 2130772912;
            snsLibraryTheme = 2130774027;
        }

        private attr() {
        }
    }

    public static final class style {
        public static final int Sns = 2132083627;

        private style() {
        }
    }
}
