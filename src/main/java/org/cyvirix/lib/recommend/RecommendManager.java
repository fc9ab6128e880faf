/*
 * Keeps a local cache of recommended apps: one JSON response file plus one downloaded image file
 * per listed item, all under the static dataDir, which stays empty until setDataDir is called.
 * refresh runs only on Wi-Fi and at most once per interval, tracked by a timestamp in preferences.
 * It fetches through RecommendFetcher and, when the response differs from the cached text,
 * rewrites the cache, downloads images not yet on disk and deletes image files that are no longer
 * listed. loadCachedRecommendations reads that cache back into items.
 */
package org.cyvirix.lib.recommend;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.cyvirix.lib.io.FileHelper;
import org.cyvirix.lib.net.onlineImag.ImageDownloadTask;
import org.cyvirix.lib.preference.PreferenceStore;
import org.cyvirix.lib.recapp.RecAppItem;
import org.json.JSONException;
import org.json.JSONObject;

public class RecommendManager {

	private static int refreshIntervalMs = 0;
	
	/**
	 * Returns null when the cache file is missing, unreadable or not valid JSON, because both
	 * catch blocks swallow the error; otherwise it returns what RecAppItem.parseList builds.
	 */
	public static List<RecAppItem> loadCachedRecommendations(Context context){
		
		List<RecAppItem> items = null;
		
		FileHelper fileHelper = new FileHelper(context);
		try{
			String json = fileHelper.read(dataDir + "/recButInfo.tdata");
			if( json != null ){
				JSONObject jsonObject = new JSONObject(json);
				if( jsonObject != null ){
					items = RecAppItem.parseList(jsonObject);
				}
			}
		}
		catch( JSONException ex ){
			
		}
		catch( Exception ex ){
			
		}
		
		return items;
	}
	
	static String dataDir = "";
	public static void setDataDir( String directory ){
		dataDir = directory;
	}
	
	public static void refresh( String sourceId, final Activity activity ){
		
		// Set on every call, before shouldRefresh reads it: 3*3600*1000 = 10,800,000 ms, three
		// hours.
		refreshIntervalMs = 3*3600*1000;
		
		if( !(isWifiConnected( activity )) ){
			return;
		}
		
		if( shouldRefresh( activity ) == false ){
			return;
		}
		// The time is stored before the fetch starts, so a failed or empty fetch still waits out
		// the full interval before the next attempt.
		saveRefreshTime( activity );
		
		RecommendRequest request = new RecommendRequest(activity,sourceId);
		request.setMode(2);		
		
		RecommendFetcher downloader = new RecommendFetcher(request);
		downloader.setListener( new RecommendFetcher.FetchListener(){
			public void onResult( String result ){
				try{
					FileHelper fileHelper = new FileHelper(activity.getBaseContext());
					
					String json = fileHelper.read(dataDir + "/recButInfo.tdata");
					// Only a response that differs from the cached text is processed; an identical
					// response writes nothing and starts no downloads.
					if( json == null || !json.equals(result)){
						if( result != null ){
							// Parsing comes before the write, so malformed JSON throws into the
							// catch below and the old cache file stays as it was.
							JSONObject rootObject = new JSONObject(result);
							
							fileHelper.write(dataDir + "/recButInfo.tdata",result);							
							if( rootObject != null ){

								List<RecAppItem> items = RecAppItem.parseList(rootObject);							
								if( items != null && items.size() > 0 ){								
									ArrayList<String> filesList = new ArrayList<String>();
									filesList.add("recButInfo.tdata");
									for( int i=0; i<items.size(); i++ ){
										RecAppItem item = items.get(i);
										if( item != null ){
											String itemUrl = item.getUrl();
											if( itemUrl != null ){
												
												String destFile = FileHelper.fileNameFromUrl(itemUrl);
												if( destFile != null ){
													// The bare name goes into filesList while the full
													// path is used for the download, because
													// deleteStaleFiles compares list entries against
													// File.getName().
													String fileName = dataDir + "/" + destFile + ".pdata";
													filesList.add(destFile + ".pdata");
												
													File file = new File(fileName);
													// An image already on disk is kept and not
													// downloaded again.
													if( file.exists() == false ){
														ImageDownloadTask worker = new ImageDownloadTask();
														worker.setListener( deleteCallback );
														worker.download(itemUrl, fileName);									
													}
												}
											}
										}
									}
									
									// Runs only when the response holds at least one item, so an
									// empty item list never clears the stored images.
									deleteStaleFiles(filesList);
								}
							}
						}
						else{
							// A null result stores a single space, which no longer matches any
							// earlier response; new JSONObject(" ") throws, so
							// loadCachedRecommendations then returns null.
							fileHelper.write(dataDir + "/recButInfo.tdata"," ");
						}
					}						
				}
				catch( org.json.JSONException ex ){
					ex.printStackTrace();
				}
				catch( Exception ex ){
					ex.printStackTrace();
				}
			}
		});
		
		downloader.load();
	}	
	
	/**
	 * Walks depth-first, adding every plain file and descending into each subdirectory whose
	 * absolute path does not contain ".thumnail".
	 */
	private static void collectFiles( ArrayList<File> files, String directory ){
		File file = new File(directory);
		File[] tempList = file.listFiles();
		for( int i=0; i<tempList.length; i++ ){
			File entry = tempList[i];
			if( entry.isFile() ){
				files.add(entry);
			}
			else if( entry.getAbsolutePath().contains(".thumnail") == false ){
				collectFiles(files,entry.getAbsolutePath());
			}
		}
	}	
	
	/**
	 * True only when there is an active network and its type is Wi-Fi; mobile data or no
	 * connection gives false.
	 */
	public static boolean isWifiConnected( Activity activity ){
    	ConnectivityManager connManager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
    	NetworkInfo activeNetwork = connManager.getActiveNetworkInfo();
    	if( activeNetwork != null && activeNetwork.getType()==ConnectivityManager.TYPE_WIFI ){
    		return true;
    	}
    	return false;
	}	
	
	// set while a package lookup is in progress; overlapping lookups return false
	static boolean running = false;
	/**
	 * Collects the names of all installed packages and checks membership. It returns false for a
	 * null name, while another call holds the running flag, or on any error, and the finally block
	 * clears the flag on every exit path.
	 */
	public static boolean isPackageInstalled( String packageName, Context context ){
		if( packageName == null ){
			return false;
		}
		if( running==true ){
			return false;
		}
		try{
			RecommendManager.running = true;
			PackageManager pm = context.getPackageManager();
			List<PackageInfo> packages = pm.getInstalledPackages(0);
			List<String> appNames = new ArrayList<String>();
			if( packages != null ){
				for( int i=0; i<packages.size(); i++ ){				
					appNames.add(packages.get(i).packageName);		
				}
			}
			
			RecommendManager.running = false;
			
			return appNames.contains(packageName);		
		}
		catch( Exception ex ){
			ex.printStackTrace();
		}
		catch( Throwable tex ){
			tex.printStackTrace();
		}
		finally{
			RecommendManager.running = false;
		}
		return false;
	}	
	
	private static boolean listContains(String fileName, ArrayList<String> filesList) {
		for( String item : filesList ){
			if( item.equals(fileName) ){
				return true;
			}
		}
		return false;
	}

	// deletes cached .pdata files that are not in the given list
	private static void deleteStaleFiles(ArrayList<String> filesList) {
		
		ArrayList<File> allFiles = new ArrayList<File>();
		
		collectFiles(allFiles, dataDir);
		
		// For "abc.pdata" the last dot-separated token is "pdata". A name with no dot yields the
		// whole name as its only token. Nothing is deleted when the list is null or empty. Only
		// bare names are compared, so a listed name is kept in any subdirectory.
		for( File file : allFiles ){
			String fileName = file.getName();
			String[] tokens = fileName.split("\\.");
			if( tokens.length >= 1 ){
				String extension = tokens[tokens.length-1];
				if( extension.equals("pdata") ){
					if( filesList != null && filesList.size()>=1 ){
						if( listContains(fileName, filesList) == false ){							
							file.delete();
						}
					}					
				}
			}
		}
	}	
	

	/**
	 * One static listener is shared by every image download: a failed download removes the cached
	 * response file, and onComplete and onProgress do nothing.
	 */
	private static ImageDownloadTask.DownloadListener deleteCallback = new ImageDownloadTask.DownloadListener() {
		public void onComplete(Object result) {
			
		}
		public void onFailure() {				
			String fileName = dataDir + "/recButInfo.tdata";
			
			File file = new File(fileName);
			if( file.exists() ){
				file.delete();
			}
		}
		public void onProgress(Integer... values) {
			
		}
	};		

	/**
	 * Returns true when no time is stored yet, after storing the current time, or when at least
	 * refreshIntervalMs has passed; for example, a last time two hours ago gives 7,200,000 <
	 * 10,800,000, so false. Long.parseLong throws on a non-numeric stored value.
	 */
	public static boolean shouldRefresh( Activity activity ){
		
		boolean refresh = true;
		
		String lastTimeValue = PreferenceStore.get(activity,"rec_apps_button","last_time_dy");
		if( lastTimeValue == null ){
			saveRefreshTime(activity);
		}
		else{
			long lastTime = Long.parseLong(lastTimeValue);
			long now = (new Date()).getTime();
			long difference = now - lastTime;
			
			if( difference >= refreshIntervalMs ){
				refresh = true;
			}
			else{
				refresh = false;
			}
		}
		
		return refresh;
	}
	
	/**
	 * Stores the current time in milliseconds as a decimal string; this is the value shouldRefresh
	 * parses.
	 */
	public static void saveRefreshTime( Activity activity ){
		Date now = new Date();
		PreferenceStore.put(activity, "rec_apps_button", "last_time_dy",String.valueOf( now.getTime() ));
	}		
}
