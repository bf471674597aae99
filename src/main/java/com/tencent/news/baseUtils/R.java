package com.tencent.news.baseUtils;

public final class R {

    public static final class color {
        public static final int md_dialog_btn_text_color = 2131034371;
        private color() {
        }
    }

    public static final class dimen {
        public static final int common_tips_text_size = 2131099912;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int tips_bg = 2131165804;

        private drawable() {
        }
    }

    public static final class id {
        public static final int view_tips_layout = 2131231533;

        public static final int mark_padding_have_set = 2131231118;
        public static final int tips_msg = 2131231425;

        private id() {
        }
    }

    public static final class layout {
        public static final int view_tips = 2131427599;

        private layout() {
        }
    }


    public static final class style {
        public static final int Common_Dialog = 2131558561;

        private style() {
        }
    }

    private R() {
    }
}
