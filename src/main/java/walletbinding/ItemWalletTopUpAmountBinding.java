/*
 * Holds one top-up amount tile's amount text, currency text and check image. The binding is built
 * either directly on a root view or through the static inflate, which goes through DataBindingUtil
 * with this item's layout.
 */
package walletbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import bindings.PlainBinding;
import com.ralralor.mec.R;

/** Binding of layout item_wallet_top_up_amount: one amount to top up by, its currency and the check when picked. */
public class ItemWalletTopUpAmountBinding extends PlainBinding {

    public final TextView textViewAmount;
    public final TextView textViewCurrency;
    public final ImageView imageViewWalletTopUpCheck;

    public ItemWalletTopUpAmountBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        textViewAmount = root.findViewById(R.id.textViewAmount);
        textViewCurrency = root.findViewById(R.id.textViewCurrency);
        imageViewWalletTopUpCheck = root.findViewById(R.id.imageViewWalletTopUpCheck);
    }

    /**
     * Narrows the root to RelativeLayout; a root of any other class throws ClassCastException
     * here.
     */
    @Override
    public RelativeLayout getRoot() {
        return (RelativeLayout) super.getRoot();
    }

    /**
     * With attachToParent false, the view is not added to parent, which then only supplies layout
     * parameters.
     */
    public static ItemWalletTopUpAmountBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, R.layout.item_wallet_top_up_amount, parent, attachToParent);
    }
}
