package KtG85wg8;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class PackageInfos {
	public static PackageInfo getPackageInfo(PackageManager pm, String packageName, int flags)
			throws PackageManager.NameNotFoundException {
		return pm.getPackageInfo(packageName, flags);
	}
}
