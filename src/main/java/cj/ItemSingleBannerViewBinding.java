/*
 * Holds the banner's ImageView, looked up by id in the constructor, so the banner row can load its
 * picture.
 */
package cj;

import android.view.View;
import android.widget.ImageView;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;
import com.ralralor.mec.R;

/** Binding of layout item_single_banner_view: a banner picture. */
public class ItemSingleBannerViewBinding extends PlainBinding {
    public final ImageView bannerImage;

    public ItemSingleBannerViewBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        bannerImage = root.findViewById(R.id.bannerImage);
    }
}
