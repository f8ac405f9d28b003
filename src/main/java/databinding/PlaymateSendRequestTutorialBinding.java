package databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;
import com.ralralor.mec.R;

/** Binding of layout playmate_send_request_tutorial: how a request works, and its button. */
public class PlaymateSendRequestTutorialBinding extends PlainBinding {
    public final View onConfirmClick;

    public PlaymateSendRequestTutorialBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        onConfirmClick = root.findViewById(R.id.onConfirmClick);
    }
}
