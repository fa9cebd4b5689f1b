/*
 * Copies one named asset into the app's database directory only when no file exists there yet. The
 * copy streams the asset in 8 KB chunks and removes the target if reading or writing fails.
 */
package unnamed;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 数据库导入：把 assets 中打包的数据库复制到应用的数据库目录。
 * 目录中已有该文件时（例如 UpdataDBService 下载的 heyuan.db）保持不动。
 */
public final class DbImporter implements StoragePaths {

	private Context context;
	private String name;

	public DbImporter(Context context, String name) {
		this.context = context;
		this.name = name;
	}

	/**
	 * 复制 assets/name 到 context.getDatabasePath(name)，已存在则跳过
	 */
	public final void importDatabase() {
		File target = context.getDatabasePath(name);
		// Any existing file is kept, even an older one, so a newer bundled copy never replaces it.
		if (target.exists()) {
			return;
		}
		// The database directory may not exist before the first database is opened, so it is
		// created first.
		target.getParentFile().mkdirs();
		InputStream in = null;
		OutputStream out = null;
		try {
			in = context.getAssets().open(name);
			out = new FileOutputStream(target);
			byte[] buffer = new byte[8192];
			int count;
			// read returns -1 at the end of the asset. Each write uses only the count of bytes
			// actually read.
			while ((count = in.read(buffer)) > 0) {
				out.write(buffer, 0, count);
			}
		} catch (IOException e) {
			e.printStackTrace();
			// 不留下复制了一半的文件
			target.delete();
		} finally {
			// Both streams get closed whether the copy succeeded or failed.
			try {
				if (in != null) {
					in.close();
				}
				if (out != null) {
					out.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

}
