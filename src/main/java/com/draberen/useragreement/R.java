package com.draberen.useragreement;

public final class R {

	public static final class anim {

		private anim() {
		}

		public static final int fade_in = 2130771986;
		public static final int fade_out = 2130771987;
		public static final int fake_anim = 2130771988;
		public static final int pop_up_in = 2130771999;
		public static final int resolver_hide_set_default = 2130772002;
		public static final int resolver_show_confirm = 2130772003;
		public static final int rotate = 2130772004;
		public static final int shrink_to_right_top = 2130772005;
		public static final int slide_down_out = 2130772006;
		public static final int slide_in_from_left = 2130772007;
		public static final int slide_in_from_right = 2130772008;
		public static final int slide_out_to_left = 2130772009;
		public static final int slide_out_to_right = 2130772010;
	}

	public static final class attr {

		private attr() {
		}

		public static final int appInfoIcon = 2130968678;
		public static final int appInfoSummary = 2130968679;
		public static final int appInfoTitle = 2130968680;
		public static final int autoFocus = 2130968685;
		public static final int backText = 2130968691;
		public static final int backTextColor = 2130968692;
		public static final int backTextSize = 2130968693;
		public static final int backTextVisible = 2130968694;
		public static final int back_progress_end_color = 2130968696;
		public static final int back_progress_start_color = 2130968697;
		public static final int back_ring_width = 2130968698;
		public static final int blankStyle = 2130968711;
		public static final int bottomBarIconArray = 2130968714;
		public static final int buttonSrc = 2130968762;
		public static final int button_count = 2130968767;
		public static final int cancelBackground = 2130968768;
		public static final int cancelText = 2130968769;
		public static final int centerContentRef = 2130968778;
		public static final int centerContentStyle = 2130968779;
		public static final int centerLeftIcon = 2130968780;
		public static final int centerSubContentRef = 2130968781;
		public static final int contentArray = 2130968818;
		public static final int cornerRadius = 2130968838;
		public static final int editBackground = 2130968870;
		public static final int emptyActionBackground = 2130968875;
		public static final int emptyDrawable = 2130968876;
		public static final int failed_progress_color = 2130968900;
		public static final int focusableInit = 2130968916;
		public static final int fore_progress_end_color = 2130968934;
		public static final int fore_progress_start_color = 2130968935;
		public static final int fore_ring_width = 2130968936;
		public static final int hasCancelButton = 2130968942;
		public static final int hasLeftIcon = 2130968943;
		public static final int hasRightIcon = 2130968944;
		public static final int hasShadow = 2130968945;
		public static final int has_button_gap = 2130968947;
		public static final int hintText = 2130968953;
		public static final int inner_circle_radius = 2130968969;
		public static final int isCenterRangeVerticalScroll = 2130968981;
		public static final int isVerticalScroll = 2130968986;
		public static final int itemCheckGravity = 2130968991;
		public static final int itemCheckIcon = 2130968992;
		public static final int itemCheckSummary = 2130968993;
		public static final int itemCheckSummarySize = 2130968994;
		public static final int itemCheckTitle = 2130968995;
		public static final int itemCheckTitleSize = 2130968996;
		public static final int itemSwitchIcon = 2130969000;
		public static final int itemSwitchIsEnable = 2130969001;
		public static final int itemSwitchSummary = 2130969002;
		public static final int itemSwitchSummarySize = 2130969003;
		public static final int itemSwitchTitle = 2130969004;
		public static final int itemSwitchTitleColor = 2130969005;
		public static final int itemSwitchTitleSize = 2130969006;
		public static final int itemTextArrow = 2130969008;
		public static final int itemTextClickable = 2130969009;
		public static final int itemTextGravity = 2130969011;
		public static final int itemTextIcon = 2130969012;
		public static final int itemTextShowArrow = 2130969013;
		public static final int itemTextSubTitle = 2130969014;
		public static final int itemTextSubTitleFontSize = 2130969015;
		public static final int itemTextSummary = 2130969016;
		public static final int itemTextTitle = 2130969017;
		public static final int itemTextTitleMaxWidth = 2130969018;
		public static final int leftButtonStyle = 2130969095;
		public static final int leftButtonText = 2130969096;
		public static final int leftIcon = 2130969097;
		public static final int okText = 2130969175;
		public static final int okTextColor = 2130969176;
		public static final int okTextSize = 2130969177;
		public static final int primaryHint = 2130969212;
		public static final int progress = 2130969213;
		public static final int rightButtonStyle = 2130969243;
		public static final int rightButtonText = 2130969244;
		public static final int rightIcon = 2130969245;
		public static final int rightIconArray = 2130969246;
		public static final int searchBarBackground = 2130969271;
		public static final int secondaryHint = 2130969275;
		public static final int secondaryLayout = 2130969276;
		public static final int section_message = 2130969277;
		public static final int section_primary_title = 2130969278;
		public static final int section_subtitle = 2130969279;
		public static final int shadowColors = 2130969286;
		public static final int shadowDrawable = 2130969287;
		public static final int shadowVisible = 2130969288;
		public static final int show_divider = 2130969300;
		public static final int smButtonStyle = 2130969307;
		public static final int smSpinnerStyle = 2130969308;
		public static final int smTitleTextColor = 2130969309;
		public static final int spinnerLeftIcon = 2130969315;
		public static final int spinnerText = 2130969317;
		public static final int subSmtitleTextColor = 2130969330;
		public static final int titleColor = 2130969391;
		public static final int titleSize = 2130969400;
		public static final int titleText = 2130969401;
		public static final int type = 2130969435;
		public static final int withAnimation = 2130969487;
	}

	public static final class color {

		private color() {
		}

		public static final int black = 2131099747;
		public static final int blue = 2131099748;
		public static final int blue_btn_color = 2131099749;
		public static final int blue_check_box_color = 2131099750;
		public static final int blue_color_dot_color = 2131099751;
		public static final int blue_highlight_link_text_color = 2131099752;
		public static final int blue_highlight_list_item_color = 2131099753;
		public static final int blue_long_btn_color = 2131099754;
		public static final int blue_select_icon_color = 2131099755;
		public static final int blue_small_color_dot_color = 2131099756;
		public static final int blue_status_icon_color = 2131099757;
		public static final int blue_thick_stroke_color = 2131099758;
		public static final int blue_thin_stroke_color = 2131099759;
		public static final int bottom_tab_text_color = 2131099763;
		public static final int bottom_tab_text_normal = 2131099764;
		public static final int bottom_tab_text_press = 2131099765;
		public static final int button_text_shadow_colors = 2131099781;
		public static final int chips_error_color = 2131099787;
		public static final int chips_error_colorlist = 2131099788;
		public static final int chips_error_pressed_color = 2131099789;
		public static final int chips_history_color = 2131099790;
		public static final int chips_history_colorlist = 2131099791;
		public static final int chips_hot_color = 2131099792;
		public static final int chips_hot_colorlist = 2131099793;
		public static final int chips_light_color = 2131099794;
		public static final int chips_light_colorlist = 2131099795;
		public static final int chips_normal_color = 2131099796;
		public static final int chips_normal_colorlist = 2131099797;
		public static final int chips_pressed_color = 2131099798;
		public static final int chips_recommended_color = 2131099799;
		public static final int chips_recommended_colorlist = 2131099800;
		public static final int chips_shadow_color = 2131099801;
		public static final int chips_shadow_colorlist = 2131099802;
		public static final int chips_unidentified_color = 2131099803;
		public static final int colorAccent = 2131099805;
		public static final int colorPrimary = 2131099806;
		public static final int colorPrimaryDark = 2131099807;
		public static final int cyan = 2131099848;
		public static final int def_back_progress_end_color = 2131099853;
		public static final int def_back_progress_start_color = 2131099854;
		public static final int def_failed_progress_color = 2131099855;
		public static final int def_fore_progress_end_color = 2131099856;
		public static final int def_fore_progress_start_color = 2131099857;
		public static final int disabled_text_color = 2131099885;
		public static final int dlg_content_secondary_text_color = 2131099886;
		public static final int dlg_single_choice_summary_colorlist = 2131099887;
		public static final int dlg_single_choice_summary_pressed_text_color = 2131099888;
		public static final int drag_text_color = 2131099913;
		public static final int editor_hint_text_color = 2131099915;
		public static final int editor_text_color = 2131099916;
		public static final int ensyu_nezumi = 2131099917;
		public static final int fav_star_color = 2131099919;
		public static final int filter_button_text_color = 2131099924;
		public static final int filter_button_text_shadow_colors = 2131099925;
		public static final int green = 2131099934;
		public static final int green_btn_color = 2131099935;
		public static final int has_chosen_letter_font_color = 2131099938;
		public static final int hatoba_murasaki = 2131099939;
		public static final int highlight_btn_text_color_disabled = 2131099941;
		public static final int highlight_button_text_colors = 2131099942;
		public static final int input_hint_text_color = 2131099949;
		public static final int item_check_summary_text_color = 2131099951;
		public static final int item_check_summary_text_colorlist = 2131099952;
		public static final int item_check_text_color_highlight = 2131099953;
		public static final int item_check_text_colorlist = 2131099954;
		public static final int item_switch_text_colorlist = 2131099958;
		public static final int item_text_summary_text_colorlist = 2131099959;
		public static final int item_text_text_color = 2131099960;
		public static final int item_text_text_colorlist = 2131099961;
		public static final int karekusak = 2131099962;
		public static final int light_bar_color = 2131099964;
		public static final int light_grey_bg_color = 2131099965;
		public static final int list_divider_color = 2131099967;
		public static final int no_chosen_letter_font_color = 2131100003;
		public static final int ochikuri = 2131100009;
		public static final int orange = 2131100010;
		public static final int pop_menu_text = 2131100020;
		public static final int primary_text_alt_color = 2131100028;
		public static final int primary_text_color = 2131100029;
		public static final int purple = 2131100034;
		public static final int quickbar_ex_alphabet_text_dark_color = 2131100038;
		public static final int quickbar_ex_alphabet_text_light_color = 2131100039;
		public static final int quickbar_ex_alphabet_text_pressed_color = 2131100040;
		public static final int red = 2131100042;
		public static final int red_btn_color = 2131100043;
		public static final int red_check_box_color = 2131100044;
		public static final int red_color_dot_color = 2131100045;
		public static final int red_highlight_list_item_color = 2131100046;
		public static final int red_long_btn_color = 2131100047;
		public static final int red_select_icon_color = 2131100058;
		public static final int red_small_color_dot_color = 2131100059;
		public static final int red_status_icon_color = 2131100060;
		public static final int red_thick_stroke_color = 2131100061;
		public static final int red_thin_stroke_color = 2131100062;
		public static final int red_warning_failed_text_color = 2131100063;
		public static final int sabiseiji = 2131100073;
		public static final int secondary_text_alt_color = 2131100075;
		public static final int secondary_text_color = 2131100076;
		public static final int sekichiku = 2131100083;
		public static final int selector_item_text_arrow = 2131100084;
		public static final int selector_smartisan_radio_btn_text_colorlist = 2131100085;
		public static final int selector_smartisan_radio_btn_text_shadow_colorlist = 2131100086;
		public static final int setting_item_text_color = 2131100089;
		public static final int setting_item_text_color_disabled = 2131100090;
		public static final int small_button_standard_text_color = 2131100103;
		public static final int smartisan_button_highlight_enable_shadow_color = 2131100104;
		public static final int smartisan_button_normal_enable_shadow_color = 2131100105;
		public static final int smartisan_button_normal_text_color = 2131100106;
		public static final int smartisan_radio_tab_group_normal_shadow_color = 2131100107;
		public static final int smartisan_radio_tab_group_selected_shadow_color = 2131100108;
		public static final int sub_title_text_color = 2131100109;
		public static final int succeed_text_color = 2131100110;
		public static final int suoh = 2131100111;
		public static final int tab_bar_text_color = 2131100119;
		public static final int tab_bar_text_normal = 2131100120;
		public static final int tab_bar_text_press = 2131100121;
		public static final int tab_bar_top_background = 2131100122;
		public static final int tertiary_text_alt_color = 2131100130;
		public static final int text_shadow_color_disable = 2131100132;
		public static final int text_shadow_color_enable = 2131100133;
		public static final int tips_or_section_title_text_color = 2131100134;
		public static final int title_bar_button_text_colorlist = 2131100138;
		public static final int title_bar_highlight_button_text = 2131100139;
		public static final int title_bar_highlight_button_text_colorlist = 2131100140;
		public static final int title_or_btn_text_color = 2131100145;
		public static final int title_text_color = 2131100146;
		public static final int white = 2131100199;
		public static final int yanagisusutake_cya = 2131100202;
		public static final int yellow = 2131100203;
	}

	public static final class dimen {

		private dimen() {
		}

		public static final int avatar_or_large_icon_height = 2131165314;
		public static final int blank_view_vertical_margin = 2131165339;
		public static final int bottom_sheet_max_height = 2131165345;
		public static final int bubble_or_board_titlebar_height = 2131165370;
		public static final int button_group_btn_gap = 2131165392;
		public static final int button_group_left_right_padding = 2131165393;
		public static final int chips_large_height = 2131165405;
		public static final int chips_normal_height = 2131165406;
		public static final int dialog_max_height = 2131165478;
		public static final int dialog_min_height = 2131165479;
		public static final int dlg_custom_content_min_height = 2131165488;
		public static final int dlg_no_text_view_padding_left = 2131165489;
		public static final int dlg_no_text_view_padding_right = 2131165490;
		public static final int dlg_section_vertical_space = 2131165491;
		public static final int dlg_single_choice_height_has_summary = 2131165492;
		public static final int dlg_single_choice_height_no_summary = 2131165493;
		public static final int dlg_text_view_padding_left = 2131165494;
		public static final int dlg_text_view_padding_right = 2131165495;
		public static final int drag_background_padding = 2131165500;
		public static final int drag_card_arrow_point_offset = 2131165501;
		public static final int drag_card_padding_avatar = 2131165502;
		public static final int drag_file_icon_shadow_cover = 2131165503;
		public static final int drag_image_arrow_point_offset = 2131165504;
		public static final int drag_image_size = 2131165505;
		public static final int drag_layout_maxwidth = 2131165508;
		public static final int drag_layout_minwidth = 2131165509;
		public static final int drag_link_icon_padding = 2131165510;
		public static final int drag_normal_arrow_point_offset = 2131165511;
		public static final int drag_text_size = 2131165512;
		public static final int drag_touch_point_offset = 2131165513;
		public static final int edit_text_left_right_padding = 2131165515;
		public static final int extra_small_text_size = 2131165537;
		public static final int icon_banner_height = 2131165595;
		public static final int icon_banner_width = 2131165596;
		public static final int input_editor_text_size = 2131165606;
		public static final int item_check_icon_left_margin = 2131165617;
		public static final int item_icon_right_margin = 2131165618;
		public static final int item_sub_title_size = 2131165619;
		public static final int item_text_right_arrow_margin = 2131165620;
		public static final int large_banner_height = 2131165624;
		public static final int large_banner_width = 2131165625;
		public static final int large_btn_or_tab_height = 2131165626;
		public static final int large_space_alt_or_dialog_margin_height = 2131165629;
		public static final int large_space_or_checkbox_height = 2131165630;
		public static final int large_text_size = 2131165632;
		public static final int letters_bar_dot_x_offset = 2131165635;
		public static final int letters_bar_dot_y_offset = 2131165636;
		public static final int letters_bar_highlight_icon_x = 2131165637;
		public static final int letters_bar_highlight_icon_y = 2131165638;
		public static final int letters_bar_letter_font_size = 2131165639;
		public static final int letters_bar_letter_font_x_offset = 2131165640;
		public static final int letters_bar_single_letter_min_height = 2131165641;
		public static final int letters_bar_symbol_x = 2131165642;
		public static final int letters_bar_symbol_y = 2131165643;
		public static final int letters_bar_width = 2131165644;
		public static final int list_divider_height = 2131165648;
		public static final int list_item_height = 2131165649;
		public static final int long_banner_height = 2131165667;
		public static final int long_banner_width = 2131165668;
		public static final int medium_banner_height = 2131165748;
		public static final int medium_banner_width = 2131165749;
		public static final int medium_space_height = 2131165750;
		public static final int medium_text_size = 2131165751;
		public static final int meduim_icon_or_chip_height = 2131165752;
		public static final int meduim_space_alt_height = 2131165753;
		public static final int menu_dialog_multi_list_height = 2131165754;
		public static final int menu_list_height = 2131165755;
		public static final int menu_panel_bg_round_corner_radius = 2131165756;
		public static final int mid_container_margin = 2131165761;
		public static final int name_avatar_font_offset_left = 2131165775;
		public static final int name_avatar_font_offset_top = 2131165776;
		public static final int name_avatar_font_size = 2131165777;
		public static final int popup_bg_left_right_shadow_width = 2131165848;
		public static final int popup_bg_top_bottom_shadow_height = 2131165849;
		public static final int popup_list_menu_default_width = 2131165850;
		public static final int popup_list_menu_item_height = 2131165851;
		public static final int popup_list_menu_title_height = 2131165852;
		public static final int popup_list_title_left_margin = 2131165853;
		public static final int quickbar_ex_grid_column_width = 2131165869;
		public static final int quickbar_ex_width = 2131165870;
		public static final int quickbar_font_size = 2131165871;
		public static final int quickbar_font_x = 2131165872;
		public static final int quickbar_font_y = 2131165873;
		public static final int quickbar_grid_view_margin_left = 2131165874;
		public static final int quickbar_highlight_x = 2131165875;
		public static final int quickbar_highlight_y = 2131165876;
		public static final int quickbar_iconme_x = 2131165877;
		public static final int quickbar_iconme_y = 2131165878;
		public static final int quickbar_starting_x = 2131165880;
		public static final int quickbar_width = 2131165881;
		public static final int quickbar_x = 2131165882;
		public static final int quickbartable_width = 2131165883;
		public static final int radio_group_width_2tabs = 2131165884;
		public static final int radio_group_width_3tabs = 2131165885;
		public static final int recent_call_padding = 2131165886;
		public static final int recent_call_padding_left = 2131165887;
		public static final int right_container_margin = 2131165911;
		public static final int samrtisan_button_fixed_height = 2131165913;
		public static final int sb_editable_bar_title_max_width = 2131165914;
		public static final int sb_editable_button_max_width = 2131165915;
		public static final int sb_tab_bar_top_padding = 2131165916;
		public static final int sb_text_size_better = 2131165917;
		public static final int screen_width = 2131165918;
		public static final int secondary_bar_height = 2131165925;
		public static final int semi_large_space_alt_or_small_icon_height = 2131165934;
		public static final int semi_large_space_height = 2131165935;
		public static final int semi_large_text_size = 2131165936;
		public static final int semi_small_text_size = 2131165938;
		public static final int small_banner_height = 2131165974;
		public static final int small_banner_width = 2131165975;
		public static final int small_blank_image_size = 2131165976;
		public static final int small_btn_or_section_titlebar_height = 2131165977;
		public static final int small_long_banner_height = 2131165978;
		public static final int small_long_banner_width = 2131165979;
		public static final int small_space_alt_height = 2131165982;
		public static final int small_space_height = 2131165983;
		public static final int small_text_size = 2131165984;
		public static final int smartisan_bottom_bar_drawablePadding = 2131165985;
		public static final int smartisan_bottom_bar_height = 2131165986;
		public static final int smartisan_bottom_bar_height_only_icon = 2131165987;
		public static final int smartisan_bottom_bar_icon_max_height = 2131165988;
		public static final int smartisan_bottom_bar_name_size = 2131165989;
		public static final int smartisan_bottom_bar_paddingTop = 2131165990;
		public static final int smartisan_button_fixed_width = 2131165991;
		public static final int smartisan_button_icon_area_height = 2131165992;
		public static final int smartisan_button_icon_area_width = 2131165993;
		public static final int smartisan_button_limit_max_width = 2131165994;
		public static final int smartisan_button_limit_min_width = 2131165995;
		public static final int smartisan_range_title_size = 2131165997;
		public static final int smartisan_small_blank_spacing_width = 2131165998;
		public static final int smartisan_switch_bar_drawablePadding = 2131165999;
		public static final int smartisan_switch_bar_top_drawablePadding = 2131166000;
		public static final int smartisan_switch_bar_top_icon_padding = 2131166001;
		public static final int smartisan_switch_bar_top_rg_padding = 2131166002;
		public static final int standard_reading_text_size = 2131166007;
		public static final int switch_title_max_width = 2131166008;
		public static final int switch_title_size = 2131166009;
		public static final int tips_max_width = 2131166049;
		public static final int title_back_btn_max_width = 2131166050;
		public static final int title_bar_btn_text_size = 2131166055;
		public static final int title_bar_title_text_size = 2131166060;
		public static final int title_place_holder_min_width = 2131166068;
		public static final int titlebar_height = 2131166069;
		public static final int ultra_small_text_size = 2131166122;
	}

	public static final class drawable {

		private drawable() {
		}

		public static final int action_long_btn_disabled = 2131230810;
		public static final int action_long_btn_normal = 2131230811;
		public static final int action_long_btn_pressed = 2131230812;
		public static final int activity_bg = 2131230816;
		public static final int back_btn_disabled = 2131230987;
		public static final int back_btn_normal = 2131230988;
		public static final int back_btn_pressed = 2131230989;
		public static final int badge_bg = 2131230992;
		public static final int blank_icon_large = 2131231023;
		public static final int blank_icon_small = 2131231024;
		public static final int blank_option_btn = 2131231025;
		public static final int blank_option_btn_disabled = 2131231026;
		public static final int blank_option_btn_pressed = 2131231027;
		public static final int blank_option_btn_selector = 2131231028;
		public static final int bottom_bar = 2131231072;
		public static final int bottom_bar_shadow = 2131231073;
		public static final int bottom_sheet_title_bar_bg = 2131231075;
		public static final int bottom_sheet_title_bar_lower_shadow = 2131231076;
		public static final int bottom_sheet_title_bar_upper_shadow = 2131231077;
		public static final int bottom_sheet_title_line = 2131231078;
		public static final int btn_selected_on_disabled_smartisanos_light = 2131231102;
		public static final int btn_selected_on_pressed_smartisanos_light = 2131231103;
		public static final int btn_selected_on_smartisanos_light = 2131231104;
		public static final int check_box_off = 2131231212;
		public static final int check_box_off_disabled = 2131231213;
		public static final int check_box_on = 2131231214;
		public static final int check_box_on_disabled = 2131231215;
		public static final int check_box_on_pressed = 2131231216;
		public static final int chips_error = 2131231223;
		public static final int chips_error_pressed = 2131231224;
		public static final int chips_error_selector = 2131231225;
		public static final int chips_history_selector = 2131231228;
		public static final int chips_hot_selector = 2131231229;
		public static final int chips_large_grey = 2131231230;
		public static final int chips_large_grey_pressed = 2131231231;
		public static final int chips_large_light = 2131231232;
		public static final int chips_large_light_pressed = 2131231233;
		public static final int chips_large_red = 2131231236;
		public static final int chips_large_red_pressed = 2131231237;
		public static final int chips_large_yellow = 2131231238;
		public static final int chips_large_yellow_pressed = 2131231239;
		public static final int chips_light_selector = 2131231240;
		public static final int chips_normal = 2131231241;
		public static final int chips_normal_pressed = 2131231242;
		public static final int chips_normal_selector = 2131231243;
		public static final int chips_normal_unidentified = 2131231244;
		public static final int chips_recommended_selector = 2131231245;
		public static final int chips_remove = 2131231247;
		public static final int chips_remove_error = 2131231248;
		public static final int chips_remove_error_pressed = 2131231249;
		public static final int chips_remove_error_selector = 2131231250;
		public static final int chips_remove_pressed = 2131231251;
		public static final int chips_remove_selector = 2131231252;
		public static final int chips_remove_unidentified = 2131231253;
		public static final int chips_view_layout_bg = 2131231254;
		public static final int chips_vip = 2131231255;
		public static final int chips_vip_error = 2131231256;
		public static final int chips_vip_error_pressed = 2131231257;
		public static final int chips_vip_error_selector = 2131231258;
		public static final int chips_vip_pressed = 2131231259;
		public static final int chips_vip_selector = 2131231260;
		public static final int chips_vip_unidentified = 2131231261;
		public static final int circular_progress_download = 2131231262;
		public static final int circular_progress_pause = 2131231263;
		public static final int circular_progress_processing = 2131231264;
		public static final int circular_progress_redo = 2131231265;
		public static final int combo_title_bar_bg = 2131231323;
		public static final int combo_title_bar_shadow = 2131231324;
		public static final int contact_picture = 2131231346;
		public static final int delete_btn_disabled = 2131231378;
		public static final int delete_btn_normal = 2131231379;
		public static final int delete_btn_pressed = 2131231380;
		public static final int drop_down_arrow = 2131231473;
		public static final int drop_down_arrow_pressed = 2131231474;
		public static final int edit_text_bg = 2131231486;
		public static final int expirement_footer_cover = 2131231500;
		public static final int expirement_header_cover = 2131231501;
		public static final int eye_icon_0001 = 2131231526;
		public static final int eye_icon_0002 = 2131231527;
		public static final int eye_icon_0003 = 2131231528;
		public static final int eye_icon_0004 = 2131231529;
		public static final int eye_icon_0005 = 2131231530;
		public static final int eye_icon_0006 = 2131231531;
		public static final int eye_icon_0007 = 2131231532;
		public static final int eye_icon_0008 = 2131231533;
		public static final int eye_icon_0009 = 2131231534;
		public static final int eye_icon_0010 = 2131231535;
		public static final int eye_icon_0011 = 2131231536;
		public static final int eye_icon_0012 = 2131231537;
		public static final int eye_icon_0013 = 2131231538;
		public static final int eye_icon_0014 = 2131231539;
		public static final int eye_icon_0015 = 2131231540;
		public static final int eye_icon_0016 = 2131231541;
		public static final int fb = 2131231551;
		public static final int fb_invail = 2131231552;
		public static final int filter_btn_left = 2131231571;
		public static final int filter_btn_left_pressed = 2131231572;
		public static final int filter_btn_middle = 2131231573;
		public static final int filter_btn_middle_pressed = 2131231574;
		public static final int filter_btn_right = 2131231576;
		public static final int filter_btn_right_pressed = 2131231577;
		public static final int highlight_btn_disabled = 2131231624;
		public static final int highlight_btn_normal = 2131231625;
		public static final int highlight_btn_pressed = 2131231626;
		public static final int highlight_long_btn_disabled = 2131231627;
		public static final int highlight_long_btn_normal = 2131231628;
		public static final int highlight_long_btn_pressed = 2131231629;
		public static final int highlight_shrinked_long_btn_disabled = 2131231630;
		public static final int highlight_shrinked_long_btn_normal = 2131231631;
		public static final int highlight_shrinked_long_btn_pressed = 2131231632;
		public static final int icon_delete_btn_disabled = 2131231721;
		public static final int icon_delete_btn_normal = 2131231722;
		public static final int icon_delete_btn_pressed = 2131231723;
		public static final int icon_setting_btn_disabled = 2131231762;
		public static final int icon_setting_btn_normal = 2131231763;
		public static final int icon_setting_btn_pressed = 2131231764;
		public static final int item_text_arrow = 2131231804;
		public static final int item_text_arrow_highlight = 2131231805;
		public static final int large_progress_indeterminate = 2131231866;
		public static final int letters_bar_arrow = 2131231870;
		public static final int letters_bar_background = 2131231872;
		public static final int letters_bar_bg = 2131231874;
		public static final int letters_bar_dot = 2131231875;
		public static final int letters_bar_highlight_icon = 2131231876;
		public static final int link_icon = 2131231888;
		public static final int list_divider_drawable = 2131231902;
		public static final int menu_bg = 2131232029;
		public static final int menu_button = 2131232030;
		public static final int menu_button_down = 2131232031;
		public static final int menu_button_red = 2131232032;
		public static final int menu_button_red_down = 2131232033;
		public static final int menu_cancel_button = 2131232034;
		public static final int menu_cancel_button_down = 2131232035;
		public static final int menu_dialog_multi_item_bg_down = 2131232036;
		public static final int menu_dialog_multi_item_bg_normal = 2131232037;
		public static final int menu_dialog_multi_item_selector = 2131232038;
		public static final int menu_dialog_multi_list_bg = 2131232039;
		public static final int menu_head = 2131232040;
		public static final int menu_list_item_normal = 2131232041;
		public static final int menu_list_item_pressed = 2131232042;
		public static final int menu_list_selector = 2131232043;
		public static final int multi_sim_sub_1_selector = 2131232100;
		public static final int multi_sim_sub_2_selector = 2131232101;
		public static final int next_page_arrow = 2131232171;
		public static final int next_page_arrow_pressed = 2131232172;
		public static final int pop_menu_btn_selector = 2131232355;
		public static final int pop_option_btn_normal = 2131232356;
		public static final int pop_option_btn_pressed = 2131232357;
		public static final int pop_up_menu_arrow_bottom = 2131232358;
		public static final int pop_up_menu_arrow_left = 2131232359;
		public static final int pop_up_menu_arrow_right = 2131232360;
		public static final int pop_up_menu_arrow_top = 2131232361;
		public static final int pop_up_menu_bg = 2131232362;
		public static final int popup_menu_bg_shadow = 2131232365;
		public static final int pre_page_arrow = 2131232368;
		public static final int pre_page_arrow_pressed = 2131232369;
		public static final int progress_large_light = 2131232382;
		public static final int progress_medium_smartisanos_dark = 2131232383;
		public static final int pwd_eye_open_close_anim = 2131232398;
		public static final int pyq = 2131232399;
		public static final int pyq_invail = 2131232400;
		public static final int quick_icon_delete = 2131232411;
		public static final int quick_icon_delete_normal = 2131232412;
		public static final int quick_icon_delete_pressed = 2131232413;
		public static final int quickbar_bg = 2131232414;
		public static final int quickbar_bg_down = 2131232415;
		public static final int quickbar_dot = 2131232416;
		public static final int quickbar_ex_alphabet_text_dark_colorlist = 2131232417;
		public static final int quickbar_ex_alphabet_text_light_colorlist = 2131232418;
		public static final int quickbar_highlight = 2131232419;
		public static final int qzone = 2131232420;
		public static final int qzone_invail = 2131232421;
		public static final int red_long_btn_disabled = 2131232435;
		public static final int red_long_btn_normal = 2131232436;
		public static final int red_long_btn_pressed = 2131232437;
		public static final int red_shrinked_long_btn_disabled = 2131232443;
		public static final int red_shrinked_long_btn_normal = 2131232444;
		public static final int red_shrinked_long_btn_pressed = 2131232445;
		public static final int roundphotobg = 2131232484;
		public static final int sb_repeat_tabbar_bg = 2131232487;
		public static final int sb_tabbar_bg = 2131232488;
		public static final int sb_tabbar_bg_down = 2131232489;
		public static final int sb_tabbar_item_selector = 2131232490;
		public static final int search_bar_bg_selector = 2131232498;
		public static final int search_bar_edit_bg_selector = 2131232499;
		public static final int search_bar_left_icon = 2131232500;
		public static final int search_bar_left_icon_disabled = 2131232501;
		public static final int search_bar_left_icon_selector = 2131232502;
		public static final int search_field = 2131232511;
		public static final int search_field_disabled = 2131232512;
		public static final int secondary_bar = 2131232528;
		public static final int secondary_bar_disabled = 2131232529;
		public static final int secondary_bar_shadow = 2131232530;
		public static final int selected = 2131232553;
		public static final int selected_highlight = 2131232554;
		public static final int selected_light = 2131232555;
		public static final int selector_check_box = 2131232557;
		public static final int selector_dropdown_arrow = 2131232561;
		public static final int selector_item_check_bg_bottom = 2131232573;
		public static final int selector_item_check_bg_middle = 2131232574;
		public static final int selector_item_check_bg_single = 2131232575;
		public static final int selector_item_check_bg_top = 2131232576;
		public static final int selector_item_check_icon = 2131232577;
		public static final int selector_item_check_icon_light = 2131232578;
		public static final int selector_item_text_arrow = 2131232580;
		public static final int selector_long_btn_highlight = 2131232581;
		public static final int selector_long_btn_highlight_red = 2131232582;
		public static final int selector_next_arrow = 2131232583;
		public static final int selector_previous_arrow = 2131232585;
		public static final int selector_radio_choice = 2131232586;
		public static final int selector_shrink_long_btn = 2131232590;
		public static final int selector_shrink_long_btn_highlight = 2131232591;
		public static final int selector_shrink_long_btn_highlight_red = 2131232592;
		public static final int selector_small_btn_back = 2131232593;
		public static final int selector_small_btn_filter_left = 2131232594;
		public static final int selector_small_btn_filter_middle = 2131232595;
		public static final int selector_small_btn_filter_right = 2131232596;
		public static final int selector_small_btn_highlight = 2131232597;
		public static final int selector_small_btn_highlight_red = 2131232598;
		public static final int selector_small_btn_standard = 2131232599;
		public static final int selector_small_icon_btn_setting = 2131232600;
		public static final int selector_small_icon_btn_text_clear = 2131232601;
		public static final int selector_small_icon_btn_trash = 2131232602;
		public static final int selector_smartisan_radio_group_left = 2131232603;
		public static final int selector_smartisan_radio_group_middle = 2131232604;
		public static final int selector_smartisan_radio_group_right = 2131232605;
		public static final int selector_title_button_back = 2131232606;
		public static final int selector_title_button_highlight = 2131232607;
		public static final int selector_title_button_normal = 2131232608;
		public static final int setting_share_cancel = 2131232636;
		public static final int share_bg = 2131232643;
		public static final int share_cancel = 2131232648;
		public static final int share_cancel_down = 2131232649;
		public static final int share_title_bar = 2131232670;
		public static final int sim_1 = 2131232750;
		public static final int sim_1_pressed = 2131232751;
		public static final int sim_2 = 2131232752;
		public static final int sim_2_pressed = 2131232753;
		public static final int smartisan_bottom_tab_bg_selector = 2131232768;
		public static final int smartisan_bottom_tab_icon_selector = 2131232769;
		public static final int smartisan_bottom_tab_lite_bg_selector = 2131232770;
		public static final int smartisan_progress_dialog_bg = 2131232771;
		public static final int smartisan_tab_bar = 2131232774;
		public static final int smartisan_tab_bar_icon = 2131232775;
		public static final int smartisan_tab_bar_icon_pressed = 2131232776;
		public static final int smartisan_tab_bar_lite = 2131232777;
		public static final int smartisan_tab_bar_lite_pressed = 2131232778;
		public static final int smartisan_tab_bar_pressed = 2131232779;
		public static final int smartisan_tab_bar_rb_bg_selector = 2131232780;
		public static final int sorting_icon = 2131232784;
		public static final int sorting_icon_pressed = 2131232785;
		public static final int sorting_icon_selector = 2131232786;
		public static final int spinner_48_outer_smartisanos_dark = 2131232787;
		public static final int standard_btn_disabled = 2131232798;
		public static final int standard_btn_normal = 2131232799;
		public static final int standard_btn_pressed = 2131232800;
		public static final int sub_item_back_ground_bottom = 2131232841;
		public static final int sub_item_back_ground_bottom_disabled = 2131232842;
		public static final int sub_item_back_ground_bottom_highlight = 2131232843;
		public static final int sub_item_back_ground_middle = 2131232844;
		public static final int sub_item_back_ground_middle_disabled = 2131232845;
		public static final int sub_item_back_ground_middle_highlight = 2131232846;
		public static final int sub_item_back_ground_single = 2131232847;
		public static final int sub_item_back_ground_single_disabled = 2131232848;
		public static final int sub_item_back_ground_single_highlight = 2131232849;
		public static final int sub_item_back_ground_top = 2131232850;
		public static final int sub_item_back_ground_top_disabled = 2131232851;
		public static final int sub_item_back_ground_top_highlight = 2131232852;
		public static final int surname_mask_bottom = 2131232853;
		public static final int surname_mask_top = 2131232854;
		public static final int surname_popup_arrow_bottom = 2131232855;
		public static final int surname_popup_arrow_up = 2131232856;
		public static final int surname_popup_background = 2131232857;
		public static final int surname_popup_item_left = 2131232858;
		public static final int surname_popup_item_left_normal = 2131232859;
		public static final int surname_popup_item_middle = 2131232860;
		public static final int surname_popup_item_middle_normal = 2131232861;
		public static final int surname_popup_item_press = 2131232862;
		public static final int surname_popup_item_right = 2131232863;
		public static final int surname_popup_item_right_normal = 2131232864;
		public static final int surname_popup_item_special = 2131232865;
		public static final int surname_second_popup_bg = 2131232866;
		public static final int surname_second_popup_ex_bg = 2131232867;
		public static final int switch_bar_title_bar_bg = 2131232870;
		public static final int switch_bar_title_bar_lower_shadow = 2131232871;
		public static final int switch_bar_title_bar_upper_shadow = 2131232872;
		public static final int switch_ex_bottom = 2131232877;
		public static final int switch_ex_frame = 2131232878;
		public static final int switch_ex_frame_pressed = 2131232879;
		public static final int switch_ex_mask = 2131232880;
		public static final int switch_ex_pressed = 2131232881;
		public static final int switch_ex_unpressed = 2131232882;
		public static final int tab_bar_shadow = 2131232938;
		public static final int text_clear_btn = 2131232982;
		public static final int text_clear_btn_disabled = 2131232983;
		public static final int text_clear_btn_pressed = 2131232984;
		public static final int title_bar_shadow_short = 2131233007;
		public static final int twitter = 2131233080;
		public static final int twitter_invail = 2131233081;
		public static final int useragree_bg = 2131233159;
		public static final int weibo = 2131233241;
		public static final int weibo_invail = 2131233245;
		public static final int wx = 2131233278;
		public static final int wx_invail = 2131233280;
	}

	public static final class id {

		private id() {
		}

		public static final int action_text = 2131296307;
		public static final int app_info_icon = 2131296394;
		public static final int app_info_summary = 2131296395;
		public static final int app_info_title = 2131296396;
		public static final int areaIcon = 2131296399;
		public static final int arrow = 2131296400;
		public static final int back = 2131296469;
		public static final int bottom = 2131296499;
		public static final int bottom_action_bar = 2131296504;
		public static final int btn_back = 2131296534;
		public static final int btn_cancel_left = 2131296535;
		public static final int btn_cancel_right = 2131296536;
		public static final int btn_ok = 2131296541;
		public static final int chips_view = 2131296613;
		public static final int content_list = 2131296701;
		public static final int delete = 2131296749;
		public static final int drop = 2131296799;
		public static final int empty = 2131296848;
		public static final int empty_action_btn = 2131296850;
		public static final int empty_image = 2131296852;
		public static final int empty_primary_hint = 2131296857;
		public static final int empty_secondary_hint = 2131296858;
		public static final int experience_plan_info = 2131296886;
		public static final int highlightBlue = 2131297017;
		public static final int highlightRed = 2131297018;
		public static final int iconArea = 2131297035;
		public static final int iconList = 2131297037;
		public static final int id_combol_secondary_bar_layout = 2131297046;
		public static final int id_combol_secondary_bar_mask = 2131297047;
		public static final int id_combol_title_bar_bottom_mask = 2131297048;
		public static final int id_combol_title_bar_layout = 2131297049;
		public static final int id_searchbar_shadow = 2131297050;
		public static final int id_smartisan_bar_shadow = 2131297051;
		public static final int id_smartisan_spinner_text = 2131297052;
		public static final int item_check = 2131297156;
		public static final int item_check_icon = 2131297157;
		public static final int item_check_left_icon = 2131297158;
		public static final int item_check_summary = 2131297159;
		public static final int item_check_text_layout = 2131297160;
		public static final int item_check_title = 2131297161;
		public static final int item_summary = 2131297180;
		public static final int item_switch = 2131297181;
		public static final int item_switch_icon = 2131297182;
		public static final int item_switch_summary = 2131297183;
		public static final int item_switch_title = 2131297184;
		public static final int item_text_arrow = 2131297186;
		public static final int item_text_subtitle = 2131297187;
		public static final int item_text_summary = 2131297188;
		public static final int item_text_title = 2131297189;
		public static final int item_text_title_summary_layout = 2131297190;
		public static final int item_title = 2131297191;
		public static final int layout_share = 2131297242;
		public static final int left_btn = 2131297249;
		public static final int left_container = 2131297251;
		public static final int left_placeholder = 2131297255;
		public static final int menu_dialog_title_bar = 2131297372;
		public static final int menu_dialog_titlebar_top_shadow = 2131297373;
		public static final int menu_icon = 2131297375;
		public static final int menu_list = 2131297377;
		public static final int menu_list_bottom_divider = 2131297378;
		public static final int menu_selected = 2131297382;
		public static final int menu_title = 2131297383;
		public static final int menu_title_container = 2131297384;
		public static final int message = 2131297385;
		public static final int mid_container = 2131297452;
		public static final int middle = 2131297453;
		public static final int normal = 2131297564;
		public static final int normalWithIcon = 2131297565;
		public static final int place_holder = 2131297681;
		public static final int primary_title = 2131297699;
		public static final int primary_title_shadow = 2131297700;
		public static final int progress_dialog_title = 2131297705;
		public static final int quickbar_left_letters_bar = 2131297747;
		public static final int quickbar_right_grid_view = 2131297748;
		public static final int range = 2131297759;
		public static final int right_btn = 2131297860;
		public static final int right_container = 2131297862;
		public static final int right_placeholder = 2131297865;
		public static final int sb_btn_cancel = 2131297896;
		public static final int sb_btn_layout = 2131297897;
		public static final int sb_btn_submit = 2131297898;
		public static final int sb_btn_top_divider = 2131297899;
		public static final int sb_edit = 2131297900;
		public static final int sb_edit_layout_bg = 2131297901;
		public static final int sb_editableTabContainer = 2131297902;
		public static final int sb_rb_playlist = 2131297903;
		public static final int sb_rg_tabwidget = 2131297904;
		public static final int sb_tab_bar = 2131297905;
		public static final int sb_tab_zone = 2131297906;
		public static final int search_bar_cancel_button = 2131297924;
		public static final int search_bar_clear_text = 2131297925;
		public static final int search_bar_edit_layout = 2131297926;
		public static final int search_bar_edit_text = 2131297927;
		public static final int search_bar_left_icon = 2131297929;
		public static final int search_bar_right_view = 2131297930;
		public static final int secondary_bar_container = 2131297970;
		public static final int secondary_bar_shadow = 2131297971;
		public static final int section_message = 2131297974;
		public static final int section_primary_title = 2131297975;
		public static final int section_subtitle = 2131297976;
		public static final int setting = 2131298025;
		public static final int share_cancel = 2131298070;
		public static final int share_facebook = 2131298071;
		public static final int share_qzone = 2131298077;
		public static final int share_title = 2131298079;
		public static final int share_twitter = 2131298080;
		public static final int share_weibo = 2131298082;
		public static final int share_weixin = 2131298083;
		public static final int share_weixin_timeline = 2131298084;
		public static final int single = 2131298100;
		public static final int small = 2131298111;
		public static final int spinner = 2131298135;
		public static final int surname_bottom_mask = 2131298189;
		public static final int surname_container = 2131298190;
		public static final int surname_content = 2131298191;
		public static final int surname_content_frame = 2131298192;
		public static final int surname_popup_bottom_arrow = 2131298193;
		public static final int surname_popup_top_arrow = 2131298194;
		public static final int surname_top_mask = 2131298195;
		public static final int tab = 2131298226;
		public static final int text_layout = 2131298323;
		public static final int title = 2131298361;
		public static final int titlebar_divider = 2131298416;
		public static final int top = 2131298426;
		public static final int tv_title = 2131298521;
		public static final int useragree_container = 2131298581;
		public static final int useragree_scroll_view = 2131298582;
		public static final int useragree_titlebar = 2131298583;
		public static final int user_experience_plan_selector = 2131298563;
		public static final int withAction = 2131298661;
	}

	public static final class integer {

		private integer() {
		}

		public static final int eyeAnimDuration = 2131361805;
	}

	public static final class interpolator {

		private interpolator() {
		}

		public static final int accelerate_decelerate = 2131427328;
		public static final int decelerate_cubic = 2131427329;
		public static final int decelerate_quad = 2131427330;
		public static final int decelerate_quint = 2131427331;
	}

	public static final class layout {

		private layout() {
		}

		public static final int activity_user_agreement = 2131492958;
		public static final int blank_view = 2131493039;
		public static final int chips_view_layout = 2131493071;
		public static final int combo_title_layout = 2131493073;
		public static final int dlg_pattern_app_info_layout = 2131493106;
		public static final int dlg_pattern_content_divider_layout = 2131493107;
		public static final int dlg_pattern_section_group_layout = 2131493108;
		public static final int dlg_pattern_two_line_single_choice_item = 2131493109;
		public static final int item_check_layout = 2131493215;
		public static final int item_switch_layout = 2131493227;
		public static final int item_text_layout = 2131493228;
		public static final int menu_dialog = 2131493272;
		public static final int menu_dialog_list_item = 2131493273;
		public static final int menu_dialog_list_multi_item = 2131493274;
		public static final int menu_dialog_title_bar = 2131493275;
		public static final int menu_popupwindow_layout = 2131493278;
		public static final int popup_menu_layout_for_bottom = 2131493524;
		public static final int popup_menu_layout_for_left = 2131493525;
		public static final int popup_menu_layout_for_right = 2131493526;
		public static final int popup_menu_layout_for_top = 2131493527;
		public static final int popup_menu_standard_list_item = 2131493531;
		public static final int primary_title_layout = 2131493538;
		public static final int quickbar_ex = 2131493554;
		public static final int sb_editable_tab_bar = 2131493573;
		public static final int sb_switch_bar = 2131493574;
		public static final int sb_tab_bar = 2131493575;
		public static final int sb_tab_item = 2131493576;
		public static final int search_bar = 2131493577;
		public static final int setting_share = 2131493594;
		public static final int smartisan_progress_dialog = 2131493617;
		public static final int surname_flow_popup = 2131493620;
		public static final int surname_popup = 2131493621;
		public static final int surname_popup_item = 2131493622;
		public static final int surname_popup_item_ex = 2131493623;
		public static final int surname_second_popup = 2131493624;
		public static final int surname_second_popup_ex = 2131493625;
		public static final int title_layout = 2131493656;
	}

	public static final class string {

		private string() {
		}

		public static final int app_name = 2131755315;
		public static final int back_to_settings = 2131755394;
		public static final int cancel_text = 2131755439;
		public static final int default_sim_name = 2131755569;
		public static final int emergency_call_dialog_number_for_display = 2131755637;
		public static final int facebook = 2131755705;
		public static final int missing_name = 2131756010;
		public static final int qzone = 2131756404;
		public static final int sb_cancel = 2131756506;
		public static final int sb_edit_submit = 2131756507;
		public static final int sb_editable_tab_title = 2131756508;
		public static final int share_text = 2131756694;
		public static final int title_button_text_back = 2131756986;
		public static final int twitter = 2131757032;
		public static final int we_chat = 2131757168;
		public static final int we_chat_timeline = 2131757169;
		public static final int weibo = 2131757175;
	}

	public static final class style {

		private style() {
		}

		public static final int AppTheme = 2131820557;
		public static final int DialogPatternCheckboxWithTitle = 2131820736;
		public static final int DialogPatternEditText = 2131820737;
		public static final int DialogPatternPrimaryText = 2131820738;
		public static final int DialogPatternSecondaryText = 2131820739;
		public static final int DialogPatternSectionMessage = 2131820740;
		public static final int DialogPatternSectionPrimaryTitle = 2131820741;
		public static final int DialogPatternSectionSubtitle = 2131820742;
		public static final int EditTextStyle = 2131820743;
		public static final int LongButton = 2131820767;
		public static final int LongButton_Highlight = 2131820768;
		public static final int LongButton_Highlight_Red = 2131820769;
		public static final int LongButton_Shrink = 2131820770;
		public static final int LongButton_Shrink_Highlight = 2131820771;
		public static final int LongButton_Shrink_Highlight_Red = 2131820772;
		public static final int MenuDialogTheme = 2131820776;
		public static final int PopupMenuStyle = 2131820793;
		public static final int ProgressBarCircleStyle_Large = 2131820794;
		public static final int ProgressBarCircleStyle_Medium = 2131820795;
		public static final int ProgressBarCircleStyle_Mini = 2131820796;
		public static final int ProgressBarCircleStyle_Small = 2131820797;
		public static final int ShareDialogTheme = 2131820814;
		public static final int ShareItemStyle = 2131820815;
		public static final int SmallButton = 2131820816;
		public static final int SmallButton_Back = 2131820817;
		public static final int SmallButton_Filter = 2131820818;
		public static final int SmallButton_Filter_Left = 2131820819;
		public static final int SmallButton_Filter_Left_2Tabs = 2131820820;
		public static final int SmallButton_Filter_Middle = 2131820821;
		public static final int SmallButton_Filter_Right = 2131820822;
		public static final int SmallButton_Filter_Right_2Tabs = 2131820823;
		public static final int SmallButton_Highlight = 2131820824;
		public static final int SmallButton_Highlight_Red = 2131820825;
		public static final int SmallButton_Standard = 2131820826;
		public static final int TitleTextStyle = 2131820934;
		public static final int sb_bottom_tabbar_style = 2131821088;
	}

	public static final class styleable {

		private styleable() {
		}

		public static final int[] ButtonGroup = {
			2130968767, 2130968947
		};
		public static final int ButtonGroup_button_count = 0;
		public static final int ButtonGroup_has_button_gap = 1;
		public static final int[] ChipsView = {
			16842766, 16842927, 16842981, 16843087, 16843091, 2130969435
		};
		public static final int ChipsView_android_clickable = 2;
		public static final int ChipsView_android_enabled = 0;
		public static final int ChipsView_android_gravity = 1;
		public static final int ChipsView_android_maxLines = 4;
		public static final int ChipsView_android_text = 3;
		public static final int ChipsView_type = 5;
		public static final int[] DialogPatternAppInfoLayout = {
			2130968678, 2130968679, 2130968680
		};
		public static final int DialogPatternAppInfoLayout_appInfoIcon = 0;
		public static final int DialogPatternAppInfoLayout_appInfoSummary = 1;
		public static final int DialogPatternAppInfoLayout_appInfoTitle = 2;
		public static final int[] DialogPatternSectionGroup = {
			2130969277, 2130969278, 2130969279
		};
		public static final int DialogPatternSectionGroup_section_message = 0;
		public static final int DialogPatternSectionGroup_section_primary_title = 1;
		public static final int DialogPatternSectionGroup_section_subtitle = 2;
		public static final int[] DownloadProgressView = {
			2130968696, 2130968697, 2130968698, 2130968900, 2130968934, 2130968935, 2130968936, 2130968969, 2130969213
		};
		public static final int DownloadProgressView_back_progress_end_color = 0;
		public static final int DownloadProgressView_back_progress_start_color = 1;
		public static final int DownloadProgressView_back_ring_width = 2;
		public static final int DownloadProgressView_failed_progress_color = 3;
		public static final int DownloadProgressView_fore_progress_end_color = 4;
		public static final int DownloadProgressView_fore_progress_start_color = 5;
		public static final int DownloadProgressView_fore_ring_width = 6;
		public static final int DownloadProgressView_inner_circle_radius = 7;
		public static final int DownloadProgressView_progress = 8;
		public static final int[] ItemCheck = {
			2130968991, 2130968992, 2130968993, 2130968994, 2130968995, 2130968996
		};
		public static final int ItemCheck_itemCheckGravity = 0;
		public static final int ItemCheck_itemCheckIcon = 1;
		public static final int ItemCheck_itemCheckSummary = 2;
		public static final int ItemCheck_itemCheckSummarySize = 3;
		public static final int ItemCheck_itemCheckTitle = 4;
		public static final int ItemCheck_itemCheckTitleSize = 5;
		public static final int[] ItemSwitch = {
			2130969000, 2130969001, 2130969002, 2130969003, 2130969004, 2130969005, 2130969006
		};
		public static final int ItemSwitch_itemSwitchIcon = 0;
		public static final int ItemSwitch_itemSwitchIsEnable = 1;
		public static final int ItemSwitch_itemSwitchSummary = 2;
		public static final int ItemSwitch_itemSwitchSummarySize = 3;
		public static final int ItemSwitch_itemSwitchTitle = 4;
		public static final int ItemSwitch_itemSwitchTitleColor = 5;
		public static final int ItemSwitch_itemSwitchTitleSize = 6;
		public static final int[] ItemText = {
			2130969008, 2130969009, 2130969011, 2130969012, 2130969013, 2130969014, 2130969015, 2130969016, 2130969017, 2130969018
		};
		public static final int ItemText_itemTextArrow = 0;
		public static final int ItemText_itemTextClickable = 1;
		public static final int ItemText_itemTextGravity = 2;
		public static final int ItemText_itemTextIcon = 3;
		public static final int ItemText_itemTextShowArrow = 4;
		public static final int ItemText_itemTextSubTitle = 5;
		public static final int ItemText_itemTextSubTitleFontSize = 6;
		public static final int ItemText_itemTextSummary = 7;
		public static final int ItemText_itemTextTitle = 8;
		public static final int ItemText_itemTextTitleMaxWidth = 9;
		public static final int[] MenuDialogTitleBar = {
			2130969300
		};
		public static final int MenuDialogTitleBar_show_divider = 0;
		public static final int[] RoundedRectLinearLayout = {
			2130968838
		};
		public static final int RoundedRectLinearLayout_cornerRadius = 0;
		public static final int[] SearchBar = {
			2130968685, 2130968768, 2130968769, 2130968870, 2130968916, 2130968942, 2130968943, 2130968944, 2130968945, 2130968953, 2130968955,
			2130969097, 2130969245, 2130969271, 2130969487
		};
		public static final int SearchBar_autoFocus = 0;
		public static final int SearchBar_cancelBackground = 1;
		public static final int SearchBar_cancelText = 2;
		public static final int SearchBar_editBackground = 3;
		public static final int SearchBar_focusableInit = 4;
		public static final int SearchBar_hasCancelButton = 5;
		public static final int SearchBar_hasLeftIcon = 6;
		public static final int SearchBar_hasRightIcon = 7;
		public static final int SearchBar_hasShadow = 8;
		public static final int SearchBar_hintText = 9;
		public static final int SearchBar_hintText_textSize = 10;
		public static final int SearchBar_leftIcon = 11;
		public static final int SearchBar_rightIcon = 12;
		public static final int SearchBar_searchBarBackground = 13;
		public static final int SearchBar_withAnimation = 14;
		public static final int[] ShadowButton = {
			16843106, 16843107, 16843108, 2130969286
		};
		public static final int ShadowButton_android_shadowDx = 0;
		public static final int ShadowButton_android_shadowDy = 1;
		public static final int ShadowButton_android_shadowRadius = 2;
		public static final int ShadowButton_shadowColors = 3;
		public static final int[] ShadowTextView = {
			16843106, 16843107, 16843108, 2130969286
		};
		public static final int ShadowTextView_android_shadowDx = 0;
		public static final int ShadowTextView_android_shadowDy = 1;
		public static final int ShadowTextView_android_shadowRadius = 2;
		public static final int ShadowTextView_shadowColors = 3;
		public static final int[] SmartisanBlankView = {
			2130968711, 2130968875, 2130968876, 2130969212, 2130969275
		};
		public static final int SmartisanBlankView_blankStyle = 0;
		public static final int SmartisanBlankView_emptyActionBackground = 1;
		public static final int SmartisanBlankView_emptyDrawable = 2;
		public static final int SmartisanBlankView_primaryHint = 3;
		public static final int SmartisanBlankView_secondaryHint = 4;
		public static final int[] SmartisanBottomBar = {
			2130968714
		};
		public static final int SmartisanBottomBar_bottomBarIconArray = 0;
		public static final int[] SmartisanButton = {
			2130968762, 2130969307
		};
		public static final int SmartisanButton_buttonSrc = 0;
		public static final int SmartisanButton_smButtonStyle = 1;
		public static final int[] SmartisanComboTitleBar = {
			2130968778, 2130968779, 2130968780, 2130968781, 2130968981, 2130969095, 2130969096, 2130969243, 2130969244, 2130969246,
			2130969276, 2130969309, 2130969330
		};
		public static final int SmartisanComboTitleBar_centerContentRef = 0;
		public static final int SmartisanComboTitleBar_centerContentStyle = 1;
		public static final int SmartisanComboTitleBar_centerLeftIcon = 2;
		public static final int SmartisanComboTitleBar_centerSubContentRef = 3;
		public static final int SmartisanComboTitleBar_isCenterRangeVerticalScroll = 4;
		public static final int SmartisanComboTitleBar_leftButtonStyle = 5;
		public static final int SmartisanComboTitleBar_leftButtonText = 6;
		public static final int SmartisanComboTitleBar_rightButtonStyle = 7;
		public static final int SmartisanComboTitleBar_rightButtonText = 8;
		public static final int SmartisanComboTitleBar_rightIconArray = 9;
		public static final int SmartisanComboTitleBar_secondaryLayout = 10;
		public static final int SmartisanComboTitleBar_smTitleTextColor = 11;
		public static final int SmartisanComboTitleBar_subSmtitleTextColor = 12;
		public static final int[] SmartisanRadioTabGroup = {
			2130968818
		};
		public static final int SmartisanRadioTabGroup_contentArray = 0;
		public static final int[] SmartisanShadow = {
			2130969287, 2130969288
		};
		public static final int SmartisanShadow_shadowDrawable = 0;
		public static final int SmartisanShadow_shadowVisible = 1;
		public static final int[] SmartisanSpinner = {
			2130968986, 2130969308, 2130969315, 2130969317
		};
		public static final int SmartisanSpinner_isVerticalScroll = 0;
		public static final int SmartisanSpinner_smSpinnerStyle = 1;
		public static final int SmartisanSpinner_spinnerLeftIcon = 2;
		public static final int SmartisanSpinner_spinnerText = 3;
		public static final int[] SmartisanWheelTextView = {
			16842901, 16842904
		};
		public static final int SmartisanWheelTextView_android_textColor = 1;
		public static final int SmartisanWheelTextView_android_textSize = 0;
		public static final int[] Title = {
			2130968691, 2130968692, 2130968693, 2130968694, 2130969175, 2130969176, 2130969177, 2130969391, 2130969400, 2130969401
		};
		public static final int Title_backText = 0;
		public static final int Title_backTextColor = 1;
		public static final int Title_backTextSize = 2;
		public static final int Title_backTextVisible = 3;
		public static final int Title_okText = 4;
		public static final int Title_okTextColor = 5;
		public static final int Title_okTextSize = 6;
		public static final int Title_titleColor = 7;
		public static final int Title_titleSize = 8;
		public static final int Title_titleText = 9;
	}
}
