/*
 * Gathers the views of one checkout address group from a single root and adds a static inflate for
 * fragment_address_group, so the group can be created inside a container view.
 */
package km;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import bindings.PlainBinding;
import com.ralralor.mec.R;

/** Binding of layout fragment_address_group: a checkout address group: its saved addresses and the form for a new one. */
public class FragmentAddressGroupBinding extends PlainBinding {
    public final android.widget.LinearLayout llContainerAddressHeader;
    public final android.widget.ImageView imageViewBack;
    public final android.widget.TextView textViewTitle;
    public final android.widget.TextView textViewPhoneOtpRequiredTitle;
    public final androidx.recyclerview.widget.RecyclerView rvSavedAddress;
    /**
     * The view under this id is held as a TextView, so the layout must declare a TextView or a
     * subclass there, or this assignment fails with a ClassCastException.
     */
    public final android.widget.TextView relativeLayoutDeliveryDigital;
    public final android.widget.ProgressBar progressBar;
    /**
     * The same AddressFieldsContainer type as the address edit screen's form, here embedded in the
     * group.
     */
    public final com.ralralor.core.presentation.view.input.address.AddressFieldsContainer addressFieldsContainer;

    public FragmentAddressGroupBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        llContainerAddressHeader = root.findViewById(R.id.llContainerAddressHeader);
        imageViewBack = root.findViewById(R.id.imageViewBack);
        textViewTitle = root.findViewById(R.id.textViewTitle);
        textViewPhoneOtpRequiredTitle = root.findViewById(R.id.textViewPhoneOtpRequiredTitle);
        rvSavedAddress = root.findViewById(R.id.rvSavedAddress);
        relativeLayoutDeliveryDigital = root.findViewById(R.id.relativeLayoutDeliveryDigital);
        progressBar = root.findViewById(R.id.progressBar);
        addressFieldsContainer = root.findViewById(R.id.addressFieldsContainer);
    }

    /**
     * Passes parent and attachToParent through to DataBindingUtil; with attachToParent false the
     * caller adds the root view to its parent itself.
     */
    public static FragmentAddressGroupBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_address_group, parent, attachToParent);
    }
}
