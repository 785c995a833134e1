/*
 * Maps each string resource name to the integer ID that Context.getString, Resources.getString,
 * TextView.setText(int) and similar calls take to look up text for the current configuration.
 * Every value is 0x7f07EEEE: high byte 0x7f for this application package, type byte 0x07 for
 * strings, and a 16-bit entry index. Fields are ordered by name, comparing characters by code
 * value, so COMMENT_CHANNEL and the Menu_ names come before lowercase ones, while indices follow a
 * separate order; a line's position says nothing about its number. The values are constant
 * variables that Java copies into each reading class at build time.
 */
package com.jx.batterymanagement;

/**
 * Holds no text itself: each number is a key into the application's resource table, where the text
 * for the active configuration, such as language, is picked at lookup time.
 */
public final class R$string {
    /**
     * Example: 0x7f0700dc is package 0x7f, type 0x07 and entry 0xdc, which is 220.
     */
    public static final int COMMENT_CHANNEL=0x7f0700dc;
    public static final int Menu_Ranking=0x7f070035;
    public static final int Menu_Save=0x7f070033;
    public static final int Menu_Savemode=0x7f070093;
    public static final int Menu_Set=0x7f070036;
    public static final int Menu_charge=0x7f070034;
    public static final int action_settings=0x7f070032;
    /**
     * The three activity_title_ entries show the two orders differing: savepoweropt is 0x70,
     * chargerecord 0x71 and optresult 0x72, while the lines list chargerecord first.
     */
    public static final int activity_title_chargerecord=0x7f070071;
    public static final int activity_title_optresult=0x7f070072;
    public static final int activity_title_savepoweropt=0x7f070070;
    public static final int add_logo=0x7f070077;
    public static final int app_manage=0x7f070065;
    /**
     * appname sits at entry 0x31 (49), while cy_plugin_app_name holds entry 0; they are separate
     * entries, each with its own text.
     */
    public static final int appname=0x7f070031;
    public static final int autolight=0x7f0700ba;
    public static final int brightnessstatus=0x7f0700ac;
    /**
     * getString on this ID returns the stored text, not the number; String.valueOf on the field
     * instead gives the decimal ID, 2130706432 + 458752 + 36 = 2131165220.
     */
    public static final int channel_id=0x7f070024;
    public static final int charge_calender_fri=0x7f070087;
    public static final int charge_calender_mon=0x7f070083;
    public static final int charge_calender_sat=0x7f070088;
    public static final int charge_calender_suggest=0x7f07008e;
    /**
     * charge_calender_sun at 0x82 through charge_calender_sat at 0x88 take indices 130 to 136 in
     * the order sun, mon, tue, wed, thu, fri, sat, though the lines here are in name order.
     */
    public static final int charge_calender_sun=0x7f070082;
    public static final int charge_calender_thu=0x7f070086;
    public static final int charge_calender_tue=0x7f070084;
    public static final int charge_calender_wed=0x7f070085;
    public static final int charge_complete_desc=0x7f070067;
    /**
     * charge_complete_title (0x66) comes just before charge_complete_desc (0x67) in index order,
     * the reverse of their line order.
     */
    public static final int charge_complete_title=0x7f070066;
    public static final int charge_finishtime=0x7f070053;
    public static final int charge_record=0x7f070089;
    public static final int charge_title=0x7f07004c;
    public static final int continuetoast=0x7f070051;
    public static final int countinucharge_tv=0x7f07004e;
    public static final int cy_comment_capacity_cancel_str=0x7f070028;
    public static final int cy_comment_capacity_feedback_str=0x7f070026;
    public static final int cy_comment_capacity_str=0x7f070025;
    public static final int cy_comment_capacity_weel_str=0x7f070027;
    public static final int cy_plugin_action_settings=0x7f070003;
    public static final int cy_plugin_app_name=0x7f070000;
    public static final int cy_plugin_continue=0x7f070011;
    public static final int cy_plugin_download=0x7f070015;
    public static final int cy_plugin_download_domain=0x7f070030;
    public static final int cy_plugin_downloaded=0x7f07000c;
    public static final int cy_plugin_install=0x7f07000e;
    public static final int cy_plugin_list_loading_text=0x7f07001f;
    public static final int cy_plugin_loading=0x7f07000d;
    public static final int cy_plugin_more_app_name=0x7f070001;
    public static final int cy_plugin_noinstalltip=0x7f07002d;
    public static final int cy_plugin_nonetwork=0x7f070016;
    public static final int cy_plugin_nonetworktip=0x7f07002e;
    public static final int cy_plugin_nophoto=0x7f070002;
    public static final int cy_plugin_open=0x7f070012;
    public static final int cy_plugin_pause=0x7f070010;
    public static final int cy_plugin_retry=0x7f070014;
    /**
     * The cy_plugin_setup_name_language_ entries fill indices 0x17 to 0x1e; English is 0x19,
     * between china_tw (0x18) and ar (0x1a), even though it is listed first by name.
     */
    public static final int cy_plugin_setup_name_language_English=0x7f070019;
    public static final int cy_plugin_setup_name_language_ar=0x7f07001a;
    public static final int cy_plugin_setup_name_language_china=0x7f070017;
    public static final int cy_plugin_setup_name_language_china_tw=0x7f070018;
    public static final int cy_plugin_setup_name_language_id=0x7f07001b;
    public static final int cy_plugin_setup_name_language_pt=0x7f07001c;
    public static final int cy_plugin_setup_name_language_ru=0x7f07001e;
    public static final int cy_plugin_setup_name_language_vi=0x7f07001d;
    public static final int cy_plugin_update=0x7f070013;
    public static final int cy_plugin_update_dialog_cancle=0x7f07002a;
    public static final int cy_plugin_update_dialog_contenttip=0x7f07002b;
    public static final int cy_plugin_update_dialog_ok=0x7f070029;
    public static final int cy_plugin_update_message=0x7f07002f;
    public static final int cy_plugin_update_noti_loading=0x7f07002c;
    public static final int cy_plugin_wait=0x7f07000f;
    /**
     * An entry index is only unique within its type: string entry 0x0a and layout entry 0x0a still
     * have different full IDs, 0x7f07000a and 0x7f03000a, because their type bytes differ.
     */
    public static final int cy_plugin_xlistview_footer_hint_end=0x7f07000a;
    public static final int cy_plugin_xlistview_footer_hint_normal=0x7f070009;
    public static final int cy_plugin_xlistview_footer_hint_ready=0x7f07000b;
    public static final int cy_plugin_xlistview_header_hint_loading=0x7f070007;
    public static final int cy_plugin_xlistview_header_hint_normal=0x7f070004;
    public static final int cy_plugin_xlistview_header_hint_ready=0x7f070005;
    public static final int cy_plugin_xlistview_header_hint_title=0x7f070006;
    public static final int cy_plugin_xlistview_header_last_time=0x7f070008;
    public static final int date_unit=0x7f0700a5;
    public static final int dialog_add_white_list_cancel=0x7f0700d8;
    public static final int dialog_add_white_list_content=0x7f0700d9;
    public static final int dialog_add_white_list_ok=0x7f0700d7;
    public static final int dialog_btn_cancel=0x7f0700b2;
    /**
     * dialog_btn_ok (0xb1) and dialog_btn_cancel (0xb2) are adjacent indices.
     */
    public static final int dialog_btn_ok=0x7f0700b1;
    public static final int dialog_intelligence_cancel=0x7f0700b7;
    public static final int dialog_intelligence_ok=0x7f0700b8;
    public static final int dialog_low_tip=0x7f0700b9;
    public static final int dialog_ranking_desc=0x7f070069;
    public static final int dialog_ranking_title=0x7f070068;
    public static final int dialog_screen_time_ok=0x7f070061;
    public static final int dialog_usetime=0x7f0700a7;
    public static final int dialog_usetime_nochange=0x7f0700a8;
    public static final int download=0x7f0700b3;
    public static final int exit_app=0x7f070037;
    public static final int fullcharge_tv=0x7f07004f;
    public static final int fulltoast=0x7f070052;
    public static final int ga_trackingId=0x7f070022;
    public static final int health_record=0x7f07008a;
    public static final int health_record_full=0x7f07008b;
    public static final int health_record_tip=0x7f0700ae;
    public static final int hello_world=0x7f070020;
    public static final int index_txt_state=0x7f07004a;
    public static final int interlligence_locker=0x7f0700c8;
    public static final int interlligence_locker_close=0x7f0700ca;
    public static final int interlligence_locker_open=0x7f0700c9;
    /**
     * The ischarge_ entries run in index order midlower 0x54, lower 0x55, normal 0x56, full 0x57,
     * full_trick 0x58, which differs from their alphabetical line order.
     */
    public static final int ischarge_full=0x7f070057;
    public static final int ischarge_full_trick=0x7f070058;
    public static final int ischarge_lower=0x7f070055;
    public static final int ischarge_midlower=0x7f070054;
    public static final int ischarge_normal=0x7f070056;
    public static final int lock_screen_txt=0x7f070038;
    public static final int lowerswitch_chargeleft=0x7f0700c7;
    public static final int lowerswitch_mode=0x7f0700c6;
    public static final int lowpower_tip=0x7f0700b0;
    public static final int no_connection_text=0x7f070021;
    public static final int noficationfull_bar=0x7f0700bc;
    public static final int noficationoutgo_one=0x7f0700be;
    public static final int noficationoutgo_three=0x7f0700c0;
    public static final int noficationoutgo_two=0x7f0700bf;
    public static final int noficationtrickle_bar=0x7f0700bd;
    public static final int nophoto=0x7f0700cb;
    public static final int normal_record=0x7f07008c;
    public static final int normal_record_full=0x7f07008d;
    public static final int normal_record_tip=0x7f0700af;
    public static final int notication_consumer=0x7f0700c2;
    public static final int noticication_opt=0x7f0700a9;
    public static final int notification_lowerwaring_content=0x7f0700d2;
    public static final int notification_lowerwarning=0x7f0700d4;
    public static final int opt_blue=0x7f0700bb;
    public static final int opt_noneeditem=0x7f0700c1;
    public static final int opt_result_finish=0x7f0700aa;
    public static final int opt_result_fiveminute=0x7f0700ad;
    /**
     * Decimal example: 0x7f070043 = 2131165184 + 67 = 2131165251.
     */
    public static final int percent_sign=0x7f070043;
    public static final int protect_all_title=0x7f0700d1;
    public static final int protect_title=0x7f0700d0;
    public static final int protected_noapp_tag=0x7f0700d3;
    public static final int quickcharge_tv=0x7f07004d;
    public static final int quicktoast=0x7f070050;
    public static final int rangking_tv_loading=0x7f0700d6;
    public static final int rank_result=0x7f0700cc;
    public static final int rank_see=0x7f0700d5;
    public static final int ranking_btn=0x7f070059;
    public static final int ranking_btn_colosed=0x7f07005a;
    public static final int ranking_noapp=0x7f07006a;
    public static final int save_deteconn=0x7f070041;
    public static final int save_flymode=0x7f070040;
    public static final int save_gps=0x7f070042;
    public static final int save_light=0x7f07003c;
    public static final int save_lock=0x7f07003d;
    public static final int save_shake=0x7f07003b;
    public static final int save_sound=0x7f07003e;
    public static final int save_soundslient=0x7f07003f;
    public static final int save_title=0x7f070039;
    /**
     * save_typename1 through save_typedesc4 interleave in index order: typename1 0x94, typedesc1
     * 0x95, typename2 0x96, typename3 0x97, typedesc3 0x98, typename4 0x99, typedesc4 0x9a.
     */
    public static final int save_typedesc1=0x7f070095;
    public static final int save_typedesc3=0x7f070098;
    public static final int save_typedesc4=0x7f07009a;
    public static final int save_typename1=0x7f070094;
    public static final int save_typename2=0x7f070096;
    public static final int save_typename3=0x7f070097;
    public static final int save_typename4=0x7f070099;
    public static final int save_wifi=0x7f07003a;
    public static final int savemode_autolockscreen=0x7f07009d;
    public static final int savemode_autosyn=0x7f0700a1;
    public static final int savemode_bluetooth=0x7f0700a0;
    public static final int savemode_brightness=0x7f07009c;
    public static final int savemode_close=0x7f0700a4;
    public static final int savemode_data=0x7f07009e;
    public static final int savemode_mute=0x7f0700a2;
    public static final int savemode_start=0x7f0700a6;
    public static final int savemode_tellmessage=0x7f07009b;
    public static final int savemode_vibrate=0x7f0700a3;
    public static final int savemode_wifi=0x7f07009f;
    /**
     * These IDs carry meaning only against this application's own resources; the same int given to
     * another package's Resources is looked up in that package's table instead.
     */
    public static final int savepower_availdtime=0x7f070044;
    public static final int savepower_check=0x7f07006e;
    public static final int savepower_check_tip=0x7f07006d;
    public static final int savepower_currentcharge=0x7f07004b;
    public static final int savepower_hour=0x7f070046;
    public static final int savepower_intelligent=0x7f0700c3;
    public static final int savepower_intelligent_title=0x7f0700c4;
    public static final int savepower_lowerswitch=0x7f0700c5;
    public static final int savepower_minute=0x7f070047;
    public static final int savepower_minute2=0x7f070048;
    public static final int savepower_opt_available=0x7f07006f;
    /**
     * The savepower_opt_ entries lie between 0x6f and 0x81 but are not contiguous: 0x70 to 0x73
     * belong to activity_title_ names and savepower_tip, and add_logo takes 0x77 between
     * savepower_opt_back (0x76) and savepower_opt_wifi (0x78).
     */
    public static final int savepower_opt_back=0x7f070076;
    public static final int savepower_opt_blueteeth=0x7f07007b;
    public static final int savepower_opt_close=0x7f07007c;
    public static final int savepower_opt_consumeapp=0x7f070080;
    public static final int savepower_opt_imm=0x7f070074;
    public static final int savepower_opt_ing=0x7f070075;
    public static final int savepower_opt_light=0x7f07007a;
    public static final int savepower_opt_light_set=0x7f07007f;
    public static final int savepower_opt_locktime=0x7f070079;
    public static final int savepower_opt_locktime_set=0x7f07007e;
    public static final int savepower_opt_resulttip=0x7f070081;
    public static final int savepower_opt_speedclose=0x7f07007d;
    public static final int savepower_opt_wifi=0x7f070078;
    public static final int savepower_per=0x7f070049;
    public static final int savepower_perfectstatus=0x7f07006b;
    public static final int savepower_perfectstatus_small=0x7f07006c;
    public static final int savepower_tip=0x7f070073;
    /**
     * screen_quick_txt is entry 0x92 (146), directly after shortcut_detail at 0x91.
     */
    public static final int screen_quick_txt=0x7f070092;
    public static final int set_other=0x7f070060;
    public static final int set_other_fb=0x7f0700db;
    public static final int set_other_good=0x7f0700da;
    public static final int set_other_update=0x7f070062;
    public static final int set_other_version_value=0x7f070063;
    /**
     * set_protect_app (0xcd), set_protect_app_count (0xce) and set_protect_app_nocount (0xcf) are
     * consecutive in both line order and index order.
     */
    public static final int set_protect_app=0x7f0700cd;
    public static final int set_protect_app_count=0x7f0700ce;
    public static final int set_protect_app_nocount=0x7f0700cf;
    public static final int set_screen_auto=0x7f07005f;
    public static final int set_system=0x7f07005b;
    public static final int set_system_charge=0x7f07005c;
    public static final int set_system_complete=0x7f07005d;
    public static final int set_system_complete_tiptime=0x7f07005e;
    public static final int share_wx_title=0x7f070045;
    public static final int shortcut_desc=0x7f070090;
    public static final int shortcut_detail=0x7f070091;
    public static final int shortcut_name=0x7f07008f;
    public static final int shortcut_ok=0x7f0700ab;
    public static final int title_activity_wxentry=0x7f070064;
    public static final int um_appkey=0x7f070023;
    /**
     * umeng_common_action_cancel holds the highest index in this class, 0xee (238); 239 string
     * fields are declared in all.
     */
    public static final int umeng_common_action_cancel=0x7f0700ee;
    public static final int umeng_common_action_pause=0x7f0700ed;
    public static final int umeng_common_icon=0x7f0700ec;
    public static final int umeng_fb_back=0x7f0700e0;
    public static final int umeng_fb_contact_info=0x7f0700e3;
    public static final int umeng_fb_contact_info_hint=0x7f0700de;
    public static final int umeng_fb_contact_title=0x7f0700e2;
    public static final int umeng_fb_contact_update_at=0x7f0700df;
    public static final int umeng_fb_notification_content_formatter_multiple_msg=0x7f0700eb;
    public static final int umeng_fb_notification_content_formatter_single_msg=0x7f0700ea;
    public static final int umeng_fb_notification_ticker_text=0x7f0700e9;
    public static final int umeng_fb_powered_by=0x7f0700e8;
    public static final int umeng_fb_reply_content_default=0x7f0700e6;
    public static final int umeng_fb_reply_content_hint=0x7f0700e4;
    public static final int umeng_fb_reply_date_default=0x7f0700e7;
    public static final int umeng_fb_send=0x7f0700e5;
    public static final int umeng_fb_title=0x7f0700e1;
    public static final int update_dialog_newest_title=0x7f0700dd;
    public static final int widget_clear=0x7f0700b4;
    public static final int widget_clear_best=0x7f0700b6;
    /**
     * widget_clear (0xb4), widget_clear_toast (0xb5) and widget_clear_best (0xb6) are consecutive
     * in index order, which differs from their line order.
     */
    public static final int widget_clear_toast=0x7f0700b5;
}
