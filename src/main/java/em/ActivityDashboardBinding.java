/*
 * Exposes the dashboard layout's bottom navigation view as a field, looked up once when the
 * binding is made.
 */
package em;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.ralralor.mec.R;

/** Binding of layout activity_dashboard. */
public class ActivityDashboardBinding extends PlainBinding {
    public final BottomNavigationView bottomNavigationView;

    public ActivityDashboardBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        // Null if the root holds no view with this id.
        bottomNavigationView = root.findViewById(R.id.bottomNavigationView);
    }
}
