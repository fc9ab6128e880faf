package org.cyvirix.libdap_ad;

import meltavik.best.snapphotocollage.R;

/** The DU ad cards' layouts (b) and view ids (a_3): the app's resources under these names. */
public final class a_2 {

    public static final class b {
        public static final int view_duad_banner = R.layout.view_duad_banner;
        public static final int view_duad_native = R.layout.view_duad_native;
        public static final int view_duad_native_back = R.layout.view_duad_native_back;
        public static final int view_duad_native_nopro = R.layout.view_duad_native_nopro;
        public static final int view_duad_native_scroll = R.layout.view_duad_native_scroll;
    }

    public static final class a_3 {
        public static final int big_ad = R.id.big_ad;
        public static final int card_name = R.id.card_name;
        public static final int card_icon = R.id.card_icon;
        public static final int card__des = R.id.card__des;
        public static final int card_image = R.id.card_image;
        public static final int card_btn = R.id.card_btn;
        public static final int card_label = R.id.card_label;
        public static final int load_view = R.id.load_view;
        public static final int white_bg = R.id.white_bg;
    }
}
