/*
 * Copies a stream into a temporary file in the media cache directory. Then, holding the cache's
 * lock, it renames the file to the key MediaCache derives from the URL and stores the expiry time
 * in the cache's preferences. Any IOException while copying ends the task without touching the
 * cache.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public final class CacheWriteTask implements Runnable {
   public final MediaCache cache;
   public final URL url;
   public final InputStream inputStream;
   public final long maxAgeSeconds;

   public CacheWriteTask(MediaCache cache, URL url, ByteArrayInputStream inputStream, long maxAgeSeconds) {
      this.cache = cache;
      this.url = url;
      this.inputStream = inputStream;
      this.maxAgeSeconds = maxAgeSeconds;
   }

   @Override
   public final void run() {
      File file;
      try {
         MediaCache cache = this.cache;
         // Resolves the directory lazily to a fixed subfolder of the app cache, deletes anything
         // at that path that is not a directory, and creates the directory if it is missing.
         File dir = cache.cacheDir;
         if (dir == null) {
            dir = new File(cache.context.getCacheDir(), "tapjoy_mm_cache");
            cache.cacheDir = dir;
         }
         if (!dir.isDirectory()) {
            dir.delete();
         }
         if (!dir.exists()) {
            dir.mkdirs();
         }
         file = File.createTempFile("tj_", (String) null, dir);
         if (file == null) {
            return;
         }

         FileOutputStream stream = new FileOutputStream(file);
         InputStream source = this.inputStream;
         // Copies in 4096-byte chunks until read returns -1.
         byte[] buffer = new byte[4096];

         while (true) {
            int read = source.read(buffer);
            if (read == -1) {
               stream.close();
               break;
            }
            stream.write(buffer, 0, read);
         }
      } catch (IOException e) {
         return;
      }

      // The cache lifetime is capped at seven days.
      long seconds = this.maxAgeSeconds;
      long cappedSeconds;
      // Example: 3600 seconds stays 3600, giving an expiry 3,600,000 ms after
      // ClockSyncState.now(); 1,000,000 seconds becomes 604800.
      if (seconds > 604800L) {
         cappedSeconds = 604800L;
      } else {
         cappedSeconds = seconds;
      }

      long expiresAt = cappedSeconds * 1000L + ClockSyncState.now();
      // The directory check, rename and preference write all run under the cache's lock.
      synchronized (this.cache) {
         String key = this.cache.keyFor(this.url);
         MediaCache cache = this.cache;
         File dir = cache.cacheDir;
         if (dir == null) {
            dir = new File(cache.context.getCacheDir(), "tapjoy_mm_cache");
            cache.cacheDir = dir;
         }
         if (!dir.isDirectory()) {
            dir.delete();
         }
         if (!dir.exists()) {
            dir.mkdirs();
         }
         if (file.renameTo(new File(dir, key))) {
            // The expiry is recorded only when the rename succeeds; commit writes synchronously.
            this.cache.prefs.edit().putLong(key, expiresAt).commit();
         }
      }
   }
}
