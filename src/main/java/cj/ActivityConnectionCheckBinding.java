package cj;

import android.view.View;
import android.widget.Button;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;
import com.ralralor.mec.R;

/** Binding of layout activity_connection_check: the no-connection page and its retry button. */
public class ActivityConnectionCheckBinding extends PlainBinding {
    public final Button closeButton;

    public ActivityConnectionCheckBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        closeButton = root.findViewById(R.id.closeButton);
    }
}
