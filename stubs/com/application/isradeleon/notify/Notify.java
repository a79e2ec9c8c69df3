/* Replacement for the isradeleon Notify library (not served by any registry): builds and posts a real notification. */
package com.application.isradeleon.notify;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

public class Notify {

    private final Context context;
    private Intent action;
    private String title;
    private String content;
    private int smallIcon;
    private int colorRes;
    private int largeIconRes;
    private boolean largeCircular;

    private Notify(Context context) {
        this.context = context;
    }

    public static Notify build(Context context) {
        return new Notify(context);
    }

    public Notify setAction(Intent action) {
        this.action = action;
        return this;
    }

    public Notify setTitle(String title) {
        this.title = title;
        return this;
    }

    public Notify setContent(String content) {
        this.content = content;
        return this;
    }

    public Notify setSmallIcon(int smallIcon) {
        this.smallIcon = smallIcon;
        return this;
    }

    public Notify setColor(int colorRes) {
        this.colorRes = colorRes;
        return this;
    }

    public Notify setLargeIcon(int largeIconRes) {
        this.largeIconRes = largeIconRes;
        return this;
    }

    public Notify largeCircularIcon() {
        largeCircular = true;
        return this;
    }

    public void show() {
        String channelId = context.getPackageName();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence appName = context.getApplicationInfo().loadLabel(context.getPackageManager());
            context.getSystemService(NotificationManager.class).createNotificationChannel(
                    new NotificationChannel(channelId, appName, NotificationManager.IMPORTANCE_DEFAULT));
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId)
                .setContentTitle(title)
                .setContentText(content)
                .setSmallIcon(smallIcon)
                .setAutoCancel(true);
        if (colorRes != 0) {
            builder.setColor(ContextCompat.getColor(context, colorRes));
        }
        if (largeIconRes != 0) {
            Bitmap icon = BitmapFactory.decodeResource(context.getResources(), largeIconRes);
            builder.setLargeIcon(largeCircular ? circular(icon) : icon);
        }
        if (action != null) {
            builder.setContentIntent(PendingIntent.getActivity(context, 0, action,
                    PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT));
        }
        NotificationManagerCompat.from(context).notify((int) System.currentTimeMillis(), builder.build());
    }

    private static Bitmap circular(Bitmap source) {
        int size = Math.min(source.getWidth(), source.getHeight());
        BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        Matrix center = new Matrix();
        center.setTranslate((size - source.getWidth()) / 2f, (size - source.getHeight()) / 2f);
        shader.setLocalMatrix(center);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(shader);
        Bitmap out = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        new Canvas(out).drawCircle(size / 2f, size / 2f, size / 2f, paint);
        return out;
    }
}
