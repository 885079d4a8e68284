package com.zenrevan.corfire.resources;

/**
 * Holds int constants only; nothing here is computed at run time. Every field is a static final
 * int set from a literal, so each is a compile-time constant. The Java compiler copies the number
 * into every class that reads it, so changing a value here reaches other classes only after they
 * are rebuilt as well. The same rule lets these fields serve as case labels in a switch.
 */
public final class AppResources {

	// Drawable resource IDs.
	public static final class Drawable {
		/**
		 * Every value in Drawable is distinct. Apart from
		 * com_facebook_picker_default_separator_color, the values rise by exactly one per line
		 * from 2130837902 to 2130838283, giving 382 IDs for 382 entries. A new entry needs a value
		 * not already used here. Otherwise a switch over these IDs stops compiling because of
		 * duplicate case labels, and equality checks cannot tell the two entries apart. All values
		 * are positive and below Integer.MAX_VALUE (2147483647).
		 */
		public static final int com_facebook_button_blue_pressed = 2130837902;
		public static final int com_facebook_button_check = 2130837903;
		public static final int com_facebook_button_check_off = 2130837904;
		public static final int com_facebook_button_check_on = 2130837905;
		public static final int com_facebook_button_grey_focused = 2130837906;
		public static final int com_facebook_button_grey_normal = 2130837907;
		public static final int com_facebook_button_grey_pressed = 2130837908;
		public static final int com_facebook_button_like = 2130837909;
		public static final int com_facebook_button_like_background = 2130837910;
		public static final int com_facebook_button_like_background_selected = 2130837911;
		public static final int com_facebook_button_like_icon = 2130837912;
		public static final int com_facebook_button_like_icon_selected = 2130837913;
		public static final int com_facebook_button_like_pressed = 2130837914;
		public static final int com_facebook_button_like_selected = 2130837915;
		public static final int com_facebook_close = 2130837916;
		public static final int com_facebook_inverse_icon = 2130837917;
		public static final int com_facebook_list_divider = 2130837918;
		public static final int com_facebook_list_section_header_background = 2130837919;
		public static final int com_facebook_loginbutton_silver = 2130837920;
		public static final int com_facebook_logo = 2130837921;
		/**
		 * This value breaks the run the other entries follow. It is 2130838293, ten above the last
		 * entry in the list (2130838283), while the next line resumes at 2130837922, one after
		 * com_facebook_logo. Position in this class therefore says nothing about the order of
		 * values. The lowest ID is the first entry (2130837902) and the highest is this one, not
		 * the last line.
		 */
		public static final int com_facebook_picker_default_separator_color = 2130838293;
		public static final int com_facebook_picker_item_background = 2130837922;
		public static final int com_facebook_picker_list_focused = 2130837923;
		public static final int com_facebook_picker_list_longpressed = 2130837924;
		public static final int com_facebook_picker_list_pressed = 2130837925;
		public static final int com_facebook_picker_list_selector = 2130837926;
		public static final int com_facebook_picker_list_selector_background_transition = 2130837927;
		public static final int com_facebook_picker_list_selector_disabled = 2130837928;
		public static final int com_facebook_picker_magnifier = 2130837929;
		public static final int com_facebook_picker_top_button = 2130837930;
		public static final int com_facebook_place_default_icon = 2130837931;
		public static final int com_facebook_profile_default_icon = 2130837932;
		public static final int com_facebook_profile_picture_blank_portrait = 2130837933;
		public static final int com_facebook_profile_picture_blank_square = 2130837934;
		public static final int com_facebook_tooltip_black_background = 2130837935;
		public static final int com_facebook_tooltip_black_bottomnub = 2130837936;
		public static final int com_facebook_tooltip_black_topnub = 2130837937;
		public static final int com_facebook_tooltip_black_xout = 2130837938;
		public static final int com_facebook_tooltip_blue_background = 2130837939;
		public static final int com_facebook_tooltip_blue_bottomnub = 2130837940;
		public static final int com_facebook_tooltip_blue_topnub = 2130837941;
		public static final int com_facebook_tooltip_blue_xout = 2130837942;
		public static final int com_facebook_top_background = 2130837943;
		public static final int com_facebook_top_button = 2130837944;
		public static final int com_facebook_usersettingsfragment_background_gradient = 2130837945;
		public static final int com_pelvinex_checkout_camera_btn = 2130837946;
		public static final int common_full_open_on_phone = 2130837947;
		public static final int common_ic_googleplayservices = 2130837948;
		public static final int common_signin_btn_icon_dark = 2130837949;
		public static final int common_signin_btn_icon_disabled_dark = 2130837950;
		public static final int common_signin_btn_icon_disabled_focus_dark = 2130837951;
		public static final int common_signin_btn_icon_disabled_focus_light = 2130837952;
		public static final int common_signin_btn_icon_disabled_light = 2130837953;
		public static final int common_signin_btn_icon_focus_dark = 2130837954;
		public static final int common_signin_btn_icon_focus_light = 2130837955;
		public static final int common_signin_btn_icon_light = 2130837956;
		public static final int common_signin_btn_icon_normal_dark = 2130837957;
		public static final int common_signin_btn_icon_normal_light = 2130837958;
		public static final int common_signin_btn_icon_pressed_dark = 2130837959;
		public static final int common_signin_btn_icon_pressed_light = 2130837960;
		public static final int common_signin_btn_text_dark = 2130837961;
		public static final int common_signin_btn_text_disabled_dark = 2130837962;
		public static final int common_signin_btn_text_disabled_focus_dark = 2130837963;
		public static final int common_signin_btn_text_disabled_focus_light = 2130837964;
		public static final int common_signin_btn_text_disabled_light = 2130837965;
		public static final int common_signin_btn_text_focus_dark = 2130837966;
		public static final int common_signin_btn_text_focus_light = 2130837967;
		public static final int common_signin_btn_text_light = 2130837968;
		public static final int common_signin_btn_text_normal_dark = 2130837969;
		public static final int common_signin_btn_text_normal_light = 2130837970;
		public static final int common_signin_btn_text_pressed_dark = 2130837971;
		public static final int common_signin_btn_text_pressed_light = 2130837972;
		public static final int contact_lookup = 2130837973;
		/**
		 * Values follow the names in string order, not the number in the name. cup_0 is
		 * 2130837974, cup_10 is 2130837975, cup_100 is 2130837976, and cup_20 only comes at
		 * 2130837980. Adding an offset to cup_0 to reach a level returns the wrong image, so each
		 * level needs its own mapping to a constant. Only levels 0 to 110 in steps of ten, plus
		 * 180 and 190, have a constant; 120 to 170 have none.
		 */
		public static final int cup_0 = 2130837974;
		public static final int cup_10 = 2130837975;
		public static final int cup_100 = 2130837976;
		public static final int cup_110 = 2130837977;
		public static final int cup_180 = 2130837978;
		public static final int cup_190 = 2130837979;
		public static final int cup_20 = 2130837980;
		public static final int cup_30 = 2130837981;
		public static final int cup_40 = 2130837982;
		public static final int cup_50 = 2130837983;
		public static final int cup_60 = 2130837984;
		public static final int cup_70 = 2130837985;
		public static final int cup_80 = 2130837986;
		public static final int cup_90 = 2130837987;
		public static final int cup_bg = 2130837988;
		public static final int current_location_pin = 2130837989;
		public static final int dd_button_gift_delivery_method_left = 2130837990;
		public static final int dd_button_gift_delivery_method_right = 2130837991;
		public static final int dd_customborder = 2130837992;
		public static final int dd_language_radiobutton_selector = 2130837993;
		public static final int ddlogo = 2130837994;
		public static final int dialog_bg = 2130837995;
		public static final int dialog_button_normal = 2130837996;
		public static final int dialog_button_pressed = 2130837997;
		public static final int dialog_button_selector = 2130837998;
		public static final int dialog_title_bar_bg = 2130837999;
		public static final int disabled_card = 2130838000;
		public static final int disabled_overlay = 2130838001;
		public static final int divider_common_list = 2130838002;
		public static final int dukkin_logo_big = 2130838003;
		public static final int edittext_activated_holo_light = 2130838004;
		public static final int edittext_border_shape = 2130838005;
		public static final int edittext_default_holo_light = 2130838006;
		public static final int edittext_drawable = 2130838007;
		public static final int edittext_focused_holo_light = 2130838008;
		public static final int edittext_grey = 2130838009;
		public static final int edittext_grey_error = 2130838010;
		public static final int edittext_white = 2130838011;
		public static final int edittext_white_error = 2130838012;
		public static final int error_icon = 2130838013;
		public static final int exo_arrow_neutral = 2130838014;
		public static final int exo_arrow_standard = 2130838015;
		public static final int exo_bluebar = 2130838016;
		public static final int exo_gear_neutral = 2130838017;
		public static final int exo_gear_standard = 2130838018;
		public static final int exo_go_bg = 2130838019;
		public static final int exo_go_standard = 2130838020;
		public static final int exo_graybar = 2130838021;
		public static final int exo_loader = 2130838022;
		public static final int exo_progress_bar = 2130838023;
		public static final int facebook_empty_picture = 2130838024;
		public static final int facebook_icon = 2130838025;
		public static final int facebook_post_sample = 2130838026;
		public static final int facebook_topbar = 2130838027;
		public static final int flowers_merchant_logo = 2130838028;
		public static final int generic_dunkin_donuts_android = 2130838029;
		public static final int getting_started_dot_pink_pressed = 2130838030;
		public static final int getting_started_dot_yello_pressed = 2130838031;
		public static final int getting_started_frame = 2130838032;
		public static final int google_wallet_change_button = 2130838033;
		public static final int header = 2130838034;
		public static final int ic_clear = 2130838035;
		public static final int ic_contact_picture = 2130838036;
		public static final int ic_launcher = 2130838037;
		public static final int ic_lock = 2130838038;
		public static final int ic_plusone_medium_off_client = 2130838039;
		public static final int ic_plusone_small_off_client = 2130838040;
		public static final int ic_plusone_standard_off_client = 2130838041;
		public static final int ic_plusone_tall_off_client = 2130838042;
		public static final int icon_24hours = 2130838043;
		public static final int icon_alert = 2130838044;
		public static final int icon_barcode = 2130838045;
		public static final int icon_baskinrobbins = 2130838046;
		public static final int icon_card_check = 2130838047;
		public static final int icon_check = 2130838048;
		public static final int icon_ckbx_not_selected = 2130838049;
		public static final int icon_ckbx_selected = 2130838050;
		public static final int icon_common_failed_big = 2130838051;
		public static final int icon_credit_grey = 2130838052;
		/**
		 * The credit card set comes in the order disabled, off, off_pressed, on, on_pressed
		 * (2130838053 to 2130838057). The Google Wallet set (2130838065 to 2130838069) and the
		 * Visa set (2130838117 to 2130838121) have the same five states in the same order, but
		 * each set starts from its own value.
		 */
		public static final int icon_creditcard_disabled = 2130838053;
		public static final int icon_creditcard_off = 2130838054;
		public static final int icon_creditcard_off_pressed = 2130838055;
		public static final int icon_creditcard_on = 2130838056;
		public static final int icon_creditcard_on_pressed = 2130838057;
		public static final int icon_ddcard = 2130838058;
		public static final int icon_directions = 2130838059;
		public static final int icon_drivethru = 2130838060;
		public static final int icon_error = 2130838061;
		public static final int icon_expand = 2130838062;
		public static final int icon_fm = 2130838063;
		public static final int icon_forgot = 2130838064;
		public static final int icon_googlewallet_disabled = 2130838065;
		public static final int icon_googlewallet_off = 2130838066;
		public static final int icon_googlewallet_off_pressed = 2130838067;
		public static final int icon_googlewallet_on = 2130838068;
		public static final int icon_googlewallet_on_pressed = 2130838069;
		/**
		 * icon_home_store and icon_homestore are two separate entries with different values
		 * (2130838070 and 2130838071). They are not aliases, so code that compares an ID against
		 * one will not match the other.
		 */
		public static final int icon_home_store = 2130838070;
		public static final int icon_homestore = 2130838071;
		public static final int icon_kcup = 2130838072;
		/**
		 * Each density variant is a separate ID with its own value, and nothing in this class
		 * chooses between them; that choice rests with the code that reads them. The word order
		 * also differs between icon_launch_pressed_hdpi and icon_launch_xhdpi_pressed, so a search
		 * on one suffix pattern misses one of the four.
		 */
		public static final int icon_launch_hdpi = 2130838073;
		public static final int icon_launch_pressed_hdpi = 2130838074;
		public static final int icon_launch_xhdpi = 2130838075;
		public static final int icon_launch_xhdpi_pressed = 2130838076;
		public static final int icon_lm = 2130838077;
		public static final int icon_map_checkmark = 2130838078;
		public static final int icon_menu_credit = 2130838079;
		public static final int icon_mgifting_fail = 2130838080;
		public static final int icon_mgifting_message = 2130838081;
		public static final int icon_mgifting_send_sms = 2130838082;
		public static final int icon_mgifting_success = 2130838083;
		public static final int icon_more_aboutus = 2130838084;
		public static final int icon_more_credit = 2130838085;
		public static final int icon_more_faqs = 2130838086;
		public static final int icon_more_feedback = 2130838087;
		public static final int icon_more_gettingstarted = 2130838088;
		public static final int icon_more_homescreen = 2130838089;
		public static final int icon_more_loginlogout = 2130838090;
		public static final int icon_more_menu = 2130838091;
		public static final int icon_more_nutritioninfo = 2130838092;
		public static final int icon_more_settings = 2130838093;
		public static final int icon_more_social = 2130838094;
		public static final int icon_more_survey = 2130838095;
		public static final int icon_mycard_icon_gift = 2130838096;
		public static final int icon_mycard_icon_gift_pressed = 2130838097;
		public static final int icon_myoffers_reload = 2130838098;
		public static final int icon_myoffers_reload_pressed = 2130838099;
		public static final int icon_offers = 2130838100;
		public static final int icon_offers_pressed = 2130838101;
		public static final int icon_phone = 2130838102;
		public static final int icon_progress_done_pink = 2130838103;
		public static final int icon_progress_mid_gray = 2130838104;
		public static final int icon_progress_mid_orange = 2130838105;
		public static final int icon_progress_start_gray = 2130838106;
		public static final int icon_progress_start_orange = 2130838107;
		public static final int icon_reload = 2130838108;
		public static final int icon_rightarrow = 2130838109;
		public static final int icon_security_code = 2130838110;
		public static final int icon_security_code_amex = 2130838111;
		public static final int icon_tab_indicator = 2130838112;
		public static final int icon_unlimited = 2130838113;
		public static final int icon_vco_bottom_blue = 2130838114;
		public static final int icon_vco_bottom_disabled = 2130838115;
		public static final int icon_vco_bottom_gray = 2130838116;
		public static final int icon_visa_disabled = 2130838117;
		public static final int icon_visa_off = 2130838118;
		public static final int icon_visa_off_pressed = 2130838119;
		public static final int icon_visa_on = 2130838120;
		public static final int icon_visa_on_pressed = 2130838121;
		public static final int icon_wifi = 2130838122;
		public static final int icon_work_store = 2130838123;
		public static final int image_addcard_hand = 2130838124;
		public static final int image_addcards_hand_inactive = 2130838125;
		public static final int image_addcards_pinid = 2130838126;
		public static final int image_backgroundoverlay_gift = 2130838127;
		public static final int image_billinginformation_amex_on = 2130838128;
		public static final int image_billinginformation_discover_on = 2130838129;
		public static final int image_billinginformation_master_on = 2130838130;
		public static final int image_billinginformation_visa_on = 2130838131;
		public static final int image_card_gifting = 2130838132;
		public static final int image_card_loading = 2130838133;
		public static final int image_card_removecard_overlay = 2130838134;
		public static final int image_common_addcard = 2130838135;
		public static final int image_common_addcard_disable = 2130838136;
		/**
		 * The two-digit suffixes keep string order and number order the same, so these ten IDs run
		 * from 2130838137 (ddcup_00) to 2130838146 (ddcup_09) in step with the suffix. For
		 * example, ddcup_00 plus 7 is 2130838144, which is ddcup_07. That holds for 0 to 9 only;
		 * the next value, 2130838147, is image_common_ddlogo.
		 */
		public static final int image_common_ddcup_00 = 2130838137;
		public static final int image_common_ddcup_01 = 2130838138;
		public static final int image_common_ddcup_02 = 2130838139;
		public static final int image_common_ddcup_03 = 2130838140;
		public static final int image_common_ddcup_04 = 2130838141;
		public static final int image_common_ddcup_05 = 2130838142;
		public static final int image_common_ddcup_06 = 2130838143;
		public static final int image_common_ddcup_07 = 2130838144;
		public static final int image_common_ddcup_08 = 2130838145;
		public static final int image_common_ddcup_09 = 2130838146;
		public static final int image_common_ddlogo = 2130838147;
		public static final int image_common_helpbubble_01_a = 2130838148;
		public static final int image_common_logo_large = 2130838149;
		public static final int image_common_mainbar = 2130838150;
		public static final int image_common_nocard = 2130838151;
		public static final int image_common_purchasecard = 2130838152;
		public static final int image_common_purchasecard_disable = 2130838153;
		public static final int image_facebook_likeusonfacebook = 2130838154;
		public static final int image_giftssent_check = 2130838155;
		public static final int image_giftssent_check_double = 2130838156;
		public static final int image_giftssent_double = 2130838157;
		public static final int image_giftssent_envelope_double = 2130838158;
		public static final int image_login_verticaldivider_bottom = 2130838159;
		public static final int image_map_ddperks = 2130838160;
		public static final int image_map_divider = 2130838161;
		public static final int image_mgifting_divider_sms = 2130838162;
		public static final int image_mgifting_face_default = 2130838163;
		public static final int image_mgifting_giftbox = 2130838164;
		public static final int image_mycard_divider = 2130838165;
		public static final int image_mycards_creditcard_s_amex_on = 2130838166;
		public static final int image_mycards_creditcard_s_diners_on = 2130838167;
		public static final int image_mycards_creditcard_s_discover_on = 2130838168;
		public static final int image_mycards_creditcard_s_jcb_on = 2130838169;
		public static final int image_mycards_creditcard_s_mastercard_on = 2130838170;
		public static final int image_mycards_creditcard_s_visa_on = 2130838171;
		public static final int image_myoffers_newtriangle = 2130838172;
		public static final int image_nutrition_01_a = 2130838173;
		public static final int image_nutrition_food = 2130838174;
		public static final int image_perks_info = 2130838175;
		public static final int image_purchasecard_cvv = 2130838176;
		public static final int image_qrbug_card_blank = 2130838177;
		public static final int image_qrbug_tap = 2130838178;
		public static final int image_social_lovedd = 2130838179;
		public static final int image_textfield_custom_amount = 2130838180;
		public static final int image_twitter_coffeecup = 2130838181;
		public static final int image_twitter_followus = 2130838182;
		public static final int img_back = 2130838183;
		public static final int img_benefits = 2130838184;
		/**
		 * The names are spelled differently across densities: img_dd_perks_hdpi has an underscore
		 * that img_ddperks_ldpi and img_ddperks_mdpi lack. A lookup that builds the name from a
		 * shared stem finds only two of the three.
		 */
		public static final int img_dd_perks_hdpi = 2130838185;
		public static final int img_ddperks_ldpi = 2130838186;
		public static final int img_ddperks_mdpi = 2130838187;
		public static final int img_enrollmentsuccess = 2130838188;
		public static final int img_header = 2130838189;
		public static final int img_howitworks = 2130838190;
		public static final int img_reload_box = 2130838191;
		public static final int img_reload_box_day = 2130838192;
		public static final int img_reload_box_day_f = 2130838193;
		public static final int img_reload_box_day_pressed = 2130838194;
		public static final int img_reload_box_f = 2130838195;
		public static final int img_reload_box_pressed = 2130838196;
		public static final int img_shadow = 2130838197;
		public static final int img_share_success = 2130838198;
		public static final int img_sharereward = 2130838199;
		public static final int img_spinner = 2130838200;
		public static final int img_spinner_pink = 2130838201;
		public static final int indi_auto = 2130838202;
		public static final int indi_exp = 2130838203;
		public static final int iv_check_confirm = 2130838204;
		public static final int landing = 2130838205;
		public static final int light_divider = 2130838206;
		public static final int list_market_msg_thumbnail = 2130838207;
		public static final int location = 2130838208;
		/**
		 * location and location_dd are separate IDs (2130838208 and 2130838209); the suffix does
		 * not make one a variant of the other in this class.
		 */
		public static final int location_dd = 2130838209;
		public static final int logo = 2130838210;
		public static final int logo_dd_small = 2130838211;
		public static final int logo_dd_small_pressed = 2130838212;
		public static final int logo_facebook_a = 2130838213;
		public static final int logo_googlewallet_horiz = 2130838214;
		public static final int logo_large = 2130838215;
		public static final int logo_large_pressed = 2130838216;
		public static final int logo_ldpi = 2130838217;
		public static final int logo_mdpi = 2130838218;
		public static final int logo_mobile_update = 2130838219;
		public static final int logo_nutrition_adobe_pdf = 2130838220;
		public static final int logo_twitter_a = 2130838221;
		public static final int logo_visa_horiz = 2130838222;
		public static final int logo_xxhdpi = 2130838223;
		public static final int loyalty_bkg = 2130838224;
		public static final int loyalty_drawer = 2130838225;
		public static final int loyalty_points = 2130838226;
		public static final int loyalty_points_offer_thumbnail = 2130838227;
		public static final int loyalty_reward_thumbnail = 2130838228;
		/**
		 * String order puts 1b between 1 and 2, so the values run 1, 1b, 2, 2b, 3 (2130838229 to
		 * 2130838233). There is no entry for 3b.
		 */
		public static final int loyalty_status_1 = 2130838229;
		public static final int loyalty_status_1b = 2130838230;
		public static final int loyalty_status_2 = 2130838231;
		public static final int loyalty_status_2b = 2130838232;
		public static final int loyalty_status_3 = 2130838233;
		public static final int loyalty_tracker_temp = 2130838234;
		public static final int menu_bar = 2130838235;
		public static final int message_item_selector = 2130838236;
		public static final int nav_back = 2130838237;
		public static final int navi_menu_ddperks_selector = 2130838238;
		public static final int navi_menu_gifting_selector = 2130838239;
		public static final int navi_menu_menu_selector = 2130838240;
		public static final int navi_menu_more_selector = 2130838241;
		public static final int navi_menu_mycard_selector = 2130838242;
		public static final int navi_menu_restaurants_selector = 2130838243;
		public static final int perks_benefits = 2130838244;
		public static final int perks_bkg_guest = 2130838245;
		public static final int perks_signin = 2130838246;
		public static final int placeholder_android = 2130838247;
		public static final int placeholder_thumbnail = 2130838248;
		public static final int powered_by_google_dark = 2130838249;
		public static final int powered_by_google_light = 2130838250;
		public static final int progress = 2130838251;
		public static final int progress_pink = 2130838252;
		public static final int registration_success = 2130838253;
		public static final int reward_flag = 2130838254;
		public static final int rewards_coupon_bkg = 2130838255;
		public static final int search_location_pin = 2130838256;
		public static final int switch_bg = 2130838257;
		public static final int switch_thumb = 2130838258;
		public static final int textfieldback_common_darkgray = 2130838259;
		public static final int textview_floating_hint = 2130838260;
		public static final int threeds_mc_securecode = 2130838261;
		public static final int threeds_verified_visa_logo = 2130838262;
		public static final int thumbnail_common_giftcard_01 = 2130838263;
		public static final int toggle_on = 2130838264;
		public static final int unreadmsg_item_selector = 2130838265;
		public static final int update_android_topdivider_grey_line = 2130838266;
		public static final int usa = 2130838267;
		public static final int usa_small = 2130838268;
		public static final int visa_bug_2x = 2130838269;
		/**
		 * These names are used as they stand, including the spelling "backround", and a reference
		 * must match them exactly. The left and right halves each have plain, disabled and neutral
		 * forms, with values from 2130838270 to 2130838275.
		 */
		public static final int visa_checkout_button_backround_left = 2130838270;
		public static final int visa_checkout_button_backround_left_disabled = 2130838271;
		public static final int visa_checkout_button_backround_left_neutral = 2130838272;
		public static final int visa_checkout_button_backround_right = 2130838273;
		public static final int visa_checkout_button_backround_right_disabled = 2130838274;
		public static final int visa_checkout_button_backround_right_neutral = 2130838275;
		public static final int visa_checkout_button_logo = 2130838276;
		public static final int visa_checkout_button_logo_neutral = 2130838277;
		public static final int visacheckoutapptheme_switch_bg_disabled_holo_light = 2130838278;
		public static final int visacheckoutapptheme_switch_bg_focused_holo_light = 2130838279;
		public static final int visacheckoutapptheme_switch_bg_holo_light = 2130838280;
		public static final int visacheckoutapptheme_switch_thumb_activated_holo_light = 2130838281;
		public static final int visacheckoutapptheme_switch_thumb_disabled_holo_light = 2130838282;
		public static final int visacheckoutapptheme_switch_thumb_holo_light = 2130838283;
	}
}
