package com.bramerel.slideshow;

public final class R {
    private R() {}

    public static final class dimen {
        public static final int activity_horizontal_margin = 2131165926;
        public static final int activity_vertical_margin = 2131165927;

        private dimen() {}
    }

    public static final class string {
        public static final int action_settings = 2131886111;
        public static final int app_name = 2131886115;
        public static final int hello_world = 2131886281;

        private string() {}
    }
}
