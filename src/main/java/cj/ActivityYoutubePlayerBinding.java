package cj;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;

/** Binding of layout activity_youtube_player. */
public class ActivityYoutubePlayerBinding extends PlainBinding {
    public ActivityYoutubePlayerBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
