/*
 * Updates FentevioSahibFast controls on each scroll change. Any movement first shows upTextFast,
 * hides gurTextBarFentevioFast and addCount, and clears reachedEnd. Then a position at the very
 * top restores the top-of-text layout, and a position at the bottom sets reachedEnd and may show
 * addCount. reachedEnd written here is read by PlaybackOptionsListener, and countHidden written
 * there decides addCount here.
 */
package app.fentevio;

import android.view.View;

import com.lanlaria.JapujiSahib.FentevioSahibFast;

import com.lanlaria.JapujiSahib.databinding.ActivityFentevioSahibFastBinding;
import kotlin.jvm.internal.Intrinsics;

public final class ScrollVisibilityListener implements View.OnScrollChangeListener {
    public final FentevioSahibFast activity;

    public ScrollVisibilityListener(FentevioSahibFast fentevioActivity) {
        this.activity = fentevioActivity;
    }

    @Override
    public final void onScrollChange(View view, int x, int y, int oldX, int oldY) {
        FentevioSahibFast fentevioActivity = activity;
        ActivityFentevioSahibFastBinding fentevioBinding = fentevioActivity.binding;
        if (fentevioBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // These defaults assume a mid-text position; the two checks below override them at either
        // end.
        fentevioBinding.upTextFast.setVisibility(View.VISIBLE);

        fentevioBinding = fentevioActivity.binding;
        if (fentevioBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        fentevioBinding.gurTextBarFentevioFast.setVisibility(View.GONE);

        fentevioBinding = fentevioActivity.binding;
        if (fentevioBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        fentevioBinding.addCount.setVisibility(View.GONE);

        // reachedEnd is reset on every scroll, so it is true only while the latest position is the
        // bottom.
        fentevioActivity.reachedEnd = false;
        fentevioActivity.saveState();

        fentevioBinding = fentevioActivity.binding;
        if (fentevioBinding != null) {
            // The position is read from scrollViewFentevioFastText itself, not from the y
            // argument.
            int scrollY = fentevioBinding.scrollViewFentevioFastText.getScrollY();
            // At offset 0 the defaults are undone: upTextFast is hidden and gurTextBarFentevioFast
            // shown again.
            if (scrollY == 0) {
                fentevioActivity.reachedEnd = false;

                fentevioBinding = fentevioActivity.binding;
                if (fentevioBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                fentevioBinding.addCount.setVisibility(View.GONE);

                fentevioBinding = fentevioActivity.binding;
                if (fentevioBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                fentevioBinding.upTextFast.setVisibility(View.GONE);

                fentevioBinding = fentevioActivity.binding;
                if (fentevioBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                fentevioBinding.gurTextBarFentevioFast.setVisibility(View.VISIBLE);
            }

            fentevioBinding = fentevioActivity.binding;
            if (fentevioBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            // canScrollVertically(1) is false when no further downward scroll is possible, that
            // is, at the bottom. If the text fits on screen, scrollY is 0 and this is also false,
            // so both branches run: the bar shows, upTextFast hides, reachedEnd ends true, and
            // addCount shows unless countHidden is set.
            if (!fentevioBinding.scrollViewFentevioFastText.canScrollVertically(1)) {
                fentevioActivity.reachedEnd = true;
                // countHidden, set by PlaybackOptionsListener, keeps addCount gone even at the
                // end.
                if (!fentevioActivity.countHidden) {
                    fentevioBinding = fentevioActivity.binding;
                    if (fentevioBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    fentevioBinding.addCount.setVisibility(View.VISIBLE);
                } else {
                    fentevioBinding = fentevioActivity.binding;
                    if (fentevioBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    fentevioBinding.addCount.setVisibility(View.GONE);
                }
            }
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
    }
}
