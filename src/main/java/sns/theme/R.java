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
            appThemeOverlay1 = 2130968685;
            appThemeOverlay2 = 2130968686;
            appThemeOverlay3 = 2130968687;
            libThemeOverlay1 = 2130969518;
            libThemeOverlay2 = 2130969519;
            libThemeOverlay3 = 2130969520;
            snsLibraryTheme = 2130970635;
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
