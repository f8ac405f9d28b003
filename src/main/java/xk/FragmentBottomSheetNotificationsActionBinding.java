/*
 * Finds the read and archive entries and, in the constructor, sets click handlers that forward to
 * whatever listener is held at click time. Because of that, setListener may be called before or
 * after the clicks are wired.
 */
package xk;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;
import com.ralralor.mec.R;
import com.ralralor.mec.account.presentation.notificationcenter.NotificationsActionBottomSheetDialog.ActionListener;

/** Binding of layout fragment_bottom_sheet_notifications_action: mark all read, archive all; they call the listener. */
public class FragmentBottomSheetNotificationsActionBinding extends PlainBinding {

    public final View read;
    public final View archive;
    private ActionListener listener;

    public FragmentBottomSheetNotificationsActionBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        read = root.findViewById(R.id.read);
        archive = root.findViewById(R.id.archive);
        // A null listener makes a click do nothing, and replacing the listener redirects later
        // clicks without rewiring.
        read.setOnClickListener(v -> { if (listener != null) listener.onRead(); });
        archive.setOnClickListener(v -> { if (listener != null) listener.onArchive(); });
    }

    public ActionListener getListener() {
        return listener;
    }

    public void setListener(ActionListener listener) {
        this.listener = listener;
    }
}
