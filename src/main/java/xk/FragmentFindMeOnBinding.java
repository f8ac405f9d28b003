package xk;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;

/** Binding of layout fragment_find_me_on. */
public class FragmentFindMeOnBinding extends PlainBinding {
    public FragmentFindMeOnBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
