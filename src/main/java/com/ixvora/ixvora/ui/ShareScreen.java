/*
 * Runs a referral share screen that shows campaign content, the user's referral link and share
 * channels, then fills campaign texts with that user's values. onCreate sets the background, shows
 * a non-cancelable loading dialog and asks CampaignFetcher for the campaign, whose callback starts
 * fetchCampaignData on a worker thread. That thread copies CampaignConfig values into fields, then
 * takes user details either from the cached user file or from a loader that requests them over
 * HTTPS. Both sources feed replacePlaceholders, and buildLayout is posted to the main thread to
 * build the views. Fields and the static ids are shared between the worker, loader and main
 * threads, and the loading dialog closes in buildLayout on the cached path or in
 * replacePlaceholders on the network path.
 */
package com.ixvora.ixvora.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.AsyncTaskLoader;
import androidx.loader.content.Loader;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.ixvora.ixvora.IxvoRaApi;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import core.Logger;
import listeners.BitmapCallback;
import services.BitmapLoadTask;
import services.CampaignConfig;
import services.CampaignFetcher;
import services.DeviceInfo;
import utils.ResourceConfig;
import utils.UserFileReader;
import utils.UserFileWriter;
import channels.ShareChannelsView;

public class ShareScreen extends FragmentActivity implements LoaderManager.LoaderCallbacks<JSONObject>{
    /**
     * Tag passed to Logger and Log for this screen's messages.
     */
    private static String logTag = "IR-SS";
    /**
     * Static, so the value is shared by every instance of this screen; onCreate sets it from
     * DeviceInfo and shareExtras hands it to the share channels.
     */
    static String encodedAccountId ;
    /**
     * campaignId starts from the launch bundle and can be replaced by the campaign config's id;
     * accountId comes from DeviceInfo; userId is set by replacePlaceholders and stays 0 until
     * then.
     */
    static int campaignId,accountId,userId;
    /**
     * Both are read from the campaign's entry under "userStats2" in replacePlaceholders; the
     * string "null" there counts as no value.
     */
    private String referralLink , uniqueCode;
    /**
     * Holds the campaign's text with placeholders such as "{referral link}" until
     * replacePlaceholders substitutes them.
     */
    private String shareText;
    /**
     * termsUrl, howItWorksUrl and referralStats are loaded into dialogs as HTML markup, not opened
     * as addresses.
     */
    private String termsUrl,inviteMailText,howItWorksUrl,referralStats,whatsappText;
    /**
     * Channel identifiers from the campaign; buildLayout copies them into shareChannels, and the
     * entry "9" turns on the referral link row.
     */
    JSONArray shareChannelArray;
    /**
     * In template mode 1, a non-null value is what allows the title and subtitle to be
     * substituted.
     */
    JSONObject templateObject;
    private JSONObject userStats, campaignData;
    /**
     * htmlContent is built by buildLayout only in template mode 1 and rewritten by
     * replacePlaceholders on the network path.
     */
    String htmlContent,imageName,titleText,subtitleText,subscriptionId;
    Context appContext;
    SharedPreferences preferences;
    ResourceConfig resourceConfig;
    TextView referralLinkView;
    Bundle launchParams;
    /**
     * showStats defaults to "1", which shows the stats button; shareSubject stays null until a
     * campaign config parse succeeds.
     */
    private String showStats="1",shareSubject=null;
    private String shareHtml;
    /**
     * 1 builds the page from image, title and subtitle; any other value shows shareHtml as given.
     */
    private int templateMode;
    Typeface typeface;
    /**
     * Shown in onCreate; dismissed by buildLayout, by replacePlaceholders or by onDestroy,
     * whichever applies.
     */
    AlertDialog loadingDialog=null;
    AlertDialog.Builder dialogBuilder;
    LinearLayout loadingLayout;
    /**
     * True while user details came from the cached file; replacePlaceholders then skips its view
     * refresh, because on that path the views are built afterwards.
     */
    boolean userFileWritten;
    /**
     * True until user details are in hand; buildLayout dismisses the loading dialog only when this
     * is false.
     */
    private boolean loaderPending=true;
    private TextView statsButton;
    private TextView termsButton;
    private TextView howItWorksButton;
    /**
     * Normally created by buildLayout; replacePlaceholders creates one if it is still null.
     */
    WebView webView=null;
    LinearLayout rootLayout=null;
    UserFileWriter userFileWriter;
    /**
     * Filled by buildLayout with one entry per element of shareChannelArray, in order.
     */
    ArrayList<String> shareChannels=new ArrayList<>();
    /**
     * Kept so onDestroy can unregister the same listener object it added.
     */
    private ClipboardManager.OnPrimaryClipChangedListener clipListener;
    /**
     * The parent, the child view and its index are recorded so replacePlaceholders can replace the
     * share channel row at the same position.
     */
    private LinearLayout shareContentLayout;
    private View shareChannelView;
    private int shareChannelIndex;

    /**
     * message is the error code from the campaign fetch callback. The work runs on a new thread:
     * it copies campaign settings into fields, resolves user details from the cached file or by
     * starting the loader, and finally posts buildLayout and the click listeners to the main
     * thread.
     */
    private void fetchCampaignData(final String message) {
        try {
            new Thread(new Runnable() {
                public void run() {
                    try{
                        if (campaignData != null) {
                            // Only an exact match of this text is treated as inactive; the screen
                            // then hands over to the inactive-campaign activity and returns before
                            // any layout is built.
                            if ("Campaign is Inactive.".equals(message)) {
                                campaignId = campaignData.getInt("campaignID");
                                // startActivity and finish are posted to the main looper because
                                // this code runs on the worker thread.
                                new Handler(getMainLooper()).post(new Runnable() {
                                    @Override
                                    public void run () {
                                        Intent i = new Intent (ShareScreen.this, IRInActiveCampaign.class);
                                        i.putExtra("campaignID", campaignId);
                                        startActivity(i);
                                        finish();
                                    }
                                });
                                return;
                            } else {
                                CampaignConfig campaignConfig = CampaignConfig.getInstance();
                                // When parse returns false, every field below keeps its earlier
                                // value, for example showStats stays "1".
                                if (campaignConfig.parse(campaignData)) {
                                    shareText = campaignConfig.getShareText();
                                    whatsappText = campaignConfig.getWhatsappText();
                                    termsUrl = campaignConfig.getTerms();
                                    howItWorksUrl = campaignConfig.getHowItWorks();
                                    inviteMailText = campaignConfig.getInviteMail();
                                    shareSubject = campaignConfig.getShareSubject();
                                    shareChannelArray = campaignConfig.getShareChannels();
                                    templateMode = campaignConfig.getTemplateMode();
                                    showStats = campaignConfig.getShowStats();
                                    shareHtml = campaignConfig.getShareHtml();
                                    templateObject = campaignConfig.getTemplate();
                                    titleText = campaignConfig.getTitle();
                                    subtitleText = campaignConfig.getSubtitle();
                                    imageName = campaignConfig.getImage();
                                    try {
                                        // A non-empty numeric id from the config replaces the
                                        // launch id, so "42" sets campaignId to 42; a value that
                                        // does not parse is logged and the launch id is kept.
                                        String strMCId = campaignConfig.getCampaignId();
                                        if (null != strMCId && !strMCId.isEmpty())
                                            campaignId = Integer.parseInt(strMCId);
                                    } catch (Exception e) {
                                        Logger.log(logTag, "Error = " + e);
                                    }
                                }
                            }
                        }else{
                            // Without campaign data the campaign error is recorded, the screen is
                            // marked closed and finished, and the return skips the layout.
                            resourceConfig.setCampaignError(true);
                            Logger.screenClosed=true;
                            finish();
                            return;
                        }
                    }catch (Exception e) {
                        Logger.log(logTag,"Error = "+e);
                    }
                    // The loader sets this flag through UserFileWriter.writeFile after a
                    // successful user details response.
                    userFileWritten = preferences.getBoolean("UserFileWritten", false);
                    if (userFileWritten) {
                        loaderPending=false;
                        JSONObject userDetails=null;
                        JSONObject campaignIds= null;
                        try {
                            // The file name matches the one the loader writes, so accountId 7
                            // reads "ir_user_7.txt".
                            userDetails = new UserFileReader(appContext).readJson("ir_user_" + accountId + ".txt");
                            userStats =userDetails.getJSONObject("userStats2");
                            // Entries under "userStats2" are keyed by the campaign id as a string;
                            // a cached file without this campaign's key throws JSONException.
                            campaignIds = userStats.getJSONObject("" + campaignId);
                        } catch (JSONException jsonException) {
                            // When the cache lacks this campaign, the code falls back to the
                            // network path: flags are reset and initLoader is posted, because
                            // LoaderManager calls must be made on the main thread.
                            userFileWritten=false;
                            loaderPending=true;
                            //update loader on the main thread
                            final JSONObject finalUserStats = userStats;
                            new Handler(getMainLooper()).post(new Runnable() {
                                @Override
                                public void run () {
                                    getSupportLoaderManager().initLoader(0, launchParams, ShareScreen.this);
                                }
                            });
                        } catch (Exception e) {
                            // Any other failure reading the cache closes the screen.
                            Logger.log(logTag,"Error = "+e);
                            Logger.screenClosed=true;
                            finish();
                        }
                        // Here replacePlaceholders runs on this worker thread before buildLayout
                        // is posted, so the layout is built with the substituted texts and
                        // referralLink, and the method's view refresh is skipped because
                        // userFileWritten is true.
                        if (userStats != null && campaignIds != null) {
                            // replace user placeholders with userStats
                            replacePlaceholders(userDetails);
                        }
                    } else {
                        // No cached user file: the loader fetches user details and its result
                        // later reaches replacePlaceholders on the main thread.
                        loaderPending=true;
                        //update loader on the main thread
                        new Handler(getMainLooper()).post(new Runnable() {
                            @Override
                            public void run () {
                                getSupportLoaderManager().initLoader(0, launchParams, ShareScreen.this);
                            }
                        });
                    }
                    // Both posts go to the same main looper in order, so on the loader path
                    // initLoader runs before buildLayout.
                    new Handler(getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            // buildLayout creates statsButton, and termsButton and
                            // howItWorksButton when their texts are set, so it must run before the
                            // listeners below are attached.
                            buildLayout();
                            // Shared label for the close button of all three dialogs, defaulting
                            // to "Close".
                            final String closeBtnTxt = resourceConfig.getString("ir_alert_close_text", "Close");
                            // The stats listener is attached even when showStats keeps the button
                            // out of the layout.
                            statsButton.setOnClickListener(new View.OnClickListener(){
                                public void onClick(View v) {
                                    try {
                                        SharedPreferences prefs = getSharedPreferences("IxvoRa", Context.MODE_PRIVATE);
                                        // A "referral_stats" preference, when present, is a JSON
                                        // object keyed by campaign id whose value replaces
                                        // referralStats taken from the user details.
                                        String codesArrayStr = prefs.getString("referral_stats",null);
                                        if(codesArrayStr!=null){
                                            JSONObject codesJsonObject = null;
                                            codesJsonObject = new JSONObject(codesArrayStr);

                                            // getString throws when this campaign has no key, and
                                            // the catch below keeps the earlier referralStats.
                                            String codes = codesJsonObject.getString(String.valueOf(campaignId));
                                            if (codes != null) {
                                                referralStats = codes;
                                            }
                                        }
                                    } catch (JSONException e) {
                                        Log.e(logTag, "Error4 = "+e);
                                    }
                                    // Each dialog centers a WebView showing HTML markup;
                                    // AlertDialog dismisses itself when its button is tapped, so
                                    // the empty handler is enough to close it.
                                    ViewGroup layout = new RelativeLayout(appContext);
                                    RelativeLayout.LayoutParams webViewparams = new RelativeLayout.LayoutParams(
                                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                    webViewparams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                                    WebView lb = new WebView(ShareScreen.this);
                                    lb.loadDataWithBaseURL(null, referralStats, "text/html", "UTF-8", null);
                                    lb.setVerticalScrollBarEnabled(false);
                                    lb.setHorizontalScrollBarEnabled(false);
                                    layout.addView(lb, webViewparams);
                                    AlertDialog referralStatsDialog = new AlertDialog.Builder(ShareScreen.this)
                                            .setView(layout)
                                            .setPositiveButton(closeBtnTxt, new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                }
                                            })
                                            .create();
                                    referralStatsDialog.show();
                                }
                            });
                            // Same condition buildLayout uses to create termsButton, so the
                            // listener is set only when the button exists.
                            if (!TextUtils.isEmpty(termsUrl)) {
                                termsButton.setOnClickListener(new View.OnClickListener () {
                                    @Override
                                    public void onClick (View v) {
                                        ViewGroup layout = new RelativeLayout(appContext);
                                        RelativeLayout.LayoutParams webViewparams = new RelativeLayout.LayoutParams(
                                                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                        webViewparams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                                        WebView lb = new WebView(ShareScreen.this);
                                        // The termsUrl string is loaded as HTML markup with no
                                        // base URL.
                                        lb.loadDataWithBaseURL(null,termsUrl, "text/html", "UTF-8", null);
                                        lb.setVerticalScrollBarEnabled(false);
                                        lb.setHorizontalScrollBarEnabled(false);
                                        layout.addView(lb, webViewparams);
                                        AlertDialog termsDialog = new AlertDialog.Builder(ShareScreen.this)
                                                .setView(layout)
                                                .setPositiveButton(closeBtnTxt, new DialogInterface.OnClickListener () {
                                                    @Override
                                                    public void onClick (DialogInterface dialog,int which) {
                                                    }
                                                })
                                                .create();
                                        termsDialog.show();
                                    }
                                });
                            }
                            // Same condition buildLayout uses to create howItWorksButton.
                            if (!TextUtils.isEmpty(howItWorksUrl)) {
                                howItWorksButton.setOnClickListener(new View.OnClickListener () {
                                    @Override
                                    public void onClick (View v) {
                                        ViewGroup layout = new RelativeLayout(appContext);
                                        RelativeLayout.LayoutParams webViewparams = new RelativeLayout.LayoutParams(
                                                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                        webViewparams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                                        WebView lb = new WebView(ShareScreen.this);
                                        lb.loadDataWithBaseURL(null,howItWorksUrl, "text/html", "UTF-8", null);
                                        lb.setVerticalScrollBarEnabled(false);
                                        lb.setHorizontalScrollBarEnabled(false);
                                        layout.addView(lb, webViewparams);
                                        AlertDialog howItWorksDialog = new AlertDialog.Builder(ShareScreen.this)
                                                .setView(layout)
                                                .setPositiveButton(closeBtnTxt, new DialogInterface.OnClickListener () {
                                                    @Override
                                                    public void onClick (DialogInterface dialog,int which) {
                                                    }
                                                })
                                                .create();
                                        howItWorksDialog.show();
                                    }
                                });
                            }
                            // The clipboard listener exists only when a referral link is already
                            // known at this point, which on the loader path depends on whether the
                            // response has arrived.
                            if (!TextUtils.isEmpty(referralLink)) {
                                final ClipboardManager clipboard = (ClipboardManager)getSystemService(Context.CLIPBOARD_SERVICE);
                                if (clipboard != null) {
                                    clipListener = new ClipboardManager.OnPrimaryClipChangedListener() {
                                        @Override
                                        public void onPrimaryClipChanged() {
                                            // Prefixing "" turns a null clip into the text "null";
                                            // only a clip equal to referralLink exactly records an
                                            // invite through IxvoRaApi.
                                            String newClip = "" + clipboard.getText();
                                            if (newClip.equals(referralLink)) {
                                                Log.i("SS", "Clipboard changed to: " + clipboard.getText());
                                                IxvoRaApi.getInstance(appContext).trackInvite("referral_link_invites_app");
                                            }
                                        }
                                    };
                                    clipboard.addPrimaryClipChangedListener(clipListener);
                                }
                            }
                        }
                    });
                }
            }).start();
        } catch (Exception e) {
            // Only a failure to create or start the thread reaches this catch; errors inside run
            // are handled there.
            Logger.log(logTag,"Error = "+e);
        }
    }
// Loader listeners
    @SuppressLint ("StaticFieldLeak")
    @Override
    public Loader<JSONObject> onCreateLoader(int id, Bundle args){
        // onStartLoading calls forceLoad, so each start runs a new request instead of reusing an
        // earlier result. loadInBackground always returns null; the response reaches the screen
        // through replacePlaceholders posted to the main thread, and onLoadFinished then destroys
        // the loader.
        return new AsyncTaskLoader<JSONObject>(this){
            @Override
            protected void onStartLoading(){
                forceLoad();
            }

            @Override
            public JSONObject loadInBackground() {
                // These locals shadow the fields of the same names, so the request uses values
                // read afresh from preferences and DeviceInfo.
                SharedPreferences preferences = getSharedPreferences("IxvoRa", Context.MODE_PRIVATE);
                DeviceInfo deviceInfo = new DeviceInfo(appContext);
                int accountId=deviceInfo.getAccountId();
                String encodedAccountId=deviceInfo.getEncodedAccountId();
                String android_id = preferences.getString("android_id", null);
                String email = preferences.getString("email", "");
                String fname = preferences.getString("fname", "");
                String mobile = preferences.getString("mobile", "");
                String customValues = preferences.getString("customValues", "");
                try {
                    final Uri.Builder builder = new Uri.Builder();
                    // Uri.Builder encodes each query value; subscriptionId is "" when the
                    // preference was never set.
                    builder.scheme("https")
                            .authority("api.backend.example")
                            .path("campaign/mobile_app/userDetails")
                            .appendQueryParameter("bid", "" + accountId)
                            .appendQueryParameter("bid_e", encodedAccountId)
                            .appendQueryParameter("email", email)
                            .appendQueryParameter("mobile", mobile)
                            .appendQueryParameter("fname", fname)
                            .appendQueryParameter("customValue", customValues)
                            .appendQueryParameter("subscriptionID", subscriptionId);
                    // campaignID is sent only when it is non-zero, and android_id only when
                    // stored.
                    if (campaignId != 0) {
                        builder.appendQueryParameter("campaignID", "" + campaignId);
                    }
                    if (android_id != null) {
                        builder.appendQueryParameter("android_id", android_id);
                    }
                    String myUrl = builder.build().toString();
                    URL url = new URL(myUrl);
                    // The connection is wrapped by the performance-monitoring library before use;
                    // reads time out after 10 seconds and connecting after 15.
                    HttpURLConnection conn = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
                    conn.setReadTimeout(10000 /* milliseconds */);
                    conn.setConnectTimeout(15000 /* milliseconds */);
                    conn.setRequestMethod("GET");
                    conn.setDoInput(true);
                    final StringBuilder builder1 = new StringBuilder();
                    try {
                        // getInputStream throws IOException for failed connections and HTTP error
                        // statuses, which the outer IOException catch turns into closing the
                        // screen.
                        InputStream stream = conn.getInputStream();

                        // Read the response body.
                        Reader reader = new InputStreamReader(stream, "UTF-8");
                        // The body is read in 256-character chunks until read returns -1; the
                        // finally blocks close the reader, then disconnect.
                        char[] buffer = new char[256];
                        int read;
                        try {
                            while ((read = reader.read(buffer)) != -1) {
                                builder1.append(buffer, 0, read);
                            }
                        } finally {
                            reader.close();
                        }
                    } finally {
                        conn.disconnect();
                    }
                    // The body must be a JSON object with "Authentication" and "userID"; missing
                    // keys throw JSONException, which the generic catch below only logs.
                    final JSONObject response = new JSONObject(builder1.toString());
                    String Authentication = response.getString("Authentication");
                    int userId = response.getInt("userID");
                    // Success needs the exact text "success" and a non-zero userID. Email, name
                    // and mobile from the response are saved so later requests send them.
                    if (Authentication.equals("success") && userId != 0) {
                        SharedPreferences.Editor editor = preferences.edit();
                        editor.putString("email", response.getString("email"));
                        editor.putString("fname", response.getString("fname"));
                        editor.putString("mobile", response.getString("mobile"));
                        editor.apply();
                        String userFileName = "ir_user_" + accountId + ".txt";
                        // The whole response is cached under the account's file name and the
                        // "UserFileWritten" flag is stored, so the next fetchCampaignData can skip
                        // the network.
                        userFileWriter.writeFile(""+response,userFileName,logTag,"UserFileWritten",preferences);
                        loaderPending=false;
                        //update loader on the main thread
                        new Handler(getMainLooper()).post(new Runnable() {
                            @Override
                            public void run () {
                                replacePlaceholders(response);
                            }
                        });
                    } else {
                        // A response without success closes the screen.
                        Logger.log("INShrScrn", "Improper response from user details");
                        Logger.screenClosed=true;
                        finish();
                    }
                } catch (IOException e) {
                    Log.w(logTag, "Error6 = "+e);
                    Logger.screenClosed=true;
                    finish();
                } catch (Exception e) {
                    Log.e(logTag, "Error7 = "+e);
                }
                // The loader delivers nothing; onLoadFinished only destroys it.
                return null;
            }
        };
    }

    /**
     * Substitutes user values for five placeholders in the share texts and in the title, subtitle
     * or shareHtml. On the network path it also reloads the WebView and rebuilds the share channel
     * row. The title and subtitle markup are captured first so they can be found in htmlContent
     * after substitution.
     */
    public void replacePlaceholders (JSONObject responseJSON) {
        String oldTitleHtml = "<h3><br />" + titleText + "</h3>";
        String oldSubtitleHtml = "<p class=\"lead\">" + subtitleText + "</p>";
        try {
            // userId is set here; shareExtras reads it afterwards.
            userId=responseJSON.getInt("userID");
            String customerEmail = responseJSON.getString("email");
            String customer = responseJSON.getString("fname");
            String referrerCode = responseJSON.getString("referral_code");
            // A missing campaign entry or field finishes the screen, but finish does not end this
            // method, so the substitutions below still run with earlier values.
            try {
                JSONObject campaignIds = responseJSON.getJSONObject("userStats2").getJSONObject("" + campaignId);
                referralLink = campaignIds.getString("referral_link");
                uniqueCode = campaignIds.getString("unique_code");
                referralStats = campaignIds.getString("referral_stats");
            } catch (Exception e) {
                Logger.log("INShrScrn", "Parameter missing in response from user details");
                resourceConfig.setCampaignError(false);
                Logger.screenClosed=true;
                finish();
            }
            // Each of the five blocks follows one pattern: the token is replaced in the invite
            // mail, subject, share and WhatsApp texts, then in title and subtitle for template
            // mode 1 with a template, or else in shareHtml. org.json's getString returns "null"
            // for a JSON null, so that text removes the token; for example "Code: {unique code}"
            // becomes "Code: ".
            if (uniqueCode == null || uniqueCode.equals("null")) {
                inviteMailText = inviteMailText.replace("{unique code}", "");
                shareSubject = shareSubject.replace("{unique code}", "");
                shareText = shareText.replace("{unique code}", "");
                whatsappText = whatsappText.replace("{unique code}", "");
                if (templateMode == 1) {
                    if (templateObject != null) {
                        titleText = titleText.replace("{unique code}", "");
                        subtitleText = subtitleText.replace("{unique code}", "");
                    }
                } else {
                    if (shareHtml != null) {
                        shareHtml = shareHtml.replace("{unique code}", "");
                    }
                }
            } else {
                inviteMailText = inviteMailText.replace("{unique code}", uniqueCode);
                shareSubject = shareSubject.replace("{unique code}", uniqueCode);
                shareText = shareText.replace("{unique code}", uniqueCode);
                whatsappText = whatsappText.replace("{unique code}", uniqueCode);
                if (templateMode == 1) {
                    if (templateObject != null) {
                        titleText = titleText.replace("{unique code}", uniqueCode);
                        subtitleText = subtitleText.replace("{unique code}", uniqueCode);
                    }
                } else {
                    if(shareHtml != null) {
                        shareHtml = shareHtml.replace("{unique code}", uniqueCode);
                    }
                }
            }
            // Same pattern for "{referral link}"; a link value of "null" removes the token.
            if (referralLink == null || referralLink.equals("null")) {
                inviteMailText = inviteMailText.replace("{referral link}", "");
                shareSubject = shareSubject.replace("{referral link}", "");
                shareText = shareText.replace("{referral link}", "");
                whatsappText = whatsappText.replace("{referral link}", "");
                if (templateMode == 1) {
                    if (templateObject != null) {
                        titleText = titleText.replace("{referral link}", "");
                        subtitleText = subtitleText.replace("{referral link}", "");
                    }
                } else {
                    if(shareHtml != null) {
                        shareHtml = shareHtml.replace("{referral link}", "");
                    }
                }
            } else {
                inviteMailText = inviteMailText.replace("{referral link}", referralLink);
                shareSubject = shareSubject.replace("{referral link}", referralLink);
                shareText = shareText.replace("{referral link}", referralLink);
                whatsappText = whatsappText.replace("{referral link}", referralLink);
                if (templateMode == 1) {
                    if (templateObject != null) {
                        titleText = titleText.replace("{referral link}", referralLink);
                        subtitleText = subtitleText.replace("{referral link}", referralLink);
                    }
                } else {
                    if(shareHtml != null) {
                        shareHtml = shareHtml.replace("{referral link}", referralLink);
                    }
                }
            }
            // Same pattern for "{referrer code}", taken from the top-level "referral_code" field.
            if (referrerCode == null || referrerCode.equals("null")) {
                inviteMailText = inviteMailText.replace("{referrer code}", "");
                shareSubject = shareSubject.replace("{referrer code}", "");
                shareText = shareText.replace("{referrer code}", "");
                whatsappText = whatsappText.replace("{referrer code}", "");
                if (templateMode == 1) {
                    if (templateObject != null) {
                        titleText = titleText.replace("{referrer code}", "");
                        subtitleText = subtitleText.replace("{referrer code}", "");
                    }
                } else {
                    if(shareHtml != null) {
                        shareHtml = shareHtml.replace("{referrer code}", "");
                    }
                }
            } else {
                inviteMailText = inviteMailText.replace("{referrer code}", referrerCode);
                shareSubject = shareSubject.replace("{referrer code}", referrerCode);
                shareText = shareText.replace("{referrer code}", referrerCode);
                whatsappText = whatsappText.replace("{referrer code}", referrerCode);
                if (templateMode == 1) {
                    if (templateObject != null) {
                        titleText = titleText.replace("{referrer code}", referrerCode);
                        subtitleText = subtitleText.replace("{referrer code}", referrerCode);
                    }
                } else {
                    if(shareHtml != null) {
                        shareHtml = shareHtml.replace("{referrer code}", referrerCode);
                    }
                }
            }
            // Same pattern for "{customer name}", taken from "fname"; a value such as "guest"
            // gives "Hi {customer name}" becoming "Hi guest".
            if (customer == null || customer.equals("null")) {
                inviteMailText = inviteMailText.replace("{customer name}", "");
                shareSubject = shareSubject.replace("{customer name}", "");
                shareText = shareText.replace("{customer name}", "");
                whatsappText = whatsappText.replace("{customer name}", "");
                if (templateMode == 1) {
                    if (templateObject != null) {
                        titleText = titleText.replace("{customer name}", "");
                        subtitleText = subtitleText.replace("{customer name}", "");
                    }
                } else {
                    if(shareHtml != null) {
                        shareHtml = shareHtml.replace("{customer name}", "");
                    }
                }
            } else {
                inviteMailText = inviteMailText.replace("{customer name}", customer);
                shareSubject = shareSubject.replace("{customer name}", customer);
                shareText = shareText.replace("{customer name}", customer);
                whatsappText = whatsappText.replace("{customer name}", customer);
                if (templateMode == 1) {
                    if (templateObject != null) {
                        titleText = titleText.replace("{customer name}", customer);
                        subtitleText = subtitleText.replace("{customer name}", customer);
                    }
                } else {
                    if(shareHtml != null) {
                        shareHtml = shareHtml.replace("{customer name}", customer);
                    }
                }
            }
            // Same pattern for "{customer email}", taken from "email".
            if (customerEmail == null || customerEmail.equals("null")) {
                inviteMailText = inviteMailText.replace("{customer email}", "");
                shareSubject = shareSubject.replace("{customer email}", "");
                shareText = shareText.replace("{customer email}", "");
                whatsappText = whatsappText.replace("{customer email}", "");
                if (templateMode == 1) {
                    if (templateObject != null) {
                        titleText = titleText.replace("{customer email}", "");
                        subtitleText = subtitleText.replace("{customer email}", "");
                    }
                } else {
                    if(shareHtml != null) {
                        shareHtml = shareHtml.replace("{customer email}", "");
                    }
                }
            } else {
                inviteMailText = inviteMailText.replace("{customer email}", customerEmail);
                shareSubject = shareSubject.replace("{customer email}", customerEmail);
                shareText = shareText.replace("{customer email}", customerEmail);
                whatsappText = whatsappText.replace("{customer email}", customerEmail);
                if (templateMode == 1) {
                    if (templateObject != null) {
                        titleText = titleText.replace("{customer email}", customerEmail);
                        subtitleText = subtitleText.replace("{customer email}", customerEmail);
                    }
                } else {
                    if(shareHtml != null) {
                        shareHtml = shareHtml.replace("{customer email}", customerEmail);
                    }
                }
            }
        } catch (JSONException e){
            // A missing top-level field, such as "userID" or "referral_code", closes the screen.
            Log.e(logTag, "Error8 = "+e);
            Logger.screenClosed=true;
            finish();
        }

        // The refresh below runs only on the network path; on the cached path this method runs
        // before any view exists.
        if (!userFileWritten) {
            // The markup captured on entry is matched exactly. For example "<h3><br />Hi {customer
            // name}</h3>" becomes "<h3><br />Hi guest</h3>"; an empty title was never added by
            // buildLayout, so nothing matches and nothing changes.
            if (templateMode == 1 && htmlContent != null) {
                htmlContent = htmlContent.replace(oldTitleHtml, "<h3><br />" + titleText + "</h3>")
                        .replace(oldSubtitleHtml, "<p class=\"lead\">" + subtitleText + "</p>");
            }
            if (webView == null) {
                webView = new WebView(this);
            }
            // The load is queued on the WebView itself; shareHtml or the rebuilt htmlContent is
            // shown according to templateMode.
            webView.post(new Runnable() {
                public void run() {
                    if (templateMode == 1) {
                        webView.loadDataWithBaseURL(null, htmlContent, "text/html",
                                "UTF-8", null);
                    } else {
                        webView.loadDataWithBaseURL(null, shareHtml, "text/html",
                                "UTF-8", null);
                    }
                    webView.reload();
                    // wait for it to draw!
                    webView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                        @Override
                        public boolean onPreDraw() {
                            int height = webView.getMeasuredHeight();
                            if (height != 0) {
                                // our webview is drawn
                                // let the layout be wrap content again.
                                webView.setWebViewClient(new WebViewClient() {
                                    @Override
                                    public void onPageFinished(WebView view, String url) {
                                        webView.getLayoutParams().height= ViewGroup.LayoutParams.WRAP_CONTENT;
                                        webView.requestLayout();
                                        webView.invalidate();
                                    }
                                });
                                webView.getViewTreeObserver().removeOnPreDrawListener(this);
                            }
                            return false;
                        }
                    });
                    webView.invalidate();
                }
            });
            // The remaining view updates are posted to the main looper so they run after the
            // loaded data is set.
            new Handler(getMainLooper()).post(new Runnable() {
                @Override
                public void run () {
                    referralLinkView.setText(referralLink);
                    referralLinkView.invalidate();
                    rootLayout.invalidate();
                    if (templateMode == 1) {
                        if (webView != null && htmlContent != null) {
                            webView.invalidate();
                        }
                    } else {
                        if (webView != null && shareHtml != null) {
                            webView.invalidate();
                        }
                    }
                    // The old row is removed and a new one is inserted at the saved index, because
                    // the new bundle from shareExtras carries the substituted texts and the known
                    // userId.
                    if (shareContentLayout != null) {
                        if (shareChannelView != null) {
                            shareContentLayout.removeView(shareChannelView);
                        }
                        shareChannelView = new ShareChannelsView(ShareScreen.this, shareChannels, shareExtras()).createView();
                        if (shareChannelView != null) {
                            shareContentLayout.addView(shareChannelView, shareChannelIndex);
                        }
                    }
                    // On the network path, the loading dialog is dismissed here.
                    loadingDialog.dismiss();
                }
            });
        }
    }

    /**
     * The loader holds no data of this screen, so a reset has nothing to release.
     */
    @Override
    public void onLoaderReset(Loader<JSONObject> loader) {

    }

    /**
     * Destroying the loader means a later initLoader with id 0 creates a new loader instead of
     * reusing this one.
     */
    @Override
    public void onLoadFinished(Loader<JSONObject> loader, JSONObject data) {
        getSupportLoaderManager().destroyLoader(loader.getId());
    }

    @Override
    public void onBackPressed() {
        // The screen is marked closed for Logger before it finishes.
        Logger.screenClosed=true;
        finish();
        super.onBackPressed();
    }

    /**
     * Builds the root layout and its background, shows the loading dialog, reads account and
     * launch values, then starts the campaign fetch that leads to fetchCampaignData.
     */
    @SuppressLint ("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootLayout=new LinearLayout(this);
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        rootLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        appContext = this;
        userFileWriter = new UserFileWriter(this);
        resourceConfig = new ResourceConfig(appContext);
        // The string resource "ir_screenBackgroundImg" names the background. An image file name is
        // loaded asynchronously by BitmapLoadTask, and a drawable resource name is used directly.
        // Text starting "rgba(" is parsed by ResourceConfig, a seven-character "#RRGGBB" such as
        // "#1A2B3C" is parsed as a color, and anything else falls back to the configured screen
        // color, white by default.
        int resourceId = resourceConfig.getStringResId("ir_screenBackgroundImg");
        if (resourceId != 0) {
            String imgFileName = getString(resourceId);
            // resId is looked up before the extension check but only used for names without an
            // image extension.
            final int resId=resourceConfig.getDrawableId(imgFileName);
            if (imgFileName.endsWith(".jpg") || imgFileName.endsWith(".png") ||
                    imgFileName.endsWith(".jpeg") || imgFileName.endsWith(".gif")) {
                BitmapCallback bitmapCallback = new BitmapCallback() {
                    @Override
                    public void onBitmapLoaded(Bitmap bitmap) {
                        rootLayout.setBackgroundDrawable(new BitmapDrawable(bitmap));
                    }
                };
                BitmapLoadTask task=new BitmapLoadTask(bitmapCallback);
                task.execute(imgFileName);
            } else {
                if (resId != 0) {
                    Drawable gotBackground = getResources().getDrawable(resId);
                    rootLayout.setBackgroundDrawable(gotBackground);
                } else {
                    if(imgFileName.startsWith("rgba(")){
                        int[] rgbaInt = resourceConfig.parseRgba(imgFileName);
                        rootLayout.setBackground(new ColorDrawable(Color.argb(rgbaInt[0], rgbaInt[1], rgbaInt[2], rgbaInt[3])));
                    }else if(imgFileName.startsWith("#")){
                        // Only the seven-character form is accepted, so "#FFF" logs a warning and
                        // uses the fallback color.
                        if(imgFileName.length() == 7){
                            rootLayout.setBackgroundDrawable(new ColorDrawable(Color.parseColor(imgFileName)));
                        }else{
                            Logger.log("Color Code Warning", "Hex color code format is not correct. Correct format is: #RRGGBB");
                            rootLayout.setBackgroundColor(resourceConfig.getColor("ir_share_screen_background_color", "#ffffff"));
                        }
                    } else{
                        rootLayout.setBackgroundColor(resourceConfig.getColor("ir_share_screen_background_color", "#ffffff"));
                    }
                }
            }
        }else{
            rootLayout.setBackgroundColor(resourceConfig.getColor("ir_share_screen_background_color", "#ffffff"));
        }
        // The root layout is set now so the loading dialog has a window behind it; buildLayout
        // sets the same layout again later.
        setContentView(rootLayout);
        referralLinkView = new TextView(this);
        ProgressBar progressBar = new ProgressBar(this, null, android.R.attr.progressBarStyleInverse);
        progressBar.setIndeterminate(true);
        typeface = resourceConfig.getTypeface();
        resourceConfig.measureScreen();
        // loading layout
        loadingLayout = new LinearLayout(this);
        loadingLayout.setOrientation(LinearLayout.HORIZONTAL);
        loadingLayout.setLayoutParams(new RelativeLayout.LayoutParams
                (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        loadingLayout.setBackgroundColor(Color.WHITE);
        loadingLayout.setGravity(Gravity.CENTER);
        loadingLayout.setPadding(0, 30, 0, 30);
        loadingLayout.addView(progressBar);
        // text view
        TextView tv = new TextView(this);
        tv.setText(resourceConfig.getString("ir_loading_message", "Please wait. Page is loading..."));
        tv.setTextColor(Color.GRAY);
        tv.setTypeface(null, Typeface.BOLD);
        tv.setBackgroundColor(Color.WHITE);
        tv.setPadding(30, 0, 0, 0);
        tv.setTextSize(14);
        tv.setGravity(Gravity.CENTER_VERTICAL);
        tv.setTypeface(typeface);
        loadingLayout.addView(tv);
        // The dialog is not cancelable, so back cannot dismiss it while data loads.
        dialogBuilder = new AlertDialog.Builder(this)
                .setView(loadingLayout)
                .setCancelable(false);
        loadingDialog = dialogBuilder.create();
        loadingDialog.show();

        DeviceInfo deviceInfo = new DeviceInfo(this);
        // These static ids are also read by shareExtras.
        accountId=deviceInfo.getAccountId();
        encodedAccountId=deviceInfo.getEncodedAccountId();

        Logger.init(this);
        // The intent must carry this bundle; Bundle.getInt returns 0 when "campaignID" is absent.
        launchParams = getIntent().getBundleExtra("com.ixvora.sdk.sharescreen.params");
        campaignId = launchParams.getInt("campaignID");
        preferences = getSharedPreferences("IxvoRa", Context.MODE_PRIVATE);
        // An unset subscription id becomes "", which the user details request sends as is.
        subscriptionId = preferences.getString("subscriptionID", "");


        CampaignFetcher campaignFetcher = CampaignFetcher.getInstance(ShareScreen.this);
        campaignFetcher.fetchCampaign(campaignId, new CampaignFetcher.CampaignCallback() {
            @Override
            public void onCampaignFetched (JSONObject campaignData, String error, String eCode) {
                // campaignData is stored before fetchCampaignData starts, because its worker
                // thread reads the field.
                ShareScreen.this.campaignData = campaignData;
                fetchCampaignData(eCode);
            }
        });
    }


    @SuppressLint("SetTextI18n")
    private void buildLayout(){
        int isActionBarEnabled = 1;
        try {
            if(campaignData != null) {
                // The campaign's "actionbar_enabled" setting wins; without campaign data, or when
                // the key is missing, the integer resource "ir_showActionbarOnScreen" decides,
                // defaulting to 1.
                isActionBarEnabled = campaignData.getInt("actionbar_enabled");
            }else{
                isActionBarEnabled = resourceConfig.getInteger("ir_showActionbarOnScreen", 1);
            }
        } catch (JSONException e) {
            isActionBarEnabled = resourceConfig.getInteger("ir_showActionbarOnScreen", 1);
        }

        if (isActionBarEnabled == 1) {
            ActionBarView actionBar = new ActionBarView(ShareScreen.this);
            rootLayout.addView(actionBar.createView());
            rootLayout.setFitsSystemWindows(true);
        }
        // scale is 8dp in pixels and newscale is 16dp; the link row below gets 32dp side margins
        // plus raw 90px top and 20px bottom margins.
        int scale = resourceConfig.dpToPx(8);
        int newscale=2*scale;
        String channel;
        // shareChannelArray must have been set by a successful config parse; a non-string element
        // is logged and skipped.
        for (int i = 0; i < shareChannelArray.length(); i++) {
            try {
                channel = shareChannelArray.getString(i);
                shareChannels.add(channel);
            } catch (JSONException e) {
                Log.e(logTag, "Error5 = "+e);
            }
        }
        ScrollView scrollView = new ScrollView(this);
        scrollView.setFillViewport(true);
        scrollView.setBackgroundColor(Color.TRANSPARENT);
        scrollView.setHorizontalScrollBarEnabled(false);
        scrollView.setVerticalScrollBarEnabled(false);
        rootLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        rootLayout.addView(scrollView);
        LinearLayout loadedSubInnerLayout = new LinearLayout(this);
        loadedSubInnerLayout.setOrientation(LinearLayout.VERTICAL);
        loadedSubInnerLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        loadedSubInnerLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        scrollView.addView(loadedSubInnerLayout);
        webView=new WebView(this);
        webView.setBackgroundColor(Color.TRANSPARENT);
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        if(templateMode==1) {
            // Template mode 1 builds the page from a stylesheet link, a transparent body style and
            // a centered block with the optional image, title and subtitle.
            htmlContent="<link rel=\"stylesheet\" href=\"https://maxcdn.bootstrapcdn.com/bootstrap/3.3.5/css/bootstrap.min.css\"><style>body{background: transparent;}</style><div class=\"text-center\">";
            // without a drawable resource image the content is loaded without a base URL
            boolean loadedFromCode=true,loadedFromRes=false;
            if (imageName != null && !imageName.isEmpty()) {
                // A name ending in ".jpg", ".png", "jpeg" or "gif" is used as the image source as
                // is; any other name is looked up as a drawable resource, and an unknown name adds
                // no image.
                if (imageName.endsWith(".jpg") || imageName.endsWith(".png") ||
                        imageName.endsWith("jpeg") || imageName.endsWith("gif")) {
                    loadedFromCode=true;
                    htmlContent += "\n<img src=\"" + imageName + "\" style=\"width: 100%; border-radius: 4px 4px 0px 0px;\"/>";
                } else {
                    int resId = resourceConfig.getDrawableId(imageName);
                    if (resId != 0) {
                        loadedFromCode=false;
                        loadedFromRes=true;
                        htmlContent += "\n<img src= \"file:///android_res/drawable/" + imageName + "\" style=\"width: 100%; border-radius: 4px 4px 0px 0px;\"/>";
                    }
                }
            }

            if (titleText != null && !titleText.isEmpty()) {
                htmlContent += "\n<h3><br />" + titleText + "</h3>";
            }
            if (subtitleText != null && !subtitleText.isEmpty()) {
                htmlContent += "\n<p class=\"lead\">" + subtitleText + "</p>";
            }
            htmlContent += "\n</div>";
            if(loadedFromCode){
                webView.loadDataWithBaseURL(null, htmlContent, "text/html", "UTF-8", null);
            }else{
                if(loadedFromRes){
                    // The resource base URL is set so the WebView can load the drawable file named
                    // in the image source.
                    webView.loadDataWithBaseURL("file:///android_res/drawable/", htmlContent, "text/html", "utf-8", null);
                }
            }
        }else{
            // Any other template mode shows the campaign's shareHtml as given.
            webView.loadDataWithBaseURL(null, shareHtml, "text/html", "UTF-8", null);
        }
        // wait for it to draw!
        webView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                int height = webView.getMeasuredHeight();
                if (height != 0) {
                    // our webview is drawn
                    // let the layout be wrap content again.
                    webView.setWebViewClient(new WebViewClient() {
                        @Override
                        public void onPageFinished(WebView view, String url) {
                            webView.getLayoutParams().height= ViewGroup.LayoutParams.WRAP_CONTENT;
                            webView.requestLayout();
                        }
                    });
                    webView.getViewTreeObserver().removeOnPreDrawListener(this);
                }
                return false;
            }
        });
        loadedSubInnerLayout.addView(webView);

        resourceConfig.measureScreen();
        // LinearLayout
        LinearLayout subInnerLayout = new LinearLayout(this);
        subInnerLayout.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams subLayoutParams = new LinearLayout.LayoutParams
                (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        subLayoutParams.setMargins(newscale *2, 90, newscale *2, 20);

        subInnerLayout.setLayoutParams(subLayoutParams);
        // A "dotted" drawable, if present, is the row's border; otherwise a dashed gray stroke 1dp
        // wide with 3dp dashes and 2dp gaps is drawn.
        int dottedFileResId=resourceConfig.getDrawableId("dotted");//dotted
        if(dottedFileResId!=0){
            subInnerLayout.setBackgroundResource(dottedFileResId);
        }else {
            int strokeWidth = resourceConfig.dpToPx(1);
            int dashWidth = resourceConfig.dpToPx(3);
            int dashGap = resourceConfig.dpToPx(2);
            int bgColor = Color.TRANSPARENT;
            int strokeColor = Color.parseColor("#aaaaaa"); //gray
            GradientDrawable gD = new GradientDrawable();
            gD.setColor(bgColor);
            gD.setStroke(strokeWidth, strokeColor, dashWidth, dashGap);
            subInnerLayout.setBackground(gD);
        }
        subInnerLayout.setGravity(Gravity.CENTER_VERTICAL);
        // The weights of the three children add up to this sum: 1.1 for the link text, 0.005 for
        // the divider and 0.3 for the share icon.
        subInnerLayout.setWeightSum(1.405f);
        // Negative vertical padding of 7 pixels pulls the children toward the row's border.
        subInnerLayout.setPadding(0,-7,0,-7);
        // text view
        referralLinkView.setTextIsSelectable(true);
        LinearLayout.LayoutParams wv = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.1f);
        referralLinkView.setLayoutParams(wv);
        referralLinkView.setTextColor(Color.DKGRAY);
        referralLinkView.setText(referralLink);
        referralLinkView.setGravity(Gravity.CENTER_HORIZONTAL);
        // Padding comes from integer resources in dp, defaulting to 10 left and right and 5 top
        // and bottom.
        int marginLeft =   resourceConfig.dpToPx(resourceConfig.getInteger("ir_referralLinkLeftPadding",10));
        int marginRight =   resourceConfig.dpToPx(resourceConfig.getInteger("ir_referralLinkRightPadding",10));
        int marginTop =   resourceConfig.dpToPx(resourceConfig.getInteger("ir_referralLinkTopPadding",5));
        int marginBottom =   resourceConfig.dpToPx(resourceConfig.getInteger("ir_referralLinkBottomPadding",5));
        referralLinkView.setPadding(marginLeft,marginTop , marginRight, marginBottom);
        referralLinkView.setTypeface(typeface);
        subInnerLayout.addView(referralLinkView);
        // Divider
        View copyRightDivider = new View(this);
        LinearLayout.LayoutParams dv = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 0.005f);
        copyRightDivider.setLayoutParams(dv);
        copyRightDivider.setBackgroundColor(Color.BLACK);
        subInnerLayout.addView(copyRightDivider);
        // ImageView
        ImageView mainLinkHolder = new ImageView(this);
        LinearLayout.LayoutParams imvLO = new LinearLayout.LayoutParams
                (0, ViewGroup.LayoutParams.WRAP_CONTENT, 0.3f);
        mainLinkHolder.setLayoutParams(imvLO);
        int pictureResId = resourceConfig.getDrawableId("share");
        if (pictureResId != 0) {
            mainLinkHolder.setImageResource(pictureResId);
        } else {
            Logger.log("Image Unavailable", "No 'share.png' image is available in res/drawable folder.");
        }
        // The share icon sends plain text made of the link, a space and shareText; link "L" and
        // text "Join" gives "L Join", with shareSubject as the subject and a chooser titled "Share
        // via".
        mainLinkHolder.setOnClickListener(new View.OnClickListener () {
            public void onClick (View v) {
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("text/plain");
                String msgText = referralLink + " " + shareText;
                String msgSubject = shareSubject;
                share.putExtra(Intent.EXTRA_SUBJECT, msgSubject);
                share.putExtra(Intent.EXTRA_TEXT, msgText);
                startActivity(Intent.createChooser(share, "Share via"));
            }
        });
        subInnerLayout.addView(mainLinkHolder);
        // The link row is built either way but added only when channel "9" is listed.
        if(shareChannels.contains("9")){
            loadedSubInnerLayout.addView(subInnerLayout);
        }

        // The bundle holds the values as they are now; on the network path replacePlaceholders
        // builds the row again with the user's values.
        ShareChannelsView shareChannelsView=new ShareChannelsView(this, shareChannels, shareExtras());
        View shareChannelLayout=shareChannelsView.createView();
        // The index is the child count before the row is added; after the WebView and the link row
        // it is 2, and replacePlaceholders inserts the replacement there.
        shareContentLayout=loadedSubInnerLayout;
        shareChannelIndex=loadedSubInnerLayout.getChildCount();
        shareChannelView=shareChannelLayout;
        if(shareChannelLayout!=null){
            loadedSubInnerLayout.addView(shareChannelLayout);
        }
        // My Referral Stats
        statsButton= new TextView(this);
        LinearLayout.LayoutParams tvLO = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tvLO.setMargins(newscale, newscale,newscale, newscale);
        statsButton.setLayoutParams(tvLO);
        statsButton.setText(resourceConfig.getString("ir_stats", "My Referral Statistics"));
        statsButton.setTextColor(Color.GRAY);
        statsButton.setTypeface(Typeface.DEFAULT_BOLD, Typeface.BOLD);
        statsButton.setTypeface(typeface);
        if(showStats.equals("1")) {
            loadedSubInnerLayout.addView(statsButton);
        }
        LinearLayout howItWorks;
        howItWorks = new LinearLayout(this);
        howItWorks.setOrientation(LinearLayout.HORIZONTAL);
        howItWorks.setGravity(Gravity.CENTER_HORIZONTAL);
        // The terms and how-it-works links share this centered row with a weight sum of 2.
        howItWorks.setWeightSum(2f);
        loadedSubInnerLayout.addView(howItWorks);
        if (!TextUtils.isEmpty(termsUrl)) {
            // Terms and Conditions
            termsButton= new TextView(this);
            LinearLayout.LayoutParams btnLO = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            btnLO.setMargins(scale, scale,scale, scale);
            termsButton.setLayoutParams(btnLO);
            termsButton.setText(resourceConfig.getString("ir_tnc", "Terms And Conditions"));
            termsButton.setTextColor(Color.GRAY);
            termsButton.setTypeface(typeface);
            howItWorks.addView(termsButton);
        }
        // The "|" separator appears only when both links are shown.
        if (!TextUtils.isEmpty(termsUrl) && !TextUtils.isEmpty(howItWorksUrl)) {
            TextView bracket = new TextView(this);
            LinearLayout.LayoutParams bracketLO = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            bracketLO.setMargins(scale, scale, scale, scale);
            bracket.setLayoutParams(bracketLO);
            bracket.setText("|");
            bracket.setTextColor(Color.GRAY);
            bracket.setTypeface(typeface);
            howItWorks.addView(bracket);
        }
        if (!TextUtils.isEmpty(howItWorksUrl)) {
            howItWorksButton= new TextView(this);
            LinearLayout.LayoutParams btnLO = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            btnLO.setMargins(scale, scale,scale, scale);
            howItWorksButton.setLayoutParams(btnLO);
            howItWorksButton.setText(resourceConfig.getString("ir_how_it_works", "How It Works"));
            howItWorksButton.setTextColor(Color.GRAY);
            howItWorksButton.setTypeface(typeface);
            howItWorks.addView(howItWorksButton);
        }
        // Setting the same root layout again after adding its children.
        setContentView(rootLayout);

        // Only the cached path has cleared loaderPending by now; on the network path
        // replacePlaceholders dismisses the dialog.
        if(!loaderPending) {
            loadingDialog.dismiss();
        }
    }


    /** The share channels' values: the user's, the campaign's and the texts, as they are now. */
    private Bundle shareExtras() {
        // Values are read at call time, so a bundle built before replacePlaceholders runs holds
        // unsubstituted texts, a null referral link and userId 0.
        Bundle extras = new Bundle();
        extras.putString("bid_e", encodedAccountId);
        extras.putInt("bid", accountId);
        extras.putInt("userID", userId);
        extras.putInt("campaignID", campaignId);
        extras.putString("referral_link", referralLink);
        extras.putString("popup_shareText", shareText);
        extras.putString("inviteMail", inviteMailText);
        extras.putString("whatsp_txt", whatsappText);
        extras.putString("shareSubject", shareSubject);
        return extras;
    }

    @Override
    protected void onDestroy () {
        // Unregistering the listener stops clipboard changes from reaching this finished screen; a
        // dialog still showing means loading never ended, so the screen is marked closed for
        // Logger.
        super.onDestroy();
        if (clipListener != null) {
            ClipboardManager clipboard = (ClipboardManager)getSystemService(Context.CLIPBOARD_SERVICE);
            if (clipboard != null) {
                clipboard.removePrimaryClipChangedListener(clipListener);
            }
        }
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            Logger.screenClosed=true;
        }
    }
}
