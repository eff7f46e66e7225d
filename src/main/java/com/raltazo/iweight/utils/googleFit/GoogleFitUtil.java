/*
 * Connects the app to Google Fit and writes weight readings into it. One shared instance holds the
 * signed-in account, a weak reference to the current activity, the user name and a listener.
 * buildConfigClient starts the flow: without an account it opens the sign-in screen, whose
 * returned intent must be handed to resultforSingin. With an account it requests Fit write
 * permission if missing, otherwise subscribes recording of weight data and reports to the
 * listener. insertData then writes a one-hour weight data point to the history client on a
 * background task, but only for the stored user name.
 */
package com.raltazo.iweight.utils.googleFit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.auth.api.signin.internal.zzg;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.fitness.Fitness;
import com.google.android.gms.fitness.FitnessOptions;
import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.DataSource;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.data.Field;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.raltazo.iweight.utils.L;
import com.raltazo.iweight.utils.SPUtils;
import com.raltazo.iweight.utils.WriteLogHandler;

import java.lang.ref.WeakReference;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

public class GoogleFitUtil {
    /**
     * Preference key read after a subscription succeeds; the listener hears onFitConnect only
     * while this stored value is empty.
     */
    public static final String SP_FIT_USER_NAME = "FIT_USER_NAME";
    /**
     * Request code for the Fit permission screen; the activity result comes back under this
     * number.
     */
    public static int GOOGLE_FIT_PERMISSIONS_REQUEST_CODE = 112;
    /**
     * Request code for the sign-in screen; its result must be passed to resultforSingin.
     */
    public static int GOOGLE_SIGN_IN = 111;
    private String TAG = this.getClass().getName();
    private static volatile GoogleFitUtil instance;
    private GoogleSignInAccount account;
    /**
     * Starts empty, so get returns null and subscription and sign-in result handling return early
     * until buildConfigClient stores an activity.
     */
    private WeakReference<Activity> activity = new WeakReference<>(null);
    private String userName;
    private OnFitConnectListener listener;
    private FitnessOptions fitnessOptions;

    private GoogleFitUtil(String userName, OnFitConnectListener listener) {
        this.userName      = userName;
        this.listener      = listener;
        // Write access to weight and weight summary, used both to check and to request
        // permissions.
        this.fitnessOptions = FitnessOptions.builder()
                .addDataType(DataType.AGGREGATE_WEIGHT_SUMMARY, FitnessOptions.ACCESS_WRITE)
                .addDataType(DataType.TYPE_WEIGHT, FitnessOptions.ACCESS_WRITE)
                .build();
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserName() {
        return userName;
    }

    /**
     * Double-checked locking; userName and listener are used only on the first call, and later
     * calls return the existing instance ignoring both arguments.
     */
    public static GoogleFitUtil getInstance(String userName, OnFitConnectListener listener) {
        if (instance == null) {
            synchronized (GoogleFitUtil.class) {
                if (instance == null) {
                    instance = new GoogleFitUtil(userName, listener);
                }
            }
        }
        return instance;
    }

    /**
     * 判断是否连接了Google Fit
     */
    public boolean isConnected() {
        // True only while an account reference is held; it does not check any Fit subscription.
        return (account != null);
    }

    /**
     * 断开Google Fit连接
     */
    public void disconnect() {
        if (isConnected()) {
            // Only drops the local reference; the next buildConfigClient fetches the last
            // signed-in account again.
            account = null;
        }
    }

    /**
     * 连接Google Fit
     */
    public void buildConfigClient(Activity activity) {
        this.activity = new WeakReference<Activity>(activity);
        try {
            // Exceptions from the account lookup or from subscribing are printed and swallowed, so
            // the listener is not told about them.
            account = GoogleSignIn.getLastSignedInAccount(activity);
            if (account == null) {//未登录
                signIn(activity);
            } else {
                subscribe(activity, account);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void signIn(Activity activity) {
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();

        GoogleSignInClient googleSignInClient = GoogleSignIn.getClient(activity, gso);
        Intent             signInIntent       = googleSignInClient.getSignInIntent();
        activity.startActivityForResult(signInIntent, GOOGLE_SIGN_IN);
    }

    private void subscribe(Activity activity, GoogleSignInAccount account) {
        if (activity == null) {
            return;
        }
        // After a permission request nothing here subscribes; subscription happens only on a later
        // call that finds permissions granted.
        if (!GoogleSignIn.hasPermissions(account, fitnessOptions)) {//未有授权
            GoogleSignIn.requestPermissions(
                    activity,
                    GOOGLE_FIT_PERMISSIONS_REQUEST_CODE,
                    account,
                    fitnessOptions);
        } else {
            // Each data type starts its own subscription task, so on success the listener can be
            // called twice, once per type.
            subscribe(DataType.TYPE_WEIGHT);//体重
            subscribe(DataType.AGGREGATE_WEIGHT_SUMMARY);//统计
        }
    }

    private void subscribe(DataType dataType) {
        final Activity activity = this.activity.get();
        if (activity == null) {
            return;
        }
        // Re-reads the account from sign-in state, overwriting the field.
        account = GoogleSignIn.getLastSignedInAccount(activity);
        if (account == null) {
            return;
        }
        Fitness
                .getRecordingClient(activity, account)
                .subscribe(dataType)
                .addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        Log.i(TAG, "订阅成功:" + aVoid);
                        WriteLogHandler.getInstance().writeLog("GoogleFit连接成功");
                        // Defaults to an empty string when the key is absent.
                        String name = (String) SPUtils.get(activity.getApplicationContext(), SP_FIT_USER_NAME, "");
                        if (listener != null && TextUtils.isEmpty(name)) {
                            listener.onFitConnect(userName);
                        }
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        Log.e(TAG, "订阅失败: " + e.getMessage());
                        if (listener != null) {
                            listener.onFitConnectErr();
                        }
                    }
                });
    }

    /**
     * 添加数据
     */
    public void insertData(final Context context, String userName, final float mWeightData) {
        // TextUtils.equals treats two nulls as equal, so a null stored name matches a null
        // argument; any other mismatch writes nothing.
        if (TextUtils.equals(this.userName, userName)) {
            // AsyncTask runs the Fit write off the main thread.
            new InsertDataTask(context, mWeightData).execute();
        }
    }

    private class InsertDataTask extends AsyncTask<Void, Void, Void> {
        /**
         * The default is always replaced by the constructor argument.
         */
        float weight = 70.0f;
        Context context;

        public InsertDataTask(Context context, float weight) {
            this.weight = weight;
            this.context = context;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // The data set is built even when the account check below ends the task.
            DataSet dataSet = insertFitnessData(context, weight);
            if (account == null)
                return null;
            // The insert task is not awaited, so the log line below is written whether or not the
            // write succeeds.
            Fitness.getHistoryClient(context, account)
                    .insertData(dataSet);

            WriteLogHandler.getInstance().writeLog("同步体重到Google:" + weight);

            return null;
        }

    }

    private DataSet insertFitnessData(Context context, float weight) {
        L.e(TAG, "Creating a new data insert custom request.");

        // Set a start and end time for our custom request.
        Calendar cal = Calendar.getInstance();
        Date     now = new Date();
        cal.setTime(now);
        long endTime = cal.getTimeInMillis();
        // The point spans the hour before now, e.g. 10:30 gives an interval from 9:30 to 10:30.
        cal.add(Calendar.HOUR_OF_DAY, -1);
        long startTime = cal.getTimeInMillis();

        // Create a data source
        DataSource dataSource = new DataSource.Builder()
                .setAppPackageName(context)//Have to use your app’s package name if you want to read the data back from Google Fit using the History API.
                .setDataType(DataType.TYPE_WEIGHT)//Data type
                .setType(DataSource.TYPE_RAW)//Data source type
                .build();

        // A raw data source tied to this app's package holds a single weight point.
        DataSet dataSet = DataSet.create(dataSource);
        DataPoint weightPoint = dataSet.createDataPoint()
                .setTimeInterval(startTime, endTime, TimeUnit.MILLISECONDS);
        weightPoint.getValue(Field.FIELD_WEIGHT).setFloat(weight);
        // Add data point to the dataset
        dataSet.add(weightPoint);

        return dataSet;
    }

    public interface OnFitConnectListener {
        void onFitConnect(String userName);

        void onFitConnectErr();
    }

    /**
     * Handles the sign-in screen result; it does nothing when the stored activity has been
     * collected.
     */
    public void resultforSingin(Intent data) {
        Activity activity = this.activity.get();
        if (activity == null) {
            return;
        }
        try {
            // A null or unsuccessful result notifies onFitConnectErr instead of subscribing.
            GoogleSignInResult result = zzg.getSignInResultFromIntent(data);
            if (result != null && result.isSuccess()) {  // 表示成功
                Log.e(TAG, "成功");
                Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
                // getResult throws ApiException on failure; the catch below only logs the status
                // code, without notifying the listener.
                account = task.getResult(ApiException.class);
                subscribe(activity, account);
            } else {
                if (listener != null) listener.onFitConnectErr();
            }
        } catch (ApiException e) {
            Log.e(TAG, "signInResult:failed code=" + e.getStatusCode());
        }
    }
}
