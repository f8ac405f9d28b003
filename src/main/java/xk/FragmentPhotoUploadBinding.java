package xk;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;

/** Binding of layout fragment_photo_upload. */
public class FragmentPhotoUploadBinding extends PlainBinding {
    public FragmentPhotoUploadBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
