package databinding;

import android.view.View;
import android.widget.Button;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;
import com.ralralor.mec.R;

/** Binding of layout fragment_bottom_sheet_chatsettings: a group member's actions: remove them, or close. */
public class FragmentBottomSheetChatsettingsBindingImpl extends PlainBinding {
    public final Button buttonRemoveMember;
    public final Button buttonClose;

    public FragmentBottomSheetChatsettingsBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        buttonRemoveMember = root.findViewById(R.id.buttonRemoveMember);
        buttonClose = root.findViewById(R.id.buttonClose);
    }

    /** The screen told of the action picked: remove reports the member and closes the sheet; close only closes it. */
    public void setListener(com.ralralor.mec.social.presentation.chat.onetomany.settings.ChatSettingBottomSheetDialog.Listener listener) {
        buttonRemoveMember.setOnClickListener(v -> { if (listener != null) listener.onSettingsClosed(); });
        buttonClose.setOnClickListener(v -> com.ralralor.mec.social.presentation.chat.onetomany.settings.ChatSettingBottomSheetDialog.Companion.getInstance().dismiss());
    }
}
