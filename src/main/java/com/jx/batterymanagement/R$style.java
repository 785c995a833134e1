/*
 * Maps each style and theme name to the integer ID passed to calls such as Activity.setTheme or a
 * Dialog constructor that takes a theme ID. Values follow 0x7f08EEEE: package 0x7f, type byte 0x08
 * for styles, then the entry index. A dot in a style's resource name becomes an underscore in its
 * field name, so Theme_Transparent stands for the resource Theme.Transparent.
 */
package com.jx.batterymanagement;

/**
 * Fields appear in name order, while indices follow a separate order: AppBaseTheme holds entry 0
 * but Animation, listed first, holds entry 0x36.
 */
public final class R$style {
    public static final int Animation=0x7f080036;
    public static final int AnimationActivity=0x7f08003b;
    public static final int AppBaseTheme=0x7f080000;
    public static final int AppTheme=0x7f080003;
    public static final int MMTabButton=0x7f08000a;
    /**
     * This style ID is unrelated to the int[] field MenuDrawer of the styleable class, which holds
     * attribute IDs of type 0x01; the two only share a name.
     */
    public static final int MenuDrawer=0x7f080007;
    public static final int MenuDrawerStyle_Top=0x7f080009;
    /**
     * MenuDrawer_Widget (entry 0x08) and Widget_MenuDrawer (entry 0x05) are different styles,
     * standing for the dotted names MenuDrawer.Widget and Widget.MenuDrawer.
     */
    public static final int MenuDrawer_Widget=0x7f080008;
    public static final int SampleBase=0x7f08003e;
    public static final int SampleTheme_TopDrawer=0x7f08003f;
    public static final int Samples=0x7f080006;
    public static final int Theme=0x7f080034;
    public static final int Theme_Transparent=0x7f08003c;
    public static final int Transparent=0x7f080030;
    public static final int Transparent_window=0x7f08002f;
    public static final int Widget=0x7f080004;
    public static final int Widget_MenuDrawer=0x7f080005;
    public static final int activity_animal=0x7f080040;
    public static final int charge_bottom=0x7f08001b;
    public static final int charge_bottom_textview1=0x7f080013;
    public static final int charge_round_textview2=0x7f080015;
    public static final int cy_comment_MyDialog=0x7f080002;
    public static final int cy_comment_capacity_text=0x7f080001;
    /**
     * dialog holds the highest index, 0x41 (65), and 66 style fields are declared, so indices run
     * from 0 to 65.
     */
    public static final int dialog=0x7f080041;
    public static final int dialog_screen_time=0x7f080017;
    public static final int dialog_setbell_btn=0x7f080019;
    public static final int dialog_setbell_btn_sel=0x7f080018;
    public static final int intelligence_switch_rl=0x7f08003a;
    public static final int intelligence_switch_subtextview=0x7f080039;
    public static final int intelligence_switch_textview=0x7f080037;
    public static final int intelligencedialog=0x7f080035;
    public static final int item_content=0x7f08000b;
    public static final int mydialog=0x7f08001a;
    public static final int opt_result_body_title=0x7f08002a;
    public static final int popwin_anim_style=0x7f08003d;
    public static final int ranking_close=0x7f080010;
    public static final int savepower_drawer_title=0x7f080016;
    public static final int savepower_opt_body_checkbox=0x7f08002c;
    public static final int savepower_opt_body_image=0x7f080026;
    public static final int savepower_opt_body_rl=0x7f08002b;
    public static final int savepower_opt_body_title=0x7f080029;
    public static final int savepower_opt_result_btn=0x7f08002e;
    public static final int savepower_opt_result_icon=0x7f080028;
    public static final int savepower_opt_result_image=0x7f080027;
    public static final int savepower_opt_result_text=0x7f080024;
    public static final int savepower_opt_set_text=0x7f080023;
    public static final int savepower_opt_subtitle=0x7f080025;
    public static final int savepower_opt_text=0x7f080022;
    public static final int savepower_round_textview1=0x7f080012;
    public static final int savepower_round_textview2=0x7f080014;
    /**
     * screen_finishtime_tv1 (0x32) and screen_finishtime_tv2 (0x33) are adjacent in both orders.
     */
    public static final int screen_finishtime_tv1=0x7f080032;
    public static final int screen_finishtime_tv2=0x7f080033;
    public static final int security_charge_im=0x7f08001d;
    public static final int security_charge_rl=0x7f08001c;
    public static final int security_charge_tv=0x7f08001e;
    public static final int set_item_one=0x7f08001f;
    public static final int set_item_two=0x7f080020;
    public static final int set_screen_time=0x7f080011;
    public static final int set_screen_time_item=0x7f080021;
    public static final int setcheckbox=0x7f08000e;
    public static final int setprotectappck=0x7f08000f;
    public static final int settings_group=0x7f08000c;
    public static final int settings_item_name=0x7f08000d;
    public static final int weekName=0x7f080031;
    public static final int yourmode_checkbox=0x7f08002d;
    /**
     * yourmode_switch_textview (0x38) falls between intelligence_switch_textview (0x37) and
     * intelligence_switch_subtextview (0x39) in index order.
     */
    public static final int yourmode_switch_textview=0x7f080038;
}
