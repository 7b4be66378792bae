// Stand-in for blaze3d's PoseStack: records scale and translation instead of transforming vertices.
package com.mojang.blaze3d.vertex;

/**
 * This stub has no pushPose or popPose, unlike blaze3d's PoseStack.
 */
public class PoseStack {
    public float scaleX = 1, scaleY = 1, scaleZ = 1;
    public double x, y, z;

    public void scale(float sx, float sy, float sz) {
        scaleX *= sx;
        scaleY *= sy;
        scaleZ *= sz;
    }

    public void translate(double dx, double dy, double dz) {
        x += dx * scaleX;
        y += dy * scaleY;
        z += dz * scaleZ;
    }
}
