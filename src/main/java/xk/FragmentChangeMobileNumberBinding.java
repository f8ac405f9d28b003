/*
 * Caches the change-mobile-number screen's views so callers can reach them without repeated
 * lookups: a title, a country code picker paired with a phone number input, a submit button and a
 * progress bar.
 */
package xk;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;
import com.hbb20.CountryCodePicker;
import com.ralralor.core.presentation.view.input.PhoneNumberInputView;
import com.ralralor.mec.R;

/** Binding of layout fragment_change_mobile_number: the current number, the country code and the new number. */
public class FragmentChangeMobileNumberBinding extends PlainBinding {

    public final TextView titleText;
    public final View dummyView;
    public final CountryCodePicker countryPicker;
    public final PhoneNumberInputView editTextMobileNumber;
    public final Button submitButton;
    public final ProgressBar progressBar;

    public FragmentChangeMobileNumberBinding(DataBindingComponent bindingComponent, View root) {
        // Each field is resolved by id within root's subtree. Android's findViewById returns null
        // for an id that the inflated layout lacks, and the final field keeps that value for the
        // binding's whole life.
        super(bindingComponent, root);
        titleText = root.findViewById(R.id.titleText);
        dummyView = root.findViewById(R.id.dummyView);
        countryPicker = root.findViewById(R.id.countryPicker);
        editTextMobileNumber = root.findViewById(R.id.editTextMobileNumber);
        submitButton = root.findViewById(R.id.submitButton);
        progressBar = root.findViewById(R.id.progressBar);
    }
}
