/*
 * Builds ColorFilters that recolour the face's bitmaps: a flat tint that keeps each pixel's alpha,
 * or one ColorMatrix filter made of three chained stages. adjustColor applies a hue rotation, then
 * a saturation scale, then a brightness offset, so each stage works on the output of the one
 * before. hueMatrix supplies the first stage.
 */
package watch.richface.androidwear.digitalvision.util;

import android.graphics.ColorFilter;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;

/**
 * Colour filters for tinting the face's images and glyphs.
 */
public class ColorUtil {

    /**
     * Paints every visible pixel in colour, keeping the source's alpha.
     */
    public static ColorFilter getSimpleColorFilter(int colour) {
        // With SRC_IN the result is the filter colour weighted by each drawn pixel's alpha, so
        // transparent pixels stay transparent.
        return new PorterDuffColorFilter(colour, PorterDuff.Mode.SRC_IN);
    }

    /**
     * Turns the hue by degrees and moves saturation and brightness by percent (-100..100). For
     * example saturation -100 gives grey, brightness 50 adds half of full white.
     */
    public static ColorMatrixColorFilter adjustColor(int hue, int saturation, int brightness) {
        ColorMatrix matrix = new ColorMatrix();
        // postConcat applies the given matrix after those already in matrix, which fixes the
        // order: hue, then saturation, then brightness.
        matrix.postConcat(hueMatrix(hue));

        ColorMatrix saturationMatrix = new ColorMatrix();
        // Percent becomes a factor around 1: saturation 0 gives 1 (unchanged), 50 gives 1.5.
        saturationMatrix.setSaturation(1f + saturation / 100f);
        matrix.postConcat(saturationMatrix);

        // Brightness 20 gives 255 * 20 / 100 = 51, added to red, green and blue. Alpha gets no
        // offset.
        float offset = 255f * brightness / 100f;
        matrix.postConcat(new ColorMatrix(new float[]{
                1, 0, 0, 0, offset,
                0, 1, 0, 0, offset,
                0, 0, 1, 0, offset,
                0, 0, 0, 1, 0}));
        return new ColorMatrixColorFilter(matrix);
    }

    /**
     * The luminance-keeping hue rotation of the SVG feColorMatrix "hueRotate" type.
     */
    private static ColorMatrix hueMatrix(float degrees) {
        double radians = Math.toRadians(degrees);
        float cos = (float) Math.cos(radians);
        float sin = (float) Math.sin(radians);
        float lumR = 0.213f;
        float lumG = 0.715f;
        float lumB = 0.072f;
        // At 0 degrees cos is 1 and sin is 0, so each diagonal entry is lum + (1 - lum) = 1 and
        // every other entry is lum - lum = 0, which is the identity. The three weights sum to 1,
        // so a grey pixel stays grey at any angle.
        return new ColorMatrix(new float[]{
                lumR + cos * (1 - lumR) + sin * (-lumR), lumG + cos * (-lumG) + sin * (-lumG), lumB + cos * (-lumB) + sin * (1 - lumB), 0, 0,
                lumR + cos * (-lumR) + sin * 0.143f, lumG + cos * (1 - lumG) + sin * 0.140f, lumB + cos * (-lumB) + sin * (-0.283f), 0, 0,
                lumR + cos * (-lumR) + sin * (-(1 - lumR)), lumG + cos * (-lumG) + sin * lumG, lumB + cos * (1 - lumB) + sin * lumB, 0, 0,
                0, 0, 0, 1, 0});
    }
}
