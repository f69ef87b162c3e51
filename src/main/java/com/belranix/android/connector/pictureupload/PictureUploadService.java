/*
 * Runs queued picture uploads on one background thread and reports each outcome by broadcast to
 * receivers in this app's own package. upload() starts the service with the picture as an extra.
 * onStartCommand takes the picture off the intent and hands it to the executor. The executor's
 * task uploads it, sends the finished or failed broadcast, and then asks the service to stop for
 * that start id.
 */
package com.belranix.android.connector.pictureupload;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Uploads pictures in the background, one after the other, so an upload outlives the screen that
 * started it. A failed upload is broadcast as PICTURE_UPLOAD_FAILED; a finished one as
 * PICTURE_UPLOAD_FINISHED with the picture's id and url.
 */
public class PictureUploadService extends Service {
    public static final String PICTURE_UPLOAD_FAILED = "com.belranix.android.PICTURE_UPLOAD_FAILED";
    public static final String PICTURE_UPLOAD_FINISHED = "com.belranix.android.PICTURE_UPLOAD_FINISHED";
    static final String EXTRA_ATOM = "atom";

    /**
     * A single worker thread, so uploads run one at a time in the order their start commands
     * arrived.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    /** Queues the picture for upload. */
    public static void upload(Context context, PictureUploadAtom atom) {
        context.startService(new Intent(context, PictureUploadService.class).putExtra(EXTRA_ATOM, atom));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        final PictureUploadAtom atom = intent != null ? intent.getParcelableExtra(EXTRA_ATOM) : null;
        if (atom == null) {
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        executor.execute(() -> {
            PictureUploadResult result = PictureUploadTask.upload(atom, null);
            Intent done;
            if (result != null && result.getCode() == PictureUploadResult.Code.RESULT_OK) {
                done = new Intent(PICTURE_UPLOAD_FINISHED)
                        .putExtra("pictureId", result.getPictureId())
                        .putExtra("pictureUrl", result.getPictureUrl());
            } else {
                done = new Intent(PICTURE_UPLOAD_FAILED);
            }
            sendBroadcast(done.setPackage(getPackageName()));
            // stopSelf(startId) stops the service only when startId is the latest start. With
            // starts 1, 2 and 3 queued, the calls for 1 and 2 are ignored and the call for 3 stops
            // it.
            stopSelf(startId);
        });
        return START_REDELIVER_INTENT;
    }

    @Override
    public void onDestroy() {
        // shutdown() accepts no new tasks but lets uploads already queued run to the end.
        executor.shutdown();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
