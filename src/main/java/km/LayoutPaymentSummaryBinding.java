/*
 * Looks up the payment summary's views by id once, in the constructor, and offers a static inflate
 * through DataBindingUtil. Each kind of discount has a row container paired with its amount text:
 * one each for Meza, Qitaf and the wallet, and one for a promo code, which also has a title text.
 * A delivery fee text and the next button close the summary.
 */
package km;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import bindings.PlainBinding;
import com.ralralor.mec.R;

/** Binding of layout layout_payment_summary: the payment step's totals: each discount applied, the delivery fee and the button that places the order. */
public class LayoutPaymentSummaryBinding extends PlainBinding {
    public final android.widget.LinearLayout layoutSummaryMezaDiscount;
    public final android.widget.TextView tvDiscountMeza;
    public final android.widget.LinearLayout layoutSummaryQitafDiscount;
    public final android.widget.TextView tvDiscountQitaf;
    /**
     * Typed LinearLayout, like the other three rows; the view under this id must be of that class,
     * or the generic lookup throws ClassCastException here.
     */
    public final android.widget.LinearLayout rlWalletPayment;
    public final android.widget.TextView tvDiscountWallet;
    public final android.widget.LinearLayout rlDiscountPayment;
    public final android.widget.TextView tvTitlePromo;
    public final android.widget.TextView tvDiscountPromo;
    public final android.widget.TextView deliveryFeeInfo;
    public final android.widget.Button btnNext;

    public LayoutPaymentSummaryBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        layoutSummaryMezaDiscount = root.findViewById(R.id.layoutSummaryMezaDiscount);
        tvDiscountMeza = root.findViewById(R.id.tvDiscountMeza);
        layoutSummaryQitafDiscount = root.findViewById(R.id.layoutSummaryQitafDiscount);
        tvDiscountQitaf = root.findViewById(R.id.tvDiscountQitaf);
        rlWalletPayment = root.findViewById(R.id.rlWalletPayment);
        tvDiscountWallet = root.findViewById(R.id.tvDiscountWallet);
        rlDiscountPayment = root.findViewById(R.id.rlDiscountPayment);
        tvTitlePromo = root.findViewById(R.id.tvTitlePromo);
        tvDiscountPromo = root.findViewById(R.id.tvDiscountPromo);
        deliveryFeeInfo = root.findViewById(R.id.deliveryFeeInfo);
        btnNext = root.findViewById(R.id.btnNext);
    }

    /**
     * Passes attachToParent straight through; with false, the summary is not added to parent.
     */
    public static LayoutPaymentSummaryBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, R.layout.layout_payment_summary, parent, attachToParent);
    }
}
