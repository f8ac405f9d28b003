package bindings;

import android.view.View;
import androidx.databinding.DataBindingComponent;

/** Binding of layout fragment_under_maintenance, a page with no views that the code reaches. */
public class FragmentUnderMaintenanceBinding extends PlainBinding {
    public FragmentUnderMaintenanceBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
