/*
 * Wires the follow, block and report rows to one stored listener, and each row reports its own
 * SocialDetailFeedFragment action constant. setListener stores the listener and re-runs
 * executeBindings, which rebuilds all three click listeners through bind.
 */
package databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;
import com.ralralor.mec.R;
import com.ralralor.mec.social.presentation.channels.detail.UserPostActionBottomSheetDialogFragment;
import com.ralralor.mec.social.presentation.channels.detail.feeds.SocialDetailFeedFragment;

/** Binding of layout fragment_bottom_sheet_user_post_action: its rows hand their action to the listener. */
public class FragmentBottomSheetUserPostActionBindingImpl extends PlainBinding {
    public final View linearLayoutFollowUser;
    public final View linearLayoutBlockUser;
    public final View linearLayoutReportUser;
    private UserPostActionBottomSheetDialogFragment.ActionListener listener;

    public FragmentBottomSheetUserPostActionBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        linearLayoutFollowUser = root.findViewById(R.id.linearLayoutFollowUser);
        linearLayoutBlockUser = root.findViewById(R.id.linearLayoutBlockUser);
        linearLayoutReportUser = root.findViewById(R.id.linearLayoutReportUser);
    }

    public void setListener(UserPostActionBottomSheetDialogFragment.ActionListener listener) {
        this.listener = listener;
        executeBindings();
    }

    @Override
    protected void executeBindings() {
        // Each row is paired with exactly one constant here, so adding a row means adding its
        // field, its lookup and a bind call.
        bind(linearLayoutFollowUser, SocialDetailFeedFragment.ACTION_FOLLOW);
        bind(linearLayoutBlockUser, SocialDetailFeedFragment.ACTION_BLOCK);
        bind(linearLayoutReportUser, SocialDetailFeedFragment.ACTION_REPORT);
    }

    private void bind(View row, int action) {
        // With a null listener the row's click listener is cleared. Otherwise the lambda reads the
        // listener field when the row is tapped and passes the action it captured.
        row.setOnClickListener(listener == null ? null : v -> listener.onActionSelected(action));
    }
}
