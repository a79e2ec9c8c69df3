/*
 * A serializable description of one ad slot: network, ids, format and limits, plus runtime state
 * such as the loaded ad object and its current AdState. setEvent applies each state change and
 * keeps the global AdApp.INTER_IS_SHOWING flag in step for full-screen formats. showed and
 * isCanShow keep a per-id impression count in MyCache, and they also enforce a 15-second gap
 * between interstitials. getAdFormat and getAdNet rebuild their enums from the string fields on
 * every call.
 */
package core.ads.objects;

import android.content.Context;

import core.ads.enums.AdFormat;
import core.ads.enums.AdState;
import core.app.AdApp;
import core.utils.Debug;
import core.utils.MyCache;

import java.io.Serializable;

public class MyAd implements Serializable {
    /**
     * Impression cap checked by isCanShow; it defaults to 10000 when no value is set.
     */
    int ad_impressions = 10000;
    public String ad_network;
    String ad_id;
    String app_id;
    String app_version_code;
    String app_version_name;
    String ad_name;
    String ad_format;
    String ad_note;
    String id;
    int ad_ctr;
    int ad_max_load = 20;
    int ad_index;
    boolean ad_enable;
    String ad_tag;
    /**
     * The loaded ad object of whatever type the network returns. It is kept from the first Loaded
     * event until the ad is shown, dismissed or done.
     */
    Object ad_cache;
    boolean isNextAd;
    AdFormat adFormat = AdFormat.Null;
    AdState adState = AdState.Error;
    core.ads.enums.AdNet adNet = core.ads.enums.AdNet.Null;

    @Override
    public String toString() {
        return "MyAd{" +
                "ad_network='" + ad_network + '\'' +
                ", ad_id='" + ad_id + '\'' +
                ", app_id='" + app_id + '\'' +
                ", app_version_code='" + app_version_code + '\'' +
                ", app_version_name='" + app_version_name + '\'' +
                ", ad_name='" + ad_name + '\'' +
                ", ad_format='" + ad_format + '\'' +
                ", ad_impressions=" + ad_impressions +
                ", ad_note='" + ad_note + '\'' +
                ", id='" + id + '\'' +
                ", ad_ctr=" + ad_ctr +
                ", ad_max_load=" + ad_max_load +
                ", ad_index=" + ad_index +
                ", ad_enable=" + ad_enable +
                ", ad_tag='" + ad_tag + '\'' +
                ", ad_cache=" + ad_cache +
                ", isNextAd=" + isNextAd +
                ", adFormat=" + adFormat +
                ", adState=" + adState +
                ", adNet=" + adNet +
                '}';
    }

    public MyAd(String ad_name) {
        this.ad_name = ad_name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getAd_impressions() {
        return ad_impressions;
    }

    public void setAd_impressions(int ad_impressions) {
        this.ad_impressions = ad_impressions;
    }

    public String getAd_id() {
        return ad_id;
    }

    public void setAd_id(String ad_id) {
        this.ad_id = ad_id;
    }

    public String getApp_id() {
        return app_id;
    }

    public void setApp_id(String app_id) {
        this.app_id = app_id;
    }

    public String getApp_version_code() {
        return app_version_code;
    }

    public void setApp_version_code(String app_version_code) {
        this.app_version_code = app_version_code;
    }

    public String getApp_version_name() {
        return app_version_name;
    }

    public void setApp_version_name(String app_version_name) {
        this.app_version_name = app_version_name;
    }

    public String getAd_name() {
        return ad_name;
    }

    public void setAd_name(String ad_name) {
        this.ad_name = ad_name;
    }

    public String getAd_format() {
        return ad_format;
    }

    public void setAd_format(String ad_format) {
        this.ad_format = ad_format;
    }

    public String getAd_note() {
        return ad_note;
    }

    public void setAd_note(String ad_note) {
        this.ad_note = ad_note;
    }

    public int getAd_ctr() {
        return ad_ctr;
    }

    public void setAd_ctr(int ad_ctr) {
        this.ad_ctr = ad_ctr;
    }

    public int getAd_max_load() {
        return ad_max_load;
    }

    public void setAd_max_load(int ad_max_load) {
        this.ad_max_load = ad_max_load;
    }

    public int getAd_index() {
        return ad_index;
    }

    public void setAd_index(int ad_index) {
        this.ad_index = ad_index;
    }

    public boolean isAd_enable() {
        return ad_enable;
    }

    public void setAd_enable(boolean ad_enable) {
        this.ad_enable = ad_enable;
    }

    public String getAd_tag() {
        return ad_tag;
    }

    public void setAd_tag(String ad_tag) {
        this.ad_tag = ad_tag;
    }

    public Object getAd_cache() {
        return ad_cache;
    }

    public void setAd_cache(Object ad_cache) {
        this.ad_cache = ad_cache;
    }

    public String getAd_network() {
        return ad_network;
    }

    public void setAd_network(String ad_network) {
        this.ad_network = ad_network;
    }

    public boolean isNextAd() {
        return isNextAd;
    }

    public void setNextAd(boolean nextAd) {
        isNextAd = nextAd;
    }

    /**
     * True when no further ad is marked to follow, the inverse of isNextAd.
     */
    public boolean isLast() {
        return !isNextAd;
    }

    /**
     * Builds a string like name_Admob_Loaded. A null ad_network makes getAdNet throw, and that
     * case yields ad_null.
     */
    public String toEvent() {
        try {
            return ad_name + "_" + this.getAdNet() + "_" + this.getAdState();
        } catch (Exception e) {
            return "ad_null";
        }
    }


    /**
     * Records the new state and next-ad flag, then updates the cache and the global full-screen
     * flag according to that state.
     */
    public void setEvent(
            Object objectAdCache,
            AdState adState,
            boolean isNextAd
    ) {
        this.adState = adState;
        this.isNextAd = isNextAd;
        switch (adState) {
            case Loaded:
                // Only the first loaded object is kept; later Loaded events do not replace it
                // until a show, dismiss or done state clears it.
                if (this.ad_cache == null) {
                    if (objectAdCache != null) {
                        this.ad_cache = objectAdCache;
                    }
                }
                break;
            case Done:
            case Dismiss:
            case Show:
                if (this.getAdFormat().equals(AdFormat.Interstitial) ||
                        adFormat.equals(AdFormat.Reward_Interstitial) ||
                        adFormat.equals(AdFormat.Reward)
                ) {
                    AdApp.INTER_IS_SHOWING = true;
                }
                // Clearing the cache on show stops the same ad object from being shown twice.
                ad_cache = null;
                break;
        }

        // This reads the adFormat field directly; it holds whatever the last getAdFormat or
        // setAdFormat call stored.
        if (
                adFormat.equals(AdFormat.Interstitial) ||
                        adFormat.equals(AdFormat.Reward_Interstitial) ||
                        adFormat.equals(AdFormat.Reward)
        ) {
            // For an interstitial, Dismiss first sets the flag to true above, and this switch then
            // sets it to false, so the flag ends false. Show and Done leave it true.
            switch (adState) {
                case Error:
                    AdApp.INTER_IS_SHOWING = false;
                    break;
                case Dismiss:
                case Not_Instanceof:
                    AdApp.INTER_IS_SHOWING = false;
                    break;
                case Init:
                    AdApp.INTER_IS_SHOWING = true;
                    break;
            }
            Debug.elog("INTER_IS_SHOWING", AdApp.INTER_IS_SHOWING);
        }
    }

    /**
     * Adds one to the count stored under this ad's id. For interstitials it also records the time
     * under inter_show, a key shared by every interstitial.
     */
    public void showed(Context context) {
        int showed = MyCache.getIntValueByName(context, this.getId());
        if (getAdFormat().equals(AdFormat.Interstitial)) {
            MyCache.putLongValueByName(context, "inter_show", System.currentTimeMillis());
        }
        MyCache.putIntValueByName(context, this.getId(), ++showed);
    }

    /**
     * Example: an interstitial shown 10 seconds ago gives (now - then) / 1000 = 10, which is under
     * 15, so it returns false whatever its count. When no inter_show time is stored, the default
     * of 0 makes the gap large and the check passes.
     */
    public boolean isCanShow(Context context) {
        int showed = MyCache.getIntValueByName(context, this.getId(), 0);
        if (getAdFormat().equals(AdFormat.Interstitial)) {
            long time_inter_show_time = MyCache.getLongValueByName(context, "inter_show", 0L);
            Debug.elog((System.currentTimeMillis() - time_inter_show_time) / 1000);
            if ((System.currentTimeMillis() - time_inter_show_time) / 1000 < 15) {
                return false;
            }
        }

        // With ad_impressions at 3 and a stored count of 3, the ad is refused.
        if (showed >= this.getAd_impressions()) {
            return false;
        }
        if (this.getAd_impressions() < 0) {
            return false;
        }
        return true;
    }

    /**
     * Recomputed from ad_format on each call by matching it against each constant's toString(), so
     * this overwrites anything setAdFormat stored. A null ad_format throws inside the try and
     * gives Null.
     */
    public AdFormat getAdFormat() {
        try {
            if (ad_format.equals(AdFormat.Banner.toString())) {
                adFormat = AdFormat.Banner;
            } else if (ad_format.equals(AdFormat.Native.toString())) {
                adFormat = AdFormat.Native;
            } else if (ad_format.equals(AdFormat.Interstitial.toString())) {
                adFormat = AdFormat.Interstitial;
            } else if (ad_format.equals(AdFormat.Reward.toString())) {
                adFormat = AdFormat.Reward;
            } else if (ad_format.equals(AdFormat.Open.toString())) {
                adFormat = AdFormat.Open;
            } else if (ad_format.equals(AdFormat.Reward_Interstitial.toString())) {
                adFormat = AdFormat.Reward_Interstitial;
            } else {
                adFormat = AdFormat.Null;
            }
        } catch (Exception e) {
            adFormat = AdFormat.Null;
        }
        return adFormat;
    }

    public void setAdFormat(AdFormat adFormat) {
        this.adFormat = adFormat;
    }

    public AdState getAdState() {
        return adState;
    }

    public void setAdState(AdState adState) {
        this.adState = adState;
    }

    /**
     * There is no try here, so a null ad_network throws a NullPointerException to the caller. Any
     * string other than the Admob or Cross names maps to Null.
     */
    public core.ads.enums.AdNet getAdNet() {
        if (ad_network.equals(core.ads.enums.AdNet.Admob.toString())) {
            adNet = core.ads.enums.AdNet.Admob;
        } else if (ad_network.equals(core.ads.enums.AdNet.Cross.toString())) {
            adNet = core.ads.enums.AdNet.Cross;
        } else {
            adNet = core.ads.enums.AdNet.Null;
        }
        return adNet;
    }

    public void setAdNet(core.ads.enums.AdNet adNet) {
        this.adNet = adNet;
    }
}
