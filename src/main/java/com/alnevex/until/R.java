package com.alnevex.until;

public final class R {

    public static final class anim {
        public static final int rotate_down = 2130968578;
        public static final int rotate_up = 2130968579;
    }

    public static final class attr {
        public static final int arc_angle = 2130771969;
        public static final int arc_bottom_text = 2130771979;
        public static final int arc_bottom_text_size = 2130771980;
        public static final int arc_finished_color = 2130771973;
        public static final int arc_max = 2130771971;
        public static final int arc_progress = 2130771968;
        public static final int arc_stroke_width = 2130771970;
        public static final int arc_suffix_text = 2130771976;
        public static final int arc_suffix_text_padding = 2130771978;
        public static final int arc_suffix_text_size = 2130771977;
        public static final int arc_text_color = 2130771975;
        public static final int arc_text_size = 2130771974;
        public static final int arc_unfinished_color = 2130771972;
        public static final int progress = 2130771983;
        public static final int wave_length = 2130771984;
        public static final int wave_height = 2130771985;
        public static final int wave_hz = 2130771986;
        public static final int above_wave_color = 2130771981;
        public static final int blow_wave_color = 2130771982;
        public static final int waveViewStyle = 2130771987;
        public static final int progress1 = 2130771988;
        public static final int backgroundPadding = 2130771989;
        public static final int backgroundRadius = 2130771990;
        public static final int max = 2130771991;
        public static final int iconSrc = 2130771992;
        public static final int iconSize = 2130771993;
        public static final int iconPadding = 2130771994;
        public static final int headerColor = 2130771995;
        public static final int progressColor = 2130771996;
        public static final int backgroundColor = 2130771997;
        public static final int textProgressColor = 2130771998;
        public static final int textProgress = 2130771999;
        public static final int textProgressUnit = 2130772000;
        public static final int textProgressSize = 2130772001;
        public static final int textProgressWidth = 2130772002;
        public static final int textProgressPadding = 2130772003;
        public static final int autoTextChange = 2130772004;
        public static final int pstsIndicatorColorWe = 2130772005;
        public static final int pstsUnderlineColorWe = 2130772006;
        public static final int pstsDividerColorWe = 2130772007;
        public static final int pstsIndicatorHeightWe = 2130772008;
        public static final int pstsUnderlineHeightWe = 2130772009;
        public static final int pstsDividerPaddingWe = 2130772010;
        public static final int pstsTabPaddingLeftRightWe = 2130772011;
        public static final int pstsTabPaddingTopBotomWe = 2130772012;
        public static final int pstsScrollOffsetWe = 2130772013;
        public static final int pstsTabBackgroundWe = 2130772014;
        public static final int pstsSelectedTabTextColorWe = 2130772015;
        public static final int pstsTabTextBoldWe = 2130772016;
        public static final int pstsTabRadiusTopWe = 2130772017;
        public static final int pstsTabRadiusBottomWe = 2130772018;
        public static final int pstsShouldExpandWe = 2130772019;
        public static final int pstsTextAllCapsWe = 2130772020;
        public static final int prefix = 2130772021;
        public static final int suffix = 2130772022;
        public static final int timeInterval = 2130772023;
        public static final int incrementValue = 2130772024;
        public static final int startValue = 2130772025;
        public static final int endValue = 2130772026;
        public static final int formatText = 2130772027;
        public static final int autoStart = 2130772028;
        public static final int type = 2130772029;
        public static final int rv_alpha = 2130772030;
        public static final int rv_framerate = 2130772031;
        public static final int rv_rippleDuration = 2130772032;
        public static final int rv_zoomDuration = 2130772033;
        public static final int rv_color = 2130772034;
        public static final int rv_centered = 2130772035;
        public static final int rv_type = 2130772036;
        public static final int rv_ripplePadding = 2130772037;
        public static final int rv_zoom = 2130772038;
        public static final int rv_zoomScale = 2130772039;
        public static final int edge_size = 2130772040;
        public static final int edge_flag = 2130772041;
        public static final int shadow_left = 2130772042;
        public static final int shadow_right = 2130772043;
        public static final int shadow_bottom = 2130772044;
        public static final int SwipeBackLayoutStyle = 2130772045;
        public static final int card_name = 2130772046;
        public static final int card_image = 2130772047;
        public static final int img_ringColor = 2130772048;
        public static final int img_circleColor = 2130772049;
        public static final int img_backgroupColor = 2130772050;
        public static final int img_autosize = 2130772051;
        public static final int img_strokeWidth = 2130772052;
        public static final int img_ringradius = 2130772053;
    }

    public static final class id {
        public static final int auto_focus = 2131296256;
        public static final int decode = 2131296257;
        public static final int decode_failed = 2131296258;
        public static final int decode_succeeded = 2131296259;
        public static final int encode_failed = 2131296260;
        public static final int encode_succeeded = 2131296261;
        public static final int launch_product_query = 2131296262;
        public static final int quit = 2131296263;
        public static final int restart_preview = 2131296264;
        public static final int return_scan_result = 2131296265;
        public static final int search_book_contents_failed = 2131296266;
        public static final int search_book_contents_succeeded = 2131296267;
        public static final int gridview = 2131296268;
        public static final int webview = 2131296269;
        public static final int about_version_code = 2131296270;
        public static final int split = 2131296271;
        public static final int large = 2131296272;
        public static final int little = 2131296273;
        public static final int middle = 2131296274;
        public static final int fast = 2131296275;
        public static final int slow = 2131296277;
        public static final int both = 2131296278;
        public static final int normal = 2131296276;
        public static final int decimal = 2131296279;
        public static final int integer = 2131296280;
        public static final int doubleRipple = 2131296281;
        public static final int rectangle = 2131296282;
        public static final int simpleRipple = 2131296283;
        public static final int all = 2131296284;
        public static final int bottom = 2131296285;
        public static final int left = 2131296286;
        public static final int right = 2131296287;
        public static final int dialog_cancel_layout = 2131296649;
        public static final int dialog_title = 2131296648;
        public static final int dialog_message = 2131296651;
        public static final int dialog_btn_right = 2131296653;
        public static final int dialog_btn_left = 2131296654;
        public static final int iv_dialog_cancel = 2131296650;
        public static final int meassge_button2 = 2131296665;
        public static final int message_btn_comf = 2131296661;
        public static final int edt_adminpwd = 2131296645;
        public static final int edt_adminname = 2131296644;
        public static final int download_title = 2131296655;
        public static final int tv_download = 2131296657;
        public static final int pb_download = 2131296656;
        public static final int download_btn_cancel = 2131296658;
        public static final int iv_loading = 2131296903;
        public static final int date_picker = 2131296682;
        public static final int date_only_picker = 2131296681;
        public static final int time_picker = 2131296683;
        public static final int preview_view = 2131296641;
        public static final int viewfinder_view = 2131296642;
        public static final int linearLayout_line = 2131296652;
        public static final int imge_conten2 = 2131296664;
        public static final int txt_select_dialog_item = 2131296668;
        public static final int lv_dialog_select = 2131296667;
        public static final int message_title = 2131296659;
        public static final int meassge_conten = 2131296660;
        public static final int notificationTitle = 2131296915;
        public static final int notificationImage = 2131296914;
        public static final int notificationPercent = 2131296916;
        public static final int notificationProgress = 2131296917;
        public static final int message_title2 = 2131296662;
        public static final int meassge_conten2 = 2131296663;
        public static final int message_btn_comf2 = 2131296666;
        public static final int custom_admin_dialog_title = 2131296643;
        public static final int custom_admin_dialog_btnright = 2131296647;
        public static final int custom_admin_dialog_btnleft = 2131296646;
        public static final int txt_loading = 2131296902;
        public static final int pb_loading = 2131296901;
        public static final int footer_loading_layout = 2131296900;
        public static final int ll_bg = 2131296905;
        public static final int refresh_text = 2131296954;
        public static final int refresh_loading = 2131296955;
        public static final int refresh_icon = 2131296956;
        public static final int refresh_divider = 2131296957;
        public static final int round_corner_progress_background = 2131296966;
        public static final int round_corner_progress_progress = 2131296967;
        public static final int round_corner_progress_header = 2131296968;
        public static final int round_corner_progress_icon = 2131296969;
        public static final int round_corner_progress_text = 2131296970;
        public static final int btn_notice_icon = 2131296912;
        public static final int tv_notice_time = 2131296910;
        public static final int tv_notice_type = 2131296911;
        public static final int tv_notice_cotent = 2131296913;
        public static final int layout_list_item_body = 2131296909;
        public static final int loadingLayout = 2131296904;
        public static final int txt_message_title = 2131296906;
        public static final int txt_message_content = 2131296907;
    }

    public static final class layout {
        public static final int capture = 2130903093;
        public static final int custom_admin_dialog = 2130903094;
        public static final int custom_dialog = 2130903095;
        public static final int custom_download = 2130903096;
        public static final int custom_message = 2130903097;
        public static final int custom_message2 = 2130903098;
        public static final int custom_select_dialog = 2130903099;
        public static final int custom_select_dialog_item = 2130903100;
        public static final int date_only_picker = 2130903102;
        public static final int date_picker = 2130903103;
        public static final int loading_layout_big = 2130903164;
        public static final int loading_layout = 2130903163;
        public static final int notice_center_item = 2130903167;
        public static final int pull_to_refresh = 2130903173;
        public static final int pull_to_refresh_bottom = 2130903174;
        public static final int listview_loading_footer = 2130903161;
        public static final int loading = 2130903162;
        public static final int message_layout = 2130903165;
        public static final int round_corner_layout = 2130903178;
        public static final int round_corner_with_text_layout = 2130903180;
        public static final int round_corner_with_icon_layout = 2130903179;
        public static final int notification_item = 2130903168;
    }

    public static final class color {
        public static final int map_light_blue = 2131099660;
        public static final int list_item_blue = 2131099661;
        public static final int list_item_gray = 2131099662;
        public static final int tab_bg = 2131099664;
        public static final int tab_btn_normal = 2131099665;
        public static final int tab_btn_click = 2131099666;
        public static final int report_orange = 2131099667;
        public static final int report_green = 2131099668;
        public static final int report_gray = 2131099669;
        public static final int map_location = 2131099670;
        public static final int blue_btn_pressed = 2131099671;
        public static final int green_btn_pressed = 2131099672;
        public static final int yellow_btn_pressed = 2131099673;
        public static final int red_btn_pressed = 2131099674;
        public static final int deepblue_btn_pressed = 2131099675;
        public static final int orange_btn_pressed = 2131099677;
        public static final int history_query_red = 2131099678;
        public static final int history_query_green = 2131099679;
        public static final int history_query_yellow = 2131099680;
        public static final int ry_red = 2131099681;
        public static final int gray = 2131099682;
        public static final int title_bg = 2131099683;
        public static final int blue = 2131099684;
        public static final int white = 2131099685;
        public static final int text_color = 2131099686;
        public static final int ldrawer_color = 2131099687;
        public static final int drawer_bg_color_normal = 2131099689;
        public static final int transparent = 2131099688;
        public static final int drawer_bg_color_press = 2131099690;
        public static final int drawer_bg_color_white = 2131099691;
        public static final int drawer_bg_color_divide = 2131099692;
        public static final int drawer_bg_color_bottom = 2131099693;
        public static final int card_normal = 2131099695;
        public static final int card_pressed = 2131099694;
        public static final int red_500 = 2131099696;
        public static final int red_200 = 2131099697;
        public static final int blue_500 = 2131099698;
        public static final int blue_200 = 2131099699;
        public static final int background_tab_pressed = 2131099700;
        public static final int green_6a = 2131099701;
        public static final int gplus_color_1 = 2131099702;
        public static final int gplus_color_2 = 2131099703;
        public static final int gplus_color_3 = 2131099704;
        public static final int gplus_color_4 = 2131099705;
        public static final int solid_white = 2131099706;
        public static final int secondary_text = 2131099707;
        public static final int deep_blue = 2131099650;
        public static final int province_line_border = 2131099648;
        public static final int light_blue = 2131099649;
        public static final int black = 2131099651;
        public static final int red = 2131099652;
        public static final int light_gray_bg = 2131099653;
        public static final int light_gray_line = 2131099654;
        public static final int orange = 2131099655;
        public static final int big_red = 2131099656;
        public static final int main_menu_gray = 2131099657;
        public static final int dialog_bg = 2131099658;
        public static final int dialog_bg_pressed = 2131099659;
        public static final int loading_hui = 2131099676;
        public static final int notice_red = 2131099663;
        public static final int viewfinder_mask = 2131099708;
        public static final int result_view = 2131099710;
        public static final int possible_result_points = 2131099709;
    }

    public static final class style {
        public static final int AppBaseTheme = 2131492864;
        public static final int AppTheme = 2131492865;
        public static final int datePicker = 2131492866;
        public static final int StartAppTheme = 2131492867;
    }

    public static final class raw {
        public static final int beep = 2131034112;
        public static final int changelog = 2131034113;
        public static final int realm_properties = 2131034114;
        public static final int zlsu = 2131034115;
    }

    public static final class string {
        public static final int loading = 2131427328;
        public static final int refresh_pull_down = 2131427329;
        public static final int refresh_release = 2131427330;
        public static final int refresh_pull_up = 2131427331;
        public static final int scan_text = 2131427332;
    }

    public static final class array {
        public static final int gplus_colors = 2131165184;
    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 2131230720;
        public static final int activity_vertical_margin = 2131230721;
        public static final int user_image_size = 2131230722;
        public static final int mini_user_image_size = 2131230723;
        public static final int list_row_padding = 2131230724;
        public static final int standard_spacing = 2131230725;
        public static final int button_padding = 2131230726;
        public static final int font_size_large = 2131230727;
        public static final int font_size_default = 2131230728;
        public static final int font_size_small = 2131230729;
        public static final int font_size_xsmall = 2131230730;
        public static final int text_single_line_height = 2131230731;
        public static final int list_preferred_height = 2131230732;
        public static final int divider_thickness = 2131230733;
        public static final int inline_map_height = 2131230734;
        public static final int map_height = 2131230735;
        public static final int photo_attachment_size = 2131230736;
        public static final int reply_to_height = 2131230737;
        public static final int toolbar_button_width = 2131230738;
        public static final int widget_header_height = 2131230739;
        public static final int badge_spacing = 2131230740;
        public static final int icon_spacing = 2131230741;
        public static final int image_margin_top = 2131230742;
        public static final int image_margin_right = 2131230743;
        public static final int card_inset = 2131230744;
        public static final int chevron_padding = 2131230745;
        public static final int onebox_news_image = 2131230746;
        public static final int bounceTravelDistance = 2131230747;
        public static final int tap_to_refresh_height = 2131230748;
    }

    public static final class integer {
        public static final int revealAnimTime = 2131361792;
        public static final int hideAnimTime = 2131361793;
        public static final int full_name_max_length = 2131361794;
        public static final int rotateAnimTime = 2131361795;
        public static final int bounceAnimTime = 2131361796;
    }

    public static final class drawable {
        public static final int chat = 2130837548;
        public static final int background_tab = 2130837515;
        public static final int shape_dialog_blue = 2130837700;
        public static final int tips = 2130837770;
        public static final int shape_dialog_green = 2130837701;
        public static final int shape_dialog_white = 2130837702;
        public static final int dialog_cancel = 2130837574;
        public static final int loading1 = 2130837616;
        public static final int loading2 = 2130837620;
        public static final int loading3 = 2130837621;
        public static final int loading4 = 2130837622;
        public static final int loading5 = 2130837623;
        public static final int loading6 = 2130837624;
        public static final int loading7 = 2130837625;
        public static final int loading8 = 2130837626;
        public static final int loading9 = 2130837627;
        public static final int loading10 = 2130837617;
        public static final int loading11 = 2130837618;
        public static final int loading12 = 2130837619;
        public static final int loading_animation = 2130837628;
        public static final int loading_bg = 2130837629;
        public static final int loading_bg_black = 2130837630;
        public static final int list_item_blue_deep = 2130837605;
        public static final int list_item_blue = 2130837604;
        public static final int list_item_blue_selector = 2130837606;
        public static final int list_item_gray_deep = 2130837608;
        public static final int list_item_gray = 2130837607;
        public static final int list_item_gray_selector = 2130837609;
        public static final int list_item_green_deep = 2130837611;
        public static final int list_item_green = 2130837610;
        public static final int list_item_green_selector = 2130837612;
        public static final int corners_bg_normal = 2130837567;
        public static final int corners_bg_normal_deep = 2130837568;
        public static final int corners_bg_pressed = 2130837569;
        public static final int corners_bg_selector = 2130837570;
        public static final int listviewbar = 2130837615;
        public static final int ic_launcher = 2130837593;
        public static final int welcome = 2130837785;
        public static final int wheel_bg = 2130837786;
        public static final int wheel_val = 2130837787;
        public static final int stat_sys_download = 2130837745;
        public static final int round_corner_progress_icon = 2130837690;
        public static final int ic_pull_arrow = 2130837595;
        public static final int ic_pull_arrow_up = 2130837596;
        public static final int gray_drawable = 2130837795;
        public static final int transparent = 2130837796;
    }

    public static final class styleable {
        public static final int[] ArcProgress = {2130771968, 2130771969, 2130771970, 2130771971, 2130771972,
                2130771973, 2130771974, 2130771975, 2130771976, 2130771977, 2130771978, 2130771979, 2130771980};
        public static final int ArcProgress_arc_progress = 0;
        public static final int ArcProgress_arc_angle = 1;
        public static final int ArcProgress_arc_stroke_width = 2;
        public static final int ArcProgress_arc_max = 3;
        public static final int ArcProgress_arc_unfinished_color = 4;
        public static final int ArcProgress_arc_finished_color = 5;
        public static final int ArcProgress_arc_text_size = 6;
        public static final int ArcProgress_arc_text_color = 7;
        public static final int ArcProgress_arc_suffix_text = 8;
        public static final int ArcProgress_arc_suffix_text_size = 9;
        public static final int ArcProgress_arc_suffix_text_padding = 10;
        public static final int ArcProgress_arc_bottom_text = 11;
        public static final int ArcProgress_arc_bottom_text_size = 12;

        public static final int[] CounterView = {16843087, 2130772021, 2130772022, 2130772023, 2130772024,
                2130772025, 2130772026, 2130772027, 2130772028, 2130772029};
        public static final int CounterView_android_text = 0;
        public static final int CounterView_prefix = 1;
        public static final int CounterView_suffix = 2;
        public static final int CounterView_timeInterval = 3;
        public static final int CounterView_incrementValue = 4;
        public static final int CounterView_startValue = 5;
        public static final int CounterView_endValue = 6;
        public static final int CounterView_formatText = 7;
        public static final int CounterView_autoStart = 8;
        public static final int CounterView_type = 9;

        public static final int[] ImageLoadingView = {2130772048, 2130772049, 2130772050, 2130772051, 2130772052,
                2130772053};
        public static final int ImageLoadingView_img_ringColor = 0;
        public static final int ImageLoadingView_img_circleColor = 1;
        public static final int ImageLoadingView_img_backgroupColor = 2;
        public static final int ImageLoadingView_img_autosize = 3;
        public static final int ImageLoadingView_img_strokeWidth = 4;
        public static final int ImageLoadingView_img_ringradius = 5;

        public static final int[] ItemCardView = {2130772046, 2130772047};
        public static final int ItemCardView_card_name = 0;
        public static final int ItemCardView_card_image = 1;

        public static final int[] RippleView = {2130772030, 2130772031, 2130772032, 2130772033, 2130772034,
                2130772035, 2130772036, 2130772037, 2130772038, 2130772039};
        public static final int RippleView_rv_alpha = 0;
        public static final int RippleView_rv_framerate = 1;
        public static final int RippleView_rv_rippleDuration = 2;
        public static final int RippleView_rv_zoomDuration = 3;
        public static final int RippleView_rv_color = 4;
        public static final int RippleView_rv_centered = 5;
        public static final int RippleView_rv_type = 6;
        public static final int RippleView_rv_ripplePadding = 7;
        public static final int RippleView_rv_zoom = 8;
        public static final int RippleView_rv_zoomScale = 9;

        public static final int[] RoundCornerProgress = {2130771988, 2130771989, 2130771990, 2130771991,
                2130771992, 2130771993, 2130771994, 2130771995, 2130771996, 2130771997, 2130771998, 2130771999,
                2130772000, 2130772001, 2130772002, 2130772003, 2130772004};
        public static final int RoundCornerProgress_progress1 = 0;
        public static final int RoundCornerProgress_backgroundPadding = 1;
        public static final int RoundCornerProgress_backgroundRadius = 2;
        public static final int RoundCornerProgress_max = 3;
        public static final int RoundCornerProgress_iconSrc = 4;
        public static final int RoundCornerProgress_iconSize = 5;
        public static final int RoundCornerProgress_iconPadding = 6;
        public static final int RoundCornerProgress_headerColor = 7;
        public static final int RoundCornerProgress_progressColor = 8;
        public static final int RoundCornerProgress_backgroundColor = 9;
        public static final int RoundCornerProgress_textProgressColor = 10;
        public static final int RoundCornerProgress_textProgress = 11;
        public static final int RoundCornerProgress_textProgressUnit = 12;
        public static final int RoundCornerProgress_textProgressSize = 13;
        public static final int RoundCornerProgress_textProgressWidth = 14;
        public static final int RoundCornerProgress_textProgressPadding = 15;
        public static final int RoundCornerProgress_autoTextChange = 16;

        public static final int[] SlidingTab = {2130772005, 2130772006, 2130772007, 2130772008, 2130772009,
                2130772010, 2130772011, 2130772012, 2130772013, 2130772014, 2130772015, 2130772016, 2130772017,
                2130772018, 2130772019, 2130772020};
        public static final int SlidingTab_pstsIndicatorColorWe = 0;
        public static final int SlidingTab_pstsUnderlineColorWe = 1;
        public static final int SlidingTab_pstsDividerColorWe = 2;
        public static final int SlidingTab_pstsIndicatorHeightWe = 3;
        public static final int SlidingTab_pstsUnderlineHeightWe = 4;
        public static final int SlidingTab_pstsDividerPaddingWe = 5;
        public static final int SlidingTab_pstsTabPaddingLeftRightWe = 6;
        public static final int SlidingTab_pstsTabPaddingTopBotomWe = 7;
        public static final int SlidingTab_pstsScrollOffsetWe = 8;
        public static final int SlidingTab_pstsTabBackgroundWe = 9;
        public static final int SlidingTab_pstsSelectedTabTextColorWe = 10;
        public static final int SlidingTab_pstsTabTextBoldWe = 11;
        public static final int SlidingTab_pstsTabRadiusTopWe = 12;
        public static final int SlidingTab_pstsTabRadiusBottomWe = 13;
        public static final int SlidingTab_pstsShouldExpandWe = 14;
        public static final int SlidingTab_pstsTextAllCapsWe = 15;

        public static final int[] SwipeBackLayout = {2130772040, 2130772041, 2130772042, 2130772043, 2130772044};
        public static final int SwipeBackLayout_edge_size = 0;
        public static final int SwipeBackLayout_edge_flag = 1;
        public static final int SwipeBackLayout_shadow_left = 2;
        public static final int SwipeBackLayout_shadow_right = 3;
        public static final int SwipeBackLayout_shadow_bottom = 4;

        public static final int[] Themes = {2130771987};
        public static final int Themes_waveViewStyle = 0;

        public static final int[] WaveView = {2130771981, 2130771982, 2130771983, 2130771984, 2130771985,
                2130771986};
        public static final int WaveView_above_wave_color = 0;
        public static final int WaveView_blow_wave_color = 1;
        public static final int WaveView_progress = 2;
        public static final int WaveView_wave_length = 3;
        public static final int WaveView_wave_height = 4;
        public static final int WaveView_wave_hz = 5;
    }
}
