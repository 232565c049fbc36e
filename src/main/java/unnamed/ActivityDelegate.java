/*
 * Gives an activity and its WebView shared helpers for toasts, one reusable loading dialog,
 * UI-thread posting and RxJava subscription tracking. Both are held by weak references, so each
 * helper first checks that the activity still exists and does nothing once it has been collected.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.ToastUtils;
import com.quaronia.finevideo.ui.widget.LoadingDialog;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;

/**
 * 对activity做一些通用处理
 */
public class ActivityDelegate {

  /**
   * Weak so the delegate never keeps a destroyed activity alive; get() may return null at any
   * time, which is why every helper checks it.
   */
  public WeakReference<AppCompatActivity> activityRef;
  public WeakReference<WebView> webViewRef;

  /**
   * Created lazily by showLoadingDialog and reused across calls; set to null after a dismiss, so
   * the next show builds a new one.
   */
  public LoadingDialog loadingDialog;

  public final CompositeDisposable disposables = new CompositeDisposable();

  public ActivityDelegate(AppCompatActivity activity, WebView webView) {
    this.activityRef = new WeakReference<>(activity);
    this.webViewRef = new WeakReference<>(webView);
  }

  /**
   * 关闭loading dialog
   */
  public void dismissLoadingDialog() {
    // If the activity is gone or finishing, the dialog is left alone and the field keeps its
    // reference.
    if (getActivity() != null
        && !getActivity().isFinishing()
        && isLoadingDialogShowing()) {
      loadingDialog.dismiss();
      loadingDialog = null;
    }
  }

  /**
   * 展示toast
   */
  public void showToast(final String message) {
    // Null or empty messages are dropped; posting to the UI thread lets callers on background
    // threads show a toast.
    if (getActivity() != null && !TextUtils.isEmpty(message)) {
      getActivity().runOnUiThread(new Runnable() {
        @Override
        public void run() {
          ToastUtils.showShort(message);
        }
      });
    }
  }

  /**
   * 展示toast
   */
  public void showToastFromResource(int resId) {
    // Ids of zero or below are skipped.
    if (getActivity() != null && resId > 0) {
      showToast(getActivity().getString(resId));
    }
  }

  /**
   * 判断activity是否存活，如果存活则在主线程运行任务
   */
  public void runOnActivityThread(Runnable runnable) {
    Activity activity = getActivity();
    if (activity != null) {
      activity.runOnUiThread(runnable);
    }
  }

  /**
   * 展示loading dialog
   */
  public void showLoadingDialog(String msg, boolean cancelable) {
    if(getActivity() == null || getActivity().isFinishing()) {
      return;
    }
    if (loadingDialog == null) {
      loadingDialog = new LoadingDialog(getActivity());
    }
    // Text and cancelability are reapplied on every call, so a dialog already on screen is updated
    // in place rather than shown twice.
    loadingDialog.setShowText(msg);
    loadingDialog.setCanCancel(cancelable);
    if (!loadingDialog.isShowing()) {
      loadingDialog.show();
    }
  }

  public final boolean isLoadingDialogShowing() {
    return loadingDialog != null && loadingDialog.isShowing();
  }

  /**
   * 添加订阅操作
   */
  public void addDisposable(Disposable disposable) {
    disposables.add(disposable);
  }

  /**
   * 反订阅所有操作
   */
  public void clearDisposables() {
    // clear() disposes every tracked subscription but, unlike dispose(), leaves the container
    // usable for later addDisposable calls.
    disposables.clear();
  }

  public AppCompatActivity getActivity() {
    return activityRef.get();
  }

  public WebView getWebView() {
    return webViewRef.get();
  }

}
