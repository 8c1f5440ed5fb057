/*
 * Converts display metrics into physical sizes. Pixels divided by the per-axis dpi give inches,
 * inches times DENSITY_DEFAULT (160) give dp, and height inches over width inches give the aspect
 * ratio. The constructor, run once by the static block, sets INSTANCE.
 */
package es.obrirex.everything.deviceinfo;

import android.util.DisplayMetrics;

public final class ScreenMetrics {
    public static ScreenMetrics INSTANCE = null;

    static {
        new ScreenMetrics();
    }

    private ScreenMetrics() {
        ScreenMetrics.INSTANCE = this;
    }

    public final float aspectRatio(final DisplayMetrics realMetrics) {
        return this.heightInches(realMetrics) / this.widthInches(realMetrics);
    }

    public final float widthInches(final DisplayMetrics realMetrics) {
        // Example: 1080 px at 403.4 xdpi is about 2.68 in, which widthDp turns into about 428 dp.
        return realMetrics.widthPixels / realMetrics.xdpi;
    }

    public final float heightInches(final DisplayMetrics realMetrics) {
        return realMetrics.heightPixels / realMetrics.ydpi;
    }

    public final float widthDp(final DisplayMetrics realMetrics) {
        return this.widthInches(realMetrics) * DisplayMetrics.DENSITY_DEFAULT;
    }

    public final float heightDp(final DisplayMetrics realMetrics) {
        return this.heightInches(realMetrics) * DisplayMetrics.DENSITY_DEFAULT;
    }
}
