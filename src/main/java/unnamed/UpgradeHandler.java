/*
 * Handles the upgrade download's message codes on the main thread. Progress (arg1 of arg2 bytes)
 * and completion go to static UpgradeService helpers, while codes 3, 5 and 6 show a toast and then
 * stop the service.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.galbetra.heyuan.service.UpgradeService;

/**
 * 升级下载的消息，在界面线程处理：1 进度（arg1 已下载字节，arg2 总字节），2 下载完成，
 * 3、5、6 下载失败（提示后取消通知并停止服务）。
 */
public final class UpgradeHandler extends Handler {
	private final UpgradeService service;

	public UpgradeHandler(UpgradeService service) {
		// Binding to the main looper lets a download thread send messages while this handling runs
		// on the UI thread.
		super(Looper.getMainLooper());
		this.service = service;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			UpgradeService.showProgress(service, msg.arg1, msg.arg2);
			break;
		case 2:
			UpgradeService.showDownloadComplete(service);
			break;
		case 3:
		case 5:
		case 6:
			ToastUtil.showText(service, "下载失败");
			service.cancelAndStop();
			break;
		// Any other code is ignored.
		default:
			break;
		}
	}
}
