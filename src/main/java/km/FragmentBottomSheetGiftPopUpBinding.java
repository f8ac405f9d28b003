/*
 * Finds the gift bottom sheet's views by id under the root at construction: a ViewPager2 of gift
 * pages, a Material toggle group over them, and the action buttons and progress bar.
 */
package km;

import android.view.View;
import android.widget.Button;
import androidx.databinding.DataBindingComponent;
import androidx.viewpager2.widget.ViewPager2;
import bindings.PlainBinding;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.ralralor.mec.R;

/** Binding of layout fragment_bottom_sheet_gift_pop_up: the gift pages, their toggle, add to cart and close. */
public class FragmentBottomSheetGiftPopUpBinding extends PlainBinding {
    public final ViewPager2 viewPager;
    /**
     * A MaterialButtonToggleGroup; keeping its checked button in step with the pager is not done
     * in this binding.
     */
    public final MaterialButtonToggleGroup toggleButton;
    public final View button3;
    /**
     * Held as plain View, so only View methods such as setVisibility apply; no ProgressBar methods
     * are reachable through it.
     */
    public final View progressBar;
    public final Button addToCartButton;
    public final View closeButton;

    public FragmentBottomSheetGiftPopUpBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        viewPager = root.findViewById(R.id.viewPager);
        toggleButton = root.findViewById(R.id.toggleButton);
        button3 = root.findViewById(R.id.button3);
        progressBar = root.findViewById(R.id.progressBar);
        addToCartButton = root.findViewById(R.id.addToCartButton);
        closeButton = root.findViewById(R.id.closeButton);
    }
}
