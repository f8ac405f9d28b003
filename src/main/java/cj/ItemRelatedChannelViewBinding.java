/*
 * Finds a related channel's name text and its follow button by id when built, so the row can show
 * the channel and take a follow tap.
 */
package cj;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;
import com.ralralor.mec.R;

/** Binding of layout item_related_channel_view: a channel to follow. */
public class ItemRelatedChannelViewBinding extends PlainBinding {
    public final TextView channelName;
    public final Button follow;

    public ItemRelatedChannelViewBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        channelName = root.findViewById(R.id.channelName);
        follow = root.findViewById(R.id.follow);
    }
}
