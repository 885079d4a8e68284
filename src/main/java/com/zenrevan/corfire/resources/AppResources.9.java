package com.zenrevan.corfire.resources;

/**
 * Holds only compile-time int constants and no state, so nothing here needs an instance. Being
 * final, the class cannot be subclassed. With no constructor declared, Java still supplies an
 * implicit public one. Every field below is a constant variable (static final int with a literal
 * initializer), so javac copies the number into each class that reads it. After a value here
 * changes, every class that uses it has to be recompiled, or that class keeps the old number.
 */
public final class AppResources {
	
	// drawable resources - drawable
	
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
	}
	
}
