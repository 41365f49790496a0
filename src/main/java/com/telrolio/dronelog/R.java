package com.telrolio.dronelog;

public final class R {
    private R() {
    }

    public static final class color {
        public static final int log_color_15 = 2131099867;

        private color() {
        }
    }

    public static final class drawable {
        public static final int log_bg_seek_bar_flylog = 2131231420;
        public static final int log_catchx = 2131231421;
        public static final int log_ic_back = 2131231423;
        public static final int log_ic_log_home = 2131231424;
        public static final int log_ic_log_play = 2131231426;
        public static final int log_ic_log_speed_1 = 2131231427;
        public static final int log_ic_log_speed_2 = 2131231428;
        public static final int log_ic_log_speed_4 = 2131231429;
        public static final int log_ic_log_speed_8 = 2131231430;
        public static final int log_ic_switch_slide_flylog = 2131231431;
        public static final int log_ic_total_distance = 2131231432;
        public static final int log_ic_total_duration = 2131231433;
        public static final int log_ic_total_times = 2131231434;
        public static final int log_quit_bg = 2131231435;
        public static final int log_shape_line = 2131231436;
        public static final int log_divider_inset = 2131231422;
        public static final int log_ic_log_pause = 2131231425;

        private drawable() {
        }
    }

    public static final class id {
        public static final int boat_distance = 2131296377;
        public static final int boat_speed = 2131296378;
        public static final int lin_bottom = 2131296824;
        public static final int ll_hidden = 2131296853;
        public static final int map_view = 2131296910;
        public static final int recycler = 2131297058;
        public static final int rv_header = 2131297105;
        public static final int sb_video = 2131297120;
        public static final int tvSumMileage = 2131297368;
        public static final int tvSumNum = 2131297369;
        public static final int tvSumTime = 2131297370;
        public static final int tvVoltage = 2131297373;
        public static final int tv_address = 2131297380;
        public static final int tv_catchXName = 2131297397;
        public static final int tv_catchxAlias = 2131297398;
        public static final int tv_currentFlyMode = 2131297417;
        public static final int tv_currentTime = 2131297418;
        public static final int tv_delete = 2131297423;
        public static final int tv_distance = 2131297429;
        public static final int tv_edit = 2131297432;
        public static final int tv_fly_distance = 2131297445;
        public static final int tv_fly_timelength = 2131297446;
        public static final int tv_home = 2131297458;
        public static final int tv_name = 2131297491;
        public static final int tv_quit = 2131297518;
        public static final int tv_speed = 2131297545;
        public static final int tv_time = 2131297566;
        public static final int tv_title_name = 2131297568;
        public static final int tv_video_switch = 2131297576;
        public static final int tv_video_time = 2131297577;
        public static final int view_line = 2131297647;

        private id() {
        }
    }

    public static final class layout {
        public static final int log_activity_log_detail = 2131493046;
        public static final int log_activity_log_index = 2131493047;
        public static final int log_item = 2131493048;

        private layout() {
        }
    }

    public static final class string {
        public static final int log_date = 2131886443;
        public static final int log_delete = 2131886444;
        public static final int log_edit = 2131886449;
        public static final int log_log = 2131886450;
        public static final int log_number_of_voyages = 2131886451;
        public static final int log_quit = 2131886452;
        public static final int log_record_distance = 2131886453;
        public static final int log_record_duration = 2131886454;
        public static final int log_record_name = 2131886455;
        public static final int log_total_distance = 2131886456;
        public static final int log_total_duration = 2131886457;
        public static final int log_dialog_continue = 2131886445;
        public static final int log_dialog_delete_log_message = 2131886446;
        public static final int log_dialog_delete_log_title = 2131886447;
        public static final int log_dialog_edit_log_message = 2131886448;

        private string() {
        }
    }
}
