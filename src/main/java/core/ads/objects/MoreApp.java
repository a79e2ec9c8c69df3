package core.ads.objects;

/**
 * One entry of the more-apps feed; Gson fills the fields by their names.
 */
public class MoreApp {
    String app;
    String title;
    String des_short;
    String txt_btn;
    String icon;
    String banner;
    double rate;

    public String getApp() {
        return app;
    }

    public String getTitle() {
        return title;
    }

    public String getDes_short() {
        return des_short;
    }

    public String getTxt_btn() {
        return txt_btn;
    }

    public String getIcon() {
        return icon;
    }

    public String getBanner() {
        return banner;
    }

    public double getRate() {
        return rate;
    }
}
