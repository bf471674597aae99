// Stand-in for the host's broadcast helper lib.broadcast.local.LocalBroadcastSender (no public artifact): sends an
// Intent as a broadcast from the application, so that system receivers (such as the media scanner) get it.
package lib.broadcast.local;

import android.app.Application;
import android.content.Intent;

public class LocalBroadcastSender {

    private static LocalBroadcastSender instance;

    private final Application application;

    private LocalBroadcastSender(Application application) {
        this.application = application;
    }

    public static synchronized LocalBroadcastSender getInstance(Application application) {
        if (instance == null) {
            instance = new LocalBroadcastSender(application);
        }
        return instance;
    }

    public void sendBroadcast(Intent intent) {
        application.sendBroadcast(intent);
    }
}
