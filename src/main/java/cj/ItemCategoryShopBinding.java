/*
 * Keeps a category row's picture and name, each found by id once in the constructor. A list can
 * then fill them for every category it shows.
 */
package cj;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;
import com.ralralor.mec.R;

/** Binding of layout item_category_shop: a category's picture and name. */
public class ItemCategoryShopBinding extends PlainBinding {
    public final ImageView categoryImage;
    public final TextView categoryName;

    public ItemCategoryShopBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        categoryImage = root.findViewById(R.id.categoryImage);
        categoryName = root.findViewById(R.id.categoryName);
    }
}
