/*
 * Finds the address edit screen's views by id under the root once, at construction, and keeps them
 * as public final fields for the fragment to read and drive.
 */
package km;

import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ProgressBar;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;
import com.ralralor.core.presentation.view.input.address.AddressFieldsContainer;
import com.ralralor.mec.R;

/** Binding of layout fragment_address: the address form, the primary switch and the save button. */
public class FragmentAddressBinding extends PlainBinding {
    public final AddressFieldsContainer addressFieldsContainer;
    public final Button saveButton;
    /**
     * Typed as CompoundButton, so any switch or checkbox placed under that id fits.
     */
    public final CompoundButton primarySwitch;
    public final ProgressBar progressBar;
    /**
     * Both edit layouts are kept as plain View, so only View methods such as setVisibility are
     * reachable through these fields.
     */
    public final View linearLayoutEditAddress;
    public final View relativeLayoutEditAddress;

    public FragmentAddressBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        addressFieldsContainer = root.findViewById(R.id.addressFieldsContainer);
        saveButton = root.findViewById(R.id.saveButton);
        primarySwitch = root.findViewById(R.id.primarySwitch);
        progressBar = root.findViewById(R.id.progressBar);
        linearLayoutEditAddress = root.findViewById(R.id.linearLayoutEditAddress);
        relativeLayoutEditAddress = root.findViewById(R.id.relativeLayoutEditAddress);
    }
}
