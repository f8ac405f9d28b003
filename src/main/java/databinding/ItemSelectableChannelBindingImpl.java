/*
 * Binds one selectable channel row: the channel's icon, its name, and the text that marks it as
 * followed, each found once in root.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;
import com.ralralor.mec.R;

/** Binding of layout item_selectable_channel: a channel's icon, name and followed mark. */
public class ItemSelectableChannelBindingImpl extends PlainBinding {
    public final ImageView imageViewChannelIcon;
    public final TextView textViewChannelName;
    /**
     * A TextView rather than a flag, so the code that fills the row both sets its text and shows
     * or hides it.
     */
    public final TextView textViewFollowing;

    public ItemSelectableChannelBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        imageViewChannelIcon = root.findViewById(R.id.imageViewChannelIcon);
        textViewChannelName = root.findViewById(R.id.textViewChannelName);
        textViewFollowing = root.findViewById(R.id.textViewFollowing);
    }
}
