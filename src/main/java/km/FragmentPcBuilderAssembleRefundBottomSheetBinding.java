/*
 * Gives typed access to a refund policy bottom sheet: its root, a close view, an acceptance
 * checkbox, a progress view and an add to cart button. All of them are fixed in the constructor.
 */
package km;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;
import com.ralralor.mec.R;

/** Binding of layout fragment_pc_builder_assemble_refund_bottom_sheet: the refund policy, its acceptance and add to cart. */
public class FragmentPcBuilderAssembleRefundBottomSheetBinding extends PlainBinding {
    public final View constraintLayoutRefund;
    public final View buttonClose;
    public final CheckBox checkBoxRefund;
    public final View progressBar;
    /**
     * The field and its id are both spelled buttonAddToCard, so the two have to stay in step if
     * either is renamed.
     */
    public final Button buttonAddToCard;

    public FragmentPcBuilderAssembleRefundBottomSheetBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        // The root is kept under this name. It is typed View, so no cast limits what kind of view
        // the root is.
        constraintLayoutRefund = root;
        buttonClose = root.findViewById(R.id.buttonClose);
        checkBoxRefund = root.findViewById(R.id.checkBoxRefund);
        progressBar = root.findViewById(R.id.progressBar);
        buttonAddToCard = root.findViewById(R.id.buttonAddToCard);
    }
}
