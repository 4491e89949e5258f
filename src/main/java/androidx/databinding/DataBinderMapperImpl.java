package androidx.databinding;

/**
 * The entry mapper DataBindingUtil loads by name: it merges the app module's mapper, which in
 * turn names the mappers of the libraries it depends on.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.galvimex.andmaraphon.DataBinderMapperImpl());
  }
}
