package com.bravoro.game.plane.android;

public final class R {

    public static final class attr {
    }

    public static final class color {
        public static final int bravoro_sbrc_button_text = 2131099648;
    }

    public static final class drawable {
        public static final int bravoro_sbrc_button = 2130837504;
        public static final int bravoro_sbrc_button_focused = 2130837505;
        public static final int bravoro_sbrc_button_normal = 2130837506;
        public static final int bravoro_sbrc_failed = 2130837507;
        public static final int bravoro_sbrc_menu_back_button_focused = 2130837508;
        public static final int bravoro_sbrc_menu_back_button_unfocused = 2130837509;
        public static final int bravoro_sbrc_menu_blank_button_focused = 2130837510;
        public static final int bravoro_sbrc_menu_blank_button_unfocused = 2130837511;
        public static final int bravoro_sbrc_menu_focus_dot = 2130837512;
        public static final int bravoro_sbrc_menu_focus_dot_image = 2130837513;
        public static final int bravoro_sbrc_menu_focus_mask = 2130837514;
        public static final int bravoro_sbrc_menu_home_button_focused = 2130837515;
        public static final int bravoro_sbrc_menu_home_button_unfocused = 2130837516;
        public static final int bravoro_sbrc_menu_left_menu_arc = 2130837517;
        public static final int bravoro_sbrc_menu_left_menu_background_image = 2130837518;
        public static final int bravoro_sbrc_menu_menu_button_focused = 2130837519;
        public static final int bravoro_sbrc_menu_menu_button_unfocused = 2130837520;
        public static final int bravoro_sbrc_menu_power_button_focused = 2130837521;
        public static final int bravoro_sbrc_menu_power_button_unfocused = 2130837522;
        public static final int bravoro_sbrc_menu_right_menu_arc = 2130837523;
        public static final int bravoro_sbrc_menu_right_menu_background_image = 2130837524;
        public static final int bravoro_sbrc_menu_selected = 2130837525;
        public static final int bravoro_sbrc_menu_volume_button_focused = 2130837526;
        public static final int bravoro_sbrc_menu_volume_button_unfocused = 2130837527;
        public static final int bravoro_sbrc_payment_bg = 2130837528;
        public static final int bravoro_sbrc_phone = 2130837529;
        public static final int bravoro_sbrc_sound_bg = 2130837530;
        public static final int bravoro_sbrc_sound_point = 2130837531;
        public static final int bravoro_sbrc_sound_shadow = 2130837532;
        public static final int bravoro_sbrc_success = 2130837533;
        public static final int icon = 2130837534;
        public static final int umeng_common_gradient_green = 2130837535;
        public static final int umeng_common_gradient_orange = 2130837536;
        public static final int umeng_common_gradient_red = 2130837537;
    }

    public static final class id {
        public static final int bravoro_sbrc_complete_payment_button = 2131165192;
        public static final int bravoro_sbrc_horizontal_bar = 2131165189;
        public static final int bravoro_sbrc_payment_detail = 2131165187;
        public static final int bravoro_sbrc_payment_failed_icon = 2131165184;
        public static final int bravoro_sbrc_payment_price = 2131165188;
        public static final int bravoro_sbrc_payment_retry_title = 2131165191;
        public static final int bravoro_sbrc_payment_subject = 2131165186;
        public static final int bravoro_sbrc_payment_success_icon = 2131165193;
        public static final int bravoro_sbrc_phone_icon = 2131165190;
        public static final int bravoro_sbrc_you_are_paying_for = 2131165185;
        public static final int umeng_common_icon_view = 2131165194;
        public static final int umeng_common_notification = 2131165198;
        public static final int umeng_common_notification_controller = 2131165195;
        public static final int umeng_common_progress_bar = 2131165201;
        public static final int umeng_common_progress_text = 2131165200;
        public static final int umeng_common_rich_notification_cancel = 2131165197;
        public static final int umeng_common_rich_notification_continue = 2131165196;
        public static final int umeng_common_title = 2131165199;
    }

    public static final class layout {
        public static final int bravoro_sbrc_payment_confirming = 2130903040;
        public static final int bravoro_sbrc_payment_failed = 2130903041;
        public static final int bravoro_sbrc_payment_pending = 2130903042;
        public static final int bravoro_sbrc_payment_retry = 2130903043;
        public static final int bravoro_sbrc_payment_successful = 2130903044;
        public static final int umeng_common_download_notification = 2130903045;
    }

    public static final class string {
        public static final int app_name = 2130968585;
        public static final int bravoro_sbrc_checking_payment_status = 2130968584;
        public static final int bravoro_sbrc_click_complete_payment_to_retry = 2130968582;
        public static final int bravoro_sbrc_complete_payment = 2130968583;
        public static final int bravoro_sbrc_payment_failed = 2130968579;
        public static final int bravoro_sbrc_payment_please_try_again_later = 2130968580;
        public static final int bravoro_sbrc_payment_successful = 2130968578;
        public static final int bravoro_sbrc_payment_waiting_for_confirmation = 2130968581;
        public static final int bravoro_sbrc_please_continue_payment_on_your_phone = 2130968577;
        public static final int bravoro_sbrc_you_are_paying_for = 2130968576;
        public static final int umeng_common_action_cancel = 2130968590;
        public static final int umeng_common_action_continue = 2130968589;
        public static final int umeng_common_action_info_exist = 2130968586;
        public static final int umeng_common_action_pause = 2130968588;
        public static final int umeng_common_download_failed = 2130968596;
        public static final int umeng_common_download_finish = 2130968597;
        public static final int umeng_common_download_notification_prefix = 2130968591;
        public static final int umeng_common_icon = 2130968600;
        public static final int umeng_common_info_interrupt = 2130968587;
        public static final int umeng_common_network_break_alert = 2130968595;
        public static final int umeng_common_patch_finish = 2130968598;
        public static final int umeng_common_pause_notification_prefix = 2130968592;
        public static final int umeng_common_silent_download_finish = 2130968599;
        public static final int umeng_common_start_download_notification = 2130968593;
        public static final int umeng_common_start_patch_notification = 2130968594;
    }

    public static final class style {
        public static final int GdxTheme = 2131034113;
        public static final int bravoro_sbrc_payment_button = 2131034112;
    }
}
