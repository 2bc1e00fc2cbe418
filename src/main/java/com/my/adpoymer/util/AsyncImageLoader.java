/*
 * Loads Drawables from URLs on a bounded thread pool, caches them by URL through soft references,
 * and delivers results on the main thread through a Handler. A cache hit calls back synchronously
 * on the caller's thread. A miss queues a LoadImageTask, which fetches and decodes the image,
 * caches it and posts the result. When the pool and queue are full, DiscardOldestPolicy drops the
 * oldest queued load, and that request's callback is never invoked.
 */
package com.my.adpoymer.util;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class AsyncImageLoader {
	/**
	 * Soft references let the garbage collector clear images under memory pressure; a cleared
	 * entry is treated as a miss and reloaded.
	 */
	private HashMap<String, SoftReference<Drawable>> imageCache;
    private static AsyncImageLoader mInstance ;
    private ThreadPoolExecutor mPoolExecutor;
    private Handler mMainThreadHandler;
    
    public interface ImageCallback {
        void onLoaded(Drawable drawable);

        void onError(Exception e);
    }

    /**
     * Synchronized because pool threads write here while loadDrawable reads under the same lock.
     */
    private synchronized void cache(String url, Drawable drawable){
        imageCache.put(url, new SoftReference<Drawable>(drawable));
    }

    /**
     * Creates a default-configured loader on the first call and returns that instance afterwards.
     * The constructors are public, so separate loaders with their own cache and pool can also be
     * made.
     */
    public static AsyncImageLoader getInstance() {
        if (mInstance == null) {
            mInstance = new AsyncImageLoader();
        }
        return mInstance;
    }

    public AsyncImageLoader(){
    	this(5, 20);
    }

    public AsyncImageLoader(int poolSize, int queueSize){
        // Uses 2 core threads. With a queue of 20 and a maximum of 5: loads 1 and 2 take the core
        // threads, loads 3 to 22 wait in the queue, loads 23 to 25 add threads up to 5, and load
        // 26 evicts load 3 from the queue.
        this(2, poolSize, 3L, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(queueSize),
                new ThreadPoolExecutor.DiscardOldestPolicy());
    }

    public AsyncImageLoader(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit,
                            BlockingQueue<Runnable> workQueue, RejectedExecutionHandler handler) {
        // Invalid pool arguments, such as poolSize 1 (below the core size of 2), throw inside this
        // block; the exception is printed and mPoolExecutor stays null.
        try {
            imageCache = new HashMap<String, SoftReference<Drawable>>();
            mPoolExecutor = new ThreadPoolExecutor(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, handler);
            mMainThreadHandler = new Handler(Looper.getMainLooper());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A cache hit whose referent is still alive returns on the calling thread. A missing or
     * cleared entry starts a network load whose result arrives later on the main thread.
     */
    public void loadDrawable(String path, ImageCallback callback) {
        try {
            // check if url already cached
            SoftReference<Drawable> softReference;
            synchronized (this) {
                softReference = imageCache.get(path);
            }
            if (softReference != null) {
                Drawable drawable = softReference.get();
                if (drawable != null) {
                	callback.onLoaded(drawable);
                    return;
                }
            }

            LoadImageTask task = new LoadImageTask(path, AsyncImageLoader.this, mMainThreadHandler, callback);
            mPoolExecutor.execute(task);
        } catch (Exception e) {
            e.printStackTrace();
        }
	}

    /**
     * After shutdown, already queued loads still run and put their results back into the cleared
     * cache.
     */
    public synchronized void shutdown() {
        mPoolExecutor.shutdown();
        imageCache.clear();
    }

	private static final class LoadImageTask implements Runnable {
		private Handler mHandler;
		private ImageCallback mCallback;
		private AsyncImageLoader mLoader;
		private String mPath;

		public LoadImageTask(String path, AsyncImageLoader loader, Handler handler, ImageCallback callback) {
			mHandler = handler;
			mPath = path;
			mLoader = loader;
            mCallback = callback;
		}

		@Override
		public void run() {
            // An empty path reports the error directly on the pool thread, not through the
            // main-thread Handler used by the other outcomes.
            if (TextUtils.isEmpty(mPath)) {
                mCallback.onError(new Exception("The picture cannot be empty"));
                return;
            }

			try {
				URL url = new URL(mPath);
				URLConnection urlConnection = url.openConnection();
				urlConnection.setConnectTimeout(2000);
				urlConnection.connect();
				InputStream inputStream = urlConnection.getInputStream();
				final Drawable drawable;
				try {
					// createFromStream returns null for data it cannot decode. In that case null
					// is cached and onLoaded receives null; the cached null referent counts as a
					// miss on the next request.
					drawable = Drawable.createFromStream(inputStream, "src");
				} finally {
					// The stream is closed even when decoding throws.
					inputStream.close();
				}
	            //cache url
	            mLoader.cache(mPath, drawable);
	            mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mCallback.onLoaded(drawable);
                    }
                });
			} catch (final Exception e) {
                // Any failure, including a bad URL, a 2-second connect timeout or an I/O error, is
                // posted to the main thread before onError is called.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        LogUtil.i("load image failed:");
                        mCallback.onError(e);
                    }
                });
			}
		}
	}
}
