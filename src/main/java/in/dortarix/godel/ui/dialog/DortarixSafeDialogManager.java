/*
 * Shows a secure-info dialog holding an image that is cached in app-private storage and fetched
 * over the network when absent. One shared manager holds the current fragment and dialog. show
 * inflates the image view, loads the cached bitmap on a background AsyncTask, and on the main
 * thread puts it into a dialog that is built once and reused until cancelled. When no cached image
 * exists, a download is started instead and nothing is shown, so a later show call can find the
 * saved file. UI steps and failures are reported as analytics events.
 */
package in.dortarix.godel.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import in.dortarix.godel.R;
import in.dortarix.godel.analytics.Event;
import in.dortarix.godel.analytics.GodelTracker;
import in.dortarix.godel.core.RestClient;
import in.dortarix.godel.ui.DortarixBrowserFragment;
import in.dortarix.godel.util.FileUtil;
import in.dortarix.godel.util.DortarixLogger;
import in.dortarix.godel.util.SessionInfo;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class DortarixSafeDialogManager {
	
	private final DortarixBrowserFragment fragment;
	private Dialog dialog;
	private static final String TAG = DortarixSafeDialogManager.class.getName();
	/**
	 * Read by the load task to avoid starting a second download. It is set only once a download
	 * actually begins and is cleared when the downloader's onPostExecute runs.
	 */
	private boolean isDownloading = false;
	private static DortarixSafeDialogManager instance;
	
	private DortarixSafeDialogManager(DortarixBrowserFragment fragment) {
		this.fragment = fragment;
	}
	
	/**
	 * Drops the shared manager, with its dialog reference, and builds a new one bound to the given
	 * fragment.
	 */
	public static void reset(DortarixBrowserFragment fragment) {
		instance = null;
		getInstance(fragment);
	}
	
	public void clearInstance() {
		instance = null;
	}
	
	/**
	 * The fragment is used only on first creation; later calls return the existing manager even
	 * when given a different fragment.
	 */
	public static DortarixSafeDialogManager getInstance(DortarixBrowserFragment fragment) {
		synchronized (DortarixSafeDialogManager.class) {
			if (instance == null)
				instance = new DortarixSafeDialogManager(fragment);
			return instance;
		}
	}
	
	public void show() {
		// The cast requires the root of the dortarix_secure_info layout to be an ImageView.
		final ImageView imageView = (ImageView) inflateLayout(R.layout.dortarix_secure_info);
		AsyncTask<Void, Void, Bitmap> bitmapTask = new AsyncTask<Void, Void, Bitmap>(){
			@Override
			protected Bitmap doInBackground(Void... params) {
				return loadBitmapInBackground(params);
			}
			@Override
			protected void onPostExecute(Bitmap bitmap) {
				showBitmap(bitmap);
			}
			protected Bitmap loadBitmapInBackground(Void... params) {
				// false selects FileUtil.readFromInternalStorage rather than the assets.
				Bitmap bitmap = loadBitmap(fragment.getBrowserContext(), "dortarix_info_dialog.png", false);
				// Not stored locally yet: start a download on the main thread unless one is running
				if(bitmap == null && !isDownloading) {
					// AsyncTask.execute must be called on the main thread, so the download is
					// posted to the main looper from this background thread.
					Handler handler = new Handler(Looper.getMainLooper());
					handler.post(new Runnable() {
						
						@Override
						public void run() {
							new ImageDownloader(fragment.getBrowserContext()).execute("https://remote-assets.example/imageResources/info/info_dialog.png", null, null);
						}
					});
				}
				return bitmap;
			}
			protected void showBitmap(Bitmap bitmap) {
				try {
					// A null bitmap, as on first use before any download, means no dialog is shown
					// for this call.
					if(bitmap != null && imageView != null && fragment.getBrowserContext() != null) {
						imageView.setImageBitmap(bitmap);
						showDialog(imageView);
					}
				} catch (WindowManager.BadTokenException bte) {
					DortarixLogger.logException(TAG , "Activity was killed while showing Dialog" , bte);
				} catch (Exception e) {
					DortarixLogger.logException(TAG , "Exception while showing Dortarix secure Dialog" , e);
				}
			}
		};
		bitmapTask.execute();
	}
	private class ImageDownloader extends AsyncTask<String, Void, Void> {
		private final String tag = ImageDownloader.class.getName();
		private Context context;
		private ImageDownloader(Context context) {
			this.context = context;
		}
		
		protected Void downloadImage(String... url) {
			try {
				// Only download over wifi
				String networkStatus = SessionInfo.getInstance().getNetworkType(context);
				// Any other network type skips the download; isDownloading stays false, so the
				// next show may try again.
				if(networkStatus.equals("wifi")) {
					trackEvent("downloading_image");
					isDownloading = true;
					// Any RuntimeException from the request, decoding or saving, including a null
					// bitmap from undecodable data reaching compress, is caught below and logged,
					// and the task still returns null.
					byte[] data = RestClient.get(url[0]);
					Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
					trackEvent("downloaded_image");
					saveImage(context, bitmap, "dortarix_info_dialog.png");
				}
			}
			catch (RuntimeException e) {
				DortarixLogger.logException(tag, "Error Downloading Image ", e);
			}
			return null;
		}
		
		private void saveImage(Context context, Bitmap finalBitmap, String image_name) {
			FileOutputStream out = null;
			try {
				// getDir creates the private directory when needed; the file name is the same one
				// loadBitmap is asked for.
				File file = new File(context.getDir("dortarix", Context.MODE_PRIVATE), image_name);
				out = new FileOutputStream(file);
				// PNG is lossless, so the quality value 100 has no effect.
				finalBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
				out.close();
				trackEvent("saved_image");
	     	}catch (FileNotFoundException e) {
	     		DortarixLogger.logException(tag, "File not found ", e);
	     	} catch (IOException e) {
	     		DortarixLogger.logException(tag, "IO exception ", e);
	     	}
	     }
		
		protected void onDownloadFinished(Void aVoid) {
			// Runs on the main thread after doInBackground, whether or not the download succeeded.
			isDownloading = false;
		}

    	@Override
    	protected void onPostExecute(Void aVoid) {
    		onDownloadFinished(aVoid);
    	}
    	@Override
    	protected Void doInBackground(String... url) {
    		return downloadImage(url);
    	}

    }
	
	private Bitmap loadBitmap(Context context, String picName, boolean fromAssets){
		Bitmap bitmap = null;    
	    try {
	    	byte[] data;
	    	if (fromAssets)
	    		data = FileUtil.readFromAssets(picName, context);
    		else
    			data = FileUtil.readFromInternalStorage(picName, context);
	    	
	    	// Missing file data yields null, which show treats as not cached yet.
	    	if(data != null)
	    		bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
	        return bitmap;
	    } catch (RuntimeException e) {
	    	DortarixLogger.logException(TAG , "Exception while loading bitmap file", e);
	    	return null;
	    }
	    catch (Exception e) {
	    	DortarixLogger.logException(TAG , "Exception while loading bitmap file", e);
	    	return null;
	    }
	}
	
	private View inflateLayout(int resId) {
		LayoutInflater inflater = LayoutInflater.from(fragment.getBrowserContext());
		// With no parent, layout params on the root view are not applied.
		View view = inflater.inflate(resId, null);
		return view;
	}

	private void showDialog(View imageView) {
		// A dialog is built only when none exists. An existing one keeps its first content view,
		// so the freshly inflated view is then unused.
		if(dialog == null) {
			dialog = new Dialog(fragment.getBrowserContext());
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		    dialog.setCanceledOnTouchOutside(true);
		    dialog.setContentView( imageView );
		    
		    dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
				
				@Override
				public void onCancel(DialogInterface dialog) {
					// Clearing the field on cancel makes the next showDialog build a new dialog
					// around the new view.
					DortarixSafeDialogManager.this.dialog = null;
				}
			});
		}
		// A dialog already on screen is not shown again, and nothing is shown unless the fragment
		// reports a visible fragment; the event names that fragment's class.
		if(dialog != null && !dialog.isShowing() && fragment.getVisibleFragment() != null) {
			trackEvent("showing_at_" + fragment.getVisibleFragment().getClass().getSimpleName());
			dialog.show();
		} else {
			trackEvent("No fragment visible. Not showing dialog");
		}
	}
	
	public void dismiss() {
		if(dialog != null && dialog.isShowing()) {
			// cancel, unlike dismiss, triggers the cancel listener, which clears the dialog field.
			dialog.cancel();
			DortarixLogger.log(TAG, "Dismissing dortarix safe dialog");
			trackEvent("dismiss");
		}
	}
	
	private void trackEvent(String message) {
		// Tracking failures are logged and swallowed, so an analytics error does not interrupt
		// showing or dismissing the dialog.
		try {
			Event event = new Event().setName("dortarix_secure_logo_dialog").setValue(message).setCategory(Event.Category.UI);
			GodelTracker.getInstance().track(event);
		} catch (Exception e) {
			DortarixLogger.logException(TAG , "Exception while sending dortarix safe dialog event", e);
		}
	}
}
