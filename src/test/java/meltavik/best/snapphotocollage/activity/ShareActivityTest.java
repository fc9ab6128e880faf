/*
 * Tests the share screen, which takes its picture from the application's static cached bitmap and
 * not from an intent. Before each test the FileProvider root cache is emptied and a 120x80 red
 * bitmap is cached. The tests cover the preview, the JPEG saved to the pictures folder, share
 * intents through the file provider, and the home and back controls. They also cover the rate
 * dialog's launch-count rule and finishing when no bitmap is cached.
 */
package meltavik.best.snapphotocollage.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.cyvirix.lib.util.PreferencesUtil;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.Map;

import meltavik.best.snapphotocollage.R;
import meltavik.best.snapphotocollage.application.SnapPhotoCollageApplication;
import meltavik.best.snapphotocollage.rate.RateDialog;
import meltavik.best.snapphotocollage.rate.RateUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShareActivityTest {
    /**
     * This context is used for the package manager, the content resolver and the preferences.
     */
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * The handed-over bitmap is kept so the preview can be checked against the very same object.
     */
    private Bitmap picture;

    @Before
    public void handOver() throws Exception {
        // FileProvider keeps its roots in a static map, but each test has its own storage folder.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        // sCache is a private static field, so reflection needs setAccessible before the field can
        // be read.
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        // The odd 120x80 size lets each decoded file be identified as this picture.
        picture = Bitmap.createBitmap(120, 80, Bitmap.Config.ARGB_8888);
        picture.eraseColor(0xFFFF0000);
        // The activity clears the cached slot when it takes the bitmap, so the slot is filled
        // again before every test.
        SnapPhotoCollageApplication.setCachedBitmap(picture);
    }

    private ShareActivity start() {
        // The activity is built without an intent, because it reads its picture from the
        // application.
        return Robolectric.buildActivity(ShareActivity.class).setup().get();
    }

    private static String alertMessage() {
        // This reads the most recent alert's message; it throws if no alert has been shown.
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    /** Decodes the picture behind a uri, checking that it is a JPEG of the handed-over size. */
    private void assertJpegOfPicture(InputStream in) throws Exception {
        // The buffer is sized by available(), and readFully either fills it completely or throws
        // EOFException.
        byte[] data = new byte[in.available()];
        new java.io.DataInputStream(in).readFully(data);
        // A JPEG stream begins with the start-of-image marker bytes FF D8.
        assertEquals((byte) 0xFF, data[0]);
        assertEquals((byte) 0xD8, data[1]);
        Bitmap saved = BitmapFactory.decodeByteArray(data, 0, data.length);
        assertEquals(120, saved.getWidth());
        assertEquals(80, saved.getHeight());
    }

    private void assertStreamIsPicture(Intent send) throws Exception {
        // EXTRA_STREAM holds the content uri of the shared file.
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The authority shows that the file is served through the app's own FileProvider.
        assertEquals("meltavik.best.snapphotocollage.fileprovider", stream.getAuthority());
        assertJpegOfPicture(app.getContentResolver().openInputStream(stream));
    }

    @Test
    public void showsTheHandedOverPictureSavesItAsJpegAndGoesHome() throws Exception {
        ShareActivity activity = start();
        ImageView mirror = activity.findViewById(R.id.img_mirror);
        // assertSame shows that the preview holds the handed-over object itself, not a decoded
        // copy.
        assertSame(picture, ((BitmapDrawable) mirror.getDrawable()).getBitmap());
        // Taking the picture clears the static slot, so a second screen needs a new bitmap.
        assertNull(SnapPhotoCollageApplication.getCachedBitmap());
        assertEquals("Email", ((TextView) activity.findViewById(R.id.txt_email)).getText().toString());
        // The native ad container's first child holds four slots. With no ad loaded, every slot is
        // gone.
        ViewGroup ads = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.share_native)).getChildAt(0);
        assertEquals(4, ads.getChildCount());
        for (int i = 0; i < 4; i++) assertEquals(View.GONE, ads.getChildAt(i).getVisibility());

        // Before anything is saved, home asks to quit and starts nothing.
        activity.findViewById(R.id.vHome).performClick();
        assertEquals(activity.getString(R.string.quit_string), alertMessage());
        assertNull(shadowOf(activity).getNextStartedActivity());

        activity.findViewById(R.id.layout_save).performClick();
        // Saving writes exactly one file into the SnapPicCollage folder under the external
        // pictures directory.
        File[] saved = new File(Environment.getExternalStorageDirectory(),
                Environment.DIRECTORY_PICTURES + "/SnapPicCollage").listFiles();
        assertEquals(1, saved.length);
        assertJpegOfPicture(new FileInputStream(saved[0]));
        // The save also shows a success alert.
        assertEquals(activity.getString(R.string.photo_save_success), alertMessage());

        // After a save, home goes straight to HomeActivity, clearing the activities above it and
        // marking the return with the backhome extra.
        activity.findViewById(R.id.vHome).performClick();
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(home.getBooleanExtra("backhome", false));

        activity.findViewById(R.id.vBack).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void shareRowsSendThePictureOrAskToInstallTheApp() throws Exception {
        ShareActivity activity = start();
        // With no such package installed, the row shows an alert instead of starting anything.
        activity.findViewById(R.id.layout_instagram).performClick();
        assertEquals("Need Install Instagram!", alertMessage());
        assertNull(shadowOf(activity).getNextStartedActivity());

        PackageInfo whatsapp = new PackageInfo();
        whatsapp.packageName = "com.whatsapp";
        // Installing a stub package lets the package-manager lookup for the messaging row succeed.
        shadowOf(app.getPackageManager()).installPackage(whatsapp);
        activity.findViewById(R.id.layout_whatsapp).performClick();
        Intent send = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The send is addressed to that package, and the stream check below proves it carries the
        // picture.
        assertEquals("com.whatsapp", send.getPackage());
        assertStreamIsPicture(send);

        // The more row sends without a target package, with an image type and a hashtag text.
        activity.findViewById(R.id.layout_more).performClick();
        send = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        assertNull(send.getPackage());
        assertEquals("#SnapPicCollage", send.getStringExtra(Intent.EXTRA_TEXT));
        assertStreamIsPicture(send);

        activity.findViewById(R.id.layout_email).performClick();
        // The started intent wraps the mail intent in EXTRA_INTENT.
        Intent mail = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("message/rfc822", mail.getType());
        assertNotNull(mail.getParcelableExtra(Intent.EXTRA_STREAM));

        // A second screen needs its own cached bitmap, and its share-app label then reads Email.
        SnapPhotoCollageApplication.setCachedBitmap(picture.copy(Bitmap.Config.ARGB_8888, false));
        assertEquals("Email", start().mshareApp);
    }

    @Test
    public void rateDialogShowsOnOddLaunchesUntilRated() {
        // The launch count is stored as a string. A count of 2 shows no dialog, and a count of 3
        // shows the rate dialog.
        PreferencesUtil.save(app, "into_app", "times", "2");
        start();
        assertNull(ShadowDialog.getLatestDialog());

        PreferencesUtil.save(app, "into_app", "times", "3");
        ShareActivity activity = start();
        Dialog rate = ShadowDialog.getLatestDialog();
        assertTrue(rate instanceof RateDialog && rate.isShowing());
        // Five stars show the rate button and hide feedback. Two stars hide the rate button again.
        rate.findViewById(R.id.iv_star_5).performClick();
        assertEquals(View.VISIBLE, rate.findViewById(R.id.iv_rate).getVisibility());
        assertEquals(View.GONE, rate.findViewById(R.id.iv_feedback).getVisibility());
        rate.findViewById(R.id.iv_star_2).performClick();
        assertEquals(View.GONE, rate.findViewById(R.id.iv_rate).getVisibility());
        // Feedback starts a mailto SENDTO whose text includes the app version, and it dismisses
        // the dialog.
        rate.findViewById(R.id.iv_feedback).performClick();
        Intent feedback = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, feedback.getAction());
        assertEquals("mailto", feedback.getData().getScheme());
        assertTrue(feedback.getStringExtra(Intent.EXTRA_TEXT).contains("App Version:1.0\n"));
        assertFalse(rate.isShowing());

        // The dialog is shown directly so that its rate button can be tested; that button opens
        // the store listing uri.
        new RateUtils().showRateDialog(activity);
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_rate).performClick();
        assertEquals("market://details?id=meltavik.best.snapphotocollage",
                shadowOf(activity).getNextStartedActivity().getDataString());

        // reset clears the latest dialog, so the null check sees only what this launch shows.
        // After rating, no dialog appears.
        ShadowDialog.reset();
        SnapPhotoCollageApplication.setCachedBitmap(picture.copy(Bitmap.Config.ARGB_8888, false));
        start();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void finishesWithoutAPicture() {
        // With nothing cached, the screen finishes immediately.
        SnapPhotoCollageApplication.setCachedBitmap(null);
        assertTrue(start().isFinishing());
    }
}
