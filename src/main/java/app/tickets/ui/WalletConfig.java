/*
 * Holds a wallet display setting: whether QR codes are enabled and a colour int. Two configs are
 * equal when both fields match.
 */
package app.tickets.ui;

public final class WalletConfig {
    public final int color;

    public boolean isQRCodeEnabled;

    public WalletConfig(boolean isQRCodeEnabled, int color) {
        this.isQRCodeEnabled = isQRCodeEnabled;
        this.color = color;
    }

    public final int getColor() {
        return this.color;
    }

    public final boolean isQRCodeEnabled() {
        return this.isQRCodeEnabled;
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof WalletConfig) {
                WalletConfig other = (WalletConfig) o;
                if (this.isQRCodeEnabled == other.isQRCodeEnabled && this.color == other.color) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        int enabled = this.isQRCodeEnabled ? 1 : 0;
        // The ternary leaves enabled unchanged, so the hash is enabled * 31 + color; for example
        // true with color 5 gives 1 * 31 + 5 = 36, and false with color 5 gives 5.
        return (enabled != 0 ? 1 : enabled) * 31 + this.color;
    }

    @Override
    public String toString() {
        return "WalletConfig(isQRCodeEnabled=" + this.isQRCodeEnabled + ", color=" + this.color + ")";
    }
}
