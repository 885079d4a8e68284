package com.zenrevan.corfire.resources;

/**
 * Holds the integer resource IDs the app and its libraries use to look up strings, styles and
 * attribute sets. Every field is a compile-time constant, so javac copies its value into each
 * class that reads it. Changing a value here has no effect on already-compiled callers until they
 * are rebuilt.
 */
public final class AppResources {

    /**
     * String resource IDs. All share the 0x7f06 prefix and differ only in the low bits.
     * Declaration order follows the names, not the values, so nothing may assume neighbouring
     * fields hold neighbouring IDs.
     */
    public static final class StringIds {
        public static final int acc_add_a_card = 0x7f060345;
        public static final int acc_add_address = 0x7f060346;
        public static final int acc_card_brand = 0x7f060347;
        public static final int acc_card_brand_detected = 0x7f060348;
        public static final int acc_card_ending_in = 0x7f060349;
        public static final int acc_cvv_card_type_amex = 0x7f06034a;
        public static final int acc_cvv_card_type_non_amex = 0x7f06034b;
        public static final int acc_forgotPassword_title_collect_username = 0x7f06034c;
        public static final int acc_forgotPassword_title_link_sent = 0x7f06034d;
        public static final int acc_spn_country_picker_content_description = 0x7f06034e;
        public static final int acc_spn_locale_picker_content_description = 0x7f06034f;
        public static final int acc_visa_checkout_button = 0x7f060350;
        public static final int acc_vp_address_carousel = 0x7f060351;
        public static final int acc_vp_card_carousel = 0x7f060352;
        /**
         * This ID sits in a separate run (0x7f06048c onward) from the 0x7f060345 run around it.
         * Only the value counts for lookup, not where the field is placed.
         */
        public static final int accept = 0x7f06048c;
        public static final int accessibility_3ds_logo = 0x7f060353;
        public static final int accessibility_logo_amex = 0x7f060354;
        public static final int accessibility_logo_disc = 0x7f060355;
        public static final int accessibility_logo_mc = 0x7f060356;
        public static final int accessibility_logo_visa = 0x7f060357;
        public static final int accessibility_secure_lock = 0x7f060358;
        public static final int action_settings = 0x7f06048d;
        public static final int add_address_preferred_content_description = 0x7f060359;
        public static final int address_delete_success = 0x7f06035a;
        public static final int address_suggestion_accessiibility_title = 0x7f06035b;
        public static final int address_tray_delete_card = 0x7f06035c;
        public static final int address_tray_edit_card = 0x7f06035d;
        public static final int alert_exit_add_address_title = 0x7f06035e;
        public static final int alert_exit_add_address_title_text = 0x7f06035f;
        public static final int alert_exit_confirm_delete_address_title = 0x7f060360;
        public static final int alert_exit_confirm_delete_address_title_text = 0x7f060361;
        public static final int alert_exit_enrollment_title = 0x7f060362;
        public static final int alert_exit_enrollment_title_text = 0x7f060363;
        public static final int alert_locked_title = 0x7f060364;
        public static final int alert_locked_title_text = 0x7f060365;
        public static final int alert_max_attempts_title = 0x7f060366;
        public static final int alert_max_attempts_title_text = 0x7f060367;
        public static final int alert_retry_title = 0x7f060368;
        public static final int alert_retry_title_text = 0x7f060369;
        public static final int alert_signin_failure_description = 0x7f06036a;
        public static final int alert_signin_failure_title = 0x7f06036b;
        /**
         * This ID falls in the low 0x7f0600xx range, away from the acc_ and alert_ entries above
         * it.
         */
        public static final int app_name = 0x7f06001f;
        public static final int argentina = 0x7f06036c;
        public static final int australia = 0x7f06036d;
        /**
         * The twelve labels form one consecutive run, 0x7f060020 to 0x7f06002b. A loop adding an
         * offset to the _01 value stays in range only while this run is unbroken.
         */
        public static final int birthday_picker_label_01 = 0x7f060020;
        public static final int birthday_picker_label_02 = 0x7f060021;
        public static final int birthday_picker_label_03 = 0x7f060022;
        public static final int birthday_picker_label_04 = 0x7f060023;
        public static final int birthday_picker_label_05 = 0x7f060024;
        public static final int birthday_picker_label_06 = 0x7f060025;
        public static final int birthday_picker_label_07 = 0x7f060026;
        public static final int birthday_picker_label_08 = 0x7f060027;
        public static final int birthday_picker_label_09 = 0x7f060028;
        public static final int birthday_picker_label_10 = 0x7f060029;
        public static final int birthday_picker_label_11 = 0x7f06002a;
        public static final int birthday_picker_label_12 = 0x7f06002b;
        public static final int birthday_picker_popup_text_01 = 0x7f06002c;
        public static final int birthday_picker_title_01 = 0x7f06002d;
        public static final int brazil = 0x7f06036e;
        public static final int bt_address_suggestion_use_this = 0x7f06036f;
        public static final int bt_back = 0x7f060370;
        public static final int bt_cancel = 0x7f060371;
        public static final int bt_continue = 0x7f060372;
        public static final int bt_delete = 0x7f060373;
        public static final int bt_edit_address = 0x7f060374;
        public static final int bt_forgotPassword_sendInstructions = 0x7f060375;
        public static final int bt_label_add_address_continue = 0x7f060376;
        public static final int bt_no = 0x7f060377;
        public static final int bt_okay = 0x7f060378;
        public static final int bt_pay = 0x7f060379;
        public static final int bt_retry = 0x7f06037a;
        public static final int bt_save_address = 0x7f06037b;
        public static final int bt_update_tc_agree = 0x7f06037c;
        public static final int bt_yes = 0x7f06037d;
        public static final int cac_btCreateAccount = 0x7f06037e;
        public static final int cac_etCreateAccountConfirmationEmail_hint = 0x7f06037f;
        public static final int cac_etCreateAccountCpf_hint = 0x7f06048e;
        public static final int cac_etCreateAccountCpf_secondaryHint = 0x7f06048f;
        public static final int cac_etCreateAccountPassword_hint = 0x7f060380;
        public static final int cac_etCreateAccountPassword_secondaryHint = 0x7f060381;
        public static final int cac_etCreateAccountUsernameEmail_hint = 0x7f060382;
        public static final int cac_etCreateAccountUsernamePhoneNumber_hint = 0x7f060383;
        public static final int cac_tvCreateAccountNext = 0x7f060384;
        public static final int cac_tvCreateAccountTitle = 0x7f060385;
        public static final int cac_tvCreateAccountUseMobileNumberLabel = 0x7f060386;
        public static final int cac_tvCreateAccountUseMobileNumberLink = 0x7f060387;
        public static final int cac_tvCreateAccountUseMobileNumberLink_content_description = 0x7f060388;
        public static final int cac_tvCreateAccountWarningText = 0x7f060389;
        public static final int canada = 0x7f06038a;
        /**
         * Category labels 01 to 05 are consecutive, 0x7f06002e to 0x7f060032, and continue
         * straight on from the birthday picker entries.
         */
        public static final int card_design_category_label_01 = 0x7f06002e;
        public static final int card_design_category_label_02 = 0x7f06002f;
        public static final int card_design_category_label_03 = 0x7f060030;
        public static final int card_design_category_label_04 = 0x7f060031;
        public static final int card_design_category_label_05 = 0x7f060032;
        public static final int challenge_multianswer_list_header_text = 0x7f06038b;
        public static final int challenge_please_confirm_your_identify = 0x7f06038c;
        public static final int chile = 0x7f06038d;
        public static final int china = 0x7f06038e;
        public static final int colombia = 0x7f06038f;
        public static final int com_facebook_choose_friends = 0x7f060033;
        public static final int com_facebook_dialogloginactivity_ok_button = 0x7f060034;
        public static final int com_facebook_image_download_unknown_error = 0x7f060035;
        public static final int com_facebook_internet_permission_error_message = 0x7f060036;
        public static final int com_facebook_internet_permission_error_title = 0x7f060037;
        public static final int com_facebook_like_button_liked = 0x7f060490;
        public static final int com_facebook_like_button_not_liked = 0x7f060491;
        public static final int com_facebook_loading = 0x7f060038;
        public static final int com_facebook_loginview_cancel_action = 0x7f060039;
        public static final int com_facebook_loginview_log_in_button = 0x7f06003a;
        public static final int com_facebook_loginview_log_out_action = 0x7f06003b;


        /**
         * Every value in this class appears once, which lets the fields serve as case labels in a
         * single switch. An entry that repeated an existing number would stop such a switch from
         * compiling and would make two names indistinguishable at run time. Position in the list says
         * nothing about the value: fields are grouped and sorted by name, while their numbers jump
         * between separate ranges.
         */
        /**
         * Every field is a static final int with a constant initializer, so javac inlines the value
         * into each class that reads it. If a value changes, every user must be recompiled, or it
         * keeps the old number. Each value here is distinct, so any two of them can be case labels in
         * one switch; a repeated value would make such a switch fail to compile. Fields are listed in
         * name order, and a caller can only reach an entry by its exact field name, spelling included.
         */
        /**
         * Every field is a static final int set from a literal, which makes it a compile-time
         * constant. javac copies the number into each class that reads it. Changing a value here
         * therefore reaches other classes only once they are recompiled. The same rule lets these
         * fields serve as switch case labels. All values below are distinct, and two names sharing a
         * number could not be told apart by any code keyed on the int.
         */
        /**
         * String ids here do not form one run. The tv_, uae, united_states, username_ and wv_ entries
         * sit from 2131100751 to 2131100811. The twitter_, unregistered, wallet_ and wen entries sit
         * from 2131100474 to 2131100484. Entries are listed by name, so neighbouring lines can differ
         * by hundreds, and no value can be inferred from the lines around it.
         */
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
        /**
         * This value starts the main run. Each following field is usually one more than the field
         * before, up to 0x7f060275 on the last line. The exceptions are noted where they occur.
         */
        public static final int login_facebookpost_button_01 = 0x7f060122;
        public static final int login_facebookpost_text_01 = 0x7f060123;
        public static final int login_login_button_01 = 0x7f060124;
        public static final int login_login_popup_button_01 = 0x7f060125;
        public static final int login_login_popup_text_01 = 0x7f060126;
        public static final int login_login_popup_text_02 = 0x7f060127;
        public static final int login_login_popup_text_03 = 0x7f060128;
        public static final int login_login_popup_text_04 = 0x7f060129;
        public static final int login_login_popup_title_01 = 0x7f06012a;
        public static final int login_login_text_01 = 0x7f06012b;
        public static final int login_login_text_02 = 0x7f06012c;
        public static final int login_login_text_03 = 0x7f06012d;
        public static final int login_login_text_04 = 0x7f06012e;
        public static final int login_login_text_05 = 0x7f06012f;
        public static final int login_signup_autoreload_text = 0x7f060130;
        public static final int login_signup_hint_01 = 0x7f060131;
        public static final int login_signup_popup_text_02 = 0x7f060132;
        public static final int login_signup_text_01 = 0x7f060133;
        public static final int login_signup_title = 0x7f060134;
        public static final int login_signup_title_01 = 0x7f060135;
        public static final int login_signupsuccess_text_01 = 0x7f060136;
        public static final int login_signupsuccess_text_02 = 0x7f060137;
        public static final int login_signupsuccess_text_03 = 0x7f060138;
        public static final int login_signupsuccess_title = 0x7f060139;
        public static final int login_termsnconditions_title = 0x7f06013a;
        public static final int ly_add_a_card = 0x7f06013b;
        public static final int ly_available = 0x7f06013c;
        public static final int ly_back = 0x7f06013d;
        public static final int ly_benefits_enroll_optin = 0x7f06013e;
        public static final int ly_benefits_enroll_text = 0x7f06013f;
        public static final int ly_benefits_optin_skip = 0x7f060140;
        public static final int ly_benefits_please_agree_tnc = 0x7f060141;
        public static final int ly_benefits_text = 0x7f060142;
        public static final int ly_benefits_title = 0x7f060143;
        public static final int ly_benefits_view_howitworks_tnc = 0x7f060144;
        public static final int ly_benefits_view_tnc = 0x7f060145;
        public static final int ly_cancel = 0x7f060146;
        public static final int ly_card_needed_comment = 0x7f060147;
        public static final int ly_card_needed_comment_modify = 0x7f060148;
        public static final int ly_card_needed_title = 0x7f060149;
        public static final int ly_card_will_be_removed = 0x7f06014a;
        public static final int ly_cardorder_commemt = 0x7f06014b;
        public static final int ly_cardorder_title = 0x7f06014c;
        public static final int ly_confirm = 0x7f06014d;
        public static final int ly_confirm_cancel_enrollment = 0x7f06014e;
        public static final int ly_confirm_cancel_enrollment_logout = 0x7f06014f;
        public static final int ly_confirm_cancel_enrollment_required_enroll = 0x7f060150;
        public static final int ly_confirm_cancel_enrollment_title = 0x7f060151;
        public static final int ly_confirm_enroll_ddparks = 0x7f060152;
        public static final int ly_confirm_enroll_ddparks_title = 0x7f060153;
        public static final int ly_confirm_ineligible_card_remove = 0x7f060154;
        public static final int ly_confirm_register_your_card = 0x7f060155;
        public static final int ly_confirm_register_your_card_title = 0x7f060156;
        public static final int ly_confirm_unchecked_card_remove = 0x7f060157;
        public static final int ly_continue = 0x7f060158;
        public static final int ly_create_account_already_have_account = 0x7f060159;
        public static final int ly_create_account_comment = 0x7f06015a;
        public static final int ly_create_account_confirm = 0x7f06015b;
        public static final int ly_create_account_confirm_hint = 0x7f06015c;
        public static final int ly_create_account_dot = 0x7f06015d;
        public static final int ly_create_account_emailaddress = 0x7f06015e;
        public static final int ly_create_account_emailaddress_hint = 0x7f06015f;
        public static final int ly_create_account_password = 0x7f060160;
        public static final int ly_create_account_signin = 0x7f060161;
        public static final int ly_create_account_title = 0x7f060162;
        public static final int ly_ddperks_bar_points = 0x7f060163;
        public static final int ly_ddperks_bar_until_your_next_reward = 0x7f060164;
        public static final int ly_ddperks_button_title = 0x7f060165;
        public static final int ly_ddperks_learn_more = 0x7f060166;
        public static final int ly_ddperks_rewards = 0x7f060167;
        public static final int ly_ddperks_title = 0x7f060168;
        public static final int ly_ddperks_type_marketing_msg = 0x7f060169;
        public static final int ly_ddperks_type_mobile_offer = 0x7f06016a;
        public static final int ly_ddperks_type_points_offer = 0x7f06016b;
        public static final int ly_ddperks_type_reward = 0x7f06016c;
        public static final int ly_done = 0x7f06016d;
        public static final int ly_enroll = 0x7f06016e;
        public static final int ly_enroll_in_ddperks = 0x7f06016f;
        public static final int ly_enrollment_complete_title = 0x7f060170;
        public static final int ly_enrollment_setup_autoreload_button_text = 0x7f060171;
        public static final int ly_enrollment_setup_autoreload_text = 0x7f060172;
        public static final int ly_enrollment_share_news = 0x7f060173;
        public static final int ly_enrollment_start_app_button_text = 0x7f060174;
        public static final int ly_enrollment_start_app_text = 0x7f060175;
        public static final int ly_enrollment_start_ddperks_button_text = 0x7f060176;
        public static final int ly_error = 0x7f060177;
        public static final int ly_error_DOB_required = 0x7f060178;
        public static final int ly_error_address_required = 0x7f060179;
        public static final int ly_error_card_is_invalid = 0x7f06017a;
        public static final int ly_error_city_required = 0x7f06017b;
        public static final int ly_error_email_in_use = 0x7f06017c;
        public static final int ly_error_email_in_use_forgotten_password = 0x7f06017d;
        public static final int ly_error_enrollment_unsuccessful = 0x7f06017e;
        public static final int ly_error_first_name_required = 0x7f06017f;
        public static final int ly_error_invalid_birthday = 0x7f060180;
        public static final int ly_error_invalid_password = 0x7f060181;
        public static final int ly_error_invalid_username = 0x7f060182;
        public static final int ly_error_invalid_zip = 0x7f060183;
        public static final int ly_error_last_name_required = 0x7f060184;
        public static final int ly_error_mismatch_password = 0x7f060185;
        public static final int ly_error_registration_unsuccessful = 0x7f060186;
        public static final int ly_error_state_required = 0x7f060187;
        public static final int ly_expires = 0x7f060188;
        public static final int ly_howitworks_text = 0x7f060189;
        public static final int ly_howitworks_title = 0x7f06018a;
        public static final int ly_ineligible_card_comment = 0x7f06018b;
        public static final int ly_ineligible_card_title = 0x7f06018c;
        public static final int ly_link_automatically = 0x7f06018d;
        public static final int ly_link_card_comment = 0x7f06018e;
        public static final int ly_link_card_title = 0x7f06018f;
        public static final int ly_logout = 0x7f060190;
        public static final int ly_message_processing = 0x7f060191;
        public static final int ly_mycardmoreregistered_enroll = 0x7f060192;
        public static final int ly_next = 0x7f060193;
        public static final int ly_no = 0x7f060194;
        public static final int ly_no_thanks = 0x7f060195;
        public static final int ly_notice_card_added_successfully = 0x7f060196;
        public static final int ly_notice_card_added_successfully_autoreload = 0x7f060197;
        public static final int ly_notice_card_added_successfully_enrolled = 0x7f060198;
        public static final int ly_notice_card_purchase_successfully = 0x7f060199;
        public static final int ly_notice_card_purchase_successfully_autoreload = 0x7f06019a;
        /**
         * This value breaks the run. The field before it is 0x7f06019a and the field after it is
         * 0x7f06019b, so this entry's place in the name order says nothing about its number. Don't
         * infer a neighbour's id by adding or subtracting one from this one.
         */
        public static final int ly_notice_card_purchase_successfully_enrolled = 0x7f06049d;
        /**
         * The run picks up here from 0x7f06019a, the previous in-sequence field, as if the line
         * above were not there.
         */
        public static final int ly_notice_card_purchase_successfully_notlogin_autoreload = 0x7f06019b;
        public static final int ly_notice_enrollment_canceled = 0x7f06019c;
        public static final int ly_notice_enrollment_canceled_title = 0x7f06019d;
        public static final int ly_offer_title_ddperks_points_offer = 0x7f06019e;
        public static final int ly_offer_title_ddperks_reward_scan = 0x7f06019f;
        public static final int ly_offer_title_mobile_offer = 0x7f0601a0;
        public static final int ly_offer_title_mobile_upddate = 0x7f0601a1;
        public static final int ly_ok = 0x7f0601a2;
        public static final int ly_optional = 0x7f0601a3;
        public static final int ly_pay = 0x7f0601a4;
        public static final int ly_pay_for_additional_purchases = 0x7f0601a5;
        public static final int ly_prev = 0x7f0601a6;
        public static final int ly_previous = 0x7f0601a7;
        public static final int ly_proceed = 0x7f0601a8;
        public static final int ly_purchase_a_card = 0x7f0601a9;
        public static final int ly_remove_prepaid_card_confirm = 0x7f0601aa;
        public static final int ly_return_to_ddperks = 0x7f0601ab;
        public static final int ly_reward_recentsharerlist_title = 0x7f0601ac;
        public static final int ly_reward_sendresultinfo_text_01 = 0x7f0601ad;
        public static final int ly_reward_title_reward_result = 0x7f0601ae;
        public static final int ly_reward_title_reward_share = 0x7f0601af;
        public static final int ly_share = 0x7f0601b0;
        public static final int ly_signup_login = 0x7f0601b1;
        public static final int ly_signup_success_title = 0x7f0601b2;
        public static final int ly_star = 0x7f0601b3;
        public static final int ly_success = 0x7f0601b4;
        public static final int ly_terms_of_use = 0x7f0601b5;
        public static final int ly_termsnconditions_title = 0x7f0601b6;
        public static final int ly_user_address1 = 0x7f0601b7;
        public static final int ly_user_address2 = 0x7f0601b8;
        public static final int ly_user_address_line1 = 0x7f0601b9;
        public static final int ly_user_address_line2 = 0x7f0601ba;
        public static final int ly_user_birthday = 0x7f0601bb;
        public static final int ly_user_birthday_comment = 0x7f0601bc;
        public static final int ly_user_birthday_comment_modify = 0x7f0601bd;
        public static final int ly_user_birthday_hint = 0x7f0601be;
        public static final int ly_user_city = 0x7f0601bf;
        public static final int ly_user_enroll_comment = 0x7f0601c0;
        public static final int ly_user_firstname = 0x7f0601c1;
        public static final int ly_user_info_title = 0x7f0601c2;
        public static final int ly_user_lastname = 0x7f0601c3;
        public static final int ly_user_promocode = 0x7f0601c4;
        public static final int ly_user_signup_comment = 0x7f0601c5;
        public static final int ly_user_state = 0x7f0601c6;
        public static final int ly_user_state_hint = 0x7f0601c7;
        public static final int ly_user_zipcode = 0x7f0601c8;
        public static final int ly_user_zipcode_hint = 0x7f0601c9;
        public static final int ly_warning = 0x7f0601ca;
        public static final int ly_yes = 0x7f0601cb;
        /**
         * This value is also outside the main run, and so is mexico further down (0x7f0603d3).
         * These two are one apart from each other but not from the fields around them.
         */
        public static final int malaysia = 0x7f0603d2;
        /**
         * The run resumes at 0x7f0601cc, one past ly_yes (0x7f0601cb) two lines above, skipping
         * malaysia.
         */
        public static final int menu_ddmenu_popup_text_01 = 0x7f0601cc;
        public static final int menu_ddmenu_text_01 = 0x7f0601cd;
        public static final int menu_ddmenu_text_02 = 0x7f0601ce;
        public static final int menu_ddmenu_text_03 = 0x7f0601cf;
        public static final int menu_ddmenu_text_04 = 0x7f0601d0;
        public static final int menu_ddmenu_text_05 = 0x7f0601d1;
        public static final int menu_ddmenu_text_06 = 0x7f0601d2;
        public static final int menu_ddmenu_text_07 = 0x7f0601d3;
        public static final int menu_ddmenu_text_08 = 0x7f0601d4;
        public static final int menu_ddmenu_text_09 = 0x7f0601d5;
        public static final int menu_ddmenu_title_01 = 0x7f0601d6;
        /**
         * Out of sequence like malaysia. It is the only one of the two whose value is one higher
         * than another field in this class.
         */
        public static final int mexico = 0x7f0603d3;
        /**
         * The run resumes at 0x7f0601d7, one past menu_ddmenu_title_01 (0x7f0601d6), skipping
         * mexico.
         */
        public static final int mon = 0x7f0601d7;
        public static final int more_aboutus_button_01 = 0x7f0601d8;
        public static final int more_aboutus_button_02 = 0x7f0601d9;
        public static final int more_aboutus_label_01 = 0x7f0601da;
        public static final int more_aboutus_label_02 = 0x7f0601db;
        public static final int more_aboutus_text01 = 0x7f0601dc;
        public static final int more_aboutus_text02 = 0x7f0601dd;
        public static final int more_aboutus_text03 = 0x7f0601de;
        public static final int more_aboutus_title = 0x7f0601df;
        public static final int more_facebooklike_popup_text_01 = 0x7f0601e0;
        public static final int more_facebooklike_text_01 = 0x7f0601e1;
        public static final int more_facebooklike_text_02 = 0x7f0601e2;
        public static final int more_facebooklike_title = 0x7f0601e3;
        public static final int more_faq_title = 0x7f0601e4;
        public static final int more_languagesettings_label_01 = 0x7f0601e5;
        public static final int more_languagesettings_label_02 = 0x7f0601e6;
        public static final int more_menumore_label_1 = 0x7f0601e7;
        public static final int more_menumore_label_2 = 0x7f0601e8;
        public static final int more_menumore_label_3 = 0x7f0601e9;
        public static final int more_menumore_label_4 = 0x7f0601ea;
        public static final int more_menumore_label_5 = 0x7f0601eb;
        public static final int more_menumore_label_6 = 0x7f0601ec;
        public static final int more_menumore_label_7 = 0x7f0601ed;
        public static final int more_menumore_label_8 = 0x7f0601ee;
        public static final int more_menumore_label_9 = 0x7f0601ef;
        public static final int more_menumore_popup_text_01 = 0x7f0601f0;
        public static final int more_menumore_popup_text_02 = 0x7f0601f1;
        public static final int more_menumore_popup_text_03 = 0x7f0601f2;
        public static final int more_menumore_title = 0x7f0601f3;
        public static final int more_nutritioninformation_button_01 = 0x7f0601f4;
        public static final int more_nutritioninformation_popup_text_01 = 0x7f0601f5;
        public static final int more_nutritioninformation_popup_text_02 = 0x7f0601f6;
        public static final int more_nutritioninformation_text_01 = 0x7f0601f7;
        public static final int more_nutritioninformation_text_02 = 0x7f0601f8;
        public static final int more_pin_button_01 = 0x7f0601f9;
        public static final int more_pin_text_01 = 0x7f0601fa;
        public static final int more_settings_label_01 = 0x7f0601fb;
        public static final int more_settings_label_02 = 0x7f0601fc;
        public static final int more_settings_text_01 = 0x7f0601fd;
        public static final int more_twitterfollow_text_01 = 0x7f0601fe;
        public static final int more_twitterfollow_text_02 = 0x7f0601ff;
        public static final int mycard_addplasticcard_label_01 = 0x7f060200;
        public static final int mycard_addplasticcard_label_02 = 0x7f060201;
        public static final int mycard_addplasticcard_label_03 = 0x7f060202;
        public static final int mycard_addplasticcard_popup_text_01 = 0x7f060203;
        public static final int mycard_addplasticcard_popup_text_02 = 0x7f060204;
        public static final int mycard_addplasticcard_popup_text_03 = 0x7f060205;
        public static final int mycard_addplasticcard_popup_title_01 = 0x7f060206;
        public static final int mycard_addplasticcard_popup_title_02 = 0x7f060207;
        public static final int mycard_addplasticcard_title_01 = 0x7f060208;
        public static final int mycard_addplasticcardquestion_text_01 = 0x7f060209;
        public static final int mycard_addplasticcardquestion_title_01 = 0x7f06020a;
        public static final int mycard_autoreload_label_01 = 0x7f06020b;
        public static final int mycard_autoreload_label_02 = 0x7f06020c;
        /**
         * Numeric suffixes in field names do not track values. label_04 is 0x7f06020d, directly
         * after label_02 at 0x7f06020c, and there is no label_03. Code that builds an id from a
         * suffix would be off by one from here on.
         */
        public static final int mycard_autoreload_label_04 = 0x7f06020d;
        public static final int mycard_autoreload_label_05 = 0x7f06020e;
        public static final int mycard_autoreload_label_06 = 0x7f06020f;
        public static final int mycard_autoreload_label_threshold_text = 0x7f060210;
        public static final int mycard_autoreload_messages_01 = 0x7f060211;
        public static final int mycard_autoreload_messages_02 = 0x7f060212;
        public static final int mycard_autoreload_messages_03 = 0x7f060213;
        public static final int mycard_autoreload_popup_text_01 = 0x7f060214;
        public static final int mycard_autoreload_popup_text_02 = 0x7f060215;
        /**
         * Month texts 01 to 28 run from 0x7f060216 to 0x7f060231. That is 0x231 - 0x216 = 27
         * steps, so 28 entries with no gaps. An index-based lookup such as base + (n - 1) matches
         * these values only while the run stays unbroken, and nothing in this class guarantees
         * that. A lookup by field name keeps working if entries are inserted.
         */
        public static final int mycard_autoreload_select_month_text_01 = 0x7f060216;
        public static final int mycard_autoreload_select_month_text_02 = 0x7f060217;
        public static final int mycard_autoreload_select_month_text_03 = 0x7f060218;
        public static final int mycard_autoreload_select_month_text_04 = 0x7f060219;
        public static final int mycard_autoreload_select_month_text_05 = 0x7f06021a;
        public static final int mycard_autoreload_select_month_text_06 = 0x7f06021b;
        public static final int mycard_autoreload_select_month_text_07 = 0x7f06021c;
        public static final int mycard_autoreload_select_month_text_08 = 0x7f06021d;
        public static final int mycard_autoreload_select_month_text_09 = 0x7f06021e;
        public static final int mycard_autoreload_select_month_text_10 = 0x7f06021f;
        public static final int mycard_autoreload_select_month_text_11 = 0x7f060220;
        public static final int mycard_autoreload_select_month_text_12 = 0x7f060221;
        public static final int mycard_autoreload_select_month_text_13 = 0x7f060222;
        public static final int mycard_autoreload_select_month_text_14 = 0x7f060223;
        public static final int mycard_autoreload_select_month_text_15 = 0x7f060224;
        public static final int mycard_autoreload_select_month_text_16 = 0x7f060225;
        public static final int mycard_autoreload_select_month_text_17 = 0x7f060226;
        public static final int mycard_autoreload_select_month_text_18 = 0x7f060227;
        public static final int mycard_autoreload_select_month_text_19 = 0x7f060228;
        public static final int mycard_autoreload_select_month_text_20 = 0x7f060229;
        public static final int mycard_autoreload_select_month_text_21 = 0x7f06022a;
        public static final int mycard_autoreload_select_month_text_22 = 0x7f06022b;
        public static final int mycard_autoreload_select_month_text_23 = 0x7f06022c;
        public static final int mycard_autoreload_select_month_text_24 = 0x7f06022d;
        public static final int mycard_autoreload_select_month_text_25 = 0x7f06022e;
        public static final int mycard_autoreload_select_month_text_26 = 0x7f06022f;
        public static final int mycard_autoreload_select_month_text_27 = 0x7f060230;
        public static final int mycard_autoreload_select_month_text_28 = 0x7f060231;
        /**
         * The three select texts sit between the month and week runs. So 0x7f060232 is not
         * month_text_29, even though it follows month_text_28 numerically.
         */
        public static final int mycard_autoreload_select_text_01 = 0x7f060232;
        public static final int mycard_autoreload_select_text_02 = 0x7f060233;
        public static final int mycard_autoreload_select_text_03 = 0x7f060234;
        /**
         * Week texts 01 to 07 run from 0x7f060235 to 0x7f06023b, which is 6 steps and 7 entries.
         * The same caution about index arithmetic applies as for the month run.
         */
        public static final int mycard_autoreload_select_week_text_01 = 0x7f060235;
        public static final int mycard_autoreload_select_week_text_02 = 0x7f060236;
        public static final int mycard_autoreload_select_week_text_03 = 0x7f060237;
        public static final int mycard_autoreload_select_week_text_04 = 0x7f060238;
        public static final int mycard_autoreload_select_week_text_05 = 0x7f060239;
        public static final int mycard_autoreload_select_week_text_06 = 0x7f06023a;
        public static final int mycard_autoreload_select_week_text_07 = 0x7f06023b;
        /**
         * The confirmation entries are ordered month, threshold, week by name, and their values
         * follow that same order: 0x7f06023c, 0x7f06023d, 0x7f06023e.
         */
        public static final int mycard_autoreload_setup_confirmation_month = 0x7f06023c;
        public static final int mycard_autoreload_setup_confirmation_threshold = 0x7f06023d;
        public static final int mycard_autoreload_setup_confirmation_week = 0x7f06023e;
        public static final int mycard_autoreload_title_01 = 0x7f06023f;
        public static final int mycard_autoreload_title_02 = 0x7f060240;
        /**
         * Hints 01 to 04 and labels 01 to 13 come from separate name groups. Their values are
         * adjacent only because the names sort together: hint_04 is 0x7f060244 and label_01 is
         * 0x7f060245.
         */
        public static final int mycard_billinginformation_hint_01 = 0x7f060241;
        public static final int mycard_billinginformation_hint_02 = 0x7f060242;
        public static final int mycard_billinginformation_hint_03 = 0x7f060243;
        public static final int mycard_billinginformation_hint_04 = 0x7f060244;
        public static final int mycard_billinginformation_label_01 = 0x7f060245;
        public static final int mycard_billinginformation_label_02 = 0x7f060246;
        public static final int mycard_billinginformation_label_03 = 0x7f060247;
        public static final int mycard_billinginformation_label_04 = 0x7f060248;
        public static final int mycard_billinginformation_label_05 = 0x7f060249;
        public static final int mycard_billinginformation_label_06 = 0x7f06024a;
        public static final int mycard_billinginformation_label_07 = 0x7f06024b;
        public static final int mycard_billinginformation_label_08 = 0x7f06024c;
        public static final int mycard_billinginformation_label_09 = 0x7f06024d;
        public static final int mycard_billinginformation_label_10 = 0x7f06024e;
        public static final int mycard_billinginformation_label_11 = 0x7f06024f;
        public static final int mycard_billinginformation_label_12 = 0x7f060250;
        public static final int mycard_billinginformation_label_13 = 0x7f060251;
        /**
         * Popup texts 01 to 20 occupy 0x7f060252 to 0x7f060265, 19 steps for 20 entries. The popup
         * titles follow directly at 0x7f060266.
         */
        public static final int mycard_billinginformation_popup_text_01 = 0x7f060252;
        public static final int mycard_billinginformation_popup_text_02 = 0x7f060253;
        public static final int mycard_billinginformation_popup_text_03 = 0x7f060254;
        public static final int mycard_billinginformation_popup_text_04 = 0x7f060255;
        public static final int mycard_billinginformation_popup_text_05 = 0x7f060256;
        public static final int mycard_billinginformation_popup_text_06 = 0x7f060257;
        public static final int mycard_billinginformation_popup_text_07 = 0x7f060258;
        public static final int mycard_billinginformation_popup_text_08 = 0x7f060259;
        public static final int mycard_billinginformation_popup_text_09 = 0x7f06025a;
        public static final int mycard_billinginformation_popup_text_10 = 0x7f06025b;
        public static final int mycard_billinginformation_popup_text_11 = 0x7f06025c;
        public static final int mycard_billinginformation_popup_text_12 = 0x7f06025d;
        public static final int mycard_billinginformation_popup_text_13 = 0x7f06025e;
        public static final int mycard_billinginformation_popup_text_14 = 0x7f06025f;
        public static final int mycard_billinginformation_popup_text_15 = 0x7f060260;
        public static final int mycard_billinginformation_popup_text_16 = 0x7f060261;
        public static final int mycard_billinginformation_popup_text_17 = 0x7f060262;
        public static final int mycard_billinginformation_popup_text_18 = 0x7f060263;
        public static final int mycard_billinginformation_popup_text_19 = 0x7f060264;
        public static final int mycard_billinginformation_popup_text_20 = 0x7f060265;
        public static final int mycard_billinginformation_popup_title_01 = 0x7f060266;
        public static final int mycard_billinginformation_popup_title_02 = 0x7f060267;
        public static final int mycard_billinginformation_text_01 = 0x7f060268;
        public static final int mycard_billinginformation_text_02 = 0x7f060269;
        public static final int mycard_billinginformation_title_01 = 0x7f06026a;
        public static final int mycard_cardidnumber_text_01 = 0x7f06026b;
        public static final int mycard_cardidnumber_text_02 = 0x7f06026c;
        public static final int mycard_cardidnumber_text_03 = 0x7f06026d;
        public static final int mycard_cardidnumber_text_04 = 0x7f06026e;
        public static final int mycard_cardidnumber_title_01 = 0x7f06026f;
        public static final int mycard_generalcreditcardtype_label_01 = 0x7f060270;
        public static final int mycard_generalcreditcardtype_label_02 = 0x7f060271;
        public static final int mycard_generalcreditcardtype_label_03 = 0x7f060272;
        public static final int mycard_generalcreditcardtype_label_04 = 0x7f060273;
        public static final int mycard_generalcreditcardtype_title_01 = 0x7f060274;
        /**
         * This is the last field and the highest value in the main run, 0x7f060275. The three
         * out-of-run values above (0x7f06049d, 0x7f0603d2, 0x7f0603d3) are all higher, so the
         * largest value in the class is not the last one declared.
         */
        public static final int mycard_generalinputstate_popup_text_01 = 0x7f060275;
        /**
         * Fields are listed in name order, not number order. The values fall into three bands:
         * 2131100278–2131100473, 2131100628–2131100750 and 2131100830–2131100845, interleaved in
         * this listing. Neighbours in the listing are not always numeric neighbours, and one name
         * prefix can span several bands.
         */
        public static final int mycard_generalinputstate_title_01 = 2131100278;
        public static final int mycard_loginforpaymentcard_hint_01 = 2131100279;
        public static final int mycard_loginforpaymentcard_hint_02 = 2131100280;
        public static final int mycard_loginforpaymentcard_popup_label_01 = 2131100281;
        public static final int mycard_loginforpaymentcard_popup_label_02 = 2131100282;
        public static final int mycard_loginforpaymentcard_popup_text_01 = 2131100283;
        public static final int mycard_loginforpaymentcard_popup_text_02 = 2131100284;
        public static final int mycard_loginforpaymentcard_popup_text_03 = 2131100285;
        public static final int mycard_loginforpaymentcard_text_01 = 2131100286;
        public static final int mycard_loginforpaymentcard_text_02 = 2131100287;
        public static final int mycard_mycardautoreloadregistered_button_01 = 2131100288;
        public static final int mycard_mycardautoreloadregistered_button_02 = 2131100289;
        public static final int mycard_mycardmoreregistered_button_01 = 2131100290;
        public static final int mycard_mycardmoreregistered_button_02 = 2131100291;
        public static final int mycard_mycardmoreregistered_button_03 = 2131100292;
        public static final int mycard_mycardmoreregistered_button_04 = 2131100293;
        public static final int mycard_mycards_popup_text_01 = 2131100294;
        public static final int mycard_mycards_popup_text_02 = 2131100295;
        public static final int mycard_mycards_popup_text_03 = 2131100296;
        public static final int mycard_mycards_popup_text_04 = 2131100297;
        public static final int mycard_mycards_popup_text_05 = 2131100298;
        public static final int mycard_mycards_popup_text_06 = 2131100299;
        public static final int mycard_mycards_popup_text_07 = 2131100300;
        public static final int mycard_mycards_popup_text_08 = 2131100301;
        public static final int mycard_mycards_popup_text_09 = 2131100302;
        public static final int mycard_mycards_popup_text_10 = 2131100303;
        public static final int mycard_mycards_popup_text_11 = 2131100304;
        public static final int mycard_mycards_popup_text_12 = 2131100305;
        public static final int mycard_mycards_popup_title_01 = 2131100306;
        public static final int mycard_mycards_popup_title_02 = 2131100307;
        public static final int mycard_mycards_popup_title_03 = 2131100308;
        public static final int mycard_mycards_text_01 = 2131100309;
        /**
         * The _disable and _modify variants take the numbers between text_01 and text_02. So
         * text_02 is text_01 + 3 (2131100309 + 3 = 2131100312), not text_01 + 1.
         */
        public static final int mycard_mycards_text_01_disable = 2131100310;
        public static final int mycard_mycards_text_01_modify = 2131100311;
        public static final int mycard_mycards_text_02 = 2131100312;
        public static final int mycard_mycards_text_03 = 2131100313;
        public static final int mycard_mycards_text_04 = 2131100314;
        public static final int mycard_mycards_text_05 = 2131100315;
        public static final int mycard_mycards_text_05_disable = 2131100316;
        public static final int mycard_mycards_text_05_modify = 2131100317;
        public static final int mycard_mycards_text_06 = 2131100318;
        public static final int mycard_mycards_text_07 = 2131100319;
        public static final int mycard_mycards_text_08 = 2131100320;
        public static final int mycard_mycards_text_09 = 2131100321;
        public static final int mycard_mycards_text_10 = 2131100322;
        public static final int mycard_mycards_text_11 = 2131100323;
        public static final int mycard_mycards_text_12 = 2131100324;
        public static final int mycard_mycards_title_01 = 2131100325;
        public static final int mycard_mycardsexpirationdate_label_01 = 2131100326;
        public static final int mycard_mycardsexpirationdate_label_02 = 2131100327;
        public static final int mycard_mycardsexpirationdate_label_03 = 2131100328;
        public static final int mycard_mycardsexpirationdate_label_04 = 2131100329;
        public static final int mycard_mycardsexpirationdate_label_05 = 2131100330;
        public static final int mycard_mycardsexpirationdate_label_06 = 2131100331;
        public static final int mycard_mycardsexpirationdate_label_07 = 2131100332;
        public static final int mycard_mycardsexpirationdate_label_08 = 2131100333;
        public static final int mycard_mycardsexpirationdate_label_09 = 2131100334;
        public static final int mycard_mycardsexpirationdate_label_10 = 2131100335;
        public static final int mycard_mycardsexpirationdate_label_11 = 2131100336;
        public static final int mycard_mycardsexpirationdate_label_12 = 2131100337;
        public static final int mycard_mycardsexpirationdate_popup_text_01 = 2131100338;
        public static final int mycard_mycardsexpirationdate_title_01 = 2131100339;
        public static final int mycard_mycardslistmain_text_01 = 2131100340;
        public static final int mycard_mycardslistmain_title_01 = 2131100341;
        public static final int mycard_mycreditcards_button_01 = 2131100342;
        public static final int mycard_mycreditcards_hint_01 = 2131100343;
        public static final int mycard_mycreditcards_popup_text_01 = 2131100344;
        public static final int mycard_mycreditcards_text_01 = 2131100345;
        public static final int mycard_mycreditcards_text_02 = 2131100346;
        public static final int mycard_mycreditcards_text_03 = 2131100347;
        public static final int mycard_mycreditcards_text_04 = 2131100348;
        public static final int mycard_mycreditcards_text_05 = 2131100349;
        public static final int mycard_mycreditcards_text_06 = 2131100350;
        public static final int mycard_mycreditcards_text_07 = 2131100351;
        public static final int mycard_mycreditcards_text_08 = 2131100352;
        public static final int mycard_mycreditcards_text_09 = 2131100353;
        public static final int mycard_mycreditcards_text_10 = 2131100354;
        /**
         * text_12 is 2131100355, one above text_10. The offset text_01 + 11 (2131100345 + 11 =
         * 2131100356) lands on mycreditcards_title_01 instead.
         */
        public static final int mycard_mycreditcards_text_12 = 2131100355;
        public static final int mycard_mycreditcards_title_01 = 2131100356;
        public static final int mycard_ordercomplete_label_01 = 2131100357;
        public static final int mycard_ordercomplete_label_02 = 2131100358;
        public static final int mycard_ordercomplete_text_01 = 2131100359;
        public static final int mycard_ordercomplete_title_01 = 2131100360;
        public static final int mycard_orderdetail_popup_text_01 = 2131100361;
        public static final int mycard_orderdetail_title_01 = 2131100362;
        public static final int mycard_purchaseprepaidcardamount_label_01 = 2131100363;
        public static final int mycard_purchaseprepaidcardamount_popup_text_01 = 2131100364;
        public static final int mycard_purchaseprepaidcardamount_text_01 = 2131100365;
        public static final int mycard_purchaseprepaidcardcatalog_label_01 = 2131100366;
        public static final int mycard_purchaseprepaidcardcatalog_label_02 = 2131100367;
        public static final int mycard_purchaseprepaidcardcatalog_label_03 = 2131100368;
        public static final int mycard_purchaseprepaidcardcatalog_label_04 = 2131100369;
        public static final int mycard_purchaseprepaidcardcatalog_label_05 = 2131100370;
        public static final int mycard_purchaseprepaidcardcatalog_label_06 = 2131100371;
        public static final int mycard_purchaseprepaidcardcatalog_label_07 = 2131100372;
        /**
         * The numeric suffix does not follow the number. label_07 is 2131100372, label_09 is
         * 2131100373 (one above it), and label_08 is 2131100830, 458 above label_07. Computing an
         * id as label_01 + offset fails here: 2131100366 + 7 gives 2131100373, which is label_09,
         * not label_08.
         */
        public static final int mycard_purchaseprepaidcardcatalog_label_08 = 2131100830;
        public static final int mycard_purchaseprepaidcardcatalog_label_09 = 2131100373;
        public static final int mycard_purchaseprepaidcardcatalog_title_01 = 2131100374;
        public static final int mycard_registercard_popup_text_01 = 2131100375;
        public static final int mycard_registercard_popup_text_02 = 2131100376;
        public static final int mycard_registercard_popup_text_03 = 2131100377;
        public static final int mycard_registercard_popup_text_04 = 2131100378;
        public static final int mycard_registercard_popup_text_05 = 2131100379;
        public static final int mycard_registercard_popup_text_06 = 2131100380;
        public static final int mycard_registercard_popup_text_07 = 2131100381;
        public static final int mycard_registercard_popup_title_01 = 2131100382;
        public static final int mycard_registercard_text_01 = 2131100383;
        public static final int mycard_registercard_text_02 = 2131100384;
        public static final int mycard_registercard_text_03 = 2131100385;
        public static final int mycard_registercard_text_04 = 2131100386;
        public static final int mycard_registercard_text_05 = 2131100387;
        public static final int mycard_registercard_title_01 = 2131100388;
        public static final int mycard_reload_label_01 = 2131100389;
        public static final int mycard_reload_label_02 = 2131100390;
        public static final int mycard_reload_popup_text_01 = 2131100391;
        public static final int mycard_reload_title_01 = 2131100392;
        public static final int mycard_subsequenceloginpaymentcard_popup_text_01 = 2131100393;
        public static final int mycard_subsequenceloginpaymentcard_popup_text_02 = 2131100394;
        public static final int mycard_subsequenceloginpaymentcard_popup_title_01 = 2131100395;
        public static final int mycard_termsandcondition_title_01 = 2131100396;
        public static final int mycard_transactionhistory_button_01 = 2131100397;
        public static final int mycard_transactionhistory_label_01 = 2131100398;
        public static final int mycard_transactionhistory_label_02 = 2131100399;
        public static final int mycard_transactionhistory_label_03 = 2131100400;
        public static final int mycard_transactionhistory_label_04 = 2131100401;
        public static final int mycard_transactionhistory_text_01 = 2131100402;
        public static final int mycard_transactionhistory_text_02 = 2131100403;
        public static final int mycard_transactionhistory_text_03 = 2131100404;
        public static final int mycard_transactionhistory_title_01 = 2131100405;
        /**
         * The name_ group continues the first band one value per line, from 2131100406 to
         * 2131100417. new_zealand, which follows, breaks that run.
         */
        public static final int name_address1 = 2131100406;
        public static final int name_address2 = 2131100407;
        public static final int name_billing_info_warning_message = 2131100408;
        public static final int name_city = 2131100409;
        public static final int name_first_name = 2131100410;
        public static final int name_last_name = 2131100411;
        public static final int name_order_complete_confirmation_number = 2131100412;
        public static final int name_other = 2131100413;
        public static final int name_purchasecard_amount_others_hint = 2131100414;
        public static final int name_purchasecard_amount_range = 2131100415;
        public static final int name_state = 2131100416;
        public static final int name_zip = 2131100417;
        /**
         * new_zealand is in the second band, one below password_hint (2131100629), even though it
         * is listed among first-band values.
         */
        public static final int new_zealand = 2131100628;
        /**
         * This field holds an int id, not a URL; the text it refers to is not in this class.
         */
        public static final int nutritional_catalog_url = 2131100418;
        public static final int offer_offerdetails_popup_button_01 = 2131100419;
        public static final int offer_offerdetails_popup_label_01 = 2131100420;
        public static final int offer_offerdetails_popup_label_02 = 2131100421;
        public static final int offer_offerdetails_popup_text_01 = 2131100422;
        public static final int offer_offerdetails_popup_text_02 = 2131100423;
        public static final int offer_offerdetails_popup_text_03 = 2131100424;
        public static final int offer_offerdetails_popup_text_04 = 2131100425;
        public static final int offer_offerdetails_popup_text_05 = 2131100426;
        public static final int offer_offerdetails_title = 2131100427;
        public static final int offer_offerlist_text_01 = 2131100428;
        public static final int offer_offerlist_text_02 = 2131100429;
        public static final int offer_offerlist_text_03 = 2131100430;
        public static final int offer_offerlist_text_04 = 2131100431;
        public static final int offer_offerlist_title = 2131100432;
        public static final int offer_offerscan_button_01 = 2131100433;
        public static final int offer_offerscan_button_02 = 2131100434;
        public static final int offer_offerscan_title = 2131100435;
        public static final int offer_pushoffer_popup_text_01 = 2131100436;
        public static final int offer_pushoffer_popup_text_02 = 2131100437;
        public static final int order_detail_payment_method_label_01 = 2131100438;
        public static final int order_detail_payment_method_label_02 = 2131100439;
        public static final int order_detail_payment_method_label_03 = 2131100440;
        public static final int orderdetail_label_01 = 2131100441;
        public static final int orderdetail_label_02 = 2131100442;
        public static final int orderdetail_label_03 = 2131100443;
        public static final int orderdetail_label_04 = 2131100444;
        public static final int orderdetail_label_05 = 2131100445;
        public static final int orderdetail_label_06 = 2131100446;
        public static final int orderdetail_label_07 = 2131100447;
        public static final int orderdetail_label_08 = 2131100448;
        public static final int orderdetail_label_09 = 2131100449;
        public static final int orderdetail_label_10 = 2131100450;
        public static final int orderdetail_label_11 = 2131100451;
        public static final int orderdetail_label_12 = 2131100452;
        public static final int orderdetail_label_13 = 2131100453;
        public static final int orderdetail_text_01 = 2131100454;
        /**
         * From here the pi_ entries run through the second band one per line, from 2131100629 to
         * 2131100671. The two Brazil CPF entries are the exception.
         */
        public static final int password_hint = 2131100629;
        public static final int payment_tray_delete_card = 2131100630;
        public static final int payment_tray_edit_card = 2131100631;
        public static final int peru = 2131100632;
        public static final int pi_bt_edit_done = 2131100633;
        public static final int pi_bt_payment_done = 2131100634;
        public static final int pi_confirm_delete = 2131100635;
        public static final int pi_confirm_delete_nocard = 2131100636;
        public static final int pi_delete_success = 2131100637;
        public static final int pi_error_account_locked = 2131100638;
        /**
         * The two Brazil CPF error ids, 2131100831 and 2131100832, sit in the third band while the
         * pi_error ids around them are in the second band. Code must not assume pi_error ids form
         * one contiguous range.
         */
        public static final int pi_error_brazil_cpf_invalid = 2131100831;
        public static final int pi_error_brazil_cpf_missing = 2131100832;
        public static final int pi_error_cannot_add_payment = 2131100639;
        public static final int pi_error_card_already_added = 2131100640;
        public static final int pi_error_card_date_expired = 2131100641;
        public static final int pi_error_card_expiration_date_invalid = 2131100642;
        public static final int pi_error_card_expiration_date_missing = 2131100643;
        public static final int pi_error_card_invalid = 2131100644;
        public static final int pi_error_card_nickname_empty_invalid = 2131100645;
        public static final int pi_error_card_number_missing = 2131100646;
        public static final int pi_error_card_sec_code_invalid = 2131100647;
        public static final int pi_error_card_sec_code_missing = 2131100648;
        public static final int pi_error_card_unsupported = 2131100649;
        public static final int pi_error_forbidden = 2131100650;
        public static final int pi_error_generic = 2131100651;
        public static final int pi_error_incorrect_details = 2131100652;
        public static final int pi_error_unable_to_add = 2131100653;
        public static final int pi_et_card_cvv_hint = 2131100654;
        public static final int pi_et_card_cvv_secondary_hint = 2131100655;
        public static final int pi_et_card_cvv_secondary_hint_amex = 2131100656;
        public static final int pi_et_card_expiration_hint = 2131100657;
        public static final int pi_et_card_expiration_hint_content_description = 2131100658;
        public static final int pi_et_card_expiration_secondary_hint = 2131100659;
        public static final int pi_et_card_nickname_hint = 2131100660;
        public static final int pi_et_card_nickname_secondary_hint = 2131100661;
        public static final int pi_et_card_number_hint = 2131100662;
        public static final int pi_retry_delete = 2131100663;
        public static final int pi_tv_addpayment_title = 2131100664;
        public static final int pi_tv_ba_label = 2131100665;
        public static final int pi_tv_card_preferred = 2131100666;
        public static final int pi_tv_editpayment_title = 2131100667;
        public static final int pi_tv_footer_terms = 2131100668;
        public static final int pi_tv_is_card_preferred = 2131100669;
        public static final int pi_tv_next = 2131100670;
        public static final int pi_tv_next_billing_address = 2131100671;
        /**
         * The pin_ entries return to the first band, 2131100455 through 2131100463, one per line.
         */
        public static final int pin_hint_please_confirm = 2131100455;
        public static final int pin_hint_please_re_enter = 2131100456;
        public static final int pin_hint_please_set = 2131100457;
        public static final int pin_hint_retype = 2131100458;
        public static final int pin_mask = 2131100459;
        public static final int pin_notice_not_enough_digits = 2131100460;
        public static final int pin_notice_pin_does_not_match = 2131100461;
        public static final int pin_number_hint_retype = 2131100462;
        public static final int pin_number_hint_select = 2131100463;
        /**
         * The pref_ entries are all third-band values, 2131100833 through 2131100841. They are int
         * ids only; the preference file names and keys themselves are not stored in this class.
         */
        public static final int pref_file_dd_app = 2131100833;
        public static final int pref_file_faq = 2131100834;
        public static final int pref_key_faq_version = 2131100835;
        public static final int pref_key_pin_calling_from = 2131100836;
        public static final int pref_key_pin_has_cards = 2131100837;
        public static final int pref_key_pin_has_logged_in = 2131100838;
        public static final int pref_key_tw_access_secret = 2131100839;
        public static final int pref_key_tw_access_token = 2131100840;
        public static final int pref_key_tw_has_followed = 2131100841;
        /**
         * From privacyPolicy to sandbox_watermark the values continue the second band, 2131100672
         * through 2131100693.
         */
        public static final int privacyPolicy = 2131100672;
        public static final int rc_accessibility_title = 2131100673;
        public static final int rc_accessibility_title_digital_flow = 2131100674;
        public static final int rc_card_logo_acc = 2131100675;
        public static final int rc_card_number = 2131100676;
        public static final int rc_card_number_no_nickname = 2131100677;
        public static final int rc_expired_card = 2131100678;
        public static final int rc_expires_card = 2131100679;
        public static final int rc_merchant_logo_acc = 2131100680;
        public static final int rc_tv_billing_address = 2131100681;
        public static final int rc_tv_card_details = 2131100682;
        public static final int rc_tv_hint_merchant_name = 2131100683;
        public static final int rc_tv_hint_merchant_name_digital_checkout = 2131100684;
        public static final int rc_tv_merchant_not_support_billing_msg = 2131100685;
        public static final int rc_tv_merchant_not_support_card_brand_msg = 2131100686;
        public static final int rc_tv_merchant_ship_msg = 2131100687;
        public static final int rc_tv_pay_with = 2131100688;
        public static final int rc_tv_ship_to = 2131100689;
        public static final int rc_tv_total = 2131100690;
        public static final int rc_unaccepted_by_merchant = 2131100691;
        public static final int rc_unverified_missing_info = 2131100692;
        public static final int sandbox_watermark = 2131100693;
        /**
         * Single first-band values (sat, share_rewards_..., sun, thu, tue, and start_ from
         * 2131100466 to 2131100470) are scattered through the second-band listing here. Day-name
         * ids therefore cannot be found by scanning a numeric range near their neighbours.
         */
        public static final int sat = 2131100464;
        public static final int scan_your_card_using_camera = 2131100694;
        public static final int share_rewards_selectreceiverdialog_button_02 = 2131100465;
        public static final int sign_up_notifications_email_invalid_error = 2131100695;
        public static final int sign_up_notifications_email_required_error = 2131100696;
        public static final int sin_btSignIn = 2131100697;
        public static final int sin_sup_username_invalid_error = 2131100698;
        public static final int sin_tvSignInContinue = 2131100699;
        public static final int sin_tvSignInContinue_content_description = 2131100700;
        public static final int sin_tvSignInForgotPassword = 2131100701;
        public static final int sin_tvSignInForgotPassword_content_description = 2131100702;
        public static final int sin_tvSignInNoVisaCheckoutAccount = 2131100703;
        public static final int sin_tvSignInTitleSignIn = 2131100704;
        public static final int sin_tvSignInTitleWelcome = 2131100705;
        public static final int singapore = 2131100706;
        public static final int south_africa = 2131100707;
        /**
         * spb_default_speed is 2131100842, a third-band value placed between second-band country
         * entries.
         */
        public static final int spb_default_speed = 2131100842;
        public static final int start_enroll_now = 2131100466;
        public static final int start_login = 2131100467;
        public static final int start_maybe_later = 2131100468;
        public static final int start_text_01 = 2131100469;
        public static final int start_text_02 = 2131100470;
        public static final int step_up_answer_hint = 2131100708;
        public static final int step_up_required_field = 2131100709;
        /**
         * store_picture_message and store_picture_title are 2131100843 and 2131100844, also third
         * band, between second-band step_up_ and sup_ entries.
         */
        public static final int store_picture_message = 2131100843;
        public static final int store_picture_title = 2131100844;
        public static final int sun = 2131100471;
        public static final int sup_btSignUpContinue = 2131100710;
        public static final int sup_etSignUpConfirmationEmail_hint = 2131100711;
        public static final int sup_etSignUpFirstName_hint = 2131100712;
        public static final int sup_etSignUpLastName_hint = 2131100713;
        public static final int sup_tvSignUpAlreadyHaveAccount = 2131100714;
        public static final int sup_tvSignUpInfo = 2131100715;
        public static final int sup_tvSignUpSignIn = 2131100716;
        public static final int sup_tvSignUpSignIn_content_description = 2131100717;
        public static final int sup_tvSignUpTitle = 2131100718;
        public static final int tc_accessibility_title = 2131100719;
        public static final int termsOfService = 2131100720;
        public static final int threeDS_fail_card_message = 2131100721;
        public static final int threeDS_fail_page_message = 2131100722;
        public static final int thu = 2131100472;
        /**
         * title_activity_toast_overlay, at 2131100845, is the highest value in the table.
         */
        public static final int title_activity_toast_overlay = 2131100845;
        public static final int tue = 2131100473;
        /**
         * From here to the end the values run through the second band one per line, 2131100723 to
         * 2131100750. The highest value in that band is tv_add_address_required_error.
         */
        public static final int tvSignIn_Preferences = 2131100723;
        public static final int tvSignIn_Preferences_content_description = 2131100724;
        public static final int tvSignIn_Preferences_linkify_anchor = 2131100725;
        public static final int tvSignUp_fname_error = 2131100726;
        public static final int tvSignUp_fname_error_invalid_chars = 2131100727;
        public static final int tvSignUp_lname_error = 2131100728;
        public static final int tvSignUp_lname_error_invalid_chars = 2131100729;
        public static final int tv_3ds_secure_message_mc = 2131100730;
        public static final int tv_3ds_secure_message_visa = 2131100731;
        public static final int tv_add_address_billing_title = 2131100732;
        public static final int tv_add_address_city_invalid_error = 2131100733;
        /**
         * The _au and _ca variants each take their own consecutive number after the base entry.
         * For example, the city invalid errors are 2131100733, 2131100734 and 2131100735.
         */
        public static final int tv_add_address_city_invalid_error_au = 2131100734;
        public static final int tv_add_address_city_invalid_error_ca = 2131100735;
        public static final int tv_add_address_city_required_error = 2131100736;
        public static final int tv_add_address_city_required_error_au = 2131100737;
        public static final int tv_add_address_city_required_error_ca = 2131100738;
        public static final int tv_add_address_invalid_address = 2131100739;
        public static final int tv_add_address_is_preferred = 2131100740;
        public static final int tv_add_address_line3_invalid_error_nz = 2131100741;
        public static final int tv_add_address_line3_required_error_nz = 2131100742;
        public static final int tv_add_address_line_invalid_error = 2131100743;
        public static final int tv_add_address_next_billing = 2131100744;
        public static final int tv_add_address_next_shipping = 2131100745;
        public static final int tv_add_address_phone_invalid_error = 2131100746;
        public static final int tv_add_address_phone_invalid_error_au = 2131100747;
        public static final int tv_add_address_phone_required_error = 2131100748;
        public static final int tv_add_address_preferred = 2131100749;
        public static final int tv_add_address_required_error = 2131100750;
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
     * Style resource IDs, all with the 0x7f09 prefix. The list is not sorted by value. For
     * example, AppBaseTheme (0x7f090052) comes after AddressSuggestionTvLines (0x7f090054), so
     * position in the list says nothing about the ID.
     */
    public static final class StyleIds {


        public static final int AddressCarouselContent = 0x7f090053;
        public static final int AddressSuggestionTvLines = 0x7f090054;
        public static final int AppBaseTheme = 0x7f090052;
        public static final int AppTheme = 0x7f090055;
        public static final int ChallengeQuestionDivider = 0x7f090056;
        public static final int ChallengeQuestionText = 0x7f090057;
        public static final int DDTextStyle13_Alpha = 0x7f090058;
        public static final int DDTextStyle1_Alpha = 0x7f090059;
        public static final int DDTextStyle22_Alpha = 0x7f09005a;
        public static final int DDTextStyle34_alpha = 0x7f09005b;
        public static final int DDTextStyle42 = 0x7f09005c;
        public static final int DDTextStyle47 = 0x7f09005d;
        public static final int DDTextStyle48 = 0x7f09005e;
        public static final int DDTextStyle6_Alpha = 0x7f09005f;
        public static final int ForgotPasswordTextViewSubTitle = 0x7f090060;
        public static final int GrayBackground = 0x7f090061;
        public static final int PaymentScreenCreditCardLogos = 0x7f090062;
        public static final int ProgressBar_Horizontal = 0x7f090063;
        public static final int Theme_IAPTheme = 0x7f090065;
        public static final int Theme_Transparent = 0x7f090066;
        public static final int Theme_Transparent_DD = 0x7f090051;
        public static final int Theme_Transparent_Dim = 0x7f090050;
        public static final int TitleText = 0x7f090031;
        public static final int VisaCheckoutActiveTab = 0x7f090067;
        public static final int VisaCheckoutDividerLine = 0x7f090068;
        public static final int VisaCheckoutEditTextDefault = 0x7f090069;
        public static final int VisaCheckoutEditTextWithHint = 0x7f09006a;
        public static final int VisaCheckoutGlobalCheckbox = 0x7f09006b;
        public static final int VisaCheckoutGlobalCheckboxTextLabel = 0x7f09006c;
        public static final int VisaCheckoutGlobalDropDown = 0x7f09006d;
        public static final int VisaCheckoutGoldButton = 0x7f09006e;
        public static final int VisaCheckoutHintLabel = 0x7f09006f;
        public static final int VisaCheckoutHintLabelFocused = 0x7f090070;
        public static final int VisaCheckoutInactiveTab = 0x7f090071;
        public static final int VisaCheckoutTextViewInfoLabel = 0x7f090072;
        public static final int VisaCheckoutTextViewSubTitle = 0x7f090073;
        public static final int VisaCheckoutTextViewTitle = 0x7f090074;
        public static final int VisaEXOEditText = 0x7f090075;
        public static final int VisaEXOEditTextDefault = 0x7f090076;
        public static final int VisaEXOEditTextNeutral = 0x7f090077;
        public static final int VisaEXOTextViewLink = 0x7f090078;
        public static final int VisaEXOTextViewLinkDefault = 0x7f090079;
        public static final int VisaEXOTextViewLinkNeutral = 0x7f09007a;
        public static final int VisaFooterLinkTextView = 0x7f09007b;
        public static final int VisaProgressBar = 0x7f09007c;
        public static final int WalletFragmentDefaultButtonTextAppearance = 0x7f09007d;
        public static final int WalletFragmentDefaultDetailsHeaderTextAppearance = 0x7f09007e;
        public static final int WalletFragmentDefaultDetailsTextAppearance = 0x7f09007f;
        public static final int WalletFragmentDefaultStyle = 0x7f090080;
        /**
         * From here on the values drop back to the 0x7f090000 to 0x7f090050 range.
         * TextStyle_30_nomal_white (0x7f090064) is the only TextStyle_ entry outside the
         * 0x7f090033 to 0x7f09004f run.
         */
        public static final int AndroidDDBirthdayUnitText = 0x7f090032;
        public static final int AndroidDDCommentType3 = 0x7f090000;
        public static final int AndroidDDExpirationDateUnitText = 0x7f090001;
        public static final int BoldFont = 0x7f090002;
        public static final int DDTextStyle1 = 0x7f090003;
        public static final int DDTextStyle10 = 0x7f090004;
        public static final int DDTextStyle11 = 0x7f090005;
        public static final int DDTextStyle12 = 0x7f090006;
        public static final int DDTextStyle13 = 0x7f090007;
        public static final int DDTextStyle14 = 0x7f090008;
        public static final int DDTextStyle15 = 0x7f090009;
        public static final int DDTextStyle16 = 0x7f09000a;
        public static final int DDTextStyle17 = 0x7f09000b;
        public static final int DDTextStyle18 = 0x7f09000c;
        public static final int DDTextStyle19 = 0x7f09000d;
        public static final int DDTextStyle2 = 0x7f09000e;
        public static final int DDTextStyle20 = 0x7f09000f;
        public static final int DDTextStyle21 = 0x7f090010;
        public static final int DDTextStyle22 = 0x7f090011;
        public static final int DDTextStyle23 = 0x7f090012;
        public static final int DDTextStyle24 = 0x7f090013;
        public static final int DDTextStyle25 = 0x7f090014;
        public static final int DDTextStyle26 = 0x7f090015;
        public static final int DDTextStyle27 = 0x7f090016;
        public static final int DDTextStyle28 = 0x7f090017;
        public static final int DDTextStyle29 = 0x7f090018;
        public static final int DDTextStyle3 = 0x7f090019;
        public static final int DDTextStyle30 = 0x7f09001a;
        public static final int DDTextStyle31 = 0x7f09001b;
        public static final int DDTextStyle32 = 0x7f09001c;
        public static final int DDTextStyle33 = 0x7f09001d;
        public static final int DDTextStyle34 = 0x7f09001e;
        public static final int DDTextStyle35 = 0x7f09001f;
        public static final int DDTextStyle36 = 0x7f090020;
        public static final int DDTextStyle37 = 0x7f090021;
        public static final int DDTextStyle38 = 0x7f090022;
        public static final int DDTextStyle39 = 0x7f090023;
        public static final int DDTextStyle4 = 0x7f090024;
        public static final int DDTextStyle40 = 0x7f090025;
        public static final int DDTextStyle41 = 0x7f090026;
        public static final int DDTextStyle43 = 0x7f090027;
        public static final int DDTextStyle44 = 0x7f090028;
        public static final int DDTextStyle45 = 0x7f090029;
        public static final int DDTextStyle46 = 0x7f09002a;
        public static final int DDTextStyle5 = 0x7f09002b;
        public static final int DDTextStyle6 = 0x7f09002c;
        public static final int DDTextStyle7 = 0x7f09002d;
        public static final int DDTextStyle8 = 0x7f09002e;
        public static final int DDTextStyle9 = 0x7f09002f;
        public static final int NormalFont = 0x7f090030;
        public static final int TextStyle_18_normal_darkgray = 0x7f090033;
        public static final int TextStyle_20_normal_darkgray = 0x7f090034;
        public static final int TextStyle_22_normal_darkgray = 0x7f090035;
        public static final int TextStyle_24_normal_darkgray = 0x7f090036;
        public static final int TextStyle_24_normal_lightgray = 0x7f090037;
        public static final int TextStyle_26_italic_red = 0x7f090038;
        public static final int TextStyle_26_normal_lightgray = 0x7f090039;
        public static final int TextStyle_28_bold_darkgray = 0x7f09003a;
        public static final int TextStyle_28_bold_lightgray = 0x7f09003b;
        public static final int TextStyle_28_italic_red = 0x7f09003c;
        public static final int TextStyle_28_normal_darkgray = 0x7f09003d;
        public static final int TextStyle_28_normal_lightgray = 0x7f09003e;
        public static final int TextStyle_28_normal_pink = 0x7f09003f;
        public static final int TextStyle_30_bold_lightgray = 0x7f090040;
        public static final int TextStyle_30_bold_pink = 0x7f090041;
        public static final int TextStyle_30_normal_lightgray = 0x7f090042;
        public static final int TextStyle_32_bold_darkgray = 0x7f090043;
        public static final int TextStyle_32_normal_darkgray = 0x7f090044;
        public static final int TextStyle_32_normal_white = 0x7f090045;
        public static final int TextStyle_34_bold_darkgray = 0x7f090046;
        public static final int TextStyle_36_bold_darkgray = 0x7f090047;
        public static final int TextStyle_36_bold_white = 0x7f090048;
        public static final int TextStyle_36_normal_darkgray = 0x7f090049;
        public static final int TextStyle_38_bold_pink = 0x7f09004a;
        public static final int TextStyle_44_bold_darkgray = 0x7f09004b;
        public static final int TextStyle_44_bold_lightgray = 0x7f09004c;
        public static final int TextStyle_44_bold_pink = 0x7f09004d;
        public static final int TextStyle_48_bold_darkgray = 0x7f09004e;
        public static final int TextStyle_60_bold_pink = 0x7f09004f;
        public static final int TextStyle_30_nomal_white = 0x7f090064;
        public static final int com_facebook_loginview_default_style = 0x7f090081;
        public static final int com_facebook_loginview_silver_style = 0x7f090082;
        public static final int tooltip_bubble_text = 0x7f090083;


    }

    /**
     * Attribute sets in the layout that Android's obtainStyledAttributes takes. Each int[] lists
     * attribute IDs in ascending order, as that call expects. Each matching int constant is a
     * position inside that array, not an attribute ID. Reading a TypedArray with an index from
     * another set returns another attribute's value.
     */
    public static final class StyleableIds {
        /**
         * The sets split 0x7f010000 to 0x7f01004c into back-to-back runs with no overlap. This set
         * takes 0x7f010000 to 0x7f010002, and CustomWalletTheme starts at 0x7f010003. Adding an
         * attribute to one set means shifting the IDs of every later set.
         */
        public static final int[] AdsAttrs = { 0x7f010000, 0x7f010001,
                0x7f010002 };
        /**
         * The index equals the element's position. adSize = 0 reads 0x7f010000 and adUnitId = 2
         * reads 0x7f010002.
         */
        public static final int AdsAttrs_adSize = 0;
        public static final int AdsAttrs_adSizes = 1;
        public static final int AdsAttrs_adUnitId = 2;
        /**
         * A one-element set, so its only valid index is 0.
         */
        public static final int[] CustomWalletTheme = { 0x7f010003 };
        public static final int CustomWalletTheme_windowTransitionStyle = 0;
        /**
         * Unlike the other sets, this entry has the 0x0101 prefix instead of 0x7f01, matching the
         * android_ part of its index name. It is not part of the 0x7f01 run the other sets share.
         */
        public static final int[] GalleryTest = { 0x0101004c };
        public static final int GalleryTest_android_galleryItemBackground = 0;
        public static final int[] LoadingImageView = { 0x7f010004, 0x7f010005,
                0x7f010006 };
        /**
         * These indices are listed in name order, not index order. circleCrop = 2 reads 0x7f010006
         * and imageAspectRatioAdjust = 0 reads 0x7f010004. Keep each index tied to its array
         * position, not to its line here.
         */
        public static final int LoadingImageView_circleCrop = 2;
        public static final int LoadingImageView_imageAspectRatio = 1;
        public static final int LoadingImageView_imageAspectRatioAdjust = 0;
        /**
         * Sixteen IDs, 0x7f010007 to 0x7f010016, so valid indices are 0 to 15.
         */
        public static final int[] MapAttrs = { 0x7f010007, 0x7f010008,
                0x7f010009, 0x7f01000a, 0x7f01000b, 0x7f01000c, 0x7f01000d,
                0x7f01000e, 0x7f01000f, 0x7f010010, 0x7f010011, 0x7f010012,
                0x7f010013, 0x7f010014, 0x7f010015, 0x7f010016 };
        /**
         * Index n reads 0x7f010007 + n. cameraBearing = 1 gives 0x7f010008. uiMapToolbar = 15
         * gives 0x7f010016, the last element, though its name sits mid-list.
         */
        public static final int MapAttrs_cameraBearing = 1;
        public static final int MapAttrs_cameraTargetLat = 2;
        public static final int MapAttrs_cameraTargetLng = 3;
        public static final int MapAttrs_cameraTilt = 4;
        public static final int MapAttrs_cameraZoom = 5;
        public static final int MapAttrs_liteMode = 6;
        public static final int MapAttrs_mapType = 0;
        public static final int MapAttrs_uiCompass = 7;
        public static final int MapAttrs_uiMapToolbar = 15;
        public static final int MapAttrs_uiRotateGestures = 8;
        public static final int MapAttrs_uiScrollGestures = 9;
        public static final int MapAttrs_uiTiltGestures = 10;
        public static final int MapAttrs_uiZoomControls = 11;
        public static final int MapAttrs_uiZoomGestures = 12;
        public static final int MapAttrs_useViewLifecycle = 13;
        public static final int MapAttrs_zOrderOnTop = 14;
        /**
         * Ten IDs, 0x7f010017 to 0x7f010020, valid indices 0 to 9.
         */
        public static final int[] SmoothProgressBar = { 0x7f010017, 0x7f010018,
                0x7f010019, 0x7f01001a, 0x7f01001b, 0x7f01001c, 0x7f01001d,
                0x7f01001e, 0x7f01001f, 0x7f010020 };
        public static final int SmoothProgressBar_spbStyle = 0;
        public static final int SmoothProgressBar_spb_color = 1;
        /**
         * spb_colors = 9 is the last slot, 0x7f010017 + 9 = 0x7f010020. It is not next to
         * spb_color = 1 in the array.
         */
        public static final int SmoothProgressBar_spb_colors = 9;
        public static final int SmoothProgressBar_spb_interpolator = 6;
        public static final int SmoothProgressBar_spb_mirror_mode = 8;
        public static final int SmoothProgressBar_spb_reversed = 7;
        public static final int SmoothProgressBar_spb_sections_count = 4;
        public static final int SmoothProgressBar_spb_speed = 5;
        public static final int SmoothProgressBar_spb_stroke_separator_length = 3;
        public static final int SmoothProgressBar_spb_stroke_width = 2;
        /**
         * Six IDs, 0x7f010021 to 0x7f010026, valid indices 0 to 5.
         */
        public static final int[] VisaPaymentButton = { 0x7f010021, 0x7f010022,
                0x7f010023, 0x7f010024, 0x7f010025, 0x7f010026 };
        /**
         * visaColor = 5 reads 0x7f010026, the last element. visaEnvironment = 0 reads the first,
         * 0x7f010021.
         */
        public static final int VisaPaymentButton_visaColor = 5;
        public static final int VisaPaymentButton_visaEnvironment = 0;
        public static final int VisaPaymentButton_visaMerchantApiKey = 1;
        public static final int VisaPaymentButton_visaMerchantProfileName = 2;
        public static final int VisaPaymentButton_visaPaymentButtonHeight = 3;
        public static final int VisaPaymentButton_visaPaymentButtonWidth = 4;
        /**
         * Four IDs, 0x7f010027 to 0x7f01002a. fragmentMode = 3 reads 0x7f01002a and fragmentStyle
         * = 2 reads 0x7f010029, the reverse of their order below.
         */
        public static final int[] WalletFragmentOptions = { 0x7f010027,
                0x7f010028, 0x7f010029, 0x7f01002a };
        public static final int WalletFragmentOptions_appTheme = 0;
        public static final int WalletFragmentOptions_environment = 1;
        public static final int WalletFragmentOptions_fragmentMode = 3;
        public static final int WalletFragmentOptions_fragmentStyle = 2;
        /**
         * Eleven IDs, 0x7f01002b to 0x7f010035, valid indices 0 to 10.
         */
        public static final int[] WalletFragmentStyle = { 0x7f01002b,
                0x7f01002c, 0x7f01002d, 0x7f01002e, 0x7f01002f, 0x7f010030,
                0x7f010031, 0x7f010032, 0x7f010033, 0x7f010034, 0x7f010035 };
        /**
         * Index n reads 0x7f01002b + n. buyButtonHeight = 0 reads 0x7f01002b and
         * maskedWalletDetailsLogoImageType = 10 reads 0x7f010035.
         */
        public static final int WalletFragmentStyle_buyButtonAppearance = 3;
        public static final int WalletFragmentStyle_buyButtonHeight = 0;
        public static final int WalletFragmentStyle_buyButtonText = 2;
        public static final int WalletFragmentStyle_buyButtonWidth = 1;
        public static final int WalletFragmentStyle_maskedWalletDetailsBackground = 6;
        public static final int WalletFragmentStyle_maskedWalletDetailsButtonBackground = 8;
        public static final int WalletFragmentStyle_maskedWalletDetailsButtonTextAppearance = 7;
        public static final int WalletFragmentStyle_maskedWalletDetailsHeaderTextAppearance = 5;
        public static final int WalletFragmentStyle_maskedWalletDetailsLogoImageType = 10;
        public static final int WalletFragmentStyle_maskedWalletDetailsLogoTextColor = 9;
        public static final int WalletFragmentStyle_maskedWalletDetailsTextAppearance = 4;
        /**
         * One element, 0x7f010036, so multi_select is index 0.
         */
        public static final int[] com_facebook_friend_picker_fragment = { 0x7f010036 };
        public static final int com_facebook_friend_picker_fragment_multi_select = 0;
        /**
         * Five IDs, 0x7f010037 to 0x7f01003b. foreground_color = 0 reads 0x7f010037 and
         * horizontal_alignment = 4 reads 0x7f01003b.
         */
        public static final int[] com_facebook_like_view = { 0x7f010037,
                0x7f010038, 0x7f010039, 0x7f01003a, 0x7f01003b };
        public static final int com_facebook_like_view_auxiliary_view_position = 3;
        public static final int com_facebook_like_view_foreground_color = 0;
        public static final int com_facebook_like_view_horizontal_alignment = 4;
        public static final int com_facebook_like_view_object_id = 1;
        public static final int com_facebook_like_view_style = 2;
        /**
         * Four IDs, 0x7f01003c to 0x7f01003f. Here the index order happens to match the listing
         * order, 0 to 3.
         */
        public static final int[] com_facebook_login_view = { 0x7f01003c,
                0x7f01003d, 0x7f01003e, 0x7f01003f };
        public static final int com_facebook_login_view_confirm_logout = 0;
        public static final int com_facebook_login_view_fetch_user_info = 1;
        public static final int com_facebook_login_view_login_text = 2;
        public static final int com_facebook_login_view_logout_text = 3;
        /**
         * Seven IDs, 0x7f010040 to 0x7f010046. show_pictures = 0 reads 0x7f010040 and
         * done_button_background = 6 reads 0x7f010046.
         */
        public static final int[] com_facebook_picker_fragment = { 0x7f010040,
                0x7f010041, 0x7f010042, 0x7f010043, 0x7f010044, 0x7f010045,
                0x7f010046 };
        public static final int com_facebook_picker_fragment_done_button_background = 6;
        public static final int com_facebook_picker_fragment_done_button_text = 4;
        public static final int com_facebook_picker_fragment_extra_fields = 1;
        public static final int com_facebook_picker_fragment_show_pictures = 0;
        public static final int com_facebook_picker_fragment_show_title_bar = 2;
        public static final int com_facebook_picker_fragment_title_bar_background = 5;
        public static final int com_facebook_picker_fragment_title_text = 3;
        /**
         * Four IDs, 0x7f010047 to 0x7f01004a, indices 0 to 3 in listing order.
         */
        public static final int[] com_facebook_place_picker_fragment = {
                0x7f010047, 0x7f010048, 0x7f010049, 0x7f01004a };
        public static final int com_facebook_place_picker_fragment_radius_in_meters = 0;
        public static final int com_facebook_place_picker_fragment_results_limit = 1;
        public static final int com_facebook_place_picker_fragment_search_text = 2;
        public static final int com_facebook_place_picker_fragment_show_search_box = 3;
        /**
         * The last set, 0x7f01004b and 0x7f01004c, ends the run. preset_size = 0 reads 0x7f01004b
         * and is_cropped = 1 reads 0x7f01004c.
         */
        public static final int[] com_facebook_profile_picture_view = {
                0x7f01004b, 0x7f01004c };
        public static final int com_facebook_profile_picture_view_is_cropped = 1;
        public static final int com_facebook_profile_picture_view_preset_size = 0;
    }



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

    /**
     * Every field below is a static final int with a constant initializer, so Java treats it as a
     * compile-time constant. The compiler copies the value into each class that reads it, so a
     * changed value only reaches code that is recompiled. Such fields can also serve as switch
     * case labels, and dropping final or computing a value at run time would break those labels.
     */
    /**
     * Every member is a static final int set from a literal, so each one is a compile-time
     * constant. The compiler copies the number into every class that reads it, so a class compiled
     * earlier keeps the old value until it is rebuilt. These fields can also serve as switch case
     * labels, and a switch that lists two fields with equal values will not compile.
     */
    /**
     * All values here have the high half 0x7F08, so they run from 2131230720 (0x7F080000) to
     * 2131232017 (0x7F080511). Type byte 0x08 differs from Drawable's 0x02, so an Id value can
     * never equal a Drawable value. The entries are listed by name, not by value, so neighbouring
     * lines do not have neighbouring numbers. Like Drawable, these constants are inlined into
     * their readers at compile time. If any of them are used as case labels in one switch, two
     * equal values there would stop that switch from compiling.
     */
    public static final class Id {
        /**
         * Entries are sorted by name, not by value. For example, btn_all_contacts_email
         * (2131231305) comes before btn_all_contacts_phone (2131231304). Keep the alphabetical
         * order when adding an entry so the list stays searchable.
         */
        public static final int btn_all_contacts_email = 2131231305;
        public static final int btn_all_contacts_phone = 2131231304;
        /**
         * Related controls do not get evenly spaced values. hundred_plus is 2131231463,
         * hundred_minus is 2131231465, ten_plus is 2131231466 and ten_minus is 2131231468. Never
         * derive one identifier from another by adding an offset; refer to each constant by its
         * name.
         */
        public static final int btn_amount_hundred_minus = 2131231465;
        public static final int btn_amount_hundred_plus = 2131231463;
        public static final int btn_amount_one_minus = 2131231471;
        public static final int btn_amount_one_plus = 2131231469;
        public static final int btn_amount_ten_minus = 2131231468;
        public static final int btn_amount_ten_plus = 2131231466;
        public static final int btn_ar_vc_whats = 2131231414;
        public static final int btn_auto_reload = 2131231423;
        public static final int btn_cancel = 2131230859;
        public static final int btn_card_amount_1 = 2131231338;
        /**
         * Each _fake control has its own identifier, separate from the control without the suffix.
         * btn_card_amount_1 is 2131231338 and btn_card_amount_1_fake is 2131231370, so a lookup
         * with one never yields the view the other names.
         */
        public static final int btn_card_amount_1_fake = 2131231370;
        public static final int btn_card_amount_2 = 2131231339;
        public static final int btn_card_amount_2_fake = 2131231371;
        public static final int btn_card_amount_3 = 2131231340;
        public static final int btn_card_amount_3_fake = 2131231372;
        public static final int btn_card_amount_4 = 2131231341;
        public static final int btn_card_amount_4_fake = 2131231373;
        public static final int btn_checkout = 2131231474;
        public static final int btn_continue = 2131231489;
        public static final int btn_credit_card_delete = 2131231152;
        public static final int btn_credit_card_edit = 2131231150;
        public static final int btn_credit_card_select = 2131231148;
        /**
         * The day, month and year steppers follow no common spacing either. day_plus and day_minus
         * are 2 apart (2131231255 and 2131231257), while month_minus and day_plus are only 1 apart
         * (2131231254 and 2131231255). Look each one up by name.
         */
        public static final int btn_day_minus = 2131231257;
        public static final int btn_day_plus = 2131231255;
        public static final int btn_ddmenu_item = 2131230879;
        public static final int btn_done = 2131231574;
        public static final int btn_enroll_in_ddperks = 2131231455;
        public static final int btn_follow = 2131230849;
        public static final int btn_frequency = 2131231335;
        public static final int btn_frequency_fake = 2131231366;
        public static final int btn_gift_box = 2131231565;
        public static final int btn_history = 2131231433;
        public static final int btn_home_find = 2131231130;
        public static final int btn_home_gift = 2131231131;
        public static final int btn_home_offers = 2131231129;
        public static final int btn_home_pay = 2131231128;
        public static final int btn_late_thanks = 2131231311;
        public static final int btn_login = 2131230847;
        public static final int btn_menu_allergens = 2131230920;
        public static final int btn_menu_bakery = 2131230928;
        public static final int btn_menu_drinks = 2131230873;
        public static final int btn_menu_food = 2131230874;
        public static final int btn_menu_frozen = 2131230926;
        public static final int btn_menu_hot = 2131230924;
        public static final int btn_menu_iced = 2131230925;
        public static final int btn_menu_info = 2131230918;
        public static final int btn_menu_ingredients = 2131230921;
        public static final int btn_menu_nutrition = 2131230919;
        public static final int btn_menu_sandwiches = 2131230929;
        public static final int btn_month_minus = 2131231254;
        public static final int btn_month_plus = 2131231252;
        public static final int btn_more = 2131231434;
        public static final int btn_more_disabled = 2131231572;
        public static final int btn_ok = 2131230851;
        public static final int btn_one_time_reload = 2131231422;
        public static final int btn_recent_giftees_email = 2131231307;
        public static final int btn_recent_giftees_phone = 2131231306;
        public static final int btn_register_card = 2131231459;
        public static final int btn_reload = 2131231432;
        public static final int btn_reload_balance = 2131231566;
        public static final int btn_reload_balance_disable = 2131231430;
        public static final int btn_reload_balance_giftcard = 2131231438;
        public static final int btn_reload_balance_inactive = 2131231567;
        public static final int btn_reload_disabled = 2131231570;
        public static final int btn_remove_card = 2131231458;
        public static final int btn_send = 2131231003;
        public static final int btn_send_sms_gift = 2131231308;
        public static final int btn_show_more = 2131231563;
        public static final int btn_terms_of_use = 2131231232;
        public static final int btn_thanks = 2131231310;
        public static final int btn_thankyou_message = 2131231437;
        public static final int btn_type = 2131231334;
        public static final int btn_type_fake = 2131231365;
        public static final int btn_unregistered = 2131231447;
        public static final int btn_view_card_info = 2131231456;
        public static final int btn_view_card_terms = 2131231457;
        public static final int btn_what_is_card_id_number = 2131231585;
        public static final int btn_what_is_this = 2131231617;
        public static final int btn_where_is_pin = 2131231326;
        public static final int btn_year_minus = 2131231260;
        public static final int btn_year_plus = 2131231258;
        /**
         * Names here are case-sensitive and differ only by separators, so near-identical names are
         * unrelated entries. button_bar is 2131231077 while buttonbar is 2131231209, and
         * button_area (2131231096) and button_total_area (2131231095) are two more distinct
         * controls.
         */
        public static final int button = 2131230750;
        public static final int button_area = 2131231096;
        public static final int button_bar = 2131231077;
        public static final int button_layout = 2131231002;
        public static final int button_total_area = 2131231095;
        public static final int buttonbar = 2131231209;
        /**
         * Names mix camelCase and underscores. They are used exactly as written, so buyButton and
         * buy_now (2131230743) are separate identifiers, and no rewriting of one form into the
         * other will find a match.
         */
        public static final int buyButton = 2131230738;
        public static final int buy_now = 2131230743;
        public static final int buy_with_google = 2131230742;
        /**
         * The _fake and _real variants of a control are separate identifiers: 2131231377 against
         * 2131231344 here. Code that handles one variant has to name that variant's constant.
         */
        public static final int card_autoreload_payment_method_option_fake = 2131231377;
        public static final int card_autoreload_payment_method_option_real = 2131231344;
        public static final int card_back = 2131231573;
        public static final int card_last_digits = 2131231582;
        public static final int card_last_digits_unclick = 2131231581;
        public static final int card_type_guest = 2131231602;
        public static final int card_type_loggedin = 2131231579;
        public static final int cardlistbtn = 2131231715;
        public static final int cbCreateAccountUsernamePreferences = 2131231923;
        public static final int cbSignInUsernamePreferences = 2131231964;
        public static final int center = 2131230755;
        public static final int challenge_tc_includedServerSideError = 2131231974;
        public static final int chbAddAddressPreferredShippingAddress = 2131231838;
        public static final int chb_card_preferred = 2131231874;
        public static final int chkEng = 2131230824;
        public static final int chkSpa = 2131230826;
        public static final int classic = 2131230746;
        /**
         * The com_facebook_ prefix is only part of each name. Inside AppResources.Id these entries
         * share one flat namespace with the rest, so a new name must not clash with any existing
         * entry, whatever its prefix.
         */
        public static final int com_facebook_body_frame = 2131230793;
        public static final int com_facebook_button_xout = 2131230795;
        public static final int com_facebook_login_activity_progress_bar = 2131230777;
        public static final int com_facebook_picker_activity_circle = 2131230776;
        public static final int com_facebook_picker_checkbox = 2131230779;
        public static final int com_facebook_picker_checkbox_stub = 2131230783;
        public static final int com_facebook_picker_divider = 2131230787;
        public static final int com_facebook_picker_done_button = 2131230786;
        public static final int com_facebook_picker_image = 2131230780;
        public static final int com_facebook_picker_list_section_header = 2131230784;
        public static final int com_facebook_picker_list_view = 2131230775;
        public static final int com_facebook_picker_profile_pic_stub = 2131230781;
        public static final int com_facebook_picker_row_activity_circle = 2131230778;
        public static final int com_facebook_picker_search_text = 2131230792;
        public static final int com_facebook_picker_title = 2131230782;
        public static final int com_facebook_picker_title_bar = 2131230789;
        public static final int com_facebook_picker_title_bar_stub = 2131230788;
        public static final int com_facebook_picker_top_bar = 2131230785;
        public static final int com_facebook_search_bar_view = 2131230791;
        public static final int com_facebook_tooltip_bubble_view_bottom_pointer = 2131230797;
        public static final int com_facebook_tooltip_bubble_view_text_body = 2131230796;
        public static final int com_facebook_tooltip_bubble_view_top_pointer = 2131230794;
        public static final int com_facebook_usersettingsfragment_login_button = 2131230800;
        public static final int com_facebook_usersettingsfragment_logo_image = 2131230798;
        public static final int com_facebook_usersettingsfragment_profile_name = 2131230799;
        public static final int com_pelvinex_checkout_cardnumber = 2131231863;
        public static final int com_pelvinex_checkout_cardscan_button = 2131231867;
        public static final int com_pelvinex_checkout_rl_card_number_container = 2131231862;
        public static final int contact_popup_listview = 2131230870;
        public static final int content_amount = 2131230998;
        public static final int content_date = 2131230996;
        public static final int content_from = 2131230994;
        public static final int content_message = 2131231000;
        public static final int contents = 2131231682;
        public static final int createAccountCpfContainer = 2131231926;
        public static final int createAccountEmailContainer = 2131231911;
        public static final int createAccountIncludedServerSideError = 2131231909;
        public static final int createAccountPasswordDivider = 2131231925;
        public static final int createAccountPhoneNumberDivider = 2131231916;
        public static final int createAccountUserDivider = 2131231910;
        public static final int createAccountUsernamePhoneNumberContainer = 2131231915;
        public static final int create_account_comment = 2131231270;
        public static final int credit_card_auto = 2131231144;
        public static final int credit_card_exp = 2131231143;
        public static final int credit_card_info = 2131231603;
        public static final int credit_card_options = 2131231145;
        public static final int credit_card_options_btns = 2131231146;
        public static final int creditcard = 2131231053;
        public static final int cupLayout = 2131231646;
        public static final int current_language = 2131230838;
        public static final int date = 2131231568;
        /**
         * dd_creditcard, dd_creditcard_fake, dd_creditcard_payment and dd_creditcard_real are four
         * unrelated values (2131231505, 2131231388, 2131231491 and 2131231355). Sharing a prefix
         * implies no ordering among them.
         */
        public static final int dd_creditcard = 2131231505;
        public static final int dd_creditcard_fake = 2131231388;
        public static final int dd_creditcard_payment = 2131231491;
        public static final int dd_creditcard_real = 2131231355;
        public static final int dd_googlewallet_payment = 2131230981;
        public static final int dd_icon = 2131230821;
        /**
         * The visa checkout entries come in a control and _bottom pairs that happen to be 1 apart,
         * as in 2131231532 and 2131231533. Other pairs in this class are not adjacent (the card
         * amount pairs differ by 32), so code must not rely on that gap.
         */
        public static final int dd_visacheckout = 2131231532;
        public static final int dd_visacheckout_ar_fake = 2131231383;
        public static final int dd_visacheckout_ar_fake_bottom = 2131231384;
        public static final int dd_visacheckout_ar_real = 2131231350;
        public static final int dd_visacheckout_ar_real_bottom = 2131231351;
        public static final int dd_visacheckout_bottom = 2131231533;
        public static final int dd_visacheckout_gift = 2131231048;
        public static final int dd_visacheckout_gift_bottom = 2131231049;
        public static final int dd_visacheckout_purchase = 2131231501;
        public static final int dd_visacheckout_purchase_bottom = 2131231502;
        public static final int ddcard = 2131231195;
        public static final int ddlogo = 2131231713;
        public static final int ddmenu_item = 2131230877;
        public static final int ddmenu_secondselection_drinks = 2131230923;
        public static final int ddmenu_secondselection_food = 2131230927;
        public static final int ddmenufirstselectionlayout = 2131230871;
        public static final int ddmenumainlayout = 2131230881;
        public static final int ddmenurecipeallergensbodylayout = 2131230886;
        public static final int ddmenurecipeinfolayout = 2131230903;
        public static final int ddmenurecipeingredientsbodylayout = 2131230897;
        public static final int ddmenurecipenutritionbodylayout = 2131230909;
        public static final int ddmenusecondselectionlayout = 2131230922;
        public static final int ddmenuunderthirdmainlayout = 2131230938;
        public static final int ddperks = 2131231194;
        public static final int desc = 2131230773;
        public static final int detail_image_divider = 2131231084;
        public static final int detail_info_divider = 2131231091;
        public static final int detail_layout = 2131231085;
        public static final int details_credit_card = 2131231137;
        public static final int details_credit_card_icons = 2131231142;
        public static final int details_credit_card_info = 2131231138;
        public static final int dialogButtonOK = 2131231775;
        public static final int dialog_username_title = 2131231773;
        /**
         * divider, divider1 and divider_1 are three different entries: 2131230888, 2131230930 and
         * 2131231586. A typo between them still compiles and silently refers to another view.
         */
        public static final int divider = 2131230888;
        public static final int divider1 = 2131230930;
        public static final int divider2 = 2131230931;
        public static final int divider3 = 2131231481;
        public static final int divider_1 = 2131231586;
        public static final int divider_address1 = 2131231590;
        public static final int divider_address2 = 2131231592;
        public static final int divider_city = 2131231594;
        public static final int divider_email = 2131231609;
        public static final int divider_firstname = 2131231587;
        public static final int divider_lastname = 2131231588;
        public static final int divider_state = 2131231596;
        public static final int divider_top = 2131231559;
        public static final int divider_zip = 2131231597;
        public static final int donate_with_google = 2131230745;
        public static final int drivethru = 2131231192;
        public static final int edt_ar_vc_cvv = 2131231413;
        public static final int edt_cvv = 2131231616;
        public static final int edt_password = 2131230857;
        public static final int edttxt_address1 = 2131231521;
        public static final int edttxt_address2 = 2131231522;
        public static final int edttxt_birthday = 2131231293;
        public static final int edttxt_card_id_number = 2131231584;
        public static final int edttxt_card_number = 2131231318;
        public static final int edttxt_card_number_1 = 2131231319;
        public static final int edttxt_card_number_2 = 2131231320;
        public static final int edttxt_card_number_3 = 2131231321;
        public static final int edttxt_card_number_4 = 2131231322;
        public static final int edttxt_city = 2131231524;
        public static final int edttxt_email = 2131231608;
        public static final int edttxt_first_name = 2131231289;
        public static final int edttxt_last_name = 2131231291;
        public static final int edttxt_pin_id_1 = 2131231324;
        public static final int edttxt_pin_id_2 = 2131231325;
        public static final int edttxt_promocode = 2131231298;
        public static final int edttxt_zip = 2131231296;
        public static final int element_creditcards = 2131231136;
        public static final int element_itemcontents = 2131231154;
        public static final int element_offer = 2131231161;
        public static final int english = 2131230823;
        public static final int enroll_main = 2131231208;
        public static final int etAddAddressAddressLine1 = 2131231823;
        public static final int etAddAddressAddressLine2 = 2131231826;
        public static final int etAddAddressAddressLine3 = 2131231828;
        public static final int etAddAddressCity = 2131231830;
        public static final int etAddAddressFirstName = 2131231819;
        public static final int etAddAddressLastName = 2131231820;
        public static final int etAddAddressPhone = 2131231837;
        public static final int etAddAddressState = 2131231834;
        public static final int etAddAddressZip = 2131231835;
        public static final int etCreateAccountCpf = 2131231928;
        public static final int etCreateAccountPassword = 2131231922;
        public static final int etCreateAccountUsernameEmail = 2131231913;
        public static final int etCreateAccountUsernamePhoneNumber = 2131231919;
        public static final int etSignInPassword = 2131231961;
        public static final int etSignInUsername = 2131231960;
        public static final int etSignUpConfirmationEmail = 2131231979;
        public static final int etSignUpFirstName = 2131231982;
        public static final int etSignUpLastName = 2131231983;
        public static final int et_card_cvv = 2131231871;
        public static final int et_card_expiration = 2131231865;
        public static final int et_card_nickname = 2131231872;
        public static final int et_card_number = 2131231864;
        public static final int et_forgotPassword_userId = 2131231795;
        public static final int exo_bg = 2131231777;
        public static final int exo_button_layout = 2131231776;
        public static final int exo_card_art = 2131231781;
        public static final int exo_card_go = 2131231782;
        public static final int exo_card_thumb = 2131231780;
        public static final int exo_forgot_password_tv = 2131231784;
        public static final int exo_logo = 2131231778;
        public static final int exo_password = 2131231779;
        public static final int exo_progress_bar = 2131231783;
        public static final int exo_signin_tv = 2131231786;
        public static final int exo_username_tv = 2131231785;
        public static final int facebook_like_view = 2131230953;
        public static final int facebooklike_description = 2131230950;
        public static final int facebooklike_follow_image = 2131230951;
        public static final int facebooklikecupdd = 2131230949;
        public static final int facebooklikelayout = 2131230947;
        public static final int facebooklikelovedd = 2131230948;
        public static final int faq_category_list = 2131230814;
        public static final int faq_list_row_text = 2131230813;
        public static final int faq_q_answer = 2131230816;
        public static final int faq_q_title = 2131230815;
        public static final int fg_address_suggestion_suggested = 2131231848;
        public static final int fg_address_suggestion_you_entered = 2131231850;
        public static final int filler = 2131231420;
        public static final int filterbtn = 2131231732;
        public static final int fm = 2131231198;
        public static final int forgotPassword_error_container = 2131231790;
        public static final int forgotPassword_includedServerSideAlert = 2131231792;
        public static final int forgotPassword_includedServerSideError = 2131231791;
        public static final int forgotPassword_terms = 2131231797;
        /**
         * gallery (2131231317) and gift_gallery (2131231030) are distinct identifiers, so code
         * finding one view will not find the other.
         */
        public static final int gallery = 2131231317;
        public static final int get_faq_test = 2131230860;
        public static final int getlist_result = 2131231100;
        public static final int getting_started_dot_indicator = 2131230820;
        public static final int getting_started_guides = 2131230819;
        public static final int gift_balance = 2131231436;
        public static final int gift_date = 2131231439;
        public static final int gift_gallery = 2131231030;
        public static final int giftcard_editbtn = 2131231723;
        public static final int giftcard_select_amount = 2131231028;
        public static final int giftcard_sending_disalbe_body = 2131231080;
        public static final int giftcard_sent_detail_image = 2131231083;
        public static final int giftcard_sent_list = 2131231094;
        public static final int giftcard_sent_listview = 2131231099;
        public static final int giftcard_sentlistbtn = 2131231724;
        public static final int giftee_name = 2131231009;
        public static final int giftee_phonenumber = 2131231010;
        public static final int giftee_photo = 2131231008;
        public static final int google_wallet = 2131231504;
        public static final int google_wallet_fake = 2131231386;
        public static final int google_wallet_logo = 2131231478;
        public static final int google_wallet_real = 2131231353;
        public static final int googlewalletbutton = 2131231051;
        public static final int grayscale = 2131230747;
        public static final int header_title = 2131230822;
        public static final int holo_dark = 2131230733;
        public static final int holo_light = 2131230734;
        public static final int homescreen = 2131231127;
        public static final int homestore = 2131231188;
        public static final int horizontal_line1 = 2131231495;
        public static final int horizontalline1 = 2131231042;
        public static final int hour = 2131231697;
        public static final int hourcontext1 = 2131231698;
        public static final int hourcontext2 = 2131231699;
        public static final int hourcontext3 = 2131231700;
        public static final int hourcontext4 = 2131231701;
        public static final int hourcontext5 = 2131231702;
        public static final int hourcontext6 = 2131231703;
        public static final int hourcontext7 = 2131231704;
        public static final int hours24 = 2131231190;
        public static final int hsv = 2131231497;
        public static final int hsv1 = 2131231044;
        public static final int hybrid = 2131230728;
        public static final int icon_expand = 2131231124;
        /**
         * Names here may repeat the id_ prefix, which gives the reference
         * AppResources.Id.id_24hour. Each _check entry is its own constant (id_24hour_check is
         * 2131231665), so code must never assume a control's value plus one gives its check
         * control.
         */
        public static final int id_24hour = 2131231664;
        public static final int id_24hour_check = 2131231665;
        public static final int id_barcode = 2131231674;
        public static final int id_barcode_check = 2131231675;
        public static final int id_benefits_image_layout = 2131231225;
        public static final int id_benefits_text = 2131231226;
        public static final int id_br = 2131231666;
        public static final int id_br_check = 2131231667;
        public static final int id_button_add_receiver = 2131231023;
        public static final int id_button_add_sender = 2131231016;
        public static final int id_button_amount_1 = 2131231032;
        public static final int id_button_amount_2 = 2131231033;
        public static final int id_button_amount_3 = 2131231034;
        public static final int id_button_amount_4 = 2131231035;
        public static final int id_button_category = 2131230771;
        public static final int id_button_contacts = 2131231055;
        public static final int id_button_email = 2131231038;
        public static final int id_button_facebookpost = 2131230960;
        public static final int id_button_forgotpassword = 2131231206;
        public static final int id_button_homestore = 2131231709;
        public static final int id_button_layout = 2131231231;
        public static final int id_button_learn = 2131231301;
        public static final int id_button_learn_more = 2131231643;
        public static final int id_button_left = 2131230766;
        public static final int id_button_login = 2131231205;
        public static final int id_button_menu_gifting = 2131231627;
        public static final int id_button_menu_more = 2131231628;
        public static final int id_button_menu_mycards = 2131231620;
        public static final int id_button_menu_offer = 2131231621;
        public static final int id_button_menu_restaurants = 2131231626;
        public static final int id_button_mid = 2131230767;
        public static final int id_button_negative = 2131231057;
        public static final int id_button_none = 2131231708;
        public static final int id_button_ok = 2131231073;
        public static final int id_button_pay = 2131231236;
        public static final int id_button_pay_with_app = 2131231637;
        public static final int id_button_recent_giftee = 2131231056;
        public static final int id_button_recent_sharer = 2131231245;
        public static final int id_button_redeem = 2131231636;
        public static final int id_button_right = 2131230768;
        public static final int id_button_setupautoreload = 2131231217;
        public static final int id_button_share = 2131231237;
        public static final int id_button_skip = 2131231207;
        public static final int id_button_sms = 2131231037;
        public static final int id_button_startapp = 2131231216;
        public static final int id_button_workstore = 2131231710;
        public static final int id_call = 2131231706;
        public static final int id_check_email = 2131231655;
        public static final int id_check_enroll = 2131231228;
        /**
         * id_check_prepaidcard has the value 2131231170, far from the other id_check_ entries near
         * 2131231228, 2131231599 and 2131231655. The name prefix says nothing about where a value
         * lies.
         */
        public static final int id_check_prepaidcard = 2131231170;
        public static final int id_check_save_credit_card = 2131231599;
        public static final int id_check_save_credit_card_text = 2131231600;
        public static final int id_ddperks = 2131231668;
        public static final int id_ddperks_check = 2131231669;
        public static final int id_drive = 2131231670;
        public static final int id_drive_check = 2131231671;
        public static final int id_edit = 2131230869;
        public static final int id_edit_confirm = 2131231284;
        public static final int id_edit_emailaddress = 2131231203;
        public static final int id_edit_firstname = 2131231273;
        public static final int id_edit_lastname = 2131231277;
        public static final int id_edit_password = 2131231204;
        public static final int id_edit_receiver_method = 2131231025;
        public static final int id_edit_sender_email = 2131231017;
        public static final int id_edit_sender_message = 2131231054;
        public static final int id_edit_zipcode = 2131231654;
        public static final int id_email_password_edit_layout = 2131231202;
        public static final int id_facebook_friend_list = 2131230946;
        public static final int id_facelike_ok_button = 2131230952;
        public static final int id_get_directions = 2131231705;
        public static final int id_gift_card_image = 2131231067;
        public static final int id_how_it_works = 2131231733;
        public static final int id_howitworks_text = 2131231219;
        public static final int id_image_divider = 2131231062;
        public static final int id_image_enroll_success_layout = 2131231213;
        public static final int id_image_facebook_topbar = 2131230955;
        /**
         * Fields are sorted by name in ASCII order, not by value. Uppercase letters sort before
         * '_', which sorts before lowercase, so imageViewCup comes before image_amex and
         * ivAlertIcon before iv_3ds_card_logo. The values are unordered: 2131230864 here is
         * followed by 2131230770. Adding new names in the same order keeps lookup by eye
         * straightforward.
         */
        public static final int id_image_icon = 2131230864;
        public static final int id_image_left_category = 2131230770;
        public static final int id_image_logo = 2131231302;
        public static final int id_image_message_icon = 2131231059;
        public static final int id_image_mypicture = 2131230956;
        public static final int id_image_right_category = 2131230772;
        public static final int id_image_sample_post = 2131230959;
        public static final int id_image_send_btn = 2131231065;
        public static final int id_image_titlebar = 2131230863;
        public static final int id_img_center = 2131231395;
        /**
         * The divider series has gaps too. 2131231727, between id_img_divider0 and
         * id_img_divider1, belongs to locatebtn, so id_img_divider0 + 1 is not id_img_divider1.
         */
        public static final int id_img_divider0 = 2131231726;
        public static final int id_img_divider1 = 2131231728;
        public static final int id_img_divider2 = 2131231729;
        public static final int id_img_divider_offer_list = 2131231734;
        public static final int id_img_facebook_picture = 2131231247;
        public static final int id_img_login_logo = 2131231200;
        public static final int id_imgview_card = 2131231011;
        /**
         * id_kcup (2131231672) is not the same ID as kcup (2131231191), and id_kcup_check is a
         * third value again.
         */
        public static final int id_kcup = 2131231672;
        public static final int id_kcup_check = 2131231673;
        public static final int id_layout_button_bar = 2131230765;
        public static final int id_layout_center_design_category_bar = 2131230769;
        public static final int id_layout_checkbox = 2131231227;
        /**
         * Several id_layout_* names have a twin without the prefix but with its own value. For
         * example, id_layout_firstname is 2131231271 while layout_firstname is 2131231288, and
         * id_layout_password is 2131231280 while layout_password is 2131230856.
         */
        public static final int id_layout_confirm = 2131231282;
        public static final int id_layout_contents = 2131230852;
        public static final int id_layout_emailaddress = 2131231278;
        public static final int id_layout_firstname = 2131231271;
        public static final int id_layout_icon_second = 2131231691;
        public static final int id_layout_lastname = 2131231275;
        public static final int id_layout_message = 2131231063;
        public static final int id_layout_navimenu_bar = 2131231619;
        public static final int id_layout_password = 2131231280;
        public static final int id_layout_store_icon = 2131231187;
        public static final int id_layout_storelist = 2131231679;
        /**
         * id_layout_title (2131230862) and layout_title (2131231541) are separate IDs, and
         * id_text_title is yet another.
         */
        public static final int id_layout_title = 2131230862;
        public static final int id_layout_title_message = 2131231058;
        public static final int id_layout_zipcode = 2131231652;
        public static final int id_list_more = 2131231312;
        public static final int id_locate_legend = 2131231725;
        /**
         * id_marketing_details (2131231303) and marketing_details (2131231300) are different
         * values, so one cannot stand in for the other.
         */
        public static final int id_marketing_details = 2131231303;
        public static final int id_message = 2131231735;
        public static final int id_navimenu_bar = 2131231081;
        /**
         * id_null_image (2131231072), image_null (2131231027) and null_image (2131231106) are
         * three different IDs. Their similar names do not make them aliases.
         */
        public static final int id_null_image = 2131231072;
        public static final int id_promo_msg = 2131231483;
        public static final int id_promo_msg_gift = 2131231071;
        public static final int id_sliding_window = 2131230818;
        public static final int id_start_enroll_now = 2131231661;
        public static final int id_start_login = 2131231662;
        public static final int id_start_maybe_later = 2131231663;
        public static final int id_text_confirm = 2131231283;
        public static final int id_text_contents = 2131230867;
        public static final int id_text_desc = 2131230958;
        public static final int id_text_edit_title = 2131230868;
        public static final int id_text_emailaddress = 2131231279;
        public static final int id_text_epilogue = 2131231070;
        public static final int id_text_facebook_name = 2131231022;
        public static final int id_text_facebookpost = 2131231656;
        public static final int id_text_firstname = 2131231272;
        public static final int id_text_lastname = 2131231276;
        public static final int id_text_message = 2131231215;
        public static final int id_text_message_title = 2131230866;
        public static final int id_text_myname = 2131230957;
        public static final int id_text_name = 2131230944;
        public static final int id_text_password = 2131231281;
        public static final int id_text_prologue = 2131231068;
        public static final int id_text_receiver_info = 2131231069;
        public static final int id_text_receiver_method = 2131231024;
        public static final int id_text_receiver_name = 2131231020;
        public static final int id_text_select_message = 2131231230;
        public static final int id_text_select_optin = 2131231229;
        public static final int id_text_sender_desc = 2131231039;
        public static final int id_text_startapp = 2131231657;
        public static final int id_text_title = 2131230865;
        public static final int id_text_view_signin = 2131231285;
        public static final int id_text_view_tnc = 2131231218;
        public static final int id_text_zipcode = 2131231653;
        public static final int id_unregistered_card_label = 2131231577;
        public static final int id_view1 = 2131231687;
        public static final int id_view2 = 2131231688;
        public static final int id_view3 = 2131231689;
        public static final int id_view4 = 2131231690;
        /**
         * The id_view series is not contiguous. id_view4 is 2131231690 and id_view5 is 2131231692,
         * and 2131231691 in between is id_layout_icon_second. Read each one by name rather than
         * adding an offset to id_view1.
         */
        public static final int id_view5 = 2131231692;
        public static final int id_view6 = 2131231693;
        public static final int id_view7 = 2131231694;
        public static final int id_view8 = 2131231695;
        public static final int id_view9 = 2131231696;
        public static final int id_webview_tnc = 2131231712;
        public static final int id_wifi = 2131231676;
        public static final int id_wifi_check = 2131231677;
        public static final int imageView1 = 2131231658;
        public static final int imageViewCup = 2131231647;
        public static final int image_amex = 2131231543;
        public static final int image_ar_payment_method_cc = 2131231405;
        public static final int image_ar_payment_method_vc = 2131231410;
        public static final int image_card = 2131230976;
        public static final int image_card_frame = 2131231264;
        public static final int image_card_id_number = 2131231472;
        public static final int image_credit_card = 2131230987;
        public static final int image_cup = 2131230845;
        public static final int image_dash = 2131231634;
        public static final int image_ddperks_guest = 2131231641;
        public static final int image_disabled_overlay = 2131231265;
        public static final int image_discover = 2131231555;
        public static final int image_divider = 2131230990;
        /**
         * image_divider, then image_divider1 to image_divider5, are spread widely (2131230990 up
         * to 2131231248). Nothing about their order or spacing can be relied on.
         */
        public static final int image_divider1 = 2131231012;
        public static final int image_divider2 = 2131231013;
        public static final int image_divider3 = 2131231018;
        public static final int image_divider4 = 2131231026;
        public static final int image_divider5 = 2131231248;
        public static final int image_enroll_success = 2131231214;
        public static final int image_hand = 2131231435;
        public static final int image_hand_inactivable_addcard = 2131231313;
        public static final int image_hand_inactivable_disabledcard = 2131231426;
        public static final int image_hand_inactivable_purchasecard = 2131231507;
        public static final int image_mastercard = 2131231551;
        public static final int image_message = 2131231092;
        public static final int image_null = 2131231027;
        public static final int image_nutrition = 2131231629;
        public static final int image_offer = 2131231164;
        public static final int image_offer_dd = 2131231166;
        public static final int image_offer_details = 2131231635;
        public static final int image_offer_new = 2131231165;
        public static final int image_pin_id = 2131231327;
        public static final int image_reorder = 2131231174;
        public static final int image_share_details = 2131231246;
        public static final int image_step = 2131231210;
        public static final int image_title = 2131230844;
        public static final int image_unregistered_card = 2131231180;
        public static final int image_visa = 2131231547;
        /**
         * The imagearray_thirdproduct values are close together (2131230935 to 2131230937), but
         * they are still separate fields. Address each row by its own name.
         */
        public static final int imagearray_fourthproduct = 2131230876;
        public static final int imagearray_thirdcategory = 2131230933;
        public static final int imagearray_thirdproduct = 2131230935;
        public static final int imagearray_thirdproduct_firstrow = 2131230936;
        public static final int imagearray_thirdproduct_secondrow = 2131230937;
        public static final int img_available_infinite = 2131231722;
        public static final int img_divider_list = 2131231274;
        public static final int img_itemcontents = 2131231156;
        public static final int img_product = 2131230895;
        public static final int img_temporary_gift = 2131231031;
        public static final int includedServerSideError = 2131231736;
        public static final int ineligible_cards_main = 2131231220;
        public static final int info_all_layout = 2131231082;
        public static final int info_layout = 2131230963;
        public static final int inline = 2131230753;
        public static final int item_layout = 2131231007;
        public static final int ivAddAddressShowAddressLine2 = 2131231824;
        public static final int ivAlertIcon = 2131232014;
        public static final int ivCheckMark = 2131231766;
        public static final int ivErrorIcon = 2131232016;
        public static final int iv_3ds_card_logo = 2131231739;
        public static final int iv_add_new_address = 2131231760;
        public static final int iv_add_new_address_left = 2131231761;
        public static final int iv_amex_logo = 2131231859;
        public static final int iv_card_carousel_add = 2131231770;
        public static final int iv_card_carousel_cardart = 2131231769;
        public static final int iv_disc_logo = 2131231858;
        public static final int iv_forgot_password_check_confirm = 2131231799;
        public static final int iv_main_nav_back = 2131231747;
        public static final int iv_mc_logo = 2131231857;
        public static final int iv_pi_edit_card_type = 2131231866;
        public static final int iv_rc_check_confirm = 2131231953;
        public static final int iv_rc_merchantlogo = 2131231950;
        public static final int iv_signup_terms_privacy_lock = 2131231934;
        public static final int iv_terms_privacy_lock = 2131231999;
        public static final int iv_terms_privacy_lock_rc = 2131232008;
        public static final int iv_visa_logo = 2131231856;
        public static final int iv_vme_main_logo = 2131231748;
        public static final int kcup = 2131231191;
        public static final int label_unregistered_card_number = 2131231181;
        public static final int label_unregistered_card_pin = 2131231183;
        public static final int language = 2131230839;
        public static final int language_view = 2131230841;
        public static final int large = 2131230759;
        public static final int layout_address1 = 2131231589;
        public static final int layout_address2 = 2131231591;
        public static final int layout_address_list = 2131231514;
        public static final int layout_allergens_default_recipe = 2131230890;
        public static final int layout_amex = 2131231542;
        public static final int layout_badge = 2131231622;
        public static final int layout_balance = 2131231428;
        public static final int layout_birthday = 2131231292;
        public static final int layout_bottom_area = 2131231440;
        public static final int layout_btn = 2131230858;
        public static final int layout_button = 2131231632;
        public static final int layout_card_id_button = 2131231606;
        public static final int layout_card_last_digits = 2131231604;
        public static final int layout_card_list = 2131231223;
        public static final int layout_card_number = 2131231511;
        public static final int layout_checkbox = 2131231598;
        public static final int layout_city = 2131231593;
        public static final int layout_comment = 2131231269;
        public static final int layout_credit_card = 2131230985;
        public static final int layout_credit_card_details = 2131231580;
        public static final int layout_credit_card_list = 2131231611;
        public static final int layout_cvv_input = 2131231615;
        public static final int layout_default_recipe = 2131230912;
        public static final int layout_discover = 2131231554;
        public static final int layout_divider = 2131231222;
        public static final int layout_email = 2131231607;
        public static final int layout_expiration_date = 2131231605;
        public static final int layout_first_selection = 2131230872;
        public static final int layout_firstname = 2131231288;
        public static final int layout_helping_balloon = 2131231452;
        public static final int layout_image_offer = 2131231163;
        public static final int layout_ingredients_default_recipe = 2131230900;
        public static final int layout_landing = 2131231132;
        public static final int layout_lastname = 2131231290;
        public static final int layout_learn_more = 2131231642;
        public static final int layout_loyalty = 2131231639;
        public static final int layout_main_comment = 2131231238;
        public static final int layout_mastercard = 2131231550;
        public static final int layout_more_button = 2131231571;
        public static final int layout_mycard_submenu = 2131231431;
        public static final int layout_new_address = 2131231515;
        public static final int layout_new_address_field = 2131231518;
        public static final int layout_nutrition = 2131230917;
        public static final int layout_nutrition_fields = 2131230916;
        public static final int layout_offer_list = 2131231644;
        public static final int layout_order_complete_register = 2131231485;
        public static final int layout_other_amount = 2131231342;
        /**
         * Each *_fake field has a *_real or unsuffixed partner with a different value. For
         * example, layout_other_amount is 2131231342 and layout_other_amount_fake is 2131231374.
         * Code that handles both must reference each one by name.
         */
        public static final int layout_other_amount_fake = 2131231374;
        public static final int layout_overall = 2131231162;
        public static final int layout_password = 2131230856;
        public static final int layout_please_note = 2131231560;
        public static final int layout_prepaid_card_list = 2131231442;
        public static final int layout_promocode = 2131231297;
        public static final int layout_receiver = 2131231019;
        public static final int layout_reload_button = 2131231569;
        public static final int layout_select_amount = 2131231337;
        public static final int layout_select_amount_fake = 2131231369;
        public static final int layout_select_date = 2131231251;
        public static final int layout_select_frequency = 2131231333;
        public static final int layout_select_frequency_fake = 2131231364;
        public static final int layout_sender = 2131231014;
        public static final int layout_signin = 2131231268;
        public static final int layout_state = 2131231595;
        public static final int layout_state_list = 2131230961;
        public static final int layout_tap_message = 2131231425;
        public static final int layout_text = 2131231171;
        public static final int layout_threshold_text_layout = 2131231343;
        public static final int layout_threshold_text_layout_fake = 2131231376;
        public static final int layout_title = 2131231541;
        public static final int layout_transaction_history = 2131231177;
        public static final int layout_transaction_history_title = 2131231562;
        public static final int layout_txtfield = 2131231473;
        public static final int layout_visa = 2131231546;
        public static final int layout_zip = 2131231295;
        public static final int left = 2131230756;
        public static final int line = 2131231001;
        public static final int linear_horizontal = 2131231578;
        public static final int linear_inscrollview = 2131231075;
        public static final int linear_receiverInfo = 2131230965;
        public static final int list = 2131231681;
        public static final int list_info_layout = 2131231004;
        public static final int list_only_layout = 2131231098;
        public static final int list_result = 2131231006;
        public static final int listbtn = 2131231731;
        public static final int listview = 2131231424;
        public static final int listview_card = 2131231224;
        public static final int listview_offer = 2131231645;
        public static final int listview_prepaid_card_list = 2131231444;
        public static final int llAmountContainer = 2131231944;
        public static final int ll_address_carousel_address = 2131231752;
        public static final int ll_address_verification_container = 2131231893;
        public static final int ll_address_verification_no_suggestion_buttons = 2131231902;
        public static final int ll_ar_bottom_btn = 2131231421;
        public static final int ll_auto_info = 2131231399;
        public static final int ll_bottom_btn = 2131231618;
        public static final int ll_forgot_password_another_email_sent_container = 2131231798;
        public static final int ll_payment_method_selected_fake = 2131231389;
        public static final int ll_payment_method_selected_real = 2131231356;
        public static final int ll_progress_bar_container = 2131231744;
        public static final int ll_review_carousels = 2131231938;
        public static final int ll_select_receiver = 2131231041;
        public static final int ll_step_up_questions = 2131231972;
        public static final int ll_transparent_layout = 2131231751;
        public static final int ll_visa_address_carousel_item = 2131231753;
        public static final int ll_visa_cc = 2131231409;
        public static final int lm = 2131231199;
        public static final int loadingPanel = 2131231718;
        public static final int locatebtn = 2131231727;
        public static final int mainmenulist = 2131231299;
        public static final int mapbtn = 2131231730;
        public static final int mapview = 2131231711;
        public static final int marketing_details = 2131231300;
        /**
         * match_parent, none, normal, left, right, large, inline, monochrome and production are
         * ordinary int constants in this class, with values like every other entry here.
         */
        public static final int match_parent = 2131230740;
        public static final int mcom_main_fragment_holder = 2131230760;
        public static final int menu_firstselection = 2131230883;
        public static final int menu_fourdepth = 2131230941;
        public static final int menu_fourthproductselection = 2131230943;
        public static final int menu_recipe_tab = 2131230904;
        public static final int menu_secondselection = 2131230884;
        public static final int menu_thirdcategoryselection = 2131230942;
        public static final int menu_thirdproductselection = 2131230940;
        public static final int menu_threedepth = 2131230939;
        public static final int menu_under_thirdselection = 2131230885;
        public static final int menuicon = 2131230774;
        public static final int message_item_layout = 2131231123;
        public static final int message_layout = 2131230992;
        public static final int miles = 2131231186;
        public static final int mobile = 2131231197;
        public static final int monochrome = 2131230748;
        public static final int multichoice__title = 2131231905;
        /**
         * mycard_autoreload_relativelayout_fake (2131231362) and
         * mycard_autoreload_relativelayout_real (2131231331) are two distinct IDs. Passing one
         * where the other is expected still compiles, because both are plain ints.
         */
        public static final int mycard_autoreload_relativelayout_fake = 2131231362;
        public static final int mycard_autoreload_relativelayout_real = 2131231331;
        public static final int mycards_add_plastic_card = 2131231316;
        public static final int mycards_autoreload = 2131231329;
        public static final int mycards_main = 2131231286;
        public static final int mycards_purchase_card_catalog = 2131231492;
        public static final int myoffersbtn = 2131231717;
        public static final int navi_area = 2131231097;
        public static final int none = 2131230722;
        public static final int noresult = 2131231680;
        public static final int normal = 2131230725;
        public static final int null_image = 2131231106;
        public static final int offer_contents = 2131231233;
        public static final int offerreloadbtn = 2131231716;
        public static final int page_add_plastic_card = 2131231448;
        public static final int page_disable_prepaid_card = 2131231450;
        public static final int page_follow = 2131230848;
        public static final int page_gift_prepaid_card = 2131231451;
        public static final int page_login = 2131230846;
        public static final int page_ok = 2131230850;
        public static final int page_purchase_prepaid_card = 2131231449;
        public static final int page_recipe_allergens = 2131230907;
        public static final int page_recipe_info = 2131230905;
        public static final int page_recipe_ingredients = 2131230908;
        public static final int page_recipe_nutrition = 2131230906;
        public static final int page_show_card = 2131231446;
        public static final int payment_creditcard = 2131231052;
        /**
         * The _ar_fake and _ar_real pairs never share a value. payment_creditcard_ar_fake is
         * 2131231387 and payment_creditcard_ar_real is 2131231354, and the googlewallet and
         * visacheckout pairs follow the same pattern.
         */
        public static final int payment_creditcard_ar_fake = 2131231387;
        public static final int payment_creditcard_ar_real = 2131231354;
        public static final int payment_googlewallet_ar_fake = 2131231385;
        public static final int payment_googlewallet_ar_real = 2131231352;
        public static final int payment_googlewallet_gift = 2131231050;
        public static final int payment_googlewallet_purchase = 2131231503;
        public static final int payment_googlewallet_reload = 2131231534;
        /**
         * The selected-card image IDs also come in fake/real pairs: 2131231391 for fake and
         * 2131231358 for real.
         */
        public static final int payment_method_selected_card_image_fake = 2131231391;
        public static final int payment_method_selected_card_image_real = 2131231358;
        public static final int payment_option = 2131231498;
        public static final int payment_option_fake = 2131231380;
        public static final int payment_option_real = 2131231347;
        public static final int payment_options = 2131231045;
        public static final int payment_terms = 2131231851;
        public static final int payment_tv_visa_server_side_error = 2131231854;
        public static final int payment_visacheckout_ar_fake = 2131231381;
        public static final int payment_visacheckout_ar_real = 2131231348;
        public static final int payment_visacheckout_gift = 2131231046;
        public static final int payment_visacheckout_purchase = 2131231499;
        public static final int payment_visacheckout_reload = 2131231530;
        public static final int pb_drawable = 2131231745;
        public static final int personalmessage = 2131230968;
        public static final int personalmessagetitle = 2131230967;
        /**
         * phoneNumber and phonenumber differ only in case. Java treats them as two separate
         * fields, and their values (2131231061 and 2131231707) cannot be swapped for each other.
         */
        public static final int phoneNumber = 2131231061;
        public static final int phonenumber = 2131231707;
        public static final int pi_footer_divider = 2131231884;
        public static final int pi_iv_terms_privacy_lock = 2131231885;
        public static final int pi_rl_footer = 2131231883;
        public static final int pi_tv_terms = 2131231886;
        public static final int picker_subtitle = 2131230790;
        /**
         * pin_digit_1 to pin_digit_4 happen to be consecutive (2131230829 to 2131230832), but
         * nothing here requires that. Code that reads pin_digit_1 + n would break silently if the
         * values ever moved apart, so use the four named fields.
         */
        public static final int pin_digit_1 = 2131230829;
        public static final int pin_digit_2 = 2131230830;
        public static final int pin_digit_3 = 2131230831;
        public static final int pin_digit_4 = 2131230832;
        public static final int pin_forgot_password = 2131230835;
        public static final int pin_hint_please_enter = 2131230827;
        public static final int pin_number_hint_select = 2131230834;
        public static final int pin_other_hint_container = 2131230833;
        public static final int pm_text1 = 2131231496;
        public static final int pmtext1 = 2131231043;
        public static final int point_widget = 2131231640;
        public static final int popup_list_title = 2131230973;
        public static final int popup_list_title_layout = 2131230972;
        public static final int prepaid_test = 2131230974;
        public static final int production = 2131230735;
        public static final int qrcode = 2131231242;
        public static final int r_and_c_terms = 2131231951;
        /**
         * Each radio_button_* field is its own constant. radio_button_credit_card (2131231139) and
         * radio_button_credit_card_extra (2131231147) are not interchangeable.
         */
        public static final int radio_button_address = 2131231133;
        public static final int radio_button_amex = 2131231545;
        public static final int radio_button_credit_card = 2131231139;
        public static final int radio_button_credit_card_extra = 2131231147;
        public static final int radio_button_discover = 2131231557;
        public static final int radio_button_mastercard = 2131231553;
        public static final int radio_button_new_address = 2131231516;
        public static final int radio_button_state = 2131231175;
        public static final int radio_button_visa = 2131231549;
        public static final int receiveInfo = 2131230966;
        public static final int recent_list_view = 2131231005;
        public static final int relativeLayout1 = 2131231201;
        public static final int relativeLayout2 = 2131231659;
        public static final int remove_image = 2131231103;
        public static final int removeimage_layout = 2131231102;
        public static final int right = 2131230757;
        public static final int rlAddAddressAddressLinesContainer = 2131231821;
        public static final int rlAnswerChooser = 2131231763;
        public static final int rlBottomPartContainer = 2131231920;
        public static final int rlCreateAccountUsernamePreferencesContainer = 2131231921;
        public static final int rlLinkContainer = 2131231998;
        /**
         * rlLinkContainer, rlLinkContainer_rc and rlLinkContainer_rc_minus_divider are three
         * different values (2131231998, 2131232006, 2131232007). The shared prefix does not make
         * them one ID.
         */
        public static final int rlLinkContainer_rc = 2131232006;
        public static final int rlLinkContainer_rc_minus_divider = 2131232007;
        public static final int rlSignIn_RememberUsernameBanner = 2131231963;
        public static final int rl_add_address_container = 2131231811;
        public static final int rl_ar_amount = 2131231400;
        public static final int rl_ar_payment_method_cc = 2131231403;
        public static final int rl_ar_payment_method_gw = 2131231415;
        public static final int rl_ar_payment_method_vc = 2131231407;
        public static final int rl_ar_when = 2131231417;
        public static final int rl_autoreload_order_detail = 2131231397;
        public static final int rl_avaliable_account = 2131231719;
        public static final int rl_billing_address = 2131231943;
        public static final int rl_billing_address_carousel = 2131231880;
        public static final int rl_body_container = 2131231788;
        public static final int rl_bottom = 2131231506;
        public static final int rl_card_carousel_card = 2131231767;
        public static final int rl_card_carousel_wrapper = 2131231768;
        public static final int rl_card_icon_container = 2131231855;
        public static final int rl_container = 2131231741;
        public static final int rl_container_3ds_footer = 2131231738;
        public static final int rl_credit_card = 2131230982;
        public static final int rl_dd_visacheckout = 2131231531;
        public static final int rl_dd_visacheckout_ar_fake = 2131231382;
        public static final int rl_dd_visacheckout_ar_real = 2131231349;
        public static final int rl_dd_visacheckout_gift = 2131231047;
        public static final int rl_dd_visacheckout_purchase = 2131231500;
        public static final int rl_forgot_password_notification_container = 2131231803;
        public static final int rl_google_wallet = 2131231484;
        public static final int rl_merchant_container = 2131231948;
        public static final int rl_notice_agree_continue=2131231991;

        /**
         * The _fake and _real variants have different values: 2131231390 here against 2131231357
         * for _real. The two ids are therefore not interchangeable.
         */
        public static final int rl_payment_method_selected_info_fake=2131231390;

        public static final int rl_payment_method_selected_info_real=2131231357;

        public static final int rl_sign_up_confirm_notification=2131231952;

        public static final int rl_terms_privacy_container=2131231997;

        /**
         * The _rc variant is its own entry, 0x7F080505 (2131232005). The base
         * rl_terms_privacy_container is 0x7F0804FD (2131231997). The same holds for the other _rc
         * pairs below: tv_terms_link, tv_privacy_link, tv_invisible_view and v_footer_divider.
         */
        public static final int rl_terms_privacy_container_rc=2131232005;

        public static final int rl_update_tc_webViewContainer=2131231994;

        public static final int rl_updated_tc_main_container=2131231989;

        public static final int rl_vme_header=2131231746;

        public static final int rl_vme_main=2131231742;

        public static final int rootLayout=2131231907;

        /**
         * sandbox is entry 0x10 (2131230736) and strict_sandbox is 0x11 (2131230737). They are
         * adjacent but distinct.
         */
        public static final int sandbox=2131230736;

        public static final int sandbox_watermark_layout=2131231743;

        /**
         * satellite is entry 0x06 (2131230726), one below terrain at 0x07 (2131230727).
         */
        public static final int satellite=2131230726;

        public static final int scroll_ddmenu=2131230882;

        public static final int scroll_gift=2131231066;

        public static final int scroll_image=2131231074;

        public static final int scroll_my_address_list=2131231510;

        public static final int scroll_my_credit_card_list=2131231441;

        public static final int scrollview_fourthproduct=2131230875;

        public static final int scrollview_giftcard_select_amount=2131231029;

        public static final int scrollview_mycards=2131231445;

        public static final int scrollview_thirdcategory=2131230932;

        public static final int scrollview_thirdproduct=2131230934;

        public static final int search=2131231678;

        public static final int select_language=2131230840;

        public static final int selectionDetails=2131230739;

        public static final int selection_ddmenu_item=2131230878;

        public static final int selection_itemcontents=2131231155;

        public static final int send_sms_info=2131230969;

        public static final int sendmessage=2131230971;

        public static final int sendmessagecontent=2131231064;

        /**
         * The sentgift ids are adjacent by value in this order: date 2131231087, amount
         * 2131231088, to 2131231089, message 2131231090. Name order does not match value order.
         */
        public static final int sentgift_amount=2131231088;

        public static final int sentgift_date=2131231087;

        public static final int sentgift_email=2131231111;

        public static final int sentgift_message=2131231090;

        public static final int sentgift_to=2131231089;

        public static final int setting_pin_switch=2131230837;

        public static final int setting_pin_title=2131230836;

        public static final int signInGoToSignUp=2131231968;

        public static final int signInUserDivider=2131231958;

        public static final int signUpGoToSignIn=2131231985;

        public static final int slide=2131230721;

        public static final int small=2131230758;

        public static final int smallmapview=2131231684;

        public static final int smsImage=2131230970;

        public static final int social_entry_facebook=2131230842;

        public static final int social_entry_twitter=2131230843;

        public static final int spAddAddressCountryPicker=2131231815;

        public static final int spCreateAccountCountryPicker=2131231933;

        public static final int spSignUpLocalePicker=2131231988;

        public static final int spanish=2131230825;

        /**
         * The four spb_interpolator ids take adjacent entries 9 to 12, but in a different order
         * from the names. By value the order is accelerate (0x09), linear (0x0A),
         * acceleratedecelerate (0x0B), decelerate (0x0C).
         */
        public static final int spb_interpolator_accelerate=2131230729;

        public static final int spb_interpolator_acceleratedecelerate=2131230731;

        public static final int spb_interpolator_decelerate=2131230732;

        /**
         * 2131230730 - 2131230720 = 10, so linear sits between accelerate (9) and
         * acceleratedecelerate (11) by value, even though it is listed last.
         */
        public static final int spb_interpolator_linear=2131230730;

        public static final int standard=2131230749;

        public static final int status_claimed_layout=2131231120;

        public static final int status_gift_claimed=2131231121;

        public static final int status_gift_claimed_txt=2131231122;

        public static final int status_gift_sent=2131231118;

        public static final int status_item_layout=2131231112;

        public static final int status_payment_layout=2131231114;

        public static final int status_payment_received=2131231115;

        public static final int status_payment_txt=2131231116;

        public static final int status_sent_layout=2131231117;

        public static final int status_sentgift_txt=2131231119;

        public static final int strict_sandbox=2131230737;

        public static final int svAddAddress=2131231810;

        public static final int sv_address_suggestion_form_container=2131231844;

        public static final int sv_container=2131231787;

        public static final int sv_main=2131231937;

        public static final int sv_payment_form_container=2131231852;

        public static final int sv_signup_container=2131231906;

        public static final int tabbar=2131231212;

        /**
         * This is the lowest value in Id, 2131230720 = 0x7F080000, entry 0.
         */
        public static final int tag_offer_detail_image=2131230720;

        public static final int taptext=2131231575;

        public static final int terrain=2131230727;

        public static final int text=2131231774;

        public static final int textView1=2131231660;

        public static final int textView2=2131230945;

        public static final int textViewPoint=2131231651;

        public static final int textViewTotalPoint=2131231649;

        public static final int textView_please_confirm_your_identity=2131231973;

        public static final int text_allergens=2131230892;

        public static final int text_allergens_default_recipe=2131230891;

        public static final int text_allergens_marketing=2131230889;

        public static final int text_allergens_product_name=2131230887;

        public static final int text_area=2131231490;

        public static final int text_auto_linked_notice=2131231261;

        public static final int text_card_title_addcard=2131231315;

        public static final int text_card_title_purchasecard=2131231509;

        public static final int text_certificate_number=2131231243;

        public static final int text_daily_comment=2131230915;

        public static final int text_default_recipe=2131230913;

        public static final int text_description=2131230896;

        public static final int text_hand_description_addcard=2131231314;

        public static final int text_hand_description_disabledcard=2131231427;

        public static final int text_hand_description_purchasecard=2131231508;

        public static final int text_info_marketing=2131230894;

        public static final int text_info_product_name=2131230893;

        public static final int text_ingredients=2131230902;

        public static final int text_ingredients_default_recipe=2131230901;

        public static final int text_ingredients_marketing=2131230899;

        public static final int text_ingredients_product_name=2131230898;

        public static final int text_itemcontents=2131231157;

        public static final int text_message_title=2131231093;

        public static final int text_nutrition_marketing=2131230911;

        public static final int text_nutrition_product_name=2131230910;

        public static final int text_offer_description=2131231240;

        public static final int text_offer_expires=2131231241;

        public static final int text_offer_plu=2131231638;

        public static final int text_offer_title=2131231239;

        public static final int text_serving_size=2131230914;

        public static final int text_terms_of_use=2131231244;

        public static final int text_welcome_back=2131230853;

        public static final int thumbnail=2131231107;

        public static final int thumbnail_amount_layout=2131231105;

        public static final int title=2131231683;

        public static final int titleText=2131231714;

        public static final int title_amount=2131230997;

        public static final int title_date=2131230995;

        public static final int title_email=2131231109;

        public static final int title_from=2131230993;

        public static final int title_giftmessage=2131231060;

        public static final int title_message=2131230999;

        public static final int title_status=2131231113;

        public static final int title_to=2131231086;

        public static final int titlebar=2131230817;

        public static final int toastMessage=2131230812;

        public static final int toast_layout_root=2131230811;

        /**
         * This is an Id constant, 2131230754 (0x7F080022). It is not Gravity.TOP (0x30), so it
         * cannot be used as a gravity flag.
         */
        public static final int top=2131230754;

        public static final int totalPointLayout=2131231648;

        public static final int total_info_layout=2131230964;

        public static final int total_layout=2131231101;

        public static final int tvAddAddressAddressLine1Hint=2131231822;

        public static final int tvAddAddressAddressLine2Hint=2131231825;

        public static final int tvAddAddressAddressLine3Hint=2131231827;

        public static final int tvAddAddressCityHint=2131231829;

        public static final int tvAddAddressFirstNameHint=2131231817;

        public static final int tvAddAddressLastNameHint=2131231818;

        public static final int tvAddAddressNext=2131231842;

        public static final int tvAddAddressPhoneNumberHint=2131231836;

        public static final int tvAddAddressPreferredShippingAddress=2131231839;

        public static final int tvAddAddressStateHint=2131231832;

        public static final int tvAddAddressTitle=2131231812;

        public static final int tvAddAddressZipHint=2131231833;

        public static final int tvAddPICardNicknameHint=2131231873;

        public static final int tvAddPICardNumberHint=2131231861;

        public static final int tvAddPICvvHint=2131231870;

        public static final int tvAddPIExpDateHint=2131231869;

        public static final int tvAddPINext=2131231882;

        public static final int tvAmountCurrency=2131231945;

        public static final int tvAmountValue=2131231946;

        public static final int tvAnswer=2131231765;

        public static final int tvCreateAccountCancel=2131231918;

        public static final int tvCreateAccountCpfHint=2131231927;

        public static final int tvCreateAccountNext=2131231931;

        public static final int tvCreateAccountPasswordHint=2131231929;

        public static final int tvCreateAccountTitle=2131231908;

        public static final int tvCreateAccountUsePhoneNumberLink=2131231914;

        public static final int tvCreateAccountUsernameEmailHint=2131231912;

        public static final int tvCreateAccountUsernamePhoneNumberHint=2131231917;

        public static final int tvCreateAccountUsernamePreferences=2131231924;

        public static final int tvGlobalDropDownItem=2131231996;

        public static final int tvIsAddAddressPreferredShippingAddress=2131231840;

        /**
         * 2131232015 = 0x7F08050F. The Alert and Error message ids are separate values, so one
         * cannot stand in for the other.
         */
        public static final int tvServerSideAlert_Message=2131232015;

        /**
         * This is the highest value in Id, 2131232017 = 0x7F080511, entry 1297. It is two above
         * tvServerSideAlert_Message (0x7F08050F).
         */
        public static final int tvServerSideError_Message=2131232017;

        public static final int tvSignInForgotPassword=2131231967;

        public static final int tvSignInGoToSignUp=2131231970;

        public static final int tvSignInNoVisaCheckoutAccount=2131231969;

        public static final int tvSignInPasswordHint=2131231962;

        public static final int tvSignInTitle=2131231956;

        public static final int tvSignInUsernameHint=2131231959;

        public static final int tvSignInUsernamePreferences=2131231966;

        public static final int tvSignUpAlreadyHaveAccount=2131231986;

        public static final int tvSignUpConfirmationEmailHint=2131231978;

        public static final int tvSignUpFirstNameHint=2131231980;

        public static final int tvSignUpGoToSignIn=2131231987;

        public static final int tvSignUpInfo=2131231976;

        public static final int tvSignUpLastNameHint=2131231981;

        public static final int tvSignUpTitle=2131231975;

        public static final int tv_3ds_text=2131231740;

        public static final int tv_addpayment_title=2131231853;

        public static final int tv_address_carousel_citystatezip=2131231758;

        public static final int tv_address_carousel_country=2131231759;

        public static final int tv_address_carousel_line1=2131231755;

        public static final int tv_address_carousel_line2=2131231756;

        public static final int tv_address_carousel_line3=2131231757;

        public static final int tv_address_carousel_name=2131231754;

        public static final int tv_address_suggestion_citystatezip=2131231891;

        public static final int tv_address_suggestion_line1=2131231888;

        public static final int tv_address_suggestion_line2=2131231889;

        public static final int tv_address_suggestion_line3=2131231890;

        public static final int tv_address_suggestion_name=2131231887;

        public static final int tv_address_suggestion_recommended=2131231847;

        public static final int tv_address_suggestion_title=2131231846;

        public static final int tv_address_suggestion_you_entered=2131231849;

        public static final int tv_address_verification_no_suggestion_citystatezip=2131231901;

        public static final int tv_address_verification_no_suggestion_desc=2131231896;

        public static final int tv_address_verification_no_suggestion_line1=2131231898;

        public static final int tv_address_verification_no_suggestion_line2=2131231899;

        public static final int tv_address_verification_no_suggestion_line3=2131231900;

        public static final int tv_address_verification_no_suggestion_name=2131231897;

        public static final int tv_address_verification_no_suggestion_title=2131231895;

        public static final int tv_ba_label=2131231878;

        public static final int tv_ba_labelc=2131231875;

        public static final int tv_card_carousel_cardnumber=2131231771;

        public static final int tv_card_carousel_expiry=2131231772;

        public static final int tv_card_preferred=2131231877;

        public static final int tv_chb_card_preferred=2131231876;

        public static final int tv_credit_card_delete=2131231153;

        public static final int tv_credit_card_edit=2131231151;

        public static final int tv_forgotPassword_adviceText=2131231793;

        public static final int tv_forgotPassword_adviceText1=2131231801;

        public static final int tv_forgotPassword_check_spam=2131231806;

        public static final int tv_forgotPassword_create_account_text=2131231809;

        public static final int tv_forgotPassword_dont_see_email=2131231804;

        public static final int tv_forgotPassword_hint=2131231794;

        public static final int tv_forgotPassword_return_to_sign_in=2131231802;

        public static final int tv_forgotPassword_sendAgain=2131231808;

        public static final int tv_forgotPassword_slow_internet=2131231807;

        public static final int tv_forgotPassword_title=2131231789;

        public static final int tv_forgotPassword_you_can=2131231805;

        public static final int tv_forgot_password_confirm=2131231800;

        public static final int tv_invisible_view=2131232002;

        public static final int tv_invisible_view_rc=2131232013;

        public static final int tv_item=2131231079;

        public static final int tv_merchant_name=2131231949;

        public static final int tv_merchant_ship_msg=2131231762;

        /**
         * The _fake and _real ids differ here too: 2131231394 against 2131231361.
         */
        public static final int tv_no_longer_be_used_fake=2131231394;

        public static final int tv_no_longer_be_used_real=2131231361;

        public static final int tv_pay_with=2131231939;

        public static final int tv_privacy_link=2131232001;

        public static final int tv_privacy_link_rc=2131232010;

        public static final int tv_ship_to=2131231942;

        public static final int tv_sign_up_confirmation=2131231954;

        public static final int tv_signup_terms_link=2131231935;

        public static final int tv_tc_notice=2131231992;

        public static final int tv_terms_link=2131232000;

        public static final int tv_terms_link_rc=2131232009;

        public static final int tv_type=2131231078;

        public static final int tv_visa_server_side_error=2131231813;

        public static final int txt_address1=2131231134;

        public static final int txt_address2=2131231135;

        public static final int txt_amex=2131231544;

        public static final int txt_amount=2131231159;

        public static final int txt_amount_hundred=2131231464;

        public static final int txt_amount_one=2131231470;

        public static final int txt_amount_range=2131231461;

        public static final int txt_amount_ten=2131231467;

        public static final int txt_amount_title=2131231460;

        public static final int txt_ar_amount=2131231402;

        public static final int txt_ar_amount_caption=2131231401;

        public static final int txt_ar_cc_card_number=2131231406;

        public static final int txt_ar_payment_method_caption_cc=2131231404;

        public static final int txt_ar_payment_method_caption_gw=2131231416;

        public static final int txt_ar_payment_method_caption_vc=2131231408;

        public static final int txt_ar_vc=2131231411;

        public static final int txt_ar_vc_cvv=2131231412;

        public static final int txt_ar_when_caption=2131231418;

        public static final int txt_ar_when_info=2131231419;

        public static final int txt_auto_linked=2131231263;

        public static final int txt_balance=2131231172;

        public static final int txt_billing_address=2131230984;

        public static final int txt_billing_address_caption=2131230983;

        public static final int txt_billing_address_name=2131230989;

        public static final int txt_billing_info_comment=2131231601;

        public static final int txt_birthday_comment=2131231294;

        public static final int txt_card_amount=2131230978;

        public static final int txt_card_amount_caption=2131230977;

        public static final int txt_card_amount_others=2131231036;

        public static final int txt_card_amount_others_fake=2131231375;

        public static final int txt_card_design_caption=2131230975;

        public static final int txt_card_number=2131231173;

        public static final int txt_card_number_caption=2131231512;

        public static final int txt_card_removed=2131231267;

        public static final int txt_city=2131231523;

        public static final int txt_comment=2131231332;

        public static final int txt_comment1=2131231328;

        public static final int txt_comment1_fake=2131231368;

        public static final int txt_comment2=2131231631;

        public static final int txt_comment_fake=2131231363;

        public static final int txt_credit_card=2131230988;

        public static final int txt_credit_card_caption=2131230986;

        public static final int txt_credit_card_expiration_date=2131231141;

        public static final int txt_credit_card_number=2131231140;

        public static final int txt_credit_card_select=2131231149;

        public static final int txt_credit_card_title=2131231482;

        public static final int txt_currency=2131231462;

        public static final int txt_cvv_comment1=2131231613;

        public static final int txt_cvv_comment2=2131231614;

        public static final int txt_daily_value=2131231160;

        public static final int txt_date=2131231250;

        public static final int txt_day=2131231256;

        public static final int txt_ddmenu_item=2131230880;

        public static final int txt_discover=2131231556;

        public static final int txt_email_address=2131230855;

        public static final int txt_expiration_date=2131231583;

        public static final int txt_expiration_date_title=2131231249;

        public static final int txt_first_name=2131231519;

        public static final int txt_frequency=2131231336;

        public static final int txt_frequency_fake=2131231367;

        public static final int txt_google_email=2131231479;

        public static final int txt_google_wallet=2131231480;

        public static final int txt_helping_message=2131231454;

        public static final int txt_helping_title=2131231453;

        public static final int txt_label=2131231158;

        public static final int txt_last_name=2131231520;

        public static final int txt_list_star=2131231266;

        public static final int txt_main_comment=2131231221;

        public static final int txt_mastercard=2131231552;

        public static final int txt_month=2131231253;

        public static final int txt_my_credit_card_comment=2131231610;

        public static final int txt_name=2131230854;

        public static final int txt_new_address=2131231517;

        public static final int txt_new_balance=2131231540;

        public static final int txt_new_balance_caption=2131231539;

        public static final int txt_offer_content=2131231235;

        public static final int txt_offer_description=2131231234;

        public static final int txt_offer_expire=2131231169;

        public static final int txt_offer_title=2131231168;

        public static final int txt_offer_type=2131231167;

        public static final int txt_order_complete_comment=2131231475;

        public static final int txt_order_detail_comment=2131230991;

        /**
         * The fake and real card number ids differ: 2131231392 against 2131231359. The exp_date
         * pair below differs the same way: 2131231393 against 2131231360.
         */
        public static final int txt_payment_select_card_number_fake=2131231392;

        public static final int txt_payment_select_card_number_real=2131231359;

        public static final int txt_payment_select_exp_date_fake=2131231393;

        public static final int txt_payment_select_exp_date_real=2131231360;

        public static final int txt_pin_id=2131231323;

        public static final int txt_please_note=2131231561;

        public static final int txt_prepaid_card=2131231477;

        public static final int txt_prepaid_card_title=2131231476;

        public static final int txt_previous_balance=2131231536;

        public static final int txt_previous_balance_caption=2131231535;

        public static final int txt_register_card_comment=2131231528;

        public static final int txt_register_comment=2131231488;

        public static final int txt_register_title=2131231487;

        public static final int txt_reload_amount=2131231538;

        public static final int txt_reload_amount_caption=2131231537;

        public static final int txt_select_address_title=2131231513;

        public static final int txt_select_cards_comment=2131231443;

        public static final int txt_star=2131231262;

        public static final int txt_state=2131231526;

        public static final int txt_state_name=2131231176;

        public static final int txt_state_title=2131231525;

        public static final int txt_terms_and_condition=2131231558;

        public static final int txt_title=2131231630;

        public static final int txt_tnc=2131230861;

        public static final int txt_total_amount=2131230980;

        public static final int txt_total_amount_caption=2131230979;

        public static final int txt_transaction_date=2131231178;

        public static final int txt_transaction_type=2131231179;

        public static final int txt_unregistered_card_number=2131231182;

        public static final int txt_unregistered_card_pin=2131231184;

        public static final int txt_visa=2131231548;

        public static final int txt_year=2131231259;

        public static final int txt_zip=2131231527;

        public static final int update_tc_includedServerSideError=2131231990;

        public static final int userinfo_comment=2131231287;

        public static final int vAnchorName=2131231816;

        public static final int vAnchorStateZip=2131231831;

        public static final int v_divider_start=2131231764;

        public static final int v_divider_update_t_c=2131231955;

        public static final int v_footer_divider=2131232003;

        public static final int v_footer_divider_bottom=2131232004;

        public static final int v_footer_divider_rc=2131232011;

        public static final int v_footer_divider_rc_bottom=2131232012;

        public static final int v_gold_streamer=2131231749;

        public static final int v_r_c_divider=2131231941;

        public static final int v_signup_footer_divider=2131231932;

        public static final int v_signup_footer_divider_bottom=2131231936;

        public static final int visaCheckoutButton_ar_reload=2131231396;

        public static final int visaCheckoutButton_gifting=2131231040;

        public static final int visaCheckoutButton_purchase=2131231493;

        public static final int visaCheckoutButton_reload=2131231529;

        public static final int vme_main_fragment_holder=2131231750;

        public static final int vp_address_carousel_container=2131231879;

        public static final int vp_card_carousel_container=2131231940;

        public static final int webview=2131230954;

        public static final int wifi=2131231196;

        public static final int workstore=2131231189;

        /**
         * This is an Id constant, 2131230741 (0x7F080015). It is not the -2 of
         * ViewGroup.LayoutParams.WRAP_CONTENT, so it must not be passed where a layout size is
         * expected.
         */
        public static final int wrap_content=2131230741;

        public static final int wv_update_tc_content=2131231995;

        public static final int wv_webview_content=2131231737;
    }

    /**
     * Each value here is one more than the one before it, from 2130837504 to 2130837517, and the
     * order matches the names. 2130837504 is 0x7F020000. In Android's 0xPPTTEEEE resource id
     * layout that is package byte 0x7F, type byte 0x02 and entry 0. These are static final int
     * compile-time constants, so Java copies each value into every class that reads it. After a
     * value changes, every such class must be recompiled, or it keeps the old number.
     */
    public static final class Drawable {
        /**
         * Entry 0 of type 0x02, the lowest value in this class.
         */
        public static final int a_local_bcktxtfield_01_a=2130837504;
        public static final int about_us_button_normal=2130837505;
        public static final int about_us_button_pressed=2130837506;
        public static final int about_us_info_back=2130837507;
        public static final int add=2130837508;
        public static final int address_carousel_background_dark=2130837509;
        public static final int address_carousel_bkgnd=2130837510;
        public static final int andriod_dd_login_logo_sm=2130837511;
        public static final int andriod_dd_overlay_icon_x=2130837512;
        public static final int andriod_dd_titlebar=2130837513;
        public static final int android_0001_screen1=2130837514;
        public static final int android_0002_screen2=2130837515;
        public static final int android_0003_screen3=2130837516;
        /**
         * Entry 13 (0x7F02000D), the highest value in this class. The next value in sequence would
         * be 2130837518 (0x7F02000E).
         */
        public static final int android_0004_screen4=2130837517;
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

    /**
     * Nine consecutive values, 2130838284 to 2130838292, in declaration order. The range does not
     * overlap any other nested class, so a value alone shows which class it came from.
     */
    public static final class Drawable2 {
        /**
         * Drawable2 lists 384 names whose values run without a gap from 2130837518 here to
         * 2130837901 on the last entry: 2130837901 - 2130837518 = 383, plus one for the first
         * entry. The names are in ascending character-code order, and each value is exactly one
         * more than the one above. So the n-th entry, counting from 0, holds 2130837518 + n; for
         * example, button_autoreload_fake_payment_method_creditcard_selector is entry 72 and holds
         * 2130837590. Adding or removing a name anywhere but the end shifts the value of every
         * name below it, unless the pattern is given up. Values are unique, so each int maps back
         * to exactly one name. A repeated value would make two names indistinguishable to any code
         * that compares these ints. Sorting is by character code, not by word: '0' sorts before
         * 'd', so android_0005_screen5 comes ahead of the android_dd_ entries.
         */
        public static final int android_0005_screen5 = 2130837518;
        public static final int android_dd_ccard_amex = 2130837519;
        public static final int android_dd_ccard_amex_s = 2130837520;
        public static final int android_dd_ccard_diners = 2130837521;
        public static final int android_dd_ccard_diners_s = 2130837522;
        public static final int android_dd_ccard_discover = 2130837523;
        public static final int android_dd_ccard_discover_s = 2130837524;
        public static final int android_dd_ccard_jcb = 2130837525;
        public static final int android_dd_ccard_jcb_s = 2130837526;
        public static final int android_dd_ccard_mm = 2130837527;
        public static final int android_dd_ccard_mm_s = 2130837528;
        public static final int android_dd_ccard_visa = 2130837529;
        public static final int android_dd_ccard_visa_s = 2130837530;
        /**
         * animation comes after every android_ name because the third letters differ, 'd' before
         * 'i', so it directly follows android_dd_ccard_visa_s.
         */
        public static final int animation = 2130837531;
        public static final int ar_box_left = 2130837532;
        public static final int ar_box_middle = 2130837533;
        public static final int ar_box_right = 2130837534;
        public static final int ar_button_switch_selector = 2130837535;
        public static final int ar_cc_amex = 2130837536;
        public static final int ar_cc_diners = 2130837537;
        public static final int ar_cc_discover = 2130837538;
        public static final int ar_cc_jcb = 2130837539;
        public static final int ar_cc_mastercard = 2130837540;
        public static final int ar_cc_visa = 2130837541;
        public static final int ar_switch_off = 2130837542;
        public static final int ar_switch_off_pressed = 2130837543;
        /**
         * ar_switch_off_selected (2130837544) precedes ar_switch_on (2130837545) because "off"
         * sorts before "on" ('f' before 'n'). As a result, all the off variants sit in one run
         * ahead of all the on variants rather than interleaving.
         */
        public static final int ar_switch_off_selected = 2130837544;
        public static final int ar_switch_on = 2130837545;
        public static final int ar_switch_on_pressed = 2130837546;
        public static final int ar_switch_on_selected = 2130837547;
        public static final int australia = 2130837548;
        public static final int australia_small = 2130837549;
        public static final int auto_switch_off = 2130837550;
        public static final int auto_switch_off_pressed = 2130837551;
        public static final int auto_switch_on = 2130837552;
        public static final int auto_switch_on_pressed = 2130837553;
        public static final int back = 2130837554;
        public static final int background_dd_theme = 2130837555;
        public static final int background_home = 2130837556;
        public static final int background_menu_selection = 2130837557;
        public static final int background_offer_dashed = 2130837558;
        public static final int background_pink = 2130837559;
        public static final int background_purchasecard_customamount = 2130837560;
        public static final int background_reward_dashed = 2130837561;
        public static final int background_social_starburst = 2130837562;
        public static final int background_starburst = 2130837563;
        public static final int background_terms_n_conditons = 2130837564;
        public static final int background_white_gray = 2130837565;
        public static final int badge_left = 2130837566;
        public static final int badge_mid = 2130837567;
        public static final int badge_right = 2130837568;
        public static final int balloon_overlay_bg_selector = 2130837569;
        public static final int balloon_overlay_focused_off = 2130837570;
        public static final int balloon_overlay_focused_on = 2130837571;
        public static final int bg_bottom_nav = 2130837572;
        public static final int bg_bottom_nav_xhdpi = 2130837573;
        public static final int bg_field_bottom = 2130837574;
        public static final int bg_field_bottom_xhdpi = 2130837575;
        public static final int bg_field_top = 2130837576;
        public static final int bg_field_top_xhdpi = 2130837577;
        public static final int bg_giftcard_sending_disable = 2130837578;
        public static final int bonus_points_placeholder_172x172 = 2130837579;
        /**
         * bonus_points_placeholder_172x172 sits just before these because 'o' precedes 't' in the
         * second letter. The btn_ entries in turn precede all button_ entries because 't' precedes
         * 'u'.
         */
        public static final int btn_category_left = 2130837580;
        public static final int btn_category_middle = 2130837581;
        public static final int btn_category_right = 2130837582;
        public static final int btn_change = 2130837583;
        public static final int btn_change_selected = 2130837584;
        public static final int btn_gray = 2130837585;
        public static final int btn_orange = 2130837586;
        public static final int btn_pink = 2130837587;
        public static final int btn_select = 2130837588;
        public static final int btn_select_selected = 2130837589;
        /**
         * The button_ block starts here at 2130837590 and ends at button_work_store_selector with
         * 2130837871. That is 282 consecutive entries, about three quarters of the class.
         */
        public static final int button_autoreload_fake_payment_method_creditcard_selector = 2130837590;
        public static final int button_autoreload_fake_payment_method_googlewallet_selector = 2130837591;
        public static final int button_autoreload_fake_payment_method_visacheckout_selector = 2130837592;
        public static final int button_autoreload_payment_method_creditcard_selector = 2130837593;
        public static final int button_autoreload_payment_method_googlewallet_selector = 2130837594;
        public static final int button_autoreload_payment_method_visacheckout_selector = 2130837595;
        public static final int button_autoreload_select_amount_left_selector = 2130837596;
        public static final int button_autoreload_select_amount_mid_selector = 2130837597;
        public static final int button_autoreload_select_amount_right_selector = 2130837598;
        public static final int button_autoreload_selection_gray = 2130837599;
        public static final int button_autoreload_selection_gray_left = 2130837600;
        public static final int button_autoreload_selection_gray_middle = 2130837601;
        public static final int button_autoreload_selection_gray_right = 2130837602;
        public static final int button_autoreload_selection_pink_left = 2130837603;
        public static final int button_autoreload_selection_pink_middle = 2130837604;
        public static final int button_autoreload_selection_pink_right = 2130837605;
        public static final int button_check_s = 2130837606;
        public static final int button_check_s_disabled = 2130837607;
        public static final int button_check_s_off = 2130837608;
        public static final int button_check_s_off_pressed = 2130837609;
        public static final int button_check_s_pressed = 2130837610;
        public static final int button_common_darkgray = 2130837611;
        public static final int button_common_darkgray_pressed = 2130837612;
        public static final int button_common_darkgray_selector = 2130837613;
        public static final int button_common_dragmove = 2130837614;
        public static final int button_common_edit = 2130837615;
        public static final int button_common_edit_pressed = 2130837616;
        public static final int button_common_giftssent = 2130837617;
        public static final int button_common_giftssent_pressed = 2130837618;
        public static final int button_common_lg_06_a = 2130837619;
        public static final int button_common_lg_06_b = 2130837620;
        public static final int button_common_lightgray = 2130837621;
        public static final int button_common_lightgray_pressed = 2130837622;
        public static final int button_common_lightgray_selector = 2130837623;
        public static final int button_common_listsync = 2130837624;
        public static final int button_common_listsync_pressed = 2130837625;
        public static final int button_common_minus = 2130837626;
        public static final int button_common_minus_pressed = 2130837627;
        public static final int button_common_pink = 2130837628;
        public static final int button_common_pink_pressed = 2130837629;
        public static final int button_common_plus = 2130837630;
        public static final int button_common_plus_pressed = 2130837631;
        public static final int button_common_plusminus = 2130837632;
        public static final int button_common_plusminus2 = 2130837633;
        public static final int button_common_plusminus3 = 2130837634;
        public static final int button_common_questionmark_selector = 2130837635;
        /**
         * These two entries and button_common_questionmark_selector above are spelled differently
         * and are separate constants. The selector sorts first only because 'i' precedes 'o' after
         * the shared "quest" prefix, which is why it is not adjacent to its own stem.
         */
        public static final int button_common_questonmark = 2130837636;
        public static final int button_common_questonmark_pressed = 2130837637;
        public static final int button_common_radiobutto_off = 2130837638;
        public static final int button_common_radiobutto_on = 2130837639;
        public static final int button_common_squaredarkgray_flat = 2130837640;
        public static final int button_common_squaredarkgray_flat_pressed = 2130837641;
        public static final int button_delete_s = 2130837642;
        public static final int button_delete_s_disabled = 2130837643;
        public static final int button_delete_s_pressed = 2130837644;
        public static final int button_dropdown_arrow = 2130837645;
        public static final int button_edit_s = 2130837646;
        public static final int button_edit_s_disabled = 2130837647;
        public static final int button_edit_s_pressed = 2130837648;
        public static final int button_facebook_login_selector = 2130837649;
        public static final int button_facebookpost = 2130837650;
        public static final int button_filter_selector = 2130837651;
        public static final int button_gift_receiver_selector = 2130837652;
        public static final int button_gift_select_amount_left_selector = 2130837653;
        public static final int button_gift_select_amount_mid_selector = 2130837654;
        public static final int button_gift_select_amount_right_selector = 2130837655;
        public static final int button_gift_select_method_left_selector = 2130837656;
        public static final int button_gift_select_method_mid_selector = 2130837657;
        public static final int button_gift_select_method_right_selector = 2130837658;
        public static final int button_gift_sender_selector = 2130837659;
        public static final int button_giftcard_edit_selector = 2130837660;
        public static final int button_giftcard_popup_gray_selector = 2130837661;
        public static final int button_giftcard_popup_pink_selector = 2130837662;
        public static final int button_giftcard_sent_list_selector = 2130837663;
        public static final int button_giftcard_sentlist_remove_selector = 2130837664;
        public static final int button_gifting_sortleft_lightgray = 2130837665;
        public static final int button_gifting_sortleft_lightgray_pressed = 2130837666;
        public static final int button_gifting_sortleft_pink = 2130837667;
        public static final int button_gifting_sortright_lightgray = 2130837668;
        public static final int button_gifting_sortright_lightgray_pressed = 2130837669;
        public static final int button_gifting_sortright_pink = 2130837670;
        public static final int button_gwallet = 2130837671;
        public static final int button_gwallet_hdpi = 2130837672;
        public static final int button_gwallet_hdpi_pressed = 2130837673;
        public static final int button_gwallet_mdpi = 2130837674;
        public static final int button_gwallet_mdpi_pressed = 2130837675;
        public static final int button_gwallet_pressed = 2130837676;
        public static final int button_gwallet_xhdpi = 2130837677;
        public static final int button_gwallet_xhdpi_pressed = 2130837678;
        /**
         * Names that share a stem form a contiguous run: button_home_find,
         * button_home_find_pressed and button_home_find_selector hold 2130837679, 2130837680 and
         * 2130837681. Inserting a new variant into such a run renumbers the variants after it as
         * well as everything further down.
         */
        public static final int button_home_find = 2130837679;
        public static final int button_home_find_pressed = 2130837680;
        public static final int button_home_find_selector = 2130837681;
        public static final int button_home_gift = 2130837682;
        public static final int button_home_gift_pressed = 2130837683;
        public static final int button_home_gift_selector = 2130837684;
        public static final int button_home_menu = 2130837685;
        public static final int button_home_menu_pressed = 2130837686;
        public static final int button_home_menu_selector = 2130837687;
        public static final int button_home_offers = 2130837688;
        public static final int button_home_offers_pressed = 2130837689;
        public static final int button_home_offers_selector = 2130837690;
        public static final int button_home_pay = 2130837691;
        public static final int button_home_pay_pressed = 2130837692;
        public static final int button_home_pay_selector = 2130837693;
        public static final int button_home_store_off = 2130837694;
        public static final int button_home_store_on = 2130837695;
        public static final int button_home_store_selector = 2130837696;
        public static final int button_icon_gift_selector = 2130837697;
        public static final int button_learn = 2130837698;
        public static final int button_learn_pressed = 2130837699;
        public static final int button_learn_selector = 2130837700;
        public static final int button_left_long = 2130837701;
        public static final int button_left_long_pink = 2130837702;
        public static final int button_left_long_pressed = 2130837703;
        public static final int button_left_store_off = 2130837704;
        public static final int button_left_store_on = 2130837705;
        public static final int button_left_store_selector = 2130837706;
        /**
         * button_legend_selector follows button_left_store_selector because "lef" sorts before
         * "leg". It therefore lands between the left_ entries and button_list_selector rather than
         * near the other _selector names.
         */
        public static final int button_legend_selector = 2130837707;
        /**
         * Underscore (0x5F) sorts before every lowercase letter, so button_list_selector precedes
         * button_listsync_selector. For the same reason a bare name always precedes its suffixed
         * forms, as button_selector does button_selector_about_us.
         */
        public static final int button_list_selector = 2130837708;
        public static final int button_listsync_selector = 2130837709;
        public static final int button_location_selector = 2130837710;
        public static final int button_login_postmessagefacebook_normal = 2130837711;
        public static final int button_login_postmessagefacebook_pressed = 2130837712;
        public static final int button_login_selector = 2130837713;
        public static final int button_login_startusingtheapp_normal = 2130837714;
        public static final int button_login_startusingtheapp_pressed = 2130837715;
        public static final int button_logintofacebook = 2130837716;
        public static final int button_logintofacebook_pressed = 2130837717;
        public static final int button_map_filter_off = 2130837718;
        public static final int button_map_filter_off_pressed = 2130837719;
        public static final int button_map_filter_on = 2130837720;
        public static final int button_map_legend = 2130837721;
        public static final int button_map_legend_pressed = 2130837722;
        public static final int button_map_listview = 2130837723;
        public static final int button_map_listview_pressed = 2130837724;
        public static final int button_map_mapview = 2130837725;
        public static final int button_map_mapview_pressed = 2130837726;
        public static final int button_map_selector = 2130837727;
        public static final int button_map_target = 2130837728;
        public static final int button_map_target_pressed = 2130837729;
        public static final int button_menu_allergens_off = 2130837730;
        public static final int button_menu_allergens_on = 2130837731;
        public static final int button_menu_allergens_pressed = 2130837732;
        public static final int button_menu_allergens_selector = 2130837733;
        public static final int button_menu_bakery_off = 2130837734;
        public static final int button_menu_bakery_on = 2130837735;
        public static final int button_menu_bakery_pressed = 2130837736;
        public static final int button_menu_bakery_selector = 2130837737;
        public static final int button_menu_description_off = 2130837738;
        public static final int button_menu_description_on = 2130837739;
        public static final int button_menu_description_pressed = 2130837740;
        public static final int button_menu_description_selector = 2130837741;
        public static final int button_menu_drinks_off = 2130837742;
        public static final int button_menu_drinks_on = 2130837743;
        public static final int button_menu_drinks_pressed = 2130837744;
        public static final int button_menu_drinks_selector = 2130837745;
        public static final int button_menu_food_off = 2130837746;
        public static final int button_menu_food_on = 2130837747;
        public static final int button_menu_food_pressed = 2130837748;
        public static final int button_menu_food_selector = 2130837749;
        public static final int button_menu_frozen_off = 2130837750;
        public static final int button_menu_frozen_on = 2130837751;
        public static final int button_menu_frozen_pressed = 2130837752;
        public static final int button_menu_frozen_selector = 2130837753;
        public static final int button_menu_hot_off = 2130837754;
        public static final int button_menu_hot_on = 2130837755;
        public static final int button_menu_hot_pressed = 2130837756;
        public static final int button_menu_hot_selector = 2130837757;
        public static final int button_menu_iced_off = 2130837758;
        public static final int button_menu_iced_on = 2130837759;
        public static final int button_menu_iced_pressed = 2130837760;
        public static final int button_menu_iced_selector = 2130837761;
        public static final int button_menu_ingredients_off = 2130837762;
        public static final int button_menu_ingredients_on = 2130837763;
        public static final int button_menu_ingredients_pressed = 2130837764;
        public static final int button_menu_ingredients_selector = 2130837765;
        public static final int button_menu_nutrition_off = 2130837766;
        public static final int button_menu_nutrition_on = 2130837767;
        public static final int button_menu_nutrition_pressed = 2130837768;
        public static final int button_menu_nutrition_selector = 2130837769;
        public static final int button_menu_sandwiches_off = 2130837770;
        public static final int button_menu_sandwiches_on = 2130837771;
        public static final int button_menu_sandwiches_pressed = 2130837772;
        public static final int button_menu_sandwiches_selector = 2130837773;
        public static final int button_mgifting_collapse = 2130837774;
        public static final int button_mgifting_expand = 2130837775;
        public static final int button_mgifting_selection_gray_left = 2130837776;
        public static final int button_mgifting_selection_gray_left_pressed = 2130837777;
        public static final int button_mgifting_selection_gray_middle = 2130837778;
        public static final int button_mgifting_selection_gray_middle_pressed = 2130837779;
        public static final int button_mgifting_selection_gray_right = 2130837780;
        public static final int button_mgifting_selection_gray_right_pressed = 2130837781;
        public static final int button_mgifting_selection_pink_left = 2130837782;
        public static final int button_mgifting_selection_pink_middle = 2130837783;
        public static final int button_mgifting_selection_pink_right = 2130837784;
        public static final int button_mgifting_send = 2130837785;
        public static final int button_mycard_autoreload_disabled = 2130837786;
        public static final int button_mycard_autoreload_frequency_day_selector = 2130837787;
        public static final int button_mycard_autoreload_frequency_selector = 2130837788;
        public static final int button_mycard_autoreload_normal = 2130837789;
        public static final int button_mycard_autoreload_pressed = 2130837790;
        public static final int button_mycard_autoreload_selector = 2130837791;
        public static final int button_mycard_gift = 2130837792;
        public static final int button_mycard_gift_pressed = 2130837793;
        public static final int button_mycard_gift_selector = 2130837794;
        public static final int button_mycard_history_disabled = 2130837795;
        public static final int button_mycard_history_normal = 2130837796;
        public static final int button_mycard_history_pressed = 2130837797;
        public static final int button_mycard_history_selector = 2130837798;
        public static final int button_mycard_icon_reload = 2130837799;
        public static final int button_mycard_icon_reload_inactive = 2130837800;
        public static final int button_mycard_icon_reload_pressed = 2130837801;
        public static final int button_mycard_icon_reload_selector = 2130837802;
        public static final int button_mycard_more_disabled = 2130837803;
        public static final int button_mycard_more_normal = 2130837804;
        public static final int button_mycard_more_pressed = 2130837805;
        public static final int button_mycard_more_selector = 2130837806;
        public static final int button_mycard_reload_disabled = 2130837807;
        public static final int button_mycard_reload_normal = 2130837808;
        public static final int button_mycard_reload_pressed = 2130837809;
        public static final int button_mycard_reload_selector = 2130837810;
        public static final int button_mycard_unregistered_normal = 2130837811;
        public static final int button_mycard_unregistered_pressed = 2130837812;
        public static final int button_mycard_unregistered_selector = 2130837813;
        public static final int button_mymenu_content_white = 2130837814;
        public static final int button_myoffers_reload_selector = 2130837815;
        public static final int button_myoffers_selector = 2130837816;
        public static final int button_nav_ddperks_off = 2130837817;
        public static final int button_nav_ddperks_on = 2130837818;
        public static final int button_nav_gifting_off = 2130837819;
        public static final int button_nav_gifting_on = 2130837820;
        public static final int button_nav_menu_off = 2130837821;
        public static final int button_nav_menu_on = 2130837822;
        public static final int button_nav_more_off = 2130837823;
        public static final int button_nav_more_on = 2130837824;
        public static final int button_nav_mycards_off = 2130837825;
        public static final int button_nav_mycards_on = 2130837826;
        public static final int button_nav_restaurants_off = 2130837827;
        public static final int button_nav_restaurants_on = 2130837828;
        public static final int button_negative_off = 2130837829;
        public static final int button_negative_on = 2130837830;
        public static final int button_negative_selector = 2130837831;
        public static final int button_popup_gray_normal = 2130837832;
        public static final int button_popup_gray_pressed = 2130837833;
        public static final int button_popup_pink_normal = 2130837834;
        public static final int button_popup_pink_pressed = 2130837835;
        public static final int button_positive_off = 2130837836;
        public static final int button_positive_on = 2130837837;
        public static final int button_positive_selector = 2130837838;
        public static final int button_qrbug_done = 2130837839;
        public static final int button_qrbug_done_pressed = 2130837840;
        public static final int button_qrbug_done_selector = 2130837841;
        public static final int button_right_long = 2130837842;
        public static final int button_right_long_pink = 2130837843;
        public static final int button_right_long_pressed = 2130837844;
        public static final int button_right_store_off = 2130837845;
        public static final int button_right_store_on = 2130837846;
        public static final int button_right_store_selector = 2130837847;
        public static final int button_round_corners_disabled = 2130837848;
        public static final int button_round_corners_gold = 2130837849;
        public static final int button_round_corners_selected = 2130837850;
        public static final int button_selector = 2130837851;
        public static final int button_selector_about_us = 2130837852;
        public static final int button_selector_follow_ok = 2130837853;
        public static final int button_selector_follow_us = 2130837854;
        public static final int button_signup = 2130837855;
        public static final int button_signup_selector = 2130837856;
        public static final int button_signup_success_facebook_selector = 2130837857;
        public static final int button_signup_success_startusing_selector = 2130837858;
        public static final int button_sort_birthday_selector = 2130837859;
        public static final int button_sort_name_selector = 2130837860;
        public static final int button_squared_darkgray_selector = 2130837861;
        public static final int button_switch_selector = 2130837862;
        public static final int button_text_color_white = 2130837863;
        public static final int button_twitter_followtwitter = 2130837864;
        public static final int button_twitter_followtwitter_pressed = 2130837865;
        public static final int button_twitter_logintotwitter = 2130837866;
        public static final int button_twitter_logintotwitter_pressed = 2130837867;
        public static final int button_twitter_logintotwitter_selector = 2130837868;
        public static final int button_work_store_off = 2130837869;
        public static final int button_work_store_on = 2130837870;
        public static final int button_work_store_selector = 2130837871;
        /**
         * canada (2130837872) opens the c entries right after button_work_store_selector. canada
         * and canada_small are adjacent, like australia and australia_small at 2130837548 and
         * 2130837549, because a suffixed name sorts directly after its stem.
         */
        public static final int canada = 2130837872;
        public static final int canada_small = 2130837873;
        public static final int card_art_default = 2130837874;
        public static final int card_diners = 2130837875;
        public static final int card_jcb = 2130837876;
        public static final int carousel_add_card = 2130837877;
        public static final int carousel_bkgnd = 2130837878;
        public static final int carousel_default_card_art = 2130837879;
        public static final int carousel_plus = 2130837880;
        public static final int carousel_visa_card = 2130837881;
        public static final int cc_logo_amex = 2130837882;
        public static final int cc_logo_discover = 2130837883;
        public static final int cc_logo_mastercard = 2130837884;
        public static final int cc_logo_visa = 2130837885;
        public static final int check = 2130837886;
        public static final int checkbox_button_selector = 2130837887;
        public static final int checkbox_common_checked = 2130837888;
        public static final int checkbox_common_unchecked = 2130837889;
        public static final int checkbox_disabled_checked = 2130837890;
        public static final int checkbox_disabled_unchecked = 2130837891;
        public static final int checkbox_selector = 2130837892;
        public static final int checkmark = 2130837893;
        public static final int chevron_right = 2130837894;
        public static final int clear_icon_default = 2130837895;
        public static final int clear_icon_hover = 2130837896;
        public static final int clear_icon_pressed = 2130837897;
        public static final int clear_icon_selector = 2130837898;
        /**
         * com_facebook_ entries come last because 'o' follows 'l' and 'h' at the second letter,
         * placing them after clear_icon_ and checkbox_.
         */
        public static final int com_facebook_button_blue = 2130837899;
        public static final int com_facebook_button_blue_focused = 2130837900;
        /**
         * The largest value here, 2130837901, is 16645746 below Integer.MAX_VALUE (2147483647). So
         * every entry is a positive int, and none overflows.
         */
        public static final int com_facebook_button_blue_normal = 2130837901;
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
