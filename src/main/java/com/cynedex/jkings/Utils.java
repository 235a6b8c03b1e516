/*
 * Static color-picker data and helpers shared by the adapters. It holds ten base hex colors, each
 * paired by index with a brush style. Each base color has a fifteen-entry shade list, paired entry
 * for entry with its own brush-style list. ColorAdapter reads these arrays by position and, on
 * each swatch click, writes the chosen color and brush style back into replacementColor and
 * currentBrushStyle. The index pairing across arrays is the rule that keeps a swatch's color and
 * its pencil tint in agreement. It also builds a separate generated color list and scales bitmaps
 * while keeping their proportions.
 */
package com.cynedex.jkings;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.util.ArrayList;

public class Utils {

    // brush styles for the base colors
    public static int[] themesColors = {
            R.style.BrushColor1,
            R.style.BrushColor2,
            R.style.BrushColor3,
            R.style.BrushColor4,
            R.style.BrushColor5,
            R.style.BrushColor6,
            R.style.BrushColor7,
            R.style.BrushColor8,
            R.style.BrushColor9,
            R.style.BrushColor10};

    /**
     * Starts on the first base brush style so it agrees with replacementColor below. ColorAdapter
     * overwrites it on every swatch click.
     */
    public static int currentBrushStyle = themesColors[0];

    /**
     * Ten base colors whose order matters. Index i pairs with themesColors[i] and with case i of
     * ColorAdapter's shade switch (0 red through 9 orange). Each entry goes through
     * Color.parseColor, so it must stay in #RRGGBB form.
     */
    public static String[] myHexColorsBase = {
            "#ff1a1a",
            "#0073e6",
            "#ffcc00",
            "#00e600",
            "#ff00ff",
            "#bf8040",
            "#751aff",
            "#ffcc99",
            "#8c8c8c",
            "#ff9900"
    };
    /**
     * Fifteen red shades ordered from lightest to darkest; the base red #ff1a1a sits at index 8.
     * Index i pairs with themesSubColorsRed[i]. ColorAdapter uses this array's length (15) as the
     * item count for every shade list, so each shade array and style array must keep exactly
     * fifteen entries.
     */
    public static String[] myHexColorsRed = {
            //vignettes
            "#ffe6e6",
            "#ffcccc",
            "#ffb3b3",
            "#ff9999",
            "#ff8080",
            "#ff6666",

            // original colors
            "#ff4d4d",
            "#ff3333",
            "#ff1a1a",
            "#ff0000",
            "#e60000",
            //shadows
            "#cc0000",
            "#b30000",
            "#990000",
            "#800000"

    };
    /**
     * Fifteen blue shades from light to dark, with the base blue #0073e6 at index 8; index i pairs
     * with themesSubColorsBlue[i].
     */
    public static String[] myHexColorsBlue = {
            //vignettes
            "#b3d9ff",
            "#99ccff",
            "#80bfff",
            "#66b3ff",

            // tonos
            "#4da6ff",
            "#3399ff",
            "#1a8cff",
            "#0080ff",
            //original color
            "#0073e6",
            //shadows
            "#0066cc",
            "#0059b3",
            "#004d99",
            "#004080",
            "#003366",
            "#00264d"
    };
    /**
     * Fifteen yellow shades from light to dark, with the base #ffcc00 at index 8 (five vignettes
     * plus three tones come before it).
     */
    public static String[] myHexColorsYellow = {
            //vignettes
            "#fff5cc",
            "#fff0b3",
            "#ffeb99",
            "#ffe680",
            "#ffe066",

            // tonos
            "#ffdb4d",
            "#ffd633",
            "#ffd11a",
            //original color
            "#ffcc00",
            //shadows
            "#e6b800",
            "#cca300",
            "#b38f00",
            "#997a00",
            "#806600",

            "#665200",
    };
    /**
     * Fifteen green shades, light to dark, with the base #00e600 at index 8.
     */
    public static String[] myHexColorsGreen = {
            //vignettes
            "#b3ffb3",
            "#99ff99",
            "#80ff80",
            "#66ff66",

            // tonos
            "#4dff4d",
            "#33ff33",
            "#1aff1a",
            "#00ff00",
            //original color
            "#00e600",
            //shadows
            "#00cc00",
            "#00b300",
            "#009900",
            "#008000",

            "#006600",
            "#004d00",
    };
    /**
     * Fifteen pink shades, light to dark, with the base #ff00ff at index 8.
     */
    public static String[] myHexColorsPink = {
            //vignettes
            "#ffccff",
            "#ffb3ff",
            "#ff99ff",
            "#ff80ff",
            "#ff66ff",

            // tonos
            "#ff4dff",
            "#ff33ff",
            "#ff1aff",
            //original color
            "#ff00ff",
            //shadows
            "#e600e6",

            "#cc00cc",
            "#b300b3",
            "#990099",
            "#800080",

            "#660066",

    };
    /**
     * Fifteen brown shades, light to dark, with the base #bf8040 at index 8.
     */
    public static String[] myHexColorsBrown = {
            //vignettes
            "#f2e6d9",
            "#ecd9c6",
            "#e6ccb3",
            "#dfbf9f",
            "#d9b38c",

            // tonos
            "#d2a679",
            "#cc9966",
            "#c68c53",
            //original color
            "#bf8040",
            //shadows
            "#ac7339",

            "#996633",
            "#86592d",
            "#734d26",

            "#604020",

            "#4d3319",

    };
    /**
     * Fifteen purple shades, light to dark, with the base #751aff at index 8.
     */
    public static String[] myHexColorsPurple = {
            //vignettes
            "#f0e6ff",
            "#e0ccff",
            "#d1b3ff",
            "#c299ff",
            "#b380ff",

            // tonos
            "#a366ff",
            "#944dff",
            "#8533ff",
            //original color
            "#751aff",
            //shadows
            "#6600ff",

            "#5c00e6",
            "#5200cc",
            "#4700b3",

            "#3d0099",

            "#330080",
    };
    /**
     * Fifteen skin shades, light to dark. Unlike the other lists, the base #ffcc99 appears among
     * the vignettes at index 3, and no entry is marked as the original.
     */
    public static String[] myHexColorsSkin = {
            //vignettes
            "#fff2e6",
            "#ffe6cc",
            "#ffd9b3",
            "#ffcc99",
            "#ffbf80",

            // tonos
            "#ffb366",
            "#ffa64d",
            "#ff9933",
            "#ff8c1a",
            //shadows
            "#ff8000",

            "#e67300",
            "#cc6600",
            "#b35900",

            "#994d00",

            "#804000",
    };
    /**
     * Fifteen grays from pure white #ffffff down to #1a1a1a, with the base #8c8c8c at index 6.
     */
    public static String[] myHexColorsGray = {
            //vignettes
            "#ffffff",
            "#f2f2f2",
            "#e6e6e6",
            "#cccccc",
            "#bfbfbf",

            // tonos
            "#a6a6a6",
            //original color
            "#8c8c8c",
            "#808080",
            "#737373",
            //shadows
            "#666666",

            "#595959",
            "#4d4d4d",
            "#404040",

            "#262626",

            "#1a1a1a",
    };
    /**
     * Fifteen orange shades, light to dark, with the base #ff9900 at index 9.
     */
    public static String[] myHexColorsOrange = {
            //vignettes
            "#fff5e6",
            "#ffebcc",
            "#ffe0b3",
            "#ffd699",
            "#ffcc80",

            // tonos
            "#ffc266",
            "#ffb84d",
            "#ffad33",
            "#ffa31a",
            //original color
            "#ff9900",
            //shadows
            "#e68a00",
            "#cc7a00",
            "#b36b00",

            "#995c00",

            "#804d00",
    };
    /**
     * Stays null until generateColors runs. Each call replaces it with a new list rather than
     * appending, so calling twice does not duplicate entries.
     */
    public static ArrayList<Integer> MyColors;

    /**
     * Builds the generated palette in three fixed groups, in order: dark saturated hues, a warm
     * brown-to-tan ramp with two light tones, then grays.
     */
    public static void generateColors() {
        ArrayList<Integer> colorsList = new ArrayList<Integer>();

        // Hue's in the HSV color space
        for (int hue = 0; hue < 359; hue += 10) {
            // Hue runs 0, 10, ..., 350, giving 36 colors; the bound of 359 stops before 360, which
            // is the same hue as 0. Saturation 0.88 with value 0.40 gives dark strong colors. For
            // example, hue 0 gives a max channel of 0.40·255 ≈ 102 and the others ≈ 12, so roughly
            // (102, 12, 12).
            float[] hsv = new float[3];
            hsv[0] = hue;
            hsv[1] = 0.88F;
            hsv[2] = 0.40F;

            int color = Color.HSVToColor(hsv);
            colorsList.add(color);

        }

        // values in the HSV color space
        for (float value = 0.5F; value < 0.96; value += 0.05F) {
            // Value steps 0.50, 0.55, ..., 0.95 for ten colors at hue 35 and saturation 0.6. The
            // 0.96 bound leaves room for float accumulation, so 0.95 is included and 1.0 is not.
            // At value 0.5 the channels come to about (128, 96, 51).
            float[] hsv = new float[3];
            hsv[0] = 35;
            hsv[1] = 0.6F;
            hsv[2] = value;

            int color = Color.HSVToColor(hsv);
            colorsList.add(color);
        }
        // Two fixed opaque light tones are appended after the ramp, so they always follow it in
        // the list.
        colorsList.add(Color.argb(255, 250, 219, 188));
        colorsList.add(Color.argb(255, 252, 234, 216));

        // black and white

        for (float value = 0; value < 1; value += 0.2F) {
            // Saturation 0 makes hue irrelevant, so every entry is a gray whose channels all equal
            // value·255. Value 0 is black and each 0.2 step adds about 51, e.g. 0.4 gives about
            // (102, 102, 102).
            float[] hsv = new float[3];
            hsv[0] = 0;
            hsv[1] = 0;
            hsv[2] = value;

            int color = Color.HSVToColor(hsv);
            colorsList.add(color);
        }

        // Assigned only after all three groups are added, so MyColors goes straight from null, or
        // the previous list, to a complete list.
        MyColors = colorsList;
    }


    // brush styles for the red shades
    public static int[] themesSubColorsRed = {
            R.style.BrushColor1_1,
            R.style.BrushColor1_2,
            R.style.BrushColor1_3,
            R.style.BrushColor1_4,
            R.style.BrushColor1_5,
            R.style.BrushColor1_6,
            R.style.BrushColor1_7,
            R.style.BrushColor1_8,
            R.style.BrushColor1_9,
            R.style.BrushColor1_10,
            R.style.BrushColor1_11,
            R.style.BrushColor1_12,
            R.style.BrushColor1_13,
            R.style.BrushColor1_14,
            R.style.BrushColor1_15};
    // brush styles for the blue shades
    public static int[] themesSubColorsBlue = {
            R.style.BrushColor2_1,
            R.style.BrushColor2_2,
            R.style.BrushColor2_3,
            R.style.BrushColor2_4,
            R.style.BrushColor2_5,
            R.style.BrushColor2_6,
            R.style.BrushColor2_7,
            R.style.BrushColor2_8,
            R.style.BrushColor2_9,
            R.style.BrushColor2_10,
            R.style.BrushColor2_11,
            R.style.BrushColor2_12,
            R.style.BrushColor2_13,
            R.style.BrushColor2_14,
            R.style.BrushColor2_15};
    // brush styles for the yellow shades
    public static int[] themesSubColorsYellow = {
            R.style.BrushColor3_1,
            R.style.BrushColor3_2,
            R.style.BrushColor3_3,
            R.style.BrushColor3_4,
            R.style.BrushColor3_5,
            R.style.BrushColor3_6,
            R.style.BrushColor3_7,
            R.style.BrushColor3_8,
            R.style.BrushColor3_9,
            R.style.BrushColor3_10,
            R.style.BrushColor3_11,
            R.style.BrushColor3_12,
            R.style.BrushColor3_13,
            R.style.BrushColor3_14,
            R.style.BrushColor3_15};
    // brush styles for the green shades
    public static int[] themesSubColorsGreen = {
            R.style.BrushColor4_1,
            R.style.BrushColor4_2,
            R.style.BrushColor4_3,
            R.style.BrushColor4_4,
            R.style.BrushColor4_5,
            R.style.BrushColor4_6,
            R.style.BrushColor4_7,
            R.style.BrushColor4_8,
            R.style.BrushColor4_9,
            R.style.BrushColor4_10,
            R.style.BrushColor4_11,
            R.style.BrushColor4_12,
            R.style.BrushColor4_13,
            R.style.BrushColor4_14,
            R.style.BrushColor4_15};

    // brush styles for the pink shades
    public static int[] themesSubColorsPink = {
            R.style.BrushColor5_1,
            R.style.BrushColor5_2,
            R.style.BrushColor5_3,
            R.style.BrushColor5_4,
            R.style.BrushColor5_5,
            R.style.BrushColor5_6,
            R.style.BrushColor5_7,
            R.style.BrushColor5_8,
            R.style.BrushColor5_9,
            R.style.BrushColor5_10,
            R.style.BrushColor5_11,
            R.style.BrushColor5_12,
            R.style.BrushColor5_13,
            R.style.BrushColor5_14,
            R.style.BrushColor5_15};
    // brush styles for the brown shades
    public static int[] themesSubColorsBrown = {
            R.style.BrushColor6_1,
            R.style.BrushColor6_2,
            R.style.BrushColor6_3,
            R.style.BrushColor6_4,
            R.style.BrushColor6_5,
            R.style.BrushColor6_6,
            R.style.BrushColor6_7,
            R.style.BrushColor6_8,
            R.style.BrushColor6_9,
            R.style.BrushColor6_10,
            R.style.BrushColor6_11,
            R.style.BrushColor6_12,
            R.style.BrushColor6_13,
            R.style.BrushColor6_14,
            R.style.BrushColor6_15};
    // brush styles for the purple shades
    public static int[] themesSubColorsPurple = {
            R.style.BrushColor7_1,
            R.style.BrushColor7_2,
            R.style.BrushColor7_3,
            R.style.BrushColor7_4,
            R.style.BrushColor7_5,
            R.style.BrushColor7_6,
            R.style.BrushColor7_7,
            R.style.BrushColor7_8,
            R.style.BrushColor7_9,
            R.style.BrushColor7_10,
            R.style.BrushColor7_11,
            R.style.BrushColor7_12,
            R.style.BrushColor7_13,
            R.style.BrushColor7_14,
            R.style.BrushColor7_15};
    // brush styles for the skin shades
    public static int[] themesSubColorsSkin = {
            R.style.BrushColor8_1,
            R.style.BrushColor8_2,
            R.style.BrushColor8_3,
            R.style.BrushColor8_4,
            R.style.BrushColor8_5,
            R.style.BrushColor8_6,
            R.style.BrushColor8_7,
            R.style.BrushColor8_8,
            R.style.BrushColor8_9,
            R.style.BrushColor8_10,
            R.style.BrushColor8_11,
            R.style.BrushColor8_12,
            R.style.BrushColor8_13,
            R.style.BrushColor8_14,
            R.style.BrushColor8_15};
    // brush styles for the gray shades
    public static int[] themesSubColorsGray = {
            R.style.BrushColor9_1,
            R.style.BrushColor9_2,
            R.style.BrushColor9_3,
            R.style.BrushColor9_4,
            R.style.BrushColor9_5,
            R.style.BrushColor9_6,
            R.style.BrushColor9_7,
            R.style.BrushColor9_8,
            R.style.BrushColor9_9,
            R.style.BrushColor9_10,
            R.style.BrushColor9_11,
            R.style.BrushColor9_12,
            R.style.BrushColor9_13,
            R.style.BrushColor9_14,
            R.style.BrushColor9_15};
    // brush styles for the orange shades
    public static int[] themesSubColorsOrange = {
            R.style.BrushColor10_1,
            R.style.BrushColor10_2,
            R.style.BrushColor10_3,
            R.style.BrushColor10_4,
            R.style.BrushColor10_5,
            R.style.BrushColor10_6,
            R.style.BrushColor10_7,
            R.style.BrushColor10_8,
            R.style.BrushColor10_9,
            R.style.BrushColor10_10,
            R.style.BrushColor10_11,
            R.style.BrushColor10_12,
            R.style.BrushColor10_13,
            R.style.BrushColor10_14,
            R.style.BrushColor10_15};

    public static Bitmap cachedBitmap = null;
    public static boolean isColoring = false;
    /**
     * Parsed from the first base color so that, before any click, it matches the initial
     * currentBrushStyle.
     */
    public static int replacementColor = Color.parseColor(myHexColorsBase[0]);

    /**
     * The scale factor is target height over bitmap height, applied to both sides; for example,
     * 400×300 with height 600 gives a factor of 2 and an 800×600 result. The int casts truncate,
     * and a side that truncates to 0 makes createScaledBitmap throw IllegalArgumentException.
     * Passing false turns off bilinear filtering.
     */
    public static Bitmap scaledBitmapWithAspectRatio(Bitmap bitmap, int height) {
        float aspectRatio = (float) height / (float) bitmap.getHeight();
        int scaledWidth = (int) (aspectRatio * (float) bitmap.getWidth());
        int scaledHeight = (int) (aspectRatio * (float) bitmap.getHeight());
        return Bitmap.createScaledBitmap(bitmap, scaledWidth, scaledHeight, false);
    }

    /**
     * Same as the height version, but the factor is target width over bitmap width; for example,
     * 200×100 with width 50 gives a factor of 0.25 and a 50×25 result.
     */
    public static Bitmap scaledBitmapWithAspectRatioWithWidth(Bitmap bitmap, int width) {
        float aspectRatio = (float) width / (float) bitmap.getWidth();
        int scaledWidth = (int) (aspectRatio * (float) bitmap.getWidth());
        int scaledHeight = (int) (aspectRatio * (float) bitmap.getHeight());
        return Bitmap.createScaledBitmap(bitmap, scaledWidth, scaledHeight, false);
    }
}
