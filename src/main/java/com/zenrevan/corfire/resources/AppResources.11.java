package com.zenrevan.corfire.resources;

/**
 * Every field below is a public static final int set from a literal, so each is a compile-time
 * constant. The compiler copies the number into every class that reads it, so changing a value
 * only takes effect once those classes are recompiled too; until then they keep the old number.
 * Being constants, they can also serve as switch case labels, and two labels with the same value
 * in one switch fail to compile. No value is computed here, so any new entry needs its number
 * chosen by hand.
 */
public final class AppResources {
	
	
	/**
	 * Values run without a gap from 2131361792 to 2131361952 in declaration order, one per field.
	 * That is 161 fields, since 2131361952 - 2131361792 = 160. No two fields share a number.
	 */
	public static final class Dimen {
        /**
         * This entry holds the lowest value of the class even though its name breaks the
         * alphabetical order used from activity_horizontal_margin onward. The run is ordered by
         * value, not by name.
         */
        public static final int com_facebook_picker_divider_width = 2131361792;
        public static final int btn_enroll_complete_height = 2131361793;
        public static final int btn_enroll_complete_width = 2131361794;
        public static final int image_benefits_height = 2131361795;
        public static final int image_card_list_height = 2131361796;
        public static final int image_card_list_width = 2131361797;
        public static final int image_enroll_status_height = 2131361798;
        public static final int image_height_enroll_success = 2131361799;
        public static final int image_perks_info_height = 2131361800;
        public static final int image_width_full = 2131361801;
        public static final int xdp_11 = 2131361802;
        public static final int xdp_12 = 2131361803;
        public static final int xdp_15 = 2131361804;
        public static final int xdp_16 = 2131361805;
        public static final int xdp_18 = 2131361806;
        public static final int xdp_21 = 2131361807;
        public static final int xdp_22 = 2131361808;
        public static final int xdp_23 = 2131361809;
        public static final int xdp_24 = 2131361810;
        public static final int xdp_25 = 2131361811;
        public static final int xdp_26 = 2131361812;
        public static final int xdp_36 = 2131361813;
        public static final int xdp_58 = 2131361814;
        public static final int xpt_26 = 2131361815;
        public static final int xpt_64 = 2131361816;
        public static final int activity_horizontal_margin = 2131361817;
        public static final int activity_vertical_margin = 2131361818;
        public static final int address_carousel_layout_height = 2131361819;
        public static final int adjusted_horizontal_margin = 2131361820;
        public static final int back_nav_padding = 2131361821;
        public static final int bt_height = 2131361822;
        public static final int bt_radius = 2131361823;
        public static final int bt_text_size = 2131361824;
        public static final int card_carouse_top_margin = 2131361825;
        public static final int carousel_error_message_size = 2131361826;
        public static final int carousel_item_background_radius_px = 2131361827;
        public static final int carousel_item_height_px = 2131361828;
        public static final int carousel_item_width_px = 2131361829;
        public static final int carousel_visa_ending_hint = 2131361830;
        public static final int com_facebook_likeboxcountview_border_radius = 2131361831;
        public static final int com_facebook_likeboxcountview_border_width = 2131361832;
        public static final int com_facebook_likeboxcountview_caret_height = 2131361833;
        public static final int com_facebook_likeboxcountview_caret_width = 2131361834;
        public static final int com_facebook_likeboxcountview_text_padding = 2131361835;
        public static final int com_facebook_likeboxcountview_text_size = 2131361836;
        public static final int com_facebook_likebutton_compound_drawable_padding = 2131361837;
        public static final int com_facebook_likebutton_padding_bottom = 2131361838;
        public static final int com_facebook_likebutton_padding_left = 2131361839;
        public static final int com_facebook_likebutton_padding_right = 2131361840;
        public static final int com_facebook_likebutton_padding_top = 2131361841;
        public static final int com_facebook_likebutton_text_size = 2131361842;
        public static final int com_facebook_likeview_edge_padding = 2131361843;
        public static final int com_facebook_likeview_internal_padding = 2131361844;
        public static final int com_facebook_likeview_text_size = 2131361845;
        public static final int com_facebook_loginview_compound_drawable_padding = 2131361846;
        public static final int com_facebook_loginview_padding_bottom = 2131361847;
        public static final int com_facebook_loginview_padding_left = 2131361848;
        public static final int com_facebook_loginview_padding_right = 2131361849;
        public static final int com_facebook_loginview_padding_top = 2131361850;
        public static final int com_facebook_loginview_text_size = 2131361851;
        public static final int com_facebook_picker_place_image_size = 2131361852;
        public static final int com_facebook_profilepictureview_preset_size_large = 2131361853;
        public static final int com_facebook_profilepictureview_preset_size_normal = 2131361854;
        public static final int com_facebook_profilepictureview_preset_size_small = 2131361855;
        public static final int com_facebook_tooltip_horizontal_padding = 2131361856;
        public static final int com_facebook_usersettingsfragment_profile_picture_height = 2131361857;
        public static final int com_facebook_usersettingsfragment_profile_picture_width = 2131361858;
        public static final int contact_icon_width_height = 2131361859;
        public static final int create_account_screen_padding = 2131361860;
        public static final int credit_card_logo_height = 2131361861;
        public static final int credit_card_logo_width = 2131361862;
        public static final int divider_height_px = 2131361863;
        public static final int eighty_px = 2131361864;
        public static final int eighty_seven_px = 2131361865;
        public static final int et_form_spacing = 2131361866;
        public static final int et_text_padding = 2131361867;
        public static final int et_textsize = 2131361868;
        public static final int fifty_px = 2131361869;
        public static final int five_px = 2131361870;
        public static final int footer_divider_width = 2131361871;
        public static final int forty_px = 2131361872;
        public static final int forty_two_px = 2131361873;
        public static final int forty_two_px_sp = 2131361874;
        public static final int fourty_five_px = 2131361875;
        public static final int global_drop_down_height = 2131361876;
        public static final int global_font_large = 2131361877;
        public static final int global_font_medium = 2131361878;
        public static final int global_font_small = 2131361879;
        public static final int global_font_xlarge = 2131361880;
        public static final int global_font_xsmall = 2131361881;
        public static final int global_font_xxsmall = 2131361882;
        public static final int header_gold_streamer_height = 2131361883;
        public static final int header_height = 2131361884;
        public static final int header_visalogo_height = 2131361885;
        public static final int header_visalogo_width = 2131361886;
        public static final int hundred_forty_px = 2131361887;
        public static final int hundred_px = 2131361888;
        public static final int hundred_twenty_px = 2131361889;
        public static final int layout_margin_left_right = 2131361890;
        public static final int layout_margin_title_top = 2131361891;
        public static final int location_icon_width_height = 2131361892;
        public static final int ninty_px = 2131361893;
        public static final int payment_carousel_item_height_px = 2131361894;
        public static final int pi_cvv_card_image_height = 2131361895;
        public static final int pi_cvv_card_image_width = 2131361896;
        public static final int pl_eighty_px = 2131361897;
        public static final int pl_fifteen_px = 2131361898;
        public static final int pl_forty_eight_px_sp = 2131361899;
        public static final int pl_forty_five_px = 2131361900;
        public static final int pl_forty_px = 2131361901;
        public static final int pl_forty_seven_px = 2131361902;
        public static final int pl_hundred_forty_px = 2131361903;
        public static final int pl_hundred_px = 2131361904;
        public static final int pl_seventy_px = 2131361905;
        public static final int pl_sixty_px = 2131361906;
        public static final int pl_thirty_five_px = 2131361907;
        public static final int pl_thirty_px = 2131361908;
        public static final int pl_thirty_two_px_sp = 2131361909;
        public static final int pl_three_px = 2131361910;
        public static final int pl_twelve_px_sp = 2131361911;
        public static final int pl_twenty_five = 2131361912;
        public static final int pl_twenty_px = 2131361913;
        public static final int seventy_five_px = 2131361914;
        public static final int seventy_px = 2131361915;
        public static final int seventy_two_px_watermark = 2131361916;
        public static final int sixteen_px = 2131361917;
        public static final int sixty_five_px = 2131361918;
        public static final int sixty_px = 2131361919;
        public static final int sixty_seven_px = 2131361920;
        public static final int spb_default_stroke_separator_length = 2131361921;
        public static final int spb_default_stroke_width = 2131361922;
        public static final int spb_height = 2131361923;
        public static final int tab_container_height = 2131361924;
        public static final int tab_divider_height = 2131361925;
        public static final int tab_divider_width = 2131361926;
        public static final int tab_indicator_height = 2131361927;
        public static final int tab_indicator_width = 2131361928;
        public static final int tab_text_size = 2131361929;
        public static final int ten_px = 2131361930;
        public static final int thirteen_px = 2131361931;
        public static final int thirty_five_px = 2131361932;
        public static final int thirty_one_px = 2131361933;
        public static final int thirty_px = 2131361934;
        public static final int thirty_seven_px = 2131361935;
        public static final int thirty_seven_px_sp = 2131361936;
        public static final int thirty_two_px = 2131361937;
        public static final int three_ds_wv_height = 2131361938;
        public static final int toggle_height_px = 2131361939;
        public static final int toggle_width_px = 2131361940;
        public static final int tv_info_label_size = 2131361941;
        public static final int twenty_eight_px = 2131361942;
        public static final int twenty_five_px = 2131361943;
        public static final int twenty_four_px = 2131361944;
        public static final int twenty_px = 2131361945;
        public static final int twenty_seven_px = 2131361946;
        public static final int twenty_six_px_watermark = 2131361947;
        public static final int two_hundred_px = 2131361948;
        public static final int update_t_c_advise_height = 2131361949;
        public static final int update_t_c_wv_height = 2131361950;
        public static final int visa_exo_button_height = 2131361951;
        /**
         * Highest value in Dimen. The next unused number after this run is 2131361953.
         */
        public static final int watermark_text = 2131361952;
	}
	
	
	/**
	 * Nine consecutive values, 2130838284 to 2130838292, in declaration order. The range does not
	 * overlap any other nested class, so a value alone shows which class it came from.
	 */
	public static final class Drawable2 {
		public static final int visacheckoutapptheme_switch_thumb_pressed_holo_light = 2130838284;
		public static final int visacheckoutapptheme_switch_track_holo_light = 2130838285;
		public static final int visacheckoutapptheme_textfield_activated_holo_light = 2130838286;
		public static final int visacheckoutapptheme_textfield_default_holo_light = 2130838287;
		public static final int visacheckoutapptheme_textfield_disabled_focused_holo_light = 2130838288;
		public static final int visacheckoutapptheme_textfield_disabled_holo_light = 2130838289;
		public static final int visacheckoutapptheme_textfield_focused_holo_light = 2130838290;
		public static final int vxo_header = 2130838291;
		public static final int white_background_shadow = 2130838292;
	}
	
	/**
	 * The 133 fields use every number from 2131492864 to 2131492996 exactly once (2131492996 -
	 * 2131492864 = 132), but they are not declared in numeric order. Most of the list counts down,
	 * and the blocks at the end break that pattern. To find a free number or check for a clash,
	 * compare values, not positions. For example, common_signin_btn_default_background
	 * (2131492900) sits near the top although its value lies between
	 * common_signin_btn_dark_text_pressed (2131492899) and common_signin_btn_light_text_default
	 * (2131492901).
	 */
	public static final class Color2 {
		public static final int wallet_holo_blue_light = 2131492988;
		public static final int transparent = 2131492955;
		public static final int toast_orange = 2131492952;
		public static final int common_signin_btn_default_background = 2131492900;
		public static final int wallet_hint_foreground_holo_light = 2131492987;
		public static final int wallet_hint_foreground_holo_dark = 2131492986;
		public static final int wallet_highlighted_text_holo_light = 2131492985;
		public static final int wallet_highlighted_text_holo_dark = 2131492984;
		public static final int wallet_dim_foreground_inverse_holo_dark = 2131492983;
		public static final int wallet_dim_foreground_inverse_disabled_holo_dark = 2131492982;
		public static final int wallet_dim_foreground_holo_dark = 2131492981;
		public static final int wallet_dim_foreground_disabled_holo_dark = 2131492980;
		public static final int wallet_bright_foreground_holo_light = 2131492979;
		public static final int wallet_bright_foreground_holo_dark = 2131492978;
		public static final int wallet_bright_foreground_disabled_holo_light = 2131492977;
		public static final int verticaldividergrey = 2131492958;
		public static final int tv_title_color = 2131492957;
		public static final int tv_info_label_color = 2131492956;
		public static final int toggle_thumb = 2131492954;
		public static final int toggle_background = 2131492953;
		public static final int spb_default_color = 2131492951;
		public static final int signin_remember_username_banner_bg = 2131492950;
		public static final int setting_pin_about = 2131492949;
		public static final int server_side_error_color = 2131492948;
		public static final int semi_transparent_white = 2131492947;
		public static final int sandbox_layout_color = 2131492946;
		public static final int red = 2131492945;
		public static final int pink_text = 2131492944;
		public static final int pink = 2131492943;
		public static final int orange = 2131492942;
		public static final int normalgray = 2131492941;
		public static final int no_transparent_white = 2131492940;
		public static final int lightgray_alpha = 2131492939;
		public static final int lightgray = 2131492938;
		public static final int label_hint_color = 2131492937;
		public static final int horizontaldividergrey = 2131492936;
		public static final int hexgray = 2131492935;
		public static final int header_title = 2131492934;
		public static final int greytext = 2131492933;
		public static final int greynumbertext = 2131492932;
		public static final int greylistbackground = 2131492931;
		public static final int greylabeltext = 2131492930;
		public static final int grey = 2131492929;
		public static final int gray = 2131492928;
		public static final int gold_streamer_alpha = 2131492927;
		public static final int gold_streamer = 2131492926;
		public static final int global_font_medium_grey = 2131492925;
		public static final int global_font_light_grey = 2131492924;
		public static final int global_font_hyperlink = 2131492923;
		public static final int global_font_error_red = 2131492922;
		public static final int global_font_dark_grey = 2131492921;
		public static final int global_font_button = 2131492920;
		public static final int footer_link_color = 2131492919;
		public static final int footer_divider_color = 2131492918;
		public static final int faq_list_row_text = 2131492917;
		public static final int exo_white_semitransparent = 2131492916;
		public static final int exo_white_link = 2131492915;
		public static final int exo_go_text = 2131492914;
		public static final int exo_dark_grey_semitransparent = 2131492913;
		public static final int exo_blue_link = 2131492912;
		public static final int et_hint_color = 2131492911;
		public static final int divider_default = 2131492910;
		public static final int dialog_content_text = 2131492909;
		public static final int darkred = 2131492908;
		public static final int darkgray_alpha = 2131492907;
		public static final int darkgray = 2131492906;
		public static final int darkblue = 2131492905;
		public static final int common_signin_btn_light_text_pressed = 2131492904;
		public static final int common_signin_btn_light_text_focused = 2131492903;
		public static final int common_signin_btn_light_text_disabled = 2131492902;
		public static final int common_signin_btn_light_text_default = 2131492901;
		public static final int common_signin_btn_dark_text_pressed = 2131492899;
		public static final int common_signin_btn_dark_text_focused = 2131492898;
		public static final int common_signin_btn_dark_text_disabled = 2131492897;
		public static final int common_signin_btn_dark_text_default = 2131492896;
		public static final int common_action_bar_splitter = 2131492895;
		public static final int com_facebook_usersettingsfragment_not_connected_text_color = 2131492894;
		public static final int com_facebook_usersettingsfragment_connected_text_color = 2131492893;
		public static final int com_facebook_usersettingsfragment_connected_shadow_color = 2131492892;
		public static final int com_facebook_picker_search_bar_text = 2131492891;
		public static final int com_facebook_picker_search_bar_background = 2131492890;
		public static final int com_facebook_loginview_text_color = 2131492889;
		public static final int com_facebook_likeview_text_color = 2131492888;
		public static final int com_facebook_likebutton_text_color = 2131492887;
		public static final int com_facebook_likeboxcountview_text_color = 2131492886;
		public static final int com_facebook_likeboxcountview_border_color = 2131492885;
		public static final int com_facebook_blue = 2131492884;
		public static final int carousel_error_red = 2131492883;
		public static final int button_disabled = 2131492882;
		public static final int btn_text_color = 2131492881;
		public static final int bt_text_color = 2131492880;
		public static final int brightred = 2131492879;
		public static final int brightblue = 2131492878;
		public static final int black = 2131492877;
		public static final int bg_white = 2131492876;
		public static final int bg_color = 2131492875;
		public static final int bg_bottom_color = 2131492874;
		public static final int address_suggestion_changed = 2131492873;
		public static final int address_carousel_text_color_selected = 2131492872;
		public static final int address_carousel_dark_background = 2131492871;
		public static final int add_text_carousel = 2131492870;
		public static final int about_us_info = 2131492869;
		public static final int DialogTransparent = 2131492868;
		public static final int AndroidDDOverlaySubTitleColor = 2131492867;
		public static final int AndroidDDOverlayContentsColor = 2131492866;
		public static final int AndroidDDLoginEditText = 2131492865;
		/**
		 * Lowest value in Color2, placed in the middle of the list.
		 */
		public static final int AndroidDDLoginCheckoutText = 2131492864;
		public static final int visagold = 2131492968;
		public static final int visablue = 2131492966;
		public static final int vme_title_blue = 2131492976;
		public static final int vme_mid_blue = 2131492975;
		public static final int vme_light_grey = 2131492974;
		public static final int vme_light_background = 2131492973;
		public static final int vme_grey_bg = 2131492972;
		public static final int vme_button_disabled = 2131492971;
		public static final int vme_blue = 2131492970;
		public static final int vme_background = 2131492969;
		public static final int visa_tab_divider_color = 2131492965;
		public static final int visa_progressbar_color_blue_light = 2131492964;
		public static final int visa_progressbar_color_blue_dark = 2131492963;
		public static final int visa_progressbar_color_alpha = 2131492962;
		public static final int visa_progressbar_color = 2131492961;
		public static final int visa_forgot_password_bg_color = 2131492960;
		public static final int visa_checkout_layout_background = 2131492959;
		public static final int visabluetext = 2131492967;
		public static final int white_disabled = 2131492991;
		public static final int white = 2131492990;
		public static final int wallet_link_text_light = 2131492989;
		public static final int common_signin_btn_text_light = 2131492993;
		public static final int common_signin_btn_text_dark = 2131492992;
		public static final int wallet_secondary_text_holo_dark = 2131492996;
		public static final int wallet_primary_text_holo_light = 2131492995;
		/**
		 * The fields from here back to white_disabled hold the top of the range, 2131492991 to
		 * 2131492996, out of the descending order used above.
		 */
		public static final int visa_checkout_edittext_default_text_color = 2131492994;
	}
	
	/**
	 * Ten consecutive values, 2130968576 to 2130968585, in declaration order, with no overlap with
	 * other nested classes.
	 */
	public static final class Anim {
		public final static int push_left_in = 2130968576;
		 public final static int push_left_out = 2130968577;
		 public final static int push_right_in = 2130968578;
		 public final static int push_right_out = 2130968579;
		 public final static int slide_down_and_expand = 2130968580;
		 public final static int slide_in_to_out = 2130968581;
		 public final static int slide_left_in = 2130968582;
		 public final static int slide_left_out = 2130968583;
		 public final static int slide_right_in = 2130968584;
		 public final static int slide_right_out = 2130968585;
	}
	
	/**
	 * Two consecutive values, 2131427328 and 2131427329.
	 */
	public static final class Bool {
		public final static int spb_default_mirror_mode = 2131427328;
		 public final static int spb_default_reversed = 2131427329;
	}
	
	/**
	 * The four values, 2131165184 to 2131165187, are declared in reverse numeric order. The first
	 * field has the highest number and the last field the lowest.
	 */
	public static final class StringArray {
		public final static int visacheckout_progressbar_colors = 2131165187;
		 public final static int name_state = 2131165186;
		 public final static int mycard_generalinputstate_label_array_02 = 2131165185;
		 public final static int mycard_generalinputstate_label_array_01 = 2131165184;
	}
	
	/**
	 * The 77 fields use every number from 2130771968 to 2130772044 exactly once (2130772044 -
	 * 2130771968 = 76). They are listed roughly by name, not by value, so neighbours in the list
	 * are often far apart in number. For example, spbStyle (2130771991) through spb_colors
	 * (2130772000) form one unbroken block, but the spb_* names inside it are not in value order.
	 */
	public static final class Attr {
		/**
		 * Lowest value in Attr. The highest is is_cropped, 2130772044.
		 */
		public final static int adSize = 2130771968;
		 public final static int adSizes = 2130771969;
		 public final static int adUnitId = 2130771970;
		 public final static int auxiliary_view_position = 2130772026;
		 public final static int appTheme = 2130772007;
		 public final static int buyButtonAppearance = 2130772014;
		 public final static int buyButtonHeight = 2130772011;
		 public final static int buyButtonText = 2130772013;
		 public final static int buyButtonWidth = 2130772012;
		 public final static int cameraBearing = 2130771976;
		 public final static int cameraTargetLat = 2130771977;
		 public final static int cameraTargetLng = 2130771978;
		 public final static int cameraTilt = 2130771979;
		 public final static int cameraZoom = 2130771980;
		 public final static int circleCrop = 2130771974;
		 public final static int confirm_logout = 2130772028;
		 public final static int done_button_background = 2130772038;
		 public final static int done_button_text = 2130772036;
		 public final static int environment = 2130772008;
		 public final static int extra_fields = 2130772033;
		 public final static int fetch_user_info = 2130772029;
		 public final static int foreground_color = 2130772023;
		 public final static int fragmentMode = 2130772010;
		 public final static int fragmentStyle = 2130772009;
		 public final static int horizontal_alignment = 2130772027;
		 public final static int imageAspectRatio = 2130771973;
		 public final static int imageAspectRatioAdjust = 2130771972;
		 public final static int is_cropped = 2130772044;
		 public final static int liteMode = 2130771981;
		 public final static int login_text = 2130772030;
		 public final static int logout_text = 2130772031;
		 public final static int mapType = 2130771975;
		 public final static int maskedWalletDetailsBackground = 2130772017;
		 public final static int maskedWalletDetailsButtonBackground = 2130772019;
		 public final static int maskedWalletDetailsButtonTextAppearance = 2130772018;
		 public final static int maskedWalletDetailsHeaderTextAppearance = 2130772016;
		 public final static int maskedWalletDetailsLogoImageType = 2130772021;
		 public final static int maskedWalletDetailsLogoTextColor = 2130772020;
		 public final static int maskedWalletDetailsTextAppearance = 2130772015;
		 public final static int multi_select = 2130772022;
		 public final static int object_id = 2130772024;
		 public final static int preset_size = 2130772043;
		 public final static int radius_in_meters = 2130772039;
		 public final static int results_limit = 2130772040;
		 public final static int search_text = 2130772041;
		 public final static int show_pictures = 2130772032;
		 public final static int show_search_box = 2130772042;
		 public final static int show_title_bar = 2130772034;
		 /**
		  * spbStyle and the ten spb_* fields below take the ten consecutive values 2130771991 to
		  * 2130772000 between them. The next value, 2130772001, belongs to visaEnvironment.
		  */
		 public final static int spbStyle = 2130771991;
		 public final static int spb_color = 2130771992;
		 public final static int spb_colors = 2130772000;
		 public final static int spb_interpolator = 2130771997;
		 public final static int spb_mirror_mode = 2130771999;
		 public final static int spb_reversed = 2130771998;
		 public final static int spb_sections_count = 2130771995;
		 public final static int spb_speed = 2130771996;
		 public final static int spb_stroke_separator_length = 2130771994;
		 public final static int spb_stroke_width = 2130771993;
		 public final static int style = 2130772025;
		 public final static int title_bar_background = 2130772037;
		 public final static int title_text = 2130772035;
		 public final static int uiCompass = 2130771982;
		 public final static int uiMapToolbar = 2130771990;
		 public final static int uiRotateGestures = 2130771983;
		 public final static int uiScrollGestures = 2130771984;
		 public final static int uiTiltGestures = 2130771985;
		 public final static int uiZoomControls = 2130771986;
		 public final static int uiZoomGestures = 2130771987;
		 public final static int useViewLifecycle = 2130771988;
		 public final static int visaColor = 2130772006;
		 public final static int visaEnvironment = 2130772001;
		 public final static int visaMerchantApiKey = 2130772002;
		 public final static int visaMerchantProfileName = 2130772003;
		 public final static int visaPaymentButtonHeight = 2130772004;
		 public final static int visaPaymentButtonWidth = 2130772005;
		 /**
		  * windowTransitionStyle holds 2130771971, just after adUnitId, despite sitting near the
		  * end of the list.
		  */
		 public final static int windowTransitionStyle = 2130771971;
		 public final static int zOrderOnTop = 2130771989;
	}
}
