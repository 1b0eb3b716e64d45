/*
 * Starts a background task as soon as it is built, then reports the outcome back on the thread
 * that built it. The constructor installs StrictMode policies, loads localized error strings,
 * stores the address and submits the runnable to a cached thread pool. The runnable makes sure an
 * "APK" folder exists under the app's files directory, lists that directory and posts one Message
 * to the handler. The handler turns failure codes into requestFail calls on the callback given to
 * setRequest. close drops the callback, clears the shared default instance and shuts the pool
 * down.
 */
package com.eltaza.net;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;

import com.ralvero.publish.R;
import com.eltaza.interfas.HttpInterface;
import com.eltaza.util.LogSwitch;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

public class DownloadFile {

    private final String TAG;
    private final Context context;

    private HttpInterface httpData;
    private static DownloadFile downloadFile;

    private ExecutorService executorService;//线程池
    private boolean runState;//运行状态

    private String address;
    private String errorRequest;//无法打开超链接
    private String errorRequestFail;//下载数据失败
    private String errorRequestTimeOut;//超时
    private String remindNoData;//空数据提醒

    /**
     * 该构造方法需要提供超链接地址 构造方法
     **/
    public DownloadFile(Context context,
                        String address) {
        if (Build.VERSION.SDK_INT > 8) {
            StrictMode.ThreadPolicy.Builder builder = new StrictMode.ThreadPolicy.Builder();
            builder.detectDiskReads();
            builder.detectDiskWrites();
            builder.detectNetwork();
            StrictMode.setThreadPolicy(builder.build());
            StrictMode.VmPolicy.Builder VMBuilder = new StrictMode.VmPolicy.Builder();
            VMBuilder.detectLeakedSqlLiteObjects();
            VMBuilder.penaltyDeath();
            StrictMode.setVmPolicy(VMBuilder.build());
        }
        this.context = context;
        initResource();
        this.address = address;
        // The runnable and handler fields are set up before this constructor body runs, so
        // runnable is already non-null when it is executed below. The no-argument Handler binds to
        // the constructing thread's Looper, so that thread must have one.
        TAG = getClass().getSimpleName();
        this.executorService = Executors.newCachedThreadPool();
        this.runState = true;
        executorService.execute(runnable);
        // The cast works because newCachedThreadPool returns a ThreadPoolExecutor. The count is
        // approximate and may be 0 if the task has not started yet.
        int activeCount = ((ThreadPoolExecutor) executorService).getActiveCount();
        LogSwitch.d(TAG, "DownloadFile", "Thread Amount = " + activeCount);

    }

    //获取实例
    public DownloadFile getDefault() {
        // Builds a second DownloadFile with this instance's context and address, which starts its
        // own task, and stores it in the static field. Later calls on any instance return that
        // stored object until close clears it.
        if (downloadFile==null){
            downloadFile = new DownloadFile(context,address);
        }
        return downloadFile;
    }

    //初始化字串资源
    private void initResource() {
        errorRequest = context.getResources().getString(R.string.error_request);
        errorRequestFail = context.getResources().getString(R.string.error_requestfail);
        errorRequestTimeOut = context.getResources().getString(R.string.error_requesttimeout);
        remindNoData = context.getResources().getString(R.string.error_nodata);
    }

    /*核心线程*/
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            Message msg = new Message();
            try {
                //文件路径
                File downloadPath = new File(context.getFilesDir(),"APK");
                // A file is made only when the folder did not exist and mkdirs succeeded; if the
                // folder is already there, this step is skipped.
                if(!downloadPath.exists()&&downloadPath.mkdirs()){
                    // The file name is the text after the last slash. For "a/b/c.apk", lastIndexOf
                    // gives 3, so the name is "c.apk". With no slash, the index becomes 0 and the
                    // whole address is used.
                    int folderIndex = address.lastIndexOf("/") + 1;
                    String fileName = address.substring(folderIndex, address.length());
                    File targetFile = new File(downloadPath, fileName);
                    // createNewFile returns false when the file already exists, and that case is
                    // reported as Handler_File_NotCreate.
                    if (!targetFile.createNewFile()) {
                        msg.what = HttpInterface.Handler_File_NotCreate;
                        handler.sendMessage(msg);
                        return;
                    }
                }
                // listFiles can return null; the loop then throws a NullPointerException, which is
                // reported as Handler_NullExcption.
                File[] files = context.getFilesDir().listFiles();
                for (int i=0;i<files.length;i++){
                    LogSwitch.v(TAG,files[i].toString());
                }
            } catch (MalformedURLException e) {
                msg.what = HttpInterface.Handler_URLException;
                LogSwitch.e(TAG, "runnable", e);
            } catch (SocketTimeoutException e) {
                msg.what = HttpInterface.Handler_TimeOutException;
                LogSwitch.e(TAG, "runnable", e);
            } catch (IOException e) {
                msg.what = HttpInterface.Handler_IOException;
                LogSwitch.e(TAG, "runnable", e);
            } catch (NullPointerException e) {
                msg.what = HttpInterface.Handler_NullExcption;
                LogSwitch.e(TAG, "runnable", e);
            }
            // Unless the early return above was taken, exactly one message is posted per run.
            handler.sendMessage(msg);
        }
    };

    /*处理显示数据操作*/
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Messages that arrive after close, or before setRequest, find httpData null and are
            // dropped.
            if (null != httpData) {
                // 访问网络实现成功
                if (msg.what == HttpInterface.Handler_Success) {
                    // A success with a null or empty payload is reported to the callback as a
                    // no-data failure.
                    if (msg.obj == null || msg.obj.toString().length() == 0) {
                        httpData.requestFail(remindNoData);
                    } else {
                        String result = (String) msg.obj;
                    }
                }
                //无法下载
                else if (msg.what == HttpInterface.Handler_IOException) {
                    httpData.requestFail(errorRequestFail);
                } else if (msg.what == HttpInterface.Handler_NullExcption) {
                    httpData.requestFail(errorRequestFail);
                }
                //加载超时
                else if (msg.what == HttpInterface.Handler_TimeOutException) {
                    httpData.requestFail(errorRequestTimeOut);
                }
                // 无法打开超链接
                else if (msg.what == HttpInterface.Handler_URLException) {
                    httpData.requestFail(errorRequest);
                }
            }
        }
    };


    //回调接口
    public void setRequest(HttpInterface httpData) {
        this.httpData = httpData;
    }


    /**
     * shutdown lets a task already running finish and accepts no new tasks. Any result it posts
     * afterwards is dropped, because httpData is now null.
     */
    public void close() {
        httpData = null;
        runState = false;
        downloadFile = null;
        executorService.shutdown();
    }
}
