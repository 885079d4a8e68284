package com.zenrevan.corfire.resources;

/**
 * The outer class is final and holds only the nested table of int constants, so it cannot be
 * subclassed.
 */
public final class AppResources
{
	/**
	 * Every field is a static final int set from a literal, which makes it a compile-time
	 * constant. javac copies the number into each class that reads it. Changing a value here
	 * therefore reaches other classes only once they are recompiled. The same rule lets these
	 * fields serve as switch case labels. All values below are distinct, and two names sharing a
	 * number could not be told apart by any code keyed on the int.
	 */
	public static final class StringIds
    {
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
    }
}
