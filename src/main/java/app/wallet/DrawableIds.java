package app.wallet;

public final class DrawableIds {

    public static final int background_stroke = 2131165293;
    public static final int basket_check_selected = 2131165294;
    public static final int basket_check_unselected = 2131165295;
    public static final int bg_btn_send_doc = 2131165298;

    /**
     * Blank final, assigned in the static block rather than here. It is therefore not a
     * compile-time constant: other classes load it when this class initializes, and it cannot
     * appear as a case label.
     */
    public static final int wallet_bg_one_btn;
    /**
     * Blank final like the field above. The compiler rejects the class unless the static block
     * assigns it exactly once.
     */
    public static final int wallet_bg_extend;

    public static final int background_add_document = 2131165285;
    public static final int background_bottom_sheet = 2131165286;
    public static final int background_btn_send_document = 2131165287;
    public static final int background_document = 2131165289;
    public static final int background_document_pending = 2131165290;
    public static final int background_document_refused = 2131165291;
    public static final int background_document_validated = 2131165292;
    public static final int bg_btn_show_ticket = 2131165299;
    public static final int bg_btn_validate = 2131165300;
    public static final int bg_bus = 2131165301;
    public static final int bg_bus_bouclerreboucle = 2131165302;
    public static final int bg_code_manual = 2131165304;
    public static final int bg_document_empty = 2131165305;
    public static final int bg_document_expired = 2131165306;
    public static final int bg_document_infos = 2131165307;
    public static final int bg_document_pending = 2131165308;
    public static final int bg_document_refused = 2131165309;
    public static final int bg_document_undefined = 2131165310;
    public static final int document_empty = 2131165433;
    public static final int document_expired = 2131165434;
    public static final int document_invalid = 2131165435;
    public static final int document_pending = 2131165436;
    public static final int document_undefined = 2131165437;
    public static final int document_valid = 2131165438;
    public static final int bg_document_upload = 2131165311;
    public static final int bg_document_valid = 2131165312;
    public static final int bg_document_validate = 2131165313;
    public static final int bg_document_waiting = 2131165314;
    public static final int bg_nuage = 2131165315;
    public static final int bg_oiseaux = 2131165316;
    public static final int bg_popup_cancel = 2131165317;
    public static final int bg_popup_code_manual = 2131165318;
    public static final int bg_popup_select_img = 2131165319;
    public static final int bg_profile_popup = 2131165320;
    public static final int bg_profile_saved = 2131165321;
    public static final int bg_ville = 2131165326;
    public static final int boutique_circle_attente = 2131165327;
    public static final int boutique_circle_nok = 2131165328;
    public static final int bt_add_basket = 2131165329;
    public static final int bt_close = 2131165330;
    public static final int btn_main = 2131165336;
    public static final int button_add_file = 2131165342;
    public static final int button_add_photo = 2131165343;
    public static final int button_add_picture = 2131165344;
    public static final int button_boarder = 2131165345;
    public static final int button_cb_modify = 2131165346;
    public static final int button_delete_file = 2131165347;
    public static final int button_edit = 2131165348;
    public static final int button_edit_empty = 2131165349;
    public static final int button_edit_small = 2131165350;
    public static final int button_edit_small_empty = 2131165351;
    public static final int button_floating = 2131165352;
    public static final int button_map = 2131165353;
    public static final int button_photo_modifiy = 2131165354;
    public static final int button_radio_selected = 2131165355;
    public static final int button_radio_unselected = 2131165356;
    public static final int button_ticket = 2131165357;
    public static final int checkbox_selected = 2131165358;
    public static final int checkbox_unselected = 2131165359;
    public static final int connexion_bt_fb = 2131165399;
    public static final int custom_checkbox = 2131165403;
    public static final int custom_progress_bar = 2131165404;
    public static final int default_qrcode = 2131165405;
    public static final int edit_text_cursor_drawable = 2131165439;
    public static final int envoi_picto_carte = 2131165440;
    public static final int envoi_picto_phone = 2131165441;
    public static final int envoi_picto_poste = 2131165442;
    public static final int espace_boutique_img_01 = 2131165443;
    public static final int espace_boutique_img_02 = 2131165444;
    public static final int facebook_button = 2131165445;
    public static final int facture_button_less = 2131165446;
    public static final int facture_button_more = 2131165447;
    public static final int header_picto_back = 2131165473;
    public static final int header_picto_close = 2131165474;
    public static final int header_picto_filter = 2131165475;
    public static final int header_picto_logout = 2131165476;
    public static final int header_picto_menu = 2131165477;
    public static final int header_ticket_en_cours_1 = 2131165478;
    public static final int header_ticket_en_cours_2 = 2131165479;
    public static final int header_ticket_en_cours_3 = 2131165480;
    public static final int header_ticket_en_cours_4 = 2131165481;
    public static final int header_ticket_en_cours_5 = 2131165482;
    public static final int header_ticket_en_cours_6 = 2131165483;
    public static final int header_ticket_en_cours_7 = 2131165484;
    public static final int header_ticket_en_cours_8 = 2131165485;
    public static final int ic_add_black_24dp = 2131165488;
    public static final int ic_arrow_back_black_24dp = 2131165489;
    public static final int ic_boutique_circle_attente = 2131165491;
    public static final int ic_boutique_circle_nok = 2131165492;
    public static final int ic_boutique_circle_pink = 2131165493;
    public static final int ic_bt_close = 2131165494;
    public static final int ic_wallet_bt_controller = 2131165549;
    /**
     * Blank final assigned in the static block. Reading it forces this class to initialize, unlike
     * the inline constants around it.
     */
    public static final int ic_wallet_bt_qrcode;
    /**
     * Blank final with the same rules as the field above. Its value is set in the static block,
     * next to ic_wallet_bt_qrcode.
     */
    public static final int ic_wallet_bt_validation;
    public static final int ic_wallet_empty = 2131165554;
    public static final int ic_check_black_24dp = 2131165497;
    public static final int ic_clear_black_24dp = 2131165499;
    public static final int ic_doc_add_1 = 2131165501;
    public static final int ic_doc_add_2 = 2131165502;
    public static final int ic_doc_add_3 = 2131165503;
    public static final int ic_doc_arrow_down = 2131165504;
    public static final int ic_doc_arrow_up = 2131165505;
    public static final int ic_doc_bt_delete = 2131165506;
    public static final int ic_doc_icon_aide = 2131165507;
    public static final int ic_doc_icon_ok = 2131165508;
    public static final int ic_doc_icon_vide = 2131165509;
    public static final int ic_doc_info_attente_1 = 2131165510;
    public static final int ic_doc_info_attente_2 = 2131165511;
    public static final int ic_doc_info_attente_3 = 2131165512;
    public static final int ic_doc_info_attente_4 = 2131165513;
    public static final int ic_doc_info_attente_5 = 2131165514;
    public static final int ic_doc_info_nok = 2131165515;
    public static final int ic_document_bg_empty = 2131165518;
    public static final int ic_document_bg_invalid = 2131165519;
    public static final int ic_document_bg_ok = 2131165520;
    public static final int ic_document_bg_pending = 2131165521;
    public static final int ic_menu_camera = 2131165525;
    public static final int ic_menu_gallery = 2131165526;
    public static final int ic_menu_icon_alerte = 2131165527;
    public static final int ic_menu_manage = 2131165528;
    public static final int ic_menu_send = 2131165529;
    public static final int ic_menu_share = 2131165530;
    public static final int ic_menu_slideshow = 2131165531;
    public static final int ic_mtrl_checked_circle = 2131165532;
    public static final int ic_mtrl_chip_checked_black = 2131165533;
    public static final int ic_mtrl_chip_checked_circle = 2131165534;
    public static final int ic_mtrl_chip_close_circle = 2131165535;
    public static final int ic_od_route = 2131165536;
    public static final int ic_wallet_picto_buy_ticket = 2131165555;
    public static final int ic_pj_icon_aide = 2131165542;
    public static final int ic_popup_img_ok = 2131165543;
    public static final int ic_rotate_camera = 2131165544;
    public static final int ic_select_image = 2131165547;
    public static final int ic_wallet_dots_expired = 2131165552;
    public static final int ic_wallet_dots_sep = 2131165553;
    public static final int ic_wallet_ticket = 2131165556;
    public static final int img_acces_boutique = 2131165557;
    public static final int img_acces_controleur_1 = 2131165558;
    public static final int img_acces_controleur_2 = 2131165559;
    public static final int img_acces_controleur_3 = 2131165560;
    public static final int img_acces_controleur_4 = 2131165561;
    public static final int img_acces_controleur_5 = 2131165562;
    public static final int img_acces_controleur_6 = 2131165563;
    public static final int img_acces_controleur_7 = 2131165564;
    public static final int interstitiel_button_close = 2131165566;
    public static final int layer_c3_b10 = 2131165569;
    public static final int layer_c3_b40 = 2131165570;
    public static final int logo_airwebpass = 2131165571;
    public static final int menu_accueil = 2131165584;
    public static final int menu_acheter = 2131165585;
    public static final int menu_actualites = 2131165586;
    public static final int menu_cgv = 2131165587;
    public static final int menu_contact = 2131165588;
    public static final int menu_icon_alerte = 2131165589;
    public static final int menu_mes_tickets = 2131165590;
    public static final int menu_mon_compte = 2131165591;
    public static final int menu_mon_compte_code_promo = 2131165592;
    public static final int menu_mon_compte_derniers_achats = 2131165593;
    public static final int menu_mon_compte_mon_profil = 2131165594;
    public static final int menu_mon_compte_parametres = 2131165595;
    public static final int menu_nomade = 2131165596;
    public static final int menu_tarifs = 2131165598;
    public static final int menu_ticket_virtuel = 2131165599;
    public static final int menu_tickets = 2131165600;
    public static final int menu_tickets_documents = 2131165601;
    public static final int menu_tickets_profil = 2131165602;
    public static final int navigation_drawer_selector = 2131165623;
    public static final int navigation_empty_icon = 2131165624;
    public static final int page_selected = 2131165637;
    public static final int page_unselected = 2131165638;
    public static final int photo_bg = 2131165639;
    public static final int photo_bt_prise = 2131165640;
    public static final int photo_bt_prise_1 = 2131165641;
    public static final int photo_flip = 2131165642;
    public static final int photo_flip_1 = 2131165643;
    public static final int photo_masque = 2131165644;
    public static final int picto_basket = 2131165645;
    public static final int picto_button_add_profil = 2131165646;
    public static final int picto_button_add_ticket = 2131165647;
    public static final int picto_button_add_ticket_small = 2131165648;
    public static final int picto_button_edit_small = 2131165649;
    public static final int picto_button_map = 2131165650;
    public static final int picto_button_ticket_1 = 2131165651;
    public static final int picto_button_ticket_new = 2131165652;
    public static final int picto_delete = 2131165653;
    public static final int picto_pickerview = 2131165654;
    public static final int picto_tunnel_done = 2131165655;
    public static final int picto_tunnel_selected = 2131165656;
    public static final int picto_tunnel_unselected = 2131165657;
    public static final int pj_icon_aide = 2131165658;
    public static final int poi_map_empty = 2131165660;
    public static final int poi_map_picto_bus = 2131165661;
    public static final int popup_img_ok = 2131165662;
    public static final int profil_img_default_add = 2131165663;
    public static final int profiling_img_default = 2131165664;
    public static final int radio_button = 2131165665;
    public static final int repeat_ticket_cloud = 2131165669;
    public static final int repeat_ticket_expire = 2131165670;
    public static final int selector_date = 2131165671;
    public static final int selector_statut = 2131165672;
    public static final int separator = 2131165673;
    public static final int shadow_bondeau = 2131165675;
    public static final int shape_circle_black = 2131165676;
    public static final int side_nav_bar = 2131165678;
    public static final int slt_menu_clear = 2131165679;
    public static final int slt_menu_expire = 2131165680;
    public static final int slt_menu_ok = 2131165681;
    public static final int tab_indicator = 2131165683;
    public static final int test_custom_background = 2131165684;
    public static final int textfield_view_nok = 2131165685;
    public static final int textfield_view_ok = 2131165686;
    public static final int textfield_warning = 2131165687;
    public static final int textfiled_bt_delete = 2131165688;
    public static final int ti_pick = 2131165689;
    public static final int ticket_bg_filigree = 2131165690;
    public static final int ticket_filter_info_control = 2131165691;
    public static final int ticket_picto_achat = 2131165692;
    public static final int ticket_picto_achat_white = 2131165693;
    public static final int ticket_picto_back = 2131165694;
    public static final int ticket_picto_button_ticket = 2131165695;
    public static final int ticket_picto_qrcode = 2131165696;
    public static final int ticket_picto_sousmenu_expire = 2131165697;
    public static final int ticket_picto_sousmenu_nok = 2131165698;
    public static final int ticket_picto_sousmenu_ok = 2131165699;
    public static final int ticket_picto_sousmenu_refresh = 2131165700;
    public static final int ticket_picto_timer = 2131165701;
    public static final int ticket_picto_valider = 2131165702;
    public static final int ticket_picto_white = 2131165703;
    public static final int ticket_quantity = 2131165704;
    public static final int ticket_top = 2131165705;
    public static final int tip = 2131165706;
    public static final int toaster_icon_qrcode = 2131165707;
    public static final int tooltip_frame_dark = 2131165708;
    public static final int tooltip_frame_light = 2131165709;
    public static final int transparent_bg = 2131165710;
    public static final int tuto_button_close = 2131165711;
    public static final int view_boarder1 = 2131165712;
    public static final int view_border = 2131165713;
    public static final int view_border2 = 2131165714;
    public static final int view_border3 = 2131165715;
    public static final int wallet_bg_expired = 2131165716;
    public static final int wallet_dots = 2131165719;
    public static final int wallet_dots_expired = 2131165720;


    /**
     * Values from here on are also not in numeric order, and some are lower than those declared
     * above. Any lookup by value must scan every field rather than rely on position.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131165196;
    public static final int abc_action_bar_item_background_material = 2131165197;
    public static final int abc_btn_borderless_material = 2131165198;
    public static final int abc_btn_check_material = 2131165199;
    public static final int abc_btn_check_material_anim = 2131165200;
    public static final int abc_btn_check_to_on_mtrl_000 = 2131165201;
    public static final int abc_btn_check_to_on_mtrl_015 = 2131165202;
    public static final int abc_btn_colored_material = 2131165203;
    public static final int abc_btn_default_mtrl_shape = 2131165204;
    public static final int abc_btn_radio_material = 2131165205;
    public static final int abc_btn_radio_material_anim = 2131165206;
    public static final int abc_btn_radio_to_on_mtrl_000 = 2131165207;
    public static final int abc_btn_radio_to_on_mtrl_015 = 2131165208;
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131165209;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131165210;
    public static final int abc_cab_background_internal_bg = 2131165211;
    public static final int abc_cab_background_top_material = 2131165212;
    public static final int abc_cab_background_top_mtrl_alpha = 2131165213;
    public static final int abc_control_background_material = 2131165214;
    public static final int abc_dialog_material_background = 2131165215;
    public static final int abc_edit_text_material = 2131165216;
    public static final int abc_ic_ab_back_material = 2131165217;
    public static final int abc_ic_arrow_drop_right_black_24dp = 2131165218;
    public static final int abc_ic_clear_material = 2131165219;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 2131165220;
    public static final int abc_ic_go_search_api_material = 2131165221;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131165222;
    public static final int abc_ic_menu_cut_mtrl_alpha = 2131165223;
    public static final int abc_ic_menu_overflow_material = 2131165224;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131165225;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 2131165226;
    public static final int abc_ic_menu_share_mtrl_alpha = 2131165227;
    public static final int abc_ic_search_api_material = 2131165228;
    public static final int abc_ic_voice_search_api_material = 2131165229;
    public static final int abc_item_background_holo_dark = 2131165230;
    public static final int abc_item_background_holo_light = 2131165231;
    public static final int abc_list_divider_material = 2131165232;
    public static final int abc_list_divider_mtrl_alpha = 2131165233;
    public static final int abc_list_focused_holo = 2131165234;
    public static final int abc_list_longpressed_holo = 2131165235;
    public static final int abc_list_pressed_holo_dark = 2131165236;
    public static final int abc_list_pressed_holo_light = 2131165237;
    public static final int abc_list_selector_background_transition_holo_dark = 2131165238;
    public static final int abc_list_selector_background_transition_holo_light = 2131165239;
    public static final int abc_list_selector_disabled_holo_dark = 2131165240;
    public static final int abc_list_selector_disabled_holo_light = 2131165241;
    public static final int abc_list_selector_holo_dark = 2131165242;
    public static final int abc_list_selector_holo_light = 2131165243;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 2131165244;
    public static final int abc_popup_background_mtrl_mult = 2131165245;
    public static final int abc_ratingbar_indicator_material = 2131165246;
    public static final int abc_ratingbar_material = 2131165247;
    public static final int abc_ratingbar_small_material = 2131165248;
    public static final int abc_scrubber_control_off_mtrl_alpha = 2131165249;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131165250;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131165251;
    public static final int abc_scrubber_primary_mtrl_alpha = 2131165252;
    public static final int abc_scrubber_track_mtrl_alpha = 2131165253;
    public static final int abc_seekbar_thumb_material = 2131165254;
    public static final int abc_seekbar_tick_mark_material = 2131165255;
    public static final int abc_seekbar_track_material = 2131165256;
    public static final int abc_spinner_mtrl_am_alpha = 2131165257;
    public static final int abc_spinner_textfield_background_material = 2131165258;
    public static final int abc_switch_thumb_material = 2131165261;
    public static final int abc_switch_track_mtrl_alpha = 2131165262;
    public static final int abc_tab_indicator_material = 2131165263;
    public static final int abc_tab_indicator_mtrl_alpha = 2131165264;
    public static final int abc_text_cursor_material = 2131165265;
    public static final int abc_textfield_activated_mtrl_alpha = 2131165269;
    public static final int abc_textfield_default_mtrl_alpha = 2131165270;
    public static final int abc_textfield_search_activated_mtrl_alpha = 2131165271;
    public static final int abc_textfield_search_default_mtrl_alpha = 2131165272;
    public static final int abc_textfield_search_material = 2131165273;
    public static final int abc_vector_test = 2131165274;
    public static final int add_page = 2131165276;
    public static final int animation_doc_info = 2131165277;
    public static final int arrow_down = 2131165278;
    public static final int arrow_up = 2131165281;
    public static final int arrow_white = 2131165282;
    public static final int avd_hide_password = 2131165283;
    public static final int avd_show_password = 2131165284;
    public static final int btn_checkbox_checked_mtrl = 2131165332;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131165333;
    public static final int btn_checkbox_unchecked_mtrl = 2131165334;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131165335;

    public static final int btn_radio_off_mtrl = 2131165337;
    public static final int btn_radio_off_to_on_mtrl_animation = 2131165338;
    public static final int btn_radio_on_mtrl = 2131165339;
    public static final int btn_radio_on_to_off_mtrl_animation = 2131165340;
    public static final int design_bottom_navigation_item_background = 2131165410;
    public static final int design_fab_background = 2131165411;
    public static final int design_ic_visibility = 2131165412;
    public static final int design_ic_visibility_off = 2131165413;
    public static final int design_password_eye = 2131165414;
    public static final int design_snackbar_background = 2131165415;
    public static final int doc_add_1 = 2131165416;
    public static final int doc_add_3 = 2131165417;
    public static final int doc_arrow_down = 2131165418;
    public static final int doc_arrow_up = 2131165419;
    public static final int doc_bt_delete = 2131165420;
    public static final int doc_icon_aide = 2131165421;
    public static final int doc_icon_help = 2131165422;
    public static final int doc_icon_vide = 2131165423;
    public static final int doc_info_attente_1 = 2131165424;
    public static final int doc_info_attente_2 = 2131165425;
    public static final int doc_info_attente_3 = 2131165426;
    public static final int doc_info_attente_4 = 2131165427;
    public static final int doc_info_attente_5 = 2131165428;
    public static final int doc_info_nok = 2131165429;
    public static final int doc_info_ok = 2131165430;
    public static final int doc_tuto_img_1 = 2131165431;
    public static final int doc_tuto_img_2 = 2131165432;
    public static final int mtrl_dialog_background = 2131165604;
    public static final int mtrl_dropdown_arrow = 2131165605;
    public static final int mtrl_ic_arrow_drop_down = 2131165606;
    public static final int mtrl_ic_arrow_drop_up = 2131165607;
    public static final int mtrl_ic_cancel = 2131165608;
    public static final int mtrl_ic_error = 2131165609;
    public static final int mtrl_popupmenu_background = 2131165610;
    public static final int mtrl_popupmenu_background_dark = 2131165611;
    public static final int mtrl_tabs_default_indicator = 2131165612;
    public static final int notification_action_background = 2131165625;
    public static final int notification_bg = 2131165626;
    public static final int notification_bg_low = 2131165627;
    public static final int notification_bg_low_normal = 2131165628;
    public static final int notification_bg_low_pressed = 2131165629;
    public static final int notification_bg_normal = 2131165630;
    public static final int notification_bg_normal_pressed = 2131165631;
    public static final int notification_icon_background = 2131165632;
    public static final int notification_template_icon_bg = 2131165633;
    public static final int notification_template_icon_low_bg = 2131165634;
    public static final int notification_tile_bg = 2131165635;
    public static final int notify_panel_notification_icon_bg = 2131165636;
    public static final int shadow = 2131165674;

    static {
        // Runs once, when the class is initialized. Java requires each of the four blank finals to
        // be assigned exactly once here. Removing or repeating an assignment is a compile error.
        ic_wallet_bt_qrcode = 2131165550;
        ic_wallet_bt_validation = 2131165551;
        wallet_bg_extend = 2131165717;
        wallet_bg_one_btn = 2131165718;
    }

}
