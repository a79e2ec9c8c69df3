/*
 * Downloads a CSV sheet into a cache file on a background coroutine, then logs each row's ad_id
 * and a separator line.
 */
@file:JvmName("TestCSVToDataKt")

package code.activity

import android.content.Context

import core.utils.Debug
import core.utils.MyConnection
import core.utils.MyFile

import java.io.File
import java.io.FileReader

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import org.apache.commons.csv.CSVFormat
import org.apache.commons.csv.CSVRecord

fun Context.runTest() {

    val link = "https://docs.google.com/spreadsheets/d/e/PLACEHOLDER_SHEET_ID/pub?gid=989515353&single=true&output=csv"
    // GlobalScope ties the work to no lifecycle, so it keeps running after the activity finishes.
    GlobalScope.launch {
        val file = File(externalCacheDir, "a.csv")
        MyFile.writeToFile(MyConnection.getBodyByUrl(link), file)

        FileReader(file).use { reader ->
            val records: Iterable<CSVRecord> =
                CSVFormat.RFC4180.withFirstRecordAsHeader().parse(reader)
            for (record in records) {
                Debug.elog(record.get("ad_id"))
            }
        }
        Debug.elog("---------------------------------------------------------")


    }
}
