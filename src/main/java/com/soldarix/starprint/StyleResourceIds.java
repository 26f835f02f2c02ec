/*
 * Re-exports the app's generated R.style ids as int constants, one field per style with the same
 * name, so code can refer to these styles through this class. Each value is read from R.style, so
 * the ids follow resource regeneration. A style that is removed or renamed in resources stops this
 * class from compiling, and a newly added style is absent until a field is added here.
 */
package com.soldarix.starprint;

/**
 * Holds the style resource ids.
 */
public final class StyleResourceIds {
	
	public static final int AboutDialogTextStyle=R.style.AboutDialogTextStyle;
	public static final int ActionBarIcon=R.style.ActionBarIcon;
	public static final int AdBody=R.style.AdBody;
	public static final int AdChoice=R.style.AdChoice;
	public static final int AdLayout=R.style.AdLayout;
	public static final int AdMediaLayout=R.style.AdMediaLayout;
	public static final int AdNativeIcon=R.style.AdNativeIcon;
	public static final int AdSponsored=R.style.AdSponsored;
	public static final int AdTitle=R.style.AdTitle;
	public static final int AdTitleWrapper=R.style.AdTitleWrapper;
	public static final int AdWrapContentLayout=R.style.AdWrapContentLayout;
	public static final int AddPrinterColumnLabel=R.style.AddPrinterColumnLabel;
	public static final int AddPrinterColumnValue=R.style.AddPrinterColumnValue;
	public static final int AddPrinterTableRow=R.style.AddPrinterTableRow;
	public static final int Animations=R.style.Animations;
	/**
	 * Underscores stand for dots in the resource name, because the resource compiler turns a style
	 * named Animations.PopDownMenu into the field Animations_PopDownMenu; a dotted style without
	 * an explicit parent inherits from the name before its last dot.
	 */
	public static final int Animations_PopDownMenu=R.style.Animations_PopDownMenu;
	public static final int Animations_PopDownMenu_Center=R.style.Animations_PopDownMenu_Center;
	public static final int Animations_PopDownMenu_Left=R.style.Animations_PopDownMenu_Left;
	public static final int Animations_PopDownMenu_Reflect=R.style.Animations_PopDownMenu_Reflect;
	public static final int Animations_PopDownMenu_Right=R.style.Animations_PopDownMenu_Right;
	public static final int Animations_PopUpMenu=R.style.Animations_PopUpMenu;
	public static final int Animations_PopUpMenu_Center=R.style.Animations_PopUpMenu_Center;
	public static final int Animations_PopUpMenu_Left=R.style.Animations_PopUpMenu_Left;
	public static final int Animations_PopUpMenu_Reflect=R.style.Animations_PopUpMenu_Reflect;
	public static final int Animations_PopUpMenu_Right=R.style.Animations_PopUpMenu_Right;
	public static final int AppTheme=R.style.AppTheme;
	public static final int BackSearchButton=R.style.BackSearchButton;
	public static final int BaseAlign=R.style.BaseAlign;
	public static final int BaseButtonBarLayout=R.style.BaseButtonBarLayout;
	public static final int BaseButtonItem=R.style.BaseButtonItem;
	/**
	 * The End and FixHeight variants follow the same dotted naming under BaseButtonItem, so each
	 * field name must match its R.style name exactly.
	 */
	public static final int BaseButtonItem_End=R.style.BaseButtonItem_End;
	public static final int BaseButtonItem_FixHeight=R.style.BaseButtonItem_FixHeight;
	public static final int BaseButtonItem_FixHeight_End=R.style.BaseButtonItem_FixHeight_End;
	public static final int BaseConfirmDialogCaptionText=R.style.BaseConfirmDialogCaptionText;
	public static final int BaseContainerFullLayout=R.style.BaseContainerFullLayout;
	public static final int BaseContainerFullLine=R.style.BaseContainerFullLine;
	public static final int BaseContainerLayout=R.style.BaseContainerLayout;
	public static final int BaseContainerLayout_FullHeight=R.style.BaseContainerLayout_FullHeight;
	public static final int BaseContainerLayout_FullLine=R.style.BaseContainerLayout_FullLine;
	public static final int BaseContainerLayout_FullLine_WrapHeight=R.style.BaseContainerLayout_FullLine_WrapHeight;
	public static final int BaseContainerLayout_WhiteBackground=R.style.BaseContainerLayout_WhiteBackground;
	public static final int BaseEditText=R.style.BaseEditText;
	public static final int BaseEditText_AddPrinterColumnValue=R.style.BaseEditText_AddPrinterColumnValue;
	public static final int BaseFullScreenLayout=R.style.BaseFullScreenLayout;
	public static final int BaseFullWidthScreenLayout=R.style.BaseFullWidthScreenLayout;
	public static final int BaseImageView=R.style.BaseImageView;
	public static final int BaseListView=R.style.BaseListView;
	public static final int BaseSeparatedView=R.style.BaseSeparatedView;
	public static final int BaseText=R.style.BaseText;
	public static final int BaseText_FullLine=R.style.BaseText_FullLine;
	public static final int BaseText_FullScreen=R.style.BaseText_FullScreen;
	public static final int BaseText_LayoutTitle=R.style.BaseText_LayoutTitle;
	public static final int BaseWebView=R.style.BaseWebView;
	public static final int BaseWrapContentLayout=R.style.BaseWrapContentLayout;
	public static final int BaseWrapLayout=R.style.BaseWrapLayout;
	public static final int CTAButton=R.style.CTAButton;
	public static final int CastExpandedController=R.style.CastExpandedController;
	public static final int CastIntroOverlay=R.style.CastIntroOverlay;
	public static final int CastMiniController=R.style.CastMiniController;
	public static final int ContentCalendarItem=R.style.ContentCalendarItem;
	public static final int ContentCalendarItem_Label=R.style.ContentCalendarItem_Label;
	public static final int ContentCalendarItem_Value=R.style.ContentCalendarItem_Value;
	public static final int ContentCalendarRow=R.style.ContentCalendarRow;
	public static final int ContentItemMarkerStyle=R.style.ContentItemMarkerStyle;
	public static final int ContentItemTextStyle=R.style.ContentItemTextStyle;
	public static final int CustomCastTheme=R.style.CustomCastTheme;
	public static final int DocumentItemRow=R.style.DocumentItemRow;
	public static final int DocumentItemRowText=R.style.DocumentItemRowText;
	public static final int DocumentPathLayoutStyle=R.style.DocumentPathLayoutStyle;
	public static final int DriverHeaderColumn=R.style.DriverHeaderColumn;
	public static final int DriverHeaderColumn_End=R.style.DriverHeaderColumn_End;
	public static final int HistoryRowItem=R.style.HistoryRowItem;
	public static final int HistoryRowItem_Label=R.style.HistoryRowItem_Label;
	public static final int LocalAdBackground=R.style.LocalAdBackground;
	public static final int LocalAdButton=R.style.LocalAdButton;
	public static final int LocalAdLayout=R.style.LocalAdLayout;
	public static final int LocalAdTextPurchase=R.style.LocalAdTextPurchase;
	public static final int NotifierContent=R.style.NotifierContent;
	public static final int NotifierTitle=R.style.NotifierTitle;
	public static final int NumCopyButtonStyle=R.style.NumCopyButtonStyle;
	public static final int PhotoGridLayout=R.style.PhotoGridLayout;
	public static final int PictureInformationLayoutLabel=R.style.PictureInformationLayoutLabel;
	public static final int PictureInformationLayoutLayoutItemsMain=R.style.PictureInformationLayoutLayoutItemsMain;
	public static final int PictureInformationLayoutMain=R.style.PictureInformationLayoutMain;
	public static final int PictureInformationLayoutValue=R.style.PictureInformationLayoutValue;
	public static final int PicturePreviewLayoutContentError=R.style.PicturePreviewLayoutContentError;
	public static final int PicturePreviewLayoutContentImageBack=R.style.PicturePreviewLayoutContentImageBack;
	public static final int PicturePreviewLayoutContentImageNext=R.style.PicturePreviewLayoutContentImageNext;
	public static final int PicturePreviewLayoutContentPageNumber=R.style.PicturePreviewLayoutContentPageNumber;
	public static final int PicturePreviewLayoutDefaultBackground=R.style.PicturePreviewLayoutDefaultBackground;
	public static final int PreferencesItem=R.style.PreferencesItem;
	public static final int PreferencesItem_Summary=R.style.PreferencesItem_Summary;
	public static final int PreferencesItem_Title=R.style.PreferencesItem_Title;
	public static final int PreferencesLayout=R.style.PreferencesLayout;
	public static final int PreviewRow=R.style.PreviewRow;
	public static final int PreviewRowBorder=R.style.PreviewRowBorder;
	public static final int PreviewRowItem=R.style.PreviewRowItem;
	public static final int PreviewRowItem_Label=R.style.PreviewRowItem_Label;
	public static final int PreviewRowItem_Value=R.style.PreviewRowItem_Value;
	public static final int PreviewRowItem_Value_MultiLines=R.style.PreviewRowItem_Value_MultiLines;
	public static final int RowSeparator=R.style.RowSeparator;
	public static final int SearchBar=R.style.SearchBar;
	public static final int SearchButton=R.style.SearchButton;
	public static final int ShareActivityIconStyle=R.style.ShareActivityIconStyle;
	public static final int ShareIconStyle=R.style.ShareIconStyle;
	public static final int SmallButtonStyle=R.style.SmallButtonStyle;
	public static final int TabStrip=R.style.TabStrip;
	/**
	 * Dotted TextAppearance and Theme names are flattened to underscores the same way.
	 */
	public static final int TextAppearance_CastIntroOverlay_Button=R.style.TextAppearance_CastIntroOverlay_Button;
	public static final int TextAppearance_CastIntroOverlay_Title=R.style.TextAppearance_CastIntroOverlay_Title;
	public static final int TextAppearance_CastMiniController_Subtitle=R.style.TextAppearance_CastMiniController_Subtitle;
	public static final int TextAppearance_CastMiniController_Title=R.style.TextAppearance_CastMiniController_Title;
	public static final int Theme_AppInvite_Preview=R.style.Theme_AppInvite_Preview;
	public static final int Theme_AppInvite_Preview_Base=R.style.Theme_AppInvite_Preview_Base;
	public static final int Theme_FullScreen=R.style.Theme_FullScreen;
	public static final int Theme_IAPTheme=R.style.Theme_IAPTheme;
	public static final int TitlePageIndicatorStyle=R.style.TitlePageIndicatorStyle;
	public static final int VoteIconStyle=R.style.VoteIconStyle;
	public static final int VoteShareTextStyle=R.style.VoteShareTextStyle;
	public static final int WebpagUrlEdittextStyle=R.style.WebpagUrlEdittextStyle;
	public static final int WebpagUrlLayoutButtonStyle=R.style.WebpagUrlLayoutButtonStyle;
	public static final int WebpageProgressbarStyle=R.style.WebpageProgressbarStyle;
	/**
	 * Lower-case names are copied unchanged, because R field names keep the case used in the
	 * resource files.
	 */
	public static final int customRatingBarNormal=R.style.customRatingBarNormal;
	public static final int customRatingBarSmall=R.style.customRatingBarSmall;
	public static final int full_screen_dialog=R.style.full_screen_dialog;
	public static final int sCommunityRow=R.style.sCommunityRow;
	
}
