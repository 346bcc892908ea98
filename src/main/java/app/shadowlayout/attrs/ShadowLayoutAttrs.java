/*
 * Holds the attribute table for ShadowLayout: a six-entry int array and six index constants, 0 to
 * 5, each naming one attribute's position in that array.
 */
package app.shadowlayout.attrs;

public final class ShadowLayoutAttrs {
  public static final int ShadowLayout_shadowColor = 0;
  public static final int ShadowLayout_shadowDx = 1;
  public static final int ShadowLayout_shadowDy = 2;
  public static final int ShadowLayout_shadowRadius = 3;
  public static final int ShadowLayout_shadowShape = 4;
  public static final int ShadowLayout_shadowSide = 5;
  public static final int[] ShadowLayout={
            2130969129, 2130969130, 2130969131,
            2130969132, 2130969133, 2130969134  };
}
