/*
 * Foreground service that runs a countdown whose length comes from the "time" extra of each start
 * intent. Every second it broadcasts the remaining whole seconds under the SETTINGS_UPDATE_UI
 * action in the "times" extra. A new start cancels the running countdown and begins a fresh one,
 * and destroying the service cancels it. onBind returns null, so clients reach it only through
 * start intents and broadcasts.
 */
package com.belvitor.game.llpoker;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.IBinder;

public class TimeService extends Service {
    TimePiece timePiece;
    /**
     * One Intent is reused for every tick broadcast; the action and the "times" extra are
     * overwritten each time.
     */
    Intent intents = new Intent();
    public static final String SETTINGS_UPDATE_UI = "com.settings.timer";
    private NotificationManager notificationManager;
    /**
     * The same id names the channel created in onCreate and is set on the notification, and on
     * Android 8.0+ the two must match.
     */
    private String notificationId = "serviceid";
    private String notificationName = "servicename";


    public TimeService() {
    }


    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        notificationManager = (NotificationManager)getSystemService(NOTIFICATION_SERVICE);
        //Android 8.0开始，需要给Notification指定channelID
        //提高进程优先级
        if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ) {
            NotificationChannel channel = new NotificationChannel(notificationId,
                    notificationName, NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(channel);
        }
        Notification notification = getNotification();
        // startForeground needs a non-zero id; 1 is used together with the channel notification
        // built above.
        startForeground(1, notification);

    }

    private Notification getNotification(){
        Notification.Builder builder = new Notification.Builder(this)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle("欢迎你")
                .setContentText("");
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            builder.setChannelId(notificationId);
        }
        return builder.build();
    }


    /**
     * 此方法接收 Activity 传递过来的数据
     */
    @Override
    public void onStart(Intent intent, int startId) {
        // A null intent leaves any running countdown untouched; a non-null one always restarts it.
        if (intent != null) {
            if (timePiece != null) {
                timePiece.cancel();
            }

            //意思是倒计时多久都没关系，只要每次调用服务时完美接收时间初始化 TimePiece 时间
            int time = intent.getIntExtra("time", 3600000 );
            // The 1000 ms interval gives one onTick, and so one broadcast, about every second.
            timePiece = new TimePiece(time, 1000);
            timePiece.start();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (timePiece != null)
            timePiece.cancel();
    }

    class TimePiece extends CountDownTimer {

        public TimePiece(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // 通过发送action广播传递数据回 Activity
            intents.setAction(SETTINGS_UPDATE_UI);
            // The cast applies before the division, so milliseconds are truncated to whole
            // seconds: 59500 becomes 59 and 3599000 becomes 3599.
            intents.putExtra("times", (int) millisUntilFinished / 1000);
            sendBroadcast(intents);

        }

        @Override
        public void onFinish() {

        }
    }
}
