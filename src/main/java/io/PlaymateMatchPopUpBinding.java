/*
 * Holds the match pop-up's two player images and its chat and dismiss controls, each found once
 * under the root.
 */
package io;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;
import android.widget.ImageView;
import com.ralralor.mec.R;

/** Binding of layout playmate_match_pop_up: the two matched players' pictures, chat and dismiss. */
public class PlaymateMatchPopUpBinding extends PlainBinding {
    /**
     * Two distinct image views, so a caller loads each player's picture into its own field.
     */
    public final ImageView ownerUserImage;
    public final ImageView playmateUserImage;
    public final View chatButton;
    public final View dismissButton;

    public PlaymateMatchPopUpBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        ownerUserImage = root.findViewById(R.id.ownerUserImage);
        playmateUserImage = root.findViewById(R.id.playmateUserImage);
        chatButton = root.findViewById(R.id.chatButton);
        dismissButton = root.findViewById(R.id.dismissButton);
    }
}
