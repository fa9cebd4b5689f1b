/*
 * Downloads one menu icon from a full URL and decodes it into a Bitmap, only when load is called.
 * The context argument is not kept.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * 下载一个菜单图标；iconUrl 是服务器给出的完整地址。
 */
final class MenuIconLoader {
	private final String iconUrl;

	MenuIconLoader(Context context, String iconUrl) {
		this.iconUrl = iconUrl;
	}

	/** 图标位图；下载或解码失败返回 null */
	final Bitmap load() {
		byte[] bytes = ServerApi.download(iconUrl);
		return bytes == null ? null : BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
	}
}
