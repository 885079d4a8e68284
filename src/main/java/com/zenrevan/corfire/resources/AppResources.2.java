package com.zenrevan.corfire.resources;

/**
 * Holder for int constants only; it is final and declares no instance members. Every field below
 * is a compile-time constant (static final int with a literal), so javac copies the number into
 * each class that reads it. A changed value reaches already-compiled callers only when they are
 * rebuilt too, and renaming a field breaks every caller that names it as spelled.
 */
public final class AppResources
{

	/**
	 * Every value in this class appears once, which lets the fields serve as case labels in a
	 * single switch. An entry that repeated an existing number would stop such a switch from
	 * compiling and would make two names indistinguishable at run time. Position in the list says
	 * nothing about the value: fields are grouped and sorted by name, while their numbers jump
	 * between separate ranges.
	 */
	public static final class StringIds
	{
		/**
		 * Facebook
		 */
		public static final int com_facebook_loginview_log_out_button = 2131099708;
		/**
		 * This Facebook group is a run of consecutive values from 2131099708 through 2131099724.
		 * The one exception is com_facebook_tooltip_default, which is 2131100818, far outside the
		 * run. A range test such as id >= 2131099708 && id <= 2131099724 would miss that entry.
		 */
		public static final int com_facebook_loginview_logged_in_as = 2131099709;
		public static final int com_facebook_loginview_logged_in_using_facebook = 2131099710;
		public static final int com_facebook_logo_content_description = 2131099711;
		public static final int com_facebook_nearby = 2131099712;
		public static final int com_facebook_picker_done_button_text = 2131099713;
		public static final int com_facebook_placepicker_subtitle_catetory_only_format = 2131099714;
		public static final int com_facebook_placepicker_subtitle_format = 2131099715;
		public static final int com_facebook_placepicker_subtitle_were_here_only_format = 2131099716;
		public static final int com_facebook_requesterror_password_changed = 2131099717;
		public static final int com_facebook_requesterror_permissions = 2131099718;
		public static final int com_facebook_requesterror_reconnect = 2131099719;
		public static final int com_facebook_requesterror_relogin = 2131099720;
		public static final int com_facebook_requesterror_web_login = 2131099721;
		public static final int com_facebook_tooltip_default = 2131100818;
		public static final int com_facebook_usersettingsfragment_log_in_button = 2131099722;
		public static final int com_facebook_usersettingsfragment_logged_in = 2131099723;
		public static final int com_facebook_usersettingsfragment_not_logged_in = 2131099724;

		/**
		 * Google
		 */
		public static final int common_android_wear_notification_needs_update_text = 2131099648;
		/**
		 * The Google block fills 2131099648 through 2131099678 with no gaps, 31 names for 31
		 * numbers. These are the lowest values in the class, and no field here takes 2131099679 to
		 * 2131099707.
		 */
		public static final int common_android_wear_update_text = 2131099649;
		public static final int common_android_wear_update_title = 2131099650;
		public static final int common_google_play_services_enable_button = 2131099651;
		public static final int common_google_play_services_enable_text = 2131099652;
		public static final int common_google_play_services_enable_title = 2131099653;
		public static final int common_google_play_services_error_notification_requested_by_msg = 2131099654;
		public static final int common_google_play_services_install_button = 2131099655;
		public static final int common_google_play_services_install_text_phone = 2131099656;
		public static final int common_google_play_services_install_text_tablet = 2131099657;
		public static final int common_google_play_services_install_title = 2131099658;
		public static final int common_google_play_services_invalid_account_text = 2131099659;
		public static final int common_google_play_services_invalid_account_title = 2131099660;
		public static final int common_google_play_services_needs_enabling_title = 2131099661;
		public static final int common_google_play_services_network_error_text = 2131099662;
		public static final int common_google_play_services_network_error_title = 2131099663;
		public static final int common_google_play_services_notification_needs_installation_title = 2131099664;
		public static final int common_google_play_services_notification_needs_update_title = 2131099665;
		public static final int common_google_play_services_notification_ticker = 2131099666;
		public static final int common_google_play_services_sign_in_failed_text = 2131099667;
		public static final int common_google_play_services_sign_in_failed_title = 2131099668;
		public static final int common_google_play_services_unknown_issue = 2131099669;
		public static final int common_google_play_services_unsupported_text = 2131099670;
		public static final int common_google_play_services_unsupported_title = 2131099671;
		public static final int common_google_play_services_update_button = 2131099672;
		public static final int common_google_play_services_update_text = 2131099673;
		public static final int common_google_play_services_update_title = 2131099674;
		public static final int common_open_on_phone = 2131099675;
		public static final int common_signin_button_text = 2131099676;
		public static final int common_signin_button_text_long = 2131099677;
		public static final int commono_google_play_services_api_unavailable_text = 2131099678;


		/**
		 * others
		 */
		public static final int create_calendar_message = 2131100819;
		public static final int create_calendar_title = 2131100820;
		/**
		 * Names here are in alphabetical order, not numeric order. dd_header_confirm_pin is
		 * 2131099725, the next name, dd_header_details, is 2131100821, and dd_header_enter_pin
		 * drops back to 2131099726.
		 */
		public static final int dd_header_confirm_pin = 2131099725;
		public static final int dd_header_details = 2131100821;
		public static final int dd_header_enter_pin = 2131099726;
		public static final int dd_header_set_pin = 2131099727;
		public static final int dd_header_settings = 2131099728;
		public static final int decline = 2131100822;
		/**
		 * dialog_cancel through iv_show_address_line_2 form one unbroken run, 2131100560 to
		 * 2131100625, 66 values. It spans dialog_*, electronicCommunicationsPolicy, error_*
		 * without "msg", et_*, exo_* and hongkong, even though other groups' names are listed
		 * among them.
		 */
		public static final int dialog_cancel = 2131100560;
		public static final int dialog_discard_changes_title = 2131100561;
		public static final int dialog_discard_changes_title_text = 2131100562;
		public static final int dialog_exit = 2131100563;
		public static final int dialog_exit_title = 2131100564;
		public static final int dialog_exit_title_text = 2131100565;
		public static final int dialog_reset_done = 2131099729;
		public static final int dialog_retry = 2131100566;
		public static final int dialog_server_problem = 2131100567;
		public static final int dialog_title_error = 2131099730;
		public static final int dialog_turnoff_popup_text = 2131099731;
		public static final int dialog_turnoff_title = 2131099732;
		public static final int dialog_username_button_text = 2131100568;
		public static final int dialog_username_remember_text = 2131100569;
		public static final int dialog_username_title = 2131100570;
		public static final int electronicCommunicationsPolicy = 2131100571;
		public static final int error_add_pi_failed = 2131100572;
		public static final int error_enroll_generic = 2131100573;
		public static final int error_identity_not_confirmed = 2131100574;
		public static final int error_internal_error_caused_sdk_exit = 2131100575;
		public static final int error_invalid_password = 2131100576;
		/**
		 * error_msg_* entries run 2131099733 to 2131099743, while error_* names without "msg" run
		 * 2131100572 to 2131100600. The two families interleave by name but sit in separate
		 * numeric ranges.
		 */
		public static final int error_msg_google_wallet_no_lastname = 2131099733;
		public static final int error_msg_internal_error = 2131099734;
		public static final int error_msg_invalid_firstname = 2131099735;
		public static final int error_msg_invalid_username = 2131099736;
		public static final int error_msg_invalid_username_password = 2131099737;
		public static final int error_msg_invalid_zip = 2131099738;
		public static final int error_msg_mismatch_password = 2131099739;
		public static final int error_msg_no_gps = 2131099740;
		public static final int error_msg_no_network = 2131099741;
		public static final int error_msg_no_response_server = 2131099742;
		public static final int error_msg_not_found_store = 2131099743;
		public static final int error_network_problem = 2131100577;
		public static final int error_no_cards_on_file = 2131100578;
		public static final int error_ofac_deny = 2131100579;
		public static final int error_password_conflict = 2131100580;
		public static final int error_password_consecutive_identical_chars = 2131100581;
		public static final int error_password_contains_portion_of_account_name_or_space = 2131100582;
		public static final int error_password_insufficient = 2131100583;
		public static final int error_password_invalid_chars = 2131100584;
		public static final int error_password_required = 2131100585;
		public static final int error_password_too_long = 2131100586;
		public static final int error_payment_problem = 2131100587;
		public static final int error_session_expired_title = 2131100588;
		public static final int error_session_timed_out = 2131100589;
		public static final int error_sign_in_challenge_lock = 2131100590;
		public static final int error_sign_in_genric = 2131100591;
		public static final int error_sign_in_lock = 2131100592;
		public static final int error_sign_in_login_failed = 2131100593;
		public static final int error_something_went_wrong = 2131100594;
		public static final int error_something_went_wrong_title = 2131100595;
		public static final int error_step_up_generic = 2131100596;
		public static final int error_step_up_session_end = 2131100597;
		public static final int error_stepup_lockout = 2131100598;
		public static final int error_unable_to_process_request = 2131100599;
		public static final int error_username_already_present = 2131100600;
		public static final int et_add_address_post_code_title = 2131100601;
		public static final int et_add_address_postal_code_title = 2131100602;
		public static final int et_add_address_state_ca_title = 2131100603;
		public static final int et_add_address_state_title = 2131100604;
		public static final int et_add_address_zip_code_title = 2131100605;
		public static final int et_hint_add_Address_zip_postcode = 2131100606;
		public static final int et_hint_add_address_addressline = 2131100607;
		public static final int et_hint_add_address_addressline1 = 2131100608;
		public static final int et_hint_add_address_addressline2 = 2131100609;
		public static final int et_hint_add_address_addressline3 = 2131100610;
		public static final int et_hint_add_address_addressline3_nz = 2131100611;
		public static final int et_hint_add_address_city = 2131100612;
		public static final int et_hint_add_address_city_town = 2131100613;
		public static final int et_hint_add_address_name = 2131100614;
		public static final int et_hint_add_address_phone_number = 2131100615;
		public static final int et_hint_add_address_state = 2131100616;
		public static final int et_hint_add_address_state_province = 2131100617;
		public static final int et_hint_add_address_zip = 2131100618;
		public static final int et_hint_country = 2131100619;
		public static final int exo_button_go = 2131100620;
		public static final int exo_button_signin_link = 2131100621;
		public static final int exo_forgot_password_link = 2131100622;
		public static final int exo_password_hint = 2131100623;
		/**
		 * The four extra_key_faq_* values, 2131100823 to 2131100826, belong to the run 2131100818
		 * to 2131100828. That run is spread over the whole class: com_facebook_tooltip_default,
		 * create_calendar_*, dd_header_details, decline, general_button_continue_enrolling and
		 * hello_world fill the rest of it, and every number in it is taken.
		 */
		public static final int extra_key_faq_answer = 2131100823;
		public static final int extra_key_faq_category = 2131100824;
		public static final int extra_key_faq_data = 2131100825;
		public static final int extra_key_faq_question = 2131100826;
		/**
		 * This block runs 2131099745 through 2131099771 in list order, 27 entries with no gap. The
		 * value just below it, 2131099744, is facebook_app_id, listed in the API-key group.
		 */
		public static final int find_storelocationdetail_label_01 = 2131099745;
		public static final int find_storelocationdetail_label_02 = 2131099746;
		public static final int find_storelocationdetail_label_03 = 2131099747;
		public static final int find_storelocationdetail_label_04 = 2131099748;
		public static final int find_storelocationdetail_label_05 = 2131099749;
		public static final int find_storelocationdetail_label_06 = 2131099750;
		public static final int find_storelocationdetail_popup_text_01 = 2131099751;
		public static final int find_storelocationdetail_text_01 = 2131099752;
		public static final int find_storelocationdetail_text_02 = 2131099753;
		public static final int find_storelocationdetail_title = 2131099754;
		public static final int find_storelocationfilter_title = 2131099755;
		/**
		 * Legend labels _01 to _11 are 2131099756 to 2131099766, so here label_n equals label_01 +
		 * (n - 1). For example, _05 is 2131099756 + 4 = 2131099760. Nothing in this class enforces
		 * that spacing, so any code deriving one label from another depends on these literals
		 * staying in step.
		 */
		public static final int find_storelocationlegend_label_01 = 2131099756;
		public static final int find_storelocationlegend_label_02 = 2131099757;
		public static final int find_storelocationlegend_label_03 = 2131099758;
		public static final int find_storelocationlegend_label_04 = 2131099759;
		public static final int find_storelocationlegend_label_05 = 2131099760;
		public static final int find_storelocationlegend_label_06 = 2131099761;
		public static final int find_storelocationlegend_label_07 = 2131099762;
		public static final int find_storelocationlegend_label_08 = 2131099763;
		public static final int find_storelocationlegend_label_09 = 2131099764;
		public static final int find_storelocationlegend_label_10 = 2131099765;
		public static final int find_storelocationlegend_label_11 = 2131099766;
		public static final int find_storelocationlegend_title = 2131099767;
		public static final int find_storelocationlist_hint_01 = 2131099768;
		public static final int find_storelocationlist_label_01 = 2131099769;
		public static final int find_storelocationlist_title = 2131099770;
		public static final int find_storelocationmap_popup_title_01 = 2131099771;


		// API Keys
		public static final int facebook_app_id = 2131099744;
		/**
		 * Every field in this group holds an int identifier, not key text; the key text itself is
		 * not in this class. The group's numbers are scattered: 2131099744, 2131099772,
		 * 2131099934, 2131099935 and 2131099937 each sit beside entries of other groups.
		 */
		public static final int flurry_key = 2131099772;
		public static final int gimbal_api_key = 2131099934;
		public static final int googlemap_api_key = 2131099935;
		public static final int kochava_app_id = 2131099937;

		//fri
		public static final int fri = 2131099773;

		//general
		public static final int general_button_accept = 2131099774;
		/**
		 * general_* values run 2131099774 to 2131099812 in list order. The exception is
		 * general_button_continue_enrolling, which is 2131100827: it sits among the button names,
		 * but its number is near the top of the class.
		 */
		public static final int general_button_cancel = 2131099775;
		public static final int general_button_card_details = 2131099776;
		public static final int general_button_checkout_asguest = 2131099777;
		public static final int general_button_confirm = 2131099778;
		public static final int general_button_continue = 2131099779;
		public static final int general_button_continue_enrolling = 2131100827;
		public static final int general_button_decline = 2131099780;
		public static final int general_button_dismiss = 2131099781;
		public static final int general_button_done = 2131099782;
		public static final int general_button_download_later = 2131099783;
		public static final int general_button_download_now = 2131099784;
		public static final int general_button_edit = 2131099785;
		public static final int general_button_later = 2131099786;
		public static final int general_button_login = 2131099787;
		public static final int general_button_next = 2131099788;
		public static final int general_button_no = 2131099789;
		public static final int general_button_no_thanks = 2131099790;
		public static final int general_button_ok = 2131099791;
		public static final int general_button_prev = 2131099792;
		public static final int general_button_redeem = 2131099793;
		public static final int general_button_resend = 2131099794;
		public static final int general_button_save = 2131099795;
		public static final int general_button_save_my_cards = 2131099796;
		public static final int general_button_send = 2131099797;
		public static final int general_button_signup_login = 2131099798;
		public static final int general_button_skip = 2131099799;
		public static final int general_button_submit = 2131099800;
		public static final int general_button_view = 2131099801;
		public static final int general_button_yes = 2131099802;
		public static final int general_common_confirm = 2131099803;
		public static final int general_common_login = 2131099804;
		public static final int general_hint_01 = 2131099805;
		public static final int general_label_facebook = 2131099806;
		public static final int general_message_processing = 2131099807;
		public static final int general_popup_title_confirm = 2131099808;
		public static final int general_popup_title_error = 2131099809;
		public static final int general_popup_title_noconnectivity = 2131099810;
		public static final int general_popup_title_success = 2131099811;
		public static final int general_popup_title_warning = 2131099812;

		//gift card
		public static final int giftcard_acceptgiftcard_label_01 = 2131099813;
		/**
		 * The gift card block is contiguous from 2131099813 to 2131099933, 121 entries. The
		 * numbers just above it belong to gimbal_api_key, googlemap_api_key, image_ddperks and
		 * kochava_app_id (2131099934 to 2131099937). A new gift card entry given 2131099934 would
		 * therefore duplicate gimbal_api_key.
		 */
		public static final int giftcard_acceptgiftcard_text_01 = 2131099814;
		public static final int giftcard_acceptgiftcard_text_02 = 2131099815;
		public static final int giftcard_acceptgiftcard_title = 2131099816;
		public static final int giftcard_facebookfriendlist_button_01 = 2131099817;
		public static final int giftcard_facebookfriendlist_button_02 = 2131099818;
		public static final int giftcard_facebookfriendlist_label_01 = 2131099819;
		public static final int giftcard_facebookfriendlist_label_02 = 2131099820;
		public static final int giftcard_facebookfriendlist_label_03 = 2131099821;
		public static final int giftcard_facebookfriendlist_text_01 = 2131099822;
		public static final int giftcard_facebookfriendlist_text_02 = 2131099823;
		public static final int giftcard_facebookfriendlist_title = 2131099824;
		public static final int giftcard_paymentInfo_popup_text_01 = 2131099825;
		public static final int giftcard_paymentInfo_popup_text_02 = 2131099826;
		public static final int giftcard_paymentInfo_popup_text_03 = 2131099827;
		public static final int giftcard_paymentInfo_popup_text_04 = 2131099828;
		public static final int giftcard_paymentInfo_title = 2131099829;
		public static final int giftcard_receiveddetailInfo_button_01 = 2131099830;
		public static final int giftcard_receiveddetailInfo_label_01 = 2131099831;
		public static final int giftcard_receiveddetailInfo_label_02 = 2131099832;
		public static final int giftcard_receiveddetailInfo_label_03 = 2131099833;
		public static final int giftcard_receiveddetailInfo_label_04 = 2131099834;
		public static final int giftcard_receiveddetailInfo_text_01 = 2131099835;
		public static final int giftcard_receiveddetailInfo_title = 2131099836;
		public static final int giftcard_recentgifteelist_text_01 = 2131099837;
		public static final int giftcard_recentgifteelist_title = 2131099838;
		public static final int giftcard_resendupdaterecipient_lable_01 = 2131099839;
		public static final int giftcard_resendupdaterecipient_lable_02 = 2131099840;
		public static final int giftcard_resendupdaterecipient_lable_03 = 2131099841;
		public static final int giftcard_resendupdaterecipient_lable_04 = 2131099842;
		public static final int giftcard_resendupdaterecipient_lable_05 = 2131099843;
		public static final int giftcard_resendupdaterecipient_popup_text_01 = 2131099844;
		public static final int giftcard_resendupdaterecipient_popup_text_02 = 2131099845;
		public static final int giftcard_resendupdaterecipient_popup_text_03 = 2131099846;
		public static final int giftcard_resendupdaterecipient_popup_text_04 = 2131099847;
		public static final int giftcard_resendupdaterecipient_popup_text_05 = 2131099848;
		public static final int giftcard_resendupdaterecipient_popup_text_06 = 2131099849;
		public static final int giftcard_resendupdaterecipient_popup_text_07 = 2131099850;
		public static final int giftcard_resendupdaterecipient_title = 2131099851;
		public static final int giftcard_selectamount_button_01 = 2131099852;
		public static final int giftcard_selectamount_button_02 = 2131099853;
		public static final int giftcard_selectamount_button_03 = 2131099854;
		public static final int giftcard_selectamount_lable_01 = 2131099855;
		public static final int giftcard_selectamount_lable_02 = 2131099856;
		public static final int giftcard_selectamount_lable_03 = 2131099857;
		public static final int giftcard_selectamount_lable_04 = 2131099858;
		public static final int giftcard_selectamount_text_01 = 2131099859;
		public static final int giftcard_selectamount_text_02 = 2131099860;
		public static final int giftcard_selectamount_text_03 = 2131099861;
		public static final int giftcard_selectamount_text_04 = 2131099862;
		public static final int giftcard_selectamount_title = 2131099863;
		public static final int giftcard_selectreceiver_hint_01 = 2131099864;
		public static final int giftcard_selectreceiver_hint_02 = 2131099865;
		public static final int giftcard_selectreceiver_lable_01 = 2131099866;
		public static final int giftcard_selectreceiver_lable_02 = 2131099867;
		public static final int giftcard_selectreceiver_lable_03 = 2131099868;
		public static final int giftcard_selectreceiver_lable_04 = 2131099869;
		public static final int giftcard_selectreceiver_lable_05 = 2131099870;
		public static final int giftcard_selectreceiver_lable_06 = 2131099871;
		public static final int giftcard_selectreceiver_popup_text_01 = 2131099872;
		public static final int giftcard_selectreceiver_popup_text_02 = 2131099873;
		public static final int giftcard_selectreceiver_popup_text_03 = 2131099874;
		public static final int giftcard_selectreceiver_popup_text_04 = 2131099875;
		public static final int giftcard_selectreceiver_popup_text_05 = 2131099876;
		public static final int giftcard_selectreceiver_popup_text_06 = 2131099877;
		public static final int giftcard_selectreceiver_popup_text_07 = 2131099878;
		public static final int giftcard_selectreceiver_popup_text_08 = 2131099879;
		public static final int giftcard_selectreceiver_popup_text_09 = 2131099880;
		public static final int giftcard_selectreceiver_popup_title_01 = 2131099881;
		public static final int giftcard_selectreceiver_popup_title_02 = 2131099882;
		public static final int giftcard_selectreceiver_popup_title_03 = 2131099883;
		public static final int giftcard_selectreceiver_title = 2131099884;
		public static final int giftcard_selectreceiverdialog_button_01 = 2131099885;
		public static final int giftcard_selectreceiverdialog_button_02 = 2131099886;
		public static final int giftcard_sendcardbysms_lable_01 = 2131099887;
		public static final int giftcard_sendcardbysms_popup_text_01 = 2131099888;
		public static final int giftcard_sendcardbysms_popup_text_02 = 2131099889;
		public static final int giftcard_sendcardbysms_popup_title_01 = 2131099890;
		public static final int giftcard_sendcardbysms_popup_title_02 = 2131099891;
		public static final int giftcard_sendcardbysms_text_01 = 2131099892;
		public static final int giftcard_sendcardbysms_title = 2131099893;
		public static final int giftcard_sending_disable_text_02 = 2131099894;
		public static final int giftcard_sendresultinfo_text_01 = 2131099895;
		public static final int giftcard_sendresultinfo_text_02 = 2131099896;
		public static final int giftcard_sendresultinfo_text_03 = 2131099897;
		public static final int giftcard_sendresultinfo_text_04 = 2131099898;
		public static final int giftcard_sendresultinfo_title_01 = 2131099899;
		public static final int giftcard_sendresultinfo_title_02 = 2131099900;
		public static final int giftcard_sendthankyoumessage_label_01 = 2131099901;
		public static final int giftcard_sendthankyoumessage_popup_text_01 = 2131099902;
		public static final int giftcard_sendthankyoumessage_popup_title_01 = 2131099903;
		public static final int giftcard_sendthankyoumessage_text_01 = 2131099904;
		public static final int giftcard_sendthankyoumessage_title_01 = 2131099905;
		public static final int giftcard_sentcarddetail_label_01 = 2131099906;
		public static final int giftcard_sentcarddetail_label_02 = 2131099907;
		public static final int giftcard_sentcarddetail_label_03 = 2131099908;
		public static final int giftcard_sentcarddetail_label_04 = 2131099909;
		public static final int giftcard_sentcarddetail_text_01 = 2131099910;
		public static final int giftcard_sentcarddetail_text_02 = 2131099911;
		public static final int giftcard_sentcarddetail_text_03 = 2131099912;
		public static final int giftcard_sentcarddetail_text_04 = 2131099913;
		public static final int giftcard_sentcarddetail_text_05 = 2131099914;
		public static final int giftcard_sentcarddetail_title_01 = 2131099915;
		public static final int giftcard_sentcardlist_label_01 = 2131099916;
		public static final int giftcard_sentcardlist_label_02 = 2131099917;
		public static final int giftcard_sentcardlist_label_03 = 2131099918;
		public static final int giftcard_sentcardlist_label_04 = 2131099919;
		public static final int giftcard_sentcardlist_label_05 = 2131099920;
		public static final int giftcard_sentcardlist_label_06 = 2131099921;
		public static final int giftcard_sentcardlist_label_07 = 2131099922;
		public static final int giftcard_sentcardlist_label_08 = 2131099923;
		public static final int giftcard_sentcardlist_label_09 = 2131099924;
		public static final int giftcard_sentcardlist_label_10 = 2131099925;
		public static final int giftcard_sentcardlist_popup_text_01 = 2131099926;
		public static final int giftcard_sentcardlist_popup_text_02 = 2131099927;
		public static final int giftcard_sentcardlist_popup_title_01 = 2131099928;
		public static final int giftcard_sentcardlist_popup_title_02 = 2131099929;
		public static final int giftcard_sentcardlist_text_01 = 2131099930;
		public static final int giftcard_sentcardlist_text_02 = 2131099931;
		public static final int giftcard_sentcardlist_text_03 = 2131099932;
		public static final int giftcard_sentcardlist_title_01 = 2131099933;

		/**
		 * image_ddperks is 2131099936, between googlemap_api_key (2131099935) and kochava_app_id
		 * (2131099937). The three entries after it drop into other runs: 2131100828, 2131100624
		 * and 2131100625.
		 */
		public static final int image_ddperks = 2131099936;
		public static final int hello_world = 2131100828;
		public static final int hongkong = 2131100624;
		public static final int iv_show_address_line_2 = 2131100625;
	}
}
