/*
 * Builds and splits 32-bit ARGB color ints, with alpha in the top byte and RGB in the low 24 bits.
 */
package com.melrovo.common.utils;

public class ColorUtil {

     public static String toColorString(int chanelId) {
          return String.format("#%08x", chanelId);
     }

     public static int getAlpha(int color) {
          // Unsigned shift keeps alpha in 0..255: 0xFF000000 gives 255, where a signed shift gives
          // -1.
          return (color & 0xff000000) >>> 24;
     }

     public static int getColor(int color) {
          return color & 0x00ffffff;
     }

     public static int parse(int color) {
          return color | 0xff000000;
     }

     public static int parse(int alpha, int color) {
          int fixedAlpha = alpha;
          if (fixedAlpha < 0) {
               fixedAlpha = 0;
          } else if (fixedAlpha > 255) {
               fixedAlpha = 255;
          }

          // Alpha is clamped, e.g. 300 to 255, but color is not masked, so its own top-byte bits
          // are ORed in too.
          return (fixedAlpha << 24) | color;
     }

}
