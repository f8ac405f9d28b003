package cj;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;

/** Binding of layout activity_in_app_browser. */
public class ActivityInAppBrowserBinding extends PlainBinding {
    public ActivityInAppBrowserBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
