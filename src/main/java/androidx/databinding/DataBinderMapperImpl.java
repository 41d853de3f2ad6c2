package androidx.databinding;

/**
 * The app-level mapper that DataBindingUtil creates (the data-binding compiler wrote it; no compiler
 * runs here): it merges the app's own mapper, which in turn adds the base adapters' one.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    /**
     * Package-private, so only code in androidx.databinding can create it.
     */
    DataBinderMapperImpl() {
        addMapper(new com.calnolix.nextok.kmutalk.DataBinderMapperImpl());
    }
}
