package com.fenvetra.android.alpha;

public final class R {

    public static final class string {
        public static final int about_menu_label;

        public static final int about_this_app_label;

        public static final int about_url;

        public static final int key_keycode_66 = 2131492922;

        public static final int key_keycode_67 = 2131492921;

        public static final int key_keycode_0xFE068 = 2131492991;

        public static final int key_keycode_0xFE069 = 2131492993;

        public static final int key_keycode_0xFE070 = 2131492995;

        public static final int key_keycode_0xFE071 = 2131492997;

        public static final int key_keycode_0xFE072 = 2131492999;

        public static final int key_keycode_0xFE073 = 2131493001;

        public static final int key_keycode_0xFE074 = 2131493003;

        public static final int key_keycode_0xFE075 = 2131493005;

        public static final int key_keycode_0xFE076 = 2131493007;

        public static final int key_keycode_0xFE077 = 2131493009;

        public static final int key_keycode_0xFE078 = 2131493011;

        public static final int key_keycode_0xFE079 = 2131493013;

        public static final int key_keycode_0xFE080 = 2131493015;

        public static final int key_keycode_0xFE081 = 2131493016;

        public static final int key_keycode_0xFE082 = 2131493018;

        public static final int key_keycode_0xFE083 = 2131493020;

        public static final int key_keycode_0xFE084 = 2131493022;

        public static final int key_keycode_0xFE085 = 2131493024;

        public static final int key_keycode_0xFE086 = 2131493026;

        public static final int key_keycode_0xFE087 = 2131493028;

        public static final int key_keycode_0xFE101 = 2131493030;

        public static final int key_keycode_0xFE102 = 2131493032;

        public static final int key_keycode_0xFE103 = 2131493034;

        public static final int key_keycode_0xFE104 = 2131493036;

        public static final int key_keycode_0xFE105 = 2131493038;

        public static final int key_keycode_0xFE106 = 2131493040;

        public static final int key_keycode_0xFE107 = 2131493042;

        public static final int key_keycode_0xFE108 = 2131493044;

        public static final int key_keycode_0xFE109 = 2131493046;

        public static final int key_keycode_0xFE110 = 2131493048;

        public static final int key_keycode_0xFE111 = 2131493050;

        public static final int key_keycode_0xFE112 = 2131493052;

        public static final int key_keycode_0xFE113 = 2131493054;

        public static final int key_keycode_0xFE114 = 2131493056;

        public static final int key_keycode_0xFE115 = 2131493058;

        public static final int key_keycode_0xFE116 = 2131493060;

        public static final int key_keycode_0xFE117 = 2131493062;

        public static final int key_keycode_0xFE118 = 2131493064;

        public static final int key_keycode_0xFE119 = 2131493066;

        public static final int key_keycode_0xFE120 = 2131493068;

        public static final int key_keycode_0xFE121 = 2131493070;

        public static final int key_keycode_0xFE122 = 2131493072;

        public static final int key_keycode_0xFE123 = 2131493074;

        public static final int key_keycode_0xFE124 = 2131493076;

        public static final int key_keycode_0xFE125 = 2131493078;

        public static final int key_keycode_0xFE126 = 2131493080;

        public static final int key_keycode_0xFE127 = 2131493082;

        public static final int key_keycode_0xFE131 = 2131493084;

        public static final int key_keycode_0xFE132 = 2131493086;

        public static final int key_keycode_0xFE133 = 2131493088;

        public static final int key_keycode_0xFE134 = 2131493090;

        public static final int key_keycode_0xFE135 = 2131493092;

        public static final int key_keycode_0xFE136 = 2131493094;

        public static final int key_keycode_0xFE137 = 2131493096;

        public static final int key_keycode_0xFE138 = 2131493098;

        public static final int key_keycode_0xFE139 = 2131493100;

        public static final int key_keycode_0xFE140 = 2131493102;

        public static final int key_keycode_0xFE141 = 2131493104;

        public static final int key_keycode_0xFE142 = 2131493106;

        public static final int key_keycode_0xFE143 = 2131493108;

        public static final int key_keycode_0xFE144 = 2131493110;

        public static final int key_keycode_0xFE145 = 2131493112;

        public static final int key_keycode_0xFE146 = 2131493114;

        public static final int key_keycode_0xFE147 = 2131493116;

        public static final int key_keycode_0xFE148 = 2131493118;

        public static final int key_keycode_0xFE149 = 2131493120;

        public static final int key_keycode_0xFE150 = 2131493122;

        public static final int key_keycode_0xFE151 = 2131493124;

        public static final int key_keycode_0xFE201 = 2131493126;

        public static final int key_keycode_0xFE202 = 2131493127;

        public static final int key_keycode_0xFE203 = 2131493131;

        public static final int key_keycode_0xFE204 = 2131493133;

        public static final int key_keycode_0xFE205 = 2131493135;

        public static final int key_keycode_0xFE206 = 2131493137;

        public static final int key_keycode_0xFE207 = 2131493139;

        public static final int key_keycode_0xFE208 = 2131493141;

        public static final int key_keycode_0xFE209 = 2131493143;

        public static final int key_keycode_0xFE210 = 2131493145;

        public static final int key_keycode_0xFE211 = 2131493147;

        public static final int key_keycode_0xFE212 = 2131493149;

        public static final int key_keycode_0xFE213 = 2131493151;

        public static final int key_keycode_0xFE214 = 2131493153;

        public static final int key_keycode_0xFE215 = 2131493155;

        public static final int key_keycode_0xFE216 = 2131493157;

        public static final int key_keycode_0xFE217 = 2131493159;

        public static final int key_keycode_0xFE218 = 2131493161;

        public static final int key_keycode_0xFE219 = 2131493163;

        public static final int key_keycode_0xFE220 = 2131493165;

        public static final int key_keycode_0xFE221 = 2131493166;

        public static final int key_keycode_0xFE222 = 2131493168;

        public static final int key_keycode_0xFE223 = 2131493170;

        public static final int key_keycode_0xFE224 = 2131493174;

        public static final int key_keycode_0xFE225 = 2131493176;

        public static final int key_keycode_0xFE226 = 2131493178;

        public static final int key_keycode_0xFE227 = 2131493180;

        public static final int key_keycode_0xFE228 = 2131493182;

        public static final int key_keycode_0xFE229 = 2131493172;

        public static final int key_keycode_0xFE230 = 2131493184;

        public static final int key_keycode_0xFE231 = 2131493186;

        public static final int key_keycode_0xFE232 = 2131493188;

        public static final int key_keycode_0xFE233 = 2131493190;

        public static final int key_keycode_0xFE234 = 2131493192;

        public static final int key_keycode_0xFE235 = 2131493194;

        public static final int key_keycode_0xFE236 = 2131493196;

        public static final int key_keycode_0xFE237 = 2131493198;

        public static final int key_keycode_0xFE238 = 2131493200;

        public static final int key_keycode_0xFE239 = 2131493202;

        public static final int key_keycode_0xFE240 = 2131493204;

        public static final int key_keycode_0xFE241 = 2131493206;

        public static final int key_keycode_0xFE242 = 2131493208;

        public static final int key_keycode_0xFE243 = 2131493210;

        public static final int key_keycode_0xFE244 = 2131493212;

        public static final int key_keycode_0xFE245 = 2131493214;

        public static final int key_keycode_0xFE246 = 2131493216;

        public static final int key_keycode_0xFE247 = 2131493218;

        public static final int key_keycode_0xFE248 = 2131493220;

        public static final int key_keycode_0xFE249 = 2131493222;

        public static final int key_keycode_0xFE250 = 2131493224;

        public static final int key_keycode_0xFE251 = 2131493225;

        public static final int key_keycode_0xFE252 = 2131493227;

        public static final int key_keycode_0xFE253 = 2131493229;

        public static final int key_keycode_0xFE254 = 2131493231;

        public static final int key_keycode_0xFE255 = 2131493233;

        public static final int key_keycode_0xFE256 = 2131493235;

        public static final int key_keycode_0xFE257 = 2131493237;

        public static final int key_keycode_0xFE258 = 2131493239;

        public static final int key_keycode_0xFE259 = 2131493241;

        public static final int key_keycode_0xFE260 = 2131493129;

        public static final int keyboard_name_lowerkeyboard1 = 2131493243;

        public static final int keyboard_name_lowerkeyboard2 = 2131493244;

        public static final int keyboard_name_lowerkeyboard3 = 2131493245;

        public static final int keyboard_name_lowerkeyboard4 = 2131493246;

        public static final int keyboard_name_lowerkeyboard5 = 2131493247;

        public static final int keyboard_name_upperkeyboard1 = 2131493248;

        public static final int keyboard_name_upperkeyboard2 = 2131493249;

        public static final int keyboard_name_upperkeyboard3 = 2131493250;

        public static final int keyboard_name_upperkeyboard4 = 2131493251;

        public static final int list_type_desc = 2131493469;

        public static final int loading_wait_dialog = 2131493422;

        public static final int map_activity_label = 2131493378;

        public static final int more_time_label = 2131493276;

        public static final int my_canvas_notes = 2131493420;

        public static final int name_label = 2131493329;

        public static final int nomore_results_label = 2131493277;

        public static final int notes_already_saved_samsung = 2131493426;

        public static final int object_delete_desc = 2131493461;

        public static final int object_rotate_left_desc = 2131493462;

        public static final int object_rotate_right_desc = 2131493463;

        public static final int occupation_label = 2131493330;

        public static final int organization_label = 2131493331;

        public static final int pen_preview_desc = 2131493444;

        public static final int pen_settings = 2131493428;

        public static final int pen_settings_beautify_brush_reset = 2131493478;

        public static final int pen_settings_beautify_brush_tab = 2131493477;

        public static final int pen_settings_beautify_cursive = 2131493479;

        public static final int pen_settings_beautify_dummy = 2131493481;

        public static final int pen_settings_beautify_modulation = 2131493482;

        public static final int pen_settings_beautify_sustenance = 2131493480;

        public static final int pen_settings_chinese_brush_tab = 2131493476;

        public static final int pen_settings_preset_delete_msg = 2131493431;

        public static final int pen_settings_preset_delete_title = 2131493430;

        public static final int pen_settings_preset_empty = 2131493429;

        public static final int pen_settings_preset_exist = 2131493432;

        public static final int pen_settings_preset_maximum_msg = 2131493433;

        public static final int pentype_desc_brush = 2131493446;

        public static final int pentype_desc_chinese_brush = 2131493447;

        public static final int pentype_desc_crayon = 2131493448;

        public static final int pentype_desc_marker = 2131493449;

        public static final int pentype_desc_solid = 2131493445;

        public static final int pod_menu_savesound_label = 2131493307;

        public static final int prefs_activity_label = 2131493253;

        public static final int prefs_font_size_label = 2131493397;

        public static final int prefs_font_size_sublabel = 2131493398;

        public static final int prefs_location_interval_label = 2131493392;

        public static final int prefs_location_interval_sublabel = 2131493393;

        public static final int prefs_location_label = 2131493390;

        public static final int prefs_location_sublabel = 2131493391;

        public static final int prefs_units_label = 2131493394;

        public static final int prefs_units_sublabel = 2131493395;

        public static final int preset_preview_desc = 2131493450;

        public static final int query_url_debug_activity = 2131493412;

        public static final int relatedexamples_label = 2131493273;

        public static final int relatedlinks_activity_label = 2131493340;

        public static final int relatedqueries_activity_label = 2131493339;

        public static final int relatedqueries_label = 2131493266;

        public static final int result_xml_debug_activity = 2131493413;

        public static final int save_results_as_cached_query_success_samsung = 2131493418;

        public static final int savesound_error_fail = 2131493312;

        public static final int savesound_success = 2131493313;

        public static final int search_hint = 2131493285;

        public static final int search_settings_desc = 2131493286;

        public static final int search_web_label = 2131493264;

        public static final int searchresults_activity_label = 2131493342;

        public static final int seekbar_cursive_desc = 2131493464;

        public static final int seekbar_dummy_desc = 2131493466;

        public static final int seekbar_modulation_desc = 2131493467;

        public static final int seekbar_opacity_desc = 2131493458;

        public static final int seekbar_size_desc = 2131493459;

        public static final int seekbar_sustenance_desc = 2131493465;

        public static final int send_button_label = 2131493324;

        public static final int settinginformation = 2131493441;

        public static final int settingview_close_btn_desc = 2131493437;

        public static final int settingview_contract_desc = 2131493455;

        public static final int settingview_expand_desc = 2131493454;

        public static final int settingview_preset_add_btn_desc = 2131493438;

        public static final int settingview_preset_delete_btn_desc = 2131493439;

        public static final int settingview_scrollbar_desc = 2131493456;

        public static final int share_template_html = 2131493297;

        public static final int splat_label = 2131493269;

        public static final int text_font_desc = 2131493452;

        public static final int text_preview_desc = 2131493451;

        public static final int text_size_desc = 2131493453;

        public static final int textbox_delete_desc = 2131493460;

        public static final int this_note_will_be_deleted = 2131493424;

        public static final int tip_label = 2131493270;

        public static final int type_bold_off_desc = 2131493471;

        public static final int type_bold_on_desc = 2131493470;

        public static final int type_italic_off_desc = 2131493473;

        public static final int type_italic_on_desc = 2131493472;

        public static final int type_underline_off_desc = 2131493475;

        public static final int type_underline_on_desc = 2131493474;

        public static final int units_view_label = 2131493259;

        public static final int use_keyboard_label = 2131493396;

        public static final int video_overview_label = 2131493361;

        public static final int video_url = 2131493388;

        public static final int about_wa_label;

        public static final int addfavorite_menu_label;

        public static final int all_queries_label;

        public static final int amazon_store_wolframalpha_link;

        public static final int application_error;

        public static final int applocation_label;

        public static final int appversion_label;

        public static final int ask_wa_label;

        public static final int ask_wa_template;

        public static final int assumptions_label;

        public static final int assumptions_plural_label;

        public static final int authenticating;

        public static final int barnesandnoble_store_wolframalpha_link;

        public static final int build_name;

        public static final int buy_button_license;

        public static final int choose_writing_option_samsung;

        public static final int clear_history_dialog_no;

        public static final int clear_history_dialog_text;

        public static final int clear_history_dialog_yes;

        public static final int communicating_label;

        public static final int computing_label;

        public static final int connecting_label;

        public static final int copyright_text2;

        public static final int courseapps_powered_wolframalpha_copyrightyear;

        public static final int definitions_view_label;

        public static final int definitionsandnotes_view_label;

        public static final int delete_favorite_menu_label;

        public static final int errorPrefix;

        public static final int examples_menu_label;

        public static final int facebook_share_wolframalpha_icon_link;

        public static final int favorites_menu_label;

        public static final int feedback_error_message;

        public static final int feedback_success_message;

        public static final int feedback_unknown_message;

        public static final int formula_activity_label;

        public static final int genericError;

        public static final int genericNetworkError;

        public static final int give_feedback_label;

        public static final int go_button_label;

        public static final int google_play_store_wolframalpha_link;

        public static final int history_menu_label;

        public static final int info_activity_label;

        public static final int is_favorite_label;

        public static final int is_history_label;

        public static final int latitude_label;

        public static final int load_previously_cached_results_data_samsung;

        public static final int location_based_services_disabled;

        public static final int location_disabled_label;

        public static final int location_unavailable_label;

        public static final int longitude_label;

        public static final int more_interpretations_label;

        public static final int more_label;

        public static final int no_internet_connection;

        public static final int no_search_results;

        public static final int no_server_available;

        public static final int notes_view_label;

        public static final int ok_label;

        public static final int open_favorite_menu_label;

        public static final int parseError;

        public static final int please_connect_to_internet_and_try_again;

        public static final int pod_menu_copymathematicainput_label;

        public static final int pod_menu_copytext_label;

        public static final int pod_menu_saveimage_label;

        public static final int pod_menu_sendimage_label;

        public static final int pod_menu_shareonfacebook_label;

        public static final int pod_menu_useasinput_label;

        public static final int prefs_menu_label;

        public static final int quit_button_license;

        public static final int recommend_this_app;

        public static final int recommend_this_app_amazonmarket;

        public static final int recommend_this_app_androidmarket;

        public static final int recommend_this_app_bandnmarket;

        public static final int recommend_this_app_email;

        public static final int recommend_this_app_email_link_amazon;

        public static final int recommend_this_app_email_link_android;

        public static final int recommend_this_app_email_link_bandn;

        public static final int related_links_label;

        public static final int results_courseapps;

        public static final int results_with_canvas_notes;

        public static final int retry_button_license;

        public static final int save_entire_results_as_a_image_samsung;

        public static final int save_results_as_image_file_success_samsung;

        public static final int saveimage_error_fail;

        public static final int saveimage_error_notavail;

        public static final int saveimage_success;

        public static final int search_menu_label;

        public static final int send_chooser_title;

        public static final int share_chooser_title;

        public static final int share_menu_label;

        public static final int share_template_text;

        public static final int share_template_twitter;

        public static final int share_wolframalpha_message;

        public static final int sourceinfo_label;

        public static final int sourceinformation_activity_label;

        public static final int terms_of_use_label;

        public static final int terms_of_use_url;

        public static final int timeoutError;

        public static final int tips_for_good_results_label;

        public static final int unable_to_reach_a_wolfram_alpha_compute_server;

        public static final int unlicensed_dialog_body;

        public static final int unlicensed_dialog_retry_body;

        public static final int unlicensed_dialog_title;

        public static final int version_number;

        static {
            amazon_store_wolframalpha_link = 2131493292;
            application_error = 2131493316;
            applocation_label = 2131493373;
            appversion_label = 2131493372;
            ask_wa_template = 2131493347;
            authenticating = 2131493405;
            barnesandnoble_store_wolframalpha_link = 2131493293;
            build_name = 2131493484;
            buy_button_license = 2131493320;
            clear_history_dialog_no = 2131493355;
            clear_history_dialog_yes = 2131493354;
            copyright_text2 = 2131493284;
            courseapps_powered_wolframalpha_copyrightyear = 2131493407;
            definitionsandnotes_view_label = 2131493260;
            errorPrefix = 2131493282;
            facebook_share_wolframalpha_icon_link = 2131493296;
            feedback_success_message = 2131493336;
            feedback_error_message = 2131493337;
            feedback_unknown_message = 2131493338;
            genericNetworkError = 2131493278;
            genericError = 2131493280;
            google_play_store_wolframalpha_link = 2131493291;
            go_button_label = 2131493258;
            is_favorite_label = 2131493344;
            is_history_label = 2131493345;
            more_interpretations_label = 2131493271;
            more_label = 2131493274;
            no_internet_connection = 2131493408;
            no_search_results = 2131493343;
            no_server_available = 2131493415;
            ok_label = 2131493409;
            parseError = 2131493281;
            pod_menu_copytext_label = 2131493302;
            pod_menu_useasinput_label = 2131493301;
            pod_menu_copymathematicainput_label = 2131493303;
            pod_menu_shareonfacebook_label = 2131493304;
            pod_menu_sendimage_label = 2131493305;
            pod_menu_saveimage_label = 2131493306;
            recommend_this_app = 2131493404;
            recommend_this_app_androidmarket = 2131493362;
            recommend_this_app_amazonmarket = 2131493363;
            recommend_this_app_bandnmarket = 2131493364;
            recommend_this_app_email = 2131493365;
            recommend_this_app_email_link_android = 2131493366;
            recommend_this_app_email_link_amazon = 2131493367;
            recommend_this_app_email_link_bandn = 2131493368;
            results_courseapps = 2131493406;
            results_with_canvas_notes = 2131493421;
            saveimage_error_notavail = 2131493309;
            saveimage_error_fail = 2131493310;
            saveimage_success = 2131493311;
            send_chooser_title = 2131493308;
            share_chooser_title = 2131493300;
            share_template_text = 2131493298;
            share_template_twitter = 2131493299;
            share_wolframalpha_message = 2131493295;
            tips_for_good_results_label = 2131493369;
            quit_button_license = 2131493322;
            retry_button_license = 2131493321;
            related_links_label = 2131493265;
            timeoutError = 2131493279;
            unable_to_reach_a_wolfram_alpha_compute_server = 2131493414;
            unlicensed_dialog_title = 2131493317;
            unlicensed_dialog_body = 2131493319;
            unlicensed_dialog_retry_body = 2131493318;
            version_number = 2131493483;
            about_menu_label = 2131493383;
            about_this_app_label = 2131493371;
            about_url = 2131493389;
            about_wa_label = 2131493360;
            addfavorite_menu_label = 2131493380;
            all_queries_label = 2131493358;
            assumptions_label = 2131493356;
            assumptions_plural_label = 2131493357;
            clear_history_dialog_text = 2131493353;
            communicating_label = 2131493402;
            computing_label = 2131493275;
            connecting_label = 2131493403;
            definitions_view_label = 2131493261;
            delete_favorite_menu_label = 2131493350;
            examples_menu_label = 2131493384;
            favorites_menu_label = 2131493381;
            formula_activity_label = 2131493257;
            history_menu_label = 2131493382;
            latitude_label = 2131493377;
            load_previously_cached_results_data_samsung = 2131493417;
            location_based_services_disabled = 2131493290;
            location_disabled_label = 2131493375;
            location_unavailable_label = 2131493374;
            longitude_label = 2131493376;
            notes_view_label = 2131493262;
            open_favorite_menu_label = 2131493349;
            prefs_menu_label = 2131493379;
            please_connect_to_internet_and_try_again = 2131493294;
            search_menu_label = 2131493386;
            share_menu_label = 2131493385;
            terms_of_use_label = 2131493370;
            terms_of_use_url = 2131493387;
            ask_wa_label = 2131493346;
            give_feedback_label = 2131493323;
            sourceinfo_label = 2131493267;
            sourceinformation_activity_label = 2131493341;
            save_entire_results_as_a_image_samsung = 2131493416;
            save_results_as_image_file_success_samsung = 2131493419;
            choose_writing_option_samsung = 2131493427;
            info_activity_label = 2131493255;
        }
    }
}
