package xk;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;

/** Binding of layout fragment_bottom_sheet_custom_api_endpoint. */
public class FragmentBottomSheetCustomApiEndpointBinding extends PlainBinding {
    public FragmentBottomSheetCustomApiEndpointBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
