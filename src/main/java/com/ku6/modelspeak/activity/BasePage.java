/*
 * Serves as the base activity for pages that fetch data: requestNetData starts a NetServerTask
 * that reports back to callBack, which subclasses override and extend. It also removes the window
 * title, checks the network state, and offers a dialog that leads to the system settings.
 */
package com.ku6.modelspeak.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.FragmentActivity;
import android.view.Window;
import android.widget.Toast;

import com.ku6.modelspeak.net.CallBackInterface;
import com.ku6.modelspeak.net.NetParams;
import com.ku6.modelspeak.net.NetServerTask;

public class BasePage extends FragmentActivity implements CallBackInterface{
    private static final String TAG = BasePage.class.getSimpleName();
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before any content is set, so subclasses call
        // super.onCreate before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

    }
    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * 发送服务器请求
     */
    public void requestNetData(NetParams params)
    {
        // A new task is built for each call, and this is passed both as the context and as the
        // CallBackInterface that receives the result.
        NetServerTask task = new NetServerTask(this,this);
        task.execute(params);
    }

    @Override
    public void callBack(int resultCode,int actionId,Object netData) {
        // A timeout result shows a timeout toast. Subclasses that override callBack must call super
        // to keep this.
        switch (resultCode) {
            case NetServerTask.RESULT_TIMEOUT:
                Toast.makeText(this,"请求超时",Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
    }

    /**
     * 判断网络状态
     */
    public boolean checkNetWork() {
        // Returns true whenever an active network is reported, without checking that it is
        // connected.
        ConnectivityManager cwjManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        cwjManager.getActiveNetworkInfo();
        NetworkInfo networkInfo = cwjManager.getActiveNetworkInfo();
        return (networkInfo != null);
    }
    /**
     * 无网络时提示
     */
    public void setNetWork(final boolean isCloseCurrentPage) {
        AlertDialog.Builder b = new AlertDialog.Builder(this).setTitle("网络不可用").setMessage("是否对网络进行设置？");
        b.setPositiveButton("设置", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // SDK_INT above 10, that is API 11 and later, opens the general settings screen,
                // and older versions open the wireless settings.
                if (Build.VERSION.SDK_INT > 10) {
                    startActivityForResult(new Intent(Settings.ACTION_SETTINGS), 0);
                } else {
                    startActivityForResult(new Intent(Settings.ACTION_WIRELESS_SETTINGS), 0);
                }
            }
        });
        // Declining or cancelling the dialog closes this page only when the caller passed true.
        b.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                if (isCloseCurrentPage) {
                    finish();
                }
            }
        });
        b.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
                if (isCloseCurrentPage) {
                    finish();
                }
            }
        });
        b.show();
    }
    /**
     * 判断网络是否是wifi
     */
    public boolean isWifiConnect() {
        ConnectivityManager cwjManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        cwjManager.getActiveNetworkInfo();
        NetworkInfo networkInfo = cwjManager.getActiveNetworkInfo();
        // True only when an active network exists and its type is TYPE_WIFI.
        return (networkInfo != null && networkInfo.getType() == ConnectivityManager.TYPE_WIFI);
    }



}
