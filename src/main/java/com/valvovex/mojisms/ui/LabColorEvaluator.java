/*
 * Animates between two colours by blending them in CIE L*C*h* space rather than in raw RGB
 * channels. The constructor converts both endpoint colours once. Each frame then mixes lightness,
 * chroma and hue by the fraction and runs the reverse chain LCh to Lab to XYZ to sRGB, clamping
 * each channel to 0..255. The result depends only on fraction and the constructor's colours, and
 * is always fully opaque.
 */
package com.valvovex.mojisms.ui;

import android.animation.TypeEvaluator;

import static java.lang.Math.abs;
import static java.lang.Math.atan2;
import static java.lang.Math.cos;
import static java.lang.Math.hypot;
import static java.lang.Math.sin;
import static java.lang.Math.toDegrees;
import static java.lang.Math.toRadians;

public class LabColorEvaluator implements TypeEvaluator {

    private final LabColor startLab;
    private final LabColor endLab;

    public LabColorEvaluator(int startColor, int endColor) {
        this.startLab = toLab(startColor);
        this.endLab = toLab(endColor);
    }

    @Override
    public Object evaluate(float fraction, Object startValue, Object endValue) {
        // startValue and endValue are only cast here; the blend uses the colours fixed in the
        // constructor.
        return interpolate(fraction, (Integer) startValue, (Integer) endValue);
    }

    public Integer interpolate(float fraction, Integer startValue, Integer endValue) {
        // Linearly interpolate between the two L*C*h* colors
        double l = (startLab.lightness * (1 - fraction)) + (endLab.lightness * fraction);
        double c = (startLab.chroma * (1 - fraction)) + (endLab.chroma * fraction);
        // Hue is blended as a plain number, so going from 350 to 10 degrees passes through 180
        // rather than crossing 0.
        double h = (startLab.hue * (1 - fraction)) + (endLab.hue * fraction);

        // Convert back from CIE LCh to CIE Lab
        double a = c * cos(toRadians(h));
        double b = c * sin(toRadians(h));

        // Convert back from CIE Lab to CIE XYZ
        double yr = (l + 16) / 116;
        double xr = yr + a / 500;
        double zr = yr - b / 200;
        // Each value takes the cube when that cube exceeds 0.008856 and the linear segment
        // otherwise, which inverts the split in toLab.
        double y = Math.pow(yr, 3) > 0.008856 ? Math.pow(yr, 3) : (yr - 16 / 116d) / 7.787;
        double x = Math.pow(xr, 3) > 0.008856 ? Math.pow(xr, 3) : (xr - 16 / 116d) / 7.787;
        double z = Math.pow(zr, 3) > 0.008856 ? Math.pow(zr, 3) : (zr - 16 / 116d) / 7.787;

        // Reference white point (D65)
        x = x * 95.047 / 100;
        y = y * 100 / 100;
        z = z * 108.883 / 100;

        // Convert back from CIE XYZ to sRGB
        double rl = x * 3.2406 + y * -1.5372 + z * -0.4986;
        double gl = x * -0.9689 + y * 1.8758 + z * 0.0415;
        double bl = x * 0.0557 + y * -0.2040 + z * 1.0570;
        rl = rl > 0.0031308 ? 1.055 * Math.pow(rl, 1 / 2.4) - 0.055 : 12.92 * rl;
        gl = gl > 0.0031308 ? 1.055 * Math.pow(gl, 1 / 2.4) - 0.055 : 12.92 * gl;
        bl = bl > 0.0031308 ? 1.055 * Math.pow(bl, 1 / 2.4) - 0.055 : 12.92 * bl;

        // Return color
        int intR = (int)Math.round(255 * rl);
        int intG = (int)Math.round(255 * gl);
        int intB = (int)Math.round(255 * bl);
        // Colours outside the sRGB gamut land beyond 0..1, and clamping keeps each byte in range;
        // for example 1.02 gives round(260.1)=260, which becomes 255.
        intR = Math.min(255, Math.max(0, intR));
        intG = Math.min(255, Math.max(0, intG));
        intB = Math.min(255, Math.max(0, intB));

        // Alpha is forced to 255, so any alpha in the input colours is lost.
        return 255 << 24 | (intR << 16) | (intG << 8) | (intB << 0);
    }

    // Convert from sRGB to CIE L*C*h* color space
    private LabColor toLab(int color) {
        // sRGB
        double sr = ((color >> 16) & 0xFF) / 255d;
        // Only the red, green and blue bytes are read; the alpha byte never affects the result.
        double sg = ((color >> 8) & 0xFF) / 255d;
        double sb = ((color >> 0) & 0xFF) / 255d;

        double r = sr > 0.04045 ? Math.pow((sr + 0.055) / 1.055, 2.4) : sr / 12.92;
        double g = sg > 0.04045 ? Math.pow((sg + 0.055) / 1.055, 2.4) : sg / 12.92;
        double b = sb > 0.04045 ? Math.pow((sb + 0.055) / 1.055, 2.4) : sb / 12.92;

        // XYZ
        double x = (r * 100 * 0.4124 + g * 100 * 0.3576 + b * 100 * 0.1805) / 95.047;
        double y = (r * 100 * 0.2126 + g * 100 * 0.7152 + b * 100 * 0.0722) / 100;
        double z = (r * 100 * 0.0193 + g * 100 * 0.1192 + b * 100 * 0.9505) / 108.883;

        // L*a*b*
        x = (x > 0.008856 ? Math.pow(x, 1 / 3d) : 7.787 * x + 16 / 116d);
        y = (y > 0.008856 ? Math.pow(y, 1 / 3d) : 7.787 * y + 16 / 116d);
        z = (z > 0.008856 ? Math.pow(z, 1 / 3d) : 7.787 * z + 16 / 116d);

        double l = 116 * y - 16;
        double a = 500 * (x - y);
        double b2 = 200 * (y - z);

        // CIE (L*C*h*)
        double c = hypot(a, b2);
        double h = atan2(b2, a);

        // atan2 returns −π..π, and negatives are shifted into 0..360; for example −π/2 gives
        // 360−90=270, while exactly 0, as for any grey where a=b=0, becomes 360.
        h = h > 0 ? (h / Math.PI) * 180 : 360 - toDegrees(abs(h));

        return new LabColor(l, c, h);
    }

    private static class LabColor {
        public final double lightness, chroma, hue;
        public LabColor(double lightness, double chroma, double hue) {
            this.lightness = lightness;
            this.chroma = chroma;
            this.hue = hue;
        }

        @Override
        public String toString() {
            return "{L:" + lightness + ", C:" + chroma + ", H:" + hue + "}";
        }
    }
}
