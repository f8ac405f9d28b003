/*
 * Binds one search tab's result list and keeps the adapter variable in its own field as well as on
 * the list.
 */
package databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;
import bindings.PlainBinding;
import com.ralralor.mec.R;

/** Binding of layout fragment_social_search_detail: one tab's results; its adapter variable is the list's. */
public class FragmentSocialSearchDetailBindingImpl extends PlainBinding {
    public final RecyclerView recyclerViewSearchDetails;
    /**
     * Holds the last value passed to setAdapter and stays null until then.
     */
    private RecyclerView.Adapter<?> adapter;

    public FragmentSocialSearchDetailBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        recyclerViewSearchDetails = root.findViewById(R.id.recyclerViewSearchDetails);
    }

    /**
     * Returns the stored field, not the list's current adapter, so an adapter set directly on
     * recyclerViewSearchDetails does not show up here.
     */
    public RecyclerView.Adapter<?> getAdapter() { return adapter; }

    public void setAdapter(RecyclerView.Adapter<?> adapter) {
        this.adapter = adapter;
        recyclerViewSearchDetails.setAdapter(adapter);
    }
}
