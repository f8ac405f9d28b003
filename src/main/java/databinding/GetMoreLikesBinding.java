/*
 * Holds the reward screen's close control, loading indicator, reward image and watch-video button,
 * each found once in the root view.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;
import com.ralralor.mec.R;

/** Binding of layout fragment_reward_get_more_likes: the reward picture, watch the ad, progress, close. */
public class GetMoreLikesBinding extends PlainBinding {

    /**
     * Three of these stay plain View, so callers can use only View methods on them, such as
     * visibility and click listeners, unless they cast.
     */
    public final View closeImageView;
    public final View loadingProgressBar;
    public final ImageView rewardImageView;
    public final View watchVideoButton;

    public GetMoreLikesBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        closeImageView = root.findViewById(R.id.closeImageView);
        loadingProgressBar = root.findViewById(R.id.loadingProgressBar);
        rewardImageView = root.findViewById(R.id.rewardImageView);
        watchVideoButton = root.findViewById(R.id.watchVideoButton);
    }
}
