/*
 * Shows the finished collage bitmap taken from the application's cache and lets the user save it
 * or send it to another app, with native ads and an exit interstitial around that flow. onCreate
 * takes the cached bitmap and clears the cache, then initView binds the views, gives each share
 * row its own ShareOptionClickListener, and has SetShareLayout fill icons, labels and tags from
 * parallel arrays. A click reads the row's tag and branches to saving, a per-app share helper, an
 * email chooser or a generic ACTION_SEND, while blnShareClicked blocks further clicks until that
 * branch ends. The home button goes straight home after a successful save and otherwise asks
 * first; either path shows the interstitial if it has loaded, and closing that ad also leads home.
 * onDestroy recycles the bitmap and releases the native-ad layout.
 */
package meltavik.best.snapphotocollage.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.FileProvider;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import meltavik.best.snapphotocollage.R;
import meltavik.best.snapphotocollage.ad.AdConfig;
import meltavik.best.snapphotocollage.application.DeviceImageSizes;
import meltavik.best.snapphotocollage.application.SnapPhotoCollageApplication;
import meltavik.best.snapphotocollage.prefs.SettingsPrefs;
import meltavik.best.snapphotocollage.rate.RateUtils;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.util.Locale;

import org.cyvirix.lib.activity.ProcessDialogFragment;
import org.cyvirix.lib.bitmap.output.save.BitmapSaver;
import org.cyvirix.lib.bitmap.output.save.SaveCallback;
import org.cyvirix.lib.bitmap.output.save.SaveDIR;
import org.cyvirix.lib.io.BitmapFileUtil;
import org.cyvirix.lib.prefs.PreferencesUtil;
import org.cyvirix.lib.share.AppUtils;
import org.cyvirix.lib_batmobi.view_batmobi_native_view;
import org.cyvirix.libnativemanager.NatvieAdManagerInterface;
import org.cyvirix.view.view_dap_native_view;
import org.cyvirix.view.view_fb_native_view;
import org.cyvirix.view.view_kika_native_view;
import org.cyvirix.view.view_native_layout;

public class ShareActivity extends BestFullSizeScreenActivity {
    /**
     * Preview of shareBitmap, filled in initView only when the bitmap is non-null; onDestroy
     * clears it before the bitmap is recycled.
     */
    ImageView img_share;
    View bt_back;
    View bt_home;
    ImageView img_save;
    ImageView img_facebook;
    ImageView img_twitter;
    ImageView img_more;
    ImageView img_instagram;
    ImageView img_whatsapp;
    ImageView img_line;
    ImageView img_email;
    TextView txt_facebook;
    TextView txt_twitter;
    TextView txt_more;
    TextView txt_instagram;
    TextView txt_whatsapp;
    TextView txt_line;
    TextView txt_email;
    TextView txt_save;
    RelativeLayout layout_save;
    RelativeLayout layout_facebook;
    RelativeLayout layout_instagram;
    RelativeLayout layout_more;
    RelativeLayout layout_twitter;
    RelativeLayout layout_whatsapp;
    RelativeLayout layout_line;
    RelativeLayout layout_email;
    /**
     * Container R.id.share_native; initNativeAd empties it and adds vnative_layout as its single
     * child.
     */
    ViewGroup     native_layout;
    view_native_layout vnative_layout;
    /**
     * Taken from the application cache in onCreate, which then clears the cache, so this activity
     * holds the bitmap until onDestroy recycles it; every share path reads it.
     */
    Bitmap  shareBitmap = null;
    /**
     * Starts at 960 and is overwritten on each share click with
     * DeviceImageSizes.getMaxImageSize("high").
     */
    int intImageQuality=960;
    String mImageRate="middle";
    /**
     * Set at the start of a click and reset when the branch finishes, or in the save callbacks for
     * Save, so repeated taps during one share are ignored.
     */
    boolean blnShareClicked = false;
    /**
     * Written only by the Email branch's save callback: the uri on success, null on failure.
     */
    private Uri shareUri;
    /**
     * The progress dialog currently shown, or null; showProcessDialog replaces it and
     * dismissProcessDialog removes it and sets it back to null.
     */
    ProcessDialogFragment dlg;
    private long lastLoadAdTime = Long.MAX_VALUE;
    /**
     * Created only when AdConfig.canShowShareAd allows it, so it stays null otherwise and every
     * caller checks for null before isLoaded().
     */
    private InterstitialAd toHomePopAdmob;
    NatvieAdManagerInterface dapNatvieManagerInterface;
    NatvieAdManagerInterface fbNatvieManagerInterface;
    NatvieAdManagerInterface batmobiNatvieManagerInterface;
    NatvieAdManagerInterface kikaNatvieManagerInterface;
    NatvieAdManagerInterface currentNatvieManagerInterface;
    Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;


    /**
     * Tag of the last chosen target; SetShareLayout restores it from preferences and each non-Save
     * share writes it back.
     */
    String mshareApp = "INSTAGRAM";
    /**
     * Becomes true in SavePhoto's success callback; HomeClickListener then skips the quit dialog.
     */
    private boolean isSaved = false;


    /**
     * Row icons in display order: index 0 is the Save row through index 7 the More row.
     * SetShareLayout takes its row count from this array's length and indexes the other arrays
     * with it, so all of them must keep the same length and order.
     */
    int[] enshareimgs = new int[] {
            R.drawable.shareapp_save,
            R.drawable.shareapp_instagram,
            R.drawable.shareapp_facebook,
            R.drawable.shareapp_twitter,
            R.drawable.shareapp_whatsapp,
            R.drawable.shareapp_line,
            R.drawable.shareapp_email,
            R.drawable.shareapp_more
    };

    /**
     * Icons used instead of enshareimgs when the default locale language is "zh"; the content here
     * is identical.
     */
    int[] cnshareimgs = new int[]{
            R.drawable.shareapp_save,
            R.drawable.shareapp_instagram,
            R.drawable.shareapp_facebook,
            R.drawable.shareapp_twitter,
            R.drawable.shareapp_whatsapp,
            R.drawable.shareapp_line,
            R.drawable.shareapp_email,
            R.drawable.shareapp_more
    };

    /**
     * Labels for the "zh" locale; initView assigns them before calling SetShareLayout, which
     * indexes this array.
     */
    String[] cnsharetxts;

    /**
     * Row labels outside the "zh" locale; in that case SetShareLayout also uses them as the row
     * tags.
     */
    String[] ensharetxts = new String[] {
            "Save",
            "Instagram",
            "Facebook",
            "Twitter",
            "Whatsapp",
            "Line",
            "Email",
            "More"
    };

    /**
     * Row tags for the "zh" locale. They must keep these exact values, because
     * ShareOptionClickListener branches on the tag text.
     */
    String[] cnCorrespondingentxts = new String[] {
            "Save",
            "Instagram",
            "Facebook",
            "Twitter",
            "Whatsapp",
            "Line",
            "Email",
            "More"
    };

    boolean isShowPreview = false;

    /**
     * Writes shareBitmap as a JPEG named "SnapPicCollage" into PICTURESAPPDIR. Both callbacks
     * reset blnShareClicked and call dismissProcessDialog, which does nothing here because the
     * Save branch never opens the progress dialog.
     */
    private void SavePhoto(){
        BitmapSaver.saveBitmapAs(this, shareBitmap, org.cyvirix.lib.bitmap.output.save.SaveDIR.PICTURESAPPDIR, "SnapPicCollage", Bitmap.CompressFormat.JPEG, new SaveCallback() {

            @Override
            public void onSaveFailed(Exception e) {
                dismissProcessDialog();
                blnShareClicked = false;

                // A failed save leaves isSaved unchanged, so the home button still asks before
                // leaving.
                showAlert(ShareActivity.this, "", getResources().getString(R.string.photo_save_fail), getResources().getString(R.string.photo_save_ok));

            }

            @Override
            public void onSaved(String path, Uri uri) {
                // isSaved is set even when the uri is null; the success alert appears only when a
                // uri is present.
                isSaved = true;
                if(uri != null) {
                    showAlert(ShareActivity.this, "", getResources().getString(R.string.photo_save_success), getResources().getString(R.string.photo_save_ok));
                }

                blnShareClicked = false;
                dismissProcessDialog();
            }
        });
    }

    /**
     * Static so that the save callbacks and other classes can reuse it with any Context. It shows
     * a one-button dialog with the launcher icon, and the button only closes it.
     */
    public static void showAlert(Context context, String title, String message, String buttonText) {
        new AlertDialog.Builder(context).setIcon(R.drawable.ic_launcher).setTitle(title).setMessage(message)
                .setPositiveButton(buttonText, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).show();
    }

    /**
     * Writes the bitmap to name + ".jpg" (e.g. "SnapPicCollage" gives "SnapPicCollage.jpg"), then
     * sends it with ACTION_SEND. name is also the title extra and text the text extra. Returns
     * false for a null or recycled bitmap or on any exception. With a null packageName the intent is
     * not tied to one package.
     */
    public static boolean toOtherApp(Activity activity, String packageName, String name, String text, Bitmap bitmap) {
        boolean result=false;
        try {
            if(text=="")
                text="SnapPicCollage";
            if(bitmap==null||bitmap.isRecycled())
                return false;
            // Returns the path of the written file; any write failure throws, which the catch
            // below turns into a false result.
            String fileName = BitmapFileUtil.writeBitmap(name + ".jpg", bitmap);
            File sendFile = new File(fileName);
            Uri uri = null;
            // From API 24 the file goes through FileProvider. The authority packageName +
            // ".fileprovider" must match the provider declared in the manifest.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                uri = Uri.fromFile(sendFile);
            } else {
                uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", sendFile);
            }
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            intent.putExtra(Intent.EXTRA_TITLE, name);
            intent.putExtra(Intent.EXTRA_TEXT, text);
            if (packageName != null) {
                intent.setPackage(packageName);
            }


            // result becomes true only after startActivity returns, so a throw, for example when
            // no app matches a package the intent is tied to, leaves it false.
            activity.startActivity(intent);
            result = true;
        }catch (Exception e)
        {

        }
        return result;
    }
    /**
     * dismissAllowingStateLoss lets this run even after the activity state has been saved. The
     * explicit remove transaction then detaches the fragment, and nulling dlg makes a second call
     * do nothing; any exception is swallowed.
     */
    protected void dismissProcessDialog() {
        try {
            if ( dlg != null ) {
                dlg.dismissAllowingStateLoss();
                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                ft.remove(dlg);
                ft.addToBackStack(null);
                ft.commit();
                dlg = null;
            }
        }catch (Exception e)
        {

        }
    }
    /**
     * Each share row gets its own instance, and the row's tag decides the branch. The tags are
     * compared by identity with string literals. That matches only because SetShareLayout sets the
     * tags from string literals with the same text, which Java interns, so the tags must keep
     * coming from literals.
     */
    protected class ShareOptionClickListener implements View.OnClickListener
    {
        @Override
        public void onClick(View view) {
            // Ignores the click while an earlier share has not yet finished; the flag is cleared
            // at the end of the branch or in the save callbacks.
            if ( blnShareClicked ) return;
            blnShareClicked = true;
            intImageQuality = DeviceImageSizes.getMaxImageSize("high");
            if (view.getTag() != null) {
                mshareApp = view.getTag().toString();

                // Save opens no progress dialog and does not record the choice in preferences;
                // SavePhoto's callbacks clear the flag.
                if (mshareApp == "Save") {
                    SavePhoto();
                }
                else {
                    // The progress dialog opens before the chosen helper runs and is dismissed
                    // right after the branch returns.
                    showProcessDialog();
                    // Sets the hashtag text for the AppUtils share helpers that follow.
                    AppUtils.setShareText("#SnapPicCollage");
                    if (mshareApp == "Facebook") {
                        if (AppUtils.isFacebookInstalled(ShareActivity.this)) {
                            AppUtils.shareToFacebook(ShareActivity.this, shareBitmap, 0);
                        }
                        else
                            showAlert(ShareActivity.this, "", "Need Install Facebook!", "OK");
                    }
                    else if (mshareApp == "Instagram") {

                        if (AppUtils.isInstagramInstalled(ShareActivity.this)) {
                            AppUtils.shareToInstagram(ShareActivity.this, shareBitmap, 0);
                        }
                        else
                            showAlert(ShareActivity.this, "", "Need Install Instagram!", "OK");
                    }
                    else if (mshareApp == "Twitter") {
                        if (AppUtils.isTwitterInstalled(ShareActivity.this)) {
                            AppUtils.shareToTwitter(ShareActivity.this, shareBitmap, 0);
                        } else
                            showAlert(ShareActivity.this, "", "Need Install Twitter!", "OK");
                    }
                    else if (mshareApp == "Line") {
                        if (AppUtils.isLineInstalled(ShareActivity.this)) {
                            AppUtils.shareToLine(ShareActivity.this, shareBitmap, 0);
                        } else
                            showAlert(ShareActivity.this, "", "Need Install Line!", "OK");
                    }
                    else if (mshareApp == "Email") {

                        // Saves the bitmap through the application context, and the callback
                        // stores the resulting uri in shareUri.
                        BitmapSaver.saveBitmap(SnapPhotoCollageApplication.getAppContext(), shareBitmap, org.cyvirix.lib.bitmap.output.save.SaveDIR.PICTURESAPPDIR, Bitmap.CompressFormat.JPEG, new SaveCallback() {
                            @Override
                            public void onSaveFailed(Exception e) {
                                shareUri = null;
                                showAlert(ShareActivity.this, "", getResources().getString(R.string.photo_save_fail), getResources().getString(R.string.photo_save_ok));
                            }

                            @Override
                            public void onSaved(String path, Uri uri) {
                                shareUri = uri;
                            }
                        });
                        Intent data = new Intent(Intent.ACTION_SEND);
                        data.putExtra(Intent.EXTRA_TEXT, "");
                        data.putExtra(Intent.EXTRA_SUBJECT, "subject");
                        // shareUri is read right after saveBitmap returns, and the chooser opens
                        // only if it is non-null at that point.
                        data.putExtra(Intent.EXTRA_STREAM, shareUri);
                        data.setType("image/*");

                        data.setType("message/rfc822");
                        if (shareUri != null)
                            startActivity(Intent.createChooser(data, "Choose Email Client"));
                    }
                    else if (mshareApp == "WEIBO") {
                        if (AppUtils.isWeiboInstalled(ShareActivity.this)) {
                            AppUtils.shareToWeibo(ShareActivity.this, shareBitmap, 0);
                        } else
                            Toast.makeText(ShareActivity.this, "Need Install Weibo!", Toast.LENGTH_LONG).show();
                    }
                    else if (mshareApp == "TUMBLR") {
                        if (AppUtils.isTumblrInstalled(ShareActivity.this)) {
                            AppUtils.shareToTumblr(ShareActivity.this, shareBitmap, 0);
                        } else
                            Toast.makeText(ShareActivity.this, "Need Install Tumblr!", Toast.LENGTH_LONG).show();
                    }

                    else if (mshareApp == "Whatsapp") {
                        if (AppUtils.isWhatsAppInstalled(ShareActivity.this)) {
                            AppUtils.shareToWhatsApp(ShareActivity.this, shareBitmap, 0);
                        } else
                            showAlert(ShareActivity.this, "", "Need Install WhatsApp!", "OK");
                    }
                    else if (mshareApp == "QQ") {
                        if (AppUtils.isQQInstalled(ShareActivity.this)) {
                            AppUtils.shareToQQ(ShareActivity.this, shareBitmap, 0);
                        } else
                            Toast.makeText(ShareActivity.this, "Need Install QQ!", Toast.LENGTH_LONG).show();
                    }
                    else if (mshareApp == "QZONE") {
                        if (AppUtils.isQzoneInstalled(ShareActivity.this)) {
                            AppUtils.shareToQzone(ShareActivity.this, shareBitmap, 0);
                        } else
                            Toast.makeText(ShareActivity.this, "Need Install Qzone!", Toast.LENGTH_LONG).show();
                    }
                    else if (mshareApp == "More") {
                        // A null package leaves the choice of app to the system chooser; the
                        // boolean result is ignored.
                        toOtherApp(ShareActivity.this, null, "SnapPicCollage", "#SnapPicCollage", shareBitmap);
                    }
                    // Clears the progress dialog and the click guard for every non-Save branch,
                    // then stores the chosen tag under Setting/ImgShareApp, where SetShareLayout
                    // reads it back.
                    dismissProcessDialog();
                    blnShareClicked = false;
                    SettingsPrefs.putString(SnapPhotoCollageApplication.getAppContext(), "Setting", "ImgShareApp", mshareApp);
                }
            }
        }
    }

    private Handler mHandler = new Handler();
    Handler handler =new Handler();


    /**
     * Picks the "zh" arrays when the default locale language is "zh", and otherwise the English
     * arrays, with the labels doubling as tags. Each row is filled only when its index is below
     * enshareimgs.length; with the current 8 entries, indices 0 to 7 cover all eight rows. If the
     * arrays were shortened, rows past the new length would keep their layout defaults and carry
     * no tag.
     */
    private void SetShareLayout() {

        int[] cnshareimgs_t;
        String[] cnsharetxts_t;
        String[] cnCorrespondingentxts_t;

        if(Locale.getDefault().getLanguage().compareTo("zh")==0) {
            cnshareimgs_t = cnshareimgs;
            cnsharetxts_t = cnsharetxts;
            cnCorrespondingentxts_t = cnCorrespondingentxts;
        }
        else
        {
            cnshareimgs_t = enshareimgs;
            cnsharetxts_t = ensharetxts;
            cnCorrespondingentxts_t = ensharetxts;

        }
        String tmp = SettingsPrefs.getString(SnapPhotoCollageApplication.getAppContext(), "Setting", "ImgShareApp");
        // A null preference means no share has been recorded yet, so the default "INSTAGRAM"
        // stays.
        if(tmp != null) {
            mshareApp = tmp;
        }

        int iShareImgNum = enshareimgs.length;
        getResources();

        if (iShareImgNum > 0) {
            img_save.setImageResource(cnshareimgs_t[0]);
            img_save.setVisibility(View.VISIBLE);
            txt_save.setText(cnsharetxts_t[0]);
            layout_save.setTag(cnCorrespondingentxts_t[0]);

        }
        if (iShareImgNum > 1) {
            img_instagram.setImageResource(cnshareimgs_t[1]);
            img_instagram.setVisibility(View.VISIBLE);
            txt_instagram.setText(cnsharetxts_t[1]);
            layout_instagram.setTag(cnCorrespondingentxts_t[1]);
        }
        if (iShareImgNum > 2) {
            img_facebook.setImageResource(cnshareimgs_t[2]);
            img_facebook.setVisibility(View.VISIBLE);
            txt_facebook.setText(cnsharetxts_t[2]);
            layout_facebook.setTag(cnCorrespondingentxts_t[2]);
        }
        if (iShareImgNum > 3) {
            img_twitter.setImageResource(cnshareimgs_t[3]);
            img_twitter.setVisibility(View.VISIBLE);
            txt_twitter.setText(cnsharetxts_t[3]);
            layout_twitter.setTag(cnCorrespondingentxts_t[3]);
        }
        if (iShareImgNum > 4) {
            img_whatsapp.setImageResource(cnshareimgs_t[4]);
            img_whatsapp.setVisibility(View.VISIBLE);
            txt_whatsapp.setText(cnsharetxts_t[4]);
            layout_whatsapp.setTag(cnCorrespondingentxts_t[4]);
        }

        if (iShareImgNum > 5) {
            img_line.setImageResource(cnshareimgs_t[5]);
            img_line.setVisibility(View.VISIBLE);
            txt_line.setText(cnsharetxts_t[5]);
            layout_line.setTag(cnCorrespondingentxts_t[5]);
        }
        if (iShareImgNum > 6) {
            img_email.setImageResource(cnshareimgs_t[6]);
            img_email.setVisibility(View.VISIBLE);
            txt_email.setText(cnsharetxts_t[6]);
            layout_email.setTag(cnCorrespondingentxts_t[6]);
        }
        if (iShareImgNum > 7) {
            img_more.setImageResource(cnshareimgs_t[7]);
            img_more.setVisibility(View.VISIBLE);
            txt_more.setText(cnsharetxts_t[7]);
            layout_more.setTag(cnCorrespondingentxts_t[7]);
        }
    }

    /**
     * Empties the ad container, then builds four native-ad managers, each with its id from
     * SnapPhotoCollageApplication and the SHARE state. It adds them to one view_native_layout in a
     * fixed order, attaches that layout, sets its state and calls init. Loading happens later in
     * initNative. An exception is only printed, and vnative_layout may then be null or only partly
     * set up.
     */
    private void initNativeAd() {
        native_layout = (ViewGroup)this.findViewById(R.id.share_native);

        native_layout.removeAllViews();
        dapNatvieManagerInterface = new view_dap_native_view(ShareActivity.this, SnapPhotoCollageApplication.dapNativeId, NatvieAdManagerInterface.ADState.SHARE);
        fbNatvieManagerInterface = new view_fb_native_view(ShareActivity.this, SnapPhotoCollageApplication.fbNativeId, NatvieAdManagerInterface.ADState.SHARE);
        batmobiNatvieManagerInterface = new view_batmobi_native_view(ShareActivity.this, SnapPhotoCollageApplication.batmobiNativeId, NatvieAdManagerInterface.ADState.SHARE);
        kikaNatvieManagerInterface = new view_kika_native_view(ShareActivity.this, SnapPhotoCollageApplication.kikaNativeId, NatvieAdManagerInterface.ADState.SHARE);
        try {
            vnative_layout = new view_native_layout(this);
            vnative_layout.addNativeAdManager(dapNatvieManagerInterface);
            vnative_layout.addNativeAdManager(fbNatvieManagerInterface);
            vnative_layout.addNativeAdManager(batmobiNatvieManagerInterface);
            vnative_layout.addNativeAdManager(kikaNatvieManagerInterface);

            native_layout.addView(vnative_layout);
            vnative_layout.setADState(NatvieAdManagerInterface.ADState.SHARE);
            vnative_layout.init();
            // Both callbacks are empty, so a load or a failure changes nothing else on this
            // screen.
            vnative_layout.setNatvieAdManagerlayoutInterface(new view_native_layout.NatvieAdManagerlayoutInterface() {
                @Override
                public void onLoaded() {
                }
                @Override
                public void onLoadFailed(String name) {
                }
            });

        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Binds the preview, the navigation buttons and all eight rows, each as an icon, a label and a
     * clickable layout. It gives each layout its own ShareOptionClickListener, then fills the
     * rows.
     */
    private void initView() {
        img_share = (ImageView) findViewById(R.id.img_mirror);
        bt_back = findViewById(R.id.vBack);
        bt_back.setOnClickListener(new BackClickListener());
        bt_home = findViewById(R.id.vHome);
        bt_home.setOnClickListener(new HomeClickListener());

        img_save = (ImageView) findViewById(R.id.img_save);
        img_instagram = (ImageView) findViewById(R.id.img_instagram);
        img_facebook = (ImageView) findViewById(R.id.img_facebook);
        img_more = (ImageView) findViewById(R.id.img_more);
        img_twitter = (ImageView) findViewById(R.id.img_twitter);
        img_whatsapp = (ImageView) findViewById(R.id.img_whatsapp);
        img_line = (ImageView) findViewById(R.id.img_line);
        img_email = (ImageView) findViewById(R.id.img_email);

        txt_save = (TextView) findViewById(R.id.txt_save);
        txt_instagram = (TextView) findViewById(R.id.txt_instagram);
        txt_facebook = (TextView) findViewById(R.id.txt_facebook);
        txt_more = (TextView) findViewById(R.id.txt_more);
        txt_twitter = (TextView) findViewById(R.id.txt_twitter);
        txt_whatsapp = (TextView) findViewById(R.id.txt_whatsapp);
        txt_line = (TextView) findViewById(R.id.txt_line);
        txt_email = (TextView) findViewById(R.id.txt_email);

        layout_save = (RelativeLayout) findViewById(R.id.layout_save);
        layout_save.setOnClickListener(new ShareOptionClickListener());
        layout_instagram = (RelativeLayout) findViewById(R.id.layout_instagram);
        layout_instagram.setOnClickListener(new ShareOptionClickListener());
        layout_facebook = (RelativeLayout) findViewById(R.id.layout_facebook);
        layout_facebook.setOnClickListener(new ShareOptionClickListener());
        layout_more = (RelativeLayout) findViewById(R.id.layout_more);
        layout_more.setOnClickListener(new ShareOptionClickListener());
        layout_twitter = (RelativeLayout) findViewById(R.id.layout_twitter);
        layout_twitter.setOnClickListener(new ShareOptionClickListener());
        layout_whatsapp = (RelativeLayout) findViewById(R.id.layout_whatsapp);
        layout_whatsapp.setOnClickListener(new ShareOptionClickListener());
        layout_line = (RelativeLayout) findViewById(R.id.layout_line);
        layout_line.setOnClickListener(new ShareOptionClickListener());
        layout_email = (RelativeLayout) findViewById(R.id.layout_email);
        layout_email.setOnClickListener(new ShareOptionClickListener());
        // The bitmap can be null here, because onCreate keeps running after finish(), so the
        // preview is skipped in that case.
        if (shareBitmap != null)
            img_share.setImageBitmap(shareBitmap);
        // This must be assigned before SetShareLayout, which indexes this array on "zh" locales.
        cnsharetxts  = new String[] {
                "Save",
                "Instagram",
                "Facebook",
                "Twitter",
                "Whatsapp",
                "Line",
                "Email",
                "More"
        };
        SetShareLayout();
    }

    /**
     * Builds and starts loading the home interstitial only when AdConfig.canShowShareAd allows it.
     * The ad is shown later by HomeClickListener or showQuitDialog, and closing it calls toHome,
     * so the user reaches home after the ad.
     */
    private void inittoHomeAdmob() {
        if (AdConfig.canShowShareAd(this)) {
            // Create the interstitial.
            toHomePopAdmob = new InterstitialAd(this);
            toHomePopAdmob.setAdUnitId(AdConfig.exitAdUnitId);
            // Create ad request
            AdRequest adRequest = new AdRequest.Builder().build();
            // load ad

            toHomePopAdmob.loadAd(adRequest);

            // The listener is set after loadAd; only onAdClosed adds behaviour, and the other
            // overrides just call super.
            toHomePopAdmob.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {

                    toHome();
                }

                @Override
                public void onAdFailedToLoad(int errorcode) {
                    super.onAdFailedToLoad(errorcode);
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                }

                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                }

            });
        }
    }


    /**
     * Closes this screen directly, with no quit dialog and no ad.
     */
    protected class BackClickListener implements View.OnClickListener
    {
        @Override
        public void onClick(View v) {
            finish();
        }
    }

    /**
     * After a successful save, shows the loaded interstitial or goes home at once. Without a save,
     * it shows the quit dialog first.
     */
    protected class HomeClickListener implements View.OnClickListener
    {
        @Override
        public void onClick(View v) {
            if(isSaved)
            {
                if (toHomePopAdmob != null&&toHomePopAdmob.isLoaded()) {
                    toHomePopAdmob.show();

                } else {
                    toHome();
                }
            }
            else {
                showQuitDialog();
            }
        }
    }

    /**
     * Clears the preview before recycling so the ImageView never draws a recycled bitmap, and
     * clears the application's cached reference. release is wrapped in a try because
     * vnative_layout is null when initNative skipped ads or failed, and Throwable is caught as
     * well.
     */
    @Override
    protected void onDestroy() {

        img_share.setImageBitmap(null);
        if (shareBitmap != null && !shareBitmap.isRecycled()) {
            shareBitmap.recycle();
        }
        shareBitmap = null;
        SnapPhotoCollageApplication.setCachedBitmap(null);
        try {
            vnative_layout.release();
        }catch (Exception e){}catch (Throwable e){}
        super.onDestroy();
    }


    /**
     * Ads load only above ICE_CREAM_SANDWICH (API 14), once and without looping. Any error,
     * including a null vnative_layout after a failed initNativeAd, is swallowed and leaves the
     * screen without ads.
     */
    protected void initNative() {


        try {
            if(Build.VERSION.SDK_INT>Build.VERSION_CODES.ICE_CREAM_SANDWICH)
            {
                initNativeAd();
                vnative_layout.setIsLoop(false);
                vnative_layout.loadAd();
            }
        }catch (Exception e){}catch (Throwable e){}
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);

        // finish() only schedules the close, so the rest of onCreate still runs even when the
        // bitmap is missing or recycled.
        shareBitmap = SnapPhotoCollageApplication.getCachedBitmap();
        if  ( shareBitmap == null || shareBitmap.isRecycled()) {
            finish();
        }
        // Clearing the cache leaves this activity as the holder of the bitmap, which onDestroy
        // recycles.
        SnapPhotoCollageApplication.clearCachedBitmap();
        initView();
        initNative();
        new RateUtils().showRateDialogIfNeeded(this);
        inittoHomeAdmob();


    }

    /*
        intent to home activity
     */
    void toHome() {
        // FLAG_ACTIVITY_CLEAR_TOP finishes the activities above an existing HomeActivity in the
        // task, this one included, and the "backhome" extra is passed as true.
        Intent intent = new Intent();
        intent.setClass(this, HomeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("backhome", true);
        startActivity(intent);
    }
    /**
     * Yes shows the loaded interstitial, whose close leads home, or goes home at once. No only
     * closes the dialog and leaves the user on this screen.
     */
    public void showQuitDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.tips);
        builder.setMessage(R.string.quit_string);
        builder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (toHomePopAdmob != null&&toHomePopAdmob.isLoaded()) {
                    toHomePopAdmob.show();
                    // Stores the current time in milliseconds as a string under
                    // collagemaker_share/delay_time, and only on the path where the ad is shown.
                    PreferencesUtil.save(ShareActivity.this, "collagemaker_share", "delay_time", String.valueOf(System.currentTimeMillis()));


                } else {
                    toHome();
                }

                dialog.dismiss();
            }
        });
        builder.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }
    /**
     * Back finishes directly, without the quit dialog. super is never called, so the base key
     * handling is skipped for every key, and returning false reports each key as unhandled.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return false;
    }


    @Override
    protected void onPause() {

        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();


    }
    /**
     * Removes any existing dialog fragment, creates a ProcessDialogFragment whose "text" argument
     * is the dlg_processing string, and shows it under the tag "process". Exceptions are
     * swallowed, for example an IllegalStateException when this runs after the activity state has
     * been saved.
     */
    protected void showProcessDialog()
    {

        try {
            if ( dlg != null ) {
                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                ft.remove(dlg);
                ft.addToBackStack(null);
                ft.commit();
                dlg = null;
            }
            // Always true at this point, since the block above nulls any previous dialog.
            if ( dlg == null ) {
                dlg = new ProcessDialogFragment();
                Bundle args = new Bundle();
                args.putString("text", getResources().getString(R.string.dlg_processing) );
                dlg.setArguments(args);
            }
            dlg.show(getSupportFragmentManager(), "process");
        }catch (Exception e)
        {}
    }

}
