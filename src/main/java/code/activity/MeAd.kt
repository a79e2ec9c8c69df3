/*
 * Holds one ad configuration row, with every field, including counts and flags, kept as a raw
 * String.
 */
package code.activity

data class MeAd(
    val ad_id: String,
    val ad_name: String,
    val ad_format: String,
    val ad_enable: String,
    val ad_index: String,
    val ad_ctr: String,
    val ad_impressions: String,
    val ad_tag: String,
    val app_version_name: String,
    val app_id: String,
    val ad_update: String,
    val ad_note: String,
    val open_bid: String,
)
