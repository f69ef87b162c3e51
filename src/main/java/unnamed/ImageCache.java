package unnamed;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Debug;
import android.util.DisplayMetrics;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.belranix.android.BaseConstants;
import com.belranix.android.dependencies.DependencyRegistry;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class ImageCache {

	/**
	 * Set once by initialize; until then it is null, and getInstance and peekInstance return that
	 * null.
	 */
	private static ImageCache instance = null;

	/**
	 * Fixed URLs that ensureCached is downloading right now; guarded by its own monitor, which
	 * waiting callers also wait on, not by lock.
	 */
	private final Set<String> loadingKeys = new HashSet<>();
	
	/**
	 * Access-ordered (third argument true), so iteration runs from the least to the most recently
	 * read or written entry, which is the order reduceSize evicts in; a get also reorders, so
	 * reads need lock too.
	 */
	private final LinkedHashMap<String, CacheEntry> entries = new LinkedHashMap<>(50, 0.75f, true);
	/**
	 * Sum of the size (width times height) of every entry, kept in step with entries under lock;
	 * read without lock for the quick early exit in reduceSize.
	 */
	private volatile long currentPixels = 0;
	/**
	 * Pixel budget from computeMaxPixels; normal trims start only once currentPixels passes it.
	 */
	private long maxPixels;

	/**
	 * Guards entries and currentPixels; Java monitors are reentrant, so ensureCached and
	 * loadBitmap can hold it across addEntry and trimToLimit, which take it again.
	 */
	private final Object lock = new Object();

	/**
	 * Caps on the screen dimensions used by computeMaxPixels, so bigger displays do not get a
	 * bigger budget.
	 */
	private static final int maxWidth = 1080;
	private static final int maxHeight = 1920;

	/**
	 * Application context from initialize; computeMaxPixels and getAvailableMemory need it set.
	 */
	private Context context;
	private final DiskFileCache diskCache;

	private ImageCache() {
		diskCache =  DiskFileCache.getInstance();
	}

	/**
	 * Five percent per stored warning, negatives read as zero, capped at half: 3 warnings give
	 * 0.15, 12 give 0.6, which becomes 0.5.
	 */
	private float getPermanentReduction() {
		final int numWarnings = Prefs.getInt("imageCachePrefs", "numberOfWarnings", 0);
		return Math.min((numWarnings >= 0 ? numWarnings : 0) * 0.05f, 0.5f);
	}

	/**
	 * One cached bitmap with its pixel count, hit count, disk state and the alpha flag used when
	 * saving it.
	 */
	private static class CacheEntry {
		Bitmap bitmap;
		int size = 0;
		int hits;
		boolean saved; // true if already saved to disk
		boolean alpha;

		CacheEntry(Bitmap bitmap, boolean saved, boolean alpha) {
			this.bitmap = bitmap;
			// A null or recycled bitmap counts as zero pixels, so it never adds to currentPixels.
			if (bitmap != null && !bitmap.isRecycled())
				this.size = bitmap.getWidth() * bitmap.getHeight();
			this.saved = saved;
			// Starts at 1 for the access that created the entry; recordAccess begins disk saves
			// once it passes 2.
			this.hits = 1;
			this.alpha = alpha;
		}
	}

	/**
	 * Replacing an existing key subtracts the old size first, so currentPixels stays the sum of
	 * the stored entries; no trim happens here, callers follow with trimToLimit.
	 */
	private void addEntry(String fixedUrl, CacheEntry entry) {
		if (entry == null)
			return;
		
		synchronized (lock) {
			CacheEntry oldEntry = entries.get(fixedUrl);
			if (oldEntry != null)
				currentPixels -= oldEntry.size;
			entries.put(fixedUrl, entry);
			currentPixels += entry.size;
		}
		BelranixLog2.logVerbose("skoutimagecache", "adding " + entry.size + ". Total: " + currentPixels + "; images: " + entries.size());
	}
	
	/**
	 * Returns at once when not checking storage and the total is within maxPixels; otherwise
	 * evicts down to a floor, half of maxPixels normally, half of the current total with
	 * checkLocalStorage, zero with forceClear. Example: maxPixels 8,000,000 and a total of
	 * 9,000,000 give a floor of 4,000,000.
	 */
	private void reduceSize(boolean checkLocalStorage, String excludeKey, boolean forceClear) {
		if (!checkLocalStorage && currentPixels <= maxPixels)
			return;
		
		synchronized (lock) {
			long minimumLimit = maxPixels / 2;
			if (forceClear) {
				minimumLimit = 0;
			} else if (checkLocalStorage) {
				minimumLimit = currentPixels / 2;
			}
			
			BelranixLog2.logVerbose("skoutimagecache", "reducing size below " + minimumLimit + ", max: " + maxPixels + ", current: " + currentPixels);

			// Pass 0 removes only entries DiskFileCache already holds, so they can be reloaded
			// without a download; pass 1 removes any entry if the floor is still not reached. Both
			// skip excludeKey.
			for (int i = 0; i < 2; i++) {
				boolean checkIfSavedLocally = (i == 0);
				
				Iterator<Map.Entry<String, CacheEntry>> it = entries.entrySet().iterator();
				try {
					while (currentPixels > minimumLimit && it.hasNext()) {
						Map.Entry<String, CacheEntry> e = it.next();
						String key = e.getKey();
						
						if (key.equals(excludeKey))
							continue;
						
						if (checkIfSavedLocally && !diskCache.hasCachedFile(key))
							continue;
	
						CacheEntry entry = e.getValue();
						// Removing through the iterator keeps the walk valid, and the size comes
						// off the total so the while test sees the new value.
						it.remove();
						if (entry != null)
							currentPixels -= entry.size;
					}
				} catch (NullPointerException e) {
					// this might happen if some other thread modifies the linked set
				}
	
			}
			BelranixLog2.logVerbose("skoutimagecache", "after: " + currentPixels + " out of " + maxPixels + " images: " + entries.size());
			
			// Only after a full clear, when nearly every cached bitmap reference has just been
			// dropped, is the collector asked to run, twice.
			if (forceClear) {
				System.gc();
				System.gc();
			}
		}
	}

	private void recordAccess(String fixedUrl, CacheEntry entry) {
		if (fixedUrl == null)
			return;
		if (fixedUrl.startsWith("file://"))
			return;

		if (entry != null && entry.bitmap != null && !entry.saved) {
			entry.hits++;
			// if we've asked for it several times and its not yet on disk let's save it
			if (entry.hits > 2) {
				loadEntryInBackground(fixedUrl, entry);
			}
		}
	}

	/**
	 * Adds to the stored warning count and recomputes maxPixels at once. Below 80% of the budget
	 * in use, estimateReductionSteps may add several steps in one go; otherwise one step is added.
	 */
	private void increasePermanentReduction() {
		int numWarnings = Prefs.getInt("imageCachePrefs", "numberOfWarnings", 0);
		if (numWarnings < 0)
			numWarnings = 0;

		BelranixLog2.debug("skoutimagecache", "!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
		BelranixLog2.debug("skoutimagecache", "!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
		BelranixLog2.debug("skoutimagecache", "!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
		BelranixLog2.debug("skoutimagecache", "!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");

		// Share of the budget in use, for example 3,000,000 of 7,500,000 pixels gives 0.4.
		final float currentPortion = currentPixels / (float) maxPixels;
		BelranixLog2.debug("skoutimagecache", "current portion of image cache taken: " + currentPortion);

		if (currentPortion < 0.8f) {
			numWarnings += estimateReductionSteps(currentPortion, numWarnings);
		} else {
			numWarnings++;
		}

		BelranixLog2.debug("skoutimagecache", "INCREASING PERMANENT REDUCTION TO: " + numWarnings);
		Prefs.putInt("imageCachePrefs", "numberOfWarnings", numWarnings);
		computeMaxPixels();
	}

	/**
	 * Every call starts its own new thread, so the disk write stays off the caller's thread.
	 */
	private void loadEntryInBackground(final String fixedUrl, final CacheEntry entry) {
		Thread t = new Thread(() -> saveToDisk(entry, fixedUrl));
		t.start();
	}

	private Bitmap downloadImage(String fixedUrl, boolean alpha) {
		URL url = null;
		HttpURLConnection connection = null;
		
		try {
            if (BelranixLog2.debugEnabled) BelranixLog2.logVerbose("skoutimagedownload", "downloading ... " + fixedUrl);
			if (fixedUrl != null && fixedUrl.startsWith("file://")) {
				return decodeLocalFile(fixedUrl);
			}
			
			if (StringUtils2.isEmpty(fixedUrl)) {
				return null;
			} else {
				try {
					url = new URL(fixedUrl);
				} catch (MalformedURLException mue) {
					BelranixLog2.logError("skouterror" + "-ImageCache::downloadImage", mue.getMessage(), mue);
					return null;
				}
				
				try {
					// The connection is wrapped for Firebase Performance monitoring before any
					// settings are applied.
					connection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());

					connection.setDoInput(true);

	                // Timeouts are set only when the app settings enable them; otherwise the
	                // connection keeps its defaults.
	                if (AppSettings2.getInstance().isNetworkTimeoutEnabled()){
						int timeOut = AppSettings2.getInstance().getNetworkTimeout();
						connection.setConnectTimeout(timeOut);
						connection.setReadTimeout(timeOut);
					}

					connection.connect();
					
					boolean retry = true;
					
					// At most two decode attempts: the loop repeats only after an
					// OutOfMemoryError, and retries drops by one each pass.
					int retries = 2;
					while (retries > 0 && retry) {
						retry = false;
		
						try {
							InputStream inputStream = connection.getInputStream();
							BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
							// inScaled false keeps the source size; alpha images use ARGB_4444 and
							// others RGB_565, both two bytes per pixel.
							bitmapOptions.inScaled = false;
							if(alpha)
								bitmapOptions.inPreferredConfig = Bitmap.Config.ARGB_4444;
							else
								bitmapOptions.inPreferredConfig = Bitmap.Config.RGB_565;

					    	Bitmap bmp = BitmapFactory.decodeStream(inputStream, null, bitmapOptions);
                            if (BelranixLog2.debugEnabled) 
								BelranixLog2.logVerbose("skoutimagedownload",
										"SUCCESS downloading ... " + fixedUrl + " " + bmp);

                            // decodeStream may give null for data it cannot decode, and that null
                            // is returned as is.
                            return bmp;
						} catch (java.lang.OutOfMemoryError oome) {
							BelranixLog2.logVerbose("skoutimageloading", "out of memory while downloading " + retries);
							CrashLogger.recordException(oome);
							try {
    							String extraInfo = "OutOfMemory Exception: current pixels size: " + currentPixels/1000 + "K;\n native heap info: \n" + getNativeHeapInfo() + ";";

    	                        // also report on the current system memory state
    	                        extraInfo += "current avail memory (Kb): " + getAvailableMemory() / 1000;
    	                        
								DependencyRegistry.getInstance().getCommonService().log(extraInfo);
							} catch (Exception e) {
								BelranixLog2.error("skouterror", "could not send error report...");
							}
							
							// Raises the permanent reduction, then empties the memory cache
							// entirely (forceClear) before the next attempt.
							increasePermanentReduction();
							reduceSize(true, null, true);
							// A new connection is opened only when another attempt follows; on the
							// last pass the loop ends and the finally block disconnects.
							if (retries > 1) {
								// the decode consumed part of the stream, so start a fresh request
								NetworkUtils.disconnectQuietly(connection);
								connection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
								connection.setDoInput(true);
								if (AppSettings2.getInstance().isNetworkTimeoutEnabled()) {
									int timeOut = AppSettings2.getInstance().getNetworkTimeout();
									connection.setConnectTimeout(timeOut);
									connection.setReadTimeout(timeOut);
								}
								connection.connect();
							}
							retry = true;
						} catch (Exception e) {
							BelranixLog2.error("skouterror" + "-ImageCache::downloadImage-Exception", e.getMessage());
						} catch (Error e) {
							BelranixLog2.error("skouterror" + "-ImageCache::downloadImage-Error", e.getMessage());
						}
						retries--;
					}
					
				} catch (IOException e) {
					BelranixLog2.logError("skouterror" + "-ImageCache::downloadImage-IOException", "error while download: " + e.getMessage(), e);
				} catch (Exception e) {
					BelranixLog2.logError("skouterror" + "-ImageCache::downloadImage-Exception", "error while download: " + e.getMessage(), e);
				}
			}
		} finally {
			// Runs on every way out of the method, including the early returns made before any
			// connection exists.
			NetworkUtils.disconnectQuietly(connection);
		}
		
		return null;
		
	}

	private int estimateReductionSteps(float currentPortion, int numWarnings) {
		// estimates how many further reduction steps make up for the cache share already lost to the existing permanent reduction
		
		final float portionTaken = currentPortion * (1 - numWarnings * 0.05f);
		int portionLeto80pct = (int) ((1.0f - portionTaken - numWarnings * 0.05f) / 0.05f);
		if (portionLeto80pct < 0)
			portionLeto80pct = 0;

		BelranixLog2.logVerbose("skoutimagecache", "estimating reduction steps to : " + portionLeto80pct + " for a total of " + (portionLeto80pct * 0.05f) + " further perm reduction");
		return portionLeto80pct;
	}

	/**
	 * Same as peekInstance, so it is null until initialize has run.
	 */
	public static ImageCache getInstance() {
		return peekInstance();
	}

	/**
	 * Looks only in memory and on disk, and never downloads.
	 */
	private Bitmap getCachedBitmap(String url) {
		return loadBitmap(url, false, false);
	}
	
	/**
	 * Reads the bounds first, then picks a power-of-two sample size so the width ends near a third
	 * of the shorter screen side. Example: a short side of 1080 gives 360; a file 4000 wide goes
	 * through scale 2, 4 and 8, stopping at 8 since 4000/2/8 = 250 ≤ 360, so it decodes 500 wide.
	 */
	private static Bitmap decodeLocalFile(String fixedUrl) {
		File f = null;
		String filename = fixedUrl.replace("file://", "");
		f = new File(filename);
		BitmapFactory.Options o = new BitmapFactory.Options();
		o.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(f.getAbsolutePath(), o);
		
    	int width_tmp = o.outWidth; 
    	int desiredWidth = 0;
    	// let's load it with the appropriate size...
    	double scale=1.0;
    	int smallestScreenSize = Math.min(AppContext.getContext().getResources().getDisplayMetrics().widthPixels, 
    									  AppContext.getContext().getResources().getDisplayMetrics().heightPixels);
		desiredWidth = smallestScreenSize/3;

		// A desired width of zero skips the loop and keeps a sample size of 1.
		if (desiredWidth > 0)
			while(true){
			    if(width_tmp/2/scale <= desiredWidth) 
			        break;
			    scale*=2;
			}
		
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inSampleSize = (int)scale;

    	BelranixLog2.logVerbose("skoutchatmediabar", "sampleSize for image: " + scale + " desired width: " + desiredWidth + " actual: " + width_tmp);
    	
    	Bitmap bitmap = null;
		try {
			bitmap = BitmapFactory.decodeFile(f.getAbsolutePath(), options);
		} catch (OutOfMemoryError e) {
			options.inSampleSize = options.inSampleSize * 2;
			try {
				bitmap = BitmapFactory.decodeFile(f.getAbsolutePath(), options);
			} catch (OutOfMemoryError e1) {
				return null;
			}
		}
		
		return ImageDefaults.rotateBitmap(f, bitmap, true);
	}

	/**
	 * The picture the user last took or picked (the camera, the gallery, the profile picture
	 * screen), held for the screen that uses it next (an upload, a crop).
	 */
	private static Bitmap lastBitmap;

	/**
	 * Synchronized on the class, so every thread sees the same lastBitmap; setBitmap and getBitmap
	 * only forward to this pair.
	 */
	public static synchronized void setImage(Bitmap bitmap) {
		lastBitmap = bitmap;
	}

	public static void setBitmap(Bitmap bitmap) {
		setImage(bitmap);
	}

	public static synchronized Bitmap getLastBitmap() {
		return lastBitmap;
	}

	public static Bitmap getBitmap() {
		return getLastBitmap();
	}

	public static ImageCache peekInstance() {
			return instance;
	}

	/**
	 * Bytes the system has free above its low-memory threshold, negative once availMem drops below
	 * it, and 0 below SDK 5; it only feeds the out-of-memory report.
	 */
	private long getAvailableMemory() {
		if (InstallInfo.getSdkVersion() >= 5)
		{
			// added in sdk level 5...
		    ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		    ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
		    activityManager.getMemoryInfo(memoryInfo);
		    return memoryInfo.availMem - memoryInfo.threshold;
		}
		else 
		{
			return 0;
		}
	}

	private static String getNativeHeapInfo() {
		return "native heap size:" + Debug.getNativeHeapSize()
				+ "; free:" + Debug.getNativeHeapFreeSize()
				+ "; allocated :" + Debug.getNativeHeapAllocatedSize();
	}
	
	/**
	 * Checks the memory map only, not the disk.
	 */
	private boolean isInMemory(String fixedUrl) {
		boolean imageIsLoaded;
		synchronized (lock) {
			imageIsLoaded = entries.containsKey(fixedUrl);
		}
		return imageIsLoaded;
	}
	
	private void refreshLimits() {
		computeMaxPixels();
	}
	
	/**
	 * Only the first call builds the instance, and later calls are ignored even with a different
	 * context; the application context is kept, so no Activity is held.
	 */
	public static void initialize(Context context) {
		if (instance == null) {
			instance = new ImageCache();
			instance.context = context.getApplicationContext();
			instance.refreshLimits();
		}
	}

	/**
	 * The budget is the capped screen area times 4, shrunk by the permanent reduction. A 1080 ×
	 * 2340 screen gives 1080 × 1920 × 4 = 8,294,400, and with 3 warnings (0.15) it becomes
	 * 7,050,240.
	 */
	private void computeMaxPixels(){
		DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
		int pixels = Math.min(displayMetrics.widthPixels, maxWidth) * Math.min(displayMetrics.heightPixels, maxHeight);
		int numBytes = 4;
		maxPixels = (long) (pixels * numBytes * 1.0);

		final float permanentReduction = getPermanentReduction(); // the more errors we've had, the smaller we'd keep the image cache
		maxPixels = (int) (maxPixels * (1.0f - permanentReduction));

		if(BaseConstants.isDebugEnabled()){
			BelranixLog2.debug("skoutimagecache", " creating ImageCache, maxPixels = " + maxPixels + " permanent reduction: " + permanentReduction);
		}
	}

	/**
	 * saved takes putBitmap's result, so after a failed write it stays false and a later access
	 * tries again.
	 */
	private static void saveToDisk(CacheEntry entry, String url) {
        entry.saved = DiskFileCache.getInstance().putBitmap(entry.bitmap, url, entry.alpha);
	}

	/**
	 * Stored under the fixed URL plus _blurred, apart from the plain image, and not trimmed here;
	 * null arguments are ignored.
	 */
	public void putBlurredBitmap(String url, Bitmap bitmap) {
		if (url == null || bitmap == null)
			return;
		
		String fixedUrl = ImageUtils.fixImageUrl(url) + "_blurred";
		CacheEntry entry = new CacheEntry(bitmap, false, false);

        BelranixLog2.debug("skoutimagecacheblurred", " putBlurredImage -> url: " + fixedUrl);
		
        addEntry(fixedUrl, entry);
	}

	/**
	 * Public path to reduceSize without forceClear; excludeKey keeps an image that was just added
	 * from being evicted by its own insertion.
	 */
	public void trimToLimit(boolean checkLocalStorage, String excludeKey) {
		reduceSize(checkLocalStorage, excludeKey, false);
	}

	public boolean prefetch(String url)
    {
        return ensureCached(url, false);
    }
	/**
	 * Returns true when the image is already in memory or was just fetched and added, and false
	 * for an empty URL or a failed download. Only memory is checked, so an image held only on disk
	 * is fetched again.
	 */
	public boolean ensureCached(String url, boolean alpha) {
        if(StringUtils2.isEmpty(url)){
            return false;
        }
		boolean imageIsLoaded;
		Bitmap bitmap = null;
		final String fixedUrl = ImageUtils.fixImageUrl(url);

		synchronized (loadingKeys) {
			// wait while another thread is downloading the same URL and it isn't in memory yet
			imageIsLoaded = isInMemory(fixedUrl);
			while (loadingKeys.contains(fixedUrl) && !imageIsLoaded) {
				try {
					loadingKeys.wait();
				} catch (InterruptedException e) {
					// let's try this again...
				}
				imageIsLoaded = isInMemory(fixedUrl);
			}
			// mark the URL as loading so other callers wait for this download
			if (!imageIsLoaded)
				loadingKeys.add(fixedUrl);
		}

		// The finally block clears the loading mark even when the download fails or throws, and
		// notifyAll wakes the waiters; if the image is still missing, one of them starts its own
		// download.
		if (!imageIsLoaded) {
			if (BelranixLog2.debugEnabled) BelranixLog2.logVerbose("skoutimagedownloading", "not cached, downloading: " + fixedUrl);

			try {
                bitmap = downloadImage(fixedUrl, alpha);
				if (bitmap == null)
					return false;

                // Holding lock across both calls means no other lock holder sees the entry added
                // before the trim; the new key is excluded from eviction.
                synchronized (lock) {
                    addEntry(fixedUrl, new CacheEntry(bitmap, false, alpha));
                    trimToLimit(false, fixedUrl);
                }
			} finally {
				synchronized (loadingKeys) {
					loadingKeys.remove(fixedUrl);
					loadingKeys.notifyAll();
				}
			}
			return true;

		} else {
			if (BelranixLog2.debugEnabled && !imageIsLoaded)
				BelranixLog2.logVerbose("skoutimagedownloading", "something went wrong, should not be here");

			CacheEntry entry;
			synchronized (lock) {
				entry = entries.get(fixedUrl);
			}
			// A memory hit counts as an access and may start a disk save.
			recordAccess(fixedUrl, entry);
			return true;
		}
	}

	/**
	 * Drops every memory entry and resets the count; disk copies and lastBitmap are left as they
	 * are.
	 */
	public void clear() {
		synchronized (lock) {
			entries.clear();
			currentPixels = 0;
		}
	}

	/**
	 * False for a missing entry or one whose bitmap is null or recycled.
	 */
	public boolean hasValidBitmap(String url) {
		final String fixedUrl = ImageUtils.fixImageUrl(url);
		CacheEntry entry;
		synchronized (lock) {
			entry = entries.get(fixedUrl);
		}
		if (entry != null) {
			Bitmap bitmap = entry.bitmap;
			if (bitmap != null && !bitmap.isRecycled()) 
				return true;
		}
		return false;
	}
	
	/**
	 * Fetches without touching the memory or disk cache, and the result is not stored.
	 */
	public Bitmap downloadBitmap(final String url)
    {
        String fixedUrl = ImageUtils.fixImageUrl(url);
        return downloadImage(fixedUrl, false);
    }


	/**
	 * Reads the _blurred key that putBlurredBitmap writes, from memory or disk.
	 */
	public Bitmap getBlurredBitmap(final String url) {
		if (url == null)
			return null;

		String fixedUrl = ImageUtils.fixImageUrl(url) + "_blurred";
        BelranixLog2.debug("skoutimagecacheblurred", " getBlurredImage -> url: " + fixedUrl);
        return getCachedBitmap(fixedUrl);
	}

	public Bitmap getBitmap(final String url, boolean checkInCacheOnly) {
		return loadBitmap(url, checkInCacheOnly, false);
    }

	/**
	 * Memory first, then disk unless checkInCacheOnly is set; never downloads. A disk hit is
	 * decoded and added with saved true, so recordAccess never writes it back.
	 */
	Bitmap loadBitmap(final String url, boolean checkInCacheOnly, boolean alpha) {
		final String fixedUrl = ImageUtils.fixImageUrl(url);
		CacheEntry entry;
		synchronized (lock) {
			entry = entries.get(fixedUrl);
		}
		Bitmap bitmap = (entry == null ? null : entry.bitmap);

		// If we don't find it in the hastable, look on disk
		if (bitmap == null) {
			if (!checkInCacheOnly && diskCache.hasCachedFile(fixedUrl)) {
				InputStream io = diskCache.openCachedStream(fixedUrl);
				if (io != null) {
					bitmap = ImageUtils.decodeStreamSafely(io, null, alpha);
					NetworkUtils.closeQuietly(io);

					if (bitmap != null) {
                        synchronized (lock) {
                            addEntry(fixedUrl, new CacheEntry(bitmap, true, alpha));
                            trimToLimit(false, fixedUrl);
                        }
                    }
				}
			}
		} else {
			// A memory hit takes the caller's alpha flag, which sets the format if the entry is
			// later saved to disk.
			entry.alpha = alpha;
			recordAccess(fixedUrl, entry); // increases the hit count and may get the entry saved to disk
		}

		return bitmap;
	}

	/**
	 * True when either the memory map or DiskFileCache holds the fixed URL.
	 */
	public boolean isCached(String url) {
		final String fixedUrl = ImageUtils.fixImageUrl(url);
		return (isInMemory(fixedUrl) || diskCache.hasCachedFile(fixedUrl));
    }

	public boolean isMemoryCached(String url) {
		final String fixedUrl = ImageUtils.fixImageUrl(url);
		return isInMemory(fixedUrl);
	}

}
