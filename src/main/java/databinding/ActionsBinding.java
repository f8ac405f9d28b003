/*
 * Looks up the four views of the new post's action row by id, once, when the binding is made. A
 * field is null if the row lacks its id.
 */
package databinding;

import android.view.View;
import android.widget.*;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;
import com.ralralor.mec.R;

/** The action row of a new post (in fragment_new_post): photo, tag, share and post. */
public class ActionsBinding extends PlainBinding {
    public final TextView imageViewCamera;
    public final TextView imageViewMention;
    /**
     * The only checkable view of the four; the other three are TextViews.
     */
    public final CheckBox checkBoxShare;
    public final TextView imageViewPost;

    public ActionsBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        imageViewCamera = root.findViewById(R.id.imageViewCamera);
        imageViewMention = root.findViewById(R.id.imageViewMention);
        checkBoxShare = root.findViewById(R.id.checkBoxShare);
        imageViewPost = root.findViewById(R.id.imageViewPost);
    }
}
