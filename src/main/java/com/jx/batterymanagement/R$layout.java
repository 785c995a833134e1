/*
 * Maps each layout resource name to the integer ID that Android calls such as
 * Activity.setContentView, LayoutInflater.inflate and RemoteViews take to find a layout. Every
 * value has the form 0x7fTTEEEE: the high byte 0x7f marks a resource of this application package,
 * the type byte 0x03 marks layouts, and the low 16 bits are the entry index. The fields are
 * constant variables, so Java copies their values into each class that reads them when that class
 * is built, and an edited value only reaches callers once they are rebuilt.
 */
package com.jx.batterymanagement;

/**
 * Holds only static int constants and cannot be subclassed. Entry indices run from 0x0000 to
 * 0x004c, rising by exactly one on each line down the file, so each of the 77 layouts has its own
 * number.
 */
public final class R$layout {
    public static final int activity_app_widget=0x7f030000;
    public static final int activity_chargecomplete=0x7f030001;
    public static final int activity_light=0x7f030002;
    public static final int activity_lock_screen=0x7f030003;
    public static final int activity_lock_screen_left=0x7f030004;
    public static final int activity_lock_screen_main=0x7f030005;
    public static final int activity_lock_screen_right=0x7f030006;
    public static final int activity_lowpower_tip=0x7f030007;
    public static final int activity_lowwaring=0x7f030008;
    /**
     * Example: 0x7f030009 splits into package 0x7f, type 0x03 and entry 9, which is the tenth
     * layout counting from activity_app_widget at entry 0.
     */
    public static final int activity_main=0x7f030009;
    public static final int activity_savepower_opt=0x7f03000a;
    public static final int activity_title_base=0x7f03000b;
    public static final int activity_yourmode=0x7f03000c;
    public static final int appwidget=0x7f03000d;
    public static final int appwidget_charge_toast=0x7f03000e;
    public static final int appwidget_toast=0x7f03000f;
    public static final int appwidget_toast2=0x7f030010;
    public static final int avidtime_show_toast=0x7f030011;
    public static final int bubble_layout=0x7f030012;
    public static final int charge_calendar=0x7f030013;
    public static final int charge_calendar_gridview=0x7f030014;
    public static final int charge_calendar_item=0x7f030015;
    /**
     * Each number must match the entry that the packaged resource table holds under this name; a
     * number with no entry makes Resources lookups throw Resources.NotFoundException.
     */
    public static final int cy_comment_capacity_view=0x7f030016;
    public static final int cy_comment_set_capacity=0x7f030017;
    public static final int cy_plugin_alertdialog=0x7f030018;
    public static final int cy_plugin_appwall_view=0x7f030019;
    public static final int cy_plugin_list_item=0x7f03001a;
    public static final int cy_plugin_main=0x7f03001b;
    public static final int cy_plugin_moreapp_fragment=0x7f03001c;
    public static final int cy_plugin_update=0x7f03001d;
    public static final int cy_plugin_xlistview_footer=0x7f03001e;
    public static final int cy_plugin_xlistview_header=0x7f03001f;
    public static final int cy_popapk_plugin_main=0x7f030020;
    public static final int dialog_add_white_list=0x7f030021;
    public static final int dialog_complete=0x7f030022;
    public static final int dialog_intelligence=0x7f030023;
    public static final int dialog_savemode=0x7f030024;
    public static final int dialog_yourmode_screen=0x7f030025;
    public static final int dialog_yourmode_time=0x7f030026;
    public static final int intelligence_lowerswitch=0x7f030027;
    public static final int intelligence_switch_item=0x7f030028;
    public static final int item_app_wall=0x7f030029;
    public static final int item_switch_language=0x7f03002a;
    public static final int list_loading=0x7f03002b;
    public static final int no_connection=0x7f03002c;
    /**
     * The full ID is an ordinary int, so 0x7f03002d is 2130903040 + 45 = 2130903085 in decimal.
     */
    public static final int notification_bar=0x7f03002d;
    public static final int notification_consumer=0x7f03002e;
    public static final int notificationhundred_bar=0x7f03002f;
    public static final int protectallapp=0x7f030030;
    public static final int protectallapp_item_added=0x7f030031;
    public static final int protectedapp=0x7f030032;
    public static final int protectedapp_item_added=0x7f030033;
    public static final int savapower_opt_vp_item=0x7f030034;
    public static final int save_power=0x7f030035;
    public static final int save_power_body=0x7f030036;
    public static final int save_power_head=0x7f030037;
    public static final int savepower_intelligence=0x7f030038;
    public static final int savepower_opt_body=0x7f030039;
    public static final int savepower_opt_result=0x7f03003a;
    public static final int security_charge=0x7f03003b;
    public static final int tab_ranking=0x7f03003c;
    public static final int tab_ranking_listitem=0x7f03003d;
    public static final int tab_savemode=0x7f03003e;
    public static final int tab_savemode_itemname=0x7f03003f;
    public static final int tab_savemode_type_item=0x7f030040;
    public static final int tab_set=0x7f030041;
    public static final int test=0x7f030042;
    /**
     * The last four hex digits give the position, so 0x7f030043 is entry 67, the 68th layout.
     */
    public static final int umeng_common_download_notification=0x7f030043;
    public static final int umeng_fb_activity_contact=0x7f030044;
    public static final int umeng_fb_activity_conversation=0x7f030045;
    public static final int umeng_fb_list_header=0x7f030046;
    public static final int umeng_fb_list_item=0x7f030047;
    public static final int umeng_fb_new_reply_alert_dialog=0x7f030048;
    public static final int welcome=0x7f030049;
    public static final int yourmode_item_one=0x7f03004a;
    public static final int yourmode_item_two=0x7f03004b;
    /**
     * Last entry: 0x4c is 76, so indices 0 through 76 cover the 77 layouts declared here.
     */
    public static final int yourmode_switch_item=0x7f03004c;
}
