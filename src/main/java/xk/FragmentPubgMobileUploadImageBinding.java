/*
 * Passes the component and root straight to PlainBinding; it declares no fields and looks up no
 * child views.
 */
package xk;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;

/** Binding of layout fragment_pubg_mobile_upload_image. */
public class FragmentPubgMobileUploadImageBinding extends PlainBinding {
    public FragmentPubgMobileUploadImageBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
