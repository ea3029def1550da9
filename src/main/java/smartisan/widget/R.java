package smartisan.widget;

public final class R
{
	public static final class anim
	{
		public static final int fade_in = 0x7F010012;
		public static final int fade_out = 0x7F010013;
		public static final int fake_anim = 0x7F010014;
		public static final int pop_up_in = 0x7F01001F;
		public static final int resolver_hide_set_default = 0x7F010022;
		public static final int resolver_show_confirm = 0x7F010023;
		public static final int rotate = 0x7F010024;
		public static final int shrink_to_right_top = 0x7F010025;
		public static final int slide_down_out = 0x7F010026;
		public static final int slide_in_from_left = 0x7F010027;
		public static final int slide_in_from_right = 0x7F010028;
		public static final int slide_out_to_left = 0x7F010029;
		public static final int slide_out_to_right = 0x7F01002A;

		private anim() {}
	}
	
	public static final class attr
	{
		public static final int appInfoIcon = 0x7F040066;
		public static final int appInfoSummary = 0x7F040067;
		public static final int appInfoTitle = 0x7F040068;
		public static final int autoFocus = 0x7F04006D;
		public static final int backText = 0x7F040073;
		public static final int backTextColor = 0x7F040074;
		public static final int backTextSize = 0x7F040075;
		public static final int backTextVisible = 0x7F040076;
		public static final int back_progress_end_color = 0x7F040078;
		public static final int back_progress_start_color = 0x7F040079;
		public static final int back_ring_width = 0x7F04007A;
		public static final int blankStyle = 0x7F040087;
		public static final int bottomBarIconArray = 0x7F04008A;
		public static final int buttonSrc = 0x7F0400BA;
		public static final int button_count = 0x7F0400BF;
		public static final int cancelBackground = 0x7F0400C0;
		public static final int cancelText = 0x7F0400C1;
		public static final int centerContentRef = 0x7F0400CA;
		public static final int centerContentStyle = 0x7F0400CB;
		public static final int centerLeftIcon = 0x7F0400CC;
		public static final int centerSubContentRef = 0x7F0400CD;
		public static final int contentArray = 0x7F0400F2;
		public static final int cornerRadius = 0x7F040106;
		public static final int editBackground = 0x7F040126;
		public static final int emptyActionBackground = 0x7F04012B;
		public static final int emptyDrawable = 0x7F04012C;
		public static final int failed_progress_color = 0x7F040144;
		public static final int focusableInit = 0x7F040154;
		public static final int fore_progress_end_color = 0x7F040166;
		public static final int fore_progress_start_color = 0x7F040167;
		public static final int fore_ring_width = 0x7F040168;
		public static final int hasCancelButton = 0x7F04016E;
		public static final int hasLeftIcon = 0x7F04016F;
		public static final int hasRightIcon = 0x7F040170;
		public static final int hasShadow = 0x7F040171;
		public static final int has_button_gap = 0x7F040173;
		public static final int hintText = 0x7F040179;
		public static final int inner_circle_radius = 0x7F040189;
		public static final int isCenterRangeVerticalScroll = 0x7F040195;
		public static final int isVerticalScroll = 0x7F04019A;
		public static final int itemCheckGravity = 0x7F04019F;
		public static final int itemCheckIcon = 0x7F0401A0;
		public static final int itemCheckSummary = 0x7F0401A1;
		public static final int itemCheckSummarySize = 0x7F0401A2;
		public static final int itemCheckTitle = 0x7F0401A3;
		public static final int itemCheckTitleSize = 0x7F0401A4;
		public static final int itemSwitchIcon = 0x7F0401A8;
		public static final int itemSwitchIsEnable = 0x7F0401A9;
		public static final int itemSwitchSummary = 0x7F0401AA;
		public static final int itemSwitchSummarySize = 0x7F0401AB;
		public static final int itemSwitchTitle = 0x7F0401AC;
		public static final int itemSwitchTitleColor = 0x7F0401AD;
		public static final int itemSwitchTitleSize = 0x7F0401AE;
		public static final int itemTextArrow = 0x7F0401B0;
		public static final int itemTextClickable = 0x7F0401B1;
		public static final int itemTextGravity = 0x7F0401B3;
		public static final int itemTextIcon = 0x7F0401B4;
		public static final int itemTextShowArrow = 0x7F0401B5;
		public static final int itemTextSubTitle = 0x7F0401B6;
		public static final int itemTextSubTitleFontSize = 0x7F0401B7;
		public static final int itemTextSummary = 0x7F0401B8;
		public static final int itemTextTitle = 0x7F0401B9;
		public static final int itemTextTitleMaxWidth = 0x7F0401BA;
		public static final int leftButtonStyle = 0x7F040207;
		public static final int leftButtonText = 0x7F040208;
		public static final int leftIcon = 0x7F040209;
		public static final int okText = 0x7F040257;
		public static final int okTextColor = 0x7F040258;
		public static final int okTextSize = 0x7F040259;
		public static final int primaryHint = 0x7F04027C;
		public static final int progress = 0x7F04027D;
		public static final int rightButtonStyle = 0x7F04029B;
		public static final int rightButtonText = 0x7F04029C;
		public static final int rightIcon = 0x7F04029D;
		public static final int rightIconArray = 0x7F04029E;
		public static final int searchBarBackground = 0x7F0402B7;
		public static final int secondaryHint = 0x7F0402BB;
		public static final int secondaryLayout = 0x7F0402BC;
		public static final int section_message = 0x7F0402BD;
		public static final int section_primary_title = 0x7F0402BE;
		public static final int section_subtitle = 0x7F0402BF;
		public static final int shadowColors = 0x7F0402C6;
		public static final int shadowDrawable = 0x7F0402C7;
		public static final int shadowVisible = 0x7F0402C8;
		public static final int show_divider = 0x7F0402D4;
		public static final int smButtonStyle = 0x7F0402DB;
		public static final int smSpinnerStyle = 0x7F0402DC;
		public static final int smTitleTextColor = 0x7F0402DD;
		public static final int spinnerLeftIcon = 0x7F0402E3;
		public static final int spinnerText = 0x7F0402E5;
		public static final int subSmtitleTextColor = 0x7F0402F2;
		public static final int titleColor = 0x7F04032F;
		public static final int titleSize = 0x7F040338;
		public static final int titleText = 0x7F040339;
		public static final int type = 0x7F04035B;
		public static final int withAnimation = 0x7F04038F;

		private attr() {}
	}

	public static final class drawable
	{
		public static final int action_long_btn_disabled = 0x7F08005A;
		public static final int action_long_btn_normal = 0x7F08005B;
		public static final int action_long_btn_pressed = 0x7F08005C;
		public static final int back_btn_disabled = 0x7F08010B;
		public static final int back_btn_normal = 0x7F08010C;
		public static final int back_btn_pressed = 0x7F08010D;
		public static final int badge_bg = 0x7F080110;
		public static final int blank_icon_large = 0x7F08012F;
		public static final int blank_icon_small = 0x7F080130;
		public static final int blank_option_btn = 0x7F080131;
		public static final int blank_option_btn_disabled = 0x7F080132;
		public static final int blank_option_btn_pressed = 0x7F080133;
		public static final int blank_option_btn_selector = 0x7F080134;
		public static final int bottom_bar = 0x7F080160;
		public static final int bottom_bar_shadow = 0x7F080161;
		public static final int bottom_sheet_title_bar_bg = 0x7F080163;
		public static final int bottom_sheet_title_bar_lower_shadow = 0x7F080164;
		public static final int bottom_sheet_title_bar_upper_shadow = 0x7F080165;
		public static final int bottom_sheet_title_line = 0x7F080166;
		public static final int btn_selected_on_disabled_smartisanos_light = 0x7F08017E;
		public static final int btn_selected_on_pressed_smartisanos_light = 0x7F08017F;
		public static final int btn_selected_on_smartisanos_light = 0x7F080180;
		public static final int check_box_off = 0x7F0801EC;
		public static final int check_box_off_disabled = 0x7F0801ED;
		public static final int check_box_on = 0x7F0801EE;
		public static final int check_box_on_disabled = 0x7F0801EF;
		public static final int check_box_on_pressed = 0x7F0801F0;
		public static final int chips_error = 0x7F0801F7;
		public static final int chips_error_pressed = 0x7F0801F8;
		public static final int chips_error_selector = 0x7F0801F9;
		public static final int chips_history_selector = 0x7F0801FC;
		public static final int chips_hot_selector = 0x7F0801FD;
		public static final int chips_large_grey = 0x7F0801FE;
		public static final int chips_large_grey_pressed = 0x7F0801FF;
		public static final int chips_large_light = 0x7F080200;
		public static final int chips_large_light_pressed = 0x7F080201;
		public static final int chips_large_red = 0x7F080204;
		public static final int chips_large_red_pressed = 0x7F080205;
		public static final int chips_large_yellow = 0x7F080206;
		public static final int chips_large_yellow_pressed = 0x7F080207;
		public static final int chips_light_selector = 0x7F080208;
		public static final int chips_normal = 0x7F080209;
		public static final int chips_normal_pressed = 0x7F08020A;
		public static final int chips_normal_selector = 0x7F08020B;
		public static final int chips_normal_unidentified = 0x7F08020C;
		public static final int chips_recommended_selector = 0x7F08020D;
		public static final int chips_remove = 0x7F08020F;
		public static final int chips_remove_error = 0x7F080210;
		public static final int chips_remove_error_pressed = 0x7F080211;
		public static final int chips_remove_error_selector = 0x7F080212;
		public static final int chips_remove_pressed = 0x7F080213;
		public static final int chips_remove_selector = 0x7F080214;
		public static final int chips_remove_unidentified = 0x7F080215;
		public static final int chips_view_layout_bg = 0x7F080216;
		public static final int chips_vip = 0x7F080217;
		public static final int chips_vip_error = 0x7F080218;
		public static final int chips_vip_error_pressed = 0x7F080219;
		public static final int chips_vip_error_selector = 0x7F08021A;
		public static final int chips_vip_pressed = 0x7F08021B;
		public static final int chips_vip_selector = 0x7F08021C;
		public static final int chips_vip_unidentified = 0x7F08021D;
		public static final int circular_progress_download = 0x7F08021E;
		public static final int circular_progress_pause = 0x7F08021F;
		public static final int circular_progress_processing = 0x7F080220;
		public static final int circular_progress_redo = 0x7F080221;
		public static final int combo_title_bar_bg = 0x7F08025B;
		public static final int combo_title_bar_shadow = 0x7F08025C;
		public static final int contact_picture = 0x7F080272;
		public static final int delete_btn_disabled = 0x7F080292;
		public static final int delete_btn_normal = 0x7F080293;
		public static final int delete_btn_pressed = 0x7F080294;
		public static final int drop_down_arrow = 0x7F0802F1;
		public static final int drop_down_arrow_pressed = 0x7F0802F2;
		public static final int edit_text_bg = 0x7F0802FE;
		public static final int eye_icon_0001 = 0x7F080326;
		public static final int eye_icon_0002 = 0x7F080327;
		public static final int eye_icon_0003 = 0x7F080328;
		public static final int eye_icon_0004 = 0x7F080329;
		public static final int eye_icon_0005 = 0x7F08032A;
		public static final int eye_icon_0006 = 0x7F08032B;
		public static final int eye_icon_0007 = 0x7F08032C;
		public static final int eye_icon_0008 = 0x7F08032D;
		public static final int eye_icon_0009 = 0x7F08032E;
		public static final int eye_icon_0010 = 0x7F08032F;
		public static final int eye_icon_0011 = 0x7F080330;
		public static final int eye_icon_0012 = 0x7F080331;
		public static final int eye_icon_0013 = 0x7F080332;
		public static final int eye_icon_0014 = 0x7F080333;
		public static final int eye_icon_0015 = 0x7F080334;
		public static final int eye_icon_0016 = 0x7F080335;
		public static final int fb = 0x7F08033F;
		public static final int fb_invail = 0x7F080340;
		public static final int filter_btn_left = 0x7F080353;
		public static final int filter_btn_left_pressed = 0x7F080354;
		public static final int filter_btn_middle = 0x7F080355;
		public static final int filter_btn_middle_pressed = 0x7F080356;
		public static final int filter_btn_right = 0x7F080358;
		public static final int filter_btn_right_pressed = 0x7F080359;
		public static final int highlight_btn_disabled = 0x7F080388;
		public static final int highlight_btn_normal = 0x7F080389;
		public static final int highlight_btn_pressed = 0x7F08038A;
		public static final int highlight_long_btn_disabled = 0x7F08038B;
		public static final int highlight_long_btn_normal = 0x7F08038C;
		public static final int highlight_long_btn_pressed = 0x7F08038D;
		public static final int highlight_shrinked_long_btn_disabled = 0x7F08038E;
		public static final int highlight_shrinked_long_btn_normal = 0x7F08038F;
		public static final int highlight_shrinked_long_btn_pressed = 0x7F080390;
		public static final int icon_delete_btn_disabled = 0x7F0803E9;
		public static final int icon_delete_btn_normal = 0x7F0803EA;
		public static final int icon_delete_btn_pressed = 0x7F0803EB;
		public static final int icon_setting_btn_disabled = 0x7F080412;
		public static final int icon_setting_btn_normal = 0x7F080413;
		public static final int icon_setting_btn_pressed = 0x7F080414;
		public static final int item_text_arrow = 0x7F08043C;
		public static final int item_text_arrow_highlight = 0x7F08043D;
		public static final int large_progress_indeterminate = 0x7F08047A;
		public static final int letters_bar_arrow = 0x7F08047E;
		public static final int letters_bar_background = 0x7F080480;
		public static final int letters_bar_bg = 0x7F080482;
		public static final int letters_bar_dot = 0x7F080483;
		public static final int letters_bar_highlight_icon = 0x7F080484;
		public static final int link_icon = 0x7F080490;
		public static final int list_divider_drawable = 0x7F08049E;
		public static final int menu_bg = 0x7F08051D;
		public static final int menu_button = 0x7F08051E;
		public static final int menu_button_down = 0x7F08051F;
		public static final int menu_button_red = 0x7F080520;
		public static final int menu_button_red_down = 0x7F080521;
		public static final int menu_cancel_button = 0x7F080522;
		public static final int menu_cancel_button_down = 0x7F080523;
		public static final int menu_dialog_multi_item_bg_down = 0x7F080524;
		public static final int menu_dialog_multi_item_bg_normal = 0x7F080525;
		public static final int menu_dialog_multi_item_selector = 0x7F080526;
		public static final int menu_dialog_multi_list_bg = 0x7F080527;
		public static final int menu_head = 0x7F080528;
		public static final int menu_list_item_normal = 0x7F080529;
		public static final int menu_list_item_pressed = 0x7F08052A;
		public static final int menu_list_selector = 0x7F08052B;
		public static final int multi_sim_sub_1_selector = 0x7F080564;
		public static final int multi_sim_sub_2_selector = 0x7F080565;
		public static final int next_page_arrow = 0x7F0805AB;
		public static final int next_page_arrow_pressed = 0x7F0805AC;
		public static final int pop_menu_btn_selector = 0x7F080663;
		public static final int pop_option_btn_normal = 0x7F080664;
		public static final int pop_option_btn_pressed = 0x7F080665;
		public static final int pop_up_menu_arrow_bottom = 0x7F080666;
		public static final int pop_up_menu_arrow_left = 0x7F080667;
		public static final int pop_up_menu_arrow_right = 0x7F080668;
		public static final int pop_up_menu_arrow_top = 0x7F080669;
		public static final int pop_up_menu_bg = 0x7F08066A;
		public static final int popup_menu_bg_shadow = 0x7F08066D;
		public static final int pre_page_arrow = 0x7F080670;
		public static final int pre_page_arrow_pressed = 0x7F080671;
		public static final int progress_large_light = 0x7F08067E;
		public static final int progress_medium_smartisanos_dark = 0x7F08067F;
		public static final int pwd_eye_open_close_anim = 0x7F08068E;
		public static final int pyq = 0x7F08068F;
		public static final int pyq_invail = 0x7F080690;
		public static final int quick_icon_delete = 0x7F08069B;
		public static final int quick_icon_delete_normal = 0x7F08069C;
		public static final int quick_icon_delete_pressed = 0x7F08069D;
		public static final int quickbar_bg = 0x7F08069E;
		public static final int quickbar_bg_down = 0x7F08069F;
		public static final int quickbar_dot = 0x7F0806A0;
		public static final int quickbar_ex_alphabet_text_dark_colorlist = 0x7F0806A1;
		public static final int quickbar_ex_alphabet_text_light_colorlist = 0x7F0806A2;
		public static final int quickbar_highlight = 0x7F0806A3;
		public static final int qzone = 0x7F0806A4;
		public static final int qzone_invail = 0x7F0806A5;
		public static final int red_long_btn_disabled = 0x7F0806B3;
		public static final int red_long_btn_normal = 0x7F0806B4;
		public static final int red_long_btn_pressed = 0x7F0806B5;
		public static final int red_shrinked_long_btn_disabled = 0x7F0806BB;
		public static final int red_shrinked_long_btn_normal = 0x7F0806BC;
		public static final int red_shrinked_long_btn_pressed = 0x7F0806BD;
		public static final int roundphotobg = 0x7F0806E4;
		public static final int sb_repeat_tabbar_bg = 0x7F0806E7;
		public static final int sb_tabbar_bg = 0x7F0806E8;
		public static final int sb_tabbar_bg_down = 0x7F0806E9;
		public static final int sb_tabbar_item_selector = 0x7F0806EA;
		public static final int search_bar_bg_selector = 0x7F0806F2;
		public static final int search_bar_edit_bg_selector = 0x7F0806F3;
		public static final int search_bar_left_icon = 0x7F0806F4;
		public static final int search_bar_left_icon_disabled = 0x7F0806F5;
		public static final int search_bar_left_icon_selector = 0x7F0806F6;
		public static final int search_field = 0x7F0806FF;
		public static final int search_field_disabled = 0x7F080700;
		public static final int secondary_bar = 0x7F080710;
		public static final int secondary_bar_disabled = 0x7F080711;
		public static final int secondary_bar_shadow = 0x7F080712;
		public static final int selected = 0x7F080729;
		public static final int selected_highlight = 0x7F08072A;
		public static final int selected_light = 0x7F08072B;
		public static final int selector_check_box = 0x7F08072D;
		public static final int selector_dropdown_arrow = 0x7F080731;
		public static final int selector_item_check_bg_bottom = 0x7F08073D;
		public static final int selector_item_check_bg_middle = 0x7F08073E;
		public static final int selector_item_check_bg_single = 0x7F08073F;
		public static final int selector_item_check_bg_top = 0x7F080740;
		public static final int selector_item_check_icon = 0x7F080741;
		public static final int selector_item_check_icon_light = 0x7F080742;
		public static final int selector_item_text_arrow = 0x7F080744;
		public static final int selector_long_btn_highlight = 0x7F080745;
		public static final int selector_long_btn_highlight_red = 0x7F080746;
		public static final int selector_next_arrow = 0x7F080747;
		public static final int selector_previous_arrow = 0x7F080749;
		public static final int selector_radio_choice = 0x7F08074A;
		public static final int selector_shrink_long_btn = 0x7F08074E;
		public static final int selector_shrink_long_btn_highlight = 0x7F08074F;
		public static final int selector_shrink_long_btn_highlight_red = 0x7F080750;
		public static final int selector_small_btn_back = 0x7F080751;
		public static final int selector_small_btn_filter_left = 0x7F080752;
		public static final int selector_small_btn_filter_middle = 0x7F080753;
		public static final int selector_small_btn_filter_right = 0x7F080754;
		public static final int selector_small_btn_highlight = 0x7F080755;
		public static final int selector_small_btn_highlight_red = 0x7F080756;
		public static final int selector_small_btn_standard = 0x7F080757;
		public static final int selector_small_icon_btn_setting = 0x7F080758;
		public static final int selector_small_icon_btn_text_clear = 0x7F080759;
		public static final int selector_small_icon_btn_trash = 0x7F08075A;
		public static final int selector_smartisan_radio_group_left = 0x7F08075B;
		public static final int selector_smartisan_radio_group_middle = 0x7F08075C;
		public static final int selector_smartisan_radio_group_right = 0x7F08075D;
		public static final int selector_title_button_back = 0x7F08075E;
		public static final int selector_title_button_highlight = 0x7F08075F;
		public static final int selector_title_button_normal = 0x7F080760;
		public static final int setting_share_cancel = 0x7F08077C;
		public static final int share_bg = 0x7F080783;
		public static final int share_cancel = 0x7F080788;
		public static final int share_cancel_down = 0x7F080789;
		public static final int share_title_bar = 0x7F08079E;
		public static final int sim_1 = 0x7F0807EE;
		public static final int sim_1_pressed = 0x7F0807EF;
		public static final int sim_2 = 0x7F0807F0;
		public static final int sim_2_pressed = 0x7F0807F1;
		public static final int smartisan_bottom_tab_bg_selector = 0x7F080800;
		public static final int smartisan_bottom_tab_icon_selector = 0x7F080801;
		public static final int smartisan_bottom_tab_lite_bg_selector = 0x7F080802;
		public static final int smartisan_progress_dialog_bg = 0x7F080803;
		public static final int smartisan_progress_dialog_bg_white = 0x7F080804;
		public static final int smartisan_progress_dialog_loading = 0x7F080805;
		public static final int smartisan_tab_bar = 0x7F080806;
		public static final int smartisan_tab_bar_icon = 0x7F080807;
		public static final int smartisan_tab_bar_icon_pressed = 0x7F080808;
		public static final int smartisan_tab_bar_lite = 0x7F080809;
		public static final int smartisan_tab_bar_lite_pressed = 0x7F08080A;
		public static final int smartisan_tab_bar_pressed = 0x7F08080B;
		public static final int smartisan_tab_bar_rb_bg_selector = 0x7F08080C;
		public static final int sorting_icon = 0x7F080810;
		public static final int sorting_icon_pressed = 0x7F080811;
		public static final int sorting_icon_selector = 0x7F080812;
		public static final int spinner_48_outer_smartisanos_dark = 0x7F080813;
		public static final int standard_btn_disabled = 0x7F08081E;
		public static final int standard_btn_normal = 0x7F08081F;
		public static final int standard_btn_pressed = 0x7F080820;
		public static final int sub_item_back_ground_bottom = 0x7F080849;
		public static final int sub_item_back_ground_bottom_disabled = 0x7F08084A;
		public static final int sub_item_back_ground_bottom_highlight = 0x7F08084B;
		public static final int sub_item_back_ground_middle = 0x7F08084C;
		public static final int sub_item_back_ground_middle_disabled = 0x7F08084D;
		public static final int sub_item_back_ground_middle_highlight = 0x7F08084E;
		public static final int sub_item_back_ground_single = 0x7F08084F;
		public static final int sub_item_back_ground_single_disabled = 0x7F080850;
		public static final int sub_item_back_ground_single_highlight = 0x7F080851;
		public static final int sub_item_back_ground_top = 0x7F080852;
		public static final int sub_item_back_ground_top_disabled = 0x7F080853;
		public static final int sub_item_back_ground_top_highlight = 0x7F080854;
		public static final int surname_mask_bottom = 0x7F080855;
		public static final int surname_mask_top = 0x7F080856;
		public static final int surname_popup_arrow_bottom = 0x7F080857;
		public static final int surname_popup_arrow_up = 0x7F080858;
		public static final int surname_popup_background = 0x7F080859;
		public static final int surname_popup_item_left = 0x7F08085A;
		public static final int surname_popup_item_left_normal = 0x7F08085B;
		public static final int surname_popup_item_middle = 0x7F08085C;
		public static final int surname_popup_item_middle_normal = 0x7F08085D;
		public static final int surname_popup_item_press = 0x7F08085E;
		public static final int surname_popup_item_right = 0x7F08085F;
		public static final int surname_popup_item_right_normal = 0x7F080860;
		public static final int surname_popup_item_special = 0x7F080861;
		public static final int surname_second_popup_bg = 0x7F080862;
		public static final int surname_second_popup_ex_bg = 0x7F080863;
		public static final int switch_bar_title_bar_bg = 0x7F080866;
		public static final int switch_bar_title_bar_lower_shadow = 0x7F080867;
		public static final int switch_bar_title_bar_upper_shadow = 0x7F080868;
		public static final int switch_ex_bottom = 0x7F08086D;
		public static final int switch_ex_frame = 0x7F08086E;
		public static final int switch_ex_frame_pressed = 0x7F08086F;
		public static final int switch_ex_mask = 0x7F080870;
		public static final int switch_ex_pressed = 0x7F080871;
		public static final int switch_ex_unpressed = 0x7F080872;
		public static final int tab_bar_shadow = 0x7F0808AA;
		public static final int text_clear_btn = 0x7F0808D6;
		public static final int text_clear_btn_disabled = 0x7F0808D7;
		public static final int text_clear_btn_pressed = 0x7F0808D8;
		public static final int title_bar_shadow_short = 0x7F0808EF;
		public static final int twitter = 0x7F080938;
		public static final int twitter_invail = 0x7F080939;
		public static final int weibo = 0x7F0809D9;
		public static final int weibo_invail = 0x7F0809DD;
		public static final int wx = 0x7F0809FE;
		public static final int wx_invail = 0x7F080A00;

		private drawable() {}
	}

	public static final class layout
	{
		public static final int blank_view = 0x7F0C00AF;
		public static final int chips_view_layout = 0x7F0C00CF;
		public static final int combo_title_layout = 0x7F0C00D1;
		public static final int dlg_pattern_app_info_layout = 0x7F0C00F2;
		public static final int dlg_pattern_content_divider_layout = 0x7F0C00F3;
		public static final int dlg_pattern_section_group_layout = 0x7F0C00F4;
		public static final int dlg_pattern_two_line_single_choice_item = 0x7F0C00F5;
		public static final int item_check_layout = 0x7F0C015F;
		public static final int item_switch_layout = 0x7F0C016B;
		public static final int item_text_layout = 0x7F0C016C;
		public static final int menu_dialog = 0x7F0C0198;
		public static final int menu_dialog_list_item = 0x7F0C0199;
		public static final int menu_dialog_list_multi_item = 0x7F0C019A;
		public static final int menu_dialog_title_bar = 0x7F0C019B;
		public static final int menu_popupwindow_layout = 0x7F0C019E;
		public static final int popup_menu_layout_for_bottom = 0x7F0C0294;
		public static final int popup_menu_layout_for_left = 0x7F0C0295;
		public static final int popup_menu_layout_for_right = 0x7F0C0296;
		public static final int popup_menu_layout_for_top = 0x7F0C0297;
		public static final int popup_menu_standard_list_item = 0x7F0C029B;
		public static final int primary_title_layout = 0x7F0C02A2;
		public static final int quickbar_ex = 0x7F0C02B2;
		public static final int sb_editable_tab_bar = 0x7F0C02C5;
		public static final int sb_switch_bar = 0x7F0C02C6;
		public static final int sb_tab_bar = 0x7F0C02C7;
		public static final int sb_tab_item = 0x7F0C02C8;
		public static final int search_bar = 0x7F0C02C9;
		public static final int setting_share = 0x7F0C02DA;
		public static final int smartisan_progress_dialog = 0x7F0C02F1;
		public static final int surname_flow_popup = 0x7F0C02F4;
		public static final int surname_popup = 0x7F0C02F5;
		public static final int surname_popup_item = 0x7F0C02F6;
		public static final int surname_popup_item_ex = 0x7F0C02F7;
		public static final int surname_second_popup = 0x7F0C02F8;
		public static final int surname_second_popup_ex = 0x7F0C02F9;
		public static final int title_layout = 0x7F0C0318;

		private layout() {}
	}

	public static final class string
	{
		public static final int back_to_settings = 0x7F100182;
		public static final int cancel_text = 0x7F1001AF;
		public static final int default_sim_name = 0x7F100231;
		public static final int emergency_call_dialog_number_for_display = 0x7F100275;
		public static final int facebook = 0x7F1002B9;
		public static final int missing_name = 0x7F1003EA;
		public static final int qzone = 0x7F100574;
		public static final int sb_cancel = 0x7F1005DA;
		public static final int sb_edit_submit = 0x7F1005DB;
		public static final int sb_editable_tab_title = 0x7F1005DC;
		public static final int share_text = 0x7F100696;
		public static final int title_button_text_back = 0x7F1007BA;
		public static final int twitter = 0x7F1007E8;
		public static final int we_chat = 0x7F100870;
		public static final int we_chat_timeline = 0x7F100871;
		public static final int weibo = 0x7F100877;

		private string() {}
	}

	public static final class style
	{
		public static final int DialogPatternCheckboxWithTitle = 0x7F1100C0;
		public static final int DialogPatternEditText = 0x7F1100C1;
		public static final int DialogPatternPrimaryText = 0x7F1100C2;
		public static final int DialogPatternSecondaryText = 0x7F1100C3;
		public static final int DialogPatternSectionMessage = 0x7F1100C4;
		public static final int DialogPatternSectionPrimaryTitle = 0x7F1100C5;
		public static final int DialogPatternSectionSubtitle = 0x7F1100C6;
		public static final int EditTextStyle = 0x7F1100C7;
		public static final int LongButton = 0x7F1100DF;
		public static final int LongButton_Highlight = 0x7F1100E0;
		public static final int LongButton_Highlight_Red = 0x7F1100E1;
		public static final int LongButton_Shrink = 0x7F1100E2;
		public static final int LongButton_Shrink_Highlight = 0x7F1100E3;
		public static final int LongButton_Shrink_Highlight_Red = 0x7F1100E4;
		public static final int MenuDialogTheme = 0x7F1100E8;
		public static final int PopupMenuStyle = 0x7F1100F9;
		public static final int ProgressBarCircleStyle_Large = 0x7F1100FA;
		public static final int ProgressBarCircleStyle_Medium = 0x7F1100FB;
		public static final int ProgressBarCircleStyle_Mini = 0x7F1100FC;
		public static final int ProgressBarCircleStyle_Small = 0x7F1100FD;
		public static final int ShareDialogTheme = 0x7F11010E;
		public static final int ShareItemStyle = 0x7F11010F;
		public static final int SmallButton = 0x7F110110;
		public static final int SmallButton_Back = 0x7F110111;
		public static final int SmallButton_Filter = 0x7F110112;
		public static final int SmallButton_Filter_Left = 0x7F110113;
		public static final int SmallButton_Filter_Left_2Tabs = 0x7F110114;
		public static final int SmallButton_Filter_Middle = 0x7F110115;
		public static final int SmallButton_Filter_Right = 0x7F110116;
		public static final int SmallButton_Filter_Right_2Tabs = 0x7F110117;
		public static final int SmallButton_Highlight = 0x7F110118;
		public static final int SmallButton_Highlight_Red = 0x7F110119;
		public static final int SmallButton_Standard = 0x7F11011A;
		public static final int TitleTextStyle = 0x7F110186;
		public static final int sb_bottom_tabbar_style = 0x7F110220;

		private style() {}
	}

	public static final class dimen
	{
        public static final int avatar_or_large_icon_height = 0x7F070082;
        public static final int bottom_sheet_max_height = 0x7F0700A1;
        public static final int blank_view_vertical_margin = 0x7F07009B;
        public static final int button_group_btn_gap = 0x7F0700D0;
        public static final int button_group_left_right_padding = 0x7F0700D1;
        public static final int chips_large_height = 0x7F0700DD;
        public static final int chips_normal_height = 0x7F0700DE;
        public static final int dlg_custom_content_min_height = 0x7F070130;
        public static final int dlg_no_text_view_padding_left = 0x7F070131;
        public static final int dlg_no_text_view_padding_right = 0x7F070132;
        public static final int dlg_section_vertical_space = 0x7F070133;
        public static final int dlg_single_choice_height_has_summary = 0x7F070134;
        public static final int dlg_single_choice_height_no_summary = 0x7F070135;
        public static final int dlg_text_view_padding_left = 0x7F070136;
        public static final int dlg_text_view_padding_right = 0x7F070137;
        public static final int drag_background_padding = 0x7F07013C;
        public static final int drag_card_arrow_point_offset = 0x7F07013D;
        public static final int drag_card_padding_avatar = 0x7F07013E;
        public static final int drag_file_icon_shadow_cover = 0x7F07013F;
        public static final int drag_image_arrow_point_offset = 0x7F070140;
        public static final int drag_image_size = 0x7F070141;
        public static final int drag_layout_maxwidth = 0x7F070144;
        public static final int drag_layout_minwidth = 0x7F070145;
        public static final int drag_link_icon_padding = 0x7F070146;
        public static final int drag_normal_arrow_point_offset = 0x7F070147;
        public static final int drag_text_size = 0x7F070148;
        public static final int drag_touch_point_offset = 0x7F070149;
        public static final int dialog_max_height = 0x7F070126;
        public static final int dialog_min_height = 0x7F070127;
        public static final int bubble_or_board_titlebar_height = 0x7F0700BA;
        public static final int edit_text_left_right_padding = 0x7F07014B;
        public static final int extra_small_text_size = 0x7F070161;
        public static final int icon_banner_height = 0x7F07019B;
        public static final int icon_banner_width = 0x7F07019C;
        public static final int input_editor_text_size = 0x7F0701A6;
        public static final int item_check_icon_left_margin = 0x7F0701B1;
        public static final int item_icon_right_margin = 0x7F0701B2;
        public static final int item_sub_title_size = 0x7F0701B3;
        public static final int item_text_right_arrow_margin = 0x7F0701B4;
        public static final int large_banner_height = 0x7F0701B8;
        public static final int large_banner_width = 0x7F0701B9;
        public static final int large_btn_or_tab_height = 0x7F0701BA;
        public static final int large_space_alt_or_dialog_margin_height = 0x7F0701BD;
        public static final int large_space_or_checkbox_height = 0x7F0701BE;
        public static final int large_text_size = 0x7F0701C0;
        public static final int letters_bar_dot_x_offset = 0x7F0701C3;
        public static final int letters_bar_dot_y_offset = 0x7F0701C4;
        public static final int letters_bar_highlight_icon_x = 0x7F0701C5;
        public static final int letters_bar_highlight_icon_y = 0x7F0701C6;
        public static final int letters_bar_letter_font_size = 0x7F0701C7;
        public static final int letters_bar_letter_font_x_offset = 0x7F0701C8;
        public static final int letters_bar_single_letter_min_height = 0x7F0701C9;
        public static final int letters_bar_symbol_x = 0x7F0701CA;
        public static final int letters_bar_symbol_y = 0x7F0701CB;
        public static final int letters_bar_width = 0x7F0701CC;
        public static final int list_divider_height = 0x7F0701D0;
        public static final int list_item_height = 0x7F0701D1;
        public static final int long_banner_height = 0x7F0701E3;
        public static final int long_banner_width = 0x7F0701E4;
        public static final int medium_banner_height = 0x7F070234;
        public static final int medium_banner_width = 0x7F070235;
        public static final int medium_space_height = 0x7F070236;
        public static final int medium_text_size = 0x7F070237;
        public static final int meduim_icon_or_chip_height = 0x7F070238;
        public static final int meduim_space_alt_height = 0x7F070239;
        public static final int menu_dialog_multi_list_height = 0x7F07023A;
        public static final int menu_list_height = 0x7F07023B;
        public static final int menu_panel_bg_round_corner_radius = 0x7F07023C;
        public static final int mid_container_margin = 0x7F070241;
        public static final int name_avatar_font_offset_left = 0x7F07024F;
        public static final int name_avatar_font_offset_top = 0x7F070250;
        public static final int name_avatar_font_size = 0x7F070251;
        public static final int popup_bg_left_right_shadow_width = 0x7F070298;
        public static final int popup_bg_top_bottom_shadow_height = 0x7F070299;
        public static final int popup_list_menu_default_width = 0x7F07029A;
        public static final int popup_list_menu_item_height = 0x7F07029B;
        public static final int popup_list_menu_title_height = 0x7F07029C;
        public static final int popup_list_title_left_margin = 0x7F07029D;
        public static final int quickbar_ex_grid_column_width = 0x7F0702AD;
        public static final int quickbar_ex_width = 0x7F0702AE;
        public static final int quickbar_font_size = 0x7F0702AF;
        public static final int quickbar_font_x = 0x7F0702B0;
        public static final int quickbar_font_y = 0x7F0702B1;
        public static final int quickbar_grid_view_margin_left = 0x7F0702B2;
        public static final int quickbar_highlight_x = 0x7F0702B3;
        public static final int quickbar_highlight_y = 0x7F0702B4;
        public static final int quickbar_iconme_x = 0x7F0702B5;
        public static final int quickbar_iconme_y = 0x7F0702B6;
        public static final int quickbar_starting_x = 0x7F0702B8;
        public static final int quickbar_width = 0x7F0702B9;
        public static final int quickbar_x = 0x7F0702BA;
        public static final int quickbartable_width = 0x7F0702BB;
        public static final int radio_group_width_2tabs = 0x7F0702BC;
        public static final int radio_group_width_3tabs = 0x7F0702BD;
        public static final int recent_call_padding = 0x7F0702BE;
        public static final int recent_call_padding_left = 0x7F0702BF;
        public static final int right_container_margin = 0x7F0702D7;
        public static final int samrtisan_button_fixed_height = 0x7F0702D9;
        public static final int sb_editable_bar_title_max_width = 0x7F0702DA;
        public static final int sb_editable_button_max_width = 0x7F0702DB;
        public static final int sb_tab_bar_top_padding = 0x7F0702DC;
        public static final int sb_text_size_better = 0x7F0702DD;
        public static final int screen_width = 0x7F0702DE;
        public static final int secondary_bar_height = 0x7F0702E5;
        public static final int semi_large_space_alt_or_small_icon_height = 0x7F0702EE;
        public static final int semi_large_space_height = 0x7F0702EF;
        public static final int semi_large_text_size = 0x7F0702F0;
        public static final int semi_small_text_size = 0x7F0702F2;
        public static final int small_banner_height = 0x7F070316;
        public static final int small_banner_width = 0x7F070317;
        public static final int small_blank_image_size = 0x7F070318;
        public static final int small_btn_or_section_titlebar_height = 0x7F070319;
        public static final int small_long_banner_height = 0x7F07031A;
        public static final int small_long_banner_width = 0x7F07031B;
        public static final int small_space_alt_height = 0x7F07031E;
        public static final int small_space_height = 0x7F07031F;
        public static final int small_text_size = 0x7F070320;
        public static final int smartisan_bottom_bar_drawablePadding = 0x7F070321;
        public static final int smartisan_bottom_bar_height = 0x7F070322;
        public static final int smartisan_bottom_bar_height_only_icon = 0x7F070323;
        public static final int smartisan_bottom_bar_icon_max_height = 0x7F070324;
        public static final int smartisan_bottom_bar_name_size = 0x7F070325;
        public static final int smartisan_bottom_bar_paddingTop = 0x7F070326;
        public static final int smartisan_button_fixed_width = 0x7F070327;
        public static final int smartisan_button_icon_area_height = 0x7F070328;
        public static final int smartisan_button_icon_area_width = 0x7F070329;
        public static final int smartisan_button_limit_max_width = 0x7F07032A;
        public static final int smartisan_button_limit_min_width = 0x7F07032B;
        public static final int smartisan_range_title_size = 0x7F07032D;
        public static final int smartisan_small_blank_spacing_width = 0x7F07032E;
        public static final int smartisan_switch_bar_drawablePadding = 0x7F07032F;
        public static final int smartisan_switch_bar_top_drawablePadding = 0x7F070330;
        public static final int smartisan_switch_bar_top_icon_padding = 0x7F070331;
        public static final int smartisan_switch_bar_top_rg_padding = 0x7F070332;
        public static final int standard_reading_text_size = 0x7F070337;
        public static final int switch_title_max_width = 0x7F070338;
        public static final int switch_title_size = 0x7F070339;
        public static final int title_back_btn_max_width = 0x7F070362;
        public static final int title_bar_btn_text_size = 0x7F070367;
        public static final int title_bar_title_text_size = 0x7F07036C;
        public static final int title_place_holder_min_width = 0x7F070374;
        public static final int titlebar_height = 0x7F070375;
        public static final int tips_max_width = 0x7F070361;
        public static final int ultra_small_text_size = 0x7F0703AA;

        private dimen() {}
	}

	public static final class color
	{
        public static final int black = 0x7F060063;
		public static final int blue = 0x7F060064;
		public static final int blue_btn_color = 0x7F060065;
		public static final int blue_check_box_color = 0x7F060066;
		public static final int blue_color_dot_color = 0x7F060067;
		public static final int blue_highlight_link_text_color = 0x7F060068;
		public static final int blue_highlight_list_item_color = 0x7F060069;
		public static final int blue_long_btn_color = 0x7F06006A;
		public static final int blue_select_icon_color = 0x7F06006B;
		public static final int blue_small_color_dot_color = 0x7F06006C;
		public static final int blue_status_icon_color = 0x7F06006D;
		public static final int blue_thick_stroke_color = 0x7F06006E;
		public static final int blue_thin_stroke_color = 0x7F06006F;
		public static final int bottom_tab_text_color = 0x7F060073;
		public static final int bottom_tab_text_normal = 0x7F060074;
		public static final int bottom_tab_text_press = 0x7F060075;
		public static final int button_text_shadow_colors = 0x7F060085;
		public static final int chips_error_color = 0x7F06008B;
		public static final int chips_error_colorlist = 0x7F06008C;
		public static final int chips_error_pressed_color = 0x7F06008D;
		public static final int chips_history_color = 0x7F06008E;
		public static final int chips_history_colorlist = 0x7F06008F;
		public static final int chips_hot_color = 0x7F060090;
		public static final int chips_hot_colorlist = 0x7F060091;
		public static final int chips_light_color = 0x7F060092;
		public static final int chips_light_colorlist = 0x7F060093;
		public static final int chips_normal_color = 0x7F060094;
		public static final int chips_normal_colorlist = 0x7F060095;
		public static final int chips_pressed_color = 0x7F060096;
		public static final int chips_recommended_color = 0x7F060097;
		public static final int chips_recommended_colorlist = 0x7F060098;
		public static final int chips_shadow_color = 0x7F060099;
		public static final int chips_shadow_colorlist = 0x7F06009A;
		public static final int chips_unidentified_color = 0x7F06009B;
		public static final int cyan = 0x7F0600C8;
		public static final int def_back_progress_start_color = 0x7F0600CE;
		public static final int def_fore_progress_start_color = 0x7F0600D1;
		public static final int def_fore_progress_end_color = 0x7F0600D0;
		public static final int def_back_progress_end_color = 0x7F0600CD;
		public static final int def_failed_progress_color = 0x7F0600CF;
		public static final int disabled_text_color = 0x7F0600ED;
		public static final int dlg_content_secondary_text_color = 0x7F0600EE;
		public static final int dlg_single_choice_summary_colorlist = 0x7F0600EF;
		public static final int dlg_single_choice_summary_pressed_text_color = 0x7F0600F0;
		public static final int drag_text_color = 0x7F060109;
		public static final int editor_hint_text_color = 0x7F06010B;
		public static final int editor_text_color = 0x7F06010C;
		public static final int ensyu_nezumi = 0x7F06010D;
		public static final int fav_star_color = 0x7F06010F;
		public static final int filter_button_text_color = 0x7F060114;
		public static final int filter_button_text_shadow_colors = 0x7F060115;
		public static final int green = 0x7F06011E;
		public static final int green_btn_color = 0x7F06011F;
		public static final int hatoba_murasaki = 0x7F060123;
		public static final int has_chosen_letter_font_color = 0x7F060122;
		public static final int highlight_btn_text_color_disabled = 0x7F060125;
		public static final int highlight_button_text_colors = 0x7F060126;
		public static final int input_hint_text_color = 0x7F06012D;
		public static final int item_check_summary_text_color = 0x7F06012F;
		public static final int item_check_summary_text_colorlist = 0x7F060130;
		public static final int item_check_text_color_highlight = 0x7F060131;
		public static final int item_check_text_colorlist = 0x7F060132;
		public static final int item_switch_text_colorlist = 0x7F060136;
		public static final int item_text_summary_text_colorlist = 0x7F060137;
		public static final int item_text_text_color = 0x7F060138;
		public static final int item_text_text_colorlist = 0x7F060139;
		public static final int karekusak = 0x7F06013A;
		public static final int light_bar_color = 0x7F06013C;
		public static final int light_grey_bg_color = 0x7F06013D;
		public static final int list_divider_color = 0x7F06013F;
		public static final int no_chosen_letter_font_color = 0x7F060163;
		public static final int ochikuri = 0x7F060169;
		public static final int orange = 0x7F06016A;
		public static final int pop_menu_text = 0x7F060174;
        public static final int primary_text_alt_color = 0x7F06017C;
        public static final int primary_text_color = 0x7F06017D;
        public static final int purple = 0x7F060182;
		public static final int quickbar_ex_alphabet_text_dark_color = 0x7F060186;
		public static final int quickbar_ex_alphabet_text_light_color = 0x7F060187;
		public static final int quickbar_ex_alphabet_text_pressed_color = 0x7F060188;
		public static final int red = 0x7F06018A;
		public static final int red_btn_color = 0x7F06018B;
		public static final int red_check_box_color = 0x7F06018C;
		public static final int red_color_dot_color = 0x7F06018D;
		public static final int red_highlight_list_item_color = 0x7F06018E;
		public static final int red_long_btn_color = 0x7F06018F;
		public static final int red_select_icon_color = 0x7F06019A;
		public static final int red_small_color_dot_color = 0x7F06019B;
		public static final int red_status_icon_color = 0x7F06019C;
		public static final int red_thick_stroke_color = 0x7F06019D;
		public static final int red_thin_stroke_color = 0x7F06019E;
		public static final int red_warning_failed_text_color = 0x7F06019F;
		public static final int sabiseiji = 0x7F0601A9;
        public static final int secondary_text_alt_color = 0x7F0601AB;
        public static final int secondary_text_color = 0x7F0601AC;
        public static final int sekichiku = 0x7F0601B3;
		public static final int selector_item_text_arrow = 0x7F0601B4;
		public static final int setting_item_text_color = 0x7F0601B9;
		public static final int setting_item_text_color_disabled = 0x7F0601BA;
		public static final int selector_smartisan_radio_btn_text_shadow_colorlist = 0x7F0601B6;
		public static final int selector_smartisan_radio_btn_text_colorlist = 0x7F0601B5;
		public static final int small_button_standard_text_color = 0x7F0601C7;
		public static final int smartisan_button_normal_text_color = 0X7F0601CA;
		public static final int smartisan_button_normal_enable_shadow_color = 0X7F0601C9;
		public static final int smartisan_button_highlight_enable_shadow_color = 0X7F0601C8;
		public static final int sub_title_text_color = 0X7F0601CD;
		public static final int smartisan_radio_tab_group_normal_shadow_color = 0x7F0601CB;
		public static final int smartisan_radio_tab_group_selected_shadow_color = 0x7F0601CC;
		public static final int succeed_text_color = 0x7F0601CE;
		public static final int suoh = 0x7F0601CF;
		public static final int tab_bar_text_color = 0x7F0601D7;
		public static final int tab_bar_text_normal = 0x7F0601D8;
		public static final int tab_bar_text_press = 0x7F0601D9;
		public static final int tab_bar_top_background = 0x7F0601DA;
        public static final int tertiary_text_alt_color = 0x7F0601E2;
        public static final int text_shadow_color_disable = 0x7F0601E4;
		public static final int text_shadow_color_enable = 0x7F0601E5;
		public static final int tips_or_section_title_text_color = 0x7F0601E6;
        public static final int title_bar_button_text_colorlist = 0x7F0601EA;
        public static final int title_bar_highlight_button_text = 0x7F0601EB;
        public static final int title_bar_highlight_button_text_colorlist = 0x7F0601EC;
        public static final int title_or_btn_text_color = 0x7F0601F1;
		public static final int title_text_color = 0x7F0601F2;
        public static final int white = 0x7F060227;
		public static final int yanagisusutake_cya = 0x7F06022A;
		public static final int yellow = 0x7F06022B;

		private color() {}
	}

    public static final class interpolator {
        public static final int decelerate_quint = 0x7f0b0003;
        public static final int decelerate_quad = 0x7f0b0002;
        public static final int accelerate_decelerate = 0x7f0b0000;
        public static final int decelerate_cubic = 0x7f0b0001;

        private interpolator() {}
    }
    public static final class integer {
        public static final int eyeAnimDuration = 0x7f0a000d;

        private integer() {}
    }

    public static final class id {
        public static final int title = 0x7f090839;
        public static final int tv_title = 0x7f0908d9;
        public static final int left_container = 0x7f0903e3;
        public static final int sb_btn_cancel = 0x7f090668;
        public static final int sb_btn_submit = 0x7f09066a;
        public static final int mid_container = 0x7f0904ac;
        public static final int right_container = 0x7f090646;
        public static final int btn_back = 0x7f090116;
        public static final int place_holder = 0x7f090591;
        public static final int left_placeholder = 0x7f0903e7;
        public static final int btn_ok         = 0x7f09011d;
        public static final int right_placeholder           = 0x7f090649;

        public static final int quickbar_left_letters_bar   = 0x7f0905d3;
        public static final int quickbar_right_grid_view    = 0x7f0905d4;
        public static final int titlebar_divider            = 0x7f090870;
        public static final int menu_list_bottom_divider    = 0x7f090462;
        public static final int menu_title_container        = 0x7f090468;
        public static final int btn_cancel_left             = 0x7f090117;
        public static final int right_btn                   = 0x7f090644;
        public static final int btn_cancel_right            = 0x7f090118;
        public static final int bottom_action_bar           = 0x7f0900f8;
        public static final int menu_list                   = 0x7f090461;
        public static final int primary_title               = 0x7f0905a3;
        public static final int primary_title_shadow        = 0x7f0905a4;
        public static final int message                     = 0x7f090469;
        public static final int item_title                  = 0x7f0903a7;
        public static final int item_summary               = 0x7f09039c;
        public static final int item_check_text_layout     = 0x7f090388;
        public static final int item_check_icon            = 0x7f090385;
        public static final int item_check_left_icon       = 0x7f090386;
        public static final int item_check               = 0x7f090384;
        public static final int item_text_title_summary_layout = 0x7f0903a6;
        public static final int item_text_title         = 0x7f0903a5;
        public static final int item_text_summary       = 0x7f0903a4;
        public static final int item_text_subtitle      = 0x7f0903a3;
        public static final int item_text_arrow         = 0x7f0903a2;
        public static final int item_switch             = 0x7f09039d;
        public static final int item_switch_summary     = 0x7f09039f;
        public static final int item_switch_title       = 0x7f0903a0;
        public static final int item_switch_icon        = 0x7f09039e;
        public static final int item_check_summary   = 0x7f090387;
        public static final int item_check_title   = 0x7f090389;
        public static final int app_info_icon               = 0x7f09008a;
        public static final int app_info_summary            = 0x7f09008b;
        public static final int app_info_title              = 0x7f09008c;
        public static final int section_message             = 0x7f0906b6;
        public static final int section_primary_title       = 0x7f0906b7;
        public static final int section_subtitle            = 0x7f0906b8;
        public static final int layout_share          = 0x7f0903da;
        public static final int action_text              = 0x7f090033;

        public static final int menu_dialog_titlebar_top_shadow         = 0x7f09045d;
        //Popupwindow
        public static final int menu_icon                   = 0x7f09045f;
        public static final int menu_title                  = 0x7f090467;
        public static final int menu_selected               = 0x7f090466;

        //Chips
        public static final int chips_view                  = 0x7f090165;

        //Blank view
        public static final int empty_primary_hint          = 0x7f090259;
        public static final int empty_secondary_hint        = 0x7f09025a;
        public static final int empty_action_btn            = 0x7f090252;
        public static final int empty_image                 = 0x7f090254;

        //Surname
        public static final int surname_container           = 0x7f09078e;
        public static final int surname_content             = 0x7f09078f;
        public static final int surname_content_frame       = 0x7f090790;
        public static final int surname_top_mask            = 0x7f090793;
        public static final int surname_bottom_mask         = 0x7f09078d;
        public static final int surname_popup_top_arrow     = 0x7f090792;
        public static final int surname_popup_bottom_arrow  = 0x7f090791;

        //SmartisanComboTitleBar
        public static final int id_combol_title_bar_layout  = 0x7f090319;
        public static final int id_combol_title_bar_bottom_mask = 0x7f090318;
        public static final int id_combol_secondary_bar_mask = 0x7f090317;
        public static final int id_combol_secondary_bar_layout = 0x7f090316;

        //SearchBar
        public static final int id_searchbar_shadow         = 0x7f09031a;
        public static final int search_bar_left_icon        = 0x7f090689;
        public static final int search_bar_right_view       = 0x7f09068a;
        public static final int search_bar_edit_layout      = 0x7f090686;
        public static final int search_bar_edit_text        = 0x7f090687;
        public static final int search_bar_clear_text       = 0x7f090685;
        public static final int search_bar_cancel_button    = 0x7f090684;

        //SmartisanSpinner
        public static final int id_smartisan_spinner_text   = 0x7f09031c;

        //SmartisanBottomBar
        public static final int id_smartisan_bar_shadow     = 0x7f09031b;

        public static final int areaIcon                    = 0x7f09008f;
        public static final int arrow                       = 0x7f090090;
        public static final int back                        = 0x7f0900d5;
        public static final int bottom                      = 0x7f0900f3;
        public static final int content_list                = 0x7f0901bd;
        public static final int delete                      = 0x7f0901ed;
        public static final int drop                        = 0x7f09021f;
        public static final int empty                       = 0x7f090250;
        public static final int highlightBlue               = 0x7f0902f9;
        public static final int highlightRed                = 0x7f0902fa;
        public static final int iconArea                    = 0x7f09030b;
        public static final int iconList                    = 0x7f09030d;
        public static final int left_btn                    = 0x7f0903e1;
        public static final int menu_dialog_title_bar       = 0x7f09045c;
        public static final int middle                      = 0x7f0904ad;
        public static final int normal                      = 0x7f09051c;
        public static final int normalWithIcon              = 0x7f09051d;
        public static final int progress_dialog_title       = 0x7f0905a9;
        public static final int range                       = 0x7f0905df;
        public static final int sb_btn_layout               = 0x7f090669;
        public static final int sb_btn_top_divider          = 0x7f09066b;
        public static final int sb_edit                     = 0x7f09066c;
        public static final int sb_edit_layout_bg           = 0x7f09066d;
        public static final int sb_editableTabContainer     = 0x7f09066e;
        public static final int sb_rb_playlist              = 0x7f09066f;
        public static final int sb_rg_tabwidget             = 0x7f090670;
        public static final int sb_tab_bar                  = 0x7f090671;
        public static final int sb_tab_zone                 = 0x7f090672;
        public static final int secondary_bar_container     = 0x7f0906b2;
        public static final int secondary_bar_shadow        = 0x7f0906b3;
        public static final int setting                     = 0x7f0906e9;
        public static final int share_cancel                = 0x7f090716;
        public static final int share_facebook              = 0x7f090717;
        public static final int share_qzone                 = 0x7f09071d;
        public static final int share_title                 = 0x7f09071f;
        public static final int share_twitter               = 0x7f090720;
        public static final int share_weibo                 = 0x7f090722;
        public static final int share_weixin                = 0x7f090723;
        public static final int share_weixin_timeline       = 0x7f090724;
        public static final int single                      = 0x7f090734;
        public static final int small                       = 0x7f09073f;
        public static final int spinner                     = 0x7f090757;
        public static final int tab                         = 0x7f0907b2;
        public static final int text_layout                 = 0x7f090813;
        public static final int top                         = 0x7f09087a;
        public static final int withAction                  = 0x7f090965;

        private id() {}
    }

	public static final class styleable
	{
		/**
		 * Attributes that can be used with a ButtonGroup. 
		 * <p>
		 * Includes the following attributes: 
		 * <table>
		 * <colgroup align="left" /> <colgroup align="left" />
		 * <tr>
		 * <th>Attribute</th>
		 * <th>Description</th>
		 * </tr>
		 * <tr>
		 * <td><code>{@link #ButtonGroup_button_count smartisan:button_count}</code></td>
		 * <td></td>
		 * </tr>
		 * <tr>
		 * <td><code>{@link #ButtonGroup_has_button_gap smartisan:has_button_gap}</code></td>
		 * <td></td>
		 * </tr>
		 * </table> 
		 * </p>
		 * @see #ButtonGroup_button_count
		 * @see #ButtonGroup_has_button_gap
		 */
		public static final int[] ButtonGroup = {
			0x7f0400bf, 0x7f040173
		};
		/**
		 * <p>This symbol is the offset where the {@link R.attr#button_count}
		 * attribute's value can be found in the {@link #ButtonGroup} array.
		 */
		public static final int ButtonGroup_button_count = 0;
		/**
		 * <p>This symbol is the offset where the {@link R.attr#has_button_gap}
		 * attribute's value can be found in the {@link #ButtonGroup} array.
		 */
		public static final int ButtonGroup_has_button_gap = 1;
		/** Attribute name for clickable */
		public static final int ChipsView_android_clickable = 2;
		/** Attribute name for enabled */
		public static final int ChipsView_android_enabled = 0;
		/** Attribute name for gravity */
		public static final int ChipsView_android_gravity = 1;
		/** Attribute name for maxLines */
		public static final int ChipsView_android_maxLines = 4;
		/** Attribute name for text */
		public static final int ChipsView_android_text = 3;
		/**
		 * Attributes that can be used with a ChipsView. 
		 * <p>
		 * Includes the following attributes: 
		 * <table>
		 * <colgroup align="left" /> <colgroup align="left" />
		 * <tr>
		 * <th>Attribute</th>
		 * <th>Description</th>
		 * </tr>
		 * <tr>
		 * <td><code>{@link #ChipsView_android_clickable android:clickable}</code></td>
		 * <td></td>
		 * </tr>
		 * <tr>
		 * <td><code>{@link #ChipsView_android_enabled android:enabled}</code></td>
		 * <td>This symbol is the offset where the {@link android.R.attr#enabled}
		 *  attribute's value can be found in the {@link #ChipsView} array.</td>
		 * </tr>
		 * <tr>
		 * <td><code>{@link #ChipsView_android_gravity android:gravity}</code></td>
		 * <td>This symbol is the offset where the {@link android.R.attr#gravity}
		 *  attribute's value can be found in the {@link #ChipsView} array.</td>
		 * </tr>
		 * <tr>
		 * <td><code>{@link #ChipsView_android_maxLines android:maxLines}</code></td>
		 * <td>This symbol is the offset where the {@link android.R.attr#maxLines}
		 *  attribute's value can be found in the {@link #ChipsView} array.</td>
		 * </tr>
		 * <tr>
		 * <td><code>{@link #ChipsView_android_text android:text}</code></td>
		 * <td>This symbol is the offset where the {@link android.R.attr#text}
		 *  attribute's value can be found in the {@link #ChipsView} array.</td>
		 * </tr>
		 * <tr>
		 * <td><code>{@link #ChipsView_type smartisan:type}</code></td>
		 * <td></td>
		 * </tr>
		 * </table> 
		 * </p>
		 * @see #ChipsView_android_clickable
		 * @see #ChipsView_android_enabled
		 * @see #ChipsView_android_gravity
		 * @see #ChipsView_android_maxLines
		 * @see #ChipsView_android_text
		 * @see #ChipsView_type
		 */
		public static final int[] ChipsView = {
			0x0101000e, 0x010100af, 0x010100e5, 0x0101014f,
			0x01010153, 0x7f04035b
		};
		/**
		 * <p>This symbol is the offset where the {@link R.attr#type}
		 * attribute's value can be found in the {@link #ChipsView} array.
		 */
		public static final int ChipsView_type = 5;
		public static final int[] DialogPatternAppInfoLayout = {
			0x7f040066, 0x7f040067, 0x7f040068
		};
		public static final int DialogPatternAppInfoLayout_appInfoIcon = 0;
		public static final int DialogPatternAppInfoLayout_appInfoSummary = 1;
		public static final int DialogPatternAppInfoLayout_appInfoTitle = 2;
		public static final int[] DialogPatternSectionGroup = {
			0x7f0402bd, 0x7f0402be, 0x7f0402bf
		};
		public static final int DialogPatternSectionGroup_section_message = 0;
		public static final int DialogPatternSectionGroup_section_primary_title = 1;
		public static final int DialogPatternSectionGroup_section_subtitle = 2;
		public static final int[] DownloadProgressView = {
			0x7f040078, 0x7f040079, 0x7f04007a, 0x7f040144,
			0x7f040166, 0x7f040167, 0x7f040168, 0x7f040189,
			0x7f04027d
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
			0x7f04019f, 0x7f0401a0, 0x7f0401a1, 0x7f0401a2,
			0x7f0401a3, 0x7f0401a4
		};
		public static final int ItemCheck_itemCheckGravity = 0;
		public static final int ItemCheck_itemCheckIcon = 1;
		public static final int ItemCheck_itemCheckSummary = 2;
		public static final int ItemCheck_itemCheckSummarySize = 3;
		public static final int ItemCheck_itemCheckTitle = 4;
		public static final int ItemCheck_itemCheckTitleSize = 5;
		public static final int[] ItemSwitch = {
			0x7f0401a8, 0x7f0401a9, 0x7f0401aa, 0x7f0401ab,
			0x7f0401ac, 0x7f0401ad, 0x7f0401ae
		};
		public static final int ItemSwitch_itemSwitchIcon = 0;
		public static final int ItemSwitch_itemSwitchIsEnable = 1;
		public static final int ItemSwitch_itemSwitchSummary = 2;
		public static final int ItemSwitch_itemSwitchSummarySize = 3;
		public static final int ItemSwitch_itemSwitchTitle = 4;
		public static final int ItemSwitch_itemSwitchTitleColor = 5;
		public static final int ItemSwitch_itemSwitchTitleSize = 6;
		public static final int[] ItemText = {
			0x7f0401b0, 0x7f0401b1, 0x7f0401b3, 0x7f0401b4,
			0x7f0401b5, 0x7f0401b6, 0x7f0401b7, 0x7f0401b8,
			0x7f0401b9, 0x7f0401ba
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
			0x7f0402d4
		};
		public static final int MenuDialogTitleBar_show_divider = 0;
		public static final int[] RoundedRectLinearLayout = {
			0x7f040106
		};
		/**
		 * <p>This symbol is the offset where the {@link R.attr#cornerRadius}
		 * attribute's value can be found in the {@link #RoundedRectLinearLayout} array.
		 */
		public static final int RoundedRectLinearLayout_cornerRadius = 0;
		public static final int[] SearchBar = {
			0x7f04006d, 0x7f0400c0, 0x7f0400c1, 0x7f040126,
			0x7f040154, 0x7f04016e, 0x7f04016f, 0x7f040170,
			0x7f040171, 0x7f040179, 0x7f04017b, 0x7f040209,
			0x7f04029d, 0x7f0402b7, 0x7f04038f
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
			0x01010162, 0x01010163, 0x01010164, 0x7f0402c6
		};
		/**
		 * <p>This symbol is the offset where the {@link android.R.attr#shadowDx}
		 * attribute's value can be found in the {@link #ShadowButton} array.
		 */
		public static final int ShadowButton_android_shadowDx = 0;
		/**
		 * <p>This symbol is the offset where the {@link android.R.attr#shadowDy}
		 * attribute's value can be found in the {@link #ShadowButton} array.
		 */
		public static final int ShadowButton_android_shadowDy = 1;
		/**
		 * <p>This symbol is the offset where the {@link android.R.attr#shadowRadius}
		 * attribute's value can be found in the {@link #ShadowButton} array.
		 */
		public static final int ShadowButton_android_shadowRadius = 2;
		/**
		 * <p>This symbol is the offset where the {@link R.attr#shadowColors}
		 * attribute's value can be found in the {@link #ShadowButton} array.
		 */
		public static final int ShadowButton_shadowColors = 3;
		public static final int[] ShadowTextView = {
			0x01010162, 0x01010163, 0x01010164, 0x7f0402c6
		};
		/**
		 * <p>This symbol is the offset where the {@link android.R.attr#shadowDx}
		 * attribute's value can be found in the {@link #ShadowTextView} array.
		 */
		public static final int ShadowTextView_android_shadowDx = 0;
		/**
		 * <p>This symbol is the offset where the {@link android.R.attr#shadowDy}
		 * attribute's value can be found in the {@link #ShadowTextView} array.
		 */
		public static final int ShadowTextView_android_shadowDy = 1;
		/**
		 * <p>This symbol is the offset where the {@link android.R.attr#shadowRadius}
		 * attribute's value can be found in the {@link #ShadowTextView} array.
		 */
		public static final int ShadowTextView_android_shadowRadius = 2;
		/**
		 * <p>This symbol is the offset where the {@link R.attr#shadowColors}
		 * attribute's value can be found in the {@link #ShadowTextView} array.
		 */
		public static final int ShadowTextView_shadowColors = 3;
		public static final int[] SmartisanBlankView = {
			0x7f040087, 0x7f04012b, 0x7f04012c, 0x7f04027c,
			0x7f0402bb
		};
		public static final int SmartisanBlankView_blankStyle = 0;
		public static final int SmartisanBlankView_emptyActionBackground = 1;
		public static final int SmartisanBlankView_emptyDrawable = 2;
		public static final int SmartisanBlankView_primaryHint = 3;
		public static final int SmartisanBlankView_secondaryHint = 4;
		public static final int[] SmartisanBottomBar = {
			0x7f04008a
		};
		public static final int SmartisanBottomBar_bottomBarIconArray = 0;
		public static final int[] SmartisanButton = {
			0x7f0400ba, 0x7f0402db
		};
		public static final int SmartisanButton_buttonSrc = 0;
		public static final int SmartisanButton_smButtonStyle = 1;
		public static final int[] SmartisanComboTitleBar = {
			0x7f0400ca, 0x7f0400cb, 0x7f0400cc, 0x7f0400cd, 0x7f040195, 0x7f040207, 0x7f040208, 0x7f04029b, 0x7f04029c, 0x7f04029e, 0x7f0402bc, 0x7f0402dd, 0x7f0402f2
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
			0x7f0400f2
		};
		public static final int SmartisanRadioTabGroup_contentArray = 0;
		public static final int[] SmartisanShadow = {
			0x7f0402c7, 0x7f0402c8
		};
		public static final int SmartisanShadow_shadowDrawable = 0;
		public static final int SmartisanShadow_shadowVisible = 1;
		public static final int[] SmartisanSpinner = {
			0x7f04019a, 0x7f0402dc, 0x7f0402e3, 0x7f0402e5
		};
		public static final int SmartisanSpinner_isVerticalScroll = 0;
		public static final int SmartisanSpinner_smSpinnerStyle = 1;
		public static final int SmartisanSpinner_spinnerLeftIcon = 2;
		public static final int SmartisanSpinner_spinnerText = 3;
		public static final int[] SmartisanWheelTextView = {
			0x01010095, 0x01010098
		};
		public static final int SmartisanWheelTextView_android_textColor = 1;
		public static final int SmartisanWheelTextView_android_textSize = 0;
		public static final int[] Title = {
			0x7f040073, 0x7f040074, 0x7f040075, 0x7f040076,
			0x7f040257, 0x7f040258, 0x7f040259, 0x7f04032f,
			0x7f040338, 0x7f040339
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

		private styleable() {}
	}
}
