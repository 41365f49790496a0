package com.telrolio.update;

public final class R {
    private R() {}

    public static final class color {
        public static final int _F2F2F2 = 2131099668;
        public static final int white = 2131100561;

        private color() {}
    }

    public static final class drawable {
        public static final int update_ic_back = 2131231825;

        private drawable() {}
    }

    public static final class id {
        public static final int back = 2131296361;
        public static final int img_err = 2131296710;
        public static final int item_current_version = 2131296730;
        public static final int item_device_img = 2131296731;
        public static final int item_device_name = 2131296732;
        public static final int item_progress = 2131296736;
        public static final int item_remark = 2131296738;
        public static final int item_update = 2131296741;
        public static final int item_version = 2131296742;
        public static final int ll_error = 2131296850;
        public static final int rlv_updates = 2131297095;
        public static final int sbase_img_err = 2131297121;
        public static final int step1_layout = 2131297244;
        public static final int step2_layout = 2131297245;
        public static final int step3_control = 2131297246;
        public static final int step3_img = 2131297247;
        public static final int step3_layout = 2131297248;
        public static final int step3_progress = 2131297249;
        public static final int step3_tip = 2131297250;
        public static final int step4_layout = 2131297251;
        public static final int step4_lottieAnimation = 2131297252;
        public static final int step4_upload_time = 2131297253;
        public static final int step5_layout = 2131297254;
        public static final int step6_layout = 2131297255;
        public static final int step6_retry = 2131297256;
        public static final int step_next = 2131297257;
        public static final int text_tip = 2131297318;
        public static final int tv_clear = 2131297404;
        public static final int tv_current_version = 2131297419;
        public static final int tv_last_version = 2131297465;
        public static final int tv_more_version = 2131297485;
        public static final int tv_refresh = 2131297519;
        public static final int tv_remark = 2131297520;
        public static final int tv_step = 2131297556;
        public static final int tv_title = 2131297567;

        private id() {}
    }

    public static final class layout {
        public static final int activity_device_firmware = 2131492892;
        public static final int activity_device_update = 2131492893;
        public static final int item_device_firmware = 2131493045;
        public static final int update_activity_device_main = 2131493249;
        public static final int update_activity_devices = 2131493250;
        public static final int update_device_empty = 2131493251;
        public static final int update_item_current_version_head = 2131493252;
        public static final int update_item_device = 2131493253;
        public static final int update_layout_device_empty = 2131493254;

        private layout() {}
    }

    public static final class mipmap {
        public static final int ic_update_catchx = 2131624013;
        public static final int ic_update_catchx_black = 2131624014;
        public static final int ic_update_complete = 2131624015;
        public static final int ic_update_device_reboot = 2131624016;
        public static final int ic_update_error = 2131624017;
        public static final int ic_update_sharkx = 2131624018;
        public static final int update_ic_empty_download = 2131624095;
        public static final int update_ic_empty_page = 2131624096;
        public static final int update_ic_firmware_upload_complete = 2131624097;
        public static final int update_ic_next_ = 2131624098;
        public static final int update_ic_update_fail = 2131624099;
        public static final int update_ic_update_success = 2131624100;

        private mipmap() {}
    }

    public static final class string {
        public static final int update_button_try = 2131886938;
        public static final int update_connect_device = 2131886940;
        public static final int update_current_version = 2131886941;
        public static final int update_done = 2131886942;
        public static final int update_download_failed = 2131886943;
        public static final int update_download_firmware = 2131886944;
        public static final int update_download_update = 2131886945;
        public static final int update_drone_update = 2131886946;
        public static final int update_earlier_firmware = 2131886947;
        public static final int update_exit = 2131886948;
        public static final int update_exit_updating = 2131886949;
        public static final int update_fail = 2131886950;
        public static final int update_firmware_is_last_version = 2131886951;
        public static final int update_firmware_upload_above_mentioned = 2131886952;
        public static final int update_firmware_upload_confirm = 2131886953;
        public static final int update_firmware_upload_ing = 2131886954;
        public static final int update_firmware_upload_time = 2131886955;
        public static final int update_firmware_version = 2131886956;
        public static final int update_load_failed_try_again = 2131886957;
        public static final int update_message_fail = 2131886958;
        public static final int update_message_ing = 2131886959;
        public static final int update_message_ok = 2131886960;
        public static final int update_next = 2131886961;
        public static final int update_no_update = 2131886962;
        public static final int update_refresh = 2131886963;
        public static final int update_restart_device = 2131886964;
        public static final int update_retry = 2131886965;
        public static final int update_step = 2131886966;
        public static final int update_success = 2131886967;
        public static final int update_tip = 2131886968;
        public static final int update_title = 2131886969;
        public static final int update_upload_success = 2131886970;

        private string() {}
    }
}
