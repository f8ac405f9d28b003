/*
 * Holds the rewards pager and its dot indicator, and can inflate rewards_view itself through
 * inflate, which creates the binding with a null component.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.databinding.DataBindingComponent;
import androidx.viewpager.widget.ViewPager;
import bindings.PlainBinding;
import com.ralralor.mec.R;
import com.tbuonomo.viewpagerdotsindicator.SpringDotsIndicator;

/** Binding of layout rewards_view: the rewards' pager and its dots. */
public class RewardsViewBinding extends PlainBinding {
    public final ViewPager rewardViewPager;
    public final SpringDotsIndicator rewardIndicator;

    public RewardsViewBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        rewardViewPager = root.findViewById(R.id.rewardViewPager);
        rewardIndicator = root.findViewById(R.id.rewardIndicator);
    }

    /**
     * Inflates with attachToRoot false so parent only supplies layout params, then adds the view
     * when asked; parent must be non-null when attachToParent is true, or addView throws
     * NullPointerException.
     */
    public static RewardsViewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.rewards_view, parent, false);
        if (attachToParent) parent.addView(root);
        return new RewardsViewBinding(null, root);
    }
}
