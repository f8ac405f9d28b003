/*
 * Finds the YouTube player view of activity_youtube_player once, when the binding is built. It
 * keeps the view in a final field for the screen that plays the video.
 */
package cj;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;
import com.ralralor.mec.R;

/** Binding of layout activity_youtube_player: the YouTube player. */
public class ActivityYoutubePlayerBinding extends PlainBinding {
    public final YouTubePlayerView youtubePlayerView;

    public ActivityYoutubePlayerBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        youtubePlayerView = root.findViewById(R.id.youtubePlayerView);
    }
}
