/*
 * Uploads a session's file through the Upyun upload manager and reports progress and the final
 * result back to the UploadSession. upload builds the media id, stores it on the message content
 * when the upload belongs to a message, and starts the transfer with both listeners.
 * progressListener forwards rising progress fractions. completeListener reports success, a general
 * failure, or an authorization failure on status 401 or 403. A successful result returns the
 * mediaId set in upload, so upload must run before the listeners fire.
 */
package cn.jpush.im.android.upload;

import cn.jpush.im.android.util.ConfigUtil;
import cn.jpush.im.android.util.Logger2;

import com.upyun.jpush.api.UpyunUploadManager;
import com.upyun.jpush.api.listener.CompleteListener;
import com.upyun.jpush.api.listener.ProgressListener;

import java.io.File;

final class UpyunUploader implements Uploader {
   private static final String[] STRINGS = new String[]{decode("", 79, 118, 121, 1, 120), decode("", 79, 118, 121, 1, 120)};
   // strings of the upload result listener, encoded with their own key
   private static final String[] RESULT_STRINGS = new String[]{decode("", 101, 16, 114, 110, 8), decode("", 101, 16, 114, 110, 8), decode("", 101, 16, 114, 110, 8), decode("", 101, 16, 114, 110, 8)};
   private UploadSession task;
   private String mediaId;
   /**
    * Status 401 or 403 goes to onAuthFailed rather than to a failure result; any other failure
    * reports code 871403 with no media id.
    */
   private CompleteListener completeListener = new CompleteListener() {
      @Override
      public final void result(boolean success, int statusCode, String response) {
         if(success) {
            if(UpyunUploader.this.task.attachedToMessage) {
               // The progress listener holds back 1.0, so the completed progress is sent here on
               // success.
               ConfigUtil.notifyProgress(UpyunUploader.this.task.message.getTargetID(), UpyunUploader.this.task.message.getTargetAppKey(), UpyunUploader.this.task.message.getId(), 1.0D);
            }

            UpyunUploader.this.task.onUploadResult(true, 0, RESULT_STRINGS[3], UpyunUploader.this.mediaId);
         } else if(statusCode != 401 && statusCode != 403) {
            UpyunUploader.this.task.onUploadResult(false, 871403, RESULT_STRINGS[1], (String)null);
         } else {
            Logger2.debug(RESULT_STRINGS[0], RESULT_STRINGS[2] + statusCode);
            UpyunUploader.this.task.onAuthFailed();
         }

      }
   };
   private ProgressListener progressListener = new ProgressListener() {
      // Last reported fraction, starting at 0.0; only larger values are passed on, so repeated or
      // falling byte counts are ignored.
      double lastProgress;

      @Override
      public final void transferred(long transferredBytes, long totalBytes) {
         double progress = (double)transferredBytes;
         double total = (double)totalBytes;
         // Fraction of bytes sent: 256 of 1024 gives 0.25.
         progress /= total * 1.0D;
         if(this.lastProgress < progress && progress != 1.0D) {
            this.lastProgress = progress;
            if(UpyunUploader.this.task.attachedToMessage) {
               String targetId = UpyunUploader.this.task.message.getTargetID();
               int messageId = UpyunUploader.this.task.message.getId();
               String appKey = UpyunUploader.this.task.message.getTargetAppKey();
               // Progress is recorded in ProgressTracker and pushed to listeners, and only for
               // uploads tied to a message.
               ProgressTracker.updateProgress(targetId, appKey, messageId, progress);
               ConfigUtil.notifyProgress(targetId, appKey, messageId, progress);
            }
         }

      }
   };

   UpyunUploader(UploadSession task) {
      this.task = task;
   }

   // XORs every character with the five key values in turn
   private static String decode(String encoded, int key0, int key1, int key2, int key3, int key4) {
      char[] chars = encoded.toCharArray();
      int index = 0;
      do {
         int key;
         switch(index % 5) {
         case 0:
            key = key0;
            break;
         case 1:
            key = key1;
            break;
         case 2:
            key = key2;
            break;
         case 3:
            key = key3;
            break;
         default:
            key = key4;
         }
         chars[index] = (char)(chars[index] ^ key);
         ++index;
      } while(index < chars.length);
      return new String(chars).intern();
   }

   @Override
   public final void upload(String uploadToken, String policy, String signature) {
      UpyunUploadManager manager = new UpyunUploadManager();
      // The media id is joined from parts with File.separator and set before the transfer starts,
      // because the completion listener returns it on success.
      this.mediaId = STRINGS[1] + File.separator + this.task.bucket + File.separator + "" + File.separator + this.task.fileName;
      if(this.task.attachedToMessage) {
         this.task.mediaContent.setMediaID(this.mediaId);
      }

      try {
         manager.upload(policy, signature, this.task.bucket, this.task.file.getAbsolutePath(), this.progressListener, this.completeListener);
      } catch (Exception e) {
         this.task.onUploadResult(false, 871403, STRINGS[0], (String)null);
         e.printStackTrace();
      }

   }
}
