/*
 * Maps layout ids and view tags to generated ViewDataBinding subclasses for AndroidX data binding,
 * and answers the reverse lookups that DataBinderMapper requires. getDataBinder first turns a
 * layout id into a small internal index through INTERNAL_LAYOUT_ID_LOOKUP and demands a non-null
 * tag on the root view. It then hands the index and tag to one of two helper switches, chosen by
 * (index - 1) / 50. Each helper case compares the tag against the exact tag strings accepted for
 * that layout, picks a default or sw600dp binding class, and throws when none match. getLayoutId
 * and convertBrIdToString read the two nested static tables, and collectDependencies lists two
 * further mappers. All tables are filled once in static initializers and only read afterwards.
 */
package com.syrabex.play;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.ViewDataBinding;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import com.syrabex.play.databinding.ActivityDetailBackupBinding;
import com.syrabex.play.databinding.DialogVerifyMobileLayoutBinding;
import com.syrabex.play.databinding.FragmentAccountLayoutBinding;
import com.syrabex.play.databinding.FragmentAccountLayoutSw600dpBinding;
import com.syrabex.play.databinding.FragmentAdditionalDetailListLayoutBinding;
import com.syrabex.play.databinding.FragmentAltPlayerBinding;
import com.syrabex.play.databinding.FragmentAppSettingLayoutSw600dpBinding;
import com.syrabex.play.databinding.FragmentAppSettingsLayoutBinding;
import com.syrabex.play.databinding.FragmentBehindTheScenesLayoutBinding;
import com.syrabex.play.databinding.FragmentCardPaymentLayoutBinding;
import com.syrabex.play.databinding.FragmentCardPaymentLayoutSw600dpBinding;
import com.syrabex.play.databinding.FragmentCarousalRowBinding;
import com.syrabex.play.databinding.FragmentCatalogBinding;
import com.syrabex.play.databinding.FragmentClearHistoryLayoutBinding;
import com.syrabex.play.databinding.FragmentContentBinding;
import com.syrabex.play.databinding.FragmentDemoEditProfileLayoutBinding;
import com.syrabex.play.databinding.FragmentDetailPageLayoutBinding;
import com.syrabex.play.databinding.FragmentDetailPageLayoutSw600dpBinding;
import com.syrabex.play.databinding.FragmentDownloadEpisodeBinding;
import com.syrabex.play.databinding.FragmentDownloadLayoutBinding;
import com.syrabex.play.databinding.FragmentEditProfileLayoutBinding;
import com.syrabex.play.databinding.FragmentListBinding;
import com.syrabex.play.databinding.FragmentListRowBinding;
import com.syrabex.play.databinding.FragmentListRowSw600dpBinding;
import com.syrabex.play.databinding.FragmentManagePgoptionsBinding;
import com.syrabex.play.databinding.FragmentMediaReviewLayoutBinding;
import com.syrabex.play.databinding.FragmentMediaSuggestionLayoutBinding;
import com.syrabex.play.databinding.FragmentMoreDetailsDialogLayoutBinding;
import com.syrabex.play.databinding.FragmentNetbankingLayoutBinding;
import com.syrabex.play.databinding.FragmentNetbankingLayoutSw600dpBinding;
import com.syrabex.play.databinding.FragmentNotificationLayoutBinding;
import com.syrabex.play.databinding.FragmentOtpVerificationLayoutBinding;
import com.syrabex.play.databinding.FragmentQualityDownloadLayoutBinding;
import com.syrabex.play.databinding.FragmentReviewWebPageLayoutBinding;
import com.syrabex.play.databinding.FragmentSectionBinding;
import com.syrabex.play.databinding.FragmentSettingLayoutBinding;
import com.syrabex.play.databinding.FragmentSignInLayoutBinding;
import com.syrabex.play.databinding.FragmentSingleSelectionLayoutBinding;
import com.syrabex.play.databinding.FragmentWifiSettingLayoutBinding;
import com.syrabex.play.databinding.ItemAppSettingRowLayoutBinding;
import com.syrabex.play.databinding.ItemAppSettingRowLayoutSw600dpBinding;
import com.syrabex.play.databinding.ItemEpisodeRangeLayoutBinding;
import com.syrabex.play.databinding.ItemLazyPayRowLayoutBinding;
import com.syrabex.play.databinding.ActivityDetailBinding;
import com.syrabex.play.databinding.ItemMobileWalletsLayoutBinding;
import com.syrabex.play.databinding.ItemMoreVideosLayoutBinding;
import com.syrabex.play.databinding.ItemNetbankingOptionLayoutBinding;
import com.syrabex.play.databinding.ItemPurchaseHistoryLayoutBinding;
import com.syrabex.play.databinding.ItemReviewRowLayoutBinding;
import com.syrabex.play.databinding.ItemReviewRowLayoutSw600dpBinding;
import com.syrabex.play.databinding.ItemRowBehindTheScenesLayoutBinding;
import com.syrabex.play.databinding.ItemSeasonDropDownLayoutBinding;
import com.syrabex.play.databinding.ItemSeasonSelectedLayoutBinding;
import com.syrabex.play.databinding.ItemSelectCountryCodeLayoutBinding;
import com.syrabex.play.databinding.ItemSingleSelectionLayoutBinding;
import com.syrabex.play.databinding.ItemSingleSelectionLayoutSw600dpBinding;
import com.syrabex.play.databinding.ItemUserConsentLayoutBinding;
import com.syrabex.play.databinding.LayoutAltPlayerWidgetBinding;
import com.syrabex.play.databinding.LayoutAltPlayerWidgetSw600dpBinding;
import com.syrabex.play.databinding.LayoutDownloadListBinding;
import com.syrabex.play.databinding.LayoutEpisodeListBinding;
import com.syrabex.play.databinding.LayoutSelectSubtitlesBinding;
import com.syrabex.play.databinding.NetworkStateItemBinding;
import com.syrabex.play.databinding.RegisteredUserInfoConsentDialogBinding;
import com.syrabex.play.databinding.RowCircularPagerBinding;
import com.syrabex.play.databinding.RowOtherBinding;
import com.syrabex.play.databinding.RowPaymentOptionBinding;
import com.syrabex.play.databinding.RowSettingsPgOptionsBinding;
import com.syrabex.play.databinding.RowSubscriptionGlobalPackBinding;
import com.syrabex.play.databinding.RowSubscriptionSpecialPackBinding;
import com.syrabex.play.databinding.ActivityDetailCollapsingBinding;
import com.syrabex.play.databinding.SelectEpisodeRangeDialogFragmentBinding;
import com.syrabex.play.databinding.SettingLayoutBinding2;
import com.syrabex.play.databinding.ActivityMainNewuiBinding;
import com.syrabex.play.databinding.AltBasicDialogLayoutBinding;
import com.syrabex.play.databinding.AltTvodDialogLayoutBinding;
import com.syrabex.play.databinding.BandwidthChoiceBinding;
import com.syrabex.play.databinding.DetailsRelatedItemBinding;
import com.syrabex.play.databinding.DialogEmailSentFragmentBinding;
import com.syrabex.play.databinding.DialogEmailVerficationFragmentBinding;
import com.syrabex.play.databinding.DialogGenericLayoutBinding;
import com.syrabex.play.databinding.DialogOtpVerificationLayoutBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Holds no instance state: every table is static, so all instances answer identically and may be
 * created freely, as collectDependencies does for the mappers it lists. The integer index space 1
 * to 79 links three places that must stay in step: the values stored in INTERNAL_LAYOUT_ID_LOOKUP,
 * the case labels in the two createBindingForLayouts helpers, and the split by (index - 1) / 50 in
 * getDataBinder.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Each LAYOUT_ constant carries the internal index of one layout. Here 1 equals the value the
   * static block stores for R.layout.activity_detail and the case label that builds
   * ActivityDetailBinding. The static block and both helper switches write the same numbers as
   * literals, so renumbering must change all three places together.
   */
  private static final int LAYOUT_ACTIVITYDETAIL = 1;

  private static final int LAYOUT_ACTIVITYDETAILBACKUP = 2;

  private static final int LAYOUT_ACTIVITYDETAILCOLLAPSING = 3;

  private static final int LAYOUT_ACTIVITYMAINNEWUI = 4;

  private static final int LAYOUT_ALTBASICDIALOGLAYOUT = 5;

  private static final int LAYOUT_ALTTVODDIALOGLAYOUT = 6;

  private static final int LAYOUT_BANDWIDTHCHOICE = 7;

  private static final int LAYOUT_DATEPICKERDIALOGLAYOUT = 8;

  private static final int LAYOUT_DETAILSRELATEDITEM = 9;

  private static final int LAYOUT_DIALOGEMAILSENTFRAGMENT = 10;

  private static final int LAYOUT_DIALOGEMAILVERFICATIONFRAGMENT = 11;

  private static final int LAYOUT_DIALOGGENERICLAYOUT = 12;

  private static final int LAYOUT_DIALOGOTPVERIFICATIONLAYOUT = 13;

  private static final int LAYOUT_DIALOGVERIFYMOBILELAYOUT = 14;

  private static final int LAYOUT_FRAGMENTACCOUNTLAYOUT = 15;

  private static final int LAYOUT_FRAGMENTADDITIONALDETAILLISTLAYOUT = 16;

  private static final int LAYOUT_FRAGMENTALTPLAYER = 17;

  private static final int LAYOUT_FRAGMENTAPPSETTINGLAYOUT = 18;

  private static final int LAYOUT_FRAGMENTAPPSETTINGSLAYOUT = 19;

  private static final int LAYOUT_FRAGMENTBEHINDTHESCENESLAYOUT = 20;

  private static final int LAYOUT_FRAGMENTCARDPAYMENTLAYOUT = 21;

  private static final int LAYOUT_FRAGMENTCAROUSALROW = 22;

  private static final int LAYOUT_FRAGMENTCATALOG = 23;

  private static final int LAYOUT_FRAGMENTCLEARHISTORYLAYOUT = 24;

  private static final int LAYOUT_FRAGMENTCONTENT = 25;

  private static final int LAYOUT_FRAGMENTDEMOEDITPROFILELAYOUT = 26;

  private static final int LAYOUT_FRAGMENTDETAILPAGELAYOUT = 27;

  private static final int LAYOUT_FRAGMENTDOWNLOADEPISODE = 28;

  private static final int LAYOUT_FRAGMENTDOWNLOADLAYOUT = 29;

  private static final int LAYOUT_FRAGMENTEDITPROFILELAYOUT = 30;

  private static final int LAYOUT_FRAGMENTLIST = 31;

  private static final int LAYOUT_FRAGMENTLISTROW = 32;

  private static final int LAYOUT_FRAGMENTMANAGEPGOPTIONS = 33;

  private static final int LAYOUT_FRAGMENTMEDIAREVIEWLAYOUT = 34;

  private static final int LAYOUT_FRAGMENTMEDIASUGGESTIONLAYOUT = 35;

  private static final int LAYOUT_FRAGMENTMOREDETAILSDIALOGLAYOUT = 36;

  private static final int LAYOUT_FRAGMENTNETBANKINGLAYOUT = 37;

  private static final int LAYOUT_FRAGMENTNOTIFICATIONLAYOUT = 38;

  private static final int LAYOUT_FRAGMENTOTPVERIFICATIONLAYOUT = 39;

  private static final int LAYOUT_FRAGMENTQUALITYDOWNLOADLAYOUT = 40;

  private static final int LAYOUT_FRAGMENTREVIEWWEBPAGELAYOUT = 41;

  private static final int LAYOUT_FRAGMENTSECTION = 42;

  private static final int LAYOUT_FRAGMENTSETTINGLAYOUT = 43;

  private static final int LAYOUT_FRAGMENTSIGNINLAYOUT = 44;

  private static final int LAYOUT_FRAGMENTSINGLESELECTIONLAYOUT = 45;

  private static final int LAYOUT_FRAGMENTWIFISETTINGLAYOUT = 46;

  private static final int LAYOUT_ITEMAPPSETTINGROWLAYOUT = 47;

  private static final int LAYOUT_ITEMEPISODERANGELAYOUT = 48;

  private static final int LAYOUT_ITEMLAZYPAYROWLAYOUT = 49;

  /**
   * Index 50 is the last one the first helper handles, since (50 - 1) / 50 = 0 in integer
   * division.
   */
  private static final int LAYOUT_ITEMMOBILEWALLETSLAYOUT = 50;

  /**
   * Index 51 is the first one routed to the second helper, since (51 - 1) / 50 = 1.
   */
  private static final int LAYOUT_ITEMMOREVIDEOSLAYOUT = 51;

  private static final int LAYOUT_ITEMNETBANKINGOPTIONLAYOUT = 52;

  private static final int LAYOUT_ITEMPURCHASEHISTORYLAYOUT = 53;

  private static final int LAYOUT_ITEMREVIEWROWLAYOUT = 54;

  private static final int LAYOUT_ITEMROWBEHINDTHESCENESLAYOUT = 55;

  private static final int LAYOUT_ITEMSEASONDROPDOWNLAYOUT = 56;

  private static final int LAYOUT_ITEMSEASONSELECTEDLAYOUT = 57;

  private static final int LAYOUT_ITEMSELECTCOUNTRYCODELAYOUT = 58;

  private static final int LAYOUT_ITEMSINGLESELECTIONLAYOUT = 59;

  private static final int LAYOUT_ITEMUSERCONSENTLAYOUT = 60;

  private static final int LAYOUT_LAYOUTALTPLAYERWIDGET = 61;

  private static final int LAYOUT_LAYOUTDOWNLOADLIST = 62;

  private static final int LAYOUT_LAYOUTEPISODELIST = 63;

  private static final int LAYOUT_LAYOUTSELECTSUBTITLES = 64;

  private static final int LAYOUT_NETWORKSTATEITEM = 65;

  private static final int LAYOUT_REGISTEREDUSERINFOCONSENTDIALOG = 66;

  private static final int LAYOUT_ROWCIRCULARPAGER = 67;

  private static final int LAYOUT_ROWOTHER = 68;

  private static final int LAYOUT_ROWPAYMENTOPTION = 69;

  /**
   * Index 70 belongs to row_payment_option_promo, whose case in the second helper returns
   * RowPaymentOptionPromoBindingImpl.
   */
  private static final int LAYOUT_ROWPAYMENTOPTIONPROMO = 70;

  private static final int LAYOUT_ROWSETTINGSPGOPTIONS = 71;

  private static final int LAYOUT_ROWSUBSCRIPTIONGLOBALPACK = 72;

  private static final int LAYOUT_ROWSUBSCRIPTIONSPECIALPACK = 73;

  private static final int LAYOUT_SELECTEPISODERANGEDIALOGFRAGMENT = 74;

  /**
   * Index 75 matches the number in the second helper's name, but that helper's switch also carries
   * cases 76 to 79.
   */
  private static final int LAYOUT_SETTINGLAYOUT = 75;

  /**
   * From 76 on, the indices no longer follow the layout-name order that 1 to 75 keep. New layouts
   * are appended at the next free number, which leaves every earlier index, and every case label
   * built on it, unchanged.
   */
  private static final int LAYOUT_ACTIVITYPARENTALCONTROL = 76;

  private static final int LAYOUT_ACTIVITYSUBSCRIPTIONSIGNUP = 77;

  private static final int LAYOUT_ITEMORDERHISTORY = 78;

  /**
   * Keyed by the R.layout values and holding the internal indices 1 to 79. SparseIntArray.get
   * returns 0 for a missing key, and no stored index is 0, so getDataBinder can treat an index of
   * 0 as a layout this mapper does not handle.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP;

  static {
    // 75 is only the starting capacity. SparseIntArray grows as needed, so the 79 puts that follow
    // all fit.
    SparseIntArray localSparseIntArray = new SparseIntArray(75);
    // The field is assigned before the puts, so the remaining lines can write through
    // INTERNAL_LAYOUT_ID_LOOKUP; both names refer to the same array.
    INTERNAL_LAYOUT_ID_LOOKUP = localSparseIntArray;
    // Each put binds one layout to its internal index. A layout with an sw600dp variant still gets
    // a single entry here, because both variants share one R.layout value. The variant is told
    // apart later by the view tag; for example, index 47 serves both item_app_setting_row_layout
    // tags.
    localSparseIntArray.put(com.lanvevan.alt.R.layout.activity_detail, 1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanvevan.alt.R.layout.activity_detail_backup, 2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanvevan.alt.R.layout.activity_detail_collapsing, 3);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanvevan.alt.R.layout.activity_main_newui, 4);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanvevan.alt.R.layout.alt_basic_dialog_layout, 5);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanvevan.alt.R.layout.alt_tvod_dialog_layout, 6);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanvevan.alt.R.layout.bandwidth_choice, 7);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanvevan.alt.R.layout.date_picker_dialog_layout, 8);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanvevan.alt.R.layout.details_related_item, 9);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanvevan.alt.R.layout.dialog_email_sent_fragment, 10);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanvevan.alt.R.layout.dialog_email_verfication_fragment, 11);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanvevan.alt.R.layout.dialog_generic_layout, 12);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanvevan.alt.R.layout.dialog_otp_verification_layout, 13);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanvevan.alt.R.layout.dialog_verify_mobile_layout, 14);
    // fragment_account_layout receives index 15 once. Its default and sw600dp tags are told apart
    // only inside case 15 of the first helper.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanvevan.alt.R.layout.fragment_account_layout, 15);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanvevan.alt.R.layout.fragment_additional_detail_list_layout, 16);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanvevan.alt.R.layout.fragment_alt_player, 17);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanvevan.alt.R.layout.fragment_app_setting_layout, 18);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanvevan.alt.R.layout.fragment_app_settings_layout, 19);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanvevan.alt.R.layout.fragment_behind_the_scenes_layout, 20);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanvevan.alt.R.layout.fragment_card_payment_layout, 21);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanvevan.alt.R.layout.fragment_carousal_row, 22);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanvevan.alt.R.layout.fragment_catalog, 23);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanvevan.alt.R.layout.fragment_clear_history_layout, 24);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanvevan.alt.R.layout.fragment_content, 25);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanvevan.alt.R.layout.fragment_demo_edit_profile_layout, 26);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanvevan.alt.R.layout.fragment_detail_page_layout, 27);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanvevan.alt.R.layout.fragment_download_episode, 28);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanvevan.alt.R.layout.fragment_download_layout, 29);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanvevan.alt.R.layout.fragment_edit_profile_layout, 30);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanvevan.alt.R.layout.fragment_list, 31);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanvevan.alt.R.layout.fragment_list_row, 32);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanvevan.alt.R.layout.fragment_manage_pgoptions, 33);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanvevan.alt.R.layout.fragment_media_review_layout, 34);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanvevan.alt.R.layout.fragment_media_suggestion_layout, 35);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanvevan.alt.R.layout.fragment_more_details_dialog_layout, 36);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanvevan.alt.R.layout.fragment_netbanking_layout, 37);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanvevan.alt.R.layout.fragment_notification_layout, 38);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanvevan.alt.R.layout.fragment_otp_verification_layout, 39);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanvevan.alt.R.layout.fragment_quality_download_layout, 40);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanvevan.alt.R.layout.fragment_review_web_page_layout, 41);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanvevan.alt.R.layout.fragment_section, 42);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanvevan.alt.R.layout.fragment_setting_layout, 43);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanvevan.alt.R.layout.fragment_sign_in_layout, 44);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanvevan.alt.R.layout.fragment_single_selection_layout, 45);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanvevan.alt.R.layout.fragment_wifi_setting_layout, 46);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanvevan.alt.R.layout.item_app_setting_row_layout, 47);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanvevan.alt.R.layout.item_episode_range_layout, 48);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanvevan.alt.R.layout.item_lazy_pay_row_layout, 49);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanvevan.alt.R.layout.item_mobile_wallets_layout, 50);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanvevan.alt.R.layout.item_more_videos_layout, 51);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanvevan.alt.R.layout.item_netbanking_option_layout, 52);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanvevan.alt.R.layout.item_purchase_history_layout, 53);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanvevan.alt.R.layout.item_review_row_layout, 54);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanvevan.alt.R.layout.item_row_behind_the_scenes_layout, 55);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanvevan.alt.R.layout.item_season_drop_down_layout, 56);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanvevan.alt.R.layout.item_season_selected_layout, 57);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanvevan.alt.R.layout.item_select_country_code_layout, 58);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanvevan.alt.R.layout.item_single_selection_layout, 59);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanvevan.alt.R.layout.item_user_consent_layout, 60);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanvevan.alt.R.layout.layout_alt_player_widget, 61);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanvevan.alt.R.layout.layout_download_list, 62);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanvevan.alt.R.layout.layout_episode_list, 63);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanvevan.alt.R.layout.layout_select_subtitles, 64);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanvevan.alt.R.layout.network_state_item, 65);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanvevan.alt.R.layout.registered_user_info_consent_dialog, 66);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanvevan.alt.R.layout.row_circular_pager, 67);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanvevan.alt.R.layout.row_other, 68);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanvevan.alt.R.layout.row_payment_option, 69);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanvevan.alt.R.layout.row_payment_option_promo, 70);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanvevan.alt.R.layout.row_settings_pg_options, 71);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanvevan.alt.R.layout.row_subscription_global_pack, 72);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanvevan.alt.R.layout.row_subscription_special_pack, 73);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanvevan.alt.R.layout.select_episode_range_dialog_fragment, 74);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanvevan.alt.R.layout.setting_layout, 75);
    // Indices 76 to 79 land in createBindingForLayouts51To75, since (76 - 1) / 50 and (79 - 1) /
    // 50 both equal 1.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanvevan.alt.R.layout.activity_parental_control, 76);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanvevan.alt.R.layout.activity_subscription_signup, 77);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanvevan.alt.R.layout.item_order_history, 78);
    // Index 79 is the highest one stored. A new layout would take 80, and any index up to 100
    // still routes to the second helper, whose switch then needs a matching case or returns null.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanvevan.alt.R.layout.activity_help, 79);
  }

  /**
   * Builds the binding for indices 1 to 50. Each case accepts only the exact tag strings listed
   * for its layout: a match constructs the binding from the given component and root view, and a
   * miss throws IllegalArgumentException quoting the layout name and the received tag. The literal
   * is the receiver of equals, so a tag of any Object type is compared without a cast; a
   * non-String tag simply matches nothing and reaches the throw.
   */
  private final ViewDataBinding createBindingForLayouts1To50(DataBindingComponent paramDataBindingComponent, View paramView, int paramInt, Object paramObject) {
    switch (paramInt) {
      // Reached only for an index outside 1 to 50. getDataBinder never sends one here, because it
      // calls this helper only when (index - 1) / 50 is 0.
      default:
        return null;
      // Cases are listed from 50 down to 1. The order has no effect, because Java's switch jumps
      // straight to the matching label.
      case 50:
        if ("layout/item_mobile_wallets_layout_0".equals(paramObject))
          return new ItemMobileWalletsLayoutBinding(paramDataBindingComponent, paramView); 
        throw new IllegalArgumentException("The tag for item_mobile_wallets_layout is invalid. Received: " + paramObject);
      case 49:
        if ("layout/item_lazy_pay_row_layout_0".equals(paramObject))
          return new ItemLazyPayRowLayoutBinding(paramDataBindingComponent, paramView); 
        throw new IllegalArgumentException("The tag for item_lazy_pay_row_layout is invalid. Received: " + paramObject);
      case 48:
        if ("layout/item_episode_range_layout_0".equals(paramObject))
          return new ItemEpisodeRangeLayoutBinding(paramDataBindingComponent, paramView); 
        throw new IllegalArgumentException("The tag for item_episode_range_layout is invalid. Received: " + paramObject);
      case 47:
        // Case 47 has two variants, and the tag decides the class: a view must carry the
        // layout-sw600dp tag to get ItemAppSettingRowLayoutSw600dpBinding. For example, the tag
        // "layout-sw600dp/item_app_setting_row_layout_0" fails this first test and matches the
        // next one.
        if ("layout/item_app_setting_row_layout_0".equals(paramObject))
          return new ItemAppSettingRowLayoutBinding(paramDataBindingComponent, paramView); 
        if ("layout-sw600dp/item_app_setting_row_layout_0".equals(paramObject))
          return new ItemAppSettingRowLayoutSw600dpBinding(paramDataBindingComponent, paramView); 
        throw new IllegalArgumentException("The tag for item_app_setting_row_layout is invalid. Received: " + paramObject);
      case 46:
        if ("layout/fragment_wifi_setting_layout_0".equals(paramObject))
          return new FragmentWifiSettingLayoutBinding(paramDataBindingComponent, paramView); 
        throw new IllegalArgumentException("The tag for fragment_wifi_setting_layout is invalid. Received: " + paramObject);
      case 45:
        if ("layout/fragment_single_selection_layout_0".equals(paramObject))
          return new FragmentSingleSelectionLayoutBinding(paramDataBindingComponent, paramView); 
        throw new IllegalArgumentException("The tag for fragment_single_selection_layout is invalid. Received: " + paramObject);
      case 44:
        if ("layout/fragment_sign_in_layout_0".equals(paramObject))
          return new FragmentSignInLayoutBinding(paramDataBindingComponent, paramView); 
        throw new IllegalArgumentException("The tag for fragment_sign_in_layout is invalid. Received: " + paramObject);
      case 43:
        if ("layout/fragment_setting_layout_0".equals(paramObject))
          return new FragmentSettingLayoutBinding(paramDataBindingComponent, paramView); 
        throw new IllegalArgumentException("The tag for fragment_setting_layout is invalid. Received: " + paramObject);
      case 42:
        if ("layout/fragment_section_0".equals(paramObject))
          return new FragmentSectionBinding(paramDataBindingComponent, paramView); 
        throw new IllegalArgumentException("The tag for fragment_section is invalid. Received: " + paramObject);
      case 41:
        if ("layout/fragment_review_web_page_layout_0".equals(paramObject))
          return new FragmentReviewWebPageLayoutBinding(paramDataBindingComponent, paramView); 
        throw new IllegalArgumentException("The tag for fragment_review_web_page_layout is invalid. Received: " + paramObject);
      case 40:
        if ("layout/fragment_quality_download_layout_0".equals(paramObject))
          return new FragmentQualityDownloadLayoutBinding(paramDataBindingComponent, paramView); 
        throw new IllegalArgumentException("The tag for fragment_quality_download_layout is invalid. Received: " + paramObject);
      case 39:
        if ("layout/fragment_otp_verification_layout_0".equals(paramObject))
          return new FragmentOtpVerificationLayoutBinding(paramDataBindingComponent, paramView); 
        throw new IllegalArgumentException("The tag for fragment_otp_verification_layout is invalid. Received: " + paramObject);
      case 38:
        if ("layout/fragment_notification_layout_0".equals(paramObject))
          return new FragmentNotificationLayoutBinding(paramDataBindingComponent, paramView); 
        throw new IllegalArgumentException("The tag for fragment_notification_layout is invalid. Received: " + paramObject);
      case 37:
        // The default tag yields FragmentNetbankingBinding, written with its full package name,
        // while the sw600dp tag yields FragmentNetbankingLayoutSw600dpBinding. Both are returned
        // as ViewDataBinding, so a caller must cast to whichever class the tag selected.
        if ("layout/fragment_netbanking_layout_0".equals(paramObject))
          return new com.zendenor.play.databinding.FragmentNetbankingBinding(paramDataBindingComponent, paramView);
        if ("layout-sw600dp/fragment_netbanking_layout_0".equals(paramObject))
          return new FragmentNetbankingLayoutSw600dpBinding(paramDataBindingComponent, paramView); 
        throw new IllegalArgumentException("The tag for fragment_netbanking_layout is invalid. Received: " + paramObject);
      case 36:
        if ("layout/fragment_more_details_dialog_layout_0".equals(paramObject))
          return new FragmentMoreDetailsDialogLayoutBinding(paramDataBindingComponent, paramView); 
        throw new IllegalArgumentException("The tag for fragment_more_details_dialog_layout is invalid. Received: " + paramObject);
      case 35:
        if ("layout/fragment_media_suggestion_layout_0".equals(paramObject))
          return new FragmentMediaSuggestionLayoutBinding(paramDataBindingComponent, paramView); 
        throw new IllegalArgumentException("The tag for fragment_media_suggestion_layout is invalid. Received: " + paramObject);
      case 34:
        if ("layout/fragment_media_review_layout_0".equals(paramObject))
          return new FragmentMediaReviewLayoutBinding(paramDataBindingComponent, paramView); 
        throw new IllegalArgumentException("The tag for fragment_media_review_layout is invalid. Received: " + paramObject);
      case 33:
        if ("layout/fragment_manage_pgoptions_0".equals(paramObject))
          return new FragmentManagePgoptionsBinding(paramDataBindingComponent, paramView); 
        throw new IllegalArgumentException("The tag for fragment_manage_pgoptions is invalid. Received: " + paramObject);
      case 32:
        if ("layout/fragment_list_row_0".equals(paramObject))
          return new FragmentListRowBinding(paramDataBindingComponent, paramView); 
        if ("layout-sw600dp/fragment_list_row_0".equals(paramObject))
          return new FragmentListRowSw600dpBinding(paramDataBindingComponent, paramView); 
        throw new IllegalArgumentException("The tag for fragment_list_row is invalid. Received: " + paramObject);
      case 31:
        if ("layout/fragment_list_0".equals(paramObject))
          return new FragmentListBinding(paramDataBindingComponent, paramView); 
        throw new IllegalArgumentException("The tag for fragment_list is invalid. Received: " + paramObject);
      case 30:
        if ("layout/fragment_edit_profile_layout_0".equals(paramObject))
          return new FragmentEditProfileLayoutBinding(paramDataBindingComponent, paramView); 
        throw new IllegalArgumentException("The tag for fragment_edit_profile_layout is invalid. Received: " + paramObject);
      case 29:
        if ("layout/fragment_download_layout_0".equals(paramObject))
          return new FragmentDownloadLayoutBinding(paramDataBindingComponent, paramView); 
        throw new IllegalArgumentException("The tag for fragment_download_layout is invalid. Received: " + paramObject);
      case 28:
        if ("layout/fragment_download_episode_0".equals(paramObject))
          return new FragmentDownloadEpisodeBinding(paramDataBindingComponent, paramView); 
        throw new IllegalArgumentException("The tag for fragment_download_episode is invalid. Received: " + paramObject);
      case 27:
        // Here the sw600dp tag is tested first. The order of the two tests does not change the
        // outcome, because a tag can equal at most one of two different strings.
        if ("layout-sw600dp/fragment_detail_page_layout_0".equals(paramObject))
          return new FragmentDetailPageLayoutSw600dpBinding(paramDataBindingComponent, paramView); 
        if ("layout/fragment_detail_page_layout_0".equals(paramObject))
          return new FragmentDetailPageLayoutBinding(paramDataBindingComponent, paramView); 
        throw new IllegalArgumentException("The tag for fragment_detail_page_layout is invalid. Received: " + paramObject);
      case 26:
        if ("layout/fragment_demo_edit_profile_layout_0".equals(paramObject))
          return new FragmentDemoEditProfileLayoutBinding(paramDataBindingComponent, paramView); 
        throw new IllegalArgumentException("The tag for fragment_demo_edit_profile_layout is invalid. Received: " + paramObject);
      case 25:
        if ("layout/fragment_content_0".equals(paramObject))
          return new FragmentContentBinding(paramDataBindingComponent, paramView); 
        throw new IllegalArgumentException("The tag for fragment_content is invalid. Received: " + paramObject);
      case 24:
        if ("layout/fragment_clear_history_layout_0".equals(paramObject))
          return new FragmentClearHistoryLayoutBinding(paramDataBindingComponent, paramView); 
        throw new IllegalArgumentException("The tag for fragment_clear_history_layout is invalid. Received: " + paramObject);
      case 23:
        if ("layout/fragment_catalog_0".equals(paramObject))
          return new FragmentCatalogBinding(paramDataBindingComponent, paramView); 
        throw new IllegalArgumentException("The tag for fragment_catalog is invalid. Received: " + paramObject);
      case 22:
        if ("layout/fragment_carousal_row_0".equals(paramObject))
          return new FragmentCarousalRowBinding(paramDataBindingComponent, paramView); 
        throw new IllegalArgumentException("The tag for fragment_carousal_row is invalid. Received: " + paramObject);
      case 21:
        if ("layout-sw600dp/fragment_card_payment_layout_0".equals(paramObject))
          return new FragmentCardPaymentLayoutSw600dpBinding(paramDataBindingComponent, paramView); 
        if ("layout/fragment_card_payment_layout_0".equals(paramObject))
          return new FragmentCardPaymentLayoutBinding(paramDataBindingComponent, paramView); 
        throw new IllegalArgumentException("The tag for fragment_card_payment_layout is invalid. Received: " + paramObject);
      case 20:
        if ("layout/fragment_behind_the_scenes_layout_0".equals(paramObject))
          return new FragmentBehindTheScenesLayoutBinding(paramDataBindingComponent, paramView); 
        throw new IllegalArgumentException("The tag for fragment_behind_the_scenes_layout is invalid. Received: " + paramObject);
      case 19:
        if ("layout/fragment_app_settings_layout_0".equals(paramObject))
          return new FragmentAppSettingsLayoutBinding(paramDataBindingComponent, paramView); 
        throw new IllegalArgumentException("The tag for fragment_app_settings_layout is invalid. Received: " + paramObject);
      case 18:
        // Case 18 accepts only the layout-sw600dp tag, so a view carrying
        // "layout/fragment_app_setting_layout_0" reaches the throw. getLayoutId likewise knows
        // only the sw600dp tag for this layout.
        if ("layout-sw600dp/fragment_app_setting_layout_0".equals(paramObject))
          return new FragmentAppSettingLayoutSw600dpBinding(paramDataBindingComponent, paramView); 
        throw new IllegalArgumentException("The tag for fragment_app_setting_layout is invalid. Received: " + paramObject);
      case 17:
        if ("layout/fragment_alt_player_0".equals(paramObject))
          return new FragmentAltPlayerBinding(paramDataBindingComponent, paramView); 
        throw new IllegalArgumentException("The tag for fragment_alt_player is invalid. Received: " + paramObject);
      case 16:
        if ("layout/fragment_additional_detail_list_layout_0".equals(paramObject))
          return new FragmentAdditionalDetailListLayoutBinding(paramDataBindingComponent, paramView); 
        throw new IllegalArgumentException("The tag for fragment_additional_detail_list_layout is invalid. Received: " + paramObject);
      case 15:
        if ("layout-sw600dp/fragment_account_layout_0".equals(paramObject))
          return new FragmentAccountLayoutSw600dpBinding(paramDataBindingComponent, paramView); 
        // The default tag yields a FragmentAccountLayoutBinding written with its full package
        // name, which is a different package from the imported class of that simple name. A caller
        // casting the result must therefore use the fully qualified class.
        if ("layout/fragment_account_layout_0".equals(paramObject))
          return new com.zendenor.play.databinding.FragmentAccountLayoutBinding(paramDataBindingComponent, paramView);
        throw new IllegalArgumentException("The tag for fragment_account_layout is invalid. Received: " + paramObject);
      case 14:
        if ("layout/dialog_verify_mobile_layout_0".equals(paramObject))
          return new DialogVerifyMobileLayoutBinding(paramDataBindingComponent, paramView); 
        throw new IllegalArgumentException("The tag for dialog_verify_mobile_layout is invalid. Received: " + paramObject);
      case 13:
        if ("layout/dialog_otp_verification_layout_0".equals(paramObject))
          return new DialogOtpVerificationLayoutBinding(paramDataBindingComponent, paramView); 
        throw new IllegalArgumentException("The tag for dialog_otp_verification_layout is invalid. Received: " + paramObject);
      case 12:
        if ("layout/dialog_generic_layout_0".equals(paramObject))
          return new DialogGenericLayoutBinding(paramDataBindingComponent, paramView); 
        throw new IllegalArgumentException("The tag for dialog_generic_layout is invalid. Received: " + paramObject);
      case 11:
        if ("layout/dialog_email_verfication_fragment_0".equals(paramObject))
          return new DialogEmailVerficationFragmentBinding(paramDataBindingComponent, paramView); 
        throw new IllegalArgumentException("The tag for dialog_email_verfication_fragment is invalid. Received: " + paramObject);
      case 10:
        if ("layout/dialog_email_sent_fragment_0".equals(paramObject))
          return new DialogEmailSentFragmentBinding(paramDataBindingComponent, paramView); 
        throw new IllegalArgumentException("The tag for dialog_email_sent_fragment is invalid. Received: " + paramObject);
      case 9:
        if ("layout/details_related_item_0".equals(paramObject))
          return new DetailsRelatedItemBinding(paramDataBindingComponent, paramView); 
        throw new IllegalArgumentException("The tag for details_related_item is invalid. Received: " + paramObject);
      case 8:
        // date_picker_dialog_layout is bound by DatePickerDialogLayoutBinding, referenced by its
        // full package name rather than through the import list.
        if ("layout/date_picker_dialog_layout_0".equals(paramObject))
          return new com.zendenor.play.databinding.DatePickerDialogLayoutBinding(paramDataBindingComponent, paramView);
        throw new IllegalArgumentException("The tag for date_picker_dialog_layout is invalid. Received: " + paramObject);
      case 7:
        if ("layout/bandwidth_choice_0".equals(paramObject))
          return new BandwidthChoiceBinding(paramDataBindingComponent, paramView); 
        throw new IllegalArgumentException("The tag for bandwidth_choice is invalid. Received: " + paramObject);
      case 6:
        if ("layout/alt_tvod_dialog_layout_0".equals(paramObject))
          return new AltTvodDialogLayoutBinding(paramDataBindingComponent, paramView); 
        throw new IllegalArgumentException("The tag for alt_tvod_dialog_layout is invalid. Received: " + paramObject);
      case 5:
        if ("layout/alt_basic_dialog_layout_0".equals(paramObject))
          return new AltBasicDialogLayoutBinding(paramDataBindingComponent, paramView); 
        throw new IllegalArgumentException("The tag for alt_basic_dialog_layout is invalid. Received: " + paramObject);
      case 4:
        if ("layout/activity_main_newui_0".equals(paramObject))
          return new ActivityMainNewuiBinding(paramDataBindingComponent, paramView); 
        throw new IllegalArgumentException("The tag for activity_main_newui is invalid. Received: " + paramObject);
      case 3:
        if ("layout/activity_detail_collapsing_0".equals(paramObject))
          return new ActivityDetailCollapsingBinding(paramDataBindingComponent, paramView); 
        throw new IllegalArgumentException("The tag for activity_detail_collapsing is invalid. Received: " + paramObject);
      case 2:
        if ("layout/activity_detail_backup_0".equals(paramObject))
          return new ActivityDetailBackupBinding(paramDataBindingComponent, paramView); 
        throw new IllegalArgumentException("The tag for activity_detail_backup is invalid. Received: " + paramObject);
      // Case 1 breaks out of the switch instead of returning inside it. Control falls to the test
      // after the switch, which behaves like the other cases.
      case 1:
        break;
    } 
    // Reached only for index 1. The default tag returns ActivityDetailBinding; for example,
    // "layout/activity_detail_0" builds a new binding, while any other tag, including
    // "layout-sw600dp/activity_detail_0", throws an exception naming activity_detail.
    if ("layout/activity_detail_0".equals(paramObject))
      return new ActivityDetailBinding(paramDataBindingComponent, paramView); 
    throw new IllegalArgumentException("The tag for activity_detail is invalid. Received: " + paramObject);
  }

  /**
   * Builds bindings for indices 51 and above, the half selected when (index - 1) / 50 is 1. Its
   * switch goes up to 79, past the 75 in its name, so cases 76 to 79 also live here. It keeps the
   * same contract as the first helper: a matching tag builds the binding, a wrong tag throws, and
   * an unlisted index returns null.
   */
  private final ViewDataBinding createBindingForLayouts51To75(DataBindingComponent paramDataBindingComponent, View paramView, int paramInt, Object paramObject) {
    switch (paramInt) {
      default:
        // getDataBinder can send any index from 51 to 100 here; only 51 to 79 have cases, and the
        // rest return null.
        return null;
      // Cases run 77, 79, 78, 76, then 75 down to 51. As in the first helper, the label order has
      // no effect on which case runs.
      case 77:
        // activity_subscription_signup, index 77, is built through a fully qualified binding
        // class. The same pattern appears in cases 79, 78, 76, 75, 70 and 60, so the import list
        // does not show every class this mapper can return.
        if ("layout/activity_subscription_signup_0".equals(paramObject))
          return new com.lanvevan.alt.databinding.ActivitySubscriptionSignupBinding(paramDataBindingComponent, paramView);
        throw new IllegalArgumentException("The tag for activity_subscription_signup is invalid. Received: " + paramObject);
      case 79:
        if ("layout/activity_help_0".equals(paramObject))
          return new com.zendenor.play.databinding.ActivityHelpBinding(paramDataBindingComponent, paramView);
        throw new IllegalArgumentException("The tag for activity_help is invalid. Received: " + paramObject);
      case 78:
        if ("layout/item_order_history_0".equals(paramObject))
          return new com.zendenor.play.databinding.ItemOrderHistoryBinding(paramDataBindingComponent, paramView);
        throw new IllegalArgumentException("The tag for item_order_history is invalid. Received: " + paramObject);
      // Case 76 serves activity_parental_control but builds ParentalControlBinding, whose name
      // does not follow the layout name. Find the class through this case rather than by the usual
      // naming rule.
      case 76:
        if ("layout/activity_parental_control_0".equals(paramObject))
          return new com.zendenor.play.databinding.ParentalControlBinding(paramDataBindingComponent, paramView);
        throw new IllegalArgumentException("The tag for activity_parental_control is invalid. Received: " + paramObject);
      case 75:
        // Case 75 builds SettingLayoutBinding, written with its full package name.
        if ("layout/setting_layout_0".equals(paramObject))
          return new com.syrabex.play.databinding.SettingLayoutBinding(paramDataBindingComponent, paramView);
        throw new IllegalArgumentException("The tag for setting_layout is invalid. Received: " + paramObject);
      case 74:
        if ("layout/select_episode_range_dialog_fragment_0".equals(paramObject))
          return new SelectEpisodeRangeDialogFragmentBinding(paramDataBindingComponent, paramView); 
        throw new IllegalArgumentException("The tag for select_episode_range_dialog_fragment is invalid. Received: " + paramObject);
      case 73:
        if ("layout/row_subscription_special_pack_0".equals(paramObject))
          return new RowSubscriptionSpecialPackBinding(paramDataBindingComponent, paramView); 
        throw new IllegalArgumentException("The tag for row_subscription_special_pack is invalid. Received: " + paramObject);
      case 72:
        if ("layout/row_subscription_global_pack_0".equals(paramObject))
          return new RowSubscriptionGlobalPackBinding(paramDataBindingComponent, paramView); 
        throw new IllegalArgumentException("The tag for row_subscription_global_pack is invalid. Received: " + paramObject);
      case 71:
        if ("layout/row_settings_pg_options_0".equals(paramObject))
          return new RowSettingsPgOptionsBinding(paramDataBindingComponent, paramView); 
        throw new IllegalArgumentException("The tag for row_settings_pg_options is invalid. Received: " + paramObject);
      case 70:
        // Case 70 returns RowPaymentOptionPromoBindingImpl, whose name ends in Impl, while the
        // neighbouring row_payment_option case returns RowPaymentOptionBinding.
        if ("layout/row_payment_option_promo_0".equals(paramObject))
          return new com.zendenor.play.databinding.RowPaymentOptionPromoBindingImpl(paramDataBindingComponent, paramView);
        throw new IllegalArgumentException("The tag for row_payment_option_promo is invalid. Received: " + paramObject);
      case 69:
        if ("layout/row_payment_option_0".equals(paramObject))
          return new RowPaymentOptionBinding(paramDataBindingComponent, paramView); 
        throw new IllegalArgumentException("The tag for row_payment_option is invalid. Received: " + paramObject);
      case 68:
        if ("layout/row_other_0".equals(paramObject))
          return new RowOtherBinding(paramDataBindingComponent, paramView); 
        throw new IllegalArgumentException("The tag for row_other is invalid. Received: " + paramObject);
      case 67:
        if ("layout/row_circular_pager_0".equals(paramObject))
          return new RowCircularPagerBinding(paramDataBindingComponent, paramView); 
        throw new IllegalArgumentException("The tag for row_circular_pager is invalid. Received: " + paramObject);
      case 66:
        if ("layout/registered_user_info_consent_dialog_0".equals(paramObject))
          return new RegisteredUserInfoConsentDialogBinding(paramDataBindingComponent, paramView); 
        throw new IllegalArgumentException("The tag for registered_user_info_consent_dialog is invalid. Received: " + paramObject);
      case 65:
        if ("layout/network_state_item_0".equals(paramObject))
          return new NetworkStateItemBinding(paramDataBindingComponent, paramView); 
        throw new IllegalArgumentException("The tag for network_state_item is invalid. Received: " + paramObject);
      case 64:
        if ("layout/layout_select_subtitles_0".equals(paramObject))
          return new LayoutSelectSubtitlesBinding(paramDataBindingComponent, paramView); 
        throw new IllegalArgumentException("The tag for layout_select_subtitles is invalid. Received: " + paramObject);
      case 63:
        if ("layout/layout_episode_list_0".equals(paramObject))
          return new LayoutEpisodeListBinding(paramDataBindingComponent, paramView); 
        throw new IllegalArgumentException("The tag for layout_episode_list is invalid. Received: " + paramObject);
      case 62:
        if ("layout/layout_download_list_0".equals(paramObject))
          return new LayoutDownloadListBinding(paramDataBindingComponent, paramView); 
        throw new IllegalArgumentException("The tag for layout_download_list is invalid. Received: " + paramObject);
      case 61:
        // Case 61 gives LayoutAltPlayerWidgetBinding for the default tag and
        // LayoutAltPlayerWidgetSw600dpBinding for the sw600dp tag; any other tag throws.
        if ("layout/layout_alt_player_widget_0".equals(paramObject))
          return new LayoutAltPlayerWidgetBinding(paramDataBindingComponent, paramView); 
        if ("layout-sw600dp/layout_alt_player_widget_0".equals(paramObject))
          return new LayoutAltPlayerWidgetSw600dpBinding(paramDataBindingComponent, paramView); 
        throw new IllegalArgumentException("The tag for layout_alt_player_widget is invalid. Received: " + paramObject);
      case 60:
        // Case 60 serves item_user_consent_layout with ItemUserConsentBinding, a name without the
        // Layout part, referenced by its full package name.
        if ("layout/item_user_consent_layout_0".equals(paramObject))
          return new com.zendenor.play.databinding.ItemUserConsentBinding(paramDataBindingComponent, paramView);
        throw new IllegalArgumentException("The tag for item_user_consent_layout is invalid. Received: " + paramObject);
      case 59:
        if ("layout/item_single_selection_layout_0".equals(paramObject))
          return new ItemSingleSelectionLayoutBinding(paramDataBindingComponent, paramView); 
        if ("layout-sw600dp/item_single_selection_layout_0".equals(paramObject))
          return new ItemSingleSelectionLayoutSw600dpBinding(paramDataBindingComponent, paramView); 
        throw new IllegalArgumentException("The tag for item_single_selection_layout is invalid. Received: " + paramObject);
      case 58:
        if ("layout/item_select_country_code_layout_0".equals(paramObject))
          return new ItemSelectCountryCodeLayoutBinding(paramDataBindingComponent, paramView); 
        throw new IllegalArgumentException("The tag for item_select_country_code_layout is invalid. Received: " + paramObject);
      case 57:
        if ("layout/item_season_selected_layout_0".equals(paramObject))
          return new ItemSeasonSelectedLayoutBinding(paramDataBindingComponent, paramView); 
        throw new IllegalArgumentException("The tag for item_season_selected_layout is invalid. Received: " + paramObject);
      case 56:
        if ("layout/item_season_drop_down_layout_0".equals(paramObject))
          return new ItemSeasonDropDownLayoutBinding(paramDataBindingComponent, paramView); 
        throw new IllegalArgumentException("The tag for item_season_drop_down_layout is invalid. Received: " + paramObject);
      case 55:
        if ("layout/item_row_behind_the_scenes_layout_0".equals(paramObject))
          return new ItemRowBehindTheScenesLayoutBinding(paramDataBindingComponent, paramView); 
        throw new IllegalArgumentException("The tag for item_row_behind_the_scenes_layout is invalid. Received: " + paramObject);
      case 54:
        // Case 54, like cases 27, 21 and 15 in the first helper, tests the sw600dp tag before the
        // default one.
        if ("layout-sw600dp/item_review_row_layout_0".equals(paramObject))
          return new ItemReviewRowLayoutSw600dpBinding(paramDataBindingComponent, paramView); 
        if ("layout/item_review_row_layout_0".equals(paramObject))
          return new ItemReviewRowLayoutBinding(paramDataBindingComponent, paramView); 
        throw new IllegalArgumentException("The tag for item_review_row_layout is invalid. Received: " + paramObject);
      case 53:
        if ("layout/item_purchase_history_layout_0".equals(paramObject))
          return new ItemPurchaseHistoryLayoutBinding(paramDataBindingComponent, paramView); 
        throw new IllegalArgumentException("The tag for item_purchase_history_layout is invalid. Received: " + paramObject);
      case 52:
        if ("layout/item_netbanking_option_layout_0".equals(paramObject))
          return new ItemNetbankingOptionLayoutBinding(paramDataBindingComponent, paramView); 
        throw new IllegalArgumentException("The tag for item_netbanking_option_layout is invalid. Received: " + paramObject);
      // Case 51 breaks to the code after the switch, as case 1 does in the first helper.
      case 51:
        break;
    } 
    // Runs only for index 51, item_more_videos_layout, because every other case returns or throws
    // inside the switch and the default returns null.
    if ("layout/item_more_videos_layout_0".equals(paramObject))
      return new ItemMoreVideosLayoutBinding(paramDataBindingComponent, paramView); 
    throw new IllegalArgumentException("The tag for item_more_videos_layout is invalid. Received: " + paramObject);
  }

  /**
   * Entry point for a single root view. The incoming layout id is replaced by its internal index;
   * an index of 0 means this mapper does not handle the layout, and null is returned without
   * touching the view. For a known layout, the root view must carry a tag, and (index - 1) / 50
   * then picks the helper. For example, index 64 gives 63 / 50 = 1, so
   * createBindingForLayouts51To75 builds LayoutSelectSubtitlesBinding for the tag
   * "layout/layout_select_subtitles_0".
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent paramDataBindingComponent, View paramView, int paramInt) {
    // From here on, paramInt holds the internal index, not the layout id, and the helpers switch
    // on that index. SparseIntArray.get yields 0 for an id that was never put.
    paramInt = INTERNAL_LAYOUT_ID_LOOKUP.get(paramInt);
    // Only positive indices are dispatched, so the tag check below runs only for layouts in
    // INTERNAL_LAYOUT_ID_LOOKUP. An untagged view of any other layout gets null rather than an
    // exception.
    if (paramInt > 0) {
      // The root view's tag names the layout folder and layout, such as
      // "layout-sw600dp/fragment_list_row_0". The helpers use it to choose between the default and
      // sw600dp binding classes.
      Object object = paramView.getTag();
      // A missing tag fails here with a RuntimeException before any helper runs, so the helpers
      // never receive a null tag from this path.
      if (object == null)
        throw new RuntimeException("view must have a tag"); 
      // Integer division splits the index range into blocks of fifty: index 1 gives 0 / 50 = 0,
      // index 50 gives 49 / 50 = 0, index 51 gives 50 / 50 = 1, and index 79 gives 78 / 50 = 1.
      // Subtracting 1 first keeps 50 in the first block rather than the second.
      switch ((paramInt - 1) / 50) {
        // Reached only for indices above 100, which INTERNAL_LAYOUT_ID_LOOKUP does not hold.
        default:
          return null;
        case 0:
          return createBindingForLayouts1To50(paramDataBindingComponent, paramView, paramInt, object);
        // Block 1 breaks out and falls through to the second helper call after the switch.
        case 1:
          break;
      } 
      return createBindingForLayouts51To75(paramDataBindingComponent, paramView, paramInt, object);
    } 
    // The layout id is not in INTERNAL_LAYOUT_ID_LOOKUP, so null is returned without a tag check.
    return null;
  }

  /**
   * Entry point for layouts whose root is several views. It returns null for every input. The only
   * other outcome is a RuntimeException, thrown when the array is non-empty, the layout id is
   * known to this mapper and the first view has no tag. A null or empty array skips both checks.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent paramDataBindingComponent, View[] paramArrayOfView, int paramInt) {
    if (paramArrayOfView != null && paramArrayOfView.length != 0) {
      // Only the first view's tag is checked; the remaining views in the array are not examined.
      if (INTERNAL_LAYOUT_ID_LOOKUP.get(paramInt) > 0 && paramArrayOfView[0].getTag() == null)
        throw new RuntimeException("view must have a tag"); 
      return null;
    } 
    return null;
  }

  /**
   * Maps a tag string back to a layout id through InnerLayoutIdLookup; null and unknown tags both
   * yield 0. Both variants of a layout map to one id, so "layout/fragment_list_row_0" and
   * "layout-sw600dp/fragment_list_row_0" return the same R.layout.fragment_list_row value.
   */
  @Override
  public int getLayoutId(String paramString) {
    // A null tag returns 0 at once, the same result an unknown tag gets below.
    if (paramString == null)
      return 0; 
    // Referencing InnerLayoutIdLookup here first loads that nested class and runs its static
    // block. The map is therefore built on the first getLayoutId call, not when this mapper's
    // class loads.
    Integer integer = InnerLayoutIdLookup.sKeys.get(paramString);
    // Unboxes the stored Integer; a missing key gives null, which is reported as 0.
    return (integer != null) ? integer.intValue() : 0;
  }

  /**
   * Returns the property name stored for an integer id, or null when InnerBrLookup has no entry
   * for it. For example, 51 gives "title", 0 gives "_all", and 87 gives null because the table
   * stops at 86. The first call loads InnerBrLookup and runs its static block.
   */
  @Override
  public String convertBrIdToString(int paramInt) {
    return InnerBrLookup.sKeys.get(paramInt);
  }

  /**
   * Builds a fresh list on every call holding two further mappers: the base adapters mapper from
   * the AndroidX data binding library and a DataBinderMapperImpl from a separate downloadmanager
   * package. Layouts and ids held in those mappers are answered by them, not by the tables in this
   * class.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 2 matches the two adds below. The list is newly allocated on each call, so a caller
    // may modify it without affecting later calls.
    ArrayList<DataBinderMapper> arrayList = new ArrayList(2);
    arrayList.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    arrayList.add(new com.zendenor.downloadmanager.DataBinderMapperImpl());
    return arrayList;
  }

  /**
   * Table of property names for convertBrIdToString. Ids run without gaps from 0 to 86, each with
   * one name. Adding a name means taking the next free id, 87, and keeping ids unique, because
   * SparseArray.put with an existing id replaces the earlier name.
   */
  private static class InnerBrLookup {
    /**
     * final fixes only the reference; the entries are added by the static block below.
     */
    static final SparseArray<String> sKeys;

    static {
      // 88 is the starting capacity; the block then puts 87 entries, ids 0 through 86.
      SparseArray<String> sparseArray = new SparseArray(88);
      sKeys = sparseArray;
      // By data binding convention, id 0 is "_all", the entry that stands for every property of a
      // binding at once.
      sparseArray.put(0, "_all");
      sKeys.put(1, "date");
      sKeys.put(2, "country");
      sKeys.put(3, "yearOfRelease");
      sKeys.put(4, "selectedAgeRange");
      sKeys.put(5, "mobileNumber");
      sKeys.put(6, "downloadProgress");
      sKeys.put(7, "mobileVerified");
      sKeys.put(8, "source");
      sKeys.put(9, "displayTitle");
      sKeys.put(10, "password");
      sKeys.put(11, "downloadAdapterModel");
      sKeys.put(12, "formattedDate");
      sKeys.put(13, "hasDownloadAccess");
      sKeys.put(14, "season");
      sKeys.put(15, "model");
      sKeys.put(16, "constants");
      sKeys.put(17, "isKidsMode");
      sKeys.put(18, "state");
      sKeys.put(19, "sectionViewModel");
      sKeys.put(20, "actual");
      sKeys.put(21, "pg_linked");
      sKeys.put(22, "thumbnail");
      sKeys.put(23, "concatenatedGenreLanguage");
      sKeys.put(24, "onClickListener");
      sKeys.put(25, "consent");
      sKeys.put(26, "isChecked");
      sKeys.put(27, "networkState");
      sKeys.put(28, "actors");
      sKeys.put(29, "thirdLineText");
      sKeys.put(30, "concatenatedLongDesc");
      sKeys.put(31, "dob");
      sKeys.put(32, "name");
      sKeys.put(33, "viewModel");
      sKeys.put(34, "mediaModel");
      sKeys.put(35, "position");
      sKeys.put(36, "playedProgress");
      sKeys.put(37, "cardNumber");
      sKeys.put(38, "orderPurchaseDate");
      sKeys.put(39, "paymentProviders");
      sKeys.put(40, "desc");
      sKeys.put(41, "longDescription");
      sKeys.put(42, "superScript");
      sKeys.put(43, "gender");
      sKeys.put(44, "appSettingLabel");
      sKeys.put(45, "directors");
      sKeys.put(46, "link");
      sKeys.put(47, "orderExpiryDate");
      sKeys.put(48, "bankName");
      sKeys.put(49, "favoriteStatus");
      sKeys.put(50, "expiryYear");
      // Example lookup: convertBrIdToString(51) returns "title" from this entry.
      sKeys.put(51, "title");
      sKeys.put(52, "episodeNumber");
      sKeys.put(53, "listViewModel");
      sKeys.put(54, "downloadingImage");
      sKeys.put(55, "appSettingValue");
      sKeys.put(56, "displayableDuration");
      sKeys.put(57, "ageLimitGenreAndLanguage");
      sKeys.put(58, "orderStartDate");
      sKeys.put(59, "videoViewModel");
      sKeys.put(60, "countryCode");
      sKeys.put(61, "imageUrl");
      sKeys.put(62, "noActiveOrder");
      sKeys.put(63, "isSelected");
      sKeys.put(64, "doesOrderExists");
      sKeys.put(65, "confirmPassword");
      sKeys.put(66, "strikethrough");
      sKeys.put(67, "orderTitle");
      sKeys.put(68, "email");
      sKeys.put(69, "key");
      sKeys.put(70, "seriesViewModel");
      sKeys.put(71, "product");
      sKeys.put(72, "cvv");
      sKeys.put(73, "cardHolderName");
      sKeys.put(74, "expiryMonth");
      sKeys.put(75, "fullName");
      sKeys.put(76, "isProgressVisible");
      sKeys.put(77, "isSeries");
      sKeys.put(78, "imgUrl");
      sKeys.put(79, "emailVerified");
      sKeys.put(80, "overriddenTextIfAvailable");
      sKeys.put(81, "pg");
      sKeys.put(82, "secondLineText");
      sKeys.put(83, "progress");
      sKeys.put(84, "rowIdentity");
      sKeys.put(85, "renew");
      // 86 is the last id stored, so convertBrIdToString returns null for 87 or any larger id.
      sKeys.put(86, "link_text");
    }
  }

  /**
   * Maps each accepted view tag to its R.layout value for getLayoutId. The keys are the same tag
   * strings the two helper switches compare against, so a tag added to a switch case belongs here
   * too. Several keys share one value, one for each folder variant of a layout.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Distinct tags can hold equal values, so the map cannot be inverted. Going from a layout id
     * back to a tag is not possible through it.
     */
    static final HashMap<String, Integer> sKeys;

    static {
      // 84 is only an initial capacity; HashMap grows past its load factor, so the number of puts
      // below is not limited by it.
      HashMap<String, Integer> hashMap = new HashMap(84);
      sKeys = hashMap;
      hashMap.put("layout/activity_detail_0", Integer.valueOf(com.lanvevan.alt.R.layout.activity_detail));
      sKeys.put("layout/activity_detail_backup_0", Integer.valueOf(com.lanvevan.alt.R.layout.activity_detail_backup));
      sKeys.put("layout/activity_detail_collapsing_0", Integer.valueOf(com.lanvevan.alt.R.layout.activity_detail_collapsing));
      sKeys.put("layout/activity_main_newui_0", Integer.valueOf(com.lanvevan.alt.R.layout.activity_main_newui));
      sKeys.put("layout/alt_basic_dialog_layout_0", Integer.valueOf(com.lanvevan.alt.R.layout.alt_basic_dialog_layout));
      sKeys.put("layout/alt_tvod_dialog_layout_0", Integer.valueOf(com.lanvevan.alt.R.layout.alt_tvod_dialog_layout));
      sKeys.put("layout/bandwidth_choice_0", Integer.valueOf(com.lanvevan.alt.R.layout.bandwidth_choice));
      sKeys.put("layout/date_picker_dialog_layout_0", Integer.valueOf(com.lanvevan.alt.R.layout.date_picker_dialog_layout));
      sKeys.put("layout/details_related_item_0", Integer.valueOf(com.lanvevan.alt.R.layout.details_related_item));
      sKeys.put("layout/dialog_email_sent_fragment_0", Integer.valueOf(com.lanvevan.alt.R.layout.dialog_email_sent_fragment));
      sKeys.put("layout/dialog_email_verfication_fragment_0", Integer.valueOf(com.lanvevan.alt.R.layout.dialog_email_verfication_fragment));
      sKeys.put("layout/dialog_generic_layout_0", Integer.valueOf(com.lanvevan.alt.R.layout.dialog_generic_layout));
      sKeys.put("layout/dialog_otp_verification_layout_0", Integer.valueOf(com.lanvevan.alt.R.layout.dialog_otp_verification_layout));
      sKeys.put("layout/dialog_verify_mobile_layout_0", Integer.valueOf(com.lanvevan.alt.R.layout.dialog_verify_mobile_layout));
      // The sw600dp and default tags of fragment_account_layout both map to the same layout value,
      // while case 15 turns each of them into a different binding class.
      sKeys.put("layout-sw600dp/fragment_account_layout_0", Integer.valueOf(com.lanvevan.alt.R.layout.fragment_account_layout));
      sKeys.put("layout/fragment_account_layout_0", Integer.valueOf(com.lanvevan.alt.R.layout.fragment_account_layout));
      sKeys.put("layout/fragment_additional_detail_list_layout_0", Integer.valueOf(com.lanvevan.alt.R.layout.fragment_additional_detail_list_layout));
      sKeys.put("layout/fragment_alt_player_0", Integer.valueOf(com.lanvevan.alt.R.layout.fragment_alt_player));
      // Only the sw600dp tag of fragment_app_setting_layout is listed, matching case 18, which
      // also accepts only that tag. getLayoutId("layout/fragment_app_setting_layout_0") therefore
      // returns 0.
      sKeys.put("layout-sw600dp/fragment_app_setting_layout_0", Integer.valueOf(com.lanvevan.alt.R.layout.fragment_app_setting_layout));
      sKeys.put("layout/fragment_app_settings_layout_0", Integer.valueOf(com.lanvevan.alt.R.layout.fragment_app_settings_layout));
      sKeys.put("layout/fragment_behind_the_scenes_layout_0", Integer.valueOf(com.lanvevan.alt.R.layout.fragment_behind_the_scenes_layout));
      sKeys.put("layout-sw600dp/fragment_card_payment_layout_0", Integer.valueOf(com.lanvevan.alt.R.layout.fragment_card_payment_layout));
      sKeys.put("layout/fragment_card_payment_layout_0", Integer.valueOf(com.lanvevan.alt.R.layout.fragment_card_payment_layout));
      sKeys.put("layout/fragment_carousal_row_0", Integer.valueOf(com.lanvevan.alt.R.layout.fragment_carousal_row));
      sKeys.put("layout/fragment_catalog_0", Integer.valueOf(com.lanvevan.alt.R.layout.fragment_catalog));
      sKeys.put("layout/fragment_clear_history_layout_0", Integer.valueOf(com.lanvevan.alt.R.layout.fragment_clear_history_layout));
      sKeys.put("layout/fragment_content_0", Integer.valueOf(com.lanvevan.alt.R.layout.fragment_content));
      sKeys.put("layout/fragment_demo_edit_profile_layout_0", Integer.valueOf(com.lanvevan.alt.R.layout.fragment_demo_edit_profile_layout));
      sKeys.put("layout-sw600dp/fragment_detail_page_layout_0", Integer.valueOf(com.lanvevan.alt.R.layout.fragment_detail_page_layout));
      sKeys.put("layout/fragment_detail_page_layout_0", Integer.valueOf(com.lanvevan.alt.R.layout.fragment_detail_page_layout));
      sKeys.put("layout/fragment_download_episode_0", Integer.valueOf(com.lanvevan.alt.R.layout.fragment_download_episode));
      sKeys.put("layout/fragment_download_layout_0", Integer.valueOf(com.lanvevan.alt.R.layout.fragment_download_layout));
      sKeys.put("layout/fragment_edit_profile_layout_0", Integer.valueOf(com.lanvevan.alt.R.layout.fragment_edit_profile_layout));
      sKeys.put("layout/fragment_list_0", Integer.valueOf(com.lanvevan.alt.R.layout.fragment_list));
      sKeys.put("layout/fragment_list_row_0", Integer.valueOf(com.lanvevan.alt.R.layout.fragment_list_row));
      sKeys.put("layout-sw600dp/fragment_list_row_0", Integer.valueOf(com.lanvevan.alt.R.layout.fragment_list_row));
      sKeys.put("layout/fragment_manage_pgoptions_0", Integer.valueOf(com.lanvevan.alt.R.layout.fragment_manage_pgoptions));
      sKeys.put("layout/fragment_media_review_layout_0", Integer.valueOf(com.lanvevan.alt.R.layout.fragment_media_review_layout));
      sKeys.put("layout/fragment_media_suggestion_layout_0", Integer.valueOf(com.lanvevan.alt.R.layout.fragment_media_suggestion_layout));
      sKeys.put("layout/fragment_more_details_dialog_layout_0", Integer.valueOf(com.lanvevan.alt.R.layout.fragment_more_details_dialog_layout));
      // Both netbanking tags, default and sw600dp, resolve to one layout value, while case 37
      // builds a different binding class for each.
      sKeys.put("layout/fragment_netbanking_layout_0", Integer.valueOf(com.lanvevan.alt.R.layout.fragment_netbanking_layout));
      sKeys.put("layout-sw600dp/fragment_netbanking_layout_0", Integer.valueOf(com.lanvevan.alt.R.layout.fragment_netbanking_layout));
      sKeys.put("layout/fragment_notification_layout_0", Integer.valueOf(com.lanvevan.alt.R.layout.fragment_notification_layout));
      sKeys.put("layout/fragment_otp_verification_layout_0", Integer.valueOf(com.lanvevan.alt.R.layout.fragment_otp_verification_layout));
      sKeys.put("layout/fragment_quality_download_layout_0", Integer.valueOf(com.lanvevan.alt.R.layout.fragment_quality_download_layout));
      sKeys.put("layout/fragment_review_web_page_layout_0", Integer.valueOf(com.lanvevan.alt.R.layout.fragment_review_web_page_layout));
      sKeys.put("layout/fragment_section_0", Integer.valueOf(com.lanvevan.alt.R.layout.fragment_section));
      sKeys.put("layout/fragment_setting_layout_0", Integer.valueOf(com.lanvevan.alt.R.layout.fragment_setting_layout));
      sKeys.put("layout/fragment_sign_in_layout_0", Integer.valueOf(com.lanvevan.alt.R.layout.fragment_sign_in_layout));
      sKeys.put("layout/fragment_single_selection_layout_0", Integer.valueOf(com.lanvevan.alt.R.layout.fragment_single_selection_layout));
      sKeys.put("layout/fragment_wifi_setting_layout_0", Integer.valueOf(com.lanvevan.alt.R.layout.fragment_wifi_setting_layout));
      sKeys.put("layout/item_app_setting_row_layout_0", Integer.valueOf(com.lanvevan.alt.R.layout.item_app_setting_row_layout));
      sKeys.put("layout-sw600dp/item_app_setting_row_layout_0", Integer.valueOf(com.lanvevan.alt.R.layout.item_app_setting_row_layout));
      sKeys.put("layout/item_episode_range_layout_0", Integer.valueOf(com.lanvevan.alt.R.layout.item_episode_range_layout));
      sKeys.put("layout/item_lazy_pay_row_layout_0", Integer.valueOf(com.lanvevan.alt.R.layout.item_lazy_pay_row_layout));
      sKeys.put("layout/item_mobile_wallets_layout_0", Integer.valueOf(com.lanvevan.alt.R.layout.item_mobile_wallets_layout));
      sKeys.put("layout/item_more_videos_layout_0", Integer.valueOf(com.lanvevan.alt.R.layout.item_more_videos_layout));
      sKeys.put("layout/item_netbanking_option_layout_0", Integer.valueOf(com.lanvevan.alt.R.layout.item_netbanking_option_layout));
      sKeys.put("layout/item_purchase_history_layout_0", Integer.valueOf(com.lanvevan.alt.R.layout.item_purchase_history_layout));
      sKeys.put("layout-sw600dp/item_review_row_layout_0", Integer.valueOf(com.lanvevan.alt.R.layout.item_review_row_layout));
      sKeys.put("layout/item_review_row_layout_0", Integer.valueOf(com.lanvevan.alt.R.layout.item_review_row_layout));
      sKeys.put("layout/item_row_behind_the_scenes_layout_0", Integer.valueOf(com.lanvevan.alt.R.layout.item_row_behind_the_scenes_layout));
      sKeys.put("layout/item_season_drop_down_layout_0", Integer.valueOf(com.lanvevan.alt.R.layout.item_season_drop_down_layout));
      sKeys.put("layout/item_season_selected_layout_0", Integer.valueOf(com.lanvevan.alt.R.layout.item_season_selected_layout));
      sKeys.put("layout/item_select_country_code_layout_0", Integer.valueOf(com.lanvevan.alt.R.layout.item_select_country_code_layout));
      sKeys.put("layout/item_single_selection_layout_0", Integer.valueOf(com.lanvevan.alt.R.layout.item_single_selection_layout));
      sKeys.put("layout-sw600dp/item_single_selection_layout_0", Integer.valueOf(com.lanvevan.alt.R.layout.item_single_selection_layout));
      sKeys.put("layout/item_user_consent_layout_0", Integer.valueOf(com.lanvevan.alt.R.layout.item_user_consent_layout));
      sKeys.put("layout/layout_alt_player_widget_0", Integer.valueOf(com.lanvevan.alt.R.layout.layout_alt_player_widget));
      sKeys.put("layout-sw600dp/layout_alt_player_widget_0", Integer.valueOf(com.lanvevan.alt.R.layout.layout_alt_player_widget));
      sKeys.put("layout/layout_download_list_0", Integer.valueOf(com.lanvevan.alt.R.layout.layout_download_list));
      sKeys.put("layout/layout_episode_list_0", Integer.valueOf(com.lanvevan.alt.R.layout.layout_episode_list));
      sKeys.put("layout/layout_select_subtitles_0", Integer.valueOf(com.lanvevan.alt.R.layout.layout_select_subtitles));
      sKeys.put("layout/network_state_item_0", Integer.valueOf(com.lanvevan.alt.R.layout.network_state_item));
      sKeys.put("layout/registered_user_info_consent_dialog_0", Integer.valueOf(com.lanvevan.alt.R.layout.registered_user_info_consent_dialog));
      sKeys.put("layout/row_circular_pager_0", Integer.valueOf(com.lanvevan.alt.R.layout.row_circular_pager));
      sKeys.put("layout/row_other_0", Integer.valueOf(com.lanvevan.alt.R.layout.row_other));
      sKeys.put("layout/row_payment_option_0", Integer.valueOf(com.lanvevan.alt.R.layout.row_payment_option));
      sKeys.put("layout/row_payment_option_promo_0", Integer.valueOf(com.lanvevan.alt.R.layout.row_payment_option_promo));
      sKeys.put("layout/row_settings_pg_options_0", Integer.valueOf(com.lanvevan.alt.R.layout.row_settings_pg_options));
      sKeys.put("layout/row_subscription_global_pack_0", Integer.valueOf(com.lanvevan.alt.R.layout.row_subscription_global_pack));
      sKeys.put("layout/row_subscription_special_pack_0", Integer.valueOf(com.lanvevan.alt.R.layout.row_subscription_special_pack));
      sKeys.put("layout/select_episode_range_dialog_fragment_0", Integer.valueOf(com.lanvevan.alt.R.layout.select_episode_range_dialog_fragment));
      sKeys.put("layout/setting_layout_0", Integer.valueOf(com.lanvevan.alt.R.layout.setting_layout));
      // The last four keys cover indices 76 to 79 and, like their INTERNAL_LAYOUT_ID_LOOKUP
      // entries, come after setting_layout rather than in name order. HashMap lookups ignore
      // insertion order, so where a put sits has no effect on results.
      sKeys.put("layout/activity_parental_control_0", Integer.valueOf(com.lanvevan.alt.R.layout.activity_parental_control));
      sKeys.put("layout/activity_subscription_signup_0", Integer.valueOf(com.lanvevan.alt.R.layout.activity_subscription_signup));
      sKeys.put("layout/item_order_history_0", Integer.valueOf(com.lanvevan.alt.R.layout.item_order_history));
      // activity_help is the final key. Its layout value is the one INTERNAL_LAYOUT_ID_LOOKUP maps
      // to index 79, which case 79 turns into ActivityHelpBinding, completing the path from tag to
      // layout id to index to binding.
      sKeys.put("layout/activity_help_0", Integer.valueOf(com.lanvevan.alt.R.layout.activity_help));
    }
  }
}
