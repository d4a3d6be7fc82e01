/*
 * Declares named int identifier constants in the same form as the drawable table: fixed values
 * that other code references by field name. Most fall in two unbroken runs, 0x7f100001 to
 * 0x7f100027 for the abc_ fields and 0x7f100077 to 0x7f10008e for the mr_ fields, plus two more at
 * 0x7f1000a1 and 0x7f1000a2. Four mr_ fields are assigned in static blocks, which changes how
 * other classes read them but not their place in the sequence.
 */
package app.resources;

public final class StringIds {
  /**
   * The 39 abc_ fields take 0x7f100001 to 0x7f100027 without a break, with values rising in name
   * order. For example, abc_capital_off (...07) comes just before abc_capital_on (...08).
   */
  public static final int abc_action_bar_home_description = 0x7f100001;

  public static final int abc_action_bar_up_description = 0x7f100002;

  public static final int abc_action_menu_overflow_description = 0x7f100003;

  public static final int abc_action_mode_done = 0x7f100004;

  public static final int abc_activity_chooser_view_see_all = 0x7f100005;

  public static final int abc_activitychooserview_choose_application = 0x7f100006;

  public static final int abc_capital_off = 0x7f100007;

  public static final int abc_capital_on = 0x7f100008;

  /**
   * Twelve abc_font_family_* entries fill ...09 to ...14. The single-digit display_1 to display_4
   * sort in numeric order here.
   */
  public static final int abc_font_family_body_1_material = 0x7f100009;

  public static final int abc_font_family_body_2_material = 0x7f10000a;

  public static final int abc_font_family_button_material = 0x7f10000b;

  public static final int abc_font_family_caption_material = 0x7f10000c;

  public static final int abc_font_family_display_1_material = 0x7f10000d;

  public static final int abc_font_family_display_2_material = 0x7f10000e;

  public static final int abc_font_family_display_3_material = 0x7f10000f;

  public static final int abc_font_family_display_4_material = 0x7f100010;

  public static final int abc_font_family_headline_material = 0x7f100011;

  public static final int abc_font_family_menu_material = 0x7f100012;

  public static final int abc_font_family_subhead_material = 0x7f100013;

  public static final int abc_font_family_title_material = 0x7f100014;

  /**
   * The nine abc_menu_*_shortcut_label fields take ...15 to ...1d. abc_prepend_shortcut_label
   * follows at ...1e because "menu" sorts before "prepend".
   */
  public static final int abc_menu_alt_shortcut_label = 0x7f100015;

  public static final int abc_menu_ctrl_shortcut_label = 0x7f100016;

  public static final int abc_menu_delete_shortcut_label = 0x7f100017;

  public static final int abc_menu_enter_shortcut_label = 0x7f100018;

  public static final int abc_menu_function_shortcut_label = 0x7f100019;

  public static final int abc_menu_meta_shortcut_label = 0x7f10001a;

  public static final int abc_menu_shift_shortcut_label = 0x7f10001b;

  public static final int abc_menu_space_shortcut_label = 0x7f10001c;

  public static final int abc_menu_sym_shortcut_label = 0x7f10001d;

  public static final int abc_prepend_shortcut_label = 0x7f10001e;

  public static final int abc_search_hint = 0x7f10001f;

  public static final int abc_searchview_description_clear = 0x7f100020;

  public static final int abc_searchview_description_query = 0x7f100021;

  public static final int abc_searchview_description_search = 0x7f100022;

  public static final int abc_searchview_description_submit = 0x7f100023;

  public static final int abc_searchview_description_voice = 0x7f100024;

  public static final int abc_shareactionprovider_share_with = 0x7f100025;

  public static final int abc_shareactionprovider_share_with_application = 0x7f100026;

  public static final int abc_toolbar_collapse_description = 0x7f100027;

  /**
   * The mr_ run of 24 values, 0x7f100077 to 0x7f10008e, starts here and includes the four
   * static-block fields in sequence.
   */
  public static final int mr_button_content_description = 0x7f100077;

  public static final int mr_cast_button_connected = 0x7f100078;

  public static final int mr_cast_button_connecting = 0x7f100079;

  public static final int mr_cast_button_disconnected = 0x7f10007a;

  public static final int mr_cast_dialog_title_view_placeholder = 0x7f10007b;

  public static final int mr_chooser_searching = 0x7f10007c;

  public static final int mr_chooser_title = 0x7f10007d;

  public static final int mr_controller_album_art = 0x7f10007e;

  public static final int mr_controller_casting_screen = 0x7f10007f;

  public static final int mr_controller_close_description = 0x7f100080;

  /**
   * This is a blank final set in the static initializer, so it is not a compile-time constant.
   * Other classes read it from StringIds at run time rather than getting a copied value, which
   * initializes the class, and it cannot be a switch case label. Its value, ...81, sits between
   * mr_controller_close_description (...80) and mr_controller_disconnect (...82).
   */
  public static final int mr_controller_collapse_group;
  static {
    mr_controller_collapse_group = 0x7f100081;
  }

  public static final int mr_controller_disconnect = 0x7f100082;

  /**
   * This has the same static-block form and limits as mr_controller_collapse_group, with value
   * ...83.
   */
  public static final int mr_controller_expand_group;
  static {
    mr_controller_expand_group = 0x7f100083;
  }

  public static final int mr_controller_no_info_available = 0x7f100084;

  public static final int mr_controller_no_media_selected = 0x7f100085;

  public static final int mr_controller_pause = 0x7f100086;

  public static final int mr_controller_play = 0x7f100087;

  public static final int mr_controller_stop = 0x7f100088;

  public static final int mr_controller_stop_casting = 0x7f100089;

  public static final int mr_controller_volume_slider = 0x7f10008a;

  public static final int mr_dialog_device_header = 0x7f10008b;

  public static final int mr_dialog_route_header = 0x7f10008c;

  /**
   * This and mr_user_route_category_name, both static-block fields, take the last two values of
   * the mr_ run, ...8d and ...8e.
   */
  public static final int mr_system_route_name;
  static {
    mr_system_route_name = 0x7f10008d;
  }

  public static final int mr_user_route_category_name;
  static {
    mr_user_route_category_name = 0x7f10008e;
  }

  /**
   * These last two fields are consecutive, at 0x7f1000a1 and 0x7f1000a2, and separate from the mr_
   * run.
   */
  public static final int search_menu_title = 0x7f1000a1;

  public static final int status_bar_notification_info_overflow = 0x7f1000a2;
}
