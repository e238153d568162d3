/*
 * Resource IDs for the clear, hide-password and show-password icon drawables.
 */
package com.xw.repo;

public final class R$drawable {
  private R$drawable() { }

  public static final int x_et_svg_ic_clear_24dp = 0x7f0703d6;

  public static final int x_et_svg_ic_hide_password_24dp = 0x7f0703d7;

  public static final int x_et_svg_ic_show_password_24dp = 0x7f0703d8;
}
