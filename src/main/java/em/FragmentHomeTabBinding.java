package em;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;

/** Binding of layout fragment_home_tab (its screen comes with the dashboard). */
public class FragmentHomeTabBinding extends PlainBinding {
    public FragmentHomeTabBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
