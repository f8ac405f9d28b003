/*
 * Keeps the age sheet's animation view and its confirm and cancel controls, found once under the
 * root.
 */
package io;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;
import com.airbnb.lottie.LottieAnimationView;
import com.ralralor.mec.R;

/** Binding of layout playmate_enter_age_bottom_sheet: the age question's animation and its two answers. */
public class PlaymateEnterAgeBinding extends PlainBinding {
    /**
     * The Lottie view is held so a caller can set or start its animation; this class does neither.
     */
    public final LottieAnimationView lottieView;
    public final View confirmButton;
    public final View cancelButton;

    public PlaymateEnterAgeBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        lottieView = root.findViewById(R.id.lottieView);
        confirmButton = root.findViewById(R.id.confirmButton);
        cancelButton = root.findViewById(R.id.cancelButton);
    }
}
