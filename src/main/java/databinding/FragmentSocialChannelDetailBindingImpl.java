package databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;

/** Binding of layout fragment_social_channel_detail. */
public class FragmentSocialChannelDetailBindingImpl extends PlainBinding {
    public FragmentSocialChannelDetailBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
