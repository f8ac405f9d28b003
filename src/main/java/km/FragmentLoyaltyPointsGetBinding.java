/*
 * Gives typed access to a loyalty points page: two phone number inputs of the same
 * PhoneNumberLoyaltyInputView type and a submit button. The constructor finds each by id. inflate
 * builds the fragment_loyalty_points_get layout through DataBindingUtil and returns it as this
 * binding.
 */
package km;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import bindings.PlainBinding;
import com.ralralor.mec.R;

/** Binding of layout fragment_loyalty_points_get: the Meza or Qitaf phone number. */
public class FragmentLoyaltyPointsGetBinding extends PlainBinding {
    /**
     * The two inputs share one type, so only the field used tells which loyalty program a number
     * belongs to.
     */
    public final com.ralralor.core.presentation.view.input.PhoneNumberLoyaltyInputView inputViewMezaPhoneNumber;
    public final com.ralralor.core.presentation.view.input.PhoneNumberLoyaltyInputView inputViewQitafPhoneNumber;
    public final android.widget.Button buttonSubmit;

    public FragmentLoyaltyPointsGetBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        inputViewMezaPhoneNumber = root.findViewById(R.id.inputViewMezaPhoneNumber);
        inputViewQitafPhoneNumber = root.findViewById(R.id.inputViewQitafPhoneNumber);
        buttonSubmit = root.findViewById(R.id.buttonSubmit);
    }

    public static FragmentLoyaltyPointsGetBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_loyalty_points_get, parent, attachToParent);
    }
}
