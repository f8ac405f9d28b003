package cj;

import android.view.View;
import android.widget.LinearLayout;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;
import com.ralralor.mec.R;

/** Binding of layout item_slider_view: a row of banners that scrolls sideways. */
public class ItemSliderViewBinding extends PlainBinding {
    public final LinearLayout sliderContainer;

    public ItemSliderViewBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        sliderContainer = root.findViewById(R.id.sliderContainer);
    }
}
