/*
 * Acts as the launch screen. It decides whether to log in with stored credentials, then routes the
 * user to the screens that follow. On create it records the app version and picks a path. With
 * saved credentials it shows a validate button; otherwise it runs StartupHelper straight away. It
 * also starts service setup and a loader that fetches startup config: splash ads and a noMoney
 * flag, saved to prefs with the ad images cached. Each successful path ends in navigateNext, which
 * builds an ordered intent list (splash or main tab, guide, push, chat, scheme, share-back, web
 * viewer), starts it and finishes this activity.
 */
package com.elnoren.mobile.main.ui;

import android.app.LoaderManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.Loader;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elnoren.bookshelf.BookshelfManager;
import com.elnoren.core.BaseApplication;
import com.elnoren.core.FragmentContainerActivity;
import com.elnoren.fanya.common.FanyaState;
import com.elnoren.mobile.ApiUrls;
import com.elnoren.mobile.app.AppActivity;
import com.elnoren.mobile.chat.manager.ChatDataManager;
import com.elnoren.mobile.chat.manager.ChatHelper;
import com.elnoren.mobile.chat.manager.ChatManager;
import com.elnoren.mobile.chat.ui.ChattingActivity;
import com.elnoren.mobile.clouddisk.ui.OtherCloudSaveActivity;
import com.elnoren.mobile.data.DbDataMover;
import com.elnoren.mobile.downloadcenter.download.DownloadState;
import com.elnoren.mobile.downloadcenter.download.DownloadTask;
import com.elnoren.mobile.downloadcenter.download.DownloadTaskManager;
import com.elnoren.mobile.group.branch.GroupIntents;
import com.elnoren.mobile.group.ui.TopicBodyActivity;
import com.elnoren.mobile.login.LoginConfig;
import com.elnoren.mobile.login.LoginManager;
import com.elnoren.mobile.login.LoginParams;
import com.elnoren.mobile.login.LoginPrefs;
import com.elnoren.mobile.login.LoginTask;
import com.elnoren.mobile.login.ui.InvitationCodeActivity;
import com.elnoren.mobile.login.ui.LoginActivity;
import com.elnoren.mobile.login.ui.LoginListener;
import com.elnoren.mobile.main.Model.SplashAdvertisement;
import com.elnoren.mobile.messagecenter.MessageProfile;
import com.elnoren.mobile.note.db.NoteDatabase;
import com.elnoren.mobile.note.ui.ShowNoteActivity;
import com.elnoren.mobile.notify.ui.NoticeBodyActivity;
import com.elnoren.mobile.push.PushMsgEngine;
import com.elnoren.mobile.push.PushNotificationActivity;
import com.elnoren.mobile.shuozhoushitushuguan.R;
import com.elnoren.mobile.unit.UnitInfo;
import com.elnoren.mobile.user.UserInfo;
import com.elnoren.mobile.util.SpUtil;
import com.elnoren.mobile.webapp.WebViewerParams;
import com.elnoren.mobile.webapp.ui.WebAppCommonViewer;
import com.elnoren.reader.ReaderSettings;
import com.elnoren.video.util.VideoHelper;
import com.fanzhou.AppConfig;
import com.fanzhou.cache.ImageCacheUtil;
import com.fanzhou.common.JsonHelper;
import com.fanzhou.loader.DataLoader;
import com.fanzhou.loader.Result;
import com.fanzhou.task.SimpleTask;
import com.fanzhou.task.TaskListener;
import com.fanzhou.util.AppStatUtil;
import com.fanzhou.util.DeviceParams;
import com.fanzhou.util.StringUtil;
import com.fanzhou.util.TextUtil;
import com.fanzhou.util.UrlUtil;
import com.google.gson.reflect.TypeToken;
import com.hyphenate.chat.EMMessage;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Logo extends AppActivity implements View.OnClickListener, DataLoader.OnCompleteListener {

    /**
     * SpUtil key holding the raw JSON array of splash ads; onCompleteInBackground writes it and
     * isSplashValid reads it back.
     */
    private static final String SPLASH_VIEW_KEY = "sp_splash_view";
    /**
     * Loader id shared by initLoaderData, which creates the loader, and handleAdResult, which
     * destroys it once the result arrives.
     */
    private static final int LOADER_ID = 0xff80;
    /**
     * Login type passed to LoginParams by validateLogin when re-checking stored credentials.
     */
    public static final int LOGIN_TYPE_AUTO = 1;
    public static final int STATE_TWO = 2;
    /**
     * SpUtil key for the int read from the config's curUserConfig.industry.noMoney (default 0 when
     * absent); isSplashValid reads it with -1 meaning nothing saved.
     */
    public static final String NO_MONEY_KEY = "sp_no_money";
    private final String logTag = Logo.class.getName();
    private ImageView logoImage;
    private TextView logoTip;
    private View loginView;
    RelativeLayout loginButtonContainer;
    private TextView loginButtonText;
    ProgressBar progressBar;
    Button tryButton;
    TextView errorTip;
    Context appContext;
    private String currentVersion;
    private String savedVersion;
    /**
     * loadVersionState sets these three flags once in onCreate. versionChanged triggers the
     * reports in navigateNext, majorVersionChanged enables the guide screen, and
     * upgradedFromLegacy forces the validate branch.
     */
    private boolean versionChanged = false;
    private boolean majorVersionChanged = false;
    private boolean upgradedFromLegacy = false;
    StartupHelper startupTask;
    /**
     * Sent to the login page as the "isAutoLoginFaild" extra by launchLoginPage.
     */
    boolean autoLoginFailed = false;
    private Handler handler = new Handler();
    /**
     * Decides what the login button does in onClick (validateLogin when true, login page when
     * false) and whether showValidateState shows the tip.
     */
    boolean validating = false;
    /**
     * Filled by loginListener.onReceiveLoginConfig; buildClientToolIntent reads its URL and
     * client-tool mode, so it must be set whenever showWebViewer is true.
     */
    LoginConfig loginConfig;
    /**
     * When true, navigateNext appends a web viewer intent built from loginConfig as the last
     * screen.
     */
    boolean showWebViewer = false;
    /**
     * Gets ads from two places: handleAdResult appends the loader's parsed list, and isSplashValid
     * replaces the list with the copy parsed from prefs. buildSplashIntent passes it to
     * SplashActivity.
     */
    private ArrayList<SplashAdvertisement> splashAds = new ArrayList<>();
    /**
     * Set by buildShareBackIntent when a share-back URI resolves to a screen; navigateNext then
     * drops the splash intent.
     */
    private boolean hasDeepLink = false;
    // 登录任务的监听器
    private LoginListener loginListener = new LoginListener() {

        @Override
        public void onLoginSuccess(List<Intent> nextIntents) {
            // Any next intents from login are started first. If there are some, this screen just
            // closes; an empty list means the normal route through navigateNext.
            startIntents(nextIntents);
            if (nextIntents.size() > 0) {
                finish();
            } else {
                // 启动主界面
                navigateNext();
            }
        }

        @Override
        public void onLoginFailed(int errorCode, UserInfo userInfo, String msg) {
            // On failure it shows the error tip, opens the login page with isValidateInfo true,
            // and closes this screen so back does not return here.
            showErrorTip();
            launchLoginPage(true);
            Logo.this.finish();
        }

        @Override
        public void onReceiveUserInfo(UserInfo userInfo) {
            Logo.this.userInfo = userInfo;
        }

        @Override
        public void onReceiveUnitList(List<UnitInfo> unitList) {

        }

        @Override
        public void onReceiveLoginConfig(LoginConfig loginConfig) {
            Logo.this.loginConfig = loginConfig;
        }
    };
    UserInfo userInfo;
    UnitInfo unitInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the launcher only brings an existing task to the front, this new instance is
        // redundant and closes without any setup or network work.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
        } else {
            // Puts animType -1 on this activity's own intent; navigateNext sets the same value
            // again before finishing.
            getIntent().putExtra("animType", -1);
            setContentView(R.layout.logo);
            appContext = this.getApplicationContext();
            initViews();
            // Starting the config fetch early lets its ad JSON reach prefs, where isSplashValid
            // reads it later.
            initLoaderData();
            //初始化封面大小
            ReaderSettings.coverWidth = getResources().getDimensionPixelSize(com.fanzhou.bookstore.R.dimen.grid_item_width);
            ReaderSettings.coverHeight = getResources().getDimensionPixelSize(com.fanzhou.bookstore.R.dimen.grid_item_height);
            // Must come before the branch below, which reads upgradedFromLegacy, and before
            // startBackgroundTasks, whose initServices reads savedVersion.
            loadVersionState();
            startupTask = new StartupHelper(this);
            startupTask.addListener(loginListener);
            // Three paths. A legacy upgrade with stored credentials shows the validate state and
            // resets the login state to 0. Stored credentials with login state 0 also shows the
            // validate state. Otherwise StartupHelper runs now. In both validate paths nothing
            // moves on until the user taps the login button.
            if (upgradedFromLegacy && isAutoLoginPossible()) {
                validating = true;
                showValidateState();
                LoginPrefs.setLoginState(this, 0);
            } else if (isAutoLoginPossible() && isLoginStateEmpty()) {
                // 可自动登录，显示验证状态
                validating = true;
                showValidateState();
            } else {
                validating = false;
                startupTask.start();
            }
            // Runs on every path, including the validate paths that wait for a tap.
            startBackgroundTasks();
            AppStatUtil.onAppStart(getApplicationContext());
            FanyaState.active = false;
            Log.d(logTag, "onCreate: ");
        }
    }

    private void initLoaderData() {
        // initLoader reuses an existing loader with the same id and ignores new args, so
        // destroying first makes sure a fresh loader gets this apiUrl.
        getLoaderManager().destroyLoader(LOADER_ID);
        Bundle args = new Bundle();
        String requestUrl = ApiUrls.getStartupConfigUrl();
        args.putString("apiUrl", requestUrl);
        getLoaderManager().initLoader(LOADER_ID, args, new AdLoaderCallbacks());
    }

    /**
     * 暂停下载
     */
    private void pauseDownloads() {
        // Every task that is DOWNLOADING or INITIALIZE is set to PAUSE and saved through
        // updateTask. Tasks in other states are left alone.
        DownloadTaskManager downloadManager = DownloadTaskManager.getInstance(getApplicationContext());
        for (DownloadTask task : downloadManager.getTasks()) {
            if (task.getDownloadState() == DownloadState.DOWNLOADING || task.getDownloadState() == DownloadState.INITIALIZE) {
                task.setDownloadState(DownloadState.PAUSE);
                downloadManager.updateTask(task);
            }
        }
    }

    /**
     * Must run after setContentView, because it looks up views in the logo layout and registers
     * this activity as click listener for the login and try buttons.
     */
    protected void initViews() {
        logoImage = (ImageView) findViewById(R.id.ivLogo);
        logoTip = (TextView) findViewById(R.id.tvlogoTip);
        loginView = findViewById(R.id.vLogin);
        loginButtonContainer = (RelativeLayout) findViewById(R.id.rlBtnLogin);
        loginButtonText = (TextView) findViewById(R.id.tvBtnLogin);
        progressBar = (ProgressBar) findViewById(io.vov.vitamio.R.id.pbWait);
        tryButton = (Button) findViewById(R.id.btnTry2Use);
        errorTip = (TextView) findViewById(R.id.tvErrorTip);
        loginButtonContainer.setOnClickListener(this);
        tryButton.setOnClickListener(this);
    }

    /**
     * Changes the login button's label to the validate text; the tip appears only while validating
     * is true.
     */
    private void showValidateState() {
        loginButtonText.setText(R.string.validate_user_btn);
        if (validating) logoTip.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaching the listener before release means StartupHelper callbacks no longer reach this
        // destroyed activity.
        if (startupTask != null) {
            // 移除任务的监听器
            startupTask.removeListener(loginListener);
            startupTask.release();
        }
    }

    @Override
    public void onClick(View v) {
        // The login button validates stored credentials or opens the login page, depending on
        // validating. The try button skips login and goes straight to navigateNext.
        if (v.equals(loginButtonContainer)) {
            if (validating) {
                validateLogin();
            } else {
                launchLoginPage(false);
            }
        } else if (v.equals(tryButton)) {
            navigateNext();
        }
    }

    /**
     * Uses request code 1; onActivityResult moves on only when that request returns RESULT_OK.
     */
    private void launchLoginPage(boolean isValidateInfo) {
        Intent intent = new Intent();
        intent.putExtra("animType", 2); // 设置登录页面动画效果
        intent.putExtra("isAutoLoginFaild", autoLoginFailed);// 传递给登录页面是否是自动登录失败的标志
        intent.putExtra("isValidateInfo", isValidateInfo);// 验证用户信息
        intent.setAction(AppConfig.loginAction);
        startActivityForResult(intent, 1);
    }

    /**
     * Example: saved "6.5.1" and current "7.0.2" give versionChanged, majorVersionChanged and
     * upgradedFromLegacy all true, and "7.0.2" is saved. The version is written only on change, so
     * the next launch compares against the running version.
     */
    private void loadVersionState() {
        currentVersion = getVersionName();
        savedVersion = readSavedVersion();
        versionChanged = isVersionChanged(currentVersion, savedVersion);
        majorVersionChanged = isMajorVersionChanged(currentVersion, savedVersion);
        upgradedFromLegacy = isUpgradeFromLegacy(currentVersion, savedVersion);
        if (versionChanged) {
            saveVersion(currentVersion);
        }
    }

    /**
     * 读取保存在SharedPreferences中的版本号。
     *
     * @return 读取的版本号，如果没有保存的版本号返回空字符串
     */
    private String readSavedVersion() {
        // Same "stateSaver" file and "version" key that saveVersion writes; an empty result means
        // a fresh install.
        SharedPreferences prefs = getSharedPreferences("stateSaver", Context.MODE_PRIVATE);
        return prefs.getString("version", "");
    }

    /**
     * 获取应用的版本号。
     *
     * @return 应用的版本号
     */
    private String getVersionName() {
        // Stays "" when the package lookup fails, so the version comparisons then see an empty
        // current version.
        String versionName = "";
        try {
            versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * 比较当前运行的版本号与保存的版本号，判断版本是否已改变。
     *
     * @param current 当前运行的版本号
     * @param saved   保存的版本号
     * @return true: 版本号已改变；false: 版本号未改变
     */
    private boolean isVersionChanged(String current, String saved) {
        // saved is never null because readSavedVersion defaults to "". A fresh install ("" against
        // "7.0") therefore counts as changed.
        return !saved.equals(current);
    }

    /**
     * 比较当前运行的版本号与保存的版本号，判断主版本号是否已改变。
     *
     * @param current 当前运行的版本号
     * @param saved   保存的版本号
     * @return true: 主版本号已改变；false: 主版本号未改变
     */
    private boolean isMajorVersionChanged(String current, String saved) {
        // Compares the text before the first dot. "7.1.0" against "7.0.3" gives "7" and "7", so
        // false. On a fresh install saved "" splits to a single empty segment, so "7" against ""
        // is true and the guide screen is enabled.
        String[] currentSegs = current.split("\\.");
        String[] savedSegs = saved.split("\\.");
        return currentSegs.length <= 0 || savedSegs.length <= 0 || !currentSegs[0].equals(savedSegs[0]);
    }

    /**
     * 比较当前运行的版本号与保存的版本号，判断是否存在保存的版本号小于7，当前运行的版本号大于等于7的情况。
     *
     * @param current 当前运行的版本号
     * @param saved   保存的版本号
     * @return true: 是; false: 否
     */
    private boolean isUpgradeFromLegacy(String current, String saved) {
        // An empty saved version (fresh install) returns false, so the legacy branch in onCreate
        // runs only on real upgrades.
        if (!TextUtil.isNullOrEmpty(saved)) {
            String[] currentSegs = current.split("\\.");
            String[] savedSegs = saved.split("\\.");
            int oldMajorVersion = 0, currentMajorVersion = 0;
            if (savedSegs.length > 0 && currentSegs.length > 0) {
                // Parses the major parts as integers. "6.9" to "7.0.1" gives 6 < 7 and 7 >= 7, so
                // true; "7.2" to "8.0" gives false because the old major is already 7.
                oldMajorVersion = Integer.parseInt(savedSegs[0]);
                currentMajorVersion = Integer.parseInt(currentSegs[0]);
                if (oldMajorVersion < 7 && currentMajorVersion >= 7) { // 从老版本（版本号小于7）升级为7以上新版（版本号大于等于7）
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 保存当前版本号到SharedPreferences。
     *
     * @param current 当前应用的版本号
     */
    private void saveVersion(String current) {
        SharedPreferences prefs = getSharedPreferences("stateSaver", Context.MODE_PRIVATE);
        // commit writes synchronously, so the new version is stored before startup continues.
        prefs.edit().putString("version", current).commit();
    }


    /**
     * 启动后台Task
     */
    protected void startBackgroundTasks() {
        // Only the first listener does work: its onPreExecute calls initServices. The second
        // listener's callbacks are empty.
        SimpleTask backgroundTask = new SimpleTask();
        backgroundTask.addListener(new TaskListener() {

            @Override
            public void onPreExecute() {
                initServices();
            }

            @Override
            public void onPostExecute() {
            }
        });
        backgroundTask.addListener(new TaskListener() {

            @Override
            public void onPreExecute() {
            }

            @Override
            public void onPostExecute() {
            }
        });
        backgroundTask.start();
    }

    /**
     * 启动Logo动画
     */
    private void playLogoAnimation() {
        // logo下移并淡出
        Animation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f);
        translateAnimation.setDuration(800);

        Animation logoAlphaAnimation = new AlphaAnimation(1.0f, 0.0f);
        logoAlphaAnimation.setDuration(500);

        // 组合移动动画与淡出动画
        AnimationSet logoAnimSet = new AnimationSet(true);
        logoAnimSet.addAnimation(translateAnimation);
        logoAnimSet.addAnimation(logoAlphaAnimation);
        // Keeps the faded, shifted end state; without it the logo would snap back into view when
        // the set ends.
        logoAnimSet.setFillAfter(true);

        // 开始logo的动画
        logoImage.startAnimation(logoAnimSet);

        // 自动登录区上滑动画
        Animation loginViewTran = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        loginViewTran.setDuration(500);

        // The login area is made visible before its animation starts so the slide-in is drawn.
        loginView.setVisibility(View.VISIBLE);
        loginView.startAnimation(loginViewTran);

    }


    /**
     * 用于初始化各种服务的函数
     */
    protected void initServices() {
        // Gets the chat manager instance here; navigateNext later uses the same singleton to log
        // in to chat.
        ChatManager.getInstance(getApplicationContext());
        // 启用视频助手
        VideoHelper.init(getApplication());
        // 没有保存的版本号时导入默认书籍
        boolean isNewInstall = StringUtil.isEmpty(savedVersion);
        if (isNewInstall) {
            BookshelfManager.getInstance().importDefaultBook(getApplicationContext(), R.raw.defaultbook);
        }
        ChatHelper.init(this);
        ChatDataManager.getInstance().load();
        // Downloads left DOWNLOADING or INITIALIZE are moved to PAUSE during startup.
        pauseDownloads();
    }

    /**
     * Returns true only when it has opened DbDataMoveActivity and finished this activity; the
     * caller must stop. Once a check leaves moveState at -1, the success flag is saved and later
     * launches skip the check.
     */
    private boolean moveDatabaseIfNeeded() {
        boolean isMoveSucess = (Boolean) SpUtil.get(
                this, "SP_DB_DATA_MOVE_SUCCESS",
                Boolean.FALSE);

        if (!isMoveSucess) {
            NoteDatabase.init(this);
            DbDataMover.getInstance(this).checkData();
            if (DbDataMover.moveState != -1) {
                Intent intent = new Intent(this, DbDataMoveActivity.class);
                startActivity(intent);
                finish();
                return true;
            } else {
                SpUtil.put(this, "SP_DB_DATA_MOVE_SUCCESS", true);
                return false;
            }
        }else{
            return false;
        }
    }

    protected void navigateNext() {
        // This activity has already finished and handed over to the move screen, so no further
        // intents may be started.
        if (moveDatabaseIfNeeded()) return;
        // Reports only on launches where the stored version differed; loadVersionState has already
        // saved the new one.
        if (versionChanged) {
            reportVersion(currentVersion);
            reportUpdateState();
        }
        boolean smooth = true;
        ChatManager.getInstance(getApplicationContext()).login(null, smooth);
        System.setProperty("java.util.Arrays.useLegacyMergeSort", "true");
        List<Intent> nextIntents = new ArrayList<>();
        // Both intents are built up front. Only one of them goes into the list, and later steps
        // may still add extras to mainTabIntent.
        Intent mainTabIntent = buildMainTabIntent();
        Intent splashIntent = buildSplashIntent();
        // The list is started in order, so each later intent opens above the ones before it. The
        // first entry is the splash when a cached, unexpired ad exists, otherwise the main tab.
        if (isSplashValid()) {
            nextIntents.add(splashIntent);
        } else {
            nextIntents.add(mainTabIntent);
        }
        // 主版本号变化时显示新手引导
        if (AppConfig.newhandGuideEnabled && majorVersionChanged) {
            nextIntents.add(new Intent(this, NewhandNavigationActivity.class));
        }
        // 从推送进入
        Intent pushIntent = buildPushIntent();
        if (pushIntent != null) {
            nextIntents.add(pushIntent);
        }
        // 从聊天消息进入
        Intent[] imIntents = buildChatIntents();
        // A chat notification switches the main tab to its message tab via the tabTag extra and
        // stacks the first chat screen on top.
        if (imIntents != null) {
            mainTabIntent.putExtra("tabTag", "tabMessage");
            if (imIntents.length > 0) {
                nextIntents.add(imIntents[0]);
            }
        }
        // 从scheme进入
        Bundle bundle = parseSchemeBundle();
        // A login bundle opens LoginActivity only when its username differs from the logged-in
        // user. Any other scheme bundle, such as one with CaptureIsbn, is merged into the main
        // tab's extras.
        if (bundle != null) {
            // 如果是Scheme登入
            if (bundle.containsKey("login")) {
                String username = bundle.getString("username");
                boolean isDifferentUser = isDifferentUser(username);
                if (isDifferentUser) {
                    Intent loginIntent = new Intent(this, LoginActivity.class);
                    loginIntent.putExtras(bundle);
                    nextIntents.add(loginIntent);
                }
            } else {
                mainTabIntent.putExtras(bundle);
            }
        }

        // DeepLink分享进入
        Intent shareBackIntent = buildShareBackIntent();
        // A resolved share-back target replaces the splash screen, so the shared content opens
        // directly above the remaining screens.
        if (shareBackIntent != null) {
            if (hasDeepLink && splashIntent != null) {
                nextIntents.remove(splashIntent);
            }
            nextIntents.add(shareBackIntent);
        }

        // buildClientToolIntent reads loginConfig, so this needs onReceiveLoginConfig to have
        // delivered a config.
        if (showWebViewer) {
            nextIntents.add(buildClientToolIntent());
        }

        startIntents(nextIntents);
        // 指定切换Activity的动画
        overridePendingTransition(io.vov.vitamio.R.anim.slide_in_right, io.vov.vitamio.R.anim.hold);
        // Without a splash this screen closes at once. With a splash it stays for 1000 ms via the
        // handler so the splash opens over it before it goes.
        if (!isSplashValid()) {
            getIntent().putExtra("animType", -1);
            this.finish();
        } else {
            // 延迟1s后关闭Logo
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Logo.this.finish();
                }
            }, 1000);

        }
    }

    /**
     * Only VIEW or MAIN intents carrying a data URI are considered. The share-back scheme maps a
     * type to a screen, the cxstudy scheme yields nothing, and the file scheme opens the file
     * saver. Returns null when no screen class was chosen or any parse throws.
     */
    private Intent buildShareBackIntent() {
        String action = getIntent().getAction();
        if (action == null || (!Intent.ACTION_VIEW.equals(action) && !Intent.ACTION_MAIN.equals(action))) {
            return null;
        }
        Uri uri = getIntent().getData();
        if (uri == null) {
            return null;
        }
        String uriStr = uri.toString();
        String schemeStr = uri.getScheme();
        if (StringUtil.isEmpty(uriStr) || StringUtil.isEmpty(schemeStr)) {
            return null;
        }
        //chaoxingshareback
        try {
            Intent intent = new Intent();
            if (StringUtil.isEqual("chaoxingshareback", schemeStr)) {
                Bundle bundle = parseShareBackBundle(uri);
                String shareType = (String) bundle.get("sharebacktype");
                if (!StringUtil.isEmpty(shareType)) {
                    // Type mapping: 1 is a web page, 2 a group topic, 3 a note, 4 a notice, 6 a
                    // group; 5 returns null. A non-numeric type throws and ends in the catch,
                    // returning null.
                    int _shareType = Integer.parseInt(shareType);
                    if (_shareType == 1) {
                        String url = "http://" + bundle.get("url");
                        String title = (String) bundle.get("title");
                        WebViewerParams params = new WebViewerParams();
                        params.setUseClientTool(2);
                        params.setUrl(url);
                        params.setTitle(title);
                        intent.setClass(this, WebAppCommonViewer.class);
                        intent.putExtra("webViewerParams", params);
                    } else if (_shareType == 2) {
                        String groupId = (String) bundle.get("groupId");
                        String topicId = (String) bundle.get("topicId");
                        // The parsed bundle itself becomes the topic's args, with topicId turned
                        // into an int and "from" set to 2.
                        bundle.putInt("from", 2);
                        bundle.putString("groupId", groupId);
                        bundle.putInt("topicId", Integer.parseInt(topicId));
                        intent.setClass(this, TopicBodyActivity.class);
                        intent.putExtra("args", bundle);
                    } else if (_shareType == 3) {
                        String noteId = (String) bundle.get("cid");
                        intent.setClass(this, ShowNoteActivity.class);
                        intent.putExtra("noteId", noteId);
                    } else if (_shareType == 4) {
                        String nid = (String) bundle.get("noticeId");
                        intent.setClass(this, NoticeBodyActivity.class);
                        intent.putExtra("noticeId", Integer.parseInt(nid));
                    } else if (_shareType == 5) {
                        return null;
                    } else if (_shareType == 6) {
                        String groupID = (String) bundle.get("groupId");
                        intent = GroupIntents.buildGroupIntent(this, groupID, "", "");
                    }
                }
            } else if (StringUtil.isEqual("cxstudy", schemeStr)) {
                return null;
            } else if (StringUtil.isEqual("file", schemeStr)) {
                return buildFileOpenIntent(uri.getPath());
            }
            // An unknown type leaves a plain Intent with no component, so hasDeepLink becomes
            // false and null is returned. The file branch returns earlier and leaves hasDeepLink
            // unchanged.
            if (intent != null && intent.getComponent() != null) {
                hasDeepLink = true;
            } else {
                hasDeepLink = false;
            }
            return hasDeepLink ? intent : null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * A blank path gives null, so no file screen is added. The intent carries NEW_TASK and the
     * path as "filePath".
     */
    private Intent buildFileOpenIntent(String path) {
        if (StringUtil.isBlank(path)) {
            return null;
        }
        Intent intent = new Intent();
        intent.setClass(this, OtherCloudSaveActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("filePath", path);
        return intent;
    }

    private Bundle parseShareBackBundle(Uri uri) {
        String uriStr = uri.toString();
        // Drops the scheme and "://" prefix, then treats the rest as a query string. For example,
        // a rest of "sharebacktype=3&cid=42" gives a bundle with sharebacktype "3" and cid "42".
        uriStr = uriStr.substring("chaoxingshareback://".length());
        List<NameValuePair> params = parseQueryParams(uriStr);
        Bundle bundle = new Bundle();
        for (NameValuePair param : params) {
            bundle.putString(param.getName(), param.getValue());
        }
        return bundle;
    }

    /**
     * 解析query参数，格式为：key1=value1&key2=value2
     *
     * @param query 查询参数字串
     * @return 查询的参数List
     */
    private static List<NameValuePair> parseQueryParams(String query) {
        // Type 1 carries a URL value that may itself contain "=", so it takes everything after
        // "url=" by prefix instead of splitting. Other types split each pair on "=": "topicId=5"
        // gives topicId "5", a bare "flag" gives an empty value, and "a=b=c" is dropped.
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        String[] paramStrs = query.split("&");
        String type = "";
        for (String string : paramStrs) {
            if (string.startsWith("sharebacktype")) {
                // The type is the text after "sharebacktype="; if the key appears more than once,
                // the last one wins.
                type = string.substring("sharebacktype".length() + 1);
            }
        }
        if (StringUtil.isEqual("1", type)) {
            for (String paramStr : paramStrs) {
                try {
                    if (paramStr.startsWith("url")) {
                        String value = paramStr.substring("url".length() + 1, paramStr.length());
                        // Values are URL-decoded as UTF-8, so "%2F" turns back into "/".
                        value = URLDecoder.decode(value, "UTF-8");
                        params.add(new BasicNameValuePair("url", value));
                    } else if (paramStr.startsWith("title")) {
                        String value = paramStr.substring("title".length() + 1, paramStr.length());
                        value = URLDecoder.decode(value, "UTF-8");
                        params.add(new BasicNameValuePair("title", value));
                    } else if (paramStr.startsWith("sharebacktype")) {
                        String value = paramStr.substring("sharebacktype".length() + 1, paramStr.length());
                        value = URLDecoder.decode(value, "UTF-8");
                        params.add(new BasicNameValuePair("sharebacktype", value));
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        } else {
            for (String paramStr : paramStrs) {
                String[] nameValue = paramStr.split("=");
                String name = null, value = null;
                if (nameValue.length == 2) {
                    name = nameValue[0].trim();
                    value = nameValue[1].trim();
                    try {
                        value = URLDecoder.decode(value, "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                } else if (nameValue.length == 1) {
                    name = nameValue[0].trim();
                    value = "";
                }
                if (name != null && value != null) {
                    params.add(new BasicNameValuePair(name, value));
                }
            }
        }
        return params;
    }

    /**
     * Sends the new version together with device id, config, system and app parameters, encoded as
     * a single parameter string.
     */
    private void reportVersion(String version) {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("version", version));
        params.addAll(DeviceParams.getDeviceIdParams(getApplicationContext()));
        params.addAll(DeviceParams.getConfigParams(getApplicationContext()));
        params.addAll(DeviceParams.getSystemParams(getApplicationContext()));
        params.addAll(DeviceParams.getAppParams(getApplicationContext()));
        AppStatUtil.reportVersion(getApplicationContext(), UrlUtil.encodeParams(params));
    }

    private void reportUpdateState() {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        // isUpdate is "false" when no earlier version was saved (fresh install) and "true"
        // otherwise. It is only called when the version changed.
        params.add(new BasicNameValuePair("isUpdate", StringUtil.isBlank(savedVersion) ? "false" : "true"));
        AppStatUtil.reportUpdate(getApplicationContext(), UrlUtil.encodeParams(params));
    }


    /**
     * Only VIEW intents with a data URI are parsed, and only the goethe and mobilelib schemes
     * produce a bundle; everything else returns null.
     */
    private Bundle parseSchemeBundle() {
        String action = getIntent().getAction();
        if (action != null && action.equals(Intent.ACTION_VIEW)) {
            Uri uri = getIntent().getData();
            if (uri != null) {
                String scheme = uri.getScheme();
                if (StringUtil.isBlank(scheme)) {
                    return null;
                }
                if ("goethe".equals(scheme)) {
                    return parseGoetheBundle(uri);
                } else if (!TextUtil.isNullOrEmpty(scheme)) {
                    if ("mobilelib".equals(scheme)) {
                        return parseMobileLibBundle(uri);
                    }
                }

            }
        }
        return null;
    }

    /**
     * 解析goethe报文并封装bundle
     */
    private Bundle parseGoetheBundle(Uri uri) {
        Bundle bundle = new Bundle();
        String schemeStr = uri.toString();
        int beginIndex = schemeStr.indexOf("goethe://");
        // The 9 equals the length of the scheme prefix, so at least one character must follow it.
        // A URI that is only the prefix yields an empty, non-null bundle.
        if (beginIndex > -1 && schemeStr.length() > beginIndex + 9) {
            String isbn = schemeStr.substring(beginIndex + "goethe://".length());
            bundle.putString("CaptureIsbn", isbn);
        }
        return bundle;
    }

    /**
     * Copies the query parameters and sets "login" to true when any path segment is "login".
     * Otherwise the bundle is empty, and navigateNext merges it into the main tab.
     */
    private Bundle parseMobileLibBundle(Uri uri) {
        Bundle bundle = new Bundle();
        List<String> segs = uri.getPathSegments();
        if (segs != null) {
            for (String path : segs) {
                if (path.equals("login")) {
                    List<NameValuePair> params = UrlUtil.parseQuery(uri.getQuery());
                    for (NameValuePair param : params) {
                        bundle.putString(param.getName(), param.getValue());
                    }
                    bundle.putBoolean("login", true);
                }
            }
        }
        return bundle;
    }

    /**
     * A blank name counts as different, so the login screen opens. It returns false only when
     * someone is logged in under exactly this name.
     */
    private boolean isDifferentUser(String name) {
        if (!StringUtil.isBlank(name)) {
            LoginManager lm = LoginManager.getInstance(getApplicationContext());
            UserInfo info = lm.getUserInfo();
            if (lm.isLoggedIn() && info.getName().equals(name)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Only intents flagged isFromPush give a screen. Custom messages go through PushMsgEngine;
     * plain ones open PushNotificationActivity with their title and message.
     */
    protected Intent buildPushIntent() {
        if (getIntent().getBooleanExtra("isFromPush", false)) {
            if (getIntent().getBooleanExtra("isCustomMessage", false)) {
                return buildCustomPushIntent();
            } else {
                String title = getIntent().getStringExtra("title");
                String message = getIntent().getStringExtra("message");
                Intent intent = new Intent(this, PushNotificationActivity.class);
                intent.putExtra("title", title);
                intent.putExtra("message", message);
                return intent;
            }
        }
        return null;
    }

    /**
     * Returns an array holding one chat screen, or null when the action does not match or no
     * message extra is present. Group chats use the message's recipient as the group name; others
     * use the message's user name.
     */
    protected Intent[] buildChatIntents() {
        if ("com.elnoren.chat.message".equals(getIntent().getAction())) {
            Intent chatIntent = new Intent(this, ChattingActivity.class);
            EMMessage emMsg = getIntent().getParcelableExtra("emMessage");
            if (emMsg != null) {
                if (emMsg.getChatType() == EMMessage.ChatType.GroupChat) {
                    chatIntent.putExtra("imGroupName", emMsg.getTo());
                } else {
                    chatIntent.putExtra("imUsername", emMsg.getUserName());
                }
                return new Intent[]{chatIntent};
            }
        }
        return null;
    }

    protected Intent buildCustomPushIntent() {
        MessageProfile msg = (MessageProfile) getIntent().getSerializableExtra("pushMessage");
        return PushMsgEngine.buildIntent(this, msg);
    }

    /**
     * 转换包装Fragment的Intent成可直接启动Fragment的Intent
     *
     * @param i 原始Intent，必须有对应的ComponentName，且Class必须是Fragment的实例
     * @return 包装后可直接启动Fragment的Intent
     */
    public Intent wrapFragmentIntent(Intent i) {
        // Reroutes the same intent object to FragmentContainerActivity in the same package and
        // stores the original class name in the "fragment" extra. An intent without a component
        // throws IllegalArgumentException.
        ComponentName cn = i.getComponent();
        if (cn == null) {
            throw new IllegalArgumentException("intent must has a ComponentName with class is instance of Fragment");
        }
        i.setClassName(cn.getPackageName(), FragmentContainerActivity.class.getName());
        i.putExtra("fragment", cn.getClassName());
        return i;
    }

    // 主Activity

    protected Intent buildMainTabIntent() {
        // NEW_TASK lets the main tab start in its own task.
        Intent mainIntent = new Intent(this, MainTabActivity.class);
        mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mainIntent.putExtra("animType", -1);
        return mainIntent;
    }

    protected Intent buildHomeIntent() {
        Intent intent = new Intent(this, HomeActivity.class);
        intent.putExtra("animType", -1);
        return intent;
    }

    /**
     * A null list is ignored, and an empty list starts nothing. The intents are started in list
     * order.
     */
    public void startIntents(List<Intent> intentList) {
        if (intentList != null) {
            for (Intent intent : intentList) {
                startActivity(intent);
            }
        }
    }

    // 可以实现自动登录需要的条件都具备，可以尝试自动登录
    private boolean isAutoLoginPossible() {
        // All four must hold: the account is not "guest", a password is stored, the user id is
        // positive, and the save state is positive.
        int accountId = LoginPrefs.getUserId(this);
        String account = LoginPrefs.getAccount(this);
        String pass = LoginPrefs.getPassword(this);
        int isSaveState = LoginPrefs.getSaveState(this);
        if (!account.equals("guest") && !TextUtil.isNullOrEmpty(pass) && accountId > 0 && isSaveState > 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * True only when the stored login state is 0, the value onCreate writes on a legacy upgrade.
     */
    private boolean isLoginStateEmpty() {
        int loginState = LoginPrefs.getLoginState(this);
        if (loginState == 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Re-checks the stored credentials as an automatic login. Success follows the same path as
     * loginListener. Failure code 100 opens the invitation code screen; other failures show the
     * error tip.
     */
    private void validateLogin() {
        LoginParams loginParams = new LoginParams();
        // 传递给登录任务的参数
        loginParams.setAccount(LoginPrefs.getAccount(this));
        loginParams.setPassword(LoginPrefs.getPassword(this));
        loginParams.setUserId(LoginPrefs.getUserId(this));
        loginParams.setLoginType(LOGIN_TYPE_AUTO);
        LoginTask loginTask = new LoginTask(this);
        loginTask.setCallback(new LoginTask.Callback() {
            @Override
            public void onPreExecute() {

            }

            @Override
            public void onLoginSuccess(List<Intent> next) {
                startIntents(next);
                // When login returns its own next screens, only those open. An empty list means
                // the normal route through navigateNext.
                if (next.size() > 0) {
                    finish();
                } else {
                    // 启动主界面
                    navigateNext();
                }

            }

            @Override
            public void onLoginSuccess(List<Intent> next, String unionId) {

            }

            @Override
            public void onLoginFailed(int code, String msg) {
                if (code == 100) {
                    launchInvitationCode();
                } else {
                    showErrorTip();
                    invalidateOptionsMenu();
                }
            }

            @Override
            public void onCancelled() {

            }
        });

        loginTask.start(loginParams);
    }

    /**
     * Runs 3000 ms after showErrorTip. It hides the progress bar and makes the login button
     * clickable again, so the user can retry or skip through the try button.
     */
    final void showTryButton() {
        progressBar.setVisibility(View.GONE);
        tryButton.setVisibility(View.VISIBLE);
        loginButtonContainer.setClickable(true);
    }

    /**
     * Shows the error text and hides the try button until the delayed showTryButton puts it back.
     */
    final void showErrorTip() {
        errorTip.setVisibility(View.VISIBLE);
        tryButton.setVisibility(View.GONE);
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                showTryButton();
            }
        }, 3000);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1 (login page) moves on only with RESULT_OK. Request 2 (invitation code) moves
        // on whatever the result.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            navigateNext();
        } else if (requestCode == 2) {
            navigateNext();
        }
    }

    private void launchInvitationCode() {
        Intent intent = new Intent(this, InvitationCodeActivity.class);
        // Request code 2 makes onActivityResult call navigateNext once the invitation screen
        // returns.
        startActivityForResult(intent, 2);
        overridePendingTransition(io.vov.vitamio.R.anim.slide_in_right, io.vov.vitamio.R.anim.hold);
    }

    /**
     * 构建启动ClientTool的Intent
     *
     * @return 包含ClientTool请求参数的Intent
     */
    private Intent buildClientToolIntent() {
        Intent intent = new Intent(this, WebAppCommonViewer.class);
        WebViewerParams params = new WebViewerParams();
        params.setTitle("");
        // Reads loginConfig without a null check, so it must have been received before
        // showWebViewer leads here.
        params.setUseClientTool(loginConfig.getUseClientTool());
        params.setUrl(loginConfig.getUrl());
        intent.putExtra("webViewerParams", params);
        return intent;
    }

    @Override
    public void onBackPressed() {
        // After the default back handling, the whole app exits through BaseApplication.exitApp.
        super.onBackPressed();
        BaseApplication app = (BaseApplication) getApplication();
        app.exitApp();
    }



    /**
     * Creates a DataLoader for the apiUrl in args and registers the activity as its completion
     * listener. onCompleteInBackground therefore rewrites the result before onLoadFinished
     * receives it.
     */
    private class AdLoaderCallbacks implements LoaderManager.LoaderCallbacks<Result> {

        @Override
        public void onLoadFinished(Loader<Result> loader, Result result) {

            handleAdResult(loader, result);
        }

        @SuppressWarnings("unchecked")
        @Override
        public Loader<Result> onCreateLoader(int id, Bundle args) {
            DataLoader loader = new DataLoader(Logo.this, args);
            loader.setOnCompleteListener(Logo.this);
            return loader;
        }

        public void handleAdResult(Loader<Result> loader, Result result) {
            // The loader is destroyed by its own id, so it does not deliver its result again.
            Logo.this.getLoaderManager().destroyLoader(loader.getId());
            // Status 1 is set by onCompleteInBackground from the response's "result" field; in
            // that case the data is the parsed ad list.
            if (result.getStatus() == 1) {
                Logo.this.splashAds.addAll((Collection<? extends SplashAdvertisement>) result.getData());
            }
        }

        @Override
        public void onLoaderReset(Loader<Result> loader) {

        }
    }

    /**
     * Valid only when ad JSON is stored and the first ad's first image has a cache path with
     * expire later than now. Expire now+60000 gives true; expire now-1 gives false. The parse
     * replaces splashAds with the stored list.
     */
    private boolean isSplashValid() {
        final String adsJson = (String) SpUtil.get(this, SPLASH_VIEW_KEY, "");
        final int noMoney = (Integer) SpUtil.get(this, NO_MONEY_KEY, -1);
        final boolean noMoneySaved = noMoney > -1;
        final long currentTimeMillis = System.currentTimeMillis();
        if (StringUtil.isEmpty(adsJson))
            return false;
        if (!StringUtil.isEmpty(adsJson)) {
            splashAds = (ArrayList<SplashAdvertisement>) JsonHelper.getInstance().fromJson(adsJson, new TypeToken<ArrayList<SplashAdvertisement>>() {
            }.getType());
        }
        String splashUrl = "";
        long expire = 0;
        if (splashAds != null && !splashAds.isEmpty()) {
            splashUrl = ImageCacheUtil.getCachePath(splashAds.get(0).getImgs().get(0));
            expire = splashAds.get(0).getExpire();
        }
        if (StringUtil.isEmpty(splashUrl) || expire <= currentTimeMillis) {
            return false;
        }
        if (currentTimeMillis > expire) {
            SpUtil.remove(this, SPLASH_VIEW_KEY);
        }
        return true;
    }

    /**
     * The ad list goes into args only when the splash is valid. The intent is always built,
     * because navigateNext uses it to remove the splash for deep links.
     */
    private Intent buildSplashIntent() {
        Intent intent = new Intent(this, SplashActivity.class);
        Bundle args = new Bundle();
        if (isSplashValid()) {
            args.putParcelableArrayList("ad", splashAds);
        }
        intent.putExtra("args", args);
        intent.putExtra("animType", -1);
        return intent;
    }

    /**
     * 下载启动页广告图片
     */
    private void downloadAdvertisements(final ArrayList<SplashAdvertisement> ads) {
        // Runs on a new thread and caches the first image of each ad that has images;
        // isSplashValid later looks up that cache.
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (SplashAdvertisement advertisement : ads) {
                    if (advertisement.getImgs() != null && !advertisement.getImgs().isEmpty()) {
                        ImageCacheUtil.download(advertisement.getImgs().get(0));
                    }
                }
            }
        }).start();
    }

    @Override
    public void onCompleteInBackground(int id, Result result) {
        try {
            if (!StringUtil.isEmpty(result.getRawData())) {
                final JSONObject json = new JSONObject(result.getRawData());
                final String msg = json.optString("msg");
                final int status = json.optInt("result");

                ArrayList<SplashAdvertisement> splashList = new ArrayList<>();
                if (status == 1) {
                    JSONObject data = json.optJSONObject("data");
                    if (data != null) {
                        JSONArray splash = data.optJSONArray("ad");
                        if (splash != null) {
                            String adsJson = splash.toString();
                            List<SplashAdvertisement> splashs = (List<SplashAdvertisement>) JsonHelper.getInstance().fromJson(adsJson,
                                    new TypeToken<ArrayList<SplashAdvertisement>>() {
                                    }.getType());
                            if (splashs != null) {
                                // splashs 中存储了广告列表
                                splashList.addAll(splashs);
                                SpUtil.put(Logo.this, SPLASH_VIEW_KEY, adsJson);
                            }
                        }
                        // Runs even when the "ad" array is missing, in which case the list is
                        // empty and nothing is downloaded.
                        downloadAdvertisements(splashList);
                        final JSONObject curUserConfig = data.optJSONObject("curUserConfig");
                        if (curUserConfig != null) {
                            // worktype 行业信息，
                            final JSONObject worktype = curUserConfig.optJSONObject("industry");
                            if (worktype != null) {
                                int noMoneyForSplash = worktype.optInt("noMoney", 0);
                                SpUtil.put(Logo.this, NO_MONEY_KEY, noMoneyForSplash);
                            }

                        }
                    }
                }
                result.setStatus(status);
                result.setMessage(msg);
                result.setData(splashList);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
