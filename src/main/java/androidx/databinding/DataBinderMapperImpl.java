package androidx.databinding;

/**
 * The mapper DataBindingUtil loads (the Android build normally writes it): the app's mapper, whose
 * dependencies bring in the modules' mappers.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.ralralor.mec.DataBinderMapperImpl());
    }
}
