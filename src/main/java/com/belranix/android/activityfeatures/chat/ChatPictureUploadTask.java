/*
 * Runs the network upload of one chat picture and reconciles the placeholder message with the
 * server's answer. The constructor tags the atom with the chat id and executes at once. The
 * background step uploads through the base task, then waits about 1.5 seconds. The result handler
 * rewrites the message's URL, id and timestamp, or drops it from the cache, and reports through
 * UploadCallback.
 */
package com.belranix.android.activityfeatures.chat;

import com.belranix.android.connector.Message;
import com.belranix.android.connector.pictureupload.PictureUploadAtom;
import com.belranix.android.connector.pictureupload.PictureUploadResult;
import com.belranix.android.connector.pictureupload.PictureUploadTask;
import com.belranix.android.utils.caches.BaseMessagesCache;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

import unnamed.AppLog;

public class ChatPictureUploadTask extends PictureUploadTask {

    private long toUserId;
    private Message message;
    UploadCallback callback;

    /**
     * Fields are assigned before execute so the background step and result handler see them.
     */
    ChatPictureUploadTask(Message message, long toUserId, PictureUploadAtom atom, UploadCallback listener) {
        super();
        this.message = message;
        this.toUserId = toUserId;
        this.callback = listener;
        atom.setChatId(toUserId);
        execute(atom);
    }

    @Override
    protected PictureUploadResult uploadAtoms(PictureUploadAtom... atoms) {
        PictureUploadResult result = super.uploadAtoms(atoms);

        // wait a moment before the next upload task
        try {
            // Joining the current thread with a timeout returns only when the timeout ends, so
            // this acts as a 1.5-second pause; an interrupt just prints the stack trace.
            Thread.currentThread().join(1500);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        return result;
    }

    @Override
    protected PictureUploadResult doInBackground(PictureUploadAtom... atoms) {
        return uploadAtoms(atoms);
    }

    @Override
    protected void onPostExecute(PictureUploadResult result) {
        handleUploadResult(result);
    }

    /**
     * Success needs a non-null result with a message, RESULT_OK and a message to update. Anything
     * else reaches the failure path, which removes the placeholder and calls onFailure.
     */
    protected void handleUploadResult(PictureUploadResult result) {
        boolean failure = true;
        Exception exception = null;

        if(result != null && result.getMessage() != null && result.getCode() == PictureUploadResult.Code.RESULT_OK
                && message != null) {

            String retStr = result.getMessage();
            boolean isLocalPictureUrlType = message.isPictureInCache();

            if (isLocalPictureUrlType) {
                // Low-memory mode parses the raw response as XML with entity expansion off. The
                // first ax21:id text becomes the new message id, e.g. "42" moves the message to id
                // 42, and the first ax21:description text becomes the picture URL.
                if (lowMemory) {
                    String id = null;
                    String description = null;

                    DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
                    dbf.setExpandEntityReferences(false);
                    try {
                        DocumentBuilder db = dbf.newDocumentBuilder();
                        ByteArrayInputStream bais = new ByteArrayInputStream(retStr.getBytes());
                        Document doc = db.parse(bais);
                        Element element = doc.getDocumentElement();

                        NodeList eleId = element.getElementsByTagName("ax21:id");
                        NodeList eleDescription = element
                                .getElementsByTagName("ax21:description");
                        id = eleId.item(0).getFirstChild().getNodeValue();
                        description = eleDescription.item(0).getFirstChild().getNodeValue();

                        // set the picture url
                        message.setPictureUrl(description);
                        message.setType(description, Message.Type.PICTURE);
                        message.setMessage("%%TEMP%% src=\"" + description + "\"");
                        // set mark again picture ready in cache
                        long messageId = Long.parseLong(id);
                        BaseMessagesCache.getInstance().updateMessageId(message, messageId);
                        message.setPictureReadyForDownload(true);
                        ChatFeature.parseMessageTimestamp(message, element);

                        failure = false;
                    } catch (SAXException | IOException | ParserConfigurationException ex) {
                        exception = ex;
                        AppLog.error("apperror" + "- ChatPicUpload::" + "onPostExecute", exception.getMessage(),
                                exception);
                    } catch (NullPointerException ex) {
                        failure = true;
                        exception = ex;
                        AppLog.error("apperror" + "- ChatPicUpload::" + "onPostExecute", exception.getMessage(),
                                exception);
                    }

                } else {
                    // The result's picture id serves as both the new message id and the message
                    // timestamp.
                    Long userId = result.getUserId();
                    String picUrl = result.getPictureUrl();
                    long timestamp = result.getPictureId();

                    message.setPictureUrl(picUrl);
                    // A null or empty URL still updates the message but leaves its type as it was.
                    if (picUrl != null && picUrl.length() > 0) {
                        message.setType(Message.Type.PICTURE);
                    }
                    message.setMessage("%%TEMP%% src=\"" + picUrl + "\"");
                    BaseMessagesCache.getInstance().updateMessageId(message, timestamp);
                    message.setPictureReadyForDownload(true);
                    message.setTimestamp(timestamp);
                    // mark success
                    failure = false;
                }
            } else{
                // ChatImageUploadTask always sets pictureInCache, so its messages never reach
                // here. This branch counts as success, so the callback gets onMessageRemoved and
                // then onSuccess.
                AppLog.logVerbose("appuploadimage", "removing message from cache because isPictureInCache == false: ");
                BaseMessagesCache.getInstance().removeMessage(message, toUserId);
                message.setPictureReadyForDownload(true);
                BaseMessagesCache.getInstance().notifyChange(Message.LAST_MESSAGE, toUserId);
                if(callback != null){
                    callback.onMessageRemoved();
                }

                failure = false;
            }
        }

        if(failure){
            AppLog.logVerbose("appuploadimage", "fail when getting picture upload result, reason: "+exception);
            BaseMessagesCache.getInstance().removeMessage(message, toUserId);

            if(callback != null)
                callback.onFailure();
        } else{
            if(callback != null)
                callback.onSuccess();
        }

    }

    /**
     * onStart2 is called before the upload; afterwards exactly one of onSuccess or onFailure
     * follows.
     */
    interface UploadCallback{
        void onStart2();

        void onSuccess();

        void onMessageRemoved();

        void onFailure();
    }
}
