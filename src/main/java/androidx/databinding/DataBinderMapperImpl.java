package androidx.databinding;

/**
 * DataBindingUtil instantiates this class by name; the binding compiler would generate it per app.
 * Hand-written here: the app's mapper plus the one TedImagePicker ships in its AAR.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.app.slideshow.DataBinderMapperImpl());
        addMapper(new gun0912.tedimagepicker.DataBinderMapperImpl());
    }
}
