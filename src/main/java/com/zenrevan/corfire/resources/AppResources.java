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


}
