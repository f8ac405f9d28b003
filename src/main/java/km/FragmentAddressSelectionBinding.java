/*
 * Collects the checkout address step's views from one root and offers a static inflate for
 * fragment_address_selection. The shipping and billing groups are held only as FrameLayout
 * containers; this binding puts nothing into them.
 */
package km;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import bindings.PlainBinding;
import com.ralralor.mec.R;

/** Binding of layout fragment_address_selection: the address step: the shipping and billing groups, the same-address box, delivery options, the contact and the submit button. */
public class FragmentAddressSelectionBinding extends PlainBinding {
    public final android.widget.ProgressBar progressBar;
    public final android.widget.FrameLayout containerAddressGroupShipping;
    public final com.ralralor.core.presentation.view.input.CheckableInput inputSameAddress;
    public final android.widget.FrameLayout containerAddressGroupBilling;
    /**
     * Held as LinearLayout whatever its id suggests; the layout must declare a LinearLayout or
     * subclass there, or this assignment throws ClassCastException.
     */
    public final android.widget.LinearLayout constraintDeliveryOptions;
    public final androidx.recyclerview.widget.RecyclerView recyclerViewDeliveryOptions;
    public final android.widget.LinearLayout deliveryInfoLayout;
    public final android.widget.TextView textViewPhone;
    public final android.widget.TextView textViewEmail;
    public final android.widget.Button buttonSubmitAddress;
    /**
     * The step's scroll container, kept so the caller can scroll it, for example to the submit
     * button.
     */
    public final androidx.core.widget.NestedScrollView nestedScrollSubmitAddress;

    /**
     * Runs the parent constructor, then looks up the eleven views in field order; each lookup is a
     * single findViewById, so a missing id yields null.
     */
    public FragmentAddressSelectionBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        progressBar = root.findViewById(R.id.progressBar);
        containerAddressGroupShipping = root.findViewById(R.id.containerAddressGroupShipping);
        inputSameAddress = root.findViewById(R.id.inputSameAddress);
        containerAddressGroupBilling = root.findViewById(R.id.containerAddressGroupBilling);
        constraintDeliveryOptions = root.findViewById(R.id.constraintDeliveryOptions);
        recyclerViewDeliveryOptions = root.findViewById(R.id.recyclerViewDeliveryOptions);
        deliveryInfoLayout = root.findViewById(R.id.deliveryInfoLayout);
        textViewPhone = root.findViewById(R.id.textViewPhone);
        textViewEmail = root.findViewById(R.id.textViewEmail);
        buttonSubmitAddress = root.findViewById(R.id.buttonSubmitAddress);
        nestedScrollSubmitAddress = root.findViewById(R.id.nestedScrollSubmitAddress);
    }

    public static FragmentAddressSelectionBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_address_selection, parent, attachToParent);
    }
}
