package xk;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;

/** Binding of layout fragment_onboarding. */
public class FragmentOnboardingBinding extends PlainBinding {
    public FragmentOnboardingBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
