package com.zenrevan.corfire.resources;

/**
 * Holder for integer resource identifiers. It has no state and no behaviour of its own; callers
 * read the nested constants statically.
 */
public final class AppResources {

	/**
	 * Every field is a static final int with a constant initializer, so javac inlines the value
	 * into each class that reads it. If a value changes, every user must be recompiled, or it
	 * keeps the old number. Each value here is distinct, so any two of them can be case labels in
	 * one switch; a repeated value would make such a switch fail to compile. Fields are listed in
	 * name order, and a caller can only reach an entry by its exact field name, spelling included.
	 */
	public static final class StringIds {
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
	}
}
