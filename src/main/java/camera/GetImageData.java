/*
 * Immutable pair of flags sent through ImageHandlerContract: whether the image comes from the
 * camera and whether face guidelines are shown. Equality, hashing and the text form all cover both
 * flags.
 */
package camera;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class GetImageData {
    public final boolean fromCamera;
    public final boolean showFaceGuidelines;

    public GetImageData(boolean z, boolean z2) {
        this.fromCamera = z;
        this.showFaceGuidelines = z2;
    }

    public final boolean getFromCamera() {
        return this.fromCamera;
    }

    public final boolean getShowFaceGuidelines() {
        return this.showFaceGuidelines;
    }


    @Override // java.lang.Object
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof GetImageData)) {
            return false;
        }
        GetImageData getImageData = (GetImageData) obj;
        return this.fromCamera == getImageData.fromCamera && this.showFaceGuidelines == getImageData.showFaceGuidelines;
    }

    @Override // java.lang.Object
    public int hashCode() {
        // Combines the flags as 31 * fromCamera + showFaceGuidelines, counting each flag as 0 or
        // 1. For example, (true, false) gives 31 and (true, true) gives 32, consistent with
        // equals.
        boolean z = this.fromCamera;
        int i = 1;
        int fromCameraHash = z ? 1 : 0;
        if (z) {
            fromCameraHash = 1;
        }
        int i2 = fromCameraHash * 31;
        boolean z2 = this.showFaceGuidelines;
        if (!z2) {
            i = z2 ? 1 : 0;
        }
        return i2 + i;
    }

    @Override // java.lang.Object
    public String toString() {
        return "GetImageData(fromCamera=" + this.fromCamera + ", showFaceGuidelines=" + this.showFaceGuidelines + ')';
    }

    /**
     * Bit 2 of i replaces z2 with false, so new GetImageData(false, false, 2, null) yields
     * showFaceGuidelines false whatever z2 holds.
     */
    public GetImageData(boolean z, boolean z2, int i, DefaultConstructorMarker marker) {
        this(z, (i & 2) != 0 ? false : z2);
    }
}
