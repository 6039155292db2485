/*
 * Collects fixed integer identifiers as public compile-time constants, split into two nested
 * holder classes: one for view ids and one for layout ids. Nothing here computes or checks a
 * value. Callers read a constant by qualified name, such as ResourceIds.ViewIds.iv_header_arrow,
 * and the Java compiler copies the literal into the calling class. The view ids all lie between
 * 2131296299 and 2131296941 and the layout ids between 2131427328 and 2131427512, so a value from
 * one holder never equals a value from the other. There is no shared mutable state and no call
 * order to respect.
 */
package com.lxj.xrefreshlayout;

/**
 * Only nested holder classes live here, and because the class is final it cannot be subclassed, so
 * the constant set cannot be extended by inheritance.
 */
public final class ResourceIds {
    // 控件的id
    public static final class ViewIds {
        /**
         * Each field is a static final int with a literal initializer, so other classes inline its
         * value, and a change here only reaches them after they are recompiled. The header pair is
         * 2131296479 and 2131296480, while the footer pair is 2131296472 and 2131296473, so a
         * footer id cannot be derived from a header id by a fixed offset.
         */
        public static final int iv_header_arrow = 2131296479;
        public static final int iv_header_progress = 2131296480;
        public static final int iv_footer_arrow = 2131296472;
        public static final int iv_footer_progress = 2131296473;

        /**
         * The two state ids differ by eight, 2131296828 for the header and 2131296820 for the
         * footer, so paired ids share no spacing rule and each must be looked up by its own name.
         */
        public static final int tv_header_state = 2131296828;
        public static final int tv_footer_state = 2131296820;


        /**
         * From this line to the end of the class each value is larger than the one before it, but
         * with gaps. For example, 2131296308 is followed by 2131296310, so neighbouring names
         * cannot be assumed to hold consecutive numbers.
         */
        public static final int action0 = 2131296299;
        public static final int action_bar = 2131296300;
        public static final int action_bar_activity_content = 2131296301;
        public static final int action_bar_container = 2131296302;
        public static final int action_bar_root = 2131296303;
        public static final int action_bar_spinner = 2131296304;
        public static final int action_bar_subtitle = 2131296305;
        public static final int action_bar_title = 2131296306;
        public static final int action_container = 2131296307;
        public static final int action_context_bar = 2131296308;
        public static final int action_divider = 2131296310;
        public static final int action_image = 2131296311;
        public static final int action_menu_divider = 2131296312;
        public static final int action_menu_presenter = 2131296313;
        public static final int action_mode_bar = 2131296314;
        public static final int action_mode_bar_stub = 2131296315;
        public static final int action_mode_close_button = 2131296316;
        public static final int action_text = 2131296318;
        public static final int actions = 2131296319;
        public static final int activity_chooser_view_content = 2131296320;
        public static final int add = 2131296322;
        public static final int alertTitle = 2131296323;
        public static final int always = 2131296326;
        public static final int beginning = 2131296333;
        public static final int bottom = 2131296341;

        public static final int buttonPanel = 2131296359;
        public static final int cancel_action = 2131296360;
        public static final int checkbox = 2131296370;
        public static final int chronometer = 2131296372;
        public static final int collapseActionView = 2131296377;
        public static final int contentPanel = 2131296379;
        public static final int custom = 2131296386;
        public static final int customPanel = 2131296387;
        public static final int decor_content_parent = 2131296391;
        public static final int default_activity_button = 2131296392;
        public static final int disableHome = 2131296400;
        public static final int edit_query = 2131296412;
        public static final int end = 2131296417;
        public static final int end_padder = 2131296418;
        public static final int expand_activities_button = 2131296425;
        public static final int expanded_menu = 2131296426;
        public static final int grid_manager = 2131296443;
        public static final int home = 2131296447;
        public static final int homeAsUp = 2131296448;
        public static final int icon = 2131296450;
        public static final int icon_group = 2131296451;
        public static final int ifRoom = 2131296452;
        public static final int image = 2131296453;
        public static final int info = 2131296459;
        public static final int item_touch_helper_previous_elevation = 2131296462;

        public static final int line1 = 2131296511;
        public static final int line3 = 2131296512;
        public static final int linear_manager = 2131296519;
        public static final int listMode = 2131296520;
        public static final int list_item = 2131296521;
        public static final int media_actions = 2131296572;
        public static final int middle = 2131296575;
        public static final int multiply = 2131296581;
        public static final int never = 2131296592;
        public static final int none = 2131296593;
        public static final int normal = 2131296594;
        public static final int notification_background = 2131296595;
        public static final int notification_main_column = 2131296596;
        public static final int notification_main_column_container = 2131296597;
        public static final int parentPanel = 2131296610;
        public static final int progress_circular = 2131296619;
        public static final int progress_horizontal = 2131296620;
        public static final int radio = 2131296631;
        public static final int right_icon = 2131296644;
        public static final int right_side = 2131296645;
        public static final int screen = 2131296700;
        public static final int scrollIndicatorDown = 2131296702;
        public static final int scrollIndicatorUp = 2131296703;
        public static final int scrollView = 2131296704;
        public static final int search_badge = 2131296708;
        public static final int search_bar = 2131296709;
        public static final int search_button = 2131296710;
        public static final int search_close_btn = 2131296711;
        public static final int search_edit_frame = 2131296712;
        public static final int search_go_btn = 2131296713;
        public static final int search_mag_icon = 2131296714;
        public static final int search_plate = 2131296715;
        public static final int search_src_text = 2131296716;
        public static final int search_voice_btn = 2131296717;
        public static final int select_dialog_listview = 2131296719;
        public static final int shortcut = 2131296722;
        public static final int showCustom = 2131296723;
        public static final int showHome = 2131296724;
        public static final int showTitle = 2131296725;
        public static final int spacer = 2131296733;

        public static final int split_action_bar = 2131296738;
        public static final int src_atop = 2131296742;
        public static final int src_in = 2131296743;
        public static final int src_over = 2131296744;
        public static final int staggered_manager = 2131296745;
        public static final int status_bar_latest_event_content = 2131296748;
        public static final int submenuarrow = 2131296750;
        public static final int submit_area = 2131296751;

        public static final int tabMode = 2131296755;
        public static final int text = 2131296760;
        public static final int text2 = 2131296761;
        public static final int textSpacerNoButtons = 2131296762;
        public static final int textSpacerNoTitle = 2131296763;
        public static final int time = 2131296769;
        public static final int title = 2131296771;
        public static final int titleDividerNoCustom = 2131296772;
        public static final int title_template = 2131296773;
        public static final int top = 2131296776;
        public static final int topPanel = 2131296777;
        /**
         * The run jumps here from 2131296777 to 2131296921, the largest step in the ascending
         * block.
         */
        public static final int up = 2131296921;
        public static final int useLogo = 2131296922;
        public static final int withText = 2131296939;

        /**
         * When adding a view id, keep it distinct from the others: the language accepts two
         * constants with the same value, but code that uses both as case labels of one switch
         * would then no longer compile.
         */
        public static final int wrap_content = 2131296941;

    }

    //布局的id
    public static final class LayoutIds {


        /**
         * xrefreshlayout
         */
        public static final int xrl_default_footer = 2131427511;
        /**
         * The default header id 2131427512 is one above the default footer id 2131427511 declared
         * just before it, and together they are the two largest values in this class.
         */
        public static final int xrl_default_header = 2131427512;


        /**
         * These two popup menu entries, 2131427345 and 2131427346, are declared ahead of the block
         * below, even though by value they fall between abc_list_menu_item_radio (2131427344) and
         * abc_screen_content_include (2131427347).
         */
        public static final int abc_popup_menu_header_item_layout = 2131427345;
        public static final int abc_popup_menu_item_layout = 2131427346;

        /**
         * From abc_action_bar_title_item to abc_list_menu_item_radio the values run without gaps,
         * 2131427328 through 2131427344, seventeen ids in declaration order.
         */
        public static final int abc_action_bar_title_item = 2131427328;
        public static final int abc_action_bar_up_container = 2131427329;
        public static final int abc_action_menu_item_layout = 2131427330;
        public static final int abc_action_menu_layout = 2131427331;
        public static final int abc_action_mode_bar = 2131427332;
        public static final int abc_action_mode_close_item_material = 2131427333;
        public static final int abc_activity_chooser_view = 2131427334;
        public static final int abc_activity_chooser_view_list_item = 2131427335;
        public static final int abc_alert_dialog_button_bar_material = 2131427336;
        public static final int abc_alert_dialog_material = 2131427337;
        public static final int abc_alert_dialog_title_material = 2131427338;
        public static final int abc_dialog_title_material = 2131427339;
        public static final int abc_expanded_menu_layout = 2131427340;
        public static final int abc_list_menu_item_checkbox = 2131427341;
        public static final int abc_list_menu_item_icon = 2131427342;
        public static final int abc_list_menu_item_layout = 2131427343;
        public static final int abc_list_menu_item_radio = 2131427344;


        /**
         * This block continues at 2131427347 and ends at 2131427353. Together with the two popup
         * entries above, every id from 2131427328 to 2131427353 is present, twenty-six values with
         * none missing.
         */
        public static final int abc_screen_content_include = 2131427347;
        public static final int abc_screen_simple = 2131427348;
        public static final int abc_screen_simple_overlay_action_mode = 2131427349;
        public static final int abc_screen_toolbar = 2131427350;
        public static final int abc_search_dropdown_item_icons_2line = 2131427351;
        public static final int abc_search_view = 2131427352;
        public static final int abc_select_dialog_material = 2131427353;


        /**
         * The notification ids start at 2131427464, after a gap above 2131427353 that no constant
         * here fills.
         */
        public static final int notification_action = 2131427464;
        public static final int notification_action_tombstone = 2131427465;
        public static final int notification_media_action = 2131427466;
        public static final int notification_media_cancel_action = 2131427467;

        /**
         * The template ids 2131427468 through 2131427478 continue directly from the action ids
         * above, so the notification range 2131427464 to 2131427478 has no holes.
         */
        public static final int notification_template_big_media = 2131427468;
        public static final int notification_template_big_media_custom = 2131427469;
        public static final int notification_template_big_media_narrow = 2131427470;
        public static final int notification_template_big_media_narrow_custom = 2131427471;
        public static final int notification_template_custom_big = 2131427472;
        public static final int notification_template_icon_group = 2131427473;
        public static final int notification_template_lines_media = 2131427474;
        public static final int notification_template_media = 2131427475;
        public static final int notification_template_media_custom = 2131427476;
        public static final int notification_template_part_chronometer = 2131427477;
        public static final int notification_template_part_time = 2131427478;


        /**
         * The three select dialog ids are consecutive, 2131427497 to 2131427499.
         */
        public static final int select_dialog_item_material = 2131427497;
        public static final int select_dialog_multichoice_material = 2131427498;
        public static final int select_dialog_singlechoice_material = 2131427499;


        /**
         * This is the last constant in the class by position but not by value, since the default
         * header id 2131427512 above is higher. Code that looks for the largest layout id
         * therefore cannot rely on declaration order.
         */
        public static final int support_simple_spinner_dropdown_item = 2131427504;
    }


}
