package com.umeng.message.push;

public final class R {
    private R() {
    }

    public static final class id {

        public static final int u_push_notification_content = 2131165475;
        public static final int u_push_notification_title = 2131165477;
        public static final int u_push_notification_top = 2131165478;
        public static final int u_push_notification_icon = 2131165476;
        public static final int u_push_notification_banner_image = 2131165474;
        public static final int notification_bar_image = 2131165380;

        private id() {
        }
    }

    public static final class layout {

        public static final int upush_notification_banner = 2131361842;
        public static final int upush_bar_image_notification = 2131361841;

        private layout() {
        }
    }

    public static final class string {

        /**
         * 主应用名
         */
        public static final int app_name = 2131492892;

        private string() {
        }
    }
}
