/*
 * Holds the notifications screen's list and ad container, plus a NotificationsViewModel reference
 * that callers store and read back through a plain getter and setter.
 */
package xk;

import android.view.View;
import android.widget.FrameLayout;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;
import bindings.PlainBinding;
import com.ralralor.mec.R;
import notifications.NotificationsViewModel;

/** Binding of layout fragment_notifications: the notification list and the ad slot; the screen's view model is held. */
public class FragmentNotificationsBinding extends PlainBinding {

    public final RecyclerView recyclerView;
    public final FrameLayout adViewLayout;
    /**
     * Null until setViewModel is called. Setting it changes no view and notifies nothing.
     */
    private NotificationsViewModel viewModel;

    public FragmentNotificationsBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        recyclerView = root.findViewById(R.id.recyclerView);
        adViewLayout = root.findViewById(R.id.adViewLayout);
    }

    public NotificationsViewModel getViewModel() {
        return viewModel;
    }

    /**
     * A null argument is accepted and simply clears the held reference.
     */
    public void setViewModel(NotificationsViewModel viewModel) {
        this.viewModel = viewModel;
    }
}
