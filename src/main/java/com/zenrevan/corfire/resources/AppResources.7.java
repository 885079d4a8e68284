package com.zenrevan.corfire.resources;

/**
 * Resources ID class.
 * Includes all resource IDs inside (String, Drawable, View ID, etc..).
 */
public final class AppResources
{
	/**
	 * Every member is a static final int set from a literal, so each one is a compile-time
	 * constant. The compiler copies the number into every class that reads it, so a class compiled
	 * earlier keeps the old value until it is rebuilt. These fields can also serve as switch case
	 * labels, and a switch that lists two fields with equal values will not compile.
	 */
	public static final class Id
	{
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
	}
}
