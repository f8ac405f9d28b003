/*
 * Gives typed access to the payment step: two progress bars, the payment method list, installment
 * error and info texts, a discounts header with its arrow and list, and two nested sections. Plain
 * views are found by id. The summary and loading sections are wrapped in their own binding
 * objects, built from their root views with the same DataBindingComponent. Neither RecyclerView
 * gets a layout manager here.
 */
package km;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import bindings.PlainBinding;
import com.ralralor.mec.R;

/** Binding of layout fragment_payment: the payment step: the ways to pay, the discounts and the summary. */
public class FragmentPaymentBinding extends PlainBinding {
    /**
     * progressBar and progressBarAction are separate views, so showing or hiding one leaves the
     * other as it is.
     */
    public final android.widget.ProgressBar progressBar;
    public final android.widget.ProgressBar progressBarAction;
    public final android.widget.TextView textViewSelectPaymentMethodTitle;
    public final androidx.recyclerview.widget.RecyclerView recyclerViewPaymentMethods;
    public final android.widget.TextView textViewInstallmentError;
    public final android.widget.TextView textViewTamaraTabbyInfo;
    public final android.widget.LinearLayout layoutDiscountsHeader;
    public final android.widget.TextView textViewDiscountsTitle;
    public final android.widget.ImageView imageViewDiscountsArrow;
    public final android.view.View divider;
    public final androidx.recyclerview.widget.RecyclerView recyclerViewPaymentDiscounts;
    public final android.widget.ImageView imageViewCartArrow;
    public final km.LayoutPaymentSummaryBinding layoutSummary;
    public final databinding.LoadingLayoutBinding layoutLoading;

    public FragmentPaymentBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        progressBar = root.findViewById(R.id.progressBar);
        progressBarAction = root.findViewById(R.id.progressBarAction);
        textViewSelectPaymentMethodTitle = root.findViewById(R.id.textViewSelectPaymentMethodTitle);
        recyclerViewPaymentMethods = root.findViewById(R.id.recyclerViewPaymentMethods);
        textViewInstallmentError = root.findViewById(R.id.textViewInstallmentError);
        textViewTamaraTabbyInfo = root.findViewById(R.id.textViewTamaraTabbyInfo);
        layoutDiscountsHeader = root.findViewById(R.id.layoutDiscountsHeader);
        textViewDiscountsTitle = root.findViewById(R.id.textViewDiscountsTitle);
        imageViewDiscountsArrow = root.findViewById(R.id.imageViewDiscountsArrow);
        divider = root.findViewById(R.id.divider);
        recyclerViewPaymentDiscounts = root.findViewById(R.id.recyclerViewPaymentDiscounts);
        imageViewCartArrow = root.findViewById(R.id.imageViewCartArrow);
        // The view with id layoutSummary becomes the root of a nested LayoutPaymentSummaryBinding,
        // which looks up its own children. Its inner views are then reached as fields of
        // layoutSummary.
        layoutSummary = new km.LayoutPaymentSummaryBinding(bindingComponent, root.findViewById(R.id.layoutSummary));
        // The loading section is wrapped the same way and shares this page's DataBindingComponent.
        layoutLoading = new databinding.LoadingLayoutBinding(bindingComponent, root.findViewById(R.id.layoutLoading));
    }

    /**
     * Builds fragment_payment through DataBindingUtil; the layout has to map to this binding class
     * for the generic result to fit.
     */
    public static FragmentPaymentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_payment, parent, attachToParent);
    }
}
