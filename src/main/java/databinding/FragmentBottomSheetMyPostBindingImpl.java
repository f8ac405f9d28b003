/*
 * Keeps the action listener in a field and re-wires the share and delete rows each time it
 * changes. The close button is only looked up and is never wired here.
 */
package databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;
import com.ralralor.mec.R;
import com.ralralor.mec.social.presentation.post.detail.MyPostBottomSheetDialogFragment;

/** Binding of layout fragment_bottom_sheet_my_post: share (1) and delete (2) hand their action to the listener; close. */
public class FragmentBottomSheetMyPostBindingImpl extends PlainBinding {
    public final View textViewShare;
    public final View textViewDelete;
    public final View buttonClose;
    private MyPostBottomSheetDialogFragment.Listener listener;

    public FragmentBottomSheetMyPostBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        textViewShare = root.findViewById(R.id.textViewShare);
        textViewDelete = root.findViewById(R.id.textViewDelete);
        buttonClose = root.findViewById(R.id.buttonClose);
    }

    /**
     * Stores the listener first, then re-runs executeBindings, so the rows pick up the new
     * listener at once. Passing null clears the click listeners of both rows.
     */
    public void setListener(MyPostBottomSheetDialogFragment.Listener listener) {
        this.listener = listener;
        executeBindings();
    }

    @Override
    protected void executeBindings() {
        // The lambda reads the listener field at click time, so tapping share reports 1 to
        // whatever listener is current.
        textViewShare.setOnClickListener(listener == null ? null : v -> listener.onMyPostActionSelected(1));
        textViewDelete.setOnClickListener(listener == null ? null : v -> listener.onMyPostActionSelected(2));
    }
}
