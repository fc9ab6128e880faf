/*
 * Shows a non-cancelable five-star rating dialog. Tapping star N animates stars 1..N and swaps the
 * title and action button: one to four stars reveal a feedback button, and five stars reveal a
 * rate button. The feedback button opens a mail through `FeedbackMailer`, and the rate button
 * opens the Play Store through `RateUtils`. Both record preference flags that stop
 * `RateUtils.showRateDialogIfNeeded` from showing the dialog again, then dismiss. `onCreate` must
 * run before any click, because only `setupViews` assigns the view fields. The context must be an
 * `Activity`, since it is cast in `onCreate` and `onClick`.
 */
package meltavik.best.snapphotocollage.rate;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import meltavik.best.snapphotocollage.R;

import org.cyvirix.lib.util.PreferencesUtil;
import org.cyvirix.lib.util.ScreenInfoUtil;

/**
 * A star rating dialog which leads the user to the Google Play Store for a five star rating
 * and to a feedback email otherwise.
 */
public class RateDialog extends Dialog implements View.OnClickListener {

    private Context context;
    private ImageView closeButton;
    private ImageView titleImage;
    private ImageView starOne;
    private ImageView starTwo;
    private ImageView starThree;
    private ImageView starFour;
    private ImageView starFive;
    private ImageView feedbackButton;
    private ImageView rateButton;
    private ImageView tapReminder;
    private ImageView helloTitle;
    private ImageView thanksTitle;
    private ImageView suggestionsTitle;
    /**
     * The no-argument `Handler` binds to the `Looper` of the thread that constructs the dialog.
     * The dialog must therefore be created on the UI thread, both for that constructor to succeed
     * and for the star runnables to touch views.
     */
    private Handler handler = new Handler();
    /**
     * Launch count string passed by the caller. `onCreate` parses it as an int through
     * `RateUtils.saveDontShowAgain`, so a non-numeric value throws `NumberFormatException` there.
     */
    private String times;

    /**
     * The context is later cast to `Activity`, so passing any other `Context` type fails at
     * `onCreate` with `ClassCastException`.
     */
    protected RateDialog(Context context,String times) {
        super(context, R.style.DialogTheme);
        this.context = context;
        this.times = times;
    }

    /**
     * Inflates the layout without a parent and binds each view. It registers this dialog as click
     * listener only for close, the five stars, feedback and rate. The title images and the tap
     * reminder stay passive and are only shown or hidden by `onClick`.
     */
    private void setupViews() {
        View inflatedView = View.inflate(context, R.layout.layout_rate_dialog, null);
        closeButton = (ImageView) inflatedView.findViewById(R.id.iv_rate_close);
        closeButton.setOnClickListener(this);
        titleImage = (ImageView) inflatedView.findViewById(R.id.iv_title);
        suggestionsTitle = (ImageView) inflatedView.findViewById(R.id.iv_title_suggestions);
        thanksTitle = (ImageView) inflatedView.findViewById(R.id.iv_title_thanks);
        helloTitle= (ImageView) inflatedView.findViewById(R.id.iv_title_hello);
        starOne = (ImageView) inflatedView.findViewById(R.id.iv_star_1);
        starOne.setOnClickListener(this);
        starTwo = (ImageView) inflatedView.findViewById(R.id.iv_star_2);
        starTwo.setOnClickListener(this);
        starThree = (ImageView) inflatedView.findViewById(R.id.iv_star_3);
        starThree.setOnClickListener(this);
        starFour = (ImageView) inflatedView.findViewById(R.id.iv_star_4);
        starFour.setOnClickListener(this);
        starFive = (ImageView) inflatedView.findViewById(R.id.iv_star_5);
        starFive.setOnClickListener(this);
        tapReminder = (ImageView) inflatedView.findViewById(R.id.iv_tap_reminder);
        feedbackButton = (ImageView) inflatedView.findViewById(R.id.iv_feedback);
        feedbackButton.setOnClickListener(this);
        rateButton = (ImageView) inflatedView.findViewById(R.id.iv_rate);
        rateButton.setOnClickListener(this);
        setContentView(inflatedView);

        // The window is centered and fixed at 280 by 302 dp, each converted to pixels through
        // `ScreenInfoUtil.dip2px`, so the dialog ignores the layout's own size.
        Window window = getWindow();
        WindowManager.LayoutParams param = window.getAttributes();
        window.setGravity(Gravity.CENTER);
        param.width = ScreenInfoUtil.dip2px(context.getApplicationContext(), 280f);
        param.height = ScreenInfoUtil.dip2px(context.getApplicationContext(), 302f);
        window.setAttributes(param);

        // With both flags off, neither the back key nor an outside touch closes the dialog. Only
        // the close, feedback and rate buttons call `dismiss`.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    /**
     * All stars fade over a base delay of 186 ms (62 × 3), and then star i bounces at 186 + 62 ×
     * (i − 1) ms. For example, with count 3 the fade lasts 186 ms and stars 1, 2 and 3 bounce at
     * 186, 248 and 310 ms. Any count other than 1–4 takes the last branch and lights all five
     * stars. `onClick` only passes 1 to 5.
     */
    private void highlightStars(int count) {
        long delay = 62l * 3;
        if (count == 1) {
            fadeStars(delay, starOne);
            handler.postDelayed(starOneRunnable, delay);
        } else if (count == 2) {
            fadeStars(delay, starOne, starTwo);
            handler.postDelayed(starOneRunnable, delay);
            handler.postDelayed(starTwoRunnable, delay + (62 * 1));
        } else if (count == 3) {
            fadeStars(delay, starOne, starTwo, starThree);
            handler.postDelayed(starOneRunnable, delay);
            handler.postDelayed(starTwoRunnable, delay + (62 * 1));
            handler.postDelayed(starThreeRunnable, delay + (62 * 2));
        } else if (count == 4) {
            fadeStars(delay, starOne, starTwo, starThree, starFour);
            handler.postDelayed(starOneRunnable, delay);
            handler.postDelayed(starTwoRunnable, delay + (62 * 1));
            handler.postDelayed(starThreeRunnable, delay + (62 * 2));
            handler.postDelayed(starFourRunnable, delay + (62 * 3));
        } else {
            fadeStars(delay, starOne, starTwo, starThree, starFour, starFive);
            handler.postDelayed(starOneRunnable, delay);
            handler.postDelayed(starTwoRunnable, delay + (62 * 1));
            handler.postDelayed(starThreeRunnable, delay + (62 * 2));
            handler.postDelayed(starFourRunnable, delay + (62 * 3));
            handler.postDelayed(starFiveRunnable, delay + (62 * 4));
        }
    }

    /**
     * Star one animates alpha 1→0→1, while every other star passed in fades 1→0, all over the same
     * duration. A faded star stays invisible until its bounce restores alpha. With the 186 ms
     * base, star two is hidden from 186 ms until its bounce at 248 ms.
     */
    private void fadeStars(long delay, ImageView... imageViews) {
        if (imageViews == null || imageViews.length == 0) {
            return;
        }

        for (ImageView imageView : imageViews) {
            if (imageView == starOne) {
                ObjectAnimator animator = ObjectAnimator.ofFloat(imageView, "alpha", 1.0f, 0.0f, 1.0f).setDuration(delay);
                animator.start();
            } else {
                ObjectAnimator animator = ObjectAnimator.ofFloat(imageView, "alpha", 1.0f, 0.0f).setDuration(delay);
                animator.start();
            }
        }
    }

    /**
     * Scales the star on both axes together, from 0.9 up to 1.2 and back to 1.0, over the given
     * duration. `start()` returns at once, so the checked drawable and full alpha are applied
     * immediately as the bounce begins, not when it ends.
     */
    private void bounceStar(ImageView imageView, long duration) {
        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(imageView, "scaleX", 0.9f, 1.2f, 1.0f);
        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(imageView, "scaleY", 0.9f, 1.2f, 1.0f);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(scaleXAnimator, scaleYAnimator);
        animatorSet.setDuration(duration);
        animatorSet.start();

        imageView.setImageResource(R.drawable.rate_dialog_star_checked);
        imageView.setAlpha(1.0f);
    }

    /**
     * Each star has one fixed `Runnable` instance that `highlightStars` posts to the handler.
     * Every one of them bounces its star for 248 ms (62 × 4).
     */
    private Runnable starOneRunnable = new Runnable() {
        public void run() {
            bounceStar(starOne, 62 * 4);
        }
    };

    private Runnable starTwoRunnable = new Runnable() {
        public void run() {
            bounceStar(starTwo, 62 * 4);
        }
    };
    private Runnable starThreeRunnable = new Runnable() {
        public void run() {
            bounceStar(starThree, 62 * 4);
        }
    };
    private Runnable starFourRunnable = new Runnable() {
        public void run() {
            bounceStar(starFour, 62 * 4);
        }
    };
    private Runnable starFiveRunnable = new Runnable() {
        public void run() {
            bounceStar(starFive, 62 * 4);
        }
    };

    @Override
    public void onClick(View v) {
        // The star cases reset only the stars above the tapped one to unchecked. Stars at or below
        // it are switched to the checked drawable later by `bounceStar`, through the delayed
        // runnables.
        switch (v.getId()) {
            case R.id.iv_rate_close: {
                dismiss();
            }
            break;
            // first star
            case R.id.iv_star_1: {
                // Star one itself is not touched here. Its checked drawable arrives from
                // `starOneRunnable` after 186 ms.
                starTwo.setImageResource(R.drawable.rate_dialog_star_unchecked);
                starThree.setImageResource(R.drawable.rate_dialog_star_unchecked);
                starFour.setImageResource(R.drawable.rate_dialog_star_unchecked);
                starFive.setImageResource(R.drawable.rate_dialog_star_unchecked);
                helloTitle.setVisibility(View.GONE);
                thanksTitle.setVisibility(View.GONE);
                suggestionsTitle.setVisibility(View.VISIBLE);
                tapReminder.setVisibility(View.GONE);
                rateButton.setVisibility(View.GONE);
                // For one to three stars the rate button stays hidden with its inactive drawable,
                // and the visible feedback button gets its active drawable.
                rateButton.setImageResource(R.drawable.rate_dialog_rate_nor);
                feedbackButton.setVisibility(View.VISIBLE);
                feedbackButton.setImageResource(R.drawable.rate_dialog_feedback);
                highlightStars(1);
            }
            break;
            // second star
            case R.id.iv_star_2: {
                starThree.setImageResource(R.drawable.rate_dialog_star_unchecked);
                starFour.setImageResource(R.drawable.rate_dialog_star_unchecked);
                starFive.setImageResource(R.drawable.rate_dialog_star_unchecked);
                tapReminder.setVisibility(View.GONE);
                rateButton.setVisibility(View.GONE);
                rateButton.setImageResource(R.drawable.rate_dialog_rate_nor);
                feedbackButton.setVisibility(View.VISIBLE);
                feedbackButton.setImageResource(R.drawable.rate_dialog_feedback);
                helloTitle.setVisibility(View.GONE);
                thanksTitle.setVisibility(View.GONE);
                suggestionsTitle.setVisibility(View.VISIBLE);
                highlightStars(2);
            }
            break;
            // third star
            case R.id.iv_star_3: {
                starFour.setImageResource(R.drawable.rate_dialog_star_unchecked);
                starFive.setImageResource(R.drawable.rate_dialog_star_unchecked);
                tapReminder.setVisibility(View.GONE);
                rateButton.setVisibility(View.GONE);
                rateButton.setImageResource(R.drawable.rate_dialog_rate_nor);
                feedbackButton.setVisibility(View.VISIBLE);
                feedbackButton.setImageResource(R.drawable.rate_dialog_feedback);
                helloTitle.setVisibility(View.GONE);
                thanksTitle.setVisibility(View.GONE);
                suggestionsTitle.setVisibility(View.VISIBLE);
                highlightStars(3);
            }
            break;
            // fourth star
            case R.id.iv_star_4: {
                starFive.setImageResource(R.drawable.rate_dialog_star_unchecked);
                tapReminder.setVisibility(View.GONE);
                rateButton.setVisibility(View.GONE);
                // Unlike stars one to three, four stars give the hidden rate button its active
                // drawable. It still stays `GONE`, so only the feedback button can be tapped.
                rateButton.setImageResource(R.drawable.rate_dialog_rate);
                feedbackButton.setVisibility(View.VISIBLE);
                feedbackButton.setImageResource(R.drawable.rate_dialog_feedback);
                helloTitle.setVisibility(View.GONE);
                thanksTitle.setVisibility(View.GONE);
                suggestionsTitle.setVisibility(View.VISIBLE);
                highlightStars(4);
            }
            break;
            // fifth star
            case R.id.iv_star_5: {
                // Five stars are the only path that shows the rate button. The feedback button is
                // hidden and given its inactive drawable, and the title switches to the thanks
                // image.
                tapReminder.setVisibility(View.GONE);
                feedbackButton.setVisibility(View.GONE);
                rateButton.setVisibility(View.VISIBLE);
                rateButton.setImageResource(R.drawable.rate_dialog_rate);
                feedbackButton.setVisibility(View.GONE);
                feedbackButton.setImageResource(R.drawable.rate_dialog_feedback_nor);
                helloTitle.setVisibility(View.GONE);
                thanksTitle.setVisibility(View.VISIBLE);
                suggestionsTitle.setVisibility(View.GONE);
                highlightStars(5);
            }
            break;
            // The "is_rate_this_time" flag is saved before the mail is started. If the launch
            // throws (no mail app, or a context that is not an `Activity`), the exception is only
            // printed, and the finally block still stores "rate_ed" and dismisses. Any non-null
            // "rate_ed" makes `showRateDialogIfNeeded` skip the dialog afterwards.
            case R.id.iv_feedback:
                try {
                    //mark as rated this time so the dialog is not shown again
                    PreferencesUtil.save(context.getApplicationContext(), "is_rate_this_time", "key", "1");
                    new FeedbackMailer((Activity)context).sendFeedback();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    PreferencesUtil.save(context.getApplicationContext(), "rate_ed", "rate_ed", "true");
                    dismiss();
                }

                break;
            case R.id.iv_rate:
                try{
                    // `openPlayStore` handles a missing store app itself with a toast and returns
                    // normally, so the "is_rate_this_time" flag below is saved in that case too.
                    // Only an exception it does not catch, such as a failed cast, skips that flag.
                    // Even then the finally block still records "rate_ed" and dismisses.
                    RateUtils.openPlayStore((Activity) context);
                    //mark as rated this time so the dialog is not shown again
                    PreferencesUtil.save(context.getApplicationContext(),"is_rate_this_time","key", "1");
                } catch (Exception e) {
                    e.printStackTrace();
                }finally {
                    PreferencesUtil.save(context.getApplicationContext(), "rate_ed", "rate_ed", "true");
                    dismiss();
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are bound first because `dismiss`, the star animations and every click handler
        // read the fields assigned in `setupViews`.
        setupViews();
        // Parses `times` and stores it under "dont_show_again" in "apprate_prefs".
        RateUtils.saveDontShowAgain((Activity)context, times);
        // This local `times` shadows the field. It reads the running count of dialog creations,
        // default 0, and `commit` writes it back plus one synchronously. For example, the first
        // dialog stores 1 and the third stores 3.
        int times = context.getSharedPreferences("rate_times", Context.MODE_PRIVATE).getInt("rate_times", 0);
        context.getSharedPreferences("rate_times", Context.MODE_PRIVATE).edit().putInt("rate_times", ++times).commit();
    }

}
