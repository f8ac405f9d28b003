/*
 * Keeps the PlayerView of fragment_video_player, found once by id in the constructor, so the
 * fragment can attach a player to it.
 */
package cj;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;
import com.google.android.exoplayer2.ui.PlayerView;
import com.ralralor.mec.R;

/** Binding of layout fragment_video_player: the video player's view. */
public class FragmentVideoPlayerBinding extends PlainBinding {
    public final PlayerView playerView;

    public FragmentVideoPlayerBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        playerView = root.findViewById(R.id.playerView);
    }
}
