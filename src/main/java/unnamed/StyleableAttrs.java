/*
 * Holds attribute id arrays and index constants for four custom view styles, in the layout Android
 * uses for styleable attributes: each array lists attribute resource ids, and each Name_attr
 * constant is a position in its array for reading a TypedArray.
 */
package unnamed;

public final class StyleableAttrs {
  public static final int MyExpandList_titleBtn_backgroud = 3;
  /**
   * The four MyExpandList_ constants give indexes 0 to 3 into this array.
   */
  public static final int[] MyExpandList = { 0x7f01000d, 0x7f01000e, 0x7f01000f, 0x7f010010 };
  public static final int MyExpandList_titleBtn_text = 2;
  public static final int MyExpandList_title_backgroud = 1;
  public static final int MyExpandList_title_text = 0;
  public static final int Panel_animationDuration = 0;
  public static final int Panel_closedHandle = 4;
  /**
   * Five entries, matching the Panel_ indexes 0 to 4.
   */
  public static final int[] Panel = { 0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003, 0x7f010004 };
  public static final int Panel_linearFlying = 2;
  public static final int Panel_openedHandle = 3;
  public static final int Panel_position = 1;
  /**
   * The four PullToRefresh_ constants give indexes 0 to 3 into this array.
   */
  public static final int[] PullToRefresh = { 0x7f010009, 0x7f01000a, 0x7f01000b, 0x7f01000c };
  public static final int PullToRefresh_ptrAdapterViewBackground = 0;
  public static final int PullToRefresh_ptrHeaderBackground = 1;
  public static final int PullToRefresh_ptrHeaderTextColor = 2;
  public static final int PullToRefresh_ptrMode = 3;
  public static final int SmoothButton_transitionDrawable = 0;
  public static final int SmoothButton_transitionDrawableLength = 1;
  public static final int SmoothButton_transitionTextColorDown = 3;
  public static final int SmoothButton_transitionTextColorUp = 2;
  /**
   * The four SmoothButton_ constants give indexes 0 to 3 into this array.
   */
  public static final int[] SmoothButton = { 0x7f010005, 0x7f010006, 0x7f010007, 0x7f010008 };
};
