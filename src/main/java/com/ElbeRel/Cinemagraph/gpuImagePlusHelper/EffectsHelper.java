package com.ElbeRel.Cinemagraph.gpuImagePlusHelper;

import com.ElbeRel.Cinemagraph.R;

/**
 * The filter strip of the camera. The first effect has no rule, so it shows no intensity bar.
 */
public class EffectsHelper {
    public static final Effect[] effects = {
            new Effect("Normal", R.drawable.thumb_normal, ""),
            new Effect("Mono", R.drawable.thumb_mono, "@adjust saturation 0"),
            new Effect("Bright", R.drawable.thumb_bright, "@adjust brightness 0.3"),
            new Effect("Contrast", R.drawable.thumb_contrast, "@adjust contrast 1.6"),
            new Effect("Hue", R.drawable.thumb_hue, "@adjust hue 90"),
            new Effect("Sketch", R.drawable.thumb_sketch, "@style sketch 0.9"),
            new Effect("Emboss", R.drawable.thumb_emboss, "@style emboss 1 2 2"),
            new Effect("Edge", R.drawable.thumb_edge, "@style edge 1 2"),
    };
}
