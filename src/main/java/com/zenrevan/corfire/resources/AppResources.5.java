package com.zenrevan.corfire.resources;

/**
 * Generated resource identifiers used by the app, grouped by resource type.
 */
public final class AppResources {

	/**
	 * Holds a single XML resource id. Its value, 2131034112, lies outside the layout range
	 * (2130903040 to 2130903252) and the integer range (2131558400 to 2131558422), so no two
	 * resource types share a value.
	 */
	public static final class XmlResources {
		/**
		 * This is a compile-time constant, so javac copies the value into every class that reads
		 * it. A changed value takes effect in those classes only after they are recompiled.
		 * Renaming the field changes only Java references; the number is what ties it to the
		 * packaged resource.
		 */
		public static final int gtm_analytics = 2131034112;
	}

	/**
	 * Layout ids form one consecutive run, one per name in alphabetical order. activity_mcom_main
	 * is 2130903040, each following entry adds 1, and visa_webview_fragment ends the run at
	 * 2130903252. That makes 213 entries. Adding or removing a name in the middle shifts every
	 * later value by one, so the block must be regenerated as a whole, never patched by hand.
	 */
	public static final class LayoutResources {
		/**
		 * The value is a layout id, not a view id. Passing it where an id from IdResources is
		 * expected will not find the view.
		 */
		public static final int activity_mcom_main = 2130903040;
		public static final int balloonoverlay = 2130903041;
		public static final int bottom = 2130903042;
		public static final int button_bar = 2130903043;
		public static final int center = 2130903044;
		public static final int center_design_category_bar = 2130903045;
		public static final int center_design_category_item = 2130903046;
		public static final int com_facebook_friendpickerfragment = 2130903047;
		public static final int com_facebook_login_activity_layout = 2130903048;
		public static final int com_facebook_picker_activity_circle_row = 2130903049;
		public static final int com_facebook_picker_checkbox = 2130903050;
		public static final int com_facebook_picker_image = 2130903051;
		public static final int com_facebook_picker_list_row = 2130903052;
		public static final int com_facebook_picker_list_section_header = 2130903053;
		public static final int com_facebook_picker_search_box = 2130903054;
		public static final int com_facebook_picker_title_bar = 2130903055;
		public static final int com_facebook_picker_title_bar_stub = 2130903056;
		public static final int com_facebook_placepickerfragment = 2130903057;
		public static final int com_facebook_placepickerfragment_list_row = 2130903058;
		public static final int com_facebook_search_bar_layout = 2130903059;
		public static final int com_facebook_tooltip_bubble = 2130903060;
		public static final int com_facebook_usersettingsfragment = 2130903061;
		public static final int dd_about_us = 2130903062;
		public static final int dd_custom_toast = 2130903063;
		public static final int dd_faq_list_row = 2130903064;
		public static final int dd_faqs = 2130903065;
		public static final int dd_faqs_answer = 2130903066;
		public static final int dd_faqs_question = 2130903067;
		public static final int dd_getting_started = 2130903068;
		public static final int dd_header_terms_and_conditions = 2130903069;
		public static final int dd_language_settings = 2130903070;
		public static final int dd_pin = 2130903071;
		public static final int dd_settings = 2130903072;
		public static final int dd_social = 2130903073;
		public static final int dd_social_follow = 2130903074;
		public static final int dd_subsequent_login_map_based = 2130903075;
		public static final int dd_terms_n_conditions = 2130903076;
		public static final int ddcustomdialog = 2130903077;
		public static final int ddcustomdialoglist = 2130903078;
		public static final int ddmenu_firstselection = 2130903079;
		public static final int ddmenu_fourthproduct = 2130903080;
		public static final int ddmenu_item = 2130903081;
		public static final int ddmenu_main = 2130903082;
		public static final int ddmenu_recipe_allergens_body = 2130903083;
		public static final int ddmenu_recipe_info_body = 2130903084;
		public static final int ddmenu_recipe_ingredients_body = 2130903085;
		public static final int ddmenu_recipe_main = 2130903086;
		public static final int ddmenu_recipe_nutrition_body = 2130903087;
		public static final int ddmenu_recipe_tab = 2130903088;
		public static final int ddmenu_secondselection = 2130903089;
		public static final int ddmenu_thirdcategory = 2130903090;
		public static final int ddmenu_thirdproduct = 2130903091;
		public static final int ddmenu_under_third_main = 2130903092;
		public static final int facebook_friend_item = 2130903093;
		public static final int facebook_friend_list = 2130903094;
		public static final int facebooklike = 2130903095;
		public static final int facebookpost = 2130903096;
		public static final int general_input_state = 2130903097;
		public static final int giftcard_accept_gift_card = 2130903098;
		public static final int giftcard_autocomplete_item = 2130903099;
		public static final int giftcard_default_dialoglist = 2130903100;
		public static final int giftcard_payment_info_detail = 2130903101;
		public static final int giftcard_received_detail_info = 2130903102;
		public static final int giftcard_recent_giftee_list = 2130903103;
		public static final int giftcard_recent_giftee_list_item = 2130903104;
		public static final int giftcard_resend_update_recipient = 2130903105;
		public static final int giftcard_select_amount = 2130903106;
		public static final int giftcard_select_receiver = 2130903107;
		public static final int giftcard_select_receiver_dialog = 2130903108;
		public static final int giftcard_send_card_by_sms = 2130903109;
		public static final int giftcard_send_result_info = 2130903110;
		public static final int giftcard_send_thanks_message = 2130903111;
		public static final int giftcard_sender_contact_info_item = 2130903112;
		public static final int giftcard_sending_disable = 2130903113;
		public static final int giftcard_sent_card_detail_info = 2130903114;
		public static final int giftcard_sent_card_list = 2130903115;
		public static final int giftcard_sent_item = 2130903116;
		public static final int giftcard_sent_list_logout = 2130903117;
		public static final int homescreen = 2130903118;
		public static final int landing = 2130903119;
		public static final int list_address = 2130903120;
		public static final int list_credit_cards = 2130903121;
		public static final int list_credit_cards_menu = 2130903122;
		public static final int list_itemcontents = 2130903123;
		public static final int list_nutrition_information = 2130903124;
		public static final int list_offer = 2130903125;
		public static final int list_option_value = 2130903126;
		public static final int list_prepaid_card = 2130903127;
		public static final int list_prepaid_card_nocheck = 2130903128;
		public static final int list_state = 2130903129;
		public static final int list_transaction_history = 2130903130;
		public static final int list_unregistered_card = 2130903131;
		public static final int listitem = 2130903132;
		public static final int login = 2130903133;
		public static final int ly_activity_enroll = 2130903134;
		public static final int ly_activity_enroll_complete = 2130903135;
		public static final int ly_activity_hidden = 2130903136;
		public static final int ly_activity_howitworks = 2130903137;
		public static final int ly_activity_ineligible_card = 2130903138;
		public static final int ly_activity_loyalty_benefits = 2130903139;
		public static final int ly_activity_points_offer = 2130903140;
		public static final int ly_activity_terms_of_use = 2130903141;
		public static final int ly_avtivity_reward_result = 2130903142;
		public static final int ly_avtivity_reward_scan = 2130903143;
		public static final int ly_avtivity_reward_select_receiver_dialog = 2130903144;
		public static final int ly_avtivity_reward_share = 2130903145;
		public static final int ly_birthday_picker = 2130903146;
		public static final int ly_linkcard_footer = 2130903147;
		public static final int ly_list_prepaid_card = 2130903148;
		public static final int ly_list_prepaid_card_nocheck = 2130903149;
		public static final int ly_view_create_account = 2130903150;
		public static final int ly_view_enroll_userinfo = 2130903151;
		public static final int ly_view_linkcard = 2130903152;
		public static final int ly_view_userinfo = 2130903153;
		public static final int mainmenu = 2130903154;
		public static final int mainmenulistitem = 2130903155;
		public static final int marketing_details = 2130903156;
		public static final int mgifting_testmenu = 2130903157;
		public static final int more_menu = 2130903158;
		public static final int more_menu_item = 2130903159;
		public static final int mycards_add_card_contents = 2130903160;
		public static final int mycards_add_card_disable_unit = 2130903161;
		public static final int mycards_add_card_unit = 2130903162;
		public static final int mycards_add_plastic_card = 2130903163;
		public static final int mycards_add_plastic_card_question = 2130903164;
		public static final int mycards_autoreload_card = 2130903165;
		public static final int mycards_autoreload_order_detail = 2130903166;
		public static final int mycards_autoreload_registered = 2130903167;
		public static final int mycards_autoreload_selected = 2130903168;
		public static final int mycards_autoreload_selected_item = 2130903169;
		public static final int mycards_catalog_unit = 2130903170;
		public static final int mycards_disable_card_contents = 2130903171;
		public static final int mycards_disable_card_unit = 2130903172;
		public static final int mycards_expiration_date = 2130903173;
		public static final int mycards_gift_card_contents = 2130903174;
		public static final int mycards_gift_card_unit = 2130903175;
		public static final int mycards_list_edit = 2130903176;
		public static final int mycards_list_main = 2130903177;
		public static final int mycards_main = 2130903178;
		public static final int mycards_more_registered = 2130903179;
		public static final int mycards_more_unregistered = 2130903180;
		public static final int mycards_payment_amount_others = 2130903181;
		public static final int mycards_payment_card_id_number = 2130903182;
		public static final int mycards_payment_login = 2130903183;
		public static final int mycards_payment_order_complete = 2130903184;
		public static final int mycards_payment_order_complete_for_guest = 2130903185;
		public static final int mycards_payment_order_detail = 2130903186;
		public static final int mycards_payment_subsequent_login = 2130903187;
		public static final int mycards_purchase_card_catalog = 2130903188;
		public static final int mycards_purchase_card_contents = 2130903189;
		public static final int mycards_purchase_card_disable_unit = 2130903190;
		public static final int mycards_purchase_card_unit = 2130903191;
		public static final int mycards_register_card = 2130903192;
		public static final int mycards_reload_card = 2130903193;
		public static final int mycards_reload_order_detail = 2130903194;
		public static final int mycards_select_card_type = 2130903195;
		public static final int mycards_terms_and_condition = 2130903196;
		public static final int mycards_transaction_history = 2130903197;
		public static final int mycards_view_card_contents = 2130903198;
		public static final int mycards_view_card_pay_unit = 2130903199;
		public static final int mycards_view_card_unit = 2130903200;
		public static final int mycreditcards_billing_information = 2130903201;
		public static final int mycreditcards_billing_information_for_guest = 2130903202;
		public static final int mycreditcards_choose = 2130903203;
		public static final int navimenu_bar = 2130903204;
		public static final int nutrition_information = 2130903205;
		public static final int offer_details = 2130903206;
		public static final int offer_scan = 2130903207;
		public static final int offerlist_main = 2130903208;
		public static final int point_anim_header = 2130903209;
		public static final int signup = 2130903210;
		public static final int signupsuccess = 2130903211;
		public static final int start = 2130903212;
		public static final int store_legend = 2130903213;
		public static final int store_location_filter = 2130903214;
		public static final int storelist = 2130903215;
		public static final int storelocationdetail = 2130903216;
		public static final int storelocator = 2130903217;
		public static final int termsnconditions = 2130903218;
		public static final int title = 2130903219;
		public static final int title_transparent = 2130903220;
		public static final int unregisteredcards_list = 2130903221;
		public static final int visa_3ds_webview_fragment = 2130903222;
		public static final int visa_activity = 2130903223;
		public static final int visa_address_carousel_item = 2130903224;
		public static final int visa_answer_list_item = 2130903225;
		public static final int visa_card_carousel_item = 2130903226;
		public static final int visa_dialog_username_prefs = 2130903227;
		public static final int visa_express_checkout_button = 2130903228;
		public static final int visa_field_divider_line = 2130903229;
		public static final int visa_forgot_password_collect_user_id = 2130903230;
		public static final int visa_forgot_password_link_sent = 2130903231;
		public static final int visa_fragment_add_address = 2130903232;
		public static final int visa_fragment_add_address_nz = 2130903233;
		public static final int visa_fragment_add_address_suggestions = 2130903234;
		public static final int visa_fragment_add_payment_method = 2130903235;
		public static final int visa_fragment_address_suggestion_item = 2130903236;
		public static final int visa_fragment_address_verification_no_suggestion = 2130903237;
		public static final int visa_fragment_challenge_questions_list = 2130903238;
		public static final int visa_fragment_challenge_single_question = 2130903239;
		public static final int visa_fragment_create_account = 2130903240;
		public static final int visa_fragment_review_and_continue = 2130903241;
		public static final int visa_fragment_signin = 2130903242;
		public static final int visa_fragment_signin_step_up2 = 2130903243;
		public static final int visa_fragment_signup = 2130903244;
		public static final int visa_fragment_update_tc = 2130903245;
		public static final int visa_global_drop_down = 2130903246;
		public static final int visa_layout_terms_privacy_lock_footer = 2130903247;
		public static final int visa_layout_terms_privacy_lock_footer_rc = 2130903248;
		public static final int visa_sandbox_watermark = 2130903249;
		public static final int visa_server_side_alert = 2130903250;
		public static final int visa_server_side_error = 2130903251;
		public static final int visa_webview_fragment = 2130903252;
	}

	/**
	 * These are ids of integer resources, not the integers themselves. The run is consecutive from
	 * 2131558400 (brazil_cpf_max_length) to 2131558422 (visa_zip_min_length), 23 entries in
	 * alphabetical order. Any max or min length has to be read from the resources through its id
	 * before it can be used as a limit.
	 */
	public static final class IntegerResources {
		public static final int brazil_cpf_max_length = 2131558400;
		public static final int card_cvv_max_symbol_count = 2131558401;
		public static final int card_expiration_date_max_symbol_count = 2131558402;
		public static final int card_nickname_max_symbol_count = 2131558403;
		public static final int card_number_max_symbol_count = 2131558404;
		public static final int card_number_min_symbol_count = 2131558405;
		public static final int create_account_edittext_maxlength = 2131558406;
		/**
		 * This holds the id of the version entry, not a version number. Comparing it directly
		 * against a version gives a meaningless result.
		 */
		public static final int google_play_services_version = 2131558407;
		public static final int ime_action_done = 2131558408;
		public static final int spb_default_interpolator = 2131558409;
		public static final int spb_default_sections_count = 2131558410;
		public static final int visa_address_line3_max_length = 2131558411;
		public static final int visa_address_max_length = 2131558412;
		public static final int visa_city_max_length = 2131558413;
		/**
		 * The minimum SDK level has to be read through this id first. The raw field, around 2.1
		 * billion, exceeds every real SDK level, so comparing it directly with the running SDK
		 * level would always fail.
		 */
		public static final int visa_min_android_sdk_version_supported = 2131558414;
		public static final int visa_name_max_length = 2131558415;
		public static final int visa_name_on_address_max_length = 2131558416;
		public static final int visa_phone_max_length = 2131558417;
		public static final int visa_phone_min_length = 2131558418;
		public static final int visa_state_max_length = 2131558419;
		public static final int visa_state_min_length = 2131558420;
		public static final int visa_zip_max_length = 2131558421;
		public static final int visa_zip_min_length = 2131558422;
	}

	/**
	 * String ids here do not form one run. The tv_, uae, united_states, username_ and wv_ entries
	 * sit from 2131100751 to 2131100811. The twitter_, unregistered, wallet_ and wen entries sit
	 * from 2131100474 to 2131100484. Entries are listed by name, so neighbouring lines can differ
	 * by hundreds, and no value can be inferred from the lines around it.
	 */
	public static final class StringIds {
		/**
		 * The _ca and _au variants are separate ids from the plain message. A lookup must pick the
		 * variant explicitly; none of them falls back to another.
		 */
		public static final int tv_add_address_state_invalid_error = 2131100751;
		public static final int tv_add_address_state_invalid_error_ca = 2131100752;
		public static final int tv_add_address_state_required_error = 2131100753;
		public static final int tv_add_address_state_required_error_ca = 2131100754;
		public static final int tv_add_address_zip_invalid_error = 2131100755;
		public static final int tv_add_address_zip_invalid_error_au = 2131100756;
		public static final int tv_add_address_zip_invalid_error_ca = 2131100757;
		public static final int tv_add_address_zip_required_error = 2131100758;
		public static final int tv_add_address_zip_required_error_au = 2131100759;
		public static final int tv_add_address_zip_required_error_ca = 2131100760;
		public static final int tv_add_first_name_on_card_invalid_error = 2131100761;
		public static final int tv_add_first_name_on_card_required_error = 2131100762;
		public static final int tv_add_last_name_on_card_invalid_error = 2131100763;
		public static final int tv_add_last_name_on_card_required_error = 2131100764;
		public static final int tv_another_email_sent = 2131100765;
		public static final int tv_couldnt_verify = 2131100766;
		public static final int tv_error_add_address_contacts_launch = 2131100767;
		public static final int tv_error_add_address_gps_launch = 2131100768;
		public static final int tv_error_fetch_address_failed = 2131100769;
		public static final int tv_error_generic = 2131100770;
		public static final int tv_forgotPassword_adviceText = 2131100771;
		public static final int tv_forgotPassword_adviceText1 = 2131100772;
		public static final int tv_forgotPassword_adviceText2 = 2131100773;
		public static final int tv_forgotPassword_check_spam = 2131100774;
		public static final int tv_forgotPassword_create_account = 2131100775;
		public static final int tv_forgotPassword_email_hint = 2131100776;
		public static final int tv_forgotPassword_error = 2131100777;
		public static final int tv_forgotPassword_error_not_found = 2131100778;
		public static final int tv_forgotPassword_link_sent_title = 2131100779;
		public static final int tv_forgotPassword_no_email = 2131100780;
		public static final int tv_forgotPassword_returnToSignIn = 2131100781;
		public static final int tv_forgotPassword_sendAgain = 2131100782;
		public static final int tv_forgotPassword_sendAgain_content_description = 2131100783;
		public static final int tv_forgotPassword_still_not_receive = 2131100784;
		public static final int tv_forgotPassword_title = 2131100785;
		public static final int tv_forgotPassword_wait_for = 2131100786;
		public static final int tv_forgotPassword_you_can = 2131100787;
		public static final int tv_header_back = 2131100788;
		public static final int tv_header_logo = 2131100789;
		public static final int tv_hint_card_description = 2131100790;
		public static final int tv_hint_card_expiry_date = 2131100791;
		public static final int tv_hint_city_state_zip = 2131100792;
		public static final int tv_hint_edit_address_name = 2131100793;
		public static final int tv_label_add_address_title = 2131100794;
		public static final int tv_label_address_suggestion_recommended = 2131100795;
		public static final int tv_label_address_suggestion_verify = 2131100796;
		public static final int tv_label_address_suggestion_you_entered = 2131100797;
		public static final int tv_label_answer_list_item = 2131100798;
		public static final int tv_label_country_selection_title = 2131100799;
		public static final int tv_label_edit_address_title = 2131100800;
		public static final int tv_privacy = 2131100801;
		public static final int tv_privacy_content_description = 2131100802;
		public static final int tv_sign_up_confirmation = 2131100803;
		public static final int tv_terms = 2131100804;
		public static final int tv_terms_content_description = 2131100805;
		public static final int tv_update_tc_agree = 2131100806;
		/**
		 * Every value in this class is the id of a string, not the text. Host, scheme and callback
		 * values have to be resolved through the resources before they are used to build a
		 * request.
		 */
		public static final int twitter_api_callback = 2131100474;
		public static final int twitter_api_host = 2131100475;
		public static final int twitter_api_scheme = 2131100476;
		public static final int twitterdialog_popup_text_01 = 2131100477;
		/**
		 * This entry continues the upper run: tv_update_tc_agree is 2131100806 and uae is
		 * 2131100807. The preceding unregisteredcard_list_title_01 is 2131100482, from the lower
		 * run, even though it is listed just above.
		 */
		public static final int uae = 2131100807;
		public static final int united_states = 2131100808;
		public static final int unregistered_card_list_label_01 = 2131100478;
		public static final int unregistered_card_list_label_02 = 2131100479;
		public static final int unregistered_card_list_text_01 = 2131100480;
		public static final int unregistered_card_list_text_02 = 2131100481;
		public static final int unregisteredcard_list_title_01 = 2131100482;
		public static final int username_hint = 2131100809;
		public static final int username_required_error = 2131100810;
		public static final int wallet_buy_button_place_holder = 2131100483;
		public static final int wen = 2131100484;
		public static final int wv_complete_action_using = 2131100811;
	}

	/**
	 * View ids are listed in character-code order of their names. Uppercase letters come before
	 * underscore, and underscore comes before lowercase, so SignIn_, SignUp_ and ViewFlipper come
	 * first and a_local_bcktxtfield_01_a_container precedes about_us_button_area. The values
	 * follow no order: ViewFlipper is 2131231211, while a_local_bcktxtfield_01_a_container, listed
	 * next, is 2131230828.
	 */
	public static final class IdResources {
		/**
		 * Each view id is unique across this class. A lookup by id returns whichever view in the
		 * searched layout carries it, so the same id can appear in several layouts without
		 * clashing.
		 */
		public static final int SignIn_includedServerSideError = 2131231957;
		public static final int SignIn_terms = 2131231971;
		public static final int SignUp_includedServerSideError = 2131231977;
		public static final int ViewFlipper = 2131231211;
		public static final int a_local_bcktxtfield_01_a_container = 2131230828;
		public static final int about_us_button_area = 2131230807;
		public static final int about_us_copyright = 2131230810;
		public static final int about_us_dd_mobile_bold_title = 2131230803;
		public static final int about_us_dd_mobile_container = 2131230802;
		public static final int about_us_dd_mobile_for_android = 2131230804;
		public static final int about_us_info = 2131230806;
		public static final int about_us_logo = 2131230801;
		public static final int about_us_term_of_privacy_policy = 2131230809;
		public static final int about_us_term_of_use = 2131230808;
		public static final int about_us_version = 2131230805;
		public static final int addAddressCountrySelectionDivider = 2131231814;
		public static final int addPMCardNumberDivider = 2131231860;
		public static final int address = 2131231185;
		public static final int address1 = 2131231685;
		public static final int address2 = 2131231686;
		public static final int address_footer = 2131231843;
		public static final int address_suggestion_tv_visa_server_side_error = 2131231845;
		public static final int address_verification_no_suggestion_tv_visa_server_side_error = 2131231894;
		/**
		 * Listing order and value order disagree even for neighbours. adjust_height is 2131230724,
		 * while adjust_width, listed after it, is 2131230723.
		 */
		public static final int adjust_height = 2131230724;
		public static final int adjust_width = 2131230723;
		public static final int amount_selection = 2131231494;
		public static final int anchor_view_for_alignment = 2131231868;
		public static final int animation = 2131231576;
		public static final int ar_hsv_fake = 2131231379;
		public static final int ar_hsv_real = 2131231346;
		public static final int ar_setup_info = 2131231398;
		public static final int ar_text1_fake = 2131231378;
		public static final int ar_text1_real = 2131231345;
		public static final int autocomplete_receiver = 2131231021;
		public static final int autocomplete_sender = 2131231015;
		public static final int autoreload_btn_switch = 2131231330;
		public static final int available_account = 2131231721;
		public static final int available_caption = 2131231720;
		public static final int background_gift_image = 2131230962;
		public static final int badge_left = 2131231623;
		public static final int badge_number = 2131231624;
		public static final int badge_number_real = 2131231625;
		public static final int balance = 2131231564;
		public static final int balance_disable = 2131231429;
		public static final int balloon_inner_layout = 2131230762;
		public static final int balloon_item_snippet = 2131230764;
		public static final int balloon_item_title = 2131230763;
		public static final int balloon_main_layout = 2131230761;
		public static final int baskinrobbins = 2131231193;
		public static final int blank_image1 = 2131231108;
		public static final int blank_image2 = 2131231110;
		public static final int blank_image3 = 2131231104;
		public static final int blanklayout_above_bottom = 2131231076;
		public static final int book_now = 2131230744;
		/**
		 * This view id, 2131230752, differs from the layout id of the same name, 2130903042. The
		 * two belong to different classes and cannot stand in for each other.
		 */
		public static final int bottom = 2131230752;
		public static final int bottomLayout = 2131231650;
		public static final int bottom_area = 2131231126;
		public static final int bottom_buttons = 2131231486;
		public static final int bottom_unregister_statement = 2131231125;
		public static final int box_count = 2131230751;
		public static final int btAddAddressDone = 2131231841;
		public static final int btCreateAccount = 2131231930;
		public static final int btSignIn = 2131231965;
		public static final int btSignUpContinue = 2131231984;
		public static final int bt_address_suggestion_usethis = 2131231892;
		public static final int bt_address_verification_no_suggestion_edit = 2131231903;
		public static final int bt_address_verification_no_suggestion_save = 2131231904;
		public static final int bt_forgotPassword_sendInstructions = 2131231796;
		public static final int bt_payment_done = 2131231881;
		public static final int bt_rc_pay_continue = 2131231947;
		public static final int bt_update_tc_agree_continue = 2131231993;
		public static final int btn_accept_gift = 2131231309;
		public static final int btn_acrobat = 2131231633;
		public static final int btn_add_credit_card = 2131231612;
	}
}
