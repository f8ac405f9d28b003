/*
 * Gives typed access to a bottom sheet's fee text and close button, both looked up by id from the
 * root. inflate creates the fragment_delivery_fee_bottom_sheet_fragment layout through
 * DataBindingUtil and returns it as this binding.
 */
package km;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import bindings.PlainBinding;
import com.ralralor.mec.R;

/** Binding of layout fragment_delivery_fee_bottom_sheet_fragment: how the delivery fee is worked out. */
public class FragmentDeliveryFeeBottomSheetBinding extends PlainBinding {
    public final android.widget.TextView textViewDeliveryFee;
    public final android.widget.Button buttonClose;

    public FragmentDeliveryFeeBottomSheetBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        textViewDeliveryFee = root.findViewById(R.id.textViewDeliveryFee);
        buttonClose = root.findViewById(R.id.buttonClose);
    }

    /**
     * parent may be null when attachToParent is false; the root then gets no layout parameters
     * from a parent.
     */
    public static FragmentDeliveryFeeBottomSheetBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_delivery_fee_bottom_sheet_fragment, parent, attachToParent);
    }
}
