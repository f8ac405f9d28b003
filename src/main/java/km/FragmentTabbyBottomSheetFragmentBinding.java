/*
 * Looks up the views of the Tabby bottom sheet once, in the constructor: the close button, the
 * product's image, name and price, and a progress view. It also finds the instalment price with
 * its list, the how-it-works text, a second list and a reminder text. Each field is final and
 * keeps the view found under its id, or null where the layout lacks that id. Nothing here fills
 * the views or attaches adapters to the two lists; the user of the binding does that.
 */
package km;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;
import bindings.PlainBinding;
import com.ralralor.mec.R;

/** Binding of layout fragment_tabby_bottom_sheet_fragment: the product, Tabby's payments and how they work. */
public class FragmentTabbyBottomSheetFragmentBinding extends PlainBinding {
    public final View buttonClose;
    public final ImageView imageViewProduct;
    public final TextView textViewProductName;
    public final TextView textViewProductPrice;
    public final View progressBar;
    public final TextView textViewTabbyInstallmentPrice;
    public final RecyclerView recyclerViewTabbyInstallment;
    public final TextView textViewHowItWorks;
    public final RecyclerView recyclerViewDownPayments;
    public final TextView textViewTabbyReminder;

    public FragmentTabbyBottomSheetFragmentBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        buttonClose = root.findViewById(R.id.buttonClose);
        imageViewProduct = root.findViewById(R.id.imageViewProduct);
        textViewProductName = root.findViewById(R.id.textViewProductName);
        textViewProductPrice = root.findViewById(R.id.textViewProductPrice);
        progressBar = root.findViewById(R.id.progressBar);
        textViewTabbyInstallmentPrice = root.findViewById(R.id.textViewTabbyInstallmentPrice);
        recyclerViewTabbyInstallment = root.findViewById(R.id.recyclerViewTabbyInstallment);
        textViewHowItWorks = root.findViewById(R.id.textViewHowItWorks);
        recyclerViewDownPayments = root.findViewById(R.id.recyclerViewDownPayments);
        textViewTabbyReminder = root.findViewById(R.id.textViewTabbyReminder);
    }
}
