/*
 * Declares one holder class whose only content is a table of named int constants, one public
 * static final field per name, read directly as R$id.NAME with no methods or changing state. The
 * main run of fields is ordered by the character codes of their names. Each value in that run is
 * one above the previous one, except where a value is left for a field declared later. A shorter
 * run at the end, outside name order, takes those left-out values, so the value sequence still
 * follows name order even where declarations do not. Every field is a constant variable, so the
 * compiler copies the numbers into any class that reads them, and a changed value only takes
 * effect where those readers are recompiled.
 */
package com.daldetra.video.converter;

/**
 * Declared final and given only a private constructor, so it can be neither subclassed nor
 * instantiated from other classes, and its fields are only read statically. Each field is a
 * constant expression, so readers may use them as case labels in a switch statement. Two such
 * labels in one switch must hold different values, or that reader fails to compile.
 */
public final class R$id {
    /**
     * Holds the smallest value in the class, 2131296256. Names starting with an uppercase letter
     * come first because the ordering compares character codes, and 'A' to 'Z' sort before every
     * lowercase letter. ALT through Translate therefore take 2131296256 to 2131296274 before aac
     * starts the lowercase run.
     */
    public static final int ALT = 2131296256;
    public static final int BOTTOM_END = 2131296257;
    public static final int BOTTOM_START = 2131296258;
    public static final int CTRL = 2131296259;
    public static final int FUNCTION = 2131296260;
    /**
     * FixedBehind follows FUNCTION rather than preceding it. Both names start with 'F', and the
     * second characters compare as 'U' (85) against 'i' (105), so the all-caps name comes first.
     * The same rule puts MatchLayout after META and Scale after SYM.
     */
    public static final int FixedBehind = 2131296261;
    public static final int FixedFront = 2131296262;
    public static final int META = 2131296263;
    public static final int MatchLayout = 2131296264;
    public static final int NO_DEBUG = 2131296265;
    public static final int SHIFT = 2131296266;
    public static final int SHOW_ALL = 2131296267;
    public static final int SHOW_PATH = 2131296268;
    public static final int SHOW_PROGRESS = 2131296269;
    public static final int SYM = 2131296270;
    public static final int Scale = 2131296271;
    public static final int TOP_END = 2131296272;
    public static final int TOP_START = 2131296273;
    /**
     * Translate follows TOP_START because 'O' sorts before 'r'. It closes the uppercase-initial
     * run at 2131296274, and the next field, aac, continues at 2131296275 with no value left out
     * between the two runs.
     */
    public static final int Translate = 2131296274;
    public static final int aac = 2131296275;
    public static final int aacEld = 2131296276;
    public static final int accelerate = 2131296277;
    public static final int accessibility_action_clickable_span = 2131296278;
    /**
     * The thirty-two accessibility_custom_action_ fields are ordered as strings, not as numbers:
     * _0, _1, then _10 through _19, then _2, _20 through _29, _3, _30, _31 and _4 through _9. Code
     * that needs the field for index n must name it rather than compute _0 plus n. For n = 2 that
     * sum gives 2131296281, which is the value of _10.
     */
    public static final int accessibility_custom_action_0 = 2131296279;
    public static final int accessibility_custom_action_1 = 2131296280;
    public static final int accessibility_custom_action_10 = 2131296281;
    public static final int accessibility_custom_action_11 = 2131296282;
    public static final int accessibility_custom_action_12 = 2131296283;
    public static final int accessibility_custom_action_13 = 2131296284;
    public static final int accessibility_custom_action_14 = 2131296285;
    public static final int accessibility_custom_action_15 = 2131296286;
    public static final int accessibility_custom_action_16 = 2131296287;
    public static final int accessibility_custom_action_17 = 2131296288;
    public static final int accessibility_custom_action_18 = 2131296289;
    public static final int accessibility_custom_action_19 = 2131296290;
    /**
     * Worked example of the string order: _2 holds 2131296291, twelve above _0 at 2131296279,
     * because the name _1 and the ten names _10 to _19 all sort ahead of it.
     */
    public static final int accessibility_custom_action_2 = 2131296291;
    public static final int accessibility_custom_action_20 = 2131296292;
    public static final int accessibility_custom_action_21 = 2131296293;
    public static final int accessibility_custom_action_22 = 2131296294;
    public static final int accessibility_custom_action_23 = 2131296295;
    public static final int accessibility_custom_action_24 = 2131296296;
    public static final int accessibility_custom_action_25 = 2131296297;
    public static final int accessibility_custom_action_26 = 2131296298;
    public static final int accessibility_custom_action_27 = 2131296299;
    public static final int accessibility_custom_action_28 = 2131296300;
    public static final int accessibility_custom_action_29 = 2131296301;
    public static final int accessibility_custom_action_3 = 2131296302;
    public static final int accessibility_custom_action_30 = 2131296303;
    public static final int accessibility_custom_action_31 = 2131296304;
    public static final int accessibility_custom_action_4 = 2131296305;
    public static final int accessibility_custom_action_5 = 2131296306;
    public static final int accessibility_custom_action_6 = 2131296307;
    public static final int accessibility_custom_action_7 = 2131296308;
    public static final int accessibility_custom_action_8 = 2131296309;
    /**
     * _9 closes the block at 2131296310, thirty-one above _0, so the block spans exactly
     * thirty-two consecutive values. Apart from _0 and _1, the digit suffixes do not match the
     * offsets from _0.
     */
    public static final int accessibility_custom_action_9 = 2131296310;
    /**
     * action0 sorts before actionDown because the digit '0' (48) has a lower code than 'D' (68).
     * Throughout this ordering, digits come ahead of letters.
     */
    public static final int action0 = 2131296311;
    public static final int actionDown = 2131296312;
    public static final int actionDownUp = 2131296313;
    public static final int actionUp = 2131296314;
    /**
     * action_bar comes after actionUp because '_' (95) sorts after 'U' (85) but before any
     * lowercase letter. For the same reason actions, whose differing character is 's' (115),
     * appears after action_text rather than next to action0.
     */
    public static final int action_bar = 2131296315;
    public static final int action_bar_activity_content = 2131296316;
    public static final int action_bar_container = 2131296317;
    public static final int action_bar_root = 2131296318;
    public static final int action_bar_spinner = 2131296319;
    public static final int action_bar_subtitle = 2131296320;
    public static final int action_bar_title = 2131296321;
    public static final int action_container = 2131296322;
    public static final int action_context_bar = 2131296323;
    public static final int action_divider = 2131296324;
    public static final int action_image = 2131296325;
    public static final int action_menu_divider = 2131296326;
    public static final int action_menu_presenter = 2131296327;
    public static final int action_mode_bar = 2131296328;
    public static final int action_mode_bar_stub = 2131296329;
    public static final int action_mode_close_button = 2131296330;
    public static final int action_text = 2131296331;
    public static final int actions = 2131296332;
    public static final int activity_chooser_view_content = 2131296333;
    public static final int add = 2131296334;
    public static final int album_cover = 2131296335;
    public static final int album_media_count = 2131296336;
    public static final int album_name = 2131296337;
    public static final int alertTitle = 2131296338;
    public static final int aligned = 2131296339;
    public static final int all = 2131296340;
    public static final int allStates = 2131296341;
    public static final int always = 2131296342;
    public static final int animateToEnd = 2131296343;
    public static final int animateToStart = 2131296344;
    public static final int antiClockwise = 2131296345;
    public static final int anticipate = 2131296346;
    public static final int arc = 2131296347;
    public static final int asConfigured = 2131296348;
    public static final int async = 2131296349;
    public static final int auto = 2131296350;
    public static final int autoComplete = 2131296351;
    public static final int autoCompleteToEnd = 2131296352;
    public static final int autoCompleteToStart = 2131296353;
    public static final int autoFocus = 2131296354;
    public static final int back = 2131296355;
    public static final int barrier = 2131296356;
    public static final int baseline = 2131296357;
    public static final int beginOnFirstDraw = 2131296358;
    public static final int beginning = 2131296359;
    public static final int bestChoice = 2131296360;
    public static final int blocking = 2131296361;
    public static final int bottom = 2131296362;
    public static final int bottom_toolbar = 2131296363;
    public static final int bounce = 2131296364;
    public static final int bounceBoth = 2131296365;
    public static final int bounceEnd = 2131296366;
    public static final int bounceStart = 2131296367;
    /**
     * The btn_ names contain uppercase letters, but only the first differing character decides
     * placement. btn_chooseFile and btn_createGroup differ first at 'h' against 'r', so the
     * capitals never affect the order here.
     */
    public static final int btn_chooseFile = 2131296368;
    public static final int btn_createGroup = 2131296369;
    public static final int btn_disconnect = 2131296370;
    public static final int btn_removeGroup = 2131296371;
    public static final int btn_search = 2131296372;
    public static final int buttonPanel = 2131296373;
    public static final int button_apply = 2131296374;
    public static final int button_back = 2131296375;
    public static final int button_convert = 2131296376;
    public static final int button_convert_layout = 2131296377;
    public static final int button_convert_menu = 2131296378;
    public static final int cache_measures = 2131296379;
    public static final int callMeasure = 2131296380;
    public static final int camera1 = 2131296381;
    public static final int camera2 = 2131296382;
    public static final int cancel_action = 2131296383;
    public static final int cancel_button = 2131296384;
    public static final int carryVelocity = 2131296385;
    public static final int center = 2131296386;
    public static final int centerCrop = 2131296387;
    public static final int centerInside = 2131296388;
    public static final int center_horizontal = 2131296389;
    public static final int center_vertical = 2131296390;
    public static final int chain = 2131296391;
    public static final int chain2 = 2131296392;
    public static final int chains = 2131296393;
    public static final int check_view = 2131296394;
    public static final int checkbox = 2131296395;
    public static final int checked = 2131296396;
    public static final int chronometer = 2131296397;
    public static final int circle_center = 2131296398;
    public static final int clear_text = 2131296399;
    public static final int clip_horizontal = 2131296400;
    public static final int clip_vertical = 2131296401;
    public static final int clockwise = 2131296402;
    public static final int closest = 2131296403;
    public static final int cloudy = 2131296404;
    public static final int collapseActionView = 2131296405;
    public static final int compress = 2131296406;
    public static final int confirm_button = 2131296407;
    public static final int constraint = 2131296408;
    public static final int container = 2131296409;
    public static final int content = 2131296410;
    public static final int contentPanel = 2131296411;
    public static final int contiguous = 2131296412;
    public static final int continuousVelocity = 2131296413;
    /**
     * A name that is a prefix of another sorts first. So convert_info takes 2131296414 and
     * convert_info_iv takes the next value, 2131296415. The same pattern recurs for custom_cl,
     * id_about_office and their longer variants.
     */
    public static final int convert_info = 2131296414;
    public static final int convert_info_iv = 2131296415;
    public static final int convert_setting_shadow = 2131296416;
    public static final int convert_setting_view = 2131296417;
    public static final int coordinator = 2131296418;
    public static final int cos = 2131296419;
    public static final int counterclockwise = 2131296420;
    public static final int cradle = 2131296421;
    public static final int currentState = 2131296422;
    public static final int custom = 2131296423;
    public static final int customPanel = 2131296424;
    public static final int custom_cl = 2131296425;
    public static final int custom_iv_icon = 2131296426;
    public static final int custom_tv_left = 2131296427;
    public static final int custom_tv_right = 2131296428;
    public static final int cut = 2131296429;
    public static final int date_picker_actions = 2131296430;
    public static final int daylight = 2131296431;
    public static final int decelerate = 2131296432;
    public static final int decelerateAndComplete = 2131296433;
    public static final int decor_content_parent = 2131296434;
    public static final int default_activity_button = 2131296435;
    public static final int deltaRelative = 2131296436;
    public static final int dependency_ordering = 2131296437;
    public static final int design_bottom_sheet = 2131296438;
    public static final int design_menu_item_action_area = 2131296439;
    public static final int design_menu_item_action_area_stub = 2131296440;
    public static final int design_menu_item_text = 2131296441;
    public static final int design_navigation_view = 2131296442;
    public static final int deviceDefault = 2131296443;
    /**
     * dialog_button ends at 2131296444, and the next field in this run, dimensions, jumps to
     * 2131296448. The three values between are declared near the end of the class as
     * dialog_import_camera, dialog_import_photo and dialog_import_wifi, whose names fall between
     * these two in name order.
     */
    public static final int dialog_button = 2131296444;
    public static final int dimensions = 2131296448;
    public static final int direct = 2131296449;
    public static final int disableHome = 2131296450;
    public static final int disableIntraAutoTransition = 2131296451;
    public static final int disablePostScroll = 2131296452;
    public static final int disableScroll = 2131296453;
    public static final int disjoint = 2131296454;
    /**
     * dng follows disjoint because 'i' (105) precedes 'n' (110) at the second character. Names are
     * compared character by character, not by length.
     */
    public static final int dng = 2131296455;
    public static final int dragAnticlockwise = 2131296456;
    public static final int dragClockwise = 2131296457;
    public static final int dragDown = 2131296458;
    public static final int dragEnd = 2131296459;
    public static final int dragLeft = 2131296460;
    public static final int dragRight = 2131296461;
    public static final int dragStart = 2131296462;
    public static final int dragUp = 2131296463;
    /**
     * draw3x3 and draw4x4 precede drawPhi because digits sort ahead of uppercase letters. That
     * gives 2131296464, 2131296465 and 2131296466 in that order.
     */
    public static final int draw3x3 = 2131296464;
    public static final int draw4x4 = 2131296465;
    public static final int drawPhi = 2131296466;
    public static final int dropdown_menu = 2131296467;
    public static final int easeIn = 2131296468;
    public static final int easeInOut = 2131296469;
    public static final int easeOut = 2131296470;
    public static final int east = 2131296471;
    public static final int edit_query = 2131296472;
    public static final int elastic = 2131296473;
    public static final int embed = 2131296474;
    public static final int empty_view = 2131296475;
    public static final int empty_view_content = 2131296476;
    public static final int end = 2131296477;
    public static final int endToStart = 2131296478;
    public static final int end_padder = 2131296479;
    public static final int enterAlways = 2131296480;
    public static final int enterAlwaysCollapsed = 2131296481;
    public static final int exitUntilCollapsed = 2131296482;
    public static final int expand_activities_button = 2131296483;
    public static final int expanded_menu = 2131296484;
    public static final int exposureCorrection = 2131296485;
    public static final int fade = 2131296486;
    public static final int fill = 2131296487;
    public static final int fill_horizontal = 2131296488;
    public static final int fill_vertical = 2131296489;
    public static final int filled = 2131296490;
    public static final int filterControl1 = 2131296491;
    public static final int filterControl2 = 2131296492;
    public static final int fitCenter = 2131296493;
    public static final int fitEnd = 2131296494;
    public static final int fitStart = 2131296495;
    public static final int fitToContents = 2131296496;
    public static final int fitXY = 2131296497;
    public static final int fixed = 2131296498;
    public static final int flip = 2131296499;
    public static final int floating = 2131296500;
    public static final int fluorescent = 2131296501;
    public static final int focusMarkerContainer = 2131296502;
    public static final int focusMarkerFill = 2131296503;
    public static final int forever = 2131296504;
    public static final int format_cancel = 2131296505;
    public static final int format_choose = 2131296506;
    public static final int format_convert = 2131296507;
    public static final int format_convert_tips = 2131296508;
    public static final int format_name = 2131296509;
    public static final int format_toolbar = 2131296510;
    public static final int fragment_cl = 2131296511;
    public static final int fragment_container_view_tag = 2131296512;
    public static final int fragment_video_format_rv = 2131296513;
    public static final int fragment_video_format_toolbar = 2131296514;
    public static final int fragment_video_format_toolbar_back = 2131296515;
    public static final int fragment_video_format_toolbar_title = 2131296516;
    public static final int front = 2131296517;
    public static final int frost = 2131296518;
    public static final int fullscreen_header = 2131296519;
    public static final int ghost_view = 2131296520;
    public static final int ghost_view_holder = 2131296521;
    public static final int gif = 2131296522;
    /**
     * glSurface precedes gl_surface_view because 'S' (83) sorts before '_' (95). The two names
     * first differ at the third character, and that character alone decides their order.
     */
    public static final int glSurface = 2131296523;
    public static final int gl_surface_view = 2131296524;
    public static final int glide_custom_view_target_tag = 2131296525;
    public static final int gone = 2131296526;
    public static final int graph = 2131296527;
    public static final int graph_wrap = 2131296528;
    public static final int group_divider = 2131296529;
    public static final int grouping = 2131296530;
    public static final int groups = 2131296531;
    public static final int guideline = 2131296532;
    /**
     * h263 and h264 take 2131296533 and 2131296534, ahead of heAac, because the digit '2' sorts
     * before 'e'. Between heAac and header_title, 'A' (65) sorts before 'a' (97).
     */
    public static final int h263 = 2131296533;
    public static final int h264 = 2131296534;
    public static final int heAac = 2131296535;
    public static final int header_title = 2131296536;
    public static final int hideable = 2131296537;
    public static final int hint = 2131296538;
    public static final int home = 2131296539;
    public static final int homeAsUp = 2131296540;
    public static final int home_bg = 2131296541;
    public static final int honorRequest = 2131296542;
    public static final int horizontal_only = 2131296543;
    public static final int icon = 2131296544;
    public static final int icon_group = 2131296545;
    public static final int id_about_logo = 2131296546;
    public static final int id_about_office = 2131296547;
    public static final int id_about_office_iv = 2131296548;
    public static final int id_about_office_mes = 2131296549;
    public static final int id_about_support = 2131296550;
    public static final int id_about_support_iv = 2131296551;
    public static final int id_about_support_mes = 2131296552;
    public static final int id_about_title = 2131296553;
    public static final int id_about_toolbar = 2131296554;
    public static final int id_about_twitter = 2131296555;
    public static final int id_about_twitter_iv = 2131296556;
    public static final int id_about_twitter_mes = 2131296557;
    public static final int id_about_update = 2131296558;
    public static final int id_about_update_iv = 2131296559;
    public static final int id_about_update_mes = 2131296560;
    public static final int id_about_version = 2131296561;
    /**
     * id_agree_permission_title resumes at 2131296565 after id_about_version at 2131296561. Values
     * 2131296562 to 2131296564 go to id_agree_permission_content, id_agree_permission_neg and
     * id_agree_permission_pos. Those are declared at the end of the class, in a different order
     * from their values.
     */
    public static final int id_agree_permission_title = 2131296565;
    public static final int id_common_dialog_content = 2131296566;
    public static final int id_common_dialog_title = 2131296567;
    public static final int id_convert_add = 2131296568;
    public static final int id_convert_blank = 2131296569;
    public static final int id_convert_contents = 2131296570;
    public static final int id_convert_empty = 2131296571;
    /**
     * Each convert setting comes as a triple: the base name, base_content and base_iv. They take
     * three consecutive values in that order because a prefix sorts before any extension and 'c'
     * sorts before 'i'. For bps that is 2131296572, 2131296573 and 2131296574, and form, frame and
     * size repeat the pattern.
     */
    public static final int id_convert_setting_bps = 2131296572;
    public static final int id_convert_setting_bps_content = 2131296573;
    public static final int id_convert_setting_bps_iv = 2131296574;
    public static final int id_convert_setting_form = 2131296575;
    public static final int id_convert_setting_form_content = 2131296576;
    public static final int id_convert_setting_form_iv = 2131296577;
    public static final int id_convert_setting_frame = 2131296578;
    public static final int id_convert_setting_frame_content = 2131296579;
    public static final int id_convert_setting_frame_iv = 2131296580;
    public static final int id_convert_setting_size = 2131296581;
    public static final int id_convert_setting_size_content = 2131296582;
    public static final int id_convert_setting_size_iv = 2131296583;
    public static final int id_convert_swipemenu = 2131296584;
    public static final int id_convert_tab = 2131296585;
    public static final int id_convert_viewpager = 2131296586;
    /**
     * id_home_convert_avi starts at 2131296594, although id_convert_viewpager above holds
     * 2131296586. The seven values 2131296587 to 2131296593 belong to id_empty_iv, id_empty_txt
     * and the five id_file_info_ fields declared later. Their names sort between id_convert_ and
     * id_home_.
     */
    public static final int id_home_convert_avi = 2131296594;
    public static final int id_home_convert_avi_iv = 2131296595;
    public static final int id_home_convert_flv = 2131296596;
    public static final int id_home_convert_flv_iv = 2131296597;
    public static final int id_home_convert_mp4 = 2131296598;
    public static final int id_home_convert_mp4_iv = 2131296599;
    public static final int id_home_convert_others = 2131296600;
    public static final int id_home_convert_others_iv = 2131296601;
    /**
     * id_item_convert_file_complete starts at 2131296604, leaving 2131296602 and 2131296603 after
     * id_home_convert_others_iv. Those two go to id_image_text_icon and id_image_text_txt near the
     * end of the class.
     */
    public static final int id_item_convert_file_complete = 2131296604;
    public static final int id_item_convert_file_convertPercent = 2131296605;
    public static final int id_item_convert_file_converting = 2131296606;
    public static final int id_item_convert_file_error = 2131296607;
    public static final int id_item_convert_file_name = 2131296608;
    public static final int id_item_convert_file_play_area = 2131296609;
    public static final int id_item_convert_file_progress = 2131296610;
    public static final int id_item_convert_file_remain = 2131296611;
    public static final int id_item_convert_file_select = 2131296612;
    public static final int id_item_convert_file_select_area = 2131296613;
    public static final int id_item_convert_file_size = 2131296614;
    public static final int id_item_convert_file_thumb = 2131296615;
    public static final int id_item_convert_file_time = 2131296616;
    public static final int id_item_convert_file_wait = 2131296617;
    public static final int id_item_detail_iv = 2131296618;
    public static final int id_item_detail_subtitle = 2131296619;
    public static final int id_item_detail_title = 2131296620;
    public static final int id_item_file_content = 2131296621;
    public static final int id_main_buy = 2131296622;
    /**
     * id_main_title holds 2131296624, two above id_main_buy. The value between, 2131296623, is
     * id_main_navigation, declared later, whose 'n' falls between 'b' and 't'.
     */
    public static final int id_main_title = 2131296624;
    public static final int id_main_toolbar = 2131296625;
    /**
     * id_manage_back holds 2131296627, two above id_main_toolbar, because id_main_viewpager takes
     * 2131296626. The next step, to id_manage_edit, also skips one value, 2131296628, which
     * id_manage_contents takes.
     */
    public static final int id_manage_back = 2131296627;
    public static final int id_manage_edit = 2131296629;
    public static final int id_manage_empty = 2131296630;
    public static final int id_manage_menu = 2131296631;
    public static final int id_manage_menu_delete = 2131296632;
    public static final int id_manage_menu_info = 2131296633;
    public static final int id_manage_menu_share = 2131296634;
    public static final int id_manage_selectAll = 2131296635;
    public static final int id_manage_select_count = 2131296636;
    public static final int id_play_back = 2131296637;
    public static final int id_setting_catch_size = 2131296638;
    public static final int id_setting_clear_iv = 2131296639;
    public static final int id_settings_about = 2131296640;
    public static final int id_settings_clear = 2131296641;
    public static final int id_settings_comment = 2131296642;
    public static final int id_settings_feedback = 2131296643;
    public static final int id_settings_share = 2131296644;
    public static final int id_tarns_empty = 2131296645;
    public static final int id_tarns_introduce = 2131296646;
    public static final int id_tarns_toolbar = 2131296647;
    /**
     * id_trans_contents holds 2131296649, while id_tarns_toolbar holds 2131296647. id_toolbar
     * takes 2131296648 between them, since 'o' sorts after 'a' and before 'r'. The tarns and trans
     * spellings are separate names with separate values and must be used exactly as written.
     */
    public static final int id_trans_contents = 2131296649;
    public static final int id_upgrade_detail_close = 2131296650;
    public static final int id_upgrade_detail_restore = 2131296651;
    public static final int id_upgrade_detail_subtitle = 2131296652;
    public static final int id_upgrade_detail_title = 2131296653;
    /**
     * ifRoom jumps to 2131296657 from id_upgrade_detail_title at 2131296653. The three values
     * between belong to id_warning_mes, id_warning_nev and id_warning_pos, which are declared
     * later.
     */
    public static final int ifRoom = 2131296657;
    public static final int ignore = 2131296658;
    public static final int ignoreRequest = 2131296659;
    public static final int image = 2131296660;
    public static final int image_view = 2131296661;
    public static final int immediateStop = 2131296662;
    public static final int incandescent = 2131296663;
    public static final int included = 2131296664;
    public static final int indeterminate = 2131296665;
    public static final int info = 2131296666;
    public static final int invisible = 2131296667;
    public static final int inward = 2131296668;
    public static final int italic = 2131296669;
    public static final int item_common_convert_text = 2131296670;
    public static final int item_touch_helper_previous_elevation = 2131296671;
    public static final int iv_image = 2131296672;
    public static final int iv_loading = 2131296673;
    public static final int iv_wifi = 2131296674;
    public static final int jpeg = 2131296675;
    public static final int jumpToEnd = 2131296676;
    public static final int jumpToStart = 2131296677;
    public static final int labeled = 2131296678;
    public static final int layout = 2131296679;
    public static final int layout_wifi_info = 2131296680;
    public static final int left = 2131296681;
    public static final int leftToRight = 2131296682;
    public static final int leftfoot = 2131296683;
    public static final int legacy = 2131296684;
    /**
     * line1 and line3 hold the consecutive values 2131296685 and 2131296686. Digits inside names
     * carry no numeric meaning here, so no value sits between them and none should be inferred
     * from the suffixes.
     */
    public static final int line1 = 2131296685;
    public static final int line3 = 2131296686;
    public static final int linear = 2131296687;
    public static final int listMode = 2131296688;
    public static final int list_item = 2131296689;
    public static final int main_app_bar = 2131296690;
    public static final int marquee = 2131296691;
    public static final int masked = 2131296692;
    public static final int match_constraint = 2131296693;
    public static final int match_parent = 2131296694;
    public static final int material_clock_display = 2131296695;
    public static final int material_clock_face = 2131296696;
    public static final int material_clock_hand = 2131296697;
    public static final int material_clock_period_am_button = 2131296698;
    public static final int material_clock_period_pm_button = 2131296699;
    public static final int material_clock_period_toggle = 2131296700;
    public static final int material_hour_text_input = 2131296701;
    public static final int material_hour_tv = 2131296702;
    public static final int material_label = 2131296703;
    public static final int material_minute_text_input = 2131296704;
    public static final int material_minute_tv = 2131296705;
    public static final int material_textinput_timepicker = 2131296706;
    public static final int material_timepicker_cancel_button = 2131296707;
    public static final int material_timepicker_container = 2131296708;
    public static final int material_timepicker_mode_button = 2131296709;
    public static final int material_timepicker_ok_button = 2131296710;
    public static final int material_timepicker_view = 2131296711;
    public static final int material_value_index = 2131296712;
    public static final int matisse_album = 2131296713;
    public static final int matisse_choose_camera = 2131296714;
    public static final int matisse_choose_next = 2131296715;
    public static final int matisse_choose_system = 2131296716;
    public static final int matisse_choose_tips = 2131296717;
    public static final int matisse_choose_wifi = 2131296718;
    public static final int matisse_other_ways = 2131296719;
    public static final int matrix = 2131296720;
    public static final int media_actions = 2131296721;
    public static final int media_thumbnail = 2131296722;
    public static final int menuDirectDiscover = 2131296723;
    public static final int menuDirectEnable = 2131296724;
    public static final int menu_convert_delete = 2131296725;
    public static final int menu_manage_delete = 2131296726;
    public static final int menu_manage_share = 2131296727;
    public static final int message = 2131296728;
    public static final int middle = 2131296729;
    public static final int mini = 2131296730;
    public static final int mono = 2131296731;
    public static final int month_grid = 2131296732;
    public static final int month_navigation_bar = 2131296733;
    public static final int month_navigation_fragment_toggle = 2131296734;
    public static final int month_navigation_next = 2131296735;
    public static final int month_navigation_previous = 2131296736;
    public static final int month_title = 2131296737;
    public static final int motion_base = 2131296738;
    public static final int mtrl_anchor_parent = 2131296739;
    public static final int mtrl_calendar_day_selector_frame = 2131296740;
    public static final int mtrl_calendar_days_of_week = 2131296741;
    public static final int mtrl_calendar_frame = 2131296742;
    public static final int mtrl_calendar_main_pane = 2131296743;
    public static final int mtrl_calendar_months = 2131296744;
    public static final int mtrl_calendar_selection_frame = 2131296745;
    public static final int mtrl_calendar_text_input_frame = 2131296746;
    public static final int mtrl_calendar_year_selector_frame = 2131296747;
    public static final int mtrl_card_checked_layer_id = 2131296748;
    public static final int mtrl_child_content_container = 2131296749;
    public static final int mtrl_internal_children_alpha_tag = 2131296750;
    public static final int mtrl_motion_snapshot_view = 2131296751;
    public static final int mtrl_picker_fullscreen = 2131296752;
    public static final int mtrl_picker_header = 2131296753;
    public static final int mtrl_picker_header_selection_text = 2131296754;
    public static final int mtrl_picker_header_title_and_selection = 2131296755;
    public static final int mtrl_picker_header_toggle = 2131296756;
    public static final int mtrl_picker_text_input_date = 2131296757;
    public static final int mtrl_picker_text_input_range_end = 2131296758;
    public static final int mtrl_picker_text_input_range_start = 2131296759;
    public static final int mtrl_picker_title_text = 2131296760;
    public static final int mtrl_view_tag_bottom_padding = 2131296761;
    public static final int multiply = 2131296762;
    public static final int navigation_bar_item_active_indicator_view = 2131296763;
    public static final int navigation_bar_item_icon_container = 2131296764;
    public static final int navigation_bar_item_icon_view = 2131296765;
    public static final int navigation_bar_item_labels_group = 2131296766;
    public static final int navigation_bar_item_large_label_view = 2131296767;
    public static final int navigation_bar_item_small_label_view = 2131296768;
    public static final int navigation_header_container = 2131296769;
    public static final int never = 2131296770;
    public static final int neverCompleteToEnd = 2131296771;
    public static final int neverCompleteToStart = 2131296772;
    public static final int noScroll = 2131296773;
    public static final int noState = 2131296774;
    public static final int none = 2131296775;
    public static final int normal = 2131296776;
    public static final int north = 2131296777;
    public static final int notification_background = 2131296778;
    public static final int notification_main_column = 2131296779;
    public static final int notification_main_column_container = 2131296780;
    public static final int off = 2131296781;
    public static final int on = 2131296782;
    public static final int onInterceptTouchReturnSwipe = 2131296783;
    public static final int original = 2131296784;
    public static final int originalLayout = 2131296785;
    public static final int outline = 2131296786;
    public static final int outward = 2131296787;
    public static final int overshoot = 2131296788;
    public static final int packed = 2131296789;
    public static final int pager = 2131296790;
    public static final int parallax = 2131296791;
    public static final int parent = 2131296792;
    public static final int parentPanel = 2131296793;
    public static final int parentRelative = 2131296794;
    public static final int parent_matrix = 2131296795;
    public static final int password_toggle = 2131296796;
    public static final int path = 2131296797;
    public static final int pathRelative = 2131296798;
    public static final int pay_fail_iv = 2131296802;
    public static final int pay_fail_mes1 = 2131296803;
    public static final int pay_fail_mes1_point = 2131296804;
    public static final int pay_fail_mes2 = 2131296805;
    public static final int pay_fail_mes2_point = 2131296806;
    public static final int pay_fail_mes3 = 2131296807;
    public static final int pay_fail_mes3_point = 2131296808;
    public static final int pay_fail_mes4 = 2131296809;
    public static final int pay_fail_mes4_point = 2131296810;
    public static final int pay_fail_subtitle = 2131296811;
    public static final int pay_fail_title = 2131296812;
    public static final int peekHeight = 2131296813;
    public static final int percent = 2131296814;
    public static final int picture = 2131296815;
    public static final int pin = 2131296816;
    public static final int position = 2131296817;
    public static final int postLayout = 2131296818;
    public static final int pressed = 2131296819;
    public static final int progress_circular = 2131296820;
    public static final int progress_horizontal = 2131296821;
    public static final int radio = 2131296822;
    /**
     * radio precedes radio_server_running because a prefix sorts first, at 2131296822 and
     * 2131296823. The radio_server_ names then run as running, state_group, stopped: 'r' sorts
     * before 's', and within the two 's' names, 'a' sorts before 'o'.
     */
    public static final int radio_server_running = 2131296823;
    public static final int radio_server_state_group = 2131296824;
    public static final int radio_server_stopped = 2131296825;
    public static final int ratio = 2131296826;
    public static final int rectangles = 2131296827;
    public static final int recyclerview = 2131296828;
    public static final int reverseSawtooth = 2131296829;
    public static final int right = 2131296830;
    public static final int rightToLeft = 2131296831;
    public static final int right_icon = 2131296832;
    public static final int right_side = 2131296833;
    public static final int rightfoot = 2131296834;
    public static final int root = 2131296835;
    public static final int rounded = 2131296836;
    public static final int row_index_key = 2131296837;
    public static final int rv_deviceList = 2131296838;
    public static final int save_non_transition_alpha = 2131296839;
    public static final int save_overlay_view = 2131296840;
    public static final int sawtooth = 2131296841;
    public static final int scale = 2131296842;
    public static final int screen = 2131296843;
    public static final int scroll = 2131296844;
    public static final int scrollIndicatorDown = 2131296845;
    public static final int scrollIndicatorUp = 2131296846;
    public static final int scrollView = 2131296847;
    public static final int scrollable = 2131296848;
    public static final int search_badge = 2131296849;
    public static final int search_bar = 2131296850;
    public static final int search_button = 2131296851;
    public static final int search_close_btn = 2131296852;
    public static final int search_edit_frame = 2131296853;
    public static final int search_go_btn = 2131296854;
    public static final int search_mag_icon = 2131296855;
    public static final int search_plate = 2131296856;
    public static final int search_src_text = 2131296857;
    public static final int search_voice_btn = 2131296858;
    public static final int select_dialog_listview = 2131296859;
    public static final int selected = 2131296860;
    public static final int selected_album = 2131296861;
    public static final int selection_type = 2131296862;
    public static final int sharedValueSet = 2131296863;
    public static final int sharedValueUnset = 2131296864;
    public static final int shortcut = 2131296865;
    public static final int showCustom = 2131296866;
    public static final int showHome = 2131296867;
    public static final int showTitle = 2131296868;
    public static final int sin = 2131296869;
    public static final int size = 2131296870;
    public static final int skipCollapsed = 2131296871;
    public static final int skipped = 2131296872;
    public static final int slide = 2131296873;
    public static final int snackbar_action = 2131296874;
    public static final int snackbar_text = 2131296875;
    public static final int snap = 2131296876;
    public static final int snapMargins = 2131296877;
    public static final int south = 2131296878;
    public static final int spacer = 2131296879;
    public static final int special_effects_controller_view_tag = 2131296880;
    public static final int spline = 2131296881;
    public static final int split_action_bar = 2131296882;
    public static final int spread = 2131296883;
    public static final int spread_inside = 2131296884;
    public static final int spring = 2131296885;
    public static final int square = 2131296886;
    public static final int src_atop = 2131296887;
    public static final int src_in = 2131296888;
    public static final int src_over = 2131296889;
    public static final int srl_classics_arrow = 2131296890;
    public static final int srl_classics_center = 2131296891;
    public static final int srl_classics_progress = 2131296892;
    public static final int srl_classics_title = 2131296893;
    public static final int srl_classics_update = 2131296894;
    public static final int standard = 2131296895;
    public static final int start = 2131296896;
    public static final int startHorizontal = 2131296897;
    public static final int startToEnd = 2131296898;
    public static final int startVertical = 2131296899;
    public static final int staticLayout = 2131296900;
    public static final int staticPostLayout = 2131296901;
    public static final int status_bar_latest_event_content = 2131296902;
    public static final int stereo = 2131296903;
    public static final int stop = 2131296904;
    public static final int stretch = 2131296905;
    public static final int submenuarrow = 2131296906;
    public static final int submit_area = 2131296907;
    public static final int supportScrollUp = 2131296908;
    public static final int surface = 2131296909;
    /**
     * surface_view holds 2131296911, two above surface, because surfaceLayout takes 2131296910.
     * 'L' (76) sorts before '_' (95), which places surfaceLayout between the two.
     */
    public static final int surface_view = 2131296911;
    public static final int surface_view_root = 2131296912;
    public static final int tabMode = 2131296913;
    public static final int tab_converter = 2131296914;
    public static final int tab_home = 2131296915;
    public static final int tab_settings = 2131296916;
    public static final int tag_accessibility_actions = 2131296917;
    public static final int tag_accessibility_clickable_spans = 2131296918;
    public static final int tag_accessibility_heading = 2131296919;
    public static final int tag_accessibility_pane_title = 2131296920;
    public static final int tag_on_apply_window_listener = 2131296921;
    public static final int tag_on_receive_content_listener = 2131296922;
    public static final int tag_on_receive_content_mime_types = 2131296923;
    public static final int tag_screen_reader_focusable = 2131296924;
    public static final int tag_state_description = 2131296925;
    public static final int tag_transition_group = 2131296926;
    public static final int tag_unhandled_key_event_manager = 2131296927;
    public static final int tag_unhandled_key_listeners = 2131296928;
    public static final int tag_window_insets_animation_callback = 2131296929;
    public static final int takePicture = 2131296930;
    public static final int takePictureSnapshot = 2131296931;
    public static final int text = 2131296932;
    public static final int text2 = 2131296933;
    public static final int textEnd = 2131296934;
    public static final int textSpacerNoButtons = 2131296935;
    public static final int textSpacerNoTitle = 2131296936;
    public static final int textStart = 2131296937;
    public static final int textTop = 2131296938;
    public static final int textView = 2131296939;
    public static final int text_input_end_icon = 2131296940;
    public static final int text_input_error_icon = 2131296941;
    public static final int text_input_start_icon = 2131296942;
    public static final int textinput_counter = 2131296943;
    public static final int textinput_error = 2131296944;
    public static final int textinput_helper_text = 2131296945;
    public static final int textinput_placeholder = 2131296946;
    public static final int textinput_prefix_text = 2131296947;
    public static final int textinput_suffix_text = 2131296948;
    public static final int texture = 2131296949;
    public static final int texture_view = 2131296950;
    public static final int time = 2131296951;
    public static final int title = 2131296952;
    public static final int titleDividerNoCustom = 2131296953;
    public static final int title_template = 2131296954;
    public static final int toggle = 2131296955;
    public static final int toolbar = 2131296956;
    public static final int top = 2131296957;
    public static final int topPanel = 2131296958;
    public static final int top_toolbar = 2131296959;
    public static final int torch = 2131296960;
    public static final int touch_outside = 2131296961;
    public static final int transitionToEnd = 2131296962;
    public static final int transitionToStart = 2131296963;
    public static final int transition_current_scene = 2131296964;
    public static final int transition_layout_save = 2131296965;
    public static final int transition_position = 2131296966;
    public static final int transition_scene_layoutid_cache = 2131296967;
    public static final int transition_transform = 2131296968;
    public static final int triangle = 2131296969;
    public static final int tv_copy = 2131296970;
    public static final int tv_deviceAddress = 2131296971;
    public static final int tv_deviceDetails = 2131296972;
    public static final int tv_deviceName = 2131296973;
    public static final int tv_hint = 2131296974;
    public static final int tv_info1 = 2131296975;
    public static final int tv_info2 = 2131296976;
    public static final int tv_info3 = 2131296977;
    /**
     * tv_ip_reset holds 2131296979 and tv_info3 holds 2131296977. tv_ip, declared later, takes
     * 2131296978, because a bare prefix sorts before its extension.
     */
    public static final int tv_ip_reset = 2131296979;
    public static final int tv_log = 2131296980;
    public static final int tv_myDeviceAddress = 2131296981;
    public static final int tv_myDeviceName = 2131296982;
    public static final int tv_myDeviceStatus = 2131296983;
    public static final int tv_status = 2131296984;
    public static final int unchecked = 2131296985;
    public static final int uniform = 2131296986;
    public static final int unlabeled = 2131296987;
    public static final int up = 2131296988;
    public static final int update_detail_center = 2131296989;
    public static final int update_detail_content = 2131296990;
    public static final int update_detail_pay = 2131296991;
    public static final int update_detail_privacy = 2131296992;
    public static final int update_detail_scroll = 2131296993;
    public static final int update_detail_service = 2131296994;
    public static final int upgrade_prompt_blank = 2131296995;
    public static final int upgrade_prompt_check = 2131296996;
    public static final int upgrade_prompt_check_mes = 2131296997;
    public static final int upgrade_prompt_close = 2131296998;
    public static final int upgrade_prompt_iv = 2131296999;
    public static final int upgrade_prompt_neg = 2131297000;
    public static final int upgrade_prompt_pos = 2131297001;
    public static final int upgrade_prompt_subtitle = 2131297002;
    public static final int upgrade_prompt_title = 2131297003;
    public static final int useLogo = 2131297004;
    public static final int vertical_only = 2131297005;
    public static final int video = 2131297006;
    public static final int video_bit_rate = 2131297007;
    public static final int video_duration = 2131297008;
    public static final int video_format = 2131297009;
    public static final int video_fps = 2131297010;
    public static final int video_next = 2131297011;
    public static final int video_next_tips = 2131297012;
    /**
     * video_resolution holds 2131297014, two above video_next_tips. That leaves 2131297013 for
     * video_play_button, which is declared later and sorts between them.
     */
    public static final int video_resolution = 2131297014;
    public static final int view_offset_helper = 2131297015;
    public static final int view_transition = 2131297016;
    public static final int view_tree_lifecycle_owner = 2131297017;
    public static final int view_tree_on_back_pressed_dispatcher_owner = 2131297018;
    public static final int view_tree_saved_state_registry_owner = 2131297019;
    public static final int view_tree_view_model_store_owner = 2131297020;
    public static final int visible = 2131297021;
    public static final int visible_removing_fragment_view_tag = 2131297022;
    public static final int welcome_title = 2131297023;
    public static final int west = 2131297024;
    public static final int widget_button = 2131297025;
    public static final int widget_text = 2131297026;
    public static final int wifi_next = 2131297027;
    /**
     * withText holds 2131297029, after wifi_next at 2131297027. wifi_next_tips, declared later,
     * takes 2131297028.
     */
    public static final int withText = 2131297029;
    public static final int with_icon = 2131297030;
    public static final int withinBounds = 2131297031;
    public static final int wrap = 2131297032;
    public static final int wrap_content = 2131297033;
    public static final int wrap_content_constrained = 2131297034;
    public static final int x_left = 2131297035;
    public static final int x_right = 2131297036;
    /**
     * zoom holds the largest value in the class, 2131297037. That leaves 2147483647 minus
     * 2131297037, or 16186610, before Integer.MAX_VALUE, so values above it still fit in an int.
     */
    public static final int zoom = 2131297037;
    /**
     * From here on, fields are not in name order. Each takes a value left unused by the sorted run
     * above, so id_main_viewpager gets 2131296626, between id_main_toolbar and id_manage_back. To
     * find which name holds a given value, search the whole class, because values that are
     * adjacent can be declared far apart.
     */
    public static final int id_main_viewpager = 2131296626;
    /**
     * The three dialog_import_ fields take 2131296445 to 2131296447 in the name order camera,
     * photo, wifi. They fill the values between dialog_button and dimensions.
     */
    public static final int dialog_import_camera = 2131296445;
    public static final int dialog_import_photo = 2131296446;
    public static final int dialog_import_wifi = 2131296447;
    /**
     * id_main_navigation holds 2131296623, the single value between id_main_buy and id_main_title.
     */
    public static final int id_main_navigation = 2131296623;
    /**
     * tv_ip holds 2131296978, between tv_info3 and tv_ip_reset.
     */
    public static final int tv_ip = 2131296978;
    /**
     * The id_warning_ fields are declared as nev, pos, mes, yet their values follow name order:
     * mes is 2131296654, nev is 2131296655 and pos is 2131296656. Declaration order here says
     * nothing about value order.
     */
    public static final int id_warning_nev = 2131296655;
    public static final int id_warning_pos = 2131296656;
    public static final int id_warning_mes = 2131296654;
    /**
     * id_toolbar takes 2131296648, the value between id_tarns_toolbar and id_trans_contents.
     */
    public static final int id_toolbar = 2131296648;
    /**
     * id_empty_iv and id_empty_txt take 2131296587 and 2131296588, the first two of the seven
     * values after id_convert_viewpager.
     */
    public static final int id_empty_iv = 2131296587;
    public static final int id_empty_txt = 2131296588;
    /**
     * id_image_text_icon and id_image_text_txt take 2131296602 and 2131296603, between
     * id_home_convert_others_iv and id_item_convert_file_complete.
     */
    public static final int id_image_text_icon = 2131296602;
    public static final int id_image_text_txt = 2131296603;
    /**
     * These are declared as pos, content, neg, but valued in name order: content is 2131296562,
     * neg is 2131296563 and pos is 2131296564. All three sit just below id_agree_permission_title
     * at 2131296565.
     */
    public static final int id_agree_permission_pos = 2131296564;
    public static final int id_agree_permission_content = 2131296562;
    public static final int id_agree_permission_neg = 2131296563;
    /**
     * id_manage_contents holds 2131296628, between id_manage_back and id_manage_edit.
     */
    public static final int id_manage_contents = 2131296628;
    /**
     * The five id_file_info_ fields are declared as location, time, size, reso, name. Their values
     * still run in name order: location 2131296589, name 2131296590, reso 2131296591, size
     * 2131296592 and time 2131296593. These complete the seven values that end just below
     * id_home_convert_avi.
     */
    public static final int id_file_info_location = 2131296589;
    public static final int id_file_info_time = 2131296593;
    public static final int id_file_info_size = 2131296592;
    public static final int id_file_info_reso = 2131296591;
    public static final int id_file_info_name = 2131296590;
    /**
     * video_play_button holds 2131297013, between video_next_tips and video_resolution.
     */
    public static final int video_play_button = 2131297013;
    /**
     * wifi_next_tips holds 2131297028, between wifi_next and withText.
     */
    public static final int wifi_next_tips = 2131297028;
    /**
     * pay_fail_close, pay_fail_confirm and pay_fail_contact take 2131296799 to 2131296801 in that
     * order, since 'l' precedes 'o' and 'f' precedes 't' where the names first differ. All three
     * sort between pathRelative and pay_fail_iv.
     */
    public static final int pay_fail_close = 2131296799;
    public static final int pay_fail_confirm = 2131296800;
    public static final int pay_fail_contact = 2131296801;
    /**
     * surfaceLayout holds 2131296910, the value between surface and surface_view, and is the last
     * field declared.
     */
    public static final int surfaceLayout = 2131296910;

    /**
     * The private constructor is the class's only constructor, so no other class can create an
     * instance. The class serves only as a namespace for the static constants above.
     */
    private R$id() {}
}
