package com.fenvetra.android.alpha;

/**
 * Resource-identifier holder. The dimen constants map dimension resource names to their ids.
 */
public final class R {
    public static final class dimen {
        public static final int gray_rounded_rect_width = 0x7f070003;

        public static final int key_key_text_size_upper;
        public static final int key_key_text_special_size_lower;
        public static final int key_label_text_size_lower;
        
        public static final int key_key_text_size_lower;
        
        public static final int key_fontsize_0xFE001 = 0x7f0702d2;
        
        // Kindle fire dimensions
        public static final int key_key_text_size_upper_kindlefire;
        public static final int key_key_text_special_size_lower_kindlefire;
        public static final int key_label_text_size_lower_kindlefire;
        
        public static final int key_key_text_size_lower_kindlefire;
        public static final int key_label_text_size_upper_kindlefire = 0x7f0702cc;
        
        
        
        
        /** 
         Custom Dialog
        */
        public static final int customdialog_linearlayout_mainlayout_minWidth = 0x7f070043;
        public static final int customdialog_textview_dialogtext_title_paddingRight = 0x7f070044;
        public static final int customdialog_textview_dialogtext_title_paddingLeft = 0x7f070045;
        public static final int customdialog_textview_dialogtext_padding = 0x7f070046;
        
        /** 
         CourseApps Dialogs
        */
        public static final int customdialog_courseapps_textview_titletext_textSize = 0x7f0702b4;
        public static final int customdialog_courseapps_textview_titletext_padding = 0x7f0702b5;
        public static final int customdialog_courseapps_textview_dialogtext_textSize = 0x7f0702b3;
        
        /** 
         Debug activity
        */
        public static final int debug_activity_linearlayout_debug_panel_padding = 0x7f07004b;
        public static final int debug_activity_textview_appinfo_padding = 0x7f07004c;
        public static final int debug_activity_textview_appinfo_textSize = 0x7f07004d;
        public static final int debug_activity_textview_deviceinfo_padding = 0x7f07004e;
        public static final int debug_activity_textview_deviceinfo_textSize = 0x7f07004f;
        public static final int debug_activity_textview_queryurl_padding = 0x7f070054;
        public static final int debug_activity_textview_queryurl_textSize = 0x7f070055;
        public static final int debug_activity_textview_url_view_padding = 0x7f070056;
        public static final int debug_activity_textview_url_view_textSize = 0x7f070057;
        public static final int debug_activity_textview_resultxml_padding = 0x7f070058;
        public static final int debug_activity_textview_resultxml_textSize = 0x7f070059;
        public static final int debug_activity_textview_app_info_view_padding = 0x7f070050;
        public static final int debug_activity_textview_app_info_view_textSize = 0x7f070051;
        public static final int debug_activity_textview_device_info_view_padding = 0x7f070052;
        public static final int debug_activity_textview_device_info_view_textSize = 0x7f070053;
        public static final int debug_activity_textview_xml_view_padding = 0x7f07005a;
        public static final int debug_activity_textview_xml_view_textSize = 0x7f07005b;
        
        /** 
         Keyboards
        */
        public static final int keyboards_view_port_imageview_keyboard_separator_layout_height = 0x7f0702a3;
        public static final int keyboards_view_port_imageview_keyboard_separator_maxHeight = 0x7f0702a4;
        public static final int keyboards_view_port_imageview_keyboard_separator_minHeight = 0x7f0702a5;
        public static final int keyboards_view_port_WALowerKeyboardView_paddingTop = 0x7f0702a6;
        public static final int keyboards_view_port_WAUpperKeyboardView_paddingBottom = 0x7f0702a2;
        public static final int keyboards_view_land_WALowerKeyboardView_paddingTop = 0x7f0702a1;
        
        /** 
         Definitions view panel
        */
        public static final int definitions_views_panel_linearlayout_definitions_views_panel_padding = 0x7f07005c;
        
        /** 
         Description Definition view
        */
        public static final int description_definition_textview_paddingLeft = 0x7f07005d;
        public static final int description_definition_textview_paddingTop = 0x7f07005e;
        public static final int description_definition_textview_paddingBottom = 0x7f07005f;
        public static final int description_definition_kindlefire_textview_textSize = 0x7f070060;
        
        
        /** 
         Did You Mean view
        */
        public static final int didyoumean_view_textview_didyoumean_label_paddingLeft = 0x7f070061;
        public static final int didyoumean_view_textview_didyoumean_label_paddingTop = 0x7f070062;
        public static final int didyoumean_view_textview_didyoumean_label_paddingRight = 0x7f070063;
        public static final int didyoumean_view_textview_didyoumean_label_paddingBottom = 0x7f070064;
        public static final int didyoumean_view_textview_didyoumean_label_textSize = 0x7f070065;
        public static final int didyoumean_view_textview_didyoumean_text_paddingLeft = 0x7f070066;
        public static final int didyoumean_view_textview_didyoumean_text_paddingTop = 0x7f070067;
        public static final int didyoumean_view_textview_didyoumean_text_paddingRight = 0x7f070068;
        public static final int didyoumean_view_textview_didyoumean_text_paddingBottom = 0x7f070069;
        public static final int didyoumean_view_textview_didyoumean_text_textSize = 0x7f07006a;
        
        
        /** 
         Empty Search Results view
        */
        public static final int empty_search_results_view_textview_paddingLeft = 0x7f07006b;
        public static final int empty_search_results_view_textview_paddingRight = 0x7f07006c;
        public static final int empty_search_results_view_textview_paddingTop = 0x7f07006d;
        public static final int empty_search_results_view_textview_textSize = 0x7f07006e;
        
        /** 
         Example Caption view
        */
        public static final int example_caption_view_textview_paddingLeft = 0x7f07006f;
        public static final int example_caption_view_textview_paddingTop = 0x7f070070;
        public static final int example_caption_view_textview_paddingBottom = 0x7f070071;
        public static final int example_caption_view_textview_textSize = 0x7f070072;
        public static final int example_caption_view_kindlefire_textview_textSize = 0x7f070073;
        
        /** 
         Example Query view
        */
        public static final int example_query_view_textview_paddingLeft = 0x7f070074;
        public static final int example_query_view_textview_paddingTop = 0x7f070075;
        public static final int example_query_view_textview_paddingBottom = 0x7f070076;
        public static final int example_query_view_textview_textSize = 0x7f070077;
        public static final int example_query_view_kindlefire_textview_textSize = 0x7f070078;
        
        /** 
         Example Section view
        */
        public static final int example_section_view_textview_paddingLeft = 0x7f070079;
        public static final int example_section_view_textview_paddingRight = 0x7f07007a;
        public static final int example_section_view_textview_paddingTop = 0x7f07007b;
        public static final int example_section_view_textview_paddingBottom = 0x7f07007c;
        public static final int example_section_view_textview_textSize = 0x7f07007d;
        public static final int example_section_view_kindlefire_textview_textSize = 0x7f07007e;
        
        /** 
         Favorites Items
        */
        public static final int favorites_item_view_relativelayout_paddingTop = 0x7f07007f;
        public static final int favorites_item_view_relativelayout_paddingBottom = 0x7f070080;
        public static final int favorites_item_view_textview_favs_line_1_layout_marginLeft = 0x7f070081;
        public static final int favorites_item_view_textview_favs_line_1_layout_marginTop = 0x7f070082;
        
        /** 
         Feedback activity
        */
        public static final int feedback_activity_linearlayout_parent_linear_layout_padding = 0x7f070083;
        public static final int feedback_activity_textview_comments_label_layout_height = 0x7f070084;
        public static final int feedback_activity_textview_comments_label_paddingBottom = 0x7f070085;
        public static final int feedback_activity_textview_comments_label_paddingLeft = 0x7f070086;
        public static final int feedback_activity_textview_comments_label_textSize = 0x7f070087;
        public static final int feedback_activity_linearlayout_sub_linear_layout_padding = 0x7f070088;
        public static final int feedback_activity_textview_input_text_label_padding = 0x7f070089;
        public static final int feedback_activity_edittext_user_feedback_text_layout_height = 0x7f07008a;
        public static final int feedback_activity_edittext_user_feedback_text_padding = 0x7f07008b;
        public static final int feedback_activity_edittext_user_feedback_text_textSize = 0x7f07008c;
        public static final int feedback_activity_textview_about_you_label_layout_height = 0x7f07008d;
        public static final int feedback_activity_textview_about_you_label_paddingBottom = 0x7f07008e;
        public static final int feedback_activity_textview_about_you_label_paddingLeft = 0x7f07008f;
        public static final int feedback_activity_textview_about_you_label_textSize = 0x7f070090;
        public static final int feedback_activity_textview_email_label_layout_width = 0x7f070091;
        public static final int feedback_activity_textview_email_label_layout_height = 0x7f070092;
        public static final int feedback_activity_textview_email_label_textSize = 0x7f070093;
        public static final int feedback_activity_edittext_user_email_layout_height = 0x7f070094;
        public static final int feedback_activity_edittext_user_email_paddingLeft = 0x7f070095;
        public static final int feedback_activity_edittext_user_email_textSize = 0x7f070096;
        public static final int feedback_activity_imageview_edittext_user_email_below_layout_height = 0x7f070097;
        public static final int feedback_activity_imageview_edittext_user_email_below_maxHeight = 0x7f070098;
        public static final int feedback_activity_imageview_edittext_user_email_below_minHeight = 0x7f070099;
        public static final int feedback_activity_textview_name_label_layout_width = 0x7f07009a;
        public static final int feedback_activity_textview_name_label_layout_height = 0x7f07009b;
        public static final int feedback_activity_textview_name_label_textSize = 0x7f07009c;
        public static final int feedback_activity_edittext_user_name_layout_height = 0x7f07009d;
        public static final int feedback_activity_edittext_user_name_paddingLeft = 0x7f07009e;
        public static final int feedback_activity_edittext_user_name_textSize = 0x7f07009f;
        public static final int feedback_activity_imageview_edittext_user_name_below_layout_height = 0x7f0700a0;
        public static final int feedback_activity_imageview_edittext_user_name_below_maxHeight = 0x7f0700a1;
        public static final int feedback_activity_imageview_edittext_user_name_below_minHeight = 0x7f0700a2;
        public static final int feedback_activity_textview_occupation_label_layout_width = 0x7f0700a3;
        public static final int feedback_activity_textview_occupation_label_layout_height = 0x7f0700a4;
        public static final int feedback_activity_textview_occupation_label_textSize = 0x7f0700a5;
        public static final int feedback_activity_edittext_user_occupation_layout_height = 0x7f0700a6;
        public static final int feedback_activity_edittext_user_occupation_paddingLeft = 0x7f0700a7;
        public static final int feedback_activity_edittext_user_occupation_textSize = 0x7f0700a8;
        public static final int feedback_activity_imageview_edittext_user_occupation_below_layout_height = 0x7f0700a9;
        public static final int feedback_activity_imageview_edittext_user_occupation_below_maxHeight = 0x7f0700aa;
        public static final int feedback_activity_imageview_edittext_user_occupation_below_minHeight = 0x7f0700ab;
        public static final int feedback_activity_textview_organization_label_layout_width = 0x7f0700ac;
        public static final int feedback_activity_textview_organization_label_layout_height = 0x7f0700ad;
        public static final int feedback_activity_textview_organization_label_textSize = 0x7f0700ae;
        public static final int feedback_activity_edittext_user_organization_layout_height = 0x7f0700af;
        public static final int feedback_activity_edittext_user_organization_paddingLeft = 0x7f0700b0;
        public static final int feedback_activity_edittext_user_organization_textSize = 0x7f0700b1;
        public static final int feedback_activity_imageview_edittext_user_organization_below_layout_height = 0x7f0700b2;
        public static final int feedback_activity_imageview_edittext_user_organization_below_maxHeight = 0x7f0700b3;
        public static final int feedback_activity_imageview_edittext_user_organization_below_minHeight = 0x7f0700b4;
        public static final int feedback_activity_textview_country_label_layout_width = 0x7f0700b5;
        public static final int feedback_activity_textview_country_label_layout_height = 0x7f0700b6;
        public static final int feedback_activity_textview_country_label_textSize = 0x7f0700b7;
        public static final int feedback_activity_edittext_user_country_layout_height = 0x7f0700b8;
        public static final int feedback_activity_edittext_user_country_paddingLeft = 0x7f0700b9;
        public static final int feedback_activity_edittext_user_country_textSize = 0x7f0700ba;
        public static final int feedback_activity_imageview_edittext_user_country_below_layout_height = 0x7f0700bb;
        public static final int feedback_activity_imageview_edittext_user_country_below_maxHeight = 0x7f0700bc;
        public static final int feedback_activity_imageview_edittext_user_country_below_minHeight = 0x7f0700bd;
        public static final int feedback_activity_button_clear_label_layout_height = 0x7f0700be;
        public static final int feedback_activity_button_clear_label_textSize = 0x7f0700bf;
        
        /** 
         Feedback and recommend footer
        */
        public static final int feedback_recommend_footer_linearlayout_paddingTop = 0x7f0700c1;
        public static final int feedback_recommend_footer_linearlayout_paddingBottom = 0x7f0700c0;
        public static final int feedback_recommend_footer_textview_give_feedback_bottom_drawablePadding = 0x7f0700c2;
        public static final int feedback_recommend_footer_textview_give_feedback_bottom_paddingLeft = 0x7f0700c3;
        public static final int feedback_recommend_footer_textview_give_feedback_bottom_textSize = 0x7f0700c4;
        public static final int feedback_recommend_footer_textview_empty_text_view_textSize = 0x7f0700c5;
        public static final int feedback_recommend_footer_textview_recommend_this_app_drawablePadding = 0x7f0700c6;
        public static final int feedback_recommend_footer_textview_recommend_this_app_paddingRight = 0x7f0700c7;
        public static final int feedback_recommend_footer_textview_recommend_this_app_textSize = 0x7f0700c8;
        
        /** 
         Formula Variable Choice View
        */
        public static final int formula_variable_choice_view_textview_formula_variable_name_paddingTop = 0x7f0700c9;
        public static final int formula_variable_choice_view_textview_formula_variable_name_paddingBottom = 0x7f0700ca;
        public static final int formula_variable_choice_view_textview_formula_variable_name_paddingLeft = 0x7f0700cb;
        public static final int formula_variable_choice_view_textview_formula_variable_name_textSize = 0x7f0700cc;
        public static final int formula_variable_choice_view_imageview_formula_variable_radio_paddingLeft = 0x7f0700cd;
        public static final int formula_variable_choice_view_imageview_formula_variable_radio_paddingRight = 0x7f0700ce;
        public static final int formula_variable_choice_view_kindlefire_textview_formula_variable_name_textSize = 0x7f0700cf;
        
        /** 
         Formula Variable Edit View
        */
        public static final int formula_variable_edit_view_linearlayout = 0x7f0700d0;
        public static final int formula_variable_edit_view_textview_formula_variable_name_paddingTop = 0x7f0700d1;
        public static final int formula_variable_edit_view_textview_formula_variable_name_paddingBottom = 0x7f0700d2;
        public static final int formula_variable_edit_view_textview_formula_variable_name_paddingLeft = 0x7f0700d3;
        public static final int formula_variable_edit_view_textview_formula_variable_name_textSize = 0x7f0700d4;
        public static final int formula_variable_edit_view_edittext_formula_variable_value_paddingLeft = 0x7f0700d5;
        public static final int formula_variable_edit_view_edittext_formula_variable_value_paddingRight = 0x7f0700d6;
        public static final int formula_variable_edit_view_edittext_formula_variable_value_layout_marginLeft = 0x7f0700d7;
        public static final int formula_variable_edit_view_edittext_formula_variable_value_layout_marginTop = 0x7f0700d8;
        public static final int formula_variable_edit_view_edittext_formula_variable_value_layout_marginRight = 0x7f0700d9;
        public static final int formula_variable_edit_view_edittext_formula_variable_value_layout_marginBottom = 0x7f0700da;
        public static final int formula_variable_edit_view_edittext_formula_variable_value_textSize = 0x7f0700db;
        public static final int formula_variable_edit_view_kindlefire_textview_formula_variable_name_textSize = 0x7f0700dc;
        public static final int formula_variable_edit_view_kindlefire_edittext_formula_variable_value_textSize = 0x7f0700dd;
        
        /** 
         Formula View
        */
        public static final int formula_view_linearlayout_paddingBottom = 0x7f0700de;
        public static final int formula_view_imageview_topborder_minHeight = 0x7f0700df;
        public static final int formula_view_textview_formula_text_paddingTop = 0x7f0700e0;
        public static final int formula_view_textview_formula_text_paddingBottom = 0x7f0700e1;
        public static final int formula_view_textview_formula_text_paddingLeft = 0x7f0700e2;
        public static final int formula_view_textview_formula_text_paddingRight = 0x7f0700e3;
        public static final int formula_view_textview_formula_text_textSize = 0x7f0700e4;
        public static final int formula_view_imageview_bottomborder_minHeight = 0x7f0700e5;
        public static final int formula_view_kindlefire_textview_formula_text_textSize = 0x7f0700e6;
        
        /** 
         Future Topic view
        */
        public static final int futuretopic_view_linearlayout_futuretopic_view_mainlinearlayout_paddingBottom = 0x7f0700e7;
        public static final int futuretopic_view_imageview_future_splat_icon_paddingLeft = 0x7f0700e8;
        public static final int futuretopic_view_imageview_future_splat_icon_paddingRight = 0x7f0700e9;
        public static final int futuretopic_view_textview_futuretopic_topic_paddingTop = 0x7f0700ea;
        public static final int futuretopic_view_textview_futuretopic_topic_paddingRight = 0x7f0700eb;
        public static final int futuretopic_view_textview_futuretopic_topic_textSize = 0x7f0700ec;
        public static final int futuretopic_view_textview_futuretopic_msg_paddingTop = 0x7f0700ed;
        public static final int futuretopic_view_textview_futuretopic_msg_paddingBottom = 0x7f0700ee;
        public static final int futuretopic_view_textview_futuretopic_msg_paddingRight = 0x7f0700ef;
        public static final int futuretopic_view_textview_futuretopic_msg_textSize = 0x7f0700f0;
        public static final int futuretopic_view_kindlefire_textview_futuretopic_topic_textSize = 0x7f0700f1;
        
        /** 
         Generalization Views
        */
        public static final int generalization_view_imageview_top_topborderline_minHeight = 0x7f0700f2;
        public static final int generalization_view_imageview_top_generalizationview_separation_gradient_minHeight = 0x7f0700f3;
        public static final int generalization_view_imageview_top_bottomborderline_minHeight = 0x7f0700f4;
        public static final int generalization_view_linearlayout_generalization_contents_horizontal_linearlayout_layout_height = 0x7f0700f5;
        public static final int generalization_view_linearlayout_generalization_contents_horizontal_linearlayout_paddingTop = 0x7f0700f9;
        public static final int generalization_view_linearlayout_generalization_contents_horizontal_linearlayout_paddingLeft = 0x7f0700f7;
        public static final int generalization_view_linearlayout_generalization_contents_horizontal_linearlayout_paddingRight = 0x7f0700f8;
        public static final int generalization_view_linearlayout_generalization_contents_horizontal_linearlayout_paddingBottom = 0x7f0700f6;
        public static final int generalization_view_textview_generalization_header_desc_textSize = 0x7f0700fa;
        public static final int generalization_view_textview_generalization_header_topic_textSize = 0x7f0700fb;
        public static final int generalization_view_imageview_bottom_bottomborderline_minHeight = 0x7f0700fc;
        public static final int generalization_view_imageview_bottom_generalizationview_separation_gradient_minHeight = 0x7f0700fd;
        public static final int generalization_view_imageview_bottom_topborderline_minHeight = 0x7f0700fe;
        public static final int generalization_view_kindlefire_textview_generalization_header_desc_textSize = 0x7f0700ff;
        public static final int generalization_view_kindlefire_textview_generalization_header_topic_textSize = 0x7f070100;
        
        /** 
         Gray 1 Px Horizontal Line ImageView
        */
        public static final int gray_1_px_horizontal_line_imageview_layout_height = 0x7f070101;
        public static final int gray_1_px_horizontal_line_imageview_maxHeight = 0x7f070102;
        public static final int gray_1_px_horizontal_line_imageview_minHeight = 0x7f070103;
        
        /** 
         History Day View
        */
        public static final int history_day_view_textview_date_header_paddingLeft = 0x7f070104;
        public static final int history_day_view_textview_date_header_paddingRight = 0x7f070106;
        public static final int history_day_view_textview_date_header_paddingTop = 0x7f070105;
        public static final int history_day_view_textview_date_header_paddingBottom = 0x7f070107;
        public static final int history_day_view_textview_date_header_textSize = 0x7f070108;
        public static final int history_day_view_kindlefire_textview_date_header_textSize = 0x7f070109;
        
        /** 
         History Month View
        */
        public static final int history_month_view_textview_history_month_paddingTop = 0x7f07010a;
        public static final int history_month_view_textview_history_month_paddingBottom = 0x7f07010b;
        public static final int history_month_view_textview_history_month_paddingLeft = 0x7f07010c;
        public static final int history_month_view_textview_history_month_paddingRight = 0x7f07010d;
        public static final int history_month_view_textview_history_month_textSize = 0x7f07010e;
        public static final int history_month_view_kindlefire_textview_history_month_textSize = 0x7f07010f;
        
        /** 
         History Query View
        */
        public static final int history_query_view_textview_query_text_paddingLeft = 0x7f070110;
        public static final int history_query_view_textview_query_text_paddingRight = 0x7f070111;
        public static final int history_query_view_textview_query_text_paddingTop = 0x7f070112;
        public static final int history_query_view_textview_query_text_textSize = 0x7f070113;
        public static final int history_query_view_textview_query_time_textSize = 0x7f070114;
        public static final int history_query_view_textview_query_time_padding = 0x7f070115;
        public static final int history_query_view_linearlayout_history_assumptions_layout_padddingTop = 0x7f070116;
        public static final int history_query_view_linearlayout_history_assumptions_layout_padddingBottom = 0x7f070117;
        public static final int history_query_view_kindlefire_textview_query_text_textSize = 0x7f070118;
        public static final int history_query_view_kindlefire_textview_query_time_textSize = 0x7f070119;
        public static final int history_query_view_assumptions_textview_textview_history_query_view_assumptions_textview_paddingLeft = 0x7f07011a;
        public static final int history_query_view_assumptions_textview_textview_history_query_view_assumptions_textview_paddingBottom = 0x7f07011b;
        public static final int history_query_view_assumptions_textview_textview_history_query_view_assumptions_textview_textSize = 0x7f07011c;
        
        /** 
         Info activity
        */
        public static final int info_activity_linearlayout_info_views_panel_padding = 0x7f07011d;
        
        /** 
         Info Definitions View
        */
        public static final int info_definitions_view_linearlayout_padding = 0x7f07011e;
        public static final int info_definitions_view_textview_paddingLeft = 0x7f07011f;
        public static final int info_definitions_view_textview_textSize = 0x7f070120;
        public static final int info_definitions_view_kindlefire_textview_textSize = 0x7f070121;
        
        /** 
         Info Link Button
        */
        public static final int info_link_button_button_textSize = 0x7f070122;
        public static final int info_link_button_kindlefire_button_textSize = 0x7f070123;
        
        /** 
         Info Notes View
        */
        public static final int info_notes_view_linearlayout_padding = 0x7f070124;
        public static final int info_notes_view_textview_paddingLeft = 0x7f070125;
        public static final int info_notes_view_textview_textSize = 0x7f070126;
        public static final int info_notes_view_kindlefire_textview_textSize = 0x7f070127;
        
        /** 
         Info Units View
        */
        public static final int info_units_view_textview_units_view_paddingLeft = 0x7f070128;
        public static final int info_units_view_textview_units_view_textSize = 0x7f070129;
        public static final int info_units_view_imageview_units_image_paddingLeft = 0x7f07012a;
        public static final int info_units_view_imageview_units_image_paddingTop = 0x7f07012b;
        public static final int info_units_view_imageview_units_image_paddingRight = 0x7f07012c;
        public static final int info_units_view_imageview_units_image_paddingBottom = 0x7f07012d;
        public static final int info_units_view_kindlefire_textview_units_view_textSize = 0x7f07012e;
        
        /** 
         Info View
        */
        public static final int info_view_linearlayout_info_view_linearlayout_padding = 0x7f07012f;
        public static final int info_view_textview_info_links_text_padding = 0x7f070130;
        public static final int info_view_imageview_info_image_padding = 0x7f070131;
        public static final int info_view_framelayout_paddingTop = 0x7f070132;
        public static final int info_view_framelayout_paddingLeft = 0x7f070133;
        public static final int info_view_framelayout_paddingRight = 0x7f070134;
        public static final int info_view_framelayout_paddingBottom = 0x7f070135;

        /** 
         Instant Math View
        */
        public static final int instantmath_view_textview_instantmath_textview_padding = 0x7f070136;
        public static final int instantmath_view_textview_instantmath_textview_textSize = 0x7f070137;
        
        /** 
         Language Msg view
        */
        public static final int languagemsg_view_imageview_future_splat_icon_paddingLeft = 0x7f070139;
        public static final int languagemsg_view_imageview_future_splat_icon_paddingRight = 0x7f07013a;
        public static final int languagemsg_view_kindlefire_textview_languagemsg_english_textSize = 0x7f070143;
    }
}
