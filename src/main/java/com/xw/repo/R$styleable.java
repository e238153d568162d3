/*
 * Holds the XEditText attribute ID array and one index constant per entry, so a value read through
 * the array can be found by position.
 */
package com.xw.repo;

public final class R$styleable {
  private R$styleable() { }

  public static final int[] XEditText = { 0x7f030318, 0x7f030319, 0x7f03031a, 0x7f03031b,
      0x7f03031c, 0x7f03031d, 0x7f03031e, 0x7f03031f };

  /**
   * For example, index 0 selects 0x7f030318, the same value as R$attr.x_clearDrawable.
   */
  public static final int XEditText_x_clearDrawable = 0;

  public static final int XEditText_x_disableClear = 1;

  public static final int XEditText_x_disableEmoji = 2;

  public static final int XEditText_x_hidePwdDrawable = 3;

  public static final int XEditText_x_pattern = 4;

  public static final int XEditText_x_separator = 5;

  public static final int XEditText_x_showPwdDrawable = 6;

  public static final int XEditText_x_togglePwdDrawableEnable = 7;
}
