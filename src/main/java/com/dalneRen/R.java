package com.dalneRen;

public final class R {

    public static final class color {
        public static final int cy_plugin_back_dault = 2131099648;
        public static final int cy_plugin_back_press = 2131099649;
        public static final int cy_plugin_item_fontcolor = 2131099650;
    }

    public static final class drawable {
        public static final int cy_plgin_downicon = 2130837578;
        public static final int cy_plgin_line = 2130837579;
        public static final int cy_plugin_app_bg = 2130837581;
        public static final int cy_plugin_app_bg_bottom = 2130837582;
        public static final int cy_plugin_back = 2130837583;
        public static final int cy_plugin_down_free = 2130837585;
        public static final int cy_plugin_down_install = 2130837586;
        public static final int cy_plugin_down_open = 2130837587;
        public static final int cy_plugin_down_pause = 2130837588;
        public static final int cy_plugin_down_retry = 2130837589;
        public static final int cy_plugin_down_update = 2130837590;
        public static final int cy_plugin_download_back = 2130837591;
        public static final int cy_plugin_download_backpress = 2130837592;
        public static final int cy_plugin_download_free = 2130837593;
        public static final int cy_plugin_download_freepress = 2130837594;
        public static final int cy_plugin_download_install = 2130837595;
        public static final int cy_plugin_download_installpress = 2130837596;
        public static final int cy_plugin_download_open = 2130837597;
        public static final int cy_plugin_download_openpress = 2130837598;
        public static final int cy_plugin_download_pause = 2130837599;
        public static final int cy_plugin_download_pausepress = 2130837600;
        public static final int cy_plugin_download_retry = 2130837601;
        public static final int cy_plugin_download_retrypress = 2130837602;
        public static final int cy_plugin_download_update = 2130837603;
        public static final int cy_plugin_download_updatepress = 2130837604;
        public static final int cy_plugin_ic_launcher = 2130837605;
        public static final int cy_plugin_progressbar = 2130837607;
        public static final int cy_plugin_proloading = 2130837608;
        public static final int cy_plugin_recommend_default = 2130837609;
        public static final int cy_plugin_recomment_press = 2130837610;
        public static final int cy_plugin_reddot = 2130837611;
        public static final int cy_plugin_refresh = 2130837612;
        public static final int cy_plugin_store_sel = 2130837613;
        public static final int cy_plugin_title_back = 2130837614;
        public static final int cy_plugin_title_text_left_back = 2130837615;
        public static final int cy_plugin_title_text_right_back = 2130837616;
        public static final int cy_plugin_xlistbar = 2130837617;
        public static final int cy_plugin_xlistview_arrow = 2130837618;
        public static final int no_connection_image = 2130837671;
    }

    public static final class id {
        public static final int cy__plugin_list_progressbar = 2131427500;
        public static final int cy__plugin_list_progressbar_text = 2131427501;
        public static final int cy_plugin_appbase_ll = 2131427486;
        public static final int cy_plugin_btn_back = 2131427493;
        public static final int cy_plugin_content = 2131427468;
        public static final int cy_plugin_downloading_finishrl = 2131427487;
        public static final int cy_plugin_downloading_rl = 2131427481;
        public static final int cy_plugin_downloading_subrl = 2131427482;
        public static final int cy_plugin_item_appname = 2131427480;
        public static final int cy_plugin_item_appsize = 2131427490;
        public static final int cy_plugin_item_description = 2131427491;
        public static final int cy_plugin_item_downicon = 2131427489;
        public static final int cy_plugin_item_download = 2131427477;
        public static final int cy_plugin_item_downnum = 2131427488;
        public static final int cy_plugin_item_finishrate = 2131427483;
        public static final int cy_plugin_item_logo = 2131427476;
        public static final int cy_plugin_item_rl = 2131427475;
        public static final int cy_plugin_item_speed = 2131427484;
        public static final int cy_plugin_item_typeimage = 2131427478;
        public static final int cy_plugin_item_typepercent = 2131427479;
        public static final int cy_plugin_layout_enabled = 2131427474;
        public static final int cy_plugin_left_back = 2131427518;
        public static final int cy_plugin_left_text = 2131427495;
        public static final int cy_plugin_main = 2131427492;
        public static final int cy_plugin_more_app_webview = 2131427504;
        public static final int cy_plugin_more_web = 2131427502;
        public static final int cy_plugin_pb = 2131427485;
        public static final int cy_plugin_right_text = 2131427496;
        public static final int cy_plugin_share_recommd = 2131427472;
        public static final int cy_plugin_share_reddotimg = 2131427473;
        public static final int cy_plugin_title = 2131427467;
        public static final int cy_plugin_title_switch = 2131427494;
        public static final int cy_plugin_title_text = 2131427497;
        public static final int cy_plugin_tvpro = 2131427564;
        public static final int cy_plugin_xListView = 2131427499;
        public static final int cy_plugin_xlistview_footer_content = 2131427509;
        public static final int cy_plugin_xlistview_footer_hint_textview = 2131427511;
        public static final int cy_plugin_xlistview_footer_progressbar = 2131427510;
        public static final int cy_plugin_xlistview_header_content = 2131427512;
        public static final int cy_plugin_xlistview_header_hint_textview = 2131427514;
        public static final int cy_plugin_xlistview_header_text = 2131427513;
        public static final int cy_popapk_content = 2131427519;
        public static final int index_image_setup = 2131427471;
        public static final int line = 2131427508;
        public static final int no_connection = 2131427498;
        public static final int no_connection_image = 2131427565;
        public static final int web_load_progress = 2131427503;
        public static final int xlistview_header_arrow = 2131427516;
        public static final int xlistview_header_progressbar = 2131427517;
        public static final int xlistview_header_time = 2131427515;
    }

    public static final class layout {
        public static final int cy_plugin_appwall_view = 2130903065;
        public static final int cy_plugin_list_item = 2130903066;
        public static final int cy_plugin_main = 2130903067;
        public static final int cy_plugin_moreapp_fragment = 2130903068;
        public static final int cy_plugin_xlistview_footer = 2130903070;
        public static final int cy_plugin_xlistview_header = 2130903071;
        public static final int cy_popapk_plugin_main = 2130903072;
        public static final int list_loading = 2130903083;
        public static final int no_connection = 2130903084;
    }

    public static final class string {
        public static final int cy_plugin_action_settings = 2131165187;
        public static final int cy_plugin_app_name = 2131165184;
        public static final int cy_plugin_continue = 2131165201;
        public static final int cy_plugin_download = 2131165205;
        public static final int cy_plugin_downloaded = 2131165196;
        public static final int cy_plugin_install = 2131165198;
        public static final int cy_plugin_list_loading_text = 2131165215;
        public static final int cy_plugin_loading = 2131165197;
        public static final int cy_plugin_more_app_name = 2131165185;
        public static final int cy_plugin_nonetwork = 2131165206;
        public static final int cy_plugin_nophoto = 2131165186;
        public static final int cy_plugin_open = 2131165202;
        public static final int cy_plugin_pause = 2131165200;
        public static final int cy_plugin_retry = 2131165204;
        public static final int cy_plugin_setup_name_language_English = 2131165209;
        public static final int cy_plugin_setup_name_language_ar = 2131165210;
        public static final int cy_plugin_setup_name_language_china = 2131165207;
        public static final int cy_plugin_setup_name_language_china_tw = 2131165208;
        public static final int cy_plugin_setup_name_language_id = 2131165211;
        public static final int cy_plugin_setup_name_language_pt = 2131165212;
        public static final int cy_plugin_setup_name_language_ru = 2131165214;
        public static final int cy_plugin_setup_name_language_vi = 2131165213;
        public static final int cy_plugin_update = 2131165203;
        public static final int cy_plugin_wait = 2131165199;
        public static final int cy_plugin_xlistview_footer_hint_end = 2131165194;
        public static final int cy_plugin_xlistview_footer_hint_normal = 2131165193;
        public static final int cy_plugin_xlistview_footer_hint_ready = 2131165195;
        public static final int cy_plugin_xlistview_header_hint_loading = 2131165191;
        public static final int cy_plugin_xlistview_header_hint_normal = 2131165188;
        public static final int cy_plugin_xlistview_header_hint_ready = 2131165189;
        public static final int cy_plugin_xlistview_header_hint_title = 2131165190;
        public static final int cy_plugin_xlistview_header_last_time = 2131165192;
        public static final int hello_world = 2131165216;
        public static final int no_connection_text = 2131165217;
    }

    public static final class style {
        public static final int AppBaseTheme = 2131230720;
    }
}
