/*
 * Finds the saved-addresses screen's views once, at construction, and exposes them as final
 * fields; which of the list, the empty text or the loading bar shows is decided by whoever holds
 * the binding.
 */
package km;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;
import bindings.PlainBinding;
import com.ralralor.mec.R;

/** Binding of layout fragment_address_list: the saved addresses, the empty text and the add button. */
public class FragmentAddressListBinding extends PlainBinding {
    /**
     * Held as plain View, so any view type can carry the add action's click listener.
     */
    public final View btnAddNewAddress;
    public final ProgressBar pbLoading;
    public final RecyclerView rvAddresses;
    public final View linearLayoutAddressEdit;
    public final TextView textViewNoAddress;

    public FragmentAddressListBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        btnAddNewAddress = root.findViewById(R.id.btnAddNewAddress);
        pbLoading = root.findViewById(R.id.pbLoading);
        rvAddresses = root.findViewById(R.id.rvAddresses);
        linearLayoutAddressEdit = root.findViewById(R.id.linearLayoutAddressEdit);
        textViewNoAddress = root.findViewById(R.id.textViewNoAddress);
    }
}
