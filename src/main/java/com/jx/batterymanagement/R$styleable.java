/*
 * Groups attribute IDs (type byte 0x01) into int arrays for Context.obtainStyledAttributes, and
 * pairs each array with index constants naming the slot of each attribute in that array; these are
 * the indices TypedArray getters take. A view reads its XML attributes by passing, for example,
 * TopBar to obtainStyledAttributes and then calling getString(TopBar_title) or
 * getColor(TopBar_titleTextColor, fallback) on the result. An index constant is only meaningful
 * with its own array: used on another array, the same slot number reads a different attribute.
 */
package com.jx.batterymanagement;

public final class R$styleable {
    /**
     * BrokenLine_percent = 0 selects 0x7f010002 and BrokenLine_corner = 1 selects 0x7f010003.
     */
    public static final int[] BrokenLine={0x7f010002, 0x7f010003};
    public static final int BrokenLine_corner = 1;
    public static final int BrokenLine_percent = 0;
    public static final int[] Bubble={0x7f010025};
    public static final int Bubble_bubble_count = 0;
    /**
     * Sixteen attribute IDs, 0x7f010015 through 0x7f010024; the sixteen MenuDrawer_ indices below
     * use each slot from 0 to 15 once, e.g. mdPosition = 15 reads 0x7f010024 and
     * mdContentBackground = 0 reads 0x7f010015.
     */
    public static final int[] MenuDrawer={0x7f010015, 0x7f010016, 0x7f010017, 0x7f010018, 0x7f010019, 0x7f01001a, 0x7f01001b, 0x7f01001c, 0x7f01001d, 0x7f01001e, 0x7f01001f, 0x7f010020, 0x7f010021, 0x7f010022, 0x7f010023, 0x7f010024};
    public static final int MenuDrawer_mdActiveIndicator = 3;
    public static final int MenuDrawer_mdAllowIndicatorAnimation = 9;
    public static final int MenuDrawer_mdContentBackground = 0;
    public static final int MenuDrawer_mdDrawOverlay = 14;
    public static final int MenuDrawer_mdDrawerClosedUpContentDescription = 13;
    public static final int MenuDrawer_mdDrawerOpenUpContentDescription = 12;
    public static final int MenuDrawer_mdDropShadow = 7;
    public static final int MenuDrawer_mdDropShadowColor = 6;
    public static final int MenuDrawer_mdDropShadowEnabled = 4;
    public static final int MenuDrawer_mdDropShadowSize = 5;
    public static final int MenuDrawer_mdMaxAnimationDuration = 10;
    public static final int MenuDrawer_mdMenuBackground = 1;
    public static final int MenuDrawer_mdMenuSize = 2;
    public static final int MenuDrawer_mdPosition = 15;
    public static final int MenuDrawer_mdSlideDrawable = 11;
    public static final int MenuDrawer_mdTouchBezelSize = 8;
    /**
     * RoundProgressBar_style = 5 names the sixth slot, 0x7f01002f; within every array here the
     * attribute IDs ascend.
     */
    public static final int[] RoundProgressBar={0x7f01002a, 0x7f01002b, 0x7f01002c, 0x7f01002d, 0x7f01002e, 0x7f01002f};
    public static final int RoundProgressBar_max = 3;
    public static final int RoundProgressBar_roundColor = 0;
    public static final int RoundProgressBar_roundProgressColor = 1;
    public static final int RoundProgressBar_roundWidth = 2;
    public static final int RoundProgressBar_style = 5;
    public static final int RoundProgressBar_textIsDisplayable = 4;
    /**
     * A single-slot array: RoundStatus_round_width = 0 reads 0x7f010001.
     */
    public static final int[] RoundStatus={0x7f010001};
    public static final int RoundStatus_round_width = 0;
    public static final int[] SlidingDrawer={0x7f01000d, 0x7f01000e, 0x7f01000f, 0x7f010010, 0x7f010011, 0x7f010012, 0x7f010013};
    public static final int SlidingDrawer_allowSingleTap = 5;
    public static final int SlidingDrawer_animateOnClick = 6;
    public static final int SlidingDrawer_collapsedOffset = 3;
    public static final int SlidingDrawer_content = 1;
    public static final int SlidingDrawer_expandedOffset = 4;
    public static final int SlidingDrawer_handle = 0;
    public static final int SlidingDrawer_orientation = 2;
    public static final int[] Themes={0x7f010029};
    public static final int Themes_waveViewStyle = 0;
    /**
     * TopBar_title = 0 reads 0x7f010004 and TopBar_rightText = 8 reads 0x7f01000c, the last of
     * nine slots.
     */
    public static final int[] TopBar={0x7f010004, 0x7f010005, 0x7f010006, 0x7f010007, 0x7f010008, 0x7f010009, 0x7f01000a, 0x7f01000b, 0x7f01000c};
    public static final int TopBar_leftBackground = 4;
    public static final int TopBar_leftText = 5;
    public static final int TopBar_leftTextColor = 3;
    public static final int TopBar_rightBackground = 7;
    public static final int TopBar_rightText = 8;
    public static final int TopBar_rightTextColor = 6;
    public static final int TopBar_title = 0;
    public static final int TopBar_titleTextColor = 2;
    public static final int TopBar_titleTextSize = 1;
    /**
     * WaveView_progress = 2 reads 0x7f010028, the last of the three slots.
     */
    public static final int[] WaveView={0x7f010026, 0x7f010027, 0x7f010028};
    public static final int WaveView_above_wave_color = 0;
    public static final int WaveView_blow_wave_color = 1;
    public static final int WaveView_progress = 2;
}
