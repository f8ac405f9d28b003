package xk;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;

/** Binding of layout fragment_survey. */
public class FragmentSurveyBinding extends PlainBinding {
    public FragmentSurveyBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
