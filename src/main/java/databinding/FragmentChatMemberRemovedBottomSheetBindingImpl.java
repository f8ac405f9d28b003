package databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;
import com.ralralor.mec.R;

/** Binding of layout fragment_chat_member_removed_bottom_sheet: the sheet that tells a member they were removed from a group; its button hands the sheet to the listener. */
public class FragmentChatMemberRemovedBottomSheetBindingImpl extends PlainBinding {
    public final TextView textViewMessage;
    public final Button buttonOk;

    public FragmentChatMemberRemovedBottomSheetBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        textViewMessage = root.findViewById(R.id.textViewMessage);
        buttonOk = root.findViewById(R.id.buttonOk);
    }

    /** The screen told when the member closes the sheet. */
    public void setListener(com.ralralor.mec.social.presentation.chat.onetomany.settings.ChatMemberRemovedSheetDialog.Listener listener) {
        buttonOk.setOnClickListener(v -> { if (listener != null) listener.onMemberRemoved(androidx.fragment.app.FragmentManager.findFragment(v)); });
    }
}
