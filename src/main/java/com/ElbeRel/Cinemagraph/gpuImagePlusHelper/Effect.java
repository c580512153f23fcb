package com.ElbeRel.Cinemagraph.gpuImagePlusHelper;

/**
 * A camera filter: its name, thumbnail, CGE filter rule and the intensity the user set.
 */
public class Effect {
    public String name;
    public int preRes;
    public float value = 1;
    private String config;

    public Effect(String name, int preRes, String config) {
        this.name = name;
        this.preRes = preRes;
        this.config = config;
    }

    public String getConfig() {
        return config;
    }

    public void reset() {
        value = 1;
    }
}
