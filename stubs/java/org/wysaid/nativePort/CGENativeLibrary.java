/*
 * Stand-in for gpuimage-plus's CGENativeLibrary (org.wysaid, not served by any registry): only
 * the blend mode this app names.
 */
package org.wysaid.nativePort;

public class CGENativeLibrary {
    public enum TextureBlendMode {
        CGE_BLEND_MIX
    }
}
