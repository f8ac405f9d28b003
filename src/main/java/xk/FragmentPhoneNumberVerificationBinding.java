/*
 * Looks up the phone-number screen's six views under the given root once, in the constructor, and
 * holds them in final public fields; no text, state or listeners are set here.
 */
package xk;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;
import com.hbb20.CountryCodePicker;
import com.ralralor.core.presentation.view.input.PhoneNumberInputView;
import com.ralralor.mec.R;

/** Binding of layout fragment_phone_number_verification: the country code and number to send a code to. */
public class FragmentPhoneNumberVerificationBinding extends PlainBinding {
    public final LinearLayout container;
    public final CountryCodePicker countryCodeInput;
    public final PhoneNumberInputView editTextMobileNumber;
    public final TextView textView7;
    public final ProgressBar progressBar;
    public final Button buttonGetOTP;

    /**
     * Runs PlainBinding's constructor first, so anything it calls still sees these fields as null;
     * each lookup searches root and its descendants and yields null where the layout lacks that
     * id.
     */
    public FragmentPhoneNumberVerificationBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        container = root.findViewById(R.id.container);
        countryCodeInput = root.findViewById(R.id.countryCodeInput);
        editTextMobileNumber = root.findViewById(R.id.editTextMobileNumber);
        textView7 = root.findViewById(R.id.textView7);
        progressBar = root.findViewById(R.id.progressBar);
        buttonGetOTP = root.findViewById(R.id.buttonGetOTP);
    }
}
