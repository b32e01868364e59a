/*
 * An image-effect screen that adds a chooser for background images, a pro-pack purchase and three
 * outputs (Instagram, Pryynt, and the inherited share and save) on top of the generic effect
 * activity. Setup in onCreate builds the background pager task, the in-app payments manager and
 * the button listeners. Each output first checks shouldShowPopup; if the current background is
 * missing or locked without pro, the buy popup opens instead. Otherwise an ImageSaveTask writes
 * the image asynchronously, and its listener hands the saved Uri to the target. A completed
 * purchase comes back through purchaseHappened, which passes the pro flag to the background task
 * and the effect manager.
 */
package hu.alnonor.instashapepro.effectpage;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.pryynt.plugin.api.Pryynt;
import com.pryynt.plugin.api.PryyntResult;

import hu.alnonor.common.effectpage.ImageEffectActivity;
import hu.alnonor.common.effectpage.SavedBitmapData;
import hu.alnonor.common.effectpage.saveimage.ImageSaveTask;
import hu.alnonor.common.effectpage.shareimage.ImageSharer;
import hu.alnonor.common.listpage.UnlockType;
import hu.alnonor.common.listpage.purchases.PurchaseUpdateUIHook;
import hu.alnonor.common.listpage.purchases.inapp.InAppPaymentsLockHandler;
import hu.alnonor.common.listpage.purchases.inapp.InAppPaymentsManager;
import hu.alnonor.common.listpage.purchases.inapp.InappUI;
import hu.alnonor.common.moreapps.MoreAppsPage;
import hu.alnonor.common.util.AnimateUtil;
import hu.alnonor.common.util.Constants;
import hu.alnonor.common.util.GAnalyticsHelper;
import hu.alnonor.common.util.Utils;
import hu.alnonor.common.util.popups.PopupHandler;
import hu.alnonor.common.util.popups.PopupUtil;
import hu.alnonor.instashapepro.R;
import hu.alnonor.instashapepro.effectpage.backgroundchooser.BackgroundInitializerTask;
import hu.alnonor.instashapepro.effectpage.moreapps.ISPMoreAppsPage;
import hu.alnonor.instashapepro.effectpage.saveimage.ISPSaveImageTask;
import hu.alnonor.instashapepro.listpage.ISPChosenEffects;
import hu.alnonor.instashapepro.listpage.ISPEffectManager;
import hu.alnonor.instashapepro.listpage.ISPListFeaturesActivity;
import hu.alnonor.instashapepro.pryynt.PryyntPopupOpener;
import hu.alnonor.instashapepro.pryynt.PryyntUploader;
import hu.alnonor.instashapepro.purchases.inapp.ISPInAppPaymentsManager;
import hu.alnonor.instashapepro.transformer.ISPImageTransformer;
import hu.alnonor.instashapepro.util.ISPConstants;
import hu.alnonor.instashapepro.util.ISPViewSizeHelper;

public class ISPImageEffectActivity extends ImageEffectActivity<ISPChosenEffects> implements PurchaseUpdateUIHook, PopupHandler, PryyntPopupOpener {

    private ISPImageTransformer imageTransformer;
    private ISPChosenEffects chosenEffects;
    private ISPEffectManager effectManager;
    private boolean isProBought = false;
    private InAppPaymentsManager inAppPaymentsManager;
    private PopupUtil popupUtil;
    private BackgroundInitializerTask bgTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The following lines read effectManager, so it must already be non-null once
        // super.onCreate returns; otherwise setProBought throws here.
        super.onCreate(savedInstanceState);
        popupUtil = new PopupUtil(this);
        // This must run before any random-effects request, because getRandomEffects and
        // purchaseHappened dereference bgTask.
        initBackgroundEffectItems(effectManager);
        effectManager.setProBought(isProBought);

        // The payments manager must exist before the upgrade image's click listener or any popup
        // can use it.
        setupInAppPaymentsManager();
        setupUpgradeView();


        createProLayoutListener();

        addInstagramClickListener();
        addPryyntClickListener();
    }

    private void addPryyntClickListener() {
        final View toPryyntButton = findViewById(R.id.toPryyntButton);
        // Below Honeycomb the Pryynt button is hidden rather than wired, so Pryynt upload is never
        // reachable there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            toPryyntButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onPryyntButtonClickEvent();
                }
            });
        } else {
            toPryyntButton.setVisibility(View.GONE);
        }
    }

    private void addInstagramClickListener() {
        // Without an installed Instagram app the button is removed from the layout, so the
        // listener is attached only when sharing can succeed.
        if (ImageSharer.hasInstagramApp(getPackageManager())) {
            final View toInstaButton = findViewById(R.id.toInstaButton);
            toInstaButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    trackImageItemsAnalytics();
                    if (shouldShowPopup()) {
                        GAnalyticsHelper.trackEvent(ISPImageEffectActivity.this, GAnalyticsHelper.Category.EffectPage, GAnalyticsHelper.Action.ButtonPressed, "InstaShare with locked bg", null);
                        popupUnlockDialog(UnlockType.BUYABLE);
                    } else {
                        GAnalyticsHelper.trackEvent(ISPImageEffectActivity.this, GAnalyticsHelper.Category.EffectPage, GAnalyticsHelper.Action.ButtonPressed, "InstaShare with unlocked bg", null);
                        // The sharer is created before saving and captured by the listener,
                        // because the share can only start once the asynchronous save reports the
                        // stored image's Uri.
                        final ImageSharer sharer = createImageSharer();
                        ImageSaveTask<ISPChosenEffects> imageSaveTask = createImageSaveTask(ISPImageEffectActivity.this, getContentResolver());
                        imageSaveTask.setImageSavedListener(new ImageSaveTask.ImageSavedListener() {
                            @Override
                            public void onImageSaved(Uri savedImageUri) {
                                sharer.shareOnInstagram(savedImageUri, ISPImageEffectActivity.this);
                            }
                        });
                        imageSaveTask.setChosenEffects(getChosenEffects());
                        // The bitmap's dimensions are copied into the save request so the task
                        // knows the output size along with the source path and Uri.
                        SavedBitmapData savedBitmapData = new SavedBitmapData(pathToImage, fileUri, getContentResolver());
                        savedBitmapData.setWidth(savedBitmap.getWidth());
                        savedBitmapData.setHeight(savedBitmap.getHeight());
                        imageSaveTask.execute(savedBitmapData);
                    }

                }
            });
        } else {
            findViewById(R.id.toInstaButton).setVisibility(View.GONE);
        }
    }

    /**
     * The Pryynt button's entry point: either the unlock popup or the upload, never both.
     */
    protected void onPryyntButtonClickEvent() {
        trackImageItemsAnalytics();
        if (shouldShowPopup()) {
            GAnalyticsHelper.trackEvent(this, GAnalyticsHelper.Category.EffectPage, GAnalyticsHelper.Action.ButtonPressed, "Pryynt with locked bg", null);
            popupUnlockDialog(UnlockType.BUYABLE);
        } else {
            pryyntChosenImage();
        }
    }

    private void pryyntChosenImage() {
        GAnalyticsHelper.trackEvent(this, GAnalyticsHelper.Category.EffectPage, GAnalyticsHelper.Action.ButtonPressed, "Pryynt with unlocked bg", null);
        ImageSaveTask<ISPChosenEffects> imageSaveTask = createImageSaveTask(this, getContentResolver());
        imageSaveTask.setImageSavedListener(new ImageSaveTask.ImageSavedListener() {
            @Override
            public void onImageSaved(Uri savedImageUri) {
                // The upload runs inside the save callback, so Pryynt receives the Uri of the
                // image as it was saved, with the chosen effects applied.
                PryyntUploader pryyntUploader = new PryyntUploader(ISPImageEffectActivity.this, ISPImageEffectActivity.this);
                pryyntUploader.uploadImageBitmapToPryynt(savedImageUri);
            }
        });
        imageSaveTask.setChosenEffects(getChosenEffects());
        SavedBitmapData savedBitmapData = new SavedBitmapData(pathToImage, fileUri, getContentResolver());
        savedBitmapData.setWidth(savedBitmap.getWidth());
        savedBitmapData.setHeight(savedBitmap.getHeight());
        imageSaveTask.execute(savedBitmapData);
    }

    @Override
    protected void onShareButtonClickEvent() {
        trackImageItemsAnalytics();
        if (shouldShowPopup()) {
            GAnalyticsHelper.trackEvent(this, GAnalyticsHelper.Category.EffectPage, GAnalyticsHelper.Action.ButtonPressed, "InstaShare with locked bg", null);
            popupUnlockDialog(UnlockType.BUYABLE);
        } else {
            shareChosenImage();
        }

    }

    @Override
    protected void onSaveButtonClick() {
        trackImageItemsAnalytics();
        if (shouldShowPopup()) {
            GAnalyticsHelper.trackEvent(this, GAnalyticsHelper.Category.EffectPage, GAnalyticsHelper.Action.ButtonPressed, "InstaShare with locked bg", null);
            popupUnlockDialog(UnlockType.BUYABLE);
        } else {
            saveChosenImage();
        }
    }

    /**
     * Builds the purchase manager with this activity as both the popup handler and the UI hook, so
     * buy prompts and purchase updates route back through popupUnlockDialog and purchaseHappened.
     */
    private void setupInAppPaymentsManager() {
        InappUI inappUI = new InappUI(this);
        popupUtil = new PopupUtil(this);
        SharedPreferences preferences = getSharedPreferences(getPrefsKey(), Context.MODE_PRIVATE);
        inAppPaymentsManager = new ISPInAppPaymentsManager(inappUI, this, preferences);
        inAppPaymentsManager.setPopupHandler(this);
        inAppPaymentsManager.addPurchaseUpdateUIHook(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results of the purchase flow arrive here and are forwarded to the payments manager,
        // which evaluates them itself.
        inAppPaymentsManager.handleActivityResult(requestCode, resultCode, data);
    }

    private void createProLayoutListener() {
        View upgradeImage = findViewById(R.id.upgrade_image);
        upgradeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inAppPaymentsManager.onProButtonClicked(ISPImageEffectActivity.this);
            }
        });
    }

    /**
     * Stretches the upgrade banner to the full screen width while keeping its aspect ratio; e.g. a
     * 400x100 drawable on a 1080-wide screen gives ratio 2.7, so the view becomes 1080x270. It
     * needs the view to have a drawable.
     */
    private void setupUpgradeView() {
        ImageView upgrade_image = (ImageView) findViewById(R.id.upgrade_image);
        float imageWidth = upgrade_image.getDrawable().getIntrinsicWidth();
        float imageHeight = upgrade_image.getDrawable().getIntrinsicHeight();
        float ratio = Constants.getScreenWidth() / imageWidth;
        ViewGroup.LayoutParams params = upgrade_image.getLayoutParams();
        params.height = (int) (imageHeight * ratio);
        params.width = (int) Constants.getScreenWidth();
        upgrade_image.setLayoutParams(params);
    }


    /**
     * True when no background is chosen, or when the chosen one is locked and the pro pack is not
     * bought; e.g. a locked background after purchase returns false, while an unlocked background
     * returns false whether or not pro is bought.
     */
    private boolean shouldShowPopup() {
        boolean shouldShow = false;
        if (chosenEffects.getBackgroundItem() != null && chosenEffects.getBackgroundItem().isLockFeature() && !inAppPaymentsManager.isProPackBought()) {
            shouldShow = true;
        }
        return shouldShow || chosenEffects.getBackgroundItem() == null;
    }

    @Override
    protected ISPImageTransformer getImageTransformer() {
        // The transformer is created once, but it is re-bound to the current chosen effects on
        // every call, so callers always get it in sync.
        if (imageTransformer == null) {
            imageTransformer = new ISPImageTransformer(getResources());
        }
        imageTransformer.setChosenEffects(getChosenEffects());
        return imageTransformer;
    }

    @Override
    protected Class<ISPListFeaturesActivity> getListFeaturesActivityClass() {
        return ISPListFeaturesActivity.class;
    }

    @Override
    protected MoreAppsPage createMoreAppsPage(Activity starterActivity) {
        return new ISPMoreAppsPage(findViewById(R.id.moreappslayout), starterActivity);
    }

    @Override
    public String getPrefsKey() {
        return ISPConstants.PREFS_KEY;
    }

    @Override
    protected ISPEffectManager getEffectManager(ISPChosenEffects chosenEffects) {
        // Created only on the first call; later calls return the same manager and ignore their
        // argument. It captures the imageTransformer field as it is at that moment.
        if (effectManager == null) {
            effectManager = new ISPEffectManager(chosenEffects, imageTransformer);
        }
        return effectManager;
    }

    @Override
    protected ISPChosenEffects getChosenEffects() {
        // Lazily creates the single chosen-effects object that the transformer, effect manager and
        // background task all share.
        if (chosenEffects == null) {
            chosenEffects = new ISPChosenEffects();
        }
        return chosenEffects;
    }

    @Override
    protected int getPageLayoutId() {
        return R.layout.effectpagelayout;
    }

    @Override
    protected ISPViewSizeHelper createViewSizeHelper() {
        return new ISPViewSizeHelper();
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    protected void setBackgroundToView(View view, Drawable drawable) {
        // From Jelly Bean on the newer setBackground is used; older devices fall back to
        // setBackgroundDrawable.
        if (Utils.hasJB()) {
            view.setBackground(drawable);
        } else {
            view.setBackgroundDrawable(drawable);
        }
    }

    @Override
    protected ISPChosenEffects getRandomEffects() {
        // Randomizes the other effects, then picks the background separately through the
        // background task using the activity's shared random source.
        ISPChosenEffects actualEffects = getChosenEffects().randomize();
        int randomBackground = bgTask.getNextRandomItemPosition(random);
        // The same position is used for the effect data and the pager selection, so the shown
        // background matches the applied one.
        actualEffects.setBackgroundItem(bgTask.getItemAtPosition(randomBackground));
        bgTask.selectRandomImage(randomBackground);
        return actualEffects;
    }

    @SuppressWarnings("rawtypes")
    @Override
    protected ImageSaveTask createImageSaveTask(ImageEffectActivity<ISPChosenEffects> imageEffectActivity, ContentResolver contentResolver) {
        // Supplies the app's save task, which both the inherited save and share flows and the
        // Instagram and Pryynt flows use.
        return new ISPSaveImageTask(imageEffectActivity, contentResolver);
    }

    @Override
    public PopupUtil getPopupUtil() {
        return popupUtil;
    }

    @Override
    protected void fadeInSpecificLayouts(AnimateUtil animutil) {
        // The views are made visible before fading, so the fade-in animation has something to
        // show.
        findViewById(R.id.effectPager).setVisibility(View.VISIBLE);
        findViewById(R.id.uppersquare).setVisibility(View.VISIBLE);
        animutil.fadeIn(findViewById(R.id.effectPager));
        animutil.fadeIn(findViewById(R.id.uppersquare));
    }

    @Override
    protected void fadeOutSpecificViews(AnimateUtil animutil) {
        animutil.fadeOut(findViewById(R.id.effectPager));
        animutil.fadeOut(findViewById(R.id.uppersquare));
    }


    private void initBackgroundEffectItems(ISPEffectManager effectManager) {
        ViewPager bgPager = (ViewPager) findViewById(R.id.bgPager);
        // The task gets the chosenEffects field directly rather than through getChosenEffects, so
        // it works with the shared object that already exists at this point.
        bgTask = new BackgroundInitializerTask(getLayoutInflater(), chosenEffects);
        // The pro flag must be set before execute so that the first build of the background items
        // already knows whether locked items are available.
        bgTask.setProBought(isProBought);
        bgTask.setEffectManager(effectManager);
        bgTask.setBgPager(bgPager);
        bgTask.execute();
    }

    @Override
    protected void getAddtionalIntentExtras() {
        // Reads the pro flag passed along by the list screen; without the extra it defaults to
        // false, so locked backgrounds stay locked.
        isProBought = getIntent().getBooleanExtra("isProBought", false);
    }

    @Override
    protected void addAdditionalIntentExtras(Intent intent) {
        // Writes the same "isProBought" key back, so a purchase made here carries over to the next
        // screen.
        intent.putExtra("isProBought", isProBought);
    }

    @Override
    public void popupUnlockDialog(final UnlockType unlockType) {
        // The unlock type is not used: every locked case shows the same buy-pro popup, whose buy
        // action starts the pro purchase and whose status check asks the payments manager.
        popupUtil.showBuyProPopup(new InAppPaymentsLockHandler() {
            @Override
            public void unlockByBuy() {
                inAppPaymentsManager.onProButtonClicked(ISPImageEffectActivity.this);
            }

            @Override
            public boolean isProBought() {
                return inAppPaymentsManager.isProPackBought();
            }
        });
    }

    @Override
    public void popupThanksDialog(UnlockType unlockType) {
        popupUtil.showThanksPopup(unlockType);
    }

    @Override
    public void purchaseHappened() {
        // Only a bought pro pack changes state; other purchase updates leave the flags untouched.
        if (inAppPaymentsManager.isProPackBought()) {
            isProBought = true;
            // The flag is sent to both the background pager task and the effect manager so the
            // list of items and the applied effects agree on what is unlocked.
            bgTask.setProBought(isProBought);
            effectManager.setProBought(isProBought);
            // The upgrade banner is found through the image's parent view, so it is hidden only
            // when the image view exists.
            if (image!=null) {
                ((View) image.getParent()).findViewById(R.id.upgrade_image).setVisibility(View.GONE);
            }
        }
    }


    @Override
    public PryyntResult openPryyntPopup() {
        return Pryynt.openPryyntPopup(this);
    }
}
