/*
 * Android Context helpers for a PDF app: sharing a file through a send intent, asking for
 * READ_EXTERNAL_STORAGE with Dexter, and checking that permission. Request_Permistion checks the
 * permission first and only goes to Dexter when it is missing. On a soft denial it shows
 * showDialogConfirmRequest, whose Yes button calls Request_Permistion again, so the request
 * repeats until the permission is granted or permanently denied. Sharing needs a FileProvider
 * whose authority is the app's package name plus ".provider".
 */
package com.sollalor.pdf.scanner.utils

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import com.karumi.dexter.Dexter
import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.multi.MultiplePermissionsListener
import core.utils.Debug
import java.io.File

val PDF_PERMISTION = 1012
/**
 * The file is passed as a content URI from FileProvider, and the read-URI flag lets the receiving
 * app open it. getUriForFile throws IllegalArgumentException if no provider has the authority
 * packageName + ".provider" or if the path lies outside the provider's configured paths.
 */
fun Context.startFileShareIntent(filePath: String) {
    val shareIntent = Intent(Intent.ACTION_SEND)

    // Set the MIME type to indicate that we are sharing a file
    shareIntent.type = "*/*"

    // Set the intent flags
    shareIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
    // setFlags above replaces every flag, so it must come before these addFlags calls or it would
    // wipe them.
    shareIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
    // NEW_TASK allows the share screen to start from a Context that is not an Activity.
    shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

    // Create a subject and text for the shared file (optional)
    val subject = "Sharing file from the PDF Reader"
    shareIntent.putExtra(Intent.EXTRA_SUBJECT, subject)
    shareIntent.putExtra(Intent.EXTRA_TEXT, "Sharing file with some description")

    // Set the file URI to be shared
    shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(applicationContext, applicationContext.packageName+".provider", File(filePath)))


    // Start the share activity
    this.startActivity(shareIntent)
}
/**
 * The callback only ever receives true, either at once when the permission is already granted or
 * after Dexter reports a grant. On a permanent denial it is never called at all.
 */
fun Context.Request_Permistion(activity: AppCompatActivity, callback: (Any) -> Unit){

    if (ContextCompat.checkSelfPermission(this,
            Manifest.permission.READ_EXTERNAL_STORAGE)
        == PackageManager.PERMISSION_GRANTED){
        callback(true)

    }
    else{
        Dexter.withContext(this).withPermissions(Manifest.permission.READ_EXTERNAL_STORAGE).withListener(object : MultiplePermissionsListener {

            override fun onPermissionsChecked(report: MultiplePermissionsReport?) {
                // report!! throws if Dexter hands back a null report.
                if(report!!.areAllPermissionsGranted()){
                    callback(true)
                }
                else{
                    val permission_denied_objects = report.deniedPermissionResponses
                    for (per in permission_denied_objects) {
                        Debug.elog("day ne....", per.permissionName)
                    }

                    // Asking again after "don't ask again" is denied at once, so the dialog
                    // would only come back.
                    if (!report.isAnyPermissionPermanentlyDenied) {
                        showDialogConfirmRequest(activity, {
                            Request_Permistion(activity, callback)
                        } )
                    }
                }
            }

            override fun onPermissionRationaleShouldBeShown(
                permissions: MutableList<PermissionRequest>?,
                token: PermissionToken?
            ) {
                // Continuing the token lets the system prompt appear without first showing a
                // custom rationale.
                token?.continuePermissionRequest()
            }
        }).check()
    }
}
/**
 * Reports the current grant state without asking for the permission.
 */
fun Context.CheckAppPermistionGranted(callback: (Boolean) -> Unit){
    if (ContextCompat.checkSelfPermission(this,
            Manifest.permission.READ_EXTERNAL_STORAGE)
        == PackageManager.PERMISSION_GRANTED){
        callback(true)

    }
    else{
        callback(false)
    }
}
/**
 * The dialog cannot be cancelled and has only a Yes button, so the callback runs right after it is
 * dismissed.
 */
fun showDialogConfirmRequest(activity: AppCompatActivity, callback: () -> Unit) {
    AlertDialog.Builder(activity)
        .setTitle("App Permissions")
        .setMessage("Apps need permission to find photo and create slideshow!")
        .setCancelable(false)
        .setPositiveButton("Yes") { dialog, which ->
            dialog.dismiss()

            callback()
        }
        .create().show()
}

fun Context.openReader(path:String){
}
