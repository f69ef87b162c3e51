package com.belranix.android.smallwidgets;

public final class R {
    private R() {}

    public static final class attr {
        public static final int extendAll = 2130772600;
        public static final int extendDown = 2130772601;
        public static final int extendLeft = 2130772602;
        public static final int extendRight = 2130772604;
        public static final int extendUp = 2130772606;

        private attr() {}
    }

    public static final class drawable {
        public static final int generic_points_icon_12x12dp_grey = 2131231689;
        public static final int generic_points_icon_16x16dp_white = 2131231690;

        public static final int smile_angry = 2131232340;
        public static final int smile_baring_teeth = 2131232341;
        public static final int smile_big_smile = 2131232342;
        public static final int smile_blow_kiss = 2131232343;
        public static final int smile_blush = 2131232344;
        public static final int smile_broken_heart = 2131232345;
        public static final int smile_crying = 2131232346;
        public static final int smile_devil = 2131232347;
        public static final int smile_drink = 2131232348;
        public static final int smile_embarassed = 2131232349;
        public static final int smile_heart = 2131232350;
        public static final int smile_in_love = 2131232351;
        public static final int smile_kiss = 2131232352;
        public static final int smile_kiss_lips = 2131232353;
        public static final int smile_lips_sealed = 2131232354;
        public static final int smile_sad = 2131232355;
        public static final int smile_smile = 2131232356;
        public static final int smile_smile_with_tongue = 2131232357;
        public static final int smile_surprised = 2131232358;
        public static final int smile_sweat = 2131232359;
        public static final int smile_thumbs_up = 2131232360;
        public static final int smile_unamused = 2131232361;
        public static final int smile_wink = 2131232362;
        public static final int smile_wink_with_tongue = 2131232363;

        private drawable() {}
    }

    public static final class id {
        public static final int loading_circle_1 = 2131363345;
        public static final int loading_circle_2 = 2131363346;
        public static final int loading_circle_3 = 2131363347;
        public static final int loading_circle_4 = 2131363348;
        public static final int loading_circle_5 = 2131363349;
        public static final int loading_circles = 2131363350;
        public static final int loading_image_profile_picture = 2131363351;

        private id() {}
    }

    public static final class layout {
        public static final int loading_circles = 2131558673;

        private layout() {}
    }

    public static final class dimen {
        public static final int loading_circle_size = 2131165633;

        private dimen() {}
    }

    public static final class string {
        public static final int app_name = 2132017411;

        private string() {}
    }

    public static final class styleable {
        public static final int[] ExtendTouchArea = new int[]{
                2130772600,
                2130772601,
                2130772602,
                2130772604,
                2130772606
        };
        public static final int ExtendTouchArea_extendAll = 0x00000000;
        public static final int ExtendTouchArea_extendDown = 0x00000001;
        public static final int ExtendTouchArea_extendLeft = 0x00000002;
        public static final int ExtendTouchArea_extendRight = 0x00000003;
        public static final int ExtendTouchArea_extendUp = 0x00000004;

        private styleable() {}
    }
}
