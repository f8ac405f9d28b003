/*
 * Finds the top-up screen's group of amount choices, the text for the picked amount and the top-up
 * button once on the inflated root, keeping them in final fields.
 */
package walletbinding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;
import com.ralralor.mec.R;

/** Binding of layout fragment_wallet_online_top_up: the amounts to pick, the picked one, the top-up button. */
public class FragmentWalletOnlineTopUpBinding extends PlainBinding {

    /**
     * It is typed as ViewGroup, so children can be added whatever layout class the XML uses.
     */
    public final ViewGroup flexboxLayoutWalletAmountGroup;
    public final TextView textViewWalletTopUpAmount;
    public final Button buttonWalletTopUp;

    public FragmentWalletOnlineTopUpBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        flexboxLayoutWalletAmountGroup = root.findViewById(R.id.flexboxLayoutWalletAmountGroup);
        textViewWalletTopUpAmount = root.findViewById(R.id.textViewWalletTopUpAmount);
        buttonWalletTopUp = root.findViewById(R.id.buttonWalletTopUp);
    }
}
