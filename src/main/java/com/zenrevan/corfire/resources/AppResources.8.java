package com.zenrevan.corfire.resources;

/**
 * Generated resource identifiers: view id constants (nested class Id) and
 * drawable constants (nested class Drawable).
 */
public final class AppResources {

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
	}

	/**
	 * All values here have the high half 0x7F08, so they run from 2131230720 (0x7F080000) to
	 * 2131232017 (0x7F080511). Type byte 0x08 differs from Drawable's 0x02, so an Id value can
	 * never equal a Drawable value. The entries are listed by name, not by value, so neighbouring
	 * lines do not have neighbouring numbers. Like Drawable, these constants are inlined into
	 * their readers at compile time. If any of them are used as case labels in one switch, two
	 * equal values there would stop that switch from compiling.
	 */
	public static final class Id {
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
}
