package com.fenvetra.android.discretemath;

public final class R {
    public static final class attr {
    }
    public static final class dimen {
        public static final int word_definition_textview_word_definition_paddingTop = 2131165855;
        public static final int word_definition_textview_word_definition_paddingLeft = 2131165854;
        public static final int widget_title_textView_layout_height = 2131165856;
        public static final int widget_view_the_widget_view_layout_marginLeft = 2131165957;
        public static final int widget_view_the_widget_view_layout_marginRight = 2131165958;
        public static final int widget_view_the_widget_view_layout_marginTop = 2131165959;
        public static final int widget_view_the_widget_view_layout_widgetview_marginTop = 2131165969;
        public static final int widget_textview_textSize = 2131165956;
        public static final int widget_selector_tab_fragment_tabs_tabwidget_marginTop = 2131165953;
        public static final int widget_selector_tab_fragment_tabs_tabwidget_paddingLeft = 2131165954;
        public static final int widget_selector_tab_fragment_tabs_tabwidget_paddingRight = 2131165955;
        public static final int yellow_toprounded_rect_topLeftRadius=2131165205;
        public static final int yellow_toprounded_rect_topRightRadius=2131165206;
        public static final int yellow_toprounded_rect_bottomLeftRadius=2131165203;
        public static final int yellow_toprounded_rect_bottomRightRadius=2131165204;
    }
    public static final class color {
        public static final int backrepeat_bottomcolor = 2131361877;
        public static final int backrepeat_topcolor = 2131361876;
        public static final int widget_edittext_hintcolor = 2131361875;

        public static final int activity_title_button_foreground = 2131361802;
        public static final int activity_title_text = 2131361792;
        public static final int activity_title_gradient_light = 2131361794;
        public static final int activity_title_gradient_dark = 2131361793;
        public static final int textbutton_background_pressed = 2131361798;
        public static final int textbutton_background = 2131361797;
        public static final int textbutton_foreground = 2131361795;
        public static final int textbutton_foreground_pressed = 2131361796;
        public static final int white_button_background = 2131361799;
        public static final int white_button_background_pressed = 2131361800;
        public static final int button_foreground = 2131361801;
        public static final int computing_button_background = 2131361805;
        public static final int podtitle_dark_gradient_edge = 2131361806;
        public static final int podtitle_light_gradient_edge = 2131361807;
        public static final int podtitle_text = 2131361808;
        public static final int podtitle_top_line = 2131361809;
        public static final int podtitle_bottom_line = 2131361810;
        public static final int webview_activity_background = 2131361825;

        public static final int alpha_orange = 2131361803;
        public static final int alpha_red = 2131361804;
        public static final int assumptions_yellow = 2131361811;
        public static final int assumptions_yellow_gradient_dark = 2131361812;
        public static final int assumptions_yellow_gradient_light = 2131361813;
        public static final int assumptions_row_text_selected_words = 2131361816;
        public static final int assumptions_row_text = 2131361815;
        public static final int assumptions_row_top_and_bottom_lines = 2131361814;
        public static final int assumptions_activity_background = 2131361821;
        public static final int formula_view_text = 2131361820;
        public static final int formula_view_top_and_bottom_lines = 2131361819;
        public static final int formula_orange_gradient_dark = 2131361818;
        public static final int formula_orange_gradient_light = 2131361817;
        public static final int formula_variable_background = 2131361822;
        public static final int info_activity_background = 2131361823;
        public static final int feedback_activity_background = 2131361824;
        public static final int feedback_recommend_footer_text = 2131361836;
        public static final int relatedlinks_activity_background = 2131361826;
        public static final int relatedqueries_title = 2131361827;
        public static final int relatedqueries_button_text = 2131361828;

        public static final int relatedqueries_title_gradient_startColor=2131361829;
        public static final int relatedqueries_title_gradient_endColor=2131361830;
        public static final int relatedqueries_title_gradient_Color=2131361831;

        public static final int sourceinfo_activity_background=2131361832;
        public static final int results_footer_gray=2131361835;
        public static final int results_footer_separator=2131361834;
        public static final int results_footer_border=2131361833;

        public static final int recommend_footer_background_startColor=2131361837;
        public static final int recommend_footer_background_endColor=2131361838;
        public static final int examples_caption=2131361840;
        public static final int examples_query=2131361839;
        public static final int examples_background=2131361841;

        public static final int category_background=2131361842;
        public static final int category_text=2131361843;
        public static final int subpod_separator=2131361844;
        public static final int keyboard_separator=2131361845;
        public static final int gray_dimming = 2131361846;
        public static final int history_time=2131361847;
        public static final int image_map_line=2131361848;
        public static final int splat_pink_background = 2131361850;
        public static final int splat_pink_border = 2131361849;
        public static final int generalization_background=2131361851;
        public static final int generalized_view_above_below_separations_gradient_light = 2131361852;
        public static final int generalized_view_above_below_separations_gradient_dark = 2131361853;
        public static final int generalized_view_above_below_separations_small_lines = 2131361854;
        public static final int gray_1_px_horizontal_line_background = 2131361858;
        
        public static final int instantmath_background=2131361855;
        
        public static final int instantmath_textview_textColor=2131361857;
        
        public static final int rounded_rect_instantmath=2131361856;
        
        /**query input text color*/
        public static final int query_input_textColor=2131361859;
        
        public static final int textview_text=2131361860;
        /**CourseApps menu title text color */
        public static final int courseapps_menu_title_text=2131361861;
        public static final int powered_by_wolframalpha_copyright_text=2131361862;
        /** ListView cache color hint */
        public static final int list_view_listview_cachecolorhint=2131361863;
        public static final int canvas_notesview_background=2131361866;
        public static final int canvas_notes_listitem_text=2131361865;
        public static final int canvas_topbar_bg_pressed=2131361864;

        //Keyboard
        public static final int keyboard_courseapps_separator=2131361873;
        public static final int keyboard_key_dark_color=2131361867;
        public static final int keyboard_key_light_color=2131361868;
        public static final int keyboard_key_preview_general_color=2131361869;
        public static final int keyboard_key_compute_general_color=2131361870;
        public static final int keyboard_courseapps_key_general_color=2131361878;
        public static final int keyboard_courseapps_key_preview_general_color=2131361879;
        public static final int keyboard_courseapps_key_compute_general_color=2131361880;

        public static final int list_item_divider=2131361871;
        /** spinner text color */
        public static final int spinner_text=2131361872;
        /** list item textview text color */
        public static final int list_item_textview_textcolor=2131361874;
        
    }
    
    public static final class array {
	   public static final int server_short_names = 2131296256;
	   public static final int server_long_names = 2131296257;
	   public static final int image_formats = 2131296258;
	   public static final int location_interval_names = 2131296259;
	   public static final int location_interval_values = 2131296260;
	   public static final int font_size_names = 2131296263;
	   public static final int font_size_values = 2131296264;

	   public static final int app_specific_translations_simplified_chinese = 2131296267;
	   public static final int app_specific_translations_traditional_chinese = 2131296268;

	   public static final int general_translations_simplified_chinese = 2131296265;
	   public static final int general_translations_traditional_chinese = 2131296266;

	   public static final int canvas_writing_options = 2131296271;

	   public static final int all_keys = 2131296466;
	   public static final int all_keyboards = 2131296467;

	   //Keyboard
	   public static final int keyboard_name_upperkeyboard1 =2131296473;
	   public static final int keyboard_name_upperkeyboard2 =2131296474;
	   public static final int keyboard_name_upperkeyboard3 =2131296475;
	   public static final int keyboard_name_upperkeyboard4 =2131296476;
	   
	   public static final int keyboard_name_lowerkeyboard1 =2131296468;
	   public static final int keyboard_name_lowerkeyboard2 =2131296469;
	   public static final int keyboard_name_lowerkeyboard3 =2131296470;
	   public static final int keyboard_name_lowerkeyboard4 =2131296471;
	   public static final int keyboard_name_lowerkeyboard5 =2131296472;
	   
	   public static final int keyboard_discretemathkeyboard_keyboard1 =2131298457;
	   public static final int keyboard_discretemathkeyboard_keyboard2 =2131298458;
	   public static final int keyboard_discretemathkeyboard_keyboard3 =2131298459;
	   
	   public static final int keyboard_keyboard_popup_template1 =2131298460;
	   public static final int keyboard_keyboard_popup_template2 =2131298461;
	   public static final int keyboard_keyboard_popup_template3 =2131298462;
	   public static final int keyboard_keyboard_popup_template4 =2131298463;
	   public static final int keyboard_keyboard_popup_template5 =2131298464;
	   public static final int keyboard_keyboard_popup_template6 =2131298465;
	   public static final int keyboard_keyboard_popup_template7 =2131298466;
	   public static final int keyboard_keyboard_popup_template8 =2131298467;
	   public static final int keyboard_keyboard_popup_template9 =2131298468;
	   public static final int keyboard_keyboard_popup_template10=2131298469;
	   public static final int keyboard_keyboard_popup_template11=2131298470;
	   public static final int keyboard_keyboard_popup_template12=2131298471;
	   public static final int keyboard_keyboard_popup_template13=2131298472;
	   public static final int keyboard_keyboard_popup_template14=2131298473;
	   
	   public static final int key_66=2131296303;
	   public static final int key_67=2131296299;

	   public static final int key_0xFE001=2131296272;
	   public static final int key_0xFE002=2131296273;
	   public static final int key_0xFE003=2131296274;
	   public static final int key_0xFE004=2131296275;
	   public static final int key_0xFE005=2131296276;
	   public static final int key_0xFE006=2131296277;
	   public static final int key_0xFE007=2131296278;
	   public static final int key_0xFE008=2131296279;
	   public static final int key_0xFE009=2131296280;
	   public static final int key_0xFE00A=2131298414;
	   public static final int key_0xFE00B=2131298415;
	   public static final int key_0xFE00C=2131298416;
	   public static final int key_0xFE00D=2131298417;
	   public static final int key_0xFE00E=2131298418;
	   public static final int key_0xFE00F=2131298419;

	   public static final int key_0xFE010=2131296281;
	   public static final int key_0xFE011=2131296282;
	   public static final int key_0xFE012=2131296283;
	   public static final int key_0xFE013=2131296284;
	   public static final int key_0xFE014=2131296285;
	   public static final int key_0xFE015=2131296286;
	   public static final int key_0xFE016=2131296287;
	   public static final int key_0xFE017=2131296288;
	   public static final int key_0xFE018=2131296289;
	   public static final int key_0xFE019=2131296290;
	   public static final int key_0xFE01A=2131298420;
	   public static final int key_0xFE01B=2131298421;
	   public static final int key_0xFE01C=2131298422;
	   public static final int key_0xFE01D=2131298423;
	   public static final int key_0xFE01E=2131298424;
	   public static final int key_0xFE01F=2131298425;

	   public static final int key_0xFE020=2131296291;
	   public static final int key_0xFE021=2131296292;
	   public static final int key_0xFE022=2131296293;
	   public static final int key_0xFE023=2131296294;
	   public static final int key_0xFE024=2131296295;
	   public static final int key_0xFE025=2131296296;
	   public static final int key_0xFE026=2131296297;
	   public static final int key_0xFE027=2131296298;
	   public static final int key_0xFE028=2131296300;
	   public static final int key_0xFE029=2131296301;
	   public static final int key_0xFE02A=2131298426;
	   public static final int key_0xFE02C=2131298427;
	   public static final int key_0xFE02E=2131298428;
	   public static final int key_0xFE02F=2131298429;
	   public static final int key_0xFE02D=2131298430;

	   public static final int key_0xFE030=2131296302;
	   public static final int key_0xFE031=2131296304;
	   public static final int key_0xFE032=2131296305;
	   public static final int key_0xFE033=2131296306;
	   public static final int key_0xFE034=2131296307;
	   public static final int key_0xFE035=2131296308;
	   public static final int key_0xFE036=2131296309;
	   public static final int key_0xFE037=2131296310;
	   public static final int key_0xFE038=2131296311;
	   public static final int key_0xFE039=2131296312;
	   public static final int key_0xFE03A=2131298431;
	   public static final int key_0xFE03B=2131298432;
	   public static final int key_0xFE03C=2131298433;
	   public static final int key_0xFE03D=2131298434;
	   public static final int key_0xFE03E=2131298435;
	   public static final int key_0xFE03F=2131298436;

	   public static final int key_0xFE040=2131296313;
	   public static final int key_0xFE041=2131296314;
	   public static final int key_0xFE042=2131296315;
	   public static final int key_0xFE043=2131296316;
	   public static final int key_0xFE044=2131296317;
	   public static final int key_0xFE045=2131296318;
	   public static final int key_0xFE046=2131296319;
	   public static final int key_0xFE047=2131296320;
	   public static final int key_0xFE048=2131296321;
	   public static final int key_0xFE049=2131296322;
	   public static final int key_0xFE050=2131296323;
	   public static final int key_0xFE051=2131296324;
	   public static final int key_0xFE052=2131296325;
	   public static final int key_0xFE053=2131296326;
	   public static final int key_0xFE054=2131296327;
	   public static final int key_0xFE055=2131296328;
	   public static final int key_0xFE056=2131296329;
	   public static final int key_0xFE057=2131296330;
	   public static final int key_0xFE058=2131298437;
	   public static final int key_0xFE059=2131298438;
	   public static final int key_0xFE05A=2131298439;
	   public static final int key_0xFE05C=2131298440;
	   public static final int key_0xFE05D=2131298441;
	   public static final int key_0xFE05F=2131298442;
	   public static final int key_0xFE060=2131298443;
	   public static final int key_0xFE061=2131296331;
	   public static final int key_0xFE062=2131296332;
	   public static final int key_0xFE063=2131296333;
	   public static final int key_0xFE064=2131296334;
	   public static final int key_0xFE065=2131296335;
	   public static final int key_0xFE066=2131296336;
	   public static final int key_0xFE067=2131296337;
	   public static final int key_0xFE068=2131296338;
	   public static final int key_0xFE069=2131296339;
	   public static final int key_0xFE06F=2131298444;
	   
	   public static final int key_0xFE070=2131296340;
	   public static final int key_0xFE071=2131296341;
	   public static final int key_0xFE072=2131296342;
	   public static final int key_0xFE073=2131296343;
	   public static final int key_0xFE074=2131296344;
	   public static final int key_0xFE075=2131296345;
	   public static final int key_0xFE076=2131296346;
	   public static final int key_0xFE077=2131296347;
	   public static final int key_0xFE078=2131296348;
	   public static final int key_0xFE079=2131296349;
	   public static final int key_0xFE07F=2131298445;
	   public static final int key_0xFE080=2131296350;
	   public static final int key_0xFE081=2131296351;
	   public static final int key_0xFE082=2131296352;
	   public static final int key_0xFE083=2131296353;
	   public static final int key_0xFE084=2131296354;
	   public static final int key_0xFE085=2131296355;
	   public static final int key_0xFE086=2131296356;
	   public static final int key_0xFE087=2131296357;
	   public static final int key_0xFE088=2131298446;
	   public static final int key_0xFE089=2131298447;
	   public static final int key_0xFE08A=2131298448;
	   public static final int key_0xFE08B=2131298449;
	   public static final int key_0xFE08C=2131298450;
	   public static final int key_0xFE08D=2131298451;
	   public static final int key_0xFE08E=2131298452;
	   public static final int key_0xFE08F=2131298453;
	   public static final int key_0xFE090=2131298454;
	   public static final int key_0xFE091=2131298455;
	   public static final int key_0xFE092=2131298456;
	   
	   public static final int key_0xFE101=2131296358;
	   public static final int key_0xFE102=2131296359;
	   public static final int key_0xFE103=2131296360;
	   public static final int key_0xFE104=2131296361;
	   public static final int key_0xFE105=2131296362;
	   public static final int key_0xFE106=2131296363;
	   public static final int key_0xFE107=2131296364;
	   public static final int key_0xFE108=2131296365;
	   public static final int key_0xFE109=2131296366;

	   public static final int key_0xFE110=2131296367;
	   public static final int key_0xFE111=2131296368;
	   public static final int key_0xFE112=2131296369;
	   public static final int key_0xFE113=2131296370;
	   public static final int key_0xFE114=2131296371;
	   public static final int key_0xFE115=2131296372;
	   public static final int key_0xFE116=2131296373;
	   public static final int key_0xFE117=2131296374;
	   public static final int key_0xFE118=2131296375;
	   public static final int key_0xFE119=2131296376;
	   
	   public static final int key_0xFE120=2131296377;
	   public static final int key_0xFE121=2131296378;
	   public static final int key_0xFE122=2131296379;
	   public static final int key_0xFE123=2131296380;
	   public static final int key_0xFE124=2131296381;
	   public static final int key_0xFE125=2131296382;
	   public static final int key_0xFE126=2131296383;
	   public static final int key_0xFE127=2131296384;

	   public static final int key_0xFE131=2131296385;
	   public static final int key_0xFE132=2131296386;
	   public static final int key_0xFE133=2131296387;
	   public static final int key_0xFE134=2131296388;
	   public static final int key_0xFE135=2131296389;
	   public static final int key_0xFE136=2131296390;
	   public static final int key_0xFE137=2131296391;
	   public static final int key_0xFE138=2131296392;
	   public static final int key_0xFE139=2131296393;

	   public static final int key_0xFE140=2131296394;
	   public static final int key_0xFE141=2131296395;
	   public static final int key_0xFE142=2131296396;
	   public static final int key_0xFE143=2131296397;
	   public static final int key_0xFE144=2131296398;
	   public static final int key_0xFE145=2131296399;
	   public static final int key_0xFE146=2131296400;
	   public static final int key_0xFE147=2131296401;
	   public static final int key_0xFE148=2131296402;
	   public static final int key_0xFE149=2131296403;

	   public static final int key_0xFE150=2131296404;
	   public static final int key_0xFE151=2131296405;

	   public static final int key_0xFE201=2131296406;
	   public static final int key_0xFE202=2131296407;
	   public static final int key_0xFE203=2131296409;
	   public static final int key_0xFE204=2131296410;
	   public static final int key_0xFE205=2131296411;
	   public static final int key_0xFE206=2131296412;
	   public static final int key_0xFE207=2131296413;
	   public static final int key_0xFE208=2131296414;
	   public static final int key_0xFE209=2131296415;

	   public static final int key_0xFE210=2131296416;
	   public static final int key_0xFE211=2131296417;
	   public static final int key_0xFE212=2131296418;
	   public static final int key_0xFE213=2131296419;
	   public static final int key_0xFE214=2131296420;
	   public static final int key_0xFE215=2131296421;
	   public static final int key_0xFE216=2131296422;
	   public static final int key_0xFE217=2131296423;
	   public static final int key_0xFE218=2131296424;
	   public static final int key_0xFE219=2131296425;

	   public static final int key_0xFE220=2131296426;
	   public static final int key_0xFE221=2131296427;
	   public static final int key_0xFE222=2131296428;
	   public static final int key_0xFE223=2131296429;
	   public static final int key_0xFE224=2131296431;
	   public static final int key_0xFE225=2131296432;
	   public static final int key_0xFE226=2131296433;
	   public static final int key_0xFE227=2131296434;
	   public static final int key_0xFE228=2131296435;
	   public static final int key_0xFE229=2131296430;
	   public static final int key_0xFE230=2131296436;
	   public static final int key_0xFE231=2131296437;
	   public static final int key_0xFE232=2131296438;
	   public static final int key_0xFE233=2131296439;
	   public static final int key_0xFE234=2131296440;
	   public static final int key_0xFE235=2131296441;
	   public static final int key_0xFE236=2131296442;
	   public static final int key_0xFE237=2131296443;
	   public static final int key_0xFE238=2131296444;
	   public static final int key_0xFE239=2131296445;

	   public static final int key_0xFE240=2131296446;
	   public static final int key_0xFE241=2131296447;
	   public static final int key_0xFE242=2131296448;
	   public static final int key_0xFE243=2131296449;
	   public static final int key_0xFE244=2131296450;
	   public static final int key_0xFE245=2131296451;
	   public static final int key_0xFE246=2131296452;
	   public static final int key_0xFE247=2131296453;
	   public static final int key_0xFE248=2131296454;
	   public static final int key_0xFE249=2131296455;

	   public static final int key_0xFE250=2131296456;
	   public static final int key_0xFE251=2131296457;
	   public static final int key_0xFE252=2131296458;
	   public static final int key_0xFE253=2131296459;
	   public static final int key_0xFE254=2131296460;
	   public static final int key_0xFE255=2131296461;
	   public static final int key_0xFE256=2131296462;
	   public static final int key_0xFE257=2131296463;
	   public static final int key_0xFE258=2131296464;

	   public static final int key_0xFE259=2131296465;
	   public static final int key_0xFE260=2131296408;

	   public static final int all_canvas_keys = 2131296477;

	   
	   /* CourseApps Involved */
	   public static final int language_courseapps_names=2131296478;
	   public static final int language_courseapps_values=2131296479;
	   
       public static final int recognition_time_courseapps_names=2131296480;
	   public static final int recognition_time_courseapps_values=2131296481;
	   
	   //Simplified Chinese
	    public static final int simplified_chinese_120011_miles11_across=2131296486;
	    public static final int simplified_chinese_1500011_miles11_across=2131296487;
	    public static final int simplified_chinese_15011_miles11_across=2131296488;
	    public static final int simplified_chinese_1811_miles11_across=2131296489;
	    public static final int simplified_chinese_13_letter11_difference=2131296490;
	    public static final int simplified_chinese_1st11_differences=2131296491;
	    public static final int simplified_chinese_230011_miles11_across=2131296492;
	    public static final int simplified_chinese_29011_miles11_across=2131296493;
	    public static final int simplified_chinese_14_11_wolfram11_alpha11_llc=2131297444;

        //Dates
	    public static final int simplified_chinese_20_1011_years=2131297445;
	    public static final int simplified_chinese_20_111_year=2131297446;
	    public static final int simplified_chinese_20_311_months=2131297447;
	    public static final int simplified_chinese_20_511_years=2131297448;
	    public static final int simplified_chinese_20_611_months=2131297449;

	}	
	
}
