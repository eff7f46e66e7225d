/*
 * Handles two account tasks, both returning at once on an empty email. getAccountId calls the
 * server only when no id is cached in preferences, storing the id on a 200 reply.
 * postCheckIfLogProvider needs a local log file; it builds an upload key from the package name,
 * cached id and log file name, sends the matching URL to the server, and, when the reply is code
 * 200 with data "1", appends diagnostic lines to the log before uploading it under that key. The
 * two share the cached id, so a check made before the id is stored uses an empty id.
 */
package com.raltazo.iweight.http;

import zalvotia.net.cn.sdk.httplibrary.account.AccountHttpUtils;
import zalvotia.net.cn.sdk.httplibrary.account.bean.AccountIdHttpBean;
import zalvotia.net.cn.sdk.httplibrary.account.bean.CheckIfLogProviderBean;
import zalvotia.net.cn.sdk.httplibrary.oss.OssUploadHttpUtils;

import android.content.Context;
import android.text.TextUtils;

import com.raltazo.iweight.R;
import com.raltazo.iweight.config.UserConfig;
import com.raltazo.iweight.utils.L;
import com.raltazo.iweight.utils.SPUtils;
import com.raltazo.iweight.utils.WriteLogHandler;

/**
 * Caches the account id under UserConfig.ACCOUNT_ID and uploads the local log file when the server
 * asks for it.
 */
public class AccountUtils {

    /**
     * One HTTP helper per instance, used by both requests.
     */
    private AccountHttpUtils mAccountHttpUtils = new AccountHttpUtils();


    /**
     * Failures are ignored and nothing is cached, so a later call simply asks the server again.
     */
    public void getAccountId(String email, Context context){
        if (TextUtils.isEmpty(email)){
            return;
        }
        String accountId = (String) SPUtils.get(context.getApplicationContext(), UserConfig.ACCOUNT_ID, "");
        if (TextUtils.isEmpty(accountId)) {
            mAccountHttpUtils.getAccountId(email, new AccountHttpUtils.OnAccountIdListener() {
                @Override
                public void onSuccess(AccountIdHttpBean accountIdHttpBean) {
                    if (accountIdHttpBean.getCode() == 200) {
                        // Concatenation with an empty string stores the id as text, matching the
                        // String cast used when it is read back.
                        SPUtils.put(context.getApplicationContext(), UserConfig.ACCOUNT_ID, accountIdHttpBean.getEmailId() + "");

                    }
                }

                @Override
                public void onFail(AccountIdHttpBean accountIdHttpBean) {

                }
            });
        }
    }

    public void postCheckIfLogProvider(String email, Context context){
        if (TextUtils.isEmpty(email)){
            return;
        }
        // With no local log file there is nothing to upload, so the server is not asked at all.
        boolean fileExists = WriteLogHandler.getInstance().isFileExists();
        if (fileExists){
            // If getAccountId has not stored an id yet, the default "" makes the file segment
            // start with "_", e.g. "_log.txt".
            String accountId = (String) SPUtils.get(context.getApplicationContext(), UserConfig.ACCOUNT_ID, "");
            String packageName = context.getPackageName();
            String logPath = WriteLogHandler.getInstance().getLogFileAbsolutePath();
            // Example: package "com.raltazo.iweight", account "42" and file "log.txt" give the key
            // "AppLogs/AIFit/com.raltazo.iweight/42_log.txt".
            String ossFileKey = "AppLogs/AIFit/" + packageName + "/" + accountId + "_" + WriteLogHandler.getInstance().getLogFileName();
            String domainName = "http://res.vendor.example/";
            // The server receives the same key the upload uses, so the reported URL names where
            // the file will be stored.
            String logUrl = domainName + ossFileKey;
            mAccountHttpUtils.postCheckIfLogProvider(email, accountId, logUrl, packageName, new AccountHttpUtils.OnCheckIfLogProviderListener() {
                @Override
                public void onSuccess(CheckIfLogProviderBean checkIfLogProviderBean) {

                    L.i("postCheckIfLogProvider:" + checkIfLogProviderBean.toString());
                    // The code is compared as text: String.valueOf(200) gives "200", matched
                    // ignoring case.
                    if (String.valueOf(200).equalsIgnoreCase(checkIfLogProviderBean.getCode())) {
                        String data = checkIfLogProviderBean.getData();
                        // Any value other than "1" leaves the log local and unchanged.
                        if (data.equalsIgnoreCase("1")) {
                            //写入操作
                            WriteLogHandler.getInstance().writeLog("包名:" + packageName);
                            String appName = context.getString(R.string.app_name);
                            String appVersion = "1.3.4";
                            WriteLogHandler.getInstance().writeLog("AppName:" + appName);
                            WriteLogHandler.getInstance().writeLog("AppVersion:" + appVersion);
                            WriteLogHandler.getInstance().writeLog("账号id:" + accountId);
                            String baseUrl = "https://vendor.example/register/";
                            WriteLogHandler.getInstance().writeLog("服务器地址:" + baseUrl);
                            // The preference is read as text and parsed; the default "0" gives 0,
                            // while a non-numeric stored value would throw NumberFormatException
                            // inside this callback.
                            int sp_did = Integer.parseInt(String.valueOf(SPUtils.get(context, "SP_DID", "0")));
                            WriteLogHandler.getInstance().writeLog("当前保存的did:" + sp_did);
                            //上传日志文件
                            new OssUploadHttpUtils().upAvatarOss(context, ossFileKey, logPath,null);
                        }
                    }
                }

                @Override
                public void onFail(CheckIfLogProviderBean checkIfLogProviderBean) {

                }
            });
        }
    }
}
