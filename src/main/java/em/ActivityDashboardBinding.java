package em;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;

/** Binding of layout activity_dashboard (its screen comes with the dashboard). */
public class ActivityDashboardBinding extends PlainBinding {
    public ActivityDashboardBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
