package km;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;
import com.ralralor.mec.R;

/** Binding of layout layout_whatsapp_help (included by the PC builder's screens): the help and its close button. */
public class LayoutWhatsappHelpBinding extends PlainBinding {
    public final View btnClose;
    /** The close button, as the customisation screen names it. */
    public final View imageViewClose;

    public LayoutWhatsappHelpBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        btnClose = root.findViewById(R.id.btnClose);
        imageViewClose = btnClose;
    }
}
