package km;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;
import com.ralralor.mec.R;

/** Binding of layout fragment_bottom_sheet_cart_confirm: move the item to the wishlist, or just remove it. */
public class FragmentBottomSheetCartConfirmBinding extends PlainBinding {
    public final View buttonConfirm;
    public final View buttonCancel;

    public FragmentBottomSheetCartConfirmBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        buttonConfirm = root.findViewById(R.id.buttonConfirm);
        buttonCancel = root.findViewById(R.id.buttonCancel);
    }
}
