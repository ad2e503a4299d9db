package com.fenvetra.android.discretemath;

public final class R {
    public static final class fraction {

        public static final int key_courseapps_gap_horizontal = 0x7f0b000f;

        public static final int key_courseapps_gap_vert = 0x7f0b000e;

        public static final int key_courseapps_height_lower = 0x7f0b000d;

        public static final int key_courseapps_width = 0x7f0b000c;

        public static final int key_gap_horizontal = 0x7f0b0004;

        public static final int key_gap_horizontal_kindlefire = 0x7f0b000b;

        public static final int key_gap_vert = 0x7f0b0003;

        public static final int key_gap_vert_kindlefire = 0x7f0b000a;

        public static final int key_height_lower = 0x7f0b0001;

        public static final int key_height_lower_kindlefire = 0x7f0b0008;

        public static final int key_height_upper = 0x7f0b0002;

        public static final int key_height_upper_kindlefire = 0x7f0b0009;

        public static final int key_width = 0x7f0b0000;

        public static final int key_width_kindlefire = 0x7f0b0007;

        public static final int popup_key_height_lower = 0x7f0b0006;

        public static final int popup_key_width = 0x7f0b0005;
    }

	public static final class id {
		
        public static final int table_launcher = 0x7f0e0000;

        public static final int widget_launcher = 0x7f0e0001;

        public static final int widget_selector_launcher = 0x7f0e0002;

        public static final int wolframalpha_query_launcher = 0x7f0e0003;

        public static final int mode_normal = 0x7f0e0004;

        public static final int mode_samsung = 0x7f0e0005;

        public static final int mode_stroke_by_stroke_recognition = 0x7f0e0006;

        public static final int mode_complete_recognition = 0x7f0e0007;

        public static final int application_header_view = 0x7f0e0009;

        public static final int assumption_choices_first_line = 0x7f0e000a;

        public static final int spinner_text = 0x7f0e000b;

        public static final int assumptions_activity_top_view = 0x7f0e000c;

        public static final int activity_title = 0x7f0e000d;

        public static final int go_button = 0x7f0e000e;

        public static final int assumption_choices_panel = 0x7f0e000f;

        public static final int assumptions_view = 0x7f0e0010;

        public static final int assumptions_text = 0x7f0e0011;

        public static final int assumptions_panel = 0x7f0e0012;

        public static final int computing_progress = 0x7f0e0013;

        public static final int computing_activity_meter_webview = 0x7f0e0014;

        public static final int conn_compu_commu_label = 0x7f0e0015;

        public static final int computing_progress_linearlayout = 0x7f0e0016;

        public static final int computing_activity_meter = 0x7f0e0017;

        public static final int connecting_activity_meter = 0x7f0e0018;

        public static final int computing_cancel_button = 0x7f0e0019;

        public static final int courseapps_header_relative_layout = 0x7f0e001a;

        public static final int courseapps_header_linear_layout = 0x7f0e001b;

        public static final int courseapps_to_home_button = 0x7f0e001c;

        public static final int courseapps_menu_title = 0x7f0e001d;

        public static final int examples_scroll_view = 0x7f0e0039;

        public static final int examples_view_panel = 0x7f0e003a;

        public static final int titlebar_canvas_tool_menu = 0x7f0e001e;

        public static final int pen_Canvas_write_Btn = 0x7f0e001f;

        public static final int saveBtn = 0x7f0e0020;

        public static final int message = 0x7f0e0024;

        public static final int webview_progressbar = 0x7f0e0021;

        public static final int title = 0x7f0e0022;

        public static final int content = 0x7f0e0023;

        public static final int negativeButton_courseapps = 0x7f0e002c;

        public static final int positiveButton_courseapps = 0x7f0e002b;

        public static final int message_courseapps = 0x7f0e002a;

        public static final int title_courseapps = 0x7f0e0028;

        public static final int title_courseapps_linearlayout = 0x7f0e0027;

        public static final int negativeButton = 0x7f0e0026;

        public static final int positiveButton = 0x7f0e0025;

        public static final int content_courseapps = 0x7f0e0029;

        public static final int copy_button = 0x7f0e002d;

        public static final int app_info_view = 0x7f0e002f;

        public static final int debug_panel = 0x7f0e002e;

        public static final int device_info_view = 0x7f0e0030;

        public static final int url_view = 0x7f0e0031;

        public static final int xml_view = 0x7f0e0032;

        public static final int info_activity_top_view = 0x7f0e0033;

        public static final int didyoumean_text = 0x7f0e0035;

        public static final int definitions_views_panel = 0x7f0e0034;

        public static final int query_text = 0x7f0e0036;

        public static final int examples_activity_title = 0x7f0e0038;

        public static final int section_title = 0x7f0e0037;

        public static final int favorites_list = 0x7f0e003b;

        public static final int favs_line_1 = 0x7f0e003c;

        public static final int favs_line_2 = 0x7f0e003d;

        public static final int favorites_assumptions_layout = 0x7f0e003e;

        public static final int send_button = 0x7f0e003f;

        public static final int input_text = 0x7f0e0042;

        public static final int parent_linear_layout = 0x7f0e0040;

        public static final int sub_linear_layout = 0x7f0e0041;

        public static final int user_feedback_text = 0x7f0e0043;

        public static final int keyboard_container_view = 0x7f0e0085;

        public static final int user_email = 0x7f0e0045;

        public static final int sep1 = 0x7f0e0046;

        public static final int email_label = 0x7f0e0044;

        public static final int name_label = 0x7f0e0047;

        public static final int user_name = 0x7f0e0048;

        public static final int sep2 = 0x7f0e0049;

        public static final int occupation_label = 0x7f0e004a;

        public static final int user_occupation = 0x7f0e004b;

        public static final int sep3 = 0x7f0e004c;

        public static final int organization_label = 0x7f0e004d;

        public static final int user_organization = 0x7f0e004e;

        public static final int sep4 = 0x7f0e004f;

        public static final int country_label = 0x7f0e0050;

        public static final int user_country = 0x7f0e0051;

        public static final int sep5 = 0x7f0e0052;

        public static final int clear_label = 0x7f0e0053;

        public static final int recommend_this_app = 0x7f0e0056;

        public static final int give_feedback_bottom = 0x7f0e0054;

        public static final int empty_text_view = 0x7f0e0055;

        public static final int formula_variable_name = 0x7f0e0057;

        public static final int formula_variable_radio = 0x7f0e0058;

        public static final int formula_variable_value = 0x7f0e0059;

        public static final int formula_text = 0x7f0e005a;

        public static final int futuretopic_view_mianlinearlayout = 0x7f0e005b;

        public static final int futuretopic_topic = 0x7f0e005c;

        public static final int futuretopic_msg = 0x7f0e005d;

        public static final int generalization_view = 0x7f0e005e;

        public static final int generalization_contents_horizontal_linearlayout = 0x7f0e005f;

        public static final int generalization_header_desc = 0x7f0e0060;

        public static final int generalization_header_topic = 0x7f0e0061;

        public static final int history_activity_title = 0x7f0e0062;

        public static final int date_header = 0x7f0e0066;

        public static final int history_query_view_assumptions_textview = 0x7f0e006a;

        public static final int relativeLayout1 = 0x7f0e008f;

        public static final int history_month = 0x7f0e0067;

        public static final int query_time = 0x7f0e0068;

        public static final int history_assumptions_layout = 0x7f0e0069;

        public static final int clear_history_button = 0x7f0e0063;

        public static final int history_scroll_view = 0x7f0e0064;

        public static final int history_view_panel = 0x7f0e0065;

        public static final int imagemap_button = 0x7f0e006b;

        public static final int info_activity_title = 0x7f0e006c;

        public static final int info_single_definitions = 0x7f0e00a5;

        public static final int info_single_units = 0x7f0e00a3;

        public static final int info_single_notes = 0x7f0e00a6;

        public static final int info_single_link_clickable = 0x7f0e00a7;

        public static final int play_button = 0x7f0e00a0;

        public static final int info_button = 0x7f0e00a1;

        public static final int info_single_button = 0x7f0e00a2;

        public static final int info_definitionsandnotes = 0x7f0e00a4;

        public static final int about_list = 0x7f0e0008;

        public static final int info_views_panel = 0x7f0e006e;

        public static final int black_1_px_horizontal_line_infoview = 0x7f0e006d;

        public static final int units_image = 0x7f0e006f;

        public static final int info_view_linearlayout = 0x7f0e0070;

        public static final int info_links_text = 0x7f0e0071;

        public static final int info_image = 0x7f0e0072;

        public static final int info_buttons_panel = 0x7f0e0073;

        public static final int instantmath_textview = 0x7f0e0074;

        public static final int map_view = 0x7f0e0093;

        public static final int tool_menu = 0x7f0e0080;

        public static final int undoBtn = 0x7f0e0083;

        public static final int redoBtn = 0x7f0e0084;

        public static final int eraseBtn = 0x7f0e0082;

        public static final int penBtn = 0x7f0e0081;

        public static final int keyboard_courseapps_view = 0x7f0e0075;

        public static final int lower_courseapps_keyboard = 0x7f0e0076;

        public static final int keyboard_pair_view = 0x7f0e0077;

        public static final int upper_keyboard = 0x7f0e0078;

        public static final int lower_keyboard = 0x7f0e0079;

        public static final int languagemsg_view_mainlinearlayout = 0x7f0e007a;

        public static final int main_topmost = 0x7f0e007f;

        public static final int languagemsg_english = 0x7f0e007c;

        public static final int languagemsg_foreign = 0x7f0e007b;

        public static final int list_item_linearlayout = 0x7f0e007d;

        public static final int list_item_label = 0x7f0e007e;

        public static final int top_level_view = 0x7f0e0086;

        public static final int banner_view = 0x7f0e0087;

        public static final int content_view = 0x7f0e0088;

        public static final int query_results_view = 0x7f0e0089;

        public static final int pod_docked_title_bar_listview = 0x7f0e008a;

        public static final int canvas_framelayoutlayout_container = 0x7f0e008b;

        public static final int powered_by_wolframalpha_footer_view = 0x7f0e008c;

        public static final int canvas_container_transparent_relative = 0x7f0e008d;

        public static final int banner_view_image = 0x7f0e008e;

        public static final int main_header_linarlayout = 0x7f0e0092;

        public static final int relativeLayout2 = 0x7f0e0091;

        public static final int map_button = 0x7f0e00a8;

        public static final int notes_views_panel = 0x7f0e0094;

        public static final int pod_title = 0x7f0e0095;

        public static final int podstate_progressbar = 0x7f0e0096;

        public static final int pod_togglearrows_off = 0x7f0e0097;

        public static final int pod_togglearrows_on = 0x7f0e0098;

        public static final int pod_docked_title_bar = 0x7f0e0099;

        public static final int pod_docked_title = 0x7f0e009a;

        public static final int podstate_docked_progressbar = 0x7f0e009b;

        public static final int pod_docked_togglearrows_off = 0x7f0e009c;

        public static final int pod_docked_togglearrows_on = 0x7f0e009d;

        public static final int wolfram_main_header_view = 0x7f0e0090;

        public static final int weatherbanner_subpod_view = 0x7f0e00f0;

        public static final int query_input = 0x7f0e00ab;

        public static final int query_text_view_top_gap = 0x7f0e00ac;

        public static final int query_text_view = 0x7f0e00ad;

        public static final int subpod_view = 0x7f0e00d5;

        public static final int subpodstate_button_frame = 0x7f0e00d6;

        public static final int timed_out_noresults_mainlinearlayout = 0x7f0e00d7;

        public static final int timed_out_noresults_topborder = 0x7f0e00d8;

        public static final int timedout_no_results = 0x7f0e00d9;

        public static final int timed_out_noresults_bottomborder = 0x7f0e00da;

        public static final int pod_footer_mainlinearlayout = 0x7f0e009e;

        public static final int podstate_button_frame = 0x7f0e009f;

        public static final int pod_header_mainlinearlayout = 0x7f0e00a9;

        public static final int podheader_button_frame = 0x7f0e00aa;

        public static final int warning_reinterpret_view_mainlinearlayout = 0x7f0e00e1;

        public static final int warning_reinterpret_view_topborder = 0x7f0e00e2;

        public static final int reinterpret_text = 0x7f0e00e3;

        public static final int reinterpret_closest = 0x7f0e00e4;

        public static final int reinterpret_separator = 0x7f0e00e5;

        public static final int reinterpret_alternatives = 0x7f0e00e6;

        public static final int warning_reinterpret_view_bottomborder = 0x7f0e00e7;

        public static final int warnings_view_mainlinearlayout = 0x7f0e00e8;

        public static final int warnings_view_topborder = 0x7f0e00e9;

        public static final int warning_text = 0x7f0e00ea;

        public static final int warnings_view_bottomborder = 0x7f0e00eb;

        public static final int recalculate_view_sublinearlayout = 0x7f0e00af;

        public static final int recalculate_view = 0x7f0e00ae;

        public static final int relatedexample_view_mainlinearlayout = 0x7f0e00b2;

        public static final int relatedexample_desc = 0x7f0e00b6;

        public static final int relatedexample_image = 0x7f0e00b3;

        public static final int relatedexample_title = 0x7f0e00b4;

        public static final int relatedexample_link = 0x7f0e00b5;

        public static final int related_queries_view = 0x7f0e00b0;

        public static final int relatedqueries_panel_table = 0x7f0e00b1;

        public static final int relatedquery = 0x7f0e00bd;

        public static final int relatedlinks_scroll_view = 0x7f0e00b7;

        public static final int relatedlinks_panel = 0x7f0e00b8;

        public static final int relatedlinks_view_mainlinearlayout = 0x7f0e00b9;

        public static final int relatedlink_title = 0x7f0e00ba;

        public static final int relatedlink_source = 0x7f0e00bb;

        public static final int relatedlink_excerpt = 0x7f0e00bc;

        public static final int results_footer_border_view = 0x7f0e00be;

        public static final int results_footer_input_copyrightline = 0x7f0e00bf;

        public static final int copyright_text1_link = 0x7f0e00c0;

        public static final int recommend_footer_layout = 0x7f0e00c3;

        public static final int emptyview1 = 0x7f0e00c1;

        public static final int copyright_text2_link = 0x7f0e00c2;

        public static final int emptyview2 = 0x7f0e00c4;

        public static final int emptyview_poweredbywolframalpha = 0x7f0e00c5;

        public static final int results_footer_docked_input_copyrightline = 0x7f0e00c6;

        public static final int emptyview1_docked = 0x7f0e00c7;

        public static final int emptyview2_docked = 0x7f0e00c8;

        public static final int emptyview1_kindlefire = 0x7f0e00c9;

        public static final int emptyview2_kindlefire = 0x7f0e00ca;

        public static final int searchresults_scroll_view = 0x7f0e00cb;

        public static final int source_text = 0x7f0e00cc;

        public static final int sourceinfo_scroll_view = 0x7f0e00cd;

        public static final int sourceinfo_panel = 0x7f0e00ce;

        public static final int spinnerTarget = 0x7f0e00cf;

        public static final int list_item_line_1 = 0x7f0e00df;

        public static final int list_item_line_2 = 0x7f0e00e0;

        public static final int splat_custom_tip_view_mainlinearlayout = 0x7f0e00d0;

        public static final int splat_line_1 = 0x7f0e00d4;

        public static final int splat_tip_text = 0x7f0e00d1;

        public static final int splat_view_mainlinearlayout = 0x7f0e00d2;

        public static final int tips_list = 0x7f0e00d3;

        public static final int timedout_view_mainlinearlayout = 0x7f0e00db;

        public static final int timedout_view_topborder = 0x7f0e00dc;

        public static final int timedout_try_again = 0x7f0e00dd;

        public static final int timedout_view_bottomborder = 0x7f0e00de;

        public static final int weatherbanner_complete_header_bar = 0x7f0e00ec;

        public static final int weather_banner_title = 0x7f0e00ed;

        public static final int weather_podstate_progressbar = 0x7f0e00ee;

        public static final int banner_contents_scrollview = 0x7f0e00ef;

        public static final int webview_activity_top_view = 0x7f0e00f1;

        public static final int webview_framelayout = 0x7f0e00f2;

        public static final int webview_progressbar_orig = 0x7f0e00f3;

        public static final int black_1_px_horizontal_line_webview = 0x7f0e00f4;

        public static final int webview = 0x7f0e00f5;

        public static final int widget_compute_view = 0x7f0e00f6;

        public static final int widget_compute_button = 0x7f0e00f7;

        public static final int widget_info_view = 0x7f0e00f9;

        public static final int linearlayout_vertical1 = 0x7f0e00fb;

        public static final int more_info_line_imageview = 0x7f0e00fa;

        public static final int more_info_linearlayout = 0x7f0e00fc;

        public static final int more_info_button = 0x7f0e00fd;

        public static final int more_info_text = 0x7f0e00fe;

        public static final int more_info_description = 0x7f0e00ff;

        public static final int more_info_image = 0x7f0e0100;

        public static final int tabs_layout = 0x7f0e0101;

        public static final int tab_text = 0x7f0e0102;

        public static final int realtabcontent = 0x7f0e0103;

        public static final int widget_keyboard_container_view = 0x7f0e0104;

        public static final int widget_framelayout_view = 0x7f0e0105;

        public static final int widget_keyboard_scroll_view = 0x7f0e0106;

        public static final int widget_linearlayout_view = 0x7f0e0107;

        public static final int the_widget_view = 0x7f0e0108;

        public static final int widget_text_view = 0x7f0e00f8;

        public static final int widget_empty_view = 0x7f0e0109;

        public static final int computingbar = 0x7f0e010b;

        public static final int word_definition = 0x7f0e010a;

        public static final int connectingbar = 0x7f0e010c;

        public static final int mode_with_mic = 0x7f0e010d;

        public static final int mode_without_mic = 0x7f0e010e;

        public static final int mode_brackets = 0x7f0e010f;

        public static final int mode_math = 0x7f0e0110;

        public static final int myselector_tool_topbar_bg = 0x7f0e0111;
    }
	
    public static final class integer {

        public static final int assumption_choices_key = 0x7f080006;

        public static final int computing_bar_frame_duration = 0x7f080000;

        public static final int connecting_bar_frame_duration = 0x7f080001;

        public static final int deleted_favorite_entry_key = 0x7f080009;

        public static final int formula_button_labels_key = 0x7f080007;

        public static final int formula_variable_key = 0x7f080003;

        public static final int formula_variable_label_key = 0x7f080005;

        public static final int query_fading_duration = 0x7f080002;

        public static final int radio_button_states_key = 0x7f080008;

        public static final int results_footer_type_key = 0x7f080004;
        
        public static final int widget_edittext_name_key = 0x7f08000a;
        
        public static final int widget_edittext_defaulttext_key = 0x7f08000b; 
        
        public static final int widget_selecttext_name_key = 0x7f08000c; 
        
        public static final int widget_selecttext_defaultselectedIndex_key = 0x7f08000d; 
    }	
}
