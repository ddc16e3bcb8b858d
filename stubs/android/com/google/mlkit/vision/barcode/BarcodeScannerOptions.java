// Stand-in for com.google.mlkit.vision.barcode.BarcodeScannerOptions (ML Kit barcode scanning):
// the formats a scanner looks for.
package com.google.mlkit.vision.barcode;

public class BarcodeScannerOptions {
    private final int formats;

    private BarcodeScannerOptions(int formats) {
        this.formats = formats;
    }

    /** The Barcode.FORMAT_* bits asked for. */
    int getFormats() {
        return formats;
    }

    public static class Builder {
        private int formats;

        public Builder() {
        }

        public Builder setBarcodeFormats(int format, int... moreFormats) {
            int all = format;
            for (int f : moreFormats) {
                all |= f;
            }
            this.formats = all;
            return this;
        }

        public BarcodeScannerOptions build() {
            return new BarcodeScannerOptions(formats);
        }
    }
}
