/*
 * Resolves one gift tab's views from its root at construction: the gift container, its picture and
 * name, the variant list and a progress bar, each a public final field.
 */
package km;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;
import bindings.PlainBinding;
import com.ralralor.mec.R;

/** Binding of layout fragment_bottom_sheet_gift_tab: one gift's picture, name and variant options. */
public class FragmentBottomSheetGiftTabBinding extends PlainBinding {
    public final View giftContainer;
    public final ImageView gifImage;
    public final TextView productName;
    /**
     * No layout manager or adapter is set here; the list shows nothing until the caller gives it
     * both.
     */
    public final RecyclerView variantList;
    public final View progressBar;

    public FragmentBottomSheetGiftTabBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        giftContainer = root.findViewById(R.id.giftContainer);
        gifImage = root.findViewById(R.id.gifImage);
        productName = root.findViewById(R.id.productName);
        variantList = root.findViewById(R.id.variantList);
        progressBar = root.findViewById(R.id.progressBar);
    }
}
