/*
 * Resolves the checkout screen's wizard view, its nested loading layout binding and the step
 * container from one root, and offers a static inflate for the activity_shop layout.
 */
package km;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import bindings.PlainBinding;
import com.ralralor.mec.R;

/** Binding of layout activity_shop: the checkout's wizard, its loading view and the step shown. */
public class ActivityShopBinding extends PlainBinding {
    public final com.ralralor.mec.shop.presentation.shop.PaymentWizardCustomView shopWizard;
    public final databinding.LoadingLayoutBinding loadingLayout;
    public final android.widget.FrameLayout shop_container;

    public ActivityShopBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        shopWizard = root.findViewById(R.id.shopWizard);
        // The included loading layout gets its own binding, built over the view found by id and
        // sharing this binding's component.
        loadingLayout = new databinding.LoadingLayoutBinding(bindingComponent, root.findViewById(R.id.loadingLayout));
        shop_container = root.findViewById(R.id.shop_container);
    }

    /**
     * Delegates to DataBindingUtil with the activity_shop layout id; the result type is inferred
     * from this method's return type.
     */
    public static ActivityShopBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, R.layout.activity_shop, parent, attachToParent);
    }
}
