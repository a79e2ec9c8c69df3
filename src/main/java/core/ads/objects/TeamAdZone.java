package core.ads.objects;

import android.content.Context;

/**
 * The zone of a screen that a banner or native ad is requested for.
 */
public class TeamAdZone {
    public TeamAdZone(Context context) {
    }
}
