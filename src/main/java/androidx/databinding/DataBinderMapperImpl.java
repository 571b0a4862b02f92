/*
 * Registration happens in the package-private constructor, so the app's mapper is in place before
 * any binding is looked up.
 */
package androidx.databinding;

/**
 * The mapper DataBindingUtil looks up, as the data-binding compiler would generate it: it hands every
 * layout to the app's own mapper (which chains to its module dependencies).
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {

    DataBinderMapperImpl() {
        addMapper(new com.syrabex.play.DataBinderMapperImpl());
    }
}
