/*
 * On creation, starts the CSV download-and-log routine through its Context extension.
 */
package code.activity

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

class TestCSVToData : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        runTest()
    }
}
