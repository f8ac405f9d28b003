/*
 * Holds the featured item's ImageView, found by id when the binding is built, so a page of the
 * featured carousel can load its picture.
 */
package cj;

import android.view.View;
import android.widget.ImageView;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;
import com.ralralor.mec.R;

/** Binding of layout fragment_featured_view_item: one featured item's picture. */
public class FragmentFeaturedViewItemBinding extends PlainBinding {
    public final ImageView featuredImage;

    public FragmentFeaturedViewItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        featuredImage = root.findViewById(R.id.featuredImage);
    }
}
