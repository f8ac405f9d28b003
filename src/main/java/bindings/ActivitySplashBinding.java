package bindings;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.VideoView;
import androidx.databinding.DataBindingComponent;
import com.ralralor.mec.R;

/** Binding of layout activity_splash: the intro video over the logo, and the container for a full-screen page. */
public class ActivitySplashBinding extends PlainBinding {
    public final FrameLayout splashContainer;
    public final VideoView introVideoView;
    public final ImageView logoImgaeView;
    public final FrameLayout container;

    public ActivitySplashBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        splashContainer = (FrameLayout) root;
        introVideoView = root.findViewById(R.id.introVideoView);
        logoImgaeView = root.findViewById(R.id.logoImgaeView);
        container = root.findViewById(R.id.container);
    }
}
