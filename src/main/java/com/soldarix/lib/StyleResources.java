/*
 * Holds integer IDs for style resources as public constants: animation styles for pop-down and
 * pop-up menus, base layout, text and button styles, and themes. Fields initialized where declared
 * are compile-time constants. The eight blank finals are assigned in the static block and are read
 * through the class at run time.
 */
package com.soldarix.lib;

/**
 * Style resource IDs.
 *
 */
public final class StyleResources {

	public static final int Animations = 2131361810;
	public static final int full_screen_dialog;
	public static final int BaseContainerLayout = 2131361831;
	public static final int Animations_PopDownMenu_Center;
	public static final int Animations_PopDownMenu_Left;
	public static final int Animations_PopDownMenu_Right;
	public static final int BaseEditText = 2131361836;
	public static final int BaseText = 2131361843;
	public static final int Animations_PopUpMenu_Center;
	public static final int Animations_PopUpMenu_Left;
	public static final int Animations_PopUpMenu_Right;
	/**
	 * The Reflect variants sit between Left and Right in numbering: PopDownMenu_Left is
	 * 2131361813, Reflect 2131361814 and Right 2131361815. The pop-up set repeats this pattern at
	 * 2131361818 to 2131361820.
	 */
	public static final int Animations_PopDownMenu_Reflect = 2131361814;
	public static final int Animations_PopUpMenu_Reflect = 2131361819;
	public static final int BaseAlign = 2131361792;

	public static final int Animations_PopDownMenu;
	public static final int Animations_PopUpMenu = 2131361816;
	public static final int BaseContainerLayout_WhiteBackground = 2131361835;

	public static final int BaseContainerFullLayout = 2131361829;
	public static final int BaseContainerFullLine = 2131361830;
	public static final int SmallButtonStyle = 2131361898;
	public static final int BaseWrapContentLayout = 2131361848;
	public static final int BaseButtonItem = 2131361824;
	public static final int BaseButtonBarLayout = 2131361823;
	public static final int BaseButtonItem_End = 2131361825;
	public static final int Theme_AppInvite_Preview = 2131361904;
	public static final int Theme_AppInvite_Preview_Base = 2131361795;
	public static final int Theme_FullScreen = 2131361905;
	public static final int Theme_IAPTheme = 2131361906;
	public static final int CustomCastTheme = 2131361859;
	public static final int CastIntroOverlay = 2131361852;
	public static final int TextAppearance_CastIntroOverlay_Title = 2131361901;
	public static final int TextAppearance_CastIntroOverlay_Button = 2131361900;
	public static final int CastExpandedController = 2131361851;
	public static final int CastMiniController = 2131361853;
	public static final int TextAppearance_CastMiniController_Title = 2131361903;
	public static final int TextAppearance_CastMiniController_Subtitle = 2131361902;

	static {
		// Assigns each of the eight blank finals exactly once; a new field declared without an
		// initializer must be added here or the class will not compile.
		Animations_PopDownMenu = 2131361811;
		Animations_PopDownMenu_Center = 2131361812;
		Animations_PopDownMenu_Left = 2131361813;
		Animations_PopDownMenu_Right = 2131361815;
		Animations_PopUpMenu_Center = 2131361817;
		Animations_PopUpMenu_Left = 2131361818;
		Animations_PopUpMenu_Right = 2131361820;
		full_screen_dialog = 2131361915;
	}

}
