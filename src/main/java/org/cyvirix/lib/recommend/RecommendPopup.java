/*
 * Decides when to show a recommended-app popup and launches it. Only on Wi-Fi, and only once the
 * interval tracked in preferences has passed, it downloads recommendations through
 * AsyncContentLoader and opens RecommendAppActivity_Dynamic2 for the first listed app not
 * installed on the device. The idFlag of the shown entry is stored, so the same entry is not shown
 * twice in a row. showPopupForced sets the static intervalMs before shouldShow reads it.
 */
package org.cyvirix.lib.recommend;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.cyvirix.lib.preference.PreferenceStore;
import org.cyvirix.lib.recapp.RecAppEntry;
import org.cyvirix.lib.recapp.RecommendAppActivity_Dynamic2;
import org.json.JSONObject;

public class RecommendPopup {

	private static int intervalMs = 0;
	
	public static void showPopup( String sourceId, final Activity activity ){
		RecommendPopup.showPopupForced(sourceId, activity, false);
	}	
	
	public static void showPopupForced( String sourceId, final Activity activity, boolean showWithoutWait ){
		
		// The default wait is 2*3600*1000 = 7,200,000 ms, two hours. A forced call instead uses
		// 30*1000 = 30,000 ms and request mode 1 instead of 2.
		RecommendPopup.intervalMs = 2*3600*1000;
		
		if( showWithoutWait ){
			RecommendPopup.intervalMs = 30*1000;
		}
		
		if( (isWifiConnected( activity )) == false ){
			return;
		}
		
		if( shouldShow( activity ) == false ){
			return;
		}
		// Stored before the download, so a failed load still counts as a showing for timing.
		saveShowTime( activity );
		
		RecommendRequest request = new RecommendRequest(activity, sourceId);
		request.setMode(2);
		
		if( showWithoutWait ){
			request.setMode(1);
		}
		
		AsyncContentLoader loader = new AsyncContentLoader(request);
		loader.setListener(new AsyncContentLoader.LoadListener(){
			public void onResult( String result ){
				try{
					// A null result or invalid JSON shows nothing, since both catch blocks below
					// swallow the error.
					if( result != null ){
						JSONObject jsonObject = new JSONObject(result);
						if( jsonObject != null ){
							List<RecAppEntry> items = RecAppEntry.parseList(jsonObject);
							if( items != null ){
								if( items.size() > 0 ){
									for( int i=0; i<items.size(); i++ ){
										RecAppEntry entry = items.get(i);
										if( entry != null ){
											String packageName = entry.getPackageName();
											
											// Only the first entry whose package is not installed
											// is considered; the break below ends the loop whether
											// or not the popup opened, so at most one activity
											// starts per result.
											boolean isInstalled = isPackageInstalled(packageName,activity);
											if( isInstalled == false ){
												
												if( isLastIdFlag(entry.getIdFlag(),activity) == false ){
													Intent intent = new Intent(activity,RecommendAppActivity_Dynamic2.class);
													// The activity receives the whole response plus the
													// entry's index as a string, for example "2" for the
													// third entry.
													intent.putExtra("popItemJson",result);
													intent.putExtra("popIndex",String.valueOf(i));
													activity.startActivity(intent);
													saveIdFlag(entry.getIdFlag(),activity);
												}
												
												break;
											}
										}
									}
								}
							}
						}
					}						
				}
				catch( org.json.JSONException ex ){
					
				}
				catch( Exception ex ){
					
				}
			}
		});
		loader.load();
	}	
	
	public static boolean isWifiConnected( Activity activity ){
    	ConnectivityManager connManager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
    	NetworkInfo activeNetwork = connManager.getActiveNetworkInfo();
    	if( activeNetwork != null && activeNetwork.getType()==ConnectivityManager.TYPE_WIFI ){
    		return true;
    	}
    	return false;
	}	
	
	public static boolean isPackageInstalled( String packageName, Context context ){
		if( packageName == null ){
			return false;
		}
		PackageManager pm = context.getPackageManager();
		List<PackageInfo> packages = pm.getInstalledPackages(0);
		List<String> appNames = new ArrayList<String>();
		if( packages != null ){
			for( int i=0; i<packages.size(); i++ ){				
				appNames.add(packages.get(i).packageName);		
			}
		}
		
		return appNames.contains(packageName);
	}	
	
	/**
	 * With no stored time, the first call stores the current time and returns false, so the first
	 * popup can come only after a full interval has passed.
	 */
	public static boolean shouldShow( Activity activity ){
		
		boolean show = false;
		
		String lastTimeValue = PreferenceStore.get(activity,"rec_apps_new_2","last_time_dy_new_2");
		if( lastTimeValue == null ){
			saveShowTime(activity);
		}
		else{
			long lastTime = Long.parseLong(lastTimeValue);
			long now = (new Date()).getTime();
			long difference = now - lastTime;
			
			if( difference >= intervalMs ){
				show = true;
			}
			else{
				show = false;
			}
		}
		
		return show;
	}

	/**
	 * True only when a stored idFlag exists and compareTo finds it equal to idFlag.
	 */
	public static boolean isLastIdFlag( String idFlag, Context context ){
		String lastIdFlagValue = PreferenceStore.get(context,"rec_apps_new_2","last_idflag_dy_new_2");
		if( lastIdFlagValue == null ){
			return false;
		}
		else{
			if( lastIdFlagValue.compareTo(idFlag) == 0 ){
				return true;
			}
			return false;
		}
	}
	
	public static void saveShowTime( Activity activity ){
		Date now = new Date();
		PreferenceStore.put(activity, "rec_apps_new_2", "last_time_dy_new_2",String.valueOf( now.getTime() ));
	}		
	
	public static void saveIdFlag( String idFlag, Context context ){
		PreferenceStore.put(context, "rec_apps_new_2", "last_idflag_dy_new_2", idFlag );
	}	
}
