/*
 * Binds the reward bottom sheet: the close, share and join-quiz views, a container ViewGroup that
 * can hold added children, and a RewardViewModel slot with a getter and a setter.
 */
package databinding;

import android.view.View;
import android.view.ViewGroup;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;
import com.ralralor.mec.R;
import viewmodel.RewardViewModel;

/** Binding of layout fragment_reward_bottom_sheet: close, the rewards' container, share, join the quiz. */
public class FragmentRewardBottomSheetBinding extends PlainBinding {
    public final View closeButton;
    public final ViewGroup container;
    public final View shareButton;
    public final View buttonJoinQuiz;
    private RewardViewModel viewModel;

    public FragmentRewardBottomSheetBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        closeButton = root.findViewById(R.id.closeButton);
        container = root.findViewById(R.id.container);
        shareButton = root.findViewById(R.id.shareButton);
        buttonJoinQuiz = root.findViewById(R.id.buttonJoinQuiz);
    }

    public RewardViewModel getViewModel() {
        return viewModel;
    }

    /**
     * Only stores the reference; no view is updated and executeBindings is not called, so setting
     * a model changes nothing on screen by itself.
     */
    public void setViewModel(RewardViewModel viewModel) {
        this.viewModel = viewModel;
    }
}
