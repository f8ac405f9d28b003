/*
 * Gives typed access to a bottom sheet for assembly choices. The root doubles as the snackbar
 * host, alongside an exit view, the options list, an assemble checkbox, a progress view and an add
 * to cart button. Fields are found by id; the options list gets no layout manager here, and there
 * is no inflate helper.
 */
package km;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import androidx.recyclerview.widget.RecyclerView;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;
import com.ralralor.mec.R;

/** Binding of layout fragment_pc_builder_assemble_bottom_sheet: a bundle's assembly choices, the assemble box and add to cart. */
public class FragmentPcBuilderAssembleBottomSheetBinding extends PlainBinding {
    public final View contextMenuItemSnackbarHost;
    public final View exit;
    public final RecyclerView optionsRecyclerView;
    public final CheckBox checkboxAssemble;
    public final View progressBar;
    public final Button buttonAddToCart;

    public FragmentPcBuilderAssembleBottomSheetBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        // The root view itself serves as the snackbar host, so no lookup is needed.
        contextMenuItemSnackbarHost = root;
        exit = root.findViewById(R.id.exit);
        optionsRecyclerView = root.findViewById(R.id.optionsRecyclerView);
        checkboxAssemble = root.findViewById(R.id.checkboxAssemble);
        progressBar = root.findViewById(R.id.progressBar);
        buttonAddToCart = root.findViewById(R.id.buttonAddToCart);
    }
}
