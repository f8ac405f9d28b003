package databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;

/** Binding of layout fragment_live_stream. */
public class FragmentLiveStreamBindingImpl extends PlainBinding {
    public FragmentLiveStreamBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
