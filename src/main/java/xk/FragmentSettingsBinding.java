/*
 * Reads the settings list and two language text views from the root at construction and keeps them
 * in final fields.
 */
package xk;

import android.view.View;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;
import bindings.PlainBinding;
import com.ralralor.mec.R;

/** Binding of layout fragment_settings. */
public class FragmentSettingsBinding extends PlainBinding {
    public final RecyclerView settingsRV;
    public final TextView englishTV;
    public final TextView arabicTV;

    /**
     * Each lookup searches root and its children; an id absent from the layout leaves its field
     * null.
     */
    public FragmentSettingsBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        settingsRV = root.findViewById(R.id.settingsRV);
        englishTV = root.findViewById(R.id.englishTV);
        arabicTV = root.findViewById(R.id.arabicTV);
    }
}
