/*
 * Looks up, once in the constructor, the views of the order-success screen for instalment orders,
 * and keeps them in final fields. The layout carries views for two providers side by side. One is
 * a Tabby card with an instalment list and total; the other is a Tamara block with three fixed
 * price texts, two date texts and its own total. The code using the binding decides which block is
 * shown; this class only exposes the views.
 */
package km;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;
import com.ralralor.mec.R;

/** Binding of layout fragment_tabby_order_success_fragment: an instalment order's payments and total. */
public class FragmentTabbyOrderSuccessFragmentBinding extends PlainBinding {
    public final android.widget.ImageView ivTamaraLogo;
    public final android.widget.ImageView ivTamaraLogo2;
    public final android.widget.TextView totalInstallmentTitle;
    public final android.widget.TextView tabbyTotalPriceTxt;
    public final android.widget.TextView tamaraTotalPriceTxt;
    public final android.widget.TextView todayPriceTxt;
    public final android.widget.TextView textViewDownpayment;
    public final androidx.recyclerview.widget.RecyclerView recyclerViewTabbyInstallment;
    /**
     * The view under this id must be a LinearLayout. findViewById is generic, so the assignment
     * compiles whatever the type, and a mismatch throws ClassCastException when the constructor
     * runs.
     */
    public final android.widget.LinearLayout constraintLayoutTamaraInstallments;
    public final com.google.android.material.card.MaterialCardView cardTabby;
    /**
     * Tamara's payments are three fixed texts rather than a list, paired with the two date texts
     * below.
     */
    public final android.widget.TextView tamaraPrice1Txt;
    public final android.widget.TextView tamaraPrice2Txt;
    public final android.widget.TextView tamaraPrice3Txt;
    public final android.widget.TextView firstInstallmentDateTxt;
    public final android.widget.TextView secondInstallmentDateTxt;
    public final android.widget.Button downloadButton;

    public FragmentTabbyOrderSuccessFragmentBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        ivTamaraLogo = root.findViewById(R.id.ivTamaraLogo);
        ivTamaraLogo2 = root.findViewById(R.id.ivTamaraLogo2);
        totalInstallmentTitle = root.findViewById(R.id.totalInstallmentTitle);
        tabbyTotalPriceTxt = root.findViewById(R.id.tabbyTotalPriceTxt);
        tamaraTotalPriceTxt = root.findViewById(R.id.tamaraTotalPriceTxt);
        todayPriceTxt = root.findViewById(R.id.todayPriceTxt);
        textViewDownpayment = root.findViewById(R.id.textViewDownpayment);
        recyclerViewTabbyInstallment = root.findViewById(R.id.recyclerViewTabbyInstallment);
        constraintLayoutTamaraInstallments = root.findViewById(R.id.constraintLayoutTamaraInstallments);
        cardTabby = root.findViewById(R.id.cardTabby);
        tamaraPrice1Txt = root.findViewById(R.id.tamaraPrice1Txt);
        tamaraPrice2Txt = root.findViewById(R.id.tamaraPrice2Txt);
        tamaraPrice3Txt = root.findViewById(R.id.tamaraPrice3Txt);
        firstInstallmentDateTxt = root.findViewById(R.id.firstInstallmentDateTxt);
        secondInstallmentDateTxt = root.findViewById(R.id.secondInstallmentDateTxt);
        downloadButton = root.findViewById(R.id.downloadButton);
    }
}
