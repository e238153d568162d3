/*
 * Integer resource IDs for the custom attributes of XEditText. Each value also appears, in the
 * same order, in the R$styleable.XEditText array.
 */
package com.xw.repo;

public final class R$attr {
  /**
   * The private constructor stops instantiation, since the class only holds constants.
   */
  private R$attr() { }

  public static final int x_clearDrawable = 0x7f030318;

  public static final int x_disableClear = 0x7f030319;

  public static final int x_disableEmoji = 0x7f03031a;

  public static final int x_hidePwdDrawable = 0x7f03031b;

  public static final int x_pattern = 0x7f03031c;

  public static final int x_separator = 0x7f03031d;

  public static final int x_showPwdDrawable = 0x7f03031e;

  public static final int x_togglePwdDrawableEnable = 0x7f03031f;
}
