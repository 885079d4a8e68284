package com.zenrevan.corfire.resources;

/**
 * Resource identifier constants. The nested Id class holds the identifiers
 * of views and controls.
 */
public final class AppResources
{
	/**
	 * Every field below is a static final int with a constant initializer, so Java treats it as a
	 * compile-time constant. The compiler copies the value into each class that reads it, so a
	 * changed value only reaches code that is recompiled. Such fields can also serve as switch
	 * case labels, and dropping final or computing a value at run time would break those labels.
	 */
	public static final class Id
	{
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
	}
}
