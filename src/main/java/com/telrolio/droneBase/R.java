package com.telrolio.droneBase;

public final class R {
  private R() {}

  public static final class anim {
    public static final int fragment_alpha_in = 0x7f010030;

    public static final int fragment_alpha_out = 0x7f010031;

    private anim() {}
  }

  public static final class animator {
    public static final int slidetoact_animator_ic_check = 0x7f020024;

    private animator() {}
  }

  public static final class attr {
    public static final int animate_completion = 0x7f040032;

    public static final int animation_duration = 0x7f040034;

    public static final int area_margin = 0x7f040038;

    public static final int border_radius = 0x7f040090;

    public static final int bump_vibration = 0x7f0400a9;

    public static final int complete_icon = 0x7f04014e;

    public static final int icon_margin = 0x7f040286;

    public static final int inner_color = 0x7f0402b3;

    public static final int outer_color = 0x7f0404c7;

    public static final int rotate_icon = 0x7f04054c;

    public static final int sbtn_normal_drawable = 0x7f040557;

    public static final int sbtn_select_drawable = 0x7f040558;

    public static final int slideToActViewStyle = 0x7f040587;

    public static final int slider_height = 0x7f040589;

    public static final int slider_icon = 0x7f04058a;

    public static final int slider_icon_color = 0x7f04058b;

    public static final int slider_locked = 0x7f04058c;

    public static final int slider_reversed = 0x7f04058d;

    public static final int state_complete = 0x7f0405a9;

    public static final int text = 0x7f0405ec;

    public static final int text_appearance = 0x7f04062d;

    public static final int text_color = 0x7f04062e;

    public static final int text_size = 0x7f040634;

    public static final int text_style = 0x7f040635;

    public static final int un_complete_color = 0x7f04068f;

    private attr() {}
  }

  public static final class color {
    public static final int _04d252 = 0x7f060004;

    public static final int _E36A29 = 0x7f060013;

    public static final int _ff0000 = 0x7f06001b;

    public static final int drone_base_color_aa = 0x7f0600d1;

    public static final int slidetoact_defaultAccent = 0x7f0602f6;

    public static final int slidetoact_white = 0x7f0602f7;

    private color() {}
  }

  public static final class drawable {
    public static final int catchx_black_ic_battery_0 = 0x7f08009d;

    public static final int catchx_black_ic_battery_1 = 0x7f08009e;

    public static final int catchx_black_ic_battery_2 = 0x7f08009f;

    public static final int catchx_black_ic_battery_3 = 0x7f0800a0;

    public static final int catchx_black_ic_battery_4 = 0x7f0800a1;

    public static final int catchx_history_point = 0x7f0800c8;

    public static final int catchx_ic_map_tag_normal = 0x7f0800ce;

    public static final int catchx_map_point_edit_check = 0x7f0800e4;

    public static final int catchx_map_point_edit_uncheck = 0x7f0800e5;

    public static final int db_arrow_left = 0x7f080127;

    public static final int db_ble_scan_loading = 0x7f080128;

    public static final int db_bluetooth_off = 0x7f080129;

    public static final int db_bluetooth_on = 0x7f08012a;

    public static final int db_catchx_close = 0x7f08012b;

    public static final int db_cb_circle_n = 0x7f08012c;

    public static final int db_cb_circle_s = 0x7f08012d;

    public static final int db_ekf_round_green = 0x7f08012e;

    public static final int db_ekf_round_red = 0x7f08012f;

    public static final int db_ekf_round_yellow = 0x7f080130;

    public static final int db_nav_back_white = 0x7f080131;

    public static final int db_point_blue_0 = 0x7f080132;

    public static final int db_point_blue_1 = 0x7f080133;

    public static final int db_point_blue_10 = 0x7f080134;

    public static final int db_point_blue_2 = 0x7f080135;

    public static final int db_point_blue_3 = 0x7f080136;

    public static final int db_point_blue_4 = 0x7f080137;

    public static final int db_point_blue_5 = 0x7f080138;

    public static final int db_point_blue_6 = 0x7f080139;

    public static final int db_point_blue_7 = 0x7f08013a;

    public static final int db_point_blue_8 = 0x7f08013b;

    public static final int db_point_blue_9 = 0x7f08013c;

    public static final int db_seek_knob = 0x7f08013d;

    public static final int drone_base_card_shape = 0x7f080159;

    public static final int drone_base_casthook_round = 0x7f08015a;

    public static final int drone_base_castnest_round = 0x7f08015b;

    public static final int drone_base_castnest_round_select = 0x7f08015c;

    public static final int drone_base_castnest_round_unselect = 0x7f08015d;

    public static final int drone_base_choice_hook_select = 0x7f08015e;

    public static final int drone_base_choice_hook_unselect = 0x7f08015f;

    public static final int drone_base_connect_auto = 0x7f080160;

    public static final int drone_base_connected = 0x7f080161;

    public static final int drone_base_disconnected = 0x7f080162;

    public static final int drone_base_ic_arrow_down = 0x7f080163;

    public static final int drone_base_ic_arrow_up = 0x7f080164;

    public static final int drone_base_ic_back = 0x7f080165;

    public static final int drone_base_ic_flying = 0x7f080166;

    public static final int drone_base_ic_img_mulit_foot_add = 0x7f080167;

    public static final int drone_base_ic_location_home = 0x7f080168;

    public static final int drone_base_ic_map_point_delete = 0x7f080169;

    public static final int drone_base_ic_mark_point = 0x7f08016a;

    public static final int drone_base_ic_mark_point_enable = 0x7f08016b;

    public static final int drone_base_ic_menu_left_control_light_normal = 0x7f08016c;

    public static final int drone_base_ic_menu_left_control_light_press = 0x7f08016d;

    public static final int drone_base_ic_menu_left_control_manual_normal = 0x7f08016e;

    public static final int drone_base_ic_menu_left_control_manual_press = 0x7f08016f;

    public static final int drone_base_ic_menu_left_control_nesttank_normal = 0x7f080170;

    public static final int drone_base_ic_menu_left_control_nesttank_press = 0x7f080171;

    public static final int drone_base_ic_menu_left_control_sonar_normal = 0x7f080172;

    public static final int drone_base_ic_menu_left_control_sonar_press = 0x7f080173;

    public static final int drone_base_ic_menu_left_control_sonarmap_normal = 0x7f080174;

    public static final int drone_base_ic_menu_left_control_sonarmap_press = 0x7f080175;

    public static final int drone_base_ic_menu_return_n = 0x7f080176;

    public static final int drone_base_ic_menu_return_p = 0x7f080177;

    public static final int drone_base_ic_menu_right_home_normal = 0x7f080178;

    public static final int drone_base_ic_menu_right_home_press = 0x7f080179;

    public static final int drone_base_ic_menu_right_point_hide = 0x7f08017a;

    public static final int drone_base_ic_menu_right_point_show = 0x7f08017b;

    public static final int drone_base_ic_menu_right_return_normal = 0x7f08017c;

    public static final int drone_base_ic_menu_right_return_press = 0x7f08017d;

    public static final int drone_base_ic_menu_right_sonar_normal = 0x7f08017e;

    public static final int drone_base_ic_menu_right_sonar_press = 0x7f08017f;

    public static final int drone_base_ic_menu_right_stop_normal = 0x7f080180;

    public static final int drone_base_ic_menu_right_stop_press = 0x7f080181;

    public static final int drone_base_ic_nav_wifi_0 = 0x7f080182;

    public static final int drone_base_ic_nav_wifi_1 = 0x7f080183;

    public static final int drone_base_ic_nav_wifi_2 = 0x7f080184;

    public static final int drone_base_ic_nav_wifi_3 = 0x7f080185;

    public static final int drone_base_ic_nav_wifi_4 = 0x7f080186;

    public static final int drone_base_ic_point_edit_n = 0x7f080187;

    public static final int drone_base_ic_point_edit_s = 0x7f080188;

    public static final int drone_base_ic_point_type_boat_marker = 0x7f080189;

    public static final int drone_base_ic_spot_label_more = 0x7f08018a;

    public static final int drone_base_ic_top_quit_normal = 0x7f08018b;

    public static final int drone_base_ic_top_quit_press = 0x7f08018c;

    public static final int drone_base_ic_top_quit_select = 0x7f08018d;

    public static final int drone_base_level_wifi = 0x7f08018e;

    public static final int drone_base_menu_home_select = 0x7f08018f;

    public static final int drone_base_menu_left_control_light_select = 0x7f080190;

    public static final int drone_base_menu_left_control_manual_select = 0x7f080191;

    public static final int drone_base_menu_left_control_sonar_select = 0x7f080192;

    public static final int drone_base_menu_mark_point = 0x7f080193;

    public static final int drone_base_menu_nesttank_select = 0x7f080194;

    public static final int drone_base_menu_point_edit_select = 0x7f080195;

    public static final int drone_base_menu_point_edit_select_pro = 0x7f080196;

    public static final int drone_base_menu_point_select = 0x7f080197;

    public static final int drone_base_menu_right_return_select = 0x7f080198;

    public static final int drone_base_menu_sonar_select = 0x7f080199;

    public static final int drone_base_point_detail_close = 0x7f08019a;

    public static final int drone_base_shape_f2_4r = 0x7f08019b;

    public static final int drone_base_shape_white_10r = 0x7f08019c;

    public static final int drone_base_shape_white_4r = 0x7f08019d;

    public static final int drone_base_slider_mouth_bar = 0x7f08019e;

    public static final int drone_base_tab_catchx = 0x7f08019f;

    public static final int drone_base_tab_more = 0x7f0801a0;

    public static final int drone_base_tab_power = 0x7f0801a1;

    public static final int drone_base_tips_green_top_right = 0x7f0801a2;

    public static final int slidetoact_animated_ic_check = 0x7f0803a3;

    public static final int slidetoact_ic_arrow = 0x7f0803a4;

    public static final int slidetoact_ic_check = 0x7f0803a5;

    private drawable() {}
  }

  public static final class id {
    public static final int bold = 0x7f09007b;

    public static final int cb_fish_point = 0x7f0900d6;

    public static final int cb_history = 0x7f0900d7;

    public static final int cb_real_point = 0x7f0900d9;

    public static final int cl_edit_points = 0x7f0900f1;

    public static final int cl_point_container = 0x7f0900f6;

    public static final int et_desc = 0x7f090167;

    public static final int et_name = 0x7f090169;

    public static final int fl_point_container = 0x7f09018e;

    public static final int ic_img = 0x7f0901b1;

    public static final int item_img = 0x7f0901df;

    public static final int italic = 0x7f0901d5;

    public static final int iv_back = 0x7f0901ed;

    public static final int iv_check = 0x7f0901ef;

    public static final int iv_close = 0x7f0901f0;

    public static final int iv_delete = 0x7f0901f3;

    public static final int iv_more_tag_back = 0x7f09020d;

    public static final int iv_scanning = 0x7f090214;

    public static final int iv_tag = 0x7f09021d;

    public static final int ll_content = 0x7f09024f;

    public static final int ll_edit = 0x7f090251;

    public static final int ll_mini = 0x7f09025e;

    public static final int ll_tags = 0x7f090269;

    public static final int log_back = 0x7f090276;

    public static final int log_text = 0x7f090277;

    public static final int mapView = 0x7f09028b;

    public static final int normal = 0x7f0902e2;

    public static final int rl_latlng = 0x7f090330;

    public static final int rlv_devices = 0x7f09033d;

    public static final int rlv_imgs = 0x7f090340;

    public static final int rlv_more_tags = 0x7f090343;

    public static final int rlv_tags = 0x7f090346;

    public static final int rv_menu_list = 0x7f090352;

    public static final int slide_view = 0x7f090390;

    public static final int text_lat = 0x7f090420;

    public static final int text_lng = 0x7f090421;

    public static final int tv_add = 0x7f090463;

    public static final int tv_blename = 0x7f09046f;

    public static final int tv_cancel = 0x7f090470;

    public static final int tv_create_time = 0x7f090488;

    public static final int tv_desc = 0x7f090490;

    public static final int tv_desc_limit = 0x7f090491;

    public static final int tv_edit = 0x7f090498;

    public static final int tv_edit1 = 0x7f090499;

    public static final int tv_edit_point_cancel = 0x7f09049a;

    public static final int tv_edit_point_check_num = 0x7f09049b;

    public static final int tv_edit_point_delete = 0x7f09049c;

    public static final int tv_exit = 0x7f0904a2;

    public static final int tv_lat = 0x7f0904ba;

    public static final int tv_lng = 0x7f0904be;

    public static final int tv_name = 0x7f0904d3;

    public static final int tv_name_limit = 0x7f0904d7;

    public static final int tv_point_name = 0x7f0904e4;

    public static final int tv_point_type = 0x7f0904e7;

    public static final int tv_set_mission = 0x7f0904ff;

    public static final int tv_status = 0x7f090513;

    public static final int tv_tag = 0x7f090515;

    public static final int tv_title = 0x7f09051f;

    public static final int view = 0x7f090564;

    private id() {}
  }

  public static final class layout {
    public static final int db_ble_scan_dialog = 0x7f0c0081;

    public static final int db_ble_scan_item = 0x7f0c0082;

    public static final int db_dialog_voices = 0x7f0c0083;

    public static final int db_item_switch_voices = 0x7f0c0084;

    public static final int drone_base_fragment_add_maker_point = 0x7f0c009a;

    public static final int drone_base_fragment_map_spot_maker = 0x7f0c009b;

    public static final int drone_base_fragment_point_edit = 0x7f0c009c;

    public static final int drone_base_fragment_point_manage = 0x7f0c009d;

    public static final int drone_base_item_img_multi_add = 0x7f0c009e;

    public static final int drone_base_item_img_multi_add_foot = 0x7f0c009f;

    public static final int drone_base_item_point_detail = 0x7f0c00a0;

    public static final int drone_base_item_tag_h = 0x7f0c00a1;

    public static final int drone_base_item_tag_v = 0x7f0c00a2;

    public static final int drone_base_slide_dialog = 0x7f0c00a3;

    public static final int log_item_layout = 0x7f0c00b9;

    private layout() {}
  }

  public static final class string {
    public static final int db_set_as_task_point = 0x7f120123;

    public static final int dbase_historical_points = 0x7f120124;

    public static final int dbase_log_name = 0x7f120125;

    public static final int dbase_month_all = 0x7f120126;

    public static final int dbase_month_april = 0x7f120127;

    public static final int dbase_month_august = 0x7f120128;

    public static final int dbase_month_december = 0x7f120129;

    public static final int dbase_month_february = 0x7f12012a;

    public static final int dbase_month_january = 0x7f12012b;

    public static final int dbase_month_july = 0x7f12012c;

    public static final int dbase_month_june = 0x7f12012d;

    public static final int dbase_month_march = 0x7f12012e;

    public static final int dbase_month_may = 0x7f12012f;

    public static final int dbase_month_november = 0x7f120130;

    public static final int dbase_month_october = 0x7f120131;

    public static final int dbase_month_september = 0x7f120132;

    public static final int dbase_spot_fish = 0x7f120133;

    public static final int dbase_spot_maker = 0x7f120134;

    public static final int drone_base_connection_fail = 0x7f120138;

    public static final int drone_base_connection_success_mode_auto = 0x7f120139;

    public static final int drone_base_connection_success_mode_hold = 0x7f12013a;

    public static final int drone_base_connection_success_mode_manual = 0x7f12013b;

    public static final int drone_base_connection_success_mode_rtl = 0x7f12013c;

    public static final int drone_base_connection_success_mode_stop = 0x7f12013d;

    public static final int drone_base_connection_success_mode_unknown = 0x7f12013e;

    public static final int drone_base_delete = 0x7f12013f;

    public static final int drone_base_exit = 0x7f120140;

    public static final int drone_base_go_setting = 0x7f120141;

    public static final int drone_base_is_confirm_delete = 0x7f120142;

    public static final int drone_base_latitude = 0x7f120143;

    public static final int drone_base_leave = 0x7f120144;

    public static final int drone_base_leave_confirm = 0x7f120145;

    public static final int drone_base_leave_content_not_save = 0x7f120146;

    public static final int drone_base_longitude = 0x7f120147;

    public static final int drone_base_map_mark_save = 0x7f120148;

    public static final int drone_base_map_mark_saved = 0x7f120149;

    public static final int drone_base_map_piont_desc_hint = 0x7f12014a;

    public static final int drone_base_map_point_edit = 0x7f12014b;

    public static final int drone_base_map_select_point_tag = 0x7f12014c;

    public static final int drone_base_piont_name_hint = 0x7f12014d;

    public static final int drone_base_point_detail = 0x7f12014e;

    public static final int drone_base_point_edit_check_delete = 0x7f12014f;

    public static final int drone_base_point_edit_delete_failed = 0x7f120150;

    public static final int drone_base_point_edit_delete_success = 0x7f120151;

    public static final int drone_base_point_edit_no_select = 0x7f120152;

    public static final int drone_base_point_manage_xx_selected = 0x7f120153;

    public static final int drone_base_slide_to_confirm = 0x7f120154;

    public static final int mini_ble_bluetooth_device = 0x7f1201b8;

    public static final int mini_ble_connected = 0x7f1201b9;

    public static final int mini_ble_disconnected = 0x7f1201ba;

    private string() {}
  }

  public static final class style {
    public static final int SlideToActView = 0x7f1301a3;

    private style() {}
  }

  public static final class styleable {
    public static final int SlideToActViewTheme_slideToActViewStyle = 0;

    public static final int SlideToActView_animate_completion = 0;

    public static final int SlideToActView_animation_duration = 1;

    public static final int SlideToActView_area_margin = 2;

    public static final int SlideToActView_border_radius = 3;

    public static final int SlideToActView_bump_vibration = 4;

    public static final int SlideToActView_complete_icon = 5;

    public static final int SlideToActView_icon_margin = 6;

    public static final int SlideToActView_inner_color = 7;

    public static final int SlideToActView_outer_color = 8;

    public static final int SlideToActView_rotate_icon = 9;

    public static final int SlideToActView_slider_height = 10;

    public static final int SlideToActView_slider_icon = 11;

    public static final int SlideToActView_slider_icon_color = 12;

    public static final int SlideToActView_slider_locked = 13;

    public static final int SlideToActView_slider_reversed = 14;

    public static final int SlideToActView_state_complete = 15;

    public static final int SlideToActView_text = 16;

    public static final int SlideToActView_text_appearance = 17;

    public static final int SlideToActView_text_color = 18;

    public static final int SlideToActView_text_size = 19;

    public static final int SlideToActView_text_style = 20;

    public static final int SlideToActView_un_complete_color = 21;

    public static final int StateButton_sbtn_normal_drawable = 0;

    public static final int StateButton_sbtn_select_drawable = 1;

    public static final int[] SlideToActView = new int[] {
      0x7f040032, 0x7f040034, 0x7f040038, 0x7f040090, 
      0x7f0400a9, 0x7f04014e, 0x7f040286, 0x7f0402b3, 
      0x7f0404c7, 0x7f04054c, 0x7f040589, 0x7f04058a, 
      0x7f04058b, 0x7f04058c, 0x7f04058d, 0x7f0405a9, 
      0x7f0405ec, 0x7f04062d, 0x7f04062e, 0x7f040634, 
      0x7f040635, 0x7f04068f
    };

    public static final int[] SlideToActViewTheme = new int[] {
      0x7f040587
    };

    public static final int[] StateButton = new int[] {
      0x7f040557, 0x7f040558
    };

    private styleable() {}
  }
}
