/*
 * Holds one key/value log entry with app, user, version and timing fields, and converts it to and
 * from JSON with Gson, in the same layout Crash and Tracking use.
 */
package core.analytics;

import com.google.gson.Gson;

public class Log {
    String app_id;
    String user_id;
    String time;
    String date;
    String time_code;
    String app_version;
    String key;
    String value;
    /**
     * Sent with each entry to tag the payload as "logs". build_type likewise defaults to
     * "release".
     */
    String obj = "logs";
    String build_type = "release";


    /**
     * This argument order puts app_version before key and value, whereas Tracking takes it second.
     * All arguments are Strings, so a swapped call still compiles.
     */
    public Log(String app_id, String user_id, String time, String date, String time_code, String app_version, String key, String value) {
        this.app_id = app_id;
        this.user_id = user_id;
        this.time = time;
        this.date = date;
        this.time_code = time_code;
        this.app_version = app_version;
        this.key = key;
        this.value = value;
    }

    public String getBuild_type() {
        return build_type;
    }

    public void setBuild_type(String build_type) {
        this.build_type = build_type;
    }

    /**
     * Omits obj and build_type, which toJSON still includes.
     */
    @Override
    public String toString() {
        return "Log{" +
                "app_id='" + app_id + '\'' +
                ", user_id='" + user_id + '\'' +
                ", time='" + time + '\'' +
                ", date='" + date + '\'' +
                ", time_code='" + time_code + '\'' +
                ", app_version='" + app_version + '\'' +
                ", key='" + key + '\'' +
                ", value='" + value + '\'' +
                '}';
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

    public String getApp_version() {
        return app_version;
    }

    public void setApp_version(String app_version) {
        this.app_version = app_version;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    /**
     * Keys come from the field names. Under Gson's default settings null fields are dropped, so an
     * unset time or date is simply absent from the JSON.
     */
    public String toJSON() {
        return new Gson().toJson(this);
    }

    /**
     * Parses json into a new Log. The receiver's own fields are neither read nor changed.
     */
    public Log fromJSON(String json) {
        return new Gson().fromJson(json, Log.class);
    }
}
