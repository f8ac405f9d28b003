package xk;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;

/** Binding of layout fragment_avatar_preview. */
public class FragmentAvatarPreviewBinding extends PlainBinding {
    public FragmentAvatarPreviewBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
