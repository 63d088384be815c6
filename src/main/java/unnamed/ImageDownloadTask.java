package unnamed;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Environment;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * Saves the image at a URL (http:// or file://) as a file in the downloads folder, the one
 * FragmentDownload lists, then says in a toast whether it worked.
 */
public class ImageDownloadTask extends AsyncTask<Void, Void, Boolean> {
	private Activity activity;
	/** true: no toast when done. */
	private boolean quiet;
	private String url;
	private File file;

	public ImageDownloadTask(Activity activity, boolean quiet, int position,
			String url, String fileName) {
		this.activity = activity;
		this.quiet = quiet;
		this.url = url;
		// The path is external storage plus AppState.dataFolder, joined as text.
		this.file = new File(Environment.getExternalStorageDirectory()
				+ AppState.dataFolder, fileName);
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		// The result of mkdirs is ignored; a missing folder shows up as the FileOutputStream
		// failure below.
		file.getParentFile().mkdirs();
		// Both streams close on every path, out first.
		try (InputStream in = new URL(url).openStream();
				OutputStream out = new FileOutputStream(file)) {
			byte[] buffer = new byte[8192];
			int count;
			while ((count = in.read(buffer)) != -1) {
				out.write(buffer, 0, count);
			}
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}

	@Override
	protected void onPostExecute(Boolean saved) {
		// Runs on the main thread, so the activity must still be able to show a toast.
		if (!quiet) {
			Toast.makeText(activity, saved ? "Saved to " + file.getPath()
					: "Download failed", Toast.LENGTH_SHORT).show();
		}
	}
}
