package core.utils;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

public class MyFile {

    /**
     * Writes the text to the file, making its folder first.
     */
    public static void writeToFile(String text, File file) throws IOException {
        File parent = file.getParentFile();
        if (parent != null) parent.mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        }
    }

    /**
     * The text of an asset, or null when it can't be read.
     */
    public static String getJSONFromAsset(Context context, String name) {
        try {
            return MyConnection.read(context.getAssets().open(name));
        } catch (IOException e) {
            return null;
        }
    }
}
