/*
 * Limits a remote rate-info fetch to once per interval and keeps the latest distinct result.
 * checkAndFetch sets the static intervalMs, asks shouldShow whether enough time has passed since
 * the time stored under ad_rate_info/last_time_dy, saves a new check time and starts a
 * RateInfoLoader. The loader's callback writes changed text to preferences and to a file on
 * external storage. The interval is a static field and the last-check time sits in preferences, so
 * callers in one process share both.
 */
package org.cyvirix.libnativemanager.AdRate;

import android.content.Context;
import android.os.Environment;

import org.cyvirix.lib.io.TextFileStore;
import org.cyvirix.lib.preference.PreferencesUtil;

import java.io.File;
import java.util.Date;

public class AdRateHelper {
    /**
     * When true, the interval drops to SHORT_TIME and the request uses mode 1 instead of 2.
     */
    static boolean debugMode = false;//TODO ::测试模式

    public static void checkAndFetch(final String url,final Context context) {
        intervalMs = DAY;
        if(debugMode)
            intervalMs = SHORT_TIME;//测试模式下每30秒检查一次

        if (shouldShow(context)) {
            //如果可以检查，就请求广告信息
            saveCheckTime(context);
            RateRequest request = new RateRequest(context, url);
            request.setMode(2);
            if(debugMode)
                request.setMode(1);
            //获取数据
            final RateInfoLoader infoLoader = new RateInfoLoader(request);
            infoLoader.setListener(new RateInfoLoader.RateInfoCallback() {
                @Override
                public void onResult(final String result) {
                    //然后，保存请求结果为文件
                    try {
                        final String jsonText = PreferencesUtil.get(context,"ad_rate_info","rate_info_json");
                        // Writes only when the text differs from the stored copy; a null result,
                        // which the loader sends on failure, leaves both copies as they were.
                        if(jsonText==null||!jsonText.equals(result)){
                            if(result!=null) {
                                PreferencesUtil.save(context, "ad_rate_info", "rate_info_json", result);
                                try{
                                    // f is used as a directory named rate_info_json, and the file
                                    // of the same name is written inside it.
                                    File f = new File(Environment.getExternalStorageDirectory().getPath()+"/."+context.getPackageName()+"/rate_info_json");
                                    if(!f.exists()){
                                        f.mkdirs();//TODO:::可能没有文件访问的权限
                                    }
                                    String path = f.getPath()+"/rate_info_json";
                                    TextFileStore rw = new TextFileStore(context);
                                    rw.write(path,result+"                                         ");
                                }catch (Exception ex){
                                    ex.printStackTrace();
                                }catch (Throwable ex){
                                    ex.printStackTrace();
                                }
                            }
                        }
                    } catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });
            infoLoader.start2();
        }
    }

    static int SHORT_TIME= 30 * 1000;//用于测试
    static int DAY =  1000 * 60 * 60 * 24;
    /**
     * Zero until checkAndFetch sets it, so a direct shouldShow call before then passes for any
     * stored time.
     */
    private static int intervalMs = 0;

    //距上次检查是否已达到间隔时间
    public static boolean shouldShow(Context context) {
        boolean shouldShow = true;
        String lastTimeString = PreferencesUtil.get(context, "ad_rate_info","last_time_dy");
        // On first run it stores the current time and returns true. Otherwise, with DAY as the
        // interval, a check 23 hours ago gives 82,800,000 < 86,400,000, so the result is false.
        if (lastTimeString == null) {
            saveCheckTime(context);
        } else {
            long lastTime = Long.parseLong(lastTimeString);
            Date date = new Date();
            long currentTime = date.getTime();

            //当前时间与上次时间的差是否达到间隔，如果是则更新
            if (currentTime - lastTime >= intervalMs){
                shouldShow = true;
            }
            else{
                shouldShow = false;
            }
        }
        return shouldShow;
    }

    public static void saveCheckTime(Context context) {
        Date date = new Date();
        long millisecond = date.getTime();
        PreferencesUtil.save(context, "ad_rate_info","last_time_dy",String.valueOf(millisecond));
    }
}
