package com.meetme.broadcast;

public final class R {
    private R() {
    }

    public static final class attr {
        public static final int hv_farColor = 2130772726;
        public static final int hv_maxHearts = 2130772728;
        public static final int hv_nearColor = 2130772729;

        private attr() {
        }
    }

    public static final class drawable {
        public static final int ic_broadcast_heart = 2131231785;

        private drawable() {
        }
    }

    public static final class id {
        public static final int broadcast_internal_agora_fps_view = 2131362237;
        public static final int broadcast_renderview_disposable = 2131362238;
        public static final int broadcast_renderview_key = 2131362239;
        public static final int broadcast_renderview_releaser = 2131362240;
        public static final int broadcast_service_foreground_notification_id = 2131362241;
        public static final int broadcast_view_postremove = 2131362242;

        private id() {
        }
    }

    public static final class styleable {
        public static final int HeartView_hv_farColor = 0;
        public static final int HeartView_hv_icon = 1;
        public static final int HeartView_hv_maxHearts = 2;
        public static final int HeartView_hv_nearColor = 3;
        public static final int[] HeartView = {2130772726, 2130772727, 2130772728, 2130772729};

        private styleable() {
        }
    }
}
