/*
 * Binds the survey screen's progress bar, its container, a pager of the custom
 * NonSwipableViewPager type and a DotsIndicator, all looked up from the root in the constructor.
 */
package xk;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import com.ralralor.core.presentation.view.viewpager.NonSwipableViewPager;
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;
import com.ralralor.mec.R;

/** Binding of layout fragment_survey: the survey's pages and their dots. */
public class FragmentSurveyBinding extends PlainBinding {

    public final ProgressBar progressBar;
    public final LinearLayout linearLayoutSurvey;
    /**
     * Typed as NonSwipableViewPager, so the layout's view under this id has to be that class or a
     * subclass, or construction throws ClassCastException.
     */
    public final NonSwipableViewPager viewPagerSurvey;
    public final DotsIndicator dotsIndicator;

    public FragmentSurveyBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        progressBar = root.findViewById(R.id.progressBar);
        linearLayoutSurvey = root.findViewById(R.id.linearLayoutSurvey);
        viewPagerSurvey = root.findViewById(R.id.viewPagerSurvey);
        dotsIndicator = root.findViewById(R.id.dotsIndicator);
    }
}
