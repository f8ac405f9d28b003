/*
 * Finds the support screen's five action views and its ad container under the root once, storing
 * them in final fields without attaching listeners.
 */
package xk;

import android.view.View;
import android.widget.FrameLayout;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;
import com.ralralor.mec.R;

/** Binding of layout fragment_support: the contact actions, the secure-payment page and the ad slot. */
public class FragmentSupportBinding extends PlainBinding {

    /**
     * The action fields are plain Views, so only View methods such as click listeners are
     * available on them without a cast.
     */
    public final View email;
    public final View whatsApp;
    public final View call;
    public final View share;
    public final View securePayment;
    public final FrameLayout adViewLayout;

    public FragmentSupportBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        email = root.findViewById(R.id.email);
        whatsApp = root.findViewById(R.id.whatsApp);
        call = root.findViewById(R.id.call);
        share = root.findViewById(R.id.share);
        securePayment = root.findViewById(R.id.securePayment);
        adViewLayout = root.findViewById(R.id.adViewLayout);
    }
}
