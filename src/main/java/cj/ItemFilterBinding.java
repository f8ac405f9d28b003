package cj;

import android.view.View;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;
import com.ralralor.mec.R;

/** Binding of layout item_filter: one filter of a filter section. */
public class ItemFilterBinding extends PlainBinding {
    public final TextView filterLabel;

    public ItemFilterBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        filterLabel = root.findViewById(R.id.filterLabel);
    }
}
