/*
 * Robolectric tests drive the PDF reader activity from start to finish. Each test opens
 * FragmentPdf with the extras the lists pass, waits through Stand.until while the main looper
 * idles, then checks the saved files, the views and the intents the activity starts. setUp must
 * run first: it points external storage at the root above FragmentPdf.FOLDER, grants storage
 * permissions, wipes the app folder and stores the paper date, so the dated folder and file names
 * line up. The helpers sheet and button tap through the options sheet and the latest alert dialog,
 * and chosen and stream unwrap a chooser to the content URI it shares.
 */
package com.drarofen.daily;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.daimajia.numberprogressbar.NumberProgressBar;
import com.drarofen.daily.fragments.FragmentPdf;
import com.drarofen.daily.fragments.FullPDF;
import com.github.barteksc.pdfviewer.PDFView;
import com.itextpdf.text.pdf.PdfReader;
import com.suke.widget.SwitchButton;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.TreeSet;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PdfReaderTest {

    /**
     * This value is written to the "NewDate" preference in setUp. It is also both the dated
     * subfolder and the end of every saved file name, so changing it changes every expected path
     * and URI.
     */
    private static final String DATE = "05-03-2024";
    /**
     * Joined with underscores from the name and author extras that open passes, the app folder
     * name and the date. The downloads test copies its file under exactly this name so the reader
     * finds it.
     */
    private static final String SAVED = "Morning Herald_Herald Group_KannadaDaily_" + DATE + ".pdf";
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The dated folder under the storage root, set in setUp and listed after downloads to check
     * which files remain.
     */
    private File folder;

    @Before
    public void setUp() throws Exception {
        Stand.up();
        // FragmentPdf.FOLDER and the FileProvider's roots are fixed at first use, as on a device;
        // Robolectric gives each test a new storage folder, so every test uses FOLDER's root.
        File root = new File(FragmentPdf.FOLDER).getParentFile().getParentFile();
        // Climbing two parents from FOLDER gives the root that holds the app folder. Making it the
        // external storage keeps the activity's files where the fixed provider roots expect them.
        ShadowEnvironment.setExternalStorageDirectory(root.toPath());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // Deleting the whole app folder, not only the dated one, also clears the thumbnails of
        // earlier tests, which thumbnails() counts exactly.
        delete(new File(root, "KannadaDaily"));
        // the clipping's shutter sound: Robolectric's player plays any sound it is told about
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        folder = new File(root, "KannadaDaily/" + DATE);
        // Clearing drops layout switches saved by other tests, such as Horizontal. commit writes
        // synchronously, so the activity reads the date when it starts.
        Stand.prefs().edit().clear().putString("NewDate", DATE).commit();
    }

    @Test
    public void downloadsIntoTheDatedFolderWithProgressThenShowsTheFirstPage() throws Exception {
        FragmentPdf pdf = open("paper1", "PDF", "Morning Herald");
        assertEquals("Downloading... Morning Herald", header());
        // Taken right after opening, the latest dialog is the download progress dialog; it is kept
        // so its bar can be checked once the download ends.
        Dialog progress = ShadowDialog.getLatestDialog();
        PDFView view = shown(pdf, 3);
        assertEquals(100, ((NumberProgressBar) progress.findViewById(R.id.number_progress_bar)).getProgress());
        assertFalse(progress.isShowing());
        // Comparing sets ignores listing order; the folder must hold only the saved paper and the
        // Screenshots folder.
        assertEquals(new TreeSet<>(Arrays.asList(SAVED, "Screenshots")), new TreeSet<>(Arrays.asList(folder.list())));
        assertEquals("Pg. 1/3", text(pdf, R.id.pageNo));
        assertEquals("Morning Herald", text(pdf, R.id.title));
        // the first page's text is drawn
        Bitmap screen = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(screen));
        int[] pixels = new int[screen.getWidth() * screen.getHeight()];
        screen.getPixels(pixels, 0, screen.getWidth(), 0, 0, screen.getWidth(), screen.getHeight());
        // The low byte of an ARGB int is blue, so a value under 128 marks a dark pixel, which a
        // blank white page would not have.
        assertTrue(Arrays.stream(pixels).anyMatch(p -> (p & 0xff) < 128));
    }

    @Test
    public void aSavedFileOpensWithoutNetworkAndDownloadAgainReplacesIt() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        // A null active network makes the app see no connection; the original info is kept so it
        // can be restored later.
        shadowOf(cm).setActiveNetworkInfo(null);
        folder.mkdirs();
        File saved = new File(folder, SAVED);
        // The copied file has two pages while the download has three, so a count of two proves the
        // saved file was opened.
        Files.copy(new File("stubs/servers/data/pdf/paper2.pdf").toPath(), saved.toPath());

        // An empty paper gives an empty link; the Downloads tag opens the file by the name passed.
        FragmentPdf downloads = open("", "Downloads", SAVED);
        shown(downloads, 2);
        assertEquals("Downloads", text(downloads, R.id.title));
        thumbnails(2);
        FragmentPdf pdf = open("paper1", "PDF", "Morning Herald");
        shown(pdf, 2);
        // No dialog at all shows the PDF tag also opened the saved file instead of downloading.
        assertNull(ShadowDialog.getLatestDialog());
        thumbnails(2);
        // share, WhatsApp and full screen take the file opened
        String opened = "content://com.drarofen.daily.provider/kannada_daily/" + DATE + "/" + Uri.encode(SAVED);
        sheet(downloads, R.id.share);
        assertEquals(opened, stream(chosen(downloads)));
        sheet(downloads, R.id.share_whatsapp);
        assertEquals(opened, stream(shadowOf(downloads).getNextStartedActivity()));
        sheet(downloads, R.id.fullScreen);
        shown(Robolectric.buildActivity(FullPDF.class, shadowOf(downloads).getNextStartedActivity()).setup().get(), 2);

        shadowOf(cm).setActiveNetworkInfo(network);
        sheet(pdf, R.id.refresh);
        // The positive button confirms the download-again dialog.
        button(DialogInterface.BUTTON_POSITIVE);
        assertEquals("Downloading... Morning Herald", header());
        shown(pdf, 3);
        // A length equal to the three-page source shows the saved file was overwritten in place.
        assertEquals(new File("stubs/servers/data/pdf/paper1.pdf").length(), saved.length());
        // the new file's pages get their thumbnails
        thumbnails(3);
    }

    @Test
    public void withoutFileAndNetworkOrWhenTheDownloadFailsItSaysSoAndCloses() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        FragmentPdf pdf = open("paper1", "PDF", "Morning Herald");
        assertEquals("Connect to internet", ShadowToast.getTextOfLatestToast());
        // With neither a saved file nor a network, the activity finishes right after the toast.
        assertTrue(pdf.isFinishing());

        shadowOf(cm).setActiveNetworkInfo(network);
        FragmentPdf failed = open("nopaper", "PDF", "Morning Herald");
        // This link's download is expected to fail, and the activity finishes once it does.
        Stand.until(failed::isFinishing);
        assertEquals("Download cancelled", ShadowToast.getTextOfLatestToast());
        // Only Screenshots remains, so a failed download leaves no partial file behind.
        assertArrayEquals(new String[]{"Screenshots"}, folder.list());
    }

    @Test
    public void preferencesSaveStoresAndReloadsCancelStoresNothing() throws Exception {
        FragmentPdf pdf = open("paper1", "PDF", "Morning Herald");
        PDFView view = shown(pdf, 3);
        // With preferences cleared, vertical swiping is the default.
        assertTrue(view.isSwipeVertical());
        sheet(pdf, R.id.pdfOptions);
        Dialog prefs = ShadowDialog.getLatestDialog();
        ((SwitchButton) prefs.findViewById(R.id.scrollHorizonatally)).toggle(false);
        ((SwitchButton) prefs.findViewById(R.id.nightMode)).toggle(false);
        ((SwitchButton) prefs.findViewById(R.id.viewPager)).toggle(false);
        // Save stores each switch as "TRUE" and reloads the document, which the next shown call
        // waits for.
        prefs.findViewById(R.id.save).performClick();
        assertEquals("TRUE", Stand.prefs().getString("Horizontal", ""));
        assertEquals("TRUE", Stand.prefs().getString("NightMode", ""));
        assertEquals("TRUE", Stand.prefs().getString("ViewPager", ""));
        shown(pdf, 3);
        assertFalse(view.isSwipeVertical());
        // Page snapping follows the view-pager switch.
        assertTrue(view.isPageSnap());
        assertFalse(prefs.isShowing());

        sheet(pdf, R.id.pdfOptions);
        ((SwitchButton) prefs.findViewById(R.id.scrollHorizonatally)).toggle(false);
        // Cancel after toggling back leaves Horizontal stored as TRUE.
        prefs.findViewById(R.id.cancel).performClick();
        assertEquals("TRUE", Stand.prefs().getString("Horizontal", ""));
        assertFalse(prefs.isShowing());
    }

    @Test
    public void aThumbnailTapJumpsToItsPageAndFullScreenOpensThere() throws Exception {
        // Set before opening so the full-screen check can confirm the horizontal layout carries
        // over.
        Stand.prefs().edit().putString("Horizontal", "TRUE").commit();
        FragmentPdf pdf = open("paper1", "PDF", "Morning Herald");
        shown(pdf, 3);
        thumbnails(3);
        pdf.findViewById(R.id.thumbs).performClick();
        ShadowLooper.idleMainLooper();
        RecyclerView thumbs = ShadowDialog.getLatestDialog().findViewById(R.id.recycler_view);
        assertEquals(3, thumbs.getAdapter().getItemCount());
        // Adapter position 2 is the third page. PDFView counts pages from zero, so the current
        // page becomes 2 while the label reads "Pg. 3/3".
        thumbs.findViewHolderForAdapterPosition(2).itemView.performClick();
        PDFView view = shown(pdf, 3);
        assertEquals(2, view.getCurrentPage());
        assertEquals("Pg. 3/3", text(pdf, R.id.pageNo));

        sheet(pdf, R.id.fullScreen);
        Intent full = shadowOf(pdf).getNextStartedActivity();
        assertEquals(FullPDF.class.getName(), full.getComponent().getClassName());
        FullPDF screen = Robolectric.buildActivity(FullPDF.class, full).setup().get();
        PDFView fullView = shown(screen, 3);
        assertEquals(2, fullView.getCurrentPage());
        assertFalse(fullView.isSwipeVertical());
        assertEquals("PgNo: 3/3 ", text(screen, R.id.sourceLink));
    }

    @Test
    public void shareWhatsAppExtractAndClippingOfferTheFilesThroughTheProvider() throws Exception {
        FragmentPdf pdf = open("paper1", "PDF", "Morning Herald");
        shown(pdf, 3);
        String base = "content://com.drarofen.daily.provider/kannada_daily/" + DATE + "/";

        sheet(pdf, R.id.share);
        Intent share = chosen(pdf);
        assertEquals("application/pdf", share.getType());
        assertEquals(base + Uri.encode(SAVED), stream(share));

        sheet(pdf, R.id.share_whatsapp);
        Intent whatsapp = shadowOf(pdf).getNextStartedActivity();
        assertEquals("com.whatsapp", whatsapp.getPackage());
        assertEquals(base + Uri.encode(SAVED), stream(whatsapp));

        sheet(pdf, R.id.extract);
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        // The page-range field is found by walking the dialog's views. "2-3" asks for pages two
        // through three inclusive, giving a two-page file named after the range.
        find(ask.getWindow().getDecorView(), EditText.class).setText("2-3");
        button(DialogInterface.BUTTON_POSITIVE);
        String part = "Morning Herald_Pg_2-3_" + DATE + ".pdf";
        PdfReader reader = new PdfReader(new File(folder, part).getPath());
        assertEquals(2, reader.getNumberOfPages());
        reader.close();
        assertEquals(base + Uri.encode(part), stream(chosen(pdf)));

        sheet(pdf, R.id.crop);
        // The positive button saves the clipping and the negative then shares it, so the file must
        // exist before the share is checked.
        button(DialogInterface.BUTTON_POSITIVE);
        assertTrue(new File(folder, "Screenshots/Morning Herald.jpg").length() > 0);
        button(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(base + "Screenshots/" + Uri.encode("Morning Herald.jpg"), stream(chosen(pdf)));

        // the page image shared is the thumbnail of the page on screen
        thumbnails(3);
        // Each page's shared image is the thumbnail named by its zero-based index followed by the
        // tag.
        for (int page = 0; page < 3; page++) {
            ((PDFView) pdf.findViewById(R.id.pdfView)).jumpTo(page);
            ShadowLooper.idleMainLooper();
            sheet(pdf, R.id.share_page_image);
            assertEquals("content://com.drarofen.daily.provider/kannada_daily/Thumbs/" + page + "PDF.jpg", stream(chosen(pdf)));
        }
    }

    /** Waits until the Thumbs folder holds that many page images. */
    private static void thumbnails(int pages) throws Exception {
        // The count must match exactly, so leftover images would make this time out. list() is
        // null until the folder exists, hence the null check.
        Stand.until(() -> new File(FragmentPdf.FOLDER).list() != null && new File(FragmentPdf.FOLDER).list().length == pages);
    }

    /** Starts the reader as the papers and downloads lists do. */
    private FragmentPdf open(String paper, String tag, String name) {
        Intent intent = new Intent(app, FragmentPdf.class)
                .putExtra("name", name)
                .putExtra("thumb", Stand.books.url() + "img/red.png")
                .putExtra("author", "Herald Group")
                .putExtra("link", paper.isEmpty() ? "" : Stand.books.url() + "pdf/" + paper + "_paperdate.pdf")
                .putExtra("fragmentTag", tag);
        // setup runs create, start and resume, as launching from a list would.
        return Robolectric.buildActivity(FragmentPdf.class, intent).setup().get();
    }

    /** Waits, letting time pass, until the activity's PDF view shows a document of that many pages. */
    private static PDFView shown(Activity activity, int pages) throws Exception {
        PDFView view = activity.findViewById(R.id.pdfView);
        Stand.until(() -> {
            // PDFView loads off the main thread. Idling in 100 ms steps lets its delayed
            // main-thread callbacks run before the page count is read.
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            return view.getPageCount() == pages;
        });
        return view;
    }

    /** Taps the options button, then an item of the sheet it opens. */
    private static void sheet(FragmentPdf pdf, int item) {
        pdf.findViewById(R.id.options).performClick();
        // Once options is clicked, the sheet is the latest dialog.
        ShadowDialog.getLatestDialog().findViewById(item).performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Clicks a button of the latest alert dialog, then runs the main looper so its handler
     * finishes before the test asserts.
     */
    private static void button(int which) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The intent offered in the chooser the activity started last. */
    private static Intent chosen(Activity activity) {
        // Share intents are wrapped in a chooser, and the intent actually offered sits in
        // EXTRA_INTENT.
        return shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
    }

    private static String stream(Intent intent) {
        return intent.getParcelableExtra(Intent.EXTRA_STREAM).toString();
    }

    private static String header() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.header)).getText().toString();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static <T extends View> T find(View view, Class<T> type) {
        // Depth-first search that returns the first view of the type, or null if none exists.
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        return null;
    }

    private static void delete(File file) {
        // listFiles is null for a plain or missing file, so this handles both. Children go first
        // because a directory must be empty before File.delete removes it.
        File[] children = file.listFiles();
        if (children != null)
            for (File child : children) delete(child);
        file.delete();
    }
}
