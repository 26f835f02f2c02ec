/*
 * Pairs arrays of attribute IDs with integer constants that are positions in those arrays, one
 * group per name prefix, such as the page indicators, cast controllers and layouts. An index
 * constant is only meaningful against the array whose name it starts with:
 * CirclePageIndicator_radius = 6 selects the seventh entry of CirclePageIndicator, 0x7f010017.
 * Every array is in ascending numeric order, and some attribute IDs appear in several arrays at
 * different positions. The GroupEditText, PathLayout, RowLayout and TitlePageIndicator indices are
 * blank finals filled in by the static block; the rest are constants set where declared.
 */
package com.soldarix.lib;

/**
 * Styleable attribute arrays and their indices.
 *
 */
public final class StyleableResources {
	/**
	 * The static block sets groupLength to 1 and groupCount to 0, so groupCount reads 0x7f01001d
	 * and groupLength reads 0x7f01001e from the two-entry array below.
	 */
	public static final int GroupEditText_groupLength;
	public static final int GroupEditText_groupCount;
	public static final int[] GroupEditText = {0x7f01001d, 0x7f01001e};

	/**
	 * These index PathLayout further down: parentPathTextColor 0 selects 0x7f010032, and
	 * currentPathTextColor 1 selects 0x7f010033.
	 */
	public static final int PathLayout_parentPathTextColor;
	public static final int PathLayout_currentPathTextColor;

	/**
	 * Fifteen indices, 0 to 14, into the TitlePageIndicator array declared below, all assigned in
	 * the static block. Their order here differs from their index order; for example, textSize is
	 * 0 and picks 0x01010095.
	 */
	public static final int TitlePageIndicator_android_background;
	public static final int TitlePageIndicator_android_textColor;
	public static final int TitlePageIndicator_android_textSize;
	public static final int TitlePageIndicator_footerPadding;
	public static final int TitlePageIndicator_selectedColor;
	public static final int TitlePageIndicator_selectedBold;
	public static final int TitlePageIndicator_linePosition;
	public static final int TitlePageIndicator_clipPadding;
	public static final int TitlePageIndicator_footerColor;
	public static final int TitlePageIndicator_footerLineHeight;
	public static final int TitlePageIndicator_footerIndicatorStyle;
	public static final int TitlePageIndicator_footerIndicatorHeight;
	public static final int TitlePageIndicator_footerIndicatorUnderlinePadding;
	public static final int TitlePageIndicator_topPadding;
	public static final int TitlePageIndicator_titlePadding;

	/**
	 * Five entries, matched by indices 0 to 4 below. selectedColor = 1 picks 0x7f010002, the same
	 * ID found at index 3 of TitlePageIndicator and index 2 of LinePageIndicator, so a shared
	 * attribute has a different index in each array.
	 */
	public static final int[] UnderlinePageIndicator = {0x010100d4, 0x7f010002,
			0x7f010046, 0x7f010047, 0x7f010048};
	public static final int UnderlinePageIndicator_android_background = 0;
	public static final int UnderlinePageIndicator_selectedColor = 1;
	public static final int UnderlinePageIndicator_fades = 2;
	public static final int UnderlinePageIndicator_fadeDelay = 3;
	public static final int UnderlinePageIndicator_fadeLength = 4;

	public static final int[] CastMiniController = {0x7f010010, 0x7f010012, 0x7f010013, 0x7f010014};
	/**
	 * The indices are declared out of order: castTitleTextAppearance 0 picks 0x7f010010, and
	 * castControlButtons 3 picks 0x7f010014.
	 */
	public static final int CastMiniController_castSubtitleTextAppearance = 2;
	public static final int CastMiniController_castControlButtons = 3;
	public static final int CastMiniController_castShowImageThumbnail = 1;
	public static final int CastMiniController_castTitleTextAppearance = 0;

	public static final int CastExpandedController_castControlButtons = 0;
	/**
	 * Its single entry, 0x7f010014, is the same ID as CastMiniController's index 3, here reached
	 * through index 0.
	 */
	public static final int[] CastExpandedController = {0x7f010014};
	/**
	 * Six entries for indices 0 to 5. castTitleTextAppearance is 4 here and selects 0x7f010010,
	 * which is index 0 in CastMiniController.
	 */
	public static final int[] CastIntroOverlay = {0x7f01000c, 0x7f01000d, 0x7f01000e, 0x7f01000f, 0x7f010010, 0x7f010011};
	public static final int CastIntroOverlay_castButtonBackgroundColor = 1;
	public static final int CastIntroOverlay_castButtonTextAppearance = 2;
	public static final int CastIntroOverlay_castFocusRadius = 5;
	public static final int CastIntroOverlay_castTitleTextAppearance = 4;
	public static final int CastIntroOverlay_castButtonText = 3;
	public static final int CastIntroOverlay_castBackgroundColor = 0;

	public static final int CustomCastTheme_castMiniControllerStyle = 1;
	public static final int CustomCastTheme_castExpandedControllerStyle = 2;
	public static final int[] CustomCastTheme = {0x7f01001a, 0x7f01001b, 0x7f01001c};
	public static final int CustomCastTheme_castIntroOverlayStyle = 0;

	/**
	 * The six indices 0 to 5 are scattered around the ViewPagerIndicator array; in index order
	 * they select 0x7f010049 through 0x7f01004e.
	 */
	public static final int ViewPagerIndicator_vpiUnderlinePageIndicatorStyle = 5;
	public static final int ViewPagerIndicator_vpiTitlePageIndicatorStyle = 3;

	public static final int ViewPagerIndicator_vpiIconPageIndicatorStyle = 1;

	public static final int ViewPagerIndicator_vpiTabPageIndicatorStyle = 4;
	public static final int[] ViewPagerIndicator = {0x7f010049, 0x7f01004a, 0x7f01004b,
			0x7f01004c, 0x7f01004d, 0x7f01004e};
	public static final int ViewPagerIndicator_vpiCirclePageIndicatorStyle = 0;
	public static final int ViewPagerIndicator_vpiLinePageIndicatorStyle = 2;

	public static final int[] LoadingImageView = {0x7f010022, 0x7f010023, 0x7f010024};
	public static final int LoadingImageView_imageAspectRatioAdjust = 0;
	public static final int LoadingImageView_circleCrop = 2;
	public static final int LoadingImageView_imageAspectRatio = 1;

	/**
	 * adSize 0, adSizes 1 and adUnitId 2 map one to one onto 0x7f010009, 0x7f01000a and
	 * 0x7f01000b.
	 */
	public static final int[] AdsAttrs = {0x7f010009, 0x7f01000a, 0x7f01000b};
	public static final int AdsAttrs_adSize = 0;
	public static final int AdsAttrs_adSizes = 1;
	public static final int AdsAttrs_adUnitId = 2;

	public static final int[] TitlePageIndicator = {0x01010095, 0x01010098,
			0x010100d4, 0x7f010002, 0x7f01003b, 0x7f01003c, 0x7f01003d,
			0x7f01003e, 0x7f01003f, 0x7f010040, 0x7f010041, 0x7f010042,
			0x7f010043, 0x7f010044, 0x7f010045};

	public static final int[] PathLayout = {0x7f010032, 0x7f010033};
	/**
	 * Assigned in the static block: horizontalSpacing 0 selects 0x01010114, and verticalSpacing 1
	 * selects 0x01010115 of RowLayout.
	 */
	public static final int RowLayout_android_verticalSpacing;
	public static final int RowLayout_android_horizontalSpacing;

	public static final int[] LinearListView = {0x010100b2, 0x7f010021};
	public static final int LinearListView_android_entries = 0;
	public static final int LinearListView_dividerThickness = 1;
	/**
	 * Nine entries for indices 0 to 8: orientation 0 picks 0x010100c4, background 1 picks
	 * 0x010100d4, radius 6 picks 0x7f010017, and strokeColor 8 picks 0x7f010019.
	 */
	public static final int[] CirclePageIndicator = {0x010100c4, 0x010100d4,
			0x7f010001, 0x7f010003, 0x7f010015, 0x7f010016, 0x7f010017,
			0x7f010018, 0x7f010019};
	public static final int CirclePageIndicator_radius = 6;
	public static final int CirclePageIndicator_snap = 7;
	public static final int CirclePageIndicator_fillColor = 4;
	public static final int CirclePageIndicator_centered = 2;
	public static final int CirclePageIndicator_strokeWidth = 3;
	public static final int CirclePageIndicator_strokeColor = 8;
	public static final int CirclePageIndicator_pageColor = 5;
	public static final int CirclePageIndicator_android_orientation = 0;
	public static final int CirclePageIndicator_android_background = 1;

	/**
	 * Shares 0x7f010001 and 0x7f010003 with CirclePageIndicator: centered and strokeWidth are 1
	 * and 3 here, but 2 and 3 there.
	 */
	public static final int[] LinePageIndicator = {0x010100d4, 0x7f010001,
			0x7f010002, 0x7f010003, 0x7f010004, 0x7f01001f, 0x7f010020};
	public static final int LinePageIndicator_android_background = 0;
	public static final int LinePageIndicator_centered = 1;
	public static final int LinePageIndicator_selectedColor = 2;
	public static final int LinePageIndicator_strokeWidth = 3;
	public static final int LinePageIndicator_unselectedColor = 4;
	public static final int LinePageIndicator_lineWidth = 5;
	public static final int LinePageIndicator_gapWidth = 6;
	public static final int[] RowLayout = {
			0x01010114,
			0x01010115
	};
	public static final int[] SignInButton = {
			0x7f010038,
			0x7f010039,
			0x7f01003a
	};
	/**
	 * scopeUris 2, buttonSize 0 and colorScheme 1 select 0x7f01003a, 0x7f010038 and 0x7f010039.
	 */
	public static final int SignInButton_scopeUris = 2;
	public static final int SignInButton_buttonSize = 0;
	public static final int SignInButton_colorScheme = 1;

	static {
		// Assigns the 21 blank index fields exactly once each. Inserting an entry into one of
		// these arrays shifts every later position, so the matching index constants here and above
		// must move with it.
		GroupEditText_groupCount = 0;
		GroupEditText_groupLength = 1;
		PathLayout_currentPathTextColor = 1;
		PathLayout_parentPathTextColor = 0;
		RowLayout_android_horizontalSpacing = 0;
		RowLayout_android_verticalSpacing = 1;
		TitlePageIndicator_android_background = 2;
		TitlePageIndicator_android_textColor = 1;
		TitlePageIndicator_android_textSize = 0;
		TitlePageIndicator_clipPadding = 4;
		TitlePageIndicator_footerColor = 5;
		TitlePageIndicator_footerIndicatorHeight = 8;
		TitlePageIndicator_footerIndicatorStyle = 7;
		TitlePageIndicator_footerIndicatorUnderlinePadding = 9;
		TitlePageIndicator_footerLineHeight = 6;
		TitlePageIndicator_footerPadding = 10;
		TitlePageIndicator_linePosition = 11;
		TitlePageIndicator_selectedBold = 12;
		TitlePageIndicator_selectedColor = 3;
		TitlePageIndicator_titlePadding = 13;
		TitlePageIndicator_topPadding = 14;
	}
}
