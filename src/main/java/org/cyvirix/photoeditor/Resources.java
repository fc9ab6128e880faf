/*
 * Hard-coded Android resource IDs grouped by kind, covering drawables, views, layouts and strings,
 * so code can refer to resources through these constants. Every field is a public static final int
 * with a literal value, which makes it a compile-time constant that javac inlines into callers. A
 * changed value therefore reaches other classes only after they are recompiled. The literals do
 * not change when resources are added or renamed. The outer class shares its simple name with
 * android.content.res.Resources, so a file that uses both must qualify one of them.
 */
package org.cyvirix.photoeditor;

public final class Resources {
    public static final class DrawableIds {
        /**
         * App icon drawable, separate from the editor tool images that follow.
         */
        public static final int ic_launcher = 2130837854;

        /**
         * Images for five editor tools; the bottom_btn_* view IDs and photo_edit_* string IDs
         * cover these five plus sticker.
         */
        public static final int img_border = 2130837874;
        public static final int img_vignetting = 2130838023;
        public static final int img_filter = 2130837911;
        public static final int img_adjust = 2130837866;
        public static final int img_edit = 2130837892;

        /**
         * Badge images for a list item (download, new, like), named to match the imageDownload,
         * imageNew and imageLike view IDs.
         */
        public static final int download = 2130837763;
        public static final int imgnew = 2130838025;
        public static final int imglike = 2130838024;
        public static final int progress_custom_bg = 2130838094;

        /**
         * Drawable named process_dlg_anim, declared ahead of twelve process_dlg icons numbered 0
         * to 11.
         */
        public static final int process_dlg_anim = 2130838081;

        /**
         * Values rise in the text order of the names, not numeric order: 0, 1, 10, 11, 2 through
         * 9. So icon_1 + 1 is 2130838084, which is icon_10, not icon_2; look icons up by name
         * rather than by adding to an ID.
         */
        public static final int process_dlg_icon_0 = 2130838082;
        public static final int process_dlg_icon_1 = 2130838083;
        public static final int process_dlg_icon_10 = 2130838084;
        public static final int process_dlg_icon_11 = 2130838085;
        public static final int process_dlg_icon_2 = 2130838086;
        public static final int process_dlg_icon_3 = 2130838087;
        public static final int process_dlg_icon_4 = 2130838088;
        public static final int process_dlg_icon_5 = 2130838089;
        public static final int process_dlg_icon_6 = 2130838090;
        public static final int process_dlg_icon_7 = 2130838091;
        public static final int process_dlg_icon_8 = 2130838092;
        public static final int process_dlg_icon_9 = 2130838093;
        /**
         * Two tab background variants.
         */
        public static final int img_tab_bg = 2130837996;
        public static final int img_tab_bg2 = 2130837997;

        /**
         * Edit and back button images; back_new_version and back_new_version_press form a normal
         * and pressed pair.
         */
        public static final int btn_editphoto = 2130837621;
        public static final int back_new_version = 2130837585;
        public static final int back_new_version_press = 2130837587;

        public static final int btn_back_new_version = 2130837611;

        /**
         * Fill images named black, transparent, gradient and translucent.
         */
        public static final int blackimg = 2130838361;
        public static final int res_tranparent = 2130838117;
        public static final int img_gradient_change = 2130837921;
        public static final int translucent_background = 2130838363;
        /**
         * Three crop handle images: clip_point, hpoint and vpoint.
         */
        public static final int ui_crop_clip_point = 2130838229;
        public static final int ui_crop_clip_hpoint = 2130838228;
        public static final int ui_crop_clip_vpoint = 2130838230;

         /**
          * A second normal and pressed back pair, plus the sticker controls for delete, zoom and
          * scale-rotate.
          */
         public static final int back_normal = 2130838359;
         public static final int back_pressed = 2130838360;
         public static final int sticker_del = 2130838200;
         public static final int sticker_zoom = 2130838205;
         public static final int scale_rotate = 2130838140;

        /**
         * Selection overlays for list items, named to match the imgItemSelect and
         * imageOverrideSelect view IDs.
         */
        public static final int img_item_select = 2130837932;
        public static final int img_item_override_select = 2130837931;

         public static final int btn_bottom_selector = 2130837616;

        /**
         * Seven vpi__ tab indicator drawables with consecutive values 2130838308 to 2130838314:
         * the base entry, then selected and unselected in focused, plain and pressed forms.
         */
        public static final int vpi__tab_indicator = 2130838308;
        public static final int vpi__tab_selected_focused_holo = 2130838309;
        public static final int vpi__tab_selected_holo = 2130838310;
        public static final int vpi__tab_selected_pressed_holo = 2130838311;
        public static final int vpi__tab_unselected_focused_holo = 2130838312;
        public static final int vpi__tab_unselected_holo = 2130838313;
        public static final int vpi__tab_unselected_pressed_holo = 2130838314;

        /**
         * Eight custom tab indicator drawables with consecutive values 2130837751 to 2130837758;
         * the base entry and divider come first, then the selected and unselected states.
         */
        public static final int custom_tab_indicator = 2130837751;
        public static final int custom_tab_indicator_divider = 2130837752;
        public static final int custom_tab_indicator_selected = 2130837753;
        public static final int custom_tab_indicator_selected_focused = 2130837754;
        public static final int custom_tab_indicator_selected_pressed = 2130837755;

        public static final int custom_tab_indicator_unselected = 2130837756;
        public static final int custom_tab_indicator_unselected_focused = 2130837757;
        public static final int custom_tab_indicator_unselected_pressed = 2130837758;

    }

    /**
     * View IDs, declared in screen groups rather than in value order.
     */
    public static final class ViewIds {


        /**
         * Top bar views: back control, top layout, operation bar and displayed image.
         */
        public static final int vTopBack = 2131624157;
        public static final int ly_top_layout = 2131624165;
        public static final int operationBar = 2131624170;
        public static final int img_display = 2131624169;
        /**
         * Pager and horizontal list; horizontalListView2 and the later horizontalListView22 are
         * two different IDs.
         */
        public static final int layout_pager = 2131624350;
        public static final int horizontalListView2 = 2131624351;

        /**
         * Views inside one list item. item_text, declared further down at 2131624636, falls
         * between item_image and imageOverrideSelect, so the item's six IDs run 2131624635 to
         * 2131624640 without gaps.
         */
        public static final int item_image = 2131624635;
        public static final int imageOverrideSelect = 2131624637;
        public static final int imageDownload = 2131624638;
        public static final int imageLike = 2131624639;
        public static final int imgItemSelect = 2131624640;
        /**
         * Gallery strip views with contiguous values 2131624772 to 2131624775: gallery, pointer,
         * gallerytop, gallerybottom.
         */
        public static final int gallerytop = 2131624774;
        public static final int gallerybottom = 2131624775;
        public static final int pointer = 2131624773;
          public static final int gallery = 2131624772;
        /**
         * Tab indicator parts: underline, triangle and indicator.
         */
        public static final int underline = 2131624026;
        public static final int triangle = 2131624025;
        public static final int indicator = 2131624158;

        /**
         * Image area with overlay views for border, sticker and filter, and the color bar and list
         * beneath them.
         */
        public static final int ly_imgae_area = 2131624168;
          public static final int border_view = 2131624583;
          public static final int sticker_view = 2131624584;
        public static final int sticker_item_img = 2131624586;
        public static final int filter_view = 2131624582;
        public static final int color_select_bar = 2131624857;
        public static final int hor_list_view = 2131624858;
          public static final int crop_bottom_bar = 2131624171;
        /**
         * Image layouts, sticker canvas and GPU image view.
         */
        public static final int ImageLayout = 2131624853;
        public static final int bottomImageLayout = 2131624846;

           public static final int sticker_canvas_view = 2131624855;
        public static final int gpu_img = 2131624854;

           public static final int top_btn_done = 2131624859;

            public static final int ChangeStyleImage = 2131624785;

        /**
         * Scroll view, root layout and a text view.
         */
        public static final int scrollview = 2131624845;
          public static final int root_layout = 2131624219;
        public static final int textView1 = 2131624298;

         /**
          * Accept and back controls of an overlay.
          */
         public static final int overlayAccept = 2131624167;
           public static final int overlayBack = 2131624166;

          public static final int sticker_gridView = 2131624686;

          public static final int none = 2131623966;

            /**
             * Views of a resource list item: background, container, text, new badge and progress
             * bar.
             */
            public static final int imageBackGround = 2131624405;
            public static final int item_layout = 2131624404;
            public static final int item_text = 2131624636;
            public static final int imageNew = 2131624407;
            public static final int progressBar = 2131624406;
            /**
             * Dialog message, a second horizontal list, top bar, back image, pager and two frame
             * layouts.
             */
            public static final int message = 2131624629;
            public static final int horizontalListView22 = 2131624662;
            public static final int topbar = 2131624088;
            public static final int backImg = 2131624084;
            public static final int pager = 2131624094;
            public static final int FrameLayout1 = 2131624121;
            public static final int FrameLayout1_share = 2131624081;

            public static final int item_icon = 2131624402;
            public static final int img_icon = 2131624394;

          /**
           * Gradient picker views: container, gradient view and its image.
           */
          public static final int gradientContent = 2131624783;
          public static final int gradient = 2131624782;
          public static final int gradientImage = 2131624784;

          /**
           * Color picker parts: new and old color panels, hex value field and wrapper, two color
           * slots with images, and the picker view.
           */
          public static final int new_color_panel = 2131624792;
          public static final int old_color_panel = 2131624791;

          public static final int hex_val = 2131624790;
          public static final int text_hex_wrapper = 2131624789;

          public static final int color1 = 2131624780;
          public static final int color1Image = 2131624781;
          public static final int color2 = 2131624786;
          public static final int color2Image = 2131624787;
            public static final int color_picker_view = 2131624788;

        public static final int toor_bar_layout = 2131624856;

        public static final int bottom = 2131623990;
        public static final int top = 2131623999;
        /**
         * Bottom bar and its six tool buttons. bottomImageLayout is 2131624846, and the buttons
         * follow at 2131624847 to 2131624852 in the order filter, edit, adjust, vignetting,
         * sticker, border, not in declaration order.
         */
        public static final int bottom_bar = 2131624224;
        public static final int bottom_btn_adjust = 2131624849;
        public static final int bottom_btn_border = 2131624852;
        public static final int bottom_btn_edit = 2131624848;
        public static final int bottom_btn_filter = 2131624847;
        public static final int bottom_btn_sticker = 2131624851;
        public static final int bottom_btn_vignetting = 2131624850;
        /**
         * Fragment container, top layout and spinner image.
         */
        public static final int frm_container = 2131624401;
        public static final int ly_top = 2131624139;
        public static final int spinnerImageView = 2131624628;
        /**
         * Seekbar, toolbar, bitmap view, bar views and a test button with consecutive values
         * 2131624860 to 2131624866.
         */
        public static final int seekbar = 2131624860;
        public static final int tool_bar = 2131624861;
        public static final int bitmap_view = 2131624862;
        public static final int bottom_bar_view = 2131624863;
        public static final int top_bar_view = 2131624864;
        public static final int test_button = 2131624865;
        public static final int top_bar = 2131624866;
    }

    /**
     * Layout IDs for editor screens, crop, list items, sticker grid, color dialogs, progress and
     * the editor bars.
     */
    public static final class LayoutIds {
        /**
         * Main and crop activity layouts; activity_main_sticker is declared further down.
         */
        public static final int activity_main = 2130968614;
        public static final int activity_photoeditr_crop = 2130968617;

        public static final int res_view_image_item = 2130968741;

        /**
         * Sticker icon item and sticker grid fragment layouts.
         */
        public static final int view_sticker_icon_item = 2130968909;
        public static final int sticker_grid_fragment = 2130968769;

        /**
         * Color dialog and gallery layouts; view_colorgradientgallery is declared further down.
         */
        public static final int view_dialog_colorgradient = 2130968840;
        public static final int view_dialog_colorpicker = 2130968841;
        public static final int view_colorgallery = 2130968837;

        public static final int progress_custom = 2130968738;

        public static final int res_view_widget_selectitem = 2130968742;

        public static final int view_colorgradientgallery = 2130968838;
        public static final int item_photoeditr_sticker = 2130968712;
        public static final int activity_main_sticker = 2130968615;

        /**
         * Editor bar layouts for sticker, border and filter, and the sticker view.
         */
        public static final int view_photoeditr_sticker_bar = 2130968884;
        public static final int view_photoeditr_border_bar = 2130968877;
        public static final int view_photodeitr_filter_bar = 2130968875;
        public static final int view_photoeditr_sticker = 2130968883;

        /**
         * Fragment layout of the photo editor.
         */
        public static final int fragment_photo_editor = 2130968708;

        /**
         * Together with the four above, these eleven editor view layouts fill 2130968875 to
         * 2130968885 without gaps.
         */
        public static final int view_photoeditr_adjust_bar = 2130968876;
        public static final int view_photoeditr_bottom_bar = 2130968878;
        public static final int view_photoeditr_color_select_bar = 2130968880;
        public static final int view_photoeditr_top_view = 2130968885;
        public static final int view_photoeditr_bottom_edit = 2130968879;
        public static final int view_photoeditr_crop_bar = 2130968881;
        public static final int view_photoeditr_edit_filter = 2130968882;
    }

    /**
     * String IDs for crop and filter names, dialog buttons, tags, sticker categories, tool labels
     * and warnings.
     */
    public static final class StringIds {
        /**
         * Crop options named origin and free.
         */
        public static final int crop_origin = 2131165344;
        public static final int crop_free = 2131165335;

        /**
         * All 28 crop_ strings, from crop_abao at 2131165331 to crop_y1970 at 2131165358, take
         * consecutive values in alphabetical order of name, so their declaration order says
         * nothing about their value order.
         */
        public static final int crop_kelvin = 2131165339;
        public static final int crop_heibai = 2131165337;
        public static final int crop_fennen = 2131165334;
        public static final int crop_rixi = 2131165346;
        public static final int crop_hudson = 2131165338;
        public static final int crop_abao = 2131165331;
        public static final int crop_lomo = 2131165342;
        public static final int crop_amaro = 2131165332;
        public static final int crop_brannan = 2131165333;
        public static final int crop_weimei = 2131165356;
        public static final int crop_xiaozhen = 2131165357;
        public static final int crop_y1970 = 2131165358;
        public static final int crop_qingxin = 2131165345;
        public static final int crop_landiao = 2131165340;
        public static final int crop_lofi = 2131165341;
        public static final int crop_nofilter = 2131165343;
        public static final int crop_goldenratio = 2131165336;
        /**
         * Nine strings, crop_v1 to crop_v9, at consecutive values 2131165347 to 2131165355.
         */
        public static final int crop_v1 = 2131165347;
        public static final int crop_v2 = 2131165348;
        public static final int crop_v3 = 2131165349;
        public static final int crop_v4 = 2131165350;
        public static final int crop_v5 = 2131165351;
        public static final int crop_v6 = 2131165352;
        public static final int crop_v7 = 2131165353;
        public static final int crop_v8 = 2131165354;
        public static final int crop_v9 = 2131165355;
        /**
         * Dialog button labels.
         */
        public static final int alert_dialog_ok = 2131165287;
        public static final int alert_dialog_cancel = 2131165286;

        /**
         * Processing dialog text.
         */
        public static final int dlg_processing = 2131165367;


        /**
         * Tag strings and general labels.
         */
        public static final int shot = 2131165479;
        public static final int tag_app_from = 2131165489;
        public static final int tag_made_with = 2131165490;
        public static final int back = 2131165289;
        public static final int star = 2131165481;

        /**
         * Sticker category names and app-level labels: app_name, menu_settings and filter.
         */
        public static final int cute = 2131165359;
        public static final int stickers = 2131165484;
        public static final int emoji = 2131165373;
        public static final int heart = 2131165394;
        public static final int app_name = 2131165288;
        public static final int menu_settings = 2131165425;
        public static final int filter = 2131165379;

        /**
         * The two lens blur shader strings have the highest string values here, 2131165589 and
         * 2131165590.
         */
        public static final int lens_blur_fragment_shader = 2131165589;
        public static final int lens_blur_vertex_shader = 2131165590;

        /**
         * Labels for the six editor tools, named like the bottom_btn_* views; in alphabetical
         * order they run 2131165437 to 2131165442.
         */
        public static final int photo_edit_edit = 2131165439;
        public static final int photo_edit_sticker = 2131165441;
        public static final int photo_edit_border = 2131165438;
        public static final int photo_edit_adjust = 2131165437;
        public static final int photo_edit_filter = 2131165440;
        public static final int photo_edit_vignetting = 2131165442;

        /**
         * Warnings for failed actions and for missing apps, storage, memory, images, gallery or
         * camera. warning_failed_* run 2131165514 to 2131165517 and warning_no_* run 2131165518 to
         * 2131165524.
         */
        public static final int warning_failed_wallpaper = 2131165517;
        public static final int warning_failed_save = 2131165516;
        public static final int warning_failed_download = 2131165515;
        public static final int warning_failed_connectnet = 2131165514;
        public static final int warning_weichat_no_installed = 2131165525;

        public static final int warning_no_sdmemory = 2131165524;
        public static final int warning_no_memory = 2131165522;

        public static final int warning_no_sd = 2131165523;
        public static final int warning_no_image = 2131165520;
        public static final int warning_no_gallery = 2131165519;
        public static final int warning_no_camera = 2131165518;
        public static final int warning_no_installed = 2131165521;

        /**
         * Prompt text for the color change control.
         */
        public static final int click_change_color = 2131165546;


    }
}
