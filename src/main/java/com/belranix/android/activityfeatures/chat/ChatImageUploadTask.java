/*
 * Uploads one chat picture in the background, either from a file-system path or from an in-memory
 * bitmap. For a bitmap, it first writes a 50x50 thumbnail and the full image to the disk cache. It
 * then adds a placeholder picture message to the message cache pointing at that file. Next it
 * picks the upload source and hands the message and atom to ChatPictureUploadTask, which starts
 * the real upload. setTimestamp and setListener only take effect if called before the task
 * executes.
 */
package com.belranix.android.activityfeatures.chat;

import android.graphics.Bitmap;

import com.belranix.android.connector.Message;
import com.belranix.android.connector.pictureupload.PictureUploadAtom;
import com.belranix.android.connector.pictureupload.UploadType;
import com.belranix.android.services.UserService;
import com.belranix.android.utils.AsyncTask;
import com.belranix.android.utils.caches.BaseMessagesCache;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import unnamed.AppLog;
import unnamed.DiskFileCache;

public class ChatImageUploadTask extends AsyncTask<String, Void, Void>{

    private Bitmap bitmap;
    /**
     * Full-size JPEG bytes, kept only when the disk-cache write failed; upload moves them onto the
     * message and clears this field.
     */
    private byte[] imageBytes;
    private long userId;
    /**
     * A file-system path for the uri constructor; on the bitmap path it is overwritten with the
     * disk-cache key of the full image.
     */
    private String imageUri;

    private boolean fromUri = false;
    private boolean cached;
    private long timestamp;
    private ChatPictureUploadTask.UploadCallback listener;

    public ChatImageUploadTask(Bitmap bitmap, long userId){
        this.bitmap = bitmap;
        this.userId = userId;
    }

    public ChatImageUploadTask(String uri, long userId){
        AppLog.logVerbose("appcommon", "constructor, uri: "+ uri);

        this.imageUri = uri;
        this.userId = userId;
        this.fromUri = true;
    }

    public ChatImageUploadTask setTimestamp(long timestamp){
        this.timestamp = timestamp;
        return this;
    }

    public ChatImageUploadTask setListener(ChatPictureUploadTask.UploadCallback listener){
        this.listener = listener;
        return this;
    }

    @Override
    protected void onPreExecute() { }

    /**
     * Adds the placeholder to the shared cache under a fresh local id; ChatPictureUploadTask later
     * replaces its id, URL and timestamp from the server answer. pictureInCache is always true
     * here, which selects the success branch there.
     */
    private Message createMessage(long toUserId, String uri) {
        AppLog.logVerbose("appcommon", "prepare message...");

        Message newMsg = new Message();
        newMsg.setMessageId(BaseMessagesCache.getInstance().nextMessageId());
        newMsg.setMessage("%%TEMP%%");
        newMsg.setPictureReadyForDownload(false);
        newMsg.setTimestamp(timestamp);
        newMsg.setMessage("");
        newMsg.setFromUserId(UserService.getUserId());
        newMsg.setPictureUrl(uri);
        newMsg.setType(Message.Type.PICTURE);
        newMsg.setToUserId(toUserId);
        newMsg.setPictureInCache(true);
        BaseMessagesCache.getInstance().addMessage(newMsg, false, Message.ADDED_NEW_MESSAGE);

        return newMsg;
    }

    private void cacheImages() {
        String fileId = "local://chatImage" + System.currentTimeMillis();
        ByteArrayInputStream icon50 = null;
        ByteArrayOutputStream outstream = null;
        try {
            outstream = new ByteArrayOutputStream(4096);
            // Scaling to 50x50 ignores the aspect ratio; the finally block closes both streams
            // even if the cache write throws.
            Bitmap thumbnail50 = Bitmap.createScaledBitmap(bitmap, 50, 50, true);
            thumbnail50.compress(Bitmap.CompressFormat.JPEG, 95, outstream);
            byte[] thumbBytes = outstream.toByteArray();
            icon50 = new ByteArrayInputStream(thumbBytes);
            DiskFileCache.getInstance().writeStream(icon50, fileId + "_bg50.jpg");
        } finally{
            try{
                if(icon50 != null)
                    icon50.close();
                if(outstream != null)
                    outstream.close();
            } catch(Exception ignored){}
        }

        ByteArrayOutputStream outstream320 = new ByteArrayOutputStream(4096);
        // The full image is compressed at the bitmap's own size and then recycled, so the bitmap
        // must not be drawn after this.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 95, outstream320);
        bitmap.recycle();
        byte[] piUpOneStream = outstream320.toByteArray();

        AppLog.logVerbose("appcommon", "image byte size: "+piUpOneStream.length);

        ByteArrayInputStream bi = new ByteArrayInputStream(piUpOneStream);
        cached = DiskFileCache.getInstance().writeStream(bi, fileId+"_bg320.jpg");

        //If there is an error caching the image keep its bytes in memory
        if(!cached){
            imageBytes = piUpOneStream;
        }

        imageUri = fileId + "_bg320.jpg";

        AppLog.logVerbose("appcommon", "isCached successfully? "+cached + "; uri: "+imageUri);
    }

    /**
     * Source priority is the uri path, then a successful cache write, then bytes parked on the
     * message. If none applies, the atom carries only the userId parameter.
     */
    private PictureUploadAtom createAtom(Message message) {

        AppLog.logVerbose("appcommon", "prepare atom...");

        PictureUploadAtom atom = PictureUploadAtom.create(UploadType.CHAT);
        atom.addParam("userId", String.valueOf(userId));

        if(fromUri){
            atom.setStreamSource(PictureUploadAtom.GetStreamMethod.FILE_SYSTEM, imageUri);
            atom.setHasPresetBitmap(false);
        }else if(cached){
            atom.setStreamSource(PictureUploadAtom.GetStreamMethod.FILE_CACHE, imageUri);
            atom.setHasPresetBitmap(false);
        }else if(message.getTempImageToUpload() != null){
            atom.setStreamSource(PictureUploadAtom.GetStreamMethod.MEMORY_STREAM, null);
            atom.setImageBytes(message.getTempImageToUpload());
            // free the stored bytes, the atom holds them
            message.setTempImageToUpload(null);
            atom.setHasPresetBitmap(false);
        }

        return atom;
    }

    /**
     * cacheImages must run before createMessage so the message gets the cache key. The temp bytes
     * must be on the message before createAtom reads them. The bitmap field stays non-null after
     * recycle, so the later check still sees the bitmap path.
     */
    private void upload(long toUserId) {

        if(bitmap != null) {
            cacheImages();
        }

        Message message = createMessage(toUserId, imageUri);

        if (bitmap != null && !cached) {
            message.setTempImageToUpload(imageBytes);
            imageBytes = null;
        }

        if(listener != null){
            listener.onStart2();
        }

        PictureUploadAtom atom = createAtom(message);

        AppLog.logVerbose("appuploadpicture", "uploading to user: "+toUserId);
        // The constructor itself calls execute, so creating the task starts the upload.
        ChatPictureUploadTask task = new ChatPictureUploadTask(message, toUserId, atom, listener);
    }

    @Override
    protected Void doInBackground(String... strings) {
        // The String arguments are ignored; the task's own userId is used as the recipient.
        upload(userId);
        return null;
    }

}
