/*
 * Holds one crash report and turns it into JSON with Gson. AnalyticManager creates a single
 * instance holding app, user and version details, and CrashRepoter fills in the time, name and
 * detail before serializing it.
 */
package core.analytics;

import com.google.gson.Gson;

public class Crash {
    String app_id;
    String user_id;
    String time;
    String date;
    String time_code;
    String crash_name;
    String crash_detail;
    String app_version;
    /**
     * Serialized with every report, along with build_type, so each payload carries the tags
     * "crashs" and "release" unless setBuild_type changes the latter.
     */
    String obj = "crashs";
    String build_type = "release";

    /**
     * Arguments are stored as given and null is accepted. AnalyticManager passes null for time,
     * date, time_code, crash_name and crash_detail.
     */
    public Crash(String app_id, String user_id, String time, String date, String time_code, String crash_name, String crash_detail, String app_version) {
        this.app_id = app_id;
        this.user_id = user_id;
        this.time = time;
        this.date = date;
        this.time_code = time_code;
        this.crash_name = crash_name;
        this.crash_detail = crash_detail;
        this.app_version = app_version;
    }

    public String getBuild_type() {
        return build_type;
    }

    public void setBuild_type(String build_type) {
        this.build_type = build_type;
    }

    /**
     * Lists the eight report fields only. obj and build_type are left out of this text but not out
     * of toJSON.
     */
    @Override
    public String toString() {
        return "Crash{" +
                "app_id='" + app_id + '\'' +
                ", user_id='" + user_id + '\'' +
                ", time='" + time + '\'' +
                ", date='" + date + '\'' +
                ", time_code='" + time_code + '\'' +
                ", crash_name='" + crash_name + '\'' +
                ", crash_detail='" + crash_detail + '\'' +
                ", app_version='" + app_version + '\'' +
                '}';
    }

    /**
     * Gson uses the field names as JSON keys, so renaming a field changes the payload. Under
     * Gson's default settings, fields holding null are left out.
     */
    public String toJSON() {
        return new Gson().toJson(this);
    }

    /**
     * Ignores this instance and returns a new Crash parsed from json.
     */
    public Crash fromJSON(String json) {
        return new Gson().fromJson(json, Crash.class);
    }

    public String getApp_id() {
        return app_id;
    }

    public void setApp_id(String app_id) {
        this.app_id = app_id;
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

    public String getCrash_name() {
        return crash_name;
    }

    public void setCrash_name(String crash_name) {
        this.crash_name = crash_name;
    }

    public String getCrash_detail() {
        return crash_detail;
    }

    public void setCrash_detail(String crash_detail) {
        this.crash_detail = crash_detail;
    }

    public String getApp_version() {
        return app_version;
    }

    public void setApp_version(String app_version) {
        this.app_version = app_version;
    }
}
