package bindings;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * A module's binding mapper over its layouts and their tags, index for index; any other layout id yields null. A view
 * must carry its layout's tag. The module says which binding each index builds.
 */
public abstract class TaggedLayoutsMapper extends DataBinderMapper {

    private final String[] tags;
    private final int[] layouts;

    protected TaggedLayoutsMapper(String[] tags, int[] layouts) {
        this.tags = tags;
        this.layouts = layouts;
    }

    /** The binding of the layout at [index] on [view]. */
    protected abstract ViewDataBinding create(int index, DataBindingComponent bindingComponent, View view);

    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
        result.add(new com.ralralor.core.presentation.DataBinderMapperImpl());
        return result;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        for (int i = 0; i < layouts.length; i++) {
            if (layouts[i] != layoutId) continue;
            Object tag = view.getTag();
            if (tag == null) throw new RuntimeException("view must have a tag");
            if (!tags[i].equals(tag)) throw new IllegalArgumentException("The tag for " + tags[i] + " is invalid. Received: " + tag);
            return create(i, bindingComponent, view);
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        for (int i = 0; i < tags.length; i++) if (tags[i].equals(tag)) return layouts[i];
        return 0;
    }

    @Override
    public String convertBrIdToString(int localId) {
        return localId == res.BR.fragment ? "fragment" : null;
    }
}
