package databinding;

import android.view.View;
import android.widget.Button;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;
import bindings.PlainBinding;
import com.ralralor.mec.R;

/** Binding of layout fragment_leave_chat_group: the members to pick the new admin from (c0) and the leave button (b0). */
public class FragmentLeaveChatGroupBindingImpl extends PlainBinding {
    public final RecyclerView c0;
    public final Button b0;

    public FragmentLeaveChatGroupBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        c0 = root.findViewById(R.id.c0);
        b0 = root.findViewById(R.id.b0);
    }
}
