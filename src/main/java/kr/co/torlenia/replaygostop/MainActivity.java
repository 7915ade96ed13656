/*
 * Main Android activity that hosts a native OpenGL game view with an overlay view stacked above
 * it, and that acts on messages the game posts through a MessageHandler it shares with both views.
 * handleMessage switches on msg.what to build the web banner and exit popups, rotate ad requests,
 * answer menu queries, report Play Games achievements and leaderboards, save and load cloud
 * snapshots, sign in or out, share, and quit. Sign-in state lives in signInAccount,
 * snapshotsClient and gamesClient, which onActivityResult fills for request 5002 and clears on
 * failure. Every achievement, leaderboard and snapshot case does nothing, or shows a toast, while
 * signInAccount is null. Saves and loads both go through openSnapshot, which first waits on any
 * latch SnapshotRegistry holds for the same name. Lifecycle callbacks forward pause, resume and
 * destroy to glView and the ad view.
 */
package kr.co.torlenia.replaygostop;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.BaseAdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.drive.Drive;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesClient;
import com.google.android.gms.games.SnapshotsClient;
import com.google.android.gms.games.snapshot.SnapshotMetadata;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.io.File;
import java.util.Calendar;
import java.util.concurrent.CountDownLatch;

import kr.co.torlenia.util.ButtonListener;
import kr.co.torlenia.util.ChromeListener;
import kr.co.torlenia.util.KeyListener;
import kr.co.torlenia.util.MessageCallback;
import kr.co.torlenia.util.MessageHandler;
import kr.co.torlenia.util.OpenGLView;
import kr.co.torlenia.util.OverlayView;
import kr.co.torlenia.util.PopupListener;
import kr.co.torlenia.util.TouchListener;
import kr.co.torlenia.util.WebListener;

public class MainActivity extends Activity implements MessageCallback{
	/**
	 * Static holder for the volume stream the activity used before onResume switched to
	 * STREAM_MUSIC; onPause hands it back so the hardware volume keys return to their earlier
	 * stream.
	 */
	public static int savedVolumeStream;
	public RelativeLayout rootLayout;
	public GoogleSignInAccount signInAccount = null;  //구글 플레이 로그인 정보
	public Bitmap coverBitmap = null;  //게임 데이터 커버
    //무거나 많은 시간이 걸리는 작업들은 별도의 스레드나 handler를 사용해야 한다.
    public final MessageHandler handler = new MessageHandler(this); //스레드간 통신 핸들러

    /**
     * Position in the four-step ad rotation of message 4097; only its value mod 4 picks the ad
     * type, and it moves forward only when a request actually goes out.
     */
    public int pollIndex = 0;  //광고 출력을 위한 인덱스
    /**
     * Starts as the default snapshot name and is replaced by the unique name picked in a request
     * 9009 result; later saves (message 3) and loads both use whatever name is stored here.
     */
    public String savedGameName = "saveGame"; //게임 데이터 스냅샷 이름

    /** 안드로이드 컨트롤 **/
    public SnapshotsClient snapshotsClient = null; //구글 게임서비스 데이터 스냅샷
    /**
     * Set only after a successful sign-in, where it is told to show Play Games popups at the top
     * of rootLayout.
     */
    public GamesClient gamesClient = null; //구글 게임서비스
    /**
     * Created lazily by loadSavedGame and reused for every later load.
     */
    public ProgressDialog progressDialog;  //대기창.
    /**
     * Order is load-bearing: message 4102 uses msg.arg1 directly as an index into the 32
     * achievement entries, and message 4100 finds leaderboard0 and adds msg.arg1 to it, so the
     * leaderboard entries must stay contiguous and in order after the achievements.
     */
    public static final int[] achievementAndLeaderboardIds = { //고스톱 세계화 업적,리더보드
            R.string.achievement00,
            R.string.achievement01,
            R.string.achievement02,
            R.string.achievement03,
            R.string.achievement04,
            R.string.achievement05,
            R.string.achievement06,
            R.string.achievement07,
            R.string.achievement08,
            R.string.achievement09,
            R.string.achievement10,
            R.string.achievement11,
            R.string.achievement12,
            R.string.achievement13,
            R.string.achievement14,
            R.string.achievement15,
            R.string.achievement16,
            R.string.achievement17,
            R.string.achievement18,
            R.string.achievement19,
            R.string.achievement20,
            R.string.achievement21,
            R.string.achievement22,
            R.string.achievement23,
            R.string.achievement24,
            R.string.achievement25,
            R.string.achievement26,
            R.string.achievement27,
            R.string.achievement28,
            R.string.achievement29,
            R.string.achievement30,
            R.string.achievement31,
            R.string.leaderboard0,
            R.string.leaderboard1,
            R.string.leaderboard2,
            R.string.leaderboard3,
            R.string.leaderboard4,
            R.string.leaderboard5,
    };//end achievementIds


    //화면 요소들 선언
    public OpenGLView glView;
    /**
     * Drawn above glView and given the same handler; handleMessage adds its banner and popup
     * layers to this view and reads its flags and state.
     */
    public OverlayView overlayView;

    /**
     * The dialog cannot be dismissed by back or an outside touch, so the user must choose; the
     * positive button carries the id to RestartListener, and the negative button gets
     * CancelListener with 0.
     */
    public static void showRestartDialog(MainActivity main, String id) {
        //재시작 확인창
        AlertDialog.Builder builder = new AlertDialog.Builder(main);
        builder.setMessage("데이터를 불러왔습니다. 데이터 적용을 위해 종료 후 다시 시작하시겠습니까?\n" +
                "(주의 : 지금 진행 중인 게임내용은 사라집니다.)");
        builder.setPositiveButton("종료", new RestartListener(main, id));
        builder.setNegativeButton("취소", new CancelListener(main, 0));
        builder.setCancelable(false);
        builder.create().show();
    }

    /**
     * Deletes depth-first and returns true only if every child and then the directory itself were
     * deleted, stopping at the first failure and leaving the rest in place. Null, a missing path,
     * or a directory whose list() fails all give false. For example, a directory holding a.txt and
     * sub/b.txt loses a.txt, then b.txt, then sub, and finally itself.
     */
    public static boolean deleteRecursive(File fileOrDirectory) {
        if (fileOrDirectory != null && fileOrDirectory.isDirectory()) {
            String[] children = fileOrDirectory.list();
            if (children == null) {
                return false;
            }
            for (String strfile : children) {
                boolean success = deleteRecursive(new File(fileOrDirectory, strfile));
                Log.d("test", "File " + strfile + " DELETED");
                if (!success) {
                    return false;
                }
            }
            return fileOrDirectory.delete();
        }
        if (fileOrDirectory != null && fileOrDirectory.isFile()) {
            return fileOrDirectory.delete();
        }
        return false;
    }

    /** 프로그램 외부 메시지 콜백
     *  handler로부터 넘어온다.
     */
    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case -3:   //웹 광고 표시
                // The web banner is built only while overlayView reports a non-zero state;
                // otherwise the message is dropped.
                if(overlayView.getState()!=0) {
                    //기본 세팅
                    int height, width;
                    Activity activity = overlayView.activity;
                    //화면 사이즈
                    width = OverlayView.screenWidth(activity);
                    height = OverlayView.screenHeight(activity);
                    // The banner is built only when a refresh time is already stored. On the very
                    // first message the time is seeded 14400000 ms (four hours) in the past and
                    // nothing is shown. On later messages the stored time moves to now once four
                    // hours have passed, and the banner is built either way.
                    overlayView.lastRefreshTime = OverlayView.prefs.getLong("refreshtime", 0L);
                    if(overlayView.lastRefreshTime==0L){
                        overlayView.lastRefreshTime = System.currentTimeMillis() - 14400000;
                        OverlayView.prefsEditor = OverlayView.prefs.edit();
                        OverlayView.prefsEditor.putLong("refreshtime",overlayView.lastRefreshTime);
                        OverlayView.prefsEditor.apply();
                    }else{
                        if((overlayView.lastRefreshTime+14400000)<=System.currentTimeMillis()){
                            overlayView.lastRefreshTime = System.currentTimeMillis();
                            OverlayView.prefsEditor = OverlayView.prefs.edit();
                            OverlayView.prefsEditor.putLong("refreshtime",overlayView.lastRefreshTime);
                            OverlayView.prefsEditor.apply();
                        }
                        PackageManager pm = activity.getPackageManager();
                        //게임사이즈
                        int gamesize = (int)((float)height/800.0f*800.0f);
                        //화면 오버레이 객체 생성
                        RelativeLayout overlayLayer = new RelativeLayout(activity);
                        RelativeLayout webLayer = new RelativeLayout(activity);
                        RelativeLayout closeLayer = new RelativeLayout(activity);
                        RelativeLayout.LayoutParams overlayParam = new RelativeLayout.LayoutParams(width,height);
                        RelativeLayout.LayoutParams webLayerParam = new RelativeLayout.LayoutParams(gamesize,gamesize);
                        RelativeLayout.LayoutParams webParam = new RelativeLayout.LayoutParams(gamesize,gamesize);
                        // The close button's layer is a tenth of that square on each side and is
                        // later aligned to the right edge of overlayView.
                        RelativeLayout.LayoutParams closeParam = new RelativeLayout.LayoutParams(gamesize/10,gamesize/10);
                        //일단 웹과 웹을 감싸는 레이아웃만 생성
                        WebView webView = new WebView(activity);
                        //포커스를 제일 아래 뷰로 옮김.
                        webView.requestFocus(View.FOCUS_DOWN);
                        // The second argument tells the shared TouchListener class which of the
                        // three touched views it is attached to: 0 for the web view, 1 for the
                        // dimmed backdrop, 2 for the close button.
                        webView.setOnTouchListener(new TouchListener(overlayView,0));
                        // The query carries the game ID resource and the installer package name;
                        // if no installer is recorded, getInstallerPackageName returns null and
                        // the text "null" is sent.
                        String url = "http://m.gamestudio.example/banner/?gameid="+activity.getResources().getString(R.string.gameID)+"&tel="+pm.getInstallerPackageName(activity.getPackageName());
                        webView.setBackgroundColor(Color.TRANSPARENT);
                        webView.setHorizontalScrollBarEnabled(false);
                        webView.setVerticalScrollBarEnabled(false);
                        // With multiple windows supported and scripts allowed to open windows,
                        // new-window requests from the page go to ChromeListener's window
                        // callbacks instead of replacing this page.
                        webView.getSettings().setSupportMultipleWindows(true);
                        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE); // 웹 뷰의 캐시를 사용하지 않는다.
                        webView.getSettings().setBuiltInZoomControls(false);
                        webView.getSettings().setSupportZoom(false);
                        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
                        // Wide viewport together with overview mode scales the page to fit the
                        // square instead of showing it at its natural width.
                        webView.getSettings().setUseWideViewPort(true);
                        webView.getSettings().setLoadWithOverviewMode(true);
                        webView.getSettings().setJavaScriptEnabled(true);
                        webView.setWebViewClient(new WebListener(overlayView));
                        webView.setWebChromeClient(new ChromeListener(overlayView));
                        webView.setOnKeyListener(new KeyListener(overlayView));
                        // Loading comes after every client and listener is attached, so the first
                        // page events already reach WebListener and ChromeListener.
                        webView.loadUrl(url);
                        //웹뷰 세팅 후 웹의 사이즈와 위치를 설정하고 웹레이아웃에 추가
                        webParam.addRule(RelativeLayout.CENTER_IN_PARENT);
                        webLayer.addView(webView,webParam);
                        //오버레이에 좌표지정
                        overlayLayer.setOnTouchListener(new TouchListener(overlayView,1));
                        // ARGB colour with alpha 0xaa (170 of 255) over black, the same dim that
                        // the exit popup builds with Color.argb(170,0,0,0).
                        overlayLayer.setBackgroundColor(0xaa000000);
                        webLayerParam.addRule(RelativeLayout.CENTER_IN_PARENT);
                        overlayLayer.addView(webLayer,webLayerParam);
                        // overlayLayer is added before closeLayer, so the close button is drawn on
                        // top of the dimmed layer and the web view.
                        overlayView.addView(overlayLayer,overlayParam);
                        //닫기버튼
                        closeLayer.setBackgroundColor(Color.TRANSPARENT);
                        closeParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                        ImageButton closeButton = new ImageButton(activity);
                        closeButton.setBackgroundResource(R.drawable.exit);
                        closeButton.setOnTouchListener(new TouchListener(overlayView,2));
                        closeLayer.addView(closeButton);
                        overlayView.addView(closeLayer,closeParam);
                    }
                }
                break;
            // With arg1 equal to 1 a plain system dialog with PopupListener modes 0 and 1 is
            // shown; any other arg1 builds the custom popup below, which holds the ad.
            case 4096:   //종료 팝업
                {
                    Activity activity = overlayView.activity;
                    if(msg.arg1==1){
                        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                        builder.setMessage("종료하시겠습니까?");
                        builder.setPositiveButton("종료", new PopupListener(overlayView,0));
                        builder.setNegativeButton("취소", new PopupListener(overlayView,1));
                        builder.setCancelable(false);
                        builder.show();
                        break;
                    }
                    //이미 팝업이 떠 있다면 무시
                    if(overlayView.exitPopupShowing){
                        break;
                    }
                    overlayView.exitPopupShowing = true;
                    // The game thread is paused before the popup is added; nothing in this method
                    // resumes it.
                    OpenGLView.mThreadGame.pauseGame();
                    int width = OverlayView.screenWidth(activity);
                    int height = OverlayView.screenHeight(activity);
                    // The sizes convert dp to pixels: content is 300dp wide and the ad 250dp tall,
                    // and the background is 20dp wider (capped at screen width) and 70dp taller
                    // than the ad. The content area is 15dp shorter than the background. At
                    // density 2.0 that gives 600 and 500 px, a background of min(width,640) by
                    // 640, and content 610 px tall.
                    int popupWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 300.0f,
                            activity.getResources().getDisplayMetrics());
                    int adHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 250.0f,
                            activity.getResources().getDisplayMetrics());
                    int popupBgWidth = Math.min(width,
                            (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20.0f,
                            activity.getResources().getDisplayMetrics()) + popupWidth);
                    int popupBgHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 70.0f,
                            activity.getResources().getDisplayMetrics()) + adHeight;
                    Button closeButton = new Button(activity);
                    Button exitButton = new Button(activity);
                    RelativeLayout dimLayer = new RelativeLayout(activity);
                    RelativeLayout popupLayer = new RelativeLayout(activity);
                    RelativeLayout contentLayer = new RelativeLayout(activity);
                    RelativeLayout.LayoutParams dimParam = new RelativeLayout.LayoutParams(width,height);
                    RelativeLayout.LayoutParams popupParam = new RelativeLayout.LayoutParams(popupBgWidth,popupBgHeight);
                    RelativeLayout.LayoutParams contentParam = new RelativeLayout.LayoutParams(popupWidth,
                            popupBgHeight - (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15.0f,
                            activity.getResources().getDisplayMetrics()));
                    RelativeLayout.LayoutParams adParam = new RelativeLayout.LayoutParams(popupWidth,adHeight);
                    RelativeLayout.LayoutParams closeParam = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    RelativeLayout.LayoutParams exitParam = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    boolean adLoaded = overlayView.adLoaded;
                    BaseAdView adView = overlayView.adView;
                    // A new ad request goes out only when overlayView reports none loaded; this
                    // method never sets that flag itself.
                    if(!adLoaded){
                        adView.loadAd(new AdRequest.Builder().build());
                    }
                    dimLayer.setBackgroundColor(Color.argb(170,0,0,0));
                    popupLayer.setBackgroundResource(R.drawable.popupbg);
                    closeButton.setId(View.generateViewId());
                    closeButton.setText("닫기");
                    closeButton.setBackgroundResource(R.drawable.popup_bt1);
                    // ButtonListener receives all three layers built here; mode 0 goes with the
                    // close button and mode 1 with the exit button.
                    closeButton.setOnClickListener(new ButtonListener(overlayView,contentLayer,popupLayer,dimLayer,0));
                    closeParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    closeParam.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                    contentLayer.addView(closeButton,closeParam);
                    exitButton.setId(View.generateViewId());
                    exitButton.setText("종료");
                    exitButton.setBackgroundResource(R.drawable.popup_bt0);
                    exitButton.setOnClickListener(new ButtonListener(overlayView,contentLayer,popupLayer,dimLayer,1));
                    exitParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    exitParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    contentLayer.addView(exitButton,exitParam);
                    adParam.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                    // adView is one shared instance owned by overlayView, and a view may have only
                    // one parent, so it must already be detached from any earlier popup before
                    // this line runs.
                    contentLayer.addView(adView,adParam);
                    contentParam.addRule(RelativeLayout.CENTER_IN_PARENT);
                    popupLayer.addView(contentLayer,contentParam);
                    popupParam.addRule(RelativeLayout.CENTER_IN_PARENT);
                    dimLayer.addView(popupLayer,popupParam);
                    // Nesting is dim layer → popup background → content (buttons and ad), and only
                    // the dim layer is attached to overlayView.
                    overlayView.addView(dimLayer,dimParam);
                    break;
                }
            // Steps through up to four positions from pollIndex, with odd positions for banners
            // and even ones for rectangles. A ready slot is requested with 1 and pollIndex moves
            // past it; a slot that is not ready is requested with 0 and the next position is
            // tried. For example, from 0 with no pending rectangle but a ready banner,
            // requestAd(0) is called, then requestBanner(1), and pollIndex becomes 2. If nothing
            // is ready in four tries, pollIndex stays put.
            case 4097:   //사각 광고 리프래쉬
                //홀수 순번은 배너, 짝수 순번은 사각 광고를 요청하고 요청이 들어가면 다음 순번으로 넘긴다.
                for(int i=pollIndex;i<pollIndex+4;i++){
                    if(i%4==1 || i%4==3){ //BANNER_TYPE request...
                        if(overlayView.bannerReady){
                            overlayView.requestBanner(1);
                            pollIndex = i+1;
                            break;
                        }
                        overlayView.requestBanner(0);
                    }else{ //RECTANGLE_MEDIUM_TYPE request...
                        if(overlayView.pendingRequest != null) {
                            overlayView.requestAd(1);
                            pollIndex = i+1;
                            break;
                        }
                        overlayView.requestAd(0);
                    }
                }
                break;
            case 4098:   //메뉴상태인지 리퀘스트
                // The native side always gets a reply under 4098. It is 1 only when the overlay
                // state is non-zero and a snapshot is pending. When the state is non-zero with no
                // snapshot pending, showPopup(-1) is called and the reply is 0, and a zero state
                // also replies 0.
                int showing = 0;
                if(overlayView.getState()!=0){
                    if(overlayView.pendingSnapshot != null){
                        showing = 1;
                    }else{
                        overlayView.showPopup(-1);
                    }
                }
                OpenGLView.nativeMessage(4098,showing);
                break;
            case 4099:   //메뉴창에서 버튼을 눌렀다.
                // The pressed menu button's index arrives in arg1 and is handed to showPopup
                // unchanged.
                overlayView.showPopup(msg.arg1);
                break;
            case 4102: //업적 달성
                // arg1 indexes achievementAndLeaderboardIds directly, so only 0–31 name
                // achievements; when not signed in the unlock is silently skipped.
                if(isSignedIn()) {
                    Games.getAchievementsClient(this, signInAccount).unlock(getString(achievementAndLeaderboardIds[msg.arg1]));
                }
                break;
            case 4103: //업적 보기
                if(isSignedIn()) {
                    // Achievements use a success listener with TaskListener mode 2, while
                    // leaderboards use a completion listener with mode 1.
                    Games.getAchievementsClient(this, signInAccount).getAchievementsIntent().addOnSuccessListener(new TaskListener(this,2));
                }else{
                    Toast.makeText(this,"구글 플레이 서비스 로그인이 필요합니다.",Toast.LENGTH_SHORT).show();
                }
                break;
            case 4100: //리더보드 점수 등록
                if(isSignedIn()) {
                    // The loop finds where leaderboard0 sits (index 32 with the table as written),
                    // and arg1 is added to it, so arg1 3 reaches index 35, leaderboard3. msg.obj
                    // must be a Long, or the unboxing cast throws ClassCastException.
                    int index=0;
                    for(int i=0;i<achievementAndLeaderboardIds.length;i++){
                        if(achievementAndLeaderboardIds[i]==R.string.leaderboard0){
                            index = i;
                        }
                    }
                    String id = getString(achievementAndLeaderboardIds[index+msg.arg1]);
                    Games.getLeaderboardsClient(this, signInAccount).submitScore(
                            id,
                            (long) msg.obj
                    );
                }
                break;
            case 4101: //리더보드 보기
                Log.e("MainActivity", "Leaderboard start");
                if(isSignedIn()) {
                    Games.getLeaderboardsClient(this, signInAccount).getAllLeaderboardsIntent().addOnCompleteListener(new TaskListener(this,1));
                }else{
                    Toast.makeText(this,"구글 플레이 서비스 로그인이 필요합니다.",Toast.LENGTH_SHORT).show();
                }
                break;
            case 3: //데이터 전송
                if(isSignedIn()) {
                    // msg.obj must be a String, and it is encoded with the platform default
                    // charset. The snapshots client is rebuilt for the current account before
                    // openSnapshot, and SaveListener receives the description and bytes to write
                    // once the snapshot opens.
                    byte[] mSaveGameData = ((String)msg.obj).getBytes();
                    String description = "Modified data at: " + Calendar.getInstance().getTime();
                    snapshotsClient = Games.getSnapshotsClient(this, signInAccount);
                    openSnapshot(savedGameName).addOnCompleteListener(new SaveListener(this,description,mSaveGameData));
                }
                break;
            case 100: //게시 페이지 열기
                // Opens the post page in whatever app handles ACTION_VIEW for that address.
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse("http://web.gamestudio.example/and/replaygostop/post.php"));
                startActivity(i);
                break;
            case 4112: //공유하기
                // Shares plain text through the system chooser, so the user picks the target app
                // each time.
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT,"다시보기 고스톱 같이 하실래요?\n"+"http://web.gamestudio.example/and/replaygostop/post.php");
                sendIntent.setType("text/plain");
                startActivity(Intent.createChooser(sendIntent, "공유하기"));
                break;
            case -1: //종료하기
                // The task is sent to the background first and then the activity is finished.
                moveTaskToBack(true);
                finish();
                break;
            case 1: //로그아웃
                // Signs out with the default games options; addOnCompleteListener with the
                // activity ties TaskListener mode 4 to this activity's lifecycle.
                GoogleSignInClient signInClient = GoogleSignIn.getClient(this,
                        GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN);
                signInClient.signOut().addOnCompleteListener(this,
                        new TaskListener(this,4));
                break;
            case 0: //로그인
                // Asks for the Games lite and Drive app-folder scopes. The fields are cleared
                // before the sign-in screen starts, so isSignedIn stays false until
                // onActivityResult stores a new account under request code 5002.
                GoogleSignInClient GSIClient = GoogleSignIn.getClient(this,
                        new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN)
                                .requestScopes(Games.SCOPE_GAMES_LITE)
                                .requestScopes(Drive.SCOPE_APPFOLDER) // 반드시 DRIVE SCOPE 를 추가하고, 해당 폴더를 사용해야 한다.
                                .build());

                signInAccount = null;
                snapshotsClient = null;
                gamesClient = null;
                startActivityForResult(GSIClient.getSignInIntent(), 5002);
                break;
            case 2: //데이터 불러오기
                // Without an account the native side still gets a reply under 8193, so it is not
                // left waiting for a load that cannot start.
                if(isSignedIn()) {
                    loadSavedGame();
                }else{
                    OpenGLView.nativeRecvString(8193,"");
                }
                break;
            default:
                break;
        }
    }

    /** 로그인 상태 */
    public final boolean isSignedIn() {
        // Only the account is checked; the snapshots and games clients are assigned alongside it
        // in onActivityResult and cleared with it.
        return signInAccount != null;
    }

    @Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // glView is added before overlayView, so the overlay draws on top; both get the same
        // handler, and the cover bitmap is decoded before either view is built.
        coverBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.save_cover);
        rootLayout = new RelativeLayout(this);
		glView = new OpenGLView(this,handler);
        overlayView = new OverlayView(this,handler);
		rootLayout.addView(glView);
        rootLayout.addView(overlayView);
        setContentView(rootLayout);
        if (getIntent().getExtras() != null) {
            Log.d("MainActivity","getIntent().getExtras()");
            // Launch extras are only logged except the one keyed exactly "gold" (compareTo 0),
            // whose value is passed to native code as text under 8192; a null value would throw on
            // toString.
            for (String key : getIntent().getExtras().keySet()) {
                Object value = getIntent().getExtras().get(key);
                Log.d("MainActivity","Key: " + key + " Value: " + value);
                if(key.compareTo("gold")==0){
                    OpenGLView.nativeRecvString(8192,value.toString());
                }

            }
        }
        // 광고 SDK 초기화
        MobileAds.initialize(getApplicationContext());
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
        Context context = getApplicationContext();
		// Cache cleanup sits in its own try and its result is ignored, so a failure there still
		// lets the GL view, overlay resources and ad view be released.
		try{
            deleteRecursive(context.getCacheDir());
		}catch(Exception e){
			e.printStackTrace();
		}
        glView.onDestroy();
        OverlayView.releaseResources(overlayView);
        if (overlayView.adView != null) { //광고 리소스 해제
            overlayView.adView.destroy();
        }
	}

    @Override
    public final void onStart() {
        super.onStart();
    }

	@Override
	public final void onStop() {
		super.onStop();
	}

	@Override
	public final void onPause() {
		// Undoes what onResume set: the earlier volume stream comes back, the keep-screen-on flag
		// is cleared, and rendering and ads pause.
		super.onPause();
        setVolumeControlStream(savedVolumeStream);
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		glView.onPause();
        if (overlayView.adView != null) { //광고 일시정지
            overlayView.adView.pause();
        }
	}

	@Override
	public final void onResume() {
		super.onResume();
        // Each resume reapplies fullscreen and sensor landscape, then saves the current stream
        // before switching to music. The read must come first, or the saved value would already be
        // STREAM_MUSIC.
        getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        savedVolumeStream = getVolumeControlStream();
		setVolumeControlStream(AudioManager.STREAM_MUSIC);

		getWindow().addFlags(
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		glView.onResume();
        if (overlayView.adView != null) { //광고 재개
            overlayView.adView.resume();
        }
	}

	@Override
	public final void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Fullscreen and landscape are reapplied whenever focus comes back, such as after a dialog
		// closes, because only onResume otherwise sets them.
		if (hasFocus) {
			getWindow().setFlags(
					WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
		}
	}

	@Override
	public final boolean onKeyDown(int keyCode, KeyEvent event) {
		// Once glView exists every key goes to it, and its return value alone decides whether the
		// key counts as handled.
		if(glView == null)
			return super.onKeyDown(keyCode, event);
		return glView.onKeyDown(keyCode, event);
	}

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // A result with no intent is ignored for every request code, so a sign-in that returns no
        // data sends the native side no 0 or 1 reply and leaves the fields as case 0 cleared them.
        if (intent == null) {
            // 결과 인텐트가 없으면 처리하지 않는다.
            return;
        }

        if (requestCode == 5002) { //로그인 결과
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(intent);

            // On success native code gets (0,1), the account and both clients are stored, and Play
            // Games popups are placed at the top inside rootLayout.
            if (result.isSuccess()) { // The signed in account is stored in the result.
                OpenGLView.nativeMessage(0,1);
                signInAccount = result.getSignInAccount();
                snapshotsClient = Games.getSnapshotsClient(this,signInAccount);
                gamesClient = Games.getGamesClient(this,signInAccount);
                gamesClient.setGravityForPopups(Gravity.TOP);
                gamesClient.setViewForPopups(rootLayout);
            }else{
                // On failure everything is cleared and native code gets (0,0). The dialog shows
                // the status message, or the signin_other_error string followed by the status when
                // that message is null or empty.
                signInAccount = null;
                snapshotsClient = null;
                gamesClient = null;
                OpenGLView.nativeMessage(0,0);
                String message = result.getStatus().getStatusMessage();
                if (message == null || message.isEmpty()) {
                    message = getString(R.string.signin_other_error) + result.getStatus();
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage(message);
                builder.setNeutralButton(android.R.string.ok, null);
                builder.create().show();
            }

        }

        if (requestCode == 9009) { //스냅샷 선택 결과
            // Only a result carrying snapshot metadata changes savedGameName, so later saves also
            // write to the chosen snapshot, not just this load.
            if (intent.hasExtra("com.google.android.gms.games.SNAPSHOT_METADATA")) {
                SnapshotMetadata snapshotMetadata = intent.getParcelableExtra("com.google.android.gms.games.SNAPSHOT_METADATA");
                savedGameName = snapshotMetadata.getUniqueName();

                // 불러오고, 데이터를 현재 화면에 갱신
                loadSavedGame();
            }
        }
    }

    /**
     * Rendering is paused and the progress dialog shown before the asynchronous open; nothing here
     * dismisses the dialog or resumes glView, so that is left to the listeners.
     */
    public final void loadSavedGame(){
        glView.onPause();
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setIndeterminate(true);
        }
        progressDialog.setMessage("저장 데이터를 구글 서버에서 확인 중 입니다.");
        progressDialog.show();
        // Both listeners attach to the task openSnapshot returns, which is the one
        // ContinueListener produces, not the wait for the latch.
        openSnapshot(savedGameName)
            .addOnFailureListener(new TaskListener(this,3))
                .addOnSuccessListener(new LoadListener(this));
    }

    /**
     * SnapshotRegistry maps a snapshot name to a CountDownLatch, and the map is read while holding
     * the registry's lock. With no latch the wait task is already complete with a null result;
     * otherwise FetchTask gets the latch and the source to complete.
     */
    public final Task openSnapshot(String fileName) {
        // 같은 이름의 스냅샷 작업이 진행 중이면 끝날 때까지 기다린 뒤 연다.
        SnapshotRegistry registry = SnapshotRegistry.instance;
        TaskCompletionSource source = new TaskCompletionSource<>();
        CountDownLatch latch;
        synchronized (registry) {
            latch = registry.latches.get(fileName);
        }
        Task task;
        if (latch == null) {
            source.setResult(null);
            task = source.getTask();
        } else {
            new FetchTask(registry, latch, source).execute();
            task = source.getTask();
        }
        // addOnFailureListener returns the same task, so continueWithTask chains onto the wait
        // itself. ContinueListener runs whether or not the wait failed, and callers receive the
        // task it returns.
        return task
        .addOnFailureListener(new TaskListener(this,0))
                .continueWithTask(new ContinueListener(this, fileName)); // Open the the existing file
    }


}
