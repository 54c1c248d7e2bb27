package com.lanrazo.videoplayerdemo;

public final class R {

    public static final class string {
        private string() {
        }

        public static final int app_name = 2131820642;
        public static final int ijkplayer_dummy = 2131822102;
    }

    public static final class attr {
        public static final int voice_background_color = 2130969989;
        public static final int voice_piece_gap = 2130969990;
        public static final int voice_piece_width = 2130969991;
        public static final int voice_progress = 2130969992;
        public static final int voice_progress_color = 2130969993;

        private attr() {
        }
    }

    public static final class styleable {
        public static final int[] VoicePlayProgressView = {2130969989, 2130969990, 2130969991, 2130969992, 2130969993};
        public static final int VoicePlayProgressView_voice_background_color = 0;
        public static final int VoicePlayProgressView_voice_piece_gap = 1;
        public static final int VoicePlayProgressView_voice_piece_width = 2;
        public static final int VoicePlayProgressView_voice_progress = 3;
        public static final int VoicePlayProgressView_voice_progress_color = 4;

        private styleable() {
        }
    }

    public static final class color {
        public static final int accent_red = 2131099690;
        public static final int auth_name_blue = 2131099698;
        public static final int bar_grey = 2131099709;
        public static final int bar_grey_90 = 2131099710;
        public static final int black = 2131099781;
        public static final int black_45_trans40 = 2131099786;
        public static final int blue = 2131099793;
        public static final int blue_487BA8 = 2131099794;
        public static final int blue_5BABF5 = 2131099795;
        public static final int blue_FF249BFD = 2131099796;
        public static final int blue_FF5398F7 = 2131099797;
        public static final int blue_FFE5E5E5 = 2131099798;
        public static final int c_3399ff = 2131099807;
        public static final int c_7f000000 = 2131099809;
        public static final int c_dfdfdf = 2131099811;
        public static final int c_f0f0f0 = 2131099813;
        public static final int check_name = 2131099833;
        public static final int check_name_error = 2131099834;
        public static final int circle_back = 2131099835;
        public static final int collection_background_light = 2131099838;
        public static final int color1 = 2131099839;
        public static final int color2 = 2131099840;
        public static final int color3 = 2131099841;
        public static final int color4 = 2131099842;
        public static final int color5 = 2131099843;
        public static final int colorAccent = 2131099844;
        public static final int colorPrimary = 2131099845;
        public static final int colorPrimaryDark = 2131099846;
        public static final int color_186DFE = 2131099847;
        public static final int color_595959 = 2131099850;
        public static final int color_69 = 2131099852;
        public static final int color_80000000 = 2131099853;
        public static final int color_DFDFDF = 2131099855;
        public static final int color_FFA8CD8D = 2131099856;
        public static final int color_FFCCCCCC = 2131099857;
        public static final int color_FFFF3434 = 2131099858;
        public static final int color_aa2116 = 2131099859;
        public static final int color_ef4136 = 2131099861;
        public static final int color_f0 = 2131099862;
        public static final int color_f2 = 2131099863;
        public static final int color_fa = 2131099864;
        public static final int color_orange = 2131099868;
        public static final int community_background_color = 2131099882;
        public static final int corlor_FFEDEDED = 2131099910;
        public static final int gray = 2131100008;
        public static final int image_overlay_false = 2131100011;
        public static final int image_overlay_true = 2131100012;
        public static final int line_color = 2131100022;
        public static final int my_black = 2131100082;
        public static final int my_hint = 2131100083;
        public static final int publish_circle_text_color_FF1268DD = 2131100117;
        public static final int publish_circle_text_color_FF262626 = 2131100118;
        public static final int publish_circle_text_color_FF333333 = 2131100119;
        public static final int publish_circle_text_color_FF666666 = 2131100120;
        public static final int publish_circle_text_color_FFBABABA = 2131100121;
        public static final int publish_circle_text_color_FFF2F1F1 = 2131100122;
        public static final int tab_color_false = 2131100185;
        public static final int tab_color_true = 2131100186;
        public static final int text_FF888888 = 2131100199;
        public static final int text_FF999999 = 2131100200;
        public static final int text_gray_777777 = 2131100248;
        public static final int transparent = 2131100252;
        public static final int transparent_background = 2131100253;
        public static final int transparent_db = 2131100254;
        public static final int transparent_white = 2131100255;
        public static final int video_gray = 2131100260;
        public static final int white = 2131100270;
        public static final int white_trans_80 = 2131100283;

        private color() {
        }
    }

    public static final class drawable {
        public static final int lock = 2131231495;
        public static final int progressbar_with_buffer = 2131231598;
        public static final int unlock = 2131231816;
        public static final int video_back = 2131231831;
        public static final int video_backward_icon = 2131231832;
        public static final int video_bottom_bg = 2131231833;
        public static final int video_brightness_6_white_36dp = 2131231834;
        public static final int video_click_pause_selector = 2131231835;
        public static final int video_click_play_selector = 2131231836;
        public static final int video_enlarge = 2131231840;
        public static final int video_error_normal = 2131231841;
        public static final int video_error_pressed = 2131231842;
        public static final int video_forward_icon = 2131231843;
        public static final int video_loading_bg = 2131231847;
        public static final int video_pause = 2131231848;
        public static final int video_pause_normal = 2131231849;
        public static final int video_pause_pressed = 2131231850;
        public static final int video_play = 2131231851;
        public static final int video_play_normal = 2131231852;
        public static final int video_play_pressed = 2131231853;
        public static final int video_shrink = 2131231855;
        public static final int video_small_close = 2131231856;
        public static final int video_volume_icon = 2131231858;

        private drawable() {
        }
    }

    public static final class dimen {
        public static final int actionSheetDividerHeight = 2131165285;
        public static final int actionSheetListItemBottomSeperator = 2131165286;
        public static final int actionSheetListItemDividerHeight = 2131165287;
        public static final int actionSheetListItemHeight = 2131165288;
        public static final int actionSheetListPaddingLeftRight = 2131165289;
        public static final int actionSheetListPaddingTopBottom = 2131165290;
        public static final int activity_horizontal_margin = 2131165291;
        public static final int activity_margin = 2131165292;
        public static final int activity_margin2 = 2131165293;
        public static final int activity_vertical_margin = 2131165294;
        public static final int circle_type_image_video_height = 2131165405;
        public static final int circle_type_radio_height = 2131165406;
        public static final int circle_type_voice_height = 2131165407;
        public static final int circle_v_bar_anim_height = 2131165408;
        public static final int circle_v_bar_anim_width = 2131165409;
        public static final int di_10 = 2131165677;
        public static final int di_15 = 2131165679;
        public static final int di_22 = 2131165680;
        public static final int di_250 = 2131165681;
        public static final int di_3 = 2131165682;
        public static final int di_35 = 2131165683;
        public static final int di_40 = 2131165684;
        public static final int di_45 = 2131165685;
        public static final int di_50 = 2131165686;
        public static final int di_55 = 2131165687;
        public static final int di_6 = 2131165688;
        public static final int di_60 = 2131165689;
        public static final int di_75 = 2131165690;
        public static final int di_8 = 2131165691;
        public static final int di_95 = 2131165692;
        public static final int dotScanImgMlMr = 2131165697;
        public static final int dotScanImgWH = 2131165698;
        public static final int dp1 = 2131165699;
        public static final int dp10 = 2131165700;
        public static final int dp100 = 2131165701;
        public static final int dp16 = 2131165703;
        public static final int dp1__5 = 2131165704;
        public static final int dp2 = 2131165705;
        public static final int dp20 = 2131165706;
        public static final int dp25 = 2131165708;
        public static final int dp3 = 2131165709;
        public static final int dp30 = 2131165710;
        public static final int dp5 = 2131165711;
        public static final int dp50 = 2131165712;
        public static final int dp6 = 2131165713;
        public static final int dp80 = 2131165714;
        public static final int jz_start_button_w_h_fullscreen = 2131165968;
        public static final int jz_start_button_w_h_normal = 2131165969;
        public static final int margin_top = 2131166007;
        public static final int sp_13 = 2131166513;
        public static final int sp_31 = 2131166516;
        public static final int title_size = 2131166556;
        public static final int title_size2 = 2131166557;
        public static final int title_size3 = 2131166558;

        private dimen() {
        }
    }
}
