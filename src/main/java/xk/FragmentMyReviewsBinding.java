package xk;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;

/** Binding of layout fragment_my_reviews. */
public class FragmentMyReviewsBinding extends PlainBinding {
    public FragmentMyReviewsBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
