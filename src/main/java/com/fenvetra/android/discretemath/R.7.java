package com.fenvetra.android.discretemath;

public final class R
{
	public static final class dimen
	{
		public static final int	key_label_text_size_lower					= 0x7f0702c9;
		public static final int key_label_text_size_lower_kindlefire		= 0x7f0702cd;

		public static final int key_key_text_size_upper						= 0x7f0702ca;
		public static final int key_key_text_size_upper_kindlefire			= 0x7f0702ce;

		public static final int	key_key_text_size_lower						= 0x7f0702cb;
		public static final int	key_key_text_special_size_lower				= 0x7f0702d1;
		
		public static final int	key_label_text_size_upper_kindlefire		= 0x7f0702cc;
		public static final int key_key_text_size_lower_kindlefire			= 0x7f0702cf;
		public static final int key_key_text_special_size_lower_kindlefire	= 0x7f0702d0;
		
		///////////////////////////////////////////////////////////////////////////////////////////
		
		public static final int query_input_queryinputview_query_text_view_paddingLeft		= 0x7f07018d;
		public static final int query_input_queryinputview_query_text_view_paddingRight		= 0x7f07018c;
		public static final int query_input_queryinputview_query_text_view_drawablePadding	= 0x7f07018e;
		public static final int query_input_queryinputview_query_text_view_layout_height	= 0x7f070190;
		public static final int query_input_queryinputview_query_text_view_layout_margin	= 0x7f07018f;

		public static final int query_input_view_query_text_view_top_gap					= 0x7f07018b;

		public static final int query_input_kindlefire_queryinputview_query_text_view_layout_height = 0x7f070191;
		public static final int query_input_kindlefire_queryinputview_query_text_view_layout_margin = 0x7f070192;
		public static final int query_input_kindlefire_queryinputview_query_text_view_paddingLeft	 = 0x7f070194;
		public static final int query_input_kindlefire_queryinputview_query_text_view_paddingRight	 = 0x7f070193;


		///////////////////////////////////////////////////////////////////////////////////////////
		
		public static final int list_view_dividerHeight		= 0x7f0702a8;
		public static final int main_penBtn_padding			= 0x7f0702a9;

		public static final int list_item_textview_drawablepadding		= 0x7f0702e2;
		public static final int list_item_textview_layout_margin		= 0x7f0702df;
		public static final int list_item_textview_padding				= 0x7f0702e0;
		public static final int list_item_textview_textsize				= 0x7f0702e1;

		public static final int main_courseappslib_relativeLayout2_listview_layout_margin	= 0x7f0702e4;
		public static final int main_courseappslib_relativelayout2_fadingEdgeLength			= 0x7f0702e3;

		public static final int main_dockedinput_imageview_banner_view_padding							= 0x7f0702a7;
		public static final int keyboards_view_port_WAUpperKeyboardView_paddingBottom					= 0x7f0702a2;
		public static final int keyboards_view_port_imageview_keyboard_separator_layout_height			= 0x7f0702a3;
		public static final int keyboards_view_port_imageview_keyboard_separator_maxHeight				= 0x7f0702a4;
		public static final int keyboards_view_port_imageview_keyboard_separator_minHeight				= 0x7f0702a5;
		public static final int keyboards_view_port_WALowerKeyboardView_paddingTop						= 0x7f0702a6;
		
		public static final int keyboards_view_land_WALowerKeyboardView_paddingTop						= 0x7f0702a1;

		public static final int keyboards_courseapps_view_port_WA_courseapps_LowerKeyboardView_paddingTop	= 0x7f070309;
		public static final int keyboards_courseapps_view_land_WA_courseapps_LowerKeyboardView_paddingTop	= 0x7f070308;
		public static final int keyboards_courseapps_view_canvas_buttons_linearlayout_height		= 0x7f07030b;
		public static final int keyboards_courseapps_view_clear_canvas_button_textview_paddingTop	= 0x7f07030c;
		public static final int keyboards_courseapps_view_clear_canvas_button_textview_paddingLeft	= 0x7f07030d;
		public static final int keyboards_courseapps_view_clear_canvas_button_textview_paddingBottom= 0x7f07030e;
		public static final int keyboards_courseapps_view_clear_canvas_button_textview_paddingRight	= 0x7f07030f;
		public static final int keyboards_courseapps_view_clear_canvas_button_textview_textSize		= 0x7f070310;
		public static final int keyboards_courseapps_view_clear_canvas_button_textview_layout_marginRight= 0x7f070312;
		public static final int keyboards_courseapps_view_clear_canvas_button_textview_layout_marginBottom = 0x7f070313;

		public static final int key_courseapps_label_text_size_lower			= 0x7f07030a;
		public static final int key_courseapps_label_text_size_lower_biggertext	= 0x7f070314;
		public static final int key_fontsize_0xFE001							= 0x7f0702d2;

		public static final int pressed_rounded_rect_topLeftRadius				= 0x7f07000a;
		public static final int pressed_rounded_rect_topRightRadius				= 0x7f07000b;
		public static final int pressed_rounded_rect_bottomLeftRadius			= 0x7f070008;
		public static final int pressed_rounded_rect_bottomRightRadius			= 0x7f070009;
		public static final int pressed_bottomrounded_rect_topLeftRadius		= 0x7f070006;
		public static final int pressed_bottomrounded_rect_topRightRadius		= 0x7f070007;
		public static final int pressed_bottomrounded_rect_bottomLeftRadius		= 0x7f070004;
		public static final int pressed_bottomrounded_rect_bottomRightRadius	= 0x7f070005;
		public static final int pressed_toprounded_rect_topLeftRadius			= 0x7f07000e;
		public static final int pressed_toprounded_rect_topRightRadius			= 0x7f07000f;
		public static final int pressed_toprounded_rect_bottomLeftRadius		= 0x7f07000c;
		public static final int pressed_toprounded_rect_bottomRightRadius		= 0x7f07000d;
		
		///////////////////////////////////////////////////////////////////////////////////////////
		
		public static final int mycanvasnotes_listitem_linearlayout_textview_paddingUp			= 0x7f0702be;
		public static final int mycanvasnotes_listitem_linearlayout_textview_paddingBottom		= 0x7f0702bf;
		public static final int mycanvasnotes_listitem_linearlayout_textview_paddingLeft		= 0x7f0702c0;
		public static final int mycanvasnotes_listitem_linearlayout_textview_padding_textSize	= 0x7f0702c1;
		
		///////////////////////////////////////////////////////////////////////////////////////////
		
		public static final int margin_left_entire_app	= 0x7f070000;
		public static final int margin_right_entire_app	= 0x7f070001;

		public static final int powered_by_wolframalpha_courseapps_textview_paddingRight	= 0x7f0702c2;
		public static final int powered_by_wolframalpha_courseapps_textview_textSize		= 0x7f0702c3;

		///////////////////////////////////////////////////////////////////////////////////////////
		
		public static final int main_linearlayout_banner_view_layout_height	= 0x7f070144;		
		public static final int main_docked_linearlayout_banner_view_layout_height = 0x7f070145;	
		public static final int notes_views_panel_linearlayout_notes_views_panel_padding = 0x7f070146;	

		public static final int languagemsg_view_linearlayout_languagemsg_view_mainlinearlayout_paddingBottom = 0x7f070138;
		public static final int languagemsg_view_imageview_future_splat_icon_paddingLeft	= 0x7f070139;
		public static final int languagemsg_view_imageview_future_splat_icon_paddingRight	= 0x7f07013a;
		public static final int languagemsg_view_textview_languagemsg_foreign_paddingTop	= 0x7f07013b;
		public static final int languagemsg_view_textview_languagemsg_foreign_paddingRight	= 0x7f07013c;
		public static final int languagemsg_view_textview_languagemsg_foreign_textSize		= 0x7f07013d;
		public static final int languagemsg_view_textview_languagemsg_english_paddingTop	= 0x7f07013e;
		public static final int languagemsg_view_textview_languagemsg_english_paddingBottom = 0x7f07013f;
		public static final int languagemsg_view_textview_languagemsg_english_paddingRight	= 0x7f070140;
		public static final int languagemsg_view_textview_languagemsg_english_textSize		= 0x7f070141;
		public static final int languagemsg_view_kindlefire_textview_languagemsg_foreign_textSize = 0x7f070142;
		public static final int languagemsg_view_kindlefire_textview_languagemsg_english_textSize = 0x7f070143;

		public static final int pod_docked_title_bar_textview_pod_docked_title_paddingLeft		= 0x7f070148;
		public static final int pod_docked_title_bar_textview_pod_docked_title_paddingRight		= 0x7f070149;
		public static final int pod_docked_title_bar_textview_pod_docked_title_paddingTop			= 0x7f07014a;
		public static final int pod_docked_title_bar_textview_pod_docked_title_paddingBottom		= 0x7f070147;
		public static final int pod_docked_title_bar_textview_pod_docked_title_textSize			= 0x7f07014b;
		public static final int pod_docked_title_bar_kindlefire_textview_pod_docked_title_textSize	= 0x7f070158;
		public static final int pod_docked_title_bar_imageview_pod_docked_togglearrows_off_paddingLeft	= 0x7f070154;
		public static final int pod_docked_title_bar_imageview_pod_docked_togglearrows_off_paddingRight	= 0x7f070155;
		public static final int pod_docked_title_bar_imageview_pod_docked_togglearrows_on_paddingLeft	= 0x7f070156;
		public static final int pod_docked_title_bar_imageview_pod_docked_togglearrows_on_paddingRight	= 0x7f070157;
		public static final int pod_docked_title_bar_progressbar_podstate_docked_progressbar_layout_height	= 0x7f07014d;
		public static final int pod_docked_title_bar_progressbar_podstate_docked_progressbar_layout_marginRight = 0x7f07014e;
		public static final int pod_docked_title_bar_progressbar_podstate_docked_progressbar_layout_width	= 0x7f07014c;
		public static final int pod_docked_title_bar_progressbar_podstate_docked_progressbar_maxHeight		= 0x7f07014f;
		public static final int pod_docked_title_bar_progressbar_podstate_docked_progressbar_maxWidth		= 0x7f070150;
		public static final int pod_docked_title_bar_progressbar_podstate_docked_progressbar_minHeight		= 0x7f070151;
		public static final int pod_docked_title_bar_progressbar_podstate_docked_progressbar_minWidth		= 0x7f070152;
		public static final int pod_docked_title_bar_progressbar_podstate_docked_progressbar_padding		= 0x7f070153;

		public static final int pod_footer_linearlayout_pod_footer_mainlinearlayout_paddingTop				= 0x7f070159;
		public static final int pod_footer_linearlayout_pod_footer_mainlinearlayout_paddingBottom			= 0x7f07015a;
		public static final int pod_footer_flowlayout_podstate_button_frame_layout_height					= 0x7f07015b;
		public static final int pod_footer_kindlefire_flowlayout_podstate_button_frame_layout_height		= 0x7f07016e;
		public static final int pod_footer_imagebutton_play_button_paddingLeft								= 0x7f07015c;
		public static final int pod_footer_imagebutton_play_button_paddingRight								= 0x7f07015d;
		public static final int pod_footer_imagebutton_play_button_paddingBottom							= 0x7f07015e;
		public static final int pod_footer_imagebutton_info_button_paddingLeft								= 0x7f07015f;
		public static final int pod_footer_imagebutton_info_button_paddingRight								= 0x7f070160;
		public static final int pod_footer_imagebutton_info_button_paddingBottom							= 0x7f070161;
		public static final int pod_footer_imagebutton_info_single_button_paddingLeft						= 0x7f070162;
		public static final int pod_footer_imagebutton_info_single_button_paddingRight						= 0x7f070163;
		public static final int pod_footer_imagebutton_info_single_button_paddingBottom						= 0x7f070164;
		public static final int pod_footer_button_info_single_units_textSize								= 0x7f070165;
		public static final int pod_footer_button_info_single_units_paddingRight							= 0x7f070166;
		public static final int pod_footer_button_info_single_definitions_textSize							= 0x7f070167;
		public static final int pod_footer_button_info_single_definitions_paddingRight						= 0x7f070168;
		public static final int pod_footer_button_info_single_notes_textSize								= 0x7f070169;
		public static final int pod_footer_button_info_single_notes_paddingRight							= 0x7f07016a;
		public static final int pod_footer_imagebutton_map_button_paddingLeft								= 0x7f07016b;
		public static final int pod_footer_imagebutton_map_button_paddingRight								= 0x7f07016c;
		public static final int pod_footer_imagebutton_map_button_paddingBottom								= 0x7f07016d;
		public static final int pod_header_flowlayout_paddingTop											= 0x7f07016f;
		public static final int pod_header_flowlayout_paddingBottom											= 0x7f070170;
		public static final int pod_header_flowlayout_paddingLeft											= 0x7f070171;
		public static final int pod_title_bar_textview_pod_title_paddingTop									= 0x7f070175;
		public static final int pod_title_bar_textview_pod_title_paddingBottom								= 0x7f070172;
		public static final int pod_title_bar_textview_pod_title_paddingLeft								= 0x7f070173;
		public static final int pod_title_bar_textview_pod_title_paddingRight								= 0x7f070174;
		public static final int pod_title_bar_textview_pod_title_textSize									= 0x7f070176;
		public static final int pod_kindlefire_title_bar_textview_pod_title_textSize						= 0x7f070183;
		public static final int pod_title_bar_progressbar_podstate_progressbar_layout_height				= 0x7f070178;
		public static final int pod_title_bar_progressbar_podstate_progressbar_layout_marginRight			= 0x7f070179;
		public static final int pod_title_bar_progressbar_podstate_progressbar_layout_width					= 0x7f070177;
		public static final int pod_title_bar_progressbar_podstate_progressbar_maxHeight					= 0x7f07017a;
		public static final int pod_title_bar_progressbar_podstate_progressbar_maxWidth						= 0x7f07017b;
		public static final int pod_title_bar_progressbar_podstate_progressbar_minHeight					= 0x7f07017c;
		public static final int pod_title_bar_progressbar_podstate_progressbar_minWidth						= 0x7f07017d;
		public static final int pod_title_bar_progressbar_podstate_progressbar_padding						= 0x7f07017e;
		public static final int pod_title_bar_imageview_pod_togglearrows_on_paddingLeft						= 0x7f070181;
		public static final int pod_title_bar_imageview_pod_togglearrows_on_paddingRight					= 0x7f070182;
		public static final int pod_title_bar_imageview_pod_togglearrows_off_paddingLeft					= 0x7f07017f;
		public static final int pod_title_bar_imageview_pod_togglearrows_off_paddingRight					= 0x7f070180;
		
		///////////////////////////////////////////////////////////////////////////////////////////

		public static final int podstate_button_button_textSize												= 0x7f070184;
		public static final int podtitle_bottom_line_imageview_layout_height								= 0x7f070185;
		public static final int podtitle_bottom_line_imageview_maxHeight									= 0x7f070186;
		public static final int podtitle_bottom_line_imageview_minHeight									= 0x7f070187;
		public static final int podtitle_top_line_imageview_layout_height									= 0x7f070188;
		public static final int podtitle_top_line_imageview_maxHeight										= 0x7f070189;
		public static final int podtitle_top_line_imageview_minHeight										= 0x7f07018a;
		public static final int recalculate_view_linearlayout_recalculate_view_sublinearlayout_layout_height= 0x7f070195;
		public static final int recalculate_view_progressbar_computing_activity_meter_layout_height			= 0x7f070197;
		public static final int recalculate_view_progressbar_computing_activity_meter_layout_width			= 0x7f070196;
		public static final int recalculate_view_progressbar_computing_activity_meter_maxHeight				= 0x7f070198;
		public static final int recalculate_view_progressbar_computing_activity_meter_maxWidth				= 0x7f070199;
		public static final int recalculate_view_progressbar_computing_activity_meter_minHeight				= 0x7f07019a;
		public static final int recalculate_view_progressbar_computing_activity_meter_minWidth				= 0x7f07019b;
		public static final int recalculate_view_progressbar_computing_activity_meter_padding				= 0x7f07019c;
		public static final int recalculate_view_textview_computing_lebel_textSize							= 0x7f07019d;
		public static final int recalculate_view_textview_computing_lebel_paddingLeft						= 0x7f07019e;
		public static final int reinterpret_button_button_textSize											= 0x7f07019f;
		public static final int reinterpret_button_kindlefire_button_textSize								= 0x7f0701a0;
		public static final int related_queries_view_textview_relatedqueries_label							= 0x7f0701a1;	
		public static final int related_queries_view_textview_relatedqueries_textSize						= 0x7f0701a2;	
		public static final int related_queries_view_tablelayout_relatedqueries_panel_table_marginTop		= 0x7f0701a3;	
		public static final int related_queries_view_tablelayout_relatedqueries_panel_table_marginBottom	= 0x7f0701a4;	
		public static final int related_queries_view_kindlefire_textview_relatedqueries_textSize			= 0x7f0701a5;	
		public static final int relatedexamples_view_textview_relatedexamples_label_paddingTop				= 0x7f0701b6;	
		public static final int relatedexamples_view_textview_relatedexamples_label_paddingRight			= 0x7f0701b7;	
		public static final int relatedexamples_view_textview_relatedexamples_label_paddingLeft				= 0x7f0701b5;	
		public static final int relatedexamples_view_textview_relatedexamples_label_paddingBottom			= 0x7f0701b8;	
		public static final int relatedexamples_view_textview_relatedexamples_label_textSize				= 0x7f0701b9;	
		public static final int relatedexampleview_linearlayout_relatedexample_view_mainlinearlayout_paddingTop		= 0x7f0701a6;	
		public static final int relatedexampleview_linearlayout_relatedexample_view_mainlinearlayout_paddingBottom	= 0x7f0701a7;	
		public static final int relatedexampleview_imageview_relatedexample_image_layout_width				= 0x7f0701a8;	
		public static final int relatedexampleview_imageview_relatedexample_image_layout_height				= 0x7f0701a9;	
		public static final int relatedexampleview_imageview_relatedexample_image_paddingLeft				= 0x7f0701aa;	
		public static final int relatedexampleview_imageview_relatedexample_image_paddingRight				= 0x7f0701ab;	
		public static final int relatedexampleview_imageview_relatedexample_title_paddingTop				= 0x7f0701ac;	
		public static final int relatedexampleview_imageview_relatedexample_title_textSize				= 0x7f0701ad;	
		public static final int relatedexampleview_kindlefire_imageview_relatedexample_title_textSize		= 0x7f0701b2;	
		public static final int relatedexampleview_kindlefire_imageview_relatedexample_desc_textSize		= 0x7f0701b4;	
		public static final int relatedexampleview_kindlefire_imageview_relatedexample_link_textSize		= 0x7f0701b3;	
		public static final int relatedexampleview_imageview_relatedexample_link_paddingLeft				= 0x7f0701ae;	
		public static final int relatedexampleview_imageview_relatedexample_link_textSize				= 0x7f0701af;	
		public static final int relatedexampleview_imageview_relatedexample_desc_paddingLeft				= 0x7f0701b0;	
		public static final int relatedexampleview_imageview_relatedexample_desc_textSize				= 0x7f0701b1;	
		public static final int relatedlinks_activity_scrollview_relatedlinks_scroll_view_padding					= 0x7f0701ba;	
		public static final int relatedlinks_view_linearlayout_relatedlinks_view_mainlinearlayout_padding			= 0x7f0701bb;	
		public static final int relatedlinks_view_textview_relatedlink_title_textSize						= 0x7f0701bc;	
		public static final int relatedlinks_view_textview_relatedlink_source_textSize						= 0x7f0701bd;	
		public static final int relatedlinks_view_textview_relatedlink_excerpt_textSize						= 0x7f0701be;	
		public static final int relatedlinks_view_kindlefire_textview_relatedlink_title_textSize			= 0x7f0701c1;	
		public static final int relatedlinks_view_kindlefire_textview_relatedlink_source_textSize			= 0x7f0701c2;	
		public static final int relatedlinks_view_kindlefire_textview_relatedlink_excerpt_textSize			= 0x7f0701c3;	
		public static final int relatedlinks_view_imageview_arrow_selector_paddingLeft						= 0x7f0701bf;	
		public static final int relatedlinks_view_imageview_arrow_selector_paddingRight					= 0x7f0701c0;	
		public static final int relatedqueries_button_kindlefire_textview_relatedquery_textSize			= 0x7f0701c5;	
		public static final int navigation_view_linearlayout_layout_margin_top								= 0x7f0702e5;	
		public static final int navigation_view_linearlayout_layout_margin_right							= 0x7f0702e7;	
		public static final int navigation_view_linearlayout_layout_margin_left								= 0x7f0702e6;	
		public static final int navigation_view_linearlayout_layout_margin_bottom							= 0x7f0702e8;	

		
		public static final int instantmath_view_textview_instantmath_textview_textSize		= 0x7f070137;
		public static final int info_view_linearlayout_info_view_linearlayout_padding		= 0x7f07012f;
		public static final int instantmath_view_textview_instantmath_textview_padding		= 0x7f070136;
		public static final int info_view_textview_info_links_text_padding					= 0x7f070130;
		public static final int info_view_imageview_info_image_padding						= 0x7f070131;

		
		public static final int key_fontsize_0xFE026	= 0x7f07032b;
		public static final int key_fontsize_0xFE058	= 0x7f07033a;
		public static final int key_fontsize_0xFE06F	= 0x7f070340;
		public static final int key_fontsize_66			= 0x7f070330;
		public static final int key_fontsize_0xFE046    = 0x7f070337;
		public static final int key_fontsize_0xFE022	= 0x7f070327;
		public static final int key_fontsize_0xFE05F	= 0x7f07033e;
		public static final int key_fontsize_0xFE059	= 0x7f07033b;
		public static final int key_fontsize_0xFE002    = 0x7f070315;
		public static final int key_fontsize_0xFE03B    = 0x7f070333;
		public static final int key_fontsize_0xFE003	= 0x7f070316;
		public static final int key_fontsize_0xFE013	= 0x7f070323;
		public static final int key_fontsize_0xFE023	= 0x7f070328;
		public static final int key_fontsize_0xFE054	= 0x7f070339;
		public static final int key_fontsize_0xFE00B	= 0x7f07031e;
		public static final int key_fontsize_0xFE071	= 0x7f070342;
		public static final int key_fontsize_0xFE025	= 0x7f07032a;
		public static final int key_fontsize_0xFE070	= 0x7f070341;
		public static final int key_fontsize_0xFE024	= 0x7f070329;
		public static final int key_fontsize_0xFE00A	= 0x7f07031d;
		public static final int key_fontsize_0xFE091	= 0x7f07034e;
		public static final int key_fontsize_0xFE03C	= 0x7f070334;
		public static final int key_fontsize_0xFE029	= 0x7f07032e;
		public static final int key_fontsize_0xFE02A	= 0x7f07032f;
		public static final int key_fontsize_0xFE009	= 0x7f07031c;
		public static final int key_fontsize_0xFE088	= 0x7f070349;
		public static final int key_fontsize_0xFE072	= 0x7f070343;
		public static final int key_fontsize_0xFE08E	= 0x7f07034b;
		public static final int key_fontsize_0xFE090	= 0x7f07034d;
		public static final int key_fontsize_0xFE039	= 0x7f070331;
		public static final int key_fontsize_0xFE00F	= 0x7f07031f;
		public static final int key_fontsize_0xFE075	= 0x7f070346;
		public static final int key_fontsize_0xFE028	= 0x7f07032d;
		public static final int key_fontsize_0xFE076	= 0x7f070347;
		public static final int key_fontsize_0xFE074	= 0x7f070345;
		public static final int key_fontsize_0xFE092	= 0x7f07034f;
		public static final int key_fontsize_0xFE042	= 0x7f070336;
		public static final int key_fontsize_0xFE010	= 0x7f070320;
		public static final int key_fontsize_0xFE060	= 0x7f07033f;
		public static final int key_fontsize_0xFE011	= 0x7f070321;
		public static final int key_fontsize_0xFE004	= 0x7f070317;
		public static final int key_fontsize_0xFE012	= 0x7f070322;
		public static final int key_fontsize_0xFE073	= 0x7f070344;
		public static final int key_fontsize_0xFE03A	= 0x7f070332;
		public static final int key_fontsize_0xFE027	= 0x7f07032c;
		public static final int key_fontsize_0xFE041	= 0x7f070335;
		public static final int key_fontsize_0xFE017	= 0x7f070324;
		public static final int key_fontsize_0xFE01A	= 0x7f070325;
		public static final int key_fontsize_0xFE01E	= 0x7f070326;
		public static final int key_fontsize_0xFE083	= 0x7f070348;
		public static final int key_fontsize_0xFE08F	= 0x7f07034c;
		public static final int key_fontsize_0xFE08D	= 0x7f07034a;
		public static final int key_fontsize_0xFE007	= 0x7f07031a;
		public static final int key_fontsize_0xFE005	= 0x7f070318;
		public static final int key_fontsize_0xFE049	= 0x7f070338;
		public static final int key_fontsize_0xFE05C	= 0x7f07033c;
		public static final int key_fontsize_0xFE006	= 0x7f070319;
		public static final int key_fontsize_0xFE05D	= 0x7f07033d;
		public static final int key_fontsize_0xFE008	= 0x7f07031b;
	}
}
