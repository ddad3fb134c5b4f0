/*
 * Maps an effects-bar row index to a newly built GPUImage filter, one fixed preset for each row
 * from 1 to 20, and a new instance on every call, so no filter state is shared between uses. The
 * presets read as offsets from the library's neutral values: 1 for saturation, contrast and gamma,
 * 0 for brightness, exposure and vibrance, and 5000 for white-balance temperature.
 */
package com.lanvalor.navratriphotoframe.filter;

import android.content.Context;
import android.graphics.PointF;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorBalanceFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorMatrixFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageExposureFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFalseColorFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGammaFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGaussianBlurFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGrayscaleFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHighlightShadowFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHueFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageLuminanceFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageMonochromeFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImagePosterizeFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageRGBFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSaturationFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSepiaToneFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageVibranceFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageVignetteFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageWhiteBalanceFilter;

/**
 * The filter for each row of the effects bar, in the order of EffectClickListener's names.
 * Position 0 ("Original") and any unknown position give the plain pass-through filter.
 */
public class FilterFactory {

    public static GPUImageFilter createFilter(Context context, int position) {
        switch (position) {
            case 1: // Tropic
                // 1.5 is half again the original saturation.
                return new GPUImageSaturationFilter(1.5f);
            case 2: // Valencia
                GPUImageColorBalanceFilter warm = new GPUImageColorBalanceFilter();
                // Midtones shift toward red and a little green and away from blue.
                warm.setMidtones(new float[]{0.1f, 0.05f, -0.05f});
                return warm;
            case 3: // Nashville
                // Multiplies red by 1.1, green by 0.95 and blue by 0.9.
                return new GPUImageRGBFilter(1.1f, 0.95f, 0.9f);
            case 4: // B&W
                return new GPUImageGrayscaleFilter();
            case 5: // Lomo
                // Black vignette centred in the image, starting at 0.3 and fully dark at 0.75 of
                // the distance from the centre.
                return new GPUImageVignetteFilter(new PointF(0.5f, 0.5f), new float[]{0f, 0f, 0f}, 0.3f, 0.75f);
            case 6: // Autumn
                // 7000 against the 5000 neutral warms the image; tint stays 0.
                return new GPUImageWhiteBalanceFilter(7000f, 0f);
            case 7: // Fresh
                return new GPUImageBrightnessFilter(0.1f);
            case 8: // Elegance
                return new GPUImageContrastFilter(1.3f);
            case 9: // Mellow
                // Shadows 0.3 lifts dark areas and highlights 0.8 tones down bright ones, against
                // neutral 0 and 1.
                return new GPUImageHighlightShadowFilter(0.3f, 0.8f);
            case 10: // Time
                return new GPUImageSepiaToneFilter(0.8f);
            case 11: // Earlybird
                // Blends 30 percent toward a warm tint given as RGBA.
                return new GPUImageMonochromeFilter(0.3f, new float[]{1f, 0.8f, 0.6f, 1f});
            case 12: // Dark
                // Half a stop darker.
                return new GPUImageExposureFilter(-0.5f);
            case 13: // Retro
                // Twelve color levels per channel.
                return new GPUImagePosterizeFilter(12);
            case 14: // Twilight
                // Dark tones map to the first color and light tones to the second.
                return new GPUImageFalseColorFilter(new float[]{0.1f, 0.1f, 0.35f}, new float[]{1f, 0.75f, 0.6f});
            case 15: // Inkwell
                return new GPUImageLuminanceFilter();
            case 16: // Rise
                // An exponent below 1 brightens midtones.
                return new GPUImageGammaFilter(0.8f);
            case 17: // Myth
                // Rotates every hue by 20 degrees.
                return new GPUImageHueFilter(20f);
            case 18: // Soft
                return new GPUImageGaussianBlurFilter(0.5f);
            case 19: // Sweet
                return new GPUImageVibranceFilter(0.6f);
            case 20: // Forest
                // Intensity 1 applies the matrix fully: red and blue scale by 0.9, green by 1.15,
                // and alpha is kept.
                return new GPUImageColorMatrixFilter(1f, new float[]{
                        0.9f, 0f, 0f, 0f,
                        0f, 1.15f, 0f, 0f,
                        0f, 0f, 0.9f, 0f,
                        0f, 0f, 0f, 1f});
            default:
                // Pass-through shader that leaves the image unchanged.
                return new GPUImageFilter();
        }
    }
}
