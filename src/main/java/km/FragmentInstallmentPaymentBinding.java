/*
 * Exposes the single WebView of an installment payment page, looked up by id from the root. The
 * view's settings and what it loads are left to the code holding this binding.
 */
package km;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;
import com.ralralor.mec.R;

/** Binding of layout fragment_installment_payment: Tabby's or Tamara's page. */
public class FragmentInstallmentPaymentBinding extends PlainBinding {
    public final android.webkit.WebView webViewInstallmentPayment;

    public FragmentInstallmentPaymentBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        webViewInstallmentPayment = root.findViewById(R.id.webViewInstallmentPayment);
    }
}
