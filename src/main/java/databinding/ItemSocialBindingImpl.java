/*
 * Binds one feed post row: the author, the text, the image, the like and repost counts, a
 * more-options icon and the likers line, each found once in root for the code that fills the row.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;
import com.ralralor.mec.R;

/** Binding of layout item_social: one post of a feed. */
public class ItemSocialBindingImpl extends PlainBinding {
    public final TextView textViewUsername;
    public final TextView textViewContent;
    public final ImageView imageViewPost;
    public final TextView textViewLikes;
    public final TextView textViewRepost;
    public final ImageView imageViewMore;
    public final TextView textViewLikers;

    /**
     * All seven lookups run once per binding, so each bound row reuses these references instead of
     * searching its view tree again; a widget whose type differs from its field's type throws
     * ClassCastException here.
     */
    public ItemSocialBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        textViewUsername = root.findViewById(R.id.textViewUsername);
        textViewContent = root.findViewById(R.id.textViewContent);
        imageViewPost = root.findViewById(R.id.imageViewPost);
        textViewLikes = root.findViewById(R.id.textViewLikes);
        textViewRepost = root.findViewById(R.id.textViewRepost);
        imageViewMore = root.findViewById(R.id.imageViewMore);
        textViewLikers = root.findViewById(R.id.textViewLikers);
    }
}
