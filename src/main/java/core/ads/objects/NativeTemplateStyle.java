package core.ads.objects;

/**
 * The look of a TemplateView; the default style has no overrides.
 */
public class NativeTemplateStyle {

    public static class Builder {
        public NativeTemplateStyle build() {
            return new NativeTemplateStyle();
        }
    }
}
