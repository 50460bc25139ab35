/*
 * Hosts the Cocos2d-x game, which loads the cocos2dlua native library, and bridges it to the
 * QuickSDK account, payment and exit services. onCreate installs a Handler into utility.handler,
 * so game requests arrive as messages whose what code (10001 login, 10002 logout, 10003 pay, 10004
 * to 10006 role report, 10008 exit, 10009 switch account) picks the SDK call. SDK results come
 * back through the notifiers set in initQkNotifiers. Each builds a small JSON object with a result
 * field and passes it, under the matching code, to utility.runNativeCallback. The SDK is
 * initialised only once both phone-state and storage permissions are held, either at once or in
 * the permission result callback, and every lifecycle event is forwarded to Sdk after the
 * superclass call.
 */
package com.talsavo.legend;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.WindowManager;

import com.alririo.legend.ConnectionChangeReceiver;
import com.alririo.legend.LogManager;
import com.alririo.legend.utility;
import com.quicksdk.Extend;
import com.quicksdk.Payment;
import com.quicksdk.QuickSDK;
import com.quicksdk.Sdk;
import com.quicksdk.User;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.notifier.ExitNotifier;
import com.quicksdk.notifier.InitNotifier;
import com.quicksdk.notifier.LoginNotifier;
import com.quicksdk.notifier.LogoutNotifier;
import com.quicksdk.notifier.PayNotifier;
import com.quicksdk.notifier.SwitchAccountNotifier;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.json.JSONException;
import org.json.JSONObject;

public class AppActivity extends Cocos2dxActivity implements ActivityCompat.OnRequestPermissionsResultCallback 
{
    /**
     * Last role built by a 10004 to 10006 message; pay hands it to Payment, so it stays null until
     * the first role report arrives.
     */
    public static GameRoleInfo roleInfo = null;
    /**
     * Passed to setIsLandScape in onCreate, before either path that initialises the SDK.
     */
    boolean isLandscape = false; 
    /**
     * Created in registerReceiver; unregisterReceiver in onDestroy must receive this same
     * instance.
     */
    private ConnectionChangeReceiver myReceiver;
    //调试日志标签
    private String LOG_TAG = "Legend2Test";
    /**
     * Set by message 10009 so that the next successful logout reports 10002 and then starts a new
     * login; the logout notifier clears it.
     */
    private boolean isChangeUser = false;
    @SuppressLint("HandlerLeak")
    private Handler mHandler = null;
    
    static {
        // Runs once when the class loads, before any instance exists, so the native game code is
        // present before Cocos2dxActivity.onCreate.
        System.loadLibrary("cocos2dlua");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        // The handler must exist and be published to utility before the game can post requests to
        // it.
        initHandler();

        //屏幕常亮
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Paired with the unregister call in onDestroy.
        registerReceiver(); /** 注册广播 接收网络变化通知**/
        //设置方向
        QuickSDK.getInstance().setIsLandScape(isLandscape);
        // Any exception from the permission checks falls back to the same permission request as
        // the else branch.
        try {
            // 已有权限则直接初始化，否则先申请权限
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                // 添加监听
                initQkNotifiers();
                //SDK初始化
                Sdk.getInstance().init(this, "YOUR_PRODUCT_CODE", "YOUR_PRODUCT_KEY");
            } else {
                // Request code 1; onRequestPermissionsResult does not check the code, so any
                // permission result goes through that method.
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
            }
        } catch (Exception e) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        }

        // Runs on every path, including when SDK init waits for the permission result.
        Sdk.getInstance().onCreate(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
       // Both entries, READ_PHONE_STATE and WRITE_EXTERNAL_STORAGE, must be granted; an empty
       // (cancelled) result counts as a denial. On a grant it runs the same notifier setup and
       // init as the direct path in onCreate.
       if (grantResults.length > 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED
               && grantResults[1] == PackageManager.PERMISSION_GRANTED) {// 两个权限都已获取
           // 添加监听
           initQkNotifiers();
           //SDK初始化
           Sdk.getInstance().init(this, "YOUR_PRODUCT_CODE", "YOUR_PRODUCT_KEY");
       } else {// 权限被拒绝，退出游戏
           // A denial ends the process.
           System.exit(0);
           this.finish();
       }
   }


   //生命周期回调转发给SDK
    @Override
    protected void onStart() {
        super.onStart();
        // Every lifecycle override calls super first, then forwards the same event to Sdk with
        // this activity.
        Sdk.getInstance().onStart(this);
    }
   
    @Override
    protected void onRestart() {
        super.onRestart();
        Sdk.getInstance().onRestart(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        Sdk.getInstance().onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Sdk.getInstance().onResume(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        Sdk.getInstance().onStop(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The receiver is released before the SDK is torn down.
        unregisterReceiver(); /** 注销广播 **/
        Sdk.getInstance().onDestroy(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Sdk.getInstance().onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result so the SDK can handle results of activities it launched.
        Sdk.getInstance().onActivityResult(this, requestCode, resultCode, data);
    }
 
    //添加监听
    private void initQkNotifiers() {
        // Runs before Sdk.init on both paths. Each chained setter registers one notifier; all of
        // them report to the game through utility.runNativeCallback.
        QuickSDK.getInstance()
        .setInitNotifier(new InitNotifier() {//初始化Notifier
                @Override
                public void onSuccess() {
                    LogManager.d(LOG_TAG, "初始化成功");

                    JSONObject _args = new JSONObject();
                    try {
                        _args.put("result", 0);
                    }
                    catch (JSONException e)
                    {
                        e.printStackTrace();
                    }

                    // Code 10000 is the same code that the handler's case 10000 uses for its own
                    // immediate init reply.
                    utility.runNativeCallback(String.valueOf(10000),_args.toString());
                }

                @Override
                public void onFailed(String error, String exception) {
                    LogManager.d(LOG_TAG, "初始化失败:" + error);
                    // An init failure goes through exit, which may first ask the player to
                    // confirm.
                    exit();
                }
            })
            .setLoginNotifier(new LoginNotifier() {//登录Notifier
                @Override
                public void onSuccess(UserInfo userInfo) {
                    // A null userInfo sends no callback at all, so the game gets neither success
                    // nor failure.
                    if (null != userInfo) {
                        LogManager.d(LOG_TAG,
                                "登陆成功\n\r" +
                                        "UserID:  " + userInfo.getUID() + "\n\r" +
                                        "UserName:  " + userInfo.getUserName());
                        LogManager.d(LOG_TAG, "Login Success========1=" + userInfo.getPlatformUid());
                        LogManager.d(LOG_TAG, "Login Success========2=" + userInfo.getPlatformUsername());
                        LogManager.d(LOG_TAG, "Login Success========3=" + userInfo.getUID());
                        LogManager.d(LOG_TAG, "Login Success========4=" + userInfo.getUserName());
                        LogManager.d(LOG_TAG, "Login Success========6=" + Extend.getInstance().getChannelType());

                        // Login success payload: result 0 plus uid, both tokens, isQGPay,
                        // stopCreateTime, userName and channelType.
                        JSONObject _args = new JSONObject();
                        try {
                            _args.put("result", 0);
                            _args.put("uid",userInfo.getUID());
                            _args.put("accessToken",userInfo.getToken());
                            _args.put("channelToken",userInfo.getChannelToken());
                            _args.put("isQGPay",userInfo.getIsQGPay());
                            _args.put("stopCreateTime",userInfo.getStopCreateTime());
                            _args.put("userName",userInfo.getUserName());
                            _args.put("channelType",Extend.getInstance().getChannelType());

                        }
                        catch (JSONException e)
                        {
                            e.printStackTrace();
                        }
                        utility.runNativeCallback(String.valueOf(10001),_args.toString());
                    }
                }
                
                @Override
                public void onCancel() {
                    // Cancelling only logs; the game receives no 10001 callback.
                    LogManager.d(LOG_TAG, "取消登陆");
                }
            
                @Override
                public void onFailed(String error, String exception) {
                    LogManager.d(LOG_TAG, "登陆失败:" + error);

                    JSONObject _args = new JSONObject();
                    try {
                        // Failure reuses code 10001 with result -1, so the game tells the two
                        // outcomes apart by the result field.
                        _args.put("result", -1);
                    }
                    catch (JSONException e)
                    {
                        e.printStackTrace();
                    }
                    utility.runNativeCallback(String.valueOf(10001),_args.toString());
                }
            })
            .setLogoutNotifier(new LogoutNotifier() { //注销Notifier
                @Override
                public void onSuccess() {
                    LogManager.d(LOG_TAG, "注销成功");

                    // When a switch started by message 10009 is in progress, the flag is cleared
                    // first, logout is reported, then a new login starts.
                    if(isChangeUser) {
                        isChangeUser = false;

                        JSONObject _args = new JSONObject();
                        try {
                            _args.put("result", 0);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        utility.runNativeCallback(String.valueOf(10002), _args.toString());

                        // The login result comes back through LoginNotifier as a 10001 callback.
                        onLogin();
                    }
                    else{
                        JSONObject _args = new JSONObject();
                        try {
                            _args.put("result", 0);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        // An ordinary logout reports the same 10002 payload without logging in
                        // again.
                        utility.runNativeCallback(String.valueOf(10002), _args.toString());
                    }

                }

                @Override
                public void onFailed(String error, String exception) {
                    // Failure is only logged. If isChangeUser was set, it stays true, so the next
                    // successful logout will also start a login.
                    LogManager.d(LOG_TAG, "注销失败:" + error);
                }
            }).setSwitchAccountNotifier(new SwitchAccountNotifier() {
                @Override
                public void onSuccess(UserInfo userInfo) {
                    if (null != userInfo) {
                        LogManager.d(LOG_TAG,
                                "切换账号成功\n\r" +
                                        "UserID:  " + userInfo.getUID() + "\n\r" +
                                        "UserName:  " + userInfo.getUserName());
                        // The switch payload carries only result, uid and accessToken, fewer
                        // fields than the login payload.
                        JSONObject _args = new JSONObject();
                        try {
                            _args.put("result", 0);
                            _args.put("uid",userInfo.getUID());
                            _args.put("accessToken",userInfo.getToken());

                        }
                        catch (JSONException e)
                        {
                            e.printStackTrace();
                        }
                        utility.runNativeCallback(String.valueOf(10009),_args.toString());
                    }
                }

                @Override
                public void onFailed(String error, String exception) {
                    LogManager.d(LOG_TAG, "切换账号失败:" + error);
                    JSONObject _args = new JSONObject();
                    try {
                        _args.put("result", -1);
                    }
                    catch (JSONException e)
                    {
                        e.printStackTrace();
                    }
                    // Code 10009 with result -1, mirroring the login failure shape.
                    utility.runNativeCallback(String.valueOf(10009),_args.toString());
                }

                @Override
                public void onCancel() {
                    // Cancelling only logs, and isChangeUser is left as it is.
                    LogManager.d(LOG_TAG, "取消切换账号");
                }
            })
                    .setPayNotifier(new PayNotifier() {//支付notifier
                        @Override
                        public void onSuccess(String sdkOrderID, String cpOrderID, String extrasParams) {
                            // Payment outcomes are logged only; no pay notifier sends a callback
                            // to the game.
                            LogManager.d(LOG_TAG, "支付成功，sdkOrderID:" + sdkOrderID + ",cpOrderID:" + cpOrderID);
                        }

                        @Override
                        public void onCancel(String cpOrderID) {
                            LogManager.d(LOG_TAG, "支付取消，cpOrderID:" + cpOrderID);
                        }

                        @Override
                        public void onFailed(String cpOrderID, String error, String exception) {
                            LogManager.d(LOG_TAG, "支付失败:pay failed,cpOrderID:" + cpOrderID + ",message:" + error);
                        }
                    })
            .setExitNotifier(new ExitNotifier() {
                @Override
                public void onSuccess() {
                    // Exit success ends the process directly.
                    System.exit(0);//退出游戏
                }
                
                @Override
                public void onFailed(String error, String exception) {
                    // On failure the game keeps running.
                    LogManager.d(LOG_TAG, "退出失败：" + error);
                }
            });
    }
    
    //支付处理
    private  void pay(String payData)
    {
        LogManager.d(LOG_TAG, "调用sdk支付开始");
        try {
            // payData must be a JSON object with myOrderId, productCount, productRealPrice and
            // productId, each read as a string.
            JSONObject payJson = new JSONObject(payData);
            OrderInfo orderInfo = new OrderInfo();
            orderInfo.setCpOrderID(payJson.getString("myOrderId"));
            orderInfo.setCount(Integer.parseInt(payJson.getString("productCount")));
            // The price string is parsed as a decimal number, so "30" becomes 30.0 and "6.5" stays 6.5.
            orderInfo.setAmount(Double.parseDouble(payJson.getString("productRealPrice")));
            // The goods name is fixed for every order; only the id, count and amount come from the
            // game.
            orderInfo.setGoodsName("元宝");
            orderInfo.setGoodsID(payJson.getString("productId"));


            // Passes roleInfo from the most recent role report, which may be null.
            Payment.getInstance().pay(this, orderInfo,roleInfo);

            LogManager.d(LOG_TAG, "调用sdk支付结束");
        }
        catch (JSONException e)
        {
            LogManager.e(LOG_TAG,  "RoleData Update Exception===========");
        }
    }

   //退出或者显示人工退出对话框
    private  void exit()
    {
        // When the SDK shows its own exit dialog, exit is delegated to it. Otherwise a local
        // confirm dialog calls the same Sdk exit; the negative button only dismisses.
        if ( QuickSDK.getInstance().isShowExitDialog()) {
            Sdk.getInstance().exit(this);
        } else {
            new AlertDialog.Builder(this)
                    .setTitle("退出")
                    .setMessage("是否退出游戏?")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int whichButton) {
                            Sdk.getInstance().exit(AppActivity.this);
                        }
                    }).setNegativeButton("取消", null).show();
        }
    }

    public  void  onLogin()
    {
        LogManager.d(LOG_TAG,"Login onHandleMessage======");
        // The result arrives asynchronously at LoginNotifier.
        User.getInstance().login(AppActivity.this);
    }

    public void onLogout()
    {
        LogManager.d(LOG_TAG,"Login onHandleMessage======");
        // The result arrives at LogoutNotifier, which checks isChangeUser.
        User.getInstance().logout(AppActivity.this);
    }

    public void setGameRoleInfo(GameRoleInfo info,boolean isCreateRole)
    {
        // isCreateRole is true only for message 10004.
        User.getInstance().setGameRoleInfo(AppActivity.this,info,isCreateRole);
    }

    @SuppressLint("HandlerLeak")
    private void initHandler() {
        // Created during onCreate, so it uses the main thread's looper and every request runs on
        // the UI thread.
        mHandler = new Handler(){
            @SuppressLint("HandlerLeak")
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    // Replies with result 0 at once, without asking the SDK.
                    case 10000://初始化
                    {
                        JSONObject _args = new JSONObject();
                        try {
                            _args.put("result", 0);
                        }
                        catch (JSONException e)
                        {
                            e.printStackTrace();
                        }

                        utility.runNativeCallback(String.valueOf(10000),_args.toString());

                        break;
                    }

                    case 10001://登录
                        onLogin();
                        break;
                    case 10002: // 注销
                        onLogout();
                        break;
                    case 10003: // 支付
                        // msg.obj must be the pay JSON string described in pay.
                        pay(msg.obj.toString());
                        break;
                    case 10004://创建角色信息
                    case 10005://进入游戏信息
                    case 10006://升级角色信息
                    {
                        try
                        {
                            // The role JSON must contain serverNo, serverName, roleName, roleId,
                            // vipLevel, level and createTime. Balance and party name are fixed. A
                            // missing key throws JSONException, and roleInfo is left as the new,
                            // partly filled object.
                            JSONObject _args = new JSONObject(msg.obj.toString());
                            roleInfo = new GameRoleInfo();
                            roleInfo.setServerID(_args.getString("serverNo"));
                            roleInfo.setServerName(_args.getString("serverName"));
                            roleInfo.setGameRoleName(_args.getString("roleName"));
                            roleInfo.setGameRoleID(_args.getString("roleId"));
                            roleInfo.setGameBalance("0");
                            roleInfo.setVipLevel(_args.getString("vipLevel"));
                            roleInfo.setGameUserLevel(_args.getString("level"));
                            roleInfo.setPartyName("无工会");
                            roleInfo.setRoleCreateTime(_args.getString("createTime"));

                            // For example, 10004 reports a created role (true), while 10005 and
                            // 10006 report the role as not newly created (false).
                            if(msg.what == 10004)
                            {
                                setGameRoleInfo(roleInfo,true);
                            }else {
                                setGameRoleInfo(roleInfo, false);
                            }
                        }
                        catch (JSONException e) {
                            LogManager.e(LOG_TAG, "java层面上报角色信息失败");
                        }
                        break;
                    }
                    case 10008:
                    {
                        exit();
                        break;
                    }
                    case 10009: // 切换账号
                    {
                        // The flag is set before logout so that LogoutNotifier chains a new login
                        // after it.
                        isChangeUser = true;
                        onLogout();
                        break;
                    }
                    // Unknown codes are ignored silently.
                    default:
                        break;
                }
            }
        };

        // Game code posting messages through utility.handler reaches the switch above.
        utility.handler = mHandler;
    }


    /** 注册广播 **/
    private void registerReceiver() {
        // Listens for the system connectivity change broadcast; ConnectionChangeReceiver handles
        // it.
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        myReceiver = new ConnectionChangeReceiver();
        registerReceiver(myReceiver, filter);
    }

    /** 注销广播 **/
    private void unregisterReceiver() {
        unregisterReceiver(myReceiver);
    }

}
