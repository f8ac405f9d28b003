package xk;

import android.view.View;
import android.widget.Button;
import androidx.recyclerview.widget.RecyclerView;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;
import com.ralralor.mec.R;

/** Binding of layout fragment_bottom_sheet_review_product_list: the items of an order to pick one to review, and close. */
public class FragmentBottomSheetReviewProductListBinding extends PlainBinding {

    public final RecyclerView rvProductList;
    public final Button btnClose;

    public FragmentBottomSheetReviewProductListBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        rvProductList = root.findViewById(R.id.rvProductList);
        btnClose = root.findViewById(R.id.btnClose);
    }
}
