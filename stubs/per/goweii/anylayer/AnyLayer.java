// Stand-in for AnyLayer (com.github.goweii:AnyLayer 3.x-androidx, JitPack only, not served by
// Maven Central).
package per.goweii.anylayer;

import android.content.Context;

import per.goweii.anylayer.dialog.DialogLayer;

/**
 * Entry point for layers shown over the current screen.
 */
public final class AnyLayer {
    private AnyLayer() {
    }

    /** A dialog layer in context, which should be (or wrap) an Activity. */
    public static DialogLayer dialog(Context context) {
        return new DialogLayer(context);
    }
}
