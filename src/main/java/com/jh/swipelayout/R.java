package com.jh.swipelayout;

public final class R {
    public static final class attr {
        public static final int bottomEdgeSwipeOffset = 0x7f01026f;
        public static final int clickToClose = 0x7f010271;
        public static final int drag_edge = 0x7f01026b;
        public static final int leftEdgeSwipeOffset = 0x7f01026c;
        public static final int rightEdgeSwipeOffset = 0x7f01026d;
        public static final int show_mode = 0x7f010270;
        public static final int topEdgeSwipeOffset = 0x7f01026e;
    }
    public static final class drawable {
        public static final int head_image = 0x7f02050b;
        public static final int ic_action_search = 0x7f020514;
        public static final int letter_bg = 0x7f0206fd;
        public static final int search = 0x7f020b02;
        public static final int search_click = 0x7f020b1d;
        public static final int search_select = 0x7f020b34;
    }
    public static final class id {
        public static final int bottom = 0x7f070047;
        public static final int image_src = 0x7f07082b;
        public static final int lay_down = 0x7f070048;
        public static final int left = 0x7f070044;
        public static final int ll_dialog = 0x7f07065b;
        public static final int ll_dialog_content = 0x7f07065c;
        public static final int progress = 0x7f07082c;
        public static final int pull_out = 0x7f070049;
        public static final int right = 0x7f070045;
        public static final int top = 0x7f070046;
    }
    public static final class layout {
        public static final int dialog_system_activity = 0x7f030146;
        public static final int image_urlview = 0x7f0301c5;
        public static final int multi_select_item = 0x7f030260;
    }
    public static final class string {
        public static final int app_name = 0x7f080000;
        public static final int hello_world = 0x7f080001;
    }
    public static final class style {
        public static final int AppBaseTheme = 0x7f090000;
        public static final int AppTheme = 0x7f090001;
    }
    public static final class styleable {
        public static final int[] SwipeLayout = { 0x7f01026b, 0x7f01026c, 0x7f01026d, 0x7f01026e, 0x7f01026f, 0x7f010270, 0x7f010271 };
        public static final int SwipeLayout_bottomEdgeSwipeOffset = 4;
        public static final int SwipeLayout_clickToClose = 6;
        public static final int SwipeLayout_drag_edge = 0;
        public static final int SwipeLayout_leftEdgeSwipeOffset = 1;
        public static final int SwipeLayout_rightEdgeSwipeOffset = 2;
        public static final int SwipeLayout_show_mode = 5;
        public static final int SwipeLayout_topEdgeSwipeOffset = 3;
    }
}
