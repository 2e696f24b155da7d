/*
 * Robolectric tests that drive the library's screens, adapters and views as a caller would, then
 * check the views, toasts, dialogs and notifications that result. Each test builds its own host
 * activity or views and fires synthetic touches made by touch() and passed in through send(). Work
 * that finishes later, such as fragment transactions, adapter filtering and scrolling, is settled
 * explicitly by running pending transactions, idling the main looper or stepping frames() before
 * the asserts. The HostTest base points the library at this test's application first, so the
 * library's toasts and started activities land where the shadows below look for them.
 */
package obdano.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.obdano.R;
import com.telberel.HostTest;
import com.telberel.StubSupport;

import obdano.ui.AMainFragmentesActivity;
import obdano.view.action.AFragmentTabParamsAction;
import obdano.view.action.DpAction;
import obdano.view.action.FontMetricsAction;
import obdano.view.action.FragmentAction;
import obdano.view.action.ToastAction;
import obdano.view.adapter.EdTitleValueAdapter;
import obdano.view.adapter.SimpleAdapter;
import obdano.view.adapter.TitleValueAdapter;
import obdano.view.materialnavigationdrawer.elements.MaterialSubheader;
import obdano.view.param.TitleValueParam;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The library's screens, adapters and views. */
public class UiJobsTest extends HostTest {

	/**
	 * Used to resolve strings and system services when building the expected values.
	 */
	private final Context app = RuntimeEnvironment.getApplication();

	/** a caller's fragment: a text view with its key */
	public static class KeyFragment extends Fragment {
		/**
		 * Shows the "key" argument as plain text, so shownFragment() can tell which fragment is in
		 * the container by reading text alone.
		 */
		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
			TextView text = new TextView(inflater.getContext());
			text.setText(getArguments().getString("key"));
			return text;
		}
	}

	/**
	 * Wraps a KeyFragment in the library's fragment interface; the tag key and the shown text are
	 * the same string, and the intent and click hooks do nothing.
	 */
	static FragmentAction.IFragment fragment(String key) {
		KeyFragment f = new KeyFragment();
		Bundle args = new Bundle();
		args.putString("key", key);
		f.setArguments(args);
		return new FragmentAction.IFragment() {
			public void handleIntent(Intent intent) {
			}

			public void setOnClickListener(FragmentAction.IItemOnClickListener l) {
			}

			public String getTagKey() {
				return key;
			}

			public Fragment toFragment() {
				return f;
			}
		};
	}

	/**
	 * A tab screen with two fragments, "home" and "mine"; each tab uses a star drawable for
	 * checked and unchecked, and the ok and cancel strings as titles.
	 */
	public static class TabActivity extends AMainFragmentesActivity {
		@Override
		protected List<FragmentAction.IFragment> initFragment() {
			return List.of(fragment("home"), fragment("mine"));
		}

		@Override
		protected AFragmentTabParamsAction getFragmentTabParamsAction() {
			return new AFragmentTabParamsAction() {
				protected int getCheckedRDrawable(int position) {
					return android.R.drawable.star_on;
				}

				protected int getUnheckedRDrawable(int position) {
					return android.R.drawable.star_off;
				}

				protected int getTitleRStr(int position) {
					return position == 0 ? android.R.string.ok : android.R.string.cancel;
				}

				// Kept equal to the two fragments that initFragment returns.
				protected int getFragmentCounts() {
					return 2;
				}
			};
		}
	}

	private static String shownFragment(Activity activity) {
		// Fragment transactions are committed asynchronously, so without this the container could
		// still hold the previous fragment's view.
		activity.getFragmentManager().executePendingTransactions();
		ViewGroup container = activity.findViewById(R.id.fragment_container);
		StringBuilder sb = new StringBuilder();
		// Joins the text of every child, so a leftover view would show up as, for example,
		// "homemine" and fail the equality checks.
		for (int i = 0; i < container.getChildCount(); i++) {
			sb.append(((TextView) container.getChildAt(i)).getText());
		}
		return sb.toString();
	}

	/**
	 * Covers switching tabs, the tab titles' colours, the first back press and reLogin.
	 */
	@Test
	public void tabMainScreenSwitchesFragmentsFromTheTabGrid() {
		TabActivity tabs = Robolectric.buildActivity(TabActivity.class).setup().get();
		assertEquals("home", shownFragment(tabs));
		GridView grid = tabs.findViewById(R.id.bottom_tab_bar);
		// Clicking grid item 1 must swap the shown fragment from "home" to "mine".
		shadowOf(grid).performItemClick(1);
		assertEquals("mine", shownFragment(tabs));
		ListAdapter adapter = grid.getAdapter();
		TextView title = adapter.getView(1, null, grid).findViewById(R.id.view_fragment_tab_bn_title);
		// Once the second tab is selected, its title takes the checked colour #cc6600, while tab 0
		// goes back to black.
		assertEquals(Color.parseColor("#cc6600"), title.getCurrentTextColor());
		assertEquals(app.getString(android.R.string.cancel), title.getText().toString());
		assertEquals(Color.BLACK, ((TextView) adapter.getView(0, null, grid).findViewById(R.id.view_fragment_tab_bn_title)).getCurrentTextColor());

		// A single back press, down then up, only shows the double-back prompt; the activity keeps
		// running.
		tabs.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		tabs.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertEquals(app.getString(R.string.prompt_exit_by_double_back), ShadowToast.getTextOfLatestToast());
		assertFalse(tabs.isFinishing());
		// reLogin starts the named activity class and finishes this one.
		tabs.reLogin("com.telberel.ui.LoginActivity");
		assertEquals("com.telberel.ui.LoginActivity",
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
		assertTrue(tabs.isFinishing());
	}

	/**
	 * Builds one title and value row for the adapter tests.
	 */
	private static TitleValueParam row(String title, String value) {
		TitleValueParam p = new TitleValueParam();
		p.setTitle(title);
		p.setValue(value);
		return p;
	}

	/**
	 * Covers row binding, view reuse, removal, a null update and text filtering.
	 */
	@Test
	public void adaptersFillTheirRowsAndKeepTheSelection() throws InterruptedException {
		FrameLayout parent = new FrameLayout(app);
		SimpleAdapter simple = new SimpleAdapter(new ArrayList<>(List.of("a", "b", "c")));
		assertEquals("b", ((TextView) simple.getView(1, null, parent).findViewById(R.id.simple_list_item_text_textview)).getText().toString());
		// The row made for position 0 is handed back as the convert view for position 2, so the
		// test checks that a reused row is rebound to "c".
		View recycled = simple.getView(0, null, parent);
		assertEquals("c", ((TextView) simple.getView(2, recycled, parent).findViewById(R.id.simple_list_item_text_textview)).getText().toString());
		simple.removeItem(0);
		assertEquals(2, simple.getCount());
		// A null list is expected to leave the adapter empty, not to throw.
		simple.updateItems(null);
		assertEquals(0, simple.getCount());

		EdTitleValueAdapter edit = new EdTitleValueAdapter(List.of(row("name", "ann")));
		View editRow = edit.getView(0, null, parent);
		assertEquals("name", ((TextView) editRow.findViewById(R.id.view_title_value_itemname)).getText().toString());
		assertEquals("ann", ((EditText) editRow.findViewById(R.id.view_title_value_itemvalue)).getText().toString());

		TitleValueAdapter titles = new TitleValueAdapter(new ArrayList<>(List.of(row("Cats", "1"), row("dogs", "2"))));
		View titleRow = titles.getView(1, null, parent);
		assertEquals("2", ((TextView) titleRow.findViewById(R.id.view_title_value_itemvalue)).getText().toString());
		// The filter "AT" keeps "Cats" but drops "dogs", so matching ignores case; results are
		// published through the main looper, which is idled and then polled.
		titles.getFilter().filter("AT");
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(StubSupport.waitFor(() -> titles.getCount() == 1));
		assertEquals("Cats", titles.getItem(0).getTitle());
		// After updateItems, an empty filter must show only the new list, so the old "Cats" and
		// "dogs" rows must not return.
		titles.updateItems(new ArrayList<>(List.of(row("bats", "3"))));
		titles.getFilter().filter("");
		assertTrue(StubSupport.waitFor(() -> titles.getCount() == 1 && "bats".equals(titles.getItem(0).getTitle())));
	}

	/**
	 * Under xhdpi, sizes are given in px so they stay the same at any density, e.g. 12px stays 12.
	 */
	@Test
	@Config(qualifiers = "xhdpi")
	public void formWidgetsTakeTheirXmlAttributes() {
		EdTitleValueView field = new EdTitleValueView(app, Robolectric.buildAttributeSet()
				.addAttribute(R.attr.titleValueKey, "Name")
				.addAttribute(R.attr.titleValueContentHint, "your name")
				.addAttribute(R.attr.titleValueKeyColor, "#FF0000FF")
				.addAttribute(R.attr.titleValueSize, "12px")
				.addAttribute(android.R.attr.inputType, "number")
				.build());
		assertEquals("Name", field.mTitleView.getText().toString());
		assertEquals("your name", field.mValueView.getHint().toString());
		// #FF0000FF is opaque blue. The value text has no colour attribute and is expected to be
		// black.
		assertEquals(Color.BLUE, field.mTitleView.getCurrentTextColor());
		assertEquals(Color.BLACK, field.mValueView.getCurrentTextColor());
		assertEquals(12f, field.mTitleView.getTextSize(), 0.01f);
		assertEquals(android.text.InputType.TYPE_CLASS_NUMBER, field.mValueView.getInputType());

		// A picker limited to 1..3.
		MyNumPicker picker = new MyNumPicker(app, Robolectric.buildAttributeSet()
				.addAttribute(R.attr.minValue, "1").addAttribute(R.attr.maxValue, "3")
				.addAttribute(R.attr.textSize, "10px").build());
		EditText number = picker.findViewById(R.id.num_text);
		assertEquals(10f, number.getTextSize(), 0.01f);
		Button add = picker.findViewById(R.id.add_btn);
		Button dec = picker.findViewById(R.id.dec_btn);
		// Worked wrap: from 3, add goes past the maximum and wraps to 1; from 1, dec goes below
		// the minimum and wraps to 3.
		picker.setNumValue(3);
		add.performClick();
		assertEquals("1", number.getText().toString());
		dec.performClick();
		assertEquals(3, picker.getNumValue());

		MyDatePicker date = new MyDatePicker(app, null);
		// The month is printed as it is passed in (2 gives "02"), and the leap day 29 is kept.
		date.setPickerValue(2024, 2, 29);
		assertEquals("2024-02-29", date.getDateTimeValue("%d-%02d-%02d"));
		MyDateTimePicker time = new MyDateTimePicker(app, null);
		// Starting at 00:59, hour dec wraps from 0 to 23 and add wraps back to 0. Minute add wraps
		// 59 to 00 with no carry into the hour, which gives "2024-02-29 00:00".
		time.setPickerValue(2024, 2, 29, 0, 59);
		((MyNumPicker) time.findViewById(R.id.hour_np)).findViewById(R.id.dec_btn).performClick();
		assertEquals(23, time.getHour());
		((MyNumPicker) time.findViewById(R.id.hour_np)).findViewById(R.id.add_btn).performClick();
		assertEquals(0, time.getHour());
		((MyNumPicker) time.findViewById(R.id.minu_np)).findViewById(R.id.add_btn).performClick();
		assertEquals("2024-02-29 00:00", time.getDateTimeValue("%d-%02d-%02d %02d:%02d"));
	}

	/**
	 * With no size attributes set, the expected pixel sizes at hdpi's scale of 1.5 work out as 30
	 * = 20 × 1.5 and 12 = 8 × 1.5.
	 */
	@Test
	@Config(qualifiers = "hdpi")
	public void formWidgetsDefaultToTextSizesInSp() {
		MyDatePicker date = new MyDatePicker(app, null);
		assertEquals(30f, ((EditText) date.findViewById(R.id.year_np).findViewById(R.id.num_text)).getTextSize(), 0.01f);
		EdTitleValueView field = new EdTitleValueView(app, Robolectric.buildAttributeSet().build());
		assertEquals(12f, field.mTitleView.getTextSize(), 0.01f);
	}

	/**
	 * Slot 2 of the compound drawables is the right-hand clear icon. It shows only while the field
	 * has focus and text. The caller's own focus listener must still get true and then false, so
	 * the widget's focus handling works alongside it.
	 */
	@Test
	public void clearIconFollowsFocusBesideACallersFocusListener() {
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		ClearableEditText username = new ClearableEditText(host, null);
		ClearableEditText password = new ClearableEditText(host, null);
		android.widget.LinearLayout form = new android.widget.LinearLayout(host);
		form.addView(username);
		form.addView(password);
		host.setContentView(form);
		List<Boolean> callerFocus = new ArrayList<>();
		username.setOnFocusChangeListener((v, hasFocus) -> callerFocus.add(hasFocus));
		username.requestFocus();
		username.setText("ann");
		assertNotNull(username.getCompoundDrawables()[2]);
		password.requestFocus();
		assertNull(username.getCompoundDrawables()[2]);
		assertEquals(List.of(true, false), callerFocus);
	}

	/**
	 * One pointer per x,y pair, with ids 0, 1 and so on in order; an odd trailing value is dropped
	 * by the integer division. The remaining arguments are zero meta and button state, a precision
	 * of 1, and zero device, edge flags, source and flags.
	 */
	private static MotionEvent touch(int action, float... xy) {
		int count = xy.length / 2;
		MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[count];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
		for (int i = 0; i < count; i++) {
			props[i] = new MotionEvent.PointerProperties();
			props[i].id = i;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = xy[2 * i];
			coords[i].y = xy[2 * i + 1];
		}
		return MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, count, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
	}

	/** hands the event in and recycles it afterwards, as Android does */
	private static void send(View view, MotionEvent event) {
		view.dispatchTouchEvent(event);
		event.recycle();
	}

	/**
	 * Reads the image matrix as nine floats, so scale and translation can be picked out by the
	 * Matrix index constants.
	 */
	private static float[] matrixOf(View view) {
		float[] values = new float[9];
		Matrix m = ((android.widget.ImageView) view).getImageMatrix();
		m.getValues(values);
		return values;
	}

	@Test
	public void gestureImageDragsZoomsAndReportsTaps() {
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		android.util.DisplayMetrics dm = host.getResources().getDisplayMetrics();
		GestureImageView image = new GestureImageView(host);
		// The bitmap and the view are both screen-sized, so the drag and zoom numbers below can be
		// read directly.
		image.setImageBitmap(Bitmap.createBitmap(dm.widthPixels, dm.heightPixels, Bitmap.Config.ARGB_8888));
		image.measure(View.MeasureSpec.makeMeasureSpec(dm.widthPixels, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(dm.heightPixels, View.MeasureSpec.EXACTLY));
		image.layout(0, 0, dm.widthPixels, dm.heightPixels);

		send(image, touch(MotionEvent.ACTION_DOWN, 100, 100));
		// Moving from (100,100) to (130,110) must translate the image by exactly 30 and 10.
		send(image, touch(MotionEvent.ACTION_MOVE, 130, 110));
		assertEquals(30f, matrixOf(image)[Matrix.MTRANS_X], 0.01f);
		assertEquals(10f, matrixOf(image)[Matrix.MTRANS_Y], 0.01f);
		send(image, touch(MotionEvent.ACTION_UP, 130, 110));

		send(image, touch(MotionEvent.ACTION_DOWN, 100, 100));
		// The second finger goes down at index 1, which is encoded into the action through the
		// pointer-index bits.
		send(image, touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 100, 150, 100));
		// The finger spacing grows from 50 (100 to 150) to 100 (75 to 175), so the expected scale
		// is 100 / 50 = 2.
		send(image, touch(MotionEvent.ACTION_MOVE, 75, 100, 175, 100));
		assertEquals(2f, matrixOf(image)[Matrix.MSCALE_X], 0.01f);
		send(image, touch(MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 75, 100, 175, 100));
		send(image, touch(MotionEvent.ACTION_UP, 75, 100));

		List<String> taps = new ArrayList<>();
		// A short press is a tap, reported at the average of the down and up points: ((50+52)/2,
		// (60+62)/2) = (51, 61).
		image.setMapOnClickListener((View v, float x, float y, GestureImageView.ImageLocation loc) -> taps.add(x + "," + y));
		send(image, touch(MotionEvent.ACTION_DOWN, 50, 60));
		send(image, touch(MotionEvent.ACTION_UP, 52, 62));
		assertEquals(List.of("51.0,61.0"), taps);

		// with no image yet, a drag and a tap go through
		GestureImageView empty = new GestureImageView(host);
		// The move point is not part of the reported point: the down x of 50 and up x of 52
		// average to 51, even though the finger went to 80 in between.
		empty.setMapOnClickListener((View v, float x, float y, GestureImageView.ImageLocation loc) -> taps.add(x + "," + y));
		send(empty, touch(MotionEvent.ACTION_DOWN, 50, 60));
		send(empty, touch(MotionEvent.ACTION_MOVE, 80, 60));
		send(empty, touch(MotionEvent.ACTION_UP, 52, 60));
		assertEquals(List.of("51.0,61.0", "51.0,60.0"), taps);
	}

	/** a second of frames: the clock moves on and the layout computes its scroll, as drawing does */
	private static void frames(SlidingRelativeLayout sliding) {
		// 60 steps of 16 ms is about a second. computeScroll is called by hand because no drawing
		// happens in this test.
		for (int i = 0; i < 60; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
			sliding.computeScroll();
		}
	}

	/**
	 * The layout scrolls its parent, so each scroll check reads parent.getScrollX() and
	 * parent.getScrollY().
	 */
	@Test
	public void slidingLayoutFinishesOnALongSwipeAndSpringsBackOnAShortOne() {
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		FrameLayout parent = new FrameLayout(host);
		SlidingRelativeLayout sliding = new SlidingRelativeLayout(host);
		parent.addView(sliding, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		host.setContentView(parent);
		// The looper is idled so layout runs, giving the parent the width that the long swipe
		// below depends on.
		shadowOf(Looper.getMainLooper()).idle();
		List<Integer> finished = new ArrayList<>();
		sliding.setSlidingFinishListener(finished::add);
		sliding.setTouchView(sliding);
		sliding.setSlidableV(false);
		int width = parent.getWidth();
		assertTrue(width > 0);

		send(sliding, touch(MotionEvent.ACTION_DOWN, 10, 100));
		send(sliding, touch(MotionEvent.ACTION_MOVE, 40, 100));
		send(sliding, touch(MotionEvent.ACTION_MOVE, 60, 100));
		// While the finger drags right, the parent's scrollX turns negative.
		assertTrue(parent.getScrollX() < 0);
		send(sliding, touch(MotionEvent.ACTION_UP, 60, 100));
		frames(sliding);
		// A 50 px swipe is released short, springs back to 0 and reports no finish.
		assertEquals(0, parent.getScrollX());
		assertEquals(0, parent.getScrollY());
		assertTrue(finished.isEmpty());

		send(sliding, touch(MotionEvent.ACTION_DOWN, 70, 120));
		send(sliding, touch(MotionEvent.ACTION_UP, 70, 120));
		frames(sliding);
		assertEquals(0, parent.getScrollX());
		assertEquals(0, parent.getScrollY());

		// a new touch starts with no direction, so a move under the touch slop scrolls nothing
		send(sliding, touch(MotionEvent.ACTION_DOWN, 70, 120));
		send(sliding, touch(MotionEvent.ACTION_MOVE, 72, 120));
		assertEquals(0, parent.getScrollX());
		send(sliding, touch(MotionEvent.ACTION_UP, 72, 120));

		send(sliding, touch(MotionEvent.ACTION_DOWN, 10, 100));
		send(sliding, touch(MotionEvent.ACTION_MOVE, 40, 100));
		// A drag to half the width plus the starting 10 px is long enough to finish. The listener
		// gets exactly one call, with the to-right orientation.
		send(sliding, touch(MotionEvent.ACTION_MOVE, 10 + width / 2f, 100));
		send(sliding, touch(MotionEvent.ACTION_UP, 10 + width / 2f, 100));
		frames(sliding);
		assertEquals(List.of(SlidingRelativeLayout.ORIETATION_TO_RIGHT), finished);
	}

	@Test
	public void popupProgressAndToast() {
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		List<View> clicks = new ArrayList<>();
		// The menu item passes the menu itself as its click listener, so the click reaches the
		// listener given to the constructor.
		AMyPopupMenu menu = new AMyPopupMenu(clicks::add) {
			@Override
			public View initView() {
				Button item = new Button(host);
				item.setText("Share");
				item.setOnClickListener(this);
				return item;
			}
		};
		menu.getMenu().showAsDropDown(host.getWindow().getDecorView());
		assertTrue(menu.getMenu().isShowing());
		assertEquals(R.style.PopAnimation, menu.getMenu().getAnimationStyle());
		menu.getMenu().getContentView().performClick();
		assertEquals(1, clicks.size());

		MyProgressDialog progress = new MyProgressDialog(host);
		progress.setMessageByR(com.telberel.R.string.prompt_please_wait);
		progress.toShow();
		assertTrue(progress.getProgressDialog().isShowing());
		// Shown through a real Dialog: the shadow's latest dialog must be this exact object.
		assertEquals(ShadowDialog.getLatestDialog(), progress.getProgressDialog());
		progress.toCancel();
		assertFalse(progress.getProgressDialog().isShowing());

		ToastAction toast = new ToastAction();
		toast.makeToast("first", Toast.LENGTH_SHORT);
		toast.makeToast(com.telberel.R.string.prompt_succ, Toast.LENGTH_LONG);
		assertEquals(app.getString(com.telberel.R.string.prompt_succ), ShadowToast.getTextOfLatestToast());
		// Two makeToast calls leave a single distinct Toast object in the shown list, so
		// ToastAction reuses one toast and only changes its text.
		assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getShownToasts().stream().distinct().count());
	}

	@Test
	public void notificationIsPostedAndCancelled() {
		Notificationer n = new Notificationer();
		// The id is assigned before notifying, because the posted notification is looked up and
		// cancelled by that same id.
		n.setId();
		n.getBuilder().setContentTitle("Title").setContentText("Text").setSmallIcon(android.R.drawable.star_on);
		n.setContentIntent(app, "com.telberel.ui.MainActivity");
		NotificationAction action = new NotificationAction();
		action.toNotify(n);
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification posted = shadowOf(nm).getNotification(n.getId());
		assertEquals("Title", shadowOf(posted).getContentTitle().toString());
		assertEquals("Text", shadowOf(posted).getContentText().toString());
		assertEquals("com.telberel.ui.MainActivity", shadowOf(posted.contentIntent).getSavedIntent().getComponent().getClassName());
		action.toCancel(n);
		assertNull(shadowOf(nm).getNotification(n.getId()));
	}

	@Test
	@Config(qualifiers = "xhdpi")
	public void dpAndFontMetrics() {
		// xhdpi has a density of 2, so 10 dp becomes 20 px.
		assertEquals(20, DpAction.dpToPx(app.getResources(), 10));
		Paint paint = new Paint();
		paint.setTextSize(40);
		FontMetricsAction metrics = new FontMetricsAction(paint);
		Paint.FontMetrics fm = paint.getFontMetrics();
		assertEquals(fm.bottom - fm.top, metrics.getFontHeiht(), 0.01f);
		// offY = (bottom − top)/2 − bottom = −(top + bottom)/2. Adding it to a centre y gives the
		// baseline that centres the text's full height on that y.
		assertEquals((fm.bottom - fm.top) / 2 - fm.bottom, metrics.getOffY(), 0.01f);
		android.graphics.Rect bounds = new android.graphics.Rect();
		paint.getTextBounds("Wide", 0, 4, bounds);
		// offX is half of the text bounds' width, using the same integer halving as the expected
		// value.
		assertEquals(bounds.width() / 2, metrics.getOffX("Wide"), 0.01f);
	}

	@Test
	public void subheaderClearableTextAndStatusBarTint() {
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		// The subheader theme is applied before the subheader is built, because the title's colour
		// 0xFF3F51B5 and alpha 0.54 come from it.
		host.getTheme().applyStyle(R.style.MaterialSubheaderTheme, true);
		MaterialSubheader subheader = new MaterialSubheader(host);
		subheader.setTitle("Section");
		TextView title = (TextView) ((ViewGroup) subheader.getView()).getChildAt(1);
		assertEquals("Section", title.getText().toString());
		assertEquals(0xFF3F51B5, title.getCurrentTextColor());
		assertEquals(0.54f, title.getAlpha(), 0.001f);

		ClearableEditText text = new ClearableEditText(host, null);
		host.setContentView(text);
		text.requestFocus();
		// Focus alone does not show the clear icon; the field needs text as well.
		assertNull(text.getCompoundDrawables()[2]);
		text.setText("abc");
		assertNotNull(text.getCompoundDrawables()[2]);
		text.layout(0, 0, 300, 60);
		// x = 295 in a 300-wide field lands on the right-hand clear icon. Tapping it empties the
		// text, and the icon then hides.
		send(text, touch(MotionEvent.ACTION_DOWN, 295, 30));
		send(text, touch(MotionEvent.ACTION_UP, 295, 30));
		assertEquals("", text.getText().toString());
		assertNull(text.getCompoundDrawables()[2]);

		obdano.devices.SystemBarTint.SystemBarTintManager tint = new obdano.devices.SystemBarTint.SystemBarTintManager(host);
		tint.setStatusBarTintEnabled(true);
		tint.setStatusBarTintColor(Color.parseColor("#00956D"));
		ViewGroup decor = (ViewGroup) host.getWindow().getDecorView();
		// The tint view is added to the decor view last, so it is the decor's last child.
		View bar = decor.getChildAt(decor.getChildCount() - 1);
		assertEquals(View.VISIBLE, bar.getVisibility());
		assertEquals(Color.parseColor("#00956D"), ((android.graphics.drawable.ColorDrawable) bar.getBackground()).getColor());
	}
}
