package databinding;

import android.view.View;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;
import com.ralralor.mec.R;

/** Binding of layout view_cta_banner (included in a channel's page): the banner's text. */
public class ViewCtaBannerBinding extends PlainBinding {
    public final TextView cta;

    public ViewCtaBannerBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        cta = root.findViewById(R.id.cta);
    }
}
