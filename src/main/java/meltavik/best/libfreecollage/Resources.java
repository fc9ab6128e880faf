package meltavik.best.libfreecollage;

/**
 * The resource ids that the free collage's views name, held as the build's R values. The
 * lower-case holders serve the background grid (BgGridAdapter, BgResourceList).
 */
public final class Resources {
    public static final class LayoutIds {
        public static final int activity_main = R.layout.activity_main;
        public static final int insta_text_view = R.layout.insta_text_view;
        public static final int text_label_list = R.layout.text_label_list;
        public static final int view_free_common = R.layout.view_free_common;
        public static final int view_free_image_bg = R.layout.view_free_image_bg;
        public static final int view_free_photoeditor = R.layout.view_free_photoeditor;
        public static final int view_free_blur = R.layout.view_free_blur;
        public static final int view_free_borderstyle = R.layout.view_free_platestyle;
        public static final int view_free_platestyle = R.layout.view_free_platestyle;
        public static final int view_free_filterall = R.layout.view_free_filterall;
        public static final int view_selector_bg = R.layout.view_selector_bg;
        public static final int bg_grid_fragment = R.layout.bg_grid_fragment;
        public static final int view_template_filter = R.layout.view_template_filter;
        public static final int view_free_bottom_bar = R.layout.view_free_bottom_bar;
        public static final int view_template_colorbg = R.layout.collage_view_template_colorbg;
        public static final int view_template_imgbg = R.layout.collage_view_template_imgbg;
        public static final int view_collage_template = R.layout.collage_view_collage_template;
    }

    public static final class Ids {
        public static final int ly_return = R.id.ly_return;
        public static final int blur_seekbar = R.id.blur_seekbar;
        public static final int img_blur = R.id.img_blur;
        public static final int img_add = R.id.img_add;
        public static final int plateStyleList = R.id.plateStyleList;
        public static final int imageBgList = R.id.imageBgList;
        public static final int item_layout = R.id.item_layout;
        public static final int item_blur = R.id.item_blur;
        public static final int item_sticker = R.id.item_sticker;
        public static final int item_ratio = R.id.item_ratio;
        public static final int item_frame = R.id.item_frame;
        public static final int item_snap = R.id.item_snap;
        public static final int item_tag = R.id.item_tag;
        public static final int item_text = R.id.item_text;
        public static final int item_filter = R.id.item_filter;
        public static final int hide_filter = R.id.hide_filter;
        public static final int menu_view = R.id.menu_view;
        public static final int item_updown = R.id.item_updown;
        public static final int item_reversal = R.id.item_reversal;
        public static final int viewSelectorFilter = R.id.viewSelectorFilter;
        public static final int label_view_pager = R.id.label_view_pager;
        public static final int button_back = R.id.button_back;
        public static final int btn_label_new_year = R.id.btn_label_new_year;
        public static final int btn_label_love = R.id.btn_label_love;
        public static final int btn_label_label = R.id.btn_label_label;
        public static final int pager = R.id.pager;
        public static final int indicator = R.id.indicator;
        public static final int horizontalListView1 = R.id.horizontalListView1;
        public static final int vBack = R.id.vBack;
        public static final int image_back = R.id.image_back;
        public static final int vMore = R.id.vMore;
        public static final int image_more = R.id.image_more;
        public static final int image_new = R.id.image_new;
        public static final int gridView = R.id.gridView;
        public static final int hrzList = R.id.hrzList;
        public static final int ly_bg = R.id.ly_bg;
        public static final int ly_label = R.id.ly_label;
        public static final int ly_common = R.id.ly_common;
        public static final int ly_frame = R.id.ly_frame;
        public static final int ly_sticker = R.id.ly_sticker;
        public static final int img_bg = R.id.img_bg;
        public static final int img_frame = R.id.img_frame;
        public static final int img_sticker = R.id.img_sticker;
        public static final int img_common = R.id.img_common;
        public static final int img_label = R.id.img_label;
        public static final int bottom_button_fl = R.id.bottom_button_fl;
        public static final int colorbgList = R.id.colorbgList;
        public static final int ly_back = R.id.ly_back;
        public static final int imgbgList = R.id.imgbgList;
        public static final int templateList = R.id.templateList;
    }

    public static final class Drawables {
        public static final int img_bottom_item_select = R.drawable.img_bottom_item_select;
        public static final int img_bottom_item_bg = R.drawable.img_bottom_item_bg;
    }

    public static final class layout {
        public static final int view_template_icon_item = R.layout.view_template_icon_item;
    }

    public static final class id {
        public static final int img_icon = R.id.img_icon;
        public static final int FrameLayout1 = R.id.FrameLayout1;
    }

    public static final class color {
        public static final int white = android.R.color.white;
        public static final int black = android.R.color.black;
        public static final int bg_gradient_1_1 = R.color.bg_gradient_1_1;
        public static final int bg_gradient_1_2 = R.color.bg_gradient_1_2;
        public static final int bg_gradient_2_1 = R.color.bg_gradient_2_1;
        public static final int bg_gradient_2_2 = R.color.bg_gradient_2_2;
        public static final int bg_gradient_3_1 = R.color.bg_gradient_3_1;
        public static final int bg_gradient_3_2 = R.color.bg_gradient_3_2;
        public static final int bg_gradient_4_1 = R.color.bg_gradient_4_1;
        public static final int bg_gradient_4_2 = R.color.bg_gradient_4_2;
        public static final int bg_gradient_5_1 = R.color.bg_gradient_5_1;
        public static final int bg_gradient_5_2 = R.color.bg_gradient_5_2;
        public static final int bg_gradient_6_1 = R.color.bg_gradient_6_1;
        public static final int bg_gradient_6_2 = R.color.bg_gradient_6_2;
        public static final int bg_gradient_7_1 = R.color.bg_gradient_7_1;
        public static final int bg_gradient_7_2 = R.color.bg_gradient_7_2;
        public static final int bg_gradient_8_1 = R.color.bg_gradient_8_1;
        public static final int bg_gradient_8_2 = R.color.bg_gradient_8_2;
        public static final int bg_gradient_9_1 = R.color.bg_gradient_9_1;
        public static final int bg_gradient_9_2 = R.color.bg_gradient_9_2;
        public static final int bg_gradient_10_1 = R.color.bg_gradient_10_1;
        public static final int bg_gradient_10_2 = R.color.bg_gradient_10_2;
        public static final int bg_gradient_11_1 = R.color.bg_gradient_11_1;
        public static final int bg_gradient_11_2 = R.color.bg_gradient_11_2;
        public static final int bg_gradient_12_1 = R.color.bg_gradient_12_1;
        public static final int bg_gradient_12_2 = R.color.bg_gradient_12_2;
        public static final int bg_gradient_13_1 = R.color.bg_gradient_13_1;
        public static final int bg_gradient_13_2 = R.color.bg_gradient_13_2;
        public static final int bg_gradient_14_1 = R.color.bg_gradient_14_1;
        public static final int bg_gradient_14_2 = R.color.bg_gradient_14_2;
        public static final int bg_gradient_15_1 = R.color.bg_gradient_15_1;
        public static final int bg_gradient_15_2 = R.color.bg_gradient_15_2;
        public static final int bg_gradient_16_1 = R.color.bg_gradient_16_1;
        public static final int bg_gradient_16_2 = R.color.bg_gradient_16_2;
        public static final int bg_gradient_17_1 = R.color.bg_gradient_17_1;
        public static final int bg_gradient_17_2 = R.color.bg_gradient_17_2;
        public static final int bg_gradient_18_1 = R.color.bg_gradient_18_1;
        public static final int bg_gradient_18_2 = R.color.bg_gradient_18_2;
        public static final int bg_gradient_19_1 = R.color.bg_gradient_19_1;
        public static final int bg_gradient_19_2 = R.color.bg_gradient_19_2;
        public static final int bg_gradient_20_1 = R.color.bg_gradient_20_1;
        public static final int bg_gradient_20_2 = R.color.bg_gradient_20_2;
        public static final int bg_gradient_21_1 = R.color.bg_gradient_21_1;
        public static final int bg_gradient_21_2 = R.color.bg_gradient_21_2;
        public static final int bg_gradient_22_1 = R.color.bg_gradient_22_1;
        public static final int bg_gradient_22_2 = R.color.bg_gradient_22_2;
        public static final int bg_fresh1 = R.color.bg_fresh1;
        public static final int bg_fresh2 = R.color.bg_fresh2;
        public static final int bg_fresh3 = R.color.bg_fresh3;
        public static final int bg_fresh4 = R.color.bg_fresh4;
        public static final int bg_fresh5 = R.color.bg_fresh5;
        public static final int bg_fresh6 = R.color.bg_fresh6;
        public static final int bg_fresh7 = R.color.bg_fresh7;
        public static final int bg_fresh8 = R.color.bg_fresh8;
        public static final int bg_fresh9 = R.color.bg_fresh9;
        public static final int bg_fresh10 = R.color.bg_fresh10;
        public static final int bg_fresh11 = R.color.bg_fresh11;
        public static final int bg_fresh12 = R.color.bg_fresh12;
        public static final int bg_fresh13 = R.color.bg_fresh13;
        public static final int bg_fresh14 = R.color.bg_fresh14;
        public static final int bg_fresh15 = R.color.bg_fresh15;
        public static final int bg_fresh16 = R.color.bg_fresh16;
        public static final int bg_fresh17 = R.color.bg_fresh17;
        public static final int bg_fresh18 = R.color.bg_fresh18;
        public static final int bg_fresh19 = R.color.bg_fresh19;
        public static final int bg_fresh20 = R.color.bg_fresh20;
        public static final int bg_fresh21 = R.color.bg_fresh21;
        public static final int bg_fresh22 = R.color.bg_fresh22;
        public static final int bg_fresh23 = R.color.bg_fresh23;
        public static final int bg_fresh24 = R.color.bg_fresh24;
        public static final int bg_fresh25 = R.color.bg_fresh25;
        public static final int bg_fresh27 = R.color.bg_fresh27;
        public static final int bg_fresh28 = R.color.bg_fresh28;
        public static final int bg_fresh29 = R.color.bg_fresh29;
    }
}
