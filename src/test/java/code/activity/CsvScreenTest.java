/*
 * Checks that the CSV screen fetches a sheet over https and logs each row's ad_id in order. A
 * class-wide URL handler answers every https request on this machine with the fixed SHEET text and
 * records the requested URLs in asked. The test then starts the screen, polls the Debug log until
 * a separator line appears, and compares the two entries just before it with the sheet's ad_id
 * values.
 */
package code.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import code.AppHost;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.util.ArrayList;
import java.util.List;

/**
 * The CSV screen downloads the ad sheet and logs every ad_id.
 */
@RunWith(RobolectricTestRunner.class)
public class CsvScreenTest {
    /**
     * Header plus two rows with CRLF endings; the second row's name is quoted and holds a comma,
     * so ad_id only comes out as ca-app-pub-2/222 if the parser keeps the quoted field whole
     * instead of splitting it into four fields.
     */
    private static final String SHEET = "id,ad_name,ad_id\r\nad1,Slide_Splash,ca-app-pub-1/111\r\nad2,\"Home, banner\",ca-app-pub-2/222\r\n";
    /**
     * Every https URL opened, in request order; static so the handler installed once per JVM can
     * reach it.
     */
    private static final List<String> asked = new ArrayList<>();

    /** The sheet's host can't be reached here: https links are answered on this machine. */
    @BeforeClass
    public static void answerTheSheetLink() {
        try {
            // Returning null for any other protocol lets URL fall back to its built-in handlers,
            // so only https is answered locally.
            URL.setURLStreamHandlerFactory(protocol -> !"https".equals(protocol) ? null : new URLStreamHandler() {
                @Override
                protected URLConnection openConnection(URL url) {
                    // The test checks the first recorded URL to see which host the screen asked
                    // for.
                    asked.add(url.toString());
                    return new HttpURLConnection(url) {
                        // Every connection returns the same SHEET bytes whatever the URL, and
                        // connect and disconnect do nothing.
                        @Override public InputStream getInputStream() { return new ByteArrayInputStream(SHEET.getBytes()); }
                        @Override public void connect() { }
                        @Override public void disconnect() { }
                        @Override public boolean usingProxy() { return false; }
                    };
                }
            });
        } catch (Error alreadySetInThisJvm) {
        }
    }

    /**
     * The separator line marks the end of the screen's logging, so the two lines before it are the
     * last ad ids.
     */
    @Test
    public void theScreenDownloadsTheSheetAndLogsEveryAdId() {
        AppHost.start(TestCSVToData.class);
        List<String> logged = new ArrayList<>();
        AppHost.waitUntil(() -> {
            // getLogsForTag returns everything logged so far, so the list is rebuilt on each poll
            // instead of growing with duplicates.
            logged.clear();
            ShadowLog.getLogsForTag("Debug").forEach(item -> logged.add(item.msg));
            return logged.contains("---------------------------------------------------------");
        });
        assertTrue(asked.get(0).startsWith("https://docs.google.com/spreadsheets/"));
        // With ids at end-2 and end-1, the sublist is [ca-app-pub-1/111, ca-app-pub-2/222] when
        // both rows parse.
        int end = logged.indexOf("---------------------------------------------------------");
        assertEquals(List.of("ca-app-pub-1/111", "ca-app-pub-2/222"), logged.subList(end - 2, end));
    }
}
