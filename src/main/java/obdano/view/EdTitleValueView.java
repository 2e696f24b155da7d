/*
 * A settings row that pairs a title TextView with an EditText. The attribute constructor first
 * makes the row enabled, clickable and focusable, then inflates view_edit_title_value_hori into
 * itself. It then styles both children from the ViewTitleValue attributes: two colors, one shared
 * text size, the title text, the hint and the input type. initLayoutParams lets code that builds
 * rows set list-item layout params and padding.
 */
package obdano.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.InputType;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdano.R;

public class EdTitleValueView extends LinearLayout {
	// 输出 LOG 的TAG
	public static final String TAG = EdTitleValueView.class.getSimpleName();

	public TextView mTitleView;
	public EditText mValueView;
	private Context context;
	private AttributeSet attrs;

	/**
	 * This constructor inflates nothing, so mTitleView and mValueView stay null unless assigned
	 * elsewhere.
	 */
	public EdTitleValueView(Context context){
		super(context);
		this.context = context;
	}
	
	public EdTitleValueView(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		this.attrs = attrs;
		setButtonAttr();
		setDefaultTypedArray();
	}
	
	/**
	 * The padding array is read as left, top, right, bottom and needs at least four entries.
	 * AbsListView params fit this view as a direct child of a list.
	 */
	public void initLayoutParams(int width, int height, int[] padding){
		AbsListView.LayoutParams lp = new AbsListView.LayoutParams(width,height);
		this.setLayoutParams(lp);
		this.setPadding(padding[0],padding[1],padding[2],padding[3]);
	}

	// 配置Attrs的数据
	private void setDefaultTypedArray() {
		// 载入View (该View就是载入到设置页面)
		View view = LayoutInflater.from(context).inflate(
				R.xml.view_edit_title_value_hori, this);
		// 获取View的资源
		mTitleView = (TextView) view.findViewById(R.id.view_title_value_itemname);
		mValueView = (EditText) view.findViewById(R.id.view_title_value_itemvalue);
		
		// Each getter below falls back to its default when the XML omits the attribute. The 8sp
		// default is converted to pixels, for example 16px at a scaled density of 2. The
		// TypedArray must stay unrecycled until the last read, which is why recycle comes at the
		// end.
		TypedArray typeAttrs = context.obtainStyledAttributes(
				this.attrs, R.styleable.ViewTitleValue);

		// 默认颜色: 黑色
		int k_color = typeAttrs.getInt(
				R.styleable.ViewTitleValue_titleValueKeyColor, Color.BLACK);
		// 默认颜色: 黑色
		int v_color = typeAttrs.getInt(
				R.styleable.ViewTitleValue_titleValueContentColor, Color.BLACK);
		// 文字大小: 默认大小(该值为float), 8sp
		float textSize = typeAttrs
				.getDimension(R.styleable.ViewTitleValue_titleValueSize,
						TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 8f, context.getResources().getDisplayMetrics()));
		// 内容提示
		String cValue = typeAttrs
				.getString(R.styleable.ViewTitleValue_titleValueContentHint);
		// 内容文本
		String text = typeAttrs.getString(R.styleable.ViewTitleValue_titleValueKey);
		// 输入类型
		int inputType = typeAttrs.getInt(
				R.styleable.ViewTitleValue_android_inputType,
				InputType.TYPE_NULL);

		// Without the inputType attribute the field gets InputType.TYPE_NULL.
		this.mValueView.setInputType(inputType);
		this.mTitleView.setTextColor(k_color);
		this.mValueView.setTextColor(v_color);
		// Title and value share one size; getDimension gave it in pixels.
		this.mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		this.mValueView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		this.mTitleView.setText(text);
		this.mValueView.setHint(cValue);

		// 回收typeAttrs, 防止出错
		typeAttrs.recycle();
	}
	
	// 配置Button的属性
	private void setButtonAttr() {
		setEnabled(true);
		setClickable(true);
		setFocusable(true);
	}
}
