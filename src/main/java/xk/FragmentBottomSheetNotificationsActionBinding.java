package xk;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;

/** Binding of layout fragment_bottom_sheet_notifications_action. */
public class FragmentBottomSheetNotificationsActionBinding extends PlainBinding {
    public FragmentBottomSheetNotificationsActionBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
