/*
 * Builds ACTION_SEND intents that carry an image stream and a caption from resources. They open
 * either a general chooser or one limited to the Instagram package. A static check reports whether
 * Instagram accepts image sends.
 */
package hu.alnonor.common.effectpage.shareimage;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.net.Uri;

import hu.alnonor.common.R;

import java.util.List;

public class ImageSharer {

	protected String getShareText(Resources resources) {
		return resources.getString(R.string.share_intent_text);
	}

	public void shareImage(Uri uri, Activity sharerActivity) {
		Intent shareIntent = new Intent(Intent.ACTION_SEND);
		// With this flag, the launched share activity is cleared if the task is reset, so
		// returning to the app from the launcher shows the app again.
		shareIntent
				.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
		shareIntent.setType("image/*");
		shareIntent.putExtra(Intent.EXTRA_TEXT,
				getShareText(sharerActivity.getResources()));

		shareIntent.putExtra(Intent.EXTRA_STREAM, uri);

		Intent openInChooser = Intent.createChooser(shareIntent, "Share");

		sharerActivity.startActivity(openInChooser);

	}
	
	public void shareOnInstagram(Uri uri, Activity sharerActivity) {
		String type = "image/*";
        String caption = getShareText(sharerActivity.getResources());
        
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType(type);
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
		shareIntent.putExtra(Intent.EXTRA_TEXT, caption);
		
		// Restricting the package leaves only Instagram's activities in the chooser;
		// hasInstagramApp can be checked before calling this.
		shareIntent.setPackage("com.instagram.android");
        
		sharerActivity.startActivity(Intent.createChooser(shareIntent, "Share to"));
    }
	
	public static boolean hasInstagramApp(PackageManager packageManager) {
		boolean hasInsta = false;
		// check the intent, if instagram has installed
		Intent shareIntent = new Intent(Intent.ACTION_SEND);
        
        shareIntent.setType("image/*");
 
        final List<ResolveInfo> resInfo = packageManager.queryIntentActivities(shareIntent, 0);
        for (int i = 0; i < resInfo.size(); i++) {
            ResolveInfo ri = resInfo.get(i);
            if (ri.activityInfo.packageName.equals("com.instagram.android")) {
                hasInsta = true;
                break;
            }
        }
        return hasInsta;
	}
	
}
