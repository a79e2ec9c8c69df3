/*
 * Holds one tracking record, a single tracking string plus app, version, user and timing fields,
 * and serializes it with Gson the same way Crash and Log do.
 */
package core.analytics;

import com.google.gson.Gson;

public class Tracking {
    String app_id;
    String app_version;
    String user_id;
    String time;
    String date;
    String time_code;
    String tracking;
    String build_type = "release";
    /**
     * Tags each payload as "trackings". Both it and build_type are written by toJSON, even though
     * the constructor never sets them.
     */
    String obj = "trackings";

    /**
     * Here app_version is the second argument, right after app_id. Because all seven arguments are
     * Strings, a misordered call still compiles.
     */
    public Tracking(String app_id, String app_version, String user_id, String time, String date, String time_code, String tracking) {
        this.app_id = app_id;
        this.app_version = app_version;
        this.user_id = user_id;
        this.time = time;
        this.date = date;
        this.time_code = time_code;
        this.tracking = tracking;
    }

    public String getBuild_type() {
        return build_type;
    }

    public void setBuild_type(String build_type) {
        this.build_type = build_type;
    }

    /**
     * Leaves obj and build_type out of the text form.
     */
    @Override
    public String toString() {
        return "Tracking{" +
                "app_id='" + app_id + '\'' +
                ", app_version='" + app_version + '\'' +
                ", user_id='" + user_id + '\'' +
                ", time='" + time + '\'' +
                ", date='" + date + '\'' +
                ", time_code='" + time_code + '\'' +
                ", tracking='" + tracking + '\'' +
                '}';
    }

    public String getApp_id() {
        return app_id;
    }

    public void setApp_id(String app_id) {
        this.app_id = app_id;
    }

    public String getApp_version() {
        return app_version;
    }

    public void setApp_version(String app_version) {
        this.app_version = app_version;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTime_code() {
        return time_code;
    }

    public void setTime_code(String time_code) {
        this.time_code = time_code;
    }

    public String getTracking() {
        return tracking;
    }

    public void setTracking(String tracking) {
        this.tracking = tracking;
    }

    /**
     * Field names become JSON keys, and fields that are still null are omitted under Gson's
     * defaults.
     */
    public String toJSON() {
        return new Gson().toJson(this);
    }

    /**
     * Returns a fresh Tracking built from json and leaves this object untouched.
     */
    public Tracking fromJSON(String json) {
        return new Gson().fromJson(json, Tracking.class);
    }
}
