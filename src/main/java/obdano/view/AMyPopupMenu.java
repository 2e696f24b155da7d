/*
 * Base for popup menus. The constructor builds a PopupWindow around the view a subclass returns
 * from initView, sizes it to wrap its content and applies the PopAnimation style. getMenu hands
 * that window out for showing, and clicks reaching this object go on to the listener given at
 * construction.
 */
package obdano.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.obdano.R;

public abstract class AMyPopupMenu implements View.OnClickListener {
	// LOG 的 tag
	public static final String TAG = "AMyPopupWindowMenu";
	// 监听器
	protected View.OnClickListener listener;
	// POP 对象
	protected PopupWindow popupWindow;

	/**
	 * 构造方法.<br/>
	 * 
	 * @param listener 点击监听器, 可为 null
	 **/
	public AMyPopupMenu(View.OnClickListener listener) {
		this.listener = listener;
		// initView runs inside this constructor, before the subclass's field initializers and
		// constructor body, so it must not rely on subclass fields set there.
		this.popupWindow = new PopupWindow(initView());
		this.popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		this.popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		this.popupWindow.setAnimationStyle(R.style.PopAnimation);
	}

	/**
	 * 覆写inflater, 并返回对象, 用于配置PopupWindow.
	 **/
	public abstract View initView();

	/**
	 * 将点击事件转发给注册的监听器.
	 **/
	@Override
	public void onClick(View v) {
		if (listener != null) {
			listener.onClick(v);
		}
	}

	public PopupWindow getMenu() {
		return this.popupWindow;
	}

}
