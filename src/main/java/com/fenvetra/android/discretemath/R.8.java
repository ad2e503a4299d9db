package com.fenvetra.android.discretemath;

/**
 * Generated resource identifiers. This part declares a run of the dimen resource
 * constants.
 */
public final class R {

  public static final class dimen {

    public static final int relatedqueries_button_textview_relatedquery_textSize=0x7f0701c4;
    public static final int results_footer_docked_input_imageview_bottom_results_footer_border_minHeight=0x7f0701c7;
    public static final int results_footer_docked_input_imageview_top_results_footer_border_minHeight=0x7f0701c6;
    public static final int results_footer_docked_input_kindlefire_textview_copyright_text1_link_textSize=0x7f0701da;
    public static final int results_footer_docked_input_kindlefire_textview_copyright_text2_textSize=0x7f0701db;
    public static final int results_footer_docked_input_kindlefire_textview_give_feedback_bottom_textSize=0x7f0701dc;
    public static final int results_footer_docked_input_kindlefire_textview_recommend_this_app_textSize=0x7f0701dd;
    public static final int results_footer_docked_input_linearlayout_recommend_footer_background_paddingBottom=0x7f0701d1;
    public static final int results_footer_docked_input_linearlayout_recommend_footer_background_paddingTop=0x7f0701d2;
    public static final int results_footer_docked_input_linearlayout_results_footer_docked_input_copyrightline_paddingBottom=0x7f0701c8;
    public static final int results_footer_docked_input_linearlayout_results_footer_docked_input_copyrightline_paddingTop=0x7f0701c9;
    public static final int results_footer_docked_input_textview_copyright_text1_link_paddingLeft=0x7f0701ca;
    public static final int results_footer_docked_input_textview_copyright_text1_link_paddingRight=0x7f0701cb;
    public static final int results_footer_docked_input_textview_copyright_text1_link_textSize=0x7f0701cc;
    public static final int results_footer_docked_input_textview_copyright_text2_paddingLeft=0x7f0701ce;
    public static final int results_footer_docked_input_textview_copyright_text2_paddingRight=0x7f0701cf;
    public static final int results_footer_docked_input_textview_copyright_text2_textSize=0x7f0701d0;
    public static final int results_footer_docked_input_textview_emptyview1_docked_textSize=0x7f0701cd;
    public static final int results_footer_docked_input_textview_emptyview2_docked_textSize=0x7f0701d6;
    public static final int results_footer_docked_input_textview_give_feedback_bottom_drawablePadding=0x7f0701d3;
    public static final int results_footer_docked_input_textview_give_feedback_bottom_paddingLeft=0x7f0701d4;
    public static final int results_footer_docked_input_textview_give_feedback_bottom_textSize=0x7f0701d5;
    public static final int results_footer_docked_input_textview_recommend_this_app_drawablePadding=0x7f0701d7;
    public static final int results_footer_docked_input_textview_recommend_this_app_paddingLeft=0x7f0701d8;
    public static final int results_footer_docked_input_textview_recommend_this_app_textSize=0x7f0701d9;
    public static final int results_footer_input_imageview_bottom_results_footer_border_minHeight=0x7f0701e9;
    public static final int results_footer_input_imageview_top_results_footer_border_minHeight=0x7f0701e8;
    public static final int results_footer_input_linearlayout_recommend_footer_background_paddingBottom=0x7f0701f3;
    public static final int results_footer_input_linearlayout_recommend_footer_background_paddingTop=0x7f0701f4;
    public static final int results_footer_input_linearlayout_results_footer_input_copyrightline_paddingBottom=0x7f0701ea;
    public static final int results_footer_input_linearlayout_results_footer_input_copyrightline_paddingTop=0x7f0701eb;
    public static final int results_footer_input_textview_copyright_text1_link_paddingLeft=0x7f0701ec;
    public static final int results_footer_input_textview_copyright_text1_link_paddingRight=0x7f0701ed;
    public static final int results_footer_input_textview_copyright_text1_link_textSize=0x7f0701ee;
    public static final int results_footer_input_textview_copyright_text2_paddingLeft=0x7f0701f0;
    public static final int results_footer_input_textview_copyright_text2_paddingRight=0x7f0701f1;
    public static final int results_footer_input_textview_copyright_text2_textSize=0x7f0701f2;
    public static final int results_footer_input_textview_emptyview1_textSize=0x7f0701ef;
    public static final int results_footer_input_textview_emptyview2_textSize=0x7f0701f7;
    public static final int results_footer_input_textview_give_feedback_bottom_paddingLeft=0x7f0701f5;
    public static final int results_footer_input_textview_give_feedback_bottom_textSize=0x7f0701f6;
    public static final int results_footer_input_textview_recommend_this_app_paddingLeft=0x7f0701f8;
    public static final int results_footer_input_textview_recommend_this_app_textSize=0x7f0701f9;
    public static final int results_footer_kindlefire_input_textview_copyright_text1_link_textSize=0x7f0701fa;
    public static final int results_footer_kindlefire_input_textview_copyright_text2_textSize=0x7f0701fb;
    public static final int results_footer_kindlefire_input_textview_give_feedback_bottom_textSize=0x7f0701fc;
    public static final int results_footer_kindlefire_input_textview_recommend_this_app_textSize=0x7f0701fd;
    /* Height of results footer separator view */
    public static final int results_footer_separator_imageview_layout_height=0x7f0701de;
    public static final int results_footer_separator_imageview_layout_marginLeft=0x7f0701e1;
    public static final int results_footer_separator_imageview_layout_marginRight=0x7f0701e2;
    /* Max height of results footer separator view */
    public static final int results_footer_separator_imageview_maxHeight=0x7f0701df;
    /* Min height of results footer separator view */
    public static final int results_footer_separator_imageview_minHeight=0x7f0701e0;
    /* Bottom padding for text button in results footer */
    public static final int results_footer_text_button_paddingBottom=0x7f0701e4;
    /* Left padding for text button in results footer */
    public static final int results_footer_text_button_paddingLeft=0x7f0701e5;
    /* Right padding for text button in results footer */
    public static final int results_footer_text_button_paddingRight=0x7f0701e6;
    /* Top padding for text button in results footer */
    public static final int results_footer_text_button_paddingTop=0x7f0701e3;
    /* text size for text button in results footer */
    public static final int results_footer_text_button_textSize=0x7f0701e7;
    public static final int rounded_rect_instantmath_radius=0x7f070011;
    public static final int rounded_rect_instantmath_width=0x7f070010;
    public static final int samsung_my_canvas_notes_view_linearlayout_padding=0x7f0702c4;
    public static final int sourceinfo_view_textview_padding=0x7f0701ff;
    /* Font size for source information view */
    public static final int sourceinfo_view_textview_textSize=0x7f0701fe;
    /* Padding for sourceinformation activity */
    public static final int sourceinformation_activity_textview_padding=0x7f070200;
    public static final int spinner_dropdown_item_own_checkedtextview_textSize=0x7f0702e9;
    public static final int spinner_item_style_textview_textSize=0x7f0702ea;
    public static final int spinner_text_textview_spinner_text_textSize=0x7f070201;
    public static final int splat_custom_tip_view_kindlefire_textview_splat_tip_text_textSize=0x7f07020d;
    public static final int splat_custom_tip_view_kindlefire_textview_tip_label_textSize=0x7f07020c;
    public static final int splat_custom_tip_view_linearlayout_splat_custom_tip_view_mainlinearlayout_paddingBottom=0x7f070202;
    public static final int splat_custom_tip_view_textview_splat_tip_text_paddingBottom=0x7f070209;
    public static final int splat_custom_tip_view_textview_splat_tip_text_paddingRight=0x7f07020a;
    public static final int splat_custom_tip_view_textview_splat_tip_text_paddingTop=0x7f070208;
    public static final int splat_custom_tip_view_textview_splat_tip_text_textSize=0x7f07020b;
    public static final int splat_custom_tip_view_textview_tip_label_paddingBottom=0x7f070204;
    public static final int splat_custom_tip_view_textview_tip_label_paddingLeft=0x7f070206;
    public static final int splat_custom_tip_view_textview_tip_label_paddingRight=0x7f070205;
    public static final int splat_custom_tip_view_textview_tip_label_paddingTop=0x7f070203;
    public static final int splat_custom_tip_view_textview_tip_label_textSize=0x7f070207;
    public static final int splat_view_imageview_Arrow_selector_paddingLeft=0x7f070215;
    public static final int splat_view_imageview_Arrow_selector_paddingRight=0x7f070216;
    public static final int splat_view_kindlefire_textview_splat_label_textSize=0x7f070217;
    public static final int splat_view_linearlayout_splat_view_mainlinearlayout_paddingBottom=0x7f07020e;
    public static final int splat_view_textview_splat_label_drawablePadding=0x7f070214;
    public static final int splat_view_textview_splat_label_paddingBottom=0x7f070212;
    public static final int splat_view_textview_splat_label_paddingLeft=0x7f07020f;
    public static final int splat_view_textview_splat_label_paddingRight=0x7f070211;
    public static final int splat_view_textview_splat_label_paddingTop=0x7f070210;
    public static final int splat_view_textview_splat_label_textSize=0x7f070213;
    /* Bottom padding for subpod footer */
    public static final int subpod_footer_linearlayout_paddingBottom=0x7f070219;
    /* Top padding for subpod footer */
    public static final int subpod_footer_linearlayout_paddingTop=0x7f070218;
    public static final int subpod_footer_linearlayout_textSize=0x7f07021a;
    public static final int subpod_separator_imageview_minHeight=0x7f07021b;
    public static final int subpod_subpodview_paddingBottom=0x7f070223;
    public static final int subpod_subpodview_paddingLeft=0x7f070220;
    public static final int subpod_subpodview_paddingRight=0x7f070222;
    public static final int subpod_subpodview_paddingTop=0x7f070221;
    public static final int subpod_title_kindlefire_textview_textSize=0x7f07021f;
    public static final int subpod_title_textview_paddingLeft=0x7f07021d;
    public static final int subpod_title_textview_paddingTop=0x7f07021e;
    public static final int subpod_title_textview_textSize=0x7f07021c;
    public static final int text_note_kindlefire_textview_textSize=0x7f070227;
    /* Padding for text note */
    public static final int text_note_textview_paddingBottom=0x7f070226;
    /* Padding for text note */
    public static final int text_note_textview_paddingLeft=0x7f070224;
    /* Padding for text note */
    public static final int text_note_textview_paddingTop=0x7f070225;
    public static final int timed_out_noresults_imageview_timed_out_noresults_bottomborder_layout_height=0x7f070238;
    public static final int timed_out_noresults_imageview_timed_out_noresults_bottomborder_maxHeight=0x7f070239;
    public static final int timed_out_noresults_imageview_timed_out_noresults_bottomborder_minHeight=0x7f07023a;
    public static final int timed_out_noresults_imageview_timed_out_noresults_topborder_layout_height=0x7f07022a;
    public static final int timed_out_noresults_imageview_timed_out_noresults_topborder_maxHeight=0x7f07022b;
    public static final int timed_out_noresults_imageview_timed_out_noresults_topborder_minHeight=0x7f07022c;
    public static final int timed_out_noresults_kindlefire_textview_computationtimedout_textSize=0x7f07023b;
    public static final int timed_out_noresults_kindlefire_textview_timed_out_noresults_textSize=0x7f07023c;
    public static final int timed_out_noresults_linearlayout_timed_out_noresults_mainlinearlayout_paddingBottom=0x7f070229;
    public static final int timed_out_noresults_linearlayout_timed_out_noresults_mainlinearlayout_paddingTop=0x7f070228;
    public static final int timed_out_noresults_textview_computationtimedout_drawablePadding=0x7f070232;
    public static final int timed_out_noresults_textview_computationtimedout_paddingBottom=0x7f07022e;
    public static final int timed_out_noresults_textview_computationtimedout_paddingLeft=0x7f07022f;
    public static final int timed_out_noresults_textview_computationtimedout_paddingRight=0x7f070230;
    public static final int timed_out_noresults_textview_computationtimedout_paddingTop=0x7f07022d;
    public static final int timed_out_noresults_textview_computationtimedout_textSize=0x7f070231;
    public static final int timed_out_noresults_textview_timed_out_noresults_paddingBottom=0x7f070236;
    public static final int timed_out_noresults_textview_timed_out_noresults_paddingLeft=0x7f070233;
    public static final int timed_out_noresults_textview_timed_out_noresults_paddingRight=0x7f070235;
    public static final int timed_out_noresults_textview_timed_out_noresults_paddingTop=0x7f070234;
    public static final int timed_out_noresults_textview_timed_out_noresults_textSize=0x7f070237;
    public static final int timedout_view_button_tryagainclickhandler_textSize=0x7f07024d;
    public static final int timedout_view_imageview_timedout_view_bottomborder_layout_height=0x7f07024e;
    public static final int timedout_view_imageview_timedout_view_bottomborder_maxHeight=0x7f07024f;
    public static final int timedout_view_imageview_timedout_view_bottomborder_minHeight=0x7f070250;
    public static final int timedout_view_imageview_timedout_view_topborder_layout_height=0x7f07023f;
    public static final int timedout_view_imageview_timedout_view_topborder_maxHeight=0x7f070240;
    public static final int timedout_view_imageview_timedout_view_topborder_minHeight=0x7f070241;
    public static final int timedout_view_kindlefire_button_tryagainclickhandler_textSize=0x7f070253;
    public static final int timedout_view_kindlefire_textview_computationtimedout_textSize=0x7f070251;
    public static final int timedout_view_kindlefire_textview_timedout_view_textSize=0x7f070252;
    public static final int timedout_view_linearlayout_timedout_view_mainlinearlayout_paddingBottom=0x7f07023e;
    public static final int timedout_view_linearlayout_timedout_view_mainlinearlayout_paddingTop=0x7f07023d;
    public static final int timedout_view_textview_computationtimedout_drawablePadding=0x7f070247;
    public static final int timedout_view_textview_computationtimedout_paddingBottom=0x7f070243;
    public static final int timedout_view_textview_computationtimedout_paddingLeft=0x7f070244;
    public static final int timedout_view_textview_computationtimedout_paddingRight=0x7f070245;
    public static final int timedout_view_textview_computationtimedout_paddingTop=0x7f070242;
    public static final int timedout_view_textview_computationtimedout_textSize=0x7f070246;
    public static final int timedout_view_textview_timedout_view_paddingBottom=0x7f07024b;
    public static final int timedout_view_textview_timedout_view_paddingLeft=0x7f070248;
    public static final int timedout_view_textview_timedout_view_paddingRight=0x7f07024a;
    public static final int timedout_view_textview_timedout_view_paddingTop=0x7f070249;
    public static final int timedout_view_textview_timedout_view_textSize=0x7f07024c;
    public static final int two_line_list_item_list_item_line_1_layout_marginLeft=0x7f070256;
    public static final int two_line_list_item_list_item_line_1_layout_marginTop=0x7f070257;
    public static final int two_line_list_item_relativelayout_paddingBottom=0x7f070255;
    public static final int two_line_list_item_relativelayout_paddingTop=0x7f070254;
    public static final int warning_reinterpret_view_flowlayout_reinterpret_alternatives_paddingLeft=0x7f07026e;
    public static final int warning_reinterpret_view_flowlayout_reinterpret_alternatives_paddingRight=0x7f07026f;
    public static final int warning_reinterpret_view_flowlayout_reinterpret_alternatives_paddingTop=0x7f070270;
    public static final int warning_reinterpret_view_imageview_reinterpret_separator_layout_height=0x7f070269;
    public static final int warning_reinterpret_view_imageview_reinterpret_separator_layout_marginLeft=0x7f07026a;
    public static final int warning_reinterpret_view_imageview_reinterpret_separator_layout_marginRight=0x7f07026b;
    public static final int warning_reinterpret_view_imageview_reinterpret_separator_layout_maxHeight=0x7f07026c;
    public static final int warning_reinterpret_view_imageview_reinterpret_separator_layout_minHeight=0x7f07026d;
    public static final int warning_reinterpret_view_imageview_warning_reinterpret_view_bottomborder_layout_height=0x7f070271;
    public static final int warning_reinterpret_view_imageview_warning_reinterpret_view_bottomborder_maxHeight=0x7f070272;
    public static final int warning_reinterpret_view_imageview_warning_reinterpret_view_bottomborder_minHeight=0x7f070273;
    public static final int warning_reinterpret_view_imageview_warning_reinterpret_view_topborder_layout_height=0x7f07025b;
    public static final int warning_reinterpret_view_imageview_warning_reinterpret_view_topborder_maxHeight=0x7f07025c;
    public static final int warning_reinterpret_view_imageview_warning_reinterpret_view_topborder_minHeight=0x7f07025d;
    public static final int warning_reinterpret_view_kindlefire_textview_reinterpret_closest_textSize=0x7f070275;
    public static final int warning_reinterpret_view_kindlefire_textview_reinterpret_text_textSize=0x7f070274;
    public static final int warning_reinterpret_view_linearlayout_warning_reinterpret_view_mainlinearlayout_paddingBottom=0x7f07025a;
    public static final int warning_reinterpret_view_linearlayout_warning_reinterpret_view_mainlinearlayout_paddingTop=0x7f070259;
    public static final int warning_reinterpret_view_textview_reinterpret_closest_drawablePadding=0x7f070263;
    public static final int warning_reinterpret_view_textview_reinterpret_closest_paddingBottom=0x7f070264;
    public static final int warning_reinterpret_view_textview_reinterpret_closest_paddingLeft=0x7f070265;
    public static final int warning_reinterpret_view_textview_reinterpret_closest_paddingRight=0x7f070266;
    public static final int warning_reinterpret_view_textview_reinterpret_closest_paddingTop=0x7f070267;
    public static final int warning_reinterpret_view_textview_reinterpret_closest_textSize=0x7f070268;
    public static final int warning_reinterpret_view_textview_reinterpret_text_paddingBottom=0x7f07025e;
    public static final int warning_reinterpret_view_textview_reinterpret_text_paddingLeft=0x7f07025f;
    public static final int warning_reinterpret_view_textview_reinterpret_text_paddingRight=0x7f070260;
    public static final int warning_reinterpret_view_textview_reinterpret_text_paddingTop=0x7f070261;
    public static final int warning_reinterpret_view_textview_reinterpret_text_textSize=0x7f070262;
    public static final int warnings_view_imageview_warnings_view_bottomborder_minHeight=0x7f07027f;
    public static final int warnings_view_imageview_warnings_view_topborder_minHeight=0x7f070278;
    public static final int warnings_view_kindlefire_textview_warning_text_textSize=0x7f070280;
    public static final int warnings_view_linearlayout_warnings_view_mainlinearlayout_paddingBottom=0x7f070277;
    public static final int warnings_view_linearlayout_warnings_view_mainlinearlayout_paddingTop=0x7f070276;
    public static final int warnings_view_textview_warning_text_drawablePadding=0x7f070279;
    public static final int warnings_view_textview_warning_text_paddingBottom=0x7f07027a;
    public static final int warnings_view_textview_warning_text_paddingLeft=0x7f07027b;
    public static final int warnings_view_textview_warning_text_paddingRight=0x7f07027c;
    public static final int warnings_view_textview_warning_text_paddingTop=0x7f07027d;
    public static final int warnings_view_textview_warning_text_textSize=0x7f07027e;
    public static final int warningview_textview_more_interpretations_label_textSize=0x7f070258;
    public static final int weatherbanner_kindlefire_textview_weather_banner_title_textSize=0x7f070296;
    /* Height of the progressbar */
    public static final int weatherbanner_progressbar_podstate_docked_progressbar_layout_height=0x7f07028b;
    public static final int weatherbanner_progressbar_podstate_docked_progressbar_layout_marginRight=0x7f07028c;
    /* Width of the progressbar */
    public static final int weatherbanner_progressbar_podstate_docked_progressbar_layout_width=0x7f07028a;
    /* Max height of progress bar */
    public static final int weatherbanner_progressbar_podstate_docked_progressbar_maxHeight=0x7f07028d;
    /* Max width of progress bar */
    public static final int weatherbanner_progressbar_podstate_docked_progressbar_maxWidth=0x7f07028e;
    /* Min height of progress bar */
    public static final int weatherbanner_progressbar_podstate_docked_progressbar_minHeight=0x7f07028f;
    /* Min width of progress bar */
    public static final int weatherbanner_progressbar_podstate_docked_progressbar_minWidth=0x7f070290;
    public static final int weatherbanner_progressbar_podstate_docked_progressbar_padding=0x7f070291;
    /* Padding for the subpod view */
    public static final int weatherbanner_subpod_view_paddingBottom=0x7f070292;
    /* Padding for the subpod view */
    public static final int weatherbanner_subpod_view_paddingLeft=0x7f070293;
    /* Padding for the subpod view */
    public static final int weatherbanner_subpod_view_paddingRight=0x7f070294;
    /* Padding for the subpod view */
    public static final int weatherbanner_subpod_view_paddingTop=0x7f070295;
    public static final int weatherbanner_subpod_weatherbannersubpodview_paddingBottom=0x7f070284;
    public static final int weatherbanner_subpod_weatherbannersubpodview_paddingLeft=0x7f070281;
    public static final int weatherbanner_subpod_weatherbannersubpodview_paddingRight=0x7f070283;
    public static final int weatherbanner_subpod_weatherbannersubpodview_paddingTop=0x7f070282;
    public static final int weatherbanner_textview_weather_banner_title_paddingBottom=0x7f070285;
    public static final int weatherbanner_textview_weather_banner_title_paddingLeft=0x7f070286;
    public static final int weatherbanner_textview_weather_banner_title_paddingRight=0x7f070287;
    public static final int weatherbanner_textview_weather_banner_title_paddingTop=0x7f070288;
    public static final int weatherbanner_textview_weather_banner_title_textSize=0x7f070289;
    public static final int webview_activity_progressbar_webview_progressbar_layout_height=0x7f070298;
    public static final int webview_activity_progressbar_webview_progressbar_layout_marginRight=0x7f07029d;
    public static final int webview_activity_progressbar_webview_progressbar_layout_width=0x7f070297;
    /* Max height of progress bar */
    public static final int webview_activity_progressbar_webview_progressbar_maxHeight=0x7f070299;
    /* Max width of progress bar */
    public static final int webview_activity_progressbar_webview_progressbar_maxWidth=0x7f07029a;
    /* Min height of progress bar */
    public static final int webview_activity_progressbar_webview_progressbar_minHeight=0x7f07029b;
    /* Min width of progress bar */
    public static final int webview_activity_progressbar_webview_progressbar_minWidth=0x7f07029c;
    /* Width of the white rounded rectangle */
    public static final int white_rounded_rect_width=0x7f070012;
    public static final int widget_compute_view_widget_compute_button_layout_marginRight=0x7f0702ec;
    public static final int widget_compute_view_widget_compute_button_paddingBottom=0x7f0702f0;
    public static final int widget_compute_view_widget_compute_button_paddingLeft=0x7f0702ed;
    public static final int widget_compute_view_widget_compute_button_paddingRight=0x7f0702ee;
    public static final int widget_compute_view_widget_compute_button_paddingTop=0x7f0702ef;
    /* Text size of the compute button */
    public static final int widget_compute_view_widget_compute_button_textSize=0x7f0702f1;
    public static final int widget_compute_view_widget_linearlayout_view_height=0x7f0702eb;
    /* drawable padding of widget expressions */
    public static final int widget_edittext_drawablepadding=0x7f0702f4;
    /* left padding applied to widget entered expressions */
    public static final int widget_edittext_paddingleft=0x7f0702f2;
    /* right padding applied to widget entered expressions */
    public static final int widget_edittext_paddingright=0x7f0702f3;
    /* text size of widget expressions */
    public static final int widget_edittext_textsize=0x7f0702f5;
    public static final int widget_info_view_linearlayout_vertical1_layout_marginLeft=0x7f0702fa;
    public static final int widget_info_view_linearlayout_vertical1_layout_marginRight=0x7f0702fb;
    public static final int widget_info_view_more_info_description_textview_layout_marginLeft=0x7f0702fd;
    public static final int widget_info_view_more_info_line_imageview_layout_marginBottom=0x7f0702f6;
    public static final int widget_info_view_more_info_line_imageview_layout_marginLeft=0x7f0702f7;
    public static final int widget_info_view_more_info_line_imageview_layout_marginRight=0x7f0702f8;
    public static final int widget_info_view_more_info_line_imageview_layout_marginTop=0x7f0702f9;
    public static final int widget_info_view_more_info_text_textview_layout_marginLeft=0x7f0702fc;
    public static final int widget_info_view_more_info_text_textview_textSize=0x7f0702fe;
    public static final int widget_selector_tab_bg_tab_text_textview_textSize=0x7f0702ff;
    public static final int widget_selector_tab_fragment_tabs_tabwidget_layout_height=0x7f070300;
  }
}
