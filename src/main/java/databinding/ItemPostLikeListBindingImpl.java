/*
 * Binds one row of a post's like list, made of the liker's name and a follow control, both found
 * once in root.
 */
package databinding;

import android.view.View;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;
import com.ralralor.mec.R;

/** Binding of layout item_post_like_list: a liker and their follow button. */
public class ItemPostLikeListBindingImpl extends PlainBinding {
    public final TextView textViewUsername;
    /**
     * A Button fits this TextView field, since Button extends TextView; any other widget under
     * this id fails here.
     */
    public final TextView buttonFollow;

    public ItemPostLikeListBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        textViewUsername = root.findViewById(R.id.textViewUsername);
        buttonFollow = root.findViewById(R.id.buttonFollow);
    }
}
