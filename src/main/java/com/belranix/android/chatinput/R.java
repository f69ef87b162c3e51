package com.belranix.android.chatinput;

public final class R {
    private R() {

    }

    public static final class raw {
	private raw() {

	}

	public static final int emoji = 0x7f130032;

    }

    public static final class dimen {
	private dimen() {

	}

	public static final int activity_horizontal_margin = 0x7f070051;
	public static final int activity_vertical_margin = 0x7f070052;
	public static final int chat_bottom_bar_button_height = 0x7f0700a5;
	public static final int chat_bottom_bar_button_width = 0x7f0700a6;

	public static final int chat_media_bar_button_narrow_margin = 0x7f0700b7;
	public static final int chat_media_bar_button_normal_margin = 0x7f0700b8;
	public static final int chat_media_bar_narrow_height = 0x7f0700b9;
	public static final int chat_media_bar_normal_height = 0x7f0700ba;

	public static final int emoji_keyboard_tab_height = 0x7f070141;
	public static final int full_screen_gallery_gallery_dropdown_main_text_size = 0x7f070161;
	public static final int full_screen_gallery_gallery_dropdown_secondary_text_size = 0x7f070162;

	public static final int post_reg_form_overall_padding = 0x7f070495;

	public static final int quick_gallery_grid_separator_width = 0x7f0704b9;
	public static final int quick_gallery_send_size = 0x7f0704ba;
	public static final int quick_gallery_send_text_size = 0x7f0704bb;
	public static final int quick_gallery_separator_width = 0x7f0704bc;

	public static final int chat_media_emoji_row_height = 0x7f0700bc;
	public static final int chat_media_emoji_row_margin_top = 0x7f0700bd;
	public static final int chat_media_emoji_margin_in_list = 0x7f0700bb;
	public static final int chat_media_emoji_size_in_list = 0x7f0700be;
	public static final int chat_media_emoji_textsize_in_list = 0x7f0700bf;
	public static final int chat_media_emoji_textsize_in_tabs = 0x7f0700c0;
	public static final int chat_media_gift_row_height = 0x7f0700c1;
	public static final int chat_media_gift_row_margin = 0x7f0700c2;

	public static final int chat_media_gift_row_width = 0x7f0700c3;
	public static final int chat_media_gift_tab_height = 0x7f0700c4;
	public static final int chat_media_gift_tab_margin = 0x7f0700c5;
	public static final int chat_media_gift_tab_width = 0x7f0700c6;

	public static final int chat_media_send_button_width = 0x7f0700c7;
	public static final int chat_media_sound_cancel_tooltip_offset_y = 0x7f0700c8;
	public static final int chat_media_sound_mic_btn_size = 0x7f0700c9;
	public static final int chat_media_submenu_height_default = 0x7f0700ca;
	public static final int chat_text_size = 0x7f0700e6;

	public static final int chat_sound_record_holder_width = 0x7f0700e4;

	public static final int feature_tabs_height = 0x7f070158;

	public static final int progress_bar_size = 0x7f0704b7;
	public static final int solicit_photos_image_size = 0x7f070821;
	public static final int solicit_photos_image_text_margin = 0x7f070822;
	public static final int solicit_photos_refresh_button_height = 0x7f070823;

	public static final int solicit_photos_refresh_button_width = 0x7f070824;
	public static final int solicit_photos_tab_roadblock_image_size = 0x7f070825;

	public static final int chat_camera_btns_layout_portrait = 0x7f0700a8;

	public static final int circle_image_border_width = 0x7f0700ee;

    }

    public static final class drawable {
	private drawable() {

	}

	public static final int backspace = 0x7f08014f;

	public static final int camera_flip = 0x7f080197;
	public static final int camera_library_send = 0x7f080199;
	public static final int camera_maximize = 0x7f08019a;
	public static final int camera_minimize = 0x7f08019b;
	public static final int camera_send_android = 0x7f08019d;
	public static final int chat_attachment_butcon = 0x7f0801a7;
	public static final int chat_attachment_icon_camera = 0x7f0801a8;

	public static final int chat_bar_camera_button = 0x7f0801b1;
	public static final int chat_bar_library_button = 0x7f0801b2;
	public static final int chat_bar_mic_button = 0x7f0801b3;
	public static final int chat_bar_send_button = 0x7f0801b4;
	public static final int chat_bar_smileys_button = 0x7f0801b5;
	public static final int chat_bar_text_button = 0x7f0801b6;
	public static final int chat_icons_color_camera = 0x7f0801c0;
	public static final int chat_icons_color_camera_grey = 0x7f0801c1;

	public static final int chat_icons_color_photo = 0x7f0801c2;
	public static final int chat_icons_color_photo_grey = 0x7f0801c3;
	public static final int chat_icons_color_talk = 0x7f0801c4;
	public static final int chat_icons_color_talk_grey = 0x7f0801c5;
	public static final int chat_icons_grey_type = 0x7f0801c6;
	public static final int chat_icons_ltblue_type = 0x7f0801c7;
	public static final int emoji_icon_grey = 0x7f08023d;
	public static final int emoji_icon_teal = 0x7f08023e;
	public static final int gift_store_item_for_chat_media_bar_price_tag_background = 0x7f0803dd;
	public static final int gift_store_item_price_tag_background = 0x7f0803de;
	public static final int ic_tag_faces = 0x7f08048a;
	public static final int pictures_grid = 0x7f08058d;
	public static final int send_icon_color = 0x7f0805ec;
	public static final int send_icon_color_grey = 0x7f0805ed;

    }

    public static final class color {
	private color() {

	}

	public static final int chat_media_additional_menu_background = 0x7f06006c;
	public static final int chat_media_main_background = 0x7f06006d;
	public static final int chat_media_separators = 0x7f06006e;
	public static final int chat_smile_button_color = 0x7f060071;
	public static final int full_screen_gallery_gallery_dropdown_main_text_color = 0x7f060106;
	public static final int full_screen_gallery_gallery_dropdown_secondary_text_color = 0x7f060107;

    }

    public static final class string {
	private string() {

	}

	public static final int action_settings = 0x7f1400ac;
	public static final int app_name = 0x7f140103;
	public static final int hello_world = 0x7f14039f;

    }

    public static final class menu {
	private menu() {

	}

	public static final int menu_main = 0x7f0f0009;

    }

    public static final class layout {
	private layout() {

	}

	public static final int chat_media_audio_rec = 0x7f0d0069;
	public static final int chat_media_main_bar = 0x7f0d006a;
	public static final int chat_smileys_dialog = 0x7f0d0072;
	public static final int chat_smileys_menu_include = 0x7f0d0073;
	public static final int emoji_keyboard = 0x7f0d00b7;

	public static final int full_screen_gallery = 0x7f0d00d5;
	public static final int full_screen_gallery_button = 0x7f0d00d6;
	public static final int quick_camera = 0x7f0d01ff;
	public static final int quick_gallery = 0x7f0d0200;
	public static final int quick_gallery_item = 0x7f0d0201;

	public static final int dropdown_list_item = 0x7f0d00ad;

    }

    public static final class id {
	private id() {

	}

	public static final int action_settings = 0x7f0a00bc;

	public static final int chat_camera_buttons_layout = 0x7f0a0261;
	public static final int chat_emot_icons = 0x7f0a0269;

	public static final int chat_media_buttons_holder = 0x7f0a027a;

	public static final int chat_media_camera_btn = 0x7f0a027b;
	public static final int chat_media_edittext = 0x7f0a027c;
	public static final int chat_media_edittext_holder = 0x7f0a027d;
	public static final int chat_media_gallery_btn = 0x7f0a027f;

	public static final int chat_media_mic_btn = 0x7f0a0281;

	public static final int chat_media_send_btn = 0x7f0a0283;

	public static final int chat_media_text_btn = 0x7f0a0285;

	public static final int buzzRoot = 0x7f0a01f3;

	public static final int emoji_keyboard_main_holder = 0x7f0a03e4;
	public static final int emoji_keyboard_tab_holder = 0x7f0a03e5;
	public static final int emoji_keyboard_view_pager = 0x7f0a03e6;
	public static final int full_screen_gallery_bucket = 0x7f0a0475;
	public static final int full_screen_gallery_chooser = 0x7f0a0476;
	public static final int full_screen_gallery_chooser_filler = 0x7f0a0477;

	public static final int full_screen_gallery_list_view = 0x7f0a0478;
	public static final int full_screen_gallery_spinner_hint_image = 0x7f0a0479;
	public static final int full_screen_gallery_spinner_text = 0x7f0a047a;
	public static final int full_screen_gallery_test_selector = 0x7f0a047b;
	public static final int full_screen_gallery_wrapper = 0x7f0a047c;
	public static final int quick_camera_buttons_background = 0x7f0a0900;
	public static final int quick_camera_buttons_holder = 0x7f0a0901;

	public static final int quick_camera_flip_button = 0x7f0a0903;
	public static final int quick_camera_fullscreen_button = 0x7f0a0904;
	public static final int quick_camera_maximize_button = 0x7f0a0906;
	public static final int quick_camera_minimize_button = 0x7f0a0907;
	public static final int quick_camera_send_button = 0x7f0a0908;
	public static final int quick_gallery_empty_open_camera_text = 0x7f0a090a;
	public static final int quick_gallery_empty_screen_holder = 0x7f0a090b;
	public static final int quick_gallery_fullscreen_button = 0x7f0a090d;
	public static final int quick_gallery_holder = 0x7f0a090e;
	public static final int quick_gallery_item_image_view = 0x7f0a090f;
	public static final int quick_gallery_item_send_button = 0x7f0a0910;
	public static final int quick_gallery_item_send_holder = 0x7f0a0911;
	public static final int quick_gallery_list_view = 0x7f0a0912;
	public static final int quick_gallery_loading = 0x7f0a0913;
	public static final int quick_camera_holder = 0x7f0a0905;
	public static final int quick_camera_fake_holder = 0x7f0a0902;

	public static final int smileys_vertical_separator = 0x7f0a0a8f;

	public static final int quick_gallery_start_sending_photos_text = 0x7f0a0914;

	public static final int quick_gallery_empty_center = 0x7f0a0909;
	public static final int quick_gallery_empty_text = 0x7f0a090c;

	public static final int touch_interception_view = 0x7f0a1428;

	public static final int right_border = 0x7f0a096a;

	public static final int chat_media_audio_cancel_tooltip = 0x7f0a0272;
	public static final int chat_media_audio_description = 0x7f0a0273;
	public static final int chat_media_audio_mic_btn = 0x7f0a0274;
	public static final int chat_media_audio_splash = 0x7f0a0275;
	public static final int chat_media_audio_timer_text = 0x7f0a0276;
	public static final int chat_media_audio_view = 0x7f0a0277;
	public static final int chat_media_audio_volume_shadow = 0x7f0a0278;
	public static final int chat_media_bottom_separator = 0x7f0a0279;
	public static final int chat_media_emoji_delete_btn = 0x7f0a027e;
	public static final int chat_media_main_holder = 0x7f0a0280;
	public static final int chat_media_record_text = 0x7f0a0282;
	public static final int chat_media_submenu_holder = 0x7f0a0284;
	public static final int chat_media_top_separator = 0x7f0a0286;
	public static final int chat_menu_camera_layout = 0x7f0a0287;
	public static final int chat_menu_previous_layout = 0x7f0a0288;

	public static final int chat_smileys_dialog_layout = 0x7f0a02af;
	public static final int chat_smileys_menu = 0x7f0a02b0;

    }

    public static final class integer {
	private integer() {

	}

	public static final int chat_media_edit_text_max_lines = 0x7f0b0008;

    }

    public static final class style {
	private style() {

	}

	public static final int BlankDialog = 0x7f150149;
	public static final int SmileysMenuBtnText = 0x7f1503a9;

    }

}
