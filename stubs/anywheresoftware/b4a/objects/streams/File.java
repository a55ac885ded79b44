// Stand-in for B4A's File: only the assets folder is named by the code.
package anywheresoftware.b4a.objects.streams;

public class File {
	public static final String ASSETS = "AssetsDir";

	public static String getDirAssets() {
		return ASSETS;
	}
}
