/*
 * Runs one recommendation download on a new background thread and hands the result to an optional
 * listener through a Handler, passing null when any exception is thrown. The listener field is
 * read only when the posted task runs, so setListener must happen before that point.
 */
package org.cyvirix.lib.recommend;

import android.os.Handler;

public class AsyncContentLoader {

	public AsyncContentLoader(RecommendRequest request){
		this.request = request;
	}
	
	public void load(){
		Thread thread = new Thread( new Runnable(){
			public void run(){
				try{
					RecommendDownloader downloader = new RecommendDownloader();
					final String result = downloader.download(request);
					handler.post(new Runnable(){
						public void run(){
							if( listener != null ){
								listener.onResult(result);
							}
						}
					});
				}
				catch( Exception ex ){
					// A failed download reports null instead of a result, on the same thread.
					handler.post(new Runnable(){
						public void run(){
							if( listener != null ){
								listener.onResult(null);
							}
						}
					});
				}
			}
		});
		thread.start();
	}
	
	/**
	 * Handler() with no arguments binds to the Looper of the thread that constructs the loader, so
	 * the listener runs there; construct it on a thread with a looper, such as the main thread.
	 */
	private final Handler handler = new Handler();
	
	RecommendRequest request;
	
	LoadListener listener;
	public void setListener( LoadListener listener ) {
		this.listener = listener;
	}	
	
	public interface LoadListener{
		public void onResult( String resultData );
	}
}
