/*
 * Maps resource names to int identifiers, with one nested holder class per resource kind
 * (animations, colors, drawables, view ids, layouts, menus, strings, styles, xml and others).
 * Callers read a field such as ResourceIds.string.app_name and pass the int to platform APIs that
 * resolve it; nothing here loads or caches the resource itself. Every value within one holder
 * shares its upper 16 bits (0x7f05 for color, 0x7f08 for id, 0x7f10 for string), and fields are
 * listed by name with the lower bits mostly rising. The fields are static but not final, so they
 * are read at run time and are not compile-time constants.
 */
package com.braderio.monitoring;

/**
 * Declared final and given no fields of its own, the outer class only scopes the nested holders.
 * Every value below has 0x7f as its top byte, which leaves the sign bit clear, so all of them are
 * positive ints. None is 0: even the entries whose lower 16 bits are zero (0x7f020000, 0x7f0d0000,
 * 0x7f130000) keep that top byte. Code can therefore use 0 or a negative number to mean no
 * resource without clashing with any field here.
 */
public final class ResourceIds {
    /**
     * The private constructor replaces the public no-argument one the compiler would otherwise
     * add, so no code outside can create an instance; together with final, which forbids
     * subclasses, the class can only be used through its static members.
     */
    private ResourceIds() { }

    /**
     * Holds a single entry. Its lower 16 bits are 0x0029, not zero, so the position of a field in
     * its holder says nothing about its value; callers must reference each field by name.
     */
    public static final class anim {
        /**
         * Because the field is not final, javac does not copy 0x7f010029 into the classes that
         * read it; each read loads the current value from this class. For the same reason the
         * field cannot serve as a case label in a switch or as an annotation argument, both of
         * which need a constant expression, so such code has to compare with if/else instead.
         */
        public static int monitoring_upgrade_pulse = 0x7f010029;

        /**
         * Every nested holder carries its own private constructor because the one on the outer
         * class does not stop a nested class from being instantiated.
         */
        private anim() { }
    }

    /**
     * Single entry at 0x7f020000. The animator prefix 0x7f02 differs from anim's 0x7f01, so an
     * animator id and an anim id can never be equal even though both groups name motion resources,
     * and a map or set holding ids from both groups sees no collisions between them.
     */
    public static final class animator {
        public static int braderio_card_lift = 0x7f020000;

        private animator() { }
    }

    /**
     * Nineteen entries under prefix 0x7f05, in runs separated by gaps: bottom_nav_colors at
     * 0x...21 sits 15 below braderio_hub_accent at 0x...30 (0x30 − 0x21 = 15), the braderio_hub_*
     * run then fills 0x...30 to 0x...38 with no gaps, and monitoring_on_surface jumps to 0x...2cb.
     * Because of such jumps an id cannot be derived from its row in this list, and adding an
     * offset to one color id does not reliably land on another.
     */
    public static final class color {
        public static int bottom_nav_colors = 0x7f050021;
        /**
         * The nine braderio_hub_* colors are consecutive, accent at 0x7f050030 through text at
         * 0x7f050038, and ordered by suffix text: accent, bg_card, bg_deep, border, danger, muted,
         * nav_item_text, teal, text. That order is alphabetical, so the ids say nothing about
         * which color is darker or which surface it belongs to.
         */
        public static int braderio_hub_accent = 0x7f050030;
        public static int braderio_hub_bg_card = 0x7f050031;
        public static int braderio_hub_bg_deep = 0x7f050032;
        public static int braderio_hub_border = 0x7f050033;
        public static int braderio_hub_danger = 0x7f050034;
        public static int braderio_hub_muted = 0x7f050035;
        public static int braderio_hub_nav_item_text = 0x7f050036;
        public static int braderio_hub_teal = 0x7f050037;
        public static int braderio_hub_text = 0x7f050038;
        /**
         * The four monitoring_* colors occupy 0x7f0502cb to 0x7f0502ce. monitoring_primary
         * precedes monitoring_primary_dark (0x...cc then 0x...cd) because a name that is a prefix
         * of another sorts first; the same prefix rule recurs in every holder below.
         */
        public static int monitoring_on_surface = 0x7f0502cb;
        public static int monitoring_primary = 0x7f0502cc;
        public static int monitoring_primary_dark = 0x7f0502cd;
        public static int monitoring_surface = 0x7f0502ce;
        /**
         * splash_background at 0x7f050316 and wifi_toolbar_on_dark at 0x7f05031f are 9 apart,
         * another gap inside this holder.
         */
        public static int splash_background = 0x7f050316;
        public static int wifi_toolbar_on_dark = 0x7f05031f;
        /**
         * The three wifi_trace_chip_* colors close the holder at 0x7f050320 to 0x7f050322 in the
         * alphabetical order bg, stroke, text.
         */
        public static int wifi_trace_chip_bg = 0x7f050320;
        public static int wifi_trace_chip_stroke = 0x7f050321;
        public static int wifi_trace_chip_text = 0x7f050322;

        private color() { }
    }

    /**
     * Largest image holder, prefix 0x7f07. Its opening run has no gaps: bg_aurix_hop_badge at
     * 0x7f070079 through the last brand_* entry at 0x7f0700de spans 0xde − 0x79 = 101 steps and
     * holds exactly 102 fields. After that the values break into short runs, for example
     * braderio_hub_* and braderio_status_badge_* at 0x...e7 to 0x...ee, then divider_tile 25
     * further on at 0x...107. Names beginning bg_ come first because b sorts before c, d, i and l.
     */
    public static final class drawable {
        public static int bg_aurix_hop_badge = 0x7f070079;
        /**
         * The band badges sort by suffix text, so _24 (0x7f07007a) comes before _5 (0x...7b) and
         * _6 (0x...7c): the digit 2 precedes 5 and 6. Code choosing a badge by band should map
         * each band to its own field rather than index upward from bg_band_badge_24, which works
         * only while these exact values hold.
         */
        public static int bg_band_badge_24 = 0x7f07007a;
        public static int bg_band_badge_5 = 0x7f07007b;
        public static int bg_band_badge_6 = 0x7f07007c;
        public static int bg_bottom_sheet_handle = 0x7f07007d;
        public static int bg_category_accent_bar = 0x7f07007e;
        public static int bg_category_card = 0x7f07007f;
        public static int bg_category_header_selector = 0x7f070080;
        /**
         * Four chip backgrounds, blocked, free, status_amber and status_ok, take 0x7f070081 to
         * 0x7f070084. The status_ pair is alphabetical, so amber sits below ok; the id order
         * carries no meaning about severity.
         */
        public static int bg_braderio_chip_blocked = 0x7f070081;
        public static int bg_braderio_chip_free = 0x7f070082;
        public static int bg_braderio_chip_status_amber = 0x7f070083;
        public static int bg_braderio_chip_status_ok = 0x7f070084;
        public static int bg_braderio_dash_card_inner = 0x7f070085;
        public static int bg_braderio_dash_hero = 0x7f070086;
        public static int bg_braderio_dash_icon_orb = 0x7f070087;
        public static int bg_braderio_dash_spec_inner = 0x7f070088;
        public static int bg_braderio_kpi_tile = 0x7f070089;
        public static int bg_braderio_notif_handle = 0x7f07008a;
        public static int bg_braderio_notif_item = 0x7f07008b;
        /**
         * The orb backgrounds amber, blue, green and violet are consecutive at 0x7f07008c to
         * 0x7f07008f. Indexing them as amber + n for n from 0 to 3 matches these values, but the
         * next field, bg_braderio_plan_best_value at 0x...90, shows the run ends right there, so
         * any n of 4 or more lands on an unrelated drawable.
         */
        public static int bg_braderio_orb_amber = 0x7f07008c;
        public static int bg_braderio_orb_blue = 0x7f07008d;
        public static int bg_braderio_orb_green = 0x7f07008e;
        public static int bg_braderio_orb_violet = 0x7f07008f;
        public static int bg_braderio_plan_best_value = 0x7f070090;
        public static int bg_braderio_plan_card_annual = 0x7f070091;
        public static int bg_braderio_plan_card_monthly = 0x7f070092;
        public static int bg_braderio_profile_avatar = 0x7f070093;
        public static int bg_braderio_smart_btn_off = 0x7f070094;
        public static int bg_braderio_smart_btn_on = 0x7f070095;
        public static int bg_cta_monitoring = 0x7f070096;
        public static int bg_dns_conn_chip = 0x7f070097;
        public static int bg_feat_icon_circle = 0x7f070098;
        public static int bg_feat_icon_cyan = 0x7f070099;
        public static int bg_feat_icon_light = 0x7f07009a;
        public static int bg_feature_card_monitoring = 0x7f07009b;
        public static int bg_feature_tile_item = 0x7f07009c;
        public static int bg_login_monitoring_root = 0x7f07009d;
        public static int bg_metric_card = 0x7f07009e;
        public static int bg_metric_card_glass = 0x7f07009f;
        public static int bg_mobile_premium_badge_orb = 0x7f0700a0;
        public static int bg_mobile_premium_expired = 0x7f0700a1;
        public static int bg_mobile_premium_expired_red = 0x7f0700a2;
        /**
         * Five bg_monitoring_circle_* backgrounds at 0x7f0700a3 to 0x7f0700a7: blue, cyan, green,
         * orange, violet. The orb set above has amber where this set has cyan and orange, so the
         * two color sets differ in size and members and cannot be paired by position.
         */
        public static int bg_monitoring_circle_blue = 0x7f0700a3;
        public static int bg_monitoring_circle_cyan = 0x7f0700a4;
        public static int bg_monitoring_circle_green = 0x7f0700a5;
        public static int bg_monitoring_circle_orange = 0x7f0700a6;
        public static int bg_monitoring_circle_violet = 0x7f0700a7;
        /**
         * In the bg_ndt7_* group the metric tile (0x7f0700ab) sits between download (0x...aa) and
         * upload (0x...ac), so the download and upload tiles are two apart, not adjacent; the
         * phase chip and speed card come first at 0x...a8 and 0x...a9.
         */
        public static int bg_ndt7_phase_chip = 0x7f0700a8;
        public static int bg_ndt7_speed_card = 0x7f0700a9;
        public static int bg_ndt7_tile_download = 0x7f0700aa;
        public static int bg_ndt7_tile_metric = 0x7f0700ab;
        public static int bg_ndt7_tile_upload = 0x7f0700ac;
        public static int bg_plan_onboarding_card = 0x7f0700ad;
        public static int bg_quality_pill = 0x7f0700ae;
        /**
         * bg_signal_bar_fill (0x7f0700af) precedes bg_signal_bar_track (0x...b0), alphabetical
         * like the bg_wifi_bar_active and bg_wifi_bar_inactive pair further down at 0x...c0 and
         * 0x...c1.
         */
        public static int bg_signal_bar_fill = 0x7f0700af;
        public static int bg_signal_bar_track = 0x7f0700b0;
        public static int bg_status_history_item = 0x7f0700b1;
        public static int bg_status_stat_tile = 0x7f0700b2;
        public static int bg_tip_card = 0x7f0700b3;
        public static int bg_tip_card_glass = 0x7f0700b4;
        public static int bg_tools_btn_glass = 0x7f0700b5;
        public static int bg_tools_console_glass = 0x7f0700b6;
        public static int bg_tools_glass_card = 0x7f0700b7;
        public static int bg_tools_page_gradient = 0x7f0700b8;
        public static int bg_tools_tile_aurix = 0x7f0700b9;
        public static int bg_tools_tile_enterprise = 0x7f0700ba;
        public static int bg_vendor_bubble = 0x7f0700bb;
        public static int bg_welcome_cat_header = 0x7f0700bc;
        public static int bg_welcome_monitoring_root = 0x7f0700bd;
        public static int bg_welcome_monitoring_topbar = 0x7f0700be;
        public static int bg_welcome_site_pill = 0x7f0700bf;
        public static int bg_wifi_bar_active = 0x7f0700c0;
        public static int bg_wifi_bar_inactive = 0x7f0700c1;
        /**
         * Each plain background here is followed at +1 by its variant: header_card 0x...c2 then
         * header_card_teal 0x...c3, item 0x...c4 then item_glass 0x...c5, surface 0x...c8 then
         * surface_teal 0x...c9. That spacing comes from the prefix rule alone, so the +1 step
         * breaks wherever another name sorts in between.
         */
        public static int bg_wifi_header_card = 0x7f0700c2;
        public static int bg_wifi_header_card_teal = 0x7f0700c3;
        public static int bg_wifi_item = 0x7f0700c4;
        public static int bg_wifi_item_glass = 0x7f0700c5;
        public static int bg_wifi_permission_banner = 0x7f0700c6;
        public static int bg_wifi_section = 0x7f0700c7;
        public static int bg_wifi_surface = 0x7f0700c8;
        public static int bg_wifi_surface_teal = 0x7f0700c9;
        public static int bg_wifi_tabs_glass = 0x7f0700ca;
        public static int bg_wifi_toolbar_teal_glass = 0x7f0700cb;
        public static int bg_wireless_band_pill = 0x7f0700cc;
        public static int bg_wireless_glass_card = 0x7f0700cd;
        public static int bg_wireless_hub_row = 0x7f0700ce;
        public static int bg_wireless_icon_orb = 0x7f0700cf;
        public static int bg_wireless_metric_chip = 0x7f0700d0;
        public static int bg_wireless_pulse_dot = 0x7f0700d1;
        public static int bg_wireless_status_card = 0x7f0700d2;
        public static int bg_wireless_surface = 0x7f0700d3;
        public static int bg_wireless_tabs = 0x7f0700d4;
        public static int bg_wireless_toolbar = 0x7f0700d5;
        /**
         * Nine brand_* drawables continue the opening run at 0x7f0700d6 to 0x7f0700de. A separate
         * ic_brand_* set starts at 0x7f07010d with seven entries and a different mix of suffixes,
         * so a brand_* field and its ic_brand_* counterpart, where one exists, are not a fixed
         * distance apart and must be paired by name.
         */
        public static int brand_axis = 0x7f0700d6;
        public static int brand_cisco = 0x7f0700d7;
        public static int brand_dahua = 0x7f0700d8;
        public static int brand_fortinet = 0x7f0700d9;
        public static int brand_hikvision = 0x7f0700da;
        public static int brand_huawei = 0x7f0700db;
        public static int brand_juniper = 0x7f0700dc;
        public static int brand_mikrotik = 0x7f0700dd;
        public static int brand_zte = 0x7f0700de;
        /**
         * braderio_hub_* drawables take 0x7f0700e7 to 0x7f0700ea, 9 above the last brand_* entry,
         * and the braderio_status_badge_* set follows at 0x...eb to 0x...ee. Within the badges _7d
         * sorts first because the digit 7 precedes every letter, then enterprise, expired,
         * premium.
         */
        public static int braderio_hub_appbar_gradient = 0x7f0700e7;
        public static int braderio_hub_card_top_line = 0x7f0700e8;
        public static int braderio_hub_nav_header_bg = 0x7f0700e9;
        public static int braderio_hub_screen_bg = 0x7f0700ea;
        public static int braderio_status_badge_7d = 0x7f0700eb;
        public static int braderio_status_badge_enterprise = 0x7f0700ec;
        public static int braderio_status_badge_expired = 0x7f0700ed;
        public static int braderio_status_badge_premium = 0x7f0700ee;
        /**
         * divider_tile at 0x7f070107 sits 25 above the last status badge (0x107 − 0xee = 0x19 =
         * 25), and the next entry, ic_app_locker_accessibility, is 3 further on at 0x...10a.
         */
        public static int divider_tile = 0x7f070107;
        public static int ic_app_locker_accessibility = 0x7f07010a;
        public static int ic_arrow_back_24 = 0x7f07010b;
        /**
         * ic_brand_* runs 0x7f07010d to 0x7f070113 without gaps, but ic_arrow_back_24 at 0x...10b
         * is two below it, so the values skip 0x7f07010c.
         */
        public static int ic_brand_cisco = 0x7f07010d;
        public static int ic_brand_fortinet = 0x7f07010e;
        public static int ic_brand_huawei = 0x7f07010f;
        public static int ic_brand_juniper = 0x7f070110;
        public static int ic_brand_linux = 0x7f070111;
        public static int ic_brand_mikrotik = 0x7f070112;
        public static int ic_brand_windows = 0x7f070113;
        public static int ic_braderio_dash_phone = 0x7f07011a;
        public static int ic_braderio_dash_pulse_dot = 0x7f07011b;
        /**
         * Two distinct bells: ic_braderio_notif_bell at 0x7f07011c and
         * ic_braderio_notifications_bell at 0x...11d. The short form sorts first because '_'
         * (0x5f) is below 'i' (0x69). Swapping one field for the other compiles fine but
         * references a different drawable.
         */
        public static int ic_braderio_notif_bell = 0x7f07011c;
        public static int ic_braderio_notifications_bell = 0x7f07011d;
        public static int ic_braderio_plan_check = 0x7f07011e;
        public static int ic_braderio_settings = 0x7f07011f;
        /**
         * ic_hub_profile_24 (0x7f070122), ic_language_24 (0x...124) and ic_logout_24 (0x...125)
         * are not consecutive, and the trailing _24 in each name plays no part in ordering against
         * ic_menu_24 at 0x...129.
         */
        public static int ic_hub_profile_24 = 0x7f070122;
        public static int ic_language_24 = 0x7f070124;
        public static int ic_logout_24 = 0x7f070125;
        public static int ic_menu_24 = 0x7f070129;
        public static int ic_mobile_premium_crown = 0x7f07012a;
        public static int ic_more_vert_24 = 0x7f07012b;
        public static int ic_my_location_24 = 0x7f070130;
        /**
         * The six ic_nav_* icons fill 0x7f070131 to 0x7f070136 in alphabetical order: game, map,
         * panel, refresh_braderio, status, wifi. The id holder has only four nav_* view ids
         * (detector, game, panel, wifi), and detector has no ic_nav_ icon, so icons and view ids
         * cannot be matched by index.
         */
        public static int ic_nav_game = 0x7f070131;
        public static int ic_nav_map = 0x7f070132;
        public static int ic_nav_panel = 0x7f070133;
        public static int ic_nav_refresh_braderio = 0x7f070134;
        public static int ic_nav_status = 0x7f070135;
        public static int ic_nav_wifi = 0x7f070136;
        public static int ic_notebook_report = 0x7f070137;
        public static int ic_onboarding_free = 0x7f070138;
        public static int ic_onboarding_trial = 0x7f070139;
        public static int ic_pdf_export = 0x7f07013d;
        public static int ic_privacy_monitor_24 = 0x7f07013e;
        /**
         * ic_pwd_* takes 0x7f07013f to 0x7f070142; ic_pwd_plus_24 lands third because its 'p'
         * follows the 'l' of leak_scan and precedes the 's' of shield_fortify.
         */
        public static int ic_pwd_add_generate = 0x7f07013f;
        public static int ic_pwd_leak_scan = 0x7f070140;
        public static int ic_pwd_plus_24 = 0x7f070141;
        public static int ic_pwd_shield_fortify = 0x7f070142;
        public static int ic_refresh_24 = 0x7f070143;
        /**
         * The three ic_smart_* icons (camera 0x7f070145, mic 0x...146, screen 0x...147) share
         * their camera, mic, screen order with the braderioSmart* view ids, but the two holders
         * use different prefixes, so an icon id is never equal to a view id or a fixed offset from
         * one.
         */
        public static int ic_smart_camera_24 = 0x7f070145;
        public static int ic_smart_mic_24 = 0x7f070146;
        public static int ic_smart_screen_24 = 0x7f070147;
        /**
         * ic_tools_benchmark through ic_tools_trace occupy 0x7f070148 to 0x7f07014b; below them
         * ic_welcome_chevron (0x...14d) precedes ic_welcome_chevron_right (0x...14e) by the prefix
         * rule.
         */
        public static int ic_tools_benchmark = 0x7f070148;
        public static int ic_tools_dns = 0x7f070149;
        public static int ic_tools_ping = 0x7f07014a;
        public static int ic_tools_trace = 0x7f07014b;
        public static int ic_welcome_camera_badge = 0x7f07014c;
        public static int ic_welcome_chevron = 0x7f07014d;
        public static int ic_welcome_chevron_right = 0x7f07014e;
        public static int ic_wifi_channel = 0x7f07014f;
        public static int ic_wifi_interference = 0x7f070150;
        public static int ic_wifi_signal = 0x7f070151;
        public static int ic_wifi_tip = 0x7f070152;
        /**
         * Twenty-seven icon_* drawables run from icon_agent at 0x7f070153 to icon_users at
         * 0x7f07016d without a gap (0x16d − 0x153 = 26). icon_default sits in the middle at
         * 0x...15a, so it is not a boundary value and cannot mark the start or end of the set.
         * icon_ follows ic_wifi_tip because in ic_ against ico the '_' sorts below 'o'.
         */
        public static int icon_agent = 0x7f070153;
        public static int icon_alerts = 0x7f070154;
        public static int icon_backup = 0x7f070155;
        public static int icon_bgp = 0x7f070156;
        public static int icon_camera = 0x7f070157;
        public static int icon_constructor = 0x7f070158;
        public static int icon_dashboard = 0x7f070159;
        public static int icon_default = 0x7f07015a;
        public static int icon_flow = 0x7f07015b;
        public static int icon_gmud = 0x7f07015c;
        public static int icon_host_analytics = 0x7f07015d;
        public static int icon_ipam = 0x7f07015e;
        public static int icon_kanban = 0x7f07015f;
        public static int icon_layer2 = 0x7f070160;
        public static int icon_looking_glass = 0x7f070161;
        public static int icon_money = 0x7f070162;
        public static int icon_mpls = 0x7f070163;
        public static int icon_ospf = 0x7f070164;
        public static int icon_pop = 0x7f070165;
        public static int icon_proxy = 0x7f070166;
        public static int icon_reports = 0x7f070167;
        public static int icon_router = 0x7f070168;
        public static int icon_server = 0x7f070169;
        public static int icon_settings = 0x7f07016a;
        public static int icon_tasks = 0x7f07016b;
        public static int icon_tools = 0x7f07016c;
        public static int icon_users = 0x7f07016d;
        /**
         * The three lan_dot_* drawables sort closed, open, pending (0x7f07016f to 0x7f070171), the
         * same order as the wifi_pdf_lan_port_closed, _open and _pending strings at 0x7f100358 to
         * 0x7f10035a. The order is alphabetical, and since the two sets live in different holders
         * they must be mapped name to name.
         */
        public static int lan_dot_closed = 0x7f07016f;
        public static int lan_dot_open = 0x7f070170;
        public static int lan_dot_pending = 0x7f070171;
        public static int logo_braderio_enterprise = 0x7f070172;
        public static int logo_braderio_enterprise_real = 0x7f070173;
        /**
         * splash_brand_icon at 0x7f0701bc is 73 above logo_braderio_enterprise_real (0x1bc − 0x173
         * = 0x49); splash_eagle follows at 0x...1bd and is the highest drawable value here.
         */
        public static int splash_brand_icon = 0x7f0701bc;
        public static int splash_eagle = 0x7f0701bd;

        private drawable() { }
    }

    /**
     * View and menu-item ids under prefix 0x7f08. Names mix lowerCamelCase and snake_case, and
     * values follow character-code order: braderioStatusSwipe (0x7f0800d8) comes just before
     * braderio_action_profile (0x...d9) because 'S' is 0x53 and '_' is 0x5f, and appLockPin*
     * precedes appLocker* because 'P' (0x50) is below 'e' (0x65). An upper-case letter can
     * therefore move an id ahead of names that look alphabetically earlier.
     */
    public static final class id {
        /**
         * Twenty consecutive app-lock ids, 0x7f080052 to 0x7f080065: six appLockPin* entries
         * first, then fourteen appLocker* entries. appLockerPinInput, appLockerPinConfirmInput and
         * their layouts are separate ints from appLockPinEdit and appLockPinInputLayout, so a
         * field name must be copied exactly; names that look alike refer to different views.
         */
        public static int appLockPinCancel = 0x7f080052;
        public static int appLockPinEdit = 0x7f080053;
        public static int appLockPinInputLayout = 0x7f080054;
        public static int appLockPinMessage = 0x7f080055;
        public static int appLockPinOk = 0x7f080056;
        public static int appLockPinTitle = 0x7f080057;
        public static int appLockerA11yButton = 0x7f080058;
        public static int appLockerAddApp = 0x7f080059;
        public static int appLockerEmpty = 0x7f08005a;
        public static int appLockerList = 0x7f08005b;
        public static int appLockerPinConfirmInput = 0x7f08005c;
        public static int appLockerPinConfirmLayout = 0x7f08005d;
        public static int appLockerPinInput = 0x7f08005e;
        public static int appLockerPinLayout = 0x7f08005f;
        public static int appLockerRowLabel = 0x7f080060;
        public static int appLockerRowOpen = 0x7f080061;
        public static int appLockerRowRemove = 0x7f080062;
        public static int appLockerSavePin = 0x7f080063;
        public static int appLockerWatchSection = 0x7f080064;
        public static int appLockerWatchSwitch = 0x7f080065;
        /**
         * The five aurixHop* ids (Asn, Ip, Location, Num, Rtt) run 0x7f080069 to 0x7f08006d, four
         * above the app-lock run; aurixPingChart and the two dialog labels continue to 0x...70
         * before a 16-step jump to btnNativeGoogleSignIn at 0x...80.
         */
        public static int aurixHopAsn = 0x7f080069;
        public static int aurixHopIp = 0x7f08006a;
        public static int aurixHopLocation = 0x7f08006b;
        public static int aurixHopNum = 0x7f08006c;
        public static int aurixHopRtt = 0x7f08006d;
        public static int aurixPingChart = 0x7f08006e;
        public static int aurixPingDialogFooter = 0x7f08006f;
        public static int aurixPingDialogSubtitle = 0x7f080070;
        public static int btnNativeGoogleSignIn = 0x7f080080;
        /**
         * The four alert controls are consecutive at 0x7f080086 to 0x7f080089: the spinner first,
         * then the switches SwFcm, SwOnChange and SwTop10, ordered by their suffix text.
         */
        public static int braderioAlertSpinnerPeriodic = 0x7f080086;
        public static int braderioAlertSwFcm = 0x7f080087;
        public static int braderioAlertSwOnChange = 0x7f080088;
        public static int braderioAlertSwTop10 = 0x7f080089;
        public static int braderioBellIcon = 0x7f08008a;
        public static int braderioDashHardwareText = 0x7f08008b;
        public static int braderioDashNetworkText = 0x7f08008c;
        public static int braderioDashPerfText = 0x7f08008d;
        /**
         * braderioDashPremiumBlink* (Card, Inner, Subtitle, Title at 0x7f08008e to 0x7f080091) and
         * mobilePremiumExpired* (the same four suffixes at 0x7f0801c5 to 0x7f0801c8) are parallel
         * sets whose bases differ by 0x137; pair them by suffix, never by that offset.
         */
        public static int braderioDashPremiumBlinkCard = 0x7f08008e;
        public static int braderioDashPremiumBlinkInner = 0x7f08008f;
        public static int braderioDashPremiumBlinkSubtitle = 0x7f080090;
        public static int braderioDashPremiumBlinkTitle = 0x7f080091;
        public static int braderioDashPrivacyBadge = 0x7f080092;
        public static int braderioDashPrivacyText = 0x7f080093;
        public static int braderioDashScroll = 0x7f080094;
        public static int braderioDashSwipe = 0x7f080095;
        /**
         * Five braderioHub* ids at 0x7f080096 to 0x7f08009a, followed directly by three
         * braderioInstaller* ids (0x...9b to 0x...9d) and three braderioNotif* ids (0x...9e to
         * 0x...a0).
         */
        public static int braderioHubChild = 0x7f080096;
        public static int braderioHubDrawer = 0x7f080097;
        public static int braderioHubMain = 0x7f080098;
        public static int braderioHubNav = 0x7f080099;
        public static int braderioHubToolbar = 0x7f08009a;
        public static int braderioInstallerProgress = 0x7f08009b;
        public static int braderioInstallerSwipe = 0x7f08009c;
        public static int braderioInstallerWebView = 0x7f08009d;
        public static int braderioNotifAlertSettings = 0x7f08009e;
        public static int braderioNotifBadge = 0x7f08009f;
        public static int braderioNotifList = 0x7f0800a0;
        /**
         * braderioPix* ids (Amount, CopyBtn, Emv, Qr, Title) take 0x7f0800a1 to 0x7f0800a5; their
         * alphabetical order puts Title last regardless of where the view sits on screen.
         */
        public static int braderioPixAmount = 0x7f0800a1;
        public static int braderioPixCopyBtn = 0x7f0800a2;
        public static int braderioPixEmv = 0x7f0800a3;
        public static int braderioPixQr = 0x7f0800a4;
        public static int braderioPixTitle = 0x7f0800a5;
        /**
         * Plan bullets are split: four annual bullets at 0x7f0800a6 to 0x7f0800a9, then
         * braderioPlanBulletText at 0x...aa, then three monthly bullets at 0x...ab to 0x...ad.
         * Looping from the first annual bullet by +1 for seven steps would pick up the bullet-text
         * id in the middle, so each list of bullets must be addressed through its own fields.
         */
        public static int braderioPlanAnnualBullet1 = 0x7f0800a6;
        public static int braderioPlanAnnualBullet2 = 0x7f0800a7;
        public static int braderioPlanAnnualBullet3 = 0x7f0800a8;
        public static int braderioPlanAnnualBullet4 = 0x7f0800a9;
        public static int braderioPlanBulletText = 0x7f0800aa;
        public static int braderioPlanMonthlyBullet1 = 0x7f0800ab;
        public static int braderioPlanMonthlyBullet2 = 0x7f0800ac;
        public static int braderioPlanMonthlyBullet3 = 0x7f0800ad;
        public static int braderioPrivacyCard = 0x7f0800ae;
        public static int braderioSmartButtonsHint = 0x7f0800af;
        /**
         * Nine smart-button ids form three triples in camera, mic, screen order, each as Btn,
         * Icon, State. Within a triple Icon is Btn + 1 and State is Btn + 2; for mic, Btn is
         * 0x7f0800b3, Icon 0x...b4 and State 0x...b5. braderioSmartButtonsHint at 0x...af comes
         * before the triples because the 'B' of Buttons precedes the 'C' of Camera.
         */
        public static int braderioSmartCameraBtn = 0x7f0800b0;
        public static int braderioSmartCameraIcon = 0x7f0800b1;
        public static int braderioSmartCameraState = 0x7f0800b2;
        public static int braderioSmartMicBtn = 0x7f0800b3;
        public static int braderioSmartMicIcon = 0x7f0800b4;
        public static int braderioSmartMicState = 0x7f0800b5;
        public static int braderioSmartScreenBtn = 0x7f0800b6;
        public static int braderioSmartScreenIcon = 0x7f0800b7;
        public static int braderioSmartScreenState = 0x7f0800b8;
        /**
         * Thirty-two braderioStatus* ids run without a gap from 0x7f0800b9 to 0x7f0800d8 (0xd8 −
         * 0xb9 = 31), ordered by the text after the prefix, from AccountLicenseLine through Swipe.
         */
        public static int braderioStatusAccountLicenseLine = 0x7f0800b9;
        public static int braderioStatusApk = 0x7f0800ba;
        public static int braderioStatusBanner = 0x7f0800bb;
        public static int braderioStatusBtnContact = 0x7f0800bc;
        public static int braderioStatusClientSuiteBody = 0x7f0800bd;
        public static int braderioStatusEmail = 0x7f0800be;
        public static int braderioStatusExpiredTag = 0x7f0800bf;
        public static int braderioStatusHeroAvatar = 0x7f0800c0;
        public static int braderioStatusHeroCard = 0x7f0800c1;
        public static int braderioStatusHeroSubtitle = 0x7f0800c2;
        public static int braderioStatusHistoryList = 0x7f0800c3;
        public static int braderioStatusLicenseTimer = 0x7f0800c4;
        public static int braderioStatusMobileBlock = 0x7f0800c5;
        public static int braderioStatusMobilePriceMonth = 0x7f0800c6;
        public static int braderioStatusMobilePriceYear = 0x7f0800c7;
        public static int braderioStatusMonitoringBody = 0x7f0800c8;
        public static int braderioStatusMonitoringEnterpriseBadge = 0x7f0800c9;
        public static int braderioStatusMpDisclaimer = 0x7f0800ca;
        /**
         * Payment ids pair each period with its Pix variant: PayAnnual 0x7f0800cb, PayAnnualPix
         * 0x...cc, PayMonthly 0x...cd, PayMonthlyPix 0x...ce. The matching strings are grouped the
         * other way, by method first (pay_annual, pay_monthly, pay_mp_*, pay_pix_*), so the two
         * holders cannot be walked in step.
         */
        public static int braderioStatusPayAnnual = 0x7f0800cb;
        public static int braderioStatusPayAnnualPix = 0x7f0800cc;
        public static int braderioStatusPayMonthly = 0x7f0800cd;
        public static int braderioStatusPayMonthlyPix = 0x7f0800ce;
        public static int braderioStatusPaymentCard = 0x7f0800cf;
        public static int braderioStatusPaymentOpen = 0x7f0800d0;
        public static int braderioStatusPdf = 0x7f0800d1;
        public static int braderioStatusPdfBadge = 0x7f0800d2;
        public static int braderioStatusPriceMonthly = 0x7f0800d3;
        public static int braderioStatusPriceYearly = 0x7f0800d4;
        public static int braderioStatusStatLicenseValue = 0x7f0800d5;
        public static int braderioStatusStatTimerValue = 0x7f0800d6;
        public static int braderioStatusStatsRow = 0x7f0800d7;
        public static int braderioStatusSwipe = 0x7f0800d8;
        /**
         * Eight snake_case ids at 0x7f0800d9 to 0x7f0800e0, five of them braderio_drawer_*. The
         * string holder also has braderio_drawer_app_locker and braderio_drawer_privacy, but those
         * are different ints (0x7f100066 against 0x7f0800da here); sharing a name across holders
         * never means sharing a value.
         */
        public static int braderio_action_profile = 0x7f0800d9;
        public static int braderio_drawer_app_locker = 0x7f0800da;
        public static int braderio_drawer_logout = 0x7f0800db;
        public static int braderio_drawer_privacy = 0x7f0800dc;
        public static int braderio_drawer_profile = 0x7f0800dd;
        public static int braderio_drawer_refresh = 0x7f0800de;
        public static int braderio_hub_alert_settings = 0x7f0800df;
        public static int braderio_hub_bell = 0x7f0800e0;
        /**
         * Eight time chips, 0x7f0800eb to 0x7f0800f2, ordered by name text rather than duration:
         * chip12h precedes chip1h because '2' sorts before 'h', and chip3d precedes chip3h because
         * 'd' precedes 'h'. Sorting chips by id or by row therefore does not give shortest to
         * longest; a duration lookup must map each field explicitly.
         */
        public static int chip12h = 0x7f0800eb;
        public static int chip1h = 0x7f0800ec;
        public static int chip24h = 0x7f0800ed;
        public static int chip3d = 0x7f0800ee;
        public static int chip3h = 0x7f0800ef;
        public static int chip5d = 0x7f0800f0;
        public static int chip7d = 0x7f0800f1;
        public static int chip8h = 0x7f0800f2;
        /**
         * Twelve detector* ids take 0x7f080118 to 0x7f080123 with no gap; detectorWebProgress,
         * detectorWebSwipe and detectorWebView are separate ints from the generic webProgress,
         * swipeRefresh and webView ids further down.
         */
        public static int detectorAllProbes = 0x7f080118;
        public static int detectorEmptyText = 0x7f080119;
        public static int detectorLatencyChart = 0x7f08011a;
        public static int detectorLoading = 0x7f08011b;
        public static int detectorResetZoom = 0x7f08011c;
        public static int detectorServiceDropdown = 0x7f08011d;
        public static int detectorServiceLayout = 0x7f08011e;
        public static int detectorTimeChipGroup = 0x7f08011f;
        public static int detectorWebProgress = 0x7f080120;
        public static int detectorWebSwipe = 0x7f080121;
        public static int detectorWebView = 0x7f080122;
        public static int detectorZoomHint = 0x7f080123;
        /**
         * dnsBench* ids (ConnChip, Ms, Rank, Subtitle, Title) occupy 0x7f08012c to 0x7f080130; the
         * toolsDnsBenchmark* ids at 0x7f0802b6 and up are a different set.
         */
        public static int dnsBenchConnChip = 0x7f08012c;
        public static int dnsBenchMs = 0x7f08012d;
        public static int dnsBenchRank = 0x7f08012e;
        public static int dnsBenchSubtitle = 0x7f08012f;
        public static int dnsBenchTitle = 0x7f080130;
        public static int gameSwipeRefresh = 0x7f08015c;
        public static int gameToolbar = 0x7f08015d;
        /**
         * Six lanHost* ids run 0x7f080180 to 0x7f080185, and langFabGlobal follows at 0x...186:
         * lanH sorts before lang because 'H' (0x48) is below 'g' (0x67).
         */
        public static int lanHostDetailsBtn = 0x7f080180;
        public static int lanHostDotsRow = 0x7f080181;
        public static int lanHostIp = 0x7f080182;
        public static int lanHostMac = 0x7f080183;
        public static int lanHostName = 0x7f080184;
        public static int lanHostVendor = 0x7f080185;
        public static int langFabGlobal = 0x7f080186;
        /**
         * mainBottomNav, mainPager and mainVersionFooter (0x7f080192 to 0x...194) run straight
         * into the eight map* ids at 0x...195 to 0x...19c.
         */
        public static int mainBottomNav = 0x7f080192;
        public static int mainPager = 0x7f080193;
        public static int mainVersionFooter = 0x7f080194;
        public static int mapActivityHost = 0x7f080195;
        public static int mapBtnNearMe = 0x7f080196;
        public static int mapFabRefresh = 0x7f080197;
        public static int mapInsightHealth = 0x7f080198;
        public static int mapInsightTotal = 0x7f080199;
        public static int mapInsightTrend = 0x7f08019a;
        public static int mapToolbar = 0x7f08019b;
        public static int mapWebView = 0x7f08019c;
        /**
         * Twelve mobileLogin* ids fill 0x7f0801b9 to 0x7f0801c4; the four mobilePremiumExpired*
         * and eleven monitoring* login ids continue without a gap up to 0x7f0801d3.
         */
        public static int mobileLoginChangeEmailBtn = 0x7f0801b9;
        public static int mobileLoginCodeGroup = 0x7f0801ba;
        public static int mobileLoginCodeInput = 0x7f0801bb;
        public static int mobileLoginCodeLayout = 0x7f0801bc;
        public static int mobileLoginEmailInput = 0x7f0801bd;
        public static int mobileLoginEmailLayout = 0x7f0801be;
        public static int mobileLoginKeep = 0x7f0801bf;
        public static int mobileLoginMessage = 0x7f0801c0;
        public static int mobileLoginProgress = 0x7f0801c1;
        public static int mobileLoginResendBtn = 0x7f0801c2;
        public static int mobileLoginSendCodeBtn = 0x7f0801c3;
        public static int mobileLoginVerifyBtn = 0x7f0801c4;
        public static int mobilePremiumExpiredCard = 0x7f0801c5;
        public static int mobilePremiumExpiredInner = 0x7f0801c6;
        public static int mobilePremiumExpiredSubtitle = 0x7f0801c7;
        public static int mobilePremiumExpiredTitle = 0x7f0801c8;
        /**
         * The monitoring* login form has its own KeepSignedIn id (0x7f0801cd), distinct from
         * mobileLoginKeep (0x...1bf), welcomeMobileKeepSignedIn (0x7f0802ff) and
         * welcomeMonKeepSignedIn (0x7f080306): four similar checkboxes, four separate ints.
         */
        public static int monitoringBtnGoogle = 0x7f0801c9;
        public static int monitoringBtnLogin = 0x7f0801ca;
        public static int monitoringEmailInput = 0x7f0801cb;
        public static int monitoringEmailLayout = 0x7f0801cc;
        public static int monitoringKeepSignedIn = 0x7f0801cd;
        public static int monitoringLoginMessage = 0x7f0801ce;
        public static int monitoringLoginProgress = 0x7f0801cf;
        public static int monitoringLoginScroll = 0x7f0801d0;
        public static int monitoringOpenBrowser = 0x7f0801d1;
        public static int monitoringPasswordInput = 0x7f0801d2;
        public static int monitoringPasswordLayout = 0x7f0801d3;
        /**
         * nav_detector, nav_game, nav_panel and nav_wifi are consecutive at 0x7f0801f5 to
         * 0x7f0801f8, right after the two nativeGoogle* ids.
         */
        public static int nativeGoogleBar = 0x7f0801f3;
        public static int nativeGoogleHint = 0x7f0801f4;
        public static int nav_detector = 0x7f0801f5;
        public static int nav_game = 0x7f0801f6;
        public static int nav_panel = 0x7f0801f7;
        public static int nav_wifi = 0x7f0801f8;
        /**
         * panelHost at 0x7f080220 opens a short group; planCardFree and planCardTrial (0x...22c,
         * 0x...22d) come before planEnterprisePrice and planProPrice, and the plansBilling* ids
         * follow because the 'P' of planProPrice sorts below the 's' of plans.
         */
        public static int panelHost = 0x7f080220;
        public static int planCardFree = 0x7f08022c;
        public static int planCardTrial = 0x7f08022d;
        public static int planEnterprisePrice = 0x7f08022e;
        public static int planOnboardingCard = 0x7f08022f;
        public static int planProPrice = 0x7f080230;
        /**
         * plansBillingToggle (0x7f080232) sits between plansBillingMonthly (0x...231) and
         * plansBillingYearly (0x...233), so monthly and yearly are two apart.
         */
        public static int plansBillingMonthly = 0x7f080231;
        public static int plansBillingToggle = 0x7f080232;
        public static int plansBillingYearly = 0x7f080233;
        public static int plansBtnClose = 0x7f080234;
        public static int plansBtnOpenSite = 0x7f080235;
        public static int sheetProfileContainer = 0x7f080260;
        public static int splashLogo = 0x7f080270;
        public static int splashRoot = 0x7f080271;
        public static int swipeRefresh = 0x7f080287;
        /**
         * The tools* ids cover 0x7f0802ab to 0x7f0802d0 with no gap: six Aurix, five Btn, four
         * DnsBenchmark, two FairUse, the host input, fifteen Ndt7, the output, the share button
         * and three TraceMode ids, 38 in all over 37 steps. toolsBtnDns (0x...b1) precedes
         * toolsBtnDnsBenchmark (0x...b2) by the prefix rule.
         */
        public static int toolsAurixMeta = 0x7f0802ab;
        public static int toolsAurixRawScroll = 0x7f0802ac;
        public static int toolsAurixRawText = 0x7f0802ad;
        public static int toolsAurixRawToggle = 0x7f0802ae;
        public static int toolsAurixRecycler = 0x7f0802af;
        public static int toolsAurixResultCard = 0x7f0802b0;
        public static int toolsBtnDns = 0x7f0802b1;
        public static int toolsBtnDnsBenchmark = 0x7f0802b2;
        public static int toolsBtnPing = 0x7f0802b3;
        public static int toolsBtnTrace = 0x7f0802b4;
        public static int toolsBtnWhois = 0x7f0802b5;
        public static int toolsDnsBenchmarkCard = 0x7f0802b6;
        public static int toolsDnsBenchmarkResult = 0x7f0802b7;
        public static int toolsDnsBenchmarkRows = 0x7f0802b8;
        public static int toolsDnsBenchmarkStatus = 0x7f0802b9;
        public static int toolsFairUseBannerCard = 0x7f0802ba;
        public static int toolsFairUseBannerText = 0x7f0802bb;
        public static int toolsHostInput = 0x7f0802bc;
        /**
         * Fifteen toolsNdt7* ids run 0x7f0802bd to 0x7f0802cb. Download and Upload each have a
         * tile id one above them (Download 0x...c0 and DownloadTile 0x...c1, Upload 0x...ca and
         * UploadTile 0x...cb), while Latency and Loss have Hint ids in that position (0x...c3,
         * 0x...c5).
         */
        public static int toolsNdt7Btn = 0x7f0802bd;
        public static int toolsNdt7Card = 0x7f0802be;
        public static int toolsNdt7Consent = 0x7f0802bf;
        public static int toolsNdt7Download = 0x7f0802c0;
        public static int toolsNdt7DownloadTile = 0x7f0802c1;
        public static int toolsNdt7Latency = 0x7f0802c2;
        public static int toolsNdt7LatencyHint = 0x7f0802c3;
        public static int toolsNdt7Loss = 0x7f0802c4;
        public static int toolsNdt7LossHint = 0x7f0802c5;
        public static int toolsNdt7Phase = 0x7f0802c6;
        public static int toolsNdt7Progress = 0x7f0802c7;
        public static int toolsNdt7ServerLine = 0x7f0802c8;
        public static int toolsNdt7Status = 0x7f0802c9;
        public static int toolsNdt7Upload = 0x7f0802ca;
        public static int toolsNdt7UploadTile = 0x7f0802cb;
        public static int toolsOutput = 0x7f0802cc;
        public static int toolsSharePdfBtn = 0x7f0802cd;
        /**
         * The trace-mode chip group (0x7f0802ce) precedes its two chips, Continuous (0x...cf) and
         * Once (0x...d0), because ChipGroup sorts before Continuous ('h' before 'o').
         */
        public static int toolsTraceModeChipGroup = 0x7f0802ce;
        public static int toolsTraceModeContinuous = 0x7f0802cf;
        public static int toolsTraceModeOnce = 0x7f0802d0;
        /**
         * Six trial* ids at 0x7f0802de to 0x7f0802e3; the three inputs run Email, Message, Name,
         * the same order as the monitoring_trial_err_* and monitoring_trial_field_* strings.
         */
        public static int trialBtnCancel = 0x7f0802de;
        public static int trialBtnSubmit = 0x7f0802df;
        public static int trialInputEmail = 0x7f0802e0;
        public static int trialInputMessage = 0x7f0802e1;
        public static int trialInputName = 0x7f0802e2;
        public static int trialProgress = 0x7f0802e3;
        /**
         * upgradeFab (0x7f0802e9) and the generic webProgress and webView ids (0x...f4, 0x...f5)
         * each stand between gaps.
         */
        public static int upgradeFab = 0x7f0802e9;
        public static int webProgress = 0x7f0802f4;
        public static int webView = 0x7f0802f5;
        /**
         * The welcome* ids fill 0x7f0802f6 to 0x7f08030b without a gap: five welcomeCat*, four
         * welcomeFeat*, five welcomeMobile* and eight welcomeMon*, 22 fields over 21 steps.
         */
        public static int welcomeCatBody = 0x7f0802f6;
        public static int welcomeCatChevron = 0x7f0802f7;
        public static int welcomeCatDivider = 0x7f0802f8;
        public static int welcomeCatHeader = 0x7f0802f9;
        public static int welcomeCatTitle = 0x7f0802fa;
        public static int welcomeFeatDesc = 0x7f0802fb;
        public static int welcomeFeatIcon = 0x7f0802fc;
        public static int welcomeFeatIconBg = 0x7f0802fd;
        public static int welcomeFeatTitle = 0x7f0802fe;
        public static int welcomeMobileKeepSignedIn = 0x7f0802ff;
        public static int welcomeMobilePrivacy = 0x7f080300;
        public static int welcomeMobileProductRow = 0x7f080301;
        public static int welcomeMobileSiteUrl = 0x7f080302;
        public static int welcomeMobileStartButton = 0x7f080303;
        public static int welcomeMonCategoriesHost = 0x7f080304;
        public static int welcomeMonInstagram = 0x7f080305;
        public static int welcomeMonKeepSignedIn = 0x7f080306;
        public static int welcomeMonLinkedin = 0x7f080307;
        public static int welcomeMonPrivacy = 0x7f080308;
        public static int welcomeMonSiteUrl = 0x7f080309;
        public static int welcomeMonStartButton = 0x7f08030a;
        public static int welcomeMonVendorRow = 0x7f08030b;
        /**
         * The 84 wifi-related ids from wifi5gTip at 0x7f08030e to wifi_menu_share_current at
         * 0x7f080361 are one gap-free run (0x361 − 0x30e = 83). wifi5gTip comes first because the
         * digit 5 sorts below every letter.
         */
        public static int wifi5gTip = 0x7f08030e;
        public static int wifi5gTipBody = 0x7f08030f;
        /**
         * wifiBar1 to wifiBar5 are 0x7f080310 to 0x7f080314, so in these values wifiBarN equals
         * 0x7f080310 + (N − 1); for N = 5 that is 0x...314. Code computing a bar id this way ties
         * itself to this exact table, and N = 6 would already give wifiBestChannelValue at
         * 0x...315.
         */
        public static int wifiBar1 = 0x7f080310;
        public static int wifiBar2 = 0x7f080311;
        public static int wifiBar3 = 0x7f080312;
        public static int wifiBar4 = 0x7f080313;
        public static int wifiBar5 = 0x7f080314;
        public static int wifiBestChannelValue = 0x7f080315;
        /**
         * Seven wifiChart* ids at 0x7f080316 to 0x7f08031c, ordered BarBandwidth, BarChannel24,
         * BarChannel5, BarNetworks, LineRssi, LineSpectrum, PieBands; Channel24 precedes Channel5
         * because '2' sorts below '5'.
         */
        public static int wifiChartBarBandwidth = 0x7f080316;
        public static int wifiChartBarChannel24 = 0x7f080317;
        public static int wifiChartBarChannel5 = 0x7f080318;
        public static int wifiChartBarNetworks = 0x7f080319;
        public static int wifiChartLineRssi = 0x7f08031a;
        public static int wifiChartLineSpectrum = 0x7f08031b;
        public static int wifiChartPieBands = 0x7f08031c;
        /**
         * The seven wifiConnected* ids (0x7f08031d to 0x7f080323) are distinct from the
         * wifiStatus* lines (0x...35a, 0x...35b) and the wifiLink* ids (0x...33b, 0x...33c).
         */
        public static int wifiConnectedBand = 0x7f08031d;
        public static int wifiConnectedCard = 0x7f08031e;
        public static int wifiConnectedChannel = 0x7f08031f;
        public static int wifiConnectedIp = 0x7f080320;
        public static int wifiConnectedQuality = 0x7f080321;
        public static int wifiConnectedRssiVal = 0x7f080322;
        public static int wifiConnectedSsid = 0x7f080323;
        public static int wifiEmpty = 0x7f080324;
        public static int wifiFabScan = 0x7f080325;
        /**
         * Six wifiHub* ids at 0x7f080326 to 0x7f08032b: Channel, Latency, Ping, Scan, Signal,
         * Speed.
         */
        public static int wifiHubChannel = 0x7f080326;
        public static int wifiHubLatency = 0x7f080327;
        public static int wifiHubPing = 0x7f080328;
        public static int wifiHubScan = 0x7f080329;
        public static int wifiHubSignal = 0x7f08032a;
        public static int wifiHubSpeed = 0x7f08032b;
        public static int wifiInsightBody = 0x7f08032c;
        public static int wifiInsightRow = 0x7f08032d;
        public static int wifiInsightTitle = 0x7f08032e;
        public static int wifiInterferenceValue = 0x7f08032f;
        /**
         * wifiItem* ids (Band, Meta, Rssi, SignalIcon, Ssid) take 0x7f080330 to 0x7f080334;
         * SignalIcon precedes Ssid because 'i' is below 's'.
         */
        public static int wifiItemBand = 0x7f080330;
        public static int wifiItemMeta = 0x7f080331;
        public static int wifiItemRssi = 0x7f080332;
        public static int wifiItemSignalIcon = 0x7f080333;
        public static int wifiItemSsid = 0x7f080334;
        /**
         * Six wifiLan* ids at 0x7f080335 to 0x7f08033a, followed by the two wifiLink* ids and the
         * wifiLoginRequired* pair (Btn 0x...33d, Overlay 0x...33e).
         */
        public static int wifiLanProgress = 0x7f080335;
        public static int wifiLanRecycler = 0x7f080336;
        public static int wifiLanScanBtn = 0x7f080337;
        public static int wifiLanSliceHint = 0x7f080338;
        public static int wifiLanStatus = 0x7f080339;
        public static int wifiLanSubnet = 0x7f08033a;
        public static int wifiLinkPulseDot = 0x7f08033b;
        public static int wifiLinkStatusText = 0x7f08033c;
        public static int wifiLoginRequiredBtn = 0x7f08033d;
        public static int wifiLoginRequiredOverlay = 0x7f08033e;
        public static int wifiMainTabs = 0x7f08033f;
        public static int wifiMetricChannel = 0x7f080340;
        public static int wifiMetricInterference = 0x7f080341;
        public static int wifiMetricScore = 0x7f080342;
        public static int wifiNetworkCount = 0x7f080343;
        public static int wifiNotConnected = 0x7f080344;
        public static int wifiOverviewMoreBtn = 0x7f080345;
        public static int wifiOverviewReportBtn = 0x7f080346;
        public static int wifiOverviewShareBtn = 0x7f080347;
        /**
         * The four wifiPanel* ids run Networks, Overview, Scan, Tools (0x7f080348 to 0x7f08034b),
         * alphabetical rather than tab order; the wifi_tab_* strings use six names including
         * passwords and security, so panels and tab labels do not line up one to one.
         */
        public static int wifiPanelNetworks = 0x7f080348;
        public static int wifiPanelOverview = 0x7f080349;
        public static int wifiPanelScan = 0x7f08034a;
        public static int wifiPanelTools = 0x7f08034b;
        public static int wifiPermissionHint = 0x7f08034c;
        public static int wifiRecycler = 0x7f08034d;
        public static int wifiReportBody = 0x7f08034e;
        public static int wifiReportClose = 0x7f08034f;
        public static int wifiReportShare = 0x7f080350;
        public static int wifiScoreValue = 0x7f080351;
        /**
         * Five wifiSheet* ids at 0x7f080352 to 0x7f080356. wifiSignalBarFill (0x...357) precedes
         * wifiSignalBars (0x...358) because 'F' (0x46) is below 's' (0x73).
         */
        public static int wifiSheetBarChart = 0x7f080352;
        public static int wifiSheetClose = 0x7f080353;
        public static int wifiSheetInsight = 0x7f080354;
        public static int wifiSheetMeta = 0x7f080355;
        public static int wifiSheetSsid = 0x7f080356;
        public static int wifiSignalBarFill = 0x7f080357;
        public static int wifiSignalBars = 0x7f080358;
        public static int wifiSortHint = 0x7f080359;
        public static int wifiStatusIpLine = 0x7f08035a;
        public static int wifiStatusMetaLine = 0x7f08035b;
        public static int wifiSwipeRefresh = 0x7f08035c;
        public static int wifiToolbar = 0x7f08035d;
        /**
         * The four snake_case wifi_menu_* ids close the holder at 0x7f08035e to 0x7f080361; they
         * follow wifiToolbar (0x...35d) because 'T' sorts below '_', and wifi_menu_share precedes
         * wifi_menu_share_current by the prefix rule.
         */
        public static int wifi_menu_open_map = 0x7f08035e;
        public static int wifi_menu_save_map = 0x7f08035f;
        public static int wifi_menu_share = 0x7f080360;
        public static int wifi_menu_share_current = 0x7f080361;

        private id() { }
    }

    /**
     * Layout ids under prefix 0x7f0b, grouped by filename prefix: seven activity_* (0x7f0b001c to
     * 0x...22), three bottom_sheet_*, two braderio_*, three dialog_* after a 17-step gap (0x27 to
     * 0x38), then twelve fragment_* (0x...3b to 0x...46).
     */
    public static final class layout {
        public static int activity_app_lock_pin = 0x7f0b001c;
        public static int activity_main = 0x7f0b001d;
        public static int activity_map = 0x7f0b001e;
        public static int activity_monitoring_login = 0x7f0b001f;
        public static int activity_splash = 0x7f0b0020;
        public static int activity_welcome_braderio_mobile = 0x7f0b0021;
        public static int activity_welcome_monitoring = 0x7f0b0022;
        public static int bottom_sheet_monitoring_plans = 0x7f0b0023;
        public static int bottom_sheet_trial_request = 0x7f0b0024;
        public static int bottom_sheet_wifi_ap_detail = 0x7f0b0025;
        public static int braderio_dialog_alert_prefs = 0x7f0b0026;
        public static int braderio_toolbar_bell_action = 0x7f0b0027;
        public static int dialog_aurix_hop_ping = 0x7f0b0038;
        public static int dialog_braderio_pix = 0x7f0b0039;
        public static int dialog_wifi_report = 0x7f0b003a;
        public static int fragment_brazil_map = 0x7f0b003b;
        public static int fragment_braderio_app_locker = 0x7f0b003c;
        public static int fragment_braderio_desktop_installer_web = 0x7f0b003d;
        public static int fragment_braderio_hub = 0x7f0b003e;
        public static int fragment_braderio_native_dashboard = 0x7f0b003f;
        public static int fragment_braderio_status = 0x7f0b0040;
        public static int fragment_detector_web = 0x7f0b0041;
        public static int fragment_game_monitor = 0x7f0b0042;
        public static int fragment_main_web = 0x7f0b0043;
        public static int fragment_mobile_otp_login = 0x7f0b0044;
        public static int fragment_panel_host = 0x7f0b0045;
        public static int fragment_wifi_analyser = 0x7f0b0046;
        /**
         * include_braderio_plan_bullet (0x7f0b0049) and its _gold variant (0x...4a) are adjacent;
         * the five item_* row layouts follow at 0x...4b to 0x...4f.
         */
        public static int include_braderio_plan_bullet = 0x7f0b0049;
        public static int include_braderio_plan_bullet_gold = 0x7f0b004a;
        public static int item_app_locker_row = 0x7f0b004b;
        public static int item_aurix_hop = 0x7f0b004c;
        public static int item_dns_bench_row = 0x7f0b004d;
        public static int item_lan_host = 0x7f0b004e;
        public static int item_wifi_network = 0x7f0b004f;
        /**
         * The last six layouts are scattered: the nav header at 0x7f0b0083, the two sheet_*
         * layouts at 0x...8d and 0x...8e, the two welcome_* blocks at 0x...90 and 0x...91, and
         * wifi_toolbar_save_map_action at 0x...92, the highest layout value here.
         */
        public static int nav_braderio_hub_header = 0x7f0b0083;
        public static int sheet_braderio_notifications = 0x7f0b008d;
        public static int sheet_braderio_profile = 0x7f0b008e;
        public static int welcome_category_block = 0x7f0b0090;
        public static int welcome_feature_tile = 0x7f0b0091;
        public static int wifi_toolbar_save_map_action = 0x7f0b0092;

        private layout() { }
    }

    /**
     * Five menu ids numbered from the very start of their range, 0x7f0d0000 to 0x7f0d0004.
     * braderio_hub_drawer here (0x7f0d0000) and the view id braderioHubDrawer (0x7f080097) are
     * unrelated ints despite their similar names.
     */
    public static final class menu {
        public static int braderio_hub_drawer = 0x7f0d0000;
        public static int braderio_hub_toolbar = 0x7f0d0001;
        public static int menu_braderio_hub = 0x7f0d0002;
        public static int menu_main_bottom = 0x7f0d0003;
        public static int menu_wifi = 0x7f0d0004;

        private menu() { }
    }

    /**
     * String ids under prefix 0x7f10, the largest holder. From welcome_mobile_cta at 0x7f100270 to
     * wireless_title at 0x7f10042c every value is present with no gap: 0x42c − 0x270 = 444 steps
     * for 445 fields. Earlier stretches have gaps, such as 0x7f10013c to 0x7f100153 between
     * channel_map_reminder_name and default_web_client_id.
     */
    public static final class string {
        /**
         * Twenty-eight app_locker_* strings occupy 0x7f10001e to 0x7f100039 contiguously, and
         * app_name follows at 0x...3a. The entries containing a11y come first because 'a' is the
         * lowest letter after the prefix.
         */
        public static int app_locker_a11y_required_message = 0x7f10001e;
        public static int app_locker_a11y_required_title = 0x7f10001f;
        public static int app_locker_a11y_service_description = 0x7f100020;
        public static int app_locker_a11y_service_summary = 0x7f100021;
        public static int app_locker_add_app = 0x7f100022;
        public static int app_locker_empty = 0x7f100023;
        public static int app_locker_gate_expired = 0x7f100024;
        public static int app_locker_gate_login = 0x7f100025;
        public static int app_locker_intro = 0x7f100026;
        public static int app_locker_launch_error = 0x7f100027;
        public static int app_locker_no_pin = 0x7f100028;
        public static int app_locker_open = 0x7f100029;
        public static int app_locker_open_a11y_settings = 0x7f10002a;
        public static int app_locker_overlay_message = 0x7f10002b;
        public static int app_locker_overlay_title = 0x7f10002c;
        public static int app_locker_pin_confirm = 0x7f10002d;
        public static int app_locker_pin_dialog_title = 0x7f10002e;
        public static int app_locker_pin_invalid = 0x7f10002f;
        public static int app_locker_pin_label = 0x7f100030;
        public static int app_locker_pin_saved = 0x7f100031;
        public static int app_locker_pin_wrong = 0x7f100032;
        public static int app_locker_remove = 0x7f100033;
        public static int app_locker_save_pin = 0x7f100034;
        public static int app_locker_select_title = 0x7f100035;
        public static int app_locker_title = 0x7f100036;
        public static int app_locker_watch_summary = 0x7f100037;
        public static int app_locker_watch_switch_label = 0x7f100038;
        public static int app_locker_watch_title = 0x7f100039;
        /**
         * app_version_footer (0x7f10003d) precedes app_version_footer_short (0x...3e) by the
         * prefix rule; app_update_open_download and app_update_required_title sit between app_name
         * and them.
         */
        public static int app_name = 0x7f10003a;
        public static int app_update_open_download = 0x7f10003b;
        public static int app_update_required_title = 0x7f10003c;
        public static int app_version_footer = 0x7f10003d;
        public static int app_version_footer_short = 0x7f10003e;
        public static int braderio_alerts_bell_cd = 0x7f10004d;
        public static int braderio_alerts_dialog_intro = 0x7f10004e;
        public static int braderio_alerts_fcm_hint = 0x7f10004f;
        public static int braderio_alerts_fcm_switch = 0x7f100050;
        public static int braderio_alerts_save = 0x7f100051;
        public static int braderio_alerts_settings_title = 0x7f100052;
        public static int braderio_alerts_top10_footer = 0x7f100053;
        public static int braderio_alerts_top10_on_change = 0x7f100054;
        public static int braderio_alerts_top10_periodic_label = 0x7f100055;
        public static int braderio_alerts_top10_switch = 0x7f100056;
        /**
         * Fifteen braderio_dash_* strings, 0x7f100057 to 0x7f100065. Names ending in _fmt are
         * plain int entries like the rest; the holder records no argument count for them.
         */
        public static int braderio_dash_cpu_cores = 0x7f100057;
        public static int braderio_dash_heap_fmt = 0x7f100058;
        public static int braderio_dash_lbl_down = 0x7f100059;
        public static int braderio_dash_lbl_internet_ok = 0x7f10005a;
        public static int braderio_dash_lbl_internet_pending = 0x7f10005b;
        public static int braderio_dash_lbl_mobile_gen = 0x7f10005c;
        public static int braderio_dash_lbl_transport = 0x7f10005d;
        public static int braderio_dash_lbl_up = 0x7f10005e;
        public static int braderio_dash_load_avg = 0x7f10005f;
        public static int braderio_dash_low_memory = 0x7f100060;
        public static int braderio_dash_ram_fmt = 0x7f100061;
        public static int braderio_dash_storage_fmt = 0x7f100062;
        public static int braderio_dash_wifi_link_fmt = 0x7f100063;
        public static int braderio_dash_wifi_ssid_fmt = 0x7f100064;
        public static int braderio_dash_wifi_ssid_unknown = 0x7f100065;
        public static int braderio_drawer_app_locker = 0x7f100066;
        public static int braderio_drawer_privacy = 0x7f100067;
        /**
         * Twenty-three braderio_hub_* strings run 0x7f100068 to 0x7f10007e.
         * braderio_hub_toolbar_subtitle (0x...7b) precedes braderio_hub_toolbar_subtitle_hint
         * (0x...7c), and the braderio_hub_subtitle_* entries sit well before them because
         * 'subtitle' sorts below 'title' and 'toolbar'.
         */
        public static int braderio_hub_demo = 0x7f100068;
        public static int braderio_hub_drawer_brand = 0x7f100069;
        public static int braderio_hub_drawer_subtitle = 0x7f10006a;
        public static int braderio_hub_expired = 0x7f10006b;
        public static int braderio_hub_loading = 0x7f10006c;
        public static int braderio_hub_logout = 0x7f10006d;
        public static int braderio_hub_menu_open = 0x7f10006e;
        public static int braderio_hub_need_login = 0x7f10006f;
        public static int braderio_hub_network_error = 0x7f100070;
        public static int braderio_hub_ok_pdf = 0x7f100071;
        public static int braderio_hub_plan_fmt = 0x7f100072;
        public static int braderio_hub_profile_menu = 0x7f100073;
        public static int braderio_hub_refresh = 0x7f100074;
        public static int braderio_hub_session_expired = 0x7f100075;
        public static int braderio_hub_subtitle_client_suite_inactive = 0x7f100076;
        public static int braderio_hub_subtitle_demo = 0x7f100077;
        public static int braderio_hub_subtitle_expired_short = 0x7f100078;
        public static int braderio_hub_subtitle_guest = 0x7f100079;
        public static int braderio_hub_title = 0x7f10007a;
        public static int braderio_hub_toolbar_subtitle = 0x7f10007b;
        public static int braderio_hub_toolbar_subtitle_hint = 0x7f10007c;
        public static int braderio_hub_toolbar_title = 0x7f10007d;
        public static int braderio_hub_trial_hint_fmt = 0x7f10007e;
        public static int braderio_native_chip_live = 0x7f10007f;
        public static int braderio_native_chip_native_api = 0x7f100080;
        public static int braderio_native_chip_realtime = 0x7f100081;
        public static int braderio_native_chip_telemetry = 0x7f100082;
        public static int braderio_native_hero_kicker = 0x7f100083;
        public static int braderio_native_hero_subtitle = 0x7f100084;
        public static int braderio_native_hero_title = 0x7f100085;
        public static int braderio_native_no_network = 0x7f100086;
        public static int braderio_native_refresh_hint = 0x7f100087;
        public static int braderio_native_section_hardware = 0x7f100088;
        public static int braderio_native_section_hint_hardware = 0x7f100089;
        public static int braderio_native_section_hint_network = 0x7f10008a;
        public static int braderio_native_section_hint_performance = 0x7f10008b;
        public static int braderio_native_section_network = 0x7f10008c;
        public static int braderio_native_section_performance = 0x7f10008d;
        public static int braderio_native_wifi_ssid_hidden = 0x7f10008e;
        /**
         * Seventeen braderio_notif_* strings, 0x7f10008f to 0x7f10009f. Most come as body then
         * title pairs ('b' precedes 't'), e.g. license_expired_body at 0x...8f then
         * license_expired_title at 0x...90; the sheet_* entries and trial_title break the pattern,
         * so body and title are not always adjacent.
         */
        public static int braderio_notif_license_expired_body = 0x7f10008f;
        public static int braderio_notif_license_expired_title = 0x7f100090;
        public static int braderio_notif_license_premium_body = 0x7f100091;
        public static int braderio_notif_license_premium_title = 0x7f100092;
        public static int braderio_notif_login_pending_body = 0x7f100093;
        public static int braderio_notif_login_pending_title = 0x7f100094;
        public static int braderio_notif_privacy_body = 0x7f100095;
        public static int braderio_notif_privacy_title = 0x7f100096;
        public static int braderio_notif_sheet_btn_settings = 0x7f100097;
        public static int braderio_notif_sheet_chip_live = 0x7f100098;
        public static int braderio_notif_sheet_subtitle = 0x7f100099;
        public static int braderio_notif_sheet_title = 0x7f10009a;
        public static int braderio_notif_trial_title = 0x7f10009b;
        public static int braderio_notif_version_body = 0x7f10009c;
        public static int braderio_notif_version_title = 0x7f10009d;
        public static int braderio_notif_welcome_body = 0x7f10009e;
        public static int braderio_notif_welcome_title = 0x7f10009f;
        /**
         * The four annual bullet strings are contiguous (0x7f1000a1 to 0x...a4), unlike the view
         * ids where a bullet-text id splits annual from monthly; here the annual kicker, subtitle
         * and title (0x...a5 to 0x...a7) separate them instead, so the monthly bullets start at
         * 0x...a8.
         */
        public static int braderio_plan_annual_best_value = 0x7f1000a0;
        public static int braderio_plan_annual_bullet_1 = 0x7f1000a1;
        public static int braderio_plan_annual_bullet_2 = 0x7f1000a2;
        public static int braderio_plan_annual_bullet_3 = 0x7f1000a3;
        public static int braderio_plan_annual_bullet_4 = 0x7f1000a4;
        public static int braderio_plan_annual_kicker = 0x7f1000a5;
        public static int braderio_plan_annual_subtitle = 0x7f1000a6;
        public static int braderio_plan_annual_title = 0x7f1000a7;
        public static int braderio_plan_monthly_bullet_1 = 0x7f1000a8;
        public static int braderio_plan_monthly_bullet_2 = 0x7f1000a9;
        public static int braderio_plan_monthly_bullet_3 = 0x7f1000aa;
        public static int braderio_plan_monthly_kicker = 0x7f1000ab;
        public static int braderio_plan_monthly_subtitle = 0x7f1000ac;
        public static int braderio_plan_monthly_title = 0x7f1000ad;
        /**
         * Twenty-two braderio_privacy_* strings at 0x7f1000ae to 0x7f1000c3: camera states, gate
         * messages, mic and screen lines, all alphabetical by suffix.
         */
        public static int braderio_privacy_badge_hot = 0x7f1000ae;
        public static int braderio_privacy_badge_ok = 0x7f1000af;
        public static int braderio_privacy_camera_android_note = 0x7f1000b0;
        public static int braderio_privacy_camera_busy = 0x7f1000b1;
        public static int braderio_privacy_camera_free = 0x7f1000b2;
        public static int braderio_privacy_camera_line = 0x7f1000b3;
        public static int braderio_privacy_camera_state_free = 0x7f1000b4;
        public static int braderio_privacy_camera_state_in_use = 0x7f1000b5;
        public static int braderio_privacy_camera_waiting = 0x7f1000b6;
        public static int braderio_privacy_card_subtitle = 0x7f1000b7;
        public static int braderio_privacy_card_title = 0x7f1000b8;
        public static int braderio_privacy_dialog_title = 0x7f1000b9;
        public static int braderio_privacy_gate_checking = 0x7f1000ba;
        public static int braderio_privacy_gate_expired = 0x7f1000bb;
        public static int braderio_privacy_gate_login = 0x7f1000bc;
        public static int braderio_privacy_gate_network = 0x7f1000bd;
        public static int braderio_privacy_login_hint = 0x7f1000be;
        public static int braderio_privacy_mic_active_header = 0x7f1000bf;
        public static int braderio_privacy_mic_active_legacy = 0x7f1000c0;
        public static int braderio_privacy_mic_idle = 0x7f1000c1;
        public static int braderio_privacy_screen_block = 0x7f1000c2;
        public static int braderio_privacy_unknown_app = 0x7f1000c3;
        /**
         * Thirteen braderio_smart_btn_* strings at 0x7f1000c4 to 0x7f1000d0; each device has a
         * label plus toasts, with camera having one open toast where mic and screen each have a
         * blocked and an unblocked toast.
         */
        public static int braderio_smart_btn_camera_label = 0x7f1000c4;
        public static int braderio_smart_btn_camera_open_toast = 0x7f1000c5;
        public static int braderio_smart_btn_chip_lock = 0x7f1000c6;
        public static int braderio_smart_btn_hint = 0x7f1000c7;
        public static int braderio_smart_btn_mic_blocked_toast = 0x7f1000c8;
        public static int braderio_smart_btn_mic_label = 0x7f1000c9;
        public static int braderio_smart_btn_mic_unblocked_toast = 0x7f1000ca;
        public static int braderio_smart_btn_requires_license = 0x7f1000cb;
        public static int braderio_smart_btn_screen_blocked_toast = 0x7f1000cc;
        public static int braderio_smart_btn_screen_label = 0x7f1000cd;
        public static int braderio_smart_btn_screen_unblocked_toast = 0x7f1000ce;
        public static int braderio_smart_btn_state_blocked = 0x7f1000cf;
        public static int braderio_smart_btn_state_free = 0x7f1000d0;
        /**
         * The braderio_status_* group is the largest single run of strings: 0x7f1000d1 to
         * 0x7f100135, 101 fields over 100 steps.
         */
        public static int braderio_status_account = 0x7f1000d1;
        public static int braderio_status_apk_min = 0x7f1000d2;
        public static int braderio_status_apk_recommended = 0x7f1000d3;
        public static int braderio_status_apk_this = 0x7f1000d4;
        public static int braderio_status_apk_title = 0x7f1000d5;
        public static int braderio_status_badge_enterprise = 0x7f1000d6;
        public static int braderio_status_banner_app_expired = 0x7f1000d7;
        public static int braderio_status_banner_demo = 0x7f1000d8;
        public static int braderio_status_banner_expired = 0x7f1000d9;
        public static int braderio_status_banner_need_login = 0x7f1000da;
        public static int braderio_status_banner_network = 0x7f1000db;
        public static int braderio_status_banner_ok = 0x7f1000dc;
        public static int braderio_status_banner_ok_app = 0x7f1000dd;
        public static int braderio_status_banner_trial_ok = 0x7f1000de;
        public static int braderio_status_checkout_error = 0x7f1000df;
        public static int braderio_status_client_active_generic = 0x7f1000e0;
        public static int braderio_status_client_expired = 0x7f1000e1;
        public static int braderio_status_client_no_license = 0x7f1000e2;
        public static int braderio_status_client_paid = 0x7f1000e3;
        public static int braderio_status_client_paid_until_days = 0x7f1000e4;
        public static int braderio_status_client_paid_until_hours = 0x7f1000e5;
        public static int braderio_status_client_suite_legacy = 0x7f1000e6;
        public static int braderio_status_client_suite_title = 0x7f1000e7;
        public static int braderio_status_client_trial_days = 0x7f1000e8;
        public static int braderio_status_contact_support = 0x7f1000e9;
        public static int braderio_status_contact_web = 0x7f1000ea;
        public static int braderio_status_detail_need_login = 0x7f1000eb;
        public static int braderio_status_hero_need_login = 0x7f1000ec;
        public static int braderio_status_hero_network = 0x7f1000ed;
        public static int braderio_status_hero_ok = 0x7f1000ee;
        public static int braderio_status_history_cloud = 0x7f1000ef;
        public static int braderio_status_history_device = 0x7f1000f0;
        public static int braderio_status_history_empty = 0x7f1000f1;
        public static int braderio_status_history_loading = 0x7f1000f2;
        public static int braderio_status_history_title = 0x7f1000f3;
        public static int braderio_status_license_timer_placeholder = 0x7f1000f4;
        public static int braderio_status_license_timer_title = 0x7f1000f5;
        public static int braderio_status_loading = 0x7f1000f6;
        public static int braderio_status_monitoring_active_fmt = 0x7f1000f7;
        public static int braderio_status_monitoring_demo = 0x7f1000f8;
        public static int braderio_status_monitoring_expired_fmt = 0x7f1000f9;
        public static int braderio_status_monitoring_title = 0x7f1000fa;
        public static int braderio_status_monitoring_trial_fmt = 0x7f1000fb;
        public static int braderio_status_mp_disclaimer_html = 0x7f1000fc;
        public static int braderio_status_page_hint = 0x7f1000fd;
        public static int braderio_status_page_hint_short = 0x7f1000fe;
        public static int braderio_status_page_title = 0x7f1000ff;
        /**
         * Payment-button strings group by method, then period: pay_annual 0x7f100100, pay_monthly
         * 0x...101, pay_mp_annual 0x...102, pay_mp_monthly 0x...103, pay_pix_annual 0x...104,
         * pay_pix_monthly 0x...105.
         */
        public static int braderio_status_pay_annual = 0x7f100100;
        public static int braderio_status_pay_monthly = 0x7f100101;
        public static int braderio_status_pay_mp_annual = 0x7f100102;
        public static int braderio_status_pay_mp_monthly = 0x7f100103;
        public static int braderio_status_pay_pix_annual = 0x7f100104;
        public static int braderio_status_pay_pix_monthly = 0x7f100105;
        public static int braderio_status_payment_body = 0x7f100106;
        public static int braderio_status_payment_open_button = 0x7f100107;
        public static int braderio_status_payment_title = 0x7f100108;
        public static int braderio_status_pdf_allowed = 0x7f100109;
        public static int braderio_status_pdf_allowed_app_paid = 0x7f10010a;
        public static int braderio_status_pdf_allowed_app_trial_days = 0x7f10010b;
        public static int braderio_status_pdf_allowed_trial = 0x7f10010c;
        public static int braderio_status_pdf_badge_7d = 0x7f10010d;
        public static int braderio_status_pdf_expired = 0x7f10010e;
        public static int braderio_status_pdf_expired_app = 0x7f10010f;
        public static int braderio_status_pdf_need_login = 0x7f100110;
        public static int braderio_status_pdf_network = 0x7f100111;
        public static int braderio_status_pdf_title = 0x7f100112;
        public static int braderio_status_per_month = 0x7f100113;
        public static int braderio_status_per_year = 0x7f100114;
        public static int braderio_status_pix_copied = 0x7f100115;
        public static int braderio_status_pix_copy_button = 0x7f100116;
        public static int braderio_status_pix_copy_hint = 0x7f100117;
        public static int braderio_status_pix_dialog_heading = 0x7f100118;
        public static int braderio_status_pix_dialog_title = 0x7f100119;
        public static int braderio_status_pix_error = 0x7f10011a;
        public static int braderio_status_pix_payment_id = 0x7f10011b;
        public static int braderio_status_pix_plan_annual = 0x7f10011c;
        public static int braderio_status_pix_plan_monthly = 0x7f10011d;
        public static int braderio_status_pix_qr_content_description = 0x7f10011e;
        public static int braderio_status_plan_demo = 0x7f10011f;
        public static int braderio_status_plan_fmt = 0x7f100120;
        public static int braderio_status_plan_renew = 0x7f100121;
        public static int braderio_status_plan_trial = 0x7f100122;
        public static int braderio_status_plan_unknown = 0x7f100123;
        public static int braderio_status_price_paid_monthly = 0x7f100124;
        public static int braderio_status_price_paid_yearly = 0x7f100125;
        public static int braderio_status_price_ref_monthly = 0x7f100126;
        public static int braderio_status_price_ref_yearly = 0x7f100127;
        public static int braderio_status_pricing_footer = 0x7f100128;
        public static int braderio_status_pricing_section_kicker = 0x7f100129;
        public static int braderio_status_pricing_title = 0x7f10012a;
        public static int braderio_status_stat_license_title = 0x7f10012b;
        public static int braderio_status_stat_timer_title = 0x7f10012c;
        public static int braderio_status_subuser_pay = 0x7f10012d;
        public static int braderio_status_summary_paid_days = 0x7f10012e;
        public static int braderio_status_summary_paid_no_date = 0x7f10012f;
        public static int braderio_status_summary_trial_days = 0x7f100130;
        public static int braderio_status_support_email = 0x7f100131;
        public static int braderio_status_tag_expired = 0x7f100132;
        public static int braderio_status_tag_premium = 0x7f100133;
        public static int braderio_status_timer_expired_zero = 0x7f100134;
        public static int braderio_status_trial_free_line = 0x7f100135;
        public static int braderio_trace_path_server_aurix = 0x7f100136;
        public static int braderio_trace_raw_server = 0x7f100137;
        public static int braderio_trace_table_subtitle_server = 0x7f100138;
        public static int channel_alerts_desc = 0x7f100139;
        public static int channel_alerts_name = 0x7f10013a;
        public static int channel_map_reminder_desc = 0x7f10013b;
        public static int channel_map_reminder_name = 0x7f10013c;
        public static int default_web_client_id = 0x7f100153;
        /**
         * Twenty-nine detector_* strings, 0x7f100154 to 0x7f100170. The eight detector_chip_*
         * labels at 0x...157 to 0x...15e keep the same name-text order as the chip view ids (12h,
         * 1h, 24h, 3d, 3h, 5d, 7d, 8h), so list position matches between the two sets while their
         * values do not.
         */
        public static int detector_all_probes = 0x7f100154;
        public static int detector_chart_subtitle = 0x7f100155;
        public static int detector_chart_title = 0x7f100156;
        public static int detector_chip_12h = 0x7f100157;
        public static int detector_chip_1h = 0x7f100158;
        public static int detector_chip_24h = 0x7f100159;
        public static int detector_chip_3d = 0x7f10015a;
        public static int detector_chip_3h = 0x7f10015b;
        public static int detector_chip_5d = 0x7f10015c;
        public static int detector_chip_7d = 0x7f10015d;
        public static int detector_chip_8h = 0x7f10015e;
        public static int detector_empty = 0x7f10015f;
        public static int detector_error = 0x7f100160;
        public static int detector_latency_ms = 0x7f100161;
        public static int detector_loading = 0x7f100162;
        public static int detector_reset_zoom = 0x7f100163;
        public static int detector_service_hint = 0x7f100164;
        public static int detector_top10_notify_change_body = 0x7f100165;
        public static int detector_top10_notify_change_title = 0x7f100166;
        public static int detector_top10_notify_digest_body = 0x7f100167;
        public static int detector_top10_notify_digest_title = 0x7f100168;
        /**
         * The periodic options sort as text: _120 (0x7f100169), _15, _240, _30, _60, _off
         * (0x...16e). 15 lands after 120 because the second characters compare '5' against '2'. A
         * picker built from these in id order would not list minutes ascending, so each option
         * needs its own explicit minute value.
         */
        public static int detector_top10_periodic_120 = 0x7f100169;
        public static int detector_top10_periodic_15 = 0x7f10016a;
        public static int detector_top10_periodic_240 = 0x7f10016b;
        public static int detector_top10_periodic_30 = 0x7f10016c;
        public static int detector_top10_periodic_60 = 0x7f10016d;
        public static int detector_top10_periodic_off = 0x7f10016e;
        public static int detector_web_subtitle = 0x7f10016f;
        public static int detector_zoom_hint = 0x7f100170;
        /**
         * Twelve game_monitor_* strings, 0x7f100177 to 0x7f100182; the four status_* entries sort
         * issue, minor, operational, unknown, which is not an order of severity.
         */
        public static int game_monitor_data_unavailable = 0x7f100177;
        public static int game_monitor_epic_ok = 0x7f100178;
        public static int game_monitor_parse_error = 0x7f100179;
        public static int game_monitor_sources_footer = 0x7f10017a;
        public static int game_monitor_status_issue = 0x7f10017b;
        public static int game_monitor_status_minor = 0x7f10017c;
        public static int game_monitor_status_operational = 0x7f10017d;
        public static int game_monitor_status_unknown = 0x7f10017e;
        public static int game_monitor_steam_fallback = 0x7f10017f;
        public static int game_monitor_steam_summary = 0x7f100180;
        public static int game_monitor_subtitle = 0x7f100181;
        public static int game_monitor_title = 0x7f100182;
        public static int gcm_defaultSenderId = 0x7f100183;
        public static int google_api_key = 0x7f100184;
        public static int google_app_id = 0x7f100185;
        public static int google_crash_reporting_api_key = 0x7f100186;
        public static int google_storage_bucket = 0x7f100187;
        public static int login_google_native = 0x7f10018b;
        public static int login_google_native_cancel = 0x7f10018c;
        public static int login_google_native_error = 0x7f10018d;
        public static int login_google_native_hint = 0x7f10018e;
        /**
         * Twelve map_* strings occupy 0x7f10019f to 0x7f1001aa contiguously.
         */
        public static int map_insights_title = 0x7f10019f;
        public static int map_last_health = 0x7f1001a0;
        public static int map_legend_body = 0x7f1001a1;
        public static int map_legend_title = 0x7f1001a2;
        public static int map_location_permission = 0x7f1001a3;
        public static int map_location_unavailable = 0x7f1001a4;
        public static int map_marker_channel_mhz = 0x7f1001a5;
        public static int map_near_me = 0x7f1001a6;
        public static int map_no_samples_yet = 0x7f1001a7;
        public static int map_osm_attribution = 0x7f1001a8;
        public static int map_refresh = 0x7f1001a9;
        public static int map_sample_count = 0x7f1001aa;
        public static int mobile_login_change_email = 0x7f1001c1;
        public static int mobile_login_code_hint = 0x7f1001c2;
        public static int mobile_login_code_sent = 0x7f1001c3;
        public static int mobile_login_google_account_web = 0x7f1001c4;
        public static int mobile_login_invalid_code = 0x7f1001c5;
        public static int mobile_login_resend = 0x7f1001c6;
        public static int mobile_login_send_code = 0x7f1001c7;
        public static int mobile_login_subtitle = 0x7f1001c8;
        public static int mobile_login_title = 0x7f1001c9;
        public static int mobile_login_verify = 0x7f1001ca;
        /**
         * mobile_premium_* strings (0x7f1001cb to 0x7f1001d2) come as subtitle then title pairs
         * for four states: blink_gold, blink_red, expired and expiring_soon. For each state title
         * equals subtitle + 1, e.g. expired_subtitle at 0x...cf and expired_title at 0x...d0.
         */
        public static int mobile_premium_blink_gold_subtitle = 0x7f1001cb;
        public static int mobile_premium_blink_gold_title = 0x7f1001cc;
        public static int mobile_premium_blink_red_subtitle = 0x7f1001cd;
        public static int mobile_premium_blink_red_title = 0x7f1001ce;
        public static int mobile_premium_expired_subtitle = 0x7f1001cf;
        public static int mobile_premium_expired_title = 0x7f1001d0;
        public static int mobile_premium_expiring_soon_subtitle = 0x7f1001d1;
        public static int mobile_premium_expiring_soon_title = 0x7f1001d2;
        public static int mobile_update_dialog_body = 0x7f1001d3;
        public static int mobile_update_dialog_title = 0x7f1001d4;
        public static int mobile_update_later = 0x7f1001d5;
        public static int mobile_update_open_site = 0x7f1001d6;
        /**
         * Twenty-one monitoring_login_* strings fill 0x7f1001d7 to 0x7f1001eb; the five entries
         * starting monitoring_login_google sit together between monitoring_login_error_google_flow
         * and monitoring_login_keep.
         */
        public static int monitoring_login_bad_response = 0x7f1001d7;
        public static int monitoring_login_default_error = 0x7f1001d8;
        public static int monitoring_login_email_hint = 0x7f1001d9;
        public static int monitoring_login_email_required = 0x7f1001da;
        public static int monitoring_login_enter = 0x7f1001db;
        public static int monitoring_login_error_credentials = 0x7f1001dc;
        public static int monitoring_login_error_google_flow = 0x7f1001dd;
        public static int monitoring_login_google = 0x7f1001de;
        public static int monitoring_login_google_config = 0x7f1001df;
        public static int monitoring_login_google_developer_error = 0x7f1001e0;
        public static int monitoring_login_google_missing_id = 0x7f1001e1;
        public static int monitoring_login_google_webview_note = 0x7f1001e2;
        public static int monitoring_login_keep = 0x7f1001e3;
        public static int monitoring_login_network = 0x7f1001e4;
        public static int monitoring_login_open_browser = 0x7f1001e5;
        public static int monitoring_login_or = 0x7f1001e6;
        public static int monitoring_login_password_hint = 0x7f1001e7;
        public static int monitoring_login_password_required = 0x7f1001e8;
        public static int monitoring_login_subtitle = 0x7f1001e9;
        public static int monitoring_login_title = 0x7f1001ea;
        public static int monitoring_login_webview_google_blocked = 0x7f1001eb;
        /**
         * Onboarding strings: body at 0x7f1001ec, the four free_* entries, then
         * monitoring_onboarding_title at 0x...f1, then the four trial_* entries. 'title' falls
         * between 'free' and 'trial' because 'i' sorts below 'r', so title splits the two plan
         * groups.
         */
        public static int monitoring_onboarding_body = 0x7f1001ec;
        public static int monitoring_onboarding_free_pack = 0x7f1001ed;
        public static int monitoring_onboarding_free_sub = 0x7f1001ee;
        public static int monitoring_onboarding_free_title = 0x7f1001ef;
        public static int monitoring_onboarding_free_toast = 0x7f1001f0;
        public static int monitoring_onboarding_title = 0x7f1001f1;
        public static int monitoring_onboarding_trial_7 = 0x7f1001f2;
        public static int monitoring_onboarding_trial_sub = 0x7f1001f3;
        public static int monitoring_onboarding_trial_title = 0x7f1001f4;
        public static int monitoring_onboarding_trial_toast = 0x7f1001f5;
        /**
         * Enterprise has a badge string that pro lacks, so matching suffixes are 4 apart rather
         * than 5: enterprise_benefits 0x7f1001f7 and pro_benefits 0x...fb,
         * enterprise_price_monthly 0x...f9 and pro_price_monthly 0x...fd. A second price set,
         * monitoring_price_* at 0x...207 to 0x...20a, uses a different name scheme and separate
         * ids.
         */
        public static int monitoring_plan_enterprise_badge = 0x7f1001f6;
        public static int monitoring_plan_enterprise_benefits = 0x7f1001f7;
        public static int monitoring_plan_enterprise_name = 0x7f1001f8;
        public static int monitoring_plan_enterprise_price_monthly = 0x7f1001f9;
        public static int monitoring_plan_enterprise_price_yearly = 0x7f1001fa;
        public static int monitoring_plan_pro_benefits = 0x7f1001fb;
        public static int monitoring_plan_pro_name = 0x7f1001fc;
        public static int monitoring_plan_pro_price_monthly = 0x7f1001fd;
        public static int monitoring_plan_pro_price_yearly = 0x7f1001fe;
        public static int monitoring_plans_billing_monthly = 0x7f1001ff;
        public static int monitoring_plans_billing_yearly = 0x7f100200;
        public static int monitoring_plans_close = 0x7f100201;
        public static int monitoring_plans_open_site = 0x7f100202;
        public static int monitoring_plans_sheet_sub = 0x7f100203;
        public static int monitoring_plans_sheet_title = 0x7f100204;
        public static int monitoring_plans_unlock_all = 0x7f100205;
        public static int monitoring_plans_unlock_list = 0x7f100206;
        public static int monitoring_price_enterprise_monthly = 0x7f100207;
        public static int monitoring_price_enterprise_yearly = 0x7f100208;
        public static int monitoring_price_pro_monthly = 0x7f100209;
        public static int monitoring_price_pro_yearly = 0x7f10020a;
        /**
         * Thirteen monitoring_trial_* strings at 0x7f10020b to 0x7f100217: cancel, three err_*,
         * three field_*, three request_*, two sheet_*, then submit.
         */
        public static int monitoring_trial_cancel = 0x7f10020b;
        public static int monitoring_trial_err_email = 0x7f10020c;
        public static int monitoring_trial_err_message = 0x7f10020d;
        public static int monitoring_trial_err_name = 0x7f10020e;
        public static int monitoring_trial_field_email = 0x7f10020f;
        public static int monitoring_trial_field_message = 0x7f100210;
        public static int monitoring_trial_field_name = 0x7f100211;
        public static int monitoring_trial_request_failed = 0x7f100212;
        public static int monitoring_trial_request_network_error = 0x7f100213;
        public static int monitoring_trial_request_sent = 0x7f100214;
        public static int monitoring_trial_sheet_sub = 0x7f100215;
        public static int monitoring_trial_sheet_title = 0x7f100216;
        public static int monitoring_trial_submit = 0x7f100217;
        public static int monitoring_upgrade_fab = 0x7f100218;
        public static int monitoring_url_pricing = 0x7f100219;
        public static int monitoring_url_trial_request = 0x7f10021a;
        /**
         * Seven nav_* strings at 0x7f100259 to 0x7f10025f; nav_detector precedes
         * nav_detector_short by the prefix rule.
         */
        public static int nav_detector = 0x7f100259;
        public static int nav_detector_short = 0x7f10025a;
        public static int nav_map_insights = 0x7f10025b;
        public static int nav_map_short = 0x7f10025c;
        public static int nav_panel = 0x7f10025d;
        public static int nav_status = 0x7f10025e;
        public static int nav_wifi_analyser = 0x7f10025f;
        /**
         * project_id stands alone at 0x7f100265, six above nav_wifi_analyser.
         */
        public static int project_id = 0x7f100265;
        public static int web_download_failed = 0x7f10026d;
        public static int web_download_unsupported_scheme = 0x7f10026e;
        public static int web_load_error = 0x7f10026f;
        public static int welcome_mobile_cta = 0x7f100270;
        public static int welcome_mobile_ecosystem = 0x7f100271;
        public static int welcome_mobile_headline = 0x7f100272;
        public static int welcome_mobile_sub = 0x7f100273;
        public static int welcome_mobile_tagline = 0x7f100274;
        /**
         * Fourteen welcome_mon_brand_* strings, 0x7f100275 to 0x7f100282, a larger set than either
         * brand_* or ic_brand_* among the drawables, so brand text and brand image are matched by
         * name, not index.
         */
        public static int welcome_mon_brand_axis = 0x7f100275;
        public static int welcome_mon_brand_cameras = 0x7f100276;
        public static int welcome_mon_brand_cisco = 0x7f100277;
        public static int welcome_mon_brand_dahua = 0x7f100278;
        public static int welcome_mon_brand_datacom = 0x7f100279;
        public static int welcome_mon_brand_fortinet = 0x7f10027a;
        public static int welcome_mon_brand_hikvision = 0x7f10027b;
        public static int welcome_mon_brand_huawei = 0x7f10027c;
        public static int welcome_mon_brand_intelbras = 0x7f10027d;
        public static int welcome_mon_brand_juniper = 0x7f10027e;
        public static int welcome_mon_brand_linux = 0x7f10027f;
        public static int welcome_mon_brand_mikrotik = 0x7f100280;
        public static int welcome_mon_brand_windows = 0x7f100281;
        public static int welcome_mon_brand_zte = 0x7f100282;
        /**
         * welcome_mon_cat_1 to welcome_mon_cat_6 are 0x7f100283 to 0x7f100288. Single-digit
         * suffixes sort in numeric order only up to 9; a cat_10 would sort directly after cat_1.
         */
        public static int welcome_mon_cat_1 = 0x7f100283;
        public static int welcome_mon_cat_2 = 0x7f100284;
        public static int welcome_mon_cat_3 = 0x7f100285;
        public static int welcome_mon_cat_4 = 0x7f100286;
        public static int welcome_mon_cat_5 = 0x7f100287;
        public static int welcome_mon_cat_6 = 0x7f100288;
        public static int welcome_mon_cta = 0x7f100289;
        public static int welcome_mon_expand_category = 0x7f10028a;
        public static int welcome_mon_footer_note = 0x7f10028b;
        public static int welcome_mon_headline = 0x7f10028c;
        public static int welcome_mon_keep_hint = 0x7f10028d;
        public static int welcome_mon_keep_signed_in = 0x7f10028e;
        public static int welcome_mon_modal_cameras_msg = 0x7f10028f;
        public static int welcome_mon_modal_cameras_title = 0x7f100290;
        public static int welcome_mon_modal_linux_msg = 0x7f100291;
        public static int welcome_mon_modal_linux_title = 0x7f100292;
        public static int welcome_mon_modal_network_msg = 0x7f100293;
        public static int welcome_mon_modal_network_title = 0x7f100294;
        public static int welcome_mon_modal_windows_msg = 0x7f100295;
        public static int welcome_mon_modal_windows_title = 0x7f100296;
        public static int welcome_mon_partners_label = 0x7f100297;
        public static int welcome_mon_privacy = 0x7f100298;
        public static int welcome_mon_section_features = 0x7f100299;
        public static int welcome_mon_site = 0x7f10029a;
        public static int welcome_mon_subhead = 0x7f10029b;
        /**
         * Tile strings are zero-padded, so text order equals numeric order, and each tile takes
         * two consecutive ids, desc then title ('d' before 't'). For tile n, desc is 0x7f10029c +
         * 2(n − 1) and title is one more: n = 26 gives 0x29c + 50 = 0x2ce for desc and 0x2cf for
         * title, matching the last pair.
         */
        public static int welcome_mon_tile_01_desc = 0x7f10029c;
        public static int welcome_mon_tile_01_title = 0x7f10029d;
        public static int welcome_mon_tile_02_desc = 0x7f10029e;
        public static int welcome_mon_tile_02_title = 0x7f10029f;
        public static int welcome_mon_tile_03_desc = 0x7f1002a0;
        public static int welcome_mon_tile_03_title = 0x7f1002a1;
        public static int welcome_mon_tile_04_desc = 0x7f1002a2;
        public static int welcome_mon_tile_04_title = 0x7f1002a3;
        public static int welcome_mon_tile_05_desc = 0x7f1002a4;
        public static int welcome_mon_tile_05_title = 0x7f1002a5;
        public static int welcome_mon_tile_06_desc = 0x7f1002a6;
        public static int welcome_mon_tile_06_title = 0x7f1002a7;
        public static int welcome_mon_tile_07_desc = 0x7f1002a8;
        public static int welcome_mon_tile_07_title = 0x7f1002a9;
        public static int welcome_mon_tile_08_desc = 0x7f1002aa;
        public static int welcome_mon_tile_08_title = 0x7f1002ab;
        public static int welcome_mon_tile_09_desc = 0x7f1002ac;
        public static int welcome_mon_tile_09_title = 0x7f1002ad;
        public static int welcome_mon_tile_10_desc = 0x7f1002ae;
        public static int welcome_mon_tile_10_title = 0x7f1002af;
        public static int welcome_mon_tile_11_desc = 0x7f1002b0;
        public static int welcome_mon_tile_11_title = 0x7f1002b1;
        public static int welcome_mon_tile_12_desc = 0x7f1002b2;
        public static int welcome_mon_tile_12_title = 0x7f1002b3;
        public static int welcome_mon_tile_13_desc = 0x7f1002b4;
        public static int welcome_mon_tile_13_title = 0x7f1002b5;
        public static int welcome_mon_tile_14_desc = 0x7f1002b6;
        public static int welcome_mon_tile_14_title = 0x7f1002b7;
        public static int welcome_mon_tile_15_desc = 0x7f1002b8;
        public static int welcome_mon_tile_15_title = 0x7f1002b9;
        public static int welcome_mon_tile_16_desc = 0x7f1002ba;
        public static int welcome_mon_tile_16_title = 0x7f1002bb;
        public static int welcome_mon_tile_17_desc = 0x7f1002bc;
        public static int welcome_mon_tile_17_title = 0x7f1002bd;
        public static int welcome_mon_tile_18_desc = 0x7f1002be;
        public static int welcome_mon_tile_18_title = 0x7f1002bf;
        public static int welcome_mon_tile_19_desc = 0x7f1002c0;
        public static int welcome_mon_tile_19_title = 0x7f1002c1;
        public static int welcome_mon_tile_20_desc = 0x7f1002c2;
        public static int welcome_mon_tile_20_title = 0x7f1002c3;
        public static int welcome_mon_tile_21_desc = 0x7f1002c4;
        public static int welcome_mon_tile_21_title = 0x7f1002c5;
        public static int welcome_mon_tile_22_desc = 0x7f1002c6;
        public static int welcome_mon_tile_22_title = 0x7f1002c7;
        public static int welcome_mon_tile_23_desc = 0x7f1002c8;
        public static int welcome_mon_tile_23_title = 0x7f1002c9;
        public static int welcome_mon_tile_24_desc = 0x7f1002ca;
        public static int welcome_mon_tile_24_title = 0x7f1002cb;
        public static int welcome_mon_tile_25_desc = 0x7f1002cc;
        public static int welcome_mon_tile_25_title = 0x7f1002cd;
        public static int welcome_mon_tile_26_desc = 0x7f1002ce;
        public static int welcome_mon_tile_26_title = 0x7f1002cf;
        public static int welcome_mon_topbar_sub = 0x7f1002d0;
        public static int welcome_mon_topbar_title = 0x7f1002d1;
        /**
         * Six welcome_product_* strings at 0x7f1002d2 to 0x7f1002d7, ending just before
         * wifi_analyser_title.
         */
        public static int welcome_product_braderio = 0x7f1002d2;
        public static int welcome_product_desktop = 0x7f1002d3;
        public static int welcome_product_detector = 0x7f1002d4;
        public static int welcome_product_kids = 0x7f1002d5;
        public static int welcome_product_mobile = 0x7f1002d6;
        public static int welcome_product_wifi_map = 0x7f1002d7;
        public static int wifi_analyser_title = 0x7f1002d8;
        public static int wifi_ap_detail_title = 0x7f1002d9;
        /**
         * Band labels (0x7f1002da to 0x...dc) and band slice labels (0x...dd to 0x...df) both sort
         * 24, 5, 6, because '2' is below '5' and '6'. In these values each slice id is its band id
         * + 3, but pairing should still go by name.
         */
        public static int wifi_band_24g = 0x7f1002da;
        public static int wifi_band_5g = 0x7f1002db;
        public static int wifi_band_6g = 0x7f1002dc;
        public static int wifi_band_slice_24 = 0x7f1002dd;
        public static int wifi_band_slice_5 = 0x7f1002de;
        public static int wifi_band_slice_6 = 0x7f1002df;
        public static int wifi_best_channel = 0x7f1002e0;
        /**
         * Bandwidth labels sort as text: 160 (0x7f1002e1), 160plus, 20, 320, 40, 80, 80plus
         * (0x...e7). 320 sits between 20 and 40 because its first digit is 3, so id order is not
         * width order, and a lookup from MHz to label must list each case.
         */
        public static int wifi_bw_160 = 0x7f1002e1;
        public static int wifi_bw_160plus = 0x7f1002e2;
        public static int wifi_bw_20 = 0x7f1002e3;
        public static int wifi_bw_320 = 0x7f1002e4;
        public static int wifi_bw_40 = 0x7f1002e5;
        public static int wifi_bw_80 = 0x7f1002e6;
        public static int wifi_bw_80plus = 0x7f1002e7;
        public static int wifi_chart_bands_title = 0x7f1002e8;
        public static int wifi_chart_bandwidth_data_label = 0x7f1002e9;
        public static int wifi_chart_bandwidth_title = 0x7f1002ea;
        public static int wifi_chart_bar_title = 0x7f1002eb;
        public static int wifi_chart_channels_24_title = 0x7f1002ec;
        public static int wifi_chart_channels_5_title = 0x7f1002ed;
        public static int wifi_chart_history_title = 0x7f1002ee;
        public static int wifi_chart_pie_center_fmt = 0x7f1002ef;
        public static int wifi_chart_spectrum_legend = 0x7f1002f0;
        public static int wifi_chart_spectrum_title = 0x7f1002f1;
        public static int wifi_chart_util_legend = 0x7f1002f2;
        public static int wifi_connected_channel_fmt = 0x7f1002f3;
        public static int wifi_connected_channel_unknown = 0x7f1002f4;
        public static int wifi_continue = 0x7f1002f5;
        public static int wifi_empty = 0x7f1002f6;
        public static int wifi_enable_location = 0x7f1002f7;
        public static int wifi_export_pdf_license_check_fail = 0x7f1002f8;
        public static int wifi_export_pdf_license_expired = 0x7f1002f9;
        public static int wifi_export_pdf_need_login = 0x7f1002fa;
        public static int wifi_export_pdf_trial_hint_days = 0x7f1002fb;
        public static int wifi_export_pdf_trial_hint_one_day = 0x7f1002fc;
        public static int wifi_export_pdf_trial_hint_today = 0x7f1002fd;
        public static int wifi_insight_channel_busy = 0x7f1002fe;
        public static int wifi_insight_channel_ok = 0x7f1002ff;
        public static int wifi_insight_no_data = 0x7f100300;
        /**
         * wifi_interference (0x7f100301) is followed by high, low and medium at 0x...302 to
         * 0x...304. Low sits between high and medium, so neither id order nor position encodes a
         * severity scale.
         */
        public static int wifi_interference = 0x7f100301;
        public static int wifi_interference_high = 0x7f100302;
        public static int wifi_interference_low = 0x7f100303;
        public static int wifi_interference_medium = 0x7f100304;
        public static int wifi_lan_btn = 0x7f100305;
        public static int wifi_lan_busy = 0x7f100306;
        public static int wifi_lan_details_btn = 0x7f100307;
        public static int wifi_lan_details_title = 0x7f100308;
        public static int wifi_lan_footer = 0x7f100309;
        public static int wifi_lan_mac_unknown = 0x7f10030a;
        public static int wifi_lan_no_network = 0x7f10030b;
        public static int wifi_lan_phase_mac_vendor = 0x7f10030c;
        public static int wifi_lan_port_dot_cd = 0x7f10030d;
        public static int wifi_lan_port_line_closed = 0x7f10030e;
        public static int wifi_lan_port_line_open = 0x7f10030f;
        public static int wifi_lan_ports_strip_label = 0x7f100310;
        public static int wifi_lan_progress_fmt = 0x7f100311;
        /**
         * Twenty-six wifi_lan_proto_* labels occupy 0x7f100312 to 0x7f10032b. The http_* variants
         * come before https because '_' (0x5f) sorts below 's' (0x73): http at 0x...314, http_alt,
         * http_alt2, http_dev, then https at 0x...318 and https_alt. proto_port_n sits among them
         * at 0x...324, not at either end.
         */
        public static int wifi_lan_proto_dns = 0x7f100312;
        public static int wifi_lan_proto_ftp = 0x7f100313;
        public static int wifi_lan_proto_http = 0x7f100314;
        public static int wifi_lan_proto_http_alt = 0x7f100315;
        public static int wifi_lan_proto_http_alt2 = 0x7f100316;
        public static int wifi_lan_proto_http_dev = 0x7f100317;
        public static int wifi_lan_proto_https = 0x7f100318;
        public static int wifi_lan_proto_https_alt = 0x7f100319;
        public static int wifi_lan_proto_imap = 0x7f10031a;
        public static int wifi_lan_proto_imaps = 0x7f10031b;
        public static int wifi_lan_proto_mdns = 0x7f10031c;
        public static int wifi_lan_proto_mqtt = 0x7f10031d;
        public static int wifi_lan_proto_msrpc = 0x7f10031e;
        public static int wifi_lan_proto_mysql = 0x7f10031f;
        public static int wifi_lan_proto_netbios = 0x7f100320;
        public static int wifi_lan_proto_pgsql = 0x7f100321;
        public static int wifi_lan_proto_pop3 = 0x7f100322;
        public static int wifi_lan_proto_pop3s = 0x7f100323;
        public static int wifi_lan_proto_port_n = 0x7f100324;
        public static int wifi_lan_proto_print = 0x7f100325;
        public static int wifi_lan_proto_rdp = 0x7f100326;
        public static int wifi_lan_proto_smb = 0x7f100327;
        public static int wifi_lan_proto_smtp = 0x7f100328;
        public static int wifi_lan_proto_ssh = 0x7f100329;
        public static int wifi_lan_proto_telnet = 0x7f10032a;
        public static int wifi_lan_proto_upnp = 0x7f10032b;
        public static int wifi_lan_scan_fail = 0x7f10032c;
        public static int wifi_lan_slice_hint = 0x7f10032d;
        public static int wifi_lan_subnet_fmt = 0x7f10032e;
        public static int wifi_lan_subtitle = 0x7f10032f;
        public static int wifi_lan_summary = 0x7f100330;
        public static int wifi_lan_title = 0x7f100331;
        public static int wifi_map_back = 0x7f100332;
        public static int wifi_map_invalid_frequency_public = 0x7f100333;
        public static int wifi_map_location_fail = 0x7f100334;
        public static int wifi_map_need_scan_first = 0x7f100335;
        public static int wifi_map_open = 0x7f100336;
        public static int wifi_map_outside_brazil_hint = 0x7f100337;
        public static int wifi_map_outside_service_area_hint = 0x7f100338;
        public static int wifi_map_public_upload_fail = 0x7f100339;
        public static int wifi_map_reminder_notif_big = 0x7f10033a;
        public static int wifi_map_reminder_notif_text = 0x7f10033b;
        public static int wifi_map_reminder_notif_title = 0x7f10033c;
        public static int wifi_map_save_message = 0x7f10033d;
        public static int wifi_map_save_title = 0x7f10033e;
        public static int wifi_map_saved = 0x7f10033f;
        public static int wifi_menu_report = 0x7f100340;
        public static int wifi_net_dns = 0x7f100341;
        public static int wifi_net_gateway = 0x7f100342;
        public static int wifi_net_ip = 0x7f100343;
        public static int wifi_net_mask = 0x7f100344;
        public static int wifi_networks_detected = 0x7f100345;
        public static int wifi_not_connected = 0x7f100346;
        public static int wifi_overview_more_options = 0x7f100347;
        public static int wifi_overview_report_pdf_btn = 0x7f100348;
        public static int wifi_overview_share_pdf_btn = 0x7f100349;
        public static int wifi_pdf_chart_unavailable = 0x7f10034a;
        public static int wifi_pdf_charts_section = 0x7f10034b;
        public static int wifi_pdf_fair_use_7_days_line = 0x7f10034c;
        public static int wifi_pdf_generating = 0x7f10034d;
        public static int wifi_pdf_include_lan_message = 0x7f10034e;
        public static int wifi_pdf_include_lan_no = 0x7f10034f;
        public static int wifi_pdf_include_lan_title = 0x7f100350;
        public static int wifi_pdf_include_lan_yes = 0x7f100351;
        /**
         * The five PDF LAN column headers sort host, ip, mac, ports, vendor (0x7f100352 to
         * 0x7f100356); that is alphabetical order and does not define the column sequence.
         */
        public static int wifi_pdf_lan_col_host = 0x7f100352;
        public static int wifi_pdf_lan_col_ip = 0x7f100353;
        public static int wifi_pdf_lan_col_mac = 0x7f100354;
        public static int wifi_pdf_lan_col_ports = 0x7f100355;
        public static int wifi_pdf_lan_col_vendor = 0x7f100356;
        public static int wifi_pdf_lan_legend = 0x7f100357;
        /**
         * Port legend strings closed, open and pending are at 0x7f100358 to 0x7f10035a. The
         * wifi_lan_port_line_* set has only closed and open (0x...30e, 0x...30f), so the two sets
         * differ in size.
         */
        public static int wifi_pdf_lan_port_closed = 0x7f100358;
        public static int wifi_pdf_lan_port_open = 0x7f100359;
        public static int wifi_pdf_lan_port_pending = 0x7f10035a;
        public static int wifi_pdf_lan_scan_empty = 0x7f10035b;
        public static int wifi_pdf_lan_section_title = 0x7f10035c;
        public static int wifi_pdf_lan_segment_fmt = 0x7f10035d;
        public static int wifi_pdf_networks_detail_title = 0x7f10035e;
        public static int wifi_pdf_ready_full_message = 0x7f10035f;
        public static int wifi_pdf_ready_full_title = 0x7f100360;
        public static int wifi_pdf_save_share = 0x7f100361;
        public static int wifi_pdf_text_block_title = 0x7f100362;
        public static int wifi_permission_hint = 0x7f100363;
        public static int wifi_public_map_consent_accept = 0x7f100364;
        public static int wifi_public_map_consent_decline = 0x7f100365;
        public static int wifi_public_map_consent_message = 0x7f100366;
        public static int wifi_public_map_consent_title = 0x7f100367;
        public static int wifi_pwd_actions_subtitle = 0x7f100368;
        public static int wifi_pwd_actions_title = 0x7f100369;
        public static int wifi_pwd_check_leaked = 0x7f10036a;
        public static int wifi_pwd_checking = 0x7f10036b;
        public static int wifi_pwd_fortify = 0x7f10036c;
        public static int wifi_pwd_fortify_hint = 0x7f10036d;
        public static int wifi_pwd_gen_from_keywords = 0x7f10036e;
        public static int wifi_pwd_keyword_add = 0x7f10036f;
        public static int wifi_pwd_keyword_input_hint = 0x7f100370;
        public static int wifi_pwd_keywords_hint = 0x7f100371;
        public static int wifi_pwd_keywords_title = 0x7f100372;
        public static int wifi_pwd_leaked_error = 0x7f100373;
        public static int wifi_pwd_leaked_no = 0x7f100374;
        public static int wifi_pwd_leaked_yes = 0x7f100375;
        public static int wifi_pwd_no_keywords = 0x7f100376;
        public static int wifi_pwd_tile_fortify = 0x7f100377;
        public static int wifi_pwd_tile_generate = 0x7f100378;
        public static int wifi_pwd_tile_leak = 0x7f100379;
        public static int wifi_quality_score = 0x7f10037a;
        public static int wifi_rationale_message = 0x7f10037b;
        public static int wifi_rationale_title = 0x7f10037c;
        public static int wifi_report_band_counts = 0x7f10037d;
        public static int wifi_report_bandwidth_line = 0x7f10037e;
        public static int wifi_report_close = 0x7f10037f;
        public static int wifi_report_share = 0x7f100380;
        public static int wifi_report_title = 0x7f100381;
        public static int wifi_save_to_map = 0x7f100382;
        public static int wifi_saved_add = 0x7f100383;
        public static int wifi_saved_copied = 0x7f100384;
        public static int wifi_saved_copy = 0x7f100385;
        public static int wifi_saved_delete = 0x7f100386;
        public static int wifi_saved_deleted = 0x7f100387;
        public static int wifi_saved_empty = 0x7f100388;
        public static int wifi_saved_empty_permission = 0x7f100389;
        public static int wifi_saved_no_password = 0x7f10038a;
        public static int wifi_saved_notes_hint = 0x7f10038b;
        public static int wifi_saved_open_settings = 0x7f10038c;
        public static int wifi_saved_orphan_header = 0x7f10038d;
        public static int wifi_saved_password_hint = 0x7f10038e;
        public static int wifi_saved_qr_scan_hint = 0x7f10038f;
        public static int wifi_saved_qr_title = 0x7f100390;
        public static int wifi_saved_remove_app = 0x7f100391;
        public static int wifi_saved_save = 0x7f100392;
        public static int wifi_saved_security = 0x7f100393;
        public static int wifi_saved_security_fmt = 0x7f100394;
        public static int wifi_saved_show_password = 0x7f100395;
        public static int wifi_saved_show_qr = 0x7f100396;
        public static int wifi_saved_ssid_hint = 0x7f100397;
        public static int wifi_saved_subtitle = 0x7f100398;
        public static int wifi_saved_title = 0x7f100399;
        public static int wifi_scan_now = 0x7f10039a;
        public static int wifi_scan_throttled = 0x7f10039b;
        public static int wifi_security_generate = 0x7f10039c;
        public static int wifi_security_hint = 0x7f10039d;
        public static int wifi_security_intro = 0x7f10039e;
        public static int wifi_security_tips_body = 0x7f10039f;
        public static int wifi_security_tips_title = 0x7f1003a0;
        public static int wifi_share_current_body = 0x7f1003a1;
        public static int wifi_share_current_need_save = 0x7f1003a2;
        public static int wifi_share_current_no_network = 0x7f1003a3;
        public static int wifi_share_current_subject = 0x7f1003a4;
        public static int wifi_share_current_title = 0x7f1003a5;
        public static int wifi_share_pdf = 0x7f1003a6;
        public static int wifi_share_report = 0x7f1003a7;
        public static int wifi_sort_by_signal = 0x7f1003a8;
        /**
         * Signal strength labels sort medium (0x7f1003a9), strong, very_strong, weak (0x...ac), so
         * weak has the highest id though it is the lowest level. Code mapping a signal value to a
         * label must choose each field directly, never by adding a level number to medium.
         */
        public static int wifi_strength_medium = 0x7f1003a9;
        public static int wifi_strength_strong = 0x7f1003aa;
        public static int wifi_strength_very_strong = 0x7f1003ab;
        public static int wifi_strength_weak = 0x7f1003ac;
        /**
         * The six wifi_tab_* labels are alphabetical, networks at 0x7f1003ad through tools at
         * 0x7f1003b2, not a tab order.
         */
        public static int wifi_tab_networks = 0x7f1003ad;
        public static int wifi_tab_overview = 0x7f1003ae;
        public static int wifi_tab_passwords = 0x7f1003af;
        public static int wifi_tab_scan = 0x7f1003b0;
        public static int wifi_tab_security = 0x7f1003b1;
        public static int wifi_tab_tools = 0x7f1003b2;
        public static int wifi_tap_open_location_settings = 0x7f1003b3;
        public static int wifi_tip_5g_body = 0x7f1003b4;
        public static int wifi_tip_5g_title = 0x7f1003b5;
        public static int wifi_tools_aurix_card_title = 0x7f1003b6;
        public static int wifi_tools_aurix_hop_ping_invalid = 0x7f1003b7;
        public static int wifi_tools_aurix_hop_ping_loading = 0x7f1003b8;
        public static int wifi_tools_aurix_hop_ping_need_wifi = 0x7f1003b9;
        public static int wifi_tools_aurix_hop_ping_series = 0x7f1003ba;
        public static int wifi_tools_aurix_hop_ping_stats = 0x7f1003bb;
        public static int wifi_tools_aurix_hop_ping_subtitle = 0x7f1003bc;
        public static int wifi_tools_aurix_hop_ping_title = 0x7f1003bd;
        public static int wifi_tools_aurix_meta_fmt = 0x7f1003be;
        public static int wifi_tools_aurix_raw_toggle_hide = 0x7f1003bf;
        public static int wifi_tools_aurix_raw_toggle_show = 0x7f1003c0;
        public static int wifi_tools_aurix_summary_footer = 0x7f1003c1;
        public static int wifi_tools_aurix_trace_label = 0x7f1003c2;
        public static int wifi_tools_dns_bench_rank_hint = 0x7f1003c3;
        public static int wifi_tools_dns_bench_running = 0x7f1003c4;
        public static int wifi_tools_dns_bench_summary_header = 0x7f1003c5;
        public static int wifi_tools_dns_benchmark = 0x7f1003c6;
        public static int wifi_tools_dns_benchmark_short = 0x7f1003c7;
        public static int wifi_tools_dns_benchmark_title = 0x7f1003c8;
        public static int wifi_tools_dns_connection_label = 0x7f1003c9;
        public static int wifi_tools_dns_connection_name = 0x7f1003ca;
        public static int wifi_tools_dns_connection_short = 0x7f1003cb;
        public static int wifi_tools_dns_fail = 0x7f1003cc;
        public static int wifi_tools_dns_result = 0x7f1003cd;
        public static int wifi_tools_dns_test = 0x7f1003ce;
        public static int wifi_tools_enterprise_tag = 0x7f1003cf;
        public static int wifi_tools_fair_use_banner_short = 0x7f1003d0;
        public static int wifi_tools_host_hint = 0x7f1003d1;
        public static int wifi_tools_ndt7_arrow_down = 0x7f1003d2;
        public static int wifi_tools_ndt7_arrow_up = 0x7f1003d3;
        public static int wifi_tools_ndt7_btn = 0x7f1003d4;
        public static int wifi_tools_ndt7_btn_running = 0x7f1003d5;
        public static int wifi_tools_ndt7_consent = 0x7f1003d6;
        public static int wifi_tools_ndt7_download = 0x7f1003d7;
        public static int wifi_tools_ndt7_latency = 0x7f1003d8;
        public static int wifi_tools_ndt7_latency_hint = 0x7f1003d9;
        public static int wifi_tools_ndt7_loss = 0x7f1003da;
        public static int wifi_tools_ndt7_loss_hint = 0x7f1003db;
        public static int wifi_tools_ndt7_ms = 0x7f1003dc;
        public static int wifi_tools_ndt7_pct = 0x7f1003dd;
        /**
         * The six phase_* labels (0x7f1003de to 0x...e3) and six status_* labels (0x...e5 to
         * 0x...ea) share the suffixes done, download, error, idle, locate, upload in that order.
         * server_line at 0x...e4 sits between them, so each status id is its phase id plus 7 in
         * these values (done: 0x...3de and 0x...3e5); pairing should still go by suffix name.
         */
        public static int wifi_tools_ndt7_phase_done = 0x7f1003de;
        public static int wifi_tools_ndt7_phase_download = 0x7f1003df;
        public static int wifi_tools_ndt7_phase_error = 0x7f1003e0;
        public static int wifi_tools_ndt7_phase_idle = 0x7f1003e1;
        public static int wifi_tools_ndt7_phase_locate = 0x7f1003e2;
        public static int wifi_tools_ndt7_phase_upload = 0x7f1003e3;
        public static int wifi_tools_ndt7_server_line = 0x7f1003e4;
        public static int wifi_tools_ndt7_status_done = 0x7f1003e5;
        public static int wifi_tools_ndt7_status_download = 0x7f1003e6;
        public static int wifi_tools_ndt7_status_error = 0x7f1003e7;
        public static int wifi_tools_ndt7_status_idle = 0x7f1003e8;
        public static int wifi_tools_ndt7_status_locate = 0x7f1003e9;
        public static int wifi_tools_ndt7_status_upload = 0x7f1003ea;
        public static int wifi_tools_ndt7_subtitle = 0x7f1003eb;
        public static int wifi_tools_ndt7_title = 0x7f1003ec;
        public static int wifi_tools_ndt7_unit = 0x7f1003ed;
        public static int wifi_tools_ndt7_upload = 0x7f1003ee;
        public static int wifi_tools_pdf_console_title = 0x7f1003ef;
        public static int wifi_tools_pdf_domains_line = 0x7f1003f0;
        public static int wifi_tools_pdf_footer = 0x7f1003f1;
        public static int wifi_tools_pdf_generated = 0x7f1003f2;
        public static int wifi_tools_pdf_nothing = 0x7f1003f3;
        public static int wifi_tools_pdf_title = 0x7f1003f4;
        public static int wifi_tools_ping = 0x7f1003f5;
        public static int wifi_tools_ping_result = 0x7f1003f6;
        public static int wifi_tools_ready = 0x7f1003f7;
        public static int wifi_tools_running = 0x7f1003f8;
        public static int wifi_tools_share_pdf = 0x7f1003f9;
        public static int wifi_tools_subtitle = 0x7f1003fa;
        public static int wifi_tools_title = 0x7f1003fb;
        public static int wifi_tools_trace_continuous_blocked = 0x7f1003fc;
        public static int wifi_tools_trace_mode_continuous = 0x7f1003fd;
        public static int wifi_tools_trace_mode_hint = 0x7f1003fe;
        public static int wifi_tools_trace_mode_once = 0x7f1003ff;
        public static int wifi_tools_trace_result = 0x7f100400;
        public static int wifi_tools_traceroute = 0x7f100401;
        /**
         * Ten whois strings, 0x7f100402 to 0x7f10040b, alphabetical from asn to title.
         */
        public static int wifi_tools_whois_asn = 0x7f100402;
        public static int wifi_tools_whois_btn = 0x7f100403;
        public static int wifi_tools_whois_city = 0x7f100404;
        public static int wifi_tools_whois_country = 0x7f100405;
        public static int wifi_tools_whois_empty = 0x7f100406;
        public static int wifi_tools_whois_holder = 0x7f100407;
        public static int wifi_tools_whois_ip = 0x7f100408;
        public static int wifi_tools_whois_loading = 0x7f100409;
        public static int wifi_tools_whois_need_host = 0x7f10040a;
        public static int wifi_tools_whois_title = 0x7f10040b;
        public static int wifi_tools_wifi_disconnected = 0x7f10040c;
        public static int wifi_unknown_ssid = 0x7f10040d;
        public static int wifi_wifi_tab_login_btn = 0x7f10040e;
        public static int wifi_wifi_tab_login_message = 0x7f10040f;
        public static int wifi_wifi_tab_login_toast = 0x7f100410;
        public static int wifi_wifi_tab_login_welcome = 0x7f100411;
        public static int wireless_charts_title = 0x7f100412;
        /**
         * Eight wireless_feat_* features each take a desc then title pair: channel at 0x7f100413
         * and 0x...414 through vuln at 0x...421 and 0x...422. For the k-th feature counting from
         * 0, desc is 0x7f100413 + 2k; k = 7 gives 0x413 + 14 = 0x421.
         */
        public static int wireless_feat_channel_desc = 0x7f100413;
        public static int wireless_feat_channel_title = 0x7f100414;
        public static int wireless_feat_devices_desc = 0x7f100415;
        public static int wireless_feat_devices_title = 0x7f100416;
        public static int wireless_feat_latency_desc = 0x7f100417;
        public static int wireless_feat_latency_title = 0x7f100418;
        public static int wireless_feat_ping_desc = 0x7f100419;
        public static int wireless_feat_ping_title = 0x7f10041a;
        public static int wireless_feat_scan_desc = 0x7f10041b;
        public static int wireless_feat_scan_title = 0x7f10041c;
        public static int wireless_feat_signal_desc = 0x7f10041d;
        public static int wireless_feat_signal_title = 0x7f10041e;
        public static int wireless_feat_speed_desc = 0x7f10041f;
        public static int wireless_feat_speed_title = 0x7f100420;
        public static int wireless_feat_vuln_desc = 0x7f100421;
        public static int wireless_feat_vuln_title = 0x7f100422;
        public static int wireless_metrics_title = 0x7f100423;
        public static int wireless_reports_title = 0x7f100424;
        public static int wireless_section_analysis = 0x7f100425;
        public static int wireless_section_security_hub = 0x7f100426;
        public static int wireless_section_testing = 0x7f100427;
        public static int wireless_shortcuts_title = 0x7f100428;
        /**
         * wireless_status_connected (0x7f100429) precedes wireless_status_disconnected (0x...42a),
         * and wireless_title at 0x...42c is the highest string value here.
         */
        public static int wireless_status_connected = 0x7f100429;
        public static int wireless_status_disconnected = 0x7f10042a;
        public static int wireless_subtitle = 0x7f10042b;
        public static int wireless_title = 0x7f10042c;

        private string() { }
    }

    /**
     * Style ids under prefix 0x7f11, and here the value order does not follow the listing:
     * ThemeOverlay_BraderioMonitoring_WifiPopup is 0x7f110283 while the next field,
     * ThemeOverlay_Braderio_BottomSheet, is lower at 0x...282, and Theme_BraderioMonitoring
     * (0x...222) is lower still. Any check that assumes ids rise down the list fails in this
     * holder.
     */
    public static final class style {
        /**
         * ShapeAppearance_Braderio_BottomSheet at 0x7f110155 is the lowest style value; it shares
         * only the BottomSheet fragment of its name with the ThemeOverlay and Widget entries, and
         * the three are separate ints.
         */
        public static int ShapeAppearance_Braderio_BottomSheet = 0x7f110155;
        public static int ThemeOverlay_BraderioMonitoring_WifiPopup = 0x7f110283;
        public static int ThemeOverlay_Braderio_BottomSheet = 0x7f110282;
        /**
         * The three Theme_BraderioMonitoring* entries are consecutive, 0x7f110222 to 0x...224,
         * with the base theme first and Launcher and Welcome after it by the prefix rule.
         */
        public static int Theme_BraderioMonitoring = 0x7f110222;
        public static int Theme_BraderioMonitoring_Launcher = 0x7f110223;
        public static int Theme_BraderioMonitoring_Welcome = 0x7f110224;
        public static int WelcomeMonVendorBubble = 0x7f1102ed;
        /**
         * Widget_Braderio_BottomSheet_Modal (0x7f110337) leads six Widget_Braderio_Button_Glass*
         * styles at 0x...338 to 0x...33d; GlassOnLight precedes GlassOnLightSecondary by the
         * prefix rule.
         */
        public static int Widget_Braderio_BottomSheet_Modal = 0x7f110337;
        public static int Widget_Braderio_Button_GlassAccent = 0x7f110338;
        public static int Widget_Braderio_Button_GlassMuted = 0x7f110339;
        public static int Widget_Braderio_Button_GlassOnLight = 0x7f11033a;
        public static int Widget_Braderio_Button_GlassOnLightSecondary = 0x7f11033b;
        public static int Widget_Braderio_Button_GlassPrimary = 0x7f11033c;
        public static int Widget_Braderio_Button_GlassTeal = 0x7f11033d;

        private style() { }
    }

    /**
     * Three xml ids from the start of their range, 0x7f130000 to 0x7f130002, in name order:
     * app_lock_accessibility_config, file_paths, network_security_config.
     */
    public static final class xml {
        public static int app_lock_accessibility_config = 0x7f130000;
        public static int file_paths = 0x7f130001;
        public static int network_security_config = 0x7f130002;

        private xml() { }
    }
}
