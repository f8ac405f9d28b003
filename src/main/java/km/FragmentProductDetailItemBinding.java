package km;

import android.view.View;
import android.widget.ImageView;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;
import com.ralralor.mec.R;

/** Binding of layout fragment_product_detail_item: one product picture, with the video mark over a video's. */
public class FragmentProductDetailItemBinding extends PlainBinding {
    public final ImageView imageViewProductImagesItem;
    public final View imageViewVideo;

    public FragmentProductDetailItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        imageViewProductImagesItem = root.findViewById(R.id.imageViewProductImagesItem);
        imageViewVideo = root.findViewById(R.id.imageViewVideo);
    }
}
