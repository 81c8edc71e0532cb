package com.evlevel.commoncodemodule;

public final class R {
    private R() {
    }

    public static final class anim {
        public static final int slide_down = 0x7f01004c;
        public static final int slide_up = 0x7f01004d;
        public static final int zoom_in = 0x7f01004e;
        public static final int zoom_out = 0x7f01004f;

        private anim() {
        }
    }

    public static final class attr {
        public static final int alphaOffsetStep = 0x7f03002f;
        public static final int frameColor = 0x7f030210;
        public static final int margin = 0x7f0302e1;
        public static final int scaleOffsetStep = 0x7f0303bc;
        public static final int strokeWidth = 0x7f030411;
        public static final int textColor = 0x7f030471;
        public static final int yOffsetStep = 0x7f0304f8;

        private attr() {
        }
    }

    public static final class color {
        public static final int black = 0x7f050021;
        public static final int blue = 0x7f050022;
        public static final int colorAccent = 0x7f050031;
        public static final int colorOnPrimary = 0x7f050032;
        public static final int colorOnSecondary = 0x7f050033;
        public static final int colorPrimary = 0x7f050034;
        public static final int colorPrimaryDark = 0x7f050035;
        public static final int colorPrimaryVariant = 0x7f050036;
        public static final int colorSecondary = 0x7f050037;
        public static final int colorSecondaryVariant = 0x7f050038;
        public static final int purple_200 = 0x7f050305;
        public static final int purple_500 = 0x7f050306;
        public static final int purple_700 = 0x7f050307;
        public static final int slate_1 = 0x7f05030e;
        public static final int slate_2 = 0x7f05030f;
        public static final int slate_3 = 0x7f050310;
        public static final int slate_4 = 0x7f050311;
        public static final int slate_5 = 0x7f050312;
        public static final int slate_6 = 0x7f050313;
        public static final int slate_7 = 0x7f050314;
        public static final int teal_200 = 0x7f05031b;
        public static final int teal_700 = 0x7f05031c;
        public static final int white = 0x7f050329;

        private color() {
        }
    }

    public static final class drawable {
        public static final int add = 0x7f070078;
        public static final int addfile = 0x7f070079;
        public static final int addfile_black = 0x7f07007a;
        public static final int addfolder = 0x7f07007b;
        public static final int addfolder_black = 0x7f07007c;
        public static final int address = 0x7f07007d;
        public static final int alipay = 0x7f07007e;
        public static final int back = 0x7f070082;
        public static final int back_black = 0x7f070083;
        public static final int batch = 0x7f070084;
        public static final int batch_selected = 0x7f070085;
        public static final int batch_white = 0x7f070086;
        public static final int bg = 0x7f070087;
        public static final int bg_color = 0x7f070088;
        public static final int black = 0x7f070089;
        public static final int blockquote = 0x7f07008a;
        public static final int blue = 0x7f07008b;
        public static final int blue_straightcorner = 0x7f07008c;
        public static final int bluegradient = 0x7f07008d;
        public static final int bluegradient_rounded = 0x7f07008e;
        public static final int bluegradient_rounded2 = 0x7f07008f;
        public static final int bold = 0x7f070090;
        public static final int book = 0x7f070091;
        public static final int book_selected = 0x7f070092;
        public static final int bullets = 0x7f07009b;
        public static final int button_close = 0x7f07009c;
        public static final int button_play = 0x7f07009d;
        public static final int button_register_agreed = 0x7f07009e;
        public static final int button_register_notagreed = 0x7f07009f;
        public static final int c2e = 0x7f0700a0;
        public static final int calendar = 0x7f0700a1;
        public static final int call = 0x7f0700a2;
        public static final int call_primarycolor = 0x7f0700a3;
        public static final int camera = 0x7f0700a4;
        public static final int changetext = 0x7f0700a5;
        public static final int checkmark = 0x7f0700a6;
        public static final int checkmark_blue = 0x7f0700a7;
        public static final int checkmark_white = 0x7f0700a8;
        public static final int checkmarkline = 0x7f0700a9;
        public static final int clear = 0x7f0700aa;
        public static final int clipboards = 0x7f0700ab;
        public static final int close = 0x7f0700ac;
        public static final int close2 = 0x7f0700ad;
        public static final int close_black = 0x7f0700ae;
        public static final int close_white = 0x7f0700af;
        public static final int config_ocr_light_off = 0x7f0700b0;
        public static final int config_ocr_light_on = 0x7f0700b1;
        public static final int config_ocr_photo_album = 0x7f0700b2;
        public static final int config_ocr_take_pictures = 0x7f0700b3;
        public static final int convert = 0x7f0700b4;
        public static final int convert1 = 0x7f0700b5;
        public static final int convert_blue = 0x7f0700b6;
        public static final int convert_white = 0x7f0700b7;
        public static final int cross = 0x7f0700b8;
        public static final int crown = 0x7f0700b9;
        public static final int customer_service = 0x7f0700ba;
        public static final int darkgray = 0x7f0700bb;
        public static final int darkgreen = 0x7f0700bc;
        public static final int darkorange = 0x7f0700bd;
        public static final int delete = 0x7f0700c2;
        public static final int docx = 0x7f0700c8;
        public static final int douyin = 0x7f0700c9;
        public static final int download_file_square = 0x7f0700ca;
        public static final int download_file_square_lightgray = 0x7f0700cb;
        public static final int download_file_square_line = 0x7f0700cc;
        public static final int download_file_square_line_lightgray = 0x7f0700cd;
        public static final int download_file_square_selected = 0x7f0700ce;
        public static final int e2c = 0x7f0700cf;
        public static final int email = 0x7f0700d0;
        public static final int exit = 0x7f0700d1;
        public static final int export = 0x7f0700d2;
        public static final int export_black = 0x7f0700d3;
        public static final int f2c = 0x7f0700d4;
        public static final int file = 0x7f0700d9;
        public static final int file_white = 0x7f0700da;
        public static final int fontsizedecrease = 0x7f0700db;
        public static final int fontsizeincrease = 0x7f0700dc;
        public static final int gallery = 0x7f0700dd;
        public static final int goback = 0x7f0700de;
        public static final int gray = 0x7f0700df;
        public static final int gray_background = 0x7f0700e0;
        public static final int graygradient_rounded = 0x7f0700e1;
        public static final int green = 0x7f0700e2;
        public static final int h1 = 0x7f0700e3;
        public static final int h2 = 0x7f0700e4;
        public static final int h3 = 0x7f0700e5;
        public static final int h4 = 0x7f0700e6;
        public static final int h5 = 0x7f0700e7;
        public static final int h6 = 0x7f0700e8;
        public static final int html = 0x7f0700e9;
        public static final int html_edit = 0x7f0700ea;
        public static final int ic_launcher_background = 0x7f0700f5;
        public static final int ic_launcher_foreground = 0x7f0700f6;
        public static final int icon = 0x7f0700ff;
        public static final int image = 0x7f070101;
        public static final int image_login = 0x7f070102;
        public static final int image_login_blue = 0x7f070103;
        public static final int image_register = 0x7f070104;
        public static final int image_register_blue = 0x7f070105;
        public static final int imageline = 0x7f070106;
        public static final int indent = 0x7f070107;
        public static final int information = 0x7f070109;
        public static final int information_black = 0x7f07010a;
        public static final int insert_image = 0x7f07010b;
        public static final int insert_link = 0x7f07010c;
        public static final int italic = 0x7f07010d;
        public static final int justify_center = 0x7f07010e;
        public static final int justify_left = 0x7f07010f;
        public static final int justify_right = 0x7f070110;
        public static final int kuaishou = 0x7f070111;
        public static final int lightpink = 0x7f070112;
        public static final int loading_dialog_background = 0x7f070115;
        public static final int logbook = 0x7f070116;
        public static final int logbook_inactive = 0x7f070117;
        public static final int login = 0x7f070118;
        public static final int loginbutton = 0x7f070119;
        public static final int more = 0x7f07012f;
        public static final int move_file = 0x7f070130;
        public static final int music = 0x7f070156;
        public static final int newfunction = 0x7f070158;
        public static final int not_recording = 0x7f070159;
        public static final int numbers = 0x7f070167;
        public static final int open = 0x7f070168;
        public static final int orange = 0x7f070169;
        public static final int order = 0x7f07016a;
        public static final int order_selected = 0x7f07016b;
        public static final int outdent = 0x7f07016c;
        public static final int paragraph = 0x7f07016d;
        public static final int paragraph_white = 0x7f07016e;
        public static final int pause = 0x7f07016f;
        public static final int pdf = 0x7f070170;
        public static final int phone = 0x7f070171;
        public static final int play = 0x7f070172;
        public static final int quit = 0x7f070173;
        public static final int quitbutton = 0x7f070174;
        public static final int quitwhite = 0x7f070175;
        public static final int read = 0x7f070176;
        public static final int read_book = 0x7f070177;
        public static final int recording = 0x7f070178;
        public static final int recycle_bin = 0x7f070179;
        public static final int red = 0x7f07017a;
        public static final int redo = 0x7f07017b;
        public static final int refresh = 0x7f07017c;
        public static final int register = 0x7f07017d;
        public static final int rounded_bottomsheet = 0x7f07017f;
        public static final int rounded_gray_trans = 0x7f070180;
        public static final int rounded_top = 0x7f070181;
        public static final int sad = 0x7f070182;
        public static final int screenrotate = 0x7f070183;
        public static final int search = 0x7f070184;
        public static final int send = 0x7f070185;
        public static final int slate_1_rounded = 0x7f070186;
        public static final int slate_2_rounded = 0x7f070187;
        public static final int slate_3_rounded = 0x7f070188;
        public static final int slate_4_rounded = 0x7f070189;
        public static final int slate_5_rounded = 0x7f07018a;
        public static final int slate_6_rounded = 0x7f07018b;
        public static final int slate_7_rounded = 0x7f07018c;
        public static final int slate_gradient_dark = 0x7f07018d;
        public static final int slate_gradient_dark_rounded = 0x7f07018e;
        public static final int slate_gradient_light = 0x7f07018f;
        public static final int slate_gradient_light_rounded = 0x7f070190;
        public static final int slate_gradient_medium = 0x7f070191;
        public static final int slate_gradient_medium_rounded = 0x7f070192;
        public static final int sort_result = 0x7f070193;
        public static final int star_empty = 0x7f070195;
        public static final int star_full = 0x7f070196;
        public static final int star_half = 0x7f070197;
        public static final int strikethrough = 0x7f070198;
        public static final int subscript = 0x7f070199;
        public static final int superscript = 0x7f07019a;
        public static final int support = 0x7f07019b;
        public static final int support_black = 0x7f07019c;
        public static final int talking = 0x7f07019d;
        public static final int talking_inactive = 0x7f07019e;
        public static final int taobao = 0x7f07019f;
        public static final int text = 0x7f0701a1;
        public static final int textgray = 0x7f0701a2;
        public static final int title = 0x7f0701a3;
        public static final int translate_white = 0x7f0701a6;
        public static final int transparency = 0x7f0701a7;
        public static final int transparency_black = 0x7f0701a8;
        public static final int transparency_white = 0x7f0701a9;
        public static final int trash_can = 0x7f0701aa;
        public static final int txt = 0x7f0701bd;
        public static final int txt_color = 0x7f0701be;
        public static final int unchecked = 0x7f0701bf;
        public static final int underline = 0x7f0701c0;
        public static final int undo = 0x7f0701c1;
        public static final int unknownfile = 0x7f0701c2;
        public static final int unknownfile_black = 0x7f0701c3;
        public static final int video = 0x7f0701c4;
        public static final int wechat = 0x7f0701c5;
        public static final int wechat_blue = 0x7f0701c6;
        public static final int wechat_gray = 0x7f0701c7;
        public static final int wechat_transparent = 0x7f0701c8;
        public static final int white = 0x7f0701c9;
        public static final int youtube = 0x7f0701ca;
        public static final int zoom = 0x7f0701cb;
        public static final int zoom_black = 0x7f0701cc;
        public static final int zoom_white = 0x7f0701cd;

        private drawable() {
        }
    }

    public static final class id {
        public static final int buttonOK = 0x7f080085;
        public static final int buttonSendCode = 0x7f080090;
        public static final int button_updateNow = 0x7f080095;
        public static final int dialogfragment_prompt_update = 0x7f0800d5;
        public static final int downloadProgress = 0x7f0800dd;
        public static final int editEmailAddress = 0x7f0800ec;
        public static final int editPhoneNumber = 0x7f0800ee;
        public static final int editVerificationCode = 0x7f0800f1;
        public static final int pb_load_more_progress = 0x7f0801c2;
        public static final int splash_container = 0x7f080208;
        public static final int splash_container_half_size = 0x7f080209;
        public static final int splash_half_size_image = 0x7f08020a;
        public static final int splash_half_size_layout = 0x7f08020b;
        public static final int tv_load_more_tip = 0x7f08027f;

        private id() {
        }
    }

    public static final class layout {
        public static final int activity_splash = 0x7f0b0025;
        public static final int activity_splash_old = 0x7f0b0029;
        public static final int df_email_failed = 0x7f0b003b;
        public static final int df_email_sent = 0x7f0b003c;
        public static final int df_enter_email = 0x7f0b003d;
        public static final int df_enter_phone = 0x7f0b003e;
        public static final int df_prompt_update = 0x7f0b003f;
        public static final int df_sending_email = 0x7f0b0040;
        public static final int dialogfragment_enter_phone = 0x7f0b004f;
        public static final int dialogfragment_update = 0x7f0b0066;
        public static final int load_more_view = 0x7f0b006f;
        public static final int weixin_pay_result = 0x7f0b00bc;

        private layout() {
        }
    }

    public static final class mipmap {
        public static final int ic_launcher = 0x7f0d0000;
        public static final int ic_launcher_round = 0x7f0d0001;

        private mipmap() {
        }
    }

    public static final class string {
        public static final int ad_time_left = 0x7f10001b;
        public static final int add_completed = 0x7f10001c;
        public static final int add_file = 0x7f10001d;
        public static final int add_folder = 0x7f10001e;
        public static final int add_new_file_title = 0x7f10001f;
        public static final int adding_folder = 0x7f100020;
        public static final int agree = 0x7f100021;
        public static final int agree_to_continue = 0x7f100022;
        public static final int agreement_text = 0x7f100023;
        public static final int agreement_title = 0x7f100024;
        public static final int agreetoour = 0x7f100025;
        public static final int app_name = 0x7f100027;
        public static final int ask_permission = 0x7f100029;
        public static final int batch_conversion_stats = 0x7f10002a;
        public static final int batch_convert_completed = 0x7f10002b;
        public static final int batch_file_convert = 0x7f10002c;
        public static final int batch_notice_text = 0x7f10002d;
        public static final int can_see_privacy_policy_here = 0x7f10003b;
        public static final int cancel_title = 0x7f10003c;
        public static final int cannot_connect_to_server = 0x7f10003d;
        public static final int choose_export_method = 0x7f100041;
        public static final int choose_file = 0x7f100042;
        public static final int clear = 0x7f100043;
        public static final int close = 0x7f100045;
        public static final int company_name = 0x7f100048;
        public static final int confirm_button = 0x7f100049;
        public static final int confirm_title = 0x7f10004a;
        public static final int continue_to_batch = 0x7f10004b;
        public static final int continue_to_next = 0x7f10004c;
        public static final int convert_completed = 0x7f10004d;
        public static final int convert_failed = 0x7f10004e;
        public static final int convert_file = 0x7f10004f;
        public static final int convert_paragraph = 0x7f100050;
        public static final int convert_scan = 0x7f100051;
        public static final int converting_nth_file = 0x7f100052;
        public static final int converting_please_wait = 0x7f100053;
        public static final int copied_to_clipboard = 0x7f100054;
        public static final int copy = 0x7f100055;
        public static final int copy_service_wechat = 0x7f100056;
        public static final int custom_slogan = 0x7f100057;
        public static final int custom_title = 0x7f100058;
        public static final int custom_toast = 0x7f100059;
        public static final int customer_service_title = 0x7f10005a;
        public static final int dont_show_this_anymore = 0x7f10005d;
        public static final int email = 0x7f10005f;
        public static final int email_address = 0x7f100060;
        public static final int email_failed = 0x7f100061;
        public static final int export = 0x7f100064;
        public static final int export_converted_files = 0x7f100065;
        public static final int export_failed = 0x7f100066;
        public static final int export_to_wechat = 0x7f100067;
        public static final int exporting_nth_file = 0x7f100068;
        public static final int exporting_please_wait = 0x7f100069;
        public static final int file_damaged = 0x7f10007b;
        public static final int file_is_big_please_wait = 0x7f10007c;
        public static final int file_preview = 0x7f10007d;
        public static final int file_type_not_supported = 0x7f10007e;
        public static final int filterByFilename_text = 0x7f10007f;
        public static final int flipTextSequence = 0x7f100080;
        public static final int go_open = 0x7f100081;
        public static final int information_text = 0x7f100086;
        public static final int keyword_title = 0x7f100088;
        public static final int list_of_files_to_be_converted = 0x7f100089;
        public static final int login_agreeterm1 = 0x7f10008c;
        public static final int login_and = 0x7f10008d;
        public static final int login_button_login = 0x7f10008e;
        public static final int login_button_register = 0x7f10008f;
        public static final int login_privacypolicy = 0x7f100090;
        public static final int login_term = 0x7f100091;
        public static final int login_usepassword = 0x7f100092;
        public static final int login_vericode_get_vericode = 0x7f100093;
        public static final int login_vericode_phonenumber = 0x7f100094;
        public static final int login_vericode_title = 0x7f100095;
        public static final int login_vericode_vericode = 0x7f100096;
        public static final int no_files_found = 0x7f1000fc;
        public static final int no_internet_text = 0x7f1000fd;
        public static final int no_of_files_found = 0x7f1000fe;
        public static final int no_of_files_in_convert_list = 0x7f1000ff;
        public static final int only_enter_once = 0x7f100103;
        public static final int opening = 0x7f100104;
        public static final int part_n = 0x7f100105;
        public static final int paste = 0x7f100107;
        public static final int pay_batch_text = 0x7f10010c;
        public static final int pay_paragraph = 0x7f10010d;
        public static final int pay_single_file_text = 0x7f10010e;
        public static final int please_check_email = 0x7f10010f;
        public static final int please_choose_payment_method = 0x7f100110;
        public static final int please_contact_service = 0x7f100111;
        public static final int please_convert_first = 0x7f100112;
        public static final int please_enter_email = 0x7f100113;
        public static final int please_paste_first = 0x7f100114;
        public static final int please_paste_text = 0x7f100115;
        public static final int please_select_file_first = 0x7f100116;
        public static final int preview_only_show_100 = 0x7f100117;
        public static final int preview_only_show_beginning = 0x7f100118;
        public static final int previous_part = 0x7f100119;
        public static final int privacyPolicy_text = 0x7f10011a;
        public static final int privacy_policy_title = 0x7f10011b;
        public static final int read_agreement = 0x7f10011e;
        public static final int rearrange = 0x7f10011f;
        public static final int refuse = 0x7f100120;
        public static final int request_file_access = 0x7f100121;
        public static final int result_of_scan = 0x7f100122;
        public static final int s2t = 0x7f100123;
        public static final int s2t_fail = 0x7f100124;
        public static final int s2t_success = 0x7f100125;
        public static final int searching_for_files = 0x7f100128;
        public static final int selectImageToScan_text = 0x7f10012b;
        public static final int select_all_title = 0x7f10012c;
        public static final int select_mode_title = 0x7f10012d;
        public static final int send = 0x7f10012f;
        public static final int sendFileToEmail = 0x7f100130;
        public static final int send_to_email = 0x7f100131;
        public static final int send_to_wechat = 0x7f100132;
        public static final int sending_email = 0x7f100133;
        public static final int sent_email_successfully = 0x7f100134;
        public static final int show_ad = 0x7f100135;
        public static final int show_ad_paragraph = 0x7f100136;
        public static final int supported_file_types = 0x7f10013a;
        public static final int supported_file_types_single_line = 0x7f10013b;
        public static final int switch_msg = 0x7f10013c;
        public static final int t2s = 0x7f10013e;
        public static final int t2s_fail = 0x7f10013f;
        public static final int t2s_success = 0x7f100140;
        public static final int watch_ad = 0x7f100174;
        public static final int weixin_pay_result_callback = 0x7f100175;

        private string() {
        }
    }

    public static final class style {
        public static final int DialogAnimation = 0x7f110128;
        public static final int Theme_CommonCodeModule = 0x7f11023f;

        private style() {
        }
    }

    public static final class styleable {
        public static final int[] RadioButtonView;
        public static final int RadioButtonView_frameColor = 0;
        public static final int RadioButtonView_margin = 1;
        public static final int RadioButtonView_strokeWidth = 2;
        public static final int RadioButtonView_textColor = 3;
        public static final int[] SwipCardsView;
        public static final int SwipCardsView_alphaOffsetStep = 0;
        public static final int SwipCardsView_scaleOffsetStep = 1;
        public static final int SwipCardsView_yOffsetStep = 2;

        private styleable() {
        }

        static {
            int[] radioButtonViewAttrs = {attr.frameColor, attr.margin, attr.strokeWidth, attr.textColor};
            RadioButtonView = radioButtonViewAttrs;
            int[] swipCardsViewAttrs = {attr.alphaOffsetStep, attr.scaleOffsetStep, attr.yOffsetStep};
            SwipCardsView = swipCardsViewAttrs;
        }
    }

    public static final class xml {
        public static final int backup_rules = 0x7f130000;
        public static final int data_extraction_rules = 0x7f130001;
        public static final int file_paths = 0x7f130002;
        public static final int gdt_file_paths = 0x7f130003;
        public static final int network_security_config_debug = 0x7f130005;
        public static final int provider_file_paths = 0x7f130007;

        private xml() {
        }
    }

}
