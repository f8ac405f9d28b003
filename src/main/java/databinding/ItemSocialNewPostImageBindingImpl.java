/*
 * Binds one picked photo of a new post: its preview image and the delete icon over it.
 */
package databinding;

import android.view.View;
import android.widget.*;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;
import com.ralralor.mec.R;

/** Binding of layout item_social_new_post_image: a picked photo and its delete button. */
public class ItemSocialNewPostImageBindingImpl extends PlainBinding {
    public final ImageView imageViewUpload;
    public final ImageView imageViewDelete;

    public ItemSocialNewPostImageBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        imageViewUpload = root.findViewById(R.id.imageViewUpload);
        // Both fields are ImageView, so a different widget under either id throws
        // ClassCastException when the binding is built.
        imageViewDelete = root.findViewById(R.id.imageViewDelete);
    }
}
