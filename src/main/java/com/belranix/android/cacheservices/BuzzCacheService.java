/*
 * A bindable Android service that meets DownloadCacheService without loading anything: isLoading
 * always returns false and load does nothing.
 */
package com.belranix.android.cacheservices;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import unnamed.DebugLogger;

public class BuzzCacheService extends Service implements DownloadCacheService {
	
	// Binder given to clients
    private final IBinder mBinder = new LocalBinder();

    @Override
	public IBinder onBind(Intent intent) {
    	DebugLogger.debug("BuzzCacheService", "chat service on bind");
		return mBinder;
	}
    
    @Override
	public int onStartCommand(Intent paramIntent, int paramInt1, int paramInt2) {
		return super.onStartCommand(paramIntent, paramInt1, paramInt2);
	}
    
    @Override
	public boolean onUnbind(Intent intent) {
    	DebugLogger.debug("BuzzCacheService", "chat service on unbind");
    	// Returning false means onRebind is not called when clients bind again.
    	return false;
	}
    
    /**
     * Class used for the client Binder.
     */
    public class LocalBinder extends Binder {
    }

	@Override
	public boolean isLoading() {
		return false;
	}

	@Override
	public void load(int start, int limit) {
		
	}
}
